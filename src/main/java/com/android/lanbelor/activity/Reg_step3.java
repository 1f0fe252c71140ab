/*
 * Handles the final registration step. It shows agreement checkboxes and, for users under 18
 * according to the shared GlobalField.User_Age, a guardian section with first name, family name
 * and a consent box. Save runs CheckValidation, which on success calls Registration to post the
 * guardian data, fixed acceptance flags and the member id stored by the first step. A successful
 * response is copied field by field into the user-data SharedPreferences with the login flag set,
 * and then the dashboard opens in a new task. Back asks for confirmation through the same dialog
 * layout the first step uses.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import org.json.JSONObject;

public class Reg_step3 extends Activity implements OnClickListener 
{
	private TextView txtLable1,txtLable2,txtText1,txtText2,txtText3,txtText4,txtHeader;
	private EditText edtGFamilyName,edtGFirstname;
	/**
	 * The toasts in CheckValidation show that chkAggrement is the liability box, chkGuardian the
	 * guardian consent box and chkAcceptAggrement the safe-diving box.
	 */
	private CheckBox chkAggrement,chkGuardian,chkAcceptAggrement;
	/**
	 * Wraps the guardian inputs; setGuardian hides it for users aged 18 or over.
	 */
	private LinearLayout lytGuardian;
	private Button btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_reg_step3);
		 // setIds must run before the next three calls, which read the view fields it fills.
		 // Unlike the first step, onCreate has no try block of its own; each helper catches its
		 // own errors.
		 setIds();
		 setTypeface();
         // Visibility is set once here from GlobalField.User_Age, while CheckValidation and
         // Registration read that value again on each call.
         setGuardian();
		 setOnClickListener();
	}
	private void setOnClickListener() {
		try
		{
			btnSave.setOnClickListener(this);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * An age of 17 shows the guardian section, and 18 or more hides it. The same below-18 test
	 * gates the guardian checks and the guardian payload.
	 */
	private void setGuardian() {
		try
		{
		// Minors must give guardian details
		if(GlobalField.User_Age<18)
			lytGuardian.setVisibility(View.VISIBLE);
		else
			lytGuardian.setVisibility(View.GONE);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void setTypeface() {
		try
		{
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(Reg_step3.this));
			chkAcceptAggrement.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			chkAggrement.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			chkGuardian.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			edtGFamilyName.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			edtGFirstname.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			txtText1.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			txtText2.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			txtText3.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			txtText4.setTypeface(AppGlobalMethod.getHelveticaRegular(Reg_step3.this));
			txtLable1.setTypeface(AppGlobalMethod.getHelveticaBold(Reg_step3.this));
			txtLable2.setTypeface(AppGlobalMethod.getHelveticaBold(Reg_step3.this));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void setIds() {
		try
		{
			txtLable1=(TextView)findViewById(R.id.txt_lbl1);
			txtLable2=(TextView)findViewById(R.id.txt_lbl2);
			txtText1=(TextView)findViewById(R.id.txt_text1);
			txtText2=(TextView)findViewById(R.id.txt_txt2);
			txtText3=(TextView)findViewById(R.id.txt_txt3);
			txtText4=(TextView)findViewById(R.id.txt_txt4);
			txtHeader=(TextView)findViewById(R.id.txt_header);
			chkAggrement=(CheckBox)findViewById(R.id.chk_aggrement);
			chkGuardian=(CheckBox)findViewById(R.id.chk_gardian);
			chkAcceptAggrement=(CheckBox)findViewById(R.id.chk_accept_agrement);
			edtGFamilyName=(EditText)findViewById(R.id.edt_gfamilyname);
			edtGFirstname=(EditText)findViewById(R.id.edt_gfirstname);
			lytGuardian=(LinearLayout)findViewById(R.id.lyt_guardian);
			btnSave=(Button)findViewById(R.id.btn_save);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void Registration() 
	{
		Applog.e("", "registration call");
		try
		{
			 // When offline, nothing is sent and the no-internet dialog appears.
			 if (ConnectivityDetector.isConnectingToInternet(this))
			 {
				 JSONObject lObject=new JSONObject();
				 // Under 18 the guardian flag is sent as 1 along with the names. Validation has
				 // already required both names to be non-empty and the consent box to be checked.
				 if(GlobalField.User_Age<18)
				 {
					 lObject.put(Webfield.Param_Guardian_Accepted,1);
					 // The guardian names are trimmed before they are sent.
					 lObject.put(Webfield.Param_Guardian_FamilyName,edtGFamilyName.getText().toString().trim());
					 lObject.put(Webfield.Param_Guardian_FirstName,edtGFirstname.getText().toString().trim());
				 }
				 else
				 {
					 // Adults always send a 0 flag with empty guardian names, so the three keys
					 // are present in every request.
					 lObject.put(Webfield.Param_Guardian_Accepted,0);
					 lObject.put(Webfield.Param_Guardian_FamilyName,"");
					 lObject.put(Webfield.Param_Guardian_FirstName,"");
				 }
				 // Both flags are fixed at 1 because this point is reached only from
				 // CheckValidation, after the liability and safe-diving boxes were found checked.
				 lObject.put(Webfield.Param_safediving,1);
				 lObject.put(Webfield.Param_accepted_Risk,1);
				 // The member id comes from the static field that the first step filled from its
				 // server response.
				 lObject.put(Webfield.Res_MembersId,GlobalField.MEMBER_ID);
				 Applog.e("json",lObject.toString());
				new GetJsonWithCalback(Reg_step3.this, Webfield.Registrationkey3,lObject,new OnUpdateListener() {
					@Override 
					public void onUpdateComplete(JSONObject object, boolean isSuccess, String message) {
						 if(isSuccess)
						 {
							 // On success the whole response goes to storeInPref, which saves it
							 // and moves on to the dashboard.
							 storeInPref(object);
						 }
						 else 
						 {
							 DialogManager.showDialogue(Reg_step3.this, message);
						 }
					}
				}).execute("");
			 }
			 else
			 {
				 DialogManager.showDialogue(this, getString(R.string.msg_no_internet));
			 }
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// Save is the only view that uses this listener.
		if(v.getId()==R.id.btn_save)
		{
			CheckValidation();
		}
	}
	/**
	 * Order: liability box, then guardian first name, family name and consent box for under-18
	 * users, then the safe-diving box. Each step runs only if the previous passed, so at most one
	 * toast is shown. A failure on the safe-diving box sends nothing.
	 */
	private void CheckValidation() {
		try
		{
			// The flag is local here, unlike in the first step, so each tap starts from false.
			boolean isValid=false;
			if(chkAggrement.isChecked())
			{
				isValid=true;
			}
			else
			{
				isValid=false;
				AlertDialogUtility.showToast(Reg_step3.this, GlobalField.MISSING_LIABILITY_ACT);
			}
		if(isValid)
		{
			// Adults skip all three guardian checks and go straight to the safe-diving box.
			if(GlobalField.User_Age<18)			
			{
			// Only emptiness is tested, and the text is not trimmed first.
			if(edtGFirstname.getText().toString().length()!=0)
			{
				isValid=true;
			}
			else
			{
				isValid=false;
				AlertDialogUtility.showToast(this, GlobalField.ENTER_GUARDIAN_FIRST_NAME);
			}
			if(isValid)
			{
				if(edtGFamilyName.getText().toString().length()!=0)
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(this, GlobalField.ENTER_GUARDIAN_FAMILY_NAME);
				}
			}
			if(isValid)
			{
				if(chkGuardian.isChecked())
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(this, GlobalField.MISSING_GUARDIAN_CONSENT);
				}
			}
			}
		}
		if(isValid)
		{
			// For example, a 20-year-old with the liability box checked and this box unchecked
			// gets the safe-diving toast, and nothing is sent.
			if(chkAcceptAggrement.isChecked())
			{
				Applog.e("","call");
				Registration();
			}
			else
			{
				AlertDialogUtility.showToast(this, GlobalField.MISSING_SAFE_DIVING_ACT);
			}
		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Copies the userdetail fields into the private user-data preferences, keyed by the same
	 * Webfield names the requests use. Every value is read with getString, which throws when a key
	 * is absent. That exception is caught below before commit is reached and before the dashboard
	 * opens, so a single missing field means nothing is saved.
	 */
	private void storeInPref(JSONObject object) {
		try
		{
			JSONObject lObject=object.getJSONObject(Webfield.Res_Userdetail);
			SharedPreferences.Editor editor=getSharedPreferences(GlobalField.PREF_USER_DATA, MODE_PRIVATE).edit();
			// The login flag is written in the same commit as the profile values, so it is stored
			// only if every field was read.
			editor.putBoolean(GlobalField.isLogin, true);
			editor.putString(Webfield.Param_Fname,lObject.getString(Webfield.Param_Fname));
			editor.putString(Webfield.Param_Lname,lObject.getString(Webfield.Param_Lname));
			editor.putString(Webfield.Res_MembersId,lObject.getString(Webfield.Res_MembersId));
			editor.putString(Webfield.Param_Email,lObject.getString(Webfield.Param_Email));
			editor.putString(Webfield.Param_Nationality,lObject.getString(Webfield.Param_Nationality));
			editor.putString(Webfield.Param_Passport,lObject.getString(Webfield.Param_Passport));
			editor.putString(Webfield.Param_PostalAddress,lObject.getString(Webfield.Param_PostalAddress));
			editor.putString(Webfield.Param_City,lObject.getString(Webfield.Param_City));
			editor.putString(Webfield.Param_Country,lObject.getString(Webfield.Param_Country));
			editor.putString(Webfield.Param_StateId,lObject.getString(Webfield.Param_StateId));
			editor.putString(Webfield.Param_Zipcode,lObject.getString(Webfield.Param_Zipcode));
			editor.putString(Webfield.Param_Telephone,lObject.getString(Webfield.Param_Telephone));
			editor.putString(Webfield.Param_Mobile,lObject.getString(Webfield.Param_Mobile));
			editor.putString(Webfield.Param_DateOfBirth,lObject.getString(Webfield.Param_DateOfBirth));
			editor.putString(Webfield.Param_EFname,lObject.getString(Webfield.Param_EFname));
			editor.putString(Webfield.Param_ELname,lObject.getString(Webfield.Param_ELname));
			editor.putString(Webfield.Param_EContactNo,lObject.getString(Webfield.Param_EContactNo));
			editor.putString(Webfield.Param_ECountry,lObject.getString(Webfield.Param_ECountry));
			editor.putString(Webfield.Param_DivedNews,lObject.getString(Webfield.Param_DivedNews));
			editor.putString(Webfield.Param_Previously,lObject.getString(Webfield.Param_Previously));
			editor.putString(Webfield.Param_DivedLooged,lObject.getString(Webfield.Param_DivedLooged));
			editor.putString(Webfield.Param_DivedAgencyId,lObject.getString(Webfield.Param_DivedAgencyId));
			editor.putString(Webfield.Param_DiveInsurance,lObject.getString(Webfield.Param_DiveInsurance));
			editor.putString(Webfield.Param_DivedInsuranceNo,lObject.getString(Webfield.Param_DivedInsuranceNo));
			editor.putString(Webfield.Param_AcceptedAge,lObject.getString(Webfield.Param_AcceptedAge));
			editor.putString(Webfield.Param_IntetestCourses,lObject.getString(Webfield.Param_IntetestCourses));
			editor.putString(Webfield.Param_IntetestNews,lObject.getString(Webfield.Param_IntetestNews));
			editor.putString(Webfield.Param_IntetestTravel,lObject.getString(Webfield.Param_IntetestTravel));
			editor.putString(Webfield.Param_TryDive,lObject.getString(Webfield.Param_TryDive));
			editor.putString(Webfield.Param_TryRebreather,lObject.getString(Webfield.Param_TryRebreather));
			editor.putString(Webfield.Param_Guardian_Accepted,lObject.getString(Webfield.Param_Guardian_Accepted));
			editor.putString(Webfield.Param_Guardian_FamilyName,lObject.getString(Webfield.Param_Guardian_FamilyName));
			editor.putString(Webfield.Param_Guardian_FirstName,lObject.getString(Webfield.Param_Guardian_FirstName));
			// commit writes synchronously, so the values are stored before the dashboard starts.
			editor.commit();
			Intent lIntent=new Intent(this, DashboardActivity.class);
			lIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The flags that end up on the intent open the dashboard in a new, cleared task, so
			// Back from there does not return to the registration screens.
			lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(lIntent);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
    public void onBackPressed()
    {
    	// Back shows the confirmation dialog instead of leaving directly.
    	showDialog();
    }
	 /**
	  * Uses the same leave-confirmation layout as the first step: Yes closes the dialog and
	  * finishes this screen, No only closes the dialog, and touches outside it are ignored.
	  */
	 public void showDialog()
	    {
	    	View view=LayoutInflater.from(this).inflate(R.layout.row_lost_dialog, null);
	    	final Dialog deleteDialog=new Dialog(this,R.style.NewDialog);
	    	deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	deleteDialog.setContentView(view);
	    	deleteDialog.setCanceledOnTouchOutside(false);
	    	View yes=view.findViewById(R.id.txt_yes);
	    	yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.dismiss();
					finish();
				}
			});
	    	View no=view.findViewById(R.id.txt_no);
	    	no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.dismiss();
				}
			});
	    	deleteDialog.show();
	    }
}
