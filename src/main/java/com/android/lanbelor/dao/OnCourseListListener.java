package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.CourseListVO;

import org.json.JSONObject;

/**
 * This interface will set listener for retrieving Course completed and 
 * incompleted data
 */
public interface OnCourseListListener {
	
	/**
	 * This method will get data from jsonObject, manipulate the result
	 * and return CourseListVO
	 * @param jobj JSONObject
	 * @param con Activity Context
	 * @return CourseListVO
	 */
	public CourseListVO getCourceData(JSONObject jobj,Context con);
	
	/**
	 * This method will get data from the local database
	 * and return CourseListVO
	 * @param cxt Activity Context
	 * @return CourseListVO
	 */
	public CourseListVO getCourceDataFromDB(Context cxt);
	
	/**
	 * This method will get data from jsonObject, manipulate the result
	 * and return CourseListVO
	 * @param jobj JSONObject
	 * @param con Activity Context
	 * @return CourseListVO
	 */
	public CourseListVO getCourceCompletedData(JSONObject jobj,Context con);
}
