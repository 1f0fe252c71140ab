package com.android.diveraid.activity;
import android.support.v4.app.Fragment;
import com.android.lanbelor.model.StudentSignOff;
import java.util.ArrayList;
public class PracticalQutionSignoffListFragment extends Fragment {
	public static boolean[] isshowStudent;
	public static ArrayList<String> arrWaterSkillStatus = new ArrayList<String>();
	public static ArrayList<StudentSignOff> studentSignOffList = new ArrayList<StudentSignOff>();
}
