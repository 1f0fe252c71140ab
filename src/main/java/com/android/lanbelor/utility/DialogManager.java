/*
 * Static helpers show a message to the user. The first two hand it to AlertDialogUtility, while
 * getMyDialoagBack builds its own dialog titled with the app name.
 */
package com.android.lanbelor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanbelor.R;

/**
 * Modal message dialogs with an OK button.
 */
public class DialogManager {

	public static void showDialogue(Context context, String message) {
		AlertDialogUtility.showToast(context, message);
	}

	public static void getMyDialoag(Context context, String message) {
		AlertDialogUtility.showToast(context, message);
	}

	/**
	 * OK closes the dialog and the screen that showed it.
	 */
	public static void getMyDialoagBack(final Context context, String message) {
		// Not cancelable, so back presses and outside taps do nothing and only OK closes it.
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name))
				.setMessage(message).setCancelable(false)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// With a Context that is not an Activity, OK only dismisses the dialog and
						// no screen is finished.
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).show();
	}
}
