/*
 * Builds quiz-result value objects for a course module, either from a JSON response or from the
 * local SQLite database opened through OpenHelper, and answers two yes/no questions about stored
 * results. Each builder clears lists held in instance fields, puts a header entry at index 0, then
 * appends one entry per quiz attempt or database row. Calls on one instance therefore share and
 * overwrite the same lists. Scores and durations are packed into pipe-separated strings. The
 * offline quiz path derives them from per-question rows, while the result-table path reads stored
 * totals.
 */
package com.android.diveraid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnGetCourseQuizResult;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuizResultVO;
import com.android.lanbelor.model.ResultVO;
import com.android.lanbelor.utility.Applog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class getQuizResultDao implements OnGetCourseQuizResult {
	/**
	 * Parallel columns for QuizResultVO, one index per attempt. Index 0 holds the header labels
	 * Date, Score and Time, log id 0 and passed true.
	 */
	private ArrayList<String> diveCourseQuizLogId = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizScore = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizPassed = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizDuration = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizDate = new ArrayList<String>();

	/**
	 * Parallel columns for ResultVO, one entry per RESULT_TABLE row. Only endDate, score,
	 * duration, logID and resultID get a header at index 0, so those five lists are one entry
	 * longer than the others.
	 */
	private ArrayList<String> memebeId = new ArrayList<String>();
	private ArrayList<String> moduleId = new ArrayList<String>();
	private ArrayList<String> quizPassed = new ArrayList<String>();
	private ArrayList<String> isExamQuiz = new ArrayList<String>();
	private ArrayList<String> totalQuestion = new ArrayList<String>();
	private ArrayList<String> totalCorrectAnswer = new ArrayList<String>();
	private ArrayList<String> Percentage = new ArrayList<String>();
	private ArrayList<String> logID = new ArrayList<String>();
	private ArrayList<String> duration = new ArrayList<String>();
	private ArrayList<String> startDate = new ArrayList<String>();
	private ArrayList<String> score = new ArrayList<String>();
	private ArrayList<String> endDate = new ArrayList<String>();
	private ArrayList<Integer> resultID = new ArrayList<Integer>();
	private ArrayList<String> courseID = new ArrayList<String>();

	private ArrayList<String> userAnswer = new ArrayList<String>();

	private ArrayList<String> categoryID = new ArrayList<String>();
	private ArrayList<String> QuestionID = new ArrayList<String>();

	private String strModuleID;
	private QuizResultVO vo;
	private ResultVO resulVO;
	private String modulehtml;
	private String diveCourseQuizInstructorComment;
	private String diveCourseQuizDiveCentreComment;

	@Override
	public QuizResultVO getQuizResultFromJson(JSONObject object) {
		try {
			// Created before any parsing, so a JSON error swallowed by the empty catch still
			// returns a non-null object. None of the values below are set in that case, since
			// every setter comes after all parsing.
			vo = new QuizResultVO();

			diveCourseQuizDate.clear();
			diveCourseQuizDuration.clear();
			diveCourseQuizLogId.clear();
			diveCourseQuizPassed.clear();
			diveCourseQuizScore.clear();

			// Header row at index 0, so attempt k of the JSON array lands at index k + 1.
			diveCourseQuizDate.add("Date");
			diveCourseQuizScore.add("Score");
			diveCourseQuizDuration.add("Time");
			diveCourseQuizLogId.add("0");
			diveCourseQuizPassed.add("true");

			// The quiz list, module HTML, category id and instructor comment all sit under one
			// nested object. A missing key throws and ends parsing here.
			JSONObject jobj = object
					.getJSONObject(Webfield.Param_DiveCourseQuizList);

			modulehtml = jobj.getString(Webfield.Res_moduleHtml);
			strModuleID = jobj.getString("questionCategoryId");

			JSONArray array = jobj.getJSONArray(Webfield.Res_objList_Quiz);
			diveCourseQuizInstructorComment = jobj
					.getString(Webfield.Res_diveCourseQuizInstructorComment);

			// Each attempt appends to all five lists in the same step, which keeps their indexes
			// aligned.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jobje = array.getJSONObject(i);

				diveCourseQuizDate.add(jobje
						.getString(Webfield.Res_diveCourseQuizDate));
				diveCourseQuizDuration.add(jobje
						.getString(Webfield.Res_diveCourseQuizDuration));
				diveCourseQuizLogId.add(jobje
						.getString(Webfield.Res_diveCourseQuizLogId));
				diveCourseQuizPassed.add(jobje
						.getString(Webfield.Res_diveCourseQuizPassed));
				diveCourseQuizScore.add(jobje
						.getString(Webfield.Res_diveCourseQuizScore));
			}

			vo.setDiveCourseQuizDate(diveCourseQuizDate);
			vo.setDiveCourseQuizDiveCentreComment(diveCourseQuizDiveCentreComment);
			vo.setDiveCourseQuizDuration(diveCourseQuizDuration);
			vo.setDiveCourseQuizInstructorComment(diveCourseQuizInstructorComment);
			vo.setDiveCourseQuizLogId(diveCourseQuizLogId);
			vo.setDiveCourseQuizPassed(diveCourseQuizPassed);
			vo.setDiveCourseQuizScore(diveCourseQuizScore);
			vo.setDiveCourseQuizDate(diveCourseQuizDate);
			vo.setModuleHtml(modulehtml);
			vo.setStrModuleID(strModuleID);

		} catch (Exception e) {

		}
		return vo;
	}

	/**
	 * When no rows match, null is returned.
	 */
	@Override
	public QuizResultVO getQuizResultOffline(Context context, String courseID,
			String moduleID) {
		SQLiteDatabase sqDb = null;
		sqDb = OpenHelper.getDataHelper(context);
		// Left null when no row matches. In that case the shared lists below are not touched and
		// keep whatever an earlier call built.
		vo = null;

		try {
			// query result
			Cursor cQuizResult = sqDb.query(Webfield.QuickQuizQuestionKey,
					null, Webfield.Res_ModuleID + " = ? AND startdate != ''",
					new String[] { moduleID }, null, null, null);

			// These two lists stay index-aligned, one entry per question row. Rows without a start
			// date are already filtered out by the query.
			ArrayList<String> arrIsAsnsCorrect = new ArrayList<String>();
			ArrayList<String> arrQuestionID = new ArrayList<String>();
			String startdat = "";
			String enddate = "";

			Applog.e("", "cursor" + cQuizResult.getCount());
			if (cQuizResult.moveToFirst()) {
				vo = new QuizResultVO();

				do {
					String isCorrect = cQuizResult.getString(cQuizResult
							.getColumnIndex("isanswercorrect"));
					arrIsAsnsCorrect.add(isCorrect);
					// startdate and enddate are overwritten on every row, so the duration below
					// uses the last row's pair.
					startdat = cQuizResult.getString(cQuizResult
							.getColumnIndex("startdate"));
					Applog.e("", "start dat" + startdat);
					enddate = cQuizResult.getString(cQuizResult
							.getColumnIndex("enddate"));

					String strQuestionID = cQuizResult.getString(cQuizResult
							.getColumnIndex(Webfield.Res_QuestionID));
					arrQuestionID.add(strQuestionID);

				} while (cQuizResult.moveToNext());

				long duration1 = findDifferenceFromString(startdat, enddate);

				int isCorreectCount = 0;
				int wrongAsnsCount = 0;

				for (int i = 0; i < arrQuestionID.size(); i++) {
					// Only the exact string "true" counts as correct. Any other text, such as
					// "TRUE" or "1", counts as wrong.
					if (arrIsAsnsCorrect.get(i).equals("true"))
						isCorreectCount++;
					else
						wrongAsnsCount++;
				}

				Applog.e("", "arrIsAnswerCorrect" + arrIsAsnsCorrect
						+ isCorreectCount);

				// Truncating integer percentage: 7 correct of 9 gives 700 / 9 = 77. The divisor is
				// at least 1 because the cursor had a row.
				int per = (isCorreectCount * 100) / arrQuestionID.size();

				vo = new QuizResultVO();

				// Resets the shared lists to a header plus one data entry each. The passed list
				// receives "true" twice below to fill both slots.
				diveCourseQuizDate.clear();
				diveCourseQuizDuration.clear();
				diveCourseQuizLogId.clear();
				diveCourseQuizPassed.clear();
				diveCourseQuizScore.clear();

				diveCourseQuizDate.add("Date");
				diveCourseQuizScore.add("Score");
				diveCourseQuizDuration.add("Time");
				diveCourseQuizLogId.add("0");

				diveCourseQuizDate.add(enddate);
				// Packs start|end|seconds. Score then packs correct|wrong|total|percent, for
				// example "7|2|9|77".
				String scoreDur = startdat + "|" + enddate + "|" + duration1;

				String score = isCorreectCount + "|" + wrongAsnsCount + "|"
						+ arrQuestionID.size() + "|" + per;

				diveCourseQuizDuration.add(scoreDur);
				diveCourseQuizScore.add(score);
				diveCourseQuizPassed.add("true");
				diveCourseQuizPassed.add("true");

				// The data row's log id is the module id itself.
				diveCourseQuizLogId.add(moduleID);

				vo.setDiveCourseQuizDuration(diveCourseQuizDuration);
				vo.setDiveCourseQuizDate(diveCourseQuizDate);
				vo.setDiveCourseQuizScore(diveCourseQuizScore);
				vo.setDiveCourseQuizPassed(diveCourseQuizPassed);
				vo.setDiveCourseQuizLogId(diveCourseQuizLogId);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return vo;
	}

	/**
	 * Parses both strings as 12-hour times with an AM/PM marker, matched in the default locale. It
	 * returns end minus start in whole seconds, truncated: 10:00:00 AM to 10:02:30 AM gives 150000
	 * ms, so 150. A parse failure returns 0, and an end before the start gives a negative value.
	 */
	private long findDifferenceFromString(String startdat, String enddate) {
		long duration = 0;
		try {

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss a");

			Date d1 = null;
			Date d2 = null;

			d1 = simpleDateFormat.parse(startdat);
			d2 = simpleDateFormat.parse(enddate);

			// in milliseconds
			long diff = d2.getTime() - d1.getTime();

			duration = TimeUnit.MILLISECONDS.toSeconds(diff);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return duration;
	}

	@Override
	public ResultVO getResultOffline(Context context, String courseID,
			String moduleID) {

		try {
			// Every shared list and the returned object are reset first, so nothing from an
			// earlier call carries into this one.
			endDate.clear();
			score.clear();
			duration.clear();
			logID.clear();
			memebeId.clear();
			this.courseID.clear();
			quizPassed.clear();
			moduleId.clear();
			isExamQuiz.clear();
			totalCorrectAnswer.clear();
			totalQuestion.clear();
			Percentage.clear();
			userAnswer.clear();
			QuestionID.clear();
			categoryID.clear();
			startDate.clear();
			resultID.clear();
			resulVO = null;

			SQLiteDatabase sqDb = null;
			sqDb = OpenHelper.getDataHelper(context);

			// Header entries at index 0, so row k of the cursor sits at index k + 1 in these five
			// lists only.
			endDate.add("Date");
			score.add("Score");
			duration.add("Time");
			logID.add("0");
			resultID.add(0);

			// Matches on both module and course.
			Cursor cursor = sqDb.query(Webfield.RESULT_TABLE, null,
					Webfield.Res_ModuleID + " = ? AND " + Webfield.Res_CourseID
							+ " = ? ", new String[] { moduleID, courseID },
					null, null, null);

			// When no rows match, null is returned.
			if (cursor.moveToFirst()) {
				resulVO = new ResultVO();

				do {
					memebeId.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_MembersId)));
					moduleId.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_ModuleID)));
					this.courseID.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_CourseID)));
					quizPassed
							.add(cursor.getString(cursor
									.getColumnIndex(Webfield.Res_diveCourseQuizPassed)));
					isExamQuiz.add(cursor.getString(cursor
							.getColumnIndex(Webfield.IS_EXAMQUIZ)));
					totalQuestion.add(cursor.getString(cursor
							.getColumnIndex(Webfield.TOTAL_QUESTION)));
					totalCorrectAnswer.add(cursor.getString(cursor
							.getColumnIndex(Webfield.TOTAL_CORRECTANSWERS)));
					Percentage.add(cursor.getString(cursor
							.getColumnIndex(Webfield.PERCENTAGE)));
					logID.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_diveCourseQuizLogId)));
					// Packs end|start|stored duration, the reverse order of the offline quiz
					// path's start|end|seconds.
					String dur = cursor.getString(cursor
							.getColumnIndex(Webfield.ENDDATE))
							+ "|"
							+ cursor.getString(cursor
									.getColumnIndex(Webfield.STARTDATE))
							+ "|"
							+ cursor.getString(cursor
									.getColumnIndex(Webfield.Res_diveCourseQuizDuration));

					// Wrong count is total minus correct. A null or non-numeric column throws, the
					// catch prints it, and the method returns a ResultVO whose setters never ran.
					String wrongAns = ""
							+ (Integer.parseInt(cursor.getString(cursor
									.getColumnIndex(Webfield.TOTAL_QUESTION))) - Integer
									.parseInt(cursor.getString(cursor
											.getColumnIndex(Webfield.TOTAL_CORRECTANSWERS))));
					// correct|wrong|total|percentage: with 10 questions, 7 correct and a stored
					// percentage of 70, this gives "7|3|10|70".
					String sc = cursor.getString(cursor
							.getColumnIndex(Webfield.TOTAL_CORRECTANSWERS))
							+ "|"
							+ wrongAns
							+ "|"
							+ cursor.getString(cursor
									.getColumnIndex(Webfield.TOTAL_QUESTION))
							+ "|"
							+ cursor.getString(cursor
									.getColumnIndex(Webfield.PERCENTAGE));

					Applog.e("", "score is" + sc);

					duration.add(dur);

					score.add(sc);
					// Read by a literal column name rather than a Webfield constant.
					resultID.add(cursor.getInt(cursor
							.getColumnIndex("resultId")));

					userAnswer.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_diveCourseQuizAnswers)));

					QuestionID
							.add(cursor.getString(cursor
									.getColumnIndex(Webfield.Res_diveCourseQuizQuestions)));

					categoryID
							.add(cursor.getString(cursor
									.getColumnIndex(Webfield.Res_QuestionCategoryId)));

					endDate.add(cursor.getString(cursor
							.getColumnIndex(Webfield.ENDDATE)));
					startDate.add(cursor.getString(cursor
							.getColumnIndex(Webfield.STARTDATE)));
				} while (cursor.moveToNext());

				// The list read from the quiz-questions column is handed to setAnswerID.
				resulVO.setAnswerID(QuestionID);
				resulVO.setDuration(duration);
				resulVO.setEndDate(endDate);
				resulVO.setLogId(logID);
				resulVO.setScore(score);

				resulVO.setModuleID(moduleId);
				resulVO.setPercentage(Percentage);
				resulVO.setQuizPassed(quizPassed);
				resulVO.setCategoryID(categoryID);
				resulVO.setResultId(resultID);
				resulVO.setStartDate(startDate);

				resulVO.setIsExamQuiz(isExamQuiz);
				resulVO.setTotalCorrect(totalCorrectAnswer);
				resulVO.setTotalQuestion(totalQuestion);
				resulVO.setUserSelectedAnswer(userAnswer);
				resulVO.setCourseID(this.courseID);
				resulVO.setMemberID(memebeId);
				cursor.close();
				sqDb.close();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return resulVO;

	}

	@Override
	public boolean checkCourseUnSync(Context context, String courseID,
			String moduleID) {
		// True when any result row for this module and course still has log id '0'. False when
		// none do or the query throws.
		boolean unSync = false;
		try {
			SQLiteDatabase sqDb = null;
			sqDb = OpenHelper.getDataHelper(context);

			Cursor cursor = sqDb.query(Webfield.RESULT_TABLE, null,
					Webfield.Res_ModuleID + " = ? AND " + Webfield.Res_CourseID
							+ " = ? And " + Webfield.Res_diveCourseQuizLogId
							+ " = '0' ", new String[] { moduleID, courseID },
					null, null, null);

			// Only the row count matters; the columns are never read.
			if (cursor.getCount() != 0) {
				unSync = true;
			}
			cursor.close();
			sqDb.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return unSync;

	}

	@Override
	public boolean checkExamResult(Context context, String courseID) {
		// True when the result table holds any row for the course, whatever its module. False on
		// no rows or any exception.
		boolean result = false;

		try {
			SQLiteDatabase sqDb = null;
			sqDb = OpenHelper.getDataHelper(context);

			String where = Webfield.Res_CourseID + " = ? ";

			String[] whereArgs = new String[] { courseID };

			Cursor cursor = sqDb.query(Webfield.RESULT_TABLE, null, where,
					whereArgs, null, null, null);

			if (cursor.getCount() != 0) {
				result = true;
			}
			cursor.close();
			sqDb.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;

	}

}
