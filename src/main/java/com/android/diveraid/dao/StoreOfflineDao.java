/*
 * Parses server JSON for a course's quiz modules, exams, questions and skills and saves offline
 * copies into SQLite tables named by Webfield constants. The four entry points that do work
 * (storeQuizInDB, storeExamInDB, storeSkillsInDB, storeQuestions) first walk the JSON into
 * parallel string lists on the instance. They then pass those lists to a helper that writes one
 * row per index. Attempt results go through storeResultinDB, which updates the row with the same
 * log id or inserts a new one, and questions are upserted by question id, while module, skill and
 * water-skill rows are only ever inserted. The helpers open the database with the context field,
 * which storeQuestions never assigns, so another entry point must have run first on the same
 * instance.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnStoreQuizOffline;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes offline copies of the server's quiz, exam, question and skill JSON into SQLite tables.
 * Many fields are parallel lists in which index k of each list describes the same module, question
 * or skill. arrModuleId and arrQuestionCategoryId are shared by storeQuizInDB and storeQuestions,
 * and each clears both before it fills them.
 */
public class StoreOfflineDao implements OnStoreQuizOffline{
	
	/**
	 * Per-module lists filled by storeQuizInDB: index k in each, down to arrQuizExamTotal, is
	 * module k of the latest quiz list. storeinDB reads them by one index, so they must all grow
	 * together.
	 */
	private ArrayList<String> arrExamPass=new ArrayList<String>();
	private ArrayList<String> arrModulePdfFile=new ArrayList<String>();
	private ArrayList<String> arrModulePdfFileGB=new ArrayList<String>();
	/**
	 * Holds one category id per module in storeQuizInDB but one per question in storeQuestions, so
	 * its contents depend on which of the two ran last.
	 */
	private ArrayList<String> arrQuestionCategoryId=new ArrayList<String>();
	
	/**
	 * Shared the same way as arrQuestionCategoryId: module ids per module in storeQuizInDB, per
	 * question in storeQuestions.
	 */
	private ArrayList<String> arrModuleId=new ArrayList<String>();		
	private ArrayList<String> arrModuleName=new ArrayList<String>();
	private ArrayList<String> arrModuleHtml=new ArrayList<String>();
	
	private ArrayList<String> arrModuleQuizQuestionTotal=new ArrayList<String>();
	private ArrayList<String> arrmoduleQuizPassMark=new ArrayList<String>();
	private ArrayList<String> arrQuizExamTotal=new ArrayList<String>();
	/**
	 * Per-question lists built by storeQuestions, index i being question i: course id, question
	 * text, question id, joined answer texts and joined answer ids.
	 */
	private ArrayList<String> arrCourseId=new ArrayList<String>();
	private ArrayList<String> arrlistQuestions=new ArrayList<String>();
	private ArrayList<String> arrlistQuestionsId=new ArrayList<String>();
	private ArrayList<String> answer=new ArrayList<String>();
	private ArrayList<String> answerID=new ArrayList<String>();
	
	/**
	 * Correct answer id for each question, at the same index as arrlistQuestionsId.
	 */
	private ArrayList<String> arrCorectAnswerID=new ArrayList<String>();
	
	/**
	 * Per-skill lists from storeSkillsInDB, written together by storeSkillsinDB after every skill
	 * has been read; arrInstructoreID is instead replaced for each skill and used for its
	 * water-skill items.
	 */
	private ArrayList<String> arrSkillId=new ArrayList<String>();
	private ArrayList<String> arrSkillType=new ArrayList<String>();
	private ArrayList<String> arrInstructoreID=new ArrayList<String>();
	private ArrayList<String> arrSkillCompletedInstructor=new ArrayList<String>();
	private ArrayList<String> arrSkillCompletedMember=new ArrayList<String>();
	
//result
	private ArrayList<String> diveCourseQuizLogId=new ArrayList<String>();
	/**
	 * The attempt-result lists are used by both storeQuizInDB and storeExamInDB and cleared before
	 * each module or exam entry, so they hold only the attempts of one storeResultinDB call.
	 */
	private ArrayList<String> diveCourseQuizScore=new ArrayList<String>();
	private ArrayList<String> diveCourseQuizPassed=new ArrayList<String>();
	private ArrayList<String> diveUserQuestions=new ArrayList<String>();
	
