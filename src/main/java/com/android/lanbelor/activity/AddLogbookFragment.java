/*
 * Collects one dive-log entry from a form and saves it, either by posting it as JSON to a web
 * service and then storing it locally, or, with no connectivity, by storing it locally only.
 * onCreateView looks up the views, then wires listeners and fonts, and onClick routes every tap.
 * Save runs CheckValidation, which stops at the first empty field and shows its message, and calls
 * addLogBook only when every check passes. The dive date lives in strDate, set by the date picker.
 * The dive time is built from the hour, minute and second fields into strDiveTime and a total in
 * seconds.
 */
package com.android.lanbelor.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.diveraid.activity.LoginActivity;
import com.android.diveraid.adapter.SpinnerAdapter;
import com.android.diveraid.dao.LogbookDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.InputFilterMinMax;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.android.lanbelor.utility.KeyboardUtility;
import com.lanbelor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Serves as its own click listener, so every registered view lands in onClick and is told apart by
 * view id.
 */
public class AddLogbookFragment extends Fragment implements OnClickListener {

	private TextView txt_time_taken, txtHeader, txtLogout, txtDiveDate,
			txtEqpType;
	private EditText edtDiveLocation, edtMaxDpt, edtAvgDpt, edtDiveCondition,
			edtEquipment, edtViz, edtTemprature, edtVerifiedby, edtComment,
			edtMyBuddy, edtHour, edtMin, edtSec;
	private RadioButton rbOpen, rbClosed, rbSemi;
	private ImageView imgBack;
	/**
	 * Holds the dive time as "hours:minutes:seconds", built in addLogBook. It is cleared by
	 * callReset and after an offline save.
	 */
	private String strDiveTime = "";
	private RadioGroup rdgrpEqpType;
	private View v;
	private Button btnReset, btnSaveLog;
	private Spinner spDay, spMonth, spYear;
	private LinearLayout ll_selectDate;

	/**
	 * Carries the result through CheckValidation's chain; each later check runs only while it is
	 * still true, so only the first failing field produces a dialog.
	 */
	private boolean isValid;
	/**
	 * Backing lists for the day, year and month spinners; the day and year lists end with a
	 * placeholder label added after the numbers.
	 */
	private ArrayList<String> arrDay = new ArrayList<String>();
	private ArrayList<String> arrYear = new ArrayList<String>();
	private ArrayList<String> arrMonth = new ArrayList<String>();
	private ArrayList<String> arrMonthId = new ArrayList<String>();

	private TextView tv_date;
	/**
	 * The chosen dive date as "M/d/yyyy" text from the picker. Empty means no date was chosen,
	 * which CheckValidation rejects; addLogBook parses it back into a Date.
	 */
	private String strDate = "";
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Keeps the last picked date, so reopening the picker starts at that year and month.
	 */
	Calendar myCalendar = Calendar.getInstance();

	/**
	 * getIds must run before setRegListener and setTypeface because both dereference the fields it
	 * fills. Any exception is only printed, so the inflated view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.addlogbook, container, false);

		try {
			getIds();
			setRegListener();
			setTypeface();
			KeyboardUtility.setupUI(v.findViewById(R.id.parent), getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	@Override
	public void onResume() {
		KeyboardUtility.HideKeyboard(getActivity());
		super.onResume();
	}

	/**
	 * Logout confirmation. Yes finishes the host activity and starts LoginActivity with NEW_TASK,
	 * CLEAR_TOP and CLEAR_TASK, so the old task's screens are dropped. No only dismisses the
	 * dialog.
	 */
	public void showDialog() {
		View dialog = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_lost_dialog, null);
		final Dialog dialog1 = new Dialog(getActivity(), R.style.NewDialog);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the inflated layout supply the dialog's visible
		// shape.
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog1.setContentView(dialog);
		// Touching outside does not close the dialog, so the user must answer with one of the two
		// buttons.
		dialog1.setCanceledOnTouchOutside(false);

