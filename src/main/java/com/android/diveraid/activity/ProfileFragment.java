/*
 * Shows the signed-in member's stored profile and sends edits to the server, with the app language
 * picker on the same screen. onCreateView finds the widgets, fills them from the user-data
 * SharedPreferences, and starts two lookups that turn the stored country and state ids into
 * display names. The update button runs a chain of field checks, posts the typed values plus the
 * stored ids, and on success writes the returned user detail back into the same preferences. The
 * flag icon opens a language popup; confirming a choice updates the member on the server, then
 * deletes the app folder and local tables, switches the locale and restarts at the login screen.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.dao.CountryDao;
import com.android.diveraid.dao.StateDao;
import com.android.lanbelor.activity.ChangePasswordActivity;
import com.android.lanbelor.activity.EditProfileFragment;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.CustomToastUtilities;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CountryVO;
import com.android.lanbelor.utility.AlertDialogUtility;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.android.lanbelor.utility.KeyboardUtility;
import com.lanbelor.R;
import com.michael.easydialog.EasyDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Registers itself as the click listener of several views, so one onClick handles them all by
 * switching on the clicked view's id.
 */
public class ProfileFragment extends Fragment implements OnClickListener {

    LayoutInflater myinflator;
    /**
     * Root of the inflated profile layout; getIds searches inside it, so it must be set before
     * getIds runs.
     */
    private View v;
    /**
     * Each field is bound to a layout id in getIds. edteTelephoneno and edtEtelePhoneno are both
     * bound to the same id, so they refer to one widget: setData writes it through the first and
     * checkValidation and UpdateData read it through the second.
     */
    private EditText edtEmail, edtCemail, edtFname, edtLname, edtCity, edtPostalAddress, edtPassport, edtMobileno, edtTelephoneno,
            edtEfname, edtElname, edtEtelePhoneno, edteTelephoneno, edtInsuranceCompany, edtCertification, edtDivesLoogedNoLbl,
            edtPostalCode, edtNationality, edtCountry, edtState, edtECountry;
    private ImageView imgBack;
    private TextView txtDob, txtLogout, txtInsurannceLbl, txtInsurannceRaidNewsLbl, txtHeader, txt_edit;
    private TextView txtSubscribe, txtPersonalinfo, txtHistory, txtEmergency, txtCertificationLbl, txtPreviouslyQualifiedLbl;
    private CheckBox chkNews, chkCourses, chkTravel;
    private RadioGroup rdgrpAgent, rdgrpInsurance;
    private RadioButton rdNo, rdYes;
    private Button btnUpdate, btnChangePassword;
    private int mYear, mMonth, mDay;
    /**
     * Snapshot of the stored profile taken by setData. Most values only fill widgets, but
     * strNationality, strCountry, strECountry and strState hold ids: UpdateData sends them
     * unchanged, and setCountry and setState use them to find display names.
     */
    private String strFname, strLname, strEFname, strELname, strCity, strInsuranceName, strIsInsurance, strInterestNews,
            strInterestCourses, strInterestTravle, strDob, strEmail, strPassport, strPostalAddres, strPostalCode, strTelephone,
            strMobile, strEContact, strPreviousQualification, strDiveLog,
            strNationality, strCountry, strECountry, strState;
    /**
     * Language popup built on each flag-icon click; it is null until the first click, which is why
     * the Cancel handler checks for null before dismissing.
     */
    EasyDialog mydialog;
    /**
     * Running result of checkValidation; each step sets it, and the steps after a failure are
     * skipped because they test it first.
     */
    private boolean isValid;
    /**
     * Shared by the country and state callbacks: each stores its parsed result here and reads it
     * at once in setCountry or setState, so neither depends on the other's value.
     */
    CountryVO countryVO;
    /**
     * Code of the language ticked in the popup. It starts from the session language when the popup
     * opens, changes on each row tap, and is only applied when Done and then OK are pressed.
     */
    private String strSelectedLanguage;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.profile, container, false);
        myinflator = inflater;
        mycontainer = container;
        // Order matters: getIds must run first because every later step uses the widget fields,
        // and setData must run before the two lookups because their callbacks read the ids it
        // loads. An exception stops the remaining steps, but the view is still returned.
        try {
            getIds();
            setData();
            setRegListener();
            setTypeface();
            // Both requests start one after the other, and their results may arrive in either
            // order. Each callback fills only its own widgets, so the order does not matter.
            getCountryData();
            getStateData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Logout confirmation. Yes leaves for the login screen and No only closes the dialog.
     */
    public void showDialog() {
        // This local v hides the fragment's root view field; the lookups below search the dialog
        // layout.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.row_lost_dialog, null);
        final Dialog deleteDialog = new Dialog(getActivity(), R.style.NewDialog);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.setContentView(v);
        // Touching outside does not close it, so the dialog ends only through Yes or No.
        deleteDialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
        text.setText(getString(R.string.msg_logout));
        TextView txtyes = (TextView) v.findViewById(R.id.txt_yes);
        txtyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The activity is finished and the login screen is started with CLEAR_TASK and
                // NEW_TASK, so Back cannot return to the profile. Nothing stored in preferences is
                // cleared here.
                getActivity().finish();
                startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        TextView txtno = (TextView) v.findViewById(R.id.txt_no);
        txtno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard so it does not stay open after the fragment leaves the screen.
        KeyboardUtility.HideKeyboard(getActivity());
        super.onPause();
    }

    /**
     * Copies the stored profile into the str fields and the widgets. A missing preference key
     * gives "", so every field shows empty text rather than failing. Any exception, such as a
     * widget that getIds could not find, skips the rest of the method.
     */
    private void setData() {
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE);
            strCity = prefs.getString(Webfield.Param_City, "");
            strFname = prefs.getString(Webfield.Param_Fname, "");
            strLname = prefs.getString(Webfield.Param_Lname, "");
            strEFname = prefs.getString(Webfield.Param_EFname, "");
            strELname = prefs.getString(Webfield.Param_ELname, "");
            strInsuranceName = prefs.getString(Webfield.Param_DivedInsuranceNo, "");
            strIsInsurance = prefs.getString(Webfield.Param_DiveInsurance, "");
            strInterestNews = prefs.getString(Webfield.Param_IntetestNews, "");
            strInterestCourses = prefs.getString(Webfield.Param_IntetestCourses, "");
            strInterestTravle = prefs.getString(Webfield.Param_IntetestTravel, "");
            strDob = prefs.getString(Webfield.Param_DateOfBirth, "");
            strCountry = prefs.getString(Webfield.Param_Country, "");
            strECountry = prefs.getString(Webfield.Param_ECountry, "");
            strNationality = prefs.getString(Webfield.Param_Nationality, "");
            strState = prefs.getString(Webfield.Param_StateId, "");
            strEmail = prefs.getString(Webfield.Param_Email, "");
            strPassport = prefs.getString(Webfield.Param_Passport, "");
            strEContact = prefs.getString(Webfield.Param_EContactNo, "");
            strPostalAddres = prefs.getString(Webfield.Param_PostalAddress, "");
            strPostalCode = prefs.getString(Webfield.Param_Zipcode, "");
            strTelephone = prefs.getString(Webfield.Param_Telephone, "");
            strMobile = prefs.getString(Webfield.Param_Mobile, "");
            strDiveLog = prefs.getString(Webfield.Param_DivedLooged, "");
            strPreviousQualification = prefs.getString(Webfield.Param_Previously, "");

            edtFname.setText(strFname);
            edtCity.setText(strCity);
            edtLname.setText(strLname);
            edtEfname.setText(strEFname);
            edtElname.setText(strELname);

            edtLname.setText(strLname);
            edtInsuranceCompany.setText(strInsuranceName);
            edtPostalAddress.setText(strPostalAddres);
            edtPostalCode.setText(strPostalCode);
            edtEmail.setText(strEmail);
            edtCemail.setText(strEmail);
            edteTelephoneno.setText(strEContact);
            edtPassport.setText(strPassport);
            edtPostalAddress.setText(strPostalAddres);
            edtPostalCode.setText(strPostalCode);
            edtMobileno.setText(strMobile);
            edtTelephoneno.setText(strTelephone);
            edtCertification.setText(strPreviousQualification);
            edtDivesLoogedNoLbl.setText(strDiveLog);
            edtTelephoneno.setText(strTelephone);

            txtDob.setText(strDob);

            // Logs the stored insurance value together with the result of the comparison below.
            Applog.e("", "=======." + strIsInsurance + strIsInsurance.equals("false"));
            // Only the exact string "false" ticks No. Any other value, including "" for a missing
            // key, ticks Yes. For example, a stored "0" shows Yes.
            if (strIsInsurance.equals("false")) {
                rdNo.setChecked(true);
            } else {
                rdYes.setChecked(true);
            }

            // Interests are only ever ticked here, and only for the exact text "true"; any other
            // value leaves the box in its layout default.
            if (strInterestCourses.equals("true")) {
                chkCourses.setChecked(true);
            }
            if (strInterestTravle.equals("true")) {
                chkTravel.setChecked(true);
            }
            if (strInterestNews.equals("true")) {
                chkNews.setChecked(true);
            }


            // Appending "" turns a null language into the text "null", which matches no code and
            // falls through to the UK flag. equalsIgnoreCase lets "cn" match "CN".
            String language = SessionManager.getLanguage(getActivity()) + "";
            if (language.equalsIgnoreCase("CN")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_china));
            } else if (language.equalsIgnoreCase("IT")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_italy));
            } else if (language.equalsIgnoreCase("KR")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_korea));
            } else if (language.equalsIgnoreCase("DE")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_germany));
            } else if (language.equalsIgnoreCase("US")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_united_states));
            } else if (language.equalsIgnoreCase("ES")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_spain));
            } else if (language.equalsIgnoreCase("GB")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_uk));
            } else if (language.equalsIgnoreCase("TR")) {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_turkey));
            } else {
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_uk));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only these six views send clicks to onClick; any other case in the switch gets no clicks
     * from this method.
     */
    private void setRegListener() {
        try {
            btnChangePassword.setOnClickListener(this);
            imgBack.setOnClickListener(this);
            btnUpdate.setOnClickListener(this);
            txtDob.setOnClickListener(this);
            txtLogout.setOnClickListener(this);
            txt_edit.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the regular or bold face from AppGlobalMethod to labels and inputs. Any exception
     * skips the remaining views.
     */
    private void setTypeface() {
        try {
            txtCertificationLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            txtPreviouslyQualifiedLbl.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
            txtEmergency.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
            txtHistory.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
            txtPersonalinfo.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
            edtCemail.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtCity.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            txtDob.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtEfname.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtElname.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtEmail.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edteTelephoneno.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtFname.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtLname.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtMobileno.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtEtelePhoneno.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtPostalAddress.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtPostalCode.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtTelephoneno.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtNationality.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtCountry.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtState.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            edtECountry.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            txtSubscribe.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            chkCourses.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            chkNews.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            chkTravel.setTypeface(AppGlobalMethod.getHelveticaRegular(getActivity()));
            txt_edit.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
            txtInsurannceLbl.setTypeface(AppGlobalMethod.getHelveticaBold(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each field to its view in the inflated layout. A missing id leaves the field null, and
     * the NullPointerException it causes later is caught by the caller's handler.
     */
    private void getIds() {
        try {
            edtEmail = (EditText) v.findViewById(R.id.edt_email);
            edtCemail = (EditText) v.findViewById(R.id.edt_cemail);
            edtFname = (EditText) v.findViewById(R.id.edt_fname);
            edtLname = (EditText) v.findViewById(R.id.edt_lname);
            edtCity = (EditText) v.findViewById(R.id.edt_city);
            edtPostalAddress = (EditText) v.findViewById(R.id.edt_postaladd);
            edtPostalCode = (EditText) v.findViewById(R.id.edt_postalcode);
            edtMobileno = (EditText) v.findViewById(R.id.edt_mobileno);
            edtTelephoneno = (EditText) v.findViewById(R.id.edt_telephoneno);
            // edtMobileno is bound a second time to the same id, which leaves it unchanged.
            edtMobileno = (EditText) v.findViewById(R.id.edt_mobileno);
            edtEfname = (EditText) v.findViewById(R.id.edt_efname);
            edtElname = (EditText) v.findViewById(R.id.edt_elname);
            edteTelephoneno = (EditText) v.findViewById(R.id.edt_etelephoneno);
            edtInsuranceCompany = (EditText) v.findViewById(R.id.edt_insuranceCompany);
            edtDivesLoogedNoLbl = (EditText) v.findViewById(R.id.edt_dives_looged_no);
            edtPassport = (EditText) v.findViewById(R.id.edt_passport);
            edtCertification = (EditText) v.findViewById(R.id.edt_certification);
            // Same id as edteTelephoneno above, so both fields point at one emergency phone input.
            edtEtelePhoneno = (EditText) v.findViewById(R.id.edt_etelephoneno);
            edtDivesLoogedNoLbl = (EditText) v.findViewById(R.id.edt_dives_looged_no);
            edtCertification = (EditText) v.findViewById(R.id.edt_certification);
            edtNationality = (EditText) v.findViewById(R.id.nationality);
            edtCountry = (EditText) v.findViewById(R.id.country);
            edtState = (EditText) v.findViewById(R.id.state);
            edtECountry = (EditText) v.findViewById(R.id.ecountry);
            chkCourses = (CheckBox) v.findViewById(R.id.chk_courses);
            chkNews = (CheckBox) v.findViewById(R.id.chk_News);
            chkTravel = (CheckBox) v.findViewById(R.id.chk_travel);
            rdgrpAgent = (RadioGroup) v.findViewById(R.id.radiogrp_agency);
            rdgrpInsurance = (RadioGroup) v.findViewById(R.id.radiogrp_insurance);
            rdYes = (RadioButton) v.findViewById(R.id.radio_iyes);
            rdNo = (RadioButton) v.findViewById(R.id.radio_ino);
            btnUpdate = (Button) v.findViewById(R.id.btn_update);
            btnChangePassword = (Button) v.findViewById(R.id.btn_changepassword);
            txtDob = (TextView) v.findViewById(R.id.edt_dateofbirth);
            txtLogout = (TextView) v.findViewById(R.id.txt_logout);
            txtEmergency = (TextView) v.findViewById(R.id.txt_emergency_info);
            txtHistory = (TextView) v.findViewById(R.id.txt_history);
            txtPersonalinfo = (TextView) v.findViewById(R.id.txt_personalinfo);
            txtSubscribe = (TextView) v.findViewById(R.id.txt_subscribe);
            txtHeader = (TextView) v.findViewById(R.id.txt_header);
            txtCertificationLbl = (TextView) v.findViewById(R.id.txt_certification_lbl);
            txtPreviouslyQualifiedLbl = (TextView) v.findViewById(R.id.txt_previously_qualified_lbl);
            txtInsurannceLbl = (TextView) v.findViewById(R.id.txt_insurance_lbl);
            // This second assignment replaces the view found just above, so txtInsurannceLbl ends
            // up as the raid-news label, and that is the view setTypeface makes bold.
            txtInsurannceLbl = (TextView) v.findViewById(R.id.txt_dive_insurance_raid_news_lbl);
            txt_edit = (TextView) v.findViewById(R.id.txt_edit);
            imgBack = (ImageView) v.findViewById(R.id.img_back);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            case R.id.btn_changepassword:
                try {
                    startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_update:
                try {
                    // The update button only validates; UpdateData is reached from checkValidation
                    // when every check passes.
                    checkValidation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_back:

                // The popup layout is inflated again on every click, so each click gets new views
                // and new listeners with no state left from an earlier popup.
                final View finalView = getLayoutInflater().inflate(R.layout.dialog_language_select, null);
                LinearLayout llenglishus = (LinearLayout) finalView.findViewById(R.id.llenglishus);
                LinearLayout llenglishGb = (LinearLayout) finalView.findViewById(R.id.llenglishGb);
                LinearLayout llgerman = (LinearLayout) finalView.findViewById(R.id.llgerman);
                LinearLayout llitalian = (LinearLayout) finalView.findViewById(R.id.llitalian);
                LinearLayout llkorean = (LinearLayout) finalView.findViewById(R.id.llkorean);
                LinearLayout llspanish = (LinearLayout) finalView.findViewById(R.id.llspanish);
                LinearLayout llchinese = (LinearLayout) finalView.findViewById(R.id.llchinese);

                final ImageView ivenglishuschecked = (ImageView) finalView.findViewById(R.id.ivenglishuschecked);
                final ImageView ivenglishGbchecked = (ImageView) finalView.findViewById(R.id.ivenglishGbchecked);
                final ImageView ivgermanchecked = (ImageView) finalView.findViewById(R.id.ivgermanchecked);
                final ImageView ivitalianchecked = (ImageView) finalView.findViewById(R.id.ivitalianchecked);
                final ImageView ivkoreanchecked = (ImageView) finalView.findViewById(R.id.ivkoreanchecked);
                final ImageView ivspanishchecked = (ImageView) finalView.findViewById(R.id.ivspanishchecked);
                final ImageView ivchinesechecked = (ImageView) finalView.findViewById(R.id.ivchinesechecked);

                TextView tvCancel = (TextView) finalView.findViewById(R.id.tvcancel);
                TextView tvDone = (TextView) finalView.findViewById(R.id.tvDone);

                // Closes the popup without changing the session language; strSelectedLanguage
                // keeps whatever was last tapped until the next open resets it.
                tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mydialog != null)
                            mydialog.dismiss();

                    }
                });

                // Done does not close the popup; it opens the confirmation dialog with the
                // currently ticked code.
                tvDone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLanguageAlertDialog(getActivity(), strSelectedLanguage);

                    }
                });

                // Every tick mark; clearall hides all of them before a row shows its own, so
                // exactly one tick is visible after any row tap.
                final View[] all =
                        new View[]{ivenglishGbchecked, ivenglishuschecked, ivgermanchecked, ivitalianchecked, ivkoreanchecked, ivspanishchecked, ivchinesechecked};

                // Ticks the row for the current session language. There is no TR row, so "TR",
                // null and unknown codes all tick the GB row and set strSelectedLanguage to "GB".
                String language = SessionManager.getLanguage(getActivity()) + "";
                if (language.equalsIgnoreCase("CN")) {
                    ivchinesechecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "CN";
                } else if (language.equalsIgnoreCase("US")) {
                    ivenglishuschecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "US";

                } else if (language.equalsIgnoreCase("DE")) {
                    ivgermanchecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "DE";

                } else if (language.equalsIgnoreCase("IT")) {
                    ivitalianchecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "IT";

                } else if (language.equalsIgnoreCase("KR")) {
                    ivkoreanchecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "KR";

                } else if (language.equalsIgnoreCase("ES")) {
                    ivspanishchecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "ES";

                } else if (language.equalsIgnoreCase("GB")) {
                    ivenglishGbchecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "GB";

                } else {
                    ivenglishGbchecked.setVisibility(View.VISIBLE);
                    strSelectedLanguage = "GB";

                }

                // Every row works the same way: clear all ticks, show its own tick and record its
                // code. The choice stays in the field until it is confirmed.
                llenglishGb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivenglishGbchecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "GB";
                    }
                });

                llenglishus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivenglishuschecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "US";
                    }
                });
                llgerman.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivgermanchecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "DE";
                    }
                });
                llitalian.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivitalianchecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "IT";
                    }
                });
                llkorean.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivkoreanchecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "KR";
                    }
                });

                llspanish.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivspanishchecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "ES";
                    }
                });

                llchinese.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearall(all, mydialog);
                        ivchinesechecked.setVisibility(View.VISIBLE);
                        strSelectedLanguage = "CN";
                    }
                });
                // Anchors the popup to the flag icon with transparent background and surround and
                // 24 left and right margins. A touch outside closes it without applying a choice.
                mydialog = new EasyDialog(getActivity()).setLayout(finalView).setBackgroundColor(Color.TRANSPARENT).setLocationByAttachedView(imgBack)
                        .setGravity(1).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24).setOutsideColor(Color.TRANSPARENT);
                mydialog.show();

                break;
            case R.id.txt_edit:
                try {
                    // Replaces the content frame with the edit screen and puts the transaction on
                    // the back stack, so Back returns to this profile.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, new EditProfileFragment());
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.addToBackStack(null);
                    ft.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txt_logout:
                try {
                    // Logout goes through the confirmation dialog and never logs out directly.
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txt_profile:
                try {
                    // Same path as the update button: validation, then UpdateData.
                    checkValidation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    ViewGroup mycontainer;


    // apply the chosen language, then return to the login screen
    public void setLocale(String lang) {
        // Maps the app's country-style code to the locale string used. For example, "KR" becomes
        // "ko" and "CN" becomes "zh". The ifs are independent, but the codes differ, so at most
        // one of them matches.
        String locale = "";
        if (lang.equalsIgnoreCase("CN")) {
            locale = "zh";
        }
        if (lang.equalsIgnoreCase("KR")) {
            locale = "ko";
        }
        if (lang.equalsIgnoreCase("DE")) {
            locale = "de";
        }
        if (lang.equalsIgnoreCase("IT")) {
            locale = "it";
        }
        if (lang.equalsIgnoreCase("ES")) {
            locale = "es";
        }
        if (lang.equalsIgnoreCase("GB")) {
            locale = "gb";
        }
        if (lang.equalsIgnoreCase("US")) {
            locale = "us";
        }
        if (lang.equalsIgnoreCase("TR")) {
            locale = "tr";
        }

        Locale myLocale = new Locale(locale);
        // Sets the JVM default locale and updates the configuration of both the activity's base
        // context resources and this fragment's resources, so strings loaded from either pick up
        // the new language.
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        getActivity().getBaseContext().getResources().updateConfiguration(conf, getActivity().getBaseContext().getResources().getDisplayMetrics());
        res.updateConfiguration(conf, dm);


        // Stores the code in the session so the next start reads it.
        SessionManager.setLanguage(getActivity(), lang);
        // The override is called directly to swap in a fresh ProfileFragment, and then logOut
        // finishes the activity and opens the login screen.
        onConfigurationChanged(conf);
        logOut();
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {

        super.onConfigurationChanged(conf);
        Log.e("configchanges", "trrue");
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new ProfileFragment());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }


    /**
     * Makes every view in arr INVISIBLE rather than GONE, so the hidden tick marks keep their
     * space and the rows do not shift when another is ticked.
     */
    public void clearall(View[] arr, EasyDialog mydialog) {
        for (int i = 0; i < arr.length; i++) {
            arr[i].setVisibility(View.INVISIBLE);

        }


    }

    /**
     * Shows the language layout in a plain dialog placed at window offset (x, y) from the top-left
     * corner, because gravity is set to TOP and LEFT. Touching outside closes it.
     */
    public void showDialog(Context a, int x, int y) {
        final Dialog dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_language_select);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        wmlp.x = x;   //x position
        wmlp.y = y;   //y position
        dialog.show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing that field's
     * toast. For example, a filled first name with an empty last name shows only the last-name
     * message. Email is checked for non-empty, then for format with isValidEmail, then the
     * confirmation is checked for non-empty and for an exact match. Insurance company,
     * certification and dives logged are not checked.
     */
    private void checkValidation() {
        try {
            if (edtFname.getText().toString().length() != 0) {
                isValid = true;
            } else {
                isValid = false;
                AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_first_name));
            }
            if (isValid) {
                if (edtLname.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_last_name));
                }
            }
            if (isValid) {
                if (edtEmail.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_email));
                }
            }
            if (isValid) {
                if (AppGlobalMethod.isValidEmail(edtEmail.getText().toString())) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_invalid_email_address));
                }
            }
            if (isValid) {
                if (edtCemail.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_confirm_email));
                }
            }
            if (isValid) {
                if (edtEmail.getText().toString().equals(edtCemail.getText().toString())) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_confirm_email_not_match_email));
                }
            }
            if (isValid) {
                if (edtPassport.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_passport_license));
                }
            }
            if (isValid) {
                if (edtPostalAddress.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_postal_address));
                }
            }
            if (isValid) {
                if (edtCity.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_city));
                }
            }
            if (isValid) {
                if (edtPostalCode.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_postal_no));
                }
            }
            if (isValid) {
                if (edtTelephoneno.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_telephone_no));
                }
            }
            if (isValid) {
                if (edtMobileno.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_enter_mobile_no));
                }
            }

            if (isValid) {
                // The birth date comes from the text loaded into the date view by setData; only
                // its emptiness is checked, not its format.
                if (txtDob.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_select_birthdate));
                }
            }
            if (isValid) {
                if (edtEfname.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_emergency_first_name));
                }
            }
            if (isValid) {
                if (edtElname.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_emergency_last_name));
                }
            }
            if (isValid) {
                if (edtEtelePhoneno.getText().toString().length() != 0) {
                    isValid = true;
                } else {
                    isValid = false;
                    AlertDialogUtility.showToast(getActivity(), getString(R.string.msg_emergency_contact_number));
                }
            }

            // Reached only when every check above left isValid true.
            if (isValid) {
                UpdateData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edited profile, names and email as typed. Without a connection it only shows a
     * toast.
     */
    private void UpdateData() {
        try {
            // Without a connection no request is built.
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject updateObj = new JSONObject();
                // The member id comes from a static GlobalField value, while the language request
                // later uses SessionManager's member id.
                updateObj.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
                updateObj.put(Webfield.Param_Fname, edtFname.getText().toString());
                updateObj.put(Webfield.Param_Lname, edtLname.getText().toString());
                updateObj.put(Webfield.Param_Email, edtEmail.getText().toString());
                // Nationality, state, country and emergency country are sent as the ids loaded
                // from preferences, because this screen only displays their names.
                updateObj.put(Webfield.Param_Nationality, strNationality);
                updateObj.put(Webfield.Param_Passport, edtPassport.getText().toString());
                updateObj.put(Webfield.Param_PostalAddress, edtPostalAddress.getText().toString());
                updateObj.put(Webfield.Param_City, edtCity.getText().toString());
                updateObj.put(Webfield.Param_Zipcode, edtPostalCode.getText().toString());
                updateObj.put(Webfield.Param_StateId, strState);
                updateObj.put(Webfield.Param_Country, strCountry);
                updateObj.put(Webfield.Param_Telephone, edtTelephoneno.getText().toString());
                updateObj.put(Webfield.Param_Mobile, edtMobileno.getText().toString());
                updateObj.put(Webfield.Param_DateOfBirth, txtDob.getText().toString());
                updateObj.put(Webfield.Param_EFname, edtEfname.getText().toString());
                updateObj.put(Webfield.Param_ELname, edtElname.getText().toString());
                updateObj.put(Webfield.Param_EContactNo, edtEtelePhoneno.getText().toString());
                updateObj.put(Webfield.Param_ECountry, strECountry);
                Applog.e("", "");
                updateObj.put(Webfield.Param_Previously, edtCertification.getText().toString());
                updateObj.put(Webfield.Param_DivedLooged, edtDivesLoogedNoLbl.getText().toString());
                // Insurance is sent as 1 or 0. With No ticked, the company is sent empty whatever
                // the field holds; with Yes ticked, the typed company is sent.
                if (rdNo.isChecked()) {
                    updateObj.put(Webfield.Param_DiveInsurance, 0);
                    updateObj.put(Webfield.Param_DivedInsuranceNo, "");
                } else {
                    updateObj.put(Webfield.Param_DiveInsurance, 1);
                    updateObj.put(Webfield.Param_DivedInsuranceNo, edtInsuranceCompany.getText().toString());
                }
                // Each interest box is sent as 1 when ticked and 0 otherwise.
                if (chkNews.isChecked()) {
                    updateObj.put(Webfield.Param_IntetestNews, 1);
                } else {
                    updateObj.put(Webfield.Param_IntetestNews, 0);
                }
                if (chkCourses.isChecked()) {
                    updateObj.put(Webfield.Param_IntetestCourses, 1);
                } else {
                    updateObj.put(Webfield.Param_IntetestCourses, 0);
                }
                if (chkTravel.isChecked()) {
                    updateObj.put(Webfield.Param_IntetestTravel, 1);
                } else {
                    updateObj.put(Webfield.Param_IntetestTravel, 0);
                }

                Applog.e("json", updateObj.toString());
                // On success the returned user detail is stored; on failure the server's message
                // is shown and the widgets keep the typed values.
                new GetJsonWithCalback(getActivity(), Webfield.EditProfileKey, updateObj, new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean flag, String message) {
                        try {
                            if (flag) {
                                storeInPref(object);
                            } else {
                                CustomToastUtilities.showToast(getActivity(), message, R.drawable.ic_launcher);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute("");
            } else {
                CustomToastUtilities.showToast(getActivity(), getString(R.string.msg_no_internet), R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every field of the nested user detail object into the user-data preferences and marks
     * the member as logged in. getString throws if any listed key is missing, and the catch then
     * skips both commit and popBackStack, so a partial response leaves preferences unchanged.
     * After the synchronous commit, the back stack is popped to return to the previous screen.
     */
    private void storeInPref(JSONObject object) {
        try {
            JSONObject obj = object.getJSONObject(Webfield.Res_Userdetail);
            Editor editor = getActivity().getSharedPreferences(GlobalField.PREF_USER_DATA, Context.MODE_PRIVATE).edit();
            editor.putBoolean(GlobalField.isLogin, true);
            editor.putString(Webfield.Param_Fname, obj.getString(Webfield.Param_Fname));
            editor.putString(Webfield.Param_Lname, obj.getString(Webfield.Param_Lname));
            editor.putString(Webfield.Res_MembersId, obj.getString(Webfield.Res_MembersId));
            editor.putString(Webfield.Param_Email, obj.getString(Webfield.Param_Email));

            editor.putString(Webfield.Param_Nationality, obj.getString(Webfield.Param_Nationality));
            editor.putString(Webfield.Param_Passport, obj.getString(Webfield.Param_Passport));
            editor.putString(Webfield.Param_PostalAddress, obj.getString(Webfield.Param_PostalAddress));
            editor.putString(Webfield.Param_City, obj.getString(Webfield.Param_City));
            editor.putString(Webfield.Param_Country, obj.getString(Webfield.Param_Country));
            editor.putString(Webfield.Param_StateId, obj.getString(Webfield.Param_StateId));
            editor.putString(Webfield.Param_Zipcode, obj.getString(Webfield.Param_Zipcode));
            editor.putString(Webfield.Param_Telephone, obj.getString(Webfield.Param_Telephone));
            editor.putString(Webfield.Param_Mobile, obj.getString(Webfield.Param_Mobile));
            editor.putString(Webfield.Param_DateOfBirth, obj.getString(Webfield.Param_DateOfBirth));
            editor.putString(Webfield.Param_EFname, obj.getString(Webfield.Param_EFname));
            editor.putString(Webfield.Param_ELname, obj.getString(Webfield.Param_ELname));
            editor.putString(Webfield.Param_EContactNo, obj.getString(Webfield.Param_EContactNo));
            editor.putString(Webfield.Param_ECountry, obj.getString(Webfield.Param_ECountry));
            editor.putString(Webfield.Param_DivedNews, obj.getString(Webfield.Param_DivedNews));
            editor.putString(Webfield.Param_Previously, obj.getString(Webfield.Param_Previously));
            editor.putString(Webfield.Param_DivedLooged, obj.getString(Webfield.Param_DivedLooged));
            editor.putString(Webfield.Param_DivedAgencyId, obj.getString(Webfield.Param_DivedAgencyId));
            editor.putString(Webfield.Param_DiveInsurance, obj.getString(Webfield.Param_DiveInsurance));
            editor.putString(Webfield.Param_DivedInsuranceNo, obj.getString(Webfield.Param_DivedInsuranceNo));
            editor.putString(Webfield.Param_AcceptedAge, obj.getString(Webfield.Param_AcceptedAge));
            editor.putString(Webfield.Param_IntetestCourses, obj.getString(Webfield.Param_IntetestCourses));
            editor.putString(Webfield.Param_IntetestNews, obj.getString(Webfield.Param_IntetestNews));
            editor.putString(Webfield.Param_IntetestTravel, obj.getString(Webfield.Param_IntetestTravel));
            editor.putString(Webfield.Param_TryDive, obj.getString(Webfield.Param_TryDive));
            editor.putString(Webfield.Param_TryRebreather, obj.getString(Webfield.Param_TryRebreather));
            editor.putString(Webfield.Param_Guardian_Accepted, obj.getString(Webfield.Param_Guardian_Accepted));
            editor.putString(Webfield.Param_Guardian_FamilyName, obj.getString(Webfield.Param_Guardian_FamilyName));
            editor.putString(Webfield.Param_Guardian_FirstName, obj.getString(Webfield.Param_Guardian_FirstName));
            editor.commit();
            getActivity().getSupportFragmentManager().popBackStack();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id and name lists share positions: the name for arrCountryId.get(i) is
     * arrCountryName.get(i). addAll appends without clearing, and indexOf returns the first match,
     * so a repeated fill still finds the first copy.
     */
    ArrayList<String> arrCountryId = new ArrayList<String>();
    ArrayList<String> arrCountryName = new ArrayList<String>();
    ArrayList<String> arrStateId = new ArrayList<String>();
    ArrayList<String> arrStateName = new ArrayList<String>();
    ArrayList<String> arrTrainingAgencyId = new ArrayList<String>();
    ArrayList<String> arrTrainingAgencyName = new ArrayList<String>();


    /**
     * Posts an empty request for the country list. On success CountryDao parses the reply into
     * countryVO and setCountry shows the names; on failure or with no connection an error dialog
     * is shown.
     */
    private void getCountryData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

                JSONObject o = new JSONObject();

                GetJsonWithCalback g = new GetJsonWithCalback(getActivity(), Webfield.Countrykey, o, new OnUpdateListener() {

                    @Override
                    public void onUpdateComplete(JSONObject obj, boolean t,
                                                 final String msg) {

                        if (t) {
                            // Parses the reply and fills the display fields straight away, using
                            // the countryVO that was just set.
                            CountryDao dao = new CountryDao();
                            countryVO = dao.getCountryData(obj);
                            setCountry();

                        } else {

                            DialogManager.showDialogue(getActivity(),
                                    getString(R.string.msg_error_please_try_again));
                        }


                    }
                });

                g.execute("");

            } else {
                DialogManager.showDialogue(getActivity(),
                        getString(R.string.msg_no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the exception text under its own tag in addition to the stack trace.
            Log.d("CountryDatapierror", e.getLocalizedMessage());
        }
    }

    /**
     * Same flow as getCountryData, but for states: StateDao's result is also stored in countryVO,
     * and setState reads it through the country-named getters.
     */
    private void getStateData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

                JSONObject o = new JSONObject();

                GetJsonWithCalback g = new GetJsonWithCalback(getActivity(), Webfield.Statekey, o, new OnUpdateListener() {

                    @Override
                    public void onUpdateComplete(JSONObject obj, boolean t,
                                                 final String msg) {

                        if (t) {
                            StateDao dao = new StateDao();
                            countryVO = dao.getStateData(obj);
                            setState();

                        } else {

                            DialogManager.showDialogue(getActivity(),
                                    getString(R.string.msg_error_please_try_again));
                        }


                    }
                });

                g.execute("");

            } else {
                DialogManager.showDialogue(getActivity(),
                        getString(R.string.msg_no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Statedataerror", e.getLocalizedMessage());
        }
    }

    /**
     * Tells the server about the language change. The request body carries only the member id from
     * SessionManager; lang is used locally once the server answers. On success the steps run in
     * order: delete the folder, apply the locale (which ends by going to login), then empty the
     * local tables. On failure or with no connection an error dialog is shown and the locale is
     * not applied.
     */
    private void callUpdateMemeberLanguage(final String lang) {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {

                JSONObject obj = new JSONObject();
                obj.put(Webfield.Res_InstructoreId, SessionManager.getMemberId(getActivity()));

                GetJsonWithCalback g = new GetJsonWithCalback(getActivity(), Webfield.UPDATE_MEMBER_LANGUAGE, obj, new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean success, String error) {
                        if (success) {
                            deleteFolder();
                            setLocale(lang);
                            deleteAllTableData();

                        } else {
                            DialogManager.showDialogue(getActivity(),
                                    getString(R.string.msg_error_please_try_again));
                        }

                    }

                });

                g.execute("");

            } else {
                DialogManager.showDialogue(getActivity(),
                        getString(R.string.msg_no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns the three stored ids into names by position. indexOf gives -1 for an id not in the
     * list, get(-1) throws, and the catch skips the remaining setText calls. For example, a found
     * nationality with a missing country shows the nationality name and leaves country and
     * emergency country blank.
     */
    private void setCountry() {
        try {
            arrCountryId.addAll(countryVO.getCountryID());
            arrCountryName.addAll(countryVO.getCountryName());

            int nationality = arrCountryId.indexOf(strNationality);
            int country = arrCountryId.indexOf(strCountry);
            int eCountry = arrCountryId.indexOf(strECountry);

            edtNationality.setText(arrCountryName.get(nationality));
            edtCountry.setText(arrCountryName.get(country));
            edtECountry.setText(arrCountryName.get(eCountry));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the stored state id among the ids that StateDao put in countryVO. An unknown id
     * gives -1, get throws, and the state field stays empty.
     */
    private void setState() {
        try {
            arrStateId.addAll(countryVO.getCountryID());
            arrStateName.addAll(countryVO.getCountryName());

            int state = arrStateId.indexOf(strState);

            edtState.setText(arrStateName.get(state));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a local broadcast with action "ChangeLanguage"; only receivers registered with
     * LocalBroadcastManager in this process get it.
     */
    private void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ChangeLanguage");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Modal confirmation: it cannot be cancelled with Back. OK saves the language and starts the
     * server update, and Cancel only closes this dialog. Neither button closes the language popup.
     */
    public void showLanguageAlertDialog(Activity context, final String lang) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.language_change_layout);


        Button bntOk = (Button) dialog.findViewById(R.id.bntOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);


        bntOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is saved in the session before the request, so it stays saved even if
                // the request fails. The locale itself is applied only when setLocale runs after a
                // successful reply.
                SessionManager.setLanguage(getActivity(), lang);
                callUpdateMemeberLanguage(lang);

                dialog.dismiss();

            }
        });


        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });


        dialog.show();
    }

    /**
     * Ends this activity and opens the login screen as a new task with the old one cleared, the
     * same way the logout dialog's Yes does.
     */
    private void logOut() {
        getActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }

    /**
     * Removes the "Lanbelor" folder on external storage with everything in it.
     * FileUtils.deleteDirectory returns quietly when the folder does not exist; other I/O failures
     * are logged and the language change goes on.
     */
    private void deleteFolder() {
        // The folder sits at the root of shared external storage, not in app-private storage.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + "Lanbelor");
        try {

            FileUtils.deleteDirectory(file);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes every row (null where clause) from each listed table; the tables themselves remain.
     * A failing delete, for example on a table that does not exist, throws, and the catch skips
     * the remaining deletes and the close.
     */
    private void deleteAllTableData() {
        try {
            SQLiteDatabase db = OpenHelper.getDataHelper(getActivity());
            db.delete(Webfield.Res_InstructorList, null, null);
            db.delete(Webfield.Res_LogbookList, null, null);
            db.delete(Webfield.QUESTIONS_TABLE, null, null);
            db.delete(Webfield.RESULT_TABLE, null, null);
            db.delete("RemovedCourse", null, null);
            db.delete(Webfield.CheckCourseKey, null, null);
            db.delete("getCountryList", null, null);
            db.delete("getExamQuestionAnswerList", null, null);
            db.delete("getQuickQuizList", null, null);
            db.delete("getQuickQuizQuestionAnswerList", null, null);
            db.delete("getSkillList", null, null);
            db.delete("getSkillQuestionsList", null, null);
            // Closes the handle returned by OpenHelper after the deletes.
            db.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
