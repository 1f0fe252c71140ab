/*
 * Contract for parsing medical questions JSON into a QuestionVO; MedicalQuestionDao implements it.
 */
package com.android.lanbelor.dao;

import com.android.lanbelor.model.QuestionVO;

import org.json.JSONObject;

public interface OnMedicalQuestionListener {
	public QuestionVO getMedicalQuestionData(JSONObject jobj);
}
