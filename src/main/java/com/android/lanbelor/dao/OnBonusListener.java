/*
 * Contract for parsing a bonus course response into a BonuseCourseVO.
 */
package com.android.lanbelor.dao;

import com.android.lanbelor.model.BonuseCourseVO;

import org.json.JSONObject;

public interface OnBonusListener {
	public BonuseCourseVO getBonusCourse(JSONObject jOBj);
}
