/*
 * Lists the quiz modules of the current course, each row built from parallel per-module lists that
 * the QuizListAdapter reads by index. The data comes from the local database when there is no
 * connection or when a module has locally stored answers waiting, and from the quick quiz list
 * endpoint otherwise. onCreateView finds the views, checks for stored answers, builds the adapter,
 * then loads data, because loading depends on the offline check and refreshes the adapter. A
 * result with request code 3 marks a module as passed, and the logout action returns to
 * LoginActivity in a cleared task.
 */
package com.android.lanbelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.activity.LoginActivity;
import com.android.lanbelor.adapter.QuizListAdapter;
import com.android.diveraid.dao.QuikQuizQuestionDao;
import com.android.diveraid.dao.QuizListDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuizListVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuizlistFragment extends Fragment implements View.OnClickListener {

	private View v;
	private TextView txtHeader, txtLogout;
	private ImageView imgBack;
	private ListView listQuizList;
	private FragmentTransaction fm;
	private QuizListAdapter adapter;
	private QuizListVO vo;

	/**
	 * These lists are aligned by module: index i in each refers to the module whose id is at
	 * arrModuleId index i. onActivityResult relies on this to find the row to update.
	 */
	private ArrayList<String> arrModulePdfFile = new ArrayList<String>();
	private ArrayList<String> arrModulePdfFileGB = new ArrayList<String>();
	private ArrayList<String> arrQuestionCategoryId = new ArrayList<String>();
	private ArrayList<String> arrModuleId = new ArrayList<String>();
	private ArrayList<String> arrModuleName = new ArrayList<String>();
	private ArrayList<String> arrModuleHtml = new ArrayList<String>();
	private ArrayList<String> arrExamPass = new ArrayList<String>();
	private ArrayList<String> arrModuleQuizQuestionTotal = new ArrayList<String>();
	private ArrayList<String> arrmoduleQuizPassMark = new ArrayList<String>();

	/**
	 * Static, with one flag per loaded module; it is recreated with every entry false each time
	 * module data is loaded.
	 */
	public static boolean[] isshowQuiz;

	/**
	 * Set by CheckOffline when any module of the course has answers stored for submission; GetData
	 * then reads the database even while connected.
	 */
	private boolean isOffline = false;

	private String strTYPE = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.quizlist, container, false);
		try {
			// With no arguments or no TYPE entry, the exception is caught and printed, and none of
			// the setup below runs.
			strTYPE = getArguments().getString("TYPE");
			getIds();
			CheckOffline();
			getadapter();
			setTypeface();
			setRegListener();
			// The fragment instance and its lists can outlive its view, for example after
			// returning from the back stack, so loading only when the lists are empty avoids
			// duplicate rows.
			if (arrModuleId.size() == 0) {
				GetData();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * <p>
	 * This Method is used for check offline
	 * </p>
	 * 
	 * @category CheckOffline
	 */

	private void CheckOffline() {
		try {
			// Looks up the course's module ids in the database and stops at the first module that
			// has answers stored for submission.
			QuikQuizQuestionDao da = new QuikQuizQuestionDao();
			QuizListVO vo = da.getModuleIDFromDB(getActivity(),
					GlobalField.COURSE_ID);
			for (int i = 0; i < vo.getArrModuleId().size(); i++) {
				if (da.getDataToSubmitAnswers(getActivity(), vo
						.getArrModuleId().get(i)) != null) {
					isOffline = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 3) {
			if (resultCode == getActivity().RESULT_OK) {

				String moduleId = data
						.getStringExtra(Webfield.Res_ModuleID);

				Applog.e("moduleId", moduleId);
				// Finds the row of the returned module; for example, an id at index 2 sets
				// arrExamPass[2] to "true" before the list refreshes.
				int pos = arrModuleId.indexOf(moduleId);
				Applog.e("pos", String.valueOf(pos));
				arrExamPass.set(pos, "true");
				Applog.e("exam pass", arrExamPass.toString());
				adapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * <p>
	 * This Method is used for get quiz list data
	 * </p>
	 * 
	 * @category GetData
	 */

	private void GetData() {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				if (isOffline) {
					// Connected but with stored answers: the list comes from the database. If none
					// is there, the no-internet dialog is shown.
					vo = new QuizListDao().getQuizLIstFromDB(getActivity(),GlobalField.COURSE_ID);
					if (vo != null) {
						setQuickQuizAdapter();
					}else{
						DialogManager.showDialogue(getActivity(),
								getString(R.string.msg_no_internet));
					}
				} else {
					JSONObject obj = new JSONObject();
					// The request identifies the member and the course through the ids held in
					// GlobalField.
					obj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
					obj.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);

					new GetJsonWithCalback(getActivity(),
							Webfield.QuickQuizListKey, obj,
							new OnUpdateListener() {

								@Override
								public void onUpdateComplete(JSONObject json,
										boolean flag, String msg) {
									if (flag == true) {
										QuizListDao dao = new QuizListDao();
										vo = dao.getQuizLIst(json);

										setQuickQuizAdapter();
									} else {
										DialogManager.showDialogue(
												getActivity(), msg);
									}

								}
							}).execute("");
				}
			} else {
				// Without a connection the same database fallback applies.
				vo = new QuizListDao().getQuizLIstFromDB(getActivity(),
						GlobalField.COURSE_ID);
				if (vo != null) {
					setQuickQuizAdapter();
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
	 * <p>
	 * This Method is used for Update Adapter
	 * </p>
	 * 
	 * @category setQuickQuizAdapter
	 */

	private void setQuickQuizAdapter() {
		try {
			// Appends every list from the loaded data in the same order so the index alignment
			// holds; the adapter sees the rows after notifyDataSetChanged.
			arrExamPass.addAll(vo.getArrExamPass());
			arrModuleId.addAll(vo.getArrModuleId());
			arrModuleName.addAll(vo.getArrModuleName());
			arrModulePdfFile.addAll(vo.getArrModulePDF());
			arrModulePdfFileGB.addAll(vo.getArrModulePDFGB());
			arrModuleHtml.addAll(vo.getArrModuleHtml());
			arrmoduleQuizPassMark.addAll(vo.getArrmoduleQuizPassMark());
			arrModuleQuizQuestionTotal.addAll(vo.getArrModuleQuizQuestionTotal());
			arrQuestionCategoryId.addAll(vo.getArrQuestionCategoryId());
			// Sized to the module count after appending; for example, four modules give four false
			// flags.
			isshowQuiz = new boolean[arrModuleId.size()];
			for (int i = 0; i < arrModuleId.size(); i++) {
				isshowQuiz[i] = false;
			}
			Applog.e("", "arrModuleQuizQuestionTotal========" + arrModuleQuizQuestionTotal);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRegListener() {
		try {
			imgBack.setOnClickListener(this);
			txtLogout.setOnClickListener(this);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void setTypeface() {
		txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
		txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));
	}

	private void getadapter() {
		try {
			// Receives the shared module lists, the transaction begun in getIds, this fragment and
			// the TYPE argument.
			adapter = new QuizListAdapter(getActivity(), getActivity(),
					arrModuleName, arrModulePdfFile, arrModulePdfFileGB,
					arrExamPass, fm, arrQuestionCategoryId, arrModuleId,
					QuizlistFragment.this, arrModuleHtml,
					arrModuleQuizQuestionTotal, strTYPE);
			listQuizList.setAdapter(adapter);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void getIds() {
		try {
			// Begins a fragment transaction that is handed to the adapter instead of being
			// committed here.
			fm = getActivity().getSupportFragmentManager().beginTransaction();
			listQuizList = (ListView) v.findViewById(R.id.list_quizlist);
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			imgBack = (ImageView) v.findViewById(R.id.img_back);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/*
	 * show for logout
	 */
	public void showDialog() {
		// Shows a titleless custom dialog on a transparent background that a touch outside does
		// not close. Yes finishes the host activity and starts LoginActivity with NEW_TASK,
		// CLEAR_TOP and CLEAR_TASK, so the current task is cleared. No only dismisses the dialog.
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);
		TextView tv = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		tv.setText(getString(R.string.msg_logout));

		view.findViewById(R.id.txt_yes).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						deleteDialog.dismiss();

						getActivity().finish();
						startActivity(new Intent(getActivity(),
								LoginActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

		view.findViewById(R.id.txt_no).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						deleteDialog.dismiss();
					}
				});
		deleteDialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * finish the fragment if return
		 */
		case R.id.img_back:
			try {
				// Returns to the previous fragment on the host activity's back stack.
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

		}

	}

}
