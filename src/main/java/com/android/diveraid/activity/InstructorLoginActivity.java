/*
 * Lets an instructor log in for the current course. On creation it binds the views, registers the
 * submit listener and sets fonts. When online, it also requests the instructor list for
 * GlobalField.COURSE_ID and hands the reply to InstructorDao. Pressing submit runs
 * checkValidation, which checks the fields, rejects the credentials of the user already logged in,
 * and then verifies the password against bcrypt hashes from a local SQLite table filtered by email
 * and course. On success the matching row is saved to preferences, global login state is set and
 * GetSkillListInstructorActivity starts.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.dao.InstructorDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.InstructorVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class InstructorLoginActivity extends Activity implements
		View.OnClickListener {
	private EditText edtPassword, edtEmail;
	private Button btnSubmit;
	private TextView txtHeader;
	private ArrayList<String> arrInstructorEmail = new ArrayList<String>();
	private ArrayList<String> arrInstructorName = new ArrayList<String>();
	
	private InstructorVO vo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructer_loign);
		try {
			// getIDs must run before setRegListener and setTypeface because both use the view
			// fields it assigns; any exception here is only printed, and the remaining setup steps
			// are skipped.
			getIDs();
			setRegListener();
			setTypeface();
			getInstructorData(GlobalField.COURSE_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void getInstructorData(String CouresID) {
		try {
			// With no connection nothing is requested and no dialog appears, but the login check
			// still queries the local table.
			if (ConnectivityDetector.isConnectingToInternet(this)) {
				JSONObject json = new JSONObject();
				json.put(Webfield.Res_CourseID, CouresID);
				new GetJsonWithCalback(this, Webfield.GetInstructorListKey, json, new OnUpdateListener() {
					private InstructorVO ivo;

					@Override
					public void onUpdateComplete(JSONObject result, boolean isSuccess, String errorMsg) {
						// On failure the error message from the request callback is shown in a
						// dialog; on success the reply goes to InstructorDao together with the
						// course id.
						if (isSuccess) {
							ivo = new InstructorDao().getInstructorData(result, InstructorLoginActivity.this,CouresID);
						}else{
							DialogManager.showDialogue(InstructorLoginActivity.this, errorMsg);
						}
					}
				}).execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {
		try {
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			edtEmail.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtPassword.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRegListener() {
		try {
			btnSubmit.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIDs() {
		try {
			edtPassword = (EditText) findViewById(R.id.edt_password);
			edtEmail = (EditText) findViewById(R.id.edt_email);
			btnSubmit = (Button) findViewById(R.id.btn_submit);
			txtHeader = (TextView) findViewById(R.id.txt_header);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			checkValidation();
			break;
		default:
			break;
		}
	}
	
	// Returns false when the entered credentials belong to the user already logged in
	public  boolean checkUserLogin(){
		 SharedPreferences sharedPreferences = getSharedPreferences(GlobalField.PREF_USER_DATA,MODE_PRIVATE);
		 String email = sharedPreferences.getString(Webfield.Param_Email, "");
		 String password = sharedPreferences.getString(Webfield.Param_Pass, "");
		 // The typed email is compared as entered, while the typed password is first passed to
		 // LoginActivity.hashPassword with the member id read from the same preferences, and the
		 // result is compared with the stored password value.
		 if(email.equals(edtEmail.getText().toString()) && password.equals(LoginActivity.hashPassword(sharedPreferences.getString(Webfield.Res_MembersId, ""), edtPassword.getText().toString()))){
			return false;
		 }else{
			 return true;
		 }
		
	}

	public void checkValidation() {
		try {
			// The checks run in this order and stop at the first failure, each showing its own
			// dialog: empty email, invalid email format, empty password, then credentials equal to
			// the current user's.
			if (edtEmail.getText().toString().length() != 0) {
				if (AppGlobalMethod.isValidEmail(edtEmail.getText().toString())) {
					if (edtPassword.getText().toString().length() != 0) {
						if(checkUserLogin()){
							getValuesData();	
						}else{
							DialogManager.showDialogue(this, getString(R.string.msg_same_logged_not_login));
						}
					} else {
					DialogManager.showDialogue(this,getString(R.string.msg_enter_password));
					}
				} else {
					DialogManager.showDialogue(this,getString(R.string.msg_invalid_email_address));
				}

			} else {
				DialogManager.showDialogue(this,getString(R.string.msg_enter_email));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void getValuesData(){
		// When the local check fails, the same message is shown whether or not a connection is
		// available.
		if(checkInstructoreLogin()){
			startActivity(new Intent(this, GetSkillListInstructorActivity.class));
		}else{
			if(ConnectivityDetector.isConnectingToInternet(this)){
				DialogManager.showDialogue(this,getString(R.string.msg_enter_correct_email_password));
			}else{
				DialogManager.showDialogue(this,getString(R.string.msg_enter_correct_email_password));
			}
		}
	}
	
	
	// Checks the entered password against the bcrypt hash stored locally for this instructor and course
	private boolean checkInstructoreLogin(){
		Applog.e("", " GlobalField.COURSE_ID"+GlobalField.COURSE_ID);
		SQLiteDatabase sqlite = OpenHelper.getDataHelper(this);
								
			String pass = edtPassword.getText().toString().trim();
			// Both the email and the password are trimmed, so leading or trailing spaces typed by
			// the user are ignored in the lookup and in the bcrypt check.
			String[] params = new String[]{edtEmail.getText().toString().trim(),GlobalField.COURSE_ID};
			
			Cursor cursor = sqlite.query(Webfield.Res_InstructorList, null, Webfield.Res_InstructorEmail+"= ? AND "+Webfield.Res_CourseID+ " = ? ", params, null, null, null);
			boolean isPassword = false;
			// Every row matching the email and course is verified, and isPassword holds the result
			// from the last row read.
			while (cursor.moveToNext()){
				String  encryptedPassword = cursor.getString(cursor.getColumnIndexOrThrow(Webfield.Res_InstructorPass));
				final BCrypt.Result result = BCrypt.verifyer().verify(pass.toCharArray(),encryptedPassword);
				isPassword = result.verified;
			}
			// A count of zero means no instructor matched the email and course, so the login fails
			// without touching preferences.
			if(cursor.getCount()!= 0 && isPassword){
				storeInPref(cursor);
				return true;
			}else{
				return false;
			}
		
	}
	
	private void storeInPref(Cursor cursor){
		try {
			// This is needed because the while loop leaves the cursor past the last row, where
			// reading columns would throw; the values stored come from the first matching row.
			cursor.moveToFirst();
			SharedPreferences sharedPreferences = getSharedPreferences(GlobalField.PREF_USER_INSTRUCTORE_DATA, MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			// GlobalField.IsUserLogin and INSTRUCTOR_ID are static fields set alongside the
			// preference, and the instructor id is also saved under the Res_MembersId key; commit
			// writes synchronously before the next activity is started.
			edit.putBoolean(GlobalField.isLogin, true);// true
			GlobalField.IsUserLogin = true;
			GlobalField.INSTRUCTOR_ID = cursor.getString(cursor.getColumnIndex(Webfield.Res_InstructoreId));
			edit.putString(Webfield.Param_Fname, cursor.getString(cursor.getColumnIndex(Webfield.Res_InstructorFullname)));
			edit.putString(Webfield.Res_MembersId, cursor.getString(cursor.getColumnIndex(Webfield.Res_InstructoreId)));
			edit.putString(Webfield.Param_Email, cursor.getString(cursor.getColumnIndex(Webfield.Res_InstructorEmail)));
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
