/*
 * Turns a dive logbook response (JSON) into a LogbookVO for display, mirrors it into a local
 * SQLite table, reads the table back, and adds dives logged on the device. The readers share one
 * set of parallel lists, one entry per dive. Each reader empties them first and hands them to the
 * LogbookVO it returns. storeLogbookData must fill the lists before storeinDB writes them, and
 * every row carries the same running totals per equipment type. A "status" column marks rows, and
 * checkForLogbookStatus reports whether any row is marked 'false'.
 */
package com.android.diveraid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.LogbookVO;
import com.android.lanbelor.utility.Applog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogbookDao implements OnLoogbookListener {

	/**
	 * Parallel per-dive lists: index i of every list describes the same dive, in the order the
	 * JSON array or cursor was read.
	 */
	private ArrayList<String> arrlistLogbookDate=new ArrayList<String>();
	/**
	 * Parsed dive dates, filled only by storeLogbookData; storeinDB turns them into the "diveDate"
	 * millisecond column used for sorting.
	 */
	private ArrayList<Date> arrlistDate=new ArrayList<Date>();
	private ArrayList<String> arrlistDiveLocation=new ArrayList<String>();
	private ArrayList<String> arrlistBuddy=new ArrayList<String>();
	private ArrayList<String> arrlistDiveVerification=new ArrayList<String>();
	/**
	 * Raw verifier value from the response; arrlistDiveVerification holds the combined "My Buddy
	 * ... Dive Verified By ..." text built from it.
	 */
	private ArrayList<String> arrlisttempDiveVerification=new ArrayList<String>();
	private ArrayList<String> arrlistDiveDepthMax=new ArrayList<String>();
	private ArrayList<String> arrlistDiveDepthAverage=new ArrayList<String>();
	/**
	 * Res_diveTime values, which storeinDB writes as integers so that addLogInDB can SUM them;
	 * arrlistTimes holds the Res_diveTimes values shown in the statistics text.
	 */
	private ArrayList<String> arrlistTime=new ArrayList<String>();
	private ArrayList<String> arrlistTimes=new ArrayList<String>();
	private ArrayList<String> arrlistViz=new ArrayList<String>();
	private ArrayList<String> arrlistDiveStatistics=new ArrayList<String>();
	private ArrayList<String> arrlistTemp=new ArrayList<String>();
	private ArrayList<String> arrlistDiveCondition=new ArrayList<String>();
	private ArrayList<String> arrlistequipment=new ArrayList<String>();
	private ArrayList<String> arrlistComment=new ArrayList<String>();
	private ArrayList<String> arrlistdiveEquipmentType=new ArrayList<String>();
	String strSemiclose="", strclose="",strOpen="";
	/**
	 * Rebuilt by each getter and returned to the caller, which receives the field lists above
	 * through its setters.
	 */
	private LogbookVO vo;

	/** Empties the lists that every reader here fills from the start. */
	private void clearLists() {
		arrlistBuddy.clear();
		arrlistComment.clear();
		arrlistDiveCondition.clear();
		arrlistDiveDepthAverage.clear();
		arrlistDiveDepthMax.clear();
		arrlistdiveEquipmentType.clear();
		arrlistDiveLocation.clear();
		arrlistDiveStatistics.clear();
		arrlistDiveVerification.clear();
		arrlisttempDiveVerification.clear();
		arrlistequipment.clear();
		arrlistLogbookDate.clear();
		arrlistDate.clear();
		arrlistTemp.clear();
		arrlistTime.clear();
		arrlistTimes.clear();
		arrlistViz.clear();
	}

	@Override
	public LogbookVO getLogbookData(JSONObject obj) {
		try {
			// Must run first: the loop reads back entries with get(i), so leftovers from an
			// earlier call would shift every index and pair a dive with another dive's buddy or
			// depth.
			clearLists();
			vo = new LogbookVO();
			JSONObject jsonObject = obj.getJSONObject(Webfield.Res_LogbookList);
			// Each total is kept as "hours|minutes", hours first; e.g. hour "2" and minutes "15"
			// give "2|15".
			vo.setSemiClosedTime(jsonObject.getString(Webfield.Res_semiClosedTimeHour)+
					"|"+jsonObject.getString(Webfield.Res_semiClosedTime));
			vo.setDiveLoggedCount(jsonObject.getString(Webfield.Res_diveLoggedCount));
			vo.setOpenCircuitTime(jsonObject.getString(Webfield.Res_openCircuitTimeHour)+
					"|"+jsonObject.getString(Webfield.Res_openCircuitTime));
			vo.setClosedCircuitTime(jsonObject.getString(Webfield.Res_closedCircuitTimeHour)+
					"|"+jsonObject.getString(Webfield.Res_closedCircuitTime));

			JSONArray jsonArr=jsonObject.getJSONArray(Webfield.Res_listDiveLog);
			for(int i=0;i<jsonArr.length();i++){
				JSONObject jSubObj=jsonArr.getJSONObject(i);
				arrlistBuddy.add(jSubObj.getString(Webfield.Res_diveBuddy));
				arrlistComment.add(jSubObj.getString(Webfield.Res_diveComments));
				arrlistDiveCondition.add(jSubObj.getString(Webfield.Res_diveConditions));
				arrlistDiveDepthAverage.add(jSubObj.getString(Webfield.Res_diveDepthAverage));
				arrlistDiveDepthMax.add(jSubObj.getString(Webfield.Res_diveDepthMax));
				arrlistDiveLocation.add(jSubObj.getString(Webfield.Res_diveLocation));
				arrlisttempDiveVerification.add(jSubObj.getString(Webfield.Res_diveVerified));
				// get(i) returns this dive's value because each list gained exactly one entry in
				// every earlier pass.
				String strDiveVerification = "My Buddy : "+arrlistBuddy.get(i)+" | Dive Verified By : "
						+arrlisttempDiveVerification.get(i);
				arrlistDiveVerification.add(strDiveVerification);
				arrlistequipment.add(jSubObj.getString(Webfield.Res_diveEquipment));
				arrlistdiveEquipmentType.add(jSubObj.getString(Webfield.Res_diveEquipmentType));
				// Example: "03/07/2021" parses as 7 March 2021, formats as "07-03-2021" and splits
				// into "07", "03" and "2021". Calendar.MONTH is 2, which indexes "March", so the
				// list gets "07-March-2021".
				SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy");
				SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
				Date date = input.parse(jSubObj.getString(Webfield.Res_date));
				String formattedDate = output.format(date);
				String[] split = formattedDate.split("-");
				String strDate = split[0];
				String strMonth = split[1];
				String strYear = split[2];
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				String[] months = { "January", "February", "March", "April", "May", "June", "July",
						"August", "September", "October", "November", "December" };
				// Calendar.MONTH counts from 0 (January = 0), which is why it can index the array
				// directly.
				String strMonth1 = months[cal.get(Calendar.MONTH)];
				String strLogDate =strDate+"-"+strMonth1+"-"+strYear;
				Log.e("Date ", strLogDate);
				arrlistLogbookDate.add(strLogDate);
				arrlistTemp.add(jSubObj.getString(Webfield.Res_diveTemp));
				arrlistTime.add(jSubObj.getString(Webfield.Res_diveTime));
				arrlistTimes.add(jSubObj.getString(Webfield.Res_diveTimes));
				arrlistViz.add(jSubObj.getString(Webfield.Res_diveViz));
				// E.g. max "18", avg "12", times "45", viz "10", temp "26" give "Max Depth : 18 |
				// Avg Depth : 12 | Dive Time : 45 | Viz : 10 | Temp : 26".
				String strStatistics = "Max Depth : "+arrlistDiveDepthMax.get(i)
						+" | Avg Depth : "+arrlistDiveDepthAverage.get(i)
						+" | Dive Time : "+arrlistTimes.get(i)
						+" | Viz : "+arrlistViz.get(i)+" | Temp : "+arrlistTemp.get(i);
				arrlistDiveStatistics.add(strStatistics);
			}
			// The lists are attached only after the whole array has been read.
			vo.setDate(arrlistLogbookDate);
			vo.setDiveBuddy(arrlistBuddy);
			vo.setDiveComments(arrlistComment);
			vo.setDiveConditions(arrlistDiveCondition);
			vo.setDiveDepthAverage(arrlistDiveDepthAverage);
			vo.setDiveDepthMax(arrlistDiveDepthMax);
			vo.setDiveEquipment(arrlistequipment);
			vo.setDiveLocation(arrlistDiveLocation);
			vo.setDiveTemp(arrlistTemp);
			vo.setDiveTimes(arrlistTimes);
			vo.setDiveVerified(arrlistDiveVerification);
			vo.setDiveViz(arrlistViz);
			vo.setDiveStatistics(arrlistDiveStatistics);
			vo.setDiveEquipmentType(arrlistdiveEquipmentType);
		} catch (Exception e) {
			// A missing key or a date not in MM/dd/yyyy ends the parse here, and the object is
			// returned as far as it was filled. If the failure happens inside the loop, it has
			// totals but no lists.
			e.printStackTrace();
		}
		return vo;
	}
	/**
	 * Returns the short month name for a 0-based month number in the default locale, e.g. 0 gives
	 * "Jan" in an English locale. Any number outside 0..11 gives "".
	 */
	public static String getMonthShortName(int monthNumber) {

		String monthName = "";
		if (monthNumber < 0 || monthNumber >= 12) {
			return monthName;
		}
		try {
			Calendar cal = Calendar.getInstance();
			// The first day exists in every month, so a 31st today cannot roll a short month over.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			// Set after the day, so the month is reached from a valid first day.
			cal.set(Calendar.MONTH, monthNumber);
			SimpleDateFormat monthDate = new SimpleDateFormat("MMM");
			monthDate.setCalendar(cal);
			monthName = monthDate.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return monthName;
	}

	@Override
	public void storeLogbookData(JSONObject obj, Context context) {
		try {
			// Cleared so the lists hold only this response's dives when storeinDB reads them by
			// index.
			clearLists();
			JSONObject jsonObject = obj.getJSONObject(Webfield.Res_LogbookList);
			String closedCircTime = jsonObject.getString(Webfield.Res_closedCircuitTime);
			String closedCircTimeHour = jsonObject.getString(Webfield.Res_closedCircuitTimeHour);
			String semiClosedTime = jsonObject.getString(Webfield.Res_semiClosedTime);
			String semiClosedTimeHour = jsonObject.getString(Webfield.Res_semiClosedTimeHour);
			String openCircuitTime = jsonObject.getString(Webfield.Res_openCircuitTime);
			String openCircuitTimeHour = jsonObject.getString(Webfield.Res_openCircuitTimeHour);
			String diveLoggedCount = jsonObject.getString(Webfield.Res_diveLoggedCount);
			// Read by literal key rather than through Webfield. A response without these keys
			// throws here, before anything is written.
			String strfreeDivingTime = jsonObject.getString("freeDivingTime");
			String strfreeDivingTimeHour = jsonObject.getString("freeDivingTimeHour");

			JSONArray jsonArr=jsonObject.getJSONArray(Webfield.Res_listDiveLog);
			for(int i=0;i<jsonArr.length();i++){
				JSONObject jSubObj=jsonArr.getJSONObject(i);
				arrlistBuddy.add(jSubObj.getString(Webfield.Res_diveBuddy));
				arrlistComment.add(jSubObj.getString(Webfield.Res_diveComments));
				arrlistDiveCondition.add(jSubObj.getString(Webfield.Res_diveConditions));
				arrlistDiveDepthAverage.add(jSubObj.getString(Webfield.Res_diveDepthAverage));
				arrlistDiveDepthMax.add(jSubObj.getString(Webfield.Res_diveDepthMax));
				arrlistDiveLocation.add(jSubObj.getString(Webfield.Res_diveLocation));
				arrlisttempDiveVerification.add(jSubObj.getString(Webfield.Res_diveVerified));
				String strDiveVerification = "My Buddy: "+arrlistBuddy.get(i)+" | Dive Verified By: "
						+arrlisttempDiveVerification.get(i);
				arrlistDiveVerification.add(strDiveVerification);
				arrlistequipment.add(jSubObj.getString(Webfield.Res_diveEquipment));
				arrlistdiveEquipmentType.add(jSubObj.getString(Webfield.Res_diveEquipmentType));
				// Kept as the raw MM/dd/yyyy string, unlike getLogbookData, because
				// getLogbookDataFromDB parses this stored column with that pattern.
				arrlistLogbookDate.add(jSubObj.getString(Webfield.Res_date));
				arrlistTemp.add(jSubObj.getString(Webfield.Res_diveTemp));
				arrlistTime.add(jSubObj.getString(Webfield.Res_diveTime));
				arrlistTimes.add(jSubObj.getString(Webfield.Res_diveTimes));
				arrlistViz.add(jSubObj.getString(Webfield.Res_diveViz));
				SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy");
				Date date = input.parse(jSubObj.getString(Webfield.Res_date));
				// The Date is added in the same pass as the other fields, so arrlistDate stays
				// index-aligned with arrlistLogbookDate.
				arrlistDate.add(date);
				String strStatistics = "Max Depth: "+arrlistDiveDepthMax.get(i)
						+" | Avg Depth: "+arrlistDiveDepthAverage.get(i)
						+" | Dive Time: "+arrlistTimes.get(i)
						+" | Viz: "+arrlistViz.get(i)+" | Temp: "+arrlistTemp.get(i);
				arrlistDiveStatistics.add(strStatistics);
			}
			// Reached only after every dive parsed, so a bad entry leaves the stored table as it
			// was.
			storeinDB(context, closedCircTime, closedCircTimeHour, semiClosedTime, semiClosedTimeHour,
					diveLoggedCount, strfreeDivingTime, strfreeDivingTimeHour, openCircuitTime,
					openCircuitTimeHour);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Replaces the logbook table with the dives held in the parallel lists, one row per entry of
	 * arrlistLogbookDate. Every other list must hold at least as many entries, so it should run
	 * right after the lists are filled by storeLogbookData. The totals passed in are written onto
	 * every row.
	 */
	public void storeinDB(Context context, String strClosedCirTime, String strClosedCirTimeHour,
						  String strSemiTime, String strSemiTimeHour, String strLoggedCount,
						  String strFreeDivTime, String strFreeDivTimeHour, String strOpenCirTime,
						  String strOpenCirTimeHour){
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			// Drops all rows first, so the table mirrors only the dives in this response,
			// including any rows added locally by addLogInDB.
			db.delete(Webfield.Res_LogbookList, null, null);
			ContentValues values = new ContentValues();
			// Inserts run one by one with no transaction; if an entry throws, the rows inserted
			// before it stay and the rest are skipped.
			for(int i=0;i<arrlistLogbookDate.size();i++){
				values.put(Webfield.Res_diveBuddy, arrlistBuddy.get(i));
				values.put(Webfield.Res_diveComments, arrlistComment.get(i));
				values.put(Webfield.Res_diveConditions, arrlistDiveCondition.get(i));
				values.put(Webfield.Res_diveDepthAverage,arrlistDiveDepthAverage.get(i));
				values.put(Webfield.Res_diveDepthMax, arrlistDiveDepthMax.get(i));
				values.put(Webfield.Res_diveLocation, arrlistDiveLocation.get(i));
				// Stores the combined verification text, which getLogbookDataFromDB reads back
				// unchanged.
				values.put(Webfield.Res_diveVerified, arrlistDiveVerification.get(i));
				values.put(Webfield.Res_diveEquipment, arrlistequipment.get(i));
				values.put(Webfield.Res_date, arrlistLogbookDate.get(i));
				// Stored as an integer so the SUM in addLogInDB adds numbers; a non-numeric time
				// throws NumberFormatException and ends the loop.
				values.put(Webfield.Res_diveTime, Integer.parseInt(arrlistTime.get(i)));
				values.put(Webfield.Res_diveTimes, arrlistTimes.get(i));
				// Epoch milliseconds, so ORDER BY diveDate sorts chronologically; the date strings
				// alone would sort by month first.
				values.put("diveDate", arrlistDate.get(i).getTime());
				values.put(Webfield.Res_diveTemp, arrlistTemp.get(i));
				values.put(Webfield.Res_diveViz, arrlistViz.get(i));
				values.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				// The same totals go on every row, which lets any single row supply them later.
				values.put(Webfield.Res_closedCircuitTime, strClosedCirTime);
				values.put(Webfield.Res_closedCircuitTimeHour, strClosedCirTimeHour);
				values.put(Webfield.Res_semiClosedTime, strSemiTime);
				values.put(Webfield.Res_semiClosedTimeHour, strSemiTimeHour);
				values.put(Webfield.Res_openCircuitTime, strOpenCirTime);
				values.put(Webfield.Res_openCircuitTimeHour, strOpenCirTimeHour);
				values.put(Webfield.Res_diveLoggedCount, strLoggedCount);
				values.put(Webfield.Res_diveEquipmentType, arrlistdiveEquipmentType.get(i));
				values.put("freeDivingTime", strFreeDivTime);
				// Rows from the response are stored as "true"; only rows marked 'false' make
				// checkForLogbookStatus return false.
				values.put("status", "true");
				values.put("freeDivingTimeHour", strFreeDivTimeHour);

				db.insert(Webfield.Res_LogbookList, null, values);
				// One ContentValues is reused, so it is cleared to start each row empty.
				values.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Builds a LogbookVO from the stored rows, newest dive first. It returns null when the table
	 * is empty and fills the same parallel lists as getLogbookData.
	 */
	@Override
	public LogbookVO getLogbookDataFromDB(Context context) {
		Applog.e("", "get data from db");

		try {
			clearLists();
			// Reset so an empty table yields null instead of the object from an earlier call.
			vo = null;
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			// Sorts on the millisecond "diveDate" column, so index 0 is the newest dive.
			String strSelectQuery = "SELECT * FROM "+Webfield.Res_LogbookList+" ORDER BY "+"diveDate"+" DESC";
			Cursor cursor = db.rawQuery(strSelectQuery, null);
			// With no rows, null is returned.
			if (cursor.moveToFirst()) {
				vo = new LogbookVO();
				do {
					arrlistBuddy.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveBuddy)));
					arrlistComment.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveComments)));
					arrlistDiveCondition.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveConditions)));
					arrlistDiveDepthAverage.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveDepthAverage)));
					arrlistDiveDepthMax.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveDepthMax)));
					arrlistDiveLocation.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveLocation)));
					// Already the combined buddy/verifier text written by storeinDB; it is not
					// rebuilt here.
					arrlistDiveVerification.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveVerified)));
					arrlistequipment.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveEquipment)));
					arrlistdiveEquipmentType.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveEquipmentType)));
					SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy");
					SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
					Date date1=null;
					// The stored date must be MM/dd/yyyy. Any other format throws, and the catch
					// returns the object without its lists attached; e.g. "12/25/2020" becomes
					// "25-December-2020".
					date1 =input.parse(cursor.getString(cursor.getColumnIndex(Webfield.Res_date)));
					String formattedDate = output.format(date1);
					String[] split = formattedDate.split("-");
					String strDate = split[0];
					String strMonth = split[1];
					String strYear = split[2];
					Calendar cal = Calendar.getInstance();
					cal.setTime(date1);
					String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

					String strMonth1 = months[cal.get(Calendar.MONTH)];
					String strLogDate =strDate+"-"+strMonth1+"-"+strYear;
					Log.e("Date ", strLogDate);
					arrlistLogbookDate.add(strLogDate);

					arrlistTemp.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveTemp)));
					arrlistTimes.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveTimes)));
					arrlistViz.add(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveViz)));
					// Built from the cursor columns; note the Viz and Temp separators here have no
					// space before the bar.
					String strStatistics = "Max Depth: "+cursor.getString(cursor.getColumnIndex(Webfield.Res_diveDepthMax))
							+" | Avg Depth: "+cursor.getString(cursor.getColumnIndex(Webfield.Res_diveDepthAverage))
							+" | Dive Time: "+cursor.getString(cursor.getColumnIndex(Webfield.Res_diveTimes))+"| Viz: "+
							cursor.getString(cursor.getColumnIndex(Webfield.Res_diveViz))+"| Temp: "+cursor.getString(cursor.getColumnIndex(Webfield.Res_diveTemp));
					arrlistDiveStatistics.add(strStatistics);
					// Totals are set again on every row, so the last row read (the oldest)
					// decides. All rows hold the same totals when written by storeinDB and
					// addLogInDB.
					String strSemiclose = cursor.getString(cursor.getColumnIndex(Webfield.Res_semiClosedTimeHour))+
							"|"+cursor.getString(cursor.getColumnIndex(Webfield.Res_semiClosedTime));
					vo.setSemiClosedTime(strSemiclose);
					vo.setDiveLoggedCount(cursor.getString(cursor.getColumnIndex(Webfield.Res_diveLoggedCount)));
					String strOpen = cursor.getString(cursor.getColumnIndex(Webfield.Res_openCircuitTimeHour))+
							"|"+cursor.getString(cursor.getColumnIndex(Webfield.Res_openCircuitTime));
					vo.setOpenCircuitTime(strOpen);
					String strclose = cursor.getString(cursor.getColumnIndex(Webfield.Res_closedCircuitTimeHour))+
							"|"+cursor.getString(cursor.getColumnIndex(Webfield.Res_closedCircuitTime));
					vo.setClosedCircuitTime(strclose);
				} while (cursor.moveToNext());
				vo.setDate(arrlistLogbookDate);
				vo.setDiveBuddy(arrlistBuddy);
				vo.setDiveComments(arrlistComment);
				vo.setDiveConditions(arrlistDiveCondition);
				vo.setDiveDepthAverage(arrlistDiveDepthAverage);
				vo.setDiveDepthMax(arrlistDiveDepthMax);
				vo.setDiveEquipment(arrlistequipment);
				vo.setDiveEquipmentType(arrlistdiveEquipmentType);
				vo.setDiveLocation(arrlistDiveLocation);
				vo.setDiveTemp(arrlistTemp);
				vo.setDiveTimes(arrlistTimes);
				vo.setDiveVerified(arrlistDiveVerification);
				vo.setDiveViz(arrlistViz);
				vo.setDiveStatistics(arrlistDiveStatistics);
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
	
	/**
	 * Inserts one dive logged on the device and recomputes the running hours and minutes for its
	 * equipment type. It then raises the logged count on every existing row and on the new row.
	 * Returns true only when the insert yields a row id; any exception returns false.
	 */
	@Override
	public boolean addLogInDB(String membersId, String diverBuddy, String diverComments,
			String diverConditions, String diveLocation, String diveTimeDuration,
			String diveTime, String diveTemp, String equipment, String divevarified,
			String diveViz, String avgDepth, String maxDepth, String strLogDate,
			String strDiveEquipType, Context context, String strStatus, Date logDate) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);
			
			ContentValues values = new ContentValues();
				values.put(Webfield.Res_diveBuddy, diverBuddy);
				values.put(Webfield.Res_diveComments, diverComments);
				values.put(Webfield.Res_diveConditions, diverConditions);
				values.put(Webfield.Res_diveDepthAverage,avgDepth);
				values.put(Webfield.Res_diveDepthMax,maxDepth);
				values.put(Webfield.Res_diveLocation, diveLocation);
				values.put(Webfield.Res_diveVerified, divevarified);
				values.put(Webfield.Res_diveEquipment, equipment);
				values.put(Webfield.Res_diveEquipmentType, strDiveEquipType);
				values.put(Webfield.Res_date, strLogDate);
				values.put("diveDate", logDate.getTime());
				values.put(Webfield.Res_diveTime, diveTime);
				values.put(Webfield.Res_diveTimes, diveTimeDuration);
				values.put(Webfield.Res_diveTemp, diveTemp);
				values.put(Webfield.Res_diveViz, diveViz);
				values.put(Webfield.Res_MembersId, membersId);
				values.put("status", strStatus);

			
			// Defaults for an empty table, where the first dive then makes the count 1.
			String strClosedCirTime = "0", strClosedCirTimeHour = "0", strSemiTime = "0", strSemiTimeHour = "0",
					strOpenCirTime = "0", strOpenCirTimeHour = "0", strLoggedCount = "0";
			
			// Any row will do, because every row carries the same totals; the first one returned
			// supplies them.
			Cursor cursor = db.query(Webfield.Res_LogbookList, null, null, null, null, null, null);

			if (cursor != null)	{
				if (cursor.moveToFirst())	{
					cursor.moveToFirst();
					strClosedCirTime = cursor.getString(cursor.getColumnIndex(Webfield.Res_closedCircuitTime));
					strSemiTime = cursor.getString(cursor.getColumnIndex(Webfield.Res_semiClosedTime));
					strOpenCirTime = cursor.getString(cursor.getColumnIndex(Webfield.Res_openCircuitTime));
					strLoggedCount = cursor.getString(cursor.getColumnIndex(Webfield.Res_diveLoggedCount));
					strClosedCirTimeHour = cursor.getString(cursor.getColumnIndex(Webfield.Res_closedCircuitTimeHour));
					strSemiTimeHour = cursor.getString(cursor.getColumnIndex(Webfield.Res_semiClosedTimeHour));
					strOpenCirTimeHour = cursor.getString(cursor.getColumnIndex(Webfield.Res_openCircuitTimeHour));
				}
				cursor.close();
			}

			// Sums only the rows already stored for this equipment type. The new dive is not
			// inserted yet, so its time is added below.
			String query = "SELECT SUM("+ Webfield.Res_diveTime +") FROM "+ Webfield.Res_LogbookList+ " where "+Webfield.Res_diveEquipmentType+" = ?";
			Cursor timedb = db.rawQuery(query, new String[] { strDiveEquipType });
			int diveTime1 = 0;
			if(timedb != null)	{
				try	{
					if(timedb.moveToFirst()){
						diveTime1 = timedb.getInt(0);
					} else{
						diveTime1 = 0;
					}
				} catch(Exception e)	{
					e.printStackTrace();
				} finally {
					timedb.close();
				}
			}

			
			Applog.e("", "sum====>"+diveTime1);
			
			// A non-numeric diveTime throws here, before any row is updated or inserted, and the
			// method returns false.
			diveTime1 = diveTime1 + Integer.parseInt(diveTime);
			
			Applog.e("", "sum after====>"+diveTime1);
			
			// Treats the total as seconds: e.g. 2600 stored plus 1400 new gives 4000, i.e. 1 hour
			// and 6 minutes (400 / 60), and the remaining 40 seconds are dropped.
			int hours = diveTime1 / 3600;
			int minutes = (diveTime1 % 3600) / 60;
			
			Applog.e("", "hours===========>"+hours);
			Applog.e("", "Minutes===========>"+minutes);

			// Only "CCR", "OC" and "SCR" (any letter case) change the per-type totals. Every other
			// type raises only the count on existing rows.
			if(strDiveEquipType.equalsIgnoreCase("CCR")) { // Add Dive Time for Selected Dive Equipment Type
				strClosedCirTimeHour = ""+hours;
				strClosedCirTime = ""+minutes;
				ContentValues value = new ContentValues();
				value.put(Webfield.Res_diveLoggedCount, ""+ (Integer.parseInt(strLoggedCount) + 1));
				value.put(Webfield.Res_closedCircuitTimeHour, strClosedCirTimeHour);
				value.put(Webfield.Res_closedCircuitTime, strClosedCirTime);
				// With a null where clause the update touches every row, keeping the totals
				// identical across the table.
				db.update(Webfield.Res_LogbookList, value, null,
						new String[] {});
			}
			else if(strDiveEquipType.equalsIgnoreCase("OC")){
				ContentValues value = new ContentValues();
				strOpenCirTimeHour = ""+hours;
				strOpenCirTime = ""+minutes;
				value.put(Webfield.Res_diveLoggedCount, ""+ (Integer.parseInt(strLoggedCount) + 1));
				value.put(Webfield.Res_openCircuitTimeHour, strOpenCirTimeHour);
				value.put(Webfield.Res_openCircuitTime, strOpenCirTime);
				db.update(Webfield.Res_LogbookList, value, null,
						new String[] {});
			}
			else if(strDiveEquipType.equalsIgnoreCase("SCR"))	{
				ContentValues value = new ContentValues();
				strSemiTimeHour = ""+hours;
				strSemiTime = ""+minutes;
				value.put(Webfield.Res_diveLoggedCount, ""+ (Integer.parseInt(strLoggedCount) + 1));
				value.put(Webfield.Res_semiClosedTimeHour, strSemiTimeHour);
				value.put(Webfield.Res_semiClosedTime, strSemiTime);
				db.update(Webfield.Res_LogbookList, value, null,
						new String[] {});
			}
			else {
				// Types other than CCR, OC and SCR leave every time total as read from the first
				// row.
				ContentValues value = new ContentValues();
				value.put(Webfield.Res_diveLoggedCount, ""+ (Integer.parseInt(strLoggedCount) + 1));
				db.update(Webfield.Res_LogbookList, value, null,
						new String[] {});
			}
			
			// The new row copies the updated totals, so it agrees with the rows just updated.
			values.put(Webfield.Res_closedCircuitTimeHour, strClosedCirTimeHour);
			values.put(Webfield.Res_closedCircuitTime, strClosedCirTime);
			values.put(Webfield.Res_semiClosedTimeHour, strSemiTimeHour);
			values.put(Webfield.Res_semiClosedTime, strSemiTime);
			values.put(Webfield.Res_openCircuitTimeHour, strOpenCirTimeHour);
			values.put(Webfield.Res_openCircuitTime, strOpenCirTime);
			// Incremented from the same value the update used, so the new row and the old rows end
			// with the same count.
			strLoggedCount = ""+ (Integer.parseInt(strLoggedCount) + 1);
			values.put(Webfield.Res_diveLoggedCount, strLoggedCount);
			long rowId = db.insert(Webfield.Res_LogbookList, null, values);
			values.clear();
			db.close();
			return rowId != -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure above means the dive was not stored.
		return false;
	}

	/**
	 * Sets "status" to "true" on the row whose Id matches. An unknown id updates zero rows, and
	 * that count is only logged.
	 */
	@Override
	public void updateLogbookStatus(Context context, int id) {

		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);

			ContentValues value = new ContentValues();
			value.put("status", "true");
			int item = db.update(Webfield.Res_LogbookList, value, "Id = ? ", new String[] { String.valueOf(id) });
			Applog.e("logbook update status", ""+item);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when no row has status 'false', which includes an empty table. An exception
	 * during the query returns false.
	 */
	@Override
	public boolean checkForLogbookStatus(Context context) {
		try {
			SQLiteDatabase db = OpenHelper.getDataHelper(context);

			Cursor cursor = db.query(Webfield.Res_LogbookList, null, "status = 'false'",
									 new String[] {}, null, null,
									 null);

			if(cursor.getCount() == 0) {
				return true;
			} else	{
				return false;
			}
		} catch (Exception e)	{
			e.printStackTrace();
		}
		return false;
	}
}
