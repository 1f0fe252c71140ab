/*
 * Drives the Dashboard's Home tab against the test server and checks both the screens and the rows
 * the app keeps in its local database. Most tests log in with openDashboard, open tab "tid1", and
 * then download, tap or long-press courses in list_courselist. rows() counts what the database
 * holds for one course, so a count of 0 means the course is not stored on the device. Network
 * state, server tables and stored enrolments change mid-test to cover the offline and expired
 * cases.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.activity.CourseSublistingFragment;
import com.android.diveraid.activity.GetSkillListInstructorActivity;
import com.android.diveraid.activity.SignoffActivity;
import com.android.lanbelor.activity.BonusDetailFragment;
import com.android.lanbelor.activity.CourseDetailFragment;
import com.android.lanbelor.activity.DashboardActivity;
import com.android.lanbelor.activity.Homecontainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Locale;

/** The Home tab: the course list, details, download, removal, the course menu, eCard, buy now and bonus courses. */
public class CourseTest extends AppTestCase {
	/**
	 * Background colour the tests expect on an icon whose item is stored or done: the download
	 * icon after a download, or the student row after a sign-off.
	 */
	private static final int STORED = Color.parseColor("#0092D4");
	/**
	 * Background colour the tests expect on an icon whose item is not done yet, such as unsigned
	 * instructor skills.
	 */
	private static final int UNDONE = Color.parseColor("#EC7845");

	private static Fragment content(Activity home) {
		// The fragment currently in content_frame, which the Home tab swaps between list, menu,
		// details and bonus; null when none is there.
		return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ListView courses(Activity home) {
		return (ListView) home.findViewById(R.id.list_courselist);
	}

	private static int colour(View view) {
		// Fails with ClassCastException if the view's background is not a plain colour.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static long rows(String table, String courseId) {
		// Counts the table's rows whose diveCourseId matches, for example every stored quiz row of
		// one course.
		return DatabaseUtils.queryNumEntries(OpenHelper.getDataHelper(RuntimeEnvironment.getApplication()), table,
				"diveCourseId = ?", new String[] { courseId });
	}

	/** Downloads the course and opens its menu. */
	private static View menu(Activity home, String name) {
		// The download has to come first, because tapping a course that is not stored only shows
		// an alert (courseMenuMistakes checks this).
		downloadCourse(home, name);
		tapRow(courses(home), R.id.txt_coursename, name);
		return content(home).getView();
	}

	/** The "buy now" badge that BadgeView lays over the eCard row. */
	private static View badge(View menu) {
		// Relies on the badge sitting as the second child of the eCard row's parent; a change in
		// that layout breaks this lookup.
		return ((ViewGroup) menu.findViewById(R.id.lyt_ecard).getParent()).getChildAt(1);
	}

	@Test
	public void listsMyCoursesAndOfflineTheStoredOnes() throws Exception {
		DashboardActivity dashboard = openDashboard();
		Activity home = openTab(dashboard, "tid1");
		// Online, the list holds every course the member is enrolled in: four.
		assertEquals(4, courses(home).getAdapter().getCount());
		row(courses(home), R.id.txt_coursename, "Rescue Diver");
		downloadCourse(home, "Deep Diver");
		// Once offline, a freshly opened tab can show only the downloaded course, so the count
		// drops from four to one.
		setOnline(false);
		home = openTab(dashboard, "tid1");
		assertEquals(1, courses(home).getAdapter().getCount());
		row(courses(home), R.id.txt_coursename, "Deep Diver");
		// The network returns while the stored list shows; a tap opens the course.
		setOnline(true);
		tapRow(courses(home), R.id.txt_coursename, "Deep Diver");
		// A tap on a stored course opens its menu fragment even though the list was built offline.
		assertTrue(content(home) instanceof CourseSublistingFragment);
	}

	/** More tapped twice in quick succession, on a device in Spanish, whose AM and PM are not the date's. */
	@Test
	public void moreShowsTheCourseDetails() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		// Set after the tab opened but before the tap, so the detail's date is formatted under the
		// Spanish locale at tap time.
		Locale.setDefault(new Locale("es"));
		View more = row(courses(home), R.id.txt_coursename, "Deep Diver").findViewById(R.id.txt_more);
		// The first click is not idled, so both taps are queued before either is handled; the test
		// expects one detail view with the right content.
		more.performClick();
		click(more);
		View detail = content(home).getView();
		assertTrue(content(home) instanceof CourseDetailFragment);
		assertEquals("Deep Diver", text(detail, R.id.txt_coursename));
		assertEquals("Plan and make dives to 40 metres.", text(detail, R.id.txt_coursedetail).trim());
		assertEquals("20-abr-2026", text(detail, R.id.txt_activationdate));
		assertEquals("Exam done, see you in the water.", text(detail, R.id.txt_instructorsComments));
		assertEquals("$179.00", text(detail, R.id.txt_purchasedprice));
	}

