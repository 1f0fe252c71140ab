/*
 * Posts a JSON request to Webfield.appUrl plus the mode string while a non-cancelable progress
 * dialog is shown, then reports the parsed reply through OnUpdateListener. doInBackground adds the
 * IP and language fields to the caller's JSON object and fetches the reply. onPostExecute runs on
 * the main thread: it reads status and message, treats a status of "1" as success, and then
 * dismisses the dialog.
 */
package com.android.lanbelor.globaldata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanbelor.R;

import org.json.JSONObject;

public class GetJsonWithCalback extends AsyncTask<String, String, String> {
	private Context context;
	private JSONObject json;
	private JSONObject resultdata;
	private OnUpdateListener onupdateListener;
	private String strMode;private String strstatus;
	private String strmessage;
	private ProgressDialogUtil dialog;
	public GetJsonWithCalback(Context context, String strMode,
			JSONObject json, OnUpdateListener onupdateListener) {
		strmessage="";
		this.onupdateListener = onupdateListener;
		this.context = context;
		this.strMode = strMode;
		this.json = json;		
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialogUtil(context);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// The caller's JSON object is changed in place, so these two keys stay in it after the
			// call.
			json.put("IP", "1");
			json.put(Webfield.KEY_DEFAULT_LANGUAGE,SessionManager.getLanguage(context));
			Log.e("Request", json.toString());
			resultdata = new JSONParser().getJSONFromUrl(
					Webfield.appUrl+strMode, json,context);
			Log.e("Response ", resultdata.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if(resultdata!=null)
			{
				// response
				if(resultdata.has("status"))
				{
					strstatus=resultdata.getString("status");
					if(resultdata.has("message"))
					{
						strmessage=resultdata.getString("message");	
					}
					
					// A present but blank message becomes the generic retry text, so any reply
					// that carries a status reaches the listener.
					if(strmessage.trim().length()==0)
					{
						strmessage=context.getString(R.string.msg_error_please_try_again);
					}
				}
				else
				{
					strmessage=context.getString(R.string.msg_error_please_try_again);
				}
			}

			
			// When no reply was parsed, strstatus stays null and strmessage stays "", so the
			// listener is not called at all and only the dialog is closed.
			if(strstatus!=null && strstatus.equalsIgnoreCase("1"))
			{
				// call interface for response
				if(strmessage!=null && !strmessage.equalsIgnoreCase(""))
				{
					onupdateListener.onUpdateComplete(resultdata, true, strmessage);
				}
			}
			else
			{
				// call interface for response
				if(strmessage!=null && !strmessage.equalsIgnoreCase(""))
				{
					onupdateListener.onUpdateComplete(resultdata, false, strmessage);
				}
			}
			
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(dialog!=null)
				{
					dialog.dismiss();
				}	
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}
		super.onPostExecute(result);
	}

}
