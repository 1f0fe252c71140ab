/*
 * Sends json as the body of a POST to url and returns the reply body parsed as a JSONObject. Any
 * network, HTTP or parse failure reaches the caller as an exception, and the connection is
 * disconnected in every case.
 */
package com.android.lanbelor.globaldata;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON object to the server and parses its reply.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url, JSONObject json, Context context) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Connecting is allowed 30 s and each read 60 s; past either, a SocketTimeoutException
			// is thrown.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(60000);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here for an error status such as 404 or 500, so an error
			// body is never parsed.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1 at the end of the body.
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// The reply must be a JSON object; an array or an empty body throws JSONException.
			return new JSONObject(reply.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
