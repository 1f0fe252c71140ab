/*
 * Lays a white-on-orange label over a corner of another view. The constructor puts a new
 * FrameLayout in the target's slot and layout params in its parent, moves the target into it, and
 * adds the badge on top. setBadgePosition changes the FrameLayout params set there, so it needs
 * the constructor to have run.
 */
package com.android.diveraid.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small label laid over a corner of another view. The target is moved into a frame, in its
 * place in its parent, and the badge is drawn on top of it.
 */
public class BadgeView extends TextView {
	/**
	 * Indexed by position minus one in setBadgePosition.
	 */
	private static final int[] POSITIONS = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.parseColor("#EC7845"));
		setPadding(8, 2, 8, 2);
		// The target must already sit in a ViewGroup; a detached target makes parent null, and the
		// next line throws.
		ViewGroup parent = (ViewGroup) target.getParent();
		// The frame is added at this index, so siblings keep their order.
		int index = parent.indexOfChild(target);
		FrameLayout frame = new FrameLayout(context);
		// The frame takes over the target's size and margins in the parent.
		frame.setLayoutParams(target.getLayoutParams());
		parent.removeView(target);
		parent.addView(frame, index);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Added after the target, so the badge is drawn above it.
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
	 */
	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// Example: 2 reads index 1, TOP|RIGHT. Any value outside 1 to 5 throws
		// ArrayIndexOutOfBoundsException.
		params.gravity = POSITIONS[position - 1];
		setLayoutParams(params);
	}
}
