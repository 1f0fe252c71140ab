/*
 * Listens for network broadcasts and, when ServiceManager reports a network, toggles the static
 * firstConnect flag. When the flag is true it starts a skill sync and sets it to false; otherwise
 * it sets it back to true, so a sync runs on every other broadcast that finds a network.
 */
package com.android.lanbelor.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.diveraid.dao.SkillSyncDao;
import com.android.lanbelor.utility.Applog;

import java.util.List;

/**
 * check user in online or not.  
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static boolean firstConnect = true;
    @Override public void onReceive(final Context context, final Intent intent)
    {
        if(checkInternet(context))
        {	
        	Applog.e("", "internet available"+firstConnect);
        	
        	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        	List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
 
        	try{
        	taskInfo.get(0).topActivity.getPackageName();
        	}catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        	
			// Because of this toggle, two broadcasts in a row with a network give one sync: the
			// first syncs and clears the flag, and the second only sets it again.
			if(firstConnect)
			{
				Applog.e("", "skill sync");
				new SkillSyncDao().CheckforAvailiblity(context);
				
				firstConnect = false;
			}
			else
			{
				firstConnect = true;
			}
        }
    }
 
    /**
     * Delegates to ServiceManager and returns its availability result unchanged.
     */
    boolean checkInternet(Context context)
    {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable()) {
            return true;
        }
        else {
            return false;
        }
    }
}
