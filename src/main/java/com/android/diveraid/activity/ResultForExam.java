/*
 * Lists the locally stored results for the current course. It reads the module id from the intent,
 * or the exam's results when no module id is given, through getQuizResultDao, and shows them with
 * ResultListAdapter. The title and the origin label are passed on to the adapter, and the back
 * image closes the screen.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.dao.getQuizResultDao;
import com.android.lanbelor.adapter.ResultListAdapter;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.ResultVO;
import com.lanbelor.R;

/**
 * The stored results of the current course's exam (module id "0", the course menu's Exam row) or
 * of the module and from that the intent names (a module's quiz), one row per attempt after the
 * header row; a row opens the attempt's questions and answers.
 */
public class ResultForExam extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_skilllist);
		try {
			// Null when the caller sets no title; the header then stays empty.
			String title = getIntent().getStringExtra("Title");
			((TextView) findViewById(R.id.txt_header)).setText(title);
			findViewById(R.id.txt_logout).setVisibility(View.GONE);
			findViewById(R.id.img_back).setOnClickListener(this);
			// Without a module id extra, the results stored under "0" are read.
			String moduleId = getIntent().hasExtra(Webfield.Res_ModuleID) ? getIntent().getStringExtra(Webfield.Res_ModuleID) : "0";
			// Passed to the adapter as the origin label, "Exam Result" unless the caller gives
			// one.
			String from = getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "Exam Result";
			// Results come only from the local database; no request is made.
			ResultVO vo = new getQuizResultDao().getResultOffline(this, GlobalField.COURSE_ID, moduleId);
			((ListView) findViewById(R.id.list_courselist)).setAdapter(new ResultListAdapter(this,
					vo.getScore(), vo.getEndDate(), vo.getDuration(), vo.getLogId(), vo.getQuizPassed(),
					vo.getResultId(), from, moduleId, title));
		} catch (Exception e) {
			// A failure, such as a null result, is logged and leaves the list without an adapter.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image has this listener, so any click here closes the screen.
		finish();
	}
}