	private ArrayList<String> diveUserAnswers=new ArrayList<String>();
	private ArrayList<String> diveCourseQuizDuration=new ArrayList<String>();
	private ArrayList<String> diveCourseQuizDate=new ArrayList<String>();
	
	/**
	 * Assigned by storeQuizInDB, storeSkillsInDB and storeExamInDB and read by every helper to get
	 * the database.
	 */
	private Context context;
	/**
	 * Written into module rows by storeinDB and into skill rows by storeSkillsInDB's helpers.
	 */
	private String strCourseID;
	/**
	 * Working buffers for storeQuestions, reset to empty for each question before its answers are
	 * joined.
	 */
	private String strAnswer;
	private String strAnswerId;
//for water skill 
	ArrayList<String> arrWaterSkillID;
	/**
	 * These water-skill lists get fresh instances for every skill in storeSkillsInDB, so
	 * storeSkillsOffInDb receives only that skill's items.
	 */
	ArrayList<String> arrWaterSkillName;
	ArrayList<String> arrWaterSkillStatus;
	ArrayList<String> arrWaterInstructorLog;
	ArrayList<String> arrWaterSkillDesc;
	
	/**
	 * For each module, appends its fields to the per-module lists and stores its attempt results
	 * at once with flag "1"; after the loop all module rows are written through storeinDB. A
	 * missing key throws JSONException, caught below, so results of earlier modules stay saved but
	 * no module rows are written.
	 */
	@Override
	public void storeQuizInDB(JSONObject jsonObject,String strCourseID,Context context)
	{
		try {
			this.context=context;
			OpenHelper.getDataHelper(this.context);
			
			this.strCourseID=strCourseID;
			JSONArray jsonarray=jsonObject.getJSONArray(Webfield.Res_QuizList);	
			// Emptied first, so index i is module i of this call and storeinDB writes this
			// course's modules alone.
			arrExamPass.clear();
			arrModulePdfFile.clear();
			arrModulePdfFileGB.clear();
			arrModuleId.clear();
			arrModuleName.clear();
			arrModuleHtml.clear();
			arrQuizExamTotal.clear();
			arrmoduleQuizPassMark.clear();
			arrModuleQuizQuestionTotal.clear();
			arrQuestionCategoryId.clear();
			for (int i = 0; i < jsonarray.length(); i++) 
			{	
				JSONObject jObj1 = jsonarray.getJSONObject(i);	
				
				arrExamPass.add(jObj1.getString(Webfield.Res_ModulePass));	
				String modulepdf=jObj1.getString(Webfield.Res_ModulePDF);
				
				// A doubled extension is collapsed and spaces become %20, so "Intro Dive.pdf.pdf"
				// is stored as "Intro%20Dive.pdf".
				if(modulepdf.contains(".pdf.pdf")){
					modulepdf=modulepdf.replace(".pdf.pdf", ".pdf");
				}
				String strmodulePDFFile=modulepdf.replaceAll(" ", "%20");
				arrModulePdfFile.add(strmodulePDFFile);		
				
				// Same cleanup for the second PDF link of the module.
				String modulepdfGB=jObj1.getString(Webfield.Res_ModulePDFGB);
				if(modulepdfGB.contains(".pdf.pdf")){
					modulepdfGB=modulepdfGB.replace(".pdf.pdf", ".pdf");
				}
				String strmodulePDFFileGB=modulepdfGB.replaceAll(" ", "%20");
				arrModulePdfFileGB.add(strmodulePDFFileGB);			
				arrModuleId.add(jObj1.getString(Webfield.Res_ModuleID));			
				arrModuleName.add(jObj1.getString(Webfield.Res_ModuleName));
				arrModuleHtml.add(jObj1.getString(Webfield.Res_moduleHtml));
				
				arrQuizExamTotal.add(jObj1.getString(Webfield.Res_ExamQuestionTotal));
				
				arrmoduleQuizPassMark.add(jObj1.getString(Webfield.Res_ModuleQuizPassMark));
				arrModuleQuizQuestionTotal.add(jObj1.getString(Webfield.Res_ModuleQuizQuestionTotal));
				arrQuestionCategoryId.add(jObj1.getString(Webfield.Res_QuestionCategoryId));
				
				
				// Each module carries its own attempt list; the shared result lists are emptied
				// here so storeResultinDB gets only this module's attempts.
				JSONArray jsonarrayResult=jObj1.getJSONArray(Webfield.RESULT_LIST_QUIZ);
				
				diveCourseQuizDate.clear();
				  diveCourseQuizDuration.clear();
				  diveCourseQuizLogId.clear();
				  diveCourseQuizPassed.clear();
				  diveCourseQuizScore.clear();
				  diveUserAnswers.clear();
				  diveUserQuestions.clear();			
				for (int j = 0; j < jsonarrayResult.length(); j++) {
					JSONObject jObj2 = jsonarrayResult.getJSONObject(j);
					
					  diveCourseQuizDate.add(jObj2.getString(Webfield.Res_diveCourseQuizDate));
					  diveCourseQuizDuration.add(jObj2.getString(Webfield.Res_diveCourseQuizDuration));
					  diveCourseQuizLogId.add(jObj2.getString(Webfield.Res_diveCourseQuizLogId));
					  diveCourseQuizPassed.add(jObj2.getString(Webfield.Res_diveCourseQuizPassed));
					  diveCourseQuizScore.add(jObj2.getString(Webfield.Res_diveCourseQuizScore));
					  diveUserAnswers.add(jObj2.getString(Webfield.Res_diveCourseQuizAnswers));
					  diveUserQuestions.add(jObj2.getString(Webfield.Res_diveCourseQuizQuestions));
					  
						
				}
				
				
				  // Index i of arrModuleId and arrQuestionCategoryId was appended above in this
				  // same pass, so it tags the attempts with this module; storeExamInDB passes "0"
				  // for the flag instead of "1".
				  storeResultinDB(arrModuleId.get(i), arrQuestionCategoryId.get(i), diveCourseQuizLogId, diveCourseQuizScore,diveCourseQuizPassed, diveCourseQuizDuration,
					   diveCourseQuizDate, diveUserAnswers,diveUserQuestions,strCourseID,"1");
			}
			
			// Runs once after the loop because storeinDB writes the whole per-module lists in one
			// pass.
			storeinDB();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
/**
 * Writes one result row per attempt, reading all seven lists at index idx, so each must be at
 * least as long as logid. Module id, category id, course id, exam flag and the global member id
 * repeat on every row, and one date fills both the start and end columns.
 */
public void storeResultinDB(String ModuleId,String QuestionCategoryId,ArrayList<String> logid,ArrayList<String> score,ArrayList<String> pass,ArrayList<String> duration,
		
ArrayList<String> strdate,ArrayList<String> useranswer,ArrayList<String> question,String courseId,String isExamquiz)
{
	SQLiteDatabase database =OpenHelper.getDataHelper(context);
	try
	{
		 ContentValues cv = new ContentValues();
		 String []strarrScore;
		for(int idx=0;idx<logid.size();idx++){
			
			cv.put(Webfield.Res_ModuleID, ModuleId);
			cv.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
			cv.put(Webfield.Res_CourseID, courseId);
			cv.put(Webfield.IS_EXAMQUIZ, isExamquiz);
			cv.put(Webfield.Res_QuestionCategoryId,QuestionCategoryId);
			cv.put(Webfield.Res_diveCourseQuizPassed,pass.get(idx));
			cv.put(Webfield.Res_diveCourseQuizDuration,duration.get(idx));
			cv.put(Webfield.Res_diveCourseQuizQuestions,question.get(idx));
			cv.put(Webfield.Res_diveCourseQuizAnswers,useranswer.get(idx));
			cv.put(Webfield.STARTDATE,strdate.get(idx));
			cv.put(Webfield.ENDDATE,strdate.get(idx));
		
			// score is "correct|?|total|percentage"
			strarrScore=score.get(idx).replace("|", "&").split("&");
			// Example: "7|x|10|70" becomes "7&x&10&70" and splits into four parts, giving 7
			// correct, 10 total and 70 percent. A score with fewer than four parts throws here,
			// and the catch ends the loop so later attempts are not saved.
			cv.put(Webfield.TOTAL_CORRECTANSWERS,strarrScore[0]);
			cv.put(Webfield.PERCENTAGE,strarrScore[3]);
			cv.put(Webfield.TOTAL_QUESTION,strarrScore[2]);
				
				// Upsert keyed on the log id: the id is put into cv only on the insert path, as
				// the update matches it in the where clause, so repeating the same attempts
				// updates rows instead of adding new ones.
				Cursor c=database.query(Webfield.RESULT_TABLE, null, Webfield.Res_diveCourseQuizLogId +" = ? ", new String[]{logid.get(idx)},null, null, null);
				
				if(c.getCount() == 0){
					cv.put(Webfield.Res_diveCourseQuizLogId,logid.get(idx));
					database.insert(Webfield.RESULT_TABLE, null,cv);
				}
				else{	
					database.update(Webfield.RESULT_TABLE, cv, Webfield.Res_diveCourseQuizLogId+" =? ",new String[]{logid.get(idx)});
					Applog.e("", "update"+logid.get(idx));
				}
		
			// cv is reused for every attempt, so it is cleared to keep one row's values out of the
			// next.
			cv.clear();
			c.close();		
		}
		database.close();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	finally
	{
		database.close();
		
	}
}

	/**
	 * For each skill, appends its top-level fields to the per-skill lists and at once writes its
	 * water-skill items through storeSkillsOffInDb with that skill id; after the loop all skill
	 * rows go in through one storeSkillsinDB call. A JSON error partway leaves earlier skills'
	 * items saved but no skill rows.
	 */
	@Override
	public void storeSkillsInDB(JSONObject jsonObject,String strCourseID,Context context){
		
		try {
			this.context=context;
			OpenHelper.getDataHelper(this.context);
			JSONArray jsonArray=null;
			JSONArray waterSkillLists=null;
			jsonArray=jsonObject.getJSONArray(Webfield.Res_skillList);
			this.strCourseID=strCourseID;
			JSONObject obj1=null;
			arrSkillId.clear();
			arrSkillType.clear();
			arrSkillCompletedInstructor.clear();
			arrSkillCompletedMember.clear();
			
			for(int i=0;i<jsonArray.length();i++)
			{
				obj1=jsonArray.getJSONObject(i);
				waterSkillLists = obj1.getJSONArray(Webfield.Res_SkillQuestionlistobj);
				
				arrSkillCompletedMember.add(obj1.getString(Webfield.Res_skillCompleted));
				arrSkillId.add(obj1.getString(Webfield.Res_skillId));
				arrSkillType.add(obj1.getString(Webfield.Res_skillType));
				arrSkillCompletedInstructor.add(obj1.getString(Webfield.Res_IsInstructorCompleted));
				
				String skillId=obj1.getString(Webfield.Res_skillId);
				
				//store data in offline for water skill question list
				
				arrWaterSkillID    =new ArrayList<String>();
				// New lists per skill instead of clear(), so each storeSkillsOffInDb call works on
				// lists holding only this skill's items.
				arrWaterSkillName =new ArrayList<String>();
				arrWaterSkillStatus=new ArrayList<String>();
				arrWaterInstructorLog	=new ArrayList<String>();
				arrWaterSkillDesc    =new ArrayList<String>();
				arrInstructoreID 	  =new ArrayList<String>();
				for (int j = 0; j < waterSkillLists.length(); j++) 
				{	
					JSONObject jObj1 = waterSkillLists.getJSONObject(j);	
					arrWaterSkillID.add(jObj1.getString(Webfield.Res_waterSkillId));	
					arrWaterSkillName.add(jObj1.getString(Webfield.Res_WaterskillName));
					arrWaterInstructorLog.add(jObj1.getString(Webfield.Res_InstructorLog));
					arrWaterSkillDesc.add(jObj1.getString(Webfield.Res_WaterskillDesc));
					arrWaterSkillStatus.add(jObj1.getString(Webfield.Res_MemberLog));
					arrInstructoreID.add(jObj1.getString(Webfield.instructoreID));
				}
				
				storeSkillsOffInDb(this.strCourseID,arrWaterSkillID,arrWaterSkillName,arrWaterInstructorLog,arrWaterSkillDesc,arrWaterSkillStatus,skillId,arrInstructoreID);
			}	
		
			storeSkillsinDB(this.strCourseID, arrSkillType, arrSkillId, arrSkillCompletedInstructor, arrSkillCompletedMember);
			
		} catch (Exception e) {
		e.printStackTrace();
		}
		
	}


	/**
	 * Inserts one row per question into the QuickQuizQuestionKey table, every row tagged with
	 * strModuleId; the other lists are read at the same index and must be at least as long as
	 * strQuestionId. Each call inserts without looking for an existing question id.
	 */
	public void storeQuizinDB(String strModuleId,ArrayList<String> strQuestionId,ArrayList<String> strCorrectAnswerid,
			ArrayList<String> strQuestion,ArrayList<String> answer,ArrayList<String> answerId)
	{
		try {
			SQLiteDatabase sqLiteDatabase=OpenHelper.getDataHelper(context);	
			ContentValues cv =new ContentValues();
			for(int i=0;i<strQuestionId.size();i++)
			{
				cv.put(Webfield.Res_CorrectAnswerId, strCorrectAnswerid.get(i));
				cv.put(Webfield.Res_QuestionID,strQuestionId.get(i));
				cv.put(Webfield.Res_Question, strQuestion.get(i));
				cv.put(Webfield.Res_answer, answer.get(i));
				cv.put(Webfield.Res_answerId, answerId.get(i));
				cv.put(Webfield.Res_ModuleID, strModuleId);
				sqLiteDatabase.insert(Webfield.QuickQuizQuestionKey, null, cv);
				cv.clear();

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Upserts each question by question id into QUESTIONS_TABLE, reading all eight lists at index
	 * i; as in storeResultinDB, the question id is put only for inserts. The database handle is
	 * closed after the loop.
	 */
	public void storeQuestioninDB(ArrayList<String> strQuestionId,ArrayList<String> strCorrectAnswerid,
			ArrayList<String> strQuestion,ArrayList<String> answer,ArrayList<String> answerId,ArrayList<String> strCourseId,
			ArrayList<String> moduleId,ArrayList<String> strmoduleQuestionCategoryId)
   {
		try {
			
			Applog.e("Store","Question saving...");
			
			SQLiteDatabase  sqLiteDatabase=OpenHelper.getDataHelper(context);	
			ContentValues cv =new ContentValues();
			Cursor c=null;
			for(int i=0;i<strQuestionId.size();i++)
			{
				// The lookup runs before cv is filled, and only its row count is used, to pick
				// insert or update.
				c=sqLiteDatabase.query(Webfield.QUESTIONS_TABLE, null, Webfield.Res_QuestionID +" = ? ", new String[]{strQuestionId.get(i)},null, null, null);
				cv.put(Webfield.Res_CorrectAnswerId, strCorrectAnswerid.get(i));
				cv.put(Webfield.Res_Question, strQuestion.get(i));
				cv.put(Webfield.Res_answer, answer.get(i));
				cv.put(Webfield.Res_ModuleID,moduleId.get(i));
				cv.put(Webfield.Res_QuestionCategoryId,strmoduleQuestionCategoryId.get(i));
				cv.put(Webfield.Res_CourseID,strCourseId.get(i));
				cv.put(Webfield.Res_answerId, answerId.get(i));
				
				if(c.getCount() == 0){
					cv.put(Webfield.Res_QuestionID,strQuestionId.get(i));
					sqLiteDatabase.insert(Webfield.QUESTIONS_TABLE, null, cv);
					Applog.e("", "save question:"+strQuestionId.get(i));
					Applog.e("", "save question categoryId:"+strmoduleQuestionCategoryId.get(i));
				}
				else{	
					sqLiteDatabase.update(Webfield.QUESTIONS_TABLE, cv, Webfield.Res_QuestionID+" =? ",new String[]{strQuestionId.get(i)});
					Applog.e("", "update questionId:"+strQuestionId.get(i));
					Applog.e("", "update question categoryId:"+strmoduleQuestionCategoryId.get(i));
				}
				
				// cv and the cursor are per question, so both are reset before the next index.
				cv.clear();
				c.close();
			}
			
			sqLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same shape as storeQuizinDB, but each row carries the course id instead of a module id and
	 * goes into the ExamOfflineQuestionKey table, again by plain insert.
	 */
	public void storeExaminDB(String strCourseId,ArrayList<String> strQuestionId,ArrayList<String> strCorrectAnswerid,
			ArrayList<String> strQuestion,ArrayList<String> answer,ArrayList<String> answerId)
	{
		try {
			SQLiteDatabase sqLiteDatabase=OpenHelper.getDataHelper(context);	
			ContentValues cv =new ContentValues();
			for(int i=0;i<strQuestionId.size();i++)
			{
				cv.put(Webfield.Res_CorrectAnswerId, strCorrectAnswerid.get(i));
				cv.put(Webfield.Res_QuestionID,strQuestionId.get(i));
				cv.put(Webfield.Res_Question, strQuestion.get(i));
				cv.put(Webfield.Res_answer, answer.get(i));
				cv.put(Webfield.Res_answerId, answerId.get(i));
				cv.put(Webfield.Res_CourseID, strCourseId);
				sqLiteDatabase.insert(Webfield.ExamOfflineQuestionKey, null, cv);
				cv.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Loops over strSkillType's size, so the other three lists must be at least that long; each
	 * skill becomes a new row tagged with strCourseId.
	 */
	public void storeSkillsinDB(String strCourseId,ArrayList<String> strSkillType,ArrayList<String> strSkillId,ArrayList<String> strSkillInstructorCompleted,
			ArrayList<String> strSkillCompleted)
	{
		try {
			SQLiteDatabase sqLiteDatabase=OpenHelper.getDataHelper(context);	
			ContentValues cv =new ContentValues();
			for(int i=0;i<strSkillType.size();i++)
			{
				cv.put(Webfield.Res_skillId, strSkillId.get(i));
				cv.put(Webfield.Res_skillType,strSkillType.get(i));
				cv.put(Webfield.Res_skillCompleted, strSkillCompleted.get(i));
				cv.put(Webfield.Res_IsInstructorCompleted, strSkillInstructorCompleted.get(i));
				cv.put(Webfield.Res_CourseID,strCourseId);
				sqLiteDatabase.insert(Webfield.skilllistKey, null, cv);
				cv.clear();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Writes one module row per index, using arrExamPass's size as the count and strCourseID on
	 * every row. It takes no arguments, so it writes whatever storeQuizInDB last put in the
	 * per-module lists.
	 */
	public void storeinDB()
	{
    	try {
    		SQLiteDatabase   sqLiteDatabase=OpenHelper.getDataHelper(context);	
			ContentValues values =new ContentValues();        
            for(int k=0;k<arrExamPass.size();k++)
            {          	            	
            	values.put(Webfield.Res_ModulePass,  arrExamPass.get(k));
            	values.put(Webfield.Res_ModulePDF, arrModulePdfFile.get(k));
            	values.put(Webfield.Res_ModulePDFGB,arrModulePdfFileGB.get(k));
            	values.put(Webfield.Res_ModuleID ,arrModuleId.get(k));
            	values.put(Webfield.Res_ModuleQuizQuestionTotal,arrModuleQuizQuestionTotal.get(k));		            	
            	values.put(Webfield.Res_ModuleName,  arrModuleName.get(k));
            	values.put(Webfield.Res_ModuleQuizPassMark,  arrmoduleQuizPassMark.get(k));
				values.put(Webfield.Res_moduleHtml,arrModuleHtml.get(k));
				values.put(Webfield.Res_QuestionCategoryId,arrQuestionCategoryId.get(k));
				 values.put(Webfield.Res_ExamQuestionTotal, arrQuizExamTotal.get(k));
				 values.put(Webfield.Res_CourseID,strCourseID);
                 
            	sqLiteDatabase.insert(Webfield.QuickQuizListKey, null, values);
           	

                values.clear();			            	
            }
    	} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void storeQuizStatus(JSONObject jsonObject,String strCourseID,Context context)
	{
		
	}


	/**
	 * Inserts one water-skill row per index, each carrying strCourseId and the parent skillId
	 * passed in, so rows of one skill share that id.
	 */
	public void storeSkillsOffInDb(String strCourseId,ArrayList<String> strWaterSkillid,ArrayList<String> strWaterSkillName,ArrayList<String> strInstructorLog,
			ArrayList<String> strSkillDesc,ArrayList<String> strWaterSkillStatus,String skillId,ArrayList<String> instructoreID)
	{
		try {
			SQLiteDatabase sqLiteDatabase=OpenHelper.getDataHelper(context);	
			ContentValues cv =new ContentValues();
			for(int i=0;i<strWaterSkillid.size();i++)
			{
				cv.put(Webfield.Res_waterSkillId, strWaterSkillid.get(i));
				cv.put(Webfield.Res_WaterskillName,strWaterSkillName.get(i));
				cv.put(Webfield.Res_InstructorLog, strInstructorLog.get(i));
				cv.put(Webfield.Res_WaterskillDesc, strSkillDesc.get(i));
				cv.put(Webfield.Res_MemberLog,strWaterSkillStatus.get(i));
				cv.put(Webfield.instructoreID,instructoreID.get(i));
				cv.put(Webfield.Res_CourseID,strCourseId);
				cv.put(Webfield.Res_skillId,skillId);
				sqLiteDatabase.insert(Webfield.WaterskillQuestionlistKey, null, cv);
				cv.clear();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * For each exam entry, calls the exam-passed update when its pass field is anything but the
	 * exact text "false", then stores its attempts through storeResultinDB with module and
	 * category "0" and flag "0". No exam entry rows are written here, unlike the module rows of
	 * storeQuizInDB.
	 */
	@Override
	public void storeExamInDB(JSONObject jsonObject, String strCourseID,Context context) {
		try {
			
			this.context=context;
			OpenHelper.getDataHelper(this.context);
			this.strCourseID=strCourseID;
			JSONObject jobj1;
			JSONArray jsonarray=jsonObject.getJSONArray(Webfield.Res_ExamList);
			for(int i=0;i<jsonarray.length();i++)
			{
				jobj1=jsonarray.getJSONObject(i);
				
				
				
				  // Any value other than "false", such as "true" or "1", counts as passed; the
				  // update gets only the context and course id and runs again for each passing
				  // entry.
				  if(!jobj1.getString(Webfield.Res_ModulePass).equals("false"))
				  {
					  new QuikQuizQuestionDao().updateQuizPassedStatusExam(this.context,this.strCourseID);
				  } 
				 
				
				JSONArray jsonarrayResult=jobj1.getJSONArray(Webfield.RESULT_LIST_EXAM);
				
				diveCourseQuizDate.clear();
				  diveCourseQuizDuration.clear();
				  diveCourseQuizLogId.clear();
				  diveCourseQuizPassed.clear();
				  diveCourseQuizScore.clear();
				  diveUserAnswers.clear();
				  diveUserQuestions.clear();			
				for (int j = 0; j < jsonarrayResult.length(); j++) {
					JSONObject jObj2 = jsonarrayResult.getJSONObject(j);
					
					  // Exam attempts use their own JSON keys but fill the same shared lists that
					  // the quiz path uses.
					  diveCourseQuizDate.add(jObj2.getString(Webfield.Res_diveCourseExamDate));
					  diveCourseQuizDuration.add(jObj2.getString(Webfield.Res_diveCourseExamDuration));
					  diveCourseQuizLogId.add(jObj2.getString(Webfield.Res_diveCourseExamLogId));
					  diveCourseQuizPassed.add(jObj2.getString(Webfield.Res_diveCourseExamPassed));
					  diveCourseQuizScore.add(jObj2.getString(Webfield.Res_diveCourseExamScore));
					  diveUserAnswers.add(jObj2.getString(Webfield.Res_diveCourseExamAnswers));
					  diveUserQuestions.add(jObj2.getString(Webfield.Res_diveCourseExamQuestion));
					  
						
				}
				
				  storeResultinDB("0","0", diveCourseQuizLogId, diveCourseQuizScore,diveCourseQuizPassed, diveCourseQuizDuration,diveCourseQuizDate, 
						  diveUserAnswers,diveUserQuestions,this.strCourseID,"0");
				
				 
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void storeInstructorList(JSONObject jsonObject, String strCourseId,
			Context context) {
		
	}
	
	/**
	 * Builds one entry per question in eight parallel lists, joining each question's answers, then
	 * upserts them all through storeQuestioninDB. Its strCourseId and context arguments are not
	 * read: course id comes from each question object and the database from the context field set
	 * by an earlier entry point.
	 */
	@Override
	public void storeQuestions(JSONObject jsonObject, String strCourseId,Context context) {

		try {
			
			JSONArray arr=jsonObject.getJSONArray(Webfield.Res_QuestionAnswerList);	
			arrCorectAnswerID.clear();
			arrlistQuestions.clear();
			arrlistQuestionsId.clear();
			answer.clear();
			answerID.clear();
			arrModuleId.clear();
			arrQuestionCategoryId.clear();
			arrCourseId.clear();		
			JSONArray answerarr;
            Applog.e("", "arr======================>"+arr.length());
			  for(int i = 0; i<arr.length(); i++){
				
				JSONObject obj=arr.getJSONObject(i);
				
				answerarr=obj.getJSONArray(Webfield.Res_List_Answer);

				// answers and their ids are joined with "&"
				strAnswer="";
				strAnswerId="";
				for(int j=0;j<answerarr.length();j++)
				{

					JSONObject answerobj=answerarr.getJSONObject(j);
						
					// The last answer gets no trailing separator: answers "A", "B", "C" give
					// "A&B&C", one answer gives "A", and an empty list leaves both strings empty.
					if(j==answerarr.length()-1){
						
						 strAnswer=strAnswer + answerobj.getString(Webfield.Res_answer);
						 strAnswerId=strAnswerId+answerobj.getString(Webfield.Res_answerId);
												
					}
					else 
					{
						strAnswer=strAnswer + answerobj.getString(Webfield.Res_answer) + "&" ;
						strAnswerId=strAnswerId+answerobj.getString(Webfield.Res_answerId)+"&" ;
									
					}
									
				}
				
				answer.add(strAnswer);
				answerID.add(strAnswerId);
				
				arrCorectAnswerID.add(obj.getString(Webfield.Res_CorrectAnswerId));
				 Applog.i("StoreOfflineDao", "QuestionId:" + obj.getString(Webfield.Res_QuestionID));
				arrlistQuestionsId.add(obj.getString(Webfield.Res_QuestionID));
				arrCourseId.add(obj.getString(Webfield.Res_CourseID));
				arrModuleId.add(obj.getString(Webfield.Res_ModuleID));
				Applog.i("StoreOfflineDao", "QuestionCategoryId:" + obj.getString(Webfield.Res_QuestionCategoryId));
				arrQuestionCategoryId.add(obj.getString(Webfield.Res_QuestionCategoryId));    
				
				arrlistQuestions.add(obj.getString(Webfield.Res_Question));
				
					
			}
			  
			  Applog.i("StoreOfflineDao", "QuestionId:" + arrlistQuestionsId);
				 Applog.i("StoreOfflineDao", "QuestionCategoryId:" + arrQuestionCategoryId);
			  
	          Applog.e("", "length======================QuestionID>"+arrlistQuestionsId.size());
	          System.out.println("length======================CategoryQuestionId>"+arrQuestionCategoryId.size());
	          // Course and module ids are taken per question, so one call can store questions from
	          // several modules and courses.
	          storeQuestioninDB(arrlistQuestionsId,arrCorectAnswerID,arrlistQuestions,answer,answerID,arrCourseId,arrModuleId,arrQuestionCategoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



}
