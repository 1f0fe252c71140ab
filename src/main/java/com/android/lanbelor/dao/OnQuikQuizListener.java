/*
 * Contract for getting a QuizListVO either from a JSON response or from a Context and course id.
 */
package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuizListVO;

import org.json.JSONObject;

public interface OnQuikQuizListener {
	public QuizListVO getQuizLIst(JSONObject json);

	public QuizListVO getQuizLIstFromDB(Context cxt, String courseId);
}
