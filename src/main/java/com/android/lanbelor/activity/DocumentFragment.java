/*
 * Lists the member's documents and opens them, fetching each one from the server first when it is
 * not already on the device. onResume requests the list from a web service only while the name
 * list is empty; the response fills parallel name and path lists plus a base URL in commonPath,
 * and getAdapter binds those lists to the ListView. Tapping a row stores that row's relative path
 * in strName, which the inner Download task then reads to build both the URL and the target file,
 * so strName must be set before the task runs. Back and logout are confirmed through custom
 * dialogs.
 */
package com.android.lanbelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.activity.LoginActivity;
import com.android.diveraid.adapter.DocumentListAdapter;
import com.android.diveraid.dao.DocumentDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.ProgressDialogUtil;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.DocumentVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;
import com.lanbelor.activity.UserNotesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class DocumentFragment extends Fragment implements OnClickListener {

	private View rootView;
	private TextView txtLogout,txtHeader;
	private ListView listDocument;
	private DocumentVO vo;
	private DocumentListAdapter adapter;
	/**
	 * arrDocName and arrDocPath are parallel lists: entry i of one belongs with entry i of the
	 * other, and a list row's position indexes arrDocPath directly. Both only grow, since
	 * setDocumentAdapter appends to them.
	 */
	private ArrayList<String> arrDocName = new ArrayList<String>();
	private ArrayList<String> arrDocPath = new ArrayList<String>();
	/**
	 * Relative path of the most recently tapped document, shared with Download and showEndDialog.
	 */
	private String strName;
	private ImageView imgInfo;
	/**
	 * Base URL taken from the web service response; Download prepends it to strName to form the
	 * file's address.
	 */
	private String commonPath;
	private TextView lbl_no_documents;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every setup step below also runs again in onResume; an exception in any step is only
		// printed, and the view is returned even if setup stopped partway.
		rootView = inflater.inflate(R.layout.document, container, false);
		try {
			checkGuideLine();
			getIds();
			setOnRegListener();
			getAdapter();
			setTypeface();
			setEvent();
			setBackEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void checkGuideLine() {
		// the result of the guide preference is read but not acted upon
		getActivity().getSharedPreferences("show",
				getActivity().MODE_PRIVATE).getString("show", "false")
				.equalsIgnoreCase("false");
	}

	/**
	 * Asks before leaving: yes finishes the host activity, no only closes the dialog, and a touch
	 * outside the dialog does not dismiss it.
	 */
	public void showExistDialog() {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_lost_dialog, null);

		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(layout);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txt_endlbl = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txt_endlbl.setText(getString(R.string.msg_exit_app));

		layout.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						getActivity().finish();
					}
				});

		layout.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});

		deleteDialog.show();
	}

	private void setBackEvent() {
		try {
			// Key events reach the listener only while the root view holds focus, so it is made
			// focusable in touch mode and given focus before the listener is attached.
			rootView.setFocusableInTouchMode(true);
			rootView.requestFocus();
			rootView.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						// Only the down action of Back is consumed, and it opens the exit prompt;
						// every other key and action is passed on unhandled.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							showExistDialog();
							return true;
						} else {
							return false;
						}
					} else
						return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setEvent() {
		try {
			listDocument.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						final File file;
						// Spaces in the path are replaced with %20 to match the name Download
						// saves under, so a path "a b.pdf" is looked for as "a%20b.pdf" inside the
						// download folder.
						strName = arrDocPath.get(position);
						file = new File(GlobalField.document_downlodedpath
								+ strName.replace(" ", "%20"));
						if (file.exists()) {
							Applog.e("path is", file.getAbsolutePath());
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The MIME type is guessed from the file extension alone and is null
							// for an extension the JDK does not know.
							String type = URLConnection.guessContentTypeFromName(file
									.toString());
							intent.setDataAndType(Uri.fromFile(file), type);
							StrictMode
									.setVmPolicy(new StrictMode.VmPolicy.Builder()
											.build());
							startActivity(intent);
						} else if (ConnectivityDetector
								.isConnectingToInternet(getActivity())) {
							// Without a local copy, the document is downloaded only when a
							// connection is present; the "" argument is ignored by doInBackground.
							new Download().execute("");
						} else {
							DialogManager.showDialogue(getActivity(), getString(R.string.msg_no_internet));
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the member id to the document endpoint. On success the response is parsed into vo and
	 * its lists are appended; on failure the server message is shown along with the empty-list
	 * label.
	 */
	private void getData() {
		try {
			if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
				JSONObject jobj = new JSONObject();
				jobj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				Applog.e("Json", jobj.toString());

				new GetJsonWithCalback(getActivity(), Webfield.getDocumentKey, jobj,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject response, boolean status, String msg) {

								if (status) {
									DocumentDao dao = new DocumentDao();
									vo = dao.getDocumentData(response);
									listDocument.setVisibility(View.VISIBLE);
									setDocumentAdapter();
									lbl_no_documents.setVisibility(View.GONE);
								} else {
									DialogManager.getMyDialoag(getActivity(),
											msg);
									lbl_no_documents.setVisibility(View.VISIBLE);
									listDocument.setVisibility(View.GONE);
								}
							}
						}).execute("");
			} else {
				DialogManager.getMyDialoag(getActivity(), getString(R.string.msg_no_internet));
				// Offline, the empty-list label replaces the list only if nothing was loaded
				// earlier, so documents already listed stay visible.
				if (arrDocName != null && arrDocName.size() == 0) {
					lbl_no_documents.setVisibility(View.VISIBLE);
					listDocument.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the fetched names and paths and stores the base URL, then rebuilds the adapter over
	 * the lists that now hold them.
	 */
	private void setDocumentAdapter() {
		try {
			arrDocName.addAll(vo.getDocumetName());
			arrDocPath.addAll(vo.getDocumentPath());
			commonPath = vo.getCommonPath();
			getAdapter();

			listDocument.setVisibility(View.VISIBLE);
			lbl_no_documents.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnRegListener() {
		try {
			txtLogout.setOnClickListener(this);
			imgInfo.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {
		try {
			Typeface fontBold = AppGlobalMethod.getHelveticaBold(getActivity());
			Typeface fontRegular = AppGlobalMethod.getDroidRegular(getActivity());
			
			txtHeader.setTypeface(fontBold);
			lbl_no_documents.setTypeface(fontBold);
			txtLogout.setTypeface(fontRegular);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no names it returns without touching visibility, so before the first fetch completes
	 * the list stays visible and the label stays hidden, as set by getIds. Otherwise a new adapter
	 * is created over the same two lists on every call.
	 */
	private void getAdapter() {
		try {
			if (arrDocName == null || arrDocName.size() == 0) {
				return;
			} else {
				listDocument.setVisibility(View.VISIBLE);
				lbl_no_documents.setVisibility(View.GONE);
				adapter = new DocumentListAdapter(getActivity(), arrDocName,
						arrDocPath);
				listDocument.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from both onCreateView and onResume, each time looking up the same views again from
	 * rootView; any failure is silently ignored.
	 */
	private void getIds() {
		try {
			txtHeader = (TextView) rootView.findViewById(R.id.txt_header);
			txtLogout = (TextView) rootView.findViewById(R.id.txt_logout);
			listDocument = (ListView) rootView.findViewById(R.id.list_document);
			imgInfo = (ImageView) rootView.findViewById(R.id.img_back);
			lbl_no_documents = (TextView) rootView.findViewById(R.id.lbl_no_documents);
			// The empty-list label starts hidden and is shown only by getData when the fetch fails
			// or there is nothing to show offline.
			lbl_no_documents.setVisibility(View.GONE);
		} catch (Exception e) {

		}

	}

	/**
	 * Repeats the onCreateView setup so listeners and focus are attached again each time the
	 * fragment returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			checkGuideLine();
			getIds();
			setOnRegListener();
			// onResume follows every onCreateView, so the list is fetched here alone: a second
			// fetch would append its documents again.
			if (arrDocName.size() == 0) {
				getData();
			}
			getAdapter();
			setTypeface();
			setEvent();
			setBackEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try block, so these texts are applied even if a setup step threw.
		txtHeader.setText(R.string.lbl_document);
		lbl_no_documents.setText(R.string.lbl_no_documents_found);
	}

	/**
	 * Confirms logout: yes finishes the host activity and starts LoginActivity with NEW_TASK and
	 * CLEAR_TASK, so the old task is cleared and Back does not return to it.
	 */
	public void showDialog() {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_lost_dialog, null);

		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(layout);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txt_endlbl = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txt_endlbl.setText(getString(R.string.msg_logout));

		layout.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						getActivity().finish();
						startActivity(new Intent(getActivity(),
								LoginActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

		layout.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});

		deleteDialog.show();
	}

	/**
	 * img_back is the view held in imgInfo and opens UserNotesActivity; other views that use this
	 * listener are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_logout:
			showDialog();
			break;
		case R.id.img_back:
			startActivity(new Intent(getActivity(), UserNotesActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Asks whether to download the named document; yes starts Download, which uses whatever
	 * strName holds at that moment.
	 */
	public void showEndDialog(String dcName) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_lost_dialog, null);

		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(layout);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txt_endlbl = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txt_endlbl.setText(getString(R.string.msg_do_you_download_document) + " "
				+ dcName + " ?");

		layout.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						new Download().execute("");
					}
				});

		layout.findViewById(R.id.txt_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});

		deleteDialog.show();
	}

	/**
	 * Its only button stores "true" under the "show" key in the "show" preferences, the same entry
	 * that checkGuideLine reads.
	 */
	public void showDownloadDialog() {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.row_guiddownload_dialog, null);

		final Dialog deleteDialog = new Dialog(getActivity(),
				R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(layout);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txt_endlbl = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txt_endlbl
				.setText(getString(R.string.msg_download_all_doc_internet_available));

		layout.findViewById(R.id.txt_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						getActivity()
								.getSharedPreferences("show",
										getActivity().MODE_PRIVATE).edit()
								.putString("show", "true").commit();
					}
				});

		deleteDialog.show();
	}

	/**
	 * Canonical paths resolve "." and ".." segments and symbolic links before the prefix test. The
	 * trailing separator keeps a sibling such as /x/docs2 from matching /x/docs. Example: folder
	 * /x/docs with target name "../y" gives /x/y, which does not start with "/x/docs/", so the
	 * method returns false.
	 */
	private static boolean isInsideFolder(File folder, File target)
			throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return target.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * Shows a progress dialog that cannot be cancelled, downloads commonPath plus strName into the
	 * download folder in the background, then opens the result or clears up after a failure.
	 */
	class Download extends AsyncTask<String, String, String> {

		// show progress dialog
		// download document
		// show document

		ProgressDialogUtil progress;

		protected void onPreExecute() {
			String filepath = GlobalField.document_downlodedpath
					+ URLEncoder.encode(strName);
			// doInBackground assigns file to the download folder before using it, so the value set
			// here is replaced.
			file = new File(filepath);
			progress = new ProgressDialogUtil(getActivity());
			progress.show();
			progress.setCancelable(false);
			super.onPreExecute();

		};

		File file, outputFile;
		int count;

		@Override
		protected String doInBackground(String... f_url) {
			try {

				// url is path of document file {COMMON+PATH}
				String path = commonPath + strName.replace(" ", "%20");
				URL url1 = new URL(path.replace("http:", "https:"));
				Applog.e("path", url1.toString() + "=====" + path);

				// connect url
				HttpURLConnection conection = (HttpURLConnection) url1
						.openConnection();
				conection.setRequestMethod("GET");
				// rec data is input
				conection.setDoInput(true);
				// connect
				conection.connect();
				// length of file
				int lenghtOfFile = conection.getContentLength();

				// make sure the app folder and the download folder exist
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/LanbeLor/");
				// Whichever branch runs, mkdirs is called on the download path, creating any
				// missing parent folders; its result is ignored because it is also false when the
				// folder already exists.
				if (!f.exists()) {
					if (!f.mkdir()) {
						String filepath = GlobalField.document_downlodedpath;
						file = new File(filepath);
						file.mkdirs();
					} else {
						String filepath = GlobalField.document_downlodedpath;
						file = new File(filepath);
						file.mkdirs();
					}
				} else {
					String filepath = GlobalField.document_downlodedpath;
					file = new File(filepath);
					file.mkdirs();
				}
				Applog.e("info", String.valueOf(conection.getResponseCode()));
				Applog.e("info", String.valueOf(conection.getContentLength()));

				// Uses the same %20 naming as the row tap check, so the next tap finds this file
				// and opens it without downloading again.
				outputFile = new File(file, strName.replace(" ", "%20"));
				// A path containing ".." could resolve outside the download folder. Such a name is
				// rejected, and outputFile is cleared first so that onPostExecute does not delete
				// a file outside the folder.
				if (!isInsideFolder(file, outputFile)) {
					outputFile = null;
					throw new IOException("Invalid document name: " + strName);
				}
				// outputstream to write specific path
				FileOutputStream fos = new FileOutputStream(outputFile);

				InputStream is = conection.getInputStream();

				// buffer
				byte data[] = new byte[1024];

				long total = 0;

				// Copies the body in 1024-byte chunks; count holds the bytes read in each round
				// and is -1 at end of stream.
				while ((count = is.read(data)) != -1) {
					total += count;
					long l = (total * 100) / lenghtOfFile;
					// writing data to file
					fos.write(data, 0, count);
				}
				// closing output
				fos.close();
				// closing stream
				is.close();

			} catch (IllegalArgumentException e) {
				// A failure is logged and returned as the task result, which is null on success.
				e.printStackTrace();
				return e.toString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.build());
				// The progress dialog is dismissed before the result is checked, so it closes on
				// both success and failure.
				progress.dismiss();
				// A failed download opens nothing, and what it wrote is removed so that the next
				// tap fetches the document again.
				if (result != null) {
					if (outputFile != null) {
						outputFile.delete();
					}
					DialogManager.showDialogue(getActivity(), getString(R.string.msg_error_please_try_again));
					return;
				}
				// Rebuilds the downloaded file's path with the same %20 naming used for saving it
				// and opens it in a viewer picked by its guessed MIME type.
				File file1 = new File(GlobalField.document_downlodedpath + "/"
						+ strName.replace(" ", "%20"));
				Applog.e("path is", file1.getAbsolutePath());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = URLConnection.guessContentTypeFromName(file1
						.toString());
				intent.setDataAndType(Uri.fromFile(file1), type);
				startActivity(intent);
				// Refreshes the list rows once the document has been saved.
				adapter.notifyDataSetChanged();
				super.onPostExecute(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
