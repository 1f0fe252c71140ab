package com.android.lanbelor.adapter;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.android.lanbelor.activity.QuizlistFragment;
import java.util.ArrayList;
public class QuizListAdapter extends BaseAdapter {
	public QuizListAdapter(Context c, Activity a, ArrayList<String> moduleName, ArrayList<String> pdf, ArrayList<String> pdfGB, ArrayList<String> examPass, FragmentTransaction fm, ArrayList<String> qc, ArrayList<String> moduleId, QuizlistFragment f, ArrayList<String> html, ArrayList<String> total, String type) {}
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return v; }
}
