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
	 * Takes memberId before courseId.
	 */
	public void updateWaterSkillDataInDb(SkillQuestionVO vo, Context context,
			String memberId, String courseId);

	/**
	 * Takes courseId before memberId, the reverse of the update method above. All are Strings, so
	 * a swap compiles.
	 */
	public SkillQuestionVO getWaterSkillDataFromDB(Context context,
			String courseId, String memberId);

	public void updateInstructorMessage(Context mContext, String instructorId,
			String courseId, String message);

	/**
	 * isCompleted is passed as a String alongside the choice.
	 */
	public void updateInstructorChoice(Context mContext, String instructorId,
			String courseId, String skillCode, String choice, String isCompleted);

	public void updateMemberMessage(Context mContext, String memberId,
			String courseId, String message);

	/**
	 * Member counterpart of updateInstructorChoice, without isCompleted.
	 */
	public void updateUserChoice(Context mContext, String memberId,
			String courseId, String skillCode, String choice);

	public void updateInstructorStatus(Context mContext, String instructorId,
			String courseId);

	/**
	 * Its parameter is named instructorId, even though this is the member variant.
	 */
	public void updateMemberStatus(Context mContext, String instructorId,
			String courseId);

	/**
	 * representing instructor message and choice.
	 * It can be member id also if required.
	 * @param context
	 * @param loginData
	 * @param courseId
	 * @return
	 */
	public ArrayList<String> getinstructoreLogFromDB(Context context,
			String loginData, String courseId);

	/**
	 * representing member/user message and choice.
	 * It can be member id also if required.
	 * @param context
	 * @param loginData
	 * @param courseId
	 * @return
	 */
	public ArrayList<String> getMemberLogFromDB(Context context,
			String loginData, String courseId);

}
