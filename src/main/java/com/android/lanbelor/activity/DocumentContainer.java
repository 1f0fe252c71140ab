package com.android.lanbelor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanbelor.R;

/**
 * Content activity for the documents tab of DashboardActivity.
 */
public class DocumentContainer extends FragmentActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		// A recreated activity gets its fragments and back stack back from the saved state.
		if (savedInstanceState != null) {
			return;
		}
		// Clear the back stack and show the document fragment as the first screen of this tab

		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.replace(R.id.content_frame, new DocumentFragment());
		fragmentTransaction.commit();
	}

	

}
