package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuestionVO;

import org.json.JSONObject;

public interface OnQuestionAnswerResult {

	/**
	 * JSON variants read only the object they are given.
	 */
	QuestionVO getQuestionAnswerData(JSONObject jobj);

	QuestionVO getQuestionAnswerDataOffline(String quizId,Context cxt);

	/**
	 * Takes String arrays for ids and names, not single values.
	 */
	QuestionVO getQuestionAnswerFromResultOffline(String[] quizId,
			String[] quizName, Context cxt);

	public QuestionVO getExamQuestionAnswerData(JSONObject jobj);

	public QuestionVO getQuestionAnswerDataExamOffline(String examId,
			Context cxt);

}
