/*
 * Runs a multiple-choice quiz or exam screen. It loads a question set from the server or the local
 * store, shows one question at a time with four radio choices, and records and grades each choice
 * as it is made. At the end it works out the score and duration, then submits online or stores the
 * result locally. The question set goes from GetExamData or GetQuizData into vo, then into
 * parallel lists and id-keyed maps, and setdata shows it. The 1-based completed position drives
 * navigation and says where the radio listener writes. Finishing must run setEndTime,
 * findDifference, GetQuizResult and GetAnswerString in that order, because the save and store
 * calls read the fields they set and 80 percent is the pass mark.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.dao.QuikQuizQuestionDao;
import com.android.lanbelor.activity.CloseDialogActivity;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuestionVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every clickable view registered in setRegListener is
 * dispatched through the single onClick switch on view id.
 */
public class QuizQuestionsActivity extends Activity implements View.OnClickListener {
	// View initialization block
	private TextView txtDone, txtPrev, txtNext, txtDiveInGeneral,
			txtQuestion, txtQuestionlbl, txtQuestionCount, txtHeader,
			txtLogout;
	/**
	 * Holds the four answer radios; its checked-change listener from setEvent is the one place a
	 * choice is recorded and graded.
	 */
	private RadioGroup rganswer;

	private RadioButton rdoanswer1, rdoanswer2, rdoanswer3, rdoanswer4;

	// Variable initialization block
	private int total;
	/**
	 * mode picks the exam or quiz flow everywhere. A quiz's stored data and result are keyed by
	 * moduleId, while an exam's are keyed by GlobalField.COURSE_ID. quizQuestionCount is passed to
	 * the local store when quiz questions are loaded from there.
	 */
	private String category_id, category_name, mode, quizQuestionCount,
			moduleId;
	public static int[] selectedAnswer;
	private LinearLayout lytQtn, lytNext, lytPrev;
	private ImageView imgBack;
	private Animation slideright, slideleft;

	private ExpandableListView listQuestion;
	/**
	 * Whole-second Dates set by setStartTime and setEndTime, or by findDifferenceFromString;
	 * findDifference subtracts them, so both must be set before it runs.
	 */
	private Date startDate, stopDate;
	private String strStartDate, strStopDate;
	/**
	 * Receives the loaded question set, from the server parse or the local store, before one of
	 * the two adapter methods copies it into the lists below.
	 */
	private QuestionVO vo;

	/**
	 * Parallel by question position: index i holds the text, id and correct answer id of question
	 * i + 1, so completed - 1 indexes all of them.
	 */
	private ArrayList<String> arrlistQuestions = new ArrayList<String>();
	private ArrayList<String> arrlistQuestionsId = new ArrayList<String>();
	/**
	 * Chosen radio per question position, 1 to 4, with -1 meaning no answer; navigation and
	 * GetAnswerString both treat -1 specially, and its size shows how far answering has got.
	 */
	private ArrayList<Integer> arrlistUserAnswers = new ArrayList<Integer>();
	private ArrayList<String> arrlistCorrectAnswers = new ArrayList<String>();
	/**
	 * Both maps are keyed by question id and hold entries in radio order: answer has the choice
	 * texts and answerId the matching answer ids, so radio n maps to index n - 1.
	 */
	private HashMap<String, ArrayList<String>> answer = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> answerId = new HashMap<String, ArrayList<String>>();
	/**
	 * Grade per question position, 1 for right and 0 for wrong, kept in step with
	 * arrlistUserAnswers by the radio listener and counted by GetQuizResult.
	 */
	private ArrayList<Integer> arrCorrect = new ArrayList<Integer>();
	/**
	 * 1-based position of the question on screen; it starts at 1 and goes back to 1 when the
	 * attempt is reset.
	 */
	private int completed = 1;
	/**
	 * difference first holds the elapsed milliseconds as text and is then overwritten with the
	 * formatted duration such as "02m, 05s"; strAnswer and strQuestion are the pipe-joined strings
	 * built by GetAnswerString.
	 */
	private String difference = "0", strAnswer = "", strQuestion = "";
	/**
	 * Integer score percent from GetQuizResult; every branch that checks it counts 80 or more as a
	 * pass.
	 */
	private int percentage;

	private int wrongCount = 0, rightCount = 0;

	private String Tag = QuizQuestionsActivity.class.getSimpleName();

	/**
	 * Stored choice positions from a local record; setQuickQuizAdapterOffLine restores them.
	 */
	private ArrayList<Integer> arrlistUserAnsPos = new ArrayList<Integer>();
	/**
	 * Value of the TYPE extra, forwarded as it is to the result screen.
	 */
	private String strType = "";

