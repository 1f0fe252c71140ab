package com.lanbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.diveraid.activity.LoginActivity;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.lanbelor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the stand-in server for each test and points the app at it. Background tasks run at once
 * on the calling thread, and idle() delivers what they post to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	public static final String MEMBER = "anna@example.com";
	public static final String PASSWORD = "Diver123!";
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		Webfield.appUrl = server.apiUrl();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.close();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the login screen with the language already chosen, so no language dialog shows. */
	protected LoginActivity openLogin() {
		SessionManager.setLanguage(RuntimeEnvironment.getApplication(), "GB");
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Logs in from the login screen and answers the screen that opens next. */
	protected Intent login(LoginActivity login, String email, String password) {
		((EditText) login.findViewById(R.id.edt_username)).setText(email);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		click(login, R.id.btn_login);
		return shadowOf(login).getNextStartedActivity();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/** The message of the alert dialog shown last. */
	protected static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
