/*
 * Tests practical-skill sign-off for the Deep Diver course from both sides: the instructor's login
 * and sign-off screen, the member's own sign-off, and sign-offs made offline, which stay in the
 * app's local database until the app next starts. courseMenu logs in, downloads the course and
 * opens its menu. skillList logs the instructor in and keeps the list screen's controller in
 * instructorList; openMemberSkills destroys that controller before walking back to the member's
 * list. The helpers share the static skill lists of GetSkillListFragment and the static
 * Webfield.appUrl, so clearSkillLists and the URL restore keep one test from leaking into the
 * next.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.activity.GetSkillListFragment;
import com.android.diveraid.activity.GetSkillListInstructorActivity;
import com.android.diveraid.activity.InstructorLoginActivity;
import com.android.diveraid.activity.SignoffActivity;
import com.android.lanbelor.globaldata.Webfield;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The practical skills of Deep Diver (exam passed, skills not signed off): the instructor's login
 * and sign-off, and the member's own sign-off.
 */
public class SkillSignoffTest extends AppTestCase {
	/**
	 * Controller of the instructor's skill list opened by skillList. It is null when no list is
	 * open, so the after-test method and openMemberSkills destroy it at most once.
	 */
	private ActivityController<GetSkillListInstructorActivity> instructorList;

	@After
	public void clearSkillLists() {
		// The skill lists are static; their screens clear them when destroyed.
		if (instructorList != null) {
			instructorList.destroy();
		}
		// Cleared even when no controller is left to destroy, because openMemberSkills may already
		// have destroyed it and set the field to null.
		GetSkillListFragment.arrSkillId.clear();
		GetSkillListFragment.arrSkillCompleted.clear();
	}

