/*
 * Builds a SkillResultVO for one skill, either from a JSON response or from two local tables
 * matched on course id and skill id. The JSON parser overwrites its fields with each array item,
 * so the last item wins. The table readers take the instructor comment from the last matching
 * skill row. They then count the question rows whose log is "true" and pack the tally into a
 * pipe-separated string. The fields are shared and never reset, so a value read by an earlier call
 * remains when a later call finds nothing to overwrite it.
 */
package com.android.diveraid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnSkillResult;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillResultVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkillResulrDao implements OnSkillResult {

	private SkillResultVO vo;
	private String instructorsComments;
	private String inWaterSkillInstructorsCompleted;
	private String membersComments;
	private String inWaterSkillMembersCompleted;
	private String strWateTypeID;
	private String inWaterSkillInstructorsLog;
	private String inWaterSkillMembersLog;
	

	/**
	 * The setters run after the try, so when parsing fails partway the VO still gets whatever
	 * fields were read before the error. An empty array leaves every field as earlier calls left
	 * it.
	 */
	@Override
	public SkillResultVO getSkillResult(JSONObject json) {

		try {
			vo=new SkillResultVO();
			JSONArray jArray=json.getJSONArray(Webfield.InWaterSkillsList);
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject=jArray.getJSONObject(i);
				instructorsComments=jObject.getString(Webfield.Res_instructorsComments);
				inWaterSkillInstructorsCompleted=jObject.getString(Webfield.Res_inWaterSkillInstructorsCompleted);
				instructorsComments=jObject.getString(Webfield.Res_instructorsComments);
				membersComments=jObject.getString(Webfield.Res_membersComments);
				inWaterSkillMembersCompleted=jObject.getString(Webfield.Res_inWaterSkillMembersCompleted);
				strWateTypeID=jObject.getString(Webfield.Res_inWaterSkillsTypeIdCap);

			}
			
		} catch (Exception e) {
e.printStackTrace();		}

		vo.setInstructorsComments(instructorsComments);
		vo.setInWaterSkillInstructorsCompleted(inWaterSkillInstructorsCompleted);
		vo.setInWaterSkillMembersCompleted(inWaterSkillMembersCompleted);
		vo.setMembersComments(membersComments);
		vo.setStrWaterTypeID(strWateTypeID);
		return vo;
	}

	/**
	 * Instructor summary: reads Res_InstructorLog and stores the tally in the
	 * instructors-completed field, leaving the member field unset. Any exception, including the
	 * one from zero question rows, makes the method return null.
	 */
	@Override
	public SkillResultVO getSkillResultForOffline(Context context,String skillId,String courseid) {
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		vo = null;

		try {
			Cursor cursor = db.query(Webfield.skilllistKey, null,
					Webfield.Res_CourseID + " = ? AND " + Webfield.Res_skillId
							+ " = ? ",
					new String[] { courseid,	skillId},
					null, null, null);
			
			Log.e("GETSKILL",cursor.toString());

	
			// Only the last row's comment survives the loop; with no row, the comment from an
			// earlier call stays.
			if (cursor.moveToFirst()) {
				do {
					instructorsComments = cursor
							.getString(cursor
									.getColumnIndex("instructorComment"));
				} while (cursor.moveToNext());
			}
			
			Applog.e("", "instructorsComments"+instructorsComments);
			
			

			Cursor cursorwaterQus = db.query(Webfield.WaterskillQuestionlistKey, null,
					Webfield.Res_CourseID + " = ? AND " + Webfield.Res_skillId
							+ " = ? ",
					new String[] { courseid,
							skillId },
					null, null, null);
			
			
			Log.e("GETSKILL Result",cursor.toString());
	
			// Both lists are filled from the same row, so index i in each refers to one question.
			ArrayList<String> arrLog=new ArrayList<String>();
			ArrayList<String> arrSkillId=new ArrayList<String>();
			if (cursorwaterQus.moveToFirst()) {
				
				do {
					arrLog.add(cursorwaterQus
							.getString(cursorwaterQus
									.getColumnIndex(Webfield.Res_InstructorLog)));
					arrSkillId.add(cursorwaterQus.getString(cursorwaterQus
							.getColumnIndex(Webfield.Res_waterSkillId)));
				} while (cursorwaterQus.moveToNext());
			}
		String results;
		int count=0;
		int notcount=0;
		for(int i=0;i<arrSkillId.size();i++){
			
			// Only the exact string "true" counts as done, so "True" or "1" counts as not done. A
			// null log throws, and the method then returns null.
			if(arrLog.get(i).equals("true")){
				count=count+1;
				
			}
			else{
				notcount=notcount+1;
				
				
			}
		
		}
		// Integer division happens before the float conversion: 2 done of 3 gives 200/3 = 66,
		// stored as 66.0. With no question rows the divisor is zero, and the caught exception
		// leaves null as the result.
		float percetage=count*100/arrSkillId.size();
		// The trailing flag is 1 only when every question is done: 3 of 3 gives "3|0|3|100.0|1",
		// and 2 of 3 gives "2|1|3|66.0|0".
		if(count==arrSkillId.size()){
			
		     results=count+"|"+notcount+"|"+arrSkillId.size()+"|"+percetage+"|1";
	     
		}
		else{
			
		     results=count+"|"+notcount+"|"+arrSkillId.size()+"|"+percetage+"|0";
			
		}

		inWaterSkillInstructorsCompleted = results;
			vo = new SkillResultVO();
			
		vo.setInstructorsComments(instructorsComments);
		vo.setInWaterSkillInstructorsCompleted(inWaterSkillInstructorsCompleted);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vo;

		

	}

	/**
	 * Member counterpart of getSkillResultForOffline: same queries and tally, but the tally is
	 * read from Res_MemberLog and stored in the members-completed field.
	 */
	@Override
	public SkillResultVO getSkillResultForMember(Context context,String skillId,String courseid) {
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		vo = null;
	
		try {
			Cursor cursor = db.query(Webfield.skilllistKey,
					null,
					Webfield.Res_CourseID + " = ? AND " + Webfield.Res_skillId
							+ " = ? ",
					new String[] { courseid,
							skillId }, null, null,
					null);
			if (cursor.moveToFirst()) {
				do {
					instructorsComments = cursor
							.getString(cursor
									.getColumnIndex("instructorComment"));
				} while (cursor.moveToNext());
			}

			Cursor cursorwaterQus = db.query(
					Webfield.WaterskillQuestionlistKey,
					null,
					Webfield.Res_CourseID + " = ? AND " + Webfield.Res_skillId
							+ " = ? ",
					new String[] { courseid,
							skillId }, null, null,
					null);
	
			ArrayList<String> arrLog=new ArrayList<String>();
			ArrayList<String> arrSkillId=new ArrayList<String>();
			if (cursorwaterQus.moveToFirst()) {
				
				do {
					arrLog.add(cursorwaterQus
							.getString(cursorwaterQus
									.getColumnIndex(Webfield.Res_MemberLog)));
					arrSkillId.add(cursorwaterQus.getString(cursorwaterQus
							.getColumnIndex(Webfield.Res_waterSkillId)));
				} while (cursorwaterQus.moveToNext());
			}
		String results;
		int count=0;
		int notcount=0;
		for(int i=0;i<arrSkillId.size();i++){
			
			if(arrLog.get(i).equals("true")){
				count=count+1;
				
			}
			else{
				notcount=notcount+1;
				
			}
		
		}
		// Same integer division as the instructor path: 1 of 4 gives 25.0. Zero question rows
		// throw, so null is returned.
		float percetage=count*100/arrSkillId.size();
		if(count==arrSkillId.size()){
			
		     results=count+"|"+notcount+"|"+arrSkillId.size()+"|"+percetage+"|1";
	     
		}
		else{
			
		     results=count+"|"+notcount+"|"+arrSkillId.size()+"|"+percetage+"|0";
			
		}

		inWaterSkillMembersCompleted = results;
			vo = new SkillResultVO();
			
		vo.setInstructorsComments(instructorsComments);
		vo.setInWaterSkillMembersCompleted(inWaterSkillMembersCompleted);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vo;

		

	}

}
