package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.SkillResultVO;

import org.json.JSONObject;

/**
 *This interface will set listener for retrieving Course Skill Result
 * for member and instructor
 */
public interface OnSkillResult {
	
	/**
	 * Parses skill results from JSON. The other two methods read stored data instead, keyed by
	 * member id plus either a course id or a skill code.
	 */
	public SkillResultVO getSkillResult(JSONObject jobj);

	/**
	 * this method will retrieve skill Result from the existing database
	 * if available
	 * @param cxt - Activity Context
	 * @param memberId - Member Id
	 * @param courseId - Course Id
	 * @return
	 */
	public SkillResultVO getSkillResultForMember(Context cxt,
			String memberId, String courseId);

	/**
	 * this method will retrieve stored skill result i.e offline data of skill done
	 * @param cxt - Acticity context
	 * @param memId - Member ID
	 * @param skillCode - skill Code
	 * @return
	 */
	public SkillResultVO getSkillResultForOffline(Context cxt, String memId,
			String skillCode);

}
