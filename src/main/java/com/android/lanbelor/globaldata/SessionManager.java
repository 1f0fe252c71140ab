/*
 * Static helpers read and write three strings in one private preferences file named by
 * PREF_SESSION. Every call looks the file up again from the given Context, so the class holds no
 * instance and no cached state. The member id uses a local key, while language and medical status
 * use Webfield's keys in the same file.
 */
package com.android.lanbelor.globaldata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen language, the logged-in member id and the member's medical status. The getters
 * answer "" when nothing is stored, never null.
 */
public class SessionManager {
	private static final String PREF_SESSION = "session";
	private static final String KEY_MEMBER_ID = "memberId";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE);
	}

	public static String getLanguage(Context context) {
		return getPref(context).getString(Webfield.KEY_DEFAULT_LANGUAGE, "");
	}

	public static void setLanguage(Context context, String language) {
		// commit() writes synchronously, so a getLanguage call right after this returns the new
		// value; its boolean result is ignored.
		getPref(context).edit().putString(Webfield.KEY_DEFAULT_LANGUAGE, language).commit();
	}

	public static String getMemberId(Context context) {
		// Falls back to "" until saveMemberId has run, so callers test for empty rather than null.
		return getPref(context).getString(KEY_MEMBER_ID, "");
	}

	public static void saveMemberId(Context context, String memberId) {
		getPref(context).edit().putString(KEY_MEMBER_ID, memberId).commit();
	}

	public static String getMembermedicalStatus(Context context) {
		return getPref(context).getString(Webfield.KEY_MembermedicalStatus, "");
	}

	public static void setMembermedicalStatus(Context context, String status) {
		getPref(context).edit().putString(Webfield.KEY_MembermedicalStatus, status).commit();
	}
}
