/*
 * Saves one quiz question as a new row in the local Quiz table and reads back every stored
 * question of a course. Both methods open the database through DatabaseHelper on each call. The
 * reader turns the matching rows into a QuizVO of parallel lists, one list per column. Failures
 * are caught and reported as false or null.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lanbelor.database.DatabaseHelper;
import com.android.lanbelor.model.QuizVO;

import java.util.ArrayList;

public class StoreQuiz implements OnStoreQuizListener {

	/**
	 * Only element 0 of each list is written, so one call stores one row. It returns true when the
	 * insert succeeds, and false for an empty CourseList or any exception.
	 */
	@Override
	public boolean StoreQuizQuestion(Context context,
			ArrayList<String> CourseList, ArrayList<String> QuizList,
			ArrayList<String> QuestionList, ArrayList<String> Answer1,
			ArrayList<String> Answer2, ArrayList<String> Answer3,
			ArrayList<String> Answer4, ArrayList<String> isSelected) {
		try {
			boolean isUpdate = false;
			DatabaseHelper mDbHelper = new DatabaseHelper(context);

			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			if (CourseList.size() > 0) {
				String select = "Select * from Quiz";
				// The count covers every row of the table, not just this course. With 4 rows
				// already stored, the new id is 5.
				Cursor c = db.rawQuery(select, null);
				ContentValues cv = new ContentValues();
				// next id is the current row count plus one
				cv.put("id", c.getCount() + 1);
				cv.put("course_name", CourseList.get(0));
				// quiz_id and quiz_name both take the first QuizList value.
				cv.put("quiz_id", QuizList.get(0));
				cv.put("quiz_name", QuizList.get(0));
				cv.put("Question", QuestionList.get(0));
				cv.put("Answer1", Answer1.get(0));
				cv.put("Answer2", Answer2.get(0));
				cv.put("Answer3", Answer3.get(0));
				cv.put("Answer4", Answer4.get(0));

				long rowInsert = db.insert("Quiz", null, cv);
				// SQLiteDatabase.insert returns -1 when the row could not be written.
				if (rowInsert != -1) {
					isUpdate = true;
				} else
					isUpdate = false;
			}

			return isUpdate;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns null when no row has this course name or when the query throws; otherwise every list
	 * in the QuizVO holds one entry per row.
	 */
	@Override
	public QuizVO GetQuizInfo(Context context, String courseName) {
		try {
			QuizVO quizvo = null;
			DatabaseHelper mDbHelper = new DatabaseHelper(context);

			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			String select = "Select * from Quiz where course_name = ?";
			Cursor c = db.rawQuery(select, new String[] { courseName });
			if (c.getCount() != 0)
			{
				ArrayList<String> CourseName = new ArrayList<String>();
				ArrayList<String> QuizName = new ArrayList<String>();
				ArrayList<String> Question = new ArrayList<String>();
				ArrayList<String> Answers1 = new ArrayList<String>();
				ArrayList<String> Answers2 = new ArrayList<String>();
				ArrayList<String> Answers3 = new ArrayList<String>();
				ArrayList<String> Answers4 = new ArrayList<String>();

				if (c.moveToFirst()) {
					// Each row appends to all seven lists, so index k in every list belongs to the
					// same row. The quiz_id column is not read back.
					do {
						CourseName.add(c.getString(c
								.getColumnIndex("course_name")));
						QuizName.add(c.getString(c
								.getColumnIndex("quiz_name")));
						Question.add(c.getString(c
								.getColumnIndex("Question")));
						Answers1.add(c.getString(c
								.getColumnIndex("Answer1")));
						Answers2.add(c.getString(c
								.getColumnIndex("Answer2")));
						Answers3.add(c.getString(c
								.getColumnIndex("Answer3")));
						Answers4.add(c.getString(c
								.getColumnIndex("Answer4")));
					} while (c.moveToNext());

					quizvo = new QuizVO();
					quizvo.setAnswer1(Answers1);
					quizvo.setAnswer2(Answers2);
					quizvo.setAnswer3(Answers3);
					quizvo.setAnswer4(Answers4);

					quizvo.setCourseName(CourseName);
					quizvo.setQuestion(Question);
					quizvo.setQuizName(QuizName);
				}

				return quizvo;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
}
