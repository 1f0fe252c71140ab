/*
 * Seven string lists, one per quiz column, each filled through its own setter. Every setter stores
 * the caller's list reference, so later changes to that list show through here.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

/**
 * Quiz rows read back by StoreQuiz.GetQuizInfo.
 */
public class QuizVO {
	/**
	 * Nothing ties the lengths of these lists together.
	 */
	private ArrayList<String> answer1, answer2, answer3, answer4, courseName, question, quizName;

	public void setAnswer1(ArrayList<String> answer1) {
		this.answer1 = answer1;
	}
	public void setAnswer2(ArrayList<String> answer2) {
		this.answer2 = answer2;
	}
	public void setAnswer3(ArrayList<String> answer3) {
		this.answer3 = answer3;
	}
	public void setAnswer4(ArrayList<String> answer4) {
		this.answer4 = answer4;
	}
	public void setCourseName(ArrayList<String> courseName) {
		this.courseName = courseName;
	}
	public void setQuestion(ArrayList<String> question) {
		this.question = question;
	}
	public void setQuizName(ArrayList<String> quizName) {
		this.quizName = quizName;
	}
}
