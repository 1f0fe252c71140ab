/*
 * Uploads locally stored, not-yet-sent data to the server (quiz and exam results, member and
 * instructor in-water skill records, and logbook entries), marks the local rows as uploaded when
 * the server accepts them, and shows progress in a single notification. CheckforAvailiblity must
 * run first: it stores the context, loads the member id, builds the shared notification builder
 * and manager, and, when online, starts the chkFoxExpire task. That task asks the server about
 * each stored course and deletes expired ones locally, then its onPostExecute starts the result,
 * instructor skill, member skill and logbook uploads in that order. Each upload runs through
 * GetJsonWithCalbackNoDialog with a callback that updates SQLite and then calls
 * CheckForUploadStatus to decide whether to show "Sync Completed". The isIsync flag, the
 * notification objects and the count and summary fields are shared by all these steps.
 */
package com.android.diveraid.dao;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.activity.NetworkChangeReceiver;
import com.android.diveraid.activity.SplashScreenActivity;
import com.android.lanbelor.dao.OnSkillInsert;
import com.android.lanbelor.globaldata.CustomToastUtilities;
import com.android.lanbelor.globaldata.GetJsonWithCalbackNoDialog;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.ResultVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance drives one sync run: isIsync is only ever set to true, so a second run on the same
 * instance would skip the start toast and notification.
 */
