/*
 * setLogbook reads all stored dives through LogbookDao, then rebinds the expandable list and the
 * totals line. It runs on every resume and whenever the back stack becomes empty. A dive saved in
 * AddLogbookFragment therefore shows as soon as that fragment is popped, without a resume.
 */
package com.android.lanbelor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.diveraid.dao.LogbookDao;
import com.android.lanbelor.adapter.LogBookAdapterExpand;
import com.android.lanbelor.model.LogbookVO;
import com.lanbelor.R;

/**
 * Content activity for the logbook tab of DashboardActivity. It lists the stored dives, newest
 * first, and its add control opens AddLogbookFragment over the list.
 */
public class LogbookContainer extends FragmentActivity implements OnClickListener {
	/**
	 * Rebound with a new adapter on every setLogbook call.
	 */
	private ExpandableListView listLogbook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logbook);
		listLogbook = (ExpandableListView) findViewById(R.id.list_logbook);
		findViewById(R.id.txt_add).setOnClickListener(this);
		// AddLogbookFragment pops itself after saving; the list is read again when it has gone.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Example: opening the add screen raises the count to 1 and reloads nothing;
				// popping it back to 0 reloads the list.
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					setLogbook();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		setLogbook();
	}

	private void setLogbook() {
		LogbookVO vo = new LogbookDao().getLogbookDataFromDB(this);
		// With a null result, the previous adapter and totals stay as they were.
		if (vo != null) {
			// The totals come from stored "hours|minutes" style strings; for example, "2|30" is
			// shown as "2 h 30". Free-diving time is not shown here.
			listLogbook.setAdapter(new LogBookAdapterExpand(this, vo.getDiveConditions(), vo.getDiveComments(),
					vo.getDiveLocation(), vo.getDiveStatistics(), vo.getDiveVerified(), vo.getDiveEquipment(),
					vo.getDate()));
			((TextView) findViewById(R.id.txt_totals)).setText(getString(R.string.lbl_logbook_totals, vo.getDiveLoggedCount(),
					vo.getOpenCircuitTime().replace("|", " h "), vo.getSemiClosedTime().replace("|", " h "),
					vo.getClosedCircuitTime().replace("|", " h ")));
		}
	}

	@Override
	public void onClick(View v) {
		// The add screen replaces what is in content_frame, over the list.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, new AddLogbookFragment());
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Kept on the back stack, so Back or the fragment's own pop brings the list back and fires
		// the listener above.
		ft.addToBackStack(null);
		ft.commit();
	}
}
