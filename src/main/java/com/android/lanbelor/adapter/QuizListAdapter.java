/*
 * Builds the quiz list's module rows from parallel lists, reusing the skill-list row layout with
 * its sign-off fields hidden. The expanded state of each row lives in QuizlistFragment.isshowQuiz,
 * which must hold at least one entry per module before the list is drawn. Each row's handlers open
 * the manual through openManual and viewPdf, show the reading in a dialog, start
 * QuizQuestionsActivity through the fragment so its result comes back, or open ResultForExam for
 * the module.
 */
package com.android.lanbelor.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.diveraid.activity.QuizQuestionsActivity;
import com.android.diveraid.activity.ResultForExam;
import com.android.lanbelor.activity.QuizlistFragment;
import com.android.lanbelor.globaldata.FileDownloader;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per quiz module; all the lists are index-aligned. A tap on a row opens or closes its
 * detail, kept in QuizlistFragment.isshowQuiz, which offers the module manual (PDF), the optional
 * reading (HTML), the module's quiz and its past results.
 */
public class QuizListAdapter extends BaseAdapter {

	private Context context;
	private Activity activity;
	/**
	 * All indexed by row position and at least as long as moduleId. A shorter list makes getView
	 * throw, and the exception is caught and logged there.
	 */
	private ArrayList<String> moduleName, pdf, pdfGB, examPass, questionCategoryId, moduleId, html, total;
	private QuizlistFragment fragment;
	/**
	 * Passed on to QuizQuestionsActivity as the "TYPE" extra.
	 */
	private String type;

	public QuizListAdapter(Context c, Activity a, ArrayList<String> moduleName, ArrayList<String> pdf, ArrayList<String> pdfGB, ArrayList<String> examPass, FragmentTransaction fm, ArrayList<String> qc, ArrayList<String> moduleId, QuizlistFragment f, ArrayList<String> html, ArrayList<String> total, String type) {
		this.context = c;
		this.activity = a;
		this.moduleName = moduleName;
		this.pdf = pdf;
		this.pdfGB = pdfGB;
		this.examPass = examPass;
		this.questionCategoryId = qc;
		this.moduleId = moduleId;
		this.fragment = f;
		this.html = html;
		this.total = total;
		this.type = type;
	}

	@Override
	public int getCount() {
		// The row count comes from moduleId alone.
		return moduleId.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleId.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// Field visibility is set only on inflation. Recycled rows already carry it, because
			// every row uses the same layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.rowskilllist, null);
				// The row is shared with the skill list: its sign-off fields have no use here, and
				// its module fields show only here.
				for (int id : new int[] { R.id.txt_userlbl, R.id.txt_user, R.id.txt_statuslbl, R.id.chk_status,
						R.id.txt_completedlbl, R.id.txt_completed, R.id.txt_totallbl, R.id.txt_total,
						R.id.txt_percentlbl, R.id.txt_percent, R.id.txt_icommentlbl, R.id.txt_icomment,
						R.id.txt_dcommentlbl, R.id.txt_dcomment }) {
					convertView.findViewById(id).setVisibility(View.GONE);
				}
				for (int id : new int[] { R.id.txt_modulecontent_lbl, R.id.txt_modulemanullbl, R.id.txt_modulemanul,
						R.id.txt_optionalreadinglbl, R.id.txt_optionalreading, R.id.txt_passmarklable, R.id.txt_passmark,
						R.id.txt_startquiz, R.id.txt_results }) {
					convertView.findViewById(id).setVisibility(View.VISIBLE);
				}
			}
			((TextView) convertView.findViewById(R.id.txt_skillname)).setText(moduleName.get(position));
			((CheckBox) convertView.findViewById(R.id.chk_isskillCompleted)).setChecked(examPass.get(position).equals("true"));
			// The app passes a quiz at 80 percent.
			((TextView) convertView.findViewById(R.id.txt_passmark)).setText("80%");
			// Visibility is applied again on every bind, because a recycled row may carry another
			// module's state.
			final View detail = convertView.findViewById(R.id.lyt_detail);
			detail.setVisibility(QuizlistFragment.isshowQuiz[position] ? View.VISIBLE : View.GONE);

