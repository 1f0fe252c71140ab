/*
 * Stand-in for the EasyDialog popup library, which no registry here serves: a small dialog that
 * shows a layout next to the view it is attached to. Only the calls the app makes are here.
 */
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class EasyDialog {
	private final Dialog dialog;
	private View attachedView;
	private int gravity;
	private boolean matchParent = true;
	private int marginLeft, marginRight;

	public EasyDialog(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public EasyDialog setLayout(View layout) {
		dialog.setContentView(layout);
		return this;
	}

	public EasyDialog setBackgroundColor(int color) {
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
		return this;
	}

	public EasyDialog setLocationByAttachedView(View view) {
		attachedView = view;
		return this;
	}

	/** 0 puts the popup above the attached view, anything else below it. */
	public EasyDialog setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
		dialog.setCanceledOnTouchOutside(dismiss);
		return this;
	}

	public EasyDialog setMatchParent(boolean matchParent) {
		this.matchParent = matchParent;
		return this;
	}

	public EasyDialog setMarginLeftAndRight(int left, int right) {
		marginLeft = left;
		marginRight = right;
		return this;
	}

	public EasyDialog setOutsideColor(int color) {
		// Only the colour's alpha is used, as the dim amount, so its red, green and blue have no
		// effect. EasyDialog itself paints the area around the popup with the given colour.
		dialog.getWindow().setDimAmount(android.graphics.Color.alpha(color) / 255f);
		return this;
	}

	public EasyDialog show() {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		if (attachedView != null) {
			int[] location = new int[2];
			attachedView.getLocationOnScreen(location);
			params.y = gravity == 0 ? location[1] : location[1] + attachedView.getHeight();
		}
		params.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.getDecorView().setPadding(marginLeft, 0, marginRight, 0);
		dialog.show();
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
