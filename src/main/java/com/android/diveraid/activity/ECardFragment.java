/*
 * Shows the member's dive courses as a list. Each course's e-card PDF is opened from external
 * storage, and course data comes from the server when connected or from the local database
 * otherwise. Eleven parallel string lists hold one entry per course at the same index. The adapter
 * is built once over these same list objects, so data is refreshed by clearing and refilling them
 * and then calling notifyDataSetChanged. A connected refresh refetches the courses, empties the
 * eCard folder and downloads each course's PDF in the background. A tap opens the stored PDF, and
 * a long press on a completed course offers to remove it.
 */
package com.android.diveraid.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.adapter.ECardCourseListAdapter;
import com.android.diveraid.dao.CourseDao;
import com.android.diveraid.dao.RemoveCourseDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CourseListVO;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;
import com.lanbelor.activity.UserNotesActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the refresh, logout and back views, and routes them by view id in
 * onClick.
 */
public class ECardFragment extends Fragment implements OnClickListener {

	private ListView listCourselist;
	private ECardCourseListAdapter adapter;
	private TextView txtHeader, txt_refresh, txt_logout, tvNoCard;
	private ImageView imgBack;
	private View v;
	/**
	 * Transaction begun once in getIDs and handed to the adapter; this class never commits it
	 * itself.
	 */
	private FragmentTransaction fm;
	/**
	 * strCourseName holds the course name with spaces and slashes already turned into hyphens, the
	 * form used for the PDF file name.
	 */
	private String strCourseName, strCourseId;
	/**
	 * Parallel lists: index i in every list, including arrTransCode below, describes the same
	 * course. Each add, clear or remove must touch all of them together, or the adapter and the
	 * click handlers read values from different courses.
	 */
	private ArrayList<String> arrDiveCourseId = new ArrayList<String>(),
			arrDiveCourseName = new ArrayList<String>(),
			arrDiveCourseCompleted = new ArrayList<String>(),
			arrInstructorsComments = new ArrayList<String>(),
			arrCertificationDate = new ArrayList<String>(),
			arrCourseStatusArrayList = new ArrayList<String>(),
			arrCoursePurchaseDate = new ArrayList<String>(),
			arrIntroduction = new ArrayList<String>(),
			arrCoursePurchasedPrice = new ArrayList<String>(),
			arrproductId = new ArrayList<String>();
	/**
	 * Latest course data, parsed from the server reply or read from the database, before it is
	 * copied into the lists.
	 */
	private CourseListVO vo;
	ArrayList<String> arrTransCode = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.ecard_corselist, container, false);
		// getIDs must run first, because getadpter, setOnregListener and setTypeface all use the
		// views it finds.
		getIDs();
		getadpter();
		setOnregListener();
		setTypeface();
		setBackEvent();
		// The fragment object and its lists can outlive a destroyed view. Emptying them here makes
		// onResume see size 0 and fetch fresh data for the new view.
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
		setEvent();

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The empty-list label stays hidden until a fetch result decides whether it is needed.
		txtHeader.setText(R.string.lbl_eCard_list);
		if (tvNoCard != null)
			tvNoCard.setVisibility(View.GONE);
		// Fetches only when no course is loaded, so returning to a filled list does not refetch.
		// It passes false, so no PDF downloads start from here.
		if (arrDiveCourseId.size() == 0)
			getCourseData(false);
	}

	/**
	 * Exit confirmation opened by the back key; "yes" finishes the hosting activity.
	 */
	public void showExistDialog() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		final View doctorView = li.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(doctorView);
		// Touches outside the dialog do not dismiss it; the user has to pick a button.
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txtMainMsg = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		txtMainMsg.setText(getString(R.string.msg_exit_app));
		doctorView.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						deleteDialog.dismiss();
						getActivity().finish();
					}
				});
		doctorView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
		deleteDialog.show();
	}

	private void setBackEvent() {
		try {
			// The root view must be focusable in touch mode and hold focus, or its key listener
			// never receives the back key.
			v.setFocusableInTouchMode(true);
			v.requestFocus();

			v.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					Applog.e("", "back call");

					// Only ACTION_DOWN is handled. The matching ACTION_UP returns false, so one
					// press opens the dialog once.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							showExistDialog();
							return true;
						}
					}

					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logout confirmation with the same layout as showExistDialog; "yes" returns to the login
	 * screen.
	 */
	public void showDialog() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		final View doctorView = li.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(doctorView);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txtMainMsg = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		txtMainMsg.setText(getString(R.string.msg_logout));

		doctorView.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						deleteDialog.dismiss();
						getActivity().finish();
						// NEW_TASK with CLEAR_TASK starts LoginActivity as the only activity in a
						// fresh task, so back from the login screen cannot reach this list.
						startActivity(new Intent(getActivity(),
								LoginActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

		doctorView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						deleteDialog.dismiss();

					}
				});
		deleteDialog.show();

	}

	private void setEvent() {
		listCourselist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				try {
					// Applies the same replacements as DownloadFile, so the name matches the saved
					// file. For example, "Open Water/Adv" becomes "Open-Water-Adv.pdf" here and on
					// disk.
					strCourseName = arrDiveCourseName.get(position).replace(
							" ", "-").replace("/", "-");
					strCourseId = arrDiveCourseId.get(position);
					File mFile = new File(Environment
							.getExternalStorageDirectory()
							+ "/Lanbelor/eCard/"
							+ strCourseName + ".pdf");
					// Opens only a PDF already on storage. A card that is not downloaded, or still
					// downloading, gets the offline dialog and no new fetch.
					if (mFile.exists()) {
						File mfile = new File(Environment
								.getExternalStorageDirectory()
								+ "/Lanbelor/eCard/"
								+ strCourseName
								+ ".pdf");
						Uri path = Uri.fromFile(mfile);

						Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
						pdfOpenintent.setDataAndType(path, "application/pdf");
						pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						try {
							StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
							StrictMode.setVmPolicy(builder.build());
							startActivity(pdfOpenintent);

						} catch (ActivityNotFoundException e) {
							// Thrown when no installed app handles application/pdf.
							AlertDialogUtility
									.showToast(
											getActivity(),
											getString(R.string.msg_no_application_available_to_view_pdf));
						}
					} else {
						showOfflinePdfDialog();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		listCourselist.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// These statics are set before the completed check, so they change on every long
				// press. checkCourseDownload later reads COURSE_ID from here.
				GlobalField.COURSE_ID = arrDiveCourseId.get(arg2);
				GlobalField.COURSE_NAME = arrDiveCourseName.get(arg2);
				GlobalField.PRODUCT_ID = arrproductId.get(arg2);
				try {
					// Only courses whose completed flag is exactly the string "true" can be
					// removed; any other value leaves the long press with no effect.
					if (arrDiveCourseCompleted.get(arg2).equals("true"))
						showDialogDelete();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returning true consumes the long press, so the row's normal click does not also
				// fire.
				return true;
			}
		});

	}

	/**
	 * Asks the server for this course's e-card path and downloads the PDF into /Lanbelor/eCard/
	 * under strCourseName + ".pdf". Does nothing when there is no connection.
	 */
	private void getOnlinePdf(final String courseId, final String strCourseName) {
		try {

			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject j = new JSONObject();
				// The request holds the member id from SessionManager and the course id for one
				// course.
				j.put(Webfield.REQUEST_MEMBERID,
						SessionManager.getMemberId(getActivity()));
				j.put(Webfield.REQUEST_DIVECOURSEID, courseId);

				new GetJsonWithCalback(getActivity(),
						Webfield.DOWNLOAD_ECARD, j, new OnUpdateListener() {
							@Override
							public void onUpdateComplete(JSONObject json,
									boolean isUpdated, String message) {
								// On a failed request the server's message is shown and no file is
								// written.
								if (isUpdated) {
									String resultPath = "";
									try {
										resultPath = json
												.getString(Webfield.RESPONE_PATH);

										// A doubled extension is collapsed, e.g. "card.pdf.pdf"
										// becomes "card.pdf".
										if (resultPath.contains(".pdf.pdf"))
											resultPath = resultPath.replace(
													".pdf.pdf", ".pdf");
										// Only spaces are percent-encoded, e.g. "my card.pdf"
										// becomes "my%20card.pdf", so the path parses as a URL in
										// downloadFileURL.
										resultPath = resultPath.replaceAll(" ",
												"%20");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// If the path could not be read, resultPath is still "" and
									// the download fails inside downloadFileURL, which only logs.
									new DownloadFile().execute(resultPath,
											strCourseName + ".pdf");

								} else
									DialogManager.showDialogue(getActivity(),
											message);
							}
						}).execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single-button notice shown when a tapped course has no PDF on storage.
	 */
	public void showOfflinePdfDialog() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		final View doctorView = li.inflate(R.layout.row_offline_pdf_dialog,
				null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(doctorView);
		deleteDialog.setCanceledOnTouchOutside(false);

		doctorView.findViewById(R.id.txt_Ok).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						deleteDialog.dismiss();

					}
				});
		deleteDialog.show();

	}

	/**
	 * Blocking network and file I/O, so it is only called from DownloadFile.doInBackground, off
	 * the main thread. Failures are printed and not reported, and the empty file made by
	 * doInBackground stays, so a later row tap finds and opens it.
	 */
	public static void downloadFileURL(String SourceURL, File destinationFile) {

		FileOutputStream fileOutputStream = null;

		try {

			URL url = new URL(SourceURL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.connect();
			connection.getContentLength();

			// download the file
			InputStream input = connection.getInputStream();

			// FileOutputStream truncates any existing file of that name before writing.
			fileOutputStream = new FileOutputStream(destinationFile);

			// 1 MiB buffer. read returns -1 at end of stream, which ends the loop, and each pass
			// writes only the bytes actually read. A 2.5 MiB file therefore needs at least three
			// passes.
			byte data[] = new byte[1024 * 1024];

			int byteCount = 0;

			while ((byteCount = input.read(data)) > 0) {
				fileOutputStream.write(data, 0, byteCount);
			}

			fileOutputStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Async Task to download file from URL
	 */
	private class DownloadFile extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... strings) {
			// Arguments are positional: the URL first, then the raw file name.
			String fileUrl = strings[0];
			String fileName = strings[1];

			File folder = null;
			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			folder = new File(extStorageDirectory, "/Lanbelor/eCard/");
			// mkdirs also creates the Lanbelor parent when it is missing.
			if (!folder.exists())
				folder.mkdirs();
			// Same hyphen replacements as the row click, which looks for the file under this name.
			File pdfFile = new File(folder.getAbsolutePath(), fileName.replace(
					" ", "-").replace("/", "-"));
			try {
				// Returns false when the file already exists; the stream in downloadFileURL
				// overwrites it either way.
				pdfFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			downloadFileURL(fileUrl, pdfFile);

			// No onPostExecute runs, so the list is not told when a download ends. A row tap
			// checks the disk again each time.
			return null;
		}
	}

	/**
	 * isOnline only chooses whether setStateAdapter wipes the folder and downloads PDFs.
	 * Connectivity is checked separately, and when it is missing the cached data in the database
	 * is used.
	 */
	private void getCourseData(final boolean isOnline) {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject j = new JSONObject();
				// Uses GlobalField.MEMBER_ID, whereas getOnlinePdf uses the id from
				// SessionManager.
				j.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				new GetJsonWithCalback(getActivity(), Webfield.CourseKEY, j,
						new OnUpdateListener() {
							@Override
							public void onUpdateComplete(JSONObject json,
									boolean isUpdated, String message) {
								if (isUpdated) {
									CourseDao courseDao = new CourseDao();
									// CourseDao turns the reply into a CourseListVO whose getters
									// supply one list per field.
									vo = courseDao.getCourceCompletedData(json,
											getActivity());
									setStateAdapter(isOnline);
								} else {
									// A failed request shows the empty label and hides the list.
									tvNoCard.setVisibility(View.VISIBLE);
									listCourselist.setVisibility(View.GONE);
									DialogManager.showDialogue(getActivity(),
											message);
								}

							}
						}).execute("");
			} else {
				// Offline path: the database copy fills the list, and no download or folder wipe
				// happens.
				CourseDao courseDao = new CourseDao();
				vo = courseDao.getCourceDataFromDB(getActivity());
				if (vo != null)
					setCourseRefreshAdapter();
				else {
					DialogManager.showDialogue(getActivity(),
							getString(R.string.msg_no_internet));
					// With no cached data, the list view stays visible only if the lists still
					// hold rows from earlier. A refresh empties them first, so an offline refresh
					// with no cache shows the empty label.
					if (arrDiveCourseName.size() == 0) {
						tvNoCard.setVisibility(View.VISIBLE);
						listCourselist.setVisibility(View.GONE);
					} else {
						tvNoCard.setVisibility(View.GONE);
						listCourselist.setVisibility(View.VISIBLE);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the lists instead of replacing them. It relies on callers emptying them first:
	 * onCreateView and the refresh click clear them, and onResume only calls when they are empty.
	 */
	private void setStateAdapter(boolean isOnline) {
		try {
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

			// Notifies once all lists are filled, so the adapter never reads them out of step.
			adapter.notifyDataSetChanged();
			if (arrDiveCourseName.size() == 0) {
				tvNoCard.setVisibility(View.VISIBLE);
				listCourselist.setVisibility(View.GONE);
			} else {
				tvNoCard.setVisibility(View.GONE);
				listCourselist.setVisibility(View.VISIBLE);
			}

			if (isOnline) {
				// Every file already in the eCard folder is deleted once, before the downloads, so
				// each card that this refresh fetches stays.
				File file = new File(Environment
						.getExternalStorageDirectory()
						+ "/Lanbelor/eCard/");
				if (file.isDirectory()) {
					String[] children = file.list();
					for (int i = 0; i < children.length; i++) {
						new File(file, children[i])
								.delete();
					}
				}
				// One server request per course, pairing each id with the name at the same index.
				for (int i = 0; i < arrDiveCourseId.size(); i++) {
					getOnlinePdf(arrDiveCourseId.get(i),
							arrDiveCourseName.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same copy into the lists as setStateAdapter, minus the download step. It is used for data
	 * read from the database.
	 */
	private void setCourseRefreshAdapter() {
		try {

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
			if (arrDiveCourseName.size() == 0) {
				tvNoCard.setVisibility(View.VISIBLE);
				listCourselist.setVisibility(View.GONE);
			} else {
				tvNoCard.setVisibility(View.GONE);
				listCourselist.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setOnregListener() {
		try {
			// The fragment is the listener for all three views; onClick tells them apart by id.
			txt_refresh.setOnClickListener(this);

			imgBack.setOnClickListener(this);
			txt_logout.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	private void getadpter() {
		try {
			// The adapter gets the live list objects. Later clear, addAll and remove calls on them
			// show after notifyDataSetChanged, and these fields must never be reassigned to new
			// lists.
			adapter = new ECardCourseListAdapter(getActivity(),
					arrDiveCourseName, arrDiveCourseId, arrCoursePurchaseDate,
					arrCoursePurchasedPrice, arrInstructorsComments,
					arrIntroduction, fm, arrproductId, arrTransCode,arrDiveCourseCompleted);
			listCourselist.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTypeface() {
		txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
		txt_refresh.setTypeface(AppGlobalMethod.getDroidRegular(getActivity()));

	}

	private void getIDs() {

		try {

			listCourselist = (ListView) v.findViewById(R.id.list_courselist);
			// Begins the transaction that getadpter passes to the adapter, so this must run before
			// getadpter.
			fm = getActivity().getSupportFragmentManager().beginTransaction();

			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txt_refresh = (TextView) v.findViewById(R.id.txt_refresh);
			txt_logout = (TextView) v.findViewById(R.id.txt_logout);
			imgBack = (ImageView) v.findViewById(R.id.img_back);
			tvNoCard = (TextView)v.findViewById(R.id.tvNoCard);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.txt_refresh:
			try {
				// Every list is emptied before refetching. Connected, this leads to a folder wipe
				// and fresh downloads; offline, the lists refill from the database.
				arrDiveCourseId.clear();
				arrDiveCourseName.clear();
				arrDiveCourseCompleted.clear();
				arrInstructorsComments.clear();
				arrCertificationDate.clear();
				arrCourseStatusArrayList.clear();
				arrCoursePurchaseDate.clear();
				arrIntroduction.clear();
				arrCoursePurchasedPrice.clear();
				arrproductId.clear();
				arrTransCode.clear();

				getCourseData(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.txt_logout:
			showLogOutDialog();
			break;
		case R.id.img_back:

			try {
				// The back image opens UserNotesActivity on top of this screen and does not finish
				// the current activity.
				startActivity(new Intent(getActivity(), UserNotesActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Removal confirmation; "yes" calls checkCourseDownload, which acts on the course the last
	 * long press stored in GlobalField.
	 */
	public void showDialogDelete() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		final View doctorView = li.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(doctorView);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txtMainMsg = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		txtMainMsg.setText(getString(R.string.msg_are_you_sure_want_to_remove_course));

		doctorView.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();

						checkCourseDownload();

					}
				});

		doctorView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						deleteDialog.dismiss();

					}
				});
		deleteDialog.show();

	}

	public void checkCourseDownload() {
		SQLiteDatabase sqLiteDatabase = OpenHelper.getDataHelper(getActivity());
		// Looks for rows whose course-id column equals the selected course in the table named by
		// Webfield.Countrykey.
		Cursor cur = sqLiteDatabase.query(Webfield.Countrykey, null, Webfield.Res_CourseID + "= ?", new String[] { GlobalField.COURSE_ID }, null, null, null);
		// No match: the course id is recorded in the RemovedCourse table. A match: RemoveCourseDao
		// handles the course instead.
		if (cur.getCount() == 0) {
			SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
			ContentValues newValues = new ContentValues();
			Applog.e("", "courseIs" + GlobalField.COURSE_ID);
			newValues.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
			// insert returns the new row id, or -1 on failure; the value is only logged.
			long n = db.insert("RemovedCourse", null, newValues);
			Applog.e("", "" + n);
			newValues.clear();
		} else {
			RemoveCourseDao removeCourseDao = new RemoveCourseDao();
			removeCourseDao.RemoveCourse(GlobalField.COURSE_ID, getActivity());
		}

		// The index is taken from the id list, and the same index is removed from every list to
		// keep them aligned. If the id appears twice, indexOf picks the first.
		int position = arrDiveCourseId.indexOf(GlobalField.COURSE_ID);
		arrCertificationDate.remove(position);
		arrCoursePurchaseDate.remove(position);
		arrCoursePurchasedPrice.remove(position);
		arrCourseStatusArrayList.remove(position);
		arrDiveCourseCompleted.remove(position);
		arrDiveCourseId.remove(position);
		arrDiveCourseName.remove(position);
		arrInstructorsComments.remove(position);
		arrIntroduction.remove(position);
		arrproductId.remove(position);
		arrTransCode.remove(position);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();

	}

	/**
	 * Logout confirmation shown by the logout view. "yes" finishes this activity and opens the
	 * login screen in a cleared task.
	 */
	public void showLogOutDialog() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		final View doctorView = li.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.setContentView(doctorView);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txtMainMsg = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		// Sets the text straight from the resource id, giving the same message as showDialog.
		txtMainMsg.setText(R.string.msg_logout);

		doctorView.findViewById(R.id.txt_yes).setOnClickListener(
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

		doctorView.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						deleteDialog.dismiss();

					}
				});
		deleteDialog.show();

	}

}
