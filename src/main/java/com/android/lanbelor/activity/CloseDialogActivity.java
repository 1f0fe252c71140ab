/*
 * Dialog-styled screen that asks whether to end an exam or a quiz and reports the choice to its
 * caller. The "mode" extra picks the wording. Submit and reset each finish with RESULT_OK and a
 * "press" extra of "submit" or "reset". Cancel finishes without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

public class CloseDialogActivity extends Activity implements OnClickListener {
	private TextView txtDialogLable, txtendlbl, txtSubmit, txtReset,
			txtCancel;
	private String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close_dilaog);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		// getIds must run before the rest, and getData before setText, because setText reads mode.
		getIds();
		getData();
		setText();
		setTypeface();
		onRegListener();

	}

	private void getData() {

		try {
			Intent intent = getIntent();
			// This is null when the extra is absent. setText then throws on mode and catches it,
			// leaving both labels as the layout defines them.
			mode = intent.getStringExtra("mode");
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void onRegListener() {

		try {
			txtSubmit.setOnClickListener(this);
			txtReset.setOnClickListener(this);
			txtCancel.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {
		try {
			txtDialogLable.setTypeface(AppGlobalMethod
					.getDroidRegular(CloseDialogActivity.this));
			txtendlbl.setTypeface(AppGlobalMethod
					.getDroidRegular(CloseDialogActivity.this));

			txtReset.setTypeface(AppGlobalMethod
					.getDroidRegular(CloseDialogActivity.this));
			txtSubmit.setTypeface(AppGlobalMethod
					.getDroidBold(CloseDialogActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setText() {
		try {
			String text;
			// Any mode other than "exam", compared without regard to case, gets the quiz wording.
			if (mode.equalsIgnoreCase("exam")) {
				txtendlbl.setText(getString(R.string.str_do_you_want_to_end_examination));
				text = "<font size =\"20\">"
						+ (getString(R.string.str_press))
						+ " <B>"
						+ getString(R.string.str_submit)
						+ "</B> "
						+ getString(R.string.str_to_complete_the_examination)
						+ " <B>"
						+ getString(R.string.str_reset)
						+ "</B>"
						+ getString(R.string.str_to_reset_filled_answer)
						+ " </font>";
			} else {
				txtendlbl.setText(getString(R.string.str_do_you_want_to_end_quiz));
				text = "<font size =\"20\">"
						+ (getString(R.string.str_press)) + "<B>"
						+ getString(R.string.str_submit) + "</B>"
						+ getString(R.string.str_to_complete_the_quiz)
						+ " <B>" + getString(R.string.str_reset) + "</B>"
						+ getString(R.string.str_to_reset_filled_answer)
						+ "</font>";
			}

			// Html.fromHtml turns the <B> tags around the button names into bold spans.
			Spanned styledText = Html.fromHtml(text);
			txtDialogLable.setText(styledText);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getIds() {
		try {
			txtDialogLable = (TextView) findViewById(R.id.txt_dialoglable);
			txtendlbl = (TextView) findViewById(R.id.txt_endlbl);
			txtReset = (TextView) findViewById(R.id.txt_reset);
			txtCancel = (TextView) findViewById(R.id.txt_cancel);
			txtSubmit = (TextView) findViewById(R.id.txt_submit);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit and reset both return RESULT_OK, so the caller tells them apart by the "press"
		// extra.
		case R.id.txt_submit:
			try {
				Intent intent = new Intent();
				intent.putExtra("press", "submit");
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.txt_reset:
			try {
				Intent intent = new Intent();
				intent.putExtra("press", "reset");
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.txt_cancel:

			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

}
