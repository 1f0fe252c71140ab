/*
 * Keeps quick-quiz and offline-exam questions in local SQLite tables and reads them back as
 * QuestionVO objects for display and upload. Questions come in as a JSON response (getQuestion) or
 * as a QuestionVO that updateQuizData and updateExamData write per module or per course. Those
 * writers join each question's answers and answer ids into '&'-separated strings and also upsert
 * the questions into a shared questions table. Readers split the strings back into per-question
 * lists keyed by question id. Update methods record the chosen answer, correctness, start and end
 * times, upload flag and pass status, and reset them with -1 and empty markers. The QuestionVO
 * readers fill this object's own lists, so a later read that clears instead of replacing them also
 * empties an earlier result.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnQuizQuestionListener;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuestionVO;
import com.android.lanbelor.model.QuizListVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local store for quick-quiz and offline-exam questions. It also holds the user's answers, start
 * and end times, upload flags and pass status. Question, answer and status lists are instance
 * fields, so the objects returned point at these lists; each read starts on new ones (newLists)
 * or empties them, so it returns its own rows alone.
 */
public class QuikQuizQuestionDao implements OnQuizQuestionListener {
	/**
	 * Last object built by getQuestion, getQuestionFromData and getExamFromData; the submit
	 * readers declare a local vo, so they leave this field as it was.
	 */
	private QuestionVO vo;
	/**
	 * Question texts and ids are kept in the same row order, so index i here, in
	 * arrlistQuestionsId and in arrCorectAnswerID all describe one question.
	 */
	private ArrayList<String> arrlistQuestions = new ArrayList<String>();
	private ArrayList<String> arrlistQuestionsId = new ArrayList<String>();
	/**
	 * Maps each question id to its answer texts; answerID maps the same id to the answer ids in
	 * the same order, so position k in both lists names one choice.
	 */
	private HashMap<String, ArrayList<String>> answer = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> answerID = new HashMap<String, ArrayList<String>>();
	private ArrayList<String> arrCorectAnswerID = new ArrayList<String>();
	/**
	 * Per-question scratch lists; each parse assigns new ones so a list stored in the map is not
	 * reused for the next question. updateQuizData and updateExamData instead collect one joined
	 * string per question in them.
	 */
	private ArrayList<String> arrTempAnswer;
	private ArrayList<String> arrTempAnswerID;
	/**
	 * Per-row user state, filled only by the submit readers: chosen answer id, correctness text,
	 * chosen position and an upload flag stored as 0 or 1.
	 */
	private ArrayList<String> arrUserAnswerId = new ArrayList<String>();
	private ArrayList<String> arrIsAnswerCorrect = new ArrayList<String>();
	private ArrayList<Integer> arrUserAnsPos = new ArrayList<Integer>();
	private ArrayList<Integer> arryIsUploaded = new ArrayList<Integer>();
	/**
	 * Start and end time per row, filled only by the readers that select the startdate and enddate
	 * columns.
	 */
	private ArrayList<String> arrStartDate = new ArrayList<String>();
	private ArrayList<String> arrEndDate = new ArrayList<String>();

	private String TAG = QuikQuizQuestionDao.class.getSimpleName();
	/**
	 * strAnswer and strAnswerId hold the '&'-joined answers and ids of the question being written
	 * by updateQuizData or updateExamData.
	 */
	private String strQuestionLimit,strAnswerId,strAnswer;

	/**
	 * Assigns a fresh list or map to each shared field instead of clearing it, so a QuestionVO
	 * returned earlier keeps its contents. The scratch lists arrTempAnswer and arrTempAnswerID are
	 * left out because the loops reassign them per question.
	 */
	private void newLists() {
		arrlistQuestions = new ArrayList<String>();
		arrlistQuestionsId = new ArrayList<String>();
		answer = new HashMap<String, ArrayList<String>>();
		answerID = new HashMap<String, ArrayList<String>>();
		arrCorectAnswerID = new ArrayList<String>();
		arrUserAnswerId = new ArrayList<String>();
		arrIsAnswerCorrect = new ArrayList<String>();
		arrUserAnsPos = new ArrayList<Integer>();
		arryIsUploaded = new ArrayList<Integer>();
		arrStartDate = new ArrayList<String>();
		arrEndDate = new ArrayList<String>();
	}

	/**
	 * Builds a QuestionVO from a server response: for each element of the Res_QuickQuizList array
	 * it adds the correct answer id, id and text, then stores that question's answers and answer
	 * ids under its id. The setters run only after the whole loop, so a missing key or bad element
	 * throws, is printed, and the method returns the new vo with none of its lists set.
	 */
	@Override
	public QuestionVO getQuestion(JSONObject obj) {

		try {
			vo = new QuestionVO();
			newLists();

			JSONArray arrayQuestion = obj.getJSONArray(Webfield.Res_QuickQuizList);

			Log.e("Total", "Array =========== " + arrayQuestion.length());
			for (int i = 0; i < arrayQuestion.length(); i++) {
				JSONObject tempObj = arrayQuestion.getJSONObject(i);

				arrCorectAnswerID.add(tempObj.getString(Webfield.Res_CorrectAnswerId));
				arrlistQuestionsId.add(tempObj.getString(Webfield.Res_QuestionID));
				arrlistQuestions.add(tempObj.getString(Webfield.Res_Question));

				// Answers keep JSON array order: an answer array of two objects gives
				// arrTempAnswer [text0, text1] and arrTempAnswerID [id0, id1] at matching
				// positions.
				JSONArray arrayAnswers = tempObj.getJSONArray(Webfield.Res_List_Answer);
				arrTempAnswer = new ArrayList<String>();
				arrTempAnswerID = new ArrayList<String>();
				for (int j = 0; j < arrayAnswers.length(); j++) {
					JSONObject obAnswer = arrayAnswers.getJSONObject(j);

					arrTempAnswer.add(obAnswer.getString(Webfield.Res_answer));
					arrTempAnswerID.add(obAnswer.getString(Webfield.Res_answerId));
				}
				// i indexes arrlistQuestionsId here, which starts empty on each call, so it lines up
				// with the JSON array.
				answer.put(arrlistQuestionsId.get(i), arrTempAnswer);
				answerID.put(arrlistQuestionsId.get(i), arrTempAnswerID);

			}
			vo.setAnswer(answer);
			vo.setAnswerID(answerID);
			vo.setCorrectQuestion(arrCorectAnswerID);
			vo.setQuestion(arrlistQuestions);
			vo.setQuestionId(arrlistQuestionsId);

		} catch (Exception o) {
			o.printStackTrace();
		}

		return vo;

	}

