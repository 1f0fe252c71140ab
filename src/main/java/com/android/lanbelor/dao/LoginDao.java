/*
 * Copies the nested user-detail object of a login response into the private user preferences, then
 * records the session in memory. Every field goes onto one editor that is committed only after all
 * reads succeed, so a failed read leaves the preferences untouched. The in-memory flag and member
 * id are set only after the commit. The returned id comes from an instance field that only a fully
 * successful call changes.
 */
package com.android.lanbelor.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;

import org.json.JSONObject;

/**
 * Saves the user details from a login response to the user preferences, marks the login both in
 * those preferences and in GlobalField, and returns the member id.
 */
public class LoginDao implements OnLoginListener {
	/**
	 * Starts empty and is not reset on each call, so a failed call on an instance that succeeded
	 * earlier returns the earlier member id.
	 */
	String Memberid = "";

	@Override
	public String getLoginDataFromJson(JSONObject jOBJ, Context context) {
		try {
			// getJSONObject throws if the detail key is absent or is not an object, which jumps to
			// the catch before any preference is touched.
			JSONObject userDataObj = jOBJ.getJSONObject(Webfield.Res_Userdetail);
			SharedPreferences sharedPref = context.getSharedPreferences(
					GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// Like every put below, this only stages the value on the editor; nothing is persisted
			// unless commit is reached.
			editor.putBoolean(GlobalField.isLogin, true);
			// Each value is stored under the same constant as its JSON key, so code reading the
			// preferences uses the Webfield names. getString throws on any missing key, which
			// stops the save, leaves the login unmarked in GlobalField and returns an empty id.
			editor.putString(Webfield.Param_Fname,
					userDataObj.getString(Webfield.Param_Fname));
			editor.putString(Webfield.Param_Lname,
					userDataObj.getString(Webfield.Param_Lname));
			editor.putString(Webfield.Res_MembersId,
					userDataObj.getString(Webfield.Res_MembersId));
			editor.putString(Webfield.Param_Email,
					userDataObj.getString(Webfield.Param_Email));
			editor.putString(Webfield.Param_Nationality,
					userDataObj.getString(Webfield.Param_Nationality));
			editor.putString(Webfield.Param_Passport,
					userDataObj.getString(Webfield.Param_Passport));
			editor.putString(Webfield.Param_PostalAddress,
					userDataObj.getString(Webfield.Param_PostalAddress));
			editor.putString(Webfield.Param_City,
					userDataObj.getString(Webfield.Param_City));
			editor.putString(Webfield.Param_Country,
					userDataObj.getString(Webfield.Param_Country));
			editor.putString(Webfield.Param_StateId,
					userDataObj.getString(Webfield.Param_StateId));
			editor.putString(Webfield.Param_Zipcode,
					userDataObj.getString(Webfield.Param_Zipcode));
			editor.putString(Webfield.Param_Telephone,
					userDataObj.getString(Webfield.Param_Telephone));
			editor.putString(Webfield.Param_Mobile,
					userDataObj.getString(Webfield.Param_Mobile));
			editor.putString(Webfield.Param_DateOfBirth,
					userDataObj.getString(Webfield.Param_DateOfBirth));
			editor.putString(Webfield.Param_EFname,
					userDataObj.getString(Webfield.Param_EFname));
			editor.putString(Webfield.Param_ELname,
					userDataObj.getString(Webfield.Param_ELname));
			editor.putString(Webfield.Param_EContactNo,
					userDataObj.getString(Webfield.Param_EContactNo));
			editor.putString(Webfield.Param_ECountry,
					userDataObj.getString(Webfield.Param_ECountry));
			editor.putString(Webfield.Param_DivedNews,
					userDataObj.getString(Webfield.Param_DivedNews));
			editor.putString(Webfield.Param_Previously,
					userDataObj.getString(Webfield.Param_Previously));
			editor.putString(Webfield.Param_DivedLooged,
					userDataObj.getString(Webfield.Param_DivedLooged));
			editor.putString(Webfield.Param_DivedAgencyId,
					userDataObj.getString(Webfield.Param_DivedAgencyId));
			editor.putString(Webfield.Param_DiveInsurance,
					userDataObj.getString(Webfield.Param_DiveInsurance));
			editor.putString(Webfield.Param_DivedInsuranceNo,
					userDataObj.getString(Webfield.Param_DivedInsuranceNo));
			editor.putString(Webfield.Param_AcceptedAge,
					userDataObj.getString(Webfield.Param_AcceptedAge));
			editor.putString(Webfield.Param_IntetestCourses,
					userDataObj.getString(Webfield.Param_IntetestCourses));
			editor.putString(Webfield.Param_IntetestNews,
					userDataObj.getString(Webfield.Param_IntetestNews));
			editor.putString(Webfield.Param_IntetestTravel,
					userDataObj.getString(Webfield.Param_IntetestTravel));
			editor.putString(Webfield.Param_TryDive,
					userDataObj.getString(Webfield.Param_TryDive));
			editor.putString(Webfield.Param_TryRebreather,
					userDataObj.getString(Webfield.Param_TryRebreather));
			editor.putString(Webfield.Param_Guardian_Accepted,
					userDataObj.getString(Webfield.Param_Guardian_Accepted));
			editor.putString(Webfield.Param_Guardian_FamilyName,
					userDataObj.getString(Webfield.Param_Guardian_FamilyName));
			editor.putString(Webfield.Param_Guardian_FirstName,
					userDataObj.getString(Webfield.Param_Guardian_FirstName));
			// commit writes synchronously and returns whether it succeeded; the lines below run
			// whatever it returns.
			editor.commit();
			// The member id is kept in memory and returned once the details are saved.
			GlobalField.IsUserLogin = true;
			// This key was already read successfully for the member-id preference, so this second
			// read cannot throw here.
			GlobalField.MEMBER_ID = userDataObj.getString(Webfield.Res_MembersId);
			Memberid = GlobalField.MEMBER_ID;
		} catch (Exception e) {
			// Failures are only printed; the caller sees them only through the returned id.
			e.printStackTrace();
		}

		// For example, on a new instance, a response that lacks the city field returns the initial
		// empty id.
		return Memberid;
	}

}
