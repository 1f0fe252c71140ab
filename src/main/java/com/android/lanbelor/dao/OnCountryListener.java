/*
 * Contract for parsing a country list response into a CountryVO.
 */
package com.android.lanbelor.dao;

import com.android.lanbelor.model.CountryVO;

import org.json.JSONObject;

public interface OnCountryListener {
	public CountryVO getCountryData(JSONObject jobj);
}
