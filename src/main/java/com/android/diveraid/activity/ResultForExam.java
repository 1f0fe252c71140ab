package com.android.diveraid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.dao.getQuizResultDao;
import com.android.lanbelor.adapter.ResultListAdapter;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.model.ResultVO;
import com.lanbelor.R;

/**
 * The stored exam results of the current course (result rows with module id "0"), one row per
 * attempt after the header row; a row opens the attempt's questions and answers.
 */
public class ResultForExam extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_skilllist);
		try {
			String title = getIntent().getStringExtra("Title");
			((TextView) findViewById(R.id.txt_header)).setText(title);
			findViewById(R.id.txt_logout).setVisibility(View.GONE);
			findViewById(R.id.img_back).setOnClickListener(this);
			ResultVO vo = new getQuizResultDao().getResultOffline(this, GlobalField.COURSE_ID, "0");
			((ListView) findViewById(R.id.list_courselist)).setAdapter(new ResultListAdapter(this,
					vo.getScore(), vo.getEndDate(), vo.getDuration(), vo.getLogId(), vo.getQuizPassed(),
					vo.getResultId(), "Exam Result", "0", title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
