/*
 * Contract for parsing a state list response into a CountryVO.
 */
package com.android.lanbelor.dao;

import com.android.lanbelor.model.CountryVO;

import org.json.JSONObject;

public interface OnStateListener {
	public CountryVO getStateData(JSONObject jobj);

}
