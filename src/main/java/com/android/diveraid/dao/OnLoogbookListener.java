/*
 * Declares the logbook data operations: building a LogbookVO from a server reply, storing that
 * reply, reading the stored dives back, adding one dive from its fields, and updating or checking
 * a stored status. The dive's date is the only field passed as a Date; all the others are passed
 * as strings.
 */
package com.android.diveraid.dao;

import android.content.Context;

import com.android.lanbelor.model.LogbookVO;

import java.util.Date;

import org.json.JSONObject;

public interface OnLoogbookListener {
	public LogbookVO getLogbookData(JSONObject obj);

	public void storeLogbookData(JSONObject obj, Context context);

	public LogbookVO getLogbookDataFromDB(Context context);

	public boolean addLogInDB(String membersId, String diverBuddy, String diverComments, String diverConditions,
			String diveLocation, String diveTimeDuration, String diveTime, String diveTemp, String equipment,
			String divevarified, String diveViz, String avgDepth, String maxDepth, String strLogDate,
			String strDiveEquipType, Context context, String strStatus, Date logDate);

	public void updateLogbookStatus(Context context, int id);

	public boolean checkForLogbookStatus(Context context);
}
