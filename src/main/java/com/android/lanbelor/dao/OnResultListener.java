package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.ResultVO;

public interface OnResultListener {
	/**
	 * updateResultLogID takes an int count and a String, stored in the local database.
	 */
	public ResultVO getResultData(Context cxt);

	public void updateResultLogID(Context cxt, int size, String storedInLocal);
}
