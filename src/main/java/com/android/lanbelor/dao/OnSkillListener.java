package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.SkillVO;

import org.json.JSONObject;

/**
 * This interface will set listener for retrieving Course Skill list
 * for member and instructor
 */
public interface OnSkillListener {

	/**
	 * Parses member skills from JSON, while getSkillListForInstructore parses instructor skills.
	 */
	public SkillVO getSkillList(JSONObject jobj);

	/**
	 * The member lookup is keyed by course id.
	 */
	public SkillVO getSkillListFremDbMember(Context cxt,
			String courseId);
	
	/**
	 * This method will update Skill list in the local database
	 * @param mContext Activity Context
	 * @param vo SkillVO
	 * @param courseId course ID
	 */
	public void updateSkillInDBForInstructor(Context mContext, SkillVO vo,
			String courseId);

	/**
	 * The instructor lookup is keyed by course id.
	 */
	public SkillVO getSkillListFremDbInstructore(Context cxt,
			String courseId);

	public SkillVO getSkillListForInstructore(JSONObject jobj);

}