public class SkillSyncDao implements OnSkillInsert {
	/**
	 * Set in CheckforAvailiblity; every other method posts through this manager, so none of them
	 * may run before that call.
	 */
	NotificationManager mNotificationManager;
	Notification notification;
	/**
	 * Shared builder whose content text is replaced by "Error..." or "Sync Completed" and reposted
	 * under id 1, so each post replaces the one notification instead of adding another.
	 */
	NotificationCompat.Builder mBulider;
	PendingIntent contentIntent;
	Context context;
	/**
	 * Parallel per-item lists, rebuilt for each skill row; index i in each list refers to the same
	 * item row.
	 */
	private ArrayList<String> tempArray,arrMembersignOff,arrMemberLog,arrWaterSkillID,arrInstructorsignOff,arrInstructorLog,arrInstructoreID,tempArrayInstrctor,arrWaterSkillIDInstructor;
	/**
	 * Built as comma-separated "id|status" entries for the skill being processed; strAnswerMember
	 * holds the member side in the instructor flow.
	 */
	String strAnswer = "",strAnswerMember = "";
	/**
	 * Counts of items with status "1" and of all other items, reset at the start of each skill's
	 * computation.
	 */
	int truecount =0,falsecount=0;
	private int percentage;
	/**
	 * Latest completion summary in the form "true|false|total|percent|flag", where flag is 1 only
	 * when every item is done; overwritten for each skill and read by both upload methods.
	 */
	private String inWaterSkillMembersCompleted;
	/**
	 * Becomes true when the first pending item of any kind is found; it gates the one-time start
	 * toast and must be true before "Sync Completed" is shown.
	 */
	boolean isIsync = false;
	@Override
	public void CheckforAvailiblity(Context context) {
		try {
			SharedPreferences mypref = context.getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
			// GlobalField.MEMBER_ID becomes "" when no member id is saved; the course expiry
			// request and both skill uploads send this value.
			GlobalField.MEMBER_ID=mypref.getString(Webfield.Res_MembersId, "");
			this.context=context;
			// The builder exists from here on but is not posted yet; it is first shown only when a
			// sync step finds pending data.
			mBulider = new NotificationCompat.Builder(this.context)
			.setSmallIcon(R.drawable.ic_app)
			.setContentTitle("LanbeLor")
			.setContentText("Synching Data On Server...");
			Intent intent = new Intent(this.context, SplashScreenActivity.class);
			// The task stack gives SplashScreenActivity its declared parent stack, so tapping the
			// notification opens it with normal back navigation.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
			stackBuilder.addParentStack(SplashScreenActivity.class);

			stackBuilder.addNextIntent(intent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
			// updates its extras instead of creating a second one.
			PendingIntent contentIntent = stackBuilder.getPendingIntent(
					0,
					PendingIntent.FLAG_UPDATE_CURRENT
					);

			mBulider.setContentIntent(contentIntent);
			mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			// When offline nothing is started and no notification is posted; the whole sync is
			// skipped for this call.
			if (ConnectivityDetector.isConnectingToInternet(this.context)) {
				new chkFoxExpire().execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * ResultDao returns null when no results are pending; CheckForUploadStatus reads that same
	 * null as "results done".
	 */
	public void getResultData(Context context) {
		try {
			ResultDao resultDao = new ResultDao();
			ResultVO resultobj = resultDao.getResultData(context);
			if(resultobj!=null){
				// Only the first step that finds work shows the toast and posts the starting
				// notification; later steps see isIsync already true.
				if (!isIsync) {
					Applog.e("", "is sync false");
					CustomToastUtilities.showToast(context, "Synching your data on server.Please do not disconnect", R.drawable.ic_launcher);
					mNotificationManager.notify(1, mBulider.build());
					isIsync = true;
				}
				isIsync = true;
				// The ResultVO getters return parallel lists, all read at the same index i for one
				// result.
				for (int i = 0; i < resultobj.getCourseID().size(); i++) {
					// Builds "start|end|duration" from the stored fields, sent as the quiz
					// duration.
					String strTime = resultobj.getStartDate().get(i)+"|"+resultobj.getEndDate().get(i)+"|"+resultobj.getDuration().get(i);
					// Wrong-answer count is total minus correct, e.g. total "10" and correct "7"
					// give "3"; a non-numeric value throws NumberFormatException, which the outer
					// catch absorbs, so the remaining results are not sent in this run.
					String strFail = String.valueOf(Integer.parseInt(resultobj.getTotalQuestion().get(i)) - Integer.parseInt(resultobj.getTotalCorrect().get(i)));
					Applog.e("", "fail"+strFail);
					// Score summary "correct|wrong|total|percent", e.g. "7|3|10|70".
					String strSummary = resultobj.getTotalCorrect().get(i)+"|"+strFail+"|" + resultobj.getTotalQuestion().get(i)+"|"+resultobj.getPercentage().get(i);
					// An IsExamQuiz value of "1" sends the row as a module quiz; any other value
					// sends it as a course exam.
					if(resultobj.getIsExamQuiz().get(i).equalsIgnoreCase("1")){
						// The category id goes into saveQuiz's strModuleID parameter and the
						// module id into its moduleID parameter; the percentage must parse as an
						// integer or the loop stops.
						saveQuiz(resultobj.getCourseID().get(i), resultobj.getCategoryID().get(i), resultobj.getMemberID().get(i), resultobj.getUserSelectedAnswer().get(i), resultobj.getAnswerID().get(i), Integer.parseInt(resultobj.getPercentage().get(i)), strTime, strSummary, resultobj.getModuleID().get(i),context,resultobj.getResultId().get(i));
					}else{
						saveExam(resultobj.getCourseID().get(i), resultobj.getMemberID().get(i), resultobj.getUserSelectedAnswer().get(i), resultobj.getAnswerID().get(i), Integer.parseInt(resultobj.getPercentage().get(i)), strTime, strSummary, context,resultobj.getResultId().get(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Background part checks course expiry; the post-execute part starts the four upload flows on
	 * the main thread.
	 */
	class chkFoxExpire extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; checkCourse opens and closes its own database handle.
			ArrayList<String> array = checkCourse(context);
			for(int p=0; p<array.size(); p++){
				String strCourseID = array.get(p);
				// Each course gets its own expiry request; onPostExecute is not tied to these
				// callbacks, so deletions may land after the uploads below have started.
				getCourseData(strCourseID);
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Applog.e("", "onpost call");
			// Order of the flows: results, instructor skills, member skills, then logbook; each
			// one posts "Sync Completed" itself once everything pending is uploaded.
			getResultData(context);
			getInstructorSkillData(context);
			getMemberSkillData(context);
			getLogBookData(context);
			// The static NetworkChangeReceiver flag is set only after all four flows have been
			// started.
			NetworkChangeReceiver.firstConnect = true;
		}
	}
	/*----------------------------------Start sync for LogBook -----------------------------------------*/
	private void getLogBookData(Context context) {
		try {
			int pendingCount = 0;
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			// Pending logbook rows are those whose status column holds the text 'false'.
			Cursor cur = db.query(Webfield.Res_LogbookList, null, "status = 'false'", new String[]{}, null, null, null);
			if (cur.moveToFirst()) {
				do {
					// Counts the rows visited so far, so it equals the cursor count only on the
					// last row.
					pendingCount++;
					JSONObject json=new JSONObject();
					// The member id goes out under two keys, Webfield.Res_MembersId and
					// "MemberId".
					json.put(Webfield.Res_MembersId, cur.getString(cur.getColumnIndex(Webfield.Res_MembersId)));
					json.put("MemberId", cur.getString(cur.getColumnIndex(Webfield.Res_MembersId)));
					json.put(Webfield.Res_diveBuddy, cur.getString(cur.getColumnIndex(Webfield.Res_diveBuddy)));
					json.put(Webfield.Res_diveComments, cur.getString(cur.getColumnIndex(Webfield.Res_diveComments)));
					json.put(Webfield.Res_diveConditions,cur.getString(cur.getColumnIndex(Webfield.Res_diveConditions)));
					json.put(Webfield.Res_diveLocation, cur.getString(cur.getColumnIndex(Webfield.Res_diveLocation)));
					json.put(Webfield.Res_diveTimes, cur.getString(cur.getColumnIndex(Webfield.Res_diveTimes)));
					json.put(Webfield.Res_diveTime, cur.getString(cur.getColumnIndex(Webfield.Res_diveTime)));
					json.put(Webfield.Res_diveTemp,cur.getString(cur.getColumnIndex(Webfield.Res_diveTemp)));
					json.put(Webfield.Res_diveEquipment,cur.getString(cur.getColumnIndex(Webfield.Res_diveEquipment)));
					json.put(Webfield.Res_diveVerified, cur.getString(cur.getColumnIndex(Webfield.Res_diveVerified)));
					json.put(Webfield.Res_diveViz,cur.getString(cur.getColumnIndex(Webfield.Res_diveViz)));
					json.put(Webfield.Res_diveDepthAverage,cur.getString(cur.getColumnIndex(Webfield.Res_diveDepthAverage)));
					json.put(Webfield.Res_diveDepthMax,cur.getString(cur.getColumnIndex(Webfield.Res_diveDepthMax)));
					// The value read from the Res_date column is sent under the Res_diveDate key.
					json.put(Webfield.Res_diveDate,cur.getString(cur.getColumnIndex(Webfield.Res_date)));
					json.put(Webfield.Res_diveEquipmentType,cur.getString(cur.getColumnIndex(Webfield.Res_diveEquipmentType)));
					Applog.e("json", ""+json.toString());
					if (!isIsync) {
						CustomToastUtilities.showToast(context, "Synching your data on server.Please do not disconnect", R.drawable.ic_launcher);
						mNotificationManager.notify(1, mBulider.build());
					}
					isIsync = true;
					// The local row id is passed along so the success callback can mark exactly
					// this row.
					final int id = cur.getInt(cur.getColumnIndex("Id"));
					// the last pending entry triggers the completion check
					if (cur.getCount() == pendingCount) {
						// With three pending rows, pendingCount reaches 3 only on the third, so
						// only that upload's callback runs the completion check.
						addLogBook(json, id,true);
					}else{
						addLogBook(json, id,false);
					}
				} while (cur.moveToNext());
				cur.close();
				db.close();
			}
			// Immediate check after the requests are started: it succeeds only when no logbook
			// rows were pending and the other tables are already clear, with isIsync set by an
			// earlier step.
			boolean isStatus = CheckForUploadStatus(context);
			if (isStatus && isIsync) {
				mBulider.setContentText("Sync Completed");
				mNotificationManager.notify(1, mBulider.build());
			}
		} catch (Exception e) {
			e.printStackTrace();		}
	}
	@SuppressWarnings("unused")
	public void addLogBook(JSONObject json, final int id,final boolean status) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				new GetJsonWithCalbackNoDialog(context, Webfield.insertLoogBookKey, json, new OnUpdateListener() {
					@Override
					public void onUpdateComplete(JSONObject jsonObject, boolean isStatus, String message) {
						// A successful reply marks the row through LogbookDao using the id
						// captured from the cursor.
						if (isStatus) {
							LogbookDao ldb=new LogbookDao();
							ldb.updateLogbookStatus(context, id);
							if (status) {
								boolean isStatus1 = CheckForUploadStatus(context);
								if (isStatus1 && isIsync) {
									mBulider.setContentText("Sync Completed");
									mNotificationManager.notify(1, mBulider.build());
								}
							}
						} else {
							// A failed reply overwrites the notification with "Error..."; a later
							// successful callback can still replace it with "Sync Completed".
							mBulider.setContentText("Error...");
							mNotificationManager.notify(1, mBulider.build());
						}
					}
				}).execute("");
			} else {
				// Losing the connection between the loop and this call reports an error for this
				// entry, and its row stays pending.
				mBulider.setContentText("Error...");
				mNotificationManager.notify(1, mBulider.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void getCourseData(final String strCourseID) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				JSONObject jsonObjectWebData = new JSONObject();
				// Sends the member id loaded in CheckforAvailiblity together with the course id.
				jsonObjectWebData.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				jsonObjectWebData.put(Webfield.Res_CourseID, strCourseID);
				Applog.e("json for Expired cours", ""+jsonObjectWebData);
				new GetJsonWithCalbackNoDialog(context, "checkCourseExpiredStatus",
						jsonObjectWebData, new OnUpdateListener() {

					@Override
					public void onUpdateComplete(JSONObject jsonObject, boolean isStatus, String message) {
						// A failed request is ignored, so the course is kept until a later run
						// gets an answer.
						if (isStatus) {
							Applog.e("jsonObject", jsonObject.toString());
							try {
								// Only the exact string "true" in CoursesStatus deletes the
								// course's local data; a missing key throws JSONException, which
								// is logged and nothing is deleted.
								if (jsonObject.getString("CoursesStatus").equals("true")) {
									Applog.e("", "inside call");
									deleteData(strCourseID);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				}).execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*---------------------------------Save Exam Data ---------------------------------------*/
	public void saveExam(final String strCourseID, final String strMemberID, final String strAnswerID, final String strQuestionID,
			final int percentage,final String strTime,final String strSummary, final Context ctx,final int tempresulID) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(ctx)) {
				JSONObject jsonObjectWebData = new JSONObject();
				jsonObjectWebData.put(Webfield.Res_CourseID, strCourseID);
				// Mode "EXAM" marks this as a course-level exam; saveQuiz sends "MODULE" instead.
				jsonObjectWebData.put(Webfield.Param_Mode, "EXAM");
				jsonObjectWebData.put(Webfield.Res_MembersId, strMemberID);
				jsonObjectWebData.put(Webfield.Param_QuizanswerId, strAnswerID);
				jsonObjectWebData.put(Webfield.Param_QuizQuestionId, strQuestionID);
				// The pass threshold is inclusive: 80 sends 1, 79 sends 0.
				if (percentage >= 80) {
					jsonObjectWebData.put(Webfield.Param_ExamPass, 1);
				}else{
					jsonObjectWebData.put(Webfield.Param_ExamPass, 0);
				}
				jsonObjectWebData.put(Webfield.Param_DiveCourseQuizDuration, strTime);
				jsonObjectWebData.put(Webfield.Param_DiveCourseQuizScore, strSummary);
				Applog.e("json - saveExam", ""+jsonObjectWebData.toString());
				new GetJsonWithCalbackNoDialog(ctx, Webfield.insetQuizKey,
						jsonObjectWebData, new OnUpdateListener() {

					@Override
					public void onUpdateComplete(JSONObject jsonObject, boolean isStatus, String message) {
						try {
							if (isStatus) {
								// The server's quizLogId is stored on the local result row; if the
								// key is missing, JSONException skips the rest of this callback,
								// including the completion check.
								String strQuizLogId = jsonObject.getString("quizLogId");
								ResultDao resultDao = new ResultDao();
								resultDao.updateResultLogID(ctx, tempresulID, strQuizLogId);
								QuikQuizQuestionDao dbQuickQuiz = new QuikQuizQuestionDao();
								// A passing exam also marks the course's quiz as passed through
								// updateQuizPassedStatusExam.
								if (percentage >= 80) {
									dbQuickQuiz.updateQuizPassedStatusExam(ctx, strCourseID);
								}
								boolean isStatus1 = CheckForUploadStatus(context);
								if (isStatus1 && isIsync) {
									mBulider.setContentText("Sync Completed");
									mNotificationManager.notify(1, mBulider.build());
								}
							}else{
								mBulider.setContentText("Error...");
								mNotificationManager.notify(1, mBulider.build());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}).execute("");
			}else{
				mBulider.setContentText("Error...");
				mNotificationManager.notify(1, mBulider.build());
			}
			// Checked right after the request starts; it normally fails here because this result
			// is still pending, and the callback repeats the check.
			boolean isStatus = CheckForUploadStatus(context);
			if (isStatus && isIsync) {
				mBulider.setContentText("Sync Completed");
				mNotificationManager.notify(1, mBulider.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*---------------------------------Save Quiz Data ---------------------------------------*/
	public void saveQuiz(final String strCourseID, final String strModuleID, final String strMemberID, final String strAnswerID, final String strQuestionID,
			final int percentage,final String strTime,final String strSummary,final String moduleID, final Context ctx,final int tempresulID) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(ctx)) {
				JSONObject jsonObjectWebData = new JSONObject();
				jsonObjectWebData.put(Webfield.Res_ModuleID, strModuleID);
				jsonObjectWebData.put(Webfield.Res_CourseID, strCourseID);
				// Mode "MODULE" marks this as a module quiz.
				jsonObjectWebData.put(Webfield.Param_Mode, "MODULE");
				jsonObjectWebData.put(Webfield.Res_MembersId, strMemberID);
				jsonObjectWebData.put(Webfield.Param_QuizanswerId, strAnswerID);
				jsonObjectWebData.put(Webfield.Param_QuizQuestionId, strQuestionID);
				// Same inclusive threshold as the exam: 80 or more counts as passed.
				if (percentage >= 80) {
					jsonObjectWebData.put(Webfield.Param_ExamPass, 1);
				}else{
					jsonObjectWebData.put(Webfield.Param_ExamPass, 0);
				}
				jsonObjectWebData.put(Webfield.Param_DiveCourseQuizDuration, strTime);
				jsonObjectWebData.put(Webfield.Param_DiveCourseQuizScore, strSummary);
				Applog.e("json saveQuiz:", ""+jsonObjectWebData.toString());

				new GetJsonWithCalbackNoDialog(ctx, Webfield.insetQuizKey,
						jsonObjectWebData, new OnUpdateListener() {

					@Override
					public void onUpdateComplete(JSONObject jsonObject, boolean isStatus, String message) {
						try {
							if (isStatus) {
								String strQuizLogId = jsonObject.getString("quizLogId");
								ResultDao resultDao = new ResultDao();
								resultDao.updateResultLogID(ctx, tempresulID, strQuizLogId);
								QuikQuizQuestionDao dbQuickQuiz = new QuikQuizQuestionDao();
								if (percentage >= 80) {
									// A passing module quiz marks that module as passed locally
									// through updateQuizPassedStatus.
									dbQuickQuiz.updateQuizPassedStatus(ctx, moduleID);
								}
								boolean isStatus1 = CheckForUploadStatus(context);
								if (isStatus1 && isIsync) {
									mBulider.setContentText("Sync Completed");
									mNotificationManager.notify(1, mBulider.build());
								}
							}else{
								mBulider.setContentText("Error...");
								mNotificationManager.notify(1, mBulider.build());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}).execute("");
			}else{
				mBulider.setContentText("Error...");
				mNotificationManager.notify(1, mBulider.build());
			}
			// As in saveExam, the immediate check mostly fails while this result's request is in
			// flight.
			boolean isStatus = CheckForUploadStatus(context);
			if (isStatus && isIsync) {
				mBulider.setContentText("Sync Completed");
				mNotificationManager.notify(1, mBulider.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*---------------------------------Start sync for MEMBER SKILL-----------------------------------------*/
	public void getWaterMemberCompleted(ArrayList<String> arrWaterSkillID,
			ArrayList<String> arrWaterSkillStatus,	ArrayList<String> arrMemberLog,ArrayList<String> arrMembersignOff,
			String strWaterSkillID,String strCourseID,String strMembersComments,Context ctx) 
	{
		try {
			Applog.e("", "arrWaterSkillStatustemp"+arrWaterSkillStatus);

			// An item counts as done ("1") when MemberLog is "true" or MemberSignoff is "1";
			// otherwise it is "0".
			for (int i = 0; i < arrWaterSkillID.size(); i++) {
				if (arrMemberLog.get(i).equals("true")) {
					tempArray.add("1");
				}else if(arrMembersignOff.get(i).equals("1")){
					tempArray.add("1");
				}else{
					tempArray.add("0");
				}
			}

			truecount=0;
			falsecount=0;
			strAnswer = "";
			// Joins "id|status" pairs with commas and no trailing comma; ids A and B with statuses
			// 1 and 0 give "A|1,B|0".
			for (int i = 0; i < arrWaterSkillID.size(); i++) {
				if (arrWaterSkillStatus.get(i).equals("1")) {
					truecount=truecount+1;
				}else{
					falsecount=falsecount+1;
				}

				if (i == arrWaterSkillID.size() - 1) {
					strAnswer = strAnswer + arrWaterSkillID.get(i) + "|"
							+ arrWaterSkillStatus.get(i);
				} else {
					strAnswer = strAnswer + arrWaterSkillID.get(i) + "|"
							+ arrWaterSkillStatus.get(i) + ",";
				}
			}
			// Integer division truncates, so 2 of 3 gives 66; the caller only gets here with at
			// least one item, so the size is never zero.
			percentage = truecount * 100 / arrWaterSkillID.size();
			// Summary "true|false|total|percent|flag"; with 2 of 3 done this is "2|1|3|66|0", and
			// only 3 of 3 ends in "|1".
			if (truecount == arrWaterSkillID.size()) {
				inWaterSkillMembersCompleted=truecount+"|"+falsecount+"|"+arrWaterSkillID.size()+"|"+percentage+"|1";
			}else{
				inWaterSkillMembersCompleted=truecount+"|"+falsecount+"|"+arrWaterSkillID.size()+"|"+percentage+"|0";
			}
			Applog.e("answer",strAnswer);

			insetSkillQuestionData(strWaterSkillID,strCourseID,ctx,inWaterSkillMembersCompleted,strAnswer,strMembersComments,arrWaterSkillID,arrWaterSkillStatus);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the course ids from the Webfield.Countrykey table, or an empty list when it has no
	 * rows; a failed read still closes the cursor and database.
	 */
	private ArrayList<String> checkCourse(Context ctx) {
		SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
		Cursor cur = db.query(Webfield.Countrykey, null, null,new String[] {}, null, null, null);
		ArrayList<String> array = new ArrayList<String>();
		try {

			if (cur.moveToFirst()) {
				do {
					String strCourseID = cur.getString(cur.getColumnIndex(Webfield.Res_CourseID));
					array.add(strCourseID);
				} while (cur.moveToNext());
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		cur.close();
		db.close();
		return array;
	}
	public void getMemberSkillData(Context ctx) {
		try {

			SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
			// Skills whose member part is not yet uploaded have isuploadedMember set to the text
			// 'false'.
			Cursor cur = db.query(Webfield.skilllistKey, null, "isuploadedMember = 'false'",new String[] {}, null, null, null);
			if (cur.moveToFirst()) {
				do {
					String strWaterSkillId = cur.getString(cur.getColumnIndex(Webfield.Res_skillId));
					String strMembersComments = cur.getString(cur.getColumnIndex("memberComment"));
					// The stored course id is used for both the item query and the upload.
					String strCourseID = cur.getString(cur.getColumnIndex(Webfield.Res_CourseID));

					// Loads the item rows that belong to this skill within this course.
					Cursor cur1 = db.query(Webfield.WaterskillQuestionlistKey, null, Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ",new String[] {strCourseID,strWaterSkillId}, null, null, null);

					// New lists for every skill keep each upload's callback working on its own
					// items, since earlier requests still hold references to the previous lists.
					arrMemberLog = new ArrayList<String>();
					arrMembersignOff = new ArrayList<String>();
					arrWaterSkillID = new ArrayList<String>();
					tempArray = new ArrayList<String>();

					// A skill with no item rows is skipped and keeps isuploadedMember 'false', so
					// CheckForUploadStatus keeps reporting the sync as unfinished.
					if (cur1.moveToFirst()) {
						do {
							arrMemberLog.add(cur1.getString(cur1.getColumnIndex(Webfield.Res_MemberLog)));
							arrMembersignOff.add(cur1.getString(cur1.getColumnIndex("MemberSignoff")));
							arrWaterSkillID.add(cur1.getString(cur1.getColumnIndex(Webfield.Res_waterSkillId)));
						}while (cur1.moveToNext());
						Applog.e("", "arrMemberLog"+arrMemberLog);

						if (!isIsync) {
							mNotificationManager.notify(1, mBulider.build());
							CustomToastUtilities.showToast(ctx, "Synching your data on server.Please do not disconnect", R.drawable.ic_launcher);
						}
						isIsync = true;
						// tempArray is passed empty as the status list and filled inside
						// getWaterMemberCompleted.
						getWaterMemberCompleted(arrWaterSkillID, tempArray, arrMemberLog,arrMembersignOff, strWaterSkillId, strCourseID, strMembersComments, ctx);
					}
				} while (cur.moveToNext());
				cur.close();
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * strMemberLog carries the "id|status" string and the two lists are the item ids and their
	 * "1"/"0" statuses used to update the item rows after success.
	 */
	public void insetSkillQuestionData(final String strWaterSkillID,final String strCourseID, final Context ctx,
			final String strMemberCompleteStatus, final String  strMemberLog,final String  strMembersComments,
			final ArrayList<String> arrWaterSkillIDtemp,final ArrayList<String> arrWaterSkillStatustemp)
	{
		try {
			if (ConnectivityDetector.isConnectingToInternet(ctx)) {
				JSONObject jsonObjectWebData = new JSONObject();
				jsonObjectWebData.put(Webfield.Res_skillId, strWaterSkillID);
				jsonObjectWebData.put(Webfield.Res_CourseID, strCourseID);
				jsonObjectWebData.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				// The item log string goes out under Param_InWaterSkillMembersLog.
				jsonObjectWebData.put(Webfield.Param_InWaterSkillMembersLog, strMemberLog);
				jsonObjectWebData.put(Webfield.Param_inWaterSkillMembersCompleted, inWaterSkillMembersCompleted);
				jsonObjectWebData.put(Webfield.Param_membersComments, strMembersComments);
				Applog.e("json ", ""+jsonObjectWebData.toString());

				new GetJsonWithCalbackNoDialog(ctx, Webfield.insertMembersSkillKey,
						jsonObjectWebData, new OnUpdateListener() {

					@Override
					public void onUpdateComplete(JSONObject jsonObject, boolean isStatus, String message) {
						// On success the skill row is flagged as uploaded, then each item row is
						// rewritten from the statuses that were sent.
						if (isStatus) {
							SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
							try {
								ContentValues values = new ContentValues();
								values.put("isuploadedMember", "true");
								// Read from the summary sent for this skill: by the time the reply
								// arrives, later skills have replaced truecount and arrWaterSkillID.
								if (strMemberCompleteStatus.endsWith("|1")) {
									values.put(Webfield.Res_skillCompleted, "true");
								}
								long finds = db.update(Webfield.skilllistKey,
										values, Webfield.Res_CourseID + " = ? AND "
												+ Webfield.Res_skillId + " = ? ",
												new String[] { strCourseID,strWaterSkillID });
								Applog.e("", "update in memberrow"+finds);
							} catch (Exception e) {
							}finally{
								// Closed in finally so the handle is released even if the update
								// throws.
								db.close();
							}
							// Each item gets MemberLog "true" or "false" from its sent status and
							// MemberSignoff reset to "0"; an item done only by sign-off "1"
							// becomes MemberLog "true", so it still counts as done next time.
							for (int i = 0; i < arrWaterSkillIDtemp.size(); i++) {
								String strSkillID = arrWaterSkillIDtemp.get(i);
								// A separate handle per item, closed in finally after each update.
								SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
								try {
									ContentValues values1 = new ContentValues();
									if (arrWaterSkillStatustemp.get(i).equals("1")) {
										values1.put(Webfield.Res_MemberLog, "true");
										values1.put("MemberSignoff", "0");
									}else{
										values1.put(Webfield.Res_MemberLog, "false");
										values1.put("MemberSignoff", "0");
									}
									long finds1 = db1.update(Webfield.WaterskillQuestionlistKey,
											values1, Webfield.Res_CourseID + " = ? AND "
													+ Webfield.Res_waterSkillId + " = ? ",
													new String[] { strCourseID,strSkillID });
									Applog.i("value","Update UserAnswer Id Correct anser status Rows Updated:"
											+ finds1);
								} catch (Exception e) {
									e.printStackTrace();
								}finally{
									db1.close();
								}
							}
							// Runs after the rows are updated, so this skill no longer counts as
							// pending.
							boolean isStatus1 = CheckForUploadStatus(context);
							if (isStatus1 && isIsync) {
								mBulider.setContentText("Sync Completed");
								mNotificationManager.notify(1, mBulider.build());
							}
						}else{
							mBulider.setContentText("Error...");
							mNotificationManager.notify(1, mBulider.build());
						}
					}
				}).execute("");
			}else{
				mBulider.setContentText("Error...");
				mNotificationManager.notify(1, mBulider.build());
			}
			// Immediate check after starting the request; the callback repeats it after the rows
			// change.
			boolean isStatus = CheckForUploadStatus(context);
			if (isStatus && isIsync) {
				mBulider.setContentText("Sync Completed");
				mNotificationManager.notify(1, mBulider.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*---------------------------------end sync for MEMBER SKILL-----------------------------------------*/

	/*---------------------------------Start sync for INSTRUCTOR SKILL-----------------------------------------*/
	public void insetSkillQuestionDataForInstructor(final String strWaterSkillID,final String strCourseID, final Context ctx,
			final String strInstructorCompleteStatus,final String strInstructorSkillLog,final String strInstructorsComments,
			final String strInstructorID,final ArrayList<String> arrWaterSkillIDtemp,final ArrayList<String> arrWaterSkillStatustemp,
			final String strMemberSkillLog,final String strMemberCompletedSummary)
	{
		try {
			if (ConnectivityDetector.isConnectingToInternet(ctx)) {
				JSONObject jsonObjectWebData = new JSONObject();
				jsonObjectWebData.put(Webfield.Res_skillId, strWaterSkillID);
				jsonObjectWebData.put(Webfield.Res_CourseID, strCourseID);
				jsonObjectWebData.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				jsonObjectWebData.put(Webfield.Param_InstructorsId, strInstructorID);
				jsonObjectWebData.put("IP", "1");
				// The member summary and member log computed in the instructor flow are sent
				// alongside the instructor data.
				jsonObjectWebData.put(Webfield.Param_inWaterSkillMembersCompleted, strMemberCompletedSummary);
				jsonObjectWebData.put(Webfield.Param_InWaterSkillMembersLog, strMemberSkillLog);
				jsonObjectWebData.put(Webfield.Param_InWaterSkillInstructorsLog, strInstructorSkillLog);
				// getWaterInstructorCompleted sets this field to the instructor summary just
				// before calling, the same string passed as strInstructorCompleteStatus.
				jsonObjectWebData.put(Webfield.Param_inWaterSkillInstructorsCompleted, inWaterSkillMembersCompleted);
				jsonObjectWebData.put(Webfield.Param_InstructorsComments, strInstructorsComments);
				Applog.e("json ===?", ""+jsonObjectWebData.toString());

				new GetJsonWithCalbackNoDialog(ctx, Webfield.insertInstructorsSkillKey,
						jsonObjectWebData, new OnUpdateListener() {

					@Override
					public void onUpdateComplete(JSONObject jsonObject, boolean isStatus, String message) {
						Applog.e("", "is status"+isStatus);

						if (isStatus) {
							SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
							try {
								ContentValues values = new ContentValues();
								values.put("isuploadedInstructor", "true");
								// The skill is flagged as instructor-completed only when the
								// summary sent for it ends in "|1".
								if (strInstructorCompleteStatus.endsWith("|1")) {
									values.put("IsInstructorCompleted", "true");
								}
								Applog.e("", "call inside");
								long opt = db.update(Webfield.skilllistKey, values,
										Webfield.Res_CourseID + " = ? AND "
												+ Webfield.Res_skillId + " = ? ",
												new String[] { strCourseID,strWaterSkillID });
								Applog.e("", "row effected to update statusjdklfjg"+opt);
							} catch (Exception e) {
								e.printStackTrace();
							}finally{
								db.close();
							}
							// Mirrors the member update using the instructor columns:
							// InstructorLog from the sent status and InstructorSignoff reset to
							// "0".
							for (int i = 0; i < arrWaterSkillIDtemp.size(); i++) {
								String strWatersID = arrWaterSkillIDtemp.get(i);
								SQLiteDatabase db1 = OpenHelper.getDataHelper(ctx);
								try {
									ContentValues values1 = new ContentValues();
									if (arrWaterSkillStatustemp.get(i).equals("1")) {
										values1.put(Webfield.Res_InstructorLog, "true");
										values1.put("InstructorSignoff", "0");
									}else{
										values1.put(Webfield.Res_InstructorLog, "false");
										values1.put("InstructorSignoff", "0");
									}

									long finds1 = db1.update(Webfield.WaterskillQuestionlistKey,
											values1, Webfield.Res_CourseID + " = ? AND "
													+ Webfield.Res_waterSkillId + " = ? ",
													new String[] { strCourseID,strWatersID });
									Applog.i("value", "Update UserAnswer Id Codfdsrrect anser status Rows Updated:" + finds1);
								} catch (Exception e) {
									e.printStackTrace();
								}finally{
									db1.close();
								}
							}
							// Checked after the local rows change, so this skill no longer counts
							// as pending.
							boolean isStatus1 = CheckForUploadStatus(context);
							if (isStatus1 && isIsync) {
								mBulider.setContentText("Sync Completed");
								mNotificationManager.notify(1, mBulider.build());
							}
						}else{
							mBulider.setContentText("Error...");
							mNotificationManager.notify(1, mBulider.build());
						}
					}
				}).execute("");
			}else{
				mBulider.setContentText("Error...");
				mNotificationManager.notify(1, mBulider.build());
			}
			// Immediate check; it mostly fails while this skill's request is in flight.
			boolean isStatus = CheckForUploadStatus(context);
			if (isStatus && isIsync) {
				mBulider.setContentText("Sync Completed");
				mNotificationManager.notify(1, mBulider.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getInstructorSkillData(Context ctx) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(ctx);
			// Skills whose instructor part is not yet uploaded have isuploadedInstructor set to
			// 'false'.
			Cursor cur = db.query(Webfield.skilllistKey, null, "isuploadedInstructor = 'false'",new String[] {}, null, null, null);
			if (cur.moveToFirst()) {
				do {
					String strWaterSkillId = cur.getString(cur.getColumnIndex(Webfield.Res_skillId));
					String strInstructorsComments = cur.getString(cur.getColumnIndex("instructorComment"));
					String strCourseID = cur.getString(cur.getColumnIndex(Webfield.Res_CourseID));

					// Loads this skill's item rows, which hold both the member and instructor
					// columns.
					Cursor cur1 = db.query(Webfield.WaterskillQuestionlistKey, null, Webfield.Res_CourseID + " = ? AND "
							+ Webfield.Res_skillId + " = ? ",new String[] {strCourseID,strWaterSkillId}, null, null, null);
					// Fresh lists per skill, so callbacks of earlier requests keep their own data.
					arrInstructorLog = new ArrayList<String>();
					arrInstructorsignOff = new ArrayList<String>();
					arrWaterSkillIDInstructor = new ArrayList<String>();
					tempArrayInstrctor = new ArrayList<String>();
					arrInstructoreID = new ArrayList<String>();

					arrMemberLog = new ArrayList<String>();
					arrMembersignOff = new ArrayList<String>();
					tempArray = new ArrayList<String>();
					if (cur1.moveToFirst()) {
						do {
							arrInstructorLog.add(cur1.getString(
									cur1.getColumnIndex(Webfield.Res_InstructorLog)));
							arrInstructorsignOff.add(cur1.getString(
									cur1.getColumnIndex("InstructorSignoff")));
							arrWaterSkillIDInstructor.add(cur1.getString(
									cur1.getColumnIndex(Webfield.Res_waterSkillId)));
							arrMemberLog.add(cur1.getString(
									cur1.getColumnIndex(Webfield.Res_MemberLog)));
							arrMembersignOff.add(cur1.getString(
									cur1.getColumnIndex("MemberSignoff")));
							arrInstructoreID.add(cur1.getString(
									cur1.getColumnIndex("instructorId")));
						}
						while (cur1.moveToNext());
						// For each item, "1" when its log is "true" or its sign-off is "1", else
						// "0", computed separately for the instructor and the member side.
						for (int j = 0; j < arrWaterSkillIDInstructor.size(); j++) {
							if (arrInstructorLog.get(j).equals("true")) {
								tempArrayInstrctor.add("1");
							}else if(arrInstructorsignOff.get(j).equals("1")){
								tempArrayInstrctor.add("1");
							}else{
								tempArrayInstrctor.add("0");
							}
							if (arrMemberLog.get(j).equals("true")) {
								tempArray.add("1");
							}else if(arrMembersignOff.get(j).equals("1")){
								tempArray.add("1");
							}else{
								tempArray.add("0");
							}
						}
						// Reached only for skills that have at least one item row.
						if (!isIsync) {
							CustomToastUtilities.showToast(ctx, "Synching your data on server.Please do not disconnect", R.drawable.ic_launcher);
							mNotificationManager.notify(1, mBulider.build());
						}
						isIsync = true;
						// tempArrayInstrctor serves as the instructor status list and tempArray as
						// the member status list.
						getWaterInstructorCompleted(arrWaterSkillIDInstructor, tempArrayInstrctor, arrInstructorLog,arrInstructorsignOff,
								strWaterSkillId, ctx, strCourseID, arrInstructoreID, strInstructorsComments, tempArray);
					}
				} while (cur.moveToNext());
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getWaterInstructorCompleted(ArrayList<String> arrWaterSkillID,
			ArrayList<String> arrWaterSkillStatus, ArrayList<String> arrInstructorLog, ArrayList<String> arrInstructorsignOff,
			String strWaterSkillID, Context ctx, String strCourseID,ArrayList<String> arrInstructorID,String strInstructorsComments,
			ArrayList<String> tempArraytemp) 
	{
		try {
			for (int j = 0; j < arrWaterSkillID.size(); j++) {
				if (arrInstructorLog.get(j).equals("true")) {
					tempArrayInstrctor.add("1");
				}else if(arrInstructorsignOff.get(j).equals("1")){
					tempArrayInstrctor.add("1");
				}else{
					tempArrayInstrctor.add("0");
				}
			}

			truecount=0;
			falsecount=0;
			strAnswer = "";
			strAnswerMember = "";

			// Member totals come from tempArraytemp and are summarised separately from the
			// instructor totals.
			int membertruecount = 0,memberfalsecount=0;
			// last non-zero instructor id, sent as the instructor of this skill
			String InstructorId="";
			Applog.e("", "arrInstructorID"+arrInstructorID);
			for (int i = 0; i < arrWaterSkillID.size(); i++) {
				if (arrWaterSkillStatus.get(i).equals("1")) {
					truecount = truecount+1;

				}else{
					falsecount = falsecount+1;
				}
				if (tempArraytemp.get(i).equals("1")) {
					membertruecount = membertruecount+1;
				}else{
					memberfalsecount = memberfalsecount+1;
				}

				// Items whose instructor id is "0" keep "0" in their own entry; ids ["5","0","7"]
				// leave InstructorId as "7", and all "0" leaves it "".
				String currentInstructorId =arrInstructorID.get(i);
				if (!currentInstructorId.equals("0")) {
					InstructorId =currentInstructorId;
				}else{
					currentInstructorId="0";
				}

				// strAnswer joins "id|status|instructorId" triples and strAnswerMember joins
				// "id|memberStatus" pairs, with commas between entries only.
				if (i == arrWaterSkillID.size() - 1) {
					strAnswer = strAnswer + arrWaterSkillID.get(i) + "|"
							+ arrWaterSkillStatus.get(i) + "|"+currentInstructorId;

					strAnswerMember = strAnswerMember +arrWaterSkillID.get(i) + "|"+tempArraytemp.get(i) ;
				} else {
					strAnswer = strAnswer + arrWaterSkillID.get(i) + "|"
							+ arrWaterSkillStatus.get(i) + "|"+currentInstructorId + ",";
					strAnswerMember = strAnswerMember + arrWaterSkillID.get(i) + "|"
							+ tempArraytemp.get(i)+ ",";
				}
			}
			// Both percentages truncate, e.g. 1 of 3 gives 33; the size is non-zero because the
			// caller had item rows.
			percentage = truecount * 100 / arrWaterSkillID.size();
			int percentage1 = membertruecount * 100 / arrWaterSkillID.size();
			String strMemberCompletedSummary="";
			// The member summary ends in "|1" only when every item is done on the member side.
			if (membertruecount == arrWaterSkillID.size()) {
				strMemberCompletedSummary=membertruecount+"|"+memberfalsecount+"|"+arrWaterSkillID.size()+"|"+percentage1+"|1";
			}else{
				strMemberCompletedSummary=membertruecount+"|"+memberfalsecount+"|"+arrWaterSkillID.size()+"|"+percentage1+"|0";
			}
			// The instructor summary is stored in the shared field that the upload method also
			// reads.
			if (truecount == arrWaterSkillID.size()) {
				inWaterSkillMembersCompleted=truecount+"|"+falsecount+"|"+arrWaterSkillID.size()+"|"+percentage+"|1";
			}else{
				inWaterSkillMembersCompleted=truecount+"|"+falsecount+"|"+arrWaterSkillID.size()+"|"+percentage+"|0";
			}
			Applog.e("answer",strAnswer);
			// InstructorId is the last non-zero id found above and goes out as the instructor for
			// the whole skill.
			insetSkillQuestionDataForInstructor(strWaterSkillID,strCourseID,ctx,inWaterSkillMembersCompleted,
					strAnswer,strInstructorsComments,InstructorId,arrWaterSkillID,arrWaterSkillStatus,strAnswerMember,strMemberCompletedSummary);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*---------------------------------end sync for INSTRUCTOR SKILL-----------------------------------------*/
	public void deleteData(String strCourseID) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			db.delete(Webfield.Countrykey, Webfield.Res_CourseID + " = ? ", new String[] { strCourseID });
			db.delete(Webfield.skilllistKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });
			db.delete(Webfield.WaterskillQuestionlistKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });
			db.delete(Webfield.QuickQuizListKey, Webfield.Res_CourseID + " = ? ", new String[] { strCourseID });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when nothing is pending anywhere: no logbook row with status 'false', no
	 * pending result, and no skill row whose member or instructor upload flag is 'false'.
	 */
	public boolean CheckForUploadStatus(Context ctx) {
		boolean isLogbook = false,isResult=false,isInstructor=false,isMembers=false;
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		Cursor cur = db.query(Webfield.Res_LogbookList, null, "status = 'false'",new String[] {}, null, null, null);
		if (cur.getCount() == 0) {
			isLogbook = true;
		}
		ResultDao resultDb = new ResultDao();
		ResultVO resultobj = resultDb.getResultData(context);
		// A null ResultVO means no results are pending.
		if (resultobj == null) {
			isResult = true;
		}
		// Any skill row still awaiting its instructor upload keeps this false.
		Cursor cur1 = db.query(Webfield.skilllistKey, null, "isuploadedInstructor = 'false'",new String[] {}, null, null, null);
		if (cur1.getCount() == 0) {
			isInstructor = true;
		}
		// Any skill row still awaiting its member upload keeps this false.
		Cursor cur2 = db.query(Webfield.skilllistKey, null, "isuploadedMember = 'false'",new String[] {}, null, null, null);
		if (cur2.getCount() == 0) {
			isMembers = true;
		}
		return (isLogbook &&  isInstructor && isMembers && isResult);
	}
}
