/*
 * Asks the user for a verification code and opens the registration screen when it matches the
 * stored constant, or shows a toast and stays here when it does not. onCreate must run initIDS
 * before the typeface and listener steps, because both read the view fields it sets. If a lookup
 * fails, the caught exception leaves the later fields null, and each following step logs its own
 * exception instead of crashing.
 */
package com.android.lanbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.lanbelor.R;

public class Verification extends Activity implements View.OnClickListener {

	private Button btnVerfiy;
	private TextView txtHeader,txtVerification, txtVerficationLbl;
	private EditText edtVerificationCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification);
		initIDS();
		setTypeface();
		setOnClickListener();
	}

	/**
	 * This method is used to set listener in all ui
	 */
	private void setOnClickListener() {
		try {
			btnVerfiy.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface() {
		try {
			btnVerfiy.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtVerification.setTypeface(AppGlobalMethod.getHelveticaBold(this));
			txtVerficationLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
			edtVerificationCode.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initIDS() {
		try {
			btnVerfiy = (Button)findViewById(R.id.btn_verify);
			txtHeader = (TextView)findViewById(R.id.txt_header);
			edtVerificationCode = (EditText)findViewById(R.id.edt_verification);
			txtVerification = (TextView)findViewById(R.id.txt_verification);
			txtVerficationLbl = (TextView)findViewById(R.id.txt_verifcation_message_lbl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_verify:
			// The typed text must match GlobalField.VERIFICATION_CODE exactly, with case and
			// surrounding spaces counting.
			if(GlobalField.VERIFICATION_CODE.equals(edtVerificationCode.getText().toString())){
				Intent intent = new Intent(this,RegistrationActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY);
				// This second setFlags overwrites the first, so only NEW_TASK and CLEAR_TASK
				// apply: registration starts as the root of a cleared task, which also removes
				// this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}else{
				AlertDialogUtility.showToast(this, getString(R.string.msg_invalid_verification_code));
			}
			break;
		}
	}

}
