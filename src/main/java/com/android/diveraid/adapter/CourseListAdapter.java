/*
 * Binds parallel lists of purchased courses into list rows and colours each row's download icon by
 * whether the course is stored locally, whether it is completed and whether the device is online.
 * Tapping the icon copies the row's values into fields and asks the server whether the course has
 * expired. An expired course has its local rows deleted. A course that has not expired is
 * downloaded if it is not stored yet; if it is stored, the remove task syncs skills, wipes the
 * local copy and downloads it again. Most steps read the shared strCourseID field, so it must hold
 * the right id before each database check or request. Tapping "More" opens the detail fragment for
 * that row.
 */
package com.android.diveraid.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.InstructorVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * CourseListAdapter Displays the list of courses
 */

public class CourseListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Parallel lists indexed by row position: getView and both click handlers use one position to
	 * read all of them, so each must be at least as long as the course name list.
	 */
	private ArrayList<String> arrlistCourseName;
	private ArrayList<String> arrlistCourseId;
	private ArrayList<String> arrCoursePurchaseDate;
	private ArrayList<String> arrCoursePurchasedPrice;
	private ArrayList<String> arrInstructorsComments;
	private ArrayList<String> arrDiveCourseCompleted;
	private ArrayList<String> arrIntroduction;
	private ArrayList<String> arrproductId;
	private ArrayList<String> arrTransCode;

	/**
	 * The tapped row's values, copied in the download click handler and read back by storeCourse
	 * when the download reply arrives.
	 */
	private String strCourseIntroduction;
	private String strCourseIntroductionCommnet;
	private String strCoursePurchasdate;
	private String strCoursePurchasePrice;
	private String strCourseName;
	private String strProductID;
	/**
	 * Course id shared by checkCourse, the status checks, the download, remove and store steps.
	 * getView overwrites it with each bound row's id, and the download tap sets it again to the
	 * tapped row.
	 */
	private String strCourseID;

	/**
	 * The transaction of a "More" tap. A transaction commits only once, so each tap begins a new
	 * one.
	 */
	private FragmentTransaction fm;

	/**
	 * Stores the list references themselves, so later changes the caller makes to them show after
	 * notifyDataSetChanged. The fm passed in is replaced on the first "More" tap.
	 */
	public CourseListAdapter(FragmentActivity context,
			ArrayList<String> arrlistCourseName,
			ArrayList<String> arrlistCourseId,
			ArrayList<String> arrCoursePurchaseDate,
			ArrayList<String> arrCoursePurchasedPrice,
			ArrayList<String> arrInstructorsComments,
			ArrayList<String> arrIntroduction, FragmentTransaction fm,
			ArrayList<String> arrproductId, ArrayList<String> arrTransCode,
			ArrayList<String> arrDiveCourseCompleted) {
		this.context = context;
		this.arrlistCourseName = arrlistCourseName;
		this.arrlistCourseId = arrlistCourseId;
		this.arrCoursePurchaseDate = arrCoursePurchaseDate;
		this.arrCoursePurchasedPrice = arrCoursePurchasedPrice;
		this.arrInstructorsComments = arrInstructorsComments;
		this.arrDiveCourseCompleted = arrDiveCourseCompleted;
		this.arrIntroduction = arrIntroduction;
		this.arrproductId = arrproductId;
		this.arrTransCode = arrTransCode;
		this.fm = fm;
	}

	@Override
	public int getCount() {
		// The row count comes from the name list alone.
		return arrlistCourseName.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlistCourseName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row through its Holder tag, rebinds text and tags, and picks the icon
	 * colour.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		try {
			Holder holder;
			if (view == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.rowcourselistwithmore, null);

				holder = new Holder();

				holder.txtCorseName = (TextView) view
						.findViewById(R.id.txt_coursename);
				holder.txtMore = (TextView) view.findViewById(R.id.txt_more);
				holder.imgDownload = (ImageView) view
						.findViewById(R.id.img_download);

				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			holder.txtCorseName.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			holder.txtCorseName.setText(arrlistCourseName.get(position));
			// The position is kept as a tag on both tappable views, and the handlers read it back
			// from the tapped view.
			holder.txtMore.setTag(position);
			holder.imgDownload.setTag(position);
			// checkCourse and the status checks read this field, so it must be set to this row's
			// id before they run.
			strCourseID = arrlistCourseId.get(position);

			// checkCourse returns true when no row exists for the id, so this branch handles a
			// course already stored offline.
			if (!checkCourse()) {

				if (ConnectivityDetector.isConnectingToInternet(context)) {
					// The flag must equal the string "true" exactly; any other value, such as
					// "TRUE" or "", counts as not completed.
					if (arrDiveCourseCompleted.get(position).equals("true")) {
						holder.imgDownload.setBackgroundColor(Color
								.parseColor("#663399"));
						holder.imgDownload.setImageResource(R.drawable.cloud1);
					} else {
						holder.imgDownload.setBackgroundColor(Color
								.parseColor("#0092D4"));
						holder.imgDownload.setImageResource(R.drawable.cloud1);
					}
				} else {
					strCourseID = arrlistCourseId.get(position);
					// Offline, the quiz, exam and sign-off checks run only to build this log line;
					// the colour is blue whatever they return.
					Applog.e("",
							"checkStatusQuiz() "
									+ checkStatusQuiz()
									+ checkStatusExam()
									+ checkInstructoreSignOff()
									+ checkMemberSignOff());
					holder.imgDownload.setBackgroundColor(Color
							.parseColor("#0092D4"));
					holder.imgDownload.setImageResource(R.drawable.cloud1);
				}
			} else {
				// Course not stored locally: a completed course is purple, any other is orange.
				if (arrDiveCourseCompleted.get(position).equals("true")) {
					holder.imgDownload.setBackgroundColor(Color
							.parseColor("#663399"));
					holder.imgDownload.setImageResource(R.drawable.cloud1);
				} else {
					holder.imgDownload.setBackgroundColor(Color
							.parseColor("#EC7845"));
					holder.imgDownload.setImageResource(R.drawable.cloud1);
				}
			}

			holder.imgDownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A medical status of "false" in any letter case blocks the download with
						// an alert; any other value lets it go on.
						if (SessionManager.getMembermedicalStatus(context)
								.equalsIgnoreCase("false")) {
							DialogManager
									.showDialogue(
											context,
											context.getString(R.string.str_medical_alert));
						} else {

							if (ConnectivityDetector
									.isConnectingToInternet(context)) {
								// Reads the row back from the tag that getView set.
								int pos = Integer.parseInt(v.getTag()
										.toString());
								// The row's values are copied into fields before the request
								// because storeCourse reads them from the fields only when the
								// download reply comes back.
								strCourseID = arrlistCourseId.get(pos);

								strCourseName = arrlistCourseName.get(pos);
								strCoursePurchasePrice = arrCoursePurchasedPrice
										.get(pos);

								strCourseIntroduction = arrIntroduction
										.get(pos);
								strCourseIntroductionCommnet = arrInstructorsComments
										.get(pos);

								strCoursePurchasdate = arrCoursePurchaseDate
										.get(pos);
								strProductID = arrproductId.get(pos);
								strCourseID = arrlistCourseId.get(pos);

								// Starts the expiry check, whose reply chooses between deleting,
								// refreshing and a first download.
								getCourseData(strCourseID);

							} else {
								DialogManager
										.showDialogue(
												context,
												context.getString(R.string.msg_no_internet));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

			holder.txtMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());

					// Bundle keys under which the detail fragment receives the row's name,
					// introduction, date, price, comment and id.
					Bundle b = new Bundle();

					b.putString("name", arrlistCourseName.get(pos));
					b.putString("introduction", arrIntroduction.get(pos));
					b.putString("date", arrCoursePurchaseDate.get(pos));
					b.putString("price", arrCoursePurchasedPrice.get(pos));
					b.putString("comment", arrInstructorsComments.get(pos));
					b.putString("id", arrlistCourseId.get(pos));

					CourseDetailFragment fragment = new CourseDetailFragment();
					fragment.setArguments(b);
					fm = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
					fm.replace(R.id.content_frame, fragment);
					fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// Adding to the back stack lets Back return from the detail screen to this
					// list.
					fm.addToBackStack(null);
					fm.commit();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Result of the latest expiry reply: true when the server reported the course as expired,
	 * false when it did not. It stays unchanged when the reply fails.
	 */
	boolean status;

	// check whether the course has expired before downloading or removing it
	private boolean getCourseData(final String strCourseID) {
		// The parameter hides the field: deleteData gets the parameter, while checkCourse and the
		// download steps read the field.
		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				{
					JSONObject jsonObject = new JSONObject();

					jsonObject.put(Webfield.Res_MembersId,
							GlobalField.MEMBER_ID);
					jsonObject.put(Webfield.Res_CourseID, strCourseID);

					new GetJsonWithCalbackNoDialog(context,
							"checkCourseExpiredStatus", jsonObject,
							new OnUpdateListener() {

								@Override
								public void onUpdateComplete(JSONObject result,
										boolean status, String message) {

									if (status) {
										try {

											// A CoursesStatus of "true" means expired: the
											// course's local rows are removed and the user is told
											// it cannot be downloaded.
											if (result.getString(
													"CoursesStatus").equals(
													"true")) {

												CourseListAdapter.this.status = true;
												deleteData(strCourseID);
												DialogManager
														.showDialogue(
																context,
																context.getResources()
																		.getString(
																				R.string.msg_can_not_download_expire_course));

											} else {
												CourseListAdapter.this.status = false;
												// Not expired and already stored (checkCourse
												// false): the remove task refreshes it. Not stored:
												// it is downloaded directly.
												if (!checkCourse()) {
													if (ConnectivityDetector
															.isConnectingToInternet(context)) {

														remove remove = new remove();
														remove.execute("");

													} else {
														DialogManager
																.showDialogue(
																		context,
																		context.getResources()
																				.getString(
																						R.string.msg_no_internet));
													}
												} else {

													getCourseData();
												}

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}
							}).execute();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns whatever the status field holds when this line runs. The listener writes the
		// field when the server answers.
		return status;
	}

	/**
	 * Deletes the course row from the Countrykey table, which storeCourse fills, and its skill,
	 * water-skill question and quick-quiz list rows. Quiz questions by module and offline exam
	 * questions are removed only by the remove task.
	 */
	public void deleteData(String strCourseID) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);

			db.delete(Webfield.Countrykey, Webfield.Res_CourseID + " = ? ",
					new String[] { strCourseID });

			Applog.e("", "strCourseID" + strCourseID);
			new QuikQuizQuestionDao().getModuleIDFromDB(context, strCourseID)
					.getArrModuleId();
			db.delete(Webfield.skilllistKey, Webfield.Res_CourseID + " = ? ",
					new String[] { strCourseID });
			db.delete(Webfield.WaterskillQuestionlistKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });
			db.delete(Webfield.QuickQuizListKey, Webfield.Res_CourseID
					+ " = ? ", new String[] { strCourseID });

			// Rebinding the rows recolours the icon now that the course is no longer stored.
			notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts one course row built from the fields set by the last download tap and tagged with
	 * the current member id. SQLiteDatabase.insert returns -1 on failure, and that value is only
	 * logged.
	 */
	private void storeCourse() {

		try {

			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			ContentValues values = new ContentValues();

			values.put(Webfield.Res_CourseID, strCourseID);
			values.put(Webfield.Res_CourseName, strCourseName);
			values.put(Webfield.Res_CourseIntroducation, strCourseIntroduction);
			values.put(Webfield.Res_productId, strProductID);

			values.put(Webfield.Res_InstructorComment,
					strCourseIntroductionCommnet);
			values.put(Webfield.Res_CoursePurchaseDate, strCoursePurchasdate);
			values.put(Webfield.Res_CoursePurchasePrice, strCoursePurchasePrice);
			values.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);

			long insert = db.insert(Webfield.Countrykey, null, values);
			Applog.e("", "" + insert);
			values.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// check course is available or not
	private boolean checkCourse() {
		// Despite the comment above, it returns true when no course row matches strCourseID,
		// meaning not stored; callers negate it to test "stored".
		SQLiteDatabase db = OpenHelper.getDataHelper(context);
		Cursor c = db.query(Webfield.Countrykey, null, Webfield.Res_CourseID
				+ "= ?", new String[] { strCourseID }, null, null, null);
		int count = c.getCount();
		c.close();
		if (count == 0) {
			return true;
		} else {
			return false;
		}

	}

	// get course data for downloading
	private void getCourseData() {

		// Downloads the course named by the strCourseID field. It is reached from the expiry reply
		// for an unstored course and from the remove task after a wipe. On success it inserts the
		// course row first, stores the quizzes, exams, questions and skills from the reply, then
		// fetches instructors and rebinds the rows.
		try {
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				{
					JSONObject jsonObject = new JSONObject();

					jsonObject.put(Webfield.Res_MembersId,
							GlobalField.MEMBER_ID);
					jsonObject.put(Webfield.Res_CourseID, strCourseID);
					Applog.e("", "json Download Course data:" + jsonObject);
					new GetJsonWithCalback(context,
							Webfield.downloadCourseKey, jsonObject,
							new OnUpdateListener() {

								@Override
								public void onUpdateComplete(JSONObject result,
										boolean status, String message) {

									if (status) {

										storeCourse();

										StoreOfflineDao dao = new StoreOfflineDao();
										dao.storeQuizInDB(result, strCourseID,
												context);
										dao.storeExamInDB(result, strCourseID,
												context);
										dao.storeExamInDB(result, strCourseID,
												context);
										dao.storeQuestions(result, strCourseID,
												context);
										dao.storeSkillsInDB(result,
												strCourseID, context);
										getInstructorData(strCourseID);
										notifyDataSetChanged();

									} else {
										// On failure the server's message is shown as it is, and
										// nothing is stored.
										DialogManager.showDialogue(context,
												message);

									}

								}
							}).execute("");
				}
			} else {
				DialogManager.showDialogue(context,
						context.getResources().getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInstructorData(final String CouresID) {

		try {
			// Requests the course's instructors and hands a successful reply to InstructorDao;
			// offline it returns without any message.
			if (ConnectivityDetector.isConnectingToInternet(context)) {
				{
					JSONObject jsonObject = new JSONObject();

					jsonObject.put(Webfield.Res_CourseID, CouresID);

					new GetJsonWithCalback(context,
							Webfield.GetInstructorListKey, jsonObject,
							new OnUpdateListener() {
								InstructorVO ivo;

								@Override
								public void onUpdateComplete(JSONObject result,
										boolean status, String message) {

									if (status) {

										ivo = new InstructorDao()
												.getInstructorData(result,
														context, CouresID);

									} else {
										DialogManager.showDialogue(context,
												message);

									}

								}
							}).execute("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when no quick-quiz row for strCourseID has its module pass flag stored as the
	 * text 'false'. It is also true when the course has no rows at all.
	 */
	private boolean checkStatusQuiz() {

		Cursor curDBUserDetails = OpenHelper.getDataHelper(context)
				.query(Webfield.QuickQuizListKey,
						null,
						Webfield.Res_CourseID + "= ? AND "
								+ Webfield.Res_ModulePass + " = 'false'",
						new String[] { strCourseID }, null, null, null);

		boolean isNone = curDBUserDetails.getCount() == 0;
		curDBUserDetails.close();
		return isNone;

	}

	/**
	 * True when no skill row of the course still has its instructor-completed flag at 'false'.
	 */
	private boolean checkInstructoreSignOff() {

		Cursor curDBUserDetails = OpenHelper.getDataHelper(context)
				.query(Webfield.skilllistKey,
						null,
						Webfield.Res_CourseID + "= ? AND "
								+ Webfield.Res_IsInstructorCompleted
								+ " = 'false'", new String[] { strCourseID },
						null, null, null);

		boolean isNone = curDBUserDetails.getCount() == 0;
		curDBUserDetails.close();
		return isNone;

	}

	/**
	 * True when no skill row of the course still has its member skill-completed flag at 'false'.
	 */
	private boolean checkMemberSignOff() {

		Cursor curDBUserDetails = OpenHelper.getDataHelper(context).query(
				Webfield.skilllistKey,
				null,
				Webfield.Res_CourseID + "= ? AND " + Webfield.Res_skillCompleted
						+ " = 'false'", new String[] { strCourseID }, null,
				null, null);

		boolean isNone = curDBUserDetails.getCount() == 0;
		curDBUserDetails.close();
		return isNone;

	}

	/**
	 * True when the course row's exam passed flag is not 'false', or when the course row is
	 * missing.
	 */
	private boolean checkStatusExam() {

		Cursor curDBUserDetails = OpenHelper.getDataHelper(context).query(
				Webfield.Countrykey,
				null,
				Webfield.Res_CourseID + "= ? AND " + Webfield.Res_examPassed
						+ " = 'false'", new String[] { strCourseID }, null,
				null, null);

		boolean isNone = curDBUserDetails.getCount() == 0;
		curDBUserDetails.close();
		return isNone;

	}

	// syncs skill data, removes the stored course and downloads it again
	public class remove extends AsyncTask<String, String, String> {

		/**
		 * Shown for the whole task and dismissed first in onPostExecute.
		 */
		ProgressDialogUtil dialog;

		protected void onPreExecute() {
			dialog = new ProgressDialogUtil(context);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The three skill sync calls run off the main thread and finish before onPostExecute
			// deletes any local course rows.
			SkillSyncDao dao = new SkillSyncDao();
			dao.getResultData(context.getApplicationContext());
			dao.getInstructorSkillData(context.getApplicationContext());
			dao.getMemberSkillData(context.getApplicationContext());
			return null;
		}

		protected void onPostExecute(String result) {
			try {
				// onPostExecute runs on the main thread, so the deletes and the follow-up download
				// start from there.
				dialog.dismiss();
				SQLiteDatabase db = OpenHelper.getDataHelper(context);

				db.delete(Webfield.Countrykey, Webfield.Res_CourseID + " = ? ",
						new String[] { strCourseID });
				db.close();
				Applog.e("", "strCourseID" + strCourseID);
				// Quiz questions are deleted per module id because their delete filters on the
				// module column rather than the course.
				ArrayList<String> arrModuleId = new QuikQuizQuestionDao()
						.getModuleIDFromDB(context, strCourseID)
						.getArrModuleId();

				for (int i = 0; i < arrModuleId.size(); i++) {
					SQLiteDatabase db1 = OpenHelper
							.getDataHelper(context);
					db1.delete(Webfield.QuickQuizQuestionKey,
							Webfield.Res_ModuleID + " = ? ",
							new String[] { arrModuleId.get(i) });
					db1.close();
				}
				SQLiteDatabase db1 = OpenHelper
						.getDataHelper(context);
				db1.delete(Webfield.ExamOfflineQuestionKey,
						Webfield.Res_CourseID + " = ? ",
						new String[] { strCourseID });
				db1.close();

				SQLiteDatabase db4 = OpenHelper
						.getDataHelper(context);
				db4.delete(Webfield.skilllistKey, Webfield.Res_CourseID + " = ? ",
						new String[] { strCourseID });
				db4.close();

				SQLiteDatabase db3 = OpenHelper
						.getDataHelper(context);
				db3.delete(Webfield.WaterskillQuestionlistKey,
						Webfield.Res_CourseID + " = ? ",
						new String[] { strCourseID });
				db3.close();
				
				SQLiteDatabase db2 = OpenHelper
						.getDataHelper(context);
				db2.delete(Webfield.QuickQuizListKey,
						Webfield.Res_CourseID + " = ? ",
						new String[] { strCourseID });
				db2.close();

				// With the course's local rows deleted, the course is downloaded again and stored
				// afresh.
				getCourseData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Holds a row's views in its tag so a recycled row skips findViewById.
	 */
	public static class Holder {

		private TextView txtCorseName;
		private TextView txtMore;
		private ImageView imgDownload;
	}
}
