/*
 * Shows a confirmation dialog screen with a zoom transition, and its single OK button sends the
 * user to the instructor login screen in a fresh task and closes this one. onCreate looks up the
 * views first and only then applies the font and the listener, because both later steps use the
 * fields that the lookup fills in.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.diveraid.activity.InstructorLoginActivity;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

public class SubmitDialogActivity extends Activity implements View.OnClickListener {

	private TextView txtDialogLable, txtendlbl;
	private TextView txtOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_dialog);

		// Applies the zoom animations to this screen's entry, right after its content view is set.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		getIds();
		setTypeface();
		onRegListener();

	}

	/**
	 * This function registers the click listener of the ui
	 */
	private void onRegListener() {
		try {
			txtOk.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {
		try {
			txtDialogLable.setTypeface(AppGlobalMethod.getDroidRegular(this));
			txtendlbl.setTypeface(AppGlobalMethod.getDroidRegular(this));
			txtOk.setTypeface(AppGlobalMethod.getDroidRegular(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIds() {
		try {
			txtDialogLable = (TextView) findViewById(R.id.txt_dialoglable);
			txtendlbl = (TextView) findViewById(R.id.txt_endlbl);
			txtOk = (TextView) findViewById(R.id.txt_ok);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.txt_ok:
				Intent intent = new Intent(this, InstructorLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// setFlags replaces the two flags added just before, so the intent carries only
				// NEW_TASK and CLEAR_TASK: the whole existing task is cleared and login becomes
				// its root.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				break;
		}

	}

}
