/*
 * Parses the state list of a JSON response into a CountryVO, adding each state's id and name in
 * pairs so that index i in both lists is one state. A missing key or field throws inside the try.
 * The exception is printed and the new VO is returned without lists set, because the setters run
 * only after the loop.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.dao.OnStateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CountryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StateDao implements OnStateListener {
	
	
	/**
	 * Each call starts new lists, so a second call returns only the states of its own response.
	 */
	ArrayList<String> arrCountryId=new ArrayList<String>();
	ArrayList<String> arrCountryName=new ArrayList<String>();
	
	CountryVO countryVO;

	@Override
	public CountryVO getStateData(JSONObject json) {
		
		try {
			countryVO=new CountryVO();
			arrCountryId=new ArrayList<String>();
			arrCountryName=new ArrayList<String>();
			JSONArray jArray=json.getJSONArray(Webfield.Res_stateList);

			for(int i=0;i<jArray.length();i++){
				JSONObject jObject=jArray.getJSONObject(i);
				arrCountryId.add(jObject.getString(Webfield.Res_stateId));
				arrCountryName.add(jObject.getString(Webfield.Res_stateName));
			
			}
			
			countryVO.setCountryID(arrCountryId);
			countryVO.setCountryName(arrCountryName);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			}
		return countryVO;
	}
}
