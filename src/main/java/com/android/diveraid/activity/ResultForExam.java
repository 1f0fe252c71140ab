package com.android.diveraid.activity;
import android.app.Activity;
public class ResultForExam extends Activity {
}