	/** A rotation while a course's details show keeps them. */
	@Test
	public void rotationKeepsTheCourseDetails() throws Exception {
		openDashboard();
		// The Home container is built on its own after the login, not through the Dashboard's tab
		// Intent.
		ActivityController<Homecontainer> home = Robolectric.buildActivity(Homecontainer.class).setup();
		idle();
		click(row(courses(home.get()), R.id.txt_coursename, "Deep Diver").findViewById(R.id.txt_more));
		// recreate() replaces the activity, so home.get() afterwards returns the new instance
		// whose fragment is checked.
		home.recreate();
		idle();
		assertTrue(content(home.get()) instanceof CourseDetailFragment);
	}

	@Test
	public void downloadStoresTheCourseUntilItExpires() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		downloadCourse(home, "Open Water Diver");
		// Open Water Diver is stored under course id "1": one country-list row, two quiz rows and
		// one instructor row.
		assertEquals(1, rows("getCountryList", "1"));
		assertEquals(2, rows("getQuickQuizList", "1"));
		assertEquals(1, rows("InstructorList", "1"));
		assertEquals(STORED, colour(row(courses(home), R.id.txt_coursename, "Open Water Diver").findViewById(R.id.img_download)));
		// Once the enrolment has run out, the next start deletes the stored course.
		server.table("enrolments").getJSONObject(0).put("expiryDate", LocalDate.now().minusDays(1).toString());
		// startApp waits until the app's start-up work has removed both the country-list and quiz
		// rows of course "1".
		startApp(() -> rows("getCountryList", "1") + rows("getQuickQuizList", "1") == 0);
	}

	@Test
	public void downloadIsRefusedWhenExpiredOrOffline() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		downloadCourse(home, "Rescue Diver");
		// Rescue Diver has expired, so the download is refused and course "3" stores nothing.
		assertEquals(string(R.string.msg_can_not_download_expire_course), alertMessage());
		assertEquals(0, rows("getCountryList", "3"));
		setOnline(false);
		downloadCourse(home, "Open Water Diver");
		// Offline, the download is refused with the no-internet message and course "1" stays
		// unstored.
		assertEquals(string(R.string.msg_no_internet), alertMessage());
		assertEquals(0, rows("getCountryList", "1"));
	}

	@Test
	public void downloadIsRefusedToAMemberWithMedicalConditions() throws Exception {
		// Logs in a second member whose server record flags medical conditions.
		Intent ben = login(openLogin(), "ben@example.com", "Ocean456!");
		Activity home = openTab(Robolectric.buildActivity(DashboardActivity.class, ben).setup().get(), "tid1");
		downloadCourse(home, "Open Water Diver");
		assertEquals(string(R.string.str_medical_alert), alertMessage());
		assertEquals(0, rows("getCountryList", "1"));
	}

	@Test
	public void removesACompletedCourse() throws Exception {
		DashboardActivity dashboard = openDashboard();
		Activity home = openTab(dashboard, "tid1");
		downloadCourse(home, "Advanced Open Water");
		ListView list = courses(home);
		// Long-presses position 1, the row of the just-downloaded course; the listener gets a null
		// view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		click(latestDialog().findViewById(R.id.txt_yes));
		// The list drops from four to three, and the stored rows of course "2" are gone.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, rows("getCountryList", "2"));
		assertEquals(0, rows("getQuickQuizList", "2"));
		// A freshly opened tab still shows three, so the removal outlasts the screen.
		assertEquals(3, courses(openTab(dashboard, "tid1")).getAdapter().getCount());
	}

	@Test
	public void courseMenuShowsTheStatusFromTheServerAndOffline() throws Exception {
		// Marks member "101", the logged-in member, as having paid for course "5", so Deep Diver's
		// menu hides the buy-now badge.
		server.markPaid("101", "5");
		DashboardActivity dashboard = openDashboard();
		Activity home = openTab(dashboard, "tid1");
		downloadCourse(home, "Open Water Diver");
		View menu = menu(home, "Deep Diver");
		assertTrue(content(home) instanceof CourseSublistingFragment);
		assertEquals(View.GONE, badge(menu).getVisibility());
		assertEquals(STORED, colour(menu.findViewById(R.id.img_studentpigbank)));
		// The instructor signs a Deep Diver skill off while offline; it is kept on the device.
		Intent next = instructorLogin(openInstructorLogin(home), INSTRUCTOR, INSTRUCTOR_PASSWORD);
		ActivityController<GetSkillListInstructorActivity> skills = Robolectric.buildActivity(GetSkillListInstructorActivity.class, next).setup();
		// Goes offline after the skill list is loaded, so the sign-off below cannot reach the
		// server and is kept on the device.
		setOnline(false);
		SignoffActivity signoff = openSignoff((ListView) skills.get().findViewById(R.id.list_courselist), "Deep training dives");
		// Selects the all-skills button and then the one-skill button, so the one-skill choice is
		// what gets saved.
		click(signoff, R.id.rb_allskill);
		click(signoff, R.id.rb_oneskill);
		click(signoff, R.id.btn_save_sign_off);
		click(latestDialog().findViewById(R.id.txt_yes));
		// Destroys the skill list screen before the Home tab is opened again.
		skills.destroy();
		home = openTab(dashboard, "tid1");
		tapRow(courses(home), R.id.txt_coursename, "Deep Diver");
		// Still offline, Deep Diver's student icon shows the stored colour taken from the sign-off
		// kept on the device.
		assertEquals(STORED, colour(content(home).getView().findViewById(R.id.img_studentpigbank)));
		// Another course's skills stay unsigned.
		click(home, R.id.img_back);
		tapRow(courses(home), R.id.txt_coursename, "Open Water Diver");
		assertEquals(UNDONE, colour(content(home).getView().findViewById(R.id.img_instructorpigbank)));
	}

	@Test
	public void courseMenuMistakes() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		tapRow(courses(home), R.id.txt_coursename, "Open Water Diver");
		// A course that has not been downloaded cannot open its menu.
		assertEquals(string(R.string.msg_please_download_the_course_first_to_view_it), alertMessage());
		View menu = menu(home, "Open Water Diver");
		// The badge shows because this course is unpaid.
		assertEquals(View.VISIBLE, badge(menu).getVisibility());
		click(menu.findViewById(R.id.lyt_ecard));
		// The eCard row answers with a message while the course is not completed.
		assertEquals("The eCard is ready once the course is completed", alertMessage());
	}

	@Test
	public void eCardFromTheMenu() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		click(menu(home, "Advanced Open Water").findViewById(R.id.lyt_ecard));
		// The eCard is saved on external storage under Lanbelor/eCard, named after the course.
		File card = new File(Environment.getExternalStorageDirectory(), "Lanbelor/eCard/Advanced Open Water.pdf");
		// Read as ISO-8859-1 because PDF text is stored as bytes; PDF wraps literal strings in
		// parentheses, so the check looks for the member's name between them.
		assertTrue(new String(Files.readAllBytes(card.toPath()), "ISO-8859-1").contains("(Anna Berg)"));
		// The eCard dialog's view button starts a viewer for the saved file.
		click(latestDialog().findViewById(R.id.txt_view));
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		assertEquals(card.getPath(), view.getData().getPath());
	}

	@Test
	public void buyNowAddsToTheCartAndOpensTheShop() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		click(badge(menu(home, "Open Water Diver")));
		// The badge posts one cart entry to the server with the member's id and the course's
		// product id before the shop opens.
		assertEquals("101", server.table("cart").getJSONObject(0).getString("memberId"));
		assertEquals("P-OWD", server.table("cart").getJSONObject(0).getString("productId"));
		assertEquals("http://shop.example/asp/login/login.asp", shadowOf(home).getNextStartedActivity().getDataString());
		server.markPaid("101", "1");
		// Going back and tapping the course again rebuilds the menu, which now reads the paid
		// status the server reports.
		click(home, R.id.img_back);
		tapRow(courses(home), R.id.txt_coursename, "Open Water Diver");
		assertEquals(View.GONE, badge(content(home).getView()).getVisibility());
	}

	@Test
	public void claimsABonusCourse() throws Exception {
		Activity home = openTab(openDashboard(), "tid1");
		// The bonus link swaps the Home content for the bonus fragment.
		click(home, R.id.txt_bonus);
		assertTrue(content(home) instanceof BonusDetailFragment);
		ListView bonus = (ListView) home.findViewById(R.id.list_bonuseCourse);
		tapRow(bonus, R.id.txt_coursename, "Nitrox Diver");
		// Claiming the only offered bonus course empties the bonus list.
		assertEquals(0, bonus.getAdapter().getCount());
		click(home, R.id.img_back);
		// Back on the course list, the claimed course now has a row; row() fails if it is missing.
		row(courses(home), R.id.txt_coursename, "Nitrox Diver");
	}
}
