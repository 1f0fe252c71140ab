/*
 * Callback that a JSON request calls with the parsed reply, a success flag and a message.
 */
package com.android.lanbelor.globaldata;

import org.json.JSONObject;

/**
 * Receives the reply of a GetJsonWithCalback or GetJsonWithCalbackNoDialog request.
 */
public interface OnUpdateListener {
	void onUpdateComplete(JSONObject result, boolean status, String message);
}
