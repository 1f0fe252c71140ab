package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuizResultVO;
import com.android.lanbelor.model.ResultVO;

import org.json.JSONObject;

/**
 * This interface will set listener for retrieving Course quiz result and 
 * course unSync status from activity context
 */
public interface OnGetCourseQuizResult {
	
	/**
	 * courseId comes before moduleId. Both are Strings, so the compiler cannot catch a swap.
	 */
	public ResultVO getResultOffline(Context cxt, String courseId, String moduleId);

	public QuizResultVO getQuizResultOffline(Context cxt, String courseId, String moduleId);

	/**
	 * Reads only the passed object and needs no Context.
	 */
	public QuizResultVO getQuizResultFromJson(JSONObject jobj);

	/**
	 * Argument order is courseId, then moduleId, like the offline quiz lookup.
	 */
	public boolean checkCourseUnSync(Context mContext, String courseId,
			String moduleId);
	
	/**
	 * this method will check whether result for the particular course is already available or not.
	 * @param mContext - Activity context
	 * @param courseId - course Id
	 * @return - boolean
	 */
	public boolean checkExamResult(Context mContext, String courseId);

}
