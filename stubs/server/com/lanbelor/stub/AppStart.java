/*
 * Starts the app the way its host here does, under Robolectric: the stand-in server comes up on
 * 127.0.0.1 and the app is pointed at it, SplashScreenActivity is created, its 3-second timer
 * opens the login screen, and what that screen shows is printed. Run by the README's start
 * command (mvn -q test -Dtest=AppStart).
 */
package com.lanbelor.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.diveraid.activity.SplashScreenActivity;
import com.android.lanbelor.globaldata.Webfield;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		Webfield.appUrl = server.apiUrl();
		HttpsURLConnection.setDefaultSSLSocketFactory(server.trustedSockets());
		System.out.println("Stand-in server: " + server.apiUrl());
		try {
			Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
			}
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			System.out.println(screen.getClass().getSimpleName() + " shows:");
			print(screen.getWindow().getDecorView());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Over it, a dialog shows:");
				print(dialog.getWindow().getDecorView());
			}
		} finally {
			server.close();
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			System.out.println("  " + view.getClass().getSimpleName() + " [" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + " " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
