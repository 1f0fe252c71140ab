/*
 * Contract for six void methods that each take a JSON response, a course id and a Context, one
 * each for exams, questions, instructor lists, skills, quizzes and quiz status.
 */
package com.android.lanbelor.dao;

import android.content.Context;

import org.json.JSONObject;

public interface OnStoreQuizOffline {
	public void storeExamInDB(JSONObject jobj, String courseId, Context mContext);

	public void storeQuestions(JSONObject jobj, String courseId, Context mContext);

	public void storeInstructorList(JSONObject jobj, String courseId,
			Context mContext);

	public void storeSkillsInDB(JSONObject jobj, String courseId, Context mContext);

	public void storeQuizInDB(JSONObject jobj, String courseId, Context mContext);

	public void storeQuizStatus(JSONObject jobj, String courseId, Context mContext);
}
