/*
 * Parses the country array of a JSON response into a CountryVO holding parallel id and name lists,
 * one entry per element in response order. If parsing fails, the returned object is still non-null
 * but may lack its lists.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.dao.OnCountryListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CountryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryDao implements OnCountryListener {

	CountryVO countryVO;
	ArrayList<String> arrCountryId = new ArrayList<String>();
	ArrayList<String> arrCountryName = new ArrayList<String>();

	public CountryDao() {
	}

	@Override
	public CountryVO getCountryData(JSONObject response) {
		try {
			countryVO = new CountryVO();
			// Fresh lists on every call keep one response's countries from piling onto the
			// previous one's, and leave objects returned earlier untouched.
			arrCountryId = new ArrayList<String>();
			arrCountryName = new ArrayList<String>();
			JSONArray arry = response.getJSONArray(Webfield.Res_countryList);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);
				arrCountryId.add(jResult.getString(Webfield.Res_countryId));
				arrCountryName.add(jResult.getString(Webfield.Res_countryName));
			}
			countryVO.setCountryID(arrCountryId);
			countryVO.setCountryName(arrCountryName);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return countryVO;
	}
}
