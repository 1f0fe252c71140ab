/*
 * Shows the result screen after an exam or quiz. onCreate inflates the layout, then getIds binds
 * the views and reads the launching Intent's extras (name, type, mode, pass/fail status, counts,
 * dates, duration) into them. setTypeface and onRegListener then style the views and wire the back
 * image and OK button, so getIds has to run first because both use the fields it assigns. The back
 * image, the OK button and the hardware back key all end the screen the same way, returning
 * RESULT_OK with an empty Intent. Each step catches its own exceptions, so a bad or missing extra
 * stops only the rest of that step.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.utility.Applog;
import com.lanbelor.R;

import java.util.concurrent.TimeUnit;

public class FailExaminationActivity extends Activity implements View.OnClickListener {

	private TextView tv_result_type, txtStartDatelbl, txtEndDatelbl,
			txtDuration, txtDurationlbl, txtEnddate, txtStartDate, txtTotal,
			txtCorrect, txtWrong, txtPercentage, txtHeader, txtPercentagelbl,
			txtTotallbl, txtCorrectlbl, txtWronglbl;
	private ImageView imgBack;
	/**
	 * strType and strName start as empty strings while the other fields start as null; strType is
	 * checked for both before it is shown.
	 */
	private String strType = "", strName = "", strMode, strStatus, strWrong,
			strStartDate, strEndDate, strTotal, strScore, strPercentage,
			strModule, strDuration;
	private TextView txtOk, txtDialogLable1, txtDialogLable2, txtDialogLable,
			txtendlbl, txtScoreLbl, txtmodulelbl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fail_examination);
		// Called right after setContentView so the zoom animations apply to the transition into
		// this screen.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		getIds();
		setTypeface();
		onRegListener();
	}

	private void onRegListener() {

		try {

			imgBack.setOnClickListener(this);
			txtOk.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {

		try {

			txtDialogLable1.setTypeface(AppGlobalMethod.getDroidRegular(this));
			txtendlbl.setTypeface(AppGlobalMethod.getDroidRegular(this));
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtCorrect.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtCorrectlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(this));
			txtTotal.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtTotallbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtWrong.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtWronglbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtPercentage.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtPercentagelbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(this));
			txtStartDate.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtStartDatelbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(this));
			txtEnddate.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtEndDatelbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtDuration.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtDurationlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIds() {

		try {
			txtDialogLable1 = (TextView) findViewById(R.id.txt_dialoglable1);
			txtendlbl = (TextView) findViewById(R.id.txt_endlbl);
			tv_result_type = (TextView) findViewById(R.id.tv_result_type);

			txtCorrect = (TextView) findViewById(R.id.txt_correct);
			txtCorrectlbl = (TextView) findViewById(R.id.txt_correctlbl);

			txtDuration = (TextView) findViewById(R.id.txt_duration);
			txtDurationlbl = (TextView) findViewById(R.id.txt_durationlbl);

			txtEnddate = (TextView) findViewById(R.id.txt_enddate);
			txtEndDatelbl = (TextView) findViewById(R.id.txt_enddatelbl);

			txtHeader = (TextView) findViewById(R.id.txt_header);

			txtTotal = (TextView) findViewById(R.id.txt_total);
			txtTotallbl = (TextView) findViewById(R.id.txt_totallbl);

			txtWrong = (TextView) findViewById(R.id.txt_wrong);
			txtWronglbl = (TextView) findViewById(R.id.txt_wronglbl);

			txtPercentage = (TextView) findViewById(R.id.txt_percentage);
			txtPercentagelbl = (TextView) findViewById(R.id.txt_percentagelbl);

			txtStartDate = (TextView) findViewById(R.id.txt_startdate);
			txtStartDatelbl = (TextView) findViewById(R.id.txt_startdatelbl);

			imgBack = (ImageView) findViewById(R.id.img_back);
			txtOk = (TextView) findViewById(R.id.txt_ok);

			Applog.e("", "extrat" + getIntent().getExtras());
			// getExtras() is called again for every value; if the Intent carries no extras, this
			// first getString throws NullPointerException, the catch absorbs it, and none of the
			// result values are shown.
			strType = getIntent().getExtras().getString("TYPE");
			strName = getIntent().getExtras().getString("NAME");
			strMode = getIntent().getExtras().getString("mode");
			strStatus = getIntent().getExtras().getString("statusofexam");

			// Bundle.getInt yields 0 when the key is absent, and appending "" turns it into text,
			// so these views show "0" rather than staying blank.
			strWrong = getIntent().getExtras().getInt("wrongcount") + "";
			strStartDate = getIntent().getExtras().getString("startdate");

			strEndDate = getIntent().getExtras().getString("stopdate");
			strPercentage = getIntent().getExtras().getInt("percent") + "";
			// Appending "" here turns a missing duration into the literal text "null".
			strDuration = getIntent().getExtras().getString("duration") + "";
			strModule = getIntent().getExtras().getString("module");
			strScore = getIntent().getExtras().getInt("score") + "";
			strTotal = getIntent().getExtras().getInt("total") + "";

			// The type is appended only when present, e.g. name "Module 1" with type "Theory"
			// gives "Module 1 - Theory"; otherwise only the name is shown.
			if (null != strType && !strType.equalsIgnoreCase("")) {

				tv_result_type.setText(strName + " - " + strType);
			} else {
				tv_result_type.setText(strName);
			}

			Applog.e("", "jfhskdjhfsdjf  >> " + strStatus + "   /mode  >> "
					+ strMode);

			// Only the exact, case-sensitive "pass" counts as a pass; any other value, "Pass"
			// included, takes the fail branch. A null status throws here, and the counts and dates
			// below are then never written.
			if (strStatus.equals("pass")) {

				txtendlbl.setText(getString(R.string.msg_congratulation));
				txtendlbl.setTextColor(getResources().getColor(R.color.green));

				// The header depends only on mode: exactly "EXAM" picks the exam report title and
				// every other value the quiz title, in both the pass and the fail branch.
				if (strMode.equals("EXAM")) {
					txtHeader.setText(getResources().getString(
							R.string.str_exam_report));
				} else {
					txtHeader.setText(getResources().getString(
							R.string.str_quiz_report));
				}

			} else {

				txtendlbl.setText(getString(R.string.msg_fail));
				txtendlbl.setTextColor(getResources().getColor(R.color.red));

				if (strMode.equals("EXAM")) {
					txtHeader.setText(getResources().getString(
							R.string.str_exam_report));
				} else {
					txtHeader.setText(getResources().getString(
							R.string.str_quiz_report));
				}
			}

			// The score extra fills the correct-answers view.
			txtCorrect.setText(strScore);
			txtTotal.setText(strTotal);
			txtWrong.setText(strWrong);
			txtPercentage.setText(strPercentage);
			txtStartDate.setText(strStartDate);
			txtEnddate.setText(strEndDate);
			txtDuration.setText(strDuration);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Treats strDuration as milliseconds: "125000" gives 2 minutes, and 125 seconds minus 120
	 * leaves 5, so the result is "02 min, 05 sec". Text that does not parse, including "null",
	 * makes parseLong throw, and the result falls back to strDuration followed by "s".
	 */
	private String formatDuration() {

		String result;
		try {
			result = String.format(
					"%02d min, %02d sec",
					TimeUnit.MILLISECONDS.toMinutes(Long
							.parseLong(strDuration)),
					TimeUnit.MILLISECONDS.toSeconds(Long
							.parseLong(strDuration))
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(Long.parseLong(strDuration))));

		} catch (Exception e) {
			result = strDuration + "s";
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.img_back:
			// Both buttons return RESULT_OK with an empty Intent, so the caller cannot tell which
			// one closed the screen.
			setResult(RESULT_OK, new Intent());

			finish();

			break;

		case R.id.txt_ok:

			setResult(RESULT_OK, new Intent());
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// Routing the back key through the back image's click makes it set the same result and
		// finish the same way.
		imgBack.performClick();
	}

}
