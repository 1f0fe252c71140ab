/*
 * Hides the soft keyboard on demand and, through setupUI, on any touch outside a text field, by
 * walking a view tree and installing touch listeners.
 */
package com.android.lanbelor.utility;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard.
 */
public class KeyboardUtility {

	public static void HideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide from, so the call does nothing.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * A touch on any view of the tree that is not a text field hides the keyboard.
	 */
	public static void setupUI(View view, final Activity activity) {
		// Text fields are skipped so touching one keeps the keyboard open; setOnTouchListener
		// replaces any listener the view already had.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					HideKeyboard(activity);
					// Returning false leaves the touch unconsumed, so the view's own clicks and
					// scrolling still work.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			// Only children present at call time get a listener; views added later are not
			// covered.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setupUI(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}
}
