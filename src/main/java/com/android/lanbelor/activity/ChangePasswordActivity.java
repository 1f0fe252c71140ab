/*
 * Lets a signed-in member change their password. Submit checks the fields in a fixed order (old,
 * new, confirm, then confirm equals new) and stops at the first failure, showing that check's own
 * message. Only when all checks pass are the old and new passwords sent with the member id. A
 * successful reply closes the screen; any failure shows a generic retry message, and the back
 * arrow opens UserNotesActivity.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;
import com.lanbelor.activity.UserNotesActivity;

import org.json.JSONObject;

public class ChangePasswordActivity extends Activity implements
		OnClickListener {

	private EditText edtNewPassword, edtConfirmPassword, edtOldPassword;
	private Button btnSubmit;
	private TextView txtHeader;
	private ImageView imgBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		// Views must be looked up before listeners and typefaces are attached to them.
		getIDS();
		setRegListiner();
		setTypeface();
	}

	private void setTypeface() {

		try {
			txtHeader
					.setTypeface(AppGlobalMethod.getHelveticaBold(ChangePasswordActivity.this));
			btnSubmit
					.setTypeface(AppGlobalMethod.getDroidRegular(ChangePasswordActivity.this));
			edtNewPassword.setTypeface(AppGlobalMethod
					.getHelveticaRegular(ChangePasswordActivity.this));
			edtOldPassword.setTypeface(AppGlobalMethod
					.getHelveticaRegular(ChangePasswordActivity.this));
			edtConfirmPassword.setTypeface(AppGlobalMethod
					.getHelveticaRegular(ChangePasswordActivity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIDS() {

		try {
			edtNewPassword = (EditText) findViewById(R.id.edt_newpassword);
			edtConfirmPassword = (EditText) findViewById(R.id.edt_rnewpassword);
			edtOldPassword = (EditText) findViewById(R.id.edt_oldpassword);
			btnSubmit = (Button) findViewById(R.id.btn_Submit);
			txtHeader = (TextView) findViewById(R.id.txt_header);
			imgBack = (ImageView) findViewById(R.id.img_back);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRegListiner() {

		try {
			btnSubmit.setOnClickListener(this);
			imgBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_Submit:
			try {
				CheckValidation();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.img_back:
			try {
				// Starts UserNotesActivity without finishing this one, so this screen stays
				// beneath it on the back stack.
				startActivity(new Intent(ChangePasswordActivity.this,
						UserNotesActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Only the first failing check is reported: with the old and new fields both empty, only the
	 * old-password message appears. A field counts as filled when its length is nonzero, so spaces
	 * alone pass. The match test is exact and case-sensitive, so "Abc" and "abc" differ.
	 */
	public void CheckValidation() {

		// Logs only the length of the old password, not its text.
		Applog.e("", "edt ols pass"
				+ edtOldPassword.getText().toString().length());
		if (edtOldPassword.getText().toString().length() != 0) {
			if (edtNewPassword.getText().toString().length() != 0) {
				if (edtConfirmPassword.getText().toString().length() != 0) {
					if (edtConfirmPassword.getText().toString()
							.equals(edtNewPassword.getText().toString())) {
						getValuesData();
					} else {
						DialogManager.showDialogue(ChangePasswordActivity.this,
								getString(R.string.msg_password_not_matc_the_confirm_password));
					}

				} else {
					DialogManager.showDialogue(ChangePasswordActivity.this,
							getString(R.string.msg_enter_confirm_password));
				}

			} else {
				DialogManager.showDialogue(ChangePasswordActivity.this,
						getString(R.string.msg_enter_new_password));
			}
		} else {
			DialogManager.showDialogue(ChangePasswordActivity.this,
					getString(R.string.msg_enter_old_password));
		}

	}

	/**
	 * Sends the old password, member id and new password to the change-password service. On
	 * failure the reply's own message is not shown, only a generic one. With no connection nothing
	 * is sent.
	 */
	private void getValuesData() {
		try {
			if (ConnectivityDetector
					.isConnectingToInternet(ChangePasswordActivity.this)) {
				JSONObject jsonobj = new JSONObject();
				jsonobj.put(Webfield.param_AuthOldPassword, edtOldPassword
						.getText().toString());
				jsonobj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				jsonobj.put(Webfield.param_AuthPassword, edtNewPassword
						.getText().toString());

				new GetJsonWithCalback(ChangePasswordActivity.this,
						Webfield.ChangepasswrdKey, jsonobj,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject response,
									boolean isSuccess, String msglog) {
								if (isSuccess) {

									// Closes the screen and returns to whatever started it.
									finish();
								} else {
									DialogManager
											.showDialogue(
													ChangePasswordActivity.this,
													getString(R.string.msg_error_please_try_again));
								}
							}
						}).execute("");
			} else {
				DialogManager.showDialogue(ChangePasswordActivity.this,
						getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
