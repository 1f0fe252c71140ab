/*
 * Exercises the Profile tab ("tid5"): showing and updating details, the edit form with its
 * spinners, its input checks, the password change, and the language change that resets the app.
 * Each test starts from a fresh dashboard through openProfile. shown reports which fragment fills
 * the container's content_frame, which is how the switch between view and edit is observed. shows
 * reads a view's text from the whole window. Results are checked both on screen and in the stub
 * server's members table, so an update counts only once the server holds it.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.app.FragmentActivity;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.activity.LoginActivity;
import com.android.diveraid.activity.ProfileFragment;
import com.android.lanbelor.activity.ChangePasswordActivity;
import com.android.lanbelor.activity.DashboardActivity;
import com.android.lanbelor.activity.EditProfileFragment;
import com.android.lanbelor.globaldata.SessionManager;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTestCase {
	private Activity openProfile() throws Exception {
		return openTab(openDashboard(), "tid5");
	}

	private static Object shown(Activity container) {
		return ((FragmentActivity) container).getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static String shows(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void profileShowsDetailsAndUpdates() throws Exception {
		Activity profile = openProfile();
		// Codes stored in the member record show as full names.
		assertEquals("Anna", shows(profile, R.id.edt_fname));
		assertEquals("Australia", shows(profile, R.id.country));
		assertEquals("Australia", shows(profile, R.id.nationality));
		assertEquals("New South Wales", shows(profile, R.id.state));
		assertEquals("United Kingdom", shows(profile, R.id.ecountry));
		type(profile, R.id.edt_city, "Brisbane");
		click(profile, R.id.btn_update);
		// Reopening the tab rebuilds the profile from what was saved, so the new city must
		// persist.
		Activity again = openProfile();
		assertEquals("Brisbane", shows(again, R.id.edt_city));
		assertEquals("Australia", shows(again, R.id.country));
		type(again, R.id.edt_email, "anna+dive@example.com");
		// Both email fields carry the same new address, and the server's record holds it after
		// update.
		type(again, R.id.edt_cemail, "anna+dive@example.com");
		click(again, R.id.btn_update);
		assertEquals("anna+dive@example.com", server.find("members", "memberId", "101").getString("email"));
	}

	@Test
	public void editProfileStoresNewDetails() throws Exception {
		DashboardActivity dashboard = openDashboard();
		Activity profile = openTab(dashboard, "tid5");
		click(profile, R.id.txt_edit);
		// Edit replaces the profile fragment with the edit form in the same container.
		assertTrue(shown(profile) instanceof EditProfileFragment);
		type(profile, R.id.edt_fname, "Annabel");
		type(profile, R.id.edt_email, "anna+dive@example.com");
		type(profile, R.id.edt_cemail, "anna+dive@example.com");
		choose(profile, R.id.sp_country, "United States");
		// idle() runs between the two choices so the country change settles before a state of that
		// country is picked.
		idle();
		choose(profile, R.id.sp_state, "Florida");
		click(profile, R.id.btn_update);
		// A successful update returns to the profile fragment, which shows the new values.
		assertTrue(shown(profile) instanceof ProfileFragment);
		assertEquals("Annabel", shows(profile, R.id.edt_fname));
		assertEquals("Florida", shows(profile, R.id.state));
		JSONObject member = server.find("members", "memberId", "101");
		// The server keeps a country code and a state id rather than names. The three fields are
		// compared as one string, so a single failure shows them all.
		assertEquals("US 8 anna+dive@example.com", member.getString("country") + " " + member.getString("stateId") + " " + member.getString("email"));
	}

	@Test
	public void editProfileMistakes() throws Exception {
		Activity profile = openProfile();
		// Only the opening of the edit form happens offline; the checks below run online.
		setOnline(false);
		click(profile, R.id.txt_edit);
		setOnline(true);
		type(profile, R.id.edt_fname, "");
		click(profile, R.id.btn_update);
		// An empty first name is caught before anything is sent.
		assertEquals(string(R.string.msg_enter_first_name), alertMessage());
		click(profile, R.id.edt_dateofbirth);
		// The date-set callback is called directly with the first of January ten years back;
		// months count from 0.
		shadowOf((DatePickerDialog) latestDialog()).getOnDateSetListenerCallback()
				.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
		assertEquals(string(R.string.msg_age_must_15_year_older), alertMessage());
		// A refused birth date leaves the field at its previous value.
		assertEquals("1990-04-12", shows(profile, R.id.edt_dateofbirth));
		// The country list did not load while offline, so the update cannot be built.
		type(profile, R.id.edt_fname, "Anna");
		click(profile, R.id.btn_update);
		assertEquals(string(R.string.msg_error_please_try_again), alertMessage());
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		Activity profile = openProfile();
		click(profile, R.id.btn_changepassword);
		Intent next = shadowOf(profile).getNextStartedActivity();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
		type(change, R.id.edt_oldpassword, PASSWORD);
		type(change, R.id.edt_newpassword, "Reef2024!");
		// The confirmation differs from the new password by one character, so submit stops with a
		// mismatch message.
		type(change, R.id.edt_rnewpassword, "Reef2024?");
		click(change, R.id.btn_Submit);
		assertEquals(string(R.string.msg_password_not_matc_the_confirm_password), alertMessage());
		type(change, R.id.edt_rnewpassword, "Reef2024!");
		click(change, R.id.btn_Submit);
		// With matching entries, the change is accepted and the screen finishes.
		assertTrue(change.isFinishing());
		// The server then refuses the old password and accepts the new one, which proves the
		// change reached it.
		login(openLogin(), MEMBER, PASSWORD);
		assertEquals("The email or password you entered is incorrect", alertMessage());
		assertEquals(DashboardActivity.class.getName(), login(openLogin(), MEMBER, "Reef2024!").getComponent().getClassName());
	}

	@Test
	public void languageChangeWipesDataAndLogsOut() throws Exception {
		Activity profile = openProfile();
		// A row put into RemovedCourse gives the wipe something to remove.
		OpenHelper.getDataHelper(profile).execSQL("INSERT INTO RemovedCourse (diveCourseId) VALUES ('3')");
		// The back image on the profile opens the language list; German, Done and then OK confirm
		// the change.
		click(profile, R.id.img_back);
		click(latestDialog().findViewById(R.id.llgerman));
		click(latestDialog().findViewById(R.id.tvDone));
		click(latestDialog().findViewById(R.id.bntOk));
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertEquals("de", profile.getResources().getConfiguration().locale.getLanguage());
		// The local database table is emptied as part of the language change.
		assertEquals(0, DatabaseUtils.queryNumEntries(OpenHelper.getDataHelper(profile), "RemovedCourse"));
		login(Robolectric.buildActivity(LoginActivity.class).setup().get(), MEMBER, PASSWORD);
		// After logging in again the language stays DE, although the server's record gave GB in
		// memberLogsIn.
		assertEquals("DE", SessionManager.getLanguage(profile));
	}
}
