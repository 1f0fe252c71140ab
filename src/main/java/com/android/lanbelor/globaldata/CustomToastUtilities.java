/*
 * Shows a long toast, centred vertically, whose view is inflated from rowlayoutloast with a
 * drawable chosen by resource id and the message in Helvetica Regular. showToast gets that view
 * from getcustomToast, then sets position, duration and view before calling show.
 */
package com.android.lanbelor.globaldata;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbelor.R;

public class CustomToastUtilities {
	
	
	public static  void showToast(Context context, String message, int id) {
		View view = getcustomToast (context, message, id);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();

	}
	
	
	/**
	 * The layout must contain views with the ids image and text; otherwise findViewById returns
	 * null and the setter calls below throw.
	 */
	private static View getcustomToast(Context context, String message, int id) {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.rowlayoutloast, null);
	    ImageView image = (ImageView) layout.findViewById(R.id.image);
	    image.setImageResource(id);
	    TextView text = (TextView) layout.findViewById(R.id.text);
	    text.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
	    text.setText(message);
	    return layout;
	}


	
}
