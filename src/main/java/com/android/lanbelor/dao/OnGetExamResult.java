package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuizResultVO;

import org.json.JSONObject;

/**
 * This interface will set listener for retrieving exam result
 */
public interface OnGetExamResult {
	
	/**
	 * Offline lookup by course id only, with no member id.
	 */
	public QuizResultVO getExamResultOffline(Context cxt, String courseId);

	public QuizResultVO getExamResult(JSONObject jobj);

}
