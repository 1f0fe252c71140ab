/*
 * Turns a server JSON response into a CountryVO whose id and name lists hold the training
 * agencies, one entry per element of the agency array, in response order.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.dao.OnAgencyListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CountryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgencyDao implements OnAgencyListener {

	CountryVO countryVO;
	/**
	 * These lists are kept across calls and only appended to, so a second call on the same
	 * instance returns the earlier agencies as well.
	 */
	ArrayList<String> arrTrainningAgencyId = new ArrayList<String>();
	ArrayList<String> arrTrainningAgencyName = new ArrayList<String>();

	public AgencyDao() {

	}

	@Override
	public CountryVO getAgencyData(JSONObject response) {

		try {
			countryVO = new CountryVO();
			JSONArray arry = response.getJSONArray(Webfield.Res_AgencyList);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);
				arrTrainningAgencyId.add(jResult
						.getString(Webfield.Res_AgencyId));
				arrTrainningAgencyName.add(jResult
						.getString(Webfield.Res_AgencyName));
			}
			countryVO.setCountryID(arrTrainningAgencyId);
			countryVO.setCountryName(arrTrainningAgencyName);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return countryVO;
	}

}
