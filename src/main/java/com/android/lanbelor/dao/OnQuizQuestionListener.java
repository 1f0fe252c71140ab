package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuestionVO;
import com.android.lanbelor.model.QuizListVO;

import org.json.JSONObject;

/**
 * Quiz methods take a module id and exam methods take a course id. Mixing them up compiles, since
 * every id is a String.
 */
public interface OnQuizQuestionListener {
	public QuestionVO getQuestion(JSONObject json);

	/**
	 * Returns a QuizListVO, unlike the other getters here.
	 */
	public QuizListVO getModuleIDFromDB(Context cxt, String courseId);

	public QuestionVO getDataToSubmitAnswers(Context con, String moduleId);

	public void updateQuizData(QuestionVO vo, Context cxt, String moduleId);

	/**
	 * The argument order is categoryId, courseId, questionLimit, and all three are Strings.
	 */
	public QuestionVO getQuestionFromData(Context cntx, String categoryId,
			String courseId, String questionLimit);

	public void updateQuizPassedStatus(Context con, String moduleId);

	public QuestionVO getDataToSubmitAnswersAttempted(Context con, String moduleId);
	
	/**
	 * The argument order is userAnswerId, answerStatus, answerPosition, questionId and finally
	 * isUploaded.
	 */
	public void updateUserAnswerIdCorrectAnswerStatus(Context con,
			String userAnswerId, String answerStatus, String answerPosition, String questionId,
			String isUploaded);

	/**
	 * This method will update start time
	 * @param con
	 * @param moduleId
	 * @param startTime
	 */
	public void updateQuizStartTime(Context con, String moduleId, String startTime);
	
	/**
	 * This method will update end time
	 * @param con
	 * @param moduleId
	 * @param endTime
	 */
	public void updateQuizEndTime(Context con, String moduleId, String endTime);
	
	/**
	 * Every value is passed as a String and Context comes last, unlike most methods here, so
	 * callers must keep this exact order.
	 */
	public void storeResultinDB(String moduleId, String categoryId,
			String logId, String score, String passed, String duration,
			String startTime, String answerIds, String endTime,
			String questionIds, String courseId, String isExam, Context cxt);
	
	public void updateUserPositionModule(Context con, String moduleId);

	public void updateUploadStatusForModule(Context con, String moduleId);
	
	/**
	 * This method will update the stored data of the given exam
	 * @param examList
	 * @param cntx
	 * @param courseId
	 */
	public void updateExamData(QuestionVO examList, Context cntx,
			String courseId);

	public QuestionVO getDataToSubmitAnswersExam(Context con, String courseId);

	public QuestionVO getDataToSubmitAnswersAttemptedExam(Context con,
			String courseId);

	/**
	 * Exam counterpart of updateQuizEndTime, with the time passed as a String.
	 */
	public void updateQuizEndTimeExam(Context cntx, String courseId,
			String endTime);

	public void updateQuizPassedStatusExam(Context cntx, String courseId);

	/**
	 * Has the same parameter list as the quiz variant.
	 */
	public void updateUserAnswerIdCorrectAnswerStatusExam(Context con,
			String userAnswerId, String answerStatus, String answerPosition, String questionId,
			String isUploaded);
	
	public void updateUserPositionExam(Context con, String courseId);

	public void updateUploadStatusForExam(Context con, String courseId);

	public QuestionVO getExamFromData(Context cntx, String courseId);

	public void updateExamStartTime(Context cntx, String courseId,
			String startTime);

}
