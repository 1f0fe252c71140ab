/*
 * Base for the app's Robolectric tests. Each test gets a fresh server that the app's HTTPS
 * requests reach, and the helpers drive real screens by typing, clicking and tapping list rows.
 * After each action they idle the main looper, so posted results land before a test asserts.
 * Screen-opening helpers take the Intent the previous screen started and build the next activity
 * from it, because Robolectric records started activities without launching them. setOnline,
 * syncNotice, alertMessage and latestDialog read or change shadow state, so tests can check
 * network-dependent behaviour and what the user sees.
 */
package com.lanbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.diveraid.activity.InstructorLoginActivity;
import com.android.diveraid.activity.LoginActivity;
import com.android.diveraid.activity.SignoffActivity;
import com.android.diveraid.activity.SplashScreenActivity;
import com.android.lanbelor.activity.DashboardActivity;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.lanbelor.stub.StubServer;

import javax.net.ssl.HttpsURLConnection;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadow.api.Shadow;

/**
 * Starts the stand-in server for each test and points the app at it. Background tasks run at once
 * on the calling thread, and idle() delivers what they post to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Credentials the login helpers type in; openDashboard logs in with MEMBER and PASSWORD, and
	 * the instructor pair goes to instructorLogin.
	 */
	public static final String MEMBER = "anna@example.com";
	public static final String PASSWORD = "Diver123!";
	public static final String INSTRUCTOR = "ian@example.com";
	public static final String INSTRUCTOR_PASSWORD = "Instruct1!";
	/**
	 * Replaced in every startServer and closed in stopServer, so no test sees another test's
	 * server data.
	 */
	protected StubServer server;
	/**
	 * The first active network setOnline saw, kept so that setOnline(true) can put it back after
	 * the network was switched off.
	 */
	private static NetworkInfo network;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// Points every request the app builds from Webfield.appUrl at this test's server.
		Webfield.appUrl = server.apiUrl();
		// Makes HttpsURLConnection accept the server's certificate, which the app's downloads
		// need.
		HttpsURLConnection.setDefaultSSLSocketFactory(server.trustedSockets());
		// Runs each AsyncTask body inside execute(), so a helper that clicks and then idles sees
		// the task's result without waiting on another thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// Closing after each test frees the server before the next test's startServer creates a
		// new one.
		server.close();
	}

	/** Turns the device's network off or back on; ConnectivityDetector reads the active network. */
	protected static void setOnline(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the first call records the network; later calls reuse it, since while offline the
		// manager reports null.
		if (network == null) {
			network = manager.getActiveNetworkInfo();
		}
		// Passing null leaves no active network, which ConnectivityDetector reads as offline.
		shadowOf(manager).setActiveNetworkInfo(on ? network : null);
	}

	/**
	 * Starts the app as its launcher does: after its 3-second timer the splash opens the login
	 * screen and sends what was kept offline. Waits until done holds.
	 */
	protected static void startApp(Callable<Boolean> done) throws Exception {
		// setup() runs the splash through create, start and resume before the polling begins.
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		waitFor(done);
	}

	/** Delivers what the app's threads post to the main thread until done holds. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls every 100 ms for at most 20 s. done is checked before each idle, so a condition
		// that already holds returns at once without idling.
		for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(100)) {
			if (System.currentTimeMillis() > end) {
				// Raised only once the 20 s have passed and done still answers false.
				throw new AssertionError("The app's background work did not finish");
			}
			idle();
		}
	}

	/** The text the sync's notification shows, or null when there is none. */
	protected static String syncNotice() {
		// Looks up the notification posted under id 1; the shadow returns null when none was
		// posted.
		Notification notice = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return notice == null ? null : notice.extras.getString(Notification.EXTRA_TEXT);
	}

	protected static void idle() {
		// Runs the work queued on the main looper, such as AsyncTask results and posted UI
		// updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the login screen with the language already chosen, so no language dialog shows. */
	protected LoginActivity openLogin() {
		// Stores the language first, so the login screen's create step finds one and skips its
		// language dialog.
		SessionManager.setLanguage(RuntimeEnvironment.getApplication(), "GB");
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Logs in from the login screen and answers the screen that opens next. */
	protected Intent login(LoginActivity login, String email, String password) {
		type(login, R.id.edt_username, email);
		type(login, R.id.edt_password, password);
		click(login, R.id.btn_login);
		// The shadow hands each started Intent out once, so a second call returns the next one, or
		// null when none is left.
		return shadowOf(login).getNextStartedActivity();
	}

	/** The instructor login that a course menu's instructor row opens. */
	protected static InstructorLoginActivity openInstructorLogin(Activity home) {
		click(home, R.id.lyt_practicalinstrutor);
		// Building the instructor login from the Intent that the home screen's click started gives
		// it that Intent's extras.
		return Robolectric.buildActivity(InstructorLoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Types the instructor's email and password, submits them and returns the Intent the
	 * instructor login started, or null if none.
	 */
	protected static Intent instructorLogin(InstructorLoginActivity login, String email, String password) {
		type(login, R.id.edt_email, email);
		type(login, R.id.edt_password, password);
		click(login, R.id.btn_submit);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Taps a skill in the instructor's skill list; its sign-off screen. */
	protected static SignoffActivity openSignoff(ListView skills, String skill) {
		tapRow(skills, R.id.txt_skillname, skill);
		// The list's Context must be the activity that holds it, or this cast fails.
		Intent next = shadowOf((Activity) skills.getContext()).getNextStartedActivity();
		return Robolectric.buildActivity(SignoffActivity.class, next).setup().get();
	}

	/** Logs the member in and opens the Dashboard that the login screen starts. */
	protected DashboardActivity openDashboard() {
		Intent next = login(openLogin(), MEMBER, PASSWORD);
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
		// Delivers what the Dashboard posted during setup before the test looks at its tabs.
		idle();
		return dashboard;
	}

	/**
	 * Starts the container activity of one of the Dashboard's tabs ("tid1" to "tid5") from the
	 * intent the Dashboard gave that tab; Robolectric's TabHost records tabs but starts none.
	 */
	protected Activity openTab(DashboardActivity dashboard, String tag) throws Exception {
		TabHost host = (TabHost) dashboard.findViewById(android.R.id.tabhost);
		// The Robolectric shadow keeps each tab spec under its tag, so the Intent the Dashboard
		// set as tab content can be read back.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(host)).getSpecByTag(tag));
		Intent intent = spec.getContentAsIntent();
		// Loads the class the Intent names and builds it with that Intent; asSubclass throws if
		// the class is not an Activity.
		Activity tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return tab;
	}

	/** The row of a list whose text view shows the given text, as its adapter makes it. */
	protected static View row(ListView list, int textId, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Asks the adapter for a fresh row with no view to recycle, so the check does not
			// depend on which rows the list has laid out; the first matching row wins.
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, textId).equals(text)) {
				return row;
			}
		}
		// Fails the test when no row matches, for example when the list is empty.
		throw new AssertionError("No row shows " + text);
	}

	/** Taps a row of a list as the user would, reaching its item click listener. */
	protected static void tapRow(ListView list, int textId, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list), textId).equals(text)) {
				// Passes the position as the item id too, so listeners that read the id get the
				// position; the idle then delivers what the tap posted.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("No row shows " + text);
	}

	/** Downloads a course from the Home tab's list with its cloud icon. */
	protected static void downloadCourse(Activity home, String courseName) {
		ListView list = (ListView) home.findViewById(R.id.list_courselist);
		// Clicks the icon inside a row the adapter builds, which works because the adapter
		// attaches the icon's click listener to every view it makes.
		click(row(list, R.id.txt_coursename, courseName).findViewById(R.id.img_download));
	}

	protected static void click(Activity activity, int id) {
		// findViewById returning null makes this throw, which fails the test when the id is not on
		// screen.
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Sets the text directly, so no key events fire; only text watchers see the change.
	 */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Selects the drop-down entry that shows the name; fails when the drop-down does not offer it. */
	protected static void choose(Activity activity, int id, String name) {
		Spinner spinner = (Spinner) activity.findViewById(id);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// Matches by equals on the adapter's items, so the items must be the displayed strings
			// themselves.
			if (name.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new AssertionError(name + " is not offered");
	}

	/** The message of the message dialog shown last that is still showing, or null. */
	protected static String alertMessage() {
		// Searched newest first, so the most recent open dialog wins.
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			// ProgressDialog extends AlertDialog, so the check excludes it to skip wait dialogs;
			// dismissed dialogs are skipped too.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
				return shadowOf((AlertDialog) dialog).getMessage().toString();
			}
		}
		return null;
	}

	protected static Dialog latestDialog() {
		// Returns any kind of dialog, including wait dialogs and custom ones, whether or not it is
		// still showing.
		return ShadowDialog.getLatestDialog();
	}

	protected static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view is missing.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
