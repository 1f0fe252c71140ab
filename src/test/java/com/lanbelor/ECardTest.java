/*
 * Drives the Dashboard's eCard tab ("tid4"), which lists completed courses. completeDeepDiver adds
 * server skill logs before login, so Deep Diver counts as completed alongside the course already
 * completed. Tests cover downloading every card with Refresh, removing a course by long press, and
 * opening a course's details.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.android.lanbelor.activity.CourseDetailFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ECardTest extends AppTestCase {
	/**
	 * The course the member has already completed in the server data; without completeDeepDiver it
	 * is the only row on this tab.
	 */
	private static final String COMPLETED = "Advanced Open Water";

	/** The eCard tab lists the completed courses; a tap before Refresh offers the download, Refresh fetches every card, a tap opens it. */
	@Test
	public void refreshFetchesEveryECard() throws Exception {
		completeDeepDiver();
		// Removes any stored card, so the first tap finds nothing to open.
		new File(Environment.getExternalStorageDirectory(), "Lanbelor/eCard/Advanced-Open-Water.pdf").delete();
		Activity tab = openTab(openDashboard(), "tid4");
		ListView list = (ListView) tab.findViewById(R.id.list_courselist);
		// Two rows: the course already completed plus Deep Diver.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, R.id.txt_coursename, COMPLETED);
		// With no stored card, the tap shows a dialog asking to go online and download it instead
		// of opening a viewer.
		assertEquals(string(R.string.msg_start_internet_connection_and_download_pdf), text(latestDialog().getWindow().getDecorView(), R.id.txt_endlbl));
		// Refresh downloads the card of every listed course, so each tap below opens a stored
		// file.
		click(tab, R.id.txt_refresh);
		for (String course : new String[] { COMPLETED, "Deep Diver" }) {
			tapRow(list, R.id.txt_coursename, course);
			Intent viewer = shadowOf(tab).getNextStartedActivity();
			assertEquals("application/pdf", viewer.getType());
			// Each card names its course inside a PDF literal string, in parentheses.
			assertTrue(new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())).contains("(" + course + ")"));
		}
	}

	/** A long press on the eCard tab removes the completed course, and it stays hidden. */
	@Test
	public void longPressRemovesTheCourse() throws Exception {
		Activity tab = openTab(openDashboard(), "tid4");
		ListView list = (ListView) tab.findViewById(R.id.list_courselist);
		// Long-presses the completed course's row, at position 0, and confirms the removal.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, R.id.txt_coursename, COMPLETED), 0, 0);
		click(latestDialog().findViewById(R.id.txt_yes));
		assertEquals(0, list.getAdapter().getCount());
		click(tab, R.id.txt_refresh);
		// After Refresh fetches the list again, the removed course is still not shown.
		assertEquals(0, list.getAdapter().getCount());
	}

	/** More on the eCard tab, tapped twice in quick succession, opens the second course's own details. */
	@Test
	public void moreOpensTheCourseDetails() throws Exception {
		completeDeepDiver();
		FragmentActivity tab = (FragmentActivity) openTab(openDashboard(), "tid4");
		View more = row((ListView) tab.findViewById(R.id.list_courselist), R.id.txt_coursename, "Deep Diver").findViewById(R.id.txt_more);
		// The unidled first click queues a second tap before either is handled; the details must
		// still belong to Deep Diver.
		more.performClick();
		click(more);
		CourseDetailFragment details = (CourseDetailFragment) tab.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals("Deep Diver", text(details.getView(), R.id.txt_coursename));
		assertEquals("Exam done, see you in the water.", text(details.getView(), R.id.txt_instructorsComments));
	}

	/** Logs every Deep Diver skill as signed off, so that Deep Diver is completed too. */
	private void completeDeepDiver() throws Exception {
		// Adds three skill logs for member "101", each signed by both the member and instructor
		// "201", which the server then reports as a completed Deep Diver.
		for (String skill : new String[] { "261", "262", "271" }) {
			server.table("skillLogs").put(new JSONObject().put("memberId", "101").put("inWaterSkillsId", skill)
					.put("memberLog", true).put("instructorLog", true).put("instructorId", "201"));
		}
	}
}
