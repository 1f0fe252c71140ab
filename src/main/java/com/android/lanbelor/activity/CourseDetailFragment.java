/*
 * Shows one purchased course from the values in its fragment arguments: the name (also used as the
 * header), activation date, instructor comments, HTML introduction and price. The arguments must
 * be set before the view is created, because getData copies them into the views that getIDs has
 * just found. The back arrow opens UserNotesActivity. Logout asks for confirmation and, if
 * confirmed, ends the activity and starts LoginActivity in a cleared task.
 */
package com.android.lanbelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.diveraid.activity.LoginActivity;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.lanbelor.R;
import com.lanbelor.activity.UserNotesActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CourseDetailFragment extends Fragment implements
		OnClickListener {

	private TextView txtPurchasedPricelbl, txtActivaDatelbl, txtActivaDate,
			txtInstructorsCommentslbl, txtInstructorsComments, txtPurchasedPrice,

			txtHeader, txtLogout;
	private String strComment, strDate, strIntroducation, strName, strPrice,
			strId;
	private View v;
	private TextView txtCourceName, txtCourseDetail;
	private ImageView imgBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.coursedeatil, container, false);
		// getIDs must come first, since getData and the later steps write to the views it finds.
		try {
			getIDs();
			getData();
			setRegListener();
			SetTypeface();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private void getData() {
		try {
			// If there is no argument bundle, the first getString throws and the exception is
			// caught below, so no view gets filled.
			Bundle bundle = getArguments();
			strComment = bundle.getString("comment");
			strDate = bundle.getString("date");
			strIntroducation = bundle.getString("introduction");
			strName = bundle.getString("name");
			strPrice = bundle.getString("price");
			strId = bundle.getString("id");
			// The input looks like "03/15/2014 02:30:00 PM" and the output like "15-Mar-2014".
			// The input is read in English, whose AM and PM it carries; the output uses the default
			// locale, so the month name follows the device language.
			SimpleDateFormat format = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss a", Locale.US);
			SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
			// The date is parsed before any other view is set. A missing or malformed date
			// therefore throws and leaves the name, comments, introduction, header and price all
			// unset.
			Date dt = format.parse(strDate);
			txtActivaDate.setText(format1.format(dt));
			txtCourceName.setText(strName);
			txtInstructorsComments.setText(strComment);
			// The introduction is rendered as HTML, so its tags become styling rather than visible
			// text.
			txtCourseDetail.setText(Html.fromHtml(strIntroducation));
			txtHeader.setText(strName);
			// The price string is shown as given after a dollar sign, so "49.00" becomes "$49.00";
			// it is neither parsed nor reformatted.
			txtPurchasedPrice.setText("$" + strPrice);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setRegListener() {
		try {
			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Logout confirmation. Yes finishes the hosting activity and starts LoginActivity with the
	 * new-task and clear-task flags, which clear the existing task so Back cannot return to the
	 * signed-in screens. No only dismisses the dialog.
	 */
	public void showDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);

		// Looked up through the dialog, which works only after setContentView above has attached
		// the layout.
		TextView txtMainMsg = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txtMainMsg.setText(getString(R.string.msg_logout));
		TextView txtYes = (TextView) view.findViewById(R.id.txt_yes);
		txtYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
				getActivity().finish();
				startActivity(new Intent(getActivity(), LoginActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}
		});

		TextView txtNo = (TextView) view.findViewById(R.id.txt_no);
		txtNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
			}
		});

		deleteDialog.show();
	}

	private void SetTypeface() {
		try {
			txtHeader.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtActivaDatelbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtCourceName.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtInstructorsCommentslbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtPurchasedPricelbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(getActivity()));
			txtLogout.setTypeface(AppGlobalMethod
					.getDroidRegular(getActivity()));
			txtCourseDetail.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtActivaDate.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtInstructorsComments.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
			txtPurchasedPrice.setTypeface(AppGlobalMethod
					.getHelveticaRegular(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getIDs() {
		try {
			txtActivaDate = (TextView) v.findViewById(R.id.txt_activationdate);
			txtActivaDatelbl = (TextView) v.findViewById(R.id.txt_activadatelbl);

			txtCourceName = (TextView) v.findViewById(R.id.txt_coursename);
			txtCourseDetail = (TextView) v.findViewById(R.id.txt_coursedetail);
			txtHeader = (TextView) v.findViewById(R.id.txt_header);
			txtInstructorsComments = (TextView) v
					.findViewById(R.id.txt_instructorsComments);
			txtInstructorsCommentslbl = (TextView) v
					.findViewById(R.id.txt_instructorsCommentslbl);
			txtLogout = (TextView) v.findViewById(R.id.txt_logout);
			txtPurchasedPrice = (TextView) v
					.findViewById(R.id.txt_purchasedprice);
			txtPurchasedPricelbl = (TextView) v
					.findViewById(R.id.txt_purchasedpricel);

			imgBack = (ImageView) v.findViewById(R.id.img_back);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_back:
			try {
				// Back starts UserNotesActivity rather than popping the fragment back stack.
				startActivity(new Intent(getActivity(),
						UserNotesActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.txt_logout:
			try {
				showDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

}
