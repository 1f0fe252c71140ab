package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuestionVO;

import org.json.JSONObject;

public interface OnQuestionAnswerResult {

	/**
	 * JSON variants read only the object they are given.
	 */
	QuestionVO getQuestionAnswerData(JSONObject jobj);

	QuestionVO getQuestionAnswerDataOffline(String moduleId,Context cxt);

	/**
	 * Takes String arrays of question ids and the user's answer ids, not single values.
	 */
	QuestionVO getQuestionAnswerFromResultOffline(String[] questionIds,
			String[] userAnswerIds, Context cxt);

	public QuestionVO getExamQuestionAnswerData(JSONObject jobj);

	public QuestionVO getQuestionAnswerDataExamOffline(String courseId,
			Context cxt);

}
