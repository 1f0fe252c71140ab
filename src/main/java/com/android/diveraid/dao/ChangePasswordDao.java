/*
 * Always answers false for a password change, whatever JSON object it is given.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.dao.OnPasswordChangeListener;

import org.json.JSONObject;

public class ChangePasswordDao implements OnPasswordChangeListener {

	@Override
	public boolean getChangepaswordDataFromJson(JSONObject jsonObject) {

		return false;
	}

}
