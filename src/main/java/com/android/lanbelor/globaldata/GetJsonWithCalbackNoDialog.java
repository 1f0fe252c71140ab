/*
 * Makes the same request and handles the reply the same way as GetJsonWithCalback, but shows no
 * progress dialog. The listener is called even when no reply was parsed: status is then null, so
 * it gets false, a null JSON object and an empty message.
 */
package com.android.lanbelor.globaldata;

import android.content.Context;
import android.os.AsyncTask;

import com.lanbelor.R;

import org.json.JSONObject;

public class GetJsonWithCalbackNoDialog extends AsyncTask<String, String, String> {
	private Context context;
	private JSONObject json;
	private JSONObject resultdata;
	private OnUpdateListener onupdateListener;
	private String strMode;private String strstatus;
	private String strmessage;
	public GetJsonWithCalbackNoDialog(Context context, String strMode,
			JSONObject json, OnUpdateListener onupdateListener) {
		strmessage="";
		this.onupdateListener = onupdateListener;
		this.context = context;
		this.strMode = strMode;
		this.json = json;		
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// Adds the IP and language keys to the caller's object in place before it is sent.
			json.put("IP", "1");
			json.put(Webfield.KEY_DEFAULT_LANGUAGE,SessionManager.getLanguage(context));
			resultdata = new JSONParser().getJSONFromUrl(
					Webfield.appUrl+strMode, json,context);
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
			
			// Only a status equal to "1", ignoring case, counts as success; any other value,
			// including a missing status key, reports false.
			if(strstatus!=null && strstatus.equalsIgnoreCase("1"))
			{
				// call interface for response
				onupdateListener.onUpdateComplete(resultdata, true, strmessage);
			}
			else
			{
				// call interface for response
				onupdateListener.onUpdateComplete(resultdata, false, strmessage);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

}
