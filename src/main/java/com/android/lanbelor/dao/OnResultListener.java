package com.android.lanbelor.dao;

import android.content.Context;

import com.android.lanbelor.model.ResultVO;

public interface OnResultListener {
	/**
	 * updateResultLogID takes an int result id and the String log id to store for it.
	 */
	public ResultVO getResultData(Context cxt);

	public void updateResultLogID(Context cxt, int resultId, String logId);
}
