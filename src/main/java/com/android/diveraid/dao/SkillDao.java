/*
 * Turns a course's skill data into SkillVO objects, read from either a JSON server response or the
 * local skill table, and writes a course's skills back to that table. The JSON parsers fill five
 * parallel lists in array order, so index i in each list describes the same skill. The table
 * readers fill only the completed, id and type lists, and pick the completion column by role.
 * updateSkillInDBForInstructor reads all five lists by index, so it needs a VO filled the way the
 * JSON parsers fill one.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnSkillListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkillDao implements OnSkillListener {

	/**
	 * Holds the latest result; each reader assigns it anew before filling it, so nothing carries
	 * over from an earlier call.
	 */
	private SkillVO vo;
	
	/**
	 * These lists are fields shared by every method here; each call starts new ones (newLists),
	 * fills them and passes them to the new SkillVO, so a VO returned earlier keeps its own.
	 */
	private ArrayList<String> arrSkillId=new ArrayList<String>();
	private ArrayList<String> arrSkillType=new ArrayList<String>();
	private ArrayList<String> arrSkillCompleted=new ArrayList<String>();
	private ArrayList<String> arrSkillCompletedInstructor=new ArrayList<String>();
	private ArrayList<String> arrSkillCompletedMember=new ArrayList<String>();
	
	public SkillDao(){
		
	}

	private void newLists(){
		arrSkillId=new ArrayList<String>();
		arrSkillType=new ArrayList<String>();
		arrSkillCompleted=new ArrayList<String>();
		arrSkillCompletedInstructor=new ArrayList<String>();
		arrSkillCompletedMember=new ArrayList<String>();
	}

	/**
	 * Member view: both the completed and member lists come from Res_skillCompleted, and the
	 * instructor list comes from Res_IsInstructorCompleted. An item with skillCompleted "true" and
	 * instructor mark "false" adds "true", "true" and "false" to those three lists.
	 */
	@Override
	public SkillVO getSkillList(JSONObject json) {
		
		try {
			vo=new SkillVO();
			newLists();
			// A missing array key or a missing field in any item throws. The catch then returns
			// the new VO with no list set, since the setters run only after the whole loop, so
			// items read before the bad one are dropped with it.
			JSONArray jArray=json.getJSONArray(Webfield.Res_skillList);
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject=jArray.getJSONObject(i);
				arrSkillCompleted.add(jObject.getString(Webfield.Res_skillCompleted));
				arrSkillId.add(jObject.getString(Webfield.Res_skillId));
				arrSkillType.add(jObject.getString(Webfield.Res_skillType));
				arrSkillCompletedInstructor.add(jObject.getString(Webfield.Res_IsInstructorCompleted));
				arrSkillCompletedMember.add(jObject.getString(Webfield.Res_skillCompleted));
			}
			vo.setSkillCompleted(arrSkillCompleted);
			vo.setSkillId(arrSkillId);
			vo.setSkillName(arrSkillType);
			vo.setSkillMember(arrSkillCompletedMember);
			vo.setSkillInstructor(arrSkillCompletedInstructor);
		} catch (Exception e) {

			e.printStackTrace();
		}	
		return vo;
	}

	/**
	 * Instructor view: same as getSkillList except that the completed list takes
	 * Res_IsInstructorCompleted, so it mirrors the instructor list.
	 */
	@Override
	public SkillVO getSkillListForInstructore(JSONObject json) {
		
		try {
			vo=new SkillVO();
			newLists();
			JSONArray jArray=json.getJSONArray(Webfield.Res_skillList);
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject=jArray.getJSONObject(i);
				arrSkillCompleted.add(jObject.getString(Webfield.Res_IsInstructorCompleted));
				arrSkillId.add(jObject.getString(Webfield.Res_skillId));
				arrSkillType.add(jObject.getString(Webfield.Res_skillType));
				arrSkillCompletedInstructor.add(jObject.getString(Webfield.Res_IsInstructorCompleted));
				arrSkillCompletedMember.add(jObject.getString(Webfield.Res_skillCompleted));
			}
			vo.setSkillCompleted(arrSkillCompleted);
			vo.setSkillId(arrSkillId);
			vo.setSkillName(arrSkillType);
			vo.setSkillMember(arrSkillCompletedMember);
			vo.setSkillInstructor(arrSkillCompletedInstructor);
		} catch (Exception e) {

			e.printStackTrace();
		}	
		return vo;
		
	}
	/**
	 * Instructor view from the table: the completed list takes the instructor mark, and the member
	 * and instructor lists are left unset.
	 */
	@Override
	public SkillVO getSkillListFremDbInstructore(Context context,String courseId) {
	
		vo=null;
		try {
			SQLiteDatabase db=OpenHelper.getDataHelper(context);
			// The course id is bound through the ? placeholder, so it is matched as a value. With
			// no ORDER BY, rows come in whatever order SQLite returns them.
			Cursor cursor=db.query(Webfield.skilllistKey, null,Webfield.Res_CourseID+"= ?", new String[]{courseId}, null, null, null);
			
			// With no matching rows the method returns null.
			if(cursor.moveToFirst()){
				vo=new SkillVO();
				newLists();
				do {
					arrSkillCompleted.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_IsInstructorCompleted)));
					arrSkillId.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_skillId)));
					arrSkillType.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_skillType)));

				

				} while (cursor.moveToNext());
				vo.setSkillCompleted(arrSkillCompleted);
				vo.setSkillId(arrSkillId);
				vo.setSkillName(arrSkillType);
			}
		
		} catch (Exception e) {
		e.printStackTrace();
		}	
		return vo;
		
	
	}
	

	/**
	 * Member view from the table: same as the instructor reader, except that the completed list
	 * takes Res_skillCompleted.
	 */
	@Override
	public SkillVO getSkillListFremDbMember(Context context,String courseId) {
	
		vo=null;
		try {
			
			SQLiteDatabase db=OpenHelper.getDataHelper(context);
			Cursor cursor=db.query(Webfield.skilllistKey, null,Webfield.Res_CourseID+"= ?", new String[]{courseId}, null, null, null);
			
			
			if(cursor.moveToFirst()){
				vo=new SkillVO();
				newLists();
				do {
					arrSkillCompleted.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_skillCompleted)));
					arrSkillId.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_skillId)));
					arrSkillType.add(cursor.getString(cursor
							.getColumnIndex(Webfield.Res_skillType)));

				} while (cursor.moveToNext());
				vo.setSkillCompleted(arrSkillCompleted);
				vo.setSkillId(arrSkillId);
				vo.setSkillName(arrSkillType);
			}
		
		} catch (Exception e) {
		
		
			e.printStackTrace();
		}	
		return vo;
		
	
	}

	/**
	 * Replaces every row of the course by deleting first and then inserting one row per skill id,
	 * so skills from an earlier sync do not remain. Both run in one transaction, so on any exception
	 * the rows stay as they were.
	 */
	@Override
	public void updateSkillInDBForInstructor(Context context, SkillVO vo,String courseId) {
		
		// The database is opened outside the try, so a failure here reaches the caller instead of
		// being printed.
		SQLiteDatabase db=OpenHelper.getDataHelper(context);
		db.beginTransaction();
		try{
			// One ContentValues is reused and cleared after each insert, so every row starts from
			// empty.
			ContentValues values=new ContentValues();
			
		
			db.delete(Webfield.skilllistKey,Webfield.Res_CourseID+" = ? " , new String[]{courseId});
			
			// The bound is the size of the id list, so the other four lists need at least as many
			// entries. Three ids with two names makes the third get throw, and the whole batch is
			// rolled back.
			for(int i=0;i<vo.getSkillId().size();i++){
				
				values.put(Webfield.Res_IsInstructorCompleted		, vo.getSkillInstructor().get(i));
				values.put(Webfield.Res_skillCompleted				, vo.getSkillMember().get(i));
				values.put(Webfield.Res_skillId						, vo.getSkillId().get(i));
				values.put(Webfield.Res_skillType					, vo.getSkillName().get(i));
				values.put(Webfield.Res_skillType					, vo.getSkillName().get(i));
				values.put(Webfield.Res_CourseID                    , courseId);
				// insertOrThrow throws on a constraint failure instead of returning -1, which
				// aborts the whole batch. ret is the new row id and is only logged.
				long ret=db.insertOrThrow(Webfield.skilllistKey, null, values);
				Applog.e("",""+ret);
				values.clear();		
			
			}
			// Without this mark, endTransaction in finally rolls back the delete and the inserts.
			db.setTransactionSuccessful();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			db.endTransaction();
		}

	}

}
