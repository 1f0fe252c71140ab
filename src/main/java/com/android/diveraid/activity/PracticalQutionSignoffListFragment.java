/*
 * Shows one skill's water skills for the member to tick, with a comment box and submit button in
 * the list footer. onCreateView reads the skill id and name, builds the views, then
 * getSkillQuestionData chooses the local table or the server. setQuestionAdapter fills the
 * index-aligned lists that SkillListAdapter reads and changes through the static fields. On
 * submit, insetSkillQuestionData posts the ticks and copies them into the local tables on success,
 * or storeInLocal writes the recorded ticks locally. Both end in showCompleted, which updates
 * GetSkillListFragment's list and returns to it.
 */
package com.android.diveraid.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.dao.WaterSkillQuestionDao;
import com.android.lanbelor.adapter.SkillListAdapter;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillQuestionVO;
import com.android.lanbelor.model.StudentSignOff;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen where the member signs off the water skills of one skill that the instructor has signed
 * off, the member's counterpart of SignoffActivity. Online the ticks and the comment are sent with
 * insertMembersSkill; offline they are kept in the local tables for the sync.
 */
public class PracticalQutionSignoffListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; getIDs looks up every widget in it.
	 */
	private View v;
	private ListView listSkillInfo;
	private TextView txtHeader, txtLogout;
	private ImageView imgBack;
	private EditText edtComment;
	private Button btnSubmit;

	/**
	 * Read and written by SkillListAdapter: the expanded rows, and the member's ticks as
	 * "true"/"false" at the same index as the water skill ids.
	 */
	public static boolean[] isshowStudent;
	public static ArrayList<String> arrWaterSkillStatus = new ArrayList<String>();
	/**
	 * One entry per tick or untick, in order; offline they are written to the local table.
	 */
	public static ArrayList<StudentSignOff> studentSignOffList = new ArrayList<StudentSignOff>();

	/**
	 * These lists and arrWaterSkillStatus are index-aligned: position i in each refers to the same
	 * water skill.
	 */
	private ArrayList<String> arrWaterSkillID = new ArrayList<String>();
	private ArrayList<String> arrWaterSkillName = new ArrayList<String>();
	private ArrayList<String> arrWaterSkillDesc = new ArrayList<String>();
	private ArrayList<String> arrInstructorLog = new ArrayList<String>();
	private ArrayList<String> arrInstructorID = new ArrayList<String>();
	private ArrayList<String> arrPos = new ArrayList<String>();
	private ArrayList<String> arrMemberLogTemp = new ArrayList<String>();

	private String strId, strName;
	/**
	 * Set once while loading and passed to the adapter. Submit checks connectivity again at click
	 * time instead of reading this.
	 */
	private boolean isOffline = false;
	private SkillQuestionVO vo;
	/**
	 * Set by getWaterMemberCompleted. The upload callback and showCompleted read it, so that
	 * method must run before them.
	 */
	private int trueCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_skilllist, container, false);
		strId = getArguments().getString(Webfield.Res_waterSkillId);
		strName = getArguments().getString(Webfield.Res_WaterskillName);
		// Emptied so that ticks recorded on an earlier opening of this screen are not written
		// again.
		studentSignOffList.clear();

		// The views must exist first, because setQuestionAdapter binds listSkillInfo.
		getIDs();
		getSkillQuestionData();
		return v;
	}

	private void getIDs() {

		listSkillInfo = (ListView) v.findViewById(R.id.list_courselist);
		txtHeader = (TextView) v.findViewById(R.id.txt_header);
		txtLogout = (TextView) v.findViewById(R.id.txt_logout);
		imgBack = (ImageView) v.findViewById(R.id.img_back);
		txtHeader.setText(strName);
		txtLogout.setVisibility(View.GONE);
		imgBack.setOnClickListener(this);

		// The comment box and button sit as a footer, so they scroll below the last water skill.
		View footerview = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer, null, false);
		edtComment = (EditText) footerview.findViewById(R.id.edt_comment);
		btnSubmit = (Button) footerview.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		listSkillInfo.addFooterView(footerview);
	}

	/**
	 * Loads the water skills from the server, or from the local table when offline or when sign-offs
	 * are still waiting there for the sync.
	 */
	private void getSkillQuestionData() {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
			// Any row of any course still waiting for a member or instructor upload is enough to
			// send this screen to the local data.
			Cursor c = db.query(Webfield.skilllistKey, null,
					"isuploadedMember = 'false' OR isuploadedInstructor = 'false'",
					new String[] {}, null, null, null);
			// Example: one row with isuploadedMember 'false' and a working network still gives
			// true.
			isOffline = c.getCount() != 0
					|| !ConnectivityDetector.isConnectingToInternet(getActivity());
			c.close();

			if (isOffline) {

				// Read for the current course and this skill. A null result, for a skill never
				// stored, shows the no-internet message.
				vo = new WaterSkillQuestionDao().getWaterSkillDataFromDB(
						getActivity(), GlobalField.COURSE_ID, strId);
				if (vo != null) {
					setQuestionAdapter(vo.getWaterSkillStatusTemp());
				} else {
					DialogManager.showDialogue(getActivity(),
							getString(R.string.msg_no_internet));
				}

			} else {

				// The request names the skill, the course and the member.
				JSONObject json = new JSONObject();
				json.put(Webfield.Res_skillId, strId);
				json.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);

				new GetJsonWithCalback(getActivity(),
						Webfield.WaterskillQuestionlistKey, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject json,
									boolean status, String message) {
								if (status) {
									vo = new WaterSkillQuestionDao()
											.getWaterSkillDataFromJson(json);
									// The same status list goes in as the temp list.
									// setQuestionAdapter copies it into separate lists, so the
									// member's later ticks change only arrWaterSkillStatus.
									setQuestionAdapter(vo.getWaterSkillStatus());
								} else {
									DialogManager.showDialogue(getActivity(), message);
								}
							}
						}).execute("");
			}
		} catch (Exception e) {
			// A JSON or database failure is only logged; the list stays empty.
			e.printStackTrace();
		}
	}

	/**
	 * Online, the temp list holds the member log as loaded, so items signed off before stay locked;
	 * offline it holds the ticks kept locally.
	 */
	private void setQuestionAdapter(ArrayList<String> arrTemp) {

		// addAll appends to these lists; they are not cleared here.
		arrWaterSkillID.addAll(vo.getWaterSkillId());
		arrWaterSkillName.addAll(vo.getWaterSkillName());
		arrWaterSkillDesc.addAll(vo.getWaterSkillDesc());
		arrInstructorLog.addAll(vo.getInstructorLog());
		arrInstructorID.addAll(vo.getArrInstructorID());
		arrPos.addAll(vo.getArrPos());
		arrMemberLogTemp.addAll(arrTemp);
		// The static list outlives this fragment, so it is emptied before it is refilled.
		arrWaterSkillStatus.clear();
		arrWaterSkillStatus.addAll(vo.getWaterSkillStatus());
		// One flag per water skill, all false at the start.
		isshowStudent = new boolean[arrWaterSkillID.size()];

		// "member" tells the adapter which side of the sign-off this screen edits.
		listSkillInfo.setAdapter(new SkillListAdapter(getActivity(),
				arrWaterSkillName, arrWaterSkillStatus, arrWaterSkillDesc,
				arrInstructorLog, arrWaterSkillID, arrPos, "member",
				arrMemberLogTemp, strId, isOffline, arrInstructorID));
	}

	/**
	 * "id|1,id|0" for the member's ticks, and the summary "done|notDone|total|percent|allDone".
	 */
	private String[] getWaterMemberCompleted() {

		String strAnswer = "";
		trueCount = 0;
		for (int i = 0; i < arrWaterSkillID.size(); i++) {
			// Any status other than the exact string "true" counts as not ticked.
			String strTick = arrWaterSkillStatus.get(i).equals("true") ? "1" : "0";
			trueCount = trueCount + Integer.parseInt(strTick);
			strAnswer = strAnswer + (i == 0 ? "" : ",") + arrWaterSkillID.get(i) + "|" + strTick;
		}
		int total = arrWaterSkillID.size();
		// Example: ids A, B, C with true, false, true give "A|1,B|0,C|1" and "2|1|3|66|0"; 200/3
		// truncates to 66. With no water skills, total is 0 and the percent division throws
		// ArithmeticException.
		return new String[] { strAnswer, trueCount + "|" + (total - trueCount) + "|" + total + "|"
				+ (trueCount * 100 / total) + "|" + (trueCount == total ? "1" : "0") };
	}

	private void insetSkillQuestionData() {
		try {
			// Also sets trueCount, which the callback below reads.
			String[] strAnswer = getWaterMemberCompleted();
			JSONObject json = new JSONObject();
			json.put(Webfield.Res_skillId, strId);
			json.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
			json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
			json.put(Webfield.Param_InWaterSkillMembersLog, strAnswer[0]);
			json.put(Webfield.Param_inWaterSkillMembersCompleted, strAnswer[1]);
			// The comment is sent as typed, empty if nothing was entered.
			json.put(Webfield.Param_membersComments, edtComment.getText().toString());

			new GetJsonWithCalback(getActivity(), Webfield.insertMembersSkillKey,
					json, new OnUpdateListener() {

						@Override
						public void onUpdateComplete(JSONObject json,
								boolean status, String message) {
							if (status) {
								// The local tables take what was sent, as the sync would.
								SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
								// The skill row is marked uploaded, so getSkillQuestionData no
								// longer sees it as pending.
								ContentValues cv = new ContentValues();
								cv.put("isuploadedMember", "true");
								// Completion is written only when every water skill is ticked; a
								// partial submit leaves the stored value unchanged.
								if (trueCount == arrWaterSkillID.size()) {
									cv.put(Webfield.Res_skillCompleted, "true");
								}
								db.update(Webfield.skilllistKey, cv, Webfield.Res_CourseID
										+ " = ? AND " + Webfield.Res_skillId + " = ? ",
										new String[] { GlobalField.COURSE_ID, strId });
								// Each water skill's MemberLog takes the current tick, and
								// MemberSignoff goes back to its table default "0".
								for (int i = 0; i < arrWaterSkillID.size(); i++) {
									cv = new ContentValues();
									cv.put(Webfield.Res_MemberLog, arrWaterSkillStatus.get(i));
									cv.put("MemberSignoff", "0");
									db.update(Webfield.WaterskillQuestionlistKey, cv,
											Webfield.Res_CourseID + " = ? AND "
													+ Webfield.Res_waterSkillId + " = ? ",
											new String[] { GlobalField.COURSE_ID,
													arrWaterSkillID.get(i) });
								}
								// Gives back the reference getDataHelper took for this call.
								db.close();
								// Runs after the local writes, so the skill list reads updated
								// tables.
								showCompleted();
							} else {
								// On failure nothing is written locally and the screen stays open
								// for another try.
								DialogManager.showDialogue(getActivity(), message);
							}
						}
					}).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline, each tick goes to the local table and the skill waits there for the sync.
	 */
	private void storeInLocal() {

		WaterSkillQuestionDao dao = new WaterSkillQuestionDao();
		// Ticks are written in the order they were recorded.
		for (int i = 0; i < studentSignOffList.size(); i++) {
			StudentSignOff signOff = studentSignOffList.get(i);
			dao.updateUserChoice(getActivity(), signOff.getCourseId(),
					signOff.getWaterskillID(), signOff.getSkilID(), signOff.getChoise());
		}
		// Emptied so that a second submit does not write the same ticks again.
		studentSignOffList.clear();
		// The comment is stored for the skill in the current course.
		dao.updateMemberMessage(getActivity(), GlobalField.COURSE_ID, strId,
				edtComment.getText().toString());

		// Called only to refresh trueCount; the strings it returns are not used here.
		getWaterMemberCompleted();
		// The skill is stored as member-completed only when every water skill is ticked.
		if (trueCount == arrWaterSkillID.size()) {
			dao.updateMemberStatus(getActivity(), GlobalField.COURSE_ID, strId);
		}
		showCompleted();
	}

	/**
	 * Marks the skill completed in the list when every item is ticked, and goes back to it.
	 */
	private void showCompleted() {
		if (trueCount == arrWaterSkillID.size()) {
			// strId must be in GetSkillListFragment.arrSkillId; indexOf returns -1 otherwise, and
			// set throws.
			GetSkillListFragment.arrSkillCompleted.set(
					GetSkillListFragment.arrSkillId.indexOf(strId), "true");
		}
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.img_back:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.btn_submit:
			// Example: a screen loaded from the local table posts to the server if the network is
			// back when Submit is pressed.
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				insetSkillQuestionData();
			} else {
				storeInLocal();
			}
			break;
		default:
			break;
		}
	}
}
