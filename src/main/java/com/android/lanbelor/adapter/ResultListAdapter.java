/*
 * Lists quiz attempts. Position 0 is a header row shown as stored, and each later position is one
 * attempt whose packed strings are parsed into a date, a score with its percentage, a duration and
 * a pass or fail status. Tapping an attempt's view text or its details layout opens
 * ResultQuestionAnswerQuiz. The extras carry the attempt's log id, its result id when the result
 * list is not empty, and the origin, module, course and title values passed through. All five
 * string lists are read in step by position, and the log id list sets the row count.
 */
package com.android.lanbelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.diveraid.activity.ResultQuestionAnswerQuiz;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.utility.Applog;
import com.lanbelor.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ResultListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * These hold one element per row, with the header at index 0.
	 */
	private ArrayList<String> diveCourseQuizDate, diveCourseQuizDuration,
			diveCourseQuizLogId, diveCourseQuizPassed, diveCourseQuizScore;
	/**
	 * This list may be empty; in that case a result id of 0 is sent instead of a per-row value.
	 */
	private ArrayList<Integer> diveResultId;
	/**
	 * These are passed unchanged into the extras of every screen launched from this list.
	 */
	private String diveCourseExamLogId, moduleId,from,strTitle;

	public ResultListAdapter(Context context,
			ArrayList<String> diveCourseQuizScore,
			ArrayList<String> diveCourseQuizDate,
			ArrayList<String> diveCourseQuizDuration,
			ArrayList<String> diveCourseQuizLogId,
			ArrayList<String> diveCourseQuizPassed,
			ArrayList<Integer> diveResultId, String from,String moduleId,String strTitle) {
		this.context = context;
		this.diveCourseQuizDate = diveCourseQuizDate;
		this.diveCourseQuizDuration = diveCourseQuizDuration;
		this.diveCourseQuizLogId = diveCourseQuizLogId;
		this.diveCourseQuizPassed = diveCourseQuizPassed;
		this.diveCourseQuizScore = diveCourseQuizScore;
		this.diveResultId = diveResultId;
		this.moduleId=moduleId;
		this.from=from;
		this.strTitle=strTitle;

	}

	@Override
	public int getCount() {
		return diveCourseQuizLogId.size();
	}

	@Override
	public Object getItem(int position) {
		return diveCourseQuizLogId.get(position);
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
						.inflate(R.layout.row_result_quiz, null);

				holder = new Holder();
				holder.txtDate = (TextView) convertView
						.findViewById(R.id.txt_date);
				holder.txtScore = (TextView) convertView
						.findViewById(R.id.txt_score);
				holder.txtTime = (TextView) convertView
						.findViewById(R.id.txt_time);
				holder.txtView = (TextView) convertView
						.findViewById(R.id.txt_view);
				holder.chkStatus = (TextView) convertView
						.findViewById(R.id.chk_status);
				holder.llView = (LinearLayout) convertView
						.findViewById(R.id.llView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			holder.txtDate.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtScore.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtTime.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtView.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			// The position is stored in the tags so that the click listeners can recover the
			// current row even after the view is recycled.
			holder.txtView.setTag(position);
			
			// Position 0 is the header ("Date", "Score", "Time"): it never shows its details row
			// and its clicks start nothing; every other position is parsed below.
			if (position==0) {
				holder.llView.setVisibility(View.GONE);
				holder.txtDate.setText(diveCourseQuizDate.get(0));
				holder.txtScore.setText(diveCourseQuizScore.get(0));
				holder.txtTime.setText(diveCourseQuizDuration.get(0));
			}
			else
			{
				holder.llView.setVisibility(View.VISIBLE);
				// Durations are split on '|' (and on any '&' already present), and only the last
				// piece is shown, with "s" appended if missing. So "a|42" shows "42s" and "a|42s"
				// also shows "42s".
				String strTime=diveCourseQuizDuration.get(position).replace("|", "&");
				String []time=strTime.split("&");
				String s=time[time.length-1];
				if (s.endsWith("s")) {
					holder.txtTime.setText(time[time.length-1]);	
				}
				else
				{
					holder.txtTime.setText(time[time.length-1]+"s");
				}
				
				String strScore=diveCourseQuizScore.get(position).replace("|", "&");
				String []score=strScore.split("&");
				// Score strings need at least four '|'-separated parts: the first is the points,
				// the third the total and the fourth the percentage. So "7|x|10|70" shows
				// "7/10(70%)", and the second part is not used.
				String Score=score[0]+"/"+score[2]+"("+score[3]+"%)";
				
				holder.txtScore.setText(Score);
				// The stored date must match MM/dd/yyyy HH:mm. It is shown as day-MonthName-year,
				// where the day and year come from the dd-MM-yyyy output and the month name comes
				// from the zero-based Calendar month indexing the array below.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
				Date date = sdf.parse(diveCourseQuizDate.get(position));
				String []srtdate=sdf1.format(date).split("-");
						
				String s1 = srtdate[0];
				String s2 = srtdate[1];
				String s3 = srtdate[2];
						
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				final String months[] = { "January", "February", "March",
						"April", "May", "June", "July", "August", "September",
						"October", "November", "December" };

				int month = calendar.get(Calendar.MONTH);

				String strDate = s1 + "-" + months[month] + "-" + s3;
				
				// The fourth score part decides the status: 80 or more shows the pass string in
				// green, and anything lower, such as the 70 above, shows the fail string in red.
				double a=Double.parseDouble(score[3]);
				
				
				holder.txtDate.setText(strDate);
				if(a>=80)
				{
					holder.chkStatus.setText(context.getResources().getString(R.string.str_pass));
					holder.chkStatus.setTextColor(context.getResources().getColor(R.color.green));	
				}
				else
				{
					holder.chkStatus.setText(context.getResources().getString(R.string.str_fail));
					holder.chkStatus.setTextColor(context.getResources().getColor(R.color.red));	
				}
				
			}
			
			holder.txtView.setTag(position);
			holder.llView.setTag(position);

			// Both click listeners read the row from the tag and do nothing for the header. For
			// any other row they launch the same screen with the same extras.
			holder.txtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					Applog.e("",
							"diveCourseQuizLogId.get(pos)"
									+ diveCourseQuizLogId.get(pos));
					if (pos==0) {
						
					}
					else
					{
						Intent resultquestionanswerVew = new Intent(context,
								ResultQuestionAnswerQuiz.class);
						resultquestionanswerVew.putExtra("from", from);
						resultquestionanswerVew.putExtra("logid",
								diveCourseQuizLogId.get(pos));
						resultquestionanswerVew.putExtra("moduleId", moduleId);
						resultquestionanswerVew.putExtra("CourseId", GlobalField.COURSE_ID);
						resultquestionanswerVew.putExtra("Title", strTitle);
						// resultId is either 0 or the row's boxed Integer, sent as a Serializable
						// extra. When the list is not empty, it must be as long as the log id
						// list.
						if (diveResultId.size() == 0) {
							resultquestionanswerVew.putExtra("resultId", 0);
						} else {
							resultquestionanswerVew.putExtra("resultId",
									(Serializable) diveResultId.get(pos));
						}

						context.startActivity(resultquestionanswerVew);	
					}
					
				}
			});
			
			holder.llView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					Applog.e("",
							"diveCourseQuizLogId.get(pos)"
									+ diveCourseQuizLogId.get(pos));
					if (pos==0) {
						
					}
					else
					{
						Intent resultquestionanswerVew = new Intent(context,
								ResultQuestionAnswerQuiz.class);
						resultquestionanswerVew.putExtra("from", from);
						resultquestionanswerVew.putExtra("logid",
								diveCourseQuizLogId.get(pos));
						resultquestionanswerVew.putExtra("moduleId", moduleId);
						resultquestionanswerVew.putExtra("CourseId", GlobalField.COURSE_ID);
						resultquestionanswerVew.putExtra("Title", strTitle);
						if (diveResultId.size() == 0) {
							resultquestionanswerVew.putExtra("resultId", 0);
						} else {
							resultquestionanswerVew.putExtra("resultId",
									(Serializable) diveResultId.get(pos));
						}

						context.startActivity(resultquestionanswerVew);	
					}
					
				}
			});
		} catch (Exception e) {
			// A parse or index failure on an attempt row is printed, and the row is returned as
			// far as it was bound.
			e.printStackTrace();
		}

		return convertView;

	}

	/**
	 * Caches the row's views in the tag. chkStatus is a TextView that shows the pass or fail text.
	 */
	public static class Holder {
		private TextView txtDate, txtScore, txtTime, txtView, chkStatus;
		private LinearLayout llView;

	}

}
