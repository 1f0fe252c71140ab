/*
 * Binds document names into list rows and colours each row's download icon by whether the document
 * file already exists on the device. The file is looked up under
 * GlobalField.document_downlodedpath, using the name from the parallel path list with every space
 * replaced by "%20". An existing file makes the icon blue; a missing one makes it orange.
 */
package com.android.diveraid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.utility.Applog;
import com.lanbelor.R;

import java.io.File;
import java.util.ArrayList;

/*
 * 
 * DocumentListAdapter Displays the document list with the download state of each document
 * 
 */

public class DocumentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Parallel lists: a position indexes both, so the path list must be at least as long as the
	 * name list.
	 */
	private ArrayList<String> arrlistDocumentName;
	private ArrayList<String> arrlistDocumentPath;

	public DocumentListAdapter(Context context,
			ArrayList<String> arrlistDocumentName,
			ArrayList<String> arrlistDocumentPath) {
		this.context = context;
		this.arrlistDocumentName = arrlistDocumentName;
		this.arrlistDocumentPath = arrlistDocumentPath;
	}

	@Override
	public int getCount() {
		// The row count comes from the name list alone.
		return arrlistDocumentName.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlistDocumentName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		try {

			Holder holder;
			if (view == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_document, null);

				holder = new Holder();

				holder.txtdocname = (TextView) view
						.findViewById(R.id.txt_docname);
				holder.imgDownload = (ImageView) view
						.findViewById(R.id.img_download);

				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			holder.txtdocname.setText(arrlistDocumentName.get(position));
			holder.txtdocname.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			String strname = arrlistDocumentPath.get(position);

			Applog.e("", "strname" + strname);

			// Example: the path "dive log.pdf" is checked as document_downlodedpath +
			// "dive%20log.pdf".
			File myfile = new File(GlobalField.document_downlodedpath
					+ strname.replace(" ", "%20"));

			Applog.e("", "myfile" + myfile + myfile.exists());
			if (myfile.exists()) {
				holder.imgDownload.setBackgroundColor(Color
						.parseColor("#0092D4"));
				holder.imgDownload.setImageResource(R.drawable.cloud1);
			} else {
				holder.imgDownload.setImageResource(R.drawable.cloud1);
				holder.imgDownload.setBackgroundColor(Color
						.parseColor("#EC7845"));
			}
		} catch (Exception e) {
			// Any failure while binding is only printed, and the view is returned as far as it was
			// bound.
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Holds the row's views in its tag so a recycled row skips findViewById.
	 */
	public static class Holder {

		private TextView txtdocname;
		private ImageView imgDownload;
	}

}
