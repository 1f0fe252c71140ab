/*
 * Reads stored quiz and exam results whose log id is '0' into a ResultVO of parallel lists, one
 * index per result row. updateResultLogID then writes a log id onto one result row by its
 * resultId. Those rows then no longer match the read query unless the new id is "0". The lists are
 * instance fields that are never reset, so a second read on the same instance appends to the
 * first.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnResultListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.ResultVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

public class ResultDao implements OnResultListener {
	private ArrayList<String> memebeId = new ArrayList<String>(),moduleId = new ArrayList<String>(),quizPassed=new ArrayList<String>(),
			isExamQuiz =new ArrayList<String>(),
			totalQuestion =new ArrayList<String>(),totalCorrectAnswer =new ArrayList<String>(),
			Percentage =new ArrayList<String>(),logID =new ArrayList<String>(),
			duration =new ArrayList<String>(),
			startDate =new ArrayList<String>()
			,endDate =new ArrayList<String>();
	private ArrayList<Integer> resultID=new ArrayList<Integer>();
	private ArrayList<String> courseID=new ArrayList<String>();
	private ArrayList<String> userAnswer=new ArrayList<String>();
	private ArrayList<String> categoryID=new ArrayList<String>();
	private ArrayList<String> QuestionID=new ArrayList<String>();
	/**
	 * Left unassigned when no row matches, so a first read with no rows returns null.
	 */
	ResultVO vo;
	@Override
	public ResultVO getResultData(Context co) {
		SQLiteDatabase myDB = OpenHelper.getDataHelper(co);
		// The selection uses the literal '0', so the argument array is empty.
		Cursor c = myDB.query(Webfield.RESULT_TABLE, null, Webfield.Res_diveCourseQuizLogId + " = '0'",new String[]{}, null, null, null);
		if (c.moveToFirst()) {
			vo=new ResultVO();
			do {
				
				memebeId.add(c.getString(c.getColumnIndex(Webfield.Res_MembersId)));
				moduleId.add(c.getString(c.getColumnIndex(Webfield.Res_ModuleID)));
				courseID.add(c.getString(c.getColumnIndex(Webfield.Res_CourseID)));
				quizPassed.add(c.getString(c.getColumnIndex(Webfield.Res_diveCourseQuizPassed)));
				isExamQuiz.add(c.getString(c.getColumnIndex(Webfield.IS_EXAMQUIZ)));
				totalQuestion.add(c.getString(c.getColumnIndex(Webfield.TOTAL_QUESTION)));
				totalCorrectAnswer.add(c.getString(c.getColumnIndex(Webfield.TOTAL_CORRECTANSWERS)));
				Percentage.add(c.getString(c.getColumnIndex(Webfield.PERCENTAGE)));
				logID.add(c.getString(c.getColumnIndex(Webfield.Res_diveCourseQuizLogId)));
				duration.add(c.getString(c.getColumnIndex(Webfield.Res_diveCourseQuizDuration)));
				resultID.add(c.getInt(c.getColumnIndex("resultId")));
				userAnswer.add(c.getString(c.getColumnIndex(Webfield.Res_diveCourseQuizAnswers)));
				QuestionID.add(c.getString(c.getColumnIndex(Webfield.Res_diveCourseQuizQuestions)));
				categoryID.add(c.getString(c.getColumnIndex(Webfield.Res_QuestionCategoryId)));
				endDate.add(c.getString(c.getColumnIndex(Webfield.ENDDATE)));
				startDate.add(c.getString(c.getColumnIndex(Webfield.STARTDATE)));
				// Logs the first row's total on every pass, not the current row's.
				Applog.e("", "totalQuestion"+totalQuestion.get(0));
			} while (c.moveToNext());
			// The values of the Res_diveCourseQuizQuestions column go to setAnswerID; the user's
			// answers go to setUserSelectedAnswer.
			vo.setAnswerID(QuestionID);
			vo.setDuration(duration);
			
			vo.setEndDate(endDate);
			vo.setLogId(logID);
			vo.setModuleID(moduleId);
			vo.setPercentage(Percentage);
			vo.setQuizPassed(quizPassed);
			vo.setCategoryID(categoryID);
			vo.setResultId(resultID);
			vo.setStartDate(startDate);
			vo.setIsExamQuiz(isExamQuiz);
			vo.setTotalCorrect(totalCorrectAnswer);
			vo.setTotalQuestion(totalQuestion);
			vo.setUserSelectedAnswer(userAnswer);
			vo.setCourseID(courseID);
			vo.setMemberID(memebeId);
		}
		
		return vo;
	}
	@Override
	public void updateResultLogID(Context co ,int resultID, String logID) {
		SQLiteDatabase myDB = OpenHelper.getDataHelper(co);
		try{
		ContentValues dbDataUpdate = new ContentValues();
		
		dbDataUpdate.put(Webfield.Res_diveCourseQuizLogId, logID);
		int affectedRows = myDB.update(Webfield.RESULT_TABLE, dbDataUpdate, " resultId = " + resultID,new String[]{});
		dbDataUpdate.clear();
		Applog.i("update logID","Rows Updated for resultId:"+resultID+"affected rows:"+affectedRows);
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		finally {
			// Runs whether or not the update threw, so the handle from OpenHelper is closed on
			// every path.
			myDB.close();
		}
		
	}

}
