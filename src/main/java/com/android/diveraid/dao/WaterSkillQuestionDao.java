/*
 * Caches water-skill questions for a course and skill, and records member and instructor sign-offs
 * and comments against them. getWaterSkillDataFromJson turns a server response into a
 * SkillQuestionVO of parallel lists, and updateWaterSkillDataInDb replaces the cached rows with
 * those lists. getWaterSkillDataFromDB rebuilds a VO from the cache. The update methods change one
 * question row or the matching skill-list row, then close the database. All methods share the vo
 * field and the list fields, and each call reassigns whichever of them it builds.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnWaterSkillQuestionListener;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillQuestionVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterSkillQuestionDao implements OnWaterSkillQuestionListener {

	/**
	 * Reassigned by the JSON and database readers, so on an error it can still hold the result of
	 * an earlier call.
	 */
	SkillQuestionVO vo;

	/**
	 * Parallel lists in which position k of every list describes the same question.
	 */
	ArrayList<String> arrWaterSkillID;
	ArrayList<String> arrWaterSkillName;
	ArrayList<String> arrWaterSkillStatus;
	ArrayList<String> arrWaterSkillDesc;
	ArrayList<String> arrWaterInstructorLog;
	ArrayList<String> arrWaterSkillStatusTemp;
	ArrayList<String> arrInstructorID;
	ArrayList<String> arrPos;

	/**
	 * Instructor sign-off flags as "true"/"false", filled only by the database reader.
	 */
	ArrayList<String> arrWaterInstructorTemp;

	/**
	 * Builds one list entry per element of the response array. If the array key is missing, the
	 * exception is swallowed and the vo left by an earlier call is returned, which may be null. An
	 * error inside the loop returns a new VO whose lists were never set.
	 */
	@Override
	public SkillQuestionVO getWaterSkillDataFromJson(JSONObject res) {

		try {

			JSONArray ans_array = res
					.getJSONArray(Webfield.Res_WaterskillList);

			arrWaterSkillID = new ArrayList<String>();
			arrWaterSkillName = new ArrayList<String>();
			arrWaterSkillStatus = new ArrayList<String>();
			arrWaterInstructorLog = new ArrayList<String>();
			arrWaterSkillDesc = new ArrayList<String>();
			arrInstructorID = new ArrayList<String>();
			arrPos=new ArrayList<String>();

			vo = new SkillQuestionVO();
			for (int i = 0; i < ans_array.length(); i++) {

				JSONObject objques_array = ans_array.getJSONObject(i);
				arrWaterSkillID.add(objques_array
						.getString(Webfield.Res_waterSkillId));
				arrWaterSkillName.add(objques_array
						.getString(Webfield.Res_WaterskillName));
				arrWaterInstructorLog.add(objques_array
						.getString(Webfield.Res_InstructorLog));
				arrWaterSkillDesc.add(objques_array
						.getString(Webfield.Res_WaterskillDesc));
				arrWaterSkillStatus.add(objques_array
						.getString(Webfield.Res_MemberLog));
				// Position is 1-based: element 0 gets "1".
				arrPos.add(""+(i+1));
				arrInstructorID.add(objques_array
						.getString(Webfield.instructoreID));

			}

			vo.setWaterSkillId(arrWaterSkillID);
			vo.setWaterSkillName(arrWaterSkillName);
			vo.setWaterSkillStatus(arrWaterSkillStatus);
			vo.setWaterSkillDesc(arrWaterSkillDesc);
			vo.setInstructorLog(arrWaterInstructorLog);
			vo.setArrInstructorID(arrInstructorID);
			vo.setArrPos(arrPos);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * Deleting the rows for this skill and course first means that calling again replaces the
	 * cache instead of adding duplicates.
	 */
	@Override
	public void updateWaterSkillDataInDb(SkillQuestionVO vo, Context ctx,
			String skillID, String courseID) {
		try {

			SQLiteDatabase db = OpenHelper.getDataHelper(ctx);

			db.delete(
					Webfield.WaterskillQuestionlistKey,
					Webfield.Res_skillId + " = ? AND " + Webfield.Res_CourseID
							+ " = ? ", new String[] { skillID, courseID });

			ContentValues cv = new ContentValues();

			// The loop runs over the id list, so every other list must be at least as long as it.
			for (int i = 0; i < vo.getWaterSkillId().size(); i++) {
				cv.put(Webfield.Res_waterSkillId, vo.getWaterSkillId()
						.get(i));
				cv.put(Webfield.Res_WaterskillName, vo
						.getWaterSkillName().get(i));

				cv.put(Webfield.Res_InstructorLog, vo.getInstructorLog()
						.get(i));
				cv.put(Webfield.Res_WaterskillDesc, vo
						.getWaterSkillDesc().get(i));
				cv.put(Webfield.Res_MemberLog,
						vo.getWaterSkillStatus().get(i));
				cv.put(Webfield.Res_MemberLog,
						vo.getWaterSkillStatus().get(i));
				cv.put(Webfield.instructoreID, vo.getArrInstructorID()
						.get(i));
				// Each row is tagged with the course and skill so that the delete above and the
				// queries below can match it.
				cv.put(Webfield.Res_CourseID, courseID);
				cv.put(Webfield.Res_skillId, skillID);
				long l = db.insert(Webfield.WaterskillQuestionlistKey, null, cv);
				Applog.e("", "" + l);
				// cv is reused for every row, so it is emptied before the next question is added.
				cv.clear();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Loads the cached questions of a course and skill in cursor order, adding the two sign-off
	 * lists that the JSON does not carry. When no row matches, it returns null.
	 */
	@Override
	public SkillQuestionVO getWaterSkillDataFromDB(Context ctx, String courseId,
			String skillId) {
		// Reset first, so that an empty result returns null instead of an earlier call's VO.
		vo = null;
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(ctx);

			Cursor c = db.query(Webfield.WaterskillQuestionlistKey, null,
					Webfield.Res_CourseID + "= ? AND "
							+ Webfield.Res_skillId + " = ?", new String[] {
							courseId, skillId }, null, null, null);

			arrWaterSkillID = new ArrayList<String>();
			arrWaterSkillName = new ArrayList<String>();
			arrWaterSkillStatus = new ArrayList<String>();
			arrWaterInstructorLog = new ArrayList<String>();
			arrWaterSkillDesc = new ArrayList<String>();
			arrWaterSkillStatusTemp = new ArrayList<String>();
			arrWaterInstructorTemp = new ArrayList<String>();
			arrInstructorID = new ArrayList<String>();
			arrPos=new ArrayList<String>();

			if (c.moveToFirst()) {
				vo = new SkillQuestionVO();
				int i = 0;
				do {
	
					i++;
                     
					arrWaterInstructorLog.add(c.getString(c
							.getColumnIndex(Webfield.Res_InstructorLog)));

					arrWaterSkillDesc.add(c.getString(c
							.getColumnIndex(Webfield.Res_WaterskillDesc)));

					arrWaterSkillID.add(c.getString(c
							.getColumnIndex(Webfield.Res_waterSkillId)));

					arrWaterSkillName.add(c.getString(c
							.getColumnIndex(Webfield.Res_WaterskillName)));

					arrWaterSkillStatus.add(c.getString(c
							.getColumnIndex(Webfield.Res_MemberLog)));

					arrInstructorID.add(c.getString(c
							.getColumnIndex(Webfield.instructoreID)));

					// sign-off flags are stored as 0/1 and exposed as false/true
					arrWaterSkillStatusTemp.add(c.getString(c
							.getColumnIndex("MemberSignoff"))
							.replace("0", "false")
							.replace("1", "true"));

					// Same 0/1 to false/true mapping as the member flag, applied to the instructor
					// column.
					arrWaterInstructorTemp.add(c.getString(
							c.getColumnIndex("InstructorSignoff"))
							.replace("0", "false").replace("1", "true"));

					// i was raised above, so the first row gets "1", as from the JSON.
					arrPos.add(""+i);

				} while (c.moveToNext());

				vo.setWaterSkillId(arrWaterSkillID);
				Applog.e("", "array" + arrWaterSkillStatus);
				vo.setWaterSkillName(arrWaterSkillName);
				vo.setWaterSkillStatus(arrWaterSkillStatus);
				vo.setWaterSkillDesc(arrWaterSkillDesc);
				vo.setInstructorLog(arrWaterInstructorLog);
				vo.setWaterSkillStatusTemp(arrWaterSkillStatusTemp);
				vo.setInstructorLogTemp(arrWaterInstructorTemp);
				vo.setArrInstructorID(arrInstructorID);
				vo.setArrPos(arrPos);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return vo;
	}

	/**
	 * Stores the member's answer on the single question row matched by course, skill and question
	 * id. It then sets isuploadedMember to "false" on the course's skill-list row. The database is
	 * opened outside the try, so a failure there is not caught.
	 */
	@Override
	public void updateUserChoice(Context ctx, String courseId, String questionId,
			String skillId, String isCorrect) {
		SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);

		try {
			ContentValues cv = new ContentValues();
			cv.put("MemberSignoff", isCorrect);

			int value = db1.update(
					Webfield.WaterskillQuestionlistKey,
					cv,
					Webfield.Res_CourseID
							+ " = ? AND "
							+ Webfield.Res_skillId
							+ " = ? AND "
							+ Webfield.Res_waterSkillId
							 + " = ?",
					new String[] {  courseId,
							skillId, questionId });

			Applog.i("value", "Update UserAnswer Id Correct anser status Rows Updated:"
							+ value);
			
			ContentValues cv1 = new ContentValues();

			cv1.put("isuploadedMember", "false");
			int Updatevalue = db1.update(Webfield.skilllistKey, cv1,
					Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ", new String[] {
							courseId, skillId });

			Applog.i("value", "Update status:" + Updatevalue);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after an exception too, so the handle is closed either way.
			db1.close();
		}
	}

	/**
	 * Stores the instructor's decision and the given instructorId on the question row. The
	 * skill-list row instead gets GlobalField.INSTRUCTOR_ID, so the two ids can differ.
	 */
	@Override
	public void updateInstructorChoice(Context ctx, String courseId,
			String questionId, String skillId, String isCorrectAnswer,
			String instructorId) {
		SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
		try {
			ContentValues cv = new ContentValues();

			cv.put("InstructorSignoff", isCorrectAnswer);
			cv.put("instructorId", instructorId);
			int value = db1.update(
					Webfield.WaterskillQuestionlistKey,
					cv,
					Webfield.Res_CourseID
							+ " = ? AND "
							+ Webfield.Res_skillId
							+ " = ? AND "
							+ Webfield.Res_waterSkillId
							+ " = ?",
					new String[] { courseId, skillId, questionId });

			Applog.i("value", "Update UserAnswer Id Correct anser status Rows Updated:"
							+ value);

			ContentValues cv1 = new ContentValues();

			cv1.put("isuploadedInstructor", "false");
			cv1.put("instructorId", GlobalField.INSTRUCTOR_ID);
			int Updatevalue = db1.update(Webfield.skilllistKey, cv1,
					Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ", new String[] {
							courseId, skillId });

			Applog.i("value", "Update status:" + Updatevalue);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db1.close();
		}
	}

	/**
	 * Writes the member comment onto the skill-list row and leaves the question rows unchanged.
	 */
	@Override
	public void updateMemberMessage(Context ctx, String courseId,
			String skillId, String msg) {
		SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
		try {
			ContentValues cv = new ContentValues();

			cv.put("memberComment", msg);

			int value = db1.update(Webfield.skilllistKey, cv,
					Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ", new String[] {
							courseId, skillId });

			Applog.i("value", "Update UserAnswer Id Correct anser status Rows Updated:"
							+ value);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db1.close();
		}
	}

	/**
	 * Writes the instructor comment onto the skill-list row for this course and skill.
	 */
	@Override
	public void updateInstructorMessage(Context ctx, String courseId,
			String skillId, String msg) {

		SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
		try {
			ContentValues cv = new ContentValues();

			cv.put("instructorComment", msg);

			int value = db1.update(Webfield.skilllistKey, cv,
					Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ", new String[] {
							courseId, skillId });

			Applog.i("value", "UpdateComment:" + value);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db1.close();
		}
	}

	/**
	 * courseId and skillId are matched against the course id and skill id columns.
	 */
	@Override
	public void updateInstructorStatus(Context ctx, String courseId, String skillId) {
		// Stores the text "true" and nothing here resets it; zero matching rows is only logged.
		SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
		try {
			ContentValues cv = new ContentValues();

			cv.put(Webfield.Res_IsInstructorCompleted, "true");

			int value = db1.update(Webfield.skilllistKey, cv,
					Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ", new String[] {
							courseId, skillId });

			Applog.i("value", "Update UserAnswer Id Correct anser status Rows Updated:"
							+ value);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db1.close();
		}
	}

	/**
	 * Sets the member-completed column to the text "true" on the skill-list row for this course
	 * and skill.
	 */
	@Override
	public void updateMemberStatus(Context ctx, String courseId, String skillId) {
		SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
		try {
			ContentValues cv = new ContentValues();

			cv.put(Webfield.Res_skillCompleted, "true");

			int value = db1.update(Webfield.skilllistKey, cv,
					Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ", new String[] {
							courseId, skillId });

			Applog.i("value", "Member status updated" + value);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db1.close();
		}
	}

	/**
	 * Returns the member-log column of every cached question in cursor order, or an empty list
	 * when none match. The result is also kept in arrWaterSkillStatus. If the query throws before
	 * that list is replaced, the earlier list is returned.
	 */
	@Override
	public ArrayList<String> getMemberLogFromDB(Context ctx, String courseId,
			String skillId) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
			Cursor c = db.query(Webfield.WaterskillQuestionlistKey, null,
					Webfield.Res_CourseID + "= ? AND "
							+ Webfield.Res_skillId + " = ?", new String[] {
							courseId, skillId }, null, null, null);
			arrWaterSkillStatus = new ArrayList<String>();
			if (c.moveToFirst()) {
				vo = new SkillQuestionVO();
				do {
					arrWaterSkillStatus.add(c.getString(c
							.getColumnIndex(Webfield.Res_MemberLog)));
				} while (c.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrWaterSkillStatus;
	}

	/**
	 * Reads the instructor-log column, but stores it in arrWaterSkillStatus as well, so it
	 * replaces any member-status list held in that field.
	 */
	@Override
	public ArrayList<String> getinstructoreLogFromDB(Context ctx,
			String courseId, String skillId) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
			Cursor c = db.query(Webfield.WaterskillQuestionlistKey, null,
					Webfield.Res_CourseID + "= ? AND "
							+ Webfield.Res_skillId + " = ?", new String[] {
							courseId, skillId }, null, null, null);
			arrWaterSkillStatus = new ArrayList<String>();
			if (c.moveToFirst()) {
				vo = new SkillQuestionVO();
				do {
					arrWaterSkillStatus.add(c.getString(c
							.getColumnIndex(Webfield.Res_InstructorLog)));
				} while (c.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrWaterSkillStatus;
	}

}
