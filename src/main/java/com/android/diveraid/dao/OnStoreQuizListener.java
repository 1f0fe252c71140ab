/*
 * Declares storing quiz questions from parallel lists of course, quiz, question, four answers and
 * selection, and reading a course's quiz back as a QuizVO.
 */
package com.android.diveraid.dao;

import android.content.Context;

import com.android.lanbelor.model.QuizVO;

import java.util.ArrayList;

public interface OnStoreQuizListener {
	public boolean StoreQuizQuestion(Context context, ArrayList<String> CourseList, ArrayList<String> QuizList,
			ArrayList<String> QuestionList, ArrayList<String> Answer1, ArrayList<String> Answer2,
			ArrayList<String> Answer3, ArrayList<String> Answer4, ArrayList<String> isSelected);

	public QuizVO GetQuizInfo(Context context, String courseName);
}
