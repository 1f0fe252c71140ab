/*
 * Feeds a spinner or list from two parallel string lists handed in by the caller: the names supply
 * the shown text, while the ids only decide the row count. Each new row inflates R.layout.row_text
 * once and caches its TextView in a ListContent holder stored as the view's tag. When the widget
 * passes a recycled view back, that holder is reused instead of searching the view again.
 */
package com.android.diveraid.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

	private Typeface proxima;
	private LayoutInflater mInflater;
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> id = new ArrayList<String>();
	Context contex;

	public SpinnerAdapter(Context contex, ArrayList<String> arrCountryName,
			ArrayList<String> arrCountryId) {
		mInflater = LayoutInflater.from(contex);
		this.id = arrCountryId;
		this.name = arrCountryName;
		this.contex = contex;
	}

	@Override
	public int getCount() {
		// Reports one row fewer than the id list holds, so the last entry is never shown: five ids
		// give four rows, and an empty list gives zero.
		if (id.size() > 0) {
			return id.size() - 1;
		} else {
			return id.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ListContent listcontent;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_text, null);
			listcontent = new ListContent();
			listcontent.name = (TextView) convertView
					.findViewById(R.id.txt_spinner);

			convertView.setTag(listcontent);

		} else {
			listcontent = (ListContent) convertView.getTag();
		}

		listcontent.name.setTypeface(AppGlobalMethod
				.getHelveticaRegular(contex));

		listcontent.name.setText(name.get(position));
		listcontent.name.setTextSize(16);
		return convertView;
	}

	public class ListContent {
		private TextView name;

	}

}
