/*
 * Contract that stores login JSON and returns the member id; LoginDao implements it.
 */
package com.android.lanbelor.dao;

import android.content.Context;

import org.json.JSONObject;

public interface OnLoginListener {

	public String getLoginDataFromJson(JSONObject jOBJ, Context cotext);

}