	/**
	 * Draws a random set of at most questionLimit questions of one category and course from the
	 * Questions table. It returns null when no row matches, because vo is only created after
	 * moveToFirst succeeds, and also when the query fails.
	 */
	@Override
	public QuestionVO getQuestionFromData(Context context,
			String moduleQuestionCategoryId, String courseID, String questionLimit) {

		try {
			Log.e("Log", "@@@@@@@@@ Value of course @@@@@@@@" + courseID);
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			vo = null;
			newLists();

			// ORDER BY RANDOM() with LIMIT gives a new sample each call: with 30 matching rows and
			// a limit of 10 it returns 10 of them in random order; with 6 matching rows it returns
			// all 6.
			String strQuery = "SELECT * FROM Questions WHERE "
					+ Webfield.Res_QuestionCategoryId + " = ? AND "
							+ Webfield.Res_CourseID + " = ? ORDER BY RANDOM() LIMIT " + Integer.parseInt(questionLimit);
			// The limit is joined into the SQL via Integer.parseInt, so only an integer can reach
			// the query. A non-numeric limit throws, and the catch returns null.
			Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(moduleQuestionCategoryId), String.valueOf(courseID) });

			if (cursor.moveToFirst()) {
				vo = new QuestionVO();
				do {
					arrCorectAnswerID.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_CorrectAnswerId)));
					arrlistQuestions.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_Question)));
					arrlistQuestionsId.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_QuestionID)));
					String tempQuestionId = cursor.getString(cursor
							.getColumnIndex(Webfield.Res_QuestionID));

					String tempAnswer = cursor.getString(cursor
							.getColumnIndex(Webfield.Res_answer));
					// Split turns 'A&B&C' into three entries; Java's split drops trailing empty
					// parts, so 'A&B&' gives two. The id column is split the same way and must
					// give the same count for positions to match. A null column throws here and
					// ends the read.
					String[] tempStringAnswer = tempAnswer.split("&");
					arrTempAnswer = new ArrayList<String>(Arrays.asList(tempStringAnswer));
					tempAnswer = cursor.getString(cursor
							.getColumnIndex(Webfield.Res_answerId));
					tempStringAnswer = tempAnswer.split("&");
					arrTempAnswerID = new ArrayList<String>(Arrays.asList(tempStringAnswer));

					answer.put(tempQuestionId, arrTempAnswer);
					answerID.put(tempQuestionId, arrTempAnswerID);
				} while (cursor.moveToNext());
				vo.setAnswer(answer);
				vo.setAnswerID(answerID);
				vo.setCorrectQuestion(arrCorectAnswerID);
				vo.setQuestion(arrlistQuestions);
				vo.setQuestionId(arrlistQuestionsId);
			}

		} catch (Exception o) {
			o.printStackTrace();
		}

		return vo;
	}

	/**
	 * Saves one answer for a quick-quiz question. Rows are matched by question id alone, so every
	 * row in the quick-quiz table with that id is updated, whatever its module. The database is
	 * opened outside the try, so a failure to open reaches the caller while update failures are
	 * only printed.
	 */
	@Override
	public void updateUserAnswerIdCorrectAnswerStatus(Context context,
			String userAnswerId, String correcAnswerStatus,
			String strUserAnsPos, String questionId,String strIsUploaded) {
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try {
			
			ContentValues cv=new ContentValues();
			cv.put("useranswerid", userAnswerId);
			cv.put("isanswercorrect", correcAnswerStatus);
			cv.put("useranswerpos", strUserAnsPos);
			cv.put("isuploaded", strIsUploaded);
			int rowsUpdated =  db.update(Webfield.QuickQuizQuestionKey, cv, Webfield.Res_QuestionID + " = ?", new String[]{questionId});
			Log.i(TAG, "Update UserAnswer Id Correct anser status Rows Updated:" + rowsUpdated);
		} catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
	}

	/**
	 * Returns only the module's answered questions, those whose useranswerpos is not '-1', with
	 * the user's answers, upload flags and times; null when none match.
	 */
	@Override
	public QuestionVO getDataToSubmitAnswersAttempted(Context context,
			String strModuleId) {

		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		// Same clearing as for the exam reader, plus new temporary answer lists.
		arrCorectAnswerID.clear();
		arrEndDate.clear();
		arrIsAnswerCorrect.clear();
		arrlistQuestions.clear();
		arrlistQuestionsId.clear();
		arrStartDate.clear();
		arrTempAnswer = new ArrayList<String>();
		arrTempAnswerID = new ArrayList<String>();
		arrUserAnsPos.clear();
		arrUserAnswerId.clear();
		arryIsUploaded.clear();
		
		// The local vo shadows the field. The shared lists above are cleared in place, which also
		// empties them inside any QuestionVO returned earlier, and the answer and answerID maps
		// are not cleared, so their earlier entries stay beside this module's keys.
		QuestionVO vo = null;
		try {
			System.out.println("StrModuleID" + strModuleId);

			Cursor cursor = db.query(Webfield.QuickQuizQuestionKey, null, Webfield.Res_ModuleID
					+ "= ? AND useranswerpos != '-1'",new String[] { strModuleId }, null, null, null);
			if (cursor.moveToFirst()) {
				vo = new QuestionVO();
				do {
					arrCorectAnswerID.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_CorrectAnswerId)));
					arrlistQuestions.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_Question)));
					arrlistQuestionsId.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_QuestionID)));
					String tempQuestionId = cursor.getString(cursor
							.getColumnIndex(Webfield.Res_QuestionID));
					String tempAnswer = cursor.getString(cursor
							.getColumnIndex(Webfield.Res_answer));

					String[] tempStringAnswer = tempAnswer.split("&");

					arrTempAnswer = new ArrayList<String>(
							Arrays.asList(tempStringAnswer));

					tempAnswer = cursor.getString(cursor
							.getColumnIndex(Webfield.Res_answerId));

					tempStringAnswer = tempAnswer.split("&");

					arrTempAnswerID = new ArrayList<String>(
							Arrays.asList(tempStringAnswer));

					answer.put(tempQuestionId, arrTempAnswer);
					answerID.put(tempQuestionId, arrTempAnswerID);

					
					arrUserAnswerId.add(cursor.getString(cursor.getColumnIndex("useranswerid")));
					arrIsAnswerCorrect.add(cursor.getString(cursor.getColumnIndex("isanswercorrect")));
					// Each selected row needs a numeric useranswerpos; a null or non-number
					// throws, and the catch then returns the vo already created with none of its
					// setters applied.
					arrUserAnsPos.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("useranswerpos"))));
					String IsuploadedStatus = cursor.getString(cursor.getColumnIndex("isuploaded"));
					// The flag becomes 0 for null or any casing of 'false' and 1 for anything
					// else: 'FALSE' gives 0, 'true' gives 1, and the empty string written by the
					// reset methods gives 1.
					if(IsuploadedStatus!=null)
					{
						if(IsuploadedStatus.equalsIgnoreCase("false"))
							arryIsUploaded.add(0);
						else
							arryIsUploaded.add(1);
					}
					else
					{
						arryIsUploaded.add(0);
					}
					String startDate = cursor.getString(cursor.getColumnIndex("startdate"));
					Log.i(TAG,"getDataToSubmitAnswersAttempted:: StartDate"+startDate);
					arrStartDate.add(startDate);
					String endDate = cursor.getString(cursor.getColumnIndex("enddate"));
					Log.i(TAG,"getDataToSubmitAnswersAttempted:: EndDate"+endDate);
					arrEndDate.add(endDate);

				} while (cursor.moveToNext());

				// Every per-row list gained one entry per cursor row, so index i across all of
				// them describes the same question.
				vo.setAnswer(answer);
				vo.setAnswerID(answerID);
				vo.setCorrectQuestion(arrCorectAnswerID);
				vo.setQuestion(arrlistQuestions);
				vo.setQuestionId(arrlistQuestionsId);
				vo.setArrUserAnswerId(arrUserAnswerId);
				vo.setArrIsAnswerCorrect(arrIsAnswerCorrect);
				vo.setArrUserAnsPos(arrUserAnsPos);
				vo.setArrIsUploaded(arryIsUploaded);
				vo.setArrStartTime(arrStartDate);
				vo.setArrEndTime(arrEndDate);
				System.out.println("inside dao" + arrlistQuestionsId);
			}
		} catch (Exception o) {
			o.printStackTrace();
		}
		return vo;
	}

	/**
	 * Returns the module's questions whose isuploaded is exactly 'false', answered or not, with
	 * the same per-row fields as getDataToSubmitAnswersAttempted; null when none match.
	 */
	@Override
	public QuestionVO getDataToSubmitAnswers(Context context, String strModuleId) {

		System.out.println("strModuleId"+strModuleId);
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		QuestionVO vo = null;
		newLists();
		try {
			// SQLite compares 'false' case-sensitively here, so rows marked 'true' or reset to ''
			// are skipped, and every flag this loop adds to arryIsUploaded is 0.
			Cursor cursor = db.query(Webfield.QuickQuizQuestionKey, null, Webfield.Res_ModuleID
					+ "= ? AND isuploaded = 'false'",new String[] { strModuleId }, null, null, null);
			System.out.println("size is"+cursor.getCount());
			System.out.println("Query"+cursor.toString());
			if (cursor.moveToFirst()) {
				vo = new QuestionVO();
				do {
					arrCorectAnswerID.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_CorrectAnswerId)));
					arrlistQuestions.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_Question)));
					arrlistQuestionsId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID)));
					String tempQuestionId = cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID));
					String tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answer));
					System.out.println("String is"+tempAnswer);

					String[] tempStringAnswer = tempAnswer.split("&");
					for(int i=0;i<tempStringAnswer.length;i++)
					{
						System.out.println("array is"+tempStringAnswer[i]);
					}

					arrTempAnswer = new ArrayList<String>(Arrays.asList(tempStringAnswer));
					System.out.println("arrTempAnswer is"+arrTempAnswer);
					tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answerId));

					tempStringAnswer = tempAnswer.split("&");

					arrTempAnswerID = new ArrayList<String>(
							Arrays.asList(tempStringAnswer));

					answer.put(tempQuestionId, arrTempAnswer);
					answerID.put(tempQuestionId, arrTempAnswerID);

					arrUserAnswerId.add(cursor.getString(cursor.getColumnIndex("useranswerid")));
					arrIsAnswerCorrect.add(cursor.getString(cursor.getColumnIndex("isanswercorrect")));
					arrUserAnsPos.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("useranswerpos"))));
					String IsuploadedStatus = cursor.getString(cursor.getColumnIndex("isuploaded"));
					if(IsuploadedStatus!=null)
					{
						if(IsuploadedStatus.equalsIgnoreCase("false"))
							arryIsUploaded.add(0);
						else
							arryIsUploaded.add(1);
					}
					else
					{
						arryIsUploaded.add(0);
					}
					String startDate = cursor.getString(cursor.getColumnIndex("startdate"));
					Log.i(TAG,"getDataToSubmitAnswersAttempted:: StartDate"+startDate);
					arrStartDate.add(startDate);
					String endDate = cursor.getString(cursor.getColumnIndex("enddate"));
					Log.i(TAG,"getDataToSubmitAnswersAttempted:: EndDate"+endDate);
					arrEndDate.add(endDate);
				} while (cursor.moveToNext());
				vo.setAnswer(answer);
				vo.setAnswerID(answerID);
				vo.setCorrectQuestion(arrCorectAnswerID);
				vo.setQuestion(arrlistQuestions);
				vo.setQuestionId(arrlistQuestionsId);
				vo.setArrUserAnswerId(arrUserAnswerId);
				vo.setArrIsAnswerCorrect(arrIsAnswerCorrect);
				vo.setArrUserAnsPos(arrUserAnsPos);
				vo.setArrIsUploaded(arryIsUploaded);
				vo.setArrStartTime(arrStartDate);
				vo.setArrEndTime(arrEndDate);
			}
		} catch (Exception o) {
			o.printStackTrace();
		}

		return vo;
	}

	/**
	 * Writes one start time to every quick-quiz row of the module. The outer try also catches a
	 * failure to open the database, which the answer-saving methods pass to the caller.
	 */
	@Override
	public void updateQuizStartTime(Context context, String strModuleId, String strStartTime)
	{
		try{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("startdate", strStartTime);
			int rowsUpdated =  db.update(Webfield.QuickQuizQuestionKey, cv, Webfield.Res_ModuleID + " = ?", new String[]{strModuleId});
			Log.i(TAG, "Rows Updated for Start Time:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
		}catch(Exception o){
			o.printStackTrace();
		}
	}

	/**
	 * Writes one end time to every quick-quiz row of the module, so after both calls all its rows
	 * carry the same start and end, and the readers return that pair once per row.
	 */
	@Override
	public void updateQuizEndTime(Context context, String strModuleId, String strEndTime)
	{
		try{
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			try
			{
				ContentValues cv = new ContentValues();
				cv.put("enddate", strEndTime);
				int rowsUpdated =  db.update(Webfield.QuickQuizQuestionKey, cv, Webfield.Res_ModuleID + " = ?", new String[]{strModuleId});
				Log.i(TAG, "Rows Updated for End Time:" + rowsUpdated);
			}catch (Exception io) {
				io.printStackTrace();
			}

			finally {
				db.close();
			}
			}catch(Exception o){
				o.printStackTrace();
			}
	}
	/**
	 * Resets every question of the module to unanswered: answer id and position '-1', correctness
	 * 'false', isuploaded ''. Start and end times are kept. Afterwards
	 * getDataToSubmitAnswersAttempted skips the rows for position -1 and getDataToSubmitAnswers
	 * skips them because '' is not 'false'.
	 */
	@Override
	public void updateUploadStatusForModule(Context context, String strModuleId)
	{

		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("useranswerid", "-1");
			cv.put("isanswercorrect", "false");
			cv.put("useranswerpos", "-1");
			cv.put("isuploaded", "");
			int rowsUpdated =  db.update(Webfield.QuickQuizQuestionKey, cv, Webfield.Res_ModuleID + " = ?", new String[]{strModuleId});
			Log.i(TAG, "Rows Updated for Upload Status updated:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
	}
	//---for QuizListDB-----for module Pass----------------//
	@Override
	public void updateQuizPassedStatus(Context context, String strModuleId)
	{

		// Marks the module passed in the quiz list table rather than the question table, by
		// writing the text 'true' to Res_ModulePass on rows with that module id.
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put(Webfield.Res_ModulePass, "true");
			int rowsUpdated =  db.update(Webfield.QuickQuizListKey, cv, Webfield.Res_ModuleID + " = ?", new String[]{strModuleId});
			Log.i(TAG, "Rows Updated for Exam Pass status as true module:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
	}
//----Exam Quiz----------exam question data get exam data///----Exam Quiz-----
	@Override
	public QuestionVO getExamFromData(Context context,String courseID)
	{
		// Builds an offline exam for a course: it reads each category and its question total from
		// the quiz list table, then draws that many random questions per category and appends them
		// all to one set of lists. Categories follow the order of the quiz list rows.
		try {
			Log.e("Log", "@@@@@@@@@ Value of course getExamFromData@@@@@@@@" + courseID);
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			vo = null;
			newLists();
			Cursor cursor = db.query(Webfield.QuickQuizListKey, null, Webfield.Res_CourseID + "= ?",new String[] { courseID },null, null, null);

			ArrayList<String> arrModuleQuestionCategoryId = new ArrayList<String>();
			ArrayList<String> arrModuleQuizQuestionTotal = new ArrayList<String>();

			if (cursor.moveToFirst())
			{
				do 
				{
					arrModuleQuestionCategoryId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionCategoryId)));
					arrModuleQuizQuestionTotal.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_ExamQuestionTotal)));
				} while (cursor.moveToNext());
			}
			System.out.println("arrModuleQuizQuestionTotal"+arrModuleQuizQuestionTotal);
			// Two categories with totals 3 and 2 give at most 5 questions: the first category's
			// three by ascending id, then the second's two. A non-numeric total throws in parseInt
			// and ends the whole build.
			for(int j=0;j<arrModuleQuestionCategoryId.size();j++)
			{
				// The inner SELECT picks the random sample and the outer one only sorts that
				// sample by question id, so the choice is random but its order is fixed.
				String strQuery = "SELECT * FROM (SELECT * FROM Questions WHERE "
						+ Webfield.Res_QuestionCategoryId + " = ? AND "
						+ Webfield.Res_CourseID + " = ?"
						+ " ORDER BY RANDOM() LIMIT "
						+ Integer.parseInt(arrModuleQuizQuestionTotal
								.get(j)) + ") ORDER BY "+ Webfield.Res_QuestionID + " ASC";
				cursor = db.rawQuery(strQuery, new String[] { String.valueOf(arrModuleQuestionCategoryId.get(j)), String.valueOf(courseID) });

				if (cursor.moveToFirst())
				{					
					// A new vo is made for each category that yields rows, but the lists are
					// shared, so the last one made holds every category's questions. If no
					// category yields rows, vo stays null, the setter call below throws, and the
					// catch leaves null as the result.
					vo = new QuestionVO();

					do {
						arrCorectAnswerID.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_CorrectAnswerId)));
						arrlistQuestions.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_Question)));
						arrlistQuestionsId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID)));
						String tempQuestionId = cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID));
						String tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answer));
						String[] tempStringAnswer = tempAnswer.split("&");
						arrTempAnswer = new ArrayList<String>(Arrays.asList(tempStringAnswer));

						tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answerId));
						tempStringAnswer = tempAnswer.split("&");

						arrTempAnswerID = new ArrayList<String>(Arrays.asList(tempStringAnswer));
						answer.put(tempQuestionId, arrTempAnswer);
						answerID.put(tempQuestionId, arrTempAnswerID);
					} while (cursor.moveToNext());
				}


			}	
			vo.setAnswer(answer);
			vo.setAnswerID(answerID);
			vo.setCorrectQuestion(arrCorectAnswerID);
			vo.setQuestion(arrlistQuestions);
			vo.setQuestionId(arrlistQuestionsId);
			System.out.println("in dao arrlistQuestionsId:"+arrlistQuestionsId);
		} catch (Exception o) {
			o.printStackTrace();
		}
