/*
 * Turns the medical-question array of a response into three parallel lists on one QuestionVO:
 * question text, question id, and a selection flag that starts false for each entry.
 */
package com.android.lanbelor.dao;

import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuestionVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicalQuestionDao implements OnMedicalQuestionListener {
	/**
	 * These are instance fields, so a second call on the same object appends to the first call's
	 * lists.
	 */
	QuestionVO vo = new QuestionVO();
	private ArrayList<String> arrQuestionId = new ArrayList<String>();
	private ArrayList<String> arrQuestion = new ArrayList<String>();
	private ArrayList<Boolean> arrSelected = new ArrayList<Boolean>();

	@Override
	public QuestionVO getMedicalQuestionData(JSONObject jobj) {
		try {
			JSONArray jArr = jobj.getJSONArray(Webfield.Res_medicaldetail);
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject tmpObj = jArr.getJSONObject(i);
				arrQuestion.add(tmpObj.getString(Webfield.Res_medicalqtn));
				arrQuestionId.add(tmpObj.getString(Webfield.Res_medicalId));
				arrSelected.add(false);
			}
			vo.setQuestion(arrQuestion);
			vo.setQuestionId(arrQuestionId);
			vo.setSelected(arrSelected);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

}
