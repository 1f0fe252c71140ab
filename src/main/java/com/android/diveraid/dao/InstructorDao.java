/*
 * Caches the instructors of one course in the local database. It first deletes the rows stored for
 * that course id, then inserts one row per element of the instructor array in the response.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnInstructorListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.InstructorVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstructorDao implements OnInstructorListener {

	private InstructorVO vo;
	private Context context;
	private ArrayList<String> arrInstructorEmail = new ArrayList<String>();
	private ArrayList<String> arrInstructorName = new ArrayList<String>();
	private ArrayList<String> arrInstructorID = new ArrayList<String>();
	private ArrayList<String> arrInstructorPass = new ArrayList<String>();

	public InstructorDao() {

	}

	@Override
	public InstructorVO getInstructorData(JSONObject response,
			Context context, String CouresID) {
		try {

			Applog.e("", "CouresID================?" + CouresID);
			this.context = context;
			SQLiteDatabase db = OpenHelper.getDataHelper(this.context);
			// Deleting before inserting makes a refresh replace the course's instructors instead
			// of adding duplicates. This happens before parsing, so a response without the array
			// still leaves the course with no rows.
			db.delete(Webfield.Res_InstructorList, Webfield.Res_CourseID
					+ " = ? ", new String[] { CouresID });
			vo = new InstructorVO();
			JSONArray arry = response
					.getJSONArray(Webfield.Res_InstructorList);
			// One ContentValues object is reused for every row and cleared after each insert, so
			// no value leaks into the next row.
			ContentValues values = new ContentValues();
			Applog.e("", "array========>" + arry);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);
				values.put(Webfield.Res_InstructorEmail, jResult
						.getString(Webfield.Res_InstructorEmail));
				values.put(Webfield.Res_InstructorFullname, jResult
						.getString(Webfield.Res_InstructorFullname));
				values.put(Webfield.Res_InstructoreId,
						jResult.getString(Webfield.Res_InstructoreId));
				// The Res_InstructorPass column is filled from the response field named by
				// Webfield.param_AuthPassword.
				values.put(Webfield.Res_InstructorPass,
						jResult.getString(Webfield.param_AuthPassword));
				values.put(Webfield.Res_CourseID, CouresID);
				db.insert(Webfield.Res_InstructorList, null, values);
				values.clear();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return vo;

	}
}
