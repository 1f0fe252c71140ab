/*
 * Walks a new member through the whole sign-up, from Reg_step1 through the code check, the profile
 * form, the medical questions and the agreements, to the dashboard, raising each validation alert
 * along the way. It then logs in and reads the stored member record from the server. next() builds
 * each screen from the intent its predecessor started, so the steps must run in this order. The
 * second test checks that step one refuses a mismatched confirmation email and an address the
 * server already holds, and that it starts no further screen.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.lanbelor.activity.DashboardActivity;
import com.android.lanbelor.activity.MedicalQtnActivity;
import com.android.lanbelor.activity.Reg_step1;
import com.android.lanbelor.activity.Reg_step3;
import com.android.lanbelor.activity.RegistrationActivity;
import com.android.lanbelor.activity.Verification;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.SessionManager;

import java.util.Calendar;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RegistrationTest extends AppTestCase {
	/**
	 * Also the login name in the final check and the key used to find the stored member on the
	 * server.
	 */
	private static final String EMAIL = "cara+dive@example.com";
	/**
	 * Typed into both password fields in step one and used again for the login, so that login
	 * shows the password set at registration was kept.
	 */
	private static final String NEW_PASSWORD = "Reef+100%";

	/** Starts Reg_step1 from its own launcher entry. */
	private Reg_step1 launch() {
		// Resolves the package's MAIN/LAUNCHER activities and starts Reg_step1 with that same
		// intent. The test fails if Reg_step1 loses its launcher filter or its label is no longer
		// lbl_register.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lanbelor");
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			if (entry.activityInfo.name.equals(Reg_step1.class.getName())) {
				assertEquals(string(R.string.lbl_register), string(entry.activityInfo.labelRes));
				return Robolectric.buildActivity(Reg_step1.class, main.setClassName("com.lanbelor", entry.activityInfo.name)).setup().get();
			}
		}
		throw new AssertionError("Reg_step1 has no launcher entry");
	}

	private static void check(Activity activity, int id) {
		((CompoundButton) activity.findViewById(id)).setChecked(true);
	}

	/**
	 * Fills all six step-one fields and presses next; the caller reads the outcome from the alert
	 * or from the next started activity. A second call overwrites every field.
	 */
	private static void stepOne(Activity step1, String email, String confirmEmail) {
		type(step1, R.id.edt_fname, "Cara");
		type(step1, R.id.edt_lname, "Lund");
		type(step1, R.id.edt_email, email);
		type(step1, R.id.edt_cemail, confirmEmail);
		type(step1, R.id.edt_password, NEW_PASSWORD);
		type(step1, R.id.edt_cpassword, NEW_PASSWORD);
		click(step1, R.id.btn_next);
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent out of the shadow's queue, so each started
		// screen can be picked up only once. When nothing was started the intent is null,
		// getComponent throws, and the test fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static void pickBirthDate(Activity form, int yearsAgo) {
		click(form, R.id.edt_dateofbirth);
		// Answers the date dialog with January 1 (month 0) of the year that lies yearsAgo before
		// the current one. With current year Y and yearsAgo 10 that is Y−10, which the next
		// assertion expects to be refused.
		shadowOf((DatePickerDialog) latestDialog()).getOnDateSetListenerCallback()
				.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 0, 1);
	}

	@Test
	public void newMemberRegistersAndLogsIn() throws Exception {
		Reg_step1 step1 = launch();
		stepOne(step1, EMAIL, EMAIL);
		Activity verification = next(step1, Verification.class);
		// A wrong code must raise the invalid-code alert before the accepted one is typed.
		type(verification, R.id.edt_verification, "000");
		click(verification, R.id.btn_verify);
		assertEquals(string(R.string.msg_invalid_verification_code), alertMessage());
		type(verification, R.id.edt_verification, GlobalField.VERIFICATION_CODE);
		click(verification, R.id.btn_verify);

		Activity form = next(verification, RegistrationActivity.class);
		check(form, R.id.chk_accept_privace_act);
		type(form, R.id.edt_passport, "P555");
		type(form, R.id.edt_postaladd, "3 Pier Street");
		type(form, R.id.edt_city, "Hobart");
		type(form, R.id.edt_postalcode, "7000");
		type(form, R.id.edt_telephoneno, "0362001234");
		type(form, R.id.edt_mobileno, "0412000111");
		pickBirthDate(form, 10);
		assertEquals(string(R.string.msg_age_must_15_year_older), alertMessage());
		// Ten years back was refused with the age alert; sixteen years back lets the form go on.
		pickBirthDate(form, 16);
		type(form, R.id.edt_efname, "Max");
		type(form, R.id.edt_elname, "Lund");
		type(form, R.id.edt_etelephoneno, "0362009999");
		// Spinners are chosen by their shown names; the last assertion checks that the server
		// stored the matching ids instead.
		choose(form, R.id.sp_country, "United States");
		choose(form, R.id.sp_state, "Florida");
		choose(form, R.id.sp_ecountry, "United States");
		check(form, R.id.radio_yes);
		type(form, R.id.edt_certification, "Open Water");
		type(form, R.id.edt_dives_looged_no, "12");
		choose(form, R.id.sp_qualifiedwith, "Coastal Dive School");
		check(form, R.id.radio_ino);
		check(form, R.id.chk_acknow);
		click(form, R.id.btn_signup);

		Activity medical = next(form, MedicalQtnActivity.class);
		ListView questions = (ListView) medical.findViewById(R.id.list_medical_qtn);
		// Only the heart-condition question is answered, with yes, which is why the medical status
		// reads "false" after login.
		click(row(questions, R.id.txt_question, "Do you have a heart condition?").findViewById(R.id.rb_yes));
		click(medical, R.id.txt_save);

		Activity step3 = next(medical, Reg_step3.class);
		check(step3, R.id.chk_aggrement);
		check(step3, R.id.chk_accept_agrement);
		click(step3, R.id.btn_save);
		// Save is pressed three times to meet each guardian rule in turn: first with no guardian
		// first name, then with names but no consent box, then with everything set, which opens
		// the dashboard.
		assertEquals(GlobalField.ENTER_GUARDIAN_FIRST_NAME, alertMessage());
		type(step3, R.id.edt_gfirstname, "Max");
		type(step3, R.id.edt_gfamilyname, "Lund");
		click(step3, R.id.btn_save);
		assertEquals(GlobalField.MISSING_GUARDIAN_CONSENT, alertMessage());
		check(step3, R.id.chk_gardian);
		click(step3, R.id.btn_save);
		assertEquals(DashboardActivity.class.getName(), shadowOf(step3).getNextStartedActivity().getComponent().getClassName());

		// A fresh login with the step-one password must also reach the dashboard.
		Intent dashboard = login(openLogin(), EMAIL, NEW_PASSWORD);
		assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
		// The server's userDetails sends MembermedicalStatus as the negation of
		// hasMedicalConditions, so the yes answer above gives "false".
		assertEquals("false", SessionManager.getMembermedicalStatus(step3));
		// Joins four stored fields. The countries chosen as United States are stored as US, the
		// state as 8 and the dive agency as 3.
		JSONObject member = server.find("members", "email", EMAIL);
		assertEquals("US 8 US 3", member.getString("country") + " " + member.getString("stateId") + " "
				+ member.getString("emergencyCountry") + " " + member.getString("diveAgencyId"));
	}

	@Test
	public void stepOneMistakes() {
		Reg_step1 step1 = launch();
		stepOne(step1, EMAIL, "cara+dive@example.org");
		assertEquals(GlobalField.DOES_NOT_MATCH_EMIL, alertMessage());
		// MEMBER is an address the server already holds, so its step-one handler refuses it with
		// the message asserted next.
		stepOne(step1, MEMBER, MEMBER);
		assertEquals("This email is already registered", alertMessage());
		// Neither attempt may have started the verification screen.
		assertEquals(null, shadowOf(step1).getNextStartedActivity());
	}
}
