/*
 * Runs the login screen: it checks the typed email and password, signs in against the server when
 * online, and otherwise falls back to an offline check against the details saved from the last
 * successful login. A successful online login can wipe the local tables and the download folder
 * when the member or the language changes, then saves the profile to shared preferences and opens
 * the dashboard. A chain of dialogs (instructions, language picker, confirmation) picks the UI
 * language. The confirmation applies it through setLocale and, when isChange is set, resumes the
 * pending login. The fields strSelectedLanguage and isChange carry state between these dialog
 * callbacks and the login flow.
 */
package com.android.diveraid.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.activity.DashboardActivity;
import com.android.lanbelor.dao.LoginDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;
import com.lanbelor.activity.UserNotesActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener {
	private EditText edtUserName, edtPassword;
	private Button btnSignup, btnLogin,btnUserNotes;
	/**
	 * Last locale built by setLocale; kept so the chosen language has a reference on the activity.
	 */
	Locale myLocale;
	/**
	 * Language code ("GB", "US", "DE", "IT", "KR", "ES", "CN") picked in the selection dialog; set
	 * when that dialog opens and on each row tap, and read when Done is pressed.
	 */
	private String strSelectedLanguage;
	/**
	 * Held as fields so the confirmation dialog's OK button can dismiss the selection dialog
	 * behind it.
	 */
	Dialog languageSelect;
	Dialog languageAlert;
	/**
	 * Set when the typed email differs from the stored one, so that confirming a language in
	 * showLanguageAlertDialog goes on to call getValuesData; cleared after a successful server
	 * response.
	 */
	private boolean isChange = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// With no saved language, the instruction dialog opens first so the user picks one before
		// anything else.
		if (SessionManager.getLanguage(this).equalsIgnoreCase("")) {
			showLanguageInstructorDialog(LoginActivity.this);
		}
		try {
			checkPermission();
			AppGlobalMethod.flag = false;
			// getIDs must run before setRegListener and setTyface, since both use the view fields
			// it assigns; called out of order they would throw and the catch below would swallow
			// it.
			getIDs();
			setRegListener();
			setTyface();
			if (SessionManager.getLanguage(this) != null) {
				// Applies the saved language to the resources; setLocale also calls onResume, so
				// the labels are refreshed in that language.
				setLocale(SessionManager.getLanguage(this));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	protected void onResume() {
		// Reloads every label and hint from resources on each resume, so that after setLocale
		// changes the configuration the texts show the new language. setLocale calls this method
		// directly for that reason.
		super.onResume();
		edtUserName.setHint(getResources().getString(R.string.hint_username));
		edtPassword.setHint(getResources().getString(R.string.hint_password));
		btnLogin.setText(getResources().getString(R.string.btn_lbl_login));
		btnSignup.setText(getResources().getString(R.string.btn_lbl_raid_web_page));
		btnUserNotes.setText(getResources().getString(R.string.btn_lbl_user_notes));
		
	}
	private static final int REQUEST_CODE_READSTORAGE = 2;	
	
	/**
	 * Requests storage read/write and phone state together when read access is missing; the
	 * request code 2 tags this request in the permission result callback.
	 */
	private void checkPermission() {
		if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				
				ActivityCompat.requestPermissions(
						LoginActivity.this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE},
						REQUEST_CODE_READSTORAGE
					);
		}
	}
	
	
	
	/**
	 * All three buttons share this activity as their listener; onClick tells them apart by view
	 * id.
	 */
	private void setRegListener() {
		try {
			btnLogin.setOnClickListener(this);
			btnSignup.setOnClickListener(this);
			btnUserNotes.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************** set Tyface **********************/
	private void setTyface() {

		try {
			edtPassword.setTypeface(AppGlobalMethod.getMyriad(LoginActivity.this));
			edtUserName.setTypeface(AppGlobalMethod.getMyriad(LoginActivity.this));
			btnLogin.setTypeface(AppGlobalMethod.getHelveticaBold(LoginActivity.this));
			btnSignup.setTypeface(AppGlobalMethod.getHelveticaBold(LoginActivity.this));
			btnUserNotes.setTypeface(AppGlobalMethod.getHelveticaBold(LoginActivity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***************** get All Reference ****************/
	private void getIDs() {
		// Clears both fields so a recreated screen never shows a leftover user name or password.
		try {
			edtPassword = (EditText) findViewById(R.id.edt_password);
			edtUserName = (EditText) findViewById(R.id.edt_username);
			edtUserName.setText("");
			edtPassword.setText("");
			btnLogin = (Button) findViewById(R.id.btn_login);
			btnSignup = (Button) findViewById(R.id.btn_signup);
			btnUserNotes = (Button)findViewById(R.id.btn_usernote);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************** Listener ******************/
	@Override
	public void onClick(View view) {
		// Login runs validation; the web page button opens the register URL in a browser only when
		// a connection is detected, otherwise it shows the no-internet message; the notes button
		// opens UserNotesActivity without any login.
		switch (view.getId()) {

		case R.id.btn_login:
			try {

				checkValidation();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.btn_signup:
			try {
				if (ConnectivityDetector.isConnectingToInternet(LoginActivity.this)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Webfield.LIVE_REGISTER_URL)));
				} else {
					DialogManager.getMyDialoag(LoginActivity.this, getString(R.string.msg_no_internet));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_usernote:
			try{
				startActivity(new Intent(LoginActivity.this, UserNotesActivity.class));

			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/********************** email Validation ************************/
	public void checkValidation() {
		try {
			if (edtUserName.getText().toString().length() == 0) {
				DialogManager.getMyDialoag(LoginActivity.this, getString(R.string.msg_enter_email));
			} else if (!AppGlobalMethod.isValidEmail(edtUserName.getText().toString().trim())) {
				DialogManager.getMyDialoag(LoginActivity.this, getString(R.string.msg_invalid_email_address));
			} else if (edtPassword.getText().toString().length() == 0) {
				DialogManager.getMyDialoag(LoginActivity.this, getString(R.string.msg_enter_password));
			} else {
				SharedPreferences sharedPreferences = getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
				String email = sharedPreferences.getString(Webfield.Param_Email, "");
				if (email.equalsIgnoreCase("")) {
					if (SessionManager.getLanguage(LoginActivity.this).equalsIgnoreCase("")) {
						showLanguageInstructorDialog(LoginActivity.this);
						
					}else{
						getValuesData();
					}
					
				} else if (sharedPreferences.getString(Webfield.Param_Email, "").equalsIgnoreCase(edtUserName.getText().toString().trim())) {
					getValuesData();
				} else {
					showLanguageInstructorDialog(LoginActivity.this);
					isChange = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * *********** Get Login Data **********************
	 */
	private void getValuesData() {
		// Online, it posts the trimmed email and password to the AuthKey service and handles the
		// reply in the callback; offline, it falls back to CheckOffline against the saved details.
		try {

			boolean isInternetPresent = ConnectivityDetector.isConnectingToInternet(LoginActivity.this);

			if (isInternetPresent) {
				JSONObject map = new JSONObject();
				map.put(Webfield.param_AuthEmailID, edtUserName.getText().toString().trim());
				map.put(Webfield.param_AuthPassword, edtPassword.getText().toString().trim());

				new GetJsonWithCalback(LoginActivity.this, Webfield.AuthKey, map, new OnUpdateListener() {

					@Override
					public void onUpdateComplete(JSONObject _object, boolean _status, String message) {
						String loginData;
						// On success the member id is compared with the saved one: a different
						// member triggers wiping the local tables and the download folder. A
						// server default language that differs from the saved language wipes them
						// too, since the stored content is language-specific. The new member id,
						// language and medical status are then saved and the locale applied.
						if (_status) {
							try {
								JSONObject jsonObject = _object.getJSONObject(Webfield.Res_Userdetail);
					            String memberId = jsonObject.getString(Webfield.Res_MembersId);
					            String lanDefaultLanguage = jsonObject.getString(Webfield.KEY_DEFAULT_LANGUAGE);
				                if(SessionManager.getMemberId(LoginActivity.this).equalsIgnoreCase(memberId)){
									Log.e("LOGIN", "SAME");
					                } else{
											deleteAllTableData();
											deleteFolder();
											Log.e("LOGIN", "NOT SAME");
									}
				                if(!SessionManager.getLanguage(LoginActivity.this).equalsIgnoreCase(lanDefaultLanguage)){
									deleteFolder();
									deleteAllTableData();
								}
				                SessionManager.saveMemberId(LoginActivity.this, memberId);
							            // The language applied here is read from
							            // LAN_DEFAULT_LANGUAGE, while the comparison above used
							            // KEY_DEFAULT_LANGUAGE.
							            String langDefaultLanguage = jsonObject.getString(Webfield.LAN_DEFAULT_LANGUAGE);

										SessionManager.setLanguage(LoginActivity.this, langDefaultLanguage);
										SessionManager.setMembermedicalStatus(LoginActivity.this, jsonObject.getString(Webfield.KEY_MembermedicalStatus));
										setLocale(langDefaultLanguage);
										isChange = false;
								} catch (JSONException e) {
							e.printStackTrace();
						}


						// The value returned by LoginDao is stored under Res_MembersId in a
						// separate preference file named by AuthKey, apart from PREF_USER_DATA.
						LoginDao loginDao = new LoginDao();
						loginData = loginDao.getLoginDataFromJson(_object, LoginActivity.this);

						SharedPreferences prefs = getSharedPreferences(Webfield.AuthKey, Context.MODE_PRIVATE);
						Editor editor2 = prefs.edit();
						editor2.putString(Webfield.Res_MembersId, loginData);
						editor2.commit();
								
								/* Store user login detail to shared preference */
								storeInPref(_object);
								
						} else {
							String msg = message;
							// An empty server message is replaced by the generic try-again text,
							// so the dialog never shows blank.
							if (message.length() == 0) {
								msg = getString(R.string.msg_error_please_try_again);
							}
							DialogManager.getMyDialoag(LoginActivity.this, msg);
						}
					}
				}).execute("");

			} else {
				CheckOffline();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***************** check for offline mode *********************/
	private void CheckOffline() {
		// Offline login succeeds only when the typed user name equals the saved email exactly,
		// with no trimming or case folding, and the hash of the typed password, salted with the
		// saved member id, equals the saved hash. For example, with saved member id "42" and typed
		// password "abc", the input hashed is "42:abc". The saved member id is also copied into
		// GlobalField.MEMBER_ID and the login flag into GlobalField.IsUserLogin, whether or not
		// the check passes.
		try {
			SharedPreferences userdetail = getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
			GlobalField.IsUserLogin = userdetail.getBoolean(GlobalField.isLogin, false);
			GlobalField.MEMBER_ID = userdetail.getString(Webfield.Res_MembersId, "");
			String mail = userdetail.getString(Webfield.Param_Email, "");
			String mPass = userdetail.getString(Webfield.Param_Pass, "");
			
			if (edtUserName.getText().toString().equals(mail) && hashPassword(GlobalField.MEMBER_ID, edtPassword.getText().toString()).equals(mPass)) {
				startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
				finish();
			} else {
				DialogManager.getMyDialoag(LoginActivity.this, getString(R.string.msg_go_online_update_detail));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The offline login keeps and compares only this hash of the password, salted with the member id. */
	static String hashPassword(String memberId, String password) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((memberId + ":" + password).getBytes(StandardCharsets.UTF_8));
			return String.format("%064x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/********************* Store User Info Into SharePref *******************/
	private void storeInPref(JSONObject _object) {
		// Marks the user logged in, both in preferences and in GlobalField, and copies the profile
		// fields from the reply's user detail object one key for one key. Any missing key throws a
		// JSONException, which the catch swallows: nothing is committed and the dashboard is not
		// opened. The saved password is only the salted hash, which CheckOffline later compares
		// against.
		try {
			SharedPreferences userdetail = getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
			Editor userEditor = userdetail.edit();
			userEditor.putBoolean(GlobalField.isLogin, true);
			GlobalField.IsUserLogin = true;

			JSONObject jsonObject = _object.getJSONObject(Webfield.Res_Userdetail);
			GlobalField.INSTRUCTOR_ID = jsonObject.getString(Webfield.Res_MembersId);
			userEditor.putString(Webfield.Param_Fname, jsonObject.getString(Webfield.Param_Fname));
			userEditor.putString(Webfield.Param_Pass, hashPassword(jsonObject.getString(Webfield.Res_MembersId), edtPassword.getText().toString()));
			userEditor.putString(Webfield.Param_Lname, jsonObject.getString(Webfield.Param_Lname));
			userEditor.putString(Webfield.Res_MembersId, jsonObject.getString(Webfield.Res_MembersId));
			userEditor.putString(Webfield.Param_Email, jsonObject.getString(Webfield.Param_Email));
			userEditor.putString(Webfield.Param_Nationality, jsonObject.getString(Webfield.Param_Nationality));
			userEditor.putString(Webfield.Param_Passport, jsonObject.getString(Webfield.Param_Passport));
			userEditor.putString(Webfield.Param_PostalAddress, jsonObject.getString(Webfield.Param_PostalAddress));
			userEditor.putString(Webfield.Param_City, jsonObject.getString(Webfield.Param_City));
			userEditor.putString(Webfield.Param_Country, jsonObject.getString(Webfield.Param_Country));
			userEditor.putString(Webfield.Param_StateId, jsonObject.getString(Webfield.Param_StateId));
			userEditor.putString(Webfield.Param_Zipcode, jsonObject.getString(Webfield.Param_Zipcode));
			userEditor.putString(Webfield.Param_Telephone, jsonObject.getString(Webfield.Param_Telephone));
			userEditor.putString(Webfield.Param_Mobile, jsonObject.getString(Webfield.Param_Mobile));
			userEditor.putString(Webfield.Param_DateOfBirth, jsonObject.getString(Webfield.Param_DateOfBirth));

			userEditor.putString(Webfield.Param_EFname, jsonObject.getString(Webfield.Param_EFname));
			userEditor.putString(Webfield.Param_ELname, jsonObject.getString(Webfield.Param_ELname));
			userEditor.putString(Webfield.Param_EContactNo, jsonObject.getString(Webfield.Param_EContactNo));
			userEditor.putString(Webfield.Param_ECountry, jsonObject.getString(Webfield.Param_ECountry));
			userEditor.putString(Webfield.Param_DivedNews, jsonObject.getString(Webfield.Param_DivedNews));
			userEditor.putString(Webfield.Param_Previously, jsonObject.getString(Webfield.Param_Previously));
			userEditor.putString(Webfield.Param_DivedLooged, jsonObject.getString(Webfield.Param_DivedLooged));
			userEditor.putString(Webfield.Param_DivedAgencyId, jsonObject.getString(Webfield.Param_DivedAgencyId));
			userEditor.putString(Webfield.Param_DiveInsurance, jsonObject.getString(Webfield.Param_DiveInsurance));
			userEditor.putString(Webfield.Param_DivedInsuranceNo, jsonObject.getString(Webfield.Param_DivedInsuranceNo));
			userEditor.putString(Webfield.Param_AcceptedAge, jsonObject.getString(Webfield.Param_AcceptedAge));
			userEditor.putString(Webfield.Param_IntetestCourses, jsonObject.getString(Webfield.Param_IntetestCourses));
			userEditor.putString(Webfield.Param_IntetestNews, jsonObject.getString(Webfield.Param_IntetestNews));
			userEditor.putString(Webfield.Param_IntetestTravel, jsonObject.getString(Webfield.Param_IntetestTravel));
			userEditor.putString(Webfield.Param_TryDive, jsonObject.getString(Webfield.Param_TryDive));
			userEditor.putString(Webfield.Param_TryRebreather, jsonObject.getString(Webfield.Param_TryRebreather));
			userEditor.putString(Webfield.Param_Guardian_Accepted, jsonObject.getString(Webfield.Param_Guardian_Accepted));
			userEditor.putString(Webfield.Param_Guardian_FamilyName, jsonObject.getString(Webfield.Param_Guardian_FamilyName));
			userEditor.putString(Webfield.Param_Guardian_FirstName, jsonObject.getString(Webfield.Param_Guardian_FirstName));
			userEditor.putString(Webfield.Param_Pass, hashPassword(jsonObject.getString(Webfield.Res_MembersId), edtPassword.getText().toString()));

			// commit writes synchronously, so the saved details are on disk before the dashboard
			// starts and this screen finishes.
			userEditor.commit();

			startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Maps the stored country-style code to a language tag (for example "KR" to "ko", "CN" to
	 * "zh") and applies it to both the activity's and the application's resources. A code matching
	 * none of the checks leaves strLang empty. The original code, not the tag, is saved back to
	 * SessionManager, and onResume is then called to redraw the labels.
	 */
	public void setLocale(String lang) {
		
		String strLang = "";
		if(lang.equalsIgnoreCase("CN")){
			strLang = "zh";
		}
		if(lang.equalsIgnoreCase("KR")){
			strLang = "ko";
		}
		if(lang.equalsIgnoreCase("DE")){
			strLang = "de";
		}
		if(lang.equalsIgnoreCase("IT")){
			strLang = "it";
		}
		if(lang.equalsIgnoreCase("ES")){
			strLang = "es";
		}
		if(lang.equalsIgnoreCase("GB")){
			strLang = "gb";
		}
		if(lang.equalsIgnoreCase("US")){
			strLang = "us";
		}
		if(lang.equalsIgnoreCase("TR")){
			strLang = "tr";
		}
		
		
		Log.e("LAN", strLang);
		myLocale = new Locale(strLang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Both resource objects are updated so that text loaded through the activity and text
		// loaded through the application context follow the same language.
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		Resources resources = getApplicationContext().getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(myLocale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		SessionManager.setLanguage(LoginActivity.this, lang);
		onResume();

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Only logs; the activity keeps its current views and locale on a configuration change.
	    super.onConfigurationChanged(newConfig);
	    Log.e("configchanges", "trrue");
	}
	
	
	
	/**
	 * A null where-clause deletes every row in each listed table while keeping the tables
	 * themselves. Called when a different member logs in or the language changes, so no earlier
	 * content survives. The database is closed afterwards; an error on any table skips the rest.
	 */
	private void deleteAllTableData() {
			try {
				SQLiteDatabase db = OpenHelper.getDataHelper(this);
				db.delete(Webfield.Res_InstructorList, null, null);
				db.delete(Webfield.Res_LogbookList, null, null);
				db.delete(Webfield.QUESTIONS_TABLE, null, null);
				db.delete(Webfield.RESULT_TABLE, null, null);
				db.delete("RemovedCourse", null, null);
				db.delete(Webfield.CheckCourseKey, null, null);
				db.delete("getCountryList", null, null);
				db.delete("getExamQuestionAnswerList", null, null);
				db.delete("getQuickQuizList", null, null);
				db.delete("getQuickQuizQuestionAnswerList", null, null);
				db.delete("getSkillList", null, null);
				db.delete("getSkillQuestionsList", null, null);
				
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	
	/**
	 * Recursively deletes the "Lanbelor" folder on external storage along with everything in it;
	 * an IOException is only printed.
	 */
	private void deleteFolder(){
		File mPDFFolder =null;
		mPDFFolder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Lanbelor");
		try {
			FileUtils.deleteDirectory(mPDFFolder);
		} catch (IOException e) {
			   e.printStackTrace();
			  }
	}
	
	/**
	 * A non-cancelable instruction dialog whose only way out is OK, which leads straight to the
	 * language selection dialog.
	 */
	public void showLanguageInstructorDialog(final Context mContext) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.language_instructor_dialog);
		Button btnOK = (Button) dialog.findViewById(R.id.bntOk);

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showSelectLanguageDialog(mContext);
			}
		});
		dialog.show();
	}

	/**
	 * Opens a full-screen picker with one row per language and a check mark per row. The current
	 * saved language is pre-checked; an unknown code, or a null one, which concatenation with ""
	 * turns into "null", falls back to "GB". Each row tap clears all marks, shows its own and
	 * records its code; Done passes the recorded code on to the confirmation dialog, and Cancel
	 * just closes the picker.
	 */
	public void showSelectLanguageDialog(Context context) {
		languageSelect = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		languageSelect.setContentView(R.layout.dialog_language_select);
		LinearLayout llEnglishGb = (LinearLayout) languageSelect.findViewById(R.id.llenglishGb);
		LinearLayout llEnglishUs = (LinearLayout) languageSelect.findViewById(R.id.llenglishus);
		LinearLayout llGerman = (LinearLayout) languageSelect.findViewById(R.id.llgerman);
		LinearLayout llItalian = (LinearLayout) languageSelect.findViewById(R.id.llitalian);
		LinearLayout llKorean = (LinearLayout) languageSelect.findViewById(R.id.llkorean);
		LinearLayout llSpanish = (LinearLayout) languageSelect.findViewById(R.id.llspanish);
		LinearLayout llChinese = (LinearLayout) languageSelect.findViewById(R.id.llchinese);

		ImageView ivenglishuschecked = (ImageView) languageSelect.findViewById(R.id.ivenglishuschecked);
		ImageView ivenglishGbchecked = (ImageView) languageSelect.findViewById(R.id.ivenglishGbchecked);
		ImageView ivgermanchecked = (ImageView) languageSelect.findViewById(R.id.ivgermanchecked);
		ImageView ivitalianchecked = (ImageView) languageSelect.findViewById(R.id.ivitalianchecked);
		ImageView ivkoreanchecked = (ImageView) languageSelect.findViewById(R.id.ivkoreanchecked);
		ImageView ivspanishchecked = (ImageView) languageSelect.findViewById(R.id.ivspanishchecked);
		ImageView ivchinesechecked = (ImageView) languageSelect.findViewById(R.id.ivchinesechecked);

		TextView tvCancel = (TextView) languageSelect.findViewById(R.id.tvcancel);
		TextView tvDone = (TextView) languageSelect.findViewById(R.id.tvDone);
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (languageSelect != null) {
					languageSelect.dismiss();
				}

			}
		});
		tvDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showLanguageAlertDialog(context, strSelectedLanguage);

			}
		});
		// Holds every check mark so clearall can hide them all before one is shown, keeping
		// exactly one visible.
		final View[] all = new View[] { ivenglishGbchecked, ivenglishuschecked, ivgermanchecked, ivitalianchecked, ivkoreanchecked, ivspanishchecked, ivchinesechecked };
		String strLanguage = SessionManager.getLanguage(context);
		strLanguage = strLanguage+"";
		if (strLanguage.equalsIgnoreCase("CN")) {
			ivchinesechecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "CN";
		} else if (strLanguage.equalsIgnoreCase("US")) {
			ivenglishuschecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "US";
		} else if (strLanguage.equalsIgnoreCase("DE")) {
			ivgermanchecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "DE";
		} else if (strLanguage.equalsIgnoreCase("IT")) {
			ivitalianchecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "IT";
		} else if (strLanguage.equalsIgnoreCase("KR")) {
			ivkoreanchecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "KR";
		} else if (strLanguage.equalsIgnoreCase("ES")) {
			ivspanishchecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "ES";
		} else if (strLanguage.equalsIgnoreCase("GB")) {
			ivenglishGbchecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "GB";
		} else {
			ivenglishGbchecked.setVisibility(View.VISIBLE);
			strSelectedLanguage = "GB";
		}
		llEnglishGb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivenglishGbchecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "GB";
			}
		});
		llEnglishUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivenglishuschecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "US";
			}
		});
		llGerman.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivgermanchecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "DE";
			}
		});
		llItalian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivitalianchecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "IT";
			}
		});
		llKorean.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivkoreanchecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "KR";
			}
		});
		llSpanish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivspanishchecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "ES";
			}
		});

		llChinese.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearall(all);
				ivchinesechecked.setVisibility(View.VISIBLE);
				strSelectedLanguage = "CN";
			}
		});

		languageSelect.show();

	}

	/**
	 * Confirms the language change. OK closes this dialog and the picker, applies the language,
	 * and resumes the login when isChange was set by checkValidation. Cancel closes only this
	 * dialog, so the picker stays open for another choice.
	 */
	public void showLanguageAlertDialog(final Context mContext, final String lang) {
		languageAlert = new Dialog(mContext);
		languageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		languageAlert.setCancelable(false);
		languageAlert.setContentView(R.layout.language_change_layout);
		Button btnOK = (Button) languageAlert.findViewById(R.id.bntOk);
		Button btnCancel = (Button) languageAlert.findViewById(R.id.btnCancel);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				languageAlert.dismiss();
				if (languageSelect != null) {
					languageSelect.dismiss();
				}
				setLocale(lang);
				if (isChange) {
					getValuesData();
				}

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				languageAlert.dismiss();

			}
		});
		languageAlert.show();
	}

	/**
	 * Uses INVISIBLE rather than GONE, so hidden marks keep their space and the rows do not shift.
	 */
	public void clearall(View[] views) {
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.INVISIBLE);
		}
	}
}
