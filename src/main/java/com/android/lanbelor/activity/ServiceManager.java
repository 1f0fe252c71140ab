/*
 * Answers NetworkChangeReceiver about the network by calling ConnectivityDetector with the Context
 * given at construction.
 */
package com.android.lanbelor.activity;

import android.content.Context;

import com.android.lanbelor.utility.ConnectivityDetector;

/**
 * Answers NetworkChangeReceiver whether a network is there.
 */
public class ServiceManager {
	private Context context;

	public ServiceManager(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {
		return ConnectivityDetector.isConnectingToInternet(context);
	}
}
