/*
 * Marks a course as removed and clears its locally stored data. RemoveCourse inserts the id into
 * RemovedCourse, deletes the course's rows from the country, quiz list, exam, skill and
 * water-skill tables, and deletes quiz-question rows for each module id returned by
 * QuikQuizQuestionDao. CheckCourse answers whether an id is absent from RemovedCourse.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnRemoveCourseListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

public class RemoveCourseDao implements OnRemoveCourseListener{

	@Override
	public boolean RemoveCourse(String id, Context co) {
		try {
		SQLiteDatabase myDB = OpenHelper.getDataHelper(co);
		ContentValues dbDataAdd = new ContentValues();
		Applog.e("", "courseIs"+id);
		dbDataAdd.put(Webfield.Res_CourseID, id);
	   // SQLiteDatabase.insert returns the new row id, or -1 on failure. That value is only
	   // logged.
	   long isAdd1= myDB.insert("RemovedCourse", null, dbDataAdd);
	   Applog.e("", ""+isAdd1);
	   dbDataAdd.clear();
	   myDB.delete(Webfield.Countrykey, Webfield.Res_CourseID+" = ? ", new String[]{id});
	   myDB.delete(Webfield.QuickQuizListKey, Webfield.Res_CourseID+" = ? ", new String[]{id});
	   QuikQuizQuestionDao quikQuizQuestionDao=new QuikQuizQuestionDao();
	   // The question table is keyed by module, not by course, so the course's module ids are
	   // gathered first and deleted one by one.
	   ArrayList arrModuleID=quikQuizQuestionDao.getModuleIDFromDB(co, id).getArrModuleId();
	   for(int i=0;i<arrModuleID.size();i++) {
		    myDB.delete(Webfield.QuickQuizQuestionKey, Webfield.Res_ModuleID+" = ? ", new String[]{(String) arrModuleID.get(i)});
	   }
	   myDB.delete(Webfield.ExamOfflineQuestionKey, Webfield.Res_CourseID+" = ? ", new String[]{id});
	   myDB.delete(Webfield.skilllistKey, Webfield.Res_CourseID+" = ? ", new String[]{id});
	   myDB.delete(Webfield.WaterskillQuestionlistKey, Webfield.Res_CourseID+" = ? ", new String[]{id});
		}catch (Exception e) {
			
		}
		return true;
	}

	@Override
	public boolean CheckCourse(String id, Context co) {
		SQLiteDatabase myDB = OpenHelper.getDataHelper(co);
		Cursor c=myDB.query("RemovedCourse",null,
				Webfield.Res_CourseID + "= ?", new String[]{id}, null,
				null, null);
	      // Returns true when RemovedCourse has no row for the id, meaning the course has not been
	      // removed.
	      return c.getCount()==0;
	}

}
