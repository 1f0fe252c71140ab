package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.SkillQuestionVO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Parsing takes only the JSON, while database methods need a Context plus ids.
 */
public interface OnWaterSkillQuestionListener {
	public SkillQuestionVO getWaterSkillDataFromJson(JSONObject jobj);

	/**
	 * Takes skillId before courseId.
	 */
	public void updateWaterSkillDataInDb(SkillQuestionVO vo, Context context,
			String skillId, String courseId);

	/**
	 * Takes courseId before skillId, the reverse of the update method above. All are Strings, so
	 * a swap compiles.
	 */
	public SkillQuestionVO getWaterSkillDataFromDB(Context context,
			String courseId, String skillId);

	public void updateInstructorMessage(Context mContext, String courseId,
			String skillId, String message);

	/**
	 * The instructor id is passed last, after the choice.
	 */
	public void updateInstructorChoice(Context mContext, String courseId,
			String questionId, String skillId, String choice, String instructorId);

	public void updateMemberMessage(Context mContext, String courseId,
			String skillId, String message);

	/**
	 * Member counterpart of updateInstructorChoice, without instructorId.
	 */
	public void updateUserChoice(Context mContext, String courseId,
			String questionId, String skillId, String choice);

	public void updateInstructorStatus(Context mContext, String courseId,
			String skillId);

	public void updateMemberStatus(Context mContext, String courseId,
			String skillId);

	/**
	 * representing instructor message and choice.
	 * @param context
	 * @param courseId
	 * @param skillId
	 * @return
	 */
	public ArrayList<String> getinstructoreLogFromDB(Context context,
			String courseId, String skillId);

	/**
	 * representing member/user message and choice.
	 * @param context
	 * @param courseId
	 * @param skillId
	 * @return
	 */
	public ArrayList<String> getMemberLogFromDB(Context context,
			String courseId, String skillId);

}