			// Listeners are set again on every bind, so each one captures this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag and the view are flipped together, so the row changes without
					// notifyDataSetChanged and keeps its state when it is redrawn.
					QuizlistFragment.isshowQuiz[position] = !QuizlistFragment.isshowQuiz[position];
					detail.setVisibility(QuizlistFragment.isshowQuiz[position] ? View.VISIBLE : View.GONE);
				}
			});
			convertView.findViewById(R.id.txt_modulemanul).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openManual(position);
				}
			});
			convertView.findViewById(R.id.txt_optionalreading).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Html.fromHtml strips the markup, so the dialog shows plain text.
					DialogManager.showDialogue(activity, Html.fromHtml(html.get(position)).toString().trim());
				}
			});
			convertView.findViewById(R.id.txt_startquiz).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, QuizQuestionsActivity.class);
					intent.putExtra(Webfield.Res_QuestionCategoryId, questionCategoryId.get(position));
					intent.putExtra(Webfield.Res_ModuleName, moduleName.get(position));
					intent.putExtra(Webfield.Res_ModuleID, moduleId.get(position));
					intent.putExtra(Webfield.Param_Mode, "MODULE");
					intent.putExtra(Webfield.Res_ModuleQuizQuestionTotal, total.get(position));
					intent.putExtra("TYPE", type);
					// QuizlistFragment.onActivityResult marks the module passed on request 3.
					fragment.startActivityForResult(intent, 3);
				}
			});
			convertView.findViewById(R.id.txt_results).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, ResultForExam.class);
					intent.putExtra("Title", moduleName.get(position));
					intent.putExtra(Webfield.Res_ModuleID, moduleId.get(position));
					intent.putExtra("from", "Quiz Result");
					activity.startActivity(intent);
				}
			});
		} catch (Exception e) {
			// On failure the row is returned as far as it was bound. If inflation itself failed,
			// null is returned.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Online, the manual (the GB edition for a GB member) is fetched again into the quick quiz
	 * folder and then shown; offline, or when the fetch fails, the copy fetched last is shown.
	 */
	private void openManual(int position) {
		// A member whose language is "GB" gets the GB edition's URL.
		String url = SessionManager.getLanguage(context).equals("GB") ? pdfGB.get(position) : pdf.get(position);
		// Example: ".../m1.pdf" is stored as m1.pdf in the quick quiz folder. Two modules whose
		// URLs end in the same name share one file.
		final File file = new File(GlobalField.quickquiz_downlodedpath, url.substring(url.lastIndexOf('/') + 1));
		if (ConnectivityDetector.isConnectingToInternet(context)) {
			new AsyncTask<String, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(String... urls) {
					// Runs off the main thread and creates the folder on first use.
					file.getParentFile().mkdirs();
					// The result reaches onPostExecute as fetched.
					return FileDownloader.downloadFile(urls[0], file);
				}

				// A failed fetch leaves the copy fetched last, if any, which is shown as offline.
				@Override
				protected void onPostExecute(Boolean fetched) {
					if (fetched || file.exists()) {
						viewPdf(file);
					} else {
						DialogManager.showDialogue(activity, context.getString(R.string.msg_error_please_try_again));
					}
				}
			}.execute(url);
		} else if (file.exists()) {
			viewPdf(file);
		} else {
			// Offline with no earlier copy, the member is asked to connect and download the PDF
			// first.
			DialogManager.showDialogue(activity, context.getString(R.string.msg_start_internet_connection_and_download_pdf));
		}
	}

	private void viewPdf(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri with the PDF type lets any installed PDF viewer handle it.
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AlertDialogUtility.showToast(activity, context.getString(R.string.msg_no_application_available_to_view_pdf));
		}
	}
}
