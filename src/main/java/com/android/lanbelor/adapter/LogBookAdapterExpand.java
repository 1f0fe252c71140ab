/*
 * Feeds an expandable list of dive log entries, where each group is one entry, read at its group
 * position across seven parallel string lists. The group header shows the entry's date, with an
 * arrow that points down when the group is expanded and right when it is collapsed. Every group
 * has exactly one child: a detail row filled with the comment, condition, equipment, location,
 * verification and statistics at the same index. The date list alone sets the group count, so
 * every other list must hold at least as many entries. Both row kinds reuse recycled views through
 * holder objects kept in the view tag.
 */
package com.android.lanbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

import java.util.ArrayList;

public class LogBookAdapterExpand extends BaseExpandableListAdapter {

	/**
	 * Used to inflate rows, load typefaces and read string and drawable resources.
	 */
	private Context context;
	/**
	 * These hold one element per log entry, and the adapter reads the caller's own lists rather
	 * than copies of them.
	 */
	private ArrayList<String> arrlistComment, arrlistCondition, arrlistEquipment,
			arrlistLocation, arrliStstatistics, arrlistVerification,arrlistLogDate;

	/**
	 * The parameters come in a different order from the fields (condition, comment, location,
	 * statistics, verification, equipment, then date), so callers must follow this parameter
	 * order.
	 */
	public LogBookAdapterExpand(Context context,
			ArrayList<String> arrlistCondition, ArrayList<String> arrlistComment,
			ArrayList<String> arrlistLocation,ArrayList<String> arrliStstatistics,
			ArrayList<String> arrlistVerification,ArrayList<String> arrlistEquipment,ArrayList<String> arrlistLogDate) {
		
		this.context = context;
		this.arrlistComment = arrlistComment;
		this.arrlistCondition = arrlistCondition;
		this.arrlistEquipment = arrlistEquipment;
		this.arrlistLocation = arrlistLocation;
		this.arrliStstatistics = arrliStstatistics;
		this.arrlistVerification = arrlistVerification;
		this.arrlistLogDate = arrlistLogDate;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns the entry's date string whatever the child position, because each group has a
		// single child.
		return arrlistLogDate.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// This is 0 for the only child, since getChildrenCount returns 1 for every group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			childholder holder = null;

			// A row is inflated and its views looked up only when no recycled view is offered.
			// Otherwise the holder saved in the tag skips the findViewById calls.
			if (convertView == null) {
				holder = new childholder();

				convertView = inflater.inflate(R.layout.row_logbook, null);

				holder.txtComment = (TextView) convertView
						.findViewById(R.id.txt_comment);
				holder.txtDiveCondition = (TextView) convertView
						.findViewById(R.id.txt_divecondition);
				
				holder.txtEquipment = (TextView) convertView
						.findViewById(R.id.txt_equipment);
				
				holder.txtDivelocation = (TextView) convertView
						.findViewById(R.id.txt_divelocation);
				
				holder.txtDiveVerification = (TextView) convertView
						.findViewById(R.id.txt_diveverification);
				
				
				holder.txtDiveStatistics = (TextView) convertView.
						findViewById(R.id.txt_divestatistics);
				
				
				holder.txtCommentlbl = (TextView) convertView
						.findViewById(R.id.txt_commentlable);
				holder.txtDiveConditionlbl = (TextView) convertView
						.findViewById(R.id.txt_diveconditionlable);
				
		
				holder.txtDivelocationlbl = (TextView) convertView
						.findViewById(R.id.txt_divelocationlable);
				
				holder.txtDiveStatisticslbl= (TextView) convertView
						.findViewById(R.id.txt_divestatisticslable);
				
				holder.txtDiveVerificationlbl= (TextView) convertView
						.findViewById(R.id.txt_diveverificationlable);
				
				holder.txtEquipmentlbl= (TextView) convertView
						.findViewById(R.id.txt_equipmentlable);
				
				convertView.setTag(holder);
				
			} else {
				holder = (childholder) convertView.getTag();
			}
			
			// Typefaces are set again on every bind, whether or not the row is recycled.
			holder.txtDivelocationlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtComment.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDiveCondition.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDivelocation.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDiveStatistics.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDiveVerification.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtEquipment.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			
			holder.txtCommentlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDiveConditionlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			
			holder.txtDiveStatisticslbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDiveVerificationlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtEquipmentlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			
			// Each value is read at groupPosition, not childPosition, because the single child
			// shows the fields of its own group's entry.
			holder.txtComment.setText(arrlistComment.get(groupPosition));
			holder.txtDiveCondition.setText(arrlistCondition.get(groupPosition));
			holder.txtEquipment.setText(arrlistEquipment.get(groupPosition));
			holder.txtDivelocation.setText(arrlistLocation.get(groupPosition));
			// Verification and statistics pack several items joined by '|'. Each '|' becomes a
			// line break and a leading space is added, so "a|b" shows as " a" on one line and "b"
			// on the next.
			String strnew=arrlistVerification.get(groupPosition).replace('|', '\n') ;
			holder.txtDiveVerification.setText(" "+strnew);
			String strdiv=arrliStstatistics.get(groupPosition).replace('|', '\n') ;
			holder.txtDiveStatistics.setText(" "+strdiv);

		} catch (Exception ex) {
			// Any failure while binding, such as an index past the end of a shorter list, is
			// printed, and the row is returned as far as it was bound.
			ex.printStackTrace();
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Every entry has one detail row, so expanding any group shows exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return arrlistLogDate.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		// Only the date list sets the number of groups.
		return arrlistLogDate.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are the positions themselves, so the stable ids declared below hold only while the
		// order of entries stays fixed.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		try {
			parentholder holder = null;

			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.rowlogbookheader, null);

				holder = new parentholder();
				holder.txtLogName = (TextView) convertView
						.findViewById(R.id.txt_logbookname);
				holder.iv_arrow = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				convertView.setTag(holder);

			} else {
				holder = (parentholder) convertView.getTag();
			}
			holder.txtLogName.setTypeface(AppGlobalMethod
					.getHelveticaBold(context));
			// The header text is the localized date label, then " : ", then the entry's date
			// string.
			holder.txtLogName.setText(context.getResources().getString(
					R.string.lbl_date_for_dive)
					+ " : " + arrlistLogDate.get(groupPosition));
			// A left padding of 20 pixels is applied on every bind, whether the header is new or
			// recycled.
			holder.txtLogName.setPadding(20, 0, 0, 0);

			// the indicator arrow follows the expanded state of the group
			if (isExpanded) {
				holder.iv_arrow.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.arrow_down_white));
			} else {
				holder.iv_arrow.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.arrow_right_white));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the header's date text and arrow image so that a recycled header needs no new lookups.
	 */
	class parentholder {

		private TextView txtLogName;
		private ImageView iv_arrow; // change the indicator

	}

	/**
	 * Holds the six value views of the detail row and their six label views.
	 */
	class childholder {
		private TextView txtComment, txtDiveCondition, txtEquipment, txtDivelocation, 
		txtDiveStatistics, txtDiveVerification,txtCommentlbl, txtDiveConditionlbl, txtDivelocationlbl, txtDiveStatisticslbl, 
		txtDiveVerificationlbl,txtEquipmentlbl;
	}
}
