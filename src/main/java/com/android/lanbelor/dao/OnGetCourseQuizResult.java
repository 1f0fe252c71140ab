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
	 * quizId comes before memberId. Both are Strings, so the compiler cannot catch a swap.
	 */
	public ResultVO getResultOffline(Context cxt, String quizId, String memberId);

	/**
	 * Here the first id is a course id, not a quiz id as above.
	 */
	public QuizResultVO getQuizResultOffline(Context cxt, String courseId, String memberId);

	/**
	 * Reads only the passed object and needs no Context.
	 */
	public QuizResultVO getQuizResultFromJson(JSONObject jobj);

	/**
	 * Argument order is courseId, then memberId, like the offline quiz lookup.
	 */
	public boolean checkCourseUnSync(Context mContext, String courseId,
			String memberId);
	
	/**
	 * this method will check whether result for the particular examID is already available or not.
	 * @param mContext - Activity context
	 * @param examId - exam Id
	 * @return - boolean
	 */
	public boolean checkExamResult(Context mContext, String examId);

}
