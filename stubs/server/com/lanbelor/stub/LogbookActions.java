/*
 * Part of the stand-in server (see StubServer): the member's logbook. getLogbookList answers the
 * member's dives with the dive time per equipment type computed from them; insertLogbook adds a
 * dive.
 */
package com.lanbelor.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

class LogbookActions {
	static final String[] FIELDS = { "diveLocation", "diveBuddy", "diveVerified", "diveConditions", "diveTemp", "diveViz",
			"diveDepthMax", "diveDepthAverage", "diveTime", "diveTimes", "diveEquipment", "diveEquipmentType", "diveComments" };
	/** Equipment types in the order of TOTALS; any other type counts as free diving. */
	static final List<String> TYPES = Arrays.asList("OC", "SCR", "CCR");
	static final String[] TOTALS = { "openCircuit", "semiClosed", "closedCircuit", "freeDiving" };

	static void register(StubServer s) {
		s.on("getLogbookList", r -> {
			String memberId = r.getString("memberId");
			JSONArray dives = new JSONArray();
			int[] seconds = new int[TOTALS.length];
			for (JSONObject dive : CourseActions.each(s.table("logbook"))) {
				if (dive.getString("memberId").equals(memberId)) {
					JSONObject item = new JSONObject().put("date", dive.getString("diveDate"));
					for (String field : FIELDS) {
						item.put(field, dive.getString(field));
					}
					int type = TYPES.indexOf(dive.getString("diveEquipmentType"));
					seconds[type < 0 ? TOTALS.length - 1 : type] += dive.getInt("diveTime");
					dives.put(item);
				}
			}
			JSONObject list = new JSONObject().put("diveLoggedCount", String.valueOf(dives.length())).put("lstDiveLog", dives);
			for (int i = 0; i < TOTALS.length; i++) {
				list.put(TOTALS[i] + "TimeHour", String.valueOf(seconds[i] / 3600))
						.put(TOTALS[i] + "Time", String.valueOf(seconds[i] % 3600 / 60));
			}
			return StubServer.ok().put("LogbookList", list);
		});
		s.on("insertLogbook", r -> {
			String memberId = r.getString("memberId");
			if (s.member(memberId) == null) {
				return StubServer.fail("Unknown member");
			}
			LocalDate date = LocalDate.parse(r.getString("diveDate"), DateTimeFormatter.ofPattern("M/d/yyyy"));
			JSONObject dive = new JSONObject().put("id", s.nextId()).put("memberId", memberId)
					.put("diveDate", date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
			for (String field : FIELDS) {
				dive.put(field, r.optString(field));
			}
			Integer.parseInt(dive.getString("diveTime"));
			s.table("logbook").put(dive);
			return StubServer.ok();
		});
	}
}
