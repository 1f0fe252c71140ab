/*
 * Hosts ECardFragment in the content_frame of the container layout. On first creation it empties
 * the back stack and shows the fragment with a fade.
 */
package com.android.lanbelor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.diveraid.activity.ECardFragment;
import com.lanbelor.R;

public class ECardContainer extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		// A recreated activity gets its fragments and back stack back from the saved state.
		if (savedInstanceState != null) {
			return;
		}
		
		FragmentManager manager = getSupportFragmentManager();
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		FragmentTransaction transition = manager.beginTransaction();
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		
		ECardFragment ecardFragment = new ECardFragment();
		// replace is committed without addToBackStack, so Back does not remove the fragment on its
		// own.
		transition.replace(R.id.content_frame, ecardFragment);
		transition.commit();
		
	}
}
