/*
 * Builds QuestionVO objects that describe quiz or exam questions, their answer options, the
 * correct answer ids and the user's answer ids, either from a parsed JSON response or from local
 * SQLite tables reached through OpenHelper. Every public method first calls newLists and then
 * fills shared instance fields: parallel lists for the correct answer id, question id, user answer
 * id and question text, plus two maps keyed by question id that hold that question's answer texts
 * and answer ids. The JSON methods return the field vo. The offline methods return a local VO,
 * which is null when nothing was read. Exceptions are caught and printed, so callers must handle a
 * partly filled or null result.
 */
package com.android.diveraid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnQuestionAnswerResult;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuestionVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the OnQuestionAnswerResult callbacks; the three offline methods are its overrides.
 */
public class QuestionAnswerDao implements OnQuestionAnswerResult{
	private ArrayList<String> arrlistQuestions = new ArrayList<String>();
private ArrayList<String> arrlistQuestionsId = new ArrayList<String>();
/**
 * Maps each question id to its answer texts; answerID maps the same key to the answer ids, in the
 * same order. A repeated question id replaces the earlier map entry, while the lists keep both
 * entries.
 */
private HashMap<String,ArrayList<String>> answer =new HashMap<String,ArrayList<String>>();
private HashMap<String,ArrayList<String>> answerID =new HashMap<String,ArrayList<String>>();
private QuestionVO vo;
/**
 * Each call starts on new lists and maps (newLists), so the VO it returns holds that call's
 * questions alone and index i of the lists is entry i of that call.
 */
private ArrayList<String> arrCorectAnswerID=new ArrayList<String>(),arrUserAnswerID=new ArrayList<String>();
/**
 * Holds the answer lists for the current question only. Each question gets fresh lists, so no two
 * map values share one list.
 */
private ArrayList<String> arrTempAnswer,arrTempAnswerID;