	/**
	 * getIds also starts the question load, so the data can be on screen before setEvent registers
	 * the radio listener; an exception in any step skips the steps after it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_question);
		try {
			getIds();
			setEvent();
			setRegListener();
			setTypeface();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Picks the quiz source: online with no stored attempt for this module, it fetches from the
	 * server by category and course; in every other case it reads the local store, limited by
	 * quizQuestionCount.
	 */
	private void GetQuizData() {
		try {
			if (ConnectivityDetector
					.isConnectingToInternet(QuizQuestionsActivity.this)) {

				QuikQuizQuestionDao quizDao = new QuikQuizQuestionDao();
				// A non-null result means a stored attempt exists for this module, so the local
				// copy is used even while online.
				QuestionVO pendingVo = quizDao.getDataToSubmitAnswers(
						getApplicationContext(), moduleId);
				if (pendingVo == null) {

					JSONObject object = new JSONObject();
					object.put(Webfield.Res_QuestionCategoryId, category_id);
					object.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
					Applog.e("", "json is" + object);
					new GetJsonWithCalback(QuizQuestionsActivity.this,
							Webfield.QuickQuizQuestionKey, object,
							new OnUpdateListener() {
								@Override
								public void onUpdateComplete(JSONObject mObject,
										boolean success, String msg) {
									if (success) {
										QuikQuizQuestionDao quiz = new QuikQuizQuestionDao();
										vo = quiz.getQuestion(mObject);
										// checkCourse returns true when no row matches the course,
										// so the parsed questions are written to the local store
										// only when at least one matching row exists.
										if (!checkCourse()) {
											quiz.updateQuizData(vo,
													QuizQuestionsActivity.this,
													moduleId);
										}
										setQuickQuizAdapter();
									} else {
										DialogManager
												.showDialogue(
														QuizQuestionsActivity.this,
														getString(R.string.msg_error_please_try_again));
									}
								}
							}).execute("");
				} else {
					vo = new QuikQuizQuestionDao().getQuestionFromData(
							QuizQuestionsActivity.this,
							category_id,
							GlobalField.COURSE_ID,
							quizQuestionCount);
					// An empty local result shows the no-internet message even on this online
					// path.
					if (vo != null) {
						setQuickQuizAdapter();
					} else {
						DialogManager.showDialogue(QuizQuestionsActivity.this,
								getString(R.string.msg_no_internet));
					}
				}
			} else {
				vo = new QuikQuizQuestionDao().getQuestionFromData(
						QuizQuestionsActivity.this,
						category_id,
						GlobalField.COURSE_ID,
						quizQuestionCount);
				if (vo != null) {
					setQuickQuizAdapter();
					// The result of this connectivity check is not used; the local questions are
					// already shown.
					ConnectivityDetector
							.isConnectingToInternet(QuizQuestionsActivity.this);
				} else {
					DialogManager.showDialogue(QuizQuestionsActivity.this,
							getString(R.string.msg_no_internet));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries table Webfield.Countrykey for rows whose course column equals GlobalField.COURSE_ID
	 * and returns true exactly when there are none.
	 */
	private boolean checkCourse() {
		String query2 = null;
		query2 = Webfield.Res_CourseID + "= ?";

		SQLiteDatabase database = OpenHelper
				.getDataHelper(QuizQuestionsActivity.this);

		Cursor objCursor = database.query(Webfield.Countrykey, null, query2,
				new String[] { GlobalField.COURSE_ID }, null, null, null);

		if (objCursor.getCount() == 0) {
			return true;
		} else
			return false;
	}

	/**
	 * Confirms submission by mode. If a stored attempt and its attempted record both exist, it
	 * first takes the duration from their first stored start and end times and rebuilds the score
	 * and answer strings; otherwise those fields keep their current values. OK then calls saveExam
	 * or saveQuiz, and Cancel does nothing. The local vo here shadows the field, so the loaded
	 * question set is not touched.
	 */
	private void showDialogToSubmitAnswers() {
		try {
			String msg = "";
			if (mode.equals("EXAM")) {
				msg = getString(R.string.msg_do_submit_exam);

				QuikQuizQuestionDao quizDao = new QuikQuizQuestionDao();

				QuestionVO vo = quizDao.getDataToSubmitAnswersExam(
						getApplicationContext(), GlobalField.COURSE_ID);
				Applog.i(Tag, "showDialogToSubmitAnswers:: QuestionVO:" + vo);

				if (vo != null) {

					QuestionVO voAttempted = quizDao
							.getDataToSubmitAnswersAttemptedExam(
									getApplicationContext(),
									GlobalField.COURSE_ID);
					Applog.i(Tag, "showDialogToSubmitAnswersAttempted:: QuestionVO:" + voAttempted);
					if (voAttempted != null) {
						Applog.i(Tag, "showDialogToSubmitAnswersAttempted:: QuestionVO:starttime"
								+ voAttempted.getArrStartTime().toString());
						Applog.i(Tag,
								"showDialogToSubmitAnswersAttempted:: QuestionVO:endtime"
										+ voAttempted.getArrEndTime()
												.toString());
						// get(0) reads the first stored time; an empty list throws, and the outer
						// catch then skips showing the dialog.
						String startTime = voAttempted.getArrStartTime().get(0);
						String endTime = voAttempted.getArrEndTime().get(0);

						// setEndTime sets the stop to now, but findDifferenceFromString then
						// replaces both dates and strings with the stored times, so the duration
						// reflects the stored attempt.
						setEndTime();
						findDifferenceFromString(startTime, endTime);

						GetQuizResult();
						GetAnswerString();
					}
				}
			} else {
				msg = getString(R.string.msg_do_submit_quiz);

				QuikQuizQuestionDao quizDao = new QuikQuizQuestionDao();

				QuestionVO vo = quizDao.getDataToSubmitAnswers(
						getApplicationContext(), moduleId);
				Applog.i(Tag, "showDialogToSubmitAnswers:: QuestionVO:" + vo);
				if (vo != null) {
					QuestionVO voAttempted = quizDao
							.getDataToSubmitAnswersAttempted(
									getApplicationContext(), moduleId);
					Applog.i(Tag, "showDialogToSubmitAnswersAttempted:: QuestionVO:" + voAttempted);
					if (voAttempted != null) {
						Applog.i(Tag, "showDialogToSubmitAnswersAttempted:: QuestionVO:starttime"
								+ voAttempted.getArrStartTime().toString());
						Applog.i(Tag,
								"showDialogToSubmitAnswersAttempted:: QuestionVO:endtime"
										+ voAttempted.getArrEndTime()
												.toString());
						String startTime = voAttempted.getArrStartTime().get(0);
						String endTime = voAttempted.getArrEndTime().get(0);

						setEndTime();
						findDifferenceFromString(startTime, endTime);

						GetQuizResult();
						GetAnswerString();
					}
				}
			}

			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					QuizQuestionsActivity.this);
			aBuilder.setMessage(msg);
			aBuilder.setCancelable(false);
			aBuilder.setPositiveButton(getString(R.string.str_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mode.equals("EXAM")) {
								saveExam();
							} else {
								saveQuiz();
							}
						}
					});
			aBuilder.setNegativeButton(getString(R.string.str_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			aBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses both strings with the 12-hour pattern in the default time zone, stores them as the
	 * attempt's start and stop, and sets difference to their gap as formatted by formatDuration.
	 * Example: 10:00:00 AM to 10:02:05 AM on the same day is 125000 ms, shown as "02m, 05s". A
	 * parse failure still replaces the strings but leaves the dates and difference as they were.
	 */
	private void findDifferenceFromString(String startTime, String endTime) {
		try {
			String dateFormat = "MM/dd/yyyy hh:mm:ss a";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
			strStartDate = startTime;
			strStopDate = endTime;
			Date startDate = simpleDateFormat.parse(startTime);
			Date stopDate = simpleDateFormat.parse(endTime);

			this.startDate = startDate;
			this.stopDate = stopDate;

			long diff = stopDate.getTime() - startDate.getTime();
			// formatDuration reads the raw millisecond value from this field, so it must be stored
			// before the call.
			difference = String.valueOf(diff);

			difference = formatDuration();
			Applog.i(Tag, "findDifferenceFromString: Difference:" + difference);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like GetQuizData but is keyed by GlobalField.COURSE_ID. Online with no stored exam
	 * attempt, it fetches questions from the server by course id; otherwise it loads the stored
	 * exam from the local store. An empty local result while online shows a no-data dialog, and
	 * while offline the no-internet message.
	 */
	private void GetExamData() {
		try {

			if (ConnectivityDetector.isConnectingToInternet(this)) {
				QuikQuizQuestionDao quikQuizQuestionDao = new QuikQuizQuestionDao();
				QuestionVO questionVO = quikQuizQuestionDao
						.getDataToSubmitAnswersExam(getApplicationContext(), GlobalField.COURSE_ID);
				Applog.i(Tag, "GetQuizData Check for previous continue quiz:: QuestionVO:"
								+ questionVO + " " + GlobalField.COURSE_ID);

				if (questionVO == null) {
					JSONObject object = new JSONObject();
					object.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
					Applog.e("", "json is" + object);

					new GetJsonWithCalback(QuizQuestionsActivity.this,
							Webfield.ExamQuestionKey, object,
							new OnUpdateListener() {
								@Override
								public void onUpdateComplete(
										JSONObject mObject, boolean success,
										String msg) {
									if (success) {
										Applog.e("Total", " =========== "
												+ mObject.length());
										QuikQuizQuestionDao quiz = new QuikQuizQuestionDao();
										vo = quiz.getQuestion(mObject);
										setQuickQuizAdapter();
									} else {
										DialogManager
												.showDialogue(
														QuizQuestionsActivity.this,
														getString(R.string.msg_error_please_try_again));
									}
								}
							}).execute("");
				} else {
					vo = new QuikQuizQuestionDao().getExamFromData(
							QuizQuestionsActivity.this, GlobalField.COURSE_ID);
					if (vo != null) {
						setQuickQuizAdapter();
					} else {
						DialogManager.getMyDialoagBack(
								QuizQuestionsActivity.this,
								getString(R.string.str_no_data));
					}
				}
			} else {
				vo = new QuikQuizQuestionDao().getExamFromData(
						QuizQuestionsActivity.this, GlobalField.COURSE_ID);
				if (vo != null) {
					setQuickQuizAdapter();
					ConnectivityDetector
							.isConnectingToInternet(QuizQuestionsActivity.this);
				} else {
					DialogManager.showDialogue(this,
							getString(R.string.msg_no_internet));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the loaded set to the lists and maps, so it must run once per load, because a second
	 * call would duplicate every question. setdata then shows the first question and starts the
	 * timer. A missing part of vo throws, the exception is caught, and nothing is shown.
	 */
	private void setQuickQuizAdapter() {
		try {
			arrlistQuestions.addAll(vo.getQuestion());
			arrlistQuestionsId.addAll(vo.getQuestionId());
			arrlistCorrectAnswers.addAll(vo.getCorrectQuestion());
			answer.putAll(vo.getAnswer());
			answerId.putAll(vo.getAnswerID());
			setdata();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like setQuickQuizAdapter, but it also restores the stored choice positions and correctness
	 * flags. arrlistUserAnswers is pointed at the same list object as arrlistUserAnsPos, so later
	 * radio choices write into that shared list.
	 */
	private void setQuickQuizAdapterOffLine() {
		try {

			arrlistQuestions.addAll(vo.getQuestion());
			arrlistQuestionsId.addAll(vo.getQuestionId());
			Applog.e("arrlistQuestionsId", arrlistQuestionsId + "data is");

			arrlistCorrectAnswers.addAll(vo.getCorrectQuestion());
			arrlistUserAnsPos.addAll(vo.getArrUserAnsPos());
			arrlistUserAnswers = arrlistUserAnsPos;
			ArrayList<String> arrlistIsCorrect = vo.getArrIsAnswerCorrect();

			// Flags are compared with "true" ignoring case; any other string, including an empty
			// one, is graded 0.
			for (int k = 0; k < arrlistIsCorrect.size(); k++) {
				if (arrlistIsCorrect.get(k).equalsIgnoreCase("true")) {
					arrCorrect.add(1);
				} else {
					arrCorrect.add(0);
				}
			}
			answer.putAll(vo.getAnswer());
			answerId.putAll(vo.getAnswerID());

			// An empty stored-position list throws here, and the catch then skips setdata; a radio
			// is checked only for stored positions 1 to 4.
			switch (arrlistUserAnsPos.get(0)) {
			case 1:
				rdoanswer1.setChecked(true);
				break;
			case 2:
				rdoanswer1.setChecked(true);
				break;
			case 3:
				rdoanswer1.setChecked(true);
				break;
			case 4:
				rdoanswer1.setChecked(true);
				break;

			default:
				break;
			}

			setdata();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the question at index 0, with the label and counter built from completed, which
	 * callers keep at 1 here. Each question id must map to at least four answer texts; if not, the
	 * exception skips the remaining steps, including setStartTime.
	 */
	private void setdata() {
		try {

			txtQuestionlbl.setText(getString(R.string.lbl_question) + completed
					+ ".");
			// total is the question-id count and marks where nextQuestion opens the end dialog.
			total = arrlistQuestionsId.size();
			txtQuestion.setText(arrlistQuestions.get(0));
			rdoanswer1.setText(answer.get(arrlistQuestionsId.get(0)).get(0));
			rdoanswer2.setText(answer.get(arrlistQuestionsId.get(0)).get(1));
			rdoanswer3.setText(answer.get(arrlistQuestionsId.get(0)).get(2));
			rdoanswer4.setText(answer.get(arrlistQuestionsId.get(0)).get(3));
			txtQuestionCount.setText(completed + "/" + total);

			setAnswerForQuestion();

			// The attempt timer starts when the first question is shown, and again after a reset.
			setStartTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the correct answer id for the current question and logs its position in that
	 * question's answer-id list, which is -1 when it is absent. It changes no state; a completed
	 * value out of range throws before the try and reaches the caller.
	 */
	private void setAnswerForQuestion() {
		String correctAnswerId = arrlistCorrectAnswers.get(completed - 1);
		ArrayList<String> arrAnsId = this.answerId.get(arrlistQuestionsId
				.get(completed - 1));
		try {

			Applog.e("Final Answer",
					"Answer postion  ===========" + arrAnsId.indexOf(correctAnswerId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the duration from the startDate and stopDate fields rather than from strings, so
	 * setStartTime and setEndTime must have run; if either is null, the exception is caught and
	 * difference keeps its old value.
	 */
	private void findDifference() {
		String dateFormat = "MM/dd/yyyy hh:mm:ss a";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long diff = stopDate.getTime() - startDate.getTime();
			difference = String.valueOf(diff);

			difference = formatDuration();
			Applog.e("", "difference is" + difference);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the millisecond count in difference into whole minutes and the seconds left over.
	 * Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, formatted "02m, 05s"; above 99
	 * minutes the value prints more digits. Callers overwrite difference with this output, so it
	 * must hold raw milliseconds again before any later call.
	 */
	private String formatDuration() {
		String strDuration;
		try {
			long minutes = TimeUnit.MILLISECONDS.toMinutes(Long
					.parseLong(difference));
			long seconds = TimeUnit.MILLISECONDS.toSeconds(Long
					.parseLong(difference))
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
							.toMinutes(Long.parseLong(difference)));
			strDuration = String.format("%02dm, %02ds", minutes, seconds);
		} catch (Exception e) {
			strDuration = TimeUnit.MILLISECONDS.toSeconds(Long
					.parseLong(difference)) + "s";
			e.printStackTrace();
		}
		return strDuration;
	}

	/**
	 * Formats the current time and parses it back, so startDate drops its milliseconds and matches
	 * strStartDate exactly; the string is the value sent to the server and stored.
	 */
	private void setStartTime() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss a");
			Date date1 = new java.util.Date();
			startDate = simpleDateFormat.parse(simpleDateFormat.format(date1));
			strStartDate = simpleDateFormat.format(date1).toString();
			Applog.e("Start Time", startDate.toString() + "========fhjfjh"
					+ strStartDate + simpleDateFormat.format(date1));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same second-truncating round trip as setStartTime; it is called again right before each
	 * result calculation, so the stop time is the moment of finishing.
	 */
	private void setEndTime() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss a");
			Date date1 = new java.util.Date();
			stopDate = simpleDateFormat.parse(simpleDateFormat.format(date1));
			strStopDate = simpleDateFormat.format(date1).toString();
			Applog.e("End Time", stopDate.toString() + "====="
					+ simpleDateFormat.format(date1));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers the single listener that records and grades answers. clearCheck reports id -1, for
	 * which findViewById returns null, so clearing the radios never erases a stored answer.
	 * Calling setChecked during navigation records the same value again.
	 */
	private void setEvent() {
		rganswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					RadioButton rdoBtnCase = (RadioButton) findViewById(group
							.getCheckedRadioButtonId());
					if (rdoBtnCase != null) {
						if (rdoBtnCase.isChecked()) {

							// Radios 1 to 3 are matched by id; any other checked button is
							// recorded as choice 4.
							if (group.getCheckedRadioButtonId() == rdoanswer1
									.getId()) {
								// Answers are filled in order. On the first visit to a question
								// the list size is completed - 1, so the choice is appended; on a
								// revisited question it is overwritten in place at completed - 1.
								if (arrlistUserAnswers.size() >= completed) {
									arrlistUserAnswers.set((completed) - 1, 1);
								} else {
									arrlistUserAnswers.add(1);
								}
							} else if (group.getCheckedRadioButtonId() == rdoanswer2
									.getId()) {

								if (arrlistUserAnswers.size() >= completed) {
									arrlistUserAnswers.set((completed) - 1, 2);
								} else {
									arrlistUserAnswers.add(2);
								}
							} else if (group.getCheckedRadioButtonId() == rdoanswer3
									.getId()) {

								if (arrlistUserAnswers.size() >= completed) {
									arrlistUserAnswers.set((completed) - 1, 3);
								} else {
									arrlistUserAnswers.add(3);
								}

							} else {

								if (arrlistUserAnswers.size() >= completed) {
									arrlistUserAnswers.set((completed) - 1, 4);
								} else {
									arrlistUserAnswers.add(4);
								}
							}

							String answerID = answerId.get(arrlistQuestionsId
									.get(completed - 1)).get(
											arrlistUserAnswers.get(completed - 1)
													- 1);

							// Grades by comparing the answer id at index choice - 1 with the
							// correct answer id. Example: choice 3 on a question whose answer ids
							// are [a, b, c, d] compares c with the stored correct id.
							if (answerId.get(arrlistQuestionsId.get(completed
									- 1)).get(
											arrlistUserAnswers
													.get(completed - 1) - 1)
									.equals(arrlistCorrectAnswers
											.get(completed - 1))) {

								// arrCorrect follows the same overwrite-or-append rule, so each
								// grade sits at the same position as its choice.
								if (arrCorrect.size() >= completed) {
									arrCorrect.set((completed) - 1, 1);
								} else {
									arrCorrect.add(1);
									Applog.i(
											"correct ans",
											""
													+ arrlistCorrectAnswers
															.get(completed - 1));
								}

							} else {
								if (arrCorrect.size() >= completed) {
									arrCorrect.set((completed) - 1, 0);
								} else {
									arrCorrect.add(0);
								}
							}

							if (arrCorrect.get(completed - 1).equals(0)) {
							} else if (arrCorrect.get(completed - 1).equals(1)) {

							}

							String queID = arrlistQuestionsId.get(completed - 1);
							String ansID = String.valueOf(arrlistUserAnswers.get(completed - 1));
							Applog.e("user answer", ""
									+ String.valueOf(arrCorrect));
							Applog.e("QuestionID", arrlistQuestionsId
									.get(completed - 1));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Applies the app's font helpers; if one throws, the assignments after it are skipped.
	 */
	private void setTypeface() {
		try {
			txtHeader.setTypeface(AppGlobalMethod
					.getHelveticaBold(getApplicationContext()));
			txtLogout.setTypeface(AppGlobalMethod
					.getDroidRegular(QuizQuestionsActivity.this));
			txtDiveInGeneral.setTypeface(AppGlobalMethod
					.getDroidRegular(QuizQuestionsActivity.this));
			txtQuestionCount.setTypeface(AppGlobalMethod
					.getDroidBold(QuizQuestionsActivity.this));
			txtQuestionlbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(QuizQuestionsActivity.this));
			rdoanswer1.setTypeface(AppGlobalMethod
					.getDroidRegular(QuizQuestionsActivity.this));
			rdoanswer2.setTypeface(AppGlobalMethod
					.getDroidRegular(QuizQuestionsActivity.this));
			rdoanswer3.setTypeface(AppGlobalMethod
					.getDroidRegular(QuizQuestionsActivity.this));
			rdoanswer4.setTypeface(AppGlobalMethod
					.getDroidRegular(QuizQuestionsActivity.this));
			txtDone.setTypeface(AppGlobalMethod
					.getOpensSansLight(QuizQuestionsActivity.this));
			txtNext.setTypeface(AppGlobalMethod
					.getOpensSansLight(QuizQuestionsActivity.this));
			txtPrev.setTypeface(AppGlobalMethod
					.getOpensSansLight(QuizQuestionsActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Setting onclick listener for view.
	private void setRegListener() {
		try {
			txtDone.setOnClickListener(this);
			txtNext.setOnClickListener(this);
			txtPrev.setOnClickListener(this);
			lytNext.setOnClickListener(this);
			lytPrev.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			txtLogout.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Initialization of view and variable.
	private void getIds() {
		// Besides binding views, reads the intent extras and starts the question load, so it needs
		// the layout already set. A null mode throws on endsWith, and then nothing is loaded.
		try {
			txtDone = (TextView) findViewById(R.id.txt_done);
			txtPrev = (TextView) findViewById(R.id.txt_prev);
			txtNext = (TextView) findViewById(R.id.txt_next);
			txtDiveInGeneral = (TextView) findViewById(R.id.txt_diveingeneral);
			txtQuestion = (TextView) findViewById(R.id.txt_question);
			txtQuestionlbl = (TextView) findViewById(R.id.txt_questionlbl);
			txtQuestionCount = (TextView) findViewById(R.id.txt_qtncount);
			txtHeader = (TextView) findViewById(R.id.txt_header);
			txtLogout = (TextView) findViewById(R.id.txt_logout);

			rganswer = (RadioGroup) findViewById(R.id.rg_answer);
			rdoanswer1 = (RadioButton) findViewById(R.id.rdo_ans1);
			rdoanswer2 = (RadioButton) findViewById(R.id.rdo_ans2);
			rdoanswer3 = (RadioButton) findViewById(R.id.rdo_ans3);
			rdoanswer4 = (RadioButton) findViewById(R.id.rdo_ans4);

			lytPrev = (LinearLayout) findViewById(R.id.lyt_prev);
			lytNext = (LinearLayout) findViewById(R.id.lyt_next);
			imgBack = (ImageView) findViewById(R.id.img_back);
			// Starts the attempt with no recorded choices.
			arrlistUserAnswers.clear();
			lytQtn = (LinearLayout) findViewById(R.id.lyt_qtn);
			slideright = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slidedown);
			slideleft = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.trans_right_in);

			// Getting the data from intent to use in this activity.
			category_id = getIntent().getStringExtra(
					Webfield.Res_QuestionCategoryId);

			category_name = getIntent().getStringExtra(
					Webfield.Res_ModuleName);

			moduleId = getIntent().getStringExtra(Webfield.Res_ModuleID);
			mode = getIntent().getStringExtra(Webfield.Param_Mode);
			quizQuestionCount = getIntent().getStringExtra(
					Webfield.Res_ModuleQuizQuestionTotal);
			strType = getIntent().getStringExtra("TYPE");

			txtDiveInGeneral.setText(category_name);

			// Exam mode is any mode ending in EXAM and is titled with the course name; every other
			// mode loads quiz questions for the category.
			if (mode.endsWith("EXAM")) {
				GetExamData();
				txtDiveInGeneral.setText(GlobalField.COURSE_NAME);
				txtHeader.setText(getString(R.string.lbl_exam));
			} else {
				txtHeader.setText(getString(R.string.lbl_quick_quiz));
				GetQuizData();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every result first refreshes the stop time, duration, score and answer strings, in that
	 * order, because each step reads fields set by the one before and the saves and stores below
	 * read all of them. Request 1 comes from CloseDialogActivity, request 2 from the result screen
	 * opened offline, and request 3 from the result screen opened after an online save.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		setEndTime();
		findDifference();
		GetQuizResult();
		GetAnswerString();
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// "reset" clears the answers, their grades and the radios and starts again at the
			// first question. Any other value submits.
			if (data.getStringExtra("press").equals("reset")) {
				arrlistUserAnswers.clear();
				arrCorrect.clear();
				rganswer.clearCheck();
				// completed goes back to 1 before setdata, which labels from completed but always
				// shows index 0.
				completed = 1;
				setdata();
			} else {
				if (mode.equals("EXAM")) {
					saveExam();
				} else {
					saveQuiz();
				}
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Returns the outcome to the caller with the module id: RESULT_OK when the score
			// reached 80 percent, otherwise RESULT_CANCELED. It then closes the screen.
			Intent intent = new Intent();
			intent.putExtra(Webfield.Res_ModuleID,moduleId);
			if (percentage >= 80) {
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED, intent);
			}
			onBackPressed();
		} else if (requestCode == 2 && resultCode == RESULT_OK) {

			QuikQuizQuestionDao quikQuizQuestionDao = new QuikQuizQuestionDao();

			// Score as right|wrong|total|percent; for example, 8 right and 2 wrong out of 10
			// questions gives "8|2|10|80".
			String divecourseQuizScore = rightCount + "|"
					+ wrongCount + "|" + arrlistQuestions.size()
					+ "|" + percentage;

			Applog.e("", "divecourseQuizSize" + divecourseQuizScore);

			Intent intent = new Intent();
			intent.putExtra(Webfield.Res_ModuleID,moduleId);
			
			if (percentage >= 80) {
				if (mode.equals("EXAM")) {

					
					// No server call happens on this path, so the log id is "0". The fifth
					// argument is the pass flag, and the twelfth is "0" for exams and "1" for
					// quizzes; exams are stored under module id "0".
					quikQuizQuestionDao.storeResultinDB("0", category_id, "0", divecourseQuizScore, "1",
							"" + difference, strStartDate, strAnswer, strStopDate, strQuestion,
							GlobalField.COURSE_ID, "0", this);

					QuikQuizQuestionDao dao = new QuikQuizQuestionDao();
					dao.updateUploadStatusForExam(this, GlobalField.COURSE_ID);
				} else {

					quikQuizQuestionDao.storeResultinDB(moduleId, category_id, "0", divecourseQuizScore, "1", "" + difference, strStartDate, strAnswer, strStopDate, strQuestion, GlobalField.COURSE_ID,  "1", this);
					QuikQuizQuestionDao dao = new QuikQuizQuestionDao();
					dao.updateUploadStatusForModule(this, moduleId);
				}
				setResult(RESULT_OK, intent);
			} else {
				if (mode.equals("EXAM")) {

					quikQuizQuestionDao.storeResultinDB("0", category_id, "0", divecourseQuizScore, "0", "" + difference, strStartDate, strAnswer, strStopDate, strQuestion, GlobalField.COURSE_ID, "0", this);
					QuikQuizQuestionDao dao = new QuikQuizQuestionDao();
					dao.updateUploadStatusForExam(this, GlobalField.COURSE_ID);
				} else {
					quikQuizQuestionDao.storeResultinDB(moduleId, category_id, "0", divecourseQuizScore, "0", "" + difference, strStartDate, strAnswer, strStopDate, strQuestion, GlobalField.COURSE_ID, "1", this);
					QuikQuizQuestionDao dao = new QuikQuizQuestionDao();
					dao.updateUploadStatusForModule(this, moduleId);
				}
				setResult(RESULT_CANCELED, intent);
			}
			onBackPressed();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Counts graded positions and computes an integer percentage over all questions, not only the
	 * answered ones. Example: 7 right out of 9 gives 700 / 9 = 77, a fail, while 8 out of 10 gives
	 * exactly 80, a pass. Questions with no grade count as neither right nor wrong. With no
	 * questions the division throws, and percentage keeps its previous value.
	 */
	private void GetQuizResult() {
		try {
			wrongCount = 0;
			rightCount = 0;
			for (int i = 0; i < arrCorrect.size(); i++) {
				if (arrCorrect.get(i).equals(1)) {
					rightCount++;
				} else {
					wrongCount++;
				}
			}
			Applog.i(Tag, "GetQuizResult:: arrListQuestionsId:" + arrlistQuestionsId.size());
			percentage = (rightCount * 100) / (arrlistQuestionsId.size());

			Applog.e(Tag, "right count:" + String.valueOf(rightCount));
			Applog.e(Tag, "Wrong count:" + String.valueOf(wrongCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds pipe-terminated strings of the chosen answer ids and their question ids in question
	 * order, stopping at the first -1, so answers after it are left out. Example: choices 2 and 4
	 * on questions q1 and q2, whose second and fourth answer ids are x and y, give "x|y|" and
	 * "q1|q2|". Both strings are reset first, so repeated calls do not add up.
	 */
	public String GetAnswerString() {
		strAnswer = "";
		strQuestion = "";
		Applog.e("arrlistQuestionsId", arrlistQuestionsId + "datasize is"
				+ answerId.size() + "arrlistUserAnswers"
				+ arrlistUserAnswers.size());
		for (int i = 0; i < arrlistUserAnswers.size(); i++) {

			if (!arrlistUserAnswers.get(i).equals(-1)) {

				strAnswer += answerId.get(arrlistQuestionsId.get(i)).get(
						(arrlistUserAnswers.get(i)) - 1)
						+ "|";

				strQuestion += arrlistQuestionsId.get(i) + "|";
			} else {
				break;
			}
		}

		Applog.e("answer", strAnswer);
		Applog.e("Question", strQuestion);
		return strAnswer;
	}

	/**
	 * Needs a connection; offline it only shows a message. It sends the fields set by the earlier
	 * calculation steps. On success it stores the result locally with the server's quizLogId and
	 * marks the module passed at 80 percent or more. It then opens the result screen with request
	 * code 3, so onActivityResult can return the outcome.
	 */
	private void saveQuiz() {
		try {
			if (ConnectivityDetector
					.isConnectingToInternet(QuizQuestionsActivity.this)) {

				JSONObject object = new JSONObject();
				// The module-id key is sent with category_id as its value, not moduleId.
				object.put(Webfield.Res_ModuleID, category_id);
				object.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				object.put(Webfield.Param_Mode, mode);
				object.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				object.put(Webfield.Param_QuizanswerId, strAnswer);
				object.put(Webfield.Param_QuizQuestionId, strQuestion);

				if (percentage >= 80) {
					object.put(Webfield.Param_ExamPass, 1);
				} else {
					object.put(Webfield.Param_ExamPass, 0);
				}
				// Duration is sent as start|stop|formatted duration, so the last part is text such
				// as "02m, 05s", not milliseconds.
				object.put(Webfield.Param_DiveCourseQuizDuration, strStartDate + "|" + strStopDate + "|" + difference);

				object.put(Webfield.Param_DiveCourseQuizScore, rightCount
						+ "|" + wrongCount + "|" + arrlistQuestions.size()
						+ "|" + percentage);

				Applog.e("json", object.toString());
				new GetJsonWithCalback(QuizQuestionsActivity.this, Webfield.insetQuizKey, object,
						new OnUpdateListener() {
							@Override
							public void onUpdateComplete(JSONObject object,
									boolean success, String msg) {
								try {
									if (success) {
										QuikQuizQuestionDao questionDao = new QuikQuizQuestionDao();
										QuikQuizQuestionDao quikQuizQuestionDao = new QuikQuizQuestionDao();
										// A response without quizLogId throws JSONException,
										// caught below, so nothing is stored and no result screen
										// opens.
										String quizLogId = object.getString("quizLogId");

										String divecourseQuizScore = rightCount
												+ "|" + wrongCount + "|"
												+ arrlistQuestions.size() + "|"
												+ percentage;
										if (percentage >= 80) {

											// The twelfth argument carries the pass flag here: "1"
											// at 80 percent or more, "0" below.
											quikQuizQuestionDao.storeResultinDB(
													moduleId, category_id, quizLogId, divecourseQuizScore, "1",
													"" + difference, strStartDate, strAnswer, strStopDate,
													strQuestion, GlobalField.COURSE_ID,  "1",
													QuizQuestionsActivity.this
													);
										} else {

											quikQuizQuestionDao.storeResultinDB(
													moduleId, category_id, quizLogId, divecourseQuizScore, "1",
													"" + difference,
													strStartDate, strAnswer, strStopDate, strQuestion,
													GlobalField.COURSE_ID,
													"0", 
													QuizQuestionsActivity.this);
										}

										if (percentage >= 80) {
											questionDao.updateQuizPassedStatus(
													getApplicationContext(),
													moduleId);
											Intent i = new Intent(
													QuizQuestionsActivity.this,
													FailExaminationActivity.class);
											i.putExtra("statusofexam", "pass");
											i.putExtra("score", rightCount);
											i.putExtra("wrongcount", wrongCount);
											i.putExtra("startdate",
													strStartDate);
											i.putExtra("stopdate", strStopDate);
											i.putExtra("duration", difference);
											i.putExtra("mode", mode);
											i.putExtra("total", arrlistQuestionsId.size());
											i.putExtra("percent", percentage);
											i.putExtra("module", moduleId);
											i.putExtra("TYPE", strType);
											i.putExtra("NAME", txtHeader.getText().toString());
											startActivityForResult(i, 3);

										} else {
											Intent i = new Intent(
													QuizQuestionsActivity.this,
													FailExaminationActivity.class);
											i.putExtra("statusofexam", "fail");
											i.putExtra("score", rightCount);
											i.putExtra("wrongcount", wrongCount);
											i.putExtra("startdate",
													strStartDate);
											i.putExtra("stopdate", strStopDate);
											i.putExtra("duration", difference);
											i.putExtra("total", arrlistQuestionsId.size());
											i.putExtra("percent", percentage);
											i.putExtra("module", moduleId);
											i.putExtra("mode", mode);
											i.putExtra("TYPE", strType);
											i.putExtra("NAME", txtHeader.getText().toString());
											startActivityForResult(i, 3);
										}
									} else {
										DialogManager
												.showDialogue(
														QuizQuestionsActivity.this,
														getString(R.string.msg_error_please_try_again));
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						})
						.execute("");
			} else {
				DialogManager.showDialogue(QuizQuestionsActivity.this,
						getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exam version of saveQuiz. It sends no module id, stores the result under module id "0", and
	 * at 80 percent or more marks the course's exam passed before opening the result screen with
	 * request code 3.
	 */
	private void saveExam() {
		try {
			if (ConnectivityDetector
					.isConnectingToInternet(QuizQuestionsActivity.this)) {
				JSONObject object = new JSONObject();
				object.put(Webfield.Res_CourseID , GlobalField.COURSE_ID);
				object.put(Webfield.Param_Mode, mode);
				object.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				object.put(Webfield.Param_QuizanswerId, strAnswer);
				object.put(Webfield.Param_QuizQuestionId, strQuestion);

				if (percentage >= 80) {
					object.put(Webfield.Param_ExamPass, 1);
				} else {
					object.put(Webfield.Param_ExamPass, 0);
				}
				object.put(Webfield.Param_DiveCourseQuizDuration,
						strStartDate + "|" + strStopDate + "|" + difference);

				object.put(Webfield.Param_DiveCourseQuizScore, rightCount
						+ "|" + wrongCount + "|" + arrlistQuestions.size()
						+ "|" + percentage);

				Applog.e("json", object.toString());
				new GetJsonWithCalback(QuizQuestionsActivity.this,
						Webfield.insetQuizKey, object, new OnUpdateListener() {
							@Override
							public void onUpdateComplete(JSONObject object, boolean success, String msg) {
								if (success) {
									try {
										QuikQuizQuestionDao questionDao = new QuikQuizQuestionDao();
										QuikQuizQuestionDao quikQuizQuestionDao = new QuikQuizQuestionDao();
										String quizLogId = object.getString("quizLogId");

										String divecourseQuizScore = rightCount + "|" + wrongCount + "|" + arrlistQuestions.size() + "|" + percentage;
										if (percentage >= 80)
											quikQuizQuestionDao.storeResultinDB("0", category_id, quizLogId, divecourseQuizScore, "1", "" + difference, strStartDate, strAnswer, strStopDate, strQuestion, GlobalField.COURSE_ID,  "1", QuizQuestionsActivity.this);
										else
											quikQuizQuestionDao.storeResultinDB("0", category_id, quizLogId, divecourseQuizScore, "1", "" + difference, strStartDate, strAnswer, strStopDate, strQuestion, GlobalField.COURSE_ID, "0", QuizQuestionsActivity.this);

										if (percentage >= 80) {
											questionDao.updateQuizPassedStatusExam(getApplicationContext(), GlobalField.COURSE_ID);

											Intent i = new Intent(QuizQuestionsActivity.this, FailExaminationActivity.class);
											i.putExtra("statusofexam", "pass");
											i.putExtra("score", rightCount);
											i.putExtra("wrongcount", wrongCount);
											i.putExtra("startdate", strStartDate);
											i.putExtra("stopdate", strStopDate);
											i.putExtra("duration", difference);
											i.putExtra("mode", mode);
											i.putExtra("total", arrlistQuestionsId.size());
											i.putExtra("percent", percentage);
											i.putExtra("module", moduleId);
											i.putExtra("TYPE", strType);
											i.putExtra("NAME", txtHeader.getText().toString());
											startActivityForResult(i, 3);

										} else {
											Intent i = new Intent(QuizQuestionsActivity.this, FailExaminationActivity.class);
											i.putExtra("statusofexam", "fail");
											i.putExtra("score", rightCount);
											i.putExtra("total", arrlistQuestionsId.size());
											i.putExtra("wrongcount", wrongCount);
											i.putExtra("percent", percentage);
											i.putExtra("startdate", strStartDate);
											i.putExtra("stopdate", strStopDate);
											i.putExtra("duration", difference);
											i.putExtra("mode", mode);
											i.putExtra("module", moduleId);
											i.putExtra("TYPE", strType);
											i.putExtra("NAME", txtHeader.getText().toString());
											startActivityForResult(i, 3);

										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									DialogManager.showDialogue(QuizQuestionsActivity.this, getString(R.string.msg_error_please_try_again));
								}

							}
						}).execute("");

			} else {
				DialogManager.showDialogue(QuizQuestionsActivity.this,
						getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logout confirmation. Yes finishes this screen and starts LoginActivity with clear-task
	 * flags, so no earlier screen stays in the back stack; No only dismisses the dialog.
	 */
	public void showDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.row_lost_dialog, null);
		final Dialog deleteDialog = new Dialog(this, R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txt_endlbl = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		txt_endlbl.setText(getString(R.string.msg_logout));
		view.findViewById(R.id.txt_yes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				finish();
				Intent i = new Intent(QuizQuestionsActivity.this,
						LoginActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});

		view.findViewById(R.id.txt_no).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	/**
	 * Shown on the last question once an answer is chosen. Yes records the end time. Online, it
	 * then hands off to CloseDialogActivity with request 1, whose reply picks reset or submit.
	 * Offline, it computes the result at once, marks pass status locally at 80 percent or more,
	 * and opens the result screen with request 2, whose return stores the result.
	 */
	public void showEndDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.row_lost_dialog,
				null);
		final Dialog deleteDialog = new Dialog(this, R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(view);
		deleteDialog.setCanceledOnTouchOutside(false);

		TextView txt_endlbl = (TextView) deleteDialog
				.findViewById(R.id.txt_endlbl);
		txt_endlbl.setText(getString(R.string.msg_no_more_question_submit_ans));

		view.findViewById(R.id.txt_yes).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						setEndTime();
						
						if (ConnectivityDetector
								.isConnectingToInternet(getApplicationContext())) {
							Intent i = new Intent(QuizQuestionsActivity.this,
									CloseDialogActivity.class);
							i.putExtra("mode", mode);
							startActivityForResult(i, 1);

						} else {

							// The order matters: stop time, then duration, then score, then answer
							// strings, because the pass check and the extras read all of them.
							setEndTime();
							findDifference();
							GetQuizResult();
							GetAnswerString();

							if (percentage >= 80) {
								if (mode.equals("EXAM")) {
									QuikQuizQuestionDao questionDao = new QuikQuizQuestionDao();
									questionDao.updateQuizPassedStatusExam(getApplicationContext(), GlobalField.COURSE_ID);
								} else {
									QuikQuizQuestionDao questionDao = new QuikQuizQuestionDao();
									questionDao.updateQuizPassedStatus(getApplicationContext(), moduleId);
								}
								Intent i = new Intent(QuizQuestionsActivity.this, FailExaminationActivity.class);
								i.putExtra("statusofexam", "pass");
								i.putExtra("score", rightCount);
								i.putExtra("wrongcount", wrongCount);
								i.putExtra("startdate", strStartDate);
								i.putExtra("stopdate", strStopDate);
								i.putExtra("duration", difference);
								i.putExtra("mode", mode);
								i.putExtra("total", arrlistQuestionsId.size());
								i.putExtra("percent", percentage);
								i.putExtra("module", moduleId);
								i.putExtra("TYPE", strType);
								i.putExtra("NAME", txtHeader.getText().toString());
								startActivityForResult(i, 2);
							} else {
								Applog.e("", "fail call");
								Intent i = new Intent(QuizQuestionsActivity.this, FailExaminationActivity.class);
								i.putExtra("statusofexam", "fail");
								i.putExtra("score", rightCount);
								i.putExtra("wrongcount", wrongCount);
								i.putExtra("startdate", strStartDate);
								i.putExtra("stopdate", strStopDate);
								i.putExtra("duration", difference);
								i.putExtra("total", arrlistQuestionsId.size());
								i.putExtra("percent", percentage);
								i.putExtra("module", moduleId);
								i.putExtra("mode", mode);
								i.putExtra("TYPE", strType);
								i.putExtra("NAME", txtHeader.getText().toString());
								startActivityForResult(i, 2);
							}
						}
					}
				});

		view.findViewById(R.id.txt_no).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	/**
	 * Done ends the attempt from any question, using the same online and offline paths as the end
	 * dialog's Yes, but without requiring the current question to be answered.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_done:
			setEndTime();
			if (ConnectivityDetector
					.isConnectingToInternet(getApplicationContext())) {
				Intent i1 = new Intent(QuizQuestionsActivity.this,
						CloseDialogActivity.class);
				i1.putExtra("mode", mode);
				startActivityForResult(i1, 1);
			} else {
				setEndTime();
				findDifference();
				GetQuizResult();
				GetAnswerString();

				if (percentage >= 80) {
					if (mode.equals("EXAM")) {
						QuikQuizQuestionDao questionDao = new QuikQuizQuestionDao();
						questionDao.updateQuizPassedStatusExam(getApplicationContext(), GlobalField.COURSE_ID);
					} else {
						QuikQuizQuestionDao questionDao = new QuikQuizQuestionDao();
						questionDao.updateQuizPassedStatus(getApplicationContext(), moduleId);
					}
					Intent i = new Intent(QuizQuestionsActivity.this, FailExaminationActivity.class);
					i.putExtra("statusofexam", "pass");
					i.putExtra("score", rightCount);
					i.putExtra("wrongcount", wrongCount);
					i.putExtra("startdate", strStartDate);
					i.putExtra("stopdate", strStopDate);
					i.putExtra("duration", difference);
					i.putExtra("mode", mode);
					i.putExtra("total", arrlistQuestionsId.size());
					i.putExtra("percent", percentage);
					i.putExtra("module", moduleId);
					i.putExtra("TYPE", strType);
					i.putExtra("NAME", txtHeader.getText().toString());
					startActivityForResult(i, 2);

				} else {
					Intent i = new Intent(QuizQuestionsActivity.this, FailExaminationActivity.class);
					i.putExtra("statusofexam", "fail");
					i.putExtra("score", rightCount);
					i.putExtra("wrongcount", wrongCount);
					i.putExtra("startdate", strStartDate);
					i.putExtra("stopdate", strStopDate);
					i.putExtra("duration", difference);
					i.putExtra("total", arrlistQuestionsId.size());
					i.putExtra("percent", percentage);
					i.putExtra("module", moduleId);
					i.putExtra("mode", mode);
					i.putExtra("TYPE", strType);
					i.putExtra("NAME", txtHeader.getText().toString());
					startActivityForResult(i, 2);
				}
			}
			break;
		case R.id.txt_logout:
			showDialog();
			break;
		case R.id.lyt_next:
			nextQuestion();
			break;
		case R.id.txt_next:
			nextQuestion();
			break;
		case R.id.lyt_prev:
			prevQuestion();
			break;
		case R.id.txt_prev:
			prevQuestion();
			break;
		case R.id.img_back:
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super runs first, so the end time is recorded after the screen has started finishing.
		super.onBackPressed();
		try {
			setEndTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves on only when a radio is checked; on the last question, where completed equals total,
	 * it opens the end dialog instead.
	 */
	void nextQuestion() {
		try {
			if (completed == total) {
				if (((RadioButton) findViewById(rganswer
						.getCheckedRadioButtonId())) != null) {
					showEndDialog();
				} else {
					DialogManager.showDialogue(QuizQuestionsActivity.this,
							getString(R.string.msg_select_answer));
				}

			} else if (((RadioButton) findViewById(rganswer
					.getCheckedRadioButtonId())) != null) {
				lytQtn.startAnimation(slideright);
				// completed is 1-based, so used as an index it already points at the next
				// question, which is why the texts are set before the increment. Example: on
				// question 3 of 10, index 3 shows question 4 and completed becomes 4.
				txtQuestion.setText(arrlistQuestions.get(completed));
				rdoanswer1.setText(answer.get(arrlistQuestionsId.get(completed))
						.get(0));
				rdoanswer2.setText(answer.get(arrlistQuestionsId.get(completed))
						.get(1));
				rdoanswer3.setText(answer.get(arrlistQuestionsId.get(completed))
						.get(2));
				rdoanswer4.setText(answer.get(arrlistQuestionsId.get(completed))
						.get(3));

				completed++;
				txtQuestionlbl.setText(getString(R.string.lbl_question)
						+ completed + ".");
				txtQuestionCount.setText(completed + "/" + total);

				// A question answered before gets its choice restored, with -1 shown as no
				// selection; a new question starts cleared and its correct position is logged.
				if (arrlistUserAnswers.size() >= completed) {
					int ans = arrlistUserAnswers.get(completed - 1);
					if (ans == -1)
						ans = 0;
					switch (ans) {
					case 0:
						rganswer.clearCheck();
						break;
					case 1:
						rdoanswer1.setChecked(true);
						break;
					case 2:
						rdoanswer2.setChecked(true);
						break;
					case 3:
						rdoanswer3.setChecked(true);
						break;
					case 4:
						rdoanswer4.setChecked(true);
						break;
					}
				} else {
					rganswer.clearCheck();
					setAnswerForQuestion();
				}
			} else {
				DialogManager.showDialogue(QuizQuestionsActivity.this,
						getString(R.string.msg_select_answer));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the first question it shows a message and stays where it is.
	 */
	void prevQuestion() {
		try {
			if (completed == 1) {
				DialogManager.showDialogue(QuizQuestionsActivity.this,
						getString(R.string.msg_no_more_question));
			} else {
				lytQtn.startAnimation(slideleft);

				Applog.e("", "completed" + (completed - 2));
				// completed - 2 is the 0-based index of the previous question; from question 4,
				// index 2 shows question 3 and completed becomes 3.
				txtQuestion.setText(arrlistQuestions.get(completed - 2));
				rdoanswer1.setText(answer.get(
						arrlistQuestionsId.get(completed - 2)).get(0));
				rdoanswer2.setText(answer.get(
						arrlistQuestionsId.get(completed - 2)).get(1));
				rdoanswer3.setText(answer.get(
						arrlistQuestionsId.get(completed - 2)).get(2));
				rdoanswer4.setText(answer.get(
						arrlistQuestionsId.get(completed - 2)).get(3));

				completed--;
				txtQuestionCount.setText(completed + "/" + total);
				txtQuestionlbl.setText(getString(R.string.lbl_question)
						+ completed + ".");
				// Will check the sel answer for previous question from
				// arrlistUserAns for matching
				if (arrlistUserAnswers.size() >= completed) {
					int ans = arrlistUserAnswers.get(completed - 1);
					if (ans == -1)
						ans = 0;
					switch (ans) {
					case 0:
						rganswer.clearCheck();
						break;
					case 1:
						rdoanswer1.setChecked(true);
						break;
					case 2:
						rdoanswer2.setChecked(true);
						break;
					case 3:
						rdoanswer3.setChecked(true);
						break;
					// Unlike nextQuestion, any stored value other than 0 to 3 checks the fourth
					// radio here.
					default:
						rdoanswer4.setChecked(true);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
