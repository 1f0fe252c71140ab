/*
 * Shows the questions of one finished quiz or exam with the user's answers and the correct
 * answers, in a list. onCreate reads the intent extras and binds the adapter to this activity's
 * own lists and maps. It then picks the exam or quiz loader from the "from" extra. Each loader
 * asks the server when online and otherwise rebuilds the result from the local result table, then
 * refills the shared collections and notifies the adapter. The back button closes the screen, and
 * the logout label asks for confirmation before closing it.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.adapter.ResultQuestionAnswerAdapter;
import com.android.diveraid.dao.QuestionAnswerDao;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Both loaders fill the collections below; the adapter holds the same instances, so filling them
 * and calling notifyDataSetChanged is what updates the list.
 */
public class ResultQuestionAnswerQuiz extends Activity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtHeader, txtLogout, txtTotalQuestion, txtTotalQuestionlbl;
    private TextView txtCourseName;
    private ListView listQuestion;
    private String courseId, moduleID;
    private String logid;
    private QuestionVO vo;
    private ResultQuestionAnswerAdapter adapter;
    private ArrayList<String> arrlistQuestions = new ArrayList<>();
    private ArrayList<String> arrlistQuestionsId = new ArrayList<>();
    private ArrayList<String> arrlistUserAnswers = new ArrayList<>();
    private ArrayList<String> arrlistCorrectAnswers = new ArrayList<>();
    private HashMap<String, ArrayList<String>> answer = new HashMap<>();
    private HashMap<String, ArrayList<String>> answerId = new HashMap<>();
    private String TAG = ResultQuestionAnswerQuiz.class.getSimpleName();
    private String from;
    private LinearLayout llTitle;
    private String Title = "";

    /**
     * Read with getInt, so it is 0 when the extra is absent, which makes the offline query match
     * on the log id instead of the result id.
     */
    private int resultId;
    private String[] questinArray, answerArray;

    /**
     * The order matters: getIds must run first because the adapter, fonts and listeners use the
     * views and extras it reads, and the loader choice depends on "from".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_question_answer_quiz);
        getIds();
        setAdapter();
        setTypeface();
        setOnregListener();
        // Any value other than exactly "Exam Result" loads quiz data.
        if (from.equals("Exam Result")) {
            GetExamData();
        } else {
            GetQuizData();
        }
    }

    /**
     * Online, it posts the log id and member id to the quiz log result service and parses the
     * reply in the callback. Offline, it reads the stored question and answer lists for this
     * module and course.
     */
    private void GetQuizData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(ResultQuestionAnswerQuiz.this)) {
                JSONObject json = new JSONObject();
                // The quiz request sends the log id under the exam log id key; the exam loader
                // uses the same key.
                json.put(Webfield.Res_diveCourseExamLogId, logid);
                json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
                Applog.e("", TAG + ":: GetQuizData:: json is:" + json);
                new GetJsonWithCalback(this, Webfield.getQuizLogResultKey,
                        json, new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject json, boolean isSuccess, String message) {
                        if (isSuccess) {
                            QuestionAnswerDao dao = new QuestionAnswerDao();
                            // The callback arrives after this method has returned, so the list
                            // first stays empty and is filled only on success.
                            vo = dao.getQuestionAnswerData(json);
                            setQuickQuizAdapter();
                        } else DialogManager.showDialogue(ResultQuestionAnswerQuiz.this, getString(R.string.msg_error_please_try_again));
                    }
                }).execute("");
            } else {
                Applog.e("", "result is" + resultId);
                Applog.e("", "moduleid" + moduleID);
                Applog.e("", "course" + courseId);
                Applog.e("", "result is" + resultId);
                Cursor cursor;
                SQLiteDatabase db = OpenHelper.getDataHelper(ResultQuestionAnswerQuiz.this);
                // A nonzero result id narrows the rows by that id, appended directly into the
                // selection; otherwise the rows are matched on the quiz log id passed in the
                // intent.
                if (resultId != 0) {
                    cursor = db.query(Webfield.RESULT_TABLE, null, Webfield.Res_ModuleID
                            + " = ? AND " + Webfield.Res_CourseID + " = ?  AND resultId = " + resultId, new String[]{moduleID, courseId}, null, null, null);
                } else {
                    cursor = db.query(Webfield.RESULT_TABLE, null, Webfield.Res_ModuleID
                            + " = ? AND " + Webfield.Res_CourseID + " = ?  AND " + Webfield.Res_diveCourseQuizLogId + " = ? ", new String[]{moduleID, courseId, logid}, null, null, null);
                }
                // Each row overwrites both arrays, so when several rows match only the last one is
                // used. With no rows the arrays keep whatever they held before, which is null on
                // first use.
                if (cursor.moveToFirst()) {
                    do {
                        String answerPosition = cursor.getString(cursor.getColumnIndex(Webfield.Res_diveCourseQuizAnswers));
                        String quesId = cursor.getString(cursor.getColumnIndex(Webfield.Res_diveCourseQuizQuestions));
                        // Stored lists may use either '|' or '&' as separator
                        answerPosition = answerPosition.replace("|", "&");
                        // After the replace, a value such as "12|15&18" splits into three entries,
                        // "12", "15" and "18".
                        quesId = quesId.replace("|", "&");
                        answerArray = answerPosition.split("&");
                        questinArray = quesId.split("&");
                        Applog.e("", "questinArray" + quesId);
                        Applog.e("", "user seleced pos" + answerPosition);
                    } while (cursor.moveToNext());
                }
                QuestionAnswerDao dao = new QuestionAnswerDao();
                vo = dao.getQuestionAnswerFromResultOffline(questinArray, answerArray, ResultQuestionAnswerQuiz.this);
                // A null result from the DAO closes the screen and shows the no-internet message,
                // since there is neither a connection nor usable local data.
                if (vo != null)
                    setQuickQuizAdapterOffline();
                else {
                    finish();
                    DialogManager.showDialogue(ResultQuestionAnswerQuiz.this, getString(R.string.msg_no_internet));
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error or missing column, is only printed, leaving the
            // list as it was.
            e.printStackTrace();
        }
    }

    /**
     * Works like the quiz loader, but it calls the exam log service and the exam parser online.
     * Offline it always matches module id "0" rather than the moduleId extra.
     */
    private void GetExamData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(ResultQuestionAnswerQuiz.this)) {
                JSONObject json = new JSONObject();
                json.put(Webfield.Res_diveCourseExamLogId, logid);
                json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
                Applog.e("", TAG + ":: GetExamData:: json is:" + json);
                new GetJsonWithCalback(this, Webfield.getExamLogResultKey,
                        json, new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject json, boolean isSuccess, String message) {
                        if (isSuccess) {
                            QuestionAnswerDao dao = new QuestionAnswerDao();
                            vo = dao.getExamQuestionAnswerData(json);
                            setQuickQuizAdapter();
                        } else
                            DialogManager.showDialogue(ResultQuestionAnswerQuiz.this, getString(R.string.msg_error_please_try_again));
                    }
                }).execute("");
            } else {
                Applog.e("", "resultId" + resultId);
                Cursor cursor;
                SQLiteDatabase db = OpenHelper.getDataHelper(ResultQuestionAnswerQuiz.this);
                if (resultId != 0) {
                    cursor = db.query(Webfield.RESULT_TABLE, null, Webfield.Res_ModuleID
                            + " = ? AND " + Webfield.Res_CourseID + " = ?  AND resultId = " + resultId, new String[]{"0", courseId}, null, null, null);
                } else {
                    cursor = db.query(Webfield.RESULT_TABLE, null, Webfield.Res_ModuleID
                            + " = ? AND " + Webfield.Res_CourseID + " = ?  AND " + Webfield.Res_diveCourseQuizLogId + " = ? ", new String[]{"0", courseId, logid}, null, null, null);
                }
                if (cursor.moveToFirst()) {
                    do {
                        String answerPosition = cursor.getString(cursor.getColumnIndex(Webfield.Res_diveCourseQuizAnswers));
                        String quesId = cursor.getString(cursor.getColumnIndex(Webfield.Res_diveCourseQuizQuestions));
                        answerPosition = answerPosition.replace("|", "&");
                        quesId = quesId.replace("|", "&");
                        answerArray = answerPosition.split("&");
                        questinArray = quesId.split("&");
                        Applog.e("", "questinArray" + quesId);
                        Applog.e("", "answertArray" + answerPosition);
                    } while (cursor.moveToNext());
                }
                QuestionAnswerDao dao = new QuestionAnswerDao();
                vo = dao.getQuestionAnswerFromResultOffline(questinArray, answerArray, ResultQuestionAnswerQuiz.this);
                if (vo != null)
                    setQuickQuizAdapterOffline();
                else {
                    finish();
                    DialogManager.showDialogue(ResultQuestionAnswerQuiz.this, getString(R.string.msg_no_internet));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the shared collections without clearing them first, so a second successful
     * callback would add its rows after the first ones.
     */
    private void setQuickQuizAdapter() {
        try {
            arrlistQuestions.addAll(vo.getQuestion());
            arrlistQuestionsId.addAll(vo.getQuestionId());
            arrlistCorrectAnswers.addAll(vo.getCorrectQuestion());
            arrlistUserAnswers.addAll(vo.getUserAnswerId());
            answer.putAll(vo.getAnswer());
            answerId.putAll(vo.getAnswerID());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every shared collection before refilling, so the list shows exactly the questions
     * rebuilt from the stored result.
     */
    private void setQuickQuizAdapterOffline() {
        try {
            arrlistQuestions.clear();
            arrlistQuestionsId.clear();
            arrlistCorrectAnswers.clear();
            arrlistUserAnswers.clear();
            answer.clear();
            answerId.clear();

            arrlistQuestions.addAll(vo.getQuestion());
            arrlistQuestionsId.addAll(vo.getQuestionId());
            arrlistCorrectAnswers.addAll(vo.getCorrectQuestion());
            Applog.e("","correct answerr is"+arrlistCorrectAnswers);
            arrlistUserAnswers.addAll(vo.getUserAnswerId());
            answer.putAll(vo.getAnswer());
            answerId.putAll(vo.getAnswerID());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTypeface() {
        try {
            txtTotalQuestion.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
            txtTotalQuestionlbl.setTypeface(AppGlobalMethod.getHelveticaRegular(this));
            txtCourseName.setTypeface(AppGlobalMethod.getDroidBold(this));
            txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
            txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument order here must match the adapter constructor: correct answers, questions,
     * question ids, user answers, then the answer text and answer id maps.
     */
    private void setAdapter() {
        try {
            adapter = new ResultQuestionAnswerAdapter(this, arrlistCorrectAnswers, arrlistQuestions, arrlistQuestionsId, arrlistUserAnswers, answer, answerId);
            listQuestion.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure while wiring listeners is swallowed without logging.
     */
    private void setOnregListener() {
        try {
            txtLogout.setOnClickListener(this);
            imgBack.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * Besides finding the views, it reads every extra this screen needs. getExtras() with no
     * bundle, or a missing "Title", throws here, and the catch then leaves the remaining fields
     * unset.
     */
    private void getIds() {
        try {
            imgBack = (ImageView) findViewById(R.id.img_back);
            txtHeader = (TextView) findViewById(R.id.txt_header);
            txtLogout = (TextView) findViewById(R.id.txt_logout);
            listQuestion = (ListView) findViewById(R.id.list_question);
            txtCourseName = (TextView) findViewById(R.id.txt_coursename);
            txtTotalQuestion = (TextView) findViewById(R.id.txt_totalquestion);
            txtTotalQuestionlbl = (TextView) findViewById(R.id.txt_totalquestionlbl);
            llTitle = (LinearLayout) findViewById(R.id.llTitle);
            logid = getIntent().getExtras().getString("logid");
            moduleID = getIntent().getExtras().getString("moduleId");
            courseId = getIntent().getExtras().getString("CourseId");
            resultId = getIntent().getExtras().getInt("resultId");
            from = getIntent().getExtras().getString("from");
            Title = getIntent().getExtras().getString("Title");
            // An empty title hides the whole title bar rather than showing a blank course name.
            if (Title.equalsIgnoreCase("")) {
                llTitle.setVisibility(View.GONE);
            } else {
                llTitle.setVisibility(View.VISIBLE);
                txtCourseName.setText(Title);
            }
            // The header shows the "from" extra, the same value that chooses between the exam and
            // quiz loaders.
            txtHeader.setText(from);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txt_logout:
                try {
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Asks the user to confirm logout in a borderless dialog that does not close on an outside
     * touch. Confirming only dismisses the dialog and finishes this activity.
     */
    public void showDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.row_lost_dialog, null);
        final Dialog deleteDialog = new Dialog(this, R.style.NewDialog);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.setContentView(dialogView);
        deleteDialog.setCanceledOnTouchOutside(false);
        TextView txtTittle = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
        txtTittle.setText(getString(R.string.msg_logout));
        dialogView.findViewById(R.id.txt_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                finish();
            }
        });
        dialogView.findViewById(R.id.txt_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
