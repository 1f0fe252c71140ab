/*
 * Lists purchased courses by name and lets the user open a detail screen for a row or manage the
 * course's local copy. getView binds each row from parallel lists indexed by position, and also
 * copies that row's values into shared fields. Those fields feed the rest of the class. The expiry
 * check calls the server and then takes one of three paths: expired courses have their local rows
 * deleted, unstored courses are downloaded, and stored ones go through the remove task. The remove
 * task deletes the course from several tables and downloads it again. Downloads store a Countrykey
 * row plus quiz, exam, question, skill and instructor data, then refresh the list.
 */
package com.android.diveraid.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.activity.CourseDetailFragment;
import com.android.diveraid.dao.InstructorDao;
import com.android.diveraid.dao.QuikQuizQuestionDao;
import com.android.diveraid.dao.SkillSyncDao;
import com.android.diveraid.dao.StoreOfflineDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GetJsonWithCalbackNoDialog;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.ProgressDialogUtil;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.InstructorVO;
import com.android.lanbelor.model.QuizListVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ECardCourseListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Parallel lists indexed by row position. getView and its click handler read the course name,
	 * id, introduction, product id, comment, purchase date and price lists at the same index, so
	 * each of these must be at least as long as arrlistCourseName.
	 */
	private ArrayList<String> arrlistCourseName, arrlistCourseId,
	arrCoursePurchaseDate, arrCoursePurchasedPrice,
	arrInstructorsComments, arrDiveCourseCompleted, arrIntroduction, arrproductId, arrTransCode;
	/**
	 * Set only inside the expiry-check callback: true when the server reports the course as
	 * expired, false otherwise.
	 */
	boolean status;
	/**
	 * Replaced by a new transaction from the activity's support fragment manager on every row
	 * click.
	 */
	private FragmentTransaction fm;

	public ECardCourseListAdapter(FragmentActivity context,
			ArrayList<String> arrlistCourseName,
			ArrayList<String> arrlistCourseId,
			ArrayList<String> arrCoursePurchaseDate,
			ArrayList<String> arrCoursePurchasedPrice,
			ArrayList<String> arrInstructorsComments,
			ArrayList<String> arrIntroduction, FragmentTransaction fm,
			ArrayList<String> arrproductId, ArrayList<String> arrTransCode,
			ArrayList<String> arrDiveCourseCompleted) {
		super();
		this.context = context;
		this.arrlistCourseName = arrlistCourseName;
		this.arrlistCourseId = arrlistCourseId;
		this.arrCoursePurchaseDate = arrCoursePurchaseDate;
		this.arrCoursePurchasedPrice = arrCoursePurchasedPrice;
		this.arrInstructorsComments = arrInstructorsComments;
		this.arrDiveCourseCompleted = arrDiveCourseCompleted;
		this.arrIntroduction = arrIntroduction;
		this.fm = fm;
		this.arrproductId = arrproductId;
		this.arrTransCode = arrTransCode;

	}

	@Override
	public int getCount() {
		// The row count follows the name list alone; the other lists are read at the same
		// positions.
		return arrlistCourseName.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlistCourseName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {

			Holder holder;

			// A row view is inflated only when the list has none to recycle; the Holder kept in
			// its tag saves the findViewById lookups on later binds.
			if (convertView == null) {

				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.rowcourselistwithecard,
						null);
				holder = new Holder();
				holder.txtCorseName = (TextView) convertView
						.findViewById(R.id.txt_coursename);
				holder.txtMore = (TextView) convertView
						.findViewById(R.id.txt_more);
				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.txtCorseName.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			holder.txtCorseName.setText(arrlistCourseName.get(position));

			// The row index travels in the view's tag, and the click handler reads it back from
			// there.
			holder.txtMore.setTag(position);
			// These fields are overwritten on every bind, so they hold the last row bound. The
			// remove task, checkCourse, storeCourse, the check methods and the no-argument
			// getCourseData all read the id; storeCourse writes the rest with it.
			strCourseID = arrlistCourseId.get(position);
			strCourseName = arrlistCourseName.get(position);
			strCourseIntroduction = arrIntroduction.get(position);
			strProductID = arrproductId.get(position);
			strCourseIntroductionCommnet = arrInstructorsComments.get(position);
			strCoursePurchasdate = arrCoursePurchaseDate.get(position);
			strCoursePurchasePrice = arrCoursePurchasedPrice.get(position);

			holder.txtMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)  {
					// Parses the index stored by setTag above; for row 4 the tag is the Integer 4
					// and toString gives "4".
					int position = Integer.parseInt(v.getTag().toString());
					Bundle b = new Bundle();
					b.putString("name", arrlistCourseName.get(position));
					b.putString("introduction", arrIntroduction.get(position));
					b.putString("date", arrCoursePurchaseDate.get(position));
					b.putString("price", arrCoursePurchasedPrice.get(position));
					b.putString("comment", arrInstructorsComments.get(position));
					b.putString("id", arrlistCourseId.get(position));
					CourseDetailFragment cdf = new CourseDetailFragment();
					cdf.setArguments(b);
					// A FragmentTransaction accepts a single commit, so each click begins its own.
					fm = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
					fm.replace(R.id.content_frame, cdf);
					fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					fm.addToBackStack(null);
					fm.commit();
				}

			});

		} catch (Exception e) {
			// Any failure while binding is printed here, such as an index past the end of a list
			// shorter than the name list, and the possibly half-bound view is still returned.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches one row's views so that recycled rows skip the findViewById lookups.
	 */
	public static class Holder {
		private TextView txtCorseName, txtMore;
		private ImageView imgDownload;
	}
	
	/**
	 * Runs three skill-sync DAO calls off the main thread behind a progress dialog. Then, on the
	 * main thread, it deletes the rows for strCourseID from six tables and downloads the course
	 * again through getCourseData().
	 */
	public class remove extends AsyncTask<String, String, String> {

		ProgressDialogUtil dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialogUtil(context);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... param) {
			SkillSyncDao obj = new SkillSyncDao();
			obj.getResultData(context.getApplicationContext());
			obj.getInstructorSkillData(context.getApplicationContext());
			obj.getMemberSkillData(context.getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// onPostExecute runs on the main thread, so every delete below runs there as well.
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			int del = db.delete(Webfield.Countrykey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });
			Applog.e("", "strCourseID" + strCourseID);
			ArrayList<String> arrIsdownloaded = new ArrayList<String>();
			QuikQuizQuestionDao que= new QuikQuizQuestionDao();
			
			// The course's module ids are collected before its QuickQuizListKey rows are deleted
			// further down. Each id then drives one delete of quiz-question rows; for example,
			// modules 3 and 7 give two deletes on QuickQuizQuestionKey.
			QuizListVO vo = que.getModuleIDFromDB(context, strCourseID);
			
			arrIsdownloaded =vo.getArrModuleId();
			for (int i = 0; i < arrIsdownloaded.size(); i++) {
				del = db.delete(Webfield.QuickQuizQuestionKey,
						Webfield.Res_ModuleID + " = ? ",
						new String[] { arrIsdownloaded.get(i) });
			}

			del = db.delete(Webfield.ExamOfflineQuestionKey,
					Webfield.Res_CourseID + " = ? ",
					new String[] { strCourseID });

			del = db.delete(Webfield.skilllistKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });

			del = db.delete(Webfield.WaterskillQuestionlistKey,
					Webfield.Res_CourseID + " = ? ",
					new String[] { strCourseID });

			del = db.delete(Webfield.QuickQuizListKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });

			// Downloads the course again, using the strCourseID field as it stands at this moment.
			getCourseData();

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Sends the member and course id to checkCourseExpiredStatus without a dialog and does nothing
	 * while offline. The parameter is what gets sent and what deleteData receives, while
	 * checkCourse, getCourseData() and remove read the strCourseID field instead. The value
	 * returned is status as it stands when the request starts, because the callback sets it later.
	 */
	private boolean getCourseData(final String strCourseID) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				JSONObject json = new JSONObject();
				json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				json.put(Webfield.Res_CourseID, strCourseID);
				

				GetJsonWithCalbackNoDialog m = new GetJsonWithCalbackNoDialog(context,
						"checkCourseExpiredStatus",json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject result,
									boolean isComplete, String exception) {
								if (isComplete) {
									

									try {
										// Only the exact string "true" takes the expired branch;
										// "false" or any other value goes to the else branch. A
										// missing key throws JSONException, which the catch below
										// prints.
										if (result.getString("CoursesStatus").equals("true")) {
											status = true;
											deleteData(strCourseID);
											DialogManager
											.showDialogue(
													context,
													context.getResources()
															.getString(
																	R.string.msg_can_not_download_expire_course));
										}else{
											status = false;
											if(checkCourse()){
												getCourseData();
											}else{
												// Connectivity is checked again because the remove
												// task ends in a fresh download.
												if(ConnectivityDetector.isConnectingToInternet(context)){
													new remove().execute("");
												}else{
													DialogManager
													.showDialogue(
															context,
															context.getResources()
																	.getString(
																			R.string.msg_no_internet));
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
													
								}
							}
						});
				m.execute("");
			} 

		} catch (Exception e) {

			e.printStackTrace();

		}
		return status;
		
		
	}
	
	/**
	 * Deletes the course's rows from Countrykey, skilllistKey, WaterskillQuestionlistKey and
	 * QuickQuizListKey, then refreshes the list. Unlike remove, it does not touch
	 * QuickQuizQuestionKey or ExamOfflineQuestionKey.
	 */
	public void deleteData(String strCourseID){
		
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			int del = db.delete(Webfield.Countrykey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });
			Applog.e("", "strCourseID" + strCourseID);
			ArrayList<String> arrIsdownloaded = new ArrayList<String>();
			QuikQuizQuestionDao que = new QuikQuizQuestionDao();

			QuizListVO vo = que.getModuleIDFromDB(context, strCourseID);

			arrIsdownloaded = vo.getArrModuleId();
			

			del = db.delete(Webfield.skilllistKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });

			del = db.delete(Webfield.WaterskillQuestionlistKey,
					Webfield.Res_CourseID + " = ? ",
					new String[] { strCourseID });

			del = db.delete(Webfield.QuickQuizListKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });

			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String strCourseIntroduction, strProductID,
			strCourseIntroductionCommnet, strCoursePurchasePrice, strCourseID,
			strCoursePurchasdate, strCourseName;

	/**
	 * Inserts one Countrykey row built from the last-bound fields plus GlobalField.MEMBER_ID.
	 * SQLiteDatabase.insert returns -1 on failure, and that id is only logged.
	 */
	private void storeCourse() {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			ContentValues examValue = new ContentValues();
			examValue.put(Webfield.Res_CourseID, strCourseID);
			examValue.put(Webfield.Res_CourseName, strCourseName);
			examValue.put(Webfield.Res_CourseIntroducation,
					strCourseIntroduction);
			examValue.put(Webfield.Res_productId, strProductID);
			examValue.put(Webfield.Res_InstructorComment,
					strCourseIntroductionCommnet);
			examValue.put(Webfield.Res_CoursePurchaseDate, strCoursePurchasdate);
			examValue.put(Webfield.Res_CoursePurchasePrice,
					strCoursePurchasePrice);
			examValue.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);

			long empId = db.insert(Webfield.Countrykey, null, examValue);
			Applog.e("", empId + "");

			examValue.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	// true when the current course is not yet stored locally
	private boolean checkCourse() {
		boolean flag;
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		Cursor cur = db.query(Webfield.Countrykey, null, Webfield.Res_CourseID
				+ "= ?", new String[] { strCourseID }, null, null, null);

		// A course counts as stored once any Countrykey row carries its id; a count of zero gives
		// true.
		flag = cur.getCount() == 0;
		return flag;
	}

	/**
	 * Posts the member and course id to the download service with a dialog. On success it stores
	 * the course row first, then quiz, exam, question, skill and instructor data, and refreshes
	 * the list. A failure shows the service's exception text, and being offline shows the
	 * no-internet message. The callback reads the strCourseID field when the response arrives, not
	 * when the request was sent.
	 */
	private void getCourseData() {

		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				JSONObject json = new JSONObject();
				json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				json.put(Webfield.Res_CourseID, strCourseID);
				Applog.e("", "json Download Course data:" + json);

				GetJsonWithCalback m = new GetJsonWithCalback(context,
						Webfield.downloadCourseKey, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject result,
									boolean isComplete, String exception) {
								if (isComplete) {
									storeCourse();
									StoreOfflineDao offlineDao = new StoreOfflineDao();
									offlineDao.storeQuizInDB(result, strCourseID,
											context);
									offlineDao.storeExamInDB(result, strCourseID,
											context);
									offlineDao.storeExamInDB(result, strCourseID,
											context);
									offlineDao.storeQuestions(result, strCourseID,
											context);

									offlineDao.storeSkillsInDB(result,
											strCourseID, context);

									InstructorDao idao = new InstructorDao();

									idao.getInstructorData(result, context,
											strCourseID);
									notifyDataSetChanged();

								} else {
									DialogManager.showDialogue(context,
											exception);
								}
							}
						});
				m.execute("");
			} else {
				DialogManager.showDialogue(context,
						context.getResources().getString(
								R.string.msg_no_internet));
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Written only by the getInstructorData callback.
	 */
	private InstructorVO IVO;

	/**
	 * Fetches the instructor list for the given course id and parses it through InstructorDao into
	 * IVO. Failures show the exception text, and nothing is sent while offline.
	 */
	private void getInstructorData(final String CouresID) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				JSONObject json = new JSONObject();
				json.put(Webfield.Res_CourseID, CouresID);

				GetJsonWithCalback m = new GetJsonWithCalback(context,
						Webfield.GetInstructorListKey, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject result,
									boolean isComplete, String exception) {
								if (isComplete) {
									InstructorDao idao = new InstructorDao();

									IVO = idao.getInstructorData(result,
											context, CouresID);
								} else {
									DialogManager.showDialogue(context,
											exception);
								}
							}
						});
				m.execute("");

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * True when no Countrykey row for the course has examPassed set to 'false'; a course with no
	 * rows also gives true. For example, rows 'true' and 'false' give a count of 1, so the result
	 * is false.
	 */
	private boolean checkStatusExam() {
		boolean flag;
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		Cursor cur = db.query(Webfield.Countrykey, null, Webfield.Res_CourseID
				+ "= ? AND " + Webfield.Res_examPassed + " = 'false'",
				new String[] { strCourseID }, null, null, null);

		flag = cur.getCount() == 0;
		return flag;
	}

	/**
	 * The same count-is-zero test, run on QuickQuizListKey against ModulePass.
	 */
	private boolean checkStatusQuiz() {
		boolean flag;
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		Cursor cur = db.query(Webfield.QuickQuizListKey, null,
				Webfield.Res_CourseID + "= ? AND " + Webfield.Res_ModulePass
						+ " = 'false'", new String[] { strCourseID }, null,
				null, null);
		flag = cur.getCount() == 0;
		return flag;
	}

	/**
	 * The same test on skilllistKey against skillCompleted: one 'false' skill row for the course
	 * makes the result false.
	 */
	private boolean checkMemberSignOff() {

		boolean flag;

		SQLiteDatabase db = OpenHelper.getDataHelper(context);

		Cursor cur = db.query(Webfield.skilllistKey, null,
				Webfield.Res_CourseID + "= ? AND " + Webfield.Res_skillCompleted
						+ " = 'false'", new String[] { strCourseID }, null,
				null, null);

		flag = cur.getCount() == 0;

		return flag;

	}

	/**
	 * The same test on skilllistKey, this time against IsInstructorCompleted.
	 */
	private boolean checkInstructoreSignOff() {

		boolean flag;

		SQLiteDatabase db = OpenHelper.getDataHelper(context);

		Cursor cur = db.query(Webfield.skilllistKey, null,
				Webfield.Res_CourseID + "= ? AND "
						+ Webfield.Res_IsInstructorCompleted + " = 'false'",
				new String[] { strCourseID }, null, null, null);

		flag = cur.getCount() == 0;

		return flag;

	}

}
