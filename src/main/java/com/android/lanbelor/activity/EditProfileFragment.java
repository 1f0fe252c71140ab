/*
 * Shows a member's profile as an editable form, checks it, and sends the changes to the server.
 * onCreateView binds the views, fills them from the user-data SharedPreferences, and requests the
 * country and state lists, whose callbacks fill the spinners. The update button runs
 * checkValidation, then UpdateData builds a JSON request; on success storeInPref writes the
 * server's copy back to the same preferences and leaves the screen. countryVO and the parallel
 * id/name lists are shared between the network callbacks and the request builder, so spinner
 * positions always index those lists. A logout confirmation, a date-of-birth picker with a minimum
 * age of 15, and language-change helpers share the same fragment.
 */
package com.android.lanbelor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.diveraid.activity.LoginActivity;
import com.android.diveraid.adapter.SpinnerAdapter;
import com.android.diveraid.dao.CountryDao;
import com.android.diveraid.dao.StateDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.CustomToastUtilities;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CountryVO;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.android.lanbelor.utility.KeyboardUtility;
import com.lanbelor.R;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class EditProfileFragment extends Fragment implements OnClickListener {

	/**
	 * Root of the inflated layout; every findViewById in getIds runs against it, so getIds must
	 * run after it is set.
	 */
	private View v;
	/**
	 * Profile text fields, written from stored preferences in setData and read back by
	 * checkValidation and UpdateData.
	 */
	private EditText edtFname, edtLname, edtPostalAddress, edtCity,
			edtPostalCode, edtEmail, edtCemail, edtPassport;
	/**
	 * edteTelephoneno and edtEtelePhoneno are bound to the same view in getIds, so setData writing
	 * one and UpdateData reading the other touch the same field.
	 */
	private EditText edtMobileno, edtTelephoneno, edtEtelePhoneno, edtEfname,
			edtElname, edteTelephoneno, edtInsuranceCompany;

	private EditText edtDivesLoogedNoLbl, edtCertification;
	private TextView txtHeader, txtPersonalinfo, txtCertificationLbl,
			txtPreviouslyQualifiedLbl, txtInsurannceLbl,
			txtInsurannceRaidNewsLbl, txtDob;
	private Button btnUpdate, btnChangePassword;
	private TextView txtEmergency, txtHistory, txtLogout,
			txtPriviousQualification1, txtPriviousQualification2, txtSubscribe;
	private Spinner spNationality, spEcountry, spState, spCountry;
	private CheckBox chkNews, chkCourses, chkTravel;
	private RadioButton rdYes, rdNo;
	private RadioGroup rdgrpAgent, rdgrpInsurance;
	private ImageView imgBack;
	/**
	 * Result of the last checkValidation run; its first check resets it on each call, so no
	 * earlier result carries over.
	 */
	private boolean isValid;
	/**
	 * Values loaded from preferences in setData; the country, nationality, emergency-country and
	 * state ids are later used to pick spinner positions, and strCountry is also the country whose
	 * states are requested.
	 */
	private String strNationality, strState, strCity, strPostalAddres,
			strPostalCode, strTelephone, strMobile, strDob, strEFname,
			strELname, strFname, strLname, strEmail,
			strPreviousQualification, strDiveLog, strEContact, strPassport,
			strCountry, strECountry, strIsInsurance, strInsuranceName,
			strInterestNews, strInterestCourses, strInterestTravle;

	/**
	 * Holds the most recently parsed response, either the country list or a state list; each
	 * callback reads it right after assigning it.
	 */
	CountryVO countryVO;
	/**
	 * Country ids and names are parallel lists: the name at index i is shown at spinner position
	 * i, and the id at the same index is what gets sent.
	 */
	ArrayList<String> arrCountryId = new ArrayList<String>();
	ArrayList<String> arrCountryName = new ArrayList<String>();
	/**
	 * State ids and names, parallel in the same way for spState; refilled for each requested
	 * country.
	 */
	ArrayList<String> arrStateId = new ArrayList<String>();
	ArrayList<String> arrStateName = new ArrayList<String>();
	ArrayList<String> arrTrainingAgencyId = new ArrayList<String>();
	ArrayList<String> arrTrainingAgencyName = new ArrayList<String>();

	// Date for date picker

	private int mYear;
	/**
	 * Together with mYear and mDay, today's date as captured when the picker opens; the picker
	 * starts there and age is measured against it.
	 */
	private int mMonth;
	private int mDay;

	ViewGroup mycontainer;
	LayoutInflater myinflator;
	EasyDialog mydialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false so the fragment manager, not the inflater, adds the view to the
		// container.
		v = inflater.inflate(R.layout.editprofile, container, false);

		myinflator = inflater;
		mycontainer = container;
		// Order matters: views are bound before setData writes into them, and setData sets
		// strCountry before getStateData sends it. The two network requests finish later and fill
		// the spinners in their callbacks.
		try {
			getIds();
			setData();
			getAdapter();
			setRegListener();
			setTypeface();
			getCountryData();
			getStateData();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Asks for logout confirmation in a custom untitled dialog with a transparent background that
	 * an outside touch cannot close.
	 */
	public void showDialog() {

		LayoutInflater factory = LayoutInflater.from(getActivity());
		View deleteDialogView = factory.inflate(R.layout.row_lost_dialog, null);

		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);

		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(deleteDialogView);
		deleteDialog.setCanceledOnTouchOutside(false);
		TextView txtMessage = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txtMessage.setText(getString(R.string.msg_logout));
		deleteDialogView.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// On yes, the current activity is finished and LoginActivity starts with
						// NEW_TASK, CLEAR_TOP and CLEAR_TASK, so it becomes the only activity in a
						// fresh task and back cannot return here.
						deleteDialog.dismiss();
						getActivity().finish();
						startActivity(new Intent(getActivity(),
								LoginActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK));

					}
				});

		deleteDialogView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// On no, the dialog only closes and the user stays on the form.
						deleteDialog.dismiss();

					}
				});

		deleteDialog.show();

	}

	@Override
	public void onPause() {
		// Hides the soft keyboard before the fragment leaves the foreground, so it does not stay
		// open over the next screen.
		KeyboardUtility.HideKeyboard(getActivity());
		super.onPause();
	}

	/**
	 * Copies stored profile values into the form. Every lookup defaults to an empty string, so a
	 * missing key leaves its field empty instead of throwing.
	 */
	private void setData() {
		try {
			SharedPreferences pref = getActivity().getSharedPreferences(
					GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
			strCity = pref.getString(Webfield.Param_City, "");
			strFname = pref.getString(Webfield.Param_Fname, "");
			strLname = pref.getString(Webfield.Param_Lname, "");
			strEFname = pref.getString(Webfield.Param_EFname, "");
			strELname = pref.getString(Webfield.Param_ELname, "");
			strInsuranceName = pref.getString(
					Webfield.Param_DivedInsuranceNo, "");
			strIsInsurance = pref.getString(Webfield.Param_DiveInsurance, "");
			strInterestNews = pref.getString(Webfield.Param_IntetestNews, "");
			strInterestCourses = pref.getString(Webfield.Param_IntetestCourses,
					"");
			strInterestTravle = pref
					.getString(Webfield.Param_IntetestTravel, "");
			strDob = pref.getString(Webfield.Param_DateOfBirth, "");
			strCountry = pref.getString(Webfield.Param_Country, "");
			strECountry = pref.getString(Webfield.Param_ECountry, "");
			strNationality = pref.getString(Webfield.Param_Nationality, "");
			strState = pref.getString(Webfield.Param_StateId, "");
			strEmail = pref.getString(Webfield.Param_Email, "");
			strPassport = pref.getString(Webfield.Param_Passport, "");
			strEContact = pref.getString(Webfield.Param_EContactNo, "");
			strPostalAddres = pref.getString(Webfield.Param_PostalAddress, "");
			strPostalCode = pref.getString(Webfield.Param_Zipcode, "");
			strTelephone = pref.getString(Webfield.Param_Telephone, "");
			strMobile = pref.getString(Webfield.Param_Mobile, "");
			strDiveLog = pref.getString(Webfield.Param_DivedLooged, "");
			strPreviousQualification = pref
					.getString(Webfield.Param_Previously, "");

			edtFname.setText(strFname);
			edtCity.setText(strCity);
			edtLname.setText(strLname);
			edtEfname.setText(strEFname);
			edtElname.setText(strELname);
			edtLname.setText(strLname);
			edtInsuranceCompany.setText(strInsuranceName);

			edtPostalAddress.setText(strPostalAddres);
			edtPostalCode.setText(strPostalCode);
			edtEmail.setText(strEmail);
			edtCemail.setText(strEmail);
			edteTelephoneno.setText(strEContact);
			edtPassport.setText(strPassport);
			edtPostalAddress.setText(strPostalAddres);
			edtPostalCode.setText(strPostalCode);
			edtMobileno.setText(strMobile);
			edtTelephoneno.setText(strTelephone);
			edtCertification.setText(strPreviousQualification);
			edtDivesLoogedNoLbl.setText(strDiveLog);
			edtTelephoneno.setText(strTelephone);
			txtDob.setText(strDob);
			Applog.e("",
					"=======." + strIsInsurance
							+ strIsInsurance.equals("false"));
			// Only the exact string "false" selects No; any other value, including the empty
			// default, selects Yes. For example, a stored value of "" checks rdYes.
			if (strIsInsurance.equals("false")) {
				rdNo.setChecked(true);

			} else {
				rdYes.setChecked(true);
			}

			// Each interest box is checked only for the exact string "true"; any other value
			// leaves it as the layout set it.
			if (strInterestCourses.equals("true"))
				chkCourses.setChecked(true);
			if (strInterestTravle.equals("true"))
				chkTravel.setChecked(true);
			if (strInterestNews.equals("true"))
				chkNews.setChecked(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * SET LISTENER
	 */
	private void setRegListener() {
		// Every click is routed to onClick, which tells the sources apart by view id.
		try {
			btnChangePassword.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			btnUpdate.setOnClickListener(this);
			txtDob.setOnClickListener(this);
			txtLogout.setOnClickListener(this);
			// Another country loads its own states, so the state sent belongs to the country.
			spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// When the spinner reports the country already held in strCountry, the ids
					// match and no second state request is made. For example, picking the stored
					// country again does nothing, while picking another one sets strCountry and
					// refetches its states.
					if (!arrCountryId.get(position).equals(strCountry)) {
						strCountry = arrCountryId.get(position);
						getStateData();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * SET TYPEFACE
	 */
	private void setTypeface() {
		// Applies the app's Helvetica faces, bold for headers, section titles and the update
		// button and regular for fields and check boxes, via AppGlobalMethod.
		try {
			txtCertificationLbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtPreviouslyQualifiedLbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtHeader.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtEmergency.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtHistory.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtPersonalinfo.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			edtCemail.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtCity.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtDob.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtEfname.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtElname.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtEmail.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edteTelephoneno.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));

			edtFname.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtLname.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtMobileno.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtEtelePhoneno.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtPostalAddress.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtPostalCode.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			edtTelephoneno.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtSubscribe.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			chkCourses.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			chkNews.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			chkTravel.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			btnUpdate.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtInsurannceLbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GET THE ID'S
	 */
	private void getIds() {
		// Binds every view field from the inflated layout. Some ids are looked up more than once;
		// the last assignment to a field is the one that stays.
		try {

			edtEmail = (EditText) v.findViewById(R.id.edt_email);
			edtCemail = (EditText) v.findViewById(R.id.edt_cemail);

			edtFname = (EditText) v.findViewById(R.id.edt_fname);
			edtLname = (EditText) v.findViewById(R.id.edt_lname);
			edtCity = (EditText) v.findViewById(R.id.edt_city);

			edtPostalAddress = (EditText) v.findViewById(R.id.edt_postaladd);
			edtPostalCode = (EditText) v.findViewById(R.id.edt_postalcode);
			edtMobileno = (EditText) v.findViewById(R.id.edt_mobileno);

			edtTelephoneno = (EditText) v.findViewById(R.id.edt_telephoneno);
			edtMobileno = (EditText) v.findViewById(R.id.edt_mobileno);
			txtDob = (TextView) v.findViewById(R.id.edt_dateofbirth);
			edtEfname = (EditText) v.findViewById(R.id.edt_efname);
			edtElname = (EditText) v.findViewById(R.id.edt_elname);
			edteTelephoneno = (EditText) v.findViewById(R.id.edt_etelephoneno);
			edtInsuranceCompany = (EditText) v
					.findViewById(R.id.edt_insuranceCompany);
			edtDivesLoogedNoLbl = (EditText) v
					.findViewById(R.id.edt_dives_looged_no);
			edtPassport = (EditText) v.findViewById(R.id.edt_passport);
			edtCertification = (EditText) v
					.findViewById(R.id.edt_certification);
			edtEtelePhoneno = (EditText) v.findViewById(R.id.edt_etelephoneno);

			edtDivesLoogedNoLbl = (EditText) v
					.findViewById(R.id.edt_dives_looged_no);
			edtCertification = (EditText) v
					.findViewById(R.id.edt_certification);

			spState = (Spinner) v.findViewById(R.id.sp_state);
			spCountry = (Spinner) v.findViewById(R.id.sp_country);
			spEcountry = (Spinner) v.findViewById(R.id.sp_ecountry);

			spNationality = (Spinner) v.findViewById(R.id.sp_nationality);
			chkCourses = (CheckBox) v.findViewById(R.id.chk_courses);
			chkNews = (CheckBox) v.findViewById(R.id.chk_News);
			chkTravel = (CheckBox) v.findViewById(R.id.chk_travel);
			rdgrpAgent = (RadioGroup) v.findViewById(R.id.radiogrp_agency);
			rdgrpInsurance = (RadioGroup) v
					.findViewById(R.id.radiogrp_insurance);
			rdYes = (RadioButton) v.findViewById(R.id.radio_iyes);
			rdNo = (RadioButton) v.findViewById(R.id.radio_ino);
			btnUpdate = (Button) v.findViewById(R.id.btn_update);
			btnChangePassword = (Button) v
					.findViewById(R.id.btn_changepassword);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			txtEmergency = (TextView) v.findViewById(R.id.txt_emergency_info);
			txtHistory = (TextView) v.findViewById(R.id.txt_history);
			txtPersonalinfo = (TextView) v.findViewById(R.id.txt_personalinfo);
			txtPriviousQualification1 = (TextView) v
					.findViewById(R.id.txt_is_previous_qualification1);
			txtPriviousQualification2 = (TextView) v
					.findViewById(R.id.txt_is_previous_qualification2);
			txtSubscribe = (TextView) v.findViewById(R.id.txt_subscribe);
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtCertificationLbl = (TextView) v
					.findViewById(R.id.txt_certification_lbl);
			txtPreviouslyQualifiedLbl = (TextView) v
					.findViewById(R.id.txt_previously_qualified_lbl);
			txtInsurannceLbl = (TextView) v
					.findViewById(R.id.txt_insurance_lbl);
			// The second lookup replaces the first, so txtInsurannceLbl ends up holding the view
			// with the raid-news label id.
			txtInsurannceLbl = (TextView) v
					.findViewById(R.id.txt_dive_insurance_raid_news_lbl);
			imgBack = (ImageView) v.findViewById(R.id.img_back);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ON CLICK LISTENER
	 */
	@Override
	public void onClick(View v) {
		// Parameter v here is the clicked view and hides the root-view field of the same name
		// inside this method.
		switch (v.getId()) {

		// txtDob is registered with this id, so tapping the birth-date text opens the picker.
		case R.id.edt_dateofbirth:
			try {
				showDateDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.txt_profile:
			try {
				checkValidation();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_changepassword:
			try {
				startActivity(new Intent(getActivity(),
						ChangePasswordActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Validation runs first and only a form that passes every check reaches UpdateData.
		case R.id.btn_update:
			try {
				checkValidation();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.img_back:
			try {
				// Pops the top back-stack entry, returning to the screen that pushed this
				// fragment.
				getActivity().getSupportFragmentManager().popBackStack();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.txt_logout:
			try {
				showDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Switches the app language: sets the JVM default locale, updates the configuration of both
	 * the base context's resources and this fragment's resources, and saves the choice through
	 * SessionManager.
	 */
	public void setLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		getActivity().getBaseContext()
				.getResources()
				.updateConfiguration(conf,
						getActivity().getBaseContext().getResources()
								.getDisplayMetrics());
		res.updateConfiguration(conf, dm);

		SessionManager.setLanguage(getActivity(), lang);

		// Calling onConfigurationChanged directly makes the fragment rebuild itself, so the new
		// language shows without waiting for a system configuration change.
		onConfigurationChanged(conf);

	}

	@Override
	public void onConfigurationChanged(Configuration _newConfig) {
		super.onConfigurationChanged(_newConfig);
		Log.e("configchanges", "trrue");
		// Replaces whatever is in content_frame with a fresh EditProfileFragment, so all views are
		// inflated again and read strings in the current locale. The host activity must contain
		// content_frame.
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.content_frame, new EditProfileFragment());
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();

	}

	/**
	 * Closes the given dialog, then hides each view with INVISIBLE, which keeps its layout space;
	 * an empty array only closes the dialog.
	 */
	public void clearall(View[] view, EasyDialog dialog) {
		dialog.dismiss();
		for (int i = 0; i < view.length; i++) {
			view[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the language-select layout in an untitled transparent dialog that closes on an outside
	 * touch.
	 */
	public void showDialog(Context activity, int x, int y) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_language_select);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		// With TOP|LEFT gravity, x and y are offsets from the top-left corner of the screen
		// instead of from the center.
		wmlp.gravity = Gravity.TOP | Gravity.LEFT;
		wmlp.x = x; // x position
		wmlp.y = y;

		dialog.show();
	}

	/**
	 * Runs the checks in a fixed order, each only if all earlier ones passed, so at most one toast
	 * is shown and it names the first failing field. For example, an empty last name plus a
	 * malformed email shows only the last-name message.
	 */
	private void checkValidation() {
		try {
			if (edtFname.getText().toString().length() != 0) {
				isValid = true;

			} else {
				isValid = false;
				AlertDialogUtility.showToast(getActivity(),
						getString(R.string.msg_enter_first_name));
			}

			if (isValid) {
				if (edtLname.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_enter_last_name));

				}

			}

			if (isValid) {
				if (edtEmail.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_enter_email));
				}
			}

			if (isValid) {
				// The format check runs only after the non-empty check, so an empty email gets the
				// enter-email message, not the invalid-address one.
				if (AppGlobalMethod.isValidEmail(edtEmail.getText().toString())) {
					isValid = true;

				} else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_invalid_email_address));

				}
			}
			if (isValid) {

				if (edtCemail.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_enter_confirm_email));
				}
			}

			if (isValid) {
				if (edtEmail.getText().toString()
						.equals(edtCemail.getText().toString()))
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(
									getActivity(),
									getString(R.string.msg_confirm_email_not_match_email));

				}

			}
			if (isValid) {
				if (edtPassport.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(getActivity(),
									getString(R.string.msg_enter_passport_license));
				}
			}

			if (isValid) {
				if (edtPostalAddress.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(getActivity(),
									getString(R.string.msg_enter_postal_address));

				}
			}
			if (isValid) {
				if (edtCity.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_enter_city));

				}

			}

			if (isValid) {
				if (edtPostalCode.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(getActivity(),
									getString(R.string.msg_enter_postal_no));

				}

			}

			if (isValid) {
				if (edtTelephoneno.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(getActivity(),
									getString(R.string.msg_enter_telephone_no));

				}

			}

			if (isValid) {
				if (edtMobileno.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_enter_mobile_no));

				}

			}
			if (isValid) {
				// The date text is filled only by the picker after the age check, so a non-empty
				// value means a date that passed it or the stored one.
				if (txtDob.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility.showToast(getActivity(),
							getString(R.string.msg_select_birthdate));

				}

			}
			if (isValid) {
				if (edtEfname.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(getActivity(),
									getString(R.string.msg_emergency_first_name));

				}

			}
			if (isValid) {
				if (edtElname.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(getActivity(),
									getString(R.string.msg_emergency_last_name));

				}

			}

			if (isValid) {
				if (edtEtelePhoneno.getText().toString().length() != 0)
					isValid = true;

				else {
					isValid = false;
					AlertDialogUtility
							.showToast(
									getActivity(),
									getString(R.string.msg_emergency_contact_number));

				}

			}

			// Insurance company, certification, dives logged and the spinners are not checked;
			// they are sent as they stand.
			if (isValid)
				UpdateData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the update request only when a connection is detected. If any put or lookup below
	 * throws, the outer catch ends the method: nothing is sent and an error message is shown.
	 */
	private void UpdateData() {

		try {

			// Without a connection nothing is built and a no-internet toast is shown.
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject json = new JSONObject();
				// The member id comes from GlobalField, not from the stored preferences.
				json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				// Names and email are sent as typed.
				json.put(Webfield.Param_Fname, edtFname.getText().toString());
				json.put(Webfield.Param_Lname, edtLname.getText().toString());
				json.put(Webfield.Param_Email, edtEmail.getText().toString());
				// Spinner positions index arrCountryId. If the country list never arrived, or a
				// spinner has no selection, this throws, the request is not sent and the catch
				// below says so.
				json.put(Webfield.Param_Nationality,
						arrCountryId.get(spNationality.getSelectedItemPosition()));
				json.put(Webfield.Param_Passport, edtPassport.getText().toString());
				json.put(Webfield.Param_PostalAddress, edtPostalAddress
						.getText().toString());
				json.put(Webfield.Param_City, edtCity.getText().toString());
				json.put(Webfield.Param_Zipcode, edtPostalCode.getText()
						.toString());
				// The state id comes from the list built for the last fetched country, so a state
				// request that has not returned yet leaves the lists of the previous one.
				json.put(Webfield.Param_StateId, arrStateId.get(spState.getSelectedItemPosition()));
				json.put(Webfield.Param_Country,
						arrCountryId.get(spCountry.getSelectedItemPosition()));
				json.put(Webfield.Param_Telephone, edtTelephoneno.getText()
						.toString());
				json.put(Webfield.Param_Mobile, edtMobileno.getText()
						.toString());
				json.put(Webfield.Param_DateOfBirth, txtDob.getText()
						.toString());
				json.put(Webfield.Param_EFname, edtEfname.getText().toString());
				json.put(Webfield.Param_ELname, edtElname.getText().toString());
				json.put(Webfield.Param_EContactNo, edtEtelePhoneno.getText()
						.toString());
				json.put(Webfield.Param_ECountry,
						arrCountryId.get(spEcountry
								.getSelectedItemPosition()));
				Applog.e("", "");
				json.put(Webfield.Param_Previously, edtCertification.getText()
						.toString());
				json.put(Webfield.Param_DivedLooged, edtDivesLoogedNoLbl
						.getText().toString());

				// No sends 0 together with the string "0" in place of the company; Yes sends 1 and
				// the typed company, which may be empty since it is not validated.
				if (rdNo.isChecked()) {
					json.put(Webfield.Param_DiveInsurance, 0);
					json.put(Webfield.Param_DivedInsuranceNo, "0");
				} else {
					json.put(Webfield.Param_DiveInsurance, 1);
					json.put(Webfield.Param_DivedInsuranceNo,
							edtInsuranceCompany.getText().toString());
				}
				// The server receives each interest as 1 or 0, while setData reads the stored
				// values as "true" or another string.
				if (chkNews.isChecked())
					json.put(Webfield.Param_IntetestNews, 1);
				else
					json.put(Webfield.Param_IntetestNews, 0);

				if (chkCourses.isChecked())
					json.put(Webfield.Param_IntetestCourses, 1);
				else
					json.put(Webfield.Param_IntetestCourses, 0);

				if (chkTravel.isChecked())
					json.put(Webfield.Param_IntetestTravel, 1);
				else
					json.put(Webfield.Param_IntetestTravel, 0);

				Applog.e("json", json.toString());
				// The request runs with the EditProfileKey action; its callback saves the returned
				// profile on success and otherwise shows the server's message.
				new GetJsonWithCalback(getActivity(), Webfield.EditProfileKey,
						json, new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject result,
									boolean status, String message) {
								try {
									if (status) {
										storeInPref(result);

									} else {
										CustomToastUtilities.showToast(
												getActivity(), message,
												R.drawable.ic_launcher);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).execute("");
			} else {
				CustomToastUtilities.showToast(getActivity(),
						getString(R.string.msg_no_internet),
						R.drawable.ic_launcher);
			}

		} catch (Exception e) {
			e.printStackTrace();
			DialogManager.showDialogue(getActivity(),
					getString(R.string.msg_error_please_try_again));
		}

	}

	private void getAdapter() {
	}

	/**
	 * Saves the server's copy of the profile under Res_Userdetail and then leaves the screen.
	 * getString throws when a key is absent, so a reply missing any listed field commits nothing
	 * and the form stays open.
	 */
	private void storeInPref(JSONObject result) {
		try {
			JSONObject object = result.getJSONObject(Webfield.Res_Userdetail);

			SharedPreferences pref = getActivity().getSharedPreferences(
					GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			// Marks the user as logged in along with the profile data.
			editor.putBoolean(GlobalField.isLogin, true);
			editor.putString(Webfield.Param_Fname,
					object.getString(Webfield.Param_Fname));
			editor.putString(Webfield.Param_Lname,
					object.getString(Webfield.Param_Lname));
			editor.putString(Webfield.Res_MembersId,
					object.getString(Webfield.Res_MembersId));

			editor.putString(Webfield.Param_Email,
					object.getString(Webfield.Param_Email));
			editor.putString(Webfield.Param_Nationality, object
					.getString(Webfield.Param_Nationality));
			editor.putString(Webfield.Param_Passport,
					object.getString(Webfield.Param_Passport));
			editor.putString(Webfield.Param_PostalAddress,
					object.getString(Webfield.Param_PostalAddress));
			editor.putString(Webfield.Param_City,
					object.getString(Webfield.Param_City));
			editor.putString(Webfield.Param_Country,
					object.getString(Webfield.Param_Country));
			editor.putString(Webfield.Param_StateId,
					object.getString(Webfield.Param_StateId));
			editor.putString(Webfield.Param_Zipcode,
					object.getString(Webfield.Param_Zipcode));
			editor.putString(Webfield.Param_Telephone,
					object.getString(Webfield.Param_Telephone));
			editor.putString(Webfield.Param_Mobile,
					object.getString(Webfield.Param_Mobile));
			editor.putString(Webfield.Param_DateOfBirth,
					object.getString(Webfield.Param_DateOfBirth));
			editor.putString(Webfield.Param_EFname,
					object.getString(Webfield.Param_EFname));
			editor.putString(Webfield.Param_ELname,
					object.getString(Webfield.Param_ELname));
			editor.putString(Webfield.Param_EContactNo,
					object.getString(Webfield.Param_EContactNo));
			editor.putString(Webfield.Param_ECountry,
					object.getString(Webfield.Param_ECountry));
			// Several keys stored here, such as agency, accepted age, try-dive and guardian
			// fields, are not read back by setData; they are kept for other screens that use the
			// same preference file.
			editor.putString(Webfield.Param_DivedNews,
					object.getString(Webfield.Param_DivedNews));
			editor.putString(Webfield.Param_Previously,
					object.getString(Webfield.Param_Previously));
			editor.putString(Webfield.Param_DivedLooged,
					object.getString(Webfield.Param_DivedLooged));
			editor.putString(Webfield.Param_DivedAgencyId,
					object.getString(Webfield.Param_DivedAgencyId));
			editor.putString(Webfield.Param_DiveInsurance,
					object.getString(Webfield.Param_DiveInsurance));
			editor.putString(Webfield.Param_DivedInsuranceNo,
					object.getString(Webfield.Param_DivedInsuranceNo));
			editor.putString(Webfield.Param_AcceptedAge,
					object.getString(Webfield.Param_AcceptedAge));
			editor.putString(Webfield.Param_IntetestCourses,
					object.getString(Webfield.Param_IntetestCourses));
			editor.putString(Webfield.Param_IntetestNews,
					object.getString(Webfield.Param_IntetestNews));
			editor.putString(Webfield.Param_IntetestTravel,
					object.getString(Webfield.Param_IntetestTravel));
			editor.putString(Webfield.Param_TryDive,
					object.getString(Webfield.Param_TryDive));
			editor.putString(Webfield.Param_TryRebreather,
					object.getString(Webfield.Param_TryRebreather));
			editor.putString(Webfield.Param_Guardian_Accepted,
					object.getString(Webfield.Param_Guardian_Accepted));
			editor.putString(Webfield.Param_Guardian_FamilyName,
					object.getString(Webfield.Param_Guardian_FamilyName));
			editor.putString(Webfield.Param_Guardian_FirstName,
					object.getString(Webfield.Param_Guardian_FirstName));

			// commit writes synchronously, so the values are saved before the back-stack pop below
			// returns to the previous screen.
			editor.commit();
			getActivity().getSupportFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests the full country list with an empty JSON body; on success CountryDao parses it into
	 * countryVO and the three country spinners are filled.
	 */
	private void getCountryData() {

		try {

			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject json = new JSONObject();
				new GetJsonWithCalback(getActivity(), Webfield.Countrykey, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject result,
									boolean status, String message) {
								if (status) {
									CountryDao cDao = new CountryDao();
									countryVO = cDao.getCountryData(result);
									setCountryAdapter();

								} else {

									// A failed request leaves the country spinners empty, and
									// UpdateData then cannot look up a country id for any
									// position.
									DialogManager.showDialogue(getActivity(),
											getString(R.string.msg_error_please_try_again));

								}
							}
						}).execute("");
			} else {
				DialogManager.showDialogue(getActivity(),
						getString(R.string.msg_no_internet));
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("CountryDatapierror", e.getLocalizedMessage());
		}
	}

	/**
	 * Fetches the states for strCountry: first the stored country from setData, then each country
	 * the user selects in spCountry.
	 */
	private void getStateData() {

		// Runs once from onCreateView and again from the country listener; each successful reply
		// replaces the state spinner's contents.
		try {

			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject json = new JSONObject();
				// The request carries only the country id; with an empty strCountry the request is
				// still sent.
				json.put(Webfield.Res_countryId, strCountry);
				new GetJsonWithCalback(getActivity(), Webfield.Statekey, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject result,
									boolean status, String message) {
								if (status) {
									// StateDao parses the reply into the same countryVO field used
									// for countries, and setStateAdapter reads it right away.
									StateDao cDao = new StateDao();
									countryVO = cDao.getStateData(result);
									setStateAdapter();

								} else {

									DialogManager.showDialogue(getActivity(),
											getString(R.string.msg_error_please_try_again));

								}
							}
						}).execute("");
			} else {
				DialogManager.showDialogue(getActivity(),
						getString(R.string.msg_no_internet));
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Statedataerror", e.getLocalizedMessage());
		}
	}

	/**
	 * Saves the new default language on the server for the member id held by SessionManager; only
	 * after the server accepts it is the locale changed locally and the change broadcast.
	 */
	private void callUpdateMemeberLanguage(final String lang) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject json = new JSONObject();
				json.put(Webfield.LAN_MEMBER_ID,
						SessionManager.getMemberId(getActivity()));
				json.put(Webfield.LAN_DEFAULT_LANGUAGE, lang);
				new GetJsonWithCalback(getActivity(),
						Webfield.UPDATE_MEMBER_LANGUAGE, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject response,
									boolean status, String message) {
								if (status) {
									// setLocale runs before sendMessage, so receivers of the
									// broadcast find the new language already saved through
									// SessionManager.
									setLocale(lang);
									sendMessage();

								} else {
									DialogManager
											.showDialogue(
													getActivity(),
													getString(R.string.msg_error_please_try_again));

								}

							}
						}).execute("");
			} else {
				DialogManager.showDialogue(getActivity(),
						getString(R.string.msg_no_internet));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fill the nationality, country and emergency country spinners
	 */
	private void setCountryAdapter() {
		// The lists are appended to, so they are expected to be empty before the single country
		// reply arrives.
		try {
			arrCountryId.addAll(countryVO.getCountryID());
			arrCountryName.addAll(countryVO.getCountryName());
			// One adapter backs all three spinners, so the same position means the same country in
			// each.
			SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
					arrCountryName, arrCountryName);
			spNationality.setAdapter(adapter);
			spEcountry.setAdapter(adapter);
			spCountry.setAdapter(adapter);
			// Positions come from the stored ids. For example, with ids ["5", "9"] and a stored
			// country "9", spCountry selects position 1; an id not in the list gives -1.
			int position = arrCountryId.indexOf(strNationality);
			spNationality.setSelection(position);
			int position1 = arrCountryId.indexOf(strCountry);
			spCountry.setSelection(position1);
			int position2 = arrCountryId.indexOf(strECountry);
			spEcountry.setSelection(position2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Show Date picker dialog For Date Of Birth
	void showDateDialog() {

		// Get the current date
		final Calendar c = Calendar.getInstance();
		// Captures today once per opening, both as the picker's start date and as the reference
		// for the age check.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String strmonth = "";
						String strday = "";
						// The picker's month is zero-based, so it is shifted by one before
						// padding. For example, month index 2 and day 7 become "03" and "07",
						// giving text ending in "-03-07".
						int month = monthOfYear + 1;
						if (month < 10)
							strmonth = "0" + month + "";
						else
							strmonth = month + "";

						if (dayOfMonth < 10)
							strday = "0" + dayOfMonth;
						else
							strday = dayOfMonth + "";

						// Both dates are built with the same constructor from the same kind of
						// fields, so only their order is used.
						java.sql.Date dateEnt = new java.sql.Date(year,
								monthOfYear, dayOfMonth);
						java.sql.Date dateNow = new java.sql.Date(mYear, mMonth,
								mDay);

						int age;
						// A date after today and today itself are both refused with the
						// minimum-age message.
						if (dateEnt.after(dateNow)) {
							AlertDialogUtility
									.showToast(
											getActivity(),
											getString(R.string.msg_age_must_15_year_older));

						}

						else if (dateEnt.equals(dateNow)) {
							AlertDialogUtility
									.showToast(
											getActivity(),
											getString(R.string.msg_age_must_15_year_older));

						} else {
							// Whole years, one less while this year's birthday is still ahead.
							age = mYear - year;
							// Example: a year 15 years back, month index 6 and day 1, picked when
							// today is month index 5 and day 10, gives 15 minus 1 = 14, which is
							// refused below.
							if (monthOfYear > mMonth || (monthOfYear == mMonth && dayOfMonth > mDay))
								age--;

							Applog.e("", "difference is" + age);

							// The computed age is saved globally even when it is under 15 and the
							// date is refused.
							GlobalField.User_Age = age;
							// Only an age of 15 or more updates the text; otherwise the previous
							// date stays.
							if (age >= 15) {
								txtDob.setText(year + "-" + strmonth + "-"
										+ strday);
							} else {
								AlertDialogUtility
										.showToast(
												getActivity(),
												getString(R.string.msg_age_must_15_year_older));
							}
						}
					}
				}, mYear, mMonth, mDay);
		dialog.show();
	}

	private void setStateAdapter() {

		try {
			// The lists come from the state response held in countryVO, so its country accessors
			// yield state ids and names here. They replace the states of an earlier country.
			arrStateId.clear();
			arrStateName.clear();
			arrStateId.addAll(countryVO.getCountryID());
			arrStateName.addAll(countryVO.getCountryName());
			SpinnerAdapter ad = new SpinnerAdapter(getActivity(), arrStateName,
					arrStateName);
			spState.setAdapter(ad);
			// Selection uses the state id loaded by setData, which does not change when the
			// country changes, so for a country without that id indexOf gives -1.
			int position = arrStateId.indexOf(strState);
			spState.setSelection(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Sending LOcallly that Language Has been changed


	private void sendMessage() {
		// Sends a local broadcast with the action "ChangeLanguage" and no extras; only in-process
		// receivers registered with LocalBroadcastManager for that action receive it.
		Log.d("sender", "Broadcasting message");
		Intent intent = new Intent("ChangeLanguage");
	
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

}