	@Test
	public void instructorLogsIn() throws Exception {
		Intent next = instructorLogin(openInstructorLogin(courseMenu()), INSTRUCTOR, INSTRUCTOR_PASSWORD);
		assertEquals(GetSkillListInstructorActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void instructorLoginRefusesWrongEntries() throws Exception {
		InstructorLoginActivity login = openInstructorLogin(courseMenu());
		// Each row holds an email, a password and the alert expected. Malformed input is refused,
		// and so are the member's own account, a wrong password and an instructor of a different
		// course.
		String[][] tries = { { "", "x", string(R.string.msg_enter_email) },
				{ "abc", "x", string(R.string.msg_invalid_email_address) },
				{ MEMBER, PASSWORD, string(R.string.msg_same_logged_not_login) },
				{ INSTRUCTOR, "Wrong123!", string(R.string.msg_enter_correct_email_password) },
				// Ivy teaches another course only.
				{ "ivy@example.com", "Coach789!", string(R.string.msg_enter_correct_email_password) } };
		for (String[] t : tries) {
			// All tries reuse one login screen, so each alert is dismissed before the next try and
			// the next alert becomes the latest dialog.
			instructorLogin(login, t[0], t[1]);
			assertEquals(t[2], alertMessage());
			latestDialog().dismiss();
		}
	}

	@Test
	public void instructorSignsOffSkill() throws Exception {
		ListView skills = skillList(courseMenu());
		SignoffActivity signoff = openSignoff(skills, "Deep training dives");
		// A first send that does not reach the server leaves the screen open; the second send
		// counts each item once.
		String url = Webfield.appUrl;
		// Webfield.appUrl is static, so this send fails until the URL is restored below.
		Webfield.appUrl = "http://127.0.0.1:1/";
		signOff(signoff, "Calm descent");
		assertFalse(signoff.isFinishing());
		// Restored before the second save so that save reaches the server.
		Webfield.appUrl = url;
		// The ticks and the comment from the failed send are still on the screen, so pressing save
		// alone sends them.
		click(signoff, R.id.btn_save_sign_off);
		assertTrue(signoff.isFinishing());
		assertTrue(((CheckBox) row(skills, R.id.txt_skillname, "Deep training dives").findViewById(R.id.chk_isskillCompleted)).isChecked());
		// Completed and total items, the percent and the instructor comment, as detail() joins
		// them: two of two items at 100%.
		assertEquals("2/2 100% Calm descent", detail(skills, "Deep training dives"));
	}

	@Test
	public void signoffSaveNeedsBothBoxes() throws Exception {
		SignoffActivity signoff = openSignoff(skillList(courseMenu()), "Deep training dives");
		// With no box clicked, save gives the accept alert; with rb_oneskill alone it gives the
		// select-skill alert.
		click(signoff, R.id.btn_save_sign_off);
		assertEquals(string(R.string.str_accept_signoff_skill), alertMessage());
		click(signoff, R.id.rb_oneskill);
		click(signoff, R.id.btn_save_sign_off);
		assertEquals(string(R.string.str_select_signoff_skill), alertMessage());
		// Reset only clears the ticks, with both boxes checked too.
		click(signoff, R.id.rb_allskill);
		click(signoff, R.id.btn_reset);
		assertFalse(signoff.isFinishing());
	}

	@Test
	public void memberSignsOffSkill() throws Exception {
		Activity home = courseMenu();
		// Before any instructor sign-off, the member's practical entry only raises the
		// need-instructor alert.
		click(home, R.id.lyt_practicalstudent);
		assertEquals(string(R.string.msg_need_sign_off_instructor_first_before_attempt_student_off), alertMessage());
		// The instructor then signs off both skills, so the member's list can offer them.
		ListView skills = skillList(home);
		signOff(openSignoff(skills, "Deep training dives"), "Calm descent");
		signOff(openSignoff(skills, "Gas management"), "Good checks");
		ListView memberSkills = openMemberSkills(home);
		tapRow(memberSkills, R.id.txt_skillname, "Deep training dives");
		// After a skill is tapped, the same list view shows that skill's sign-off items and a
		// footer, which memberSignOff fills.
		memberSignOff((ListView) home.findViewById(R.id.list_courselist), "Felt good");
		memberSkills = (ListView) home.findViewById(R.id.list_courselist);
		assertTrue(((CheckBox) row(memberSkills, R.id.txt_skillname, "Deep training dives").findViewById(R.id.chk_isskillCompleted)).isChecked());
		// The member's list shows the instructor's comment, not the member's.
		assertEquals("2/2 100% Calm descent", detail(memberSkills, "Deep training dives"));
	}

	@Test
	public void offlineSignoffsAreSentAtTheNextStart() throws Exception {
		Activity home = courseMenu();
		ListView skills = skillList(home);
		// While offline, each save asks whether to keep the sign-off locally, and txt_yes accepts.
		setOnline(false);
		signOff(openSignoff(skills, "Deep training dives"), "Calm descent");
		assertEquals(string(R.string.msg_no_internet_store_data_in_local), text(latestDialog().findViewById(android.R.id.content), R.id.txt_endlbl));
		click(latestDialog().findViewById(R.id.txt_yes));
		tapRow(openMemberSkills(home), R.id.txt_skillname, "Deep training dives");
		memberSignOff((ListView) home.findViewById(R.id.list_courselist), "Felt good");
		// Both sign-offs are complete in the local table, with their comments, but their
		// isuploaded flags are still false. The row is the one whose inWaterSkillsTypeId is 26,
		// the skill just signed off.
		assertEquals("false|true|Calm descent|false|true|Felt good", local(home, "SELECT isuploadedInstructor, IsInstructorCompleted,"
				+ " instructorComment, isuploadedMember, isSkillCompleted, memberComment FROM getSkillList WHERE inWaterSkillsTypeId = '26'"));
		// Item 262 is one of the skill's two items; it has the instructor log set and one sign-off
		// from each side.
		assertEquals("true|1|1", local(home, "SELECT InstructorLog, InstructorSignoff, MemberSignoff FROM getSkillQuestionsList"
				+ " WHERE inWaterSkillsId = '262'"));
		// The next start sends both sign-offs, and the server's course status then shows them.
		setOnline(true);
		// The test goes on only once the sync notice reads Sync Completed.
		startApp(() -> "Sync Completed".equals(syncNotice()));
		assertEquals("true|true", local(home, "SELECT isuploadedInstructor, isuploadedMember FROM getSkillList WHERE inWaterSkillsTypeId = '26'"));
		// Both items of the skill must now carry the instructor's and the member's log on the
		// server.
		for (String item : new String[] { "261", "262" }) {
			JSONObject log = server.find("skillLogs", "inWaterSkillsId", item);
			assertTrue(log.getBoolean("instructorLog") && log.getBoolean("memberLog"));
		}
	}

	@Test
	public void syncKeepsPartlySignedSkillsOpen() throws Exception {
		Activity home = courseMenu();
		ListView skills = skillList(home);
		signOff(openSignoff(skills, "Deep training dives"), "Calm descent");
		signOff(openSignoff(skills, "Gas management"), "Good checks");
		// Offline, the member signs off one of the two items of Deep training dives and all of Gas
		// management; the sync sends both, and only Gas management is completed.
		setOnline(false);
		tapRow(openMemberSkills(home), R.id.txt_skillname, "Deep training dives");
		// Only the first of the two items of Deep training dives is ticked.
		memberSignOffFirst((ListView) home.findViewById(R.id.list_courselist));
		tapRow((ListView) home.findViewById(R.id.list_courselist), R.id.txt_skillname, "Gas management");
		memberSignOff((ListView) home.findViewById(R.id.list_courselist), "Felt good");
		setOnline(true);
		startApp(() -> "Sync Completed".equals(syncNotice()));
		// The member's upload went through, yet with one of two items ticked the skill stays
		// incomplete.
		assertEquals("true|false", local(home, "SELECT isuploadedMember, isSkillCompleted FROM getSkillList WHERE inWaterSkillsTypeId = '26'"));
	}

	@Test
	public void syncKeepsSkillOpenThatTheInstructorLeftUnticked() throws Exception {
		Activity home = courseMenu();
		ListView skills = skillList(home);
		signOff(openSignoff(skills, "Deep training dives"), "Calm descent");
		// Offline, the instructor ticks all of Gas management, unticks its one item again and saves;
		// the member signs off one item of Deep training dives.
		setOnline(false);
		SignoffActivity signoff = openSignoff(skills, "Gas management");
		click(signoff, R.id.rb_allskill);
		ListView items = (ListView) signoff.findViewById(R.id.list_skillinfo);
		// In the first item's row, the view tagged 500 is clicked after rb_allskill to untick that
		// item.
		click(items.getAdapter().getView(0, null, items).findViewWithTag(500));
		click(signoff, R.id.rb_oneskill);
		click(signoff, R.id.btn_save_sign_off);
		// The offline dialog's yes keeps this save locally.
		click(latestDialog().findViewById(R.id.txt_yes));
		tapRow(openMemberSkills(home), R.id.txt_skillname, "Deep training dives");
		memberSignOffFirst((ListView) home.findViewById(R.id.list_courselist));
		setOnline(true);
		startApp(() -> "Sync Completed".equals(syncNotice()));
		// The sign-off was uploaded, but the instructor's completion stays false because the item
		// was left unticked.
		assertEquals("true|false", local(home, "SELECT isuploadedInstructor, IsInstructorCompleted FROM getSkillList WHERE inWaterSkillsTypeId = '27'"));
	}

	/** Logs in, downloads Deep Diver and opens its course menu. */
	private Activity courseMenu() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		downloadCourse(home, "Deep Diver");
		tapRow((ListView) home.findViewById(R.id.list_courselist), R.id.txt_coursename, "Deep Diver");
		return home;
	}

	/** The instructor logs in from the course menu; the list of the course's skills. */
	private ListView skillList(Activity home) {
		Intent next = instructorLogin(openInstructorLogin(home), INSTRUCTOR, INSTRUCTOR_PASSWORD);
		// setup runs the list screen through its start. The controller is kept so the screen can
		// be destroyed later, which clears the static lists.
		instructorList = Robolectric.buildActivity(GetSkillListInstructorActivity.class, next).setup();
		return (ListView) instructorList.get().findViewById(R.id.list_courselist);
	}

	/** Ticks every item and the certify box, comments and saves. */
	private static void signOff(SignoffActivity signoff, String comment) {
		// Both are clicked because save without either one only shows an alert, as
		// signoffSaveNeedsBothBoxes checks.
		click(signoff, R.id.rb_allskill);
		click(signoff, R.id.rb_oneskill);
		comment((ListView) signoff.findViewById(R.id.list_skillinfo), comment);
		click(signoff, R.id.btn_save_sign_off);
	}

	/** The member ticks every item of the sign-off list, comments and submits. */
	private static void memberSignOff(ListView items, String comment) {
		// The last adapter position is the comment footer, so only positions 0 to count−2 are
		// items, each reached by a tag equal to its position. With two items the count is 3, and
		// tags 0 and 1 are clicked.
		for (int i = 0; i < items.getAdapter().getCount() - 1; i++) {
			click(items.getAdapter().getView(i, null, items).findViewWithTag(i));
		}
		// comment() returns the footer, whose submit button sends the sign-off.
		click(comment(items, comment).findViewById(R.id.btn_submit));
	}

	/** The member ticks only the first item of the sign-off list and submits. */
	private static void memberSignOffFirst(ListView items) {
		click(items.getAdapter().getView(0, null, items).findViewWithTag(0));
		click(comment(items, "Half done").findViewById(R.id.btn_submit));
	}

	/** Types the comment in the list's footer; the footer. */
	private static View comment(ListView list, String comment) {
		// Asks the adapter for the last position's view, passing no view to reuse. The typing and
		// the caller's later click act on that returned view.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		((EditText) footer.findViewById(R.id.edt_comment)).setText(comment);
		return footer;
	}

	/** Back from the course menu, the course again, then the member's own skill list. */
	private ListView openMemberSkills(Activity home) {
		// Destroying the instructor screen first clears the static skill lists before the member's
		// list loads; setting the field to null stops clearSkillLists from destroying it again.
		instructorList.destroy();
		instructorList = null;
		// Going back, opening the course again and then the practical entry leaves the member's
		// skill list in list_courselist.
		click(home, R.id.img_back);
		tapRow((ListView) home.findViewById(R.id.list_courselist), R.id.txt_coursename, "Deep Diver");
		click(home, R.id.lyt_practicalstudent);
		return (ListView) home.findViewById(R.id.list_courselist);
	}

	/** Expands a completed skill's row: done/total percent and the instructor's comment. */
	private static String detail(ListView skills, String skill) {
		// populateItems makes the ListView create its child rows, so getChildAt sees them without
		// a real layout pass.
		shadowOf(skills).populateItems();
		for (int i = 0; i < skills.getChildCount(); i++) {
			View row = skills.getChildAt(i);
			if (text(row, R.id.txt_skillname).equals(skill)) {
				click(row);
				return text(row, R.id.txt_completed) + "/" + text(row, R.id.txt_total) + " "
						+ text(row, R.id.txt_percent) + " " + text(row, R.id.txt_icomment);
			}
		}
		throw new AssertionError("No row shows " + skill);
	}

	/** The first row of a query on the app's database, its columns joined by "|". */
	private static String local(Context context, String sql) {
		Cursor c = OpenHelper.getDataHelper(context).rawQuery(sql, null);
		// Only the first row is read, and a query with no rows makes getString throw, failing the
		// test. Boolean columns come back as the text true or false, as the assertions show.
		c.moveToFirst();
		String row = c.getString(0);
		for (int i = 1; i < c.getColumnCount(); i++) {
			row = row + "|" + c.getString(i);
		}
		c.close();
		return row;
	}
}
