/*
 * Produces QuizResultVO tables of exam attempts, either from a server JSON response or from
 * answers stored offline in the local database. Both paths first clear the shared list fields and
 * put a header row at index 0 ("Date", "Score", "Time", log id "0"), so the real attempts start at
 * index 1. The offline path scores the stored answers itself and packs the figures into
 * pipe-separated strings, using findDifferenceFromString for the elapsed seconds.
 */
package com.android.diveraid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnGetExamResult;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuizResultVO;
import com.android.lanbelor.utility.Applog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExamResultDao implements OnGetExamResult {

	private QuizResultVO vo;
	/**
	 * Parallel lists, one entry per table row including the header; each call clears them first,
	 * so results do not carry over.
	 */
	private ArrayList<String> diveCourseQuizLogId = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizScore = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizPassed = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizDuration = new ArrayList<String>();
	private ArrayList<String> diveCourseQuizDate = new ArrayList<String>();
	/**
	 * Single values: each exam in the loop overwrites them, so only the last exam's comments reach
	 * the result.
	 */
	private String diveCourseQuizInstructorComment;
	private String diveCourseQuizDiveCentreComment;

	public GetExamResultDao() {

	}

	@Override
	public QuizResultVO getExamResult(JSONObject response) {

		try {
			vo = new QuizResultVO();
			diveCourseQuizDate.clear();
			diveCourseQuizDuration.clear();
			diveCourseQuizLogId.clear();
			diveCourseQuizPassed.clear();
			diveCourseQuizScore.clear();
			diveCourseQuizDate.add("Date");
			diveCourseQuizScore.add("Score");
			diveCourseQuizDuration.add("Time");
			diveCourseQuizLogId.add("0");
			// The online header also marks itself passed, which keeps diveCourseQuizPassed the
			// same length as the other lists.
			diveCourseQuizPassed.add("true");
			JSONArray arry = response
					.getJSONArray(Webfield.Param_DiveCourseExamList);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject res = arry.getJSONObject(i);

				diveCourseQuizDate
						.add(res.getString(Webfield.Res_diveCourseExamDate));
				diveCourseQuizDiveCentreComment = res
						.getString(Webfield.Res_diveCourseExamDiveCentreComment);
				diveCourseQuizDuration
						.add(res.getString(Webfield.Res_diveCourseExamDuration));
				diveCourseQuizInstructorComment = res
						.getString(Webfield.Res_diveCourseExamInstructorComment);
				diveCourseQuizLogId.add(res
						.getString(Webfield.Res_diveCourseExamLogId));
				diveCourseQuizPassed.add(res
						.getString(Webfield.Res_diveCourseExamPassed));
				diveCourseQuizScore.add(res
						.getString(Webfield.Res_diveCourseExamScore));

			}
			vo.setDiveCourseQuizDate(diveCourseQuizDate);
			vo.setDiveCourseQuizDiveCentreComment(diveCourseQuizDiveCentreComment);
			vo.setDiveCourseQuizDuration(diveCourseQuizDuration);
			vo.setDiveCourseQuizInstructorComment(diveCourseQuizInstructorComment);
			vo.setDiveCourseQuizLogId(diveCourseQuizLogId);
			vo.setDiveCourseQuizPassed(diveCourseQuizPassed);
			vo.setDiveCourseQuizScore(diveCourseQuizScore);
			vo.setDiveCourseQuizDate(diveCourseQuizDate);
		} catch (Exception exception) {

		}
		// Errors are swallowed silently; a failure midway returns the new QuizResultVO with none
		// of its setters called.
		return vo;
	}

	// Returns the number of seconds between the two dates, or 0 if either cannot be parsed
	private long findDifferenceFromString(String start_date, String end_date) {

		long diff = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss a");
			Date d2 = null;
			Date d1 = null;
			d1 = sdf.parse(start_date);
			d2 = sdf.parse(end_date);
			// in milliseconds
			diff = d2.getTime() - d1.getTime();
			// Example: 10:00:00 AM to 10:05:30 AM on the same day is 330000 ms, which becomes 330;
			// an end before the start gives a negative count.
			diff = TimeUnit.MILLISECONDS.toSeconds(diff);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diff;
	}

	/**
	 * Scores the stored answers of one course and returns null when no rows exist. If an exception
	 * occurs before a new QuizResultVO is made, whatever vo held before is returned.
	 */
	@Override
	public QuizResultVO getExamResultOffline(Context context,
			String currentCourseID) {
		diveCourseQuizDate.clear();
		diveCourseQuizDuration.clear();
		diveCourseQuizLogId.clear();
		diveCourseQuizPassed.clear();
		diveCourseQuizScore.clear();
		diveCourseQuizDate.add("Date");
		diveCourseQuizScore.add("Score");
		diveCourseQuizDuration.add("Time");
		diveCourseQuizLogId.add("0");
		SQLiteDatabase shared = OpenHelper.getDataHelper(context);
		String startDate = "";
		String endDate = "";
		try {
			Cursor c = shared.query(Webfield.ExamOfflineQuestionKey, null,
					Webfield.Res_CourseID + "= ? ",
					new String[] { currentCourseID }, null, null, null);
			int correctexam = 0;
			int incorrectexam = 0;
			ArrayList<String> arrIsAnswerCorrect = new ArrayList<String>();
			ArrayList<String> arrQuestionID = new ArrayList<String>();
			Applog.e("", "cursor" + c.getCount());
			if (c.moveToFirst()) {
				do {
					arrQuestionID
							.add(c.getString(c
									.getColumnIndex(Webfield.Res_QuestionID)));
					arrIsAnswerCorrect.add(c.getString(c
							.getColumnIndex("isanswercorrect")));
					// The start and end dates are overwritten on each row, so the last row's pair
					// is what the duration uses.
					startDate = c
							.getString(c
									.getColumnIndex("startdate"));
					endDate = c
							.getString(c
									.getColumnIndex("enddate"));
				} while (c.moveToNext());
			}
			long diff = findDifferenceFromString(startDate, endDate);
			for (int i = 0; i < arrQuestionID.size(); i++) {
				// Only the exact string "true" counts as correct; every other value counts as
				// incorrect.
				if (arrIsAnswerCorrect.get(i).equals("true")) {
					correctexam = correctexam + 1;
				} else {
					incorrectexam = incorrectexam + 1;
				}
			}
			Applog.e("", "arrIsAnswerCorrect" + arrIsAnswerCorrect
					+ correctexam);
			// No stored exam rows for the course: no result.
			if (arrQuestionID.size() == 0) {
				return null;
			}
			// Integer division rounds down: 7 correct out of 9 gives 700 / 9 = 77.
			int percen = correctexam * 100 / arrQuestionID.size();
			vo = new QuizResultVO();

			// start date and enddate
			String strDuration = startDate + "|" + endDate + "|" + diff;
			// The score is packed as correct|incorrect|total|percent, for example "7|2|9|77", and
			// the duration as start|end|seconds.
			String strScore = correctexam + "|" + incorrectexam + "|"
					+ arrQuestionID.size() + "|" + percen;
			diveCourseQuizDuration.add(strDuration);
			diveCourseQuizDate.add(endDate);
			diveCourseQuizScore.add(strScore);
			// No header entry was added to this list above, so adding two entries gives it the
			// same length as the others: one for the header slot and one for the attempt.
			diveCourseQuizPassed.add("true");
			diveCourseQuizPassed.add("true");
			diveCourseQuizLogId.add(currentCourseID);
			Applog.e("", "divecourse duration" + diveCourseQuizDuration
					+ "diveCourseQuizScore" + diveCourseQuizScore);

			vo.setDiveCourseQuizDuration(diveCourseQuizDuration);
			vo.setDiveCourseQuizDate(diveCourseQuizDate);
			vo.setDiveCourseQuizScore(diveCourseQuizScore);
			vo.setDiveCourseQuizPassed(diveCourseQuizPassed);
			vo.setDiveCourseQuizLogId(diveCourseQuizLogId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

}
