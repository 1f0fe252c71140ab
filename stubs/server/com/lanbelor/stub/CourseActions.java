/*
 * Part of the stand-in server (see StubServer): the member's courses, their download for offline
 * use, their status and expiry, the instructors of a course, the course eCard, the shop's cart and
 * the bonus courses offered to a member. What a course's status says is computed from the member's
 * stored results and sign-offs.
 */
package com.lanbelor.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

class CourseActions {
	static void register(StubServer s) {
		s.on("getCourseList", r -> {
			String memberId = r.getString("memberId");
			JSONArray list = new JSONArray();
			JSONArray enrolments = s.table("enrolments");
			for (int i = 0; i < enrolments.length(); i++) {
				JSONObject e = enrolments.getJSONObject(i);
				if (e.getString("memberId").equals(memberId)) {
					JSONObject course = s.course(e.getString("diveCourseId"));
					list.put(new JSONObject().put("diveCourseId", course.getString("diveCourseId"))
							.put("diveCourseName", course.getString("diveCourseName"))
							.put("introduction", course.getString("introduction"))
							.put("productId", course.getString("productId"))
							.put("certificationDate", e.getString("certificationDate"))
							.put("diveCourseCompleted", String.valueOf(completed(s, memberId, course)))
							.put("purchaseDate", e.getString("purchaseDate"))
							.put("transAmount", e.getString("transAmount"))
							.put("transCode", e.getString("transCode"))
							.put("courseStatus", expired(e) ? "Expired" : "Active")
							.put("instructorsComments", e.getString("instructorsComments")));
				}
			}
			return StubServer.ok().put("courseList", list);
		});
		s.on("checkCourseExpiredStatus", r -> {
			JSONObject e = enrolment(s, r.getString("memberId"), r.getString("diveCourseId"));
			if (e == null) {
				return StubServer.fail("You are not enrolled in this course");
			}
			return StubServer.ok().put("CoursesStatus", String.valueOf(expired(e)));
		});
		s.on("downloadCourse", r -> {
			String memberId = r.getString("memberId");
			JSONObject e = enrolment(s, memberId, r.getString("diveCourseId"));
			if (e == null) {
				return StubServer.fail("You are not enrolled in this course");
			}
			if (expired(e)) {
				return StubServer.fail("You can not download an expired course");
			}
			JSONObject course = s.course(e.getString("diveCourseId"));
			JSONArray modules = new JSONArray();
			for (JSONObject module : each(course.getJSONArray("modules"))) {
				JSONArray logs = new JSONArray();
				for (JSONObject log : logs(s, memberId, course, module.getString("questionCategoryId"))) {
					logs.put(new JSONObject().put("diveCourseQuizDate", log.getString("date"))
							.put("diveCourseQuizDuration", log.getString("duration"))
							.put("diveCourseQuizLogId", log.getString("logId"))
							.put("diveCourseQuizPassed", String.valueOf(log.getBoolean("passed")))
							.put("diveCourseQuizScore", log.getString("score"))
							.put("diveCourseQuizAnswers", log.getString("answersIds"))
							.put("diveCourseQuizQuestions", log.getString("questionsIds")));
				}
				modules.put(module(s, memberId, course, module).put("lstQuizQuestionLog", logs));
			}
			JSONArray examLogs = new JSONArray();
			for (JSONObject log : logs(s, memberId, course, null)) {
				examLogs.put(new JSONObject().put("diveCourseExamDate", log.getString("date"))
						.put("diveCourseExamDuration", log.getString("duration"))
						.put("diveCourseExamLogId", log.getString("logId"))
						.put("diveCourseExamPassed", String.valueOf(log.getBoolean("passed")))
						.put("diveCourseExamScore", log.getString("score"))
						.put("DiveCourseExamAnswers", log.getString("answersIds"))
						.put("DiveCourseExamQuestions", log.getString("questionsIds")));
			}
			JSONArray questions = new JSONArray();
			for (JSONObject question : each(course.getJSONArray("questions"))) {
				questions.put(question(question).put("diveCourseId", course.getString("diveCourseId"))
						.put("moduleId", moduleOf(course, question.getString("questionCategoryId")).getString("moduleId"))
						.put("questionCategoryId", question.getString("questionCategoryId")));
			}
			JSONArray skills = new JSONArray();
			for (JSONObject type : each(course.getJSONArray("skillTypes"))) {
				JSONArray items = new JSONArray();
				for (JSONObject skill : each(type.getJSONArray("skills"))) {
					items.put(skillItem(s, memberId, skill));
				}
				skills.put(new JSONObject().put("inWaterSkillsTypeId", type.getString("inWaterSkillsTypeId"))
						.put("inWaterSkillsType", type.getString("inWaterSkillsType"))
						.put("isSkillCompleted", String.valueOf(skillsDone(s, memberId, type, "memberLog")))
						.put("IsInstructorCompleted", String.valueOf(skillsDone(s, memberId, type, "instructorLog")))
						.put("objSkillQuestionsList", items));
			}
			return StubServer.ok().put("QuizList", modules)
					.put("ExamList", new JSONArray().put(new JSONObject()
							.put("examPass", String.valueOf(examPassed(s, memberId, course)))
							.put("lstExamQuestionLog", examLogs)))
					.put("QuestionAnswerList", questions).put("SkillList", skills);
		});
		s.on("getInstructorList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject instructor : each(s.table("instructors"))) {
				JSONArray courses = instructor.getJSONArray("courses");
				for (int i = 0; i < courses.length(); i++) {
					if (courses.getString(i).equals(r.getString("diveCourseId"))) {
						list.put(new JSONObject().put("email", instructor.getString("email"))
								.put("fullName", instructor.getString("fullName"))
								.put("memberId", instructor.getString("memberId"))
								.put("pass", instructor.getString("passwordHash")));
					}
				}
			}
			return StubServer.ok().put("InstructorList", list);
		});
		s.on("checkCourseStatus", r -> {
			String memberId = r.getString("memberId");
			JSONObject e = enrolment(s, memberId, r.getString("diveCourseId"));
			if (e == null) {
				return StubServer.fail("You are not enrolled in this course");
			}
			JSONObject course = s.course(e.getString("diveCourseId"));
			return StubServer.ok().put("CoursesStatus", new JSONObject()
					.put("quizPassed", String.valueOf(quizPassed(s, memberId, course)))
					.put("examPassed", String.valueOf(examPassed(s, memberId, course)))
					.put("purchased", String.valueOf(e.getBoolean("purchased")))
					.put("skillPassed", String.valueOf(skillsDone(s, memberId, course, "instructorLog"))));
		});
		s.on("downLoadEcard", r -> {
			String memberId = r.getString("MembersId");
			JSONObject e = enrolment(s, memberId, r.getString("DiveCourseId"));
			if (e == null || !completed(s, memberId, s.course(e.getString("diveCourseId")))) {
				return StubServer.fail("The eCard is ready once the course is completed");
			}
			return StubServer.ok().put("Path", s.fileUrl("ecards/" + memberId + "-" + e.getString("diveCourseId") + ".pdf"));
		});
		s.on("addToCartCourse", r -> {
			if (s.find("courses", "productId", r.getString("productId")) == null) {
				return StubServer.fail("Unknown product");
			}
			s.table("cart").put(new JSONObject().put("memberId", r.getString("memberId"))
					.put("productId", r.getString("productId")));
			return StubServer.ok();
		});
		s.on("getBonusCoursesList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject offer : each(s.table("bonusOffers"))) {
				if (offer.getString("memberId").equals(r.getString("memberId"))) {
					JSONObject course = s.course(offer.getString("diveCourseId"));
					list.put(new JSONObject().put("bonusDiveCourseId", course.getString("diveCourseId"))
							.put("bonusDiveCourseName", course.getString("diveCourseName"))
							.put("productId", course.getString("productId")));
				}
			}
			return StubServer.ok().put("bonusCourseList", list);
		});
		s.on("insertBonusCourse", r -> {
			String memberId = r.getString("memberId");
			JSONArray offers = s.table("bonusOffers");
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				if (offer.getString("memberId").equals(memberId) && offer.getString("diveCourseId").equals(r.getString("bonusDiveCourseId"))) {
					offers.remove(i);
					JSONObject course = s.course(offer.getString("diveCourseId"));
					LocalDate today = LocalDate.now();
					s.table("enrolments").put(new JSONObject().put("memberId", memberId)
							.put("diveCourseId", course.getString("diveCourseId"))
							.put("purchaseDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US)))
							.put("transAmount", "0.00").put("transCode", "T-" + s.nextId()).put("purchased", false)
							.put("startDate", today.toString()).put("expiryDate", today.plusDays(course.getInt("validityDays")).toString())
							.put("instructorsComments", "").put("certificationDate", ""));
					return StubServer.ok();
				}
			}
			return StubServer.fail("This bonus course is not offered to you");
		});
		s.serve("ecards/", name -> {
			String[] ids = name.replace(".pdf", "").split("-");
			JSONObject e = enrolment(s, ids[0], ids[1]);
			JSONObject course = e == null ? null : s.course(ids[1]);
			if (course == null || !completed(s, ids[0], course)) {
				return null;
			}
			JSONObject member = s.member(ids[0]);
			return StubServer.pdf("eCard", course.getString("diveCourseName"),
					member.getString("firstName") + " " + member.getString("surName"),
					"Certified " + e.getString("certificationDate"));
		});
		s.serve("modules/", name -> {
			boolean gb = name.endsWith("-GB.pdf");
			String moduleId = name.replace("-GB.pdf", "").replace(".pdf", "");
			for (JSONObject course : each(s.table("courses"))) {
				for (JSONObject module : each(course.getJSONArray("modules"))) {
					if (module.getString("moduleId").equals(moduleId)) {
						return StubServer.pdf(course.getString("diveCourseName"), module.getString("moduleName"),
								gb ? "Manual (GB)" : "Manual");
					}
				}
			}
			return null;
		});
	}

	static Iterable<JSONObject> each(JSONArray array) {
		java.util.List<JSONObject> list = new java.util.ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	static JSONObject enrolment(StubServer s, String memberId, String diveCourseId) throws Exception {
		for (JSONObject e : each(s.table("enrolments"))) {
			if (e.getString("memberId").equals(memberId) && e.getString("diveCourseId").equals(diveCourseId)) {
				return e;
			}
		}
		return null;
	}

	static boolean expired(JSONObject enrolment) throws Exception {
		return LocalDate.now().isAfter(LocalDate.parse(enrolment.getString("expiryDate")));
	}

	/** The module as the app lists it, without its results. */
	static JSONObject module(StubServer s, String memberId, JSONObject course, JSONObject module) throws Exception {
		String id = module.getString("moduleId");
		return new JSONObject().put("moduleId", id).put("moduleName", module.getString("moduleName"))
				.put("moduleHtml", module.getString("moduleHtml"))
				.put("modulePdfFile", s.fileUrl("modules/" + id + ".pdf"))
				.put("modulePdfFileGB", s.fileUrl("modules/" + id + "-GB.pdf"))
				.put("questionCategoryId", module.getString("questionCategoryId"))
				.put("moduleQuizQuestionTotal", module.getInt("moduleQuizQuestionTotal"))
				.put("moduleExamQuestionTotal", module.getInt("moduleExamQuestionTotal"))
				.put("moduleQuizPassMark", module.getString("moduleQuizPassMark"))
				.put("examPass", String.valueOf(modulePassed(s, memberId, course, module.getString("questionCategoryId"))));
	}

	/** A question with its four answers, as the app reads it. */
	static JSONObject question(JSONObject question) throws Exception {
		JSONArray answers = new JSONArray();
		for (JSONObject answer : each(question.getJSONArray("answers"))) {
			answers.put(new JSONObject().put("answer", answer.getString("answer")).put("answerId", answer.getString("answerId")));
		}
		return new JSONObject().put("questionId", question.getString("questionId"))
				.put("question", question.getString("question"))
				.put("correctAnswerId", question.getString("correctAnswerId")).put("objList_Answer", answers);
	}

	static JSONObject moduleOf(JSONObject course, String questionCategoryId) throws Exception {
		for (JSONObject module : each(course.getJSONArray("modules"))) {
			if (module.getString("questionCategoryId").equals(questionCategoryId)) {
				return module;
			}
		}
		return null;
	}

	/** The member's results of one module of the course, or of its exam when the category is null. */
	static Iterable<JSONObject> logs(StubServer s, String memberId, JSONObject course, String questionCategoryId) throws Exception {
		java.util.List<JSONObject> list = new java.util.ArrayList<>();
		for (JSONObject log : each(s.table("quizLogs"))) {
			boolean exam = log.getString("mode").equalsIgnoreCase("EXAM");
			if (log.getString("memberId").equals(memberId) && log.getString("diveCourseId").equals(course.getString("diveCourseId"))
					&& (questionCategoryId == null ? exam : !exam && log.getString("moduleId").equals(questionCategoryId))) {
				list.add(log);
			}
		}
		return list;
	}

	static boolean modulePassed(StubServer s, String memberId, JSONObject course, String questionCategoryId) throws Exception {
		for (JSONObject log : logs(s, memberId, course, questionCategoryId)) {
			if (log.getBoolean("passed")) {
				return true;
			}
		}
		return false;
	}

	static boolean quizPassed(StubServer s, String memberId, JSONObject course) throws Exception {
		for (JSONObject module : each(course.getJSONArray("modules"))) {
			if (!modulePassed(s, memberId, course, module.getString("questionCategoryId"))) {
				return false;
			}
		}
		return true;
	}

	static boolean examPassed(StubServer s, String memberId, JSONObject course) throws Exception {
		return modulePassed(s, memberId, course, null);
	}

	static JSONObject skillLog(StubServer s, String memberId, String inWaterSkillsId) throws Exception {
		for (JSONObject log : each(s.table("skillLogs"))) {
			if (log.getString("memberId").equals(memberId) && log.getString("inWaterSkillsId").equals(inWaterSkillsId)) {
				return log;
			}
		}
		return null;
	}

	/** An in-water skill with the member's and the instructor's logs of it, as the app reads it. */
	static JSONObject skillItem(StubServer s, String memberId, JSONObject skill) throws Exception {
		JSONObject log = skillLog(s, memberId, skill.getString("inWaterSkillsId"));
		return new JSONObject().put("inWaterSkillsId", skill.getString("inWaterSkillsId"))
				.put("inWaterSkillsName", skill.getString("inWaterSkillsName"))
				.put("inWaterSkillsDescription", skill.getString("inWaterSkillsDescription"))
				.put("MemberLog", String.valueOf(log != null && log.getBoolean("memberLog")))
				.put("InstructorLog", String.valueOf(log != null && log.getBoolean("instructorLog")))
				.put("instructorId", log == null ? "0" : log.getString("instructorId"));
	}

	/** Whether every skill of a skill type, or of every type of a course, carries the flag. */
	static boolean skillsDone(StubServer s, String memberId, JSONObject typeOrCourse, String flag) throws Exception {
		if (typeOrCourse.has("skillTypes")) {
			for (JSONObject type : each(typeOrCourse.getJSONArray("skillTypes"))) {
				if (!skillsDone(s, memberId, type, flag)) {
					return false;
				}
			}
			return true;
		}
		for (JSONObject skill : each(typeOrCourse.getJSONArray("skills"))) {
			JSONObject log = skillLog(s, memberId, skill.getString("inWaterSkillsId"));
			if (log == null || !log.getBoolean(flag)) {
				return false;
			}
		}
		return true;
	}

	/** The exam passed and every skill signed off by the instructor and the member. */
	static boolean completed(StubServer s, String memberId, JSONObject course) throws Exception {
		return examPassed(s, memberId, course) && skillsDone(s, memberId, course, "instructorLog")
				&& skillsDone(s, memberId, course, "memberLog");
	}
}
