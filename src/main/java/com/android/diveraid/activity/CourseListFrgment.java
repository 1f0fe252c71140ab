/*
 * Shows the member's purchased courses in a list and lets the user open one, remove one or log
 * out. onCreateView finds the views, builds the adapter over parallel per-course lists and wires
 * the listeners. It then clears the lists and loads courses either from the web service when
 * connected or from the local database, appending into the lists and refreshing the adapter. A tap
 * opens a sub-listing fragment for a course that has a row in the local table, and a long tap on a
 * completed course offers removal. The chosen course's id, name and product id are shared with
 * other screens through static GlobalField fields.
 */
package com.android.diveraid.activity;

import android.app.Dialog;
import android.content.ContentValues;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.adapter.CourseListAdapter;
import com.android.diveraid.dao.CourseDao;
import com.android.diveraid.dao.RemoveCourseDao;
import com.android.lanbelor.activity.BonusDetailFragment;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CourseListVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CourseListFrgment extends Fragment implements OnClickListener {

	private View v;
	private ListView listCourselist;
	private CourseListAdapter adapter;
	/**
	 * A single transaction, begun in getIDs, that onDownload commits and that is also handed to
	 * the adapter.
	 */
	private FragmentTransaction fm;
	private TextView txtHeader, txtLogout, tvNoCourse, txtBonus;
	private ImageView imgBack;
	private CourseListVO vo;
	private String strCourseID;
	/**
	 * Parallel lists hold one course per index in each list. They are filled together by
	 * setStateAdapter or setCourseRefreshAdapter and trimmed together by checkCourseDownload.
	 * Several of them are the same objects the adapter was built with, so changes show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> arrDiveCourseId = new ArrayList<String>();
	private ArrayList<String> arrDiveCourseName = new ArrayList<String>();
	private ArrayList<String> arrDiveCourseCompleted = new ArrayList<String>();
	private ArrayList<String> arrInstructorsComments = new ArrayList<String>();
	private ArrayList<String> arrCertificationDate = new ArrayList<String>();
	private ArrayList<String> arrCourseStatusArrayList = new ArrayList<String>();
	private ArrayList<String> arrCoursePurchaseDate = new ArrayList<String>();
	private ArrayList<String> arrIntroduction = new ArrayList<String>();
	private ArrayList<String> arrCoursePurchasedPrice = new ArrayList<String>();
	private ArrayList<String> arrproductId = new ArrayList<String>();
	ArrayList<String> arrTransCode = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.course_list, container, false);
		// getIDs must run first because getadpter, setOnregListener and setTypeface read the views
		// and the transaction it assigns.
		getIDs();
		getadpter();
		setOnregListener();
		setTypeface();
		// The lists are instance fields, so they keep their contents when the view is recreated,
		// for instance when this fragment returns from the back stack. Clearing them stops the
		// loaders from appending a second copy of every course. After the clears the size test is
		// always true, so course data is reloaded on each view creation.
		arrCertificationDate.clear();
		arrCoursePurchaseDate.clear();
		arrCourseStatusArrayList.clear();
		arrCoursePurchasedPrice.clear();
		arrDiveCourseCompleted.clear();
		arrDiveCourseId.clear();
		arrDiveCourseName.clear();
		arrInstructorsComments.clear();
		arrIntroduction.clear();
		arrproductId.clear();
		arrTransCode.clear();
		if (arrDiveCourseId.size() == 0) {
			getCourseData();
		}
		setEvent();

		return v;
	}

	
	/**
	 * Asks for logout confirmation. On yes the host activity finishes and LoginActivity starts
	 * with flags that clear the task, so back cannot return here.
	 */
	public void showDialog() {
		LayoutInflater factory = LayoutInflater.from(getActivity());
		final View deleteDialogView = factory.inflate(
				R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// The window background is transparent, so only the layout's own background shows.
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(deleteDialogView);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView myMsg = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		myMsg.setText(getString(R.string.msg_logout));

		deleteDialogView.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						getActivity().finish();
						startActivity(new Intent(getActivity(),
								LoginActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

		deleteDialogView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});

		deleteDialog.show();
	}

	/**
	 * Setting Event on views
	 */
	private void setEvent() {
		listCourselist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						try {
							// strCourseID is read by checkCourse, so it must be set before that
							// call.
							strCourseID = arrDiveCourseId.get(position);
							// checkCourse returns true when the local table has no row for this
							// course, and then the user is told to download it first. Otherwise
							// the course opens through onDownload whatever the connectivity or
							// completed flag.
							if (!checkCourse()) {
								if (ConnectivityDetector
										.isConnectingToInternet(getActivity())) {
									if (arrDiveCourseCompleted.get(position)
											.equals("true")) {
										onDownload(position);
									}
									else{
										onDownload(position);
									}
								} else {
									onDownload(position);
								}
							} else {
								DialogManager
										.getMyDialoag(
												getActivity(),
												getString(R.string.msg_please_download_the_course_first_to_view_it));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		
		
		
		listCourselist.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// These globals are set on every long tap, even when the course is not completed
				// and no dialog appears. checkCourseDownload later reads GlobalField.COURSE_ID.
				GlobalField.COURSE_ID=arrDiveCourseId.get(position);
				GlobalField.COURSE_NAME=arrDiveCourseName.get(position);
				GlobalField.PRODUCT_ID=arrproductId.get(position);
				
				try {
					// Only a course whose completed flag is exactly the string "true" can be
					// removed.
					if (arrDiveCourseCompleted.get(position).equals("true")) {
					showDialogDelete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}
		});
	}

	/**
	 * Queries the table named by Webfield.Countrykey for strCourseID and maps the row count to a
	 * flag. For example, a course with one stored row gives a count of 1 and so false, which lets
	 * the tap open it. A count of 0 gives true.
	 */
	private boolean checkCourse() {

		boolean isNone;
		Cursor cursor = OpenHelper
				.getDataHelper(getActivity())
				.query(Webfield.Countrykey,
						null,
						Webfield.Res_CourseID + "= ?",
						new String[] {strCourseID}, null, null, null);
		if (cursor.getCount() == 0)
			isNone = true;
		else
			isNone = false;

		return isNone;
	}

	/**
	 * Navigate to course sublisting screen and send course id, name and pdf
	 * url to next screen.
	 */
	private void onDownload(int position) {
		// The PDF address is built from the member id held by SessionManager and the course name,
		// and is passed on under the key "PdfUrl".
		String strUrl = "http://learning.example/uploads/member-photos/"
				+ SessionManager.getMemberId(getActivity()) + "/"
				+ arrDiveCourseName.get(position) + ".pdf";
		Applog.e("URL", ">>>>>>" + strUrl);
		// The same values are also stored in GlobalField for screens that read them statically.
		GlobalField.COURSE_ID=arrDiveCourseId.get(position);
		GlobalField.COURSE_NAME=arrDiveCourseName.get(position);
		GlobalField.PRODUCT_ID=arrproductId.get(position);
		
		Bundle bundle = new Bundle();
		bundle.putString("CourseId", arrDiveCourseId.get(position));
		bundle.putString("CourseName", arrDiveCourseName.get(position));
		bundle.putString("PdfUrl", strUrl);

		CourseSublistingFragment obj = new CourseSublistingFragment();
		obj.setArguments(bundle);

		// Replaces the content frame with the sub-listing fragment and records the change on the
		// back stack, so back returns to this list.
		fm.replace(R.id.content_frame, obj);
		fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fm.addToBackStack(null);
		fm.commit();
	}

	/**
	 * Call service for getting course data online and offline.
	 */
	private void getCourseData() {

		try {
			// Online path: the member id is posted to the course service, and the callback parses
			// the response into vo with CourseDao.
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

				JSONObject obj = new JSONObject();
				obj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				GetJsonWithCalback getJsonWithCalback = new GetJsonWithCalback(
						getActivity(), Webfield.CourseKEY, obj, new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject jsonObject,
									boolean responce, String message) {
								// On failure the server message is shown and the list keeps its
								// current contents.
								if (responce) {
									CourseDao Dao = new CourseDao();
									vo = Dao.getCourceData(jsonObject, getActivity());

									setStateAdapter();
								} else {

									DialogManager.showDialogue(getActivity(),
											message);
								}

							}
						});

				// The request completes asynchronously, so the list fills only when
				// onUpdateComplete runs.
				getJsonWithCalback.execute("");

			} else {
				// Offline path: courses come from the local database. A null result shows the
				// no-course text and a no-internet message.
				CourseDao dao = new CourseDao();

				vo = dao.getCourceDataFromDB(getActivity());
				if (vo != null) {
					setCourseRefreshAdapter();
				} else {
					tvNoCourse.setVisibility(View.VISIBLE);
					listCourselist.setVisibility(View.GONE);
					DialogManager.showDialogue(getActivity(),
							getString(R.string.msg_no_internet));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Setting adapter on CourseListView.
	 */
	private void setStateAdapter() {
		// Appends every column from vo to its matching list in the same order, so indexes stay
		// aligned across lists. Whether there are courses is judged only by the course-name list.
		// It relies on the lists having been cleared in onCreateView.
		try {
			if (vo.getDiveCourseName() != null
					&& vo.getDiveCourseName().size() != 0) {
				tvNoCourse.setVisibility(View.GONE);
				listCourselist.setVisibility(View.VISIBLE);

				Applog.e("", "vo" + vo);
				arrCertificationDate.addAll(vo.getCertificationDate());
				arrDiveCourseId.addAll(vo.getDiveCourseId());
				arrCoursePurchaseDate.addAll(vo.getPurchaseDate());
				arrCoursePurchasedPrice.addAll(vo.getTransAmount());
				arrCourseStatusArrayList.addAll(vo.getCourseStatus());
				arrDiveCourseCompleted.addAll(vo.getDiveCourseCompleted());
				arrDiveCourseName.addAll(vo.getDiveCourseName());
				arrInstructorsComments.addAll(vo.getInstructorsComments());
				arrIntroduction.addAll(vo.getIntroduction());
				arrTransCode.addAll(vo.getArrTransCode());
				arrproductId.addAll(vo.getProductId());
				adapter.notifyDataSetChanged();
			} else {
				tvNoCourse.setVisibility(View.VISIBLE);
				listCourselist.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does the same appending as setStateAdapter, for data read from the local database.
	 */
	private void setCourseRefreshAdapter() {
		try {
			if (vo.getDiveCourseName() != null
					&& vo.getDiveCourseName().size() != 0) {
				tvNoCourse.setVisibility(View.GONE);
				listCourselist.setVisibility(View.VISIBLE);
				arrCertificationDate.addAll(vo.getCertificationDate());
				arrDiveCourseId.addAll(vo.getDiveCourseId());
				Applog.e("", "arrDiveCourseId====>" + arrDiveCourseId);
				arrCoursePurchaseDate.addAll(vo.getPurchaseDate());
				arrCoursePurchasedPrice.addAll(vo.getTransAmount());
				arrCourseStatusArrayList.addAll(vo.getCourseStatus());
				arrDiveCourseCompleted.addAll(vo.getDiveCourseCompleted());

				arrDiveCourseName.addAll(vo.getDiveCourseName());
				arrInstructorsComments.addAll(vo.getInstructorsComments());
				arrIntroduction.addAll(vo.getIntroduction());
				arrTransCode.addAll(vo.getArrTransCode());
				arrproductId.addAll(vo.getProductId());
				adapter.notifyDataSetChanged();
			} else {
				tvNoCourse.setVisibility(View.VISIBLE);
				listCourselist.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set listener on button.
	 */
	private void setOnregListener() {
		try {
			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			txtBonus.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting Adapter object..
	 */
	private void getadpter() {
		try {
			// The adapter receives the field lists themselves, so later addAll and remove calls on
			// them are what it displays. fm must already be set by getIDs.
			adapter = new CourseListAdapter(getActivity(), arrDiveCourseName,
					arrDiveCourseId, arrCoursePurchaseDate,
					arrCoursePurchasedPrice, arrInstructorsComments,
					arrIntroduction, fm, arrproductId, arrTransCode,
					arrDiveCourseCompleted);
			listCourselist.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting Valid Font tyepface.
	 */
	public void setTypeface() {
		txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
		txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));
	}

	/**
	 * Getting ids of all views defind in xml.
	 */
	private void getIDs() {

		try {
			listCourselist = (ListView) v.findViewById(R.id.list_courselist);

			// Begun once per view creation and reused by onDownload rather than created per tap.
			fm = getActivity().getSupportFragmentManager().beginTransaction();
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			imgBack = (ImageView) v.findViewById(R.id.img_back);
			tvNoCourse = (TextView) v.findViewById(R.id.tvNoCourse);
			txtBonus = (TextView) v.findViewById(R.id.txt_bonus);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// Back pops the fragment back stack. Logout asks for confirmation first. Bonus opens
		// BonusDetailFragment in a fresh transaction that is added to the back stack.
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

		case R.id.txt_bonus:
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new BonusDetailFragment())
					.addToBackStack(null).commit();
			break;
		}

	}
	
	
	/**
	 * Confirms removal of the course held in GlobalField.COURSE_ID, and yes hands off to
	 * checkCourseDownload.
	 */
	public void showDialogDelete() {
		LayoutInflater factory = LayoutInflater.from(getActivity());
		final View deleteDialogView = factory.inflate(
				R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(deleteDialogView);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView myMsg = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		myMsg.setText(getString(R.string.msg_are_you_sure_want_to_remove_course));

		deleteDialogView.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						checkCourseDownload();
					}
				});

		deleteDialogView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});

		deleteDialog.show();
	}
	
	/**
	 * Removes the course chosen by the long tap. If the Webfield.Countrykey table has no row for
	 * it, its id is inserted into the RemovedCourse table; if a row exists, RemoveCourseDao
	 * handles it. Either way, its entry is then dropped from every parallel list.
	 */
	public void checkCourseDownload() {
		Cursor cursor = OpenHelper
				.getDataHelper(getActivity())
				.query(Webfield.Countrykey,
						null,
						Webfield.Res_CourseID + "= ?",
						new String[] {GlobalField.COURSE_ID}, null, null, null);
		if (cursor.getCount() == 0) {
			//Insert removed course id in local database
				SQLiteDatabase database= OpenHelper.getDataHelper(getActivity());
				ContentValues value = new ContentValues();
				Applog.e("", "courseIs"+GlobalField.COURSE_ID);
				value.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				// insert returns the new row id, or -1 on error, and the result is only logged.
				long repR=	database.insert("RemovedCourse", null, value);
				Applog.e("", ""+repR);
			value.clear();
			
	} else {
			
			RemoveCourseDao obj = new RemoveCourseDao();
			obj.RemoveCourse(GlobalField.COURSE_ID, getActivity());
		}
		// COURSE_ID was taken from arrDiveCourseId in the long-tap handler, so indexOf finds it.
		// The same index is removed from each list to keep them aligned.
		int index=arrDiveCourseId.indexOf(GlobalField.COURSE_ID);
		arrCertificationDate.remove(index);
		arrCoursePurchaseDate.remove(index);
		arrCoursePurchasedPrice.remove(index);
		arrCourseStatusArrayList.remove(index);
		arrDiveCourseCompleted.remove(index);
		arrDiveCourseId.remove(index);
		arrDiveCourseName.remove(index);
		arrInstructorsComments.remove(index);
		arrIntroduction.remove(index);
		arrproductId.remove(index);
		arrTransCode.remove(index);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
}
