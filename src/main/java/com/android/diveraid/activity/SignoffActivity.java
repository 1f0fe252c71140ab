/*
 * Lets an instructor sign off the in-water items of one skill for the current member and course.
 * The items load from the server or from the local SQLite cache, and the result is either posted
 * back or kept locally. onCreate fixes the order: CheckOffline decides whether unsent local rows
 * force a local load, then the intent extras and views are read, and getSkillQuestionData fills a
 * set of index-aligned lists (item IDs, names, member status, instructor log) that the list
 * adapter shows. The all-skills box and the reset button edit the instructor log in place. Submit
 * and save run getWaterMemberCompleted to encode the log and counts, then either
 * insetSkillQuestionData posts them or showDialogNOInternet offers to keep them in the database.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.adapter.SkillListAdapter;
import com.android.diveraid.dao.WaterSkillQuestionDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.InstructorSignOff;
import com.android.lanbelor.model.SkillQuestionVO;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignoffActivity extends Activity implements OnClickListener {

	private ListView listSkillInfo;
	private TextView txtLogout, txtSignoffLabel, txtBulkLabel, txtLabel;
	Button btnReset, btnSignoff;
	private Button btnSubmit;
	private ImageView imgBack;
	private EditText edtComment;

	/**
	 * Holds one "true" or "false" per item, index-aligned with arrWaterSkillID, where true means
	 * the instructor has signed that item. Being static, one list serves every instance, and it is
	 * cleared and refilled each time the items load.
	 */
	public static ArrayList<String> arrInstructorLog = new ArrayList<String>();
	/**
	 * Holds the instructor ID per item, filled from the loaded data alongside the log; it is
	 * static like arrInstructorLog.
	 */
	public static ArrayList<String> arrInstructorID = new ArrayList<String>();
	private ArrayList<String> alistskillinfo;
	private ArrayList<String> alistskillname;

	/**
	 * Parallel lists for the loaded items: position i in each list refers to the same item, and
	 * getWaterMemberCompleted reads them all by that shared index.
	 */
	ArrayList<String> arrWaterSkillID = new ArrayList<String>();
	ArrayList<String> arrWaterSkillName = new ArrayList<String>();
	/**
	 * Holds the member's own result per item as "true" or "false"; an item carries the instructor
	 * ID in the encoded answer only when this is also true.
	 */
	ArrayList<String> arrWaterSkillStatus = new ArrayList<String>();
	ArrayList<String> arrWaterSkillDesc = new ArrayList<String>();
	/**
	 * Copies of the instructor log kept by the all-skills box. arrInstructorLogTemp is the copy
	 * the unticked box restores from when online, or rebuilds as all false when offline; the other
	 * three are filled only on offline paths.
	 */
	ArrayList<String> arrInstructorLogTemp1 = new ArrayList<String>();
	ArrayList<String> arrInstructorLogTemp = new ArrayList<String>();
	ArrayList<String> arrInstructorLogOfflineTemp = new ArrayList<String>();
	ArrayList<String> arrInstructorSelectedLogTemp = new ArrayList<String>();

	ArrayList<String> arrPos = new ArrayList<String>();
	String userFirstName, userLastName;
	/**
	 * One flag per item, reset to false whenever the items load; it is static and sized to the
	 * item count at that moment.
	 */
	public static boolean[] showInstructor;

	/**
	 * Whole-number percentages of signed items for instructor and member, truncated by integer
	 * division, so 2 of 3 gives 66.
	 */
	private int percentage, percentageMember;
	/**
	 * Encoded answer strings built by getWaterMemberCompleted and sent by insetSkillQuestionData.
	 */
	String strAnswer = "";
	String strAnswerMember = "";
	/**
	 * Counts of signed and unsigned items from the last getWaterMemberCompleted run; trueCount
	 * equal to the item count marks the skill as completed.
	 */
	int trueCount = 0;
	int falseCount = 0;

	int trueCountMember = 0;
	int falseCountMember = 0;
	private String strId;
	private String strName;

	private SkillListAdapter adapter;
	/**
	 * True when the shown items came from the local database; it is passed to the adapter and
	 * chooses which branch the all-skills box takes.
	 */
	private boolean isOffline;
	/**
	 * Set by CheckOffline when any row is still marked unsent. It forces a local load even with a
	 * connection, so the server is neither asked nor cached over those rows.
	 */
	private boolean isOfflineDataLoad = false;
	private CheckBox rbAllSkill, rbOneSkill;
	private SkillQuestionVO vo;

	/**
	 * Pending instructor choices, one object per entry. The offline submit writes them to the
	 * database, and submit, the back image and the back button clear the list. Because it is
	 * static, it survives between openings unless cleared.
	 */
	public static List<InstructorSignOff> instructorSignOffsList = new ArrayList<InstructorSignOff>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signoff);

		// Order matters: getData must run before getIDs, which puts the skill name into the
		// labels, and getIDs must run before the steps that use the views. Any exception stops the
		// remaining steps and leaves the screen partly set up.
		try {
			CheckOffline();
			getData();
			getIDs();
			setRegListener();
			setTypeface();
			AddFootertoListview();
			// On a new instance this list starts empty, so the load runs here.
			if (arrWaterSkillID.size() == 0) {
				getSkillQuestionData();
			}
			setEvent();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets isOfflineDataLoad when the skill list table holds any row whose member or instructor
	 * upload flag is the text 'false'; one matching row from either query is enough. This method
	 * only sets the flag to true and never clears it.
	 */
	private void CheckOffline() {

		SQLiteDatabase DB_Read = OpenHelper.getDataHelper(this);
		Cursor cr;
		cr = DB_Read.query(Webfield.skilllistKey, null,
				"isuploadedMember = 'false'", new String[] {},
				null, null, null);

		if (cr.getCount() != 0) {
			isOfflineDataLoad = true;

		}
		cr = DB_Read.query(Webfield.skilllistKey, null,
				"isuploadedInstructor = 'false'",
				new String[] {}, null, null, null);

		if (cr.getCount() != 0) {
			isOfflineDataLoad = true;

		}

	}

	/**
	 * Reads the skill ID and name the caller put in the intent; a missing extra leaves the field
	 * null.
	 */
	private void getData() {
		try {
			strId = getIntent().getStringExtra("skillId");
			strName = getIntent().getStringExtra("skillName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a footer with a comment box and a submit button under the list. With a connection,
	 * submit encodes and posts the sign-off. Without one, it first writes every entry of
	 * instructorSignOffsList to the database and clears the list so those entries are not written
	 * again, then offers the local-save dialog.
	 */
	private void AddFootertoListview() {
		try {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerview = inflater.inflate(R.layout.listview_footer, null,
					false);

			btnSubmit = (Button) footerview.findViewById(R.id.btn_submit);
			edtComment = (EditText) footerview.findViewById(R.id.edt_comment);

			listSkillInfo.addFooterView(footerview);
			btnSubmit.setVisibility(View.VISIBLE);
			btnSubmit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (ConnectivityDetector
							.isConnectingToInternet(SignoffActivity.this)) {

						// The encoding must come first, because insetSkillQuestionData reads the
						// counts and strings it fills.
						getWaterMemberCompleted();

						insetSkillQuestionData();

					} else {

						if (instructorSignOffsList != null
								&& instructorSignOffsList.size() != 0) {

							for (int i = 0; i < instructorSignOffsList.size(); i++) {

								new WaterSkillQuestionDao()
										.updateInstructorChoice(
												SignoffActivity.this,
												instructorSignOffsList.get(i)
														.getCourseId(),
												instructorSignOffsList.get(i)
														.getWaterskillID(),
												instructorSignOffsList.get(i)
														.getSkilID(),
												instructorSignOffsList.get(i)
														.getChoise(),
												instructorSignOffsList.get(i)
														.getInstructoreID());
							}
						}

						if (instructorSignOffsList != null) {
							instructorSignOffsList.clear();
						}

						getWaterMemberCompleted();

						showDialogNOInternet();
					}

				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Encodes the instructor log into strAnswer ("id|signed|instructorId", comma-joined) and the
	 * member status into strAnswerMember ("id|status"), counts signed items and computes
	 * percentages. The log and status lists must be at least as long as arrWaterSkillID; a shorter
	 * list throws, and the catch leaves the fields partly built.
	 */
	public void getWaterMemberCompleted() {

		try {

			Applog.e("", "arrInstructorLog" + arrInstructorLog);

			// Built afresh on each press, so a press after a failed send counts each skill once.
			strAnswer = "";
			strAnswerMember = "";
			trueCount = 0;
			falseCount = 0;
			trueCountMember = 0;
			falseCountMember = 0;

			for (int i = 0; i < arrWaterSkillID.size(); i++) {

				// The instructor ID is recorded only when the instructor signed the item and the
				// member also passed it; otherwise the value is 0.
				String strTemp = "0";
				if (arrInstructorLog.get(i).equals("true")) {

					strTemp = GlobalField.INSTRUCTOR_ID;
					trueCount = trueCount + 1;
				} else {
					falseCount = falseCount + 1;
				}

				if (arrWaterSkillStatus.get(i).equals("true")) {

					trueCountMember = trueCountMember + 1;
				} else {
					falseCountMember = falseCountMember + 1;
					strTemp = "0";
				}

				// The last item gets no trailing comma.
				if (i == arrWaterSkillID.size() - 1) {

					strAnswer = strAnswer + arrWaterSkillID.get(i) + "|"
							+ arrInstructorLog.get(i) + "|"
							+ strTemp.replace("null", "0");
					strAnswerMember = strAnswerMember + arrWaterSkillID.get(i)
							+ "|" + arrWaterSkillStatus.get(i);
				} else {

					strAnswer = strAnswer + arrWaterSkillID.get(i) + "|"
							+ arrInstructorLog.get(i) + "|"
							+ strTemp.replace("null", "0") + ",";

					strAnswerMember = strAnswerMember + arrWaterSkillID.get(i)
							+ "|" + arrWaterSkillStatus.get(i) + ",";
				}
			}

			// Flags become digits after joining. Example: items 5 and 6, instructor log
			// true,false, member status true,true and instructor 12 give "5|true|12,6|false|0",
			// then "5|1|12,6|0|0", and strAnswerMember becomes "5|1,6|1".
			strAnswer = strAnswer.replace("false", "0");
			strAnswer = strAnswer.replace("true", "1");

			strAnswerMember = strAnswerMember.replace("false", "0");
			strAnswerMember = strAnswerMember.replace("true", "1");

			// With no items this divides by zero; the exception is caught and the percentages keep
			// their earlier values. With 1 of 3 signed, 100/3 truncates to 33.
			percentage = (trueCount * 100) / arrWaterSkillID.size();
			percentageMember = (trueCountMember * 100) / arrWaterSkillID.size();

			Applog.e("answer", strAnswer);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Handles the all-skills box. Ticking snapshots the current log and marks every item true;
	 * unticking brings a log back. Online, only the in-memory lists change. Offline, each item's
	 * choice is also written to the database at once: "1" with this instructor when ticked, or "0"
	 * with "null" when unticked.
	 */
	private void setEvent() {
		try {
			rbAllSkill.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (rbAllSkill.isChecked()) {

						// Snapshots are taken before the clear, because the lists are emptied and
						// rebuilt in place.
						if (isOffline) {
							arrInstructorLogOfflineTemp.addAll(arrInstructorLogTemp);
							arrInstructorLogTemp1.addAll(arrInstructorLog);

							arrInstructorLog.clear();
							arrInstructorLogTemp.clear();

							WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
							
							for (int i = 0; i < arrWaterSkillID.size(); i++) {

								arrInstructorLogTemp.add("true");
								arrInstructorLog.add("true");

								dao.updateInstructorChoice(SignoffActivity.this,
										GlobalField.COURSE_ID,
										arrWaterSkillID.get(i), strId, "1",
										GlobalField.INSTRUCTOR_ID);

							}

						} else {

							arrInstructorLogTemp.addAll(arrInstructorLog);
							arrInstructorLog.clear();

							for (int i = 0; i < arrWaterSkillID.size(); i++) {

								arrInstructorLog.add("true");
							}
						}

						adapter.notifyDataSetChanged();
					} else {

						if (isOffline) {

							arrInstructorLogTemp.clear();
							arrInstructorLog.clear();
							arrInstructorLogTemp1.clear();
							arrInstructorSelectedLogTemp.clear();

							WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
							
							for (int i = 0; i < arrWaterSkillID.size(); i++) {

								dao.updateInstructorChoice(SignoffActivity.this,
										GlobalField.COURSE_ID,
										arrWaterSkillID.get(i), strId, "0",
										"null");

								arrInstructorLog.add("false");
								arrInstructorLogTemp.add("false");
							}

						} else {

							// Restores the log from arrInstructorLogTemp and then copies it back,
							// so the two lists hold the same entries afterwards.
							arrInstructorLog.clear();
							arrInstructorLog.addAll(arrInstructorLogTemp);

							arrInstructorLogTemp.clear();
							arrInstructorLogTemp.addAll(arrInstructorLog);

						}

						adapter.notifyDataSetChanged();
					}
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Register listener
	 */
	private void setRegListener() {
		// All four header controls share this activity's onClick, which switches on the view ID.
		txtLogout.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		btnSignoff.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	/**
	 * Set Typeface
	 */
	private void setTypeface() {
		try {
			txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(this));
			txtSignoffLabel.setTypeface(AppGlobalMethod
					.getHelveticaBold(this));
			txtBulkLabel.setTypeface(AppGlobalMethod.getDroidRegular(this));
			txtLabel.setTypeface(AppGlobalMethod.getDroidRegular(this));
			rbAllSkill.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			rbOneSkill.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			btnReset.setTypeface(AppGlobalMethod.getDroidRegular(this));
			btnSignoff.setTypeface(AppGlobalMethod.getDroidRegular(this));
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Creates the adapter over the same list objects the rest of this class edits, together with
	 * strId and the isOffline flag. It must run before either question loader, because both call
	 * notifyDataSetChanged on it.
	 */
	private void setRegAdapter() {
		try {
			adapter = new SkillListAdapter(this, arrWaterSkillName,
					arrWaterSkillStatus, arrWaterSkillDesc, arrInstructorLog,
					arrWaterSkillID, arrPos, "instructore",
					arrInstructorLogTemp, strId, isOffline, arrInstructorID);
			listSkillInfo.setAdapter(adapter);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Initialize Ids
	 */
	private void getIDs() {

		try {
			rbAllSkill = (CheckBox) findViewById(R.id.rb_allskill);
			rbOneSkill = (CheckBox) findViewById(R.id.rb_oneskill);
			txtSignoffLabel = (TextView) findViewById(R.id.txt_header);
			listSkillInfo = (ListView) findViewById(R.id.list_skillinfo);
			txtLogout = (TextView) findViewById(R.id.txt_logout);
			txtBulkLabel = (TextView) findViewById(R.id.txt_bulklable);
			txtLabel = (TextView) findViewById(R.id.txt_lable);
			btnReset = (Button) findViewById(R.id.btn_reset);
			btnSignoff = (Button) findViewById(R.id.btn_save_sign_off);
			imgBack = (ImageView) findViewById(R.id.img_back);

			// The certification text combines the instructor's first name from one preferences
			// file with the member's full name from another; a missing key gives an empty string.
			SharedPreferences prefinstructore = getSharedPreferences(
					GlobalField.PREF_USER_INSTRUCTORE_DATA, MODE_PRIVATE);
			String userFirstInstructoreName = prefinstructore.getString(
					Webfield.Param_Fname, "");
			prefinstructore.getString(Webfield.Param_Lname, "");

			SharedPreferences prefMember = getSharedPreferences(
					GlobalField.PREF_USER_DATA, MODE_PRIVATE);
			userFirstName = prefMember.getString(Webfield.Param_Fname, "");
			userLastName = prefMember.getString(Webfield.Param_Lname, "");

			rbOneSkill.setText(getString(R.string.str_i) + " "
					+ userFirstInstructoreName + " "
					+ getString(R.string.str_certify) + " " + userFirstName
					+ " " + userLastName + " "
					+ getString(R.string.str_successfully_comp) + " "
					+ strName + " "
					+ getString(R.string.str_meet_minimum_crossover_req));
			txtLabel.setText(strName);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true when no row of the country table has this course ID; the server callback caches
	 * the fetched items only when this returns false.
	 */
	private boolean checkCourse(String strCourseID) {

		Cursor cr;
		SQLiteDatabase DB_Read = OpenHelper.getDataHelper(this);

		cr = DB_Read.query(Webfield.Countrykey, null,
				Webfield.Res_CourseID + "= ?", new String[] { strCourseID },
				null, null, null);
		return cr.getCount() == 0 ? true : false;

	}

	/**
	 * Replaces the shown items with the server result in vo. arrInstructorLogTemp is appended to
	 * rather than cleared, and it becomes the copy the all-skills box restores from.
	 */
	private void setQuestionAdapter() {

		try {
			arrInstructorLog.clear();
			arrWaterSkillDesc.clear();
			arrWaterSkillID.clear();
			arrWaterSkillName.clear();
			arrWaterSkillStatus.clear();
			arrInstructorID.clear();
			arrPos.clear();

			arrWaterSkillID.addAll(vo.getWaterSkillId());
			arrWaterSkillName.addAll(vo.getWaterSkillName());
			arrWaterSkillStatus.addAll(vo.getWaterSkillStatus());

			arrWaterSkillDesc.addAll(vo.getWaterSkillDesc());
			arrInstructorLog.addAll(vo.getInstructorLog());
			arrInstructorLogTemp.addAll(vo.getInstructorLog());
			arrInstructorID.addAll(vo.getArrInstructorID());

			arrPos.addAll(vo.getArrPos());

			// A new array sized to the current item count, so its indexes line up with the lists
			// just filled.
			showInstructor = new boolean[arrWaterSkillID.size()];
			for (int i = 0; i < arrWaterSkillID.size(); i++) {
				showInstructor[i] = false;

			}

			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does the same as setQuestionAdapter for a database result, except that the saved copies come
	 * from the stored log copy in vo rather than the live log, and arrInstructorSelectedLogTemp is
	 * refilled too.
	 */
	private void setOffineQuestionAdapter() {

		try {
			arrInstructorLog.clear();
			arrWaterSkillDesc.clear();
			arrWaterSkillID.clear();
			arrWaterSkillName.clear();
			arrWaterSkillStatus.clear();
			arrInstructorID.clear();
			arrInstructorSelectedLogTemp.clear();
			arrPos.clear();

			arrWaterSkillID.addAll(vo.getWaterSkillId());
			arrWaterSkillName.addAll(vo.getWaterSkillName());
			arrWaterSkillStatus.addAll(vo.getWaterSkillStatus());

			arrWaterSkillDesc.addAll(vo.getWaterSkillDesc());
			arrInstructorLog.addAll(vo.getInstructorLog());
			arrInstructorLogTemp.addAll(vo.getInstructorLogTemp());
			arrInstructorSelectedLogTemp.addAll(vo.getInstructorLogTemp());

			arrInstructorID.addAll(vo.getArrInstructorID());

			arrPos.addAll(vo.getArrPos());

			showInstructor = new boolean[arrWaterSkillID.size()];
			for (int i = 0; i < arrWaterSkillID.size(); i++) {
				showInstructor[i] = false;
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Load the skill question data from the server, or from the local
	 * database when offline or when unsent local data exists
	 */

	private void getSkillQuestionData() {
		// On both local paths the adapter is built before the database read. When the read returns
		// null, the no-connection message is shown and the lists stay empty.
		try {

			if (ConnectivityDetector.isConnectingToInternet(this)) {

				JSONObject json = new JSONObject();

				// Unsent rows take priority over the connection, so the server is not asked.
				if (isOfflineDataLoad) {

					isOffline = true;

					setRegAdapter();

					WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
					vo = dao.getWaterSkillDataFromDB(SignoffActivity.this,
							GlobalField.COURSE_ID, strId);

					if (vo != null) {
						setOffineQuestionAdapter();

					} else {
						DialogManager
								.showDialogue(this,
										getString(R.string.msg_no_internet));
					}

				} else {

					// The request names the skill, course and member.
					json.put(Webfield.Res_skillId, strId);
					json.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
					json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);

					Applog.e("json ", json.toString());

					Applog.e("json ", json.toString());

					new GetJsonWithCalback(this,
							Webfield.WaterskillQuestionlistKey, json,
							new OnUpdateListener() {

								@Override
								public void onUpdateComplete(JSONObject json,
										boolean status, String message) {

									// The adapter is built only when the reply arrives, so until
									// then it is null on this path.
									isOffline = false;
									setRegAdapter();

									if (status) {

										WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
										vo = dao.getWaterSkillDataFromJson(json);

										setQuestionAdapter();

										if (checkCourse(GlobalField.COURSE_ID)) {

										} else {

											dao.updateWaterSkillDataInDb(vo,
													SignoffActivity.this,
													strId,
													GlobalField.COURSE_ID);
										}

									} else {
										// On failure the server's message is shown and the list
										// stays empty.
										DialogManager.showDialogue(
												SignoffActivity.this, message);
									}

								}
							}).execute("");

				}

			} else {

				isOffline = true;

				setRegAdapter();

				WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
				vo = dao.getWaterSkillDataFromDB(SignoffActivity.this,
						GlobalField.COURSE_ID, strId);

				if (vo != null) {
					setOffineQuestionAdapter();

				} else {
					DialogManager.showDialogue(this,
							getString(R.string.msg_no_internet));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Routes the header controls. Reset only marks each item unsigned in memory; nothing is
		// written to the database or sent until a submit.
		switch (v.getId()) {

		case R.id.img_back:

			if (instructorSignOffsList != null) {
				instructorSignOffsList.clear();
			}

			this.finish();
			break;
		case R.id.btn_reset:
			arrInstructorLog.clear();
			for (int i = 0; i < arrWaterSkillID.size(); i++) {

				arrInstructorLog.add("false");
			}

			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_save_sign_off:

			// Checks run in order, and any unticked box gives a toast, so the later branches need
			// both boxes ticked. Once past them, every press encodes and then submits or offers
			// the local save, whether or not any item is still unsigned.
			if (!rbAllSkill.isChecked() && !rbOneSkill.isChecked()) {

				AlertDialogUtility.showToast(SignoffActivity.this, getResources()
						.getString(R.string.str_accept_signoff_skill));

			} else if (!rbOneSkill.isChecked()) {

				AlertDialogUtility.showToast(SignoffActivity.this, getResources()
						.getString(R.string.str_accept_signoff_skill));

			} else if (!rbAllSkill.isChecked()) {

				AlertDialogUtility.showToast(SignoffActivity.this, getResources()
						.getString(R.string.str_select_signoff_skill));

			} else if (arrInstructorLog.contains("false")) {

				if (ConnectivityDetector.isConnectingToInternet(this)) {

					getWaterMemberCompleted();

					insetSkillQuestionData();

				} else {

					getWaterMemberCompleted();

					showDialogNOInternet();
				}

			} else if (rbOneSkill.isChecked()) {

				if (ConnectivityDetector.isConnectingToInternet(this)) {

					getWaterMemberCompleted();

					insetSkillQuestionData();

				} else {

					getWaterMemberCompleted();

					showDialogNOInternet();
				}

			} else {
				DialogManager.showDialogue(
						this,
						getString(R.string.msg_text_1) + " " + userFirstName
								+ " " + getString(R.string.msg_text_2) + " "
								+ strName + " "
								+ getString(R.string.msg_text_3));
			}
			break;
		default:
			break;

		}

	}

	/**
	 * Posts the encoded sign-off, then on success marks the local rows as uploaded and finishes.
	 * It checks the connection itself too and shows the no-connection message when there is none.
	 */
	private void insetSkillQuestionData() {

		try {

			if (ConnectivityDetector.isConnectingToInternet(this)) {

				JSONObject json = new JSONObject();

				json.put(Webfield.Res_skillId, strId);
				json.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				json.put(Webfield.Param_InWaterSkillMembersLog, strAnswerMember);
				json.put(Webfield.Param_InstructorsId,
						GlobalField.INSTRUCTOR_ID);

				// Completion field format is signed|unsigned|total|percent|flag, where flag is 1
				// only when every item is signed. Example: 2 of 3 signed gives "2|1|3|66|0", and 3
				// of 3 gives "3|0|3|100|1".
				if (trueCount == arrWaterSkillID.size()) {
					json.put(Webfield.Param_inWaterSkillInstructorsCompleted,
							trueCount + "|" + falseCount + "|"
									+ arrWaterSkillID.size() + "|" + percentage
									+ "|1");
				} else {
					json.put(Webfield.Param_inWaterSkillInstructorsCompleted,
							trueCount + "|" + falseCount + "|"
									+ arrWaterSkillID.size() + "|" + percentage
									+ "|0");
				}

				// The member field uses the same format, built from the member counts.
				if (trueCountMember == arrWaterSkillID.size()) {
					json.put(Webfield.Param_inWaterSkillMembersCompleted,
							trueCountMember + "|" + falseCountMember + "|"
									+ arrWaterSkillID.size() + "|"
									+ percentageMember + "|1");
				} else {
					json.put(Webfield.Param_inWaterSkillMembersCompleted,
							trueCountMember + "|" + falseCountMember + "|"
									+ arrWaterSkillID.size() + "|"
									+ percentageMember + "|0");
				}

				json.put(Webfield.Param_InWaterSkillInstructorsLog, strAnswer);

				json.put(Webfield.Param_InstructorsComments, edtComment
						.getText().toString());

				Applog.e("json ", json.toString());

				new GetJsonWithCalback(this, Webfield.insertInstructorsSkillKey,
						json, new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject json,
									boolean status, String message) {
								if (status) {

									// Marks the skill completed in the instructor list screen's
									// static lists, at the position of strId in its ID list.
									if (trueCount == arrWaterSkillID.size()) {

										int pos = GetSkillListInstructorActivity.arrSkillIdInstructor
												.indexOf(strId);

										GetSkillListInstructorActivity.arrSkillCompletedInstructor
												.set(pos, "true");
									}
									SQLiteDatabase DB_Read = OpenHelper
											.getDataHelper(SignoffActivity.this);
									int t;
									try {

										// Setting isuploadedInstructor to 'true' stops
										// CheckOffline's instructor query from matching this
										// skill's row next time. The completed flag is set only
										// when all items are signed.
										ContentValues cv = new ContentValues();
										cv.put("isuploadedInstructor",
												"true");

										if (arrWaterSkillID.size() == trueCount) {
											cv.put("IsInstructorCompleted",
													"true");
										}
										Applog.e("", "call inside");
										t = DB_Read.update(
												Webfield.skilllistKey,
												cv,
												Webfield.Res_CourseID
														+ " = ? AND "
														+ Webfield.Res_skillId
														+ " = ? ",
												new String[] {
														GlobalField.COURSE_ID,
														strId });

										System.out
												.println("row effected to update statusjdklfjg"
														+ t);

									} catch (Exception ex) {
										ex.printStackTrace();

									} finally {
										// The handle is closed in finally, so the per-item loop
										// below fetches a new one each time.
										DB_Read.close();
										DB_Read = null;
									}

									for (int j = 0; j < arrWaterSkillID.size(); j++) {

										String strSkillID = arrWaterSkillID
												.get(j);

										SQLiteDatabase DB_Read1 = OpenHelper
												.getDataHelper(SignoffActivity.this);

										int t1;
										try {

											ContentValues cv = new ContentValues();

											// Both branches reset InstructorSignoff to 0; only the
											// stored log value differs.
											if (arrInstructorLog.get(j).equals(
													"true")) {

												cv.put(Webfield.Res_InstructorLog,
														"true");
												cv.put("InstructorSignoff",
														"0");
											} else {

												cv.put(Webfield.Res_InstructorLog,
														"false");
												cv.put("InstructorSignoff",
														"0");
											}

											t1 = DB_Read1
													.update(Webfield.WaterskillQuestionlistKey,
															cv,
															Webfield.Res_CourseID
																	+ " = ? AND "
																	+ Webfield.Res_waterSkillId
																	+ " = ? ",
															new String[] {
																	GlobalField.COURSE_ID,
																	strSkillID });

											Applog.i(
													"value",
													"Update UserAnswer Id Codfdsrrect anser status Rows Updated:"
															+ t1);

										} catch (Exception ex) {
											ex.printStackTrace();

										} finally {
											DB_Read1.close();
											DB_Read1 = null;
										}

									}

									// The screen finishes only on success. On failure it stays
									// open with the same lists, so the user can submit again.
									SignoffActivity.this.finish();

								} else {
									DialogManager.showDialogue(
											SignoffActivity.this, message);

								}
							}
						}).execute("");

			} else {

				DialogManager.showDialogue(this,
						getString(R.string.msg_no_internet));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks whether to keep the sign-off locally. Yes stores the comment, the completion mark and
	 * each item's log, then finishes. No overwrites each item's instructor choice from the
	 * member's stored answers and finishes.
	 */
	public void showDialogNOInternet() {

		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.row_lost_dialog, null);

		final Dialog dialog = new Dialog(this, R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fully transparent, so only the custom layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(layout);
		// Only the two buttons close the dialog; touching outside does nothing.
		dialog.setCanceledOnTouchOutside(false);

		TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_endlbl);

		txtMsg.setText(getString(R.string.msg_no_internet_store_data_in_local));

		layout.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The dialog is dismissed first, so it closes even when a write below
						// throws; in that case the screen stays open.
						dialog.dismiss();
						try {

							WaterSkillQuestionDao dao = new WaterSkillQuestionDao();

							dao.updateInstructorMessage(SignoffActivity.this,
									GlobalField.COURSE_ID, strId, edtComment
											.getText().toString());

							// The counts come from the getWaterMemberCompleted call made before
							// the dialog was shown.
							if (trueCount == arrWaterSkillID.size()) {

								int pos = GetSkillListInstructorActivity.arrSkillIdInstructor
										.indexOf(strId);

								GetSkillListInstructorActivity.arrSkillCompletedInstructor
										.set(pos, "true");
								dao.updateInstructorStatus(SignoffActivity.this,
										GlobalField.COURSE_ID, strId);

							}

							SQLiteDatabase DB_Read = OpenHelper
									.getDataHelper(SignoffActivity.this);

							int t1;

							for (int j = 0; j < arrWaterSkillID.size(); j++) {

								String strSkillID = arrWaterSkillID.get(j);

								DB_Read = OpenHelper
										.getDataHelper(SignoffActivity.this);
								ContentValues cv = new ContentValues();
								Applog.e("", "arrInstructorLog.get(i)"
										+ arrInstructorLog.get(j));
								if (arrInstructorLog.get(j).equals("true")) {

									cv.put(Webfield.Res_InstructorLog,
											"true");
								} else {
									cv.put(Webfield.Res_InstructorLog,
											"false");
									// An item the all-skills box stored as signed is unticked
									// again, so the sync does not send it as signed.
									cv.put("InstructorSignoff", "0");
								}

								t1 = DB_Read
										.update(Webfield.WaterskillQuestionlistKey,
												cv,
												Webfield.Res_CourseID
														+ " = ? AND "
														+ Webfield.Res_waterSkillId
														+ " = ? ",
												new String[] {
														GlobalField.COURSE_ID,
														strSkillID });

								Applog.i(
										"value",
										"Update UserAnswer Id Correct anser status Rows Updated:"
												+ t1);

							}

							SignoffActivity.this.finish();

						} catch (Exception e) {

							e.printStackTrace();
						}

					}
				});

		layout.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// arrMemberChoice is read by the same index as arrWaterSkillID, so both
						// must list the items in the same order, and the member list must not be
						// longer. A member "true" becomes choice "1" with this instructor;
						// anything else becomes "0" with instructor "0".
						WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
						ArrayList<String> arrMemberChoice = dao
								.getMemberLogFromDB(SignoffActivity.this,
										GlobalField.COURSE_ID, strId);

						for (int i = 0; i < arrMemberChoice.size(); i++) {

							if (arrMemberChoice.get(i).equals("true")) {

								dao.updateInstructorChoice(SignoffActivity.this,
										GlobalField.COURSE_ID,
										arrWaterSkillID.get(i), strId, "1",
										GlobalField.INSTRUCTOR_ID);

							} else {

								dao.updateInstructorChoice(SignoffActivity.this,
										GlobalField.COURSE_ID,
										arrWaterSkillID.get(i), strId, "0", "0");
							}
						}
						dialog.dismiss();
						SignoffActivity.this.finish();

					}
				});

		dialog.show();

	}

	/**
	 * super finishes the screen first; the static sign-off list is then cleared, so a later
	 * opening starts with none.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (instructorSignOffsList != null) {
			instructorSignOffsList.clear();
		}
		
		Log.e("SSSSSS", "CLEAR");
	}
}
