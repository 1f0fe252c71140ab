/*
 * Contract for building an InstructorVO from a JSON response, a Context and a course id.
 */
package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.InstructorVO;

import org.json.JSONObject;

public interface OnInstructorListener {
	public InstructorVO getInstructorData(JSONObject jobj,
			Context cxt, String courseId);
}
