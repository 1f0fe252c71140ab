/*
 * Collects the first step of a sign-up: first and last name, email with confirmation, password
 * with confirmation, and two opt-in checkboxes. Tapping Next runs CheckValidation, which walks the
 * fields in a fixed order and stops at the first failure with a toast. Only a fully valid form
 * reaches Registration, which posts the fields as JSON through GetJsonWithCalback. On success it
 * saves the returned verification code and member id into static GlobalField fields, then opens
 * Verification. Both the back key and the back image go through the same confirmation dialog
 * instead of closing the screen at once.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Reg_step1 extends Activity implements OnClickListener
{
	/**
	 * Views are looked up in setIDs, and every other method reads them, so setIDs must run before
	 * anything else touches these fields.
	 */
	private EditText					edtFname,edtLname,edtEmail,edtCemail,edtPassword,edtCpassword;
	 private Button btnNext;
	 private ImageView imgBack;
	private TextView txtPersonal;
	private CheckBox chkTryDive,chkTryRebreather;
	/**
	 * Holds the result of the current CheckValidation run and is shared between its steps. The
	 * first check always overwrites it, so a value left from an earlier run never carries into a
	 * new one.
	 */
	private boolean isValid;
	private TextView txtHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_reg_step1);
		 // setIDs has to come before setTypeface and the listener setup, because both dereference
		 // the view fields it fills. Each of the three methods catches its own exceptions.
		 try {
			setIDs();
			setTypeface();
			setOnClickListeoner();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setOnClickListeoner() {
		try
		{
			btnNext.setOnClickListener(this);
			imgBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setTypeface() {
		try
		{
			// Input fields, checkboxes and the button get the regular face; the header and section
			// title get the bold face further down.
			edtCemail.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtCpassword.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtEmail.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtFname.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtLname.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtPassword.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtPassword.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			btnNext.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtPersonal.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			chkTryDive.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			chkTryRebreather.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setIDs() {
		try
		{
			edtFname=(EditText)findViewById(R.id.edt_fname);
			edtLname=(EditText)findViewById(R.id.edt_lname);
			edtEmail=(EditText)findViewById(R.id.edt_email);
			edtCemail=(EditText)findViewById(R.id.edt_cemail);
			edtPassword=(EditText)findViewById(R.id.edt_password);
			edtCpassword=(EditText)findViewById(R.id.edt_cpassword);
			btnNext=(Button)findViewById(R.id.btn_next);
			txtPersonal=(TextView)findViewById(R.id.txt_personalinfo);
			chkTryDive=(CheckBox)findViewById(R.id.chk_try_dive);
			chkTryRebreather=(CheckBox)findViewById(R.id.chk_try_rebreather);
			imgBack=(ImageView)findViewById(R.id.img_back);
			txtHeader=(TextView)findViewById(R.id.txt_header);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Checks run in this order: first name, last name, email present, email format, confirm email
	 * present, emails equal, password present, confirm password present, passwords equal. Each
	 * check runs only while isValid is still true, so at most one toast appears. For example,
	 * first name "Ann" with an empty last name stops at the second check with the last-name toast.
	 * Lengths are measured without trimming, so a field holding only spaces passes the presence
	 * checks.
	 */
	private void CheckValidation() {
		try
		{
			if(edtFname.getText().toString().length()!=0)
			{
				isValid=true;
			}
			else
			{
				isValid=false;
				AlertDialogUtility.showToast(Reg_step1.this,GlobalField.ENTER_FNAME);
			}
			if(isValid)
			{
				if(edtLname.getText().toString().length()!=0)
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.ENTER_LNAME);
				}
			}
			if(isValid)
			{
				if(edtEmail.getText().toString().length()!=0)
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.ENTER_EMAIL);
				}
			}
			if(isValid)
			{
				// The format is checked by AppGlobalMethod.isValidEmail only after the field is
				// known to be non-empty.
				if(AppGlobalMethod.isValidEmail(edtEmail.getText().toString()))
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.INVALID_EMAIL);
				}
			}
			if(isValid)
			{
				if(edtCemail.getText().toString().length()!=0)
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.ENTER_CONFIRM_EMAIL);
				}
			}
			if(isValid)
			{
				if(edtEmail.getText().toString().equals(edtCemail.getText().toString()))
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.DOES_NOT_MATCH_EMIL);
				}
			}
			if(isValid)
			{
				if(edtPassword.getText().toString().length()!=0)
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.ENTER_NEW_PASSWORD);
				}
			}
			if(isValid)
			{
				if(edtCpassword.getText().toString().length()!=0)
				{
					isValid=true;
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.ENTER_CONFIRM_PASSWORD);
				}
			}
			if(isValid)
			{
				if(edtPassword.getText().toString().equals(edtCpassword.getText().toString()))
				{
					isValid=true;
					// This is the only call to Registration, reached only when all nine checks
					// have passed.
					Registration();
				}
				else
				{
					isValid=false;
					AlertDialogUtility.showToast(Reg_step1.this,GlobalField.DOES_NOT_MATCH_CONFIRM_PAASSWORD);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	private void Registration() {
		try
		{
			 // Without a connection no request is built, and only the no-internet dialog appears.
			 if (ConnectivityDetector.isConnectingToInternet(this))
			 {
				 JSONObject lObject=new JSONObject();
				 lObject.put(Webfield.Param_Fname, edtFname.getText().toString());
				 lObject.put(Webfield.Param_Lname, edtLname.getText().toString());
				 lObject.put(Webfield.Param_Email, edtEmail.getText().toString());
				 lObject.put(Webfield.Param_Pass, edtPassword.getText().toString());
				 lObject.put(Webfield.Param_Ip,"3213213");
					 // Checkbox states are sent as the numbers 1 or 0, not as booleans.
					 if(chkTryDive.isChecked())
					 {
						 lObject.put(Webfield.Param_TryDive,1);
					 }
					 else
					 {
						 lObject.put(Webfield.Param_TryDive,0);
					 }
					 if(chkTryRebreather.isChecked())
					 {
						 lObject.put(Webfield.Param_TryRebreather,1);
					 }
					 else
					 {
						 lObject.put(Webfield.Param_TryRebreather,0);
					 }
					 // Log the request without the password
					 JSONObject logObject=new JSONObject(lObject.toString());
					 // The copy is made by reparsing the string form, so removing the password
					 // from it leaves lObject untouched, and lObject is what still gets sent.
					 logObject.remove(Webfield.Param_Pass);
					 Applog.e("json",logObject.toString());
				// The callback receives the parsed response, a success flag and the server
				// message. The empty string passed to execute is the task's only argument.
				new GetJsonWithCalback(Reg_step1.this, Webfield.Registrationkey1,lObject,new OnUpdateListener() {
					@Override
					public void onUpdateComplete(JSONObject object, boolean isSuccess, String message) {
						 if(isSuccess)
						 {
							 try {
								 // Both values go into static GlobalField fields so that later
								 // screens can read them. Reg_step3 sends MEMBER_ID with its own
								 // request.
								 GlobalField.VERIFICATION_CODE=object.getString(Webfield.res_Verfication_Code);
								 GlobalField.MEMBER_ID=object.getJSONObject(Webfield.Res_Userdetail).getString(Webfield.Res_MembersId);
								 // An empty verification code leaves the user on this screen with
								 // no message.
								 if(GlobalField.VERIFICATION_CODE.length()!=0)
								 {
									 Intent lIntent=new Intent(Reg_step1.this,Verification.class);
									 startActivity(lIntent);
								 }
							} catch (JSONException e) {
								// A missing key in the response is only printed, so the user stays
								// on this screen without feedback.
								e.printStackTrace();
							}
						 }
						 else
						 {
							 // On failure, the server's message is shown as received.
							 DialogManager.showDialogue(Reg_step1.this, message);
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
			
		}
		
	}
	@Override
	public void onClick(View v) {
		// Only the Next button and the back image are registered with this listener, so no other
		// id arrives here.
		switch (v.getId()) {
		case R.id.btn_next:
			CheckValidation();
			break;
		case R.id.img_back:
			showDialog();
			break;
		}
	}
	@Override
    public void onBackPressed()
    {
    	// super is not called, so back never closes the screen directly; only Yes in the dialog
    	// does.
    	showDialog();
    }
	 public void showDialog()
	    {
	    	// Builds a fresh dialog from row_lost_dialog on every call. It has no title and a
	    	// transparent window, so the inflated layout supplies its whole look.
	    	View view=LayoutInflater.from(this).inflate(R.layout.row_lost_dialog, null);
	    	final Dialog deleteDialog=new Dialog(this,R.style.NewDialog);
	    	deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	deleteDialog.setContentView(view);
	    	// Touches outside the dialog do not close it; the user has to pick Yes or No.
	    	deleteDialog.setCanceledOnTouchOutside(false);
	    	View yes=view.findViewById(R.id.txt_yes);
	    	yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.dismiss();
					// Yes closes the dialog and then this screen, returning to whatever started
					// it.
					finish();
				}
			});
	    	View no=view.findViewById(R.id.txt_no);
	    	no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// No only closes the dialog and keeps the form as entered.
					deleteDialog.dismiss();
				}
			});
	    	deleteDialog.show();
	    }
}
