/*
 * Builds and shows Android alert dialogs from a context and message text, so callers need no
 * dialog code of their own.
 */
package com.android.lanbelor.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanbelor.R;

public class AlertDialogUtility {

	/**
	 * Despite its name, this shows a modal dialog rather than a toast. It cannot be cancelled by
	 * back or an outside touch, so only the OK button closes it. Any exception while building or
	 * showing it is printed and swallowed.
	 */
	public static void showToast(final Context con, final String msg) {
	    try {
	        new AlertDialog.Builder(con)
	                .setIcon(0).setTitle(con.getString(R.string.app_name))
	                .setMessage(msg)
	                .setCancelable(false)
	                .setNeutralButton("OK", null).show();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	
	/**
	 * Unlike showToast, this has no try block, so a failure in show propagates to the caller. A
	 * null listener still lets its button close the dialog.
	 */
	public static void CustomAlert(Context context,String title,String msg,String btn1,String btn2,DialogInterface.OnClickListener onclick,DialogInterface.OnClickListener onclick2)
      {
      		new AlertDialog.Builder(context)
      			
      		.setTitle(title)
      		.setMessage(msg)
      		.setPositiveButton(btn1, onclick)
      		.setNeutralButton(btn2, onclick2)
      		.create().show();
      	}
	
}
