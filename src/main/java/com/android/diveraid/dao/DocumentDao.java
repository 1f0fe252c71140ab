/*
 * Reads the document array of a JSON response into a DocumentVO with parallel name and path lists,
 * plus one common URL prefix shared by all the paths.
 */
package com.android.diveraid.dao;

import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.DocumentVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentDao implements onDocumentListener {

	private DocumentVO vo;

	private ArrayList<String> arrDocName = new ArrayList<String>();
	private ArrayList<String> arrDocPath = new ArrayList<String>();

	public DocumentDao() {
	}

	@Override
	public DocumentVO getDocumentData(JSONObject response) {
		try {
			vo = new DocumentVO();
			JSONArray arry = response.getJSONArray(Webfield.Res_DocumentList);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);
				arrDocName.add(jResult.getString(Webfield.Res_Documentname));
				String str = jResult.getString(Webfield.Res_DocumentPath);
				// Paths are tidied before storing: a doubled ".pdf.pdf" becomes ".pdf" and spaces
				// become %20, so "My File.pdf.pdf" is kept as "My%20File.pdf".
				if (str.contains(".pdf.pdf")) {
					str = str.replace(".pdf.pdf", ".pdf");
				}
				str = str.replaceAll(" ", "%20");
				arrDocPath.add(str);
			}
			vo.setDocumentPath(arrDocPath);
			vo.setDocumetName(arrDocName);
			// The common URL is read last; if it is missing, the names and paths are already set
			// but the prefix is not.
			vo.setCommonPath(response.getString(Webfield.Res_DocumentURL));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
}
