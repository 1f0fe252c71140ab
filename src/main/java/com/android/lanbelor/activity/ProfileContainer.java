/*
 * Hosts ProfileFragment in the container layout's content_frame, using a fade transition. It
 * builds the fragment only on a fresh start, after emptying the back stack.
 */
package com.android.lanbelor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.diveraid.activity.ProfileFragment;
import com.lanbelor.R;

public class ProfileContainer extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		// A recreated activity gets its fragments and back stack back from the saved state.
		if (savedInstanceState != null) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();

		// Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry, so
		// the profile fragment is the only content.
		fm.popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		final FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.replace(R.id.content_frame,
				new ProfileFragment());
		fragmentTransaction.commit();
	}

}
