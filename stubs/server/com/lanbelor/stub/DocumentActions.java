/*
 * Part of the stand-in server (see StubServer): the member's documents, listed by
 * getMyDocumentList and served as PDF files over HTTPS, as the app fetches them.
 */
package com.lanbelor.stub;

import org.json.JSONArray;
import org.json.JSONObject;

class DocumentActions {
	static void register(StubServer s) {
		s.on("getMyDocumentList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject document : CourseActions.each(s.table("documents"))) {
				if (document.getString("memberId").equals(r.getString("memberId"))) {
					list.put(new JSONObject().put("strFileName", document.getString("strFileName"))
							.put("strURLFileName", document.getString("strURLFileName")));
				}
			}
			if (list.length() == 0) {
				return StubServer.fail("No documents found");
			}
			return StubServer.ok().put("DocumentList", list).put("URL", s.secureFileUrl("documents/"));
		});
		s.serve("documents/", name -> {
			JSONObject document = s.find("documents", "strURLFileName", name);
			if (document == null) {
				return null;
			}
			JSONObject member = s.member(document.getString("memberId"));
			return StubServer.pdf(document.getString("strFileName"), member.getString("firstName") + " " + member.getString("surName"));
		});
	}
}
