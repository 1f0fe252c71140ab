/*
 * Drives the dive logbook through the Logbook tab ("tid2") of a dashboard opened against the stub
 * server. It covers listing the server's dives, adding one through the form, keeping one offline
 * and sending it later, and the form's input checks. Each test reaches the form through openForm
 * and fills it with fill. Rows are read through header and dive, which build views straight from
 * the list's adapter instead of scrolling. Offline dives are the rows of LogbookList whose status
 * is the text 'false', counted by pending; a sync brings that count back to zero.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.activity.AddLogbookFragment;
import com.android.lanbelor.activity.NetworkChangeReceiver;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogbookTest extends AppTestCase {
	/**
	 * The form's edit fields in the order fill writes its values: location, buddy, max and average
	 * depth, hours, minutes, seconds, equipment, conditions, visibility, temperature, verifier and
	 * comment. This array and fill's values must keep the same length and order.
	 */
	private static final int[] FIELDS = { R.id.edt_divelocation, R.id.edt_mybuddy, R.id.edt_maxdpt, R.id.edt_avgdpt,
			R.id.edt_divehour, R.id.edt_divemin, R.id.edt_divesec, R.id.edt_equipment, R.id.edt_divecondition, R.id.edt_viz,
			R.id.edt_temprature, R.id.edt_verifiedby, R.id.edt_comment };

	/** The Dashboard stores the server's dives, and the tab lists them newest first. */
	@Test
	public void dashboardRefreshesTheLogbookThatTheTabLists() throws Exception {
		ExpandableListView list = (ExpandableListView) openTab(openDashboard(), "tid2").findViewById(R.id.list_logbook);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Date of dive : 18-May-2026", header(list, 0));
		assertEquals("Date of dive : 02-April-2026", header(list, 1));
		View dive = dive(list, 0);
		assertEquals("Fish Rock", text(dive, R.id.txt_divelocation));
		// The statistics text shows dive time as hours:minutes:seconds without zero padding, so
		// forty minutes reads 0:40:0.
		assertEquals(" Max Depth: 24 \n Avg Depth: 16 \n Dive Time: 0:40:0\n Viz: 15\n Temp: 19", text(dive, R.id.txt_divestatistics));
	}

	/** The add control opens the form; Save posts the dive, and the list and the totals that the server computed show it on return. */
	@Test
	public void addsADive() throws Exception {
		Activity tab = openTab(openDashboard(), "tid2");
		View form = openForm(tab);
		fill(form, "52");
		click(form.findViewById(R.id.btn_savelog));
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.list_logbook);
		// The two seeded dives plus the new one. The new dive is group 0 because the list is
		// newest first and it is dated today.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Date of dive : " + new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).format(new Date()), header(list, 0));
		assertEquals("Manly Cove", text(dive(list, 0), R.id.txt_divelocation));
		assertEquals("Surge", text(dive(list, 0), R.id.txt_divecondition));
		// The form sends dive time in seconds: 0 h, 52 min and 30 s give 52 × 60 + 30 = 3150.
		// Index 2 is the third server row, the one just posted.
		assertEquals("3150", server.table("logbook").getJSONObject(2).getString("diveTime"));
		assertEquals("Manly Cove", server.table("logbook").getJSONObject(2).getString("diveLocation"));
		// The totals come from the server after the post. The new dive's time counts under Open
		// circuit because fill checks radio_open.
		assertEquals("Dives logged: 3\nOpen circuit: 2 h 17 min\nSemi closed: 0 h 0 min\nClosed circuit: 0 h 0 min",
				text(tab.getWindow().getDecorView(), R.id.txt_totals));
	}

	/**
	 * Offline, the dive is stored with status 'false', the next Dashboard keeps it
	 * instead of refreshing, and the next start sends it; the server's list then holds it.
	 */
	@Test
	public void offlineDiveReachesTheServerAtTheNextStart() throws Exception {
		Activity tab = addDiveOffline();
		// Offline, the server still holds only its two dives, and the new one waits locally as one
		// unsent row.
		assertEquals(2, server.table("logbook").length());
		assertEquals(1, pending(tab));
		setOnline(true);
		ExpandableListView list = (ExpandableListView) openTab(openDashboard(), "tid2").findViewById(R.id.list_logbook);
		// The dashboard opened while a row is unsent keeps the local list, so the offline dive is
		// listed before it has been sent.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		startApp(() -> "Sync Completed".equals(syncNotice()));
		assertEquals(0, pending(tab));
		assertEquals("Manly Cove", server.table("logbook").getJSONObject(2).getString("diveLocation"));
	}

	/** A dive kept offline is sent when the network returns. */
	@Test
	public void offlineDiveIsSentWhenTheNetworkReturns() throws Exception {
		Activity tab = addDiveOffline();
		setOnline(true);
		// As in a new process, the receiver syncs on the first connection it sees.
		NetworkChangeReceiver.firstConnect = true;
		// This is the broadcast a connectivity change delivers. waitFor then holds the test until
		// the sync notice appears.
		tab.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> "Sync Completed".equals(syncNotice()));
		assertEquals(0, pending(tab));
		assertEquals(3, server.table("logbook").length());
	}

	/**
	 * Form mistakes: Save with no date; minutes above 59, which the input filter refuses, reading a
	 * number typed over a selection or before the cursor as the field will show it.
	 */
	@Test
	public void formMistakes() throws Exception {
		View form = openForm(openTab(openDashboard(), "tid2"));
		click(form.findViewById(R.id.btn_savelog));
		assertEquals(string(R.string.msg_select_date), alertMessage());
		fill(form, "75");
		// 75 is above 59, so the input filter refuses it and the minutes field stays empty, which
		// makes Save ask for minutes.
		assertEquals("", text(form, R.id.edt_divemin));
		click(form.findViewById(R.id.btn_savelog));
		assertEquals(string(R.string.msg_enter_dive_minute), alertMessage());
		assertEquals(2, server.table("logbook").length());
		EditText minutes = (EditText) form.findViewById(R.id.edt_divemin);
		minutes.setText("45");
		// Replacing the selected "45" with "7" leaves "7". Inserting "9" before it would read
		// "97", above 59, so the filter refuses that edit and "7" stays.
		minutes.getText().replace(0, 2, "7");
		minutes.getText().insert(0, "9");
		assertEquals("7", text(form, R.id.edt_divemin));
	}

	/** Adds a dive from the Logbook tab with the network off; the tab. */
	private Activity addDiveOffline() throws Exception {
		Activity tab = openTab(openDashboard(), "tid2");
		View form = openForm(tab);
		setOnline(false);
		fill(form, "52");
		click(form.findViewById(R.id.btn_savelog));
		return tab;
	}

	private static int pending(Activity tab) {
		// Counts the rows still waiting to be sent. Status is stored as the text 'false', not as a
		// boolean.
		Cursor pending = OpenHelper.getDataHelper(tab).query("LogbookList", null, "status = 'false'", null, null, null, null);
		int count = pending.getCount();
		pending.close();
		return count;
	}

	private static View openForm(Activity tab) {
		click(tab, R.id.txt_add);
		// The add control puts the form fragment into the container's content_frame, and that
		// fragment's view is the form.
		return ((AddLogbookFragment) ((FragmentActivity) tab).getSupportFragmentManager().findFragmentById(R.id.content_frame)).getView();
	}

	/** Picks today in the date picker and fills every field, with the given minutes. */
	private static void fill(View form, String minutes) {
		// Opening the date picker and accepting it keeps its preset date, today, which the header
		// check in addsADive depends on.
		click(form.findViewById(R.id.ll_selectDate));
		click(((DatePickerDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		String[] values = { "Manly Cove", "Sam", "18", "12", "0", minutes, "30", "Wetsuit 3mm", "Surge", "10", "20", "Ian Reed", "Octopus" };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
		}
		((RadioButton) form.findViewById(R.id.radio_open)).setChecked(true);
	}

	private static String header(ExpandableListView list, int group) {
		// Passing null as convertView makes the adapter inflate a fresh row view.
		return text(list.getExpandableListAdapter().getGroupView(group, false, null, list), R.id.txt_logbookname);
	}

	private static View dive(ExpandableListView list, int group) {
		return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
	}
}
