/*
 * Progress dialog whose constructor sets the localized please-wait message from resources, so
 * callers only create and show it.
 */
package com.android.lanbelor.globaldata;

import android.app.ProgressDialog;
import android.content.Context;

import com.lanbelor.R;

/**
 * The wait dialog shown while a request or a download runs.
 */
public class ProgressDialogUtil extends ProgressDialog {

	public ProgressDialogUtil(Context context) {
		super(context);
		setMessage(context.getString(R.string.msg_please_wait));
	}
}