		TextView txtlblMessageschk = (TextView) dialog1
				.findViewById(R.id.txt_endlbl);
		txtlblMessageschk.setText(R.string.msg_logout);
		dialog.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();
						getActivity().finish();
						startActivity(new Intent(getActivity(),
								LoginActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

		dialog.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
		dialog1.show();
	}

	/**
	 * Fills the month spinner from the R.array.Month resource, pairing the names with numeric ids.
	 * The loop runs i = 1 to 13 and so yields 13 ids, "1" through "13".
	 */
	private void setMonth() {
		try {
			String[] months = getActivity().getResources().getStringArray(
					R.array.Month);
			for (int i = 1; i <= 13; i++) {
				arrMonthId.add(i + "");
			}

			arrMonth = new ArrayList<String>(Arrays.asList(months));
			SpinnerAdapter madapter = new SpinnerAdapter(getActivity(),
					arrMonth, arrMonthId);
			spMonth.setAdapter(madapter);
			spMonth.setSelection(madapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The process-wide default locale is set to English before the dialog is built, which also
	 * affects later default-locale formatting elsewhere in the app.
	 */
	private void openDatePicker() {
		try {

			Locale.setDefault(new Locale("en"));
			Calendar today = Calendar.getInstance();
			int curYear = today.get(Calendar.YEAR);
			int curMonth = today.get(Calendar.MONTH);
			int curDay = today.get(Calendar.DAY_OF_MONTH);

			OnDateSetListener datePicker = new OnDateSetListener() {
				public void onDateSet(DatePicker view, int selectedYear,
						int selectedMonth, int selectedDay) {
					// Calendar months are zero-based, matching the picker's selectedMonth, so it
					// is stored unchanged here.
					myCalendar.set(selectedYear, selectedMonth, selectedDay);
					// Adds 1 for display. For example, selectedMonth 0 and selectedDay 9 give
					// "1/9/" followed by the year, with no zero padding.
					String strmyDate = selectedMonth + 1 + "/" + selectedDay
							+ "/" + selectedYear;
					tv_date.setText(strmyDate);
					strDate = strmyDate;

				}
			};
			// Year and month come from myCalendar, which holds the last pick or the current time,
			// but the day always comes from today.
			DatePickerDialog _DatePicker = new DatePickerDialog(getActivity(),
					datePicker, myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),	today.get(Calendar.DATE));

			// Only dates within the last year up to today can be picked
			Calendar maxcal = Calendar.getInstance();
			// With a lenient Calendar, a today of February 29 makes the minimum bound below roll
			// to March 1 of the previous year.
			maxcal.set(curYear, curMonth, curDay);
			_DatePicker.getDatePicker().setMaxDate(maxcal.getTimeInMillis());

			Calendar mincal = Calendar.getInstance();
			mincal.set(curYear - 1, curMonth, curDay);
			_DatePicker.getDatePicker().setMinDate(mincal.getTimeInMillis());

			_DatePicker.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks, in order: date, location, buddy, maximum depth, average depth, hour, minute, second,
	 * equipment, equipment type, condition, visibility, temperature, verified-by and comments.
	 * Only emptiness is tested, not numeric format.
	 */
	public void CheckValidation() {
		try {
			Applog.e("", "spDay.getSelectedItem()" + spDay.getSelectedItem());
			if (!strDate
					.equalsIgnoreCase("")) {
				isValid = true;
			} else {
				isValid = false;
				DialogManager.getMyDialoag(getActivity(),						getString(R.string.msg_select_date));
			}

			if (isValid) {
				if (!(edtDiveLocation.getText().toString().length() == 0)
						&& isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_dive_location));

				}
			}

			if (isValid) {
				if (!(edtMyBuddy.getText().toString().length() == 0)
						&& isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_my_buddy));

				}
			}

			if (isValid) {
				if (!(edtMaxDpt.getText().toString().length() == 0)
						&& isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_maximum_depth));

				}
			}

			if (isValid) {
				if (!(edtAvgDpt.getText().toString().length() == 0)
						&& isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_average_depth));

				}
			}


			if(isValid){
				if(!(edtHour.getText().toString().length() == 0) && isValid){
					isValid = true;
				}else{
					isValid = false;
					DialogManager.getMyDialoag(getActivity(), getString(R.string.msg_enter_dive_hour));
				}
			}
			if(isValid){
				if(!(edtMin.getText().toString().length() == 0) && isValid){
					isValid = true;
				}else{
					isValid = false;
					DialogManager.getMyDialoag(getActivity(), getString(R.string.msg_enter_dive_minute));
				}
			}

			if(isValid){
				if(!(edtSec.getText().toString().length() == 0) && isValid){
					isValid = true;
				}else{
					isValid = false;
					DialogManager.getMyDialoag(getActivity(), getString(R.string.msg_enter_dive_second));
				}
			}


			if (isValid) {
				if (!(edtEquipment.getText().toString().length() == 0)
						&& isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_equipment));

				}
			}

			if (isValid) {
				// && binds tighter than ||, but isValid is already true inside this block, so the
				// test reduces to any one of the three radio buttons being checked.
				if (rbClosed.isChecked() || rbOpen.isChecked()
						|| rbSemi.isChecked() && isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_select_equipment_type));
				}
			}

			if (isValid) {
				if (!(edtDiveCondition.getText().toString().length() == 0)
						&& isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_dive_condition));

				}
			}

			// The remaining checks and the final addLogBook call sit inside this block, which
			// gives the same result as the flat chain above because each of them tests isValid
			// again.
			if (isValid) {
				if (!(edtViz.getText().toString().length() == 0) && isValid) {
					isValid = true;
				} else {
					isValid = false;
					DialogManager.getMyDialoag(getActivity(),
							getString(R.string.msg_enter_viz_on_metres));

				}
				if (isValid) {
					if (!(edtTemprature.getText().toString().length() == 0)
							&& isValid) {
						isValid = true;
					} else {
						isValid = false;
						DialogManager.getMyDialoag(getActivity(),
								getString(R.string.msg_enter_temperature));

					}
				}
				if (isValid) {
					if (!(edtVerifiedby.getText().toString().length() == 0)
							&& isValid) {
						isValid = true;
					} else {
						isValid = false;
						DialogManager.getMyDialoag(getActivity(),
								getString(R.string.msg_enter_verification_code));

					}
				}

				if (isValid) {
					if (!(edtComment.getText().toString().length() == 0)
							&& isValid) {
						isValid = true;
					} else {
						isValid = false;
						DialogManager.getMyDialoag(getActivity(),
								getString(R.string.msg_enter_comments));

					}
				}
				// Reached only when every field passed, so addLogBook can rely on non-empty hour,
				// minute and second text.
				if (isValid) {
					addLogBook();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts two years before the current year and adds 11 consecutive years, then the
	 * placeholder. A current year Y gives Y-2 through Y+8.
	 */
	private void addyear() {
		try {
			Calendar c = Calendar.getInstance();
			int yr = c.get(Calendar.YEAR) - 2;

			for (int i = 0; i <= 10; i++) {
				arrYear.add(yr + "");
				yr = yr + 1;
			}
			arrYear.add(getString(R.string.str_year));

			SpinnerAdapter madapter = new SpinnerAdapter(getActivity(),
					arrYear, arrYear);
			spYear.setAdapter(madapter);
			spYear.setSelection(madapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always lists days 1 to 31 whatever the month, followed by the placeholder label.
	 */
	private void addday() {
		try {
			for (int i = 1; i <= 31; i++) {
				arrDay.add(i + "");
			}
			arrDay.add(getString(R.string.str_day));

			SpinnerAdapter madapter = new SpinnerAdapter(getActivity(), arrDay,
					arrDay);
			spDay.setAdapter(madapter);
			spDay.setSelection(madapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Input fields and radio buttons get the regular face; labels, the header and both buttons get
	 * bold; the logout text gets the Droid face.
	 */
	private void setTypeface() {
		try {
			Typeface light = AppGlobalMethod.getHelveticaRegular(getActivity());
			Typeface medium = AppGlobalMethod.getHelveticaBold(getActivity());
			edtDiveCondition.setTypeface(light);
			edtAvgDpt.setTypeface(light);
			edtDiveLocation.setTypeface(light);
			edtHour.setTypeface(light);
			edtMin.setTypeface(light);
			edtSec.setTypeface(light);
			edtEquipment.setTypeface(light);
			edtMaxDpt.setTypeface(light);
			edtComment.setTypeface(light);
			edtMyBuddy.setTypeface(light);
			edtTemprature.setTypeface(light);
			rbClosed.setTypeface(light);
			rbOpen.setTypeface(light);
			rbSemi.setTypeface(light);
			edtVerifiedby.setTypeface(light);
			edtViz.setTypeface(light);

			txtDiveDate.setTypeface(medium);
			txtEqpType.setTypeface(medium);
			txtHeader.setTypeface(medium);
			txt_time_taken.setTypeface(medium);

			txtLogout.setTypeface(AppGlobalMethod
					.getDroidRegular(getActivity()));
			btnSaveLog.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			btnReset.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes the five tappable views to this fragment's onClick.
	 */
	private void setRegListener() {
		try {
			btnReset.setOnClickListener(this);
			btnSaveLog.setOnClickListener(this);
			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			ll_selectDate.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIds() {
		try {
			btnReset = (Button) v.findViewById(R.id.btn_reset);
			btnSaveLog = (Button) v.findViewById(R.id.btn_savelog);
			edtAvgDpt = (EditText) v.findViewById(R.id.edt_avgdpt);
			edtComment = (EditText) v.findViewById(R.id.edt_comment);
			edtDiveCondition = (EditText) v.findViewById(R.id.edt_divecondition);
			edtDiveLocation = (EditText) v.findViewById(R.id.edt_divelocation);
			edtHour=(EditText) v.findViewById(R.id.edt_divehour);
			edtMin=(EditText) v.findViewById(R.id.edt_divemin);
			edtSec=(EditText) v.findViewById(R.id.edt_divesec);
			edtEquipment = (EditText) v.findViewById(R.id.edt_equipment);
			edtMaxDpt = (EditText) v.findViewById(R.id.edt_maxdpt);
			edtTemprature = (EditText) v.findViewById(R.id.edt_temprature);
			edtVerifiedby = (EditText) v.findViewById(R.id.edt_verifiedby);
			edtViz = (EditText) v.findViewById(R.id.edt_viz);
			edtMyBuddy = (EditText) v.findViewById(R.id.edt_mybuddy);
			rdgrpEqpType = (RadioGroup) v.findViewById(R.id.radiogrp_eqptype);
			txtDiveDate = (TextView) v.findViewById(R.id.txt_dive_date);
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			txtEqpType = (TextView) v.findViewById(R.id.txt_eqptype);
			txt_time_taken = (TextView) v.findViewById(R.id.txt_time_taken);
			rbClosed = (RadioButton) v.findViewById(R.id.radio_closed);
			rbOpen = (RadioButton) v.findViewById(R.id.radio_open);
			rbSemi = (RadioButton) v.findViewById(R.id.radio_semi);
			imgBack = (ImageView) v.findViewById(R.id.img_back);
			spDay = (Spinner) v.findViewById(R.id.sp_day);
			spYear = (Spinner) v.findViewById(R.id.sp_year);
			spMonth = (Spinner) v.findViewById(R.id.sp_month);
			tv_date = (TextView) v.findViewById(R.id.tv_date);
			ll_selectDate = (LinearLayout) v.findViewById(R.id.ll_selectDate);
			// Range limits passed to InputFilterMinMax: hours 0 to 24, minutes and seconds 0 to
			// 59.
			edtHour.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "24")});
			edtMin.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
			edtSec.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_savelog:
			CheckValidation();
			break;

		case R.id.btn_reset:
			callReset();
			break;
		case R.id.img_back:
			// Back pops this fragment off the activity's fragment back stack without saving.
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.txt_logout:
			showDialog();
			break;
		case R.id.ll_selectDate:
			openDatePicker();
			break;

		default:
			break;
		}
	}

	/**
	 * Clears every text field, unchecks all three equipment-type radio buttons and empties the
	 * dive time. The chosen date in strDate and tv_date is left as it was.
	 */
	private void callReset() {
		edtDiveLocation.setText(null);
		edtMaxDpt.setText(null);
		edtAvgDpt.setText(null);
		edtHour.setText(null);
		edtMin.setText(null);
		edtSec.setText(null);
		edtEquipment.setText(null);
		edtDiveCondition.setText(null);
		edtViz.setText(null);
		edtTemprature.setText(null);
		edtVerifiedby.setText(null);
		edtComment.setText(null);
		edtMyBuddy.setText(null);
		// The lists are replaced with new empty ones rather than cleared in place.
		arrDay = new ArrayList<String>();
		arrYear = new ArrayList<String>();
		arrMonth = new ArrayList<String>();
		arrMonthId = new ArrayList<String>();

		rbOpen.setChecked(false);
		rbSemi.setChecked(false);
		rbClosed.setChecked(false);
		strDiveTime = "";
	}

	/**
	 * Builds the dive time, converts it to total seconds, then either posts to the server and
	 * saves locally on success, or saves locally at once when offline.
	 */
	public void addLogBook() {
		try {

			// For example, hour "1", minute "30" and second "15" give "1:30:15".
			strDiveTime = edtHour.getText().toString()+":"+edtMin.getText().toString()+":"+edtSec.getText().toString();
			String digitals[] = strDiveTime.split(":");
			long secondFinal = 0, hrFinal = 0, minFinal = 0;
			// The split gives three parts because validation required all three fields. Index 0 is
			// converted as hours, index 1 as minutes and index 2 taken as seconds. A non-numeric
			// part makes parseInt throw, and the outer catch then skips the save.
			for (int i = 0; i < digitals.length; i++) {
				if (i == 0) {
					hrFinal = TimeUnit.HOURS.toSeconds(Integer
							.parseInt(digitals[0]));
				} else if (i == 1) {
					minFinal = TimeUnit.MINUTES.toSeconds(Integer
							.parseInt(digitals[1]));
				} else {
					secondFinal = Integer
							.parseInt(digitals[2]);
				}
			}

			// Continuing the example: 3600 + 1800 + 15 = 5415 seconds.
			final long total_seconds = (hrFinal + minFinal + secondFinal);
			Applog.e("", "mile seongds is" + total_seconds);
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject objAddLogbook = new JSONObject();
				// The member id is sent under two keys, the Webfield constant and a literal
				// "MemberId".
				objAddLogbook.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				objAddLogbook.put("MemberId", GlobalField.MEMBER_ID);
				objAddLogbook.put(Webfield.Res_diveBuddy, edtMyBuddy.getText()
						.toString().trim());
				objAddLogbook.put(Webfield.Res_diveComments, edtComment
						.getText().toString().trim());
				objAddLogbook.put(Webfield.Res_diveConditions,
						edtDiveCondition.getText().toString().trim());
				objAddLogbook.put(Webfield.Res_diveLocation, edtDiveLocation
						.getText().toString().trim());
				// The time is sent both as the "h:m:s" text and as the total seconds in string
				// form.
				objAddLogbook.put(Webfield.Res_diveTimes, strDiveTime);
				objAddLogbook.put(Webfield.Res_diveTime, String.valueOf(total_seconds));
				objAddLogbook.put(Webfield.Res_diveTemp, edtTemprature.getText()
						.toString().trim());
				objAddLogbook.put(Webfield.Res_diveEquipment, edtEquipment
						.getText().toString().trim());
				objAddLogbook.put(Webfield.Res_diveVerified, edtVerifiedby
						.getText().toString().trim());
				objAddLogbook.put(Webfield.Res_diveViz, edtViz.getText()
						.toString().trim());
				objAddLogbook.put(Webfield.Res_diveDepthAverage, edtAvgDpt
						.getText().toString().trim());
				objAddLogbook.put(Webfield.Res_diveDepthMax, edtMaxDpt
						.getText().toString().trim());
				objAddLogbook.put(Webfield.Res_diveDate, strDate);
				objAddLogbook.put("IP", "1");
				// Maps the checked radio button to "CCR", "OC" or "SCR". If none were checked, no
				// equipment-type key is added; validation normally prevents that.
				if (rbClosed.isChecked()) {
					objAddLogbook.put(Webfield.Res_diveEquipmentType, "CCR");
				} else if (rbOpen.isChecked()) {
					objAddLogbook.put(Webfield.Res_diveEquipmentType, "OC");
				} else if (rbSemi.isChecked()) {
					objAddLogbook.put(Webfield.Res_diveEquipmentType, "SCR");
				}

				Applog.e("json", objAddLogbook.toString());
				// The request runs asynchronously through execute, and the listener below runs
				// once the response arrives, possibly after the user has changed the form.
				new GetJsonWithCalback(getActivity(),
						Webfield.insertLoogBookKey, objAddLogbook,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject response,
									boolean resSuccess, String msg) {
								try {
									// On success the same entry is stored locally with the flag
									// "true". The equipment type and field texts are read again
									// from the views at callback time, not from the JSON that was
									// sent.
									if (resSuccess) {

										String EqptType = "";
										if (rbClosed.isChecked()) {
											EqptType = "CCR";
										} else if (rbOpen.isChecked()) {
											EqptType = "OC";
										} else if (rbSemi.isChecked()) {
											EqptType = "SCR";
										}

										String datestring = strDate;
										// Pattern MM/dd/yyyy still parses single-digit months and
										// days such as "1/9/…", because numeric fields accept
										// fewer digits when parsing.
										SimpleDateFormat datetimeInput = new SimpleDateFormat(
												"MM/dd/yyyy");
										Date datetime = datetimeInput
												.parse(datestring);
										LogbookDao logbookDao = new LogbookDao();
										logbookDao.addLogInDB(
												GlobalField.MEMBER_ID,
												edtMyBuddy.getText().toString()
														.trim(),
												edtComment.getText().toString()
														.trim(),
												edtDiveCondition.getText()
														.toString().trim(),
												edtDiveLocation.getText()
														.toString().trim(),
												strDiveTime,
												String.valueOf(total_seconds),
												edtTemprature.getText()
														.toString().trim(),
												edtEquipment.getText()
														.toString().trim(),
												edtVerifiedby.getText()
														.toString().trim(),
												edtViz.getText().toString()
														.trim(),
												edtAvgDpt.getText().toString()
														.trim(),
												edtMaxDpt.getText().toString()
														.trim(), datestring,
												EqptType, getActivity(), "true",datetime);
										// Hides the keyboard before popping the fragment, so it
										// does not stay open over the previous screen.
										KeyboardUtility
												.HideKeyboard(getActivity());
										getActivity()
												.getSupportFragmentManager()
												.popBackStack();
									} else {
										// On server failure the server's message is shown and the
										// form stays open with its input intact.
										DialogManager.getMyDialoag(getActivity(), msg);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}

						}).execute("");

			} else {
				// Offline branch: the same local save as the success path, but with the flag
				// "false" and without contacting the server.
				String EqptType="";
				if(rbClosed.isChecked()){
					EqptType="CCR";
				}else if(rbOpen.isChecked()){
					EqptType="OC";
				}else if(rbSemi.isChecked()){
					EqptType="SCR";
				}
				String datestring = strDate;
				SimpleDateFormat datetimeInput = new SimpleDateFormat("MM/dd/yyyy");
				Date datetime = datetimeInput .parse(datestring);
				LogbookDao obj_logbook=new LogbookDao();
				obj_logbook.addLogInDB(GlobalField.MEMBER_ID,
						edtMyBuddy.getText().toString().trim(),
						edtComment.getText().toString().trim(),
						edtDiveCondition.getText().toString().trim(),
						edtDiveLocation.getText().toString().trim(),
						strDiveTime, String.valueOf(total_seconds),
						edtTemprature.getText().toString().trim(),
						edtEquipment.getText().toString().trim(),
						edtVerifiedby.getText().toString().trim(),
						edtViz.getText().toString().trim(),
						edtAvgDpt.getText().toString()
								.trim(), edtMaxDpt
								.getText().toString().trim(),
						strDate, EqptType, getActivity(), "false",datetime);
				KeyboardUtility.HideKeyboard(getActivity());
				getActivity().getSupportFragmentManager().popBackStack();
				// Clears the dive time only on this path; the online path leaves it set until the
				// next save or reset.
				strDiveTime="";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
