/*
 * Contract for turning an agency response JSON into a CountryVO.
 */
package com.android.lanbelor.dao;

import com.android.lanbelor.model.CountryVO;

import org.json.JSONObject;

public interface OnAgencyListener {
	public CountryVO getAgencyData(JSONObject jobj);
}
