/*
 * Shows the practical skills of the current course and opens a sign-off list for the tapped skill.
 * onCreateView inflates the layout and checks the local skill table for rows not yet uploaded. It
 * then binds the views and attaches an adapter over shared static lists, loading data only when
 * the static id list is empty. getSkillData picks the source: with a connection and nothing
 * pending it posts the member and course ids and fills the lists from the response, otherwise it
 * reads the stored list from the database. onDestroy empties the lists, so the next fragment
 * instance loads again.
 */
package com.android.diveraid.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.adapter.PracticalSkillListAdapter;
import com.android.diveraid.dao.SkillDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetSkillListFragment extends Fragment implements View.OnClickListener {

	private View v;
	private ListView listSkilllist;
	private TextView txtHeader, txtLogout;
	private ImageView imgBack;
	private PracticalSkillListAdapter adapter;
	/**
	 * Public and static, so this list outlives the fragment's view and is shared with other
	 * classes; whether it is empty decides if onCreateView loads data. Its order must match
	 * arrSkillType, since a tapped position indexes both.
	 */
	public static ArrayList<String> arrSkillId = new ArrayList<>();
	/**
	 * Null until the first load; setSkillListAdapter then sizes it to arrSkillId, with one false
	 * flag per skill.
	 */
	public static boolean[] isshowMember;
	private ArrayList<String> arrSkillType = new ArrayList<>();
	public static ArrayList<String> arrSkillCompleted = new ArrayList<>();
	private String from = "member";
	private SkillVO vo;
	/**
	 * Starts false for each new fragment; CheckOffline sets it to true when any skill row is still
	 * waiting to be uploaded, and getSkillData reads it.
	 */
	private boolean isOffline = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_skilllist, container, false);

		// Must run before getSkillData, which chooses between the server and the database from
		// isOffline.
		CheckOffline();

		getIDs();
		getadpter();
		setOnregListener();
		setTypeface();

		// When this fragment returns from the back stack its view is rebuilt but onDestroy has not
		// run, so the static lists still hold data; skipping the load here keeps
		// setSkillListAdapter from appending the same skills twice.
		if (arrSkillId.size() == 0) {
			getSkillData();
		}

		setEvent();
		return v;
	}

	private void CheckOffline() {

		SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
		// Compares the column with the text 'false'; even one matching row makes the list count as
		// offline.
		Cursor c = db.query(Webfield.skilllistKey, null,
				"isuploadedMember = 'false'", new String[] {}, null, null, null);

		if (c.getCount() != 0) {
			isOffline = true;
		}

		// Pending instructor uploads also count, so a row with either flag set to 'false' is
		// enough.
		c = db.query(Webfield.skilllistKey, null,
				"isuploadedInstructor = 'false'", new String[] {}, null, null,
				null);

		if (c.getCount() != 0) {
			isOffline = true;
		}

	}

	@Override
	public void onResume() {
		// Redraws from the shared lists, which their public static access lets other code change
		// while this fragment is paused.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Clearing the lists here means the next instance finds arrSkillId empty and loads from
		// scratch.
		arrSkillCompleted.clear();
		arrSkillId.clear();
		arrSkillType.clear();
		super.onDestroy();
	}

	private void setEvent() {

		try {

			listSkilllist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View arg1, int pos, long arg3) {

							// Passes the id and the name at the tapped position; this relies on
							// setSkillListAdapter filling arrSkillId and arrSkillType in the same
							// order and length.
							Bundle bundle = new Bundle();
							bundle.putString(Webfield.Res_waterSkillId,
									arrSkillId.get(pos));
							bundle.putString(Webfield.Res_WaterskillName,
									arrSkillType.get(pos));

							Applog.e("", "name" + arrSkillType.get(pos));

							FragmentTransaction fragmentTransaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Fragment fragment = new PracticalQutionSignoffListFragment();
							fragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.content_frame,
									fragment);
							fragmentTransaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							// Adding to the back stack lets the back image's popBackStack return
							// to this list.
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getSkillData() {

		try {

			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				// With rows still pending upload, the list comes from the database even when
				// online, so those local rows stay in view instead of being replaced by the server
				// copy.
				if (isOffline) {

					vo = new SkillDao().getSkillListFremDbMember(getActivity(),
							GlobalField.COURSE_ID);

					if (vo != null) {
						setSkillListAdapter();
					} else {
						DialogManager.showDialogue(getActivity(),
								getString(R.string.msg_no_internet));
					}

				} else {
					JSONObject loJsonObject = new JSONObject();

					loJsonObject.put(Webfield.Res_MembersId,
							GlobalField.MEMBER_ID);
					loJsonObject.put(Webfield.Res_CourseID,
							GlobalField.COURSE_ID);
					// The member request sends "0" as the instructor id.
					loJsonObject.put(Webfield.Param_InstructorsId, "0");

					Applog.e("json", loJsonObject.toString());

					new GetJsonWithCalback(getActivity(),
							Webfield.skilllistKey, loJsonObject,
							new OnUpdateListener() {

								@Override
								public void onUpdateComplete(
										JSONObject jsonObject, boolean isSuccess,
										String msg) {

									if (isSuccess) {
										SkillDao skillDao = new SkillDao();

										vo = skillDao.getSkillList(jsonObject);
										setSkillListAdapter();

										// checkCourse returns true when the course has no row in
										// the Countrykey table, so the skill list is written to
										// the database only for a course that already has one
										// there.
										if (!checkCourse(GlobalField.COURSE_ID)) {
											skillDao.updateSkillInDBForInstructor(
													getActivity(), vo,
													GlobalField.COURSE_ID);
										}

									} else {
										DialogManager.showDialogue(
												getActivity(), msg);
									}
								}
							}).execute("");
				}
			} else {

				vo = new SkillDao().getSkillListFremDbMember(getActivity(),
						GlobalField.COURSE_ID);

				if (vo != null) {
					setSkillListAdapter();
				} else {
					DialogManager.showDialogue(getActivity(),
							getString(R.string.msg_no_internet));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true when no row in the Countrykey table has this course id, and false when at least
	 * one row does.
	 */
	private boolean checkCourse(String id) {

		SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
		Cursor c = db.query(Webfield.Countrykey, null, Webfield.Res_CourseID
				+ "= ?", new String[] { id }, null, null, null);

		if (c.getCount() == 0) {
			return true;
		}
		return false;
	}

	private void getSkillInstructoreData() {

		try {

			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject loJsonObject = new JSONObject();

				// Unlike the member request, this one sends the instructor id as both the member
				// id and the instructor id. It has no database fallback and writes nothing to the
				// database.
				loJsonObject.put(Webfield.Res_MembersId,
						GlobalField.INSTRUCTOR_ID);
				loJsonObject.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				loJsonObject.put(Webfield.Param_InstructorsId,
						GlobalField.INSTRUCTOR_ID);

				new GetJsonWithCalback(getActivity(), Webfield.skilllistKey,
						loJsonObject, new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject jsonObject,
									boolean isSuccess, String msg) {

								if (isSuccess) {
									SkillDao skillDao = new SkillDao();

									vo = skillDao.getSkillList(jsonObject);
									setSkillListAdapter();

								} else {
									DialogManager
											.showDialogue(getActivity(), msg);
								}
							}
						}).execute("");

			} else {

				DialogManager.showDialogue(getActivity(),
						getString(R.string.msg_no_internet));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setSkillListAdapter() {

		try {

			// Appends rather than replaces, so it relies on the lists being empty beforehand,
			// which onCreateView's check on arrSkillId provides. A null vo throws here, the catch
			// absorbs it, and the lists stay unchanged.
			arrSkillCompleted.addAll(vo.getSkillCompleted());
			arrSkillId.addAll(vo.getSkillId());
			arrSkillType.addAll(vo.getSkillName());
			// A fresh array replaces the old one, sized to the full id list after appending, e.g.
			// 12 skills give 12 false flags.
			isshowMember = new boolean[arrSkillId.size()];

			for (int i = 0; i < arrSkillId.size(); i++) {
				isshowMember[i] = false;
			}

			Applog.e("", "arrSkillCompleted" + arrSkillCompleted);
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setTypeface() {

		try {

			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
			txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setOnregListener() {

		try {

			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getadpter() {

		try {

			// The adapter is built over the same list objects that setSkillListAdapter fills
			// later, and that method only calls notifyDataSetChanged afterwards instead of
			// creating a new adapter.
			adapter = new PracticalSkillListAdapter(getActivity(), arrSkillType,
					arrSkillCompleted, arrSkillId, from);
			listSkilllist.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getIDs() {

		try {

			listSkilllist = (ListView) v.findViewById(R.id.list_courselist);
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			imgBack = (ImageView) v.findViewById(R.id.img_back);
			// The header shows the course name held globally, not a value passed to this fragment.
			txtHeader.setText(GlobalField.COURSE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.img_back:

				try {

					getActivity().getSupportFragmentManager().popBackStack();

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case R.id.txt_logout:

				try {

					showDialog();

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
		}
	}

	public void showDialog() {

		final View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_lost_dialog, null);

		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(mView);
		// Touching outside the dialog does not close it, so the user has to answer yes or no.
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txtendlbl = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		txtendlbl.setText(getString(R.string.msg_logout));

		mView.findViewById(R.id.txt_yes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteDialog.dismiss();

				// The host activity is finished, then LoginActivity starts with NEW_TASK and
				// CLEAR_TASK, which begin a fresh task and remove the screens that were open
				// before logout.
				getActivity().finish();
				startActivity(new Intent(getActivity(), LoginActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TASK));

			}
		});

		mView.findViewById(R.id.txt_no).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						deleteDialog.dismiss();

					}
				});

		deleteDialog.show();

	}
}
