/*
 * Covers the login screen and what follows from it: the first-run language choice, online and
 * offline sign-in, input checks, the sign-up and user-notes pages, logging out and the dashboard's
 * tabs. Tests build activities with Robolectric and follow the intents they start through
 * shadowOf, since started activities are only recorded, not launched. login gives the intent the
 * screen started, or null when the screen stayed. setOnline changes the connectivity the app sees
 * for the rest of the test.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TabHost;

import com.android.diveraid.activity.LoginActivity;
import com.android.lanbelor.activity.DashboardActivity;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.lanbelor.activity.UserNotesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestCase {
	@Test
	public void firstRunChoosesLanguage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The first run shows a dialog, then the language list. German is picked and confirmed,
		// and the last OK applies it.
		click(latestDialog().findViewById(R.id.bntOk));
		Dialog list = latestDialog();
		click(list.findViewById(R.id.llgerman));
		click(list.findViewById(R.id.tvDone));
		click(latestDialog().findViewById(R.id.bntOk));
		// The choice is saved as the code DE and also applied to the resources' locale.
		assertEquals("DE", SessionManager.getLanguage(login));
		assertEquals("de", login.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void memberLogsIn() {
		LoginActivity login = openLogin();
		Intent next = login(login, MEMBER, PASSWORD);
		assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferences user = login.getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
		assertEquals("Anna", user.getString(Webfield.Param_Fname, ""));
		assertEquals("AU", user.getString(Webfield.Param_Country, ""));
		assertEquals("101", SessionManager.getMemberId(login));
		// The language comes from the member's server record, GB here.
		assertEquals("GB", SessionManager.getLanguage(login));
		assertEquals("true", SessionManager.getMembermedicalStatus(login));
		// The dashboard is built from the intent that login started, and it opens on the first
		// tab.
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
		assertEquals("tid1", ((TabHost) dashboard.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void offlineLoginChecksStoredDetails() {
		LoginActivity online = openLogin();
		login(online, MEMBER, PASSWORD);
		SharedPreferences user = online.getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
		// The stored copy used for offline login must not hold the password in plain form.
		assertFalse(user.getString(Webfield.Param_Pass, "").contains(PASSWORD));
		setOnline(false);
		// Offline, a password that does not match the stored details asks the member to go online
		// instead of reporting a wrong password.
		login(openLogin(), MEMBER, "Wrong999!");
		assertEquals(string(R.string.msg_go_online_update_detail), alertMessage());
		Intent next = login(openLogin(), MEMBER, PASSWORD);
		assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loginMistakes() {
		LoginActivity login = openLogin();
		login(login, "", PASSWORD);
		assertEquals(string(R.string.msg_enter_email), alertMessage());
		login(login, "abc", PASSWORD);
		assertEquals(string(R.string.msg_invalid_email_address), alertMessage());
		login(login, MEMBER, "");
		assertEquals(string(R.string.msg_enter_password), alertMessage());
		// A rejected login starts no activity, so login gives null, and the server's message is
		// shown as it came.
		assertEquals(null, login(login, MEMBER, "Wrong999!"));
		assertEquals("The email or password you entered is incorrect", alertMessage());
	}

	@Test
	public void signUpOpensWebPage() {
		LoginActivity login = openLogin();
		click(login, R.id.btn_signup);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(Webfield.LIVE_REGISTER_URL, next.getDataString());
		setOnline(false);
		// Offline, the page is not opened and a no-internet alert shows instead.
		click(login, R.id.btn_signup);
		assertEquals(string(R.string.msg_no_internet), alertMessage());
	}

	@Test
	public void userNotesShowPageOfLanguage() {
		LoginActivity login = openLogin();
		click(login, R.id.btn_usernote);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals("https://app-qa.example/Home/UserNotes?DefaultLanguage=GB", notesUrl(next));
		setOnline(false);
		SessionManager.setLanguage(login, "DE");
		// The same intent opened again gives the bundled page for the current session language.
		// The page is therefore chosen when the notes screen starts, not when the intent is made.
		assertEquals("file:///android_asset/DE_UserNotes.html", notesUrl(next));
	}

	private static String notesUrl(Intent intent) {
		// Builds a new notes screen on each call and reads the last URL its WebView loaded.
		Activity notes = Robolectric.buildActivity(UserNotesActivity.class, intent).setup().get();
		return shadowOf((WebView) notes.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void logoutFromTabReturnsToLogin() throws Exception {
		Activity profile = openTab(openDashboard(), "tid5");
		click(profile, R.id.txt_logout);
		// Logout asks for confirmation. After yes, the login screen starts and the tab's activity
		// finishes.
		click(latestDialog().findViewById(R.id.txt_yes));
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void dashboardTabsOpenTheirContainers() throws Exception {
		DashboardActivity dashboard = openDashboard();
		String[] containers = { "Homecontainer", "LogbookContainer", "DocumentContainer", "ECardContainer", "ProfileContainer" };
		for (int i = 0; i < containers.length; i++) {
			// Tab tags run from tid1 to tid5, and each opens its own container activity in that
			// order.
			assertEquals(containers[i], openTab(dashboard, "tid" + (i + 1)).getClass().getSimpleName());
		}
	}
}
