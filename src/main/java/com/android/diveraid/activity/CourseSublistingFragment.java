/*
 * Shows one course's progress steps (quick quiz, exam, instructor sign-off, student sign-off) and
 * an eCard entry, colours each row by the course's status, and routes taps to the next screen or
 * to a message that blocks the step. On each resume, getCourseData fills four shared status
 * strings, either from the server or from local SQLite tables when there is no connection or local
 * results are still unsynced. setUI and onClick both read those strings. The eCard path asks the
 * server for a PDF URL and downloads it in the background to external storage, or opens an already
 * saved copy when offline.
 */
package com.android.diveraid.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.dao.QuikQuizQuestionDao;
import com.android.diveraid.dao.getQuizResultDao;
import com.android.lanbelor.activity.QuizlistFragment;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuizListVO;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the step rows, the logout text and the back image,
 * and onClick dispatches on the view id.
 */
public class CourseSublistingFragment extends Fragment implements
		View.OnClickListener {

	private RelativeLayout lytQuickQuiz, lytExam, lytinstructor, lytStudent,lyteCard;
	private View rootView;
	private TextView txtHeader, txtLogout, txtInstructor, txtStudent, txtExam,
			txtQuiz;
	/**
	 * Set to true by checkOffline when local results or skill uploads are pending; nothing here
	 * sets it back to false, so once true it stays true for this fragment instance.
	 */
	private boolean isOffline = false;
	private ImageView imgExamPig, imgQuizPig, imgStudentPig, imgInstructorPig,
			imgBack;
	View ecardLayout;
	/**
	 * The status strings hold the text "true" or "false" and are compared as strings. They stay
	 * null until getCourseData or getData fills them, so a tap before onResume has produced a
	 * status throws inside onClick's try blocks and is only logged.
	 */
	private String strPurchased, strQuizPassed, strExamPassed, strSkillPassed,
			strIsDownload, strOfflinePdfUrl,strCourseName,strCourseId;
	private boolean isOfflineExam=false;
	private DownloadManager downloadManager;
	/**
	 * Attached to the eCard layout in getIDS and hidden by setUI once the course counts as
	 * purchased; tapping it starts the add-to-cart request.
	 */
	BadgeView badgeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.coursesublisting, container, false);
		// Lifts StrictMode thread checks for the main thread, so the SQLite queries run from
		// checkOffline and onResume do not raise policy violations.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		checkOffline();
		// getIDS must run before setRegListener and setTypeface, because both use the view fields
		// that it assigns.
		getIDS();
		getIntentData();
		setRegListener();
		setTypeface();
		downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		return rootView;
	}

	/**
	 * If getArguments() returns null, the first getString throws; the exception is caught and the
	 * three fields stay null.
	 */
	private void getIntentData() {
		try{
			Bundle bundle=getArguments();
			strOfflinePdfUrl=bundle.getString("PdfUrl");
			strCourseId=bundle.getString("CourseId");
			strCourseName=bundle.getString("CourseName");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	/**
	 * The call inside the loop does not depend on i, so the loop only decides whether the unsynced
	 * check runs at all, which needs a non-empty module list; break stops after the first true
	 * result.
	 */
	private void checkOffline() {
		try {
			getQuizResultDao resultDao = new getQuizResultDao();
			QuizListVO moduleList = new QuikQuizQuestionDao().getModuleIDFromDB(
					getActivity(), GlobalField.COURSE_ID);
			for (int i = 0; i < moduleList.getArrModuleId().size(); i++) {
				if (resultDao.checkCourseUnSync(getActivity(),
						GlobalField.COURSE_ID, "0")) {
					isOffline = true;
					break;
				}
			}
			SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
			// Counts skill-list rows whose instructor upload flag is the text 'false'; any such
			// row marks the course as having local data not yet sent.
			Cursor cr = db.query(Webfield.skilllistKey, null,
					"isuploadedInstructor = 'false'", new String[] {}, null,
					null, null);
			if (cr.getCount() != 0) {
				isOffline = true;
			}

			Cursor cr1 = db.query(Webfield.skilllistKey, null,
					"isuploadedMember = 'false'", new String[] {}, null, null,
					null);
			if (cr1.getCount() != 0) {
				isOffline = true;
			}
			cr.close();
			cr1.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status is rebuilt on every return to this fragment, for example after the exam activity
	 * finishes, so the row colours follow the latest results.
	 */
	public void onResume() {
		getCourseData();
		super.onResume();
	}

	/**
	 * Sends the global member and product ids to the add-to-cart service; on success it opens the
	 * shop login page in a browser, otherwise it shows the server's message.
	 */
	private void addtoCard() {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject jsonObjectReq = new JSONObject();
				jsonObjectReq.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				jsonObjectReq.put(Webfield.Res_productId,
						GlobalField.PRODUCT_ID);
				Applog.e("json", jsonObjectReq.toString());
				GetJsonWithCalback addCourse = new GetJsonWithCalback(
						getActivity(), Webfield.AddToCartCourseKey,
						jsonObjectReq, new OnUpdateListener() {
							@Override
							public void onUpdateComplete(JSONObject jsonObj,
									boolean isSucess, String msg) {
								if (isSucess) {
									Intent webIntent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://shop.example/asp/login/login.asp"));
									startActivity(webIntent);
								} else {
									DialogManager.showDialogue(getActivity(),
											msg);
								}
							}
						});
				addCourse.execute("");
			} else {
				DialogManager.showDialogue(getActivity(),
						getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses one of two sources for the status. With a connection and no pending local data, the
	 * server's course status is used through getData. With pending local data, or with no
	 * connection, the status is derived from local tables and purchased is always set to "true".
	 */
	private void getCourseData() {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject jsonObjectReq = new JSONObject();
				jsonObjectReq.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				jsonObjectReq.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				Applog.e("json", jsonObjectReq.toString());
				// Rechecks pending data here, so results saved locally since onCreateView also
				// route this call to the local derivation.
				checkOffline();
				if (isOffline) {
					boolean isQuizPass = checkStatusQuiz();
					if (isQuizPass) {
						strQuizPassed = "true";
						strPurchased = "true";
						strSkillPassed = "false";
					} else {
						strQuizPassed = "false";
						strPurchased = "true";
						strSkillPassed = "false";
					}

					boolean isExam = checkStatusExam();
					if (isExam) {
						strExamPassed = "true";
					} else {
						strExamPassed = "false";
					}

					// checkInstructoreSignOff returns true when no row carries an instructor log
					// or sign-off, so skill becomes "true" only when at least one such row exists.
					// For example, two rows with one at InstructorSignoff '1' give a count of 1, a
					// false result, and skill "true".
					boolean isInstructorSignOff = checkInstructoreSignOff();
					if (isInstructorSignOff) {
						strSkillPassed = "false";
					} else {
						strSkillPassed = "true";
					}
					Applog.e("", "status is" + strQuizPassed + "==="
							+ strExamPassed + strSkillPassed);
					setUI();
				} else {
					GetJsonWithCalback purchaseCourse = new GetJsonWithCalback(
							getActivity(), Webfield.CheckCourseKey,
							jsonObjectReq, new OnUpdateListener() {
								@Override
								public void onUpdateComplete(JSONObject jsonObj,
										boolean isSucess, String msg) {
									if (isSucess) {
										getData(jsonObj);
									} else {
										DialogManager.showDialogue(
												getActivity(), msg);
									}
								}
							});
					purchaseCourse.execute("");
				}
			} else {
				// No connection: the same local derivation as the pending-data branch above.
				boolean isQuizPass = checkStatusQuiz();
				if (isQuizPass) {
					strQuizPassed = "true";
					strPurchased = "true";
					strSkillPassed = "false";
				} else {
					strQuizPassed = "false";
					strPurchased = "true";
					strSkillPassed = "false";
				}

				boolean isExam = checkStatusExam();
				if (isExam) {
					strExamPassed = "true";
				} else {
					strExamPassed = "false";
				}

				boolean isInstructorSignOff = checkInstructoreSignOff();
				if (isInstructorSignOff) {
					strSkillPassed = "false";
				} else {
					strSkillPassed = "true";
				}
				Applog.e("", "status is" + strQuizPassed + "==="
						+ strExamPassed + strSkillPassed);
				setUI();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the four fields in this order. If a key is missing, the JSONException leaves the
	 * earlier fields with new values and the later ones unchanged, and setUI is skipped.
	 */
	private void getData(JSONObject jsonObj) {
		try {
			JSONObject json = jsonObj.getJSONObject(Webfield.Res_CoursesStatus);
			strExamPassed = json.getString(Webfield.Res_examPassed);
			strQuizPassed = json.getString(Webfield.Res_QuizPassed);
			strPurchased = json.getString(Webfield.Res_purchased);
			strSkillPassed = json.getString(Webfield.Res_skillPassed);
			setUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when no quick-quiz row for the course has module pass 'false'. A course with no
	 * rows at all therefore counts as passed: 0 rows gives a count of 0, which gives true.
	 */
	private boolean checkStatusQuiz() {
		SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
		Cursor cr = db.query(Webfield.QuickQuizListKey, null,
				Webfield.Res_CourseID + "= ?" + " AND "+ Webfield.Res_ModulePass + " = 'false'", new String[] { GlobalField.COURSE_ID },
				null, null, null);
		if (cr.getCount() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Matches rows for the course where the instructor log is 'true' or InstructorSignoff is '1';
	 * the result is true only when none match.
	 */
	private boolean checkInstructoreSignOff() {
		SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
		Cursor cr = db.query(
				Webfield.WaterskillQuestionlistKey,
				null,
				Webfield.Res_CourseID
						+ "= ?"
						+ " AND ("
						+ Webfield.Res_InstructorLog
						+ " = 'true'"
						+ " OR "+"InstructorSignoff = '1')",
				new String[] { GlobalField.COURSE_ID }, null, null, null);
		if (cr.getCount() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Same pattern as checkStatusQuiz on the Countrykey table: true when no row for the course has
	 * exam passed 'false', including when the course has no rows.
	 */
	private boolean checkStatusExam() {
		SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
		Cursor cr = db.query(Webfield.Countrykey, null,
				Webfield.Res_CourseID + "= ?" + " AND "
						+ Webfield.Res_examPassed + " = 'false'",
				new String[] { GlobalField.COURSE_ID }, null, null, null);
		if (cr.getCount() == 0)
			return true;
		else
			return false;
	}

	private void setUI() {
		try {
			if (strPurchased.equals("false")) {
				lytExam.setBackgroundColor(Color.parseColor("#EFEEEE"));
				imgExamPig.setBackgroundColor(Color.parseColor("#EC7845"));
			} else {
				badgeView.setVisibility(View.GONE);
				if (strQuizPassed.equals("true")) {
					lytExam.setBackgroundColor(Color.parseColor("#F8F6F6"));
					imgExamPig.setBackgroundColor(Color.parseColor("#0092D4"));
				} else {
					imgExamPig.setBackgroundColor(Color.parseColor("#EC7845"));
				}

			}

			if (strExamPassed.equals("false")) {
				imgExamPig.setBackgroundColor(Color.parseColor("#EC7845"));
				lytStudent.setBackgroundColor(Color.parseColor("#EFEEEE"));
				imgStudentPig.setBackgroundColor(Color.parseColor("#EC7845"));
			} else {
				imgStudentPig.setBackgroundColor(Color.parseColor("#0092D4"));
				lytExam.setBackgroundColor(Color.parseColor("#F8F6F6"));
			}
			if (strSkillPassed.equals("false")) {
				lytinstructor.setBackgroundColor(Color.parseColor("#EFEEEE"));
				imgInstructorPig.setBackgroundColor(Color.parseColor("#EC7845"));
			} else {
				lytinstructor.setBackgroundColor(Color.parseColor("#F8F6F6"));
				imgInstructorPig.setBackgroundColor(Color.parseColor("#0092D4"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {
		try {
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
			txtExam.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));
			txtQuiz.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));
			txtStudent.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));
			txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRegListener() {
		try {
			lytQuickQuiz.setOnClickListener(this);
			lytStudent.setOnClickListener(this);
			lytinstructor.setOnClickListener(this);
			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			lytExam.setOnClickListener(this);
			lyteCard.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ecardLayout is found by the same id as lyteCard, so the badge sits on the eCard row. The
	 * header shows GlobalField.COURSE_NAME, not the CourseName argument read in getIntentData.
	 */
	private void getIDS() {
		try {
			lytQuickQuiz = (RelativeLayout) rootView
					.findViewById(R.id.lyt_quickquiz);
			lytExam = (RelativeLayout) rootView.findViewById(R.id.lyt_exam);
			lytinstructor = (RelativeLayout) rootView
					.findViewById(R.id.lyt_practicalinstrutor);
			lytStudent = (RelativeLayout) rootView
					.findViewById(R.id.lyt_practicalstudent);
			lyteCard=(RelativeLayout) rootView
					.findViewById(R.id.lyt_ecard);
			imgExamPig = (ImageView) rootView.findViewById(R.id.img_exampigbank);
			imgQuizPig = (ImageView) rootView.findViewById(R.id.img_quizpigbank);
			imgStudentPig = (ImageView) rootView
					.findViewById(R.id.img_studentpigbank);
			imgInstructorPig = (ImageView) rootView
					.findViewById(R.id.img_instructorpigbank);
			txtHeader = (TextView) rootView.findViewById(R.id.txt_header);
			txtLogout = (TextView) rootView.findViewById(R.id.txt_logout);
			txtInstructor = (TextView) rootView
					.findViewById(R.id.txt_practiclinstrutor);
			txtStudent = (TextView) rootView.findViewById(R.id.txt_practicalstudent);
			txtExam = (TextView) rootView.findViewById(R.id.txt_exam);
			txtQuiz = (TextView) rootView.findViewById(R.id.txt_quizname);
			imgBack = (ImageView) rootView.findViewById(R.id.img_back);
			 ecardLayout = rootView.findViewById(R.id.lyt_ecard);
			 badgeView = new BadgeView(getActivity(), ecardLayout);
			 badgeView.setBadgePosition(4);
			 badgeView.setText(getString(R.string.str_by_now));
			 badgeView.setGravity(Gravity.CENTER);
			 badgeView.setTextSize(12);
			 badgeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addtoCard();
				}
			 });
			 txtHeader.setText(GlobalField.COURSE_NAME);
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logout confirmation. Yes finishes the host activity and starts LoginActivity with flags that
	 * clear the task; No only closes the dialog. Touching outside does not dismiss it.
	 */
	public void showDialog() {
		LayoutInflater inflter = LayoutInflater.from(getActivity());
		View view = inflter.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);
		TextView endLabel = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		endLabel.setText(getString(R.string.msg_logout));
		View yes = view.findViewById(R.id.txt_yes);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				getActivity().finish();
				startActivity(new Intent(getActivity(), LoginActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}
		});

		View no = view.findViewById(R.id.txt_no);
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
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
			
		// Online, the PDF URL request starts and the Download/View dialog opens at the same time,
		// without waiting for the download.
		case R.id.lyt_ecard:{
			if(ConnectivityDetector.isConnectingToInternet(getActivity())){
				getOnlinePdf();
				try{
					showDownloadViewDialog();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}else{
				// This is the same path that DownloadFile writes: external storage, then
				// /Lanbelor/eCard/, then the course name with ".pdf".
				File file=new File(Environment.getExternalStorageDirectory() + "/Lanbelor/eCard/"+ strCourseName + ".pdf");
				// Offline, the saved file is opened only if it exists on disk; otherwise a dialog
				// tells the user that the eCard is not available offline.
				if (file.exists()){
					Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Lanbelor/eCard/"+ strCourseName + ".pdf"));
					Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
					pdfIntent.setDataAndType(path, "application/pdf");
					pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 try    
				     {  
				        startActivity(pdfIntent);
				     }   
				     catch(ActivityNotFoundException e)  
				     {  
				        // Thrown when no installed app handles application/pdf; it is turned into
				        // a toast instead of a crash.
				        AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_no_application_available_to_view_pdf));  
				     }
					
				}else{
					showOfflinePdfDialog();
				}
			}
		break;
		}
		case R.id.lyt_quickquiz:
			try {
				FragmentTransaction transaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				Fragment fragment = new QuizlistFragment();
				Bundle b = new Bundle();
				// The quiz list receives the header text under "TYPE", which is the course name
				// from GlobalField.
				b.putString("TYPE", txtHeader.getText().toString());
				fragment.setArguments(b);
				transaction.replace(R.id.content_frame, fragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack(null);
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.lyt_exam:
			try {
				Applog.e("", "strQuizPassed"+strQuizPassed);
				// Both quiz and purchase must be "true", compared case-insensitively. When the
				// exam is already passed, the result screen opens only if checkExamResult finds a
				// stored result; otherwise the tap does nothing.
				if (strQuizPassed.equalsIgnoreCase("true")&& strPurchased.equalsIgnoreCase("true")) {
					if(strExamPassed.equals("true")){
						getQuizResultDao examdao = new getQuizResultDao();
						boolean isExamResult = examdao.checkExamResult(getActivity(), GlobalField.COURSE_ID);
						if(isExamResult){
							Intent examIntent = new Intent(getActivity(),ResultForExam.class);
							examIntent.putExtra("Title", txtHeader.getText().toString());
							startActivity(examIntent);
						}
					}else{
						
							// An exam attempt is started with empty category, module name and
							// module id extras and the mode set to EXAM.
							Intent in = new Intent(getActivity(), QuizQuestionsActivity.class);
							in.putExtra(Webfield.Res_QuestionCategoryId,"");
							in.putExtra(Webfield.Res_ModuleName,"");
							in.putExtra(Webfield.Res_ModuleID,"");
							in.putExtra(Webfield.Param_Mode, "EXAM");
							in.putExtra("TYPE", txtHeader.getText().toString());
							startActivity(in);
					
					}
				} else if (strQuizPassed.equalsIgnoreCase("false")) {
					DialogManager.getMyDialoag(getActivity(), getString(R.string.msg_need_pass_quiz_before_exam));
				} else if (strPurchased.equalsIgnoreCase("false")) {
					DialogManager.getMyDialoag(getActivity(), getString(R.string.msg_buy_course));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.lyt_practicalinstrutor:
			try {
				// The instructor sign-off only needs the exam to be passed; the quiz and purchase
				// status are not checked here.
				if (strExamPassed.equals("true")) {
					startActivity(new Intent(getActivity(),
							InstructorLoginActivity.class));
				} else {
					DialogManager
							.getMyDialoag(
									getActivity(),
									getString(R.string.msg_need_pass_exam_before_instructor_sign_off));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.lyt_practicalstudent:
			try {
				// The student sign-off needs quiz, exam and skill all to be "true"; each of the
				// three failing branches shows the same message.
				if (strQuizPassed.equalsIgnoreCase("true")) {
					if (strExamPassed.equalsIgnoreCase("true")) {
						if (strSkillPassed.equalsIgnoreCase("true")) {
							FragmentTransaction transaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Fragment fragment = new GetSkillListFragment();
							transaction.replace(R.id.content_frame, fragment);
							transaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							transaction.addToBackStack(null);
							transaction.commit();
						} else {
							DialogManager
									.getMyDialoag(
											getActivity(),
											getString(R.string.msg_need_sign_off_instructor_first_before_attempt_student_off));
						}
					} else {
						DialogManager
								.getMyDialoag(
										getActivity(),
										getString(R.string.msg_need_sign_off_instructor_first_before_attempt_student_off));
					}

				} else {
					DialogManager
							.getMyDialoag(
									getActivity(),
									getString(R.string.msg_need_sign_off_instructor_first_before_attempt_student_off));
				}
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
	
	/**
	 * An information-only dialog with a single OK button that closes it; it is shown when the
	 * eCard file is missing while offline.
	 */
	public void showOfflinePdfDialog() {
		LayoutInflater inflter = LayoutInflater.from(getActivity());
		View view = inflter.inflate(R.layout.row_offline_pdf_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(),R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);
		View yes = view.findViewById(R.id.txt_Ok);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}
	
	/**
	 * Download asks for the URL again, and only if connected. View opens the expected saved path
	 * without checking that the file exists, leaving that to the PDF viewer.
	 */
	public void showDownloadViewDialog() {
		LayoutInflater inflter = LayoutInflater.from(getActivity());
		View view = inflter.inflate(R.layout.row_downloadview_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);
		TextView endLabel = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		View yes = view.findViewById(R.id.txt_download);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				if(ConnectivityDetector.isConnectingToInternet(getActivity())){
					getOnlinePdf();
				}else{
					AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_start_internet_connection_and_download_pdf));
				}
			}
		});

		View no = view.findViewById(R.id.txt_view);
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				
					Uri path = Uri.fromFile(new File(
							Environment.getExternalStorageDirectory()
									+ "/Lanbelor/eCard/" + strCourseName
									+ ".pdf"));
					Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
					pdfIntent.setDataAndType(path, "application/pdf");
					pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(pdfIntent);
					} catch (ActivityNotFoundException e) {
						AlertDialogUtility.showToast(getActivity(),getString(R.string.msg_no_application_available_to_view_pdf));
					}
				
			}
		});
		deleteDialog.show();
	}

	/**
	 * A blocking copy of the HTTP response body into destinationFile in chunks of 1 MiB, so it
	 * must run off the main thread, as it does from DownloadFile. FileOutputStream truncates any
	 * existing file, so a new download replaces the old copy. For HTTP error codes, getInputStream
	 * throws an IOException, which is logged.
	 */
	public static void downloadFileURL(String fileURL, File destinationFile) {
		try {

			URL u = new URL(fileURL);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.connect();
			InputStream in = c.getInputStream();
			FileOutputStream f = new FileOutputStream(destinationFile);
			int len1 = 0;

			int lenghtOfFile = c.getContentLength();
			byte[] buffer = new byte[1024 * 1024];

			// read returns -1 at end of stream. With a non-empty buffer it never returns 0, so the
			// loop ends exactly at the end of the body.
			while ((len1 = in.read(buffer)) > 0) {

				f.write(buffer, 0, len1);
			}
			f.close();
		}

		catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects two parameters, the URL and then the file name, and fails on strings[1] when given
	 * fewer. The target folder matches the path that onClick and the View button read.
	 */
	private class DownloadFile extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... strings) {
			String fileUrl = strings[0];
			String fileName = strings[1];

			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			File folder = new File(extStorageDirectory, "/Lanbelor/eCard/");
			if (!folder.exists()) {
				folder.mkdirs();
			}

			File pdfFile = new File(folder.getAbsolutePath(), fileName);
			try {
				// createNewFile does nothing when the file already exists; the download then
				// overwrites its contents.
				pdfFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			downloadFileURL(fileUrl, pdfFile);
			return null;
		}
	}
	
	/**
	 * Sends the member id from SessionManager, not GlobalField, together with the course id from
	 * the fragment arguments. The returned path is downloaded under the course name, so the saved
	 * file matches the path that onClick checks offline.
	 */
	private void getOnlinePdf() {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject rootObj = new JSONObject();
				rootObj.put(Webfield.REQUEST_MEMBERID,SessionManager.getMemberId(getActivity()));
				rootObj.put(Webfield.REQUEST_DIVECOURSEID,strCourseId);
				GetJsonWithCalback getPdfUrl = new GetJsonWithCalback(getActivity(),Webfield.DOWNLOAD_ECARD, rootObj,new OnUpdateListener() {
							@Override
							public void onUpdateComplete(JSONObject jsonObj,boolean isSucess, String msg) {
								if (isSucess) {
									String eCardPdfUrl = "";
									try {
										eCardPdfUrl = jsonObj.getString(Webfield.RESPONE_PATH);
										
										// For example, "cards/My Course.pdf.pdf" becomes "cards/My
										// Course.pdf" and then "cards/My%20Course.pdf". If reading
										// the path throws, the URL stays "" and the download fails
										// with a MalformedURLException, which is logged.
										if(eCardPdfUrl.contains(".pdf.pdf")){
											eCardPdfUrl = eCardPdfUrl.replace(".pdf.pdf", ".pdf");
										}
										eCardPdfUrl = eCardPdfUrl.replaceAll(" ", "%20");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									String fileName = strCourseName + ".pdf";
									// Spaces were already percent-encoded above, so this replace
									// finds none and leaves the URL unchanged.
									new DownloadFile().execute(eCardPdfUrl.replace(" ", "-"),fileName);
								} else {
									DialogManager.showDialogue(getActivity(),msg);
								}
							}
						});
				getPdfUrl.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the Countrykey table has no row for the given course id.
	 */
	private boolean checkCourse(String courseId) {
		SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
		Cursor cr = db.query(Webfield.Countrykey, null,
				Webfield.Res_CourseID + "= ?", new String[] { courseId },
				null, null, null);
		if (cr.getCount() == 0)
			return true;
		else
			return false;
	}
	
}
