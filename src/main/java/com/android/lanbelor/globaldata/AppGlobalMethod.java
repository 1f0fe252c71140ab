/*
 * Holds static helpers shared across the app: font loaders that read a typeface file from the
 * app's assets, an email format check, and a routine that clears the saved instructor profile.
 * Beyond the public flag, the only shared state touched here is GlobalField.INSTRUCTOR_ID, which
 * the clearing routine resets.
 */
package com.android.lanbelor.globaldata;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Patterns;

public class AppGlobalMethod {

	public static  boolean flag;
	/**
	 * Every getter loads its font file again from assets/Fonts on each call, and nothing is cached
	 * between calls.
	 */
	public static Typeface getArial(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/ARIAL.TTF");
	}
	
	public static Typeface getHelveticaBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/HelveticaBold.ttf");
	}

	public static Typeface getMyriad(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/MyriadPro-Regular.otf");
	}

	public static Typeface getHelveticaRegular(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/Helvetica Regular.ttf");
	}

	public static Typeface getDroidRegular(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/DroidSans.ttf");
	}

	public static Typeface getDroidBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/DroidSans-Bold.ttf");
	}

	public static Typeface getOpensSansLight(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"Fonts/OpenSans-Light.ttf");
	}
	
	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();

		}
	}
	
	
	/**
	 * Resets INSTRUCTOR_ID to "0" first. It then overwrites each profile key in the instructor
	 * preferences file with an empty string rather than removing the key, so later reads get ""
	 * instead of a missing value. Any exception is printed and swallowed, so the caller cannot
	 * tell whether the write took place.
	 */
	public static final void removeInstructorDataFromPref(Context context) {
		try {
			GlobalField.INSTRUCTOR_ID="0";
			SharedPreferences preferences = context.getSharedPreferences(GlobalField.PREF_USER_INSTRUCTORE_DATA, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(Webfield.Param_Fname, "");
			editor.putString(Webfield.Param_Lname, "");
			editor.putString(Webfield.Res_MembersId, "");
			editor.putString(Webfield.Param_Email, "");
			editor.putString(Webfield.Param_Nationality, "");
			editor.putString(Webfield.Param_Passport, "");
			editor.putString(Webfield.Param_PostalAddress, "");
			editor.putString(Webfield.Param_City, "");
			editor.putString(Webfield.Param_Country, "");
			editor.putString(Webfield.Param_StateId, "");
			editor.putString(Webfield.Param_Zipcode, "");
			editor.putString(Webfield.Param_Telephone, "");
			editor.putString(Webfield.Param_Mobile, "");
			editor.putString(Webfield.Param_DateOfBirth, "");
			editor.putString(Webfield.Param_EFname, "");
			editor.putString(Webfield.Param_ELname, "");
			editor.putString(Webfield.Param_EContactNo, "");
			editor.putString(Webfield.Param_Country, "");
			editor.putString(Webfield.Param_DivedNews, ""); 
			editor.putString(Webfield.Param_Previously, "");
			editor.putString(Webfield.Param_DivedLooged, "");
			editor.putString(Webfield.Param_DivedAgencyId, "");
			editor.putString(Webfield.Param_DiveInsurance, "");
			editor.putString(Webfield.Param_DivedInsuranceNo, "");
			editor.putString(Webfield.Param_AcceptedAge, "");
			editor.putString(Webfield.Param_IntetestCourses, "");
			editor.putString(Webfield.Param_IntetestNews, "");
			editor.putString(Webfield.Param_IntetestTravel, "");
			editor.putString(Webfield.Param_TryDive, "");
			editor.putString(Webfield.Param_TryRebreather, "");
			editor.putString(Webfield.Param_Guardian_Accepted, "");
			editor.putString(Webfield.Param_Guardian_FamilyName, "");
			editor.putString(Webfield.Param_Guardian_FirstName, "");
			// commit writes to storage before it returns, so the cleared values are already in
			// place for the next read.
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
