/*
 * Collects a diver's registration details on one form, checks them, and hands them on as a JSON
 * object before opening the medical questionnaire screen. onCreate binds the views, attaches click
 * and radio listeners and sets fonts. It then requests country, state and training-agency lists,
 * whose callbacks fill the spinners and the matching ID lists. Tapping sign up runs a chain of
 * required-field checks that stops at the first failure with a toast. Only a fully valid form
 * reaches Registration, which maps spinner positions to IDs, fills the static RegistrationJson and
 * starts MedicalQtnActivity, while Back always asks for confirmation before closing.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.diveraid.adapter.SpinnerAdapter;
import com.android.diveraid.dao.AgencyDao;
import com.android.diveraid.dao.CountryDao;
import com.android.diveraid.dao.StateDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CountryVO;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class RegistrationActivity extends Activity implements View.OnClickListener{
	
	private EditText edtCity,edtPassport,edtTelephoneno,edtMobileno,edtEfname,edtElname,edtEtelePhoneno,edtInsuranceCompany,
					edtCertification,edtDivesLoogedNoLbl,edtPostalAddress,edtPostalCode;
	private TextView edtDob,txtAge,txtEmergency,txtHistory,txtPriviousQualification1,txtPriviousQualification2,txtHeader,txtPrivacyActLbl,
					txtInstrucation,txtReadCarefullyLbl,txtSubscribe,txtPrivacyAct,txtCertificationLbl,txtPreviouslyQualifiedLbl,txtDivesLoogedNoLbl;
	private RadioButton rdYes,rdNo,rdIYes,rdINo;
	private CheckBox chkAcknowledge,chkCourses,chkNews,chkTravel,chkAcceptPrivaceAct,chkAcceptAcknowledge;
	private Button btnsignup;
	private Spinner spNationality,spQualifiedwith,spCountry,spEcountry,spState;
	private LinearLayout lytInsurance,lytPreviouslyQualified;
	private RadioGroup rdgrpAgent,rdgrpInsurance;
	/**
	 * Today's date, recorded each time the date dialog opens; the age check compares the picked
	 * date against these three values.
	 */
	private int mDay, mYear, mMonth;
	/**
	 * Result of the last CheckValidation run; each check runs only while it is still true, so the
	 * first failing field ends the chain.
	 */
	private boolean isValid;
	/**
	 * Rebuilt by Registration on each valid submit; being public and static, it outlives this call
	 * and is reachable from other classes without being put in the Intent.
	 */
	public static JSONObject RegistrationJson;
	/**
	 * Paired lists: index i of an Id list matches index i of its Name list, and because the
	 * spinners are built from the Name lists, a spinner position indexes straight into the Id
	 * list.
	 */
	ArrayList<String> arrCountryId=new ArrayList<String>();
	ArrayList<String> arrCountryName=new ArrayList<String>();
	ArrayList<String> arrStateId=new ArrayList<String>();
	ArrayList<String> arrStateName=new ArrayList<String>();
	ArrayList<String> arrTrainingAgencyId=new ArrayList<String>();
	ArrayList<String> arrTrainingAgencyName=new ArrayList<String>();
	/**
	 * Shared parse result for all three fetches: each callback overwrites it and reads it back at
	 * once through its set*Adapter method, so agency and state data are also read through the
	 * getCountryID and getCountryName getters.
	 */
	CountryVO countryVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);  
	    
	    // getIds must run first because every later step dereferences the view fields it fills;
	    // one try covers all seven calls, so an exception in an early step skips the rest,
	    // including the three data requests.
	    try {
	    	 getIds();
	    	 setregListener();
			 setTypeface();
			 setEvent();
			 getCountryData();
			 getStateData();
			 getTrainingAgencyData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows or hides each optional section from the radio buttons' checked states rather than from
	 * checkedId; while neither button in a group is checked, the section keeps the visibility set
	 * in the layout.
	 */
	private void setEvent() {
		rdgrpAgent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(rdNo.isChecked()) {
					lytPreviouslyQualified.setVisibility(View.GONE);
				} else if(rdYes.isChecked()) {
					lytPreviouslyQualified.setVisibility(View.VISIBLE);
				}
			}
		});
		
		rdgrpInsurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(rdINo.isChecked()) {
					lytInsurance.setVisibility(View.GONE);
				} else if(rdIYes.isChecked()) {
					lytInsurance.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * Bold goes to headings, regular to inputs and body text; a null view throws inside the single
	 * try, so every view listed after it keeps its default font.
	 */
	private void setTypeface() {
		try {
			txtAge.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtEmergency.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtHistory.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtPrivacyActLbl.setTypeface(AppGlobalMethod.getHelveticaBold(this));
		
			edtDob.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtEfname.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtElname.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtCity.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtEtelePhoneno.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtMobileno.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtInsuranceCompany.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtCertificationLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtPreviouslyQualifiedLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			
			edtPostalAddress.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtPostalCode.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtTelephoneno.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			
			txtPriviousQualification1.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtPriviousQualification2.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			
			txtInstrucation.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtReadCarefullyLbl.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtSubscribe.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			
			chkAcknowledge.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			chkCourses.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			chkNews.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			chkTravel.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			
			txtPrivacyAct.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			chkAcceptPrivaceAct.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			chkAcceptPrivaceAct.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			

			edtDivesLoogedNoLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtDivesLoogedNoLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the sign-up button and the birth-date view route to onClick; the birth-date view is a
	 * TextView, so its value is set through the picker, not by typing.
	 */
	private void setregListener()
	{
		try {
			btnsignup.setOnClickListener(this);
			edtDob.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * findViewById returns null for an ID absent from the layout, and the cast still stores that
	 * null, so a layout change shows up later as a NullPointerException in whichever step first
	 * uses the field.
	 */
	private void getIds() {
		try {
		
			edtPostalAddress=(EditText) findViewById(R.id.edt_postaladd);
			edtPostalCode=(EditText) findViewById(R.id.edt_postalcode);
			
			edtMobileno=(EditText) findViewById(R.id.edt_mobileno);
			edtTelephoneno=(EditText) findViewById(R.id.edt_telephoneno);
			
			edtMobileno=(EditText) findViewById(R.id.edt_mobileno);
			edtTelephoneno=(EditText) findViewById(R.id.edt_telephoneno);
			edtDob=(TextView) findViewById(R.id.edt_dateofbirth);
			
			edtEfname=(EditText) findViewById(R.id.edt_efname);
			edtElname=(EditText) findViewById(R.id.edt_elname);
			edtEtelePhoneno=(EditText) findViewById(R.id.edt_etelephoneno);
			edtInsuranceCompany=(EditText) findViewById(R.id.edt_insuranceCompany);
			edtDivesLoogedNoLbl=(EditText) findViewById(R.id.edt_dives_looged_no);
			
			edtPassport=(EditText) findViewById(R.id.edt_passport);
			edtCertification=(EditText) findViewById(R.id.edt_certification);
			
			
			edtCity=(EditText) findViewById(R.id.edt_city);
			spState=(Spinner) findViewById(R.id.sp_state);
			spCountry=(Spinner) findViewById(R.id.sp_country);
			spEcountry=(Spinner) findViewById(R.id.sp_ecountry);
			spNationality=(Spinner) findViewById(R.id.sp_nationality);
			spQualifiedwith=(Spinner) findViewById(R.id.sp_qualifiedwith);
			
			chkAcknowledge=(CheckBox) findViewById(R.id.chk_ageacknowledgeage);
			chkCourses=(CheckBox) findViewById(R.id.chk_courses);
			chkNews=(CheckBox) findViewById(R.id.chk_News);
			chkTravel=(CheckBox) findViewById(R.id.chk_travel);
			
			chkAcceptPrivaceAct=(CheckBox) findViewById(R.id.chk_accept_privace_act);
			chkAcceptAcknowledge=(CheckBox) findViewById(R.id.chk_acknow);
						
			rdgrpAgent=(RadioGroup) findViewById(R.id.radiogrp_agency);
			rdgrpInsurance=(RadioGroup) findViewById(R.id.radiogrp_insurance);
			
			btnsignup=(Button) findViewById(R.id.btn_signup);
				
			
			txtAge=(TextView) findViewById(R.id.txt_minimum_age);
			txtEmergency=(TextView) findViewById(R.id.txt_emergency_info);
			txtHistory=(TextView) findViewById(R.id.txt_history);
			txtPriviousQualification1=(TextView) findViewById(R.id.txt_is_previous_qualification1);
			txtPriviousQualification2=(TextView) findViewById(R.id.txt_insurance_lbl);
			txtSubscribe=(TextView) findViewById(R.id.txt_subscribe);
			txtHeader=(TextView) findViewById(R.id.txt_header);
			
			txtCertificationLbl=(TextView) findViewById(R.id.txt_certification_lbl);
			txtPreviouslyQualifiedLbl=(TextView) findViewById(R.id.txt_previously_qualified_lbl);
			
			txtDivesLoogedNoLbl=(TextView) findViewById(R.id.txt_dives_looged_no_lbl);
			
			txtPrivacyAct=(TextView) findViewById(R.id.txt_privacy_act);
			txtPrivacyActLbl=(TextView) findViewById(R.id.txt_privacyactlbl);
			
			txtReadCarefullyLbl=(TextView) findViewById(R.id.txt_read_carefully_lbl);
			txtInstrucation=(TextView) findViewById(R.id.txt_instrucation);
			
			lytInsurance=(LinearLayout) findViewById(R.id.lyt_insurance);
			lytPreviouslyQualified=(LinearLayout) findViewById(R.id.lyt_previously_qualified);
			
		
			rdYes=(RadioButton) findViewById(R.id.radio_yes);
			rdNo=(RadioButton) findViewById(R.id.radio_no);
			
			rdIYes=(RadioButton) findViewById(R.id.radio_iyes);
			rdINo=(RadioButton) findViewById(R.id.radio_ino);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's ID; any other view registered with this listener would
		// fall through and do nothing.
		switch (v.getId()) {
			case R.id.btn_signup: 
				CheckValidation(); 
				break;
			case R.id.edt_dateofbirth: 
				showDateDialog();  
				break;
		}
	}

	/**
	 * Walks the required fields in form order: privacy act, passport, address, city, postal code,
	 * telephone, mobile, birth date, then the three emergency fields. Once isValid turns false
	 * every later block is skipped, so exactly one toast names the first problem; for example an
	 * empty city with passport and address filled stops at the city toast and never looks at the
	 * postal code.
	 */
	private void CheckValidation() 
	{
		
		try {
			if(chkAcceptPrivaceAct.isChecked())
			{
				isValid = true;
			}
			else
			{
				isValid = false;
				AlertDialogUtility.showToast(this, getString(R.string.msg_accept_privacy_act));
			}
			if(isValid)
			{
				if(edtPassport.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_enter_passport_license));
				}		
			}
			if(isValid)
			{
				if(edtPostalAddress.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_enter_postal_address));
				}		
			}
			if(isValid)
			{
				if(edtCity.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_enter_city));
				}		
			}
			if(isValid)
			{
				if(edtPostalCode.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_enter_postal_no));
				}		
			}
			if(isValid)
			{
				if(edtTelephoneno.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_enter_telephone_no));
				}		
			}
			if(isValid)
			{
				if(edtMobileno.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_enter_mobile_no));
				}		
			}
			if(isValid)
			{
				// edtDob is filled only by the date dialog after an age of 15 or more is accepted,
				// so a non-empty value here also means that age check passed.
				if(edtDob.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_select_birthdate));
				}		
			}
			if(isValid)
			{
				if(edtEfname.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_emergency_first_name));
				}		
			}
			if(isValid)
			{
				if(edtElname.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_emergency_last_name));
				}		
			}
			if(isValid)
			{
				if(edtEtelePhoneno.getText().toString().length()!=0)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_emergency_contact_number));
				}		
			}
			
				
			// Certification and dives-logged become required only when the previously-qualified
			// Yes button is checked.
			if(isValid)
			{
				if(rdYes.isChecked())
				{
					if(isValid)
					{
						if(edtCertification.getText().toString().length()!=0)
						{
							isValid = true;
						}
						else
						{
							isValid = false;
							AlertDialogUtility.showToast(this, getString(R.string.msg_highest_certification));
						}		
					}
					if(isValid)
					{
						if(edtDivesLoogedNoLbl.getText().toString().length()!=0)
						{
							isValid = true;
						}
						else
						{
							isValid = false;
							AlertDialogUtility.showToast(this, getString(R.string.msg_no_dives_logged));
						}		
					}
				}
			}
			
			// The insurance company name is required only when insurance Yes is checked.
			if(isValid)
			{
				if(rdIYes.isChecked())
				{
					if(isValid)
					{
						if(edtInsuranceCompany.getText().toString().length()!=0)
						{
							isValid = true;
						}
						else
						{
							isValid = false;
							AlertDialogUtility.showToast(this, getString(R.string.msg_enter_insurance_company_name));
						}		
					}
				}
			}
			// The final acknowledgement box is the last gate; only here does a fully valid form
			// call Registration.
			if(isValid)
			{
				if(chkAcceptAcknowledge.isChecked())
				{
					isValid = true;
					Registration();
				}
				else
				{
					isValid = false;
					AlertDialogUtility.showToast(this, getString(R.string.msg_accept_term_condition));
				}
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Each spinner position is looked up in its ID list, so the fetched data must already be in
	 * place; with an empty list get throws IndexOutOfBoundsException, the catch prints it and the
	 * next screen is not opened.
	 */
	private void Registration() 
	{
		try 
		{
			// A fresh object on every call replaces the previous one, so a repeated submission
			// never carries keys from an earlier attempt.
			RegistrationJson=new JSONObject();
			RegistrationJson.put(Webfield.Param_Nationality, arrCountryId.get(spNationality.getSelectedItemPosition()));
			RegistrationJson.put(Webfield.Param_Passport, edtPassport.getText().toString());
			RegistrationJson.put(Webfield.Param_PostalAddress, edtPostalAddress.getText().toString());
			
			RegistrationJson.put(Webfield.Param_City, edtCity.getText().toString());
			RegistrationJson.put(Webfield.Param_Zipcode, edtPostalCode.getText().toString());
			
			RegistrationJson.put(Webfield.Param_StateId,arrStateId.get(spState.getSelectedItemPosition()));
			RegistrationJson.put(Webfield.Param_Country, arrCountryId.get(spCountry.getSelectedItemPosition()));
			RegistrationJson.put(Webfield.Param_Telephone, edtTelephoneno.getText().toString());
			RegistrationJson.put(Webfield.Param_Mobile, edtMobileno.getText().toString());
			
			RegistrationJson.put(Webfield.Param_DateOfBirth, edtDob.getText().toString());
			RegistrationJson.put(Webfield.Param_EFname, edtEfname.getText().toString());
			RegistrationJson.put(Webfield.Param_ELname, edtElname.getText().toString());
			
			RegistrationJson.put(Webfield.Param_EContactNo, edtEtelePhoneno.getText().toString());
			RegistrationJson.put(Webfield.Param_ECountry, arrCountryId.get(spEcountry.getSelectedItemPosition()));
			
			// Anything other than an explicit No counts as previously qualified and sends 1 with
			// the certification, dive count and agency ID; No sends 0 and empty strings for those
			// three.
			if(rdNo.isChecked())
			{
				RegistrationJson.put(Webfield.Param_DivedNews, 0);
				RegistrationJson.put(Webfield.Param_Previously, "");
				RegistrationJson.put(Webfield.Param_DivedLooged, "");
				RegistrationJson.put(Webfield.Param_DivedAgencyId, "");
			}
			else
			{
				RegistrationJson.put(Webfield.Param_DivedNews, 1);
				RegistrationJson.put(Webfield.Param_Previously, edtCertification.getText().toString());
				RegistrationJson.put(Webfield.Param_DivedLooged, edtDivesLoogedNoLbl.getText().toString());
				RegistrationJson.put(Webfield.Param_DivedAgencyId,arrTrainingAgencyId.get(spQualifiedwith.getSelectedItemPosition()));
			}
			
			// Same rule for insurance: anything but No sends 1 with the company name, No sends 0
			// and an empty string.
			if(rdINo.isChecked())
			{
				RegistrationJson.put(Webfield.Param_DiveInsurance, 0);
				RegistrationJson.put(Webfield.Param_DivedInsuranceNo, "");
			}
			else
			{
				RegistrationJson.put(Webfield.Param_DiveInsurance, 1);
				RegistrationJson.put(Webfield.Param_DivedInsuranceNo, edtInsuranceCompany.getText().toString());
			}
			
				// AcceptedAge is always sent as 1; the 15-year rule is applied in the date dialog
				// before a birth date can appear in the field.
				RegistrationJson.put(Webfield.Param_AcceptedAge, 1);
				
			
			// Each interest box becomes a 1 or 0 integer flag.
			if(chkNews.isChecked())
				RegistrationJson.put(Webfield.Param_IntetestNews, 1);
			else
				RegistrationJson.put(Webfield.Param_IntetestNews, 0);
			if(chkCourses.isChecked())
				RegistrationJson.put(Webfield.Param_IntetestCourses, 1);
			else
				RegistrationJson.put(Webfield.Param_IntetestCourses, 0);
			if(chkTravel.isChecked())
				RegistrationJson.put(Webfield.Param_IntetestTravel, 1);
			else
				RegistrationJson.put(Webfield.Param_IntetestTravel, 0);
			
			// Navigation comes last, so any exception while filling the JSON stops the move to
			// MedicalQtnActivity.
			Intent intent=new Intent(RegistrationActivity.this,MedicalQtnActivity.class);
			startActivity(intent);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
 /**
  * Sends an empty JSON body under the country key; on success the callback parses the reply with
  * CountryDao and fills the three country spinners, on failure it shows a try-again message and
  * the spinners stay empty.
  */
 private void getCountryData() {
	     	try 
			{    		
	     		if(ConnectivityDetector.isConnectingToInternet(this))
				{
				final	JSONObject jsonObj = new JSONObject();
					new GetJsonWithCalback(this, Webfield.Countrykey, jsonObj, new OnUpdateListener() {
						
						@Override
						public void onUpdateComplete(JSONObject jObjUpdate,boolean status, String errorMsg) {
							
							if(status){
								CountryDao countryDao=new CountryDao();
								countryVO=countryDao.getCountryData(jObjUpdate);
								setCountryAdapter();
							}
							else
							{
								DialogManager.showDialogue(RegistrationActivity.this,getString(R.string.msg_error_please_try_again));
							}
							
						}
					}).execute("");
				}
				else
				{
					// Each of the three fetch methods checks connectivity on its own, so an
					// offline start raises this dialog once per method.
					DialogManager.showDialogue(RegistrationActivity.this, getString(R.string.msg_no_internet));
				}	
			} 
		    catch (Exception e)
		    {
				e.printStackTrace();
			}	
 }
    
    
   /**
    * Same request-and-callback shape as getCountryData; AgencyDao's result lands in countryVO,
    * which setAgencyAdapter reads back immediately.
    */
   private void getTrainingAgencyData() {
	     	try 
			{    		
	     		if(ConnectivityDetector.isConnectingToInternet(this))
				{
				final	JSONObject jsonObj = new JSONObject();
					new GetJsonWithCalback(this, Webfield.Agencykey, jsonObj, new OnUpdateListener() {
						
						@Override
						public void onUpdateComplete(JSONObject jObjUpdate,boolean status, String errorMsg) {
							
							if(status){
								AgencyDao agencyDao=new AgencyDao();
								countryVO=agencyDao.getAgencyData(jObjUpdate);
								setAgencyAdapter();
							}
							else
							{
								DialogManager.showDialogue(RegistrationActivity.this,getString(R.string.msg_error_please_try_again));
							}
							
						}
					}).execute("");
				}
				else
				{
					DialogManager.showDialogue(RegistrationActivity.this, getString(R.string.msg_no_internet));
				}	
			} 
		    catch (Exception e)
		    {
				e.printStackTrace();
			}	
    }
    
    
    
    
    /**
     * Same shape again for states; StateDao's result goes through countryVO to setStateAdapter.
     */
    private void getStateData() {
	     	try 
			{    		
	     		if(ConnectivityDetector.isConnectingToInternet(this))
				{
				final	JSONObject jsonObj = new JSONObject();
					new GetJsonWithCalback(this, Webfield.Statekey, jsonObj, new OnUpdateListener() {
						
						@Override
						public void onUpdateComplete(JSONObject jObjUpdate,boolean status, String errorMsg) {
							
							if(status){
								StateDao stateDao=new StateDao();
								countryVO=stateDao.getStateData(jObjUpdate);
								setStateAdapter();
							}
							else
							{
								DialogManager.showDialogue(RegistrationActivity.this,getString(R.string.msg_error_please_try_again));
							}
							
						}
					}).execute("");
				}
				else
				{
					DialogManager.showDialogue(RegistrationActivity.this, getString(R.string.msg_no_internet));
				}	
			} 
		    catch (Exception e)
		    {
				e.printStackTrace();
			}	
    }
    
    
    
    /**
     * addAll appends, so the ID and name lists stay aligned only when both are filled from the
     * same countryVO. One adapter instance backs nationality, home country and emergency country,
     * so all three offer the same entries and share arrCountryId.
     */
    private void setCountryAdapter() 
    {
    	try 
    	{
    		arrCountryId.addAll(countryVO.getCountryID());
    		arrCountryName.addAll(countryVO.getCountryName());
    		
    		SpinnerAdapter adt = new SpinnerAdapter(this,arrCountryName,arrCountryName);    		
    		spNationality.setAdapter(adt);
    		spEcountry.setAdapter(adt);
    		spCountry.setAdapter(adt);
    			
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    }
    
    /**
     * Agency names are shown, and arrTrainingAgencyId, filled in the same order, supplies the ID
     * that Registration sends for the chosen position.
     */
    private void setAgencyAdapter() 
    {
    	try 
    	{
    		arrTrainingAgencyId.addAll(countryVO.getCountryID());
    		arrTrainingAgencyName.addAll(countryVO.getCountryName());
    		
    		SpinnerAdapter adt = new SpinnerAdapter(this,arrTrainingAgencyName,arrTrainingAgencyId);    		
    		spQualifiedwith.setAdapter(adt);
    		 		
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    }


	/**
	 * Opens the picker on today's date and records today in mYear, mMonth and mDay; the listener
	 * accepts a date only when the computed age is 15 or more, then writes it as year-MM-DD and
	 * ticks the age acknowledgement box.
	 */
	void showDateDialog() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				this, new DatePickerDialog.OnDateSetListener()
				
        {
        	
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day)
            {
            	// DatePicker months are 0-based; adding 1 gives the calendar month for the text,
            	// and the padding turns month 3 and day 7 into 03 and 07.
            	month=month+1;
            	String monthText=""+month;
            	if(month<10)
            		monthText="0"+monthText;
            	
            	String dayText=""+day;
            	if(day<10)
            		dayText="0"+dayText;
          // Both dates go through the same java.sql.Date(year, month, day) constructor with the
          // same kind of arguments, so comparing them stays consistent. The month is shifted back
          // to 0-based here because it was incremented above for display.
          java.sql.Date date1=new java.sql.Date(year, month - 1, day);
          java.sql.Date date2=new java.sql.Date(mYear, mMonth, mDay);

          // A future date or today's date yields no valid age, so both get the 15-year toast
          // without reaching the age calculation.
          if(date1.after(date2))
          {
        	  AlertDialogUtility.showToast(RegistrationActivity.this, getString(R.string.msg_age_must_15_year_older));
          }
          else if(date1.equals(date2))
        {
        	  AlertDialogUtility.showToast(RegistrationActivity.this, getString(R.string.msg_age_must_15_year_older));
        }
          else
          {
        // age in whole years, one less while this year's birthday is still ahead
        int difference = mYear - year;
        // Worked case: years 15 apart, same month, picked day one past today gives 15 - 1 = 14 and
        // is rejected; picked day one before today keeps 15 and is accepted, as does the same day.
        if(month - 1 > mMonth || (month - 1 == mMonth && day > mDay))
        	difference--;
        Applog.e("", "difference is"+difference);
        // Stored before the 15-year check, so an age under 15 is also written to
        // GlobalField.User_Age.
        GlobalField.User_Age = difference;
            		if(difference >=15)
            		{
                		// Only an accepted date is written, so a rejected pick leaves any earlier
                		// accepted value in the field.
                		edtDob.setText(year + "-" + (monthText) + "-" + (dayText));
                		chkAcknowledge.setChecked(true);

            		}
            		else
            		{
            			// A rejected age clears the acknowledgement box that an earlier accepted
            			// date may have ticked.
            			chkAcknowledge.setChecked(false);
                		AlertDialogUtility.showToast(RegistrationActivity.this, getString(R.string.msg_age_must_15_year_older));
            		}
          }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
	
    /**
     * States arrive through countryVO like the other lists; the spinner shows names and
     * Registration sends arrStateId at the chosen position.
     */
    private void setStateAdapter() 
    {
    	try 
    	{
    		arrStateId.addAll(countryVO.getCountryID());
    		arrStateName.addAll(countryVO.getCountryName());
    		
    		SpinnerAdapter adt = new SpinnerAdapter(this,arrStateName,arrStateName);    		
    		spState.setAdapter(adt);
    			
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    }
    
    
    /**
     * Writes the form to a private preferences file as strings; unlike Registration it saves the
     * selected names instead of IDs for nationality, country, state and agency, and writes the
     * qualification and insurance keys only when Yes is checked. commit writes synchronously
     * before returning.
     */
    private void storeInPref() {
		try {
			SharedPreferences sharedPref = getSharedPreferences(GlobalField.PREF_TEMP_USER_DATA, MODE_PRIVATE); 
			SharedPreferences.Editor editor = sharedPref.edit();
			
			editor.putString(Webfield.Param_Nationality, arrCountryName.get(spNationality.getSelectedItemPosition()));
			editor.putString(Webfield.Param_Passport, edtPassport.getText().toString());
			editor.putString(Webfield.Param_PostalAddress, edtPostalAddress.getText().toString());
			editor.putString(Webfield.Param_City, edtCity.getText().toString());
			editor.putString(Webfield.Param_Country, arrCountryName.get(spCountry.getSelectedItemPosition()));
			editor.putString(Webfield.Param_StateId, arrStateName.get(spState.getSelectedItemPosition()));
			editor.putString(Webfield.Param_Zipcode, edtPostalCode.getText().toString().trim());
			
			editor.putString(Webfield.Param_Telephone, edtTelephoneno.getText().toString().trim());
			editor.putString(Webfield.Param_Mobile, edtMobileno.getText().toString());
			editor.putString(Webfield.Param_DateOfBirth, edtDob.getText().toString());
			editor.putString(Webfield.Param_EFname, edtEfname.getText().toString().trim());
			editor.putString(Webfield.Param_ELname, edtElname.getText().toString().trim());
			
			editor.putString(Webfield.Param_EContactNo, edtEtelePhoneno.getText().toString().trim());
			
			
			if(rdYes.isChecked())
			{
				editor.putString(Webfield.Param_DivedNews, "1");
				editor.putString(Webfield.Param_Previously, edtCertification.getText().toString().trim());
				editor.putString(Webfield.Param_DivedLooged,edtDivesLoogedNoLbl.getText().toString());
				editor.putString(Webfield.Param_DivedAgencyId,arrTrainingAgencyName.get(spQualifiedwith.getSelectedItemPosition()));
			}
			
			
			if(rdIYes.isChecked())
			{
				editor.putString(Webfield.Param_DiveInsurance, "1");
				editor.putString(Webfield.Param_DivedInsuranceNo, edtInsuranceCompany.getText().toString().trim());
			} 
			
			if(chkCourses.isChecked())
			{
				editor.putString(Webfield.Param_IntetestCourses, "1");
			}
			else
			{
				editor.putString(Webfield.Param_IntetestCourses, "0");
			}
			
			if(chkNews.isChecked())
			{
				editor.putString(Webfield.Param_IntetestNews, "1");
			}
			else
			{
				editor.putString(Webfield.Param_IntetestNews, "0");
			}
			
			if(chkTravel.isChecked())
			{
				editor.putString(Webfield.Param_IntetestTravel, "1");
			}
			else 
			{
				editor.putString(Webfield.Param_IntetestTravel, "0");
			}
			
			editor.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	    
    /**
     * Back never finishes directly; it opens the confirmation dialog, and only that dialog's Yes
     * button closes the screen.
     */
    @Override
    public void onBackPressed() {
    	showDialog();
    }
    /**
     * Title-less dialog on a transparent window; touching outside does not close it, so the user
     * must choose Yes or No.
     */
    public void showDialog() {
		View deleteView = LayoutInflater.from(this).inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(this,R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(deleteView);
		deleteDialog.setCanceledOnTouchOutside(false);
		
		View txtYes = deleteView.findViewById(R.id.txt_yes);
		View txtNo = deleteView.findViewById(R.id.txt_no);

		txtYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
				// The dialog is dismissed before finish so it does not outlive the activity's
				// window.
				finish();
			}
		});

		txtNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});

		deleteDialog.show();
	}
}
