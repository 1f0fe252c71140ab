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
	 * skill id and course id.
	 */
	public SkillResultVO getSkillResult(JSONObject jobj);

	/**
	 * this method will retrieve skill Result from the existing database
	 * if available
	 * @param cxt - Activity Context
	 * @param skillId - Skill Id
	 * @param courseId - Course Id
	 * @return
	 */
	public SkillResultVO getSkillResultForMember(Context cxt,
			String skillId, String courseId);

	/**
	 * this method will retrieve stored skill result i.e offline data of skill done
	 * @param cxt - Acticity context
	 * @param skillId - Skill ID
	 * @param courseId - Course ID
	 * @return
	 */
	public SkillResultVO getSkillResultForOffline(Context cxt, String skillId,
			String courseId);

}