return vo;
	}

	/**
	 * Saves one exam answer, matching rows in the exam question table by question id alone; like
	 * the quiz version, opening the database is outside the try.
	 */
	@Override
	public void updateUserAnswerIdCorrectAnswerStatusExam(Context context,
			String userAnswerId, String correcAnswerStatus,
			String strUserAnsPos, String questionId,
			String strIsUploaded) {
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try {

			ContentValues cv=new ContentValues();
			cv.put("useranswerid", userAnswerId);
			cv.put("isanswercorrect", correcAnswerStatus);
			cv.put("useranswerpos", strUserAnsPos);
			cv.put("isuploaded", strIsUploaded);
			int rowsUpdated =  db.update(Webfield.ExamOfflineQuestionKey, cv, Webfield.Res_QuestionID + " = ?", new String[]{questionId});
			Log.i(TAG, "Update UserAnswer Id Correct anser status Rows Updated:" + rowsUpdated);
		} catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
	}

	/**
	 * Returns the course's exam questions whose isuploaded is exactly 'false', with answers and
	 * user state. Start and end dates are not selected here, so they stay unset on the result;
	 * null when none match.
	 */
	@Override
	public QuestionVO getDataToSubmitAnswersExam(Context context,
			String strAttemptedCourseId) 
	{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);

		QuestionVO vo = null;
		newLists();
		try {
			Cursor cursor = db.query(Webfield.ExamOfflineQuestionKey, null, Webfield.Res_CourseID + "= ? AND isuploaded = 'false'",new String[] { strAttemptedCourseId }, null, null, null);
			if (cursor.moveToFirst()) {
				vo = new QuestionVO();
				do {
					arrCorectAnswerID.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_CorrectAnswerId)));
					arrlistQuestions.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_Question)));
					arrlistQuestionsId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID)));
					String tempQuestionId = cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID));
					String tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answer));
					
					String[] tempStringAnswer = tempAnswer.split("&");
					for(int i=0;i<tempStringAnswer.length;i++)
					{
						System.out.println("array is"+tempStringAnswer[i]);
					}

					arrTempAnswer = new ArrayList<String>(Arrays.asList(tempStringAnswer));
					tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answerId));

					tempStringAnswer = tempAnswer.split("&");

					arrTempAnswerID = new ArrayList<String>(
							Arrays.asList(tempStringAnswer));

					answer.put(tempQuestionId, arrTempAnswer);
					answerID.put(tempQuestionId, arrTempAnswerID);

					arrUserAnswerId.add(cursor.getString(cursor.getColumnIndex("useranswerid")));
					arrIsAnswerCorrect.add(cursor.getString(cursor.getColumnIndex("isanswercorrect")));
					arrUserAnsPos.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("useranswerpos"))));
					String IsuploadedStatus = cursor.getString(cursor.getColumnIndex("isuploaded"));
					if(IsuploadedStatus!=null)
					{
						if(IsuploadedStatus.equalsIgnoreCase("false"))
							arryIsUploaded.add(0);
						else
							arryIsUploaded.add(1);
					}
					else
					{
						arryIsUploaded.add(0);
					}

				} while (cursor.moveToNext());

				vo.setAnswer(answer);
				vo.setAnswerID(answerID);
				vo.setCorrectQuestion(arrCorectAnswerID);
				vo.setQuestion(arrlistQuestions);
				vo.setQuestionId(arrlistQuestionsId);
				vo.setArrUserAnswerId(arrUserAnswerId);
				vo.setArrIsAnswerCorrect(arrIsAnswerCorrect);
				vo.setArrUserAnsPos(arrUserAnsPos);
				vo.setArrIsUploaded(arryIsUploaded);

			}
		} catch (Exception o) {
			o.printStackTrace();
		}

		return vo;
	}
	/**
	 * Writes one start time to every exam question row of the course.
	 */
	@Override
	public void updateExamStartTime(Context context, String strAttemptedCourseId,
			String strStartTime)
	{
		try{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("startdate", strStartTime);
			int rowsUpdated =  db.update(Webfield.ExamOfflineQuestionKey, cv, Webfield.Res_CourseID + " = ?", new String[]{strAttemptedCourseId});
			Log.i(TAG, "Rows Updated for Start Time:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
		}catch(Exception o){
			o.printStackTrace();
		}
	}

	/**
	 * Returns every exam question stored for the course with the user's state and times. It
	 * empties the shared lists in place instead of replacing them and leaves the answer maps as
	 * they were.
	 */
	@Override
	public QuestionVO getDataToSubmitAnswersAttemptedExam(Context context,
			String AttemptedCourseId) 
	{
		arrCorectAnswerID.clear();
		arrEndDate.clear();
		arrIsAnswerCorrect.clear();
		arrlistQuestions.clear();
		arrlistQuestionsId.clear();
		arrStartDate.clear();
		
		arrUserAnsPos.clear();
		arrUserAnswerId.clear();
		arryIsUploaded.clear();
		SQLiteDatabase db = OpenHelper.getDataHelper(context);

		QuestionVO vo = null;
		try {
			// No filter on position or upload flag, so unanswered rows come back too, with
			// position -1 parsed as the int -1.
			Cursor cursor = db.query(Webfield.ExamOfflineQuestionKey, null, Webfield.Res_CourseID + "= ? ",new String[] { AttemptedCourseId }, null, null, null);
			System.out.println("course os"+AttemptedCourseId);
			System.out.println("length"+cursor.getCount());
			if (cursor.moveToFirst()) {
				vo = new QuestionVO();
				do {
					arrCorectAnswerID.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_CorrectAnswerId)));
					arrlistQuestions.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_Question)));
					arrlistQuestionsId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID)));
					String tempQuestionId = cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionID));
					String tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answer));

					String[] tempStringAnswer = tempAnswer.split("&");

					arrTempAnswer = new ArrayList<String>(Arrays.asList(tempStringAnswer));
					System.out.println("arrTempAnswer is"+arrTempAnswer);
					tempAnswer = cursor.getString(cursor.getColumnIndex(Webfield.Res_answerId));

					tempStringAnswer = tempAnswer.split("&");

					arrTempAnswerID = new ArrayList<String>(
							Arrays.asList(tempStringAnswer));

					answer.put(tempQuestionId, arrTempAnswer);
					answerID.put(tempQuestionId, arrTempAnswerID);

					arrUserAnswerId.add(cursor.getString(cursor.getColumnIndex("useranswerid")));
					arrIsAnswerCorrect.add(cursor.getString(cursor.getColumnIndex("isanswercorrect")));
					arrUserAnsPos.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("useranswerpos"))));
					String IsuploadedStatus = cursor.getString(cursor.getColumnIndex("isuploaded"));
					if(IsuploadedStatus!=null)
					{
						if(IsuploadedStatus.equalsIgnoreCase("false"))
							arryIsUploaded.add(0);
						else
							arryIsUploaded.add(1);
					}
					else
					{
						arryIsUploaded.add(0);
					}
					String startDate = cursor.getString(cursor.getColumnIndex("startdate"));
					Log.i(TAG,"getDataToSubmitAnswersAttempted:: StartDate"+startDate);
					arrStartDate.add(startDate);
					String endDate = cursor.getString(cursor.getColumnIndex("enddate"));
					Log.i(TAG,"getDataToSubmitAnswersAttempted:: EndDate"+endDate);
					arrEndDate.add(endDate);
				} while (cursor.moveToNext());

				vo.setAnswer(answer);
				vo.setAnswerID(answerID);
				vo.setCorrectQuestion(arrCorectAnswerID);
				vo.setQuestion(arrlistQuestions);
				vo.setQuestionId(arrlistQuestionsId);
				vo.setArrUserAnswerId(arrUserAnswerId);
				vo.setArrIsAnswerCorrect(arrIsAnswerCorrect);
				vo.setArrUserAnsPos(arrUserAnsPos);
				vo.setArrIsUploaded(arryIsUploaded);
				System.out.println("answer is"+answerID);
				vo.setArrStartTime(arrStartDate);
				vo.setArrEndTime(arrEndDate);
			}

		} catch (Exception o) {
			o.printStackTrace();
		}

		return vo;
	}
	/**
	 * Writes one end time to every exam question row of the course.
	 */
	@Override
	public void updateQuizEndTimeExam(Context context,
			String strAttemptedCoursId, String strEndTime) 
	{
		try{
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			try
			{
				ContentValues cv = new ContentValues();
				cv.put("enddate", strEndTime);
				int rowsUpdated =  db.update(Webfield.ExamOfflineQuestionKey, cv, Webfield.Res_CourseID + " = ?", new String[]{strAttemptedCoursId});
				Log.i(TAG, "Rows Updated for End Time:" + rowsUpdated);
			}catch (Exception io) {
				io.printStackTrace();
			}

			finally {
				db.close();
			}
			}catch(Exception o){
				o.printStackTrace();
			}
		
	}
	/**
	 * Records the exam as passed by writing 'true' to Res_examPassed on the course's rows in the
	 * table named by Webfield.Countrykey, not in the exam question table.
	 */
	@Override
	public void updateQuizPassedStatusExam(Context context,
			String strAttemptedCoursId)
	{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put(Webfield.Res_examPassed, "true");
			int rowsUpdated =  db.update(Webfield.Countrykey, cv, Webfield.Res_CourseID + " = ?", new String[]{strAttemptedCoursId});
			Log.i(TAG, "Rows Updated for Exam Pass status as true:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
		
	}
	/**
	 * Same reset as updateUploadStatusForModule, applied by course id to the exam question table.
	 */
	@Override
	public void updateUploadStatusForExam(Context context,
			String strAttemptedCoursId) 
	{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("useranswerid", "-1");
			cv.put("isanswercorrect", "false");
			cv.put("useranswerpos", "-1");
			cv.put("isuploaded", "");
			int rowsUpdated =  db.update(Webfield.ExamOfflineQuestionKey, cv,Webfield.Res_CourseID + " = ?", new String[]{strAttemptedCoursId});
			Log.i(TAG, "Rows Updated for Upload Status:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
	}
	
	/**
	 * Replaces a module's questions with those in objData: it deletes the module's rows first, so
	 * a repeat call does not duplicate them, then inserts one row per question id. It then passes
	 * the joined answer strings to storeQuestioninDB to upsert the same questions into the shared
	 * table. The id, question and correct-answer lists are read at the same index, the maps by
	 * question id.
	 */
	@Override
	public void updateQuizData(QuestionVO objData, Context context,String strModuleId)
	{
		try{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		db.delete(Webfield.QuickQuizQuestionKey, Webfield.Res_ModuleID + " = ?",new String[]{strModuleId});
		
		ContentValues cv=new ContentValues();

		arrTempAnswer=new ArrayList<String>();
		arrTempAnswerID=new ArrayList<String>();
		// If a question id has no entry in the answer map, get returns null and size() throws; the
		// catch stops the loop, rows inserted so far remain, and storeQuestioninDB is not called.
		for(int i=0;i<objData.getQuestionId().size();i++)
		{
			cv.put(Webfield.Res_QuestionID, objData.getQuestionId().get(i));
			cv.put(Webfield.Res_Question, objData.getQuestion().get(i));
			cv.put(Webfield.Res_CorrectAnswerId, objData.getCorrectQuestion().get(i));

			System.out.println("length is"+objData.getAnswer().get(objData.getQuestionId().get(i)).size());
			strAnswer="";
			strAnswerId="";
			// Joins with '&' between items but not after the last: answers ['A','B','C'] give
			// 'A&B&C'. The id list is read at the same k, so it needs at least as many entries; a
			// question with no answers is stored as ''.
			for(int k=0;k<objData.getAnswer().get(objData.getQuestionId().get(i)).size();k++)
			{
				if(k==objData.getAnswer().get(objData.getQuestionId().get(i)).size()-1)
				{
					strAnswer+=objData.getAnswer().get(objData.getQuestionId().get(i)).get(k);
					strAnswerId+=objData.getAnswerID().get(objData.getQuestionId().get(i)).get(k);
				}
				else
				{
					strAnswer+=objData.getAnswer().get(objData.getQuestionId().get(i)).get(k)+"&";
					strAnswerId+=objData.getAnswerID().get(objData.getQuestionId().get(i)).get(k)+"&";
				}
			}
			arrTempAnswer.add(strAnswer);
			arrTempAnswerID.add(strAnswerId);
			cv.put(Webfield.Res_answer, strAnswer);
			cv.put(Webfield.Res_answerId, strAnswerId);
			System.out.println("call memberId"+strModuleId);
			cv.put(Webfield.Res_ModuleID, strModuleId);
			// The module id on each row is what the readers and resets select by; the
			// ContentValues is cleared after each insert so no column carries over to the next
			// question.
			long lRet=db.insert(Webfield.QuickQuizQuestionKey, null, cv);
			System.out.println(lRet);
			cv.clear();
		}
		storeQuestioninDB(objData.getQuestionId(), objData.getCorrectQuestion(),objData.getQuestion(), arrTempAnswer, arrTempAnswerID,context);
		}catch(Exception o){
			o.printStackTrace();
		}
	}
	/*****
	 * Storing Question into Database 
	 * *****/
	public void storeQuestioninDB(ArrayList<String> question_id,
			ArrayList<String> correct_answer_id,
			ArrayList<String> questionName,
			ArrayList<String> answer,
			ArrayList<String> answer_id,Context context) 

	{
		// Upserts questions into the shared questions table: for each index it looks up the id,
		// inserts a row with that id when none exists, and otherwise updates the row's text,
		// correct answer and answers. All five lists are read at the same index, so each must be
		// at least as long as question_id. A failure stops the loop with earlier rows already
		// written.
		try {
			Log.e("Store", "Question saving...");
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			ContentValues mContentValues = new ContentValues();
			for (int i = 0; i < question_id.size(); i++) {
				Cursor cursor_check = db.query(Webfield.QUESTIONS_TABLE, null, Webfield.Res_QuestionID+" = ? ", new String[] {question_id.get(i)},null, null, null);

				mContentValues.put(Webfield.Res_CorrectAnswerId, correct_answer_id.get(i));
				mContentValues.put(Webfield.Res_Question,questionName.get(i));
				mContentValues.put(Webfield.Res_answer,answer.get(i));
				mContentValues.put(Webfield.Res_answerId,answer_id.get(i));
				// The id column is put only on the insert path; the update matches by id, so an
				// existing row's id is never rewritten.
				if (cursor_check.getCount() == 0) {
					mContentValues.put(Webfield.Res_QuestionID,question_id.get(i));
					db.insert(Webfield.QUESTIONS_TABLE, null, mContentValues);
					System.out.println("save question"+question_id.get(i));
				}
				else
				{
					db.update(Webfield.QUESTIONS_TABLE, mContentValues, Webfield.Res_QuestionID+" = ? ", new String[] {question_id.get(i)});
					System.out.println("update"+question_id.get(i));
				}
				mContentValues.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Exam counterpart of updateQuizData: deletes the course's rows in the exam question table,
	 * inserts one row per question with the course id, then upserts the same questions into the
	 * shared table.
	 */
	@Override
	public void updateExamData(QuestionVO objData, Context context,
			String AttemptedCourseID) 
	{
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			db.delete(Webfield.ExamOfflineQuestionKey, Webfield.Res_CourseID + " = ?",
					new String[] { AttemptedCourseID });

			arrTempAnswer = new ArrayList<String>();
			arrTempAnswerID = new ArrayList<String>();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < objData.getQuestionId().size(); i++) {
				cv.put(Webfield.Res_CorrectAnswerId, objData.getCorrectQuestion().get(i));
				cv.put(Webfield.Res_QuestionID, objData.getQuestionId().get(i));
				cv.put(Webfield.Res_Question, objData.getQuestion().get(i));


				System.out.println("length is"+objData.getAnswer().get(objData.getQuestionId().get(i)).size());
				strAnswer="";
				strAnswerId="";
				for(int k=0;k<objData.getAnswer().get(objData.getQuestionId().get(i)).size();k++)
				{
					if(k==objData.getAnswer().get(objData.getQuestionId().get(i)).size()-1)
					{
						strAnswer+=objData.getAnswer().get(objData.getQuestionId().get(i)).get(k);
						strAnswerId+=objData.getAnswerID().get(objData.getQuestionId().get(i)).get(k);
					}
					else
					{
						strAnswer+=objData.getAnswer().get(objData.getQuestionId().get(i)).get(k)+"&";
						strAnswerId+=objData.getAnswerID().get(objData.getQuestionId().get(i)).get(k)+"&";
					}
				}
				cv.put(Webfield.Res_answer, strAnswer);
				cv.put(Webfield.Res_answerId, strAnswerId);
				cv.put(Webfield.Res_CourseID, AttemptedCourseID);

				long lRet=db.insert(Webfield.ExamOfflineQuestionKey, null, cv);
				System.out.println(lRet);
				cv.clear();
				arrTempAnswer.add(strAnswer);
				arrTempAnswerID.add(strAnswerId);
			}
			storeQuestioninDB(objData.getQuestionId(), objData.getCorrectQuestion(),objData.getQuestion(), arrTempAnswer, arrTempAnswerID,context);

		} catch (Exception o) {
			o.printStackTrace();
		}
		
	}
	/**
	 * Lists the module ids and question category ids of a course from the quiz list table, in row
	 * order and at matching indexes. A QuizListVO is returned even when nothing matches, with both
	 * lists empty, because it is made again after the loop; null only when the query throws.
	 */
	@Override
	public QuizListVO getModuleIDFromDB(Context context,String strAttemptedCoursId) 
	{
		ArrayList<String> arrModuleId=new ArrayList<String>();
		ArrayList<String> arrModuleQuestionCategoryId=new ArrayList<String>();
		QuizListVO userObjQuizList=null;
		try{
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			Cursor cursor = db.query(Webfield.QuickQuizListKey, null, Webfield.Res_CourseID+"= ?",
					new String[] { strAttemptedCoursId }, null, null, null);
			
			
			Log.e("Query", cursor.toString());
			if (cursor.moveToFirst())
			{
				userObjQuizList = new QuizListVO();
				do {
					arrModuleId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_ModuleID)));
					arrModuleQuestionCategoryId.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_QuestionCategoryId)));
				} while (cursor.moveToNext());
			}
			System.out.println("moduel is"+arrModuleId);
			userObjQuizList=new QuizListVO();
			userObjQuizList.setArrModuleId(arrModuleId);
			userObjQuizList.setArrQuestionCategoryId(arrModuleQuestionCategoryId);
		} catch (Exception o) {
			o.printStackTrace();
		}
		return userObjQuizList;
	}
	/**
	 * Inserts one result row, taking the member id from GlobalField.MEMBER_ID; ModifyDate goes
	 * into the end-date column.
	 */
	@Override
	public void storeResultinDB(String strModuleID,
			String strModuleQuestionCategoryId, String strDiveCourseLogId,
			String strQuizScore, String strcourseIsPassed,
			String strDuration, String strStartDate, String strAnswers,
			String ModifyDate , String strQuestion, String strCourseId, String strIsExam, Context context) 
	{
		try{
			SQLiteDatabase db=OpenHelper.getDataHelper(context);
			ContentValues cv=new ContentValues();
			cv.put(Webfield.Res_ModuleID, strModuleID);
			cv.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
			cv.put(Webfield.Res_CourseID, strCourseId);
			cv.put(Webfield.IS_EXAMQUIZ, strIsExam);
			cv.put(Webfield.Res_QuestionCategoryId, strModuleQuestionCategoryId);
			cv.put(Webfield.Res_diveCourseQuizPassed, strcourseIsPassed);
			cv.put(Webfield.Res_diveCourseQuizDuration, strDuration);
			cv.put(Webfield.Res_diveCourseQuizLogId, strDiveCourseLogId);
			cv.put(Webfield.Res_diveCourseQuizQuestions, strQuestion);
			cv.put(Webfield.Res_diveCourseQuizAnswers, strAnswers);
			cv.put(Webfield.STARTDATE, strStartDate);
			cv.put(Webfield.ENDDATE, ModifyDate);
			// '|' is turned into '&' so one split handles either separator. Parts 0, 2 and 3 go to
			// the total-correct, total-question and percentage columns: '6|2|8|75' stores 6, 8 and
			// 75. Fewer than four parts throws and no row is inserted.
			String tempScore=strQuizScore.replace("|", "&");
			String[] arrayscore=tempScore.split("&");

			System.out.println("arrayscore[2]"+arrayscore[2]);
			cv.put(Webfield.TOTAL_CORRECTANSWERS, arrayscore[0]);
			cv.put(Webfield.PERCENTAGE, arrayscore[3]);
			cv.put(Webfield.TOTAL_QUESTION, arrayscore[2]);
			db.insert(Webfield.RESULT_TABLE,null,cv);
			cv.clear();
		} catch (Exception o) {
			o.printStackTrace();
		}
		
	}

	/**
	 * Marks all the module's quick-quiz rows unanswered by setting only the position to '-1',
	 * keeping answer id, correctness and upload flag; getDataToSubmitAnswersAttempted then skips
	 * those rows.
	 */
	@Override
	public void updateUserPositionModule(Context context, String strModuleId)
	{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("useranswerpos", "-1");
			int rowsUpdated =  db.update(Webfield.QuickQuizQuestionKey, cv, Webfield.Res_ModuleID + " = ?", new String[]{strModuleId});
			Log.i(TAG, "Rows Updated for Upload Status updated:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}
	}

	/**
	 * Exam counterpart: sets position '-1' on the course's exam rows.
	 * getDataToSubmitAnswersAttemptedExam does not filter on position, so these rows still come
	 * back, with position -1.
	 */
	@Override
	public void updateUserPositionExam(Context context, String AttemptedCourseId) 
	{
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("useranswerpos", "-1");
			int rowsUpdated =  db.update(Webfield.ExamOfflineQuestionKey, cv,Webfield.Res_CourseID + " = ?", new String[]{AttemptedCourseId});
			Log.i(TAG, "Rows Updated for Upload Status:" + rowsUpdated);
		}catch (Exception io) {
			io.printStackTrace();
		}

		finally {
			db.close();
		}		
	}
}
