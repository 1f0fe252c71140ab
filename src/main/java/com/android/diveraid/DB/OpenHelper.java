/*
 * Holds the app's one SQLite database. getDataHelper keeps a single OpenHelper for the application
 * context and hands out its writable database with an extra reference taken for the caller. The
 * first open of a missing database file runs onCreate, which executes every statement in TABLES.
 * onUpgrade is empty, so tables that already exist stay as they were created.
 */
package com.android.diveraid.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database. Several tables carry the name of the server action whose data
 * they keep; getCountryList keeps the downloaded courses. Every value is kept as text, but for the
 * row ids, the dive date and the dive time.
 */
public class OpenHelper extends SQLiteOpenHelper {
	/**
	 * File name of the database in the app's storage; another name would open a new, empty
	 * database.
	 */
	private static final String DATABASE_NAME = "Lanbelor_data.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade
	 * leaves every table as it is.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Shared by all callers; it is only read or replaced inside the synchronized getDataHelper.
	 */
	private static OpenHelper instance;
	/**
	 * The application context this helper was built with; getDataHelper compares it with the
	 * caller's application context.
	 */
	private final Context context;

	/**
	 * Run in array order by onCreate. Only LogbookList's diveDate and diveTime and the two
	 * autoincrement ids are not TEXT, so flags such as examPassed hold the strings 'true' and
	 * 'false'.
	 */
	private static final String[] TABLES = {
		"CREATE TABLE getCountryList (diveCourseId TEXT, diveCourseName TEXT, introduction TEXT, productId TEXT,"
			+ " instructorsComments TEXT, purchaseDate TEXT, transAmount TEXT, memberId TEXT, examPassed TEXT DEFAULT 'false')",
		"CREATE TABLE getQuickQuizList (diveCourseId TEXT, moduleId TEXT, moduleName TEXT, moduleHtml TEXT, modulePdfFile TEXT,"
			+ " modulePdfFileGB TEXT, moduleQuizPassMark TEXT, moduleQuizQuestionTotal TEXT, moduleExamQuestionTotal TEXT,"
			+ " questionCategoryId TEXT, examPass TEXT)",
		"CREATE TABLE getQuickQuizQuestionAnswerList (moduleId TEXT, questionId TEXT, question TEXT, answer TEXT, answerId TEXT,"
			+ " correctAnswerId TEXT, useranswerid TEXT, isanswercorrect TEXT, useranswerpos TEXT, isuploaded TEXT,"
			+ " startdate TEXT, enddate TEXT)",
		"CREATE TABLE getExamQuestionAnswerList (diveCourseId TEXT, questionId TEXT, question TEXT, answer TEXT, answerId TEXT,"
			+ " correctAnswerId TEXT, useranswerid TEXT, isanswercorrect TEXT, useranswerpos TEXT, isuploaded TEXT,"
			+ " startdate TEXT, enddate TEXT)",
		"CREATE TABLE Questions (questionId TEXT, question TEXT, answer TEXT, answerId TEXT, correctAnswerId TEXT,"
			+ " moduleId TEXT, questionCategoryId TEXT, diveCourseId TEXT)",
		"CREATE TABLE Result (resultId INTEGER PRIMARY KEY AUTOINCREMENT, moduleId TEXT, memberId TEXT, diveCourseId TEXT,"
			+ " isExamQuiz TEXT, questionCategoryId TEXT, diveCourseQuizPassed TEXT, diveCourseQuizDuration TEXT,"
			+ " diveCourseQuizLogId TEXT, diveCourseQuizQuestions TEXT, diveCourseQuizAnswers TEXT, startDate TEXT,"
			+ " endDate TEXT, totalCorrectAnswers TEXT, percentage TEXT, totalQuestions TEXT)",
		"CREATE TABLE getSkillList (diveCourseId TEXT, inWaterSkillsTypeId TEXT, inWaterSkillsType TEXT, isSkillCompleted TEXT,"
			+ " IsInstructorCompleted TEXT, isuploadedMember TEXT, isuploadedInstructor TEXT, instructorId TEXT,"
			+ " instructorComment TEXT, memberComment TEXT)",
		"CREATE TABLE getSkillQuestionsList (inWaterSkillsId TEXT, inWaterSkillsName TEXT, inWaterSkillsDescription TEXT,"
			+ " InstructorLog TEXT, MemberLog TEXT, instructorId TEXT, diveCourseId TEXT, inWaterSkillsTypeId TEXT,"
			+ " InstructorSignoff TEXT DEFAULT '0', MemberSignoff TEXT DEFAULT '0')",
		"CREATE TABLE LogbookList (Id INTEGER PRIMARY KEY AUTOINCREMENT, memberId TEXT, date TEXT, diveDate INTEGER,"
			+ " diveTime INTEGER, diveTimes TEXT, diveLocation TEXT, diveBuddy TEXT, diveComments TEXT, diveConditions TEXT,"
			+ " diveDepthAverage TEXT, diveDepthMax TEXT, diveVerified TEXT, diveEquipment TEXT, diveEquipmentType TEXT,"
			+ " diveTemp TEXT, diveViz TEXT, diveLoggedCount TEXT, openCircuitTime TEXT, openCircuitTimeHour TEXT,"
			+ " semiClosedTime TEXT, semiClosedTimeHour TEXT, closedCircuitTime TEXT, closedCircuitTimeHour TEXT,"
			+ " freeDivingTime TEXT, freeDivingTimeHour TEXT, status TEXT)",
		"CREATE TABLE InstructorList (memberId TEXT, fullName TEXT, email TEXT, membersPass TEXT, diveCourseId TEXT)",
		"CREATE TABLE RemovedCourse (diveCourseId TEXT)",
		"CREATE TABLE checkCourseStatus (diveCourseId TEXT)"
	};

	/**
	 * Private, so getDataHelper is the only place a helper is built.
	 */
	private OpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Hands back the open database. Each call takes a reference that the caller's close gives
	 * back, so one caller closing it leaves it open for the others.
	 */
	public static synchronized SQLiteDatabase getDataHelper(Context context) {
		// The helper keeps the application context rather than the caller's activity, so it does
		// not hold on to a finished screen.
		Context application = context.getApplicationContext();
		// A new helper is built only on the first call or when the application context differs
		// from the stored one.
		if (instance == null || instance.context != application) {
			instance = new OpenHelper(application);
		}
		// Opens or creates the file, and on creation runs onCreate first.
		SQLiteDatabase db = instance.getWritableDatabase();
		// Example: the helper's open database holds one reference, and two callers raise it to 3.
		// When both call close it drops back to 1, so the connection stays open.
		db.acquireReference();
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction. If one statement fails, no table is
		// kept, and the next open tries the whole creation again.
		for (String table : TABLES) {
			db.execSQL(table);
		}
	}

	/**
	 * Called only when DATABASE_VERSION is higher than the version stored in the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
