/*
 * Holds a set of quiz questions and the user's progress through it: question texts and ids in
 * lists, answer texts and answer ids in maps from a string key to a list, and per-question records
 * of the user's choice, timing, correctness and upload state. Every accessor stores or returns the
 * same list or map reference, so changes made through a getter change this object. Nothing ties
 * the list lengths or the map keys together.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionVO 
{
	private ArrayList<String> question;
	private ArrayList<String> questionId;
	/**
	 * Boolean elements; reading a null element into a boolean unboxes it and throws
	 * NullPointerException.
	 */
	private ArrayList<Boolean> Selected;
	/**
	 * answer and answerID are separate maps of the same type; a key put in one is not added to the
	 * other by this class.
	 */
	private HashMap<String,ArrayList<String>> answer;
	private ArrayList<String> CorrectQuestion;
	private HashMap<String,ArrayList<String>> answerID;
	/**
	 * UserAnswerId and arrUserAnswerId are two distinct lists with their own accessors; writing
	 * one leaves the other unchanged.
	 */
	private ArrayList<String> UserAnswerId;
	
	private ArrayList<Integer> arrUserAnsPos;
	private ArrayList<String> arrStartTime;
	private ArrayList<String> arrEndTime;
	private ArrayList<String> arrUserAnswerId;
	private ArrayList<String> arrIsAnswerCorrect;
	/**
	 * Integer list, while arrIsAnswerCorrect holds strings; a null entry throws
	 * NullPointerException if unboxed to int.
	 */
	private ArrayList<Integer> arrIsUploaded;
	
	
	
	public ArrayList<String> getUserAnswerId() {
		return UserAnswerId;
	}
	public void setUserAnswerId(ArrayList<String> userAnswerId) {
		UserAnswerId = userAnswerId;
	}
	public ArrayList<String> getArrStartTime() {
		return arrStartTime;
	}
	public void setArrStartTime(ArrayList<String> arrStartTime) {
		this.arrStartTime = arrStartTime;
	}
	public ArrayList<String> getArrEndTime() {
		return arrEndTime;
	}
	public void setArrEndTime(ArrayList<String> arrEndTime) {
		this.arrEndTime = arrEndTime;
	}
	public ArrayList<String> getArrUserAnswerId() {
		return arrUserAnswerId;
	}
	public void setArrUserAnswerId(ArrayList<String> arrUserAnswerId) {
		this.arrUserAnswerId = arrUserAnswerId;
	}
	public ArrayList<String> getArrIsAnswerCorrect() {
		return arrIsAnswerCorrect;
	}
	public void setArrIsAnswerCorrect(ArrayList<String> arrIsAnswerCorrect) {
		this.arrIsAnswerCorrect = arrIsAnswerCorrect;
	}
	public ArrayList<Integer> getArrUserAnsPos() {
		return arrUserAnsPos;
	}
	public void setArrUserAnsPos(ArrayList<Integer> arrUserAnsPos) {
		this.arrUserAnsPos = arrUserAnsPos;
	}
	public ArrayList<Integer> getArrIsUploaded() {
		return arrIsUploaded;
	}
	public void setArrIsUploaded(ArrayList<Integer> arrIsUploaded) {
		this.arrIsUploaded = arrIsUploaded;
	}
	public HashMap<String,ArrayList<String>> getAnswerID() {
		return answerID;
	}
	public void setAnswerID(HashMap<String,ArrayList<String>> answerID) {
		this.answerID = answerID;
	}
	public ArrayList<String> getCorrectQuestion() {
		return CorrectQuestion;
	}
	public void setCorrectQuestion(ArrayList<String> correctQuestion) {
		CorrectQuestion = correctQuestion;
	}
	public HashMap<String,ArrayList<String>> getAnswer() {
		return answer;
	}
	public void setAnswer(HashMap<String,ArrayList<String>> answer) {
		this.answer = answer;
	}
	public ArrayList<Boolean> getSelected() 
	{
		return Selected;
	}
	public void setSelected(ArrayList<Boolean> selected) 
	{
		Selected = selected;
	}
	public ArrayList<String> getQuestionId() 
	{
		return questionId;
	}
	public void setQuestionId(ArrayList<String> questionId) 
	{
		this.questionId = questionId;
	}
	public ArrayList<String> getQuestion() 
	{
		return question;
	}
	public void setQuestion(ArrayList<String> question) 
	{
		this.question = question;
	}
	
}
