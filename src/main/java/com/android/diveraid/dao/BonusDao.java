/*
 * Reads the bonus course array of a JSON response into a BonuseCourseVO as three parallel lists of
 * course id, course name and product id, where index i of each list describes the same array
 * element.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.dao.OnBonusListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.BonuseCourseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonusDao implements OnBonusListener {

	BonuseCourseVO vo;
	private ArrayList<String> arrBonuseCourseId = new ArrayList<String>();
	private ArrayList<String> arrBonuseCourseName = new ArrayList<String>();
	private ArrayList<String> arrProductID = new ArrayList<String>();

	public BonusDao() {

	}

	@Override
	public BonuseCourseVO getBonusCourse(JSONObject response) {
		// A missing field in any element jumps to the catch; the lists keep the earlier elements,
		// but none of them is set on the returned object.
		try {
			vo = new BonuseCourseVO();
			JSONArray arry = response.getJSONArray(Webfield.Res_bonusCourseList);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);
				arrBonuseCourseId.add(jResult
						.getString(Webfield.Res_bonusDiveCourseId));
				arrBonuseCourseName.add(jResult
						.getString(Webfield.Res_bonusDiveCourseName));
				arrProductID.add(jResult.getString(Webfield.Res_productId));
			}
			vo.setBonusCourseID(arrBonuseCourseId);
			vo.setBonusCourseName(arrBonuseCourseName);
			vo.setProductID(arrProductID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
}
