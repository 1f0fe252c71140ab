/*
 * Shows a list of medical questions fetched from the server and, on save, adds the answers to the
 * shared registration JSON held by RegistrationActivity, submits it, stores the returned user
 * details in preferences and opens Reg_step3. The question ids, texts and selection flags sit in
 * static lists that are also handed to the list adapter, so a new instance of the activity reuses
 * them. Questions are fetched only while those lists are empty, and they are cleared again after a
 * successful registration. Views must be found before the adapter is built, and the adapter must
 * exist before any fetched data arrives.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lanbelor.adapter.MedicalqtnListAdapter;
import com.android.lanbelor.dao.MedicalQuestionDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuestionVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>
 * Medical Activity is here
 * </P>
 */
public class MedicalQtnActivity extends Activity implements View.OnClickListener {

	private ListView listQuestion;
	private QuestionVO vo;
	private MedicalqtnListAdapter adapter;
	private TextView txtSave, txtHeader;
	private ImageView imgBack;
	/**
	 * Parallel to arrQuestion and arrSelected by index: entry i of each describes the same
	 * question, and GetAnswerString pairs id i with flag i.
	 */
	public static ArrayList<String> arrQuestionId = new ArrayList<String>();

	public static ArrayList<String> arrQuestion = new ArrayList<String>();

	public static ArrayList<Boolean> arrSelected = new ArrayList<Boolean>();