	private void newLists() {
		arrlistQuestions = new ArrayList<String>();
		arrlistQuestionsId = new ArrayList<String>();
		answer = new HashMap<String, ArrayList<String>>();
		answerID = new HashMap<String, ArrayList<String>>();
		arrCorectAnswerID = new ArrayList<String>();
		arrUserAnswerID = new ArrayList<String>();
	}
	/**
	 * Reads the array under Webfield.QuizLogResult. Entries with question ids "5" and "7" give
	 * arrlistQuestionsId ["5","7"] and maps with keys "5" and "7", each holding that entry's
	 * Res_List_Answer items in order.
	 */
	public QuestionVO getQuestionAnswerData(JSONObject json) {
		try {
			// The VO is created before parsing, so even a failed parse returns a non-null object.
			vo=new QuestionVO();
			newLists();
			JSONArray jsonModuleArray = json.getJSONArray(Webfield.QuizLogResult);
			for (int i = 0; i < jsonModuleArray.length(); i++) {
				JSONObject jsonModule = jsonModuleArray.getJSONObject(i);
				
				arrCorectAnswerID.add(jsonModule.getString(Webfield.Res_CorrectAnswerId));
				
				arrlistQuestionsId.add(jsonModule.getString(Webfield.Res_QuestionID));
				
				arrUserAnswerID.add(jsonModule.getString(Webfield.Res_userCorrect));
				
				arrlistQuestions.add(jsonModule.getString(Webfield.Res_Question));
				JSONArray jsonModuleAnswer = jsonModule
						.getJSONArray(Webfield.Res_List_Answer);
				
				arrTempAnswer=new ArrayList<String>();
				arrTempAnswerID=new ArrayList<String>();
				for (int j = 0; j < jsonModuleAnswer.length(); j++) {
					JSONObject jsonModuleAns = jsonModuleAnswer.getJSONObject(j);
					
					arrTempAnswer.add(jsonModuleAns.getString(Webfield.Res_answer));
					arrTempAnswerID.add(jsonModuleAns.getString(Webfield.Res_answerId));
				}
				// get(i) is the id added in this same pass, because newLists emptied the list and
				// one id is added per entry.
				answer.put(arrlistQuestionsId.get(i), arrTempAnswer);
				answerID.put(arrlistQuestionsId.get(i), arrTempAnswerID);
			}
			// These setters run only after the whole array has parsed. Any missing key throws
			// first and leaves the returned VO without these lists.
			vo.setAnswer(answer);
			vo.setAnswerID(answerID);
			vo.setCorrectQuestion(arrCorectAnswerID);
			vo.setQuestion(arrlistQuestions);
			vo.setQuestionId(arrlistQuestionsId);
			vo.setUserAnswerId(arrUserAnswerID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
	/**
	 * Follows the same path as getQuestionAnswerData, but reads the array under the literal key
	 * "ExamLogResult".
	 */
	public QuestionVO getExamQuestionAnswerData(JSONObject json) {
		try {
			vo=new QuestionVO();
			newLists();
			JSONArray jsonModuleArray = json.getJSONArray("ExamLogResult");
			for (int i = 0; i < jsonModuleArray.length(); i++) {
				JSONObject jsonModule = jsonModuleArray.getJSONObject(i);
				
				arrCorectAnswerID.add(jsonModule.getString(Webfield.Res_CorrectAnswerId));
				
				arrlistQuestionsId.add(jsonModule.getString(Webfield.Res_QuestionID));
				
				arrUserAnswerID.add(jsonModule.getString(Webfield.Res_userCorrect));

				arrlistQuestions.add(jsonModule.getString(Webfield.Res_Question));
				JSONArray jsonModuleAnswer = jsonModule
						.getJSONArray(Webfield.Res_List_Answer);
				
				arrTempAnswer=new ArrayList<String>();
				arrTempAnswerID=new ArrayList<String>();
				for (int j = 0; j < jsonModuleAnswer.length(); j++) {
					JSONObject jsonModuleAns = jsonModuleAnswer.getJSONObject(j);
					
					arrTempAnswer.add(jsonModuleAns.getString(Webfield.Res_answer));
					arrTempAnswerID.add(jsonModuleAns.getString(Webfield.Res_answerId));
				}
				answer.put(arrlistQuestionsId.get(i), arrTempAnswer);
				answerID.put(arrlistQuestionsId.get(i), arrTempAnswerID);
			}
			
			vo.setAnswer(answer);
			vo.setAnswerID(answerID);
			vo.setCorrectQuestion(arrCorectAnswerID);
			vo.setQuestion(arrlistQuestions);
			vo.setQuestionId(arrlistQuestionsId);
			vo.setUserAnswerId(arrUserAnswerID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
	@Override
	public QuestionVO getQuestionAnswerDataOffline(String moduleID, Context co) {
		QuestionVO voRes=null;
		newLists();
		try {
		SQLiteDatabase myDB = OpenHelper.getDataHelper(co);
		// moduleID is passed as a bound argument, and rows whose useranswerid is -1 are left out.
		Cursor c = myDB.query(Webfield.QuickQuizQuestionKey, null, Webfield.Res_ModuleID + "= ?  AND useranswerid != -1 ",  new String[]{moduleID}, null, null, null);
		Applog.e("", "length is"+c.getCount());
		
		if (c.moveToFirst()) {
			voRes=new QuestionVO();
			do {
				arrCorectAnswerID.add(c.getString(c.getColumnIndex(Webfield.Res_CorrectAnswerId)));
				arrlistQuestions.add(c.getString(c.getColumnIndex(Webfield.Res_Question)));
				arrlistQuestionsId.add(c.getString(c.getColumnIndex(Webfield.Res_QuestionID)));
				arrUserAnswerID.add(c.getString(c.getColumnIndex("useranswerid")));
				String questionID =c.getString(c.getColumnIndex(Webfield.Res_QuestionID));
				// The answer and answer-id columns each hold one '&'-joined string, so "A&B&C"
				// becomes ["A","B","C"]. The two columns must split to the same count to stay
				// aligned by position.
				String[] arrtempans = c.getString(c.getColumnIndex(Webfield.Res_answer)).split("&");
				arrTempAnswer = new ArrayList<String>(Arrays.asList(arrtempans));
				arrtempans = c.getString(c.getColumnIndex(Webfield.Res_answerId)).split("&");
				arrTempAnswerID = new ArrayList<String>(Arrays.asList(arrtempans));
				answer.put(questionID, arrTempAnswer);
				answerID.put(questionID, arrTempAnswerID);
			} while (c.moveToNext());
		}
		voRes.setAnswer(answer);
		voRes.setAnswerID(answerID);
		voRes.setCorrectQuestion(arrCorectAnswerID);
		voRes.setQuestion(arrlistQuestions);
		voRes.setQuestionId(arrlistQuestionsId);
		voRes.setUserAnswerId(arrUserAnswerID);
		c.close();
		myDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voRes;
	}
	@Override
	public QuestionVO getQuestionAnswerDataExamOffline(String courseID,
			Context context) {
		QuestionVO voRes=null;
		newLists();
		try {
			SQLiteDatabase myDB = OpenHelper.getDataHelper(context);
			Cursor c = myDB.query(Webfield.ExamOfflineQuestionKey, null, Webfield.Res_CourseID + "= ? ",  new String[]{courseID}, null, null, null);
			if (c.moveToFirst()) {
				voRes=new QuestionVO();
				do {
					arrCorectAnswerID.add(c.getString(c.getColumnIndex(Webfield.Res_CorrectAnswerId)));
					arrlistQuestions.add(c.getString(c.getColumnIndex(Webfield.Res_Question)));
					arrlistQuestionsId.add(c.getString(c.getColumnIndex(Webfield.Res_QuestionID)));
					arrUserAnswerID.add(c.getString(c.getColumnIndex("useranswerid")));
					String questionID =c.getString(c.getColumnIndex(Webfield.Res_QuestionID));
					String[] arrtempans = c.getString(c.getColumnIndex(Webfield.Res_answer)).split("&");
					arrTempAnswer = new ArrayList<String>(Arrays.asList(arrtempans));
					arrtempans = c.getString(c.getColumnIndex(Webfield.Res_answerId)).split("&");
					arrTempAnswerID = new ArrayList<String>(Arrays.asList(arrtempans));
					answer.put(questionID, arrTempAnswer);
					answerID.put(questionID, arrTempAnswerID);
				} while (c.moveToNext());
			}
			
			voRes.setAnswer(answer);
			voRes.setAnswerID(answerID);
			voRes.setCorrectQuestion(arrCorectAnswerID);
			voRes.setQuestion(arrlistQuestions);
			voRes.setQuestionId(arrlistQuestionsId);
			voRes.setUserAnswerId(arrUserAnswerID);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return voRes;
	}
	@Override
	public QuestionVO getQuestionAnswerFromResultOffline(String[] questionIDs,
			String[] usersAnswerID, Context context) {
		// The database is opened before the try. It is closed only after every query has run.
		SQLiteDatabase myDB = OpenHelper.getDataHelper(context);
		QuestionVO voRes=null;
		newLists();
		try {
			for (int i = 0; i < questionIDs.length; i++) {
				Applog.e("", "questionID[i] "+ questionIDs[i]);
				
			
				Cursor c = myDB.query(Webfield.QUESTIONS_TABLE, null,
						Webfield.Res_QuestionID + "= ? ", new String[] { questionIDs[i]
								}, null, null, null);
				// An id with no row adds nothing. The user answer is added inside the row loop, so
				// it stays aligned with the questions that were found. If several rows match, the
				// answer is repeated once per row.
				if (c.moveToFirst()) {	
					do {
						
						arrUserAnswerID.add(usersAnswerID[i]);
						arrCorectAnswerID
								.add(c.getString(c.getColumnIndex(Webfield.Res_CorrectAnswerId)));
						arrlistQuestions.add(c.getString(c
								.getColumnIndex(Webfield.Res_Question)));
						arrlistQuestionsId.add(c.getString(c
								.getColumnIndex(Webfield.Res_QuestionID)));
						String questionID = c.getString(c
								.getColumnIndex(Webfield.Res_QuestionID));
						String[] arrtempans = c.getString(
								c.getColumnIndex(Webfield.Res_answer)).split("&");
						arrTempAnswer = new ArrayList<String>(Arrays.asList(arrtempans));
						arrtempans = c.getString(
								c.getColumnIndex(Webfield.Res_answerId)).split("&");
						arrTempAnswerID = new ArrayList<String>(Arrays.asList(arrtempans));
						Applog.e("", "arrTempAnswer"+ arrTempAnswerID);
						Applog.e("", "Question IS"+ questionID);
						answer.put(questionID, arrTempAnswer);
						answerID.put(questionID, arrTempAnswerID);
					
						
					} while (c.moveToNext());
				}
				c.close();
			}
			myDB.close();
			// A VO is built only when at least one question was found. If none was found, or if
			// usersAnswerID is shorter than questionIDs (the loop throws), the method returns
			// null.
			if(arrlistQuestionsId.size()!=0) {
			voRes=new QuestionVO();	
			voRes.setAnswer(answer);
			voRes.setAnswerID(answerID);
			voRes.setCorrectQuestion(arrCorectAnswerID);
			voRes.setQuestion(arrlistQuestions);
			voRes.setUserAnswerId(arrUserAnswerID);
			voRes.setQuestionId(arrlistQuestionsId);
			}
		}

		catch (Exception e) {
		e.printStackTrace();
		}
		return voRes;
		
	}
}
