package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.QuestionVO;
import com.android.lanbelor.model.QuizListVO;

import org.json.JSONObject;

/**
 * Quiz methods take a quiz id and exam methods take an exam id. Mixing them up compiles, since
 * every id is a String.
 */
public interface OnQuizQuestionListener {
	public QuestionVO getQuestion(JSONObject json);

	/**
	 * Returns a QuizListVO, unlike the other getters here.
	 */
	public QuizListVO getModuleIDFromDB(Context cxt, String quizId);

	public QuestionVO getDataToSubmitAnswers(Context con, String quizId);

	public void updateQuizData(QuestionVO vo, Context cxt, String quizId);

	/**
	 * The argument order is quizId, userId, courseId, and all three are Strings.
	 */
	public QuestionVO getQuestionFromData(Context cntx, String quizId,
			String userId, String courseId);

	public void updateQuizPassedStatus(Context con, String quizId);

	public QuestionVO getDataToSubmitAnswersAttempted(Context con, String quizId);
	
	/**
	 * The argument order is quizId, userId, answerId, answerStatus and finally questionId.
	 */
	public void updateUserAnswerIdCorrectAnswerStatus(Context con,
			String quizId, String userId, String answerId, String answerStatus,
			String questionId);

	/**
	 * This method will update start time
	 * @param con
	 * @param quizId
	 * @param startTime
	 */
	public void updateQuizStartTime(Context con, String quizId, String startTime);
	
	/**
	 * This method will update end time
	 * @param con
	 * @param quizId
	 * @param endTime
	 */
	public void updateQuizEndTime(Context con, String quizId, String endTime);
	
	/**
	 * Every value is passed as a String and Context comes last, unlike most methods here, so
	 * callers must keep this exact order.
	 */
	public void storeResultinDB(String userId, String courseId,
			String moduleId, String quizId, String resultId, String questionId,
			String answerId, String correctAnswer, String result,
			String startTime, String endTime, String qrStatus, Context cxt);
	
	public void updateUserPositionModule(Context con, String quizId);

	public void updateUploadStatusForModule(Context con, String quizId);
	
	/**
	 * This method will update the stored data of the given exam
	 * @param examList
	 * @param cntx
	 * @param examId
	 */
	public void updateExamData(QuestionVO examList, Context cntx,
			String examId);

	public QuestionVO getDataToSubmitAnswersExam(Context con, String examId);

	public QuestionVO getDataToSubmitAnswersAttemptedExam(Context con,
			String examId);

	/**
	 * Exam counterpart of updateQuizEndTime, with the time passed as a String.
	 */
	public void updateQuizEndTimeExam(Context cntx, String examId,
			String endTime);

	public void updateQuizPassedStatusExam(Context cntx, String examId);

	/**
	 * Has the same parameter list as the quiz variant, including the name quizId.
	 */
	public void updateUserAnswerIdCorrectAnswerStatusExam(Context con,
			String quizId, String userId, String answerId, String answerStatus,
			String questionId);
	
	public void updateUserPositionExam(Context con, String examId);

	/**
	 * Takes a parameter named quizId, although it is the exam variant.
	 */
	public void updateUploadStatusForExam(Context con, String quizId);

	public QuestionVO getExamFromData(Context cntx, String examId);

	public void updateExamStartTime(Context cntx, String examId,
			String startTime);

}