	/**
	 * Holds the 1-based position labels "1", "2", … appended by setData, one per selection flag.
	 */
	public static ArrayList<String> arrposition = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_qtn);
		// Must run before initAdapter, which sets the adapter on the ListView found here.
		setIds();
		initAdapter();
		// Questions are loaded only when none are held yet, so reopening the screen keeps the
		// earlier answers and does not append the same questions twice.
		if (arrQuestionId.size() == 0) {
			getQuestionData();
		}
		setTypeface();
		setOnClickListener();
	}

	/**
	 * <P>
	 * Set Click Listener on Views
	 * <P/>
	 * 
	 * @category setOnClickListener
	 */

	private void setOnClickListener() {
		try {
			imgBack.setOnClickListener(this);
			txtSave.setOnClickListener(this);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * <P>
	 * Set typeFace on Views
	 * <P/>
	 * 
	 * @category setTypeface
	 */

	private void setTypeface() {
		try {
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtSave.setTypeface(AppGlobalMethod.getDroidRegular(this));
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * <P>
	 * This Method sets the Adapter on the question list.
	 * <P/>
	 */

	private void initAdapter() {
		try {
			// The adapter holds these same static lists, so setData only needs to append to them
			// and notify, with no new adapter.
			adapter = new MedicalqtnListAdapter(this, arrSelected,
					arrQuestionId, arrQuestion);
			listQuestion.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIds() {
		try {
			listQuestion = (ListView) findViewById(R.id.list_medical_qtn);
			txtSave = (TextView) findViewById(R.id.txt_save);
			txtHeader = (TextView) findViewById(R.id.txt_header);
			imgBack = (ImageView) findViewById(R.id.img_back);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the parsed question lists to the shared lists and refreshes the list; for three
	 * questions arrposition gains "1", "2", "3". A null vo or any other exception is caught and
	 * printed, leaving the list as it was.
	 */
	private void setData() {
		try {
			arrQuestion.addAll(vo.getQuestion());
			arrQuestionId.addAll(vo.getQuestionId());
			arrSelected.addAll(vo.getSelected());
			for (int i = 1; i <= arrSelected.size(); i++) {
				arrposition.add("" + i);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts an empty JSON object to the medical question endpoint. On success the response is
	 * parsed into vo and shown through setData; on failure the server message is shown; with no
	 * connection a no-internet dialog is shown instead.
	 */
	private void getQuestionData() {
		try {
			if (ConnectivityDetector.isConnectingToInternet(this)) {
				JSONObject object = new JSONObject();
				new GetJsonWithCalback(this, Webfield.MedicalQuestionkey,
						object, new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject json,
									boolean flag, String msg) {
								if (flag == true) {
									MedicalQuestionDao dao = new MedicalQuestionDao();
									vo = dao.getMedicalQuestionData(json);
									setData();

								} else {
									DialogManager.showDialogue(
											MedicalQtnActivity.this, msg);
								}

							}
						}).execute("");
			} else {
				DialogManager.showDialogue(this,
						getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen without saving; Save sends the registration.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		case R.id.txt_save:
			Registration();
			break;
		}

	}

	/**
	 * Builds "|id,flag|" pairs from the shared lists, with flags written as 1 or 0. For example,
	 * ids "5" and "7" with flags true and false give "|5,true|7,false", then "|5,1|7,0|" after the
	 * trailing bar and the replacements. With no questions the result is "|".
	 */
	public String GetAnswerString() {
		String strans = "";
		for (int i = 0; i < arrQuestionId.size(); i++) {
			strans += "|" + arrQuestionId.get(i) + "," + arrSelected.get(i);
		}
		String strtransAns = (strans + "|").replace("false", "0").replace(
				"true", "1");

		Applog.e("", "question is" + strtransAns);

		return strtransAns;

	}

	/**
	 * <P>
	 * Call Registration API.
	 * <P/>
	 * 
	 * @category Registration
	 */

	private void Registration() {

		try {
			if (ConnectivityDetector.isConnectingToInternet(this)) {
				// The summary flag is "1" when at least one question is answered true, and "0"
				// when none is or the list is empty.
				if (arrSelected.contains(true)) {
					// RegistrationJson is filled by the registration steps before this one; if it
					// is null, put throws and the catch below only prints the error.
					RegistrationActivity.RegistrationJson.put(
							Webfield.Param_MedicalQuestion, "1");
				} else {
					RegistrationActivity.RegistrationJson.put(
							Webfield.Param_MedicalQuestion, "0");

				}

				RegistrationActivity.RegistrationJson.put(
						Webfield.Param_MedicalAnswer, GetAnswerString());
				RegistrationActivity.RegistrationJson.put(
						Webfield.Res_MembersId, GlobalField.MEMBER_ID);

				Applog.e("", "Object is" + RegistrationActivity.RegistrationJson);

				// Sends the whole accumulated registration object to the second registration
				// endpoint; only a successful response reaches storeInPref.
				new GetJsonWithCalback(this, Webfield.Registrationkey2,
						RegistrationActivity.RegistrationJson,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject json,
									boolean flag, String msg) {
								if (flag == true) {
									storeInPref(json);

								} else {
									DialogManager.showDialogue(
											MedicalQtnActivity.this, msg);
								}

							}
						}).execute("");
			} else {
				DialogManager.showDialogue(this,
						getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <P>
	 * Store the registered user's details in preferences.
	 * <P/>
	 * 
	 * @param json
	 * @category storeInPref
	 */

	private void storeInPref(JSONObject json) {
		try {
			// Every getString below throws if its key is missing. The catch then skips the commit,
			// the clearing and the navigation, so either all the details are saved or none are.
			JSONObject obj = json.getJSONObject(Webfield.Res_Userdetail);
			SharedPreferences.Editor edit = getSharedPreferences(GlobalField.PREF_USER_DATA, MODE_PRIVATE)
					.edit();
			edit.putBoolean(GlobalField.isLogin, true);

			edit.putString(Webfield.Param_Fname,
					obj.getString(Webfield.Param_Fname));
			edit.putString(Webfield.Param_Lname,
					obj.getString(Webfield.Param_Lname));
			edit.putString(Webfield.Res_MembersId,
					obj.getString(Webfield.Res_MembersId));
			edit.putString(Webfield.Param_Email,
					obj.getString(Webfield.Param_Email));
			edit.putString(Webfield.Param_Nationality,
					obj.getString(Webfield.Param_Nationality));
			edit.putString(Webfield.Param_Passport,
					obj.getString(Webfield.Param_Passport));
			edit.putString(Webfield.Param_PostalAddress,
					obj.getString(Webfield.Param_PostalAddress));
			edit.putString(Webfield.Param_City, obj.getString(Webfield.Param_City));
			edit.putString(Webfield.Param_Country,
					obj.getString(Webfield.Param_Country));
			edit.putString(Webfield.Param_StateId,
					obj.getString(Webfield.Param_StateId));
			edit.putString(Webfield.Param_Zipcode,
					obj.getString(Webfield.Param_Zipcode));
			edit.putString(Webfield.Param_Telephone,
					obj.getString(Webfield.Param_Telephone));
			edit.putString(Webfield.Param_Mobile,
					obj.getString(Webfield.Param_Mobile));
			edit.putString(Webfield.Param_DateOfBirth,
					obj.getString(Webfield.Param_DateOfBirth));
			edit.putString(Webfield.Param_EFname,
					obj.getString(Webfield.Param_EFname));
			edit.putString(Webfield.Param_ELname,
					obj.getString(Webfield.Param_ELname));
			edit.putString(Webfield.Param_EContactNo,
					obj.getString(Webfield.Param_EContactNo));
			edit.putString(Webfield.Param_ECountry,
					obj.getString(Webfield.Param_ECountry));
			edit.putString(Webfield.Param_DivedNews,
					obj.getString(Webfield.Param_DivedNews));
			edit.putString(Webfield.Param_Previously,
					obj.getString(Webfield.Param_Previously));
			edit.putString(Webfield.Param_DivedLooged,
					obj.getString(Webfield.Param_DivedLooged));
			edit.putString(Webfield.Param_DivedAgencyId,
					obj.getString(Webfield.Param_DivedAgencyId));
			edit.putString(Webfield.Param_DiveInsurance,
					obj.getString(Webfield.Param_DiveInsurance));
			edit.putString(Webfield.Param_DivedInsuranceNo,
					obj.getString(Webfield.Param_DivedInsuranceNo));

			edit.putString(Webfield.Param_AcceptedAge,
					obj.getString(Webfield.Param_AcceptedAge));
			edit.putString(Webfield.Param_IntetestCourses,
					obj.getString(Webfield.Param_IntetestCourses));
			edit.putString(Webfield.Param_IntetestNews,
					obj.getString(Webfield.Param_IntetestNews));
			edit.putString(Webfield.Param_IntetestTravel,
					obj.getString(Webfield.Param_IntetestTravel));
			edit.putString(Webfield.Param_TryDive,
					obj.getString(Webfield.Param_TryDive));
			edit.putString(Webfield.Param_TryRebreather,
					obj.getString(Webfield.Param_TryRebreather));
			edit.putString(Webfield.Param_Guardian_Accepted,
					obj.getString(Webfield.Param_Guardian_Accepted));
			edit.putString(Webfield.Param_Guardian_FamilyName,
					obj.getString(Webfield.Param_Guardian_FamilyName));
			edit.putString(Webfield.Param_Guardian_FirstName,
					obj.getString(Webfield.Param_Guardian_FirstName));

			// commit writes the preferences synchronously, so they are stored before the next
			// screen starts.
			edit.commit();
			// Resets the shared registration state; emptying the static lists makes the next visit
			// to this screen fetch the questions again.
			RegistrationActivity.RegistrationJson = null;
			arrQuestion.clear();
			arrQuestionId.clear();
			arrSelected.clear();

			Intent intent = new Intent(this, Reg_step3.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setFlags replaces the flags set on the line above, so the intent carries NEW_TASK |
			// CLEAR_TASK, which starts Reg_step3 as the root of a fresh task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
