/*
 * Feeds a list with one row per course name and reuses inflated rows through a Holder kept in each
 * view's tag. The row count and each item come from the name list alone, and getItemId returns the
 * position itself.
 */
package com.android.lanbelor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

import java.util.ArrayList;

public class BonusCourseListAdapter extends BaseAdapter {

	private ArrayList<String> arrlistCourseName;
	private ArrayList<String> arrlistCourseId;

	public static class Holder {

		private TextView txtCorseName;
		private ImageView imgDownload;
		private TextView txtMore;
	}

	private Context context;

	public BonusCourseListAdapter(FragmentActivity context,
			ArrayList<String> arrlistCourseName, ArrayList<String> arrlistCourseId) {

		this.context = context;
		this.arrlistCourseName = arrlistCourseName;
		this.arrlistCourseId = arrlistCourseId;
	}

	public int getCount() {
		return arrlistCourseName.size();
	}

	public Object getItem(int position) {
		return arrlistCourseName.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		try {

			Holder holder;
			// A null view means no recycled row is available, so the row is inflated once and its
			// child views are cached in a new Holder; otherwise the cached Holder is read back
			// from the tag.
			if (view == null) {

				LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.rowcourselistwithmore, null);
				holder = new Holder();
				holder.txtCorseName = (TextView) view
						.findViewById(R.id.txt_coursename);

				holder.txtMore = (TextView) view.findViewById(R.id.txt_more);
				holder.imgDownload = (ImageView) view
						.findViewById(R.id.img_download);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			holder.txtCorseName.setTypeface(AppGlobalMethod.getDroidRegular(context));
			holder.imgDownload.setImageResource(R.drawable.pig);
			// Every bind resets the download image: it is hidden but keeps its slot, and its width
			// is forced to 3 pixels, so recycled rows always look the same.
			holder.imgDownload.setVisibility(View.INVISIBLE);
			holder.imgDownload.getLayoutParams().width = 3;

			holder.txtCorseName.setText(arrlistCourseName.get(position));
			// The tag is rewritten on each bind so that a recycled row carries its current
			// position, not the one it was first built for.
			holder.txtMore.setTag(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
