/*
 * Drives the Dashboard's documents tab ("tid3") against the test server. The tests delete the
 * local copy first, so the first tap must download it over HTTPS. Later taps offline, or on a file
 * the server no longer serves, check the cached and failing paths.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.lanbelor.globaldata.GlobalField;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class DocumentsTest extends AppTestCase {
	/** The member's documents; a tap downloads the file over HTTPS once and opens it. */
	@Test
	public void opensADocument() throws Exception {
		// Removes any copy left by an earlier test, so the tap below has to download.
		new File(GlobalField.document_downlodedpath, "medical-statement-101.pdf").delete();
		Activity tab = openTab(openDashboard(), "tid3");
		ListView list = (ListView) tab.findViewById(R.id.list_document);
		// The member has two documents on the server.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, R.id.txt_docname, "Medical statement");
		Intent viewer = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		// Every PDF file begins with "%PDF", so this checks that the stored file is a real PDF
		// rather than an error page.
		assertTrue(new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())).startsWith("%PDF"));
		offline(tab);
		tapRow(list, R.id.txt_docname, "Medical statement");
		// Offline, the second tap opens the same stored file without downloading it again.
		assertEquals(viewer.getData(), shadowOf(tab).getNextStartedActivity().getData());
	}

	/**
	 * Mistakes: offline, a document not yet downloaded gives msg_no_internet; online, one that
	 * the server no longer serves gives an error, opens nothing and leaves no file behind.
	 */
	@Test
	public void documentThatCannotBeFetched() throws Exception {
		File file = new File(GlobalField.document_downlodedpath, "liability-release-101.pdf");
		file.delete();
		Activity tab = openTab(openDashboard(), "tid3");
		offline(tab);
		tapRow((ListView) tab.findViewById(R.id.list_document), R.id.txt_docname, "Liability release");
		assertEquals(string(R.string.msg_no_internet), alertMessage());
		setOnline(true);
		// Renames the server's entry so the download request asks for a file the server does not
		// have.
		server.find("documents", "strURLFileName", "liability-release-101.pdf").put("strURLFileName", "withdrawn.pdf");
		// Drops any Intents left over, so the null check below covers only this tap.
		shadowOf(tab).clearNextStartedActivities();
		tapRow((ListView) tab.findViewById(R.id.list_document), R.id.txt_docname, "Liability release");
		assertEquals(string(R.string.msg_error_please_try_again), alertMessage());
		assertNull(shadowOf(tab).getNextStartedActivity());
		// A failed download must not leave a partial file that a later offline tap would open.
		assertFalse(file.exists());
	}

	private static void offline(Activity activity) {
		// Only the network state changes; the activity is not used.
		setOnline(false);
	}
}
