/*
 * Shows a list of yes/no medical questions, one row per question id, and writes each answer
 * straight back into the caller's Boolean list at the row's position. Rows are recycled through a
 * holder kept in the view tag. On each bind the radio group's listener is removed, the check
 * cleared and the stored answer restored before a new listener is attached, so restoring a row
 * never writes to the list. The question number shown comes from MedicalQtnActivity.arrposition at
 * the same index.
 */
package com.android.lanbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.lanbelor.activity.MedicalQtnActivity;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;

import java.util.ArrayList;

public class MedicalqtnListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * These empty lists are replaced by the constructor's arguments. arrSelected is the caller's
	 * own list, so answers the listener records are visible to the caller.
	 */
	private ArrayList<Boolean> arrSelected = new ArrayList<Boolean>();
	private ArrayList<String> arrQuestionId = new ArrayList<String>();
	private ArrayList<String> arrQuestion = new ArrayList<String>();

	public MedicalqtnListAdapter(Context context,
			ArrayList<Boolean> arrSelected, ArrayList<String> arrQuestionId,
			ArrayList<String> arrQuestion) {
		this.context = context;
		this.arrSelected = arrSelected;
		this.arrQuestionId = arrQuestionId;
		this.arrQuestion = arrQuestion;

	}

	@Override
	public int getCount() {
		// The row count follows the id list, so arrQuestion, arrSelected and
		// MedicalQtnActivity.arrposition must be at least this long.
		return arrQuestionId.size();
	}

	@Override
	public Object getItem(int position) {
		return arrQuestionId.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			Holder holder = null;
			if (convertView == null) {
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.row_medicalqtn, null);

				holder = new Holder();

				holder.txtqtnname = (TextView) convertView
						.findViewById(R.id.txt_question);
				holder.txtqtnid = (TextView) convertView
						.findViewById(R.id.txt_questionno);
				holder.rbNo = (RadioButton) convertView.findViewById(R.id.rb_no);
				holder.rbYes = (RadioButton) convertView.findViewById(R.id.rb_yes);
				holder.rgbQuestion = (RadioGroup) convertView
						.findViewById(R.id.rgb_answer);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();

			}

			holder.txtqtnname.setText(arrQuestion.get(position));
			holder.txtqtnid.setText(MedicalQtnActivity.arrposition.get(position)+".");

			// Detaching the listener first keeps clearCheck and setChecked below from writing the
			// state of a recycled row into the list.
			holder.rgbQuestion.setOnCheckedChangeListener(null);
			holder.rgbQuestion.clearCheck();
			holder.txtqtnname.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			holder.txtqtnid.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			holder.rbNo.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			holder.rbYes.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			
			// True checks Yes and false checks No, so every row shows one of the two answers.
			if (arrSelected.get(position)) {
				holder.rbYes.setChecked(true);
			}
			else
			{
				holder.rbNo.setChecked(true);
			}

			// the group id carries the row position for the listener below
			holder.rgbQuestion.setId(position);
			holder.rgbQuestion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton radioButton = (RadioButton) group
							.findViewById(checkedId);
					// Yes stores true and No stores false, at the index read back from the group
					// id.
					if (radioButton.isChecked()) {

						int id = group.getId();
						switch (checkedId) {

						case R.id.rb_no:
							arrSelected.set(id, false);
							break;
						case R.id.rb_yes:
							arrSelected.set(id, true);
							break;	

						default:
							break;
						}
					}
				}
			});

		} catch (Exception e) {
			// A binding failure is printed and the row is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

	public static class Holder {
		private TextView txtqtnname, txtqtnid;
		private RadioButton rbNo, rbYes;
		private RadioGroup rgbQuestion;
	}

}
