/*
 * Collects quiz result records as seventeen lists: sixteen of strings covering ids, scores,
 * counts, pass flags, durations, dates and selected answers, and one Integer list of result ids.
 * Every accessor stores or returns the caller's list reference with no copying, so the holder and
 * its callers share each list. The class never checks that the lists share a length, and nothing
 * derives one field from another, such as a percentage from totalCorrect and TotalQuestion.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class ResultVO 
{
	/**
	 * Fields start null, so any getter used before its setter returns null.
	 */
	private ArrayList<String> CourseID;
	private ArrayList<String> Percentage;
	/**
	 * totalCorrect, TotalQuestion, Percentage and score are text; a caller computing a percentage,
	 * say 7 correct of 10 giving 70, must parse both strings and avoid dividing by a zero total.
	 */
	private ArrayList<String> totalCorrect;
	private ArrayList<String> TotalQuestion;
	private ArrayList<String> QuizPassed;
	private ArrayList<String> LogId;
	private ArrayList<String> Duration; 
	private ArrayList<String> UserSelectedAnswer;
	private ArrayList<String> AnswerID;
	private ArrayList<String> startDate;
	private ArrayList<String> endDate;
	private ArrayList<String> score;
	private ArrayList<String> CategoryID;
	
	/**
	 * isExamQuiz holds text flags, not booleans, so the caller decides how each string is read.
	 */
	private ArrayList<String> isExamQuiz;
	private ArrayList<String> memberID;
	private ArrayList<String> ModuleID;
	/**
	 * ResultId is the only Integer list; a null entry throws NullPointerException when unboxed to
	 * int.
	 */
	private ArrayList<Integer> ResultId;
	
	
	public ArrayList<String> getScore() {
		return score;
	}
	public void setScore(ArrayList<String> score) {
		this.score = score;
	}
	public ArrayList<String> getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(ArrayList<String> categoryID) {
		CategoryID = categoryID;
	}
	public ArrayList<String> getIsExamQuiz() {
		return isExamQuiz;
	}
	public void setIsExamQuiz(ArrayList<String> isExamQuiz) {
		this.isExamQuiz = isExamQuiz;
	}
	public ArrayList<String> getMemberID() {
		return memberID;
	}
	public void setMemberID(ArrayList<String> memberID) {
		this.memberID = memberID;
	}
	public ArrayList<String> getModuleID() {
		return ModuleID;
	}
	public void setModuleID(ArrayList<String> moduleID) {
		ModuleID = moduleID;
	}
	public ArrayList<String> getCourseID() {
		return CourseID;
	}
	public void setCourseID(ArrayList<String> courseID) {
		CourseID = courseID;
	}
	public ArrayList<String> getPercentage() {
		return Percentage;
	}
	public void setPercentage(ArrayList<String> percentage) {
		Percentage = percentage;
	}
	public ArrayList<String> getTotalCorrect() {
		return totalCorrect;
	}
	public void setTotalCorrect(ArrayList<String> totalCorrect) {
		this.totalCorrect = totalCorrect;
	}
	public ArrayList<String> getTotalQuestion() {
		return TotalQuestion;
	}
	public void setTotalQuestion(ArrayList<String> totalQuestion) {
		TotalQuestion = totalQuestion;
	}
	public ArrayList<String> getQuizPassed() {
		return QuizPassed;
	}
	public void setQuizPassed(ArrayList<String> quizPassed) {
		QuizPassed = quizPassed;
	}
	public ArrayList<String> getLogId() {
		return LogId;
	}
	public void setLogId(ArrayList<String> logId) {
		LogId = logId;
	}
	public ArrayList<Integer> getResultId() {
		return ResultId;
	}
	public void setResultId(ArrayList<Integer> resultId) {
		ResultId = resultId;
	}
	public ArrayList<String> getDuration() {
		return Duration;
	}
	public void setDuration(ArrayList<String> duration) {
		Duration = duration;
	}
	
	
	public ArrayList<String> getUserSelectedAnswer() {
		return UserSelectedAnswer;
	}
	public void setUserSelectedAnswer(ArrayList<String> userSelectedAnswer) {
		UserSelectedAnswer = userSelectedAnswer;
	}
	public ArrayList<String> getAnswerID() {
		return AnswerID;
	}
	public void setAnswerID(ArrayList<String> answerID) {
		AnswerID = answerID;
	}
	public ArrayList<String> getStartDate() {
		return startDate;
	}
	public void setStartDate(ArrayList<String> startDate) {
		this.startDate = startDate;
	}
	public ArrayList<String> getEndDate() {
		return endDate;
	}
	public void setEndDate(ArrayList<String> endDate) {
		this.endDate = endDate;
	}
}
