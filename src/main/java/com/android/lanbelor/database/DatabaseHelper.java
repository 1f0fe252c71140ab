/*
 * Defines the single Quiz table of the local database and its column names, which other code can
 * reach through the public constants. The table is built from createTable, and a change of
 * DATABASE_VERSION makes onUpgrade drop the table, losing every row, and then rebuild it the same
 * way.
 */
package com.android.lanbelor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local SQLite file Lanbelor.db; the platform calls onCreate only when that file does
 * not exist yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	
	public static final String TABLE_QUIZ = "Quiz" ,
		    KEY_ID = "id" ,
		    KEY_COURSE_NAME = "course_name" ,
		    KEY_QUIZ_NAME = "quiz_name" ,
		    KEY_QUESTION = "Question",
		    KEY_ANSWER1 = "Answer1",
		    KEY_ANSWER2 = "Answer2" ,
		    KEY_ANSWER3 = "Answer3" ,
		    KEY_ANSWER4 = "Answer4" ;
	
	public static final String KEY_QUIZ_ID = "quiz_id" ;

	 private static final String DATABASE_NAME = "Lanbelor.db";
	    private static final int DATABASE_VERSION = 1;
	    
	    /**
	     * The columns run id, course_name, quiz_id, quiz_name, Question, Answer1 to Answer4; id is
	     * an INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out.
	     */
	    public static final String createTable = "CREATE TABLE "+ TABLE_QUIZ +" ("+ KEY_ID +" INTEGER PRIMARY KEY,"+KEY_COURSE_NAME+" TEXT,"+KEY_QUIZ_ID+" TEXT,"+KEY_QUIZ_NAME+" TEXT,"+KEY_QUESTION+" TEXT,"+KEY_ANSWER1+" TEXT,"+KEY_ANSWER2+" TEXT,"+KEY_ANSWER3+" TEXT,"+KEY_ANSWER4+" TEXT "+")" ;
	    
	    public DatabaseHelper(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUIZ);
		onCreate(db);
	}
}
