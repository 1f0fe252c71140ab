/*
 * Produces one logbook row view for each entry of arrlistLogname. It inflates row_logbook and
 * caches its thirteen TextViews in a Holder. Binding applies typefaces only: Droid Regular for the
 * log name and Helvetica Regular for the other twelve views. The shown code sets no text from the
 * lists.
 */
package com.android.diveraid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

import java.util.ArrayList;

/**
 * Shows logbook rows, one for each log name.
 */
public class LogBookAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The row count comes from arrlistLogname alone.
	 */
	private ArrayList<String> arrlistComment, arrlistCondition, arrlistEquipment,
	arrlistVerification, arrlistLocation, arrliStstatistics, arrlistLogname;

	/**
	 * The condition list comes before the comment list in this parameter order, which differs from
	 * the field declaration order, so callers must match it.
	 */
	public LogBookAdapter(Context context, ArrayList<String> arrlistCondition,
			ArrayList<String> arrlistComment,
			ArrayList<String> arrlistLocation,
			ArrayList<String> arrliStstatistics,
			ArrayList<String> arrlistVerification,
			ArrayList<String> arrlistEquipment,
			ArrayList<String> arrlistLogname) {
		super();
		this.context = context;
		this.arrlistComment = arrlistComment;
		this.arrlistCondition = arrlistCondition;
		this.arrlistEquipment = arrlistEquipment;
		this.arrlistLocation = arrlistLocation;
		this.arrliStstatistics = arrliStstatistics;
		this.arrlistVerification = arrlistVerification;
		this.arrlistLogname = arrlistLogname;
	}

	

	@Override
	public int getCount() {
		return arrlistLogname.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers cannot fetch row data through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			
			Holder holder;
			
			
			// A view is inflated only when none is offered for reuse; recycled views bring their
			// Holder in the tag.
			if(convertView == null){
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = mInflater.inflate(R.layout.row_logbook, null);
				holder = new Holder();
				
				holder.txtLogName = (TextView)convertView.findViewById(R.id.txt_logbookname);
				holder.txtComment = (TextView)convertView.findViewById(R.id.txt_comment);
				holder.txtDiveCondition = (TextView)convertView.findViewById(R.id.txt_divecondition);
				holder.txtDivelocation = (TextView)convertView.findViewById(R.id.txt_divelocation);
				holder.txtDiveStatistics = (TextView)convertView.findViewById(R.id.txt_divestatistics);
				holder.txtDiveVerification = (TextView)convertView.findViewById(R.id.txt_diveverification);
				holder.txtEquipment = (TextView)convertView.findViewById(R.id.txt_equipment);
				
				holder.txtCommentlbl = (TextView)convertView.findViewById(R.id.txt_commentlable);
				holder.txtDiveConditionlbl = (TextView)convertView.findViewById(R.id.txt_diveconditionlable);
				holder.txtDivelocationlbl = (TextView)convertView.findViewById(R.id.txt_divelocationlable);
				holder.txtDiveStatisticslbl = (TextView)convertView.findViewById(R.id.txt_divestatisticslable);
				holder.txtDiveVerificationlbl = (TextView)convertView.findViewById(R.id.txt_diveverificationlable);
				holder.txtEquipmentlbl = (TextView)convertView.findViewById(R.id.txt_equipmentlable);
				convertView.setTag(holder);
				
			}else{
				holder = (Holder) convertView.getTag();
			}
			
			// Typefaces are applied again on every bind, recycled or not, and AppGlobalMethod is
			// asked for each face on every call.
			holder.txtDivelocationlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtComment.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtDiveCondition.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtDivelocation.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtDiveStatistics.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtDiveVerification.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtEquipment.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			
			holder.txtCommentlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
		
			holder.txtDiveConditionlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			
			holder.txtDiveStatisticslbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtDiveVerificationlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtEquipmentlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtLogName.setTypeface(AppGlobalMethod.getDroidRegular(context));
		
			
			
		}catch(Exception e){
			// A binding failure is printed and convertView is still returned, which is null if the
			// inflate itself failed.
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Holds the row's views so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		private TextView txtLogName, txtComment, txtDiveCondition, txtDivelocation,
		txtDiveStatistics, txtDiveVerification, txtEquipment, txtCommentlbl, txtDiveConditionlbl, txtDivelocationlbl,
		txtDiveStatisticslbl, txtDiveVerificationlbl, txtEquipmentlbl;
		
	}

}
