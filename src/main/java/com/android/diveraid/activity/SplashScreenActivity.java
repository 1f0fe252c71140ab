/*
 * Shows the splash layout, and after a one-shot 3000 ms timer starts an AsyncTask. That task first
 * opens the login screen and finishes the splash, and then runs the skill sync DAO's availability
 * check on a background thread. A chain of dialogs lets the user pick an app language. The
 * instructor dialog leads to the selection dialog, whose Done opens a confirmation, and confirming
 * calls setLocale. setLocale applies and stores the language, then reopens the login screen. The
 * selection is held in strSelectedLanguage, which the selection dialog and its row handlers share.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.diveraid.dao.SkillSyncDao;
import com.android.lanbelor.globaldata.SessionManager;
import com.lanbelor.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
    /**
     * Kept as fields so the confirmation's buttons can dismiss both dialogs.
     */
    Dialog languageAlert;
    Dialog languageSelect;
    /**
     * A two-letter code set by the preselection and by each language row, then passed to the
     * confirmation on Done.
     */
    private String strSelectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        final Timer timer = new Timer();
        // run executes on the timer's own thread; cancelling the timer there stops the thread once
        // this single task has fired.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    timer.cancel();
                    new syncData().execute("");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);


    }

    /**
     * onPreExecute navigates away before doInBackground starts, so the sync runs while the splash
     * is already finishing, with the activity as its context.
     */
    class syncData extends AsyncTask<String, String, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... params) {
            SkillSyncDao dao = new SkillSyncDao();
            dao.CheckforAvailiblity(SplashScreenActivity.this);
            return null;
        }

        @Override
        protected void onPreExecute() {
            checkLogin();
            super.onPreExecute();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the task,
     * and finish() takes the splash off the back stack.
     */
    private void checkLogin() {
        try {
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable by back or an outside touch, so OK is the only way out, and OK opens the
     * language selection.
     */
    public void showLanguageInstructorDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.language_instructor_dialog);
        Button bntOk = (Button) dialog.findViewById(R.id.bntOk);
        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showSelectLanguageDialog(mContext);
            }
        });
        dialog.show();
    }

    /**
     * Builds a fullscreen language picker in which one check mark is visible at a time; Cancel
     * closes it without a change, and Done passes the current selection to the confirmation.
     */
    public void showSelectLanguageDialog(final Context mContext) {
        languageSelect = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        languageSelect.setContentView(R.layout.dialog_language_select);
        LinearLayout llEnglishGb = (LinearLayout) languageSelect.findViewById(R.id.llenglishGb);
        LinearLayout llEnglishUs = (LinearLayout) languageSelect.findViewById(R.id.llenglishus);
        LinearLayout llGerman = (LinearLayout) languageSelect.findViewById(R.id.llgerman);
        LinearLayout llItalian = (LinearLayout) languageSelect.findViewById(R.id.llitalian);
        LinearLayout llKorean = (LinearLayout) languageSelect.findViewById(R.id.llkorean);
        LinearLayout llSpanish = (LinearLayout) languageSelect.findViewById(R.id.llspanish);
        LinearLayout llChinese = (LinearLayout) languageSelect.findViewById(R.id.llchinese);
        final ImageView ivenglishuschecked = (ImageView) languageSelect.findViewById(R.id.ivenglishuschecked);
        final ImageView ivenglishGbchecked = (ImageView) languageSelect.findViewById(R.id.ivenglishGbchecked);
        final ImageView ivgermanchecked = (ImageView) languageSelect.findViewById(R.id.ivgermanchecked);
        final ImageView ivitalianchecked = (ImageView) languageSelect.findViewById(R.id.ivitalianchecked);
        final ImageView ivkoreanchecked = (ImageView) languageSelect.findViewById(R.id.ivkoreanchecked);
        final ImageView ivspanishchecked = (ImageView) languageSelect.findViewById(R.id.ivspanishchecked);
        final ImageView ivchinesechecked = (ImageView) languageSelect.findViewById(R.id.ivchinesechecked);
        TextView tvCancel = (TextView) languageSelect.findViewById(R.id.tvcancel);
        TextView tvDone = (TextView) languageSelect.findViewById(R.id.tvDone);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(languageSelect!=null){languageSelect.dismiss();}
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageAlertDialog(mContext, strSelectedLanguage);
            }
        });
        // Every check mark, so each row handler can hide all of them before showing its own.
        final View[] all = {ivenglishGbchecked, ivenglishuschecked, ivgermanchecked, ivitalianchecked, ivkoreanchecked, ivspanishchecked, ivchinesechecked};

        // Concatenating with "" turns a null stored language into the text "null", which matches
        // no code and so falls to the GB default below.
        String country = "" + SessionManager.getLanguage(mContext);
        if (country.equalsIgnoreCase("CN")) {
            ivchinesechecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "CN";
        } else if (country.equalsIgnoreCase("US")) {
            ivenglishuschecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "US";
        } else if (country.equalsIgnoreCase("DE")) {
            ivgermanchecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "DE";
        } else if (country.equalsIgnoreCase("IT")) {
            ivitalianchecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "IT";
        } else if (country.equalsIgnoreCase("KR")) {
            ivkoreanchecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "KR";
        } else if (country.equalsIgnoreCase("ES")) {
            ivspanishchecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "ES";
        } else if (country.equalsIgnoreCase("GB")) {
            ivenglishGbchecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "GB";
        } else {
            ivenglishGbchecked.setVisibility(View.VISIBLE);
            strSelectedLanguage = "GB";
        }
        llEnglishGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivenglishGbchecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "GB";

            }
        });
        llEnglishUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivenglishuschecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "US";

            }
        });
        llGerman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivgermanchecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "DE";

            }
        });
        llItalian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivitalianchecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "IT";

            }
        });
        llKorean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivkoreanchecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "KR";

            }
        });
        llSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivspanishchecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "ES";

            }
        });
        llChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall(all);
                ivchinesechecked.setVisibility(View.VISIBLE);
                strSelectedLanguage = "CN";

            }
        });
        languageSelect.show();
    }

    /**
     * Confirming dismisses this alert and the selection dialog before applying the language, so
     * neither stays over the login screen that setLocale opens.
     */
    public void showLanguageAlertDialog(final Context mContext, final String lang) {
        languageAlert = new Dialog(mContext);
        languageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageAlert.setCancelable(false);
        languageAlert.setContentView(R.layout.language_change_layout);
        Button bntOk = (Button) languageAlert.findViewById(R.id.bntOk);
        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageAlert.dismiss();
                if(languageSelect!=null){languageSelect.dismiss();}
                setLocale(lang);
            }
        });
        Button btnCancel = (Button) languageAlert.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageAlert.dismiss();
            }
        });
        languageAlert.show();
    }

    /**
     * INVISIBLE rather than GONE, so the rows keep their layout when the marks are hidden.
     */
    public void clearall(View[] all) {
        for (int i = 0; i < all.length; i++) {
            all[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the language to the process default, to the base context and to this activity's
     * resources, then saves it in the session. Finally it reopens the login screen so it is drawn
     * with the new resources.
     */
    public void setLocale(String lang) {
        // Locale lowercases the language, so "DE" becomes "de"; codes such as "GB", "US" and "CN"
        // are therefore also used as language codes.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources()
                .getDisplayMetrics());
        res.updateConfiguration(conf, dm);
        SessionManager.setLanguage(this, lang);
        onConfigurationChanged(conf);
        checkLogin();
    }
}
