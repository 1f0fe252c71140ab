/*
 * Walks through a downloaded course's module quizzes and its final exam: the module list with its
 * manual and reading, taking quizzes online and offline, the conditions that unlock the exam, and
 * reviewing past attempts. The helpers form one path. openCourseMenu downloads a course on the
 * Home tab and opens it, and openQuizList shows its modules. startQuiz builds the quiz screen from
 * the started intent, and answerAll and choose pick answers by looking up the right one in the
 * app's own Questions table. submit and finishWith play the follow-up screens and hand each result
 * back with receiveResult. Robolectric only records started activities, so each next screen is
 * built by hand from the recorded intent, and stored reads single saved values from the local
 * database.
 */
package com.lanbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.activity.QuizQuestionsActivity;
import com.android.diveraid.activity.ResultForExam;
import com.android.diveraid.activity.ResultQuestionAnswerQuiz;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class QuizTest extends AppTestCase {
	/**
	 * The course used by most tests; its name must match a row of the Home tab's course list,
	 * because tapRow finds it by that text.
	 */
	private static final String COURSE = "Open Water Diver";

	@Test
	public void moduleListOffersTheManualAndReading() throws Exception {
		FragmentActivity home = openCourseMenu(COURSE);
		ListView list = openQuizList(home);
		View row = row(list, R.id.txt_skillname, "Dive equipment");
		// A module row starts collapsed; tapping it shows the detail area with its links.
		assertEquals(View.GONE, row.findViewById(R.id.lyt_detail).getVisibility());
		click(row);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lyt_detail).getVisibility());
		click(row.findViewById(R.id.txt_modulemanul));
		Intent view = shadowOf(home).getNextStartedActivity();
		// The manual opens as a PDF whose file holds the text Manual (GB), with the parentheses
		// escaped as PDF string syntax requires. Reading the bytes as ISO-8859-1 maps each byte to
		// one char, so the text search works on binary content.
		assertEquals("application/pdf", view.getType());
		assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "ISO-8859-1").contains("Manual \\(GB\\)"));
		click(row.findViewById(R.id.txt_optionalreading));
		assertEquals("Masks, fins, the BCD and the regulator.", alertMessage());
		// A manual that can't be fetched, with no copy fetched before, is not shown.
		server.close();
		click(row(list, R.id.txt_skillname, "Dive planning").findViewById(R.id.txt_modulemanul));
		assertEquals(string(R.string.msg_error_please_try_again), alertMessage());
	}

	@Test
	public void passedModuleQuizMarksTheModule() throws Exception {
		FragmentActivity home = openCourseMenu(COURSE);
		ListView list = openQuizList(home);
		// Reset on the confirmation screen clears the answers and starts again at the first question.
		Activity quiz = startQuiz(home, list, "Dive equipment");
		answerAll(quiz, false);
		// finishWith builds the confirmation screen from the intent that Done started and hands
		// its result back to the quiz.
		finishWith(quiz, shadowOf(quiz).getNextStartedActivity(), R.id.txt_reset);
		assertEquals("1/3", text(quiz.getWindow().getDecorView(), R.id.txt_qtncount));
		answerAll(quiz, true);
		View result = submit(quiz);
		// Handing the quiz's result back to the course menu is what makes the list mark the module
		// as completed.
		shadowOf(home).receiveResult(quiz.getIntent(), shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
		idle();
		assertEquals(string(R.string.msg_congratulation), text(result, R.id.txt_endlbl));
		assertEquals("3", text(result, R.id.txt_correct));
		assertTrue(((CheckBox) row(list, R.id.txt_skillname, "Dive equipment").findViewById(R.id.chk_isskillCompleted)).isChecked());
		// examPass is stored as the text 'true', and a sent result carries a non-zero log id from
		// the server.
		assertEquals("true", stored(home, "SELECT examPass FROM getQuickQuizList WHERE moduleId = '1'"));
		assertNotEquals("0", stored(home, "SELECT diveCourseQuizLogId FROM Result WHERE moduleId = '1'"));
	}

	@Test
	public void quizNeedsAnAnswerToGoOnAndHasNothingBeforeTheFirst() throws Exception {
		FragmentActivity home = openCourseMenu(COURSE);
		Activity quiz = startQuiz(home, openQuizList(home), "Dive equipment");
		click(quiz, R.id.txt_next);
		assertEquals(string(R.string.msg_select_answer), alertMessage());
		// Prev on the first question only shows a message, and the quiz stays on 1/3.
		click(quiz, R.id.txt_prev);
		assertEquals(string(R.string.msg_no_more_question), alertMessage());
		assertEquals("1/3", text(quiz.getWindow().getDecorView(), R.id.txt_qtncount));
	}

	@Test
	public void offlineQuizIsGradedAndSentAtTheNextStart() throws Exception {
		FragmentActivity home = openCourseMenu(COURSE);
		// The network goes off after the course is downloaded, so the module list comes from the
		// local database.
		setOnline(false);
		ListView list = openQuizList(home);
		click(row(list, R.id.txt_skillname, "Dive planning").findViewById(R.id.txt_modulemanul));
		// Offline, with no manual on the device, the alert asks the member to go online and
		// download it.
		assertEquals(string(R.string.msg_start_internet_connection_and_download_pdf), alertMessage());
		View result = takeQuiz(home, list, "Dive equipment", false);
		assertEquals(string(R.string.msg_fail), text(result, R.id.txt_endlbl));
		// Offline, the result gets log id 0. With the first of three answers wrong, 2 are correct,
		// and 2 × 100 / 3 is stored as 66, truncated.
		assertEquals("0|2|66", stored(home, "SELECT diveCourseQuizLogId || '|' || totalCorrectAnswers || '|' || percentage FROM Result WHERE moduleId = '1'"));
		assertEquals("false", stored(home, "SELECT examPass FROM getQuickQuizList WHERE moduleId = '1'"));
		// The next start sends it, and the stored result then carries the server's log id.
		setOnline(true);
		startApp(() -> "Sync Completed".equals(syncNotice()));
		// The last quizLogs row is the one just sent, and its log id replaces the stored 0.
		JSONObject log = server.table("quizLogs").getJSONObject(server.table("quizLogs").length() - 1);
		assertEquals("11|2|1|3|66", log.getString("moduleId") + "|" + log.getString("score"));
		assertEquals(log.getString("logId"), stored(home, "SELECT diveCourseQuizLogId FROM Result WHERE moduleId = '1'"));
	}

	@Test
	public void examOpensOnceTheQuizzesArePassedAndTheCoursePaid() throws Exception {
		FragmentActivity home = openCourseMenu(COURSE);
		// The exam is refused before any quiz is passed.
		click(home, R.id.lyt_exam);
		assertEquals(string(R.string.msg_need_pass_quiz_before_exam), alertMessage());
		ListView list = openQuizList(home);
		takeQuiz(home, list, "Dive equipment", true);
		takeQuiz(home, list, "Dive planning", true);
		click(home, R.id.img_back);
		// Clearing the recorded intents lets assertNull prove that the unpaid exam tap started
		// nothing.
		shadowOf(home).clearNextStartedActivities();
		click(home, R.id.lyt_exam);
		assertEquals(string(R.string.msg_buy_course), alertMessage());
		assertNull(shadowOf(home).getNextStartedActivity());

		// onResume is called by hand so the fragment reads the paid state again after the server
		// changes it.
		server.markPaid("101", "1");
		home.getSupportFragmentManager().findFragmentById(R.id.content_frame).onResume();
		idle();
		click(home, R.id.lyt_exam);
		Activity exam = Robolectric.buildActivity(QuizQuestionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		// This exam has four questions, so its counter starts at 1/4.
		assertEquals("1/4", text(exam.getWindow().getDecorView(), R.id.txt_qtncount));
		answerAll(exam, true);
		View result = submit(exam);
		assertEquals(string(R.string.str_exam_report), text(result, R.id.txt_header));
		assertEquals(string(R.string.msg_congratulation), text(result, R.id.txt_endlbl));
		// A passed exam is recorded on the course's row in getCountryList.
		assertEquals("true", stored(home, "SELECT examPassed FROM getCountryList WHERE diveCourseId = '1'"));
		home.getSupportFragmentManager().findFragmentById(R.id.content_frame).onResume();
		idle();
		click(home, R.id.lyt_exam);
		// Once the exam is passed, the exam control opens the results list instead of a new exam.
		assertEquals(ResultForExam.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passedExamListsItsResultsAndShowsTheAnswers() throws Exception {
		// This course already has exam attempts on the server, so once it is paid the exam control
		// goes straight to the results screen, with the course name as its title.
		server.markPaid("101", "5");
		FragmentActivity home = openCourseMenu("Deep Diver");
		click(home, R.id.lyt_exam);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("Deep Diver", intent.getStringExtra("Title"));
		Activity results = Robolectric.buildActivity(ResultForExam.class, intent).setup().get();
		ListView list = (ListView) results.findViewById(R.id.list_courselist);
		// Row 0 is a header, so three rows are the header plus two attempts.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Date", text(list.getAdapter().getView(0, null, list), R.id.txt_date));
		View failed = list.getAdapter().getView(1, null, list);
		// One of two answers right gives 1/2(50%).
		assertEquals("1/2(50%)", text(failed, R.id.txt_score));
		assertEquals(string(R.string.str_fail), text(failed, R.id.chk_status));
		click(failed.findViewById(R.id.txt_view));
		Intent review = shadowOf(results).getNextStartedActivity();
		assertReview(Robolectric.buildActivity(ResultQuestionAnswerQuiz.class, review).setup().get());

		// The same review intent is opened again offline and must show the same answers, so they
		// must also be kept locally.
		setOnline(false);
		assertReview(Robolectric.buildActivity(ResultQuestionAnswerQuiz.class, review).setup().get());
	}

	/** A module's results list its past quizzes, and a row shows that quiz's answers, online and offline. */
	@Test
	public void moduleResultsShowThePastQuizAnswers() throws Exception {
		FragmentActivity home = openCourseMenu(COURSE);
		ListView list = openQuizList(home);
		takeQuiz(home, list, "Dive planning", true);
		takeQuiz(home, list, "Dive equipment", false);
		click(row(list, R.id.txt_skillname, "Dive equipment").findViewById(R.id.txt_results));
		Activity results = Robolectric.buildActivity(ResultForExam.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView attempts = (ListView) results.findViewById(R.id.list_courselist);
		// One header row plus the single failed attempt.
		assertEquals(2, attempts.getAdapter().getCount());
		View failed = attempts.getAdapter().getView(1, null, attempts);
		// The first of three answers wrong gives 2/3(66%), with the percentage truncated as in the
		// offline test.
		assertEquals("2/3(66%)", text(failed, R.id.txt_score));
		click(failed.findViewById(R.id.txt_view));
		Intent review = shadowOf(results).getNextStartedActivity();
		// Each pass builds a fresh answers screen from the same intent, first online and then
		// offline.
		for (boolean online : new boolean[] { true, false }) {
			setOnline(online);
			Activity answers = Robolectric.buildActivity(ResultQuestionAnswerQuiz.class, review).setup().get();
			idle();
			assertEquals("Quiz Result", text(answers.getWindow().getDecorView(), R.id.txt_header));
			assertEquals(3, ((ListView) answers.findViewById(R.id.list_question)).getAdapter().getCount());
		}
	}

	/** The failed attempt: question 1 answered wrong (second answer red, first green), question 2 right. */
	private static void assertReview(Activity answers) {
		// Green #008000 marks the correct answer and red #FF0000 the chosen wrong one. On the
		// second question the right answer shows green, as in that attempt it was answered
		// correctly.
		idle();
		ListView questions = (ListView) answers.findViewById(R.id.list_question);
		assertEquals(2, questions.getAdapter().getCount());
		View first = questions.getAdapter().getView(0, null, questions);
		assertEquals("What limits the time of a deep dive?", text(first, R.id.txt_question));
		assertEquals(Color.parseColor("#008000"), ((ColorDrawable) first.findViewById(R.id.lyt_two).getBackground()).getColor());
		assertEquals(Color.parseColor("#FF0000"), ((ColorDrawable) first.findViewById(R.id.lyt_three).getBackground()).getColor());
		View second = questions.getAdapter().getView(1, null, questions);
		assertEquals(Color.parseColor("#008000"), ((ColorDrawable) second.findViewById(R.id.lyt_three).getBackground()).getColor());
	}

	/** The one value a query on the app's database gives. */
	private static String stored(Activity activity, String query) {
		// Reads only column 0 of the first row, so the query must return at least one row.
		Cursor c = OpenHelper.getDataHelper(activity).rawQuery(query, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	/** Opens the menu of a course after downloading it from the Home tab. */
	private FragmentActivity openCourseMenu(String course) throws Exception {
		FragmentActivity home = (FragmentActivity) openTab(openDashboard(), "tid1");
		// The course is downloaded first so its row exists locally. It is then tapped by name,
		// which opens its menu in the same activity.
		downloadCourse(home, course);
		tapRow((ListView) home.findViewById(R.id.list_courselist), R.id.txt_coursename, course);
		return home;
	}

	private ListView openQuizList(FragmentActivity home) {
		// The quick-quiz control shows the module list in the same activity, so the list is looked
		// up on home.
		click(home, R.id.lyt_quickquiz);
		return (ListView) home.findViewById(R.id.list_quizlist);
	}

	/** Opens a module's row and starts its quiz. */
	private Activity startQuiz(FragmentActivity home, ListView list, String module) {
		View row = row(list, R.id.txt_skillname, module);
		click(row);
		click(row.findViewById(R.id.txt_startquiz));
		// The quiz screen is built from the intent the row started. idle runs before the counter
		// is read so the screen's queued work has finished.
		Activity quiz = Robolectric.buildActivity(QuizQuestionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		return quiz;
	}

	/**
	 * Takes a module's quiz, every answer right or the first one wrong, and hands its result back
	 * to the list; gives the result screen's view.
	 */
	private View takeQuiz(FragmentActivity home, ListView list, String module, boolean right) {
		Activity quiz = startQuiz(home, list, module);
		answerAll(quiz, right);
		View result = submit(quiz);
		// Returning the quiz's result to home is what updates the module list and the exam's
		// unlock state.
		shadowOf(home).receiveResult(quiz.getIntent(), shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
		idle();
		return result;
	}

	/** Answers every question, moving on with Next, and presses Done on the last. */
	private void answerAll(Activity quiz, boolean right) {
		// The question count is the part after the slash of the counter, for example 3 from "1/3".
		int total = Integer.parseInt(text(quiz.getWindow().getDecorView(), R.id.txt_qtncount).split("/")[1]);
		for (int i = 0; i < total; i++) {
			// When right is false, only the first question (i = 0) is answered wrong.
			choose(quiz, right || i > 0);
			// Next is pressed on every question but the last; Done on the last one starts the
			// submit path.
			click(quiz, i == total - 1 ? R.id.txt_done : R.id.txt_next);
		}
	}

	/** Picks the right answer of the question shown, or a wrong one, as the stored questions say. */
	private void choose(Activity quiz, boolean right) {
		// The shown question's text is the key into Questions, so question texts must be unique
		// there.
		Cursor c = OpenHelper.getDataHelper(quiz).query("Questions", null, "question = ?",
				new String[] { text(quiz.getWindow().getDecorView(), R.id.txt_question) }, null, null, null);
		c.moveToFirst();
		// answerId holds the answer ids separated by &, and this helper takes them to be in radio
		// order. The correct id's index picks the radio; a wrong pick takes the next one, wrapping
		// with % 4, so index 3 becomes radio 0.
		List<String> ids = Arrays.asList(c.getString(c.getColumnIndex("answerId")).split("&"));
		int answer = ids.indexOf(c.getString(c.getColumnIndex("correctAnswerId"))) + (right ? 0 : 1);
		int[] radios = { R.id.rdo_ans1, R.id.rdo_ans2, R.id.rdo_ans3, R.id.rdo_ans4 };
		((RadioButton) quiz.findViewById(radios[answer % 4])).setChecked(true);
		c.close();
	}

	/**
	 * Online, Done asks CloseDialogActivity first: Submit there sends the answers. The result
	 * screen that follows is answered with OK and returned.
	 */
	private View submit(Activity quiz) {
		Intent next = shadowOf(quiz).getNextStartedActivity();
		// When Done goes straight to the result screen, the intent is already the result screen.
		// When CloseDialogActivity comes first, Submit there leads on to the result screen.
		if (next.getComponent().getClassName().endsWith("CloseDialogActivity")) {
			finishWith(quiz, next, R.id.txt_submit);
			next = shadowOf(quiz).getNextStartedActivity();
		}
		// OK on the result screen returns to the quiz, and the result screen's view is kept for
		// the caller's checks.
		return finishWith(quiz, next, R.id.txt_ok).getWindow().getDecorView();
	}

	/** Starts the screen the activity asked for, taps a view there and hands its result back. */
	private Activity finishWith(Activity parent, Intent intent, int id) {
		Activity child;
		try {
			// Loads the class named in the intent and checks that it is an Activity. A missing
			// class fails the test as an AssertionError.
			child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		click(child, id);
		// The child's result code and data reach the parent together with the intent that started
		// the child, as onActivityResult would get them.
		shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
		return child;
	}
}
