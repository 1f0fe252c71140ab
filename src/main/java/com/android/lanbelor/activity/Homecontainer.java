/*
 * Puts CourseListFrgment into content_frame when the activity is created for the first time. On a
 * re-creation the saved state is left to restore the fragments.
 */
package com.android.lanbelor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.diveraid.activity.CourseListFrgment;
import com.lanbelor.R;

/**
 * Content activity for the home tab of DashboardActivity: the member's course list.
 */
public class Homecontainer extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		// A recreated activity gets its fragments and back stack back from the saved state.
		if (savedInstanceState != null) {
			return;
		}

		FragmentManager manager = getSupportFragmentManager();
		// Pops every back-stack entry, so the course list becomes the only content.
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		FragmentTransaction transition = manager.beginTransaction();
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// replace removes any fragment already in the frame before the course list is added.
		transition.replace(R.id.content_frame, new CourseListFrgment());
		transition.commit();
	}
}
