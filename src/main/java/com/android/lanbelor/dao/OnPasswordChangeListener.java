/*
 * Contract that reads a password-change response and returns a boolean.
 */
package com.android.lanbelor.dao;

import org.json.JSONObject;

public interface OnPasswordChangeListener {
	public boolean getChangepaswordDataFromJson(JSONObject jOBj);
}
