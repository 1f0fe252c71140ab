/*
 * Binds a quiz result list in which each row shows a numbered question and its four answer texts,
 * labelled with the a to d strings. The question, question-id, correct-answer and user-answer
 * lists are parallel and indexed by row position. The two maps are keyed by question id and hold
 * the answer texts and the answer ids in the same option order. getView finds the correct and the
 * chosen answer ids in that id list and uses their indexes to pick which of lyt2 to lyt5 turns
 * green for the correct option and red for a wrong pick.
 */
package com.android.lanbelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.utility.Applog;
import com.lanbelor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultQuestionAnswerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Both maps are keyed by question id, and index i of a question's answer list and of its
	 * answerId list describe the same option; four answer texts are read per question.
	 */
	HashMap<String, ArrayList<String>> answer, answerId;
	/**
	 * Parallel lists indexed by row position; the correct and user-selected entries are answer
	 * ids, not answer texts, because they are matched against the answerId map.
	 */
	private ArrayList<String> arrlistCorrectAnswers,
			arrlistQuestions, arrlistQuestionsId;
	ArrayList<String> arrlistUserAnswers;

	public ResultQuestionAnswerAdapter(Context context,
			ArrayList<String> arrlistCorrectAnswer,
			ArrayList<String> arrlistQuestions,
			ArrayList<String> arrlistQuestionsId,
			ArrayList<String> arrlistUserAnswers,
			HashMap<String, ArrayList<String>> answer,
			HashMap<String, ArrayList<String>> answerId) {

		this.context = context;
		this.answer = answer;
		this.answerId = answerId;
		this.arrlistCorrectAnswers = arrlistCorrectAnswer;
		this.arrlistQuestions = arrlistQuestions;
		this.arrlistQuestionsId = arrlistQuestionsId;
		this.arrlistUserAnswers = arrlistUserAnswers;
	}

	/**
	 * The row count comes from the correct-answer list, so the question, question-id and
	 * user-answer lists must be at least as long.
	 */
	@Override
	public int getCount() {

		return arrlistCorrectAnswers.size();
	}

	/**
	 * Returns the question id string for the row, not the question text.
	 */
	@Override
	public Object getItem(int position) {

		return arrlistQuestionsId.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		int correctAnswerpos;
		int userSelectedpos;
		try {
			// Inflates and caches the child views only for a new row; a recycled row reuses the
			// Holder stored in its tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.row_question_answer_result, null);
				holder = new Holder();
				holder.txtAnswer1 = (TextView) convertView
						.findViewById(R.id.txt_answerone);
				holder.txtAnswer2 = (TextView) convertView
						.findViewById(R.id.txt_answertwo);
				holder.txtAnswer3 = (TextView) convertView
						.findViewById(R.id.txt_answerthree);
				holder.txtAnswer4 = (TextView) convertView
						.findViewById(R.id.txt_answerfour);
				holder.txtNo = (TextView) convertView
						.findViewById(R.id.txt_question_no);
				holder.txtQuestionno = (TextView) convertView
						.findViewById(R.id.txt_question);
				holder.lyt1 = (LinearLayout) convertView
						.findViewById(R.id.lyt_one);
				holder.lyt2 = (LinearLayout) convertView
						.findViewById(R.id.lyt_two);
				holder.lyt3 = (LinearLayout) convertView
						.findViewById(R.id.lyt_three);
				holder.lyt4 = (LinearLayout) convertView
						.findViewById(R.id.lyt_four);
				holder.lyt5 = (LinearLayout) convertView
						.findViewById(R.id.lyt_five);
				holder.txt_question_nos = (TextView) convertView
						.findViewById(R.id.txt_question_nos);
				holder.txt_question_nob = (TextView) convertView
						.findViewById(R.id.txt_question_nob);
				holder.txt_question_noc = (TextView) convertView
						.findViewById(R.id.txt_question_noc);
				holder.txt_question_nso = (TextView) convertView
						.findViewById(R.id.txt_question_nso);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.txtAnswer1.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtAnswer2.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtAnswer3.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtAnswer4.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtQuestionno.setTag(position);
			holder.txtNo.setTag(position);

			Applog.e("", " answerId.get" + answerId.get(position));
			// indexOf returns -1 when the id is not among the question's answer ids; a question id
			// missing from the map throws here and is caught below.
			userSelectedpos = answerId.get(arrlistQuestionsId.get(position))
					.indexOf(arrlistUserAnswers.get(position));
			correctAnswerpos = answerId.get(arrlistQuestionsId.get(position))
					.indexOf(arrlistCorrectAnswers.get(position));

			// Numbers rows from 1, so position 0 shows "1 ".
			holder.txtNo.setText(position + 1 + " ");
			// Each branch paints all four option rows, which clears green or red left over on a
			// recycled row; a correct index outside 0 to 3 repaints nothing.
			if (correctAnswerpos == 0) {
				holder.lyt2.setBackgroundColor(Color.parseColor("#008000"));
				holder.lyt3.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt4.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt5.setBackgroundColor(Color.parseColor("#ffffff"));
			} else if (correctAnswerpos == 1) {
				holder.lyt3.setBackgroundColor(Color.parseColor("#008000"));
				holder.lyt2.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt4.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt5.setBackgroundColor(Color.parseColor("#ffffff"));
			} else if (correctAnswerpos == 2) {
				holder.lyt4.setBackgroundColor(Color.parseColor("#008000"));
				holder.lyt3.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt2.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt5.setBackgroundColor(Color.parseColor("#ffffff"));
			} else if (correctAnswerpos == 3) {
				holder.lyt5.setBackgroundColor(Color.parseColor("#008000"));
				holder.lyt3.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt4.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.lyt2.setBackgroundColor(Color.parseColor("#ffffff"));
			}

			Applog.e("", "correct position" + correctAnswerpos
					+ "userselectedpos" + userSelectedpos);

			// Red is drawn only for a wrong choice; when both indexes match, the green set above
			// stays.
			if (correctAnswerpos != userSelectedpos) {
				if (userSelectedpos == 0) {

					holder.lyt2.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (userSelectedpos == 1) {

					holder.lyt3.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (userSelectedpos == 2) {

					holder.lyt4.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (userSelectedpos == 3) {

					holder.lyt5.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (correctAnswerpos != 0) {

					// Reached when the user's index is outside 0 to 3, such as -1: the first
					// option that is not the correct one turns red, so with correct index 0 the
					// second row, lyt3, is marked.
					holder.lyt2.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (correctAnswerpos != 1) {

					holder.lyt3.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (correctAnswerpos != 2) {

					holder.lyt4.setBackgroundColor(Color.parseColor("#FF0000"));
				} else if (correctAnswerpos != 3) {

					holder.lyt5.setBackgroundColor(Color.parseColor("#FF0000"));
				}
			}

			holder.txtQuestionno.setText(arrlistQuestions.get(position));
			holder.txt_question_nos.setText(context.getResources().getString(
					R.string.str_a));
			// Answer texts come from the answer map at indexes 0 to 3; a list with fewer than four
			// entries throws IndexOutOfBoundsException, caught below, and the remaining views keep
			// their old text.
			holder.txtAnswer1.setText(answer.get(
					arrlistQuestionsId.get(position)).get(0));
			holder.txt_question_nob.setText(context.getResources().getString(
					R.string.str_b));
			holder.txtAnswer2.setText(answer.get(
					arrlistQuestionsId.get(position)).get(1));
			holder.txt_question_noc.setText(context.getResources().getString(
					R.string.str_c));
			holder.txtAnswer3.setText(answer.get(
					arrlistQuestionsId.get(position)).get(2));
			holder.txt_question_nso.setText(context.getResources().getString(
					R.string.str_d));
			holder.txtAnswer4.setText(answer.get(
					arrlistQuestionsId.get(position)).get(3));
		} catch (Exception e) {
			// Any failure while binding is only printed, and the row is still returned with
			// whatever was set before the exception.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds one row's looked-up child views so a recycled row skips findViewById.
	 */
	public static class Holder {

		private TextView txtAnswer1, txtAnswer2, txtAnswer3, txtAnswer4,
				txtNo, txtQuestionno, txt_question_nob, txt_question_noc,
				txt_question_nos, txt_question_nso;
		private LinearLayout lyt1, lyt2, lyt3, lyt4, lyt5;

	}

}
