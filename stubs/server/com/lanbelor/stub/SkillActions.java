/*
 * Part of the stand-in server (see StubServer): the in-water skills of a course and their sign-off
 * by the instructor and by the member. Each skill item's logs are kept in skillLogs, and each skill
 * type's comments and summaries in skillSignoffs, so that the skill flags of every reply come from
 * what was signed off.
 */
package com.lanbelor.stub;

import static com.lanbelor.stub.CourseActions.each;
import static com.lanbelor.stub.CourseActions.skillLog;
import static com.lanbelor.stub.CourseActions.skillsDone;

import org.json.JSONArray;
import org.json.JSONObject;

class SkillActions {
	static void register(StubServer s) {
		s.on("getSkillList", r -> {
			JSONObject course = course(s, r);
			if (course == null) {
				return StubServer.fail("You are not enrolled in this course");
			}
			String memberId = r.getString("memberId");
			JSONArray list = new JSONArray();
			for (JSONObject type : each(course.getJSONArray("skillTypes"))) {
				list.put(new JSONObject().put("inWaterSkillsTypeId", type.getString("inWaterSkillsTypeId"))
						.put("inWaterSkillsType", type.getString("inWaterSkillsType"))
						.put("isSkillCompleted", String.valueOf(skillsDone(s, memberId, type, "memberLog")))
						.put("IsInstructorCompleted", String.valueOf(skillsDone(s, memberId, type, "instructorLog"))));
			}
			return StubServer.ok().put("SkillList", list);
		});
		s.on("getSkillQuestionsList", r -> {
			JSONObject type = type(s, r);
			if (type == null) {
				return StubServer.fail("There is no such skill in this course");
			}
			JSONArray items = new JSONArray();
			for (JSONObject skill : each(type.getJSONArray("skills"))) {
				items.put(CourseActions.skillItem(s, r.getString("memberId"), skill));
			}
			return StubServer.ok().put("SkillQuestionList", items);
		});
		s.on("getInWaterSkillsList", r -> {
			if (type(s, r) == null) {
				return StubServer.fail("There is no such skill in this course");
			}
			JSONArray list = new JSONArray();
			JSONObject signoff = signoff(s, r, false);
			if (signoff != null) {
				list.put(new JSONObject().put("InWaterSkillTypeId", signoff.getString("inWaterSkillsTypeId"))
						.put("instructorsComments", signoff.optString("instructorsComments"))
						.put("inWaterSkillInstructorsCompleted", signoff.optString("inWaterSkillInstructorsCompleted"))
						.put("membersComments", signoff.optString("membersComments"))
						.put("inWaterSkillMembersCompleted", signoff.optString("inWaterSkillMembersCompleted")));
			}
			return StubServer.ok().put("InWaterSkillsList", list);
		});
		s.on("insertInstructorsSkill", r -> {
			JSONObject type = type(s, r);
			if (type == null) {
				return StubServer.fail("There is no such skill in this course");
			}
			// Each item is "inWaterSkillsId|1 or 0|instructorId".
			for (String item : r.getString("InWaterSkillInstructorsLog").split(",")) {
				String[] parts = item.split("\\|");
				JSONObject log = log(s, r.getString("memberId"), type, parts[0]);
				if (log != null) {
					log.put("instructorLog", parts[1].equals("1")).put("instructorId", parts.length > 2 ? parts[2] : "0");
				}
			}
			signoff(s, r, true).put("instructorsComments", r.getString("InstructorsComments"))
					.put("instructorId", r.getString("instructorsId"))
					.put("inWaterSkillInstructorsCompleted", r.getString("InWaterSkillInstructorsCompleted"));
			return StubServer.ok();
		});
		s.on("insertMembersSkill", r -> {
			JSONObject type = type(s, r);
			if (type == null) {
				return StubServer.fail("There is no such skill in this course");
			}
			// Each item is "inWaterSkillsId|1 or 0".
			for (String item : r.getString("inWaterSkillMembersLog").split(",")) {
				String[] parts = item.split("\\|");
				JSONObject log = log(s, r.getString("memberId"), type, parts[0]);
				if (log != null) {
					log.put("memberLog", parts[1].equals("1"));
				}
			}
			signoff(s, r, true).put("membersComments", r.getString("membersComments"))
					.put("inWaterSkillMembersCompleted", r.getString("inWaterSkillMembersCompleted"));
			return StubServer.ok();
		});
	}

	/** The course of the request when the member is enrolled in it, or null. */
	static JSONObject course(StubServer s, JSONObject r) throws Exception {
		JSONObject e = CourseActions.enrolment(s, r.getString("memberId"), r.getString("diveCourseId"));
		return e == null ? null : s.course(e.getString("diveCourseId"));
	}

	/** The skill type of the request within the member's course, or null. */
	static JSONObject type(StubServer s, JSONObject r) throws Exception {
		JSONObject course = course(s, r);
		if (course != null) {
			for (JSONObject type : each(course.getJSONArray("skillTypes"))) {
				if (type.getString("inWaterSkillsTypeId").equals(r.getString("inWaterSkillsTypeId"))) {
					return type;
				}
			}
		}
		return null;
	}

	/** The member's log of one item of the skill type, made when there is none; null for an item of another type. */
	static JSONObject log(StubServer s, String memberId, JSONObject type, String inWaterSkillsId) throws Exception {
		for (JSONObject skill : each(type.getJSONArray("skills"))) {
			if (skill.getString("inWaterSkillsId").equals(inWaterSkillsId)) {
				JSONObject log = skillLog(s, memberId, inWaterSkillsId);
				if (log == null) {
					log = new JSONObject().put("memberId", memberId).put("inWaterSkillsId", inWaterSkillsId)
							.put("memberLog", false).put("instructorLog", false).put("instructorId", "0");
					s.table("skillLogs").put(log);
				}
				return log;
			}
		}
		return null;
	}

	/** The member's sign-off of the skill type of the request, made when asked and there is none. */
	static JSONObject signoff(StubServer s, JSONObject r, boolean make) throws Exception {
		for (JSONObject signoff : each(s.table("skillSignoffs"))) {
			if (signoff.getString("memberId").equals(r.getString("memberId"))
					&& signoff.getString("inWaterSkillsTypeId").equals(r.getString("inWaterSkillsTypeId"))) {
				return signoff;
			}
		}
		if (!make) {
			return null;
		}
		JSONObject signoff = new JSONObject().put("memberId", r.getString("memberId"))
				.put("inWaterSkillsTypeId", r.getString("inWaterSkillsTypeId"));
		s.table("skillSignoffs").put(signoff);
		return signoff;
	}
}
