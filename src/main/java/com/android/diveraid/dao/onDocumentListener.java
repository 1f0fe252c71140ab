/*
 * Declares a callback that turns a JSON object into a DocumentVO.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.model.DocumentVO;

import org.json.JSONObject;

public interface onDocumentListener {
	public DocumentVO getDocumentData(JSONObject jsonObject);
}
