/*
 * Shows the member's bonus courses in a list and claims one when its row is tapped. On first
 * creation it posts the member id to the bonus-course service. It turns the reply into three
 * parallel lists of ids, names and product ids, and binds an adapter to the name and id lists.
 * Tapping a row posts that course's id to the insert service; on success the course is dropped
 * from all three lists. The header has a back arrow that pops the fragment back stack, and a
 * logout link that asks for confirmation before finishing the activity.
 */
package com.android.lanbelor.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lanbelor.adapter.BonusCourseListAdapter;
import com.android.diveraid.dao.BonusDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.BonuseCourseVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class BonusDetailFragment extends Fragment implements
		OnClickListener {

	private TextView txtHeader, txtLogout;
	private ImageView imgBack;
	private View v;
	private ListView listBonuse;
	/**
	 * These are parallel lists: entry i of each describes the same course, so every add or remove
	 * must touch all three. They belong to the fragment rather than its view, so they outlast a
	 * view rebuilt when the fragment returns from the back stack.
	 */
	private ArrayList<String> arrBonuseCourseId = new ArrayList<String>();
	private ArrayList<String> arrBonuseCourseName = new ArrayList<String>();
	private ArrayList<String> arrProductID = new ArrayList<String>();
	private BonuseCourseVO vo;
	/**
	 * Built once the first reply arrives. It is handed the id and name lists themselves, so
	 * removals made on those lists appear after notifyDataSetChanged.
	 */
	private BonusCourseListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getIDs must run first, since every later step reads the view fields it sets. Each step
		// catches its own exceptions, so a view missing from the layout leaves a null field and
		// only prints a stack trace.
		v = inflater.inflate(R.layout.bonus_detail, container, false);
		getIDs();
		SetTypeface();
		setRegListener();
		// Courses are fetched only while none have been loaded yet; loaded ones go to the new list
		if (arrBonuseCourseId.size() == 0) {
			getBOnuseCourseData();
		} else {
			listBonuse.setAdapter(adapter);
		}
		setEvent();

		return v;
	}

	/**
	 * Logout confirmation. Yes dismisses the dialog and finishes the hosting activity; No only
	 * dismisses it. A tap outside does nothing, because outside cancel is turned off.
	 */
	public void showDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The window background is transparent, so only the inflated layout's own background
		// shows.
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);

		// Looked up through the dialog, which works only after setContentView above has attached
		// the layout.
		TextView txtMainMsg = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txtMainMsg.setText(getString(R.string.msg_logout));
		TextView txtYes = (TextView) view.findViewById(R.id.txt_yes);
		txtYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
				getActivity().finish();
			}
		});

		TextView txtNo = (TextView) view.findViewById(R.id.txt_no);
		txtNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
			}
		});

		deleteDialog.show();
	}

	private void setEvent() {

		try {
			listBonuse.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					// The row position indexes arrBonuseCourseId directly, so the adapter's rows
					// are taken to be in the same order as that list.
					insertCourse(arrBonuseCourseId.get(position));
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks the service for this member's bonus courses. On success BonusDao parses the reply and
	 * the lists are filled; on failure the server's message is shown. With no connection a dialog
	 * is shown and the lists stay empty, so the next onCreateView asks again.
	 */
	private void getBOnuseCourseData() {

		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject jsonobj = new JSONObject();
				jsonobj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				new GetJsonWithCalback(getActivity(),
						Webfield.GetBonuseCourseKey, jsonobj,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject response,
									boolean isSuccess, String msglog) {
								if (isSuccess) {
									BonusDao dao = new BonusDao();
									vo = dao.getBonusCourse(response);
									setBonusListAdapter();
								} else {
									DialogManager.showDialogue(getActivity(),
											msglog);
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

	/**
	 * Claims one bonus course for the member. The id is sent as a number, so a non-numeric id
	 * throws NumberFormatException, which is caught below, and no request goes out.
	 */
	private void insertCourse(final String BonuseCourseID) {

		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject jsonobj = new JSONObject();
				jsonobj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				jsonobj.put(Webfield.Res_bonusDiveCourseId,
						Integer.parseInt(BonuseCourseID));

				Applog.e("Json", jsonobj.toString());

				new GetJsonWithCalback(getActivity(),
						Webfield.insertbonuseCourseKey, jsonobj,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject response,
									boolean isSuccess, String msglog) {
								if (isSuccess) {

									// The captured id is looked up again when the reply arrives,
									// because an earlier removal can shift the course to another
									// position. For example, with ids [7, 9, 12], claiming 12
									// finds index 2 and removes entry 2 from each of the three
									// lists.
									int index = arrBonuseCourseId
											.indexOf(BonuseCourseID);
									arrBonuseCourseId.remove(index);
									arrBonuseCourseName.remove(index);
									arrProductID.remove(index);
									adapter.notifyDataSetChanged();
								} else {
									DialogManager.showDialogue(getActivity(),
											msglog);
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

	/**
	 * Appends the parsed courses rather than replacing the lists, which is why onCreateView
	 * fetches only while the lists are empty.
	 */
	private void setBonusListAdapter() {
		try {
			arrBonuseCourseId.addAll(vo.getBonuseCourseID());
			arrBonuseCourseName.addAll(vo.getBonusCourseName());
			arrProductID.addAll(vo.getProductID());
			Applog.e("", "arry" + arrBonuseCourseId);
			adapter = new BonusCourseListAdapter(getActivity(),
					arrBonuseCourseName, arrBonuseCourseId);
			listBonuse.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRegListener() {
		try {
			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SetTypeface() {
		try {
			txtHeader.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtLogout.setTypeface(AppGlobalMethod
					.getDroidRegular(getActivity()));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIDs() {
		try {
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			imgBack = (ImageView) v.findViewById(R.id.img_back);
			listBonuse = (ListView) v.findViewById(R.id.list_bonuseCourse);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// Back pops this fragment off the activity's back stack; logout opens the confirmation
		// dialog.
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

}
