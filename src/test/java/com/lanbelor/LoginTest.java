package com.lanbelor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.diveraid.activity.LoginActivity;
import com.android.lanbelor.activity.DashboardActivity;

import org.junit.Test;

public class LoginTest extends AppTestCase {
	@Test
	public void memberLogsIn() {
		LoginActivity login = openLogin();
		Intent next = login(login, MEMBER, PASSWORD);
		assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
	}
}
