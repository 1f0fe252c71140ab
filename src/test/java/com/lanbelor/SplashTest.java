/*
 * Checks that SplashScreenActivity, once created, goes on by itself to LoginActivity.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.diveraid.activity.LoginActivity;
import com.android.diveraid.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestCase {
	@Test
	public void splashOpensLogin() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The one-element array lets the lambda keep the intent it finds; waitFor stops once the
		// lambda returns true.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
