/*
 * Part of the stand-in server (see StubServer): a course's quiz modules, the questions of a module
 * quiz or of the exam, drawn at random, the attempts the app sends, graded here from the stored
 * correct answers and kept in quizLogs, and the review of an attempt.
 */
package com.lanbelor.stub;

import static com.lanbelor.stub.CourseActions.each;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class QuizActions {
	static void register(StubServer s) {
		s.on("getQuickQuizList", r -> {
			String memberId = r.getString("memberId");
			if (CourseActions.enrolment(s, memberId, r.getString("diveCourseId")) == null) {
				return StubServer.fail("You are not enrolled in this course");
			}
			JSONObject course = s.course(r.getString("diveCourseId"));
			JSONArray modules = new JSONArray();
			for (JSONObject module : each(course.getJSONArray("modules"))) {
				modules.put(CourseActions.module(s, memberId, course, module));
			}
			return StubServer.ok().put("ExamQuizList", modules);
		});
		s.on("getQuickQuizQuestionAnswerList", r -> {
			JSONObject course = s.course(r.getString("diveCourseId"));
			JSONObject module = course == null ? null : CourseActions.moduleOf(course, r.getString("questionCategoryId"));
			if (module == null) {
				return StubServer.fail("Unknown module");
			}
			return StubServer.ok().put("ExamQuizList", draw(course, module, "moduleQuizQuestionTotal"));
		});
		s.on("getExamQuizQuestionAnswerList", r -> {
			JSONObject course = s.course(r.getString("diveCourseId"));
			if (course == null) {
				return StubServer.fail("Unknown course");
			}
			JSONArray questions = new JSONArray();
			for (JSONObject module : each(course.getJSONArray("modules"))) {
				JSONArray drawn = draw(course, module, "moduleExamQuestionTotal");
				for (int i = 0; i < drawn.length(); i++) {
					questions.put(drawn.get(i));
				}
			}
			return StubServer.ok().put("ExamQuizList", questions);
		});
		s.on("insertQuiz", r -> {
			String memberId = r.getString("memberId");
			boolean exam = r.getString("mode").equalsIgnoreCase("EXAM");
			JSONObject e = CourseActions.enrolment(s, memberId, r.getString("diveCourseId"));
			if (e == null) {
				return StubServer.fail("You are not enrolled in this course");
			}
			if (exam && !e.getBoolean("purchased")) {
				return StubServer.fail("Please buy this course before you attempt the exam");
			}
			JSONObject course = s.course(e.getString("diveCourseId"));
			JSONObject module = exam ? null : CourseActions.moduleOf(course, r.getString("moduleId"));
			if (!exam && module == null) {
				return StubServer.fail("Unknown module");
			}
			int total = 0;
			for (JSONObject m : each(course.getJSONArray("modules"))) {
				if (exam || m == module) {
					total += m.getInt(exam ? "moduleExamQuestionTotal" : "moduleQuizQuestionTotal");
				}
			}
			String[] questionIds = r.getString("questionsIds").split("\\|");
			String[] answerIds = r.getString("answersIds").split("\\|");
			int correct = 0;
			for (int i = 0; i < questionIds.length && i < answerIds.length; i++) {
				JSONObject question = question(course, questionIds[i]);
				if (question != null && question.getString("correctAnswerId").equals(answerIds[i])) {
					correct++;
				}
			}
			int percent = correct * 100 / total;
			String logId = s.nextId();
			s.table("quizLogs").put(new JSONObject().put("logId", logId).put("memberId", memberId)
					.put("diveCourseId", course.getString("diveCourseId"))
					.put("moduleId", exam ? "" : module.getString("questionCategoryId"))
					.put("mode", exam ? "EXAM" : "MODULE").put("questionsIds", r.getString("questionsIds"))
					.put("answersIds", r.getString("answersIds"))
					.put("score", correct + "|" + (total - correct) + "|" + total + "|" + percent)
					.put("duration", r.getString("quizDuration"))
					.put("passed", percent >= (exam ? 80 : module.getInt("moduleQuizPassMark")))
					.put("date", new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())));
			return StubServer.ok().put("quizLogId", logId);
		});
		s.on("getQuizLogResult", r -> review(s, r, false, "QuizLogResult"));
		s.on("getExamLogResult", r -> review(s, r, true, "ExamLogResult"));
	}

	/** The module's questions, as many as its total under the given key, in random order. */
	static JSONArray draw(JSONObject course, JSONObject module, String totalKey) throws Exception {
		List<JSONObject> questions = new ArrayList<>();
		for (JSONObject question : each(course.getJSONArray("questions"))) {
			if (question.getString("questionCategoryId").equals(module.getString("questionCategoryId"))) {
				questions.add(question);
			}
		}
		Collections.shuffle(questions);
		JSONArray drawn = new JSONArray();
		for (JSONObject question : questions.subList(0, Math.min(module.getInt(totalKey), questions.size()))) {
			drawn.put(CourseActions.question(question));
		}
		return drawn;
	}

	static JSONObject question(JSONObject course, String questionId) throws Exception {
		for (JSONObject question : each(course.getJSONArray("questions"))) {
			if (question.getString("questionId").equals(questionId)) {
				return question;
			}
		}
		return null;
	}

	/** Each question of the member's attempt with its answers, the correct one and the one chosen. */
	static JSONObject review(StubServer s, JSONObject r, boolean exam, String key) throws Exception {
		for (JSONObject log : each(s.table("quizLogs"))) {
			if (log.getString("logId").equals(r.getString("diveCourseExamLogId"))
					&& log.getString("memberId").equals(r.getString("memberId"))
					&& log.getString("mode").equalsIgnoreCase("EXAM") == exam) {
				JSONObject course = s.course(log.getString("diveCourseId"));
				String[] questionIds = log.getString("questionsIds").split("\\|");
				String[] answerIds = log.getString("answersIds").split("\\|");
				JSONArray list = new JSONArray();
				for (int i = 0; i < questionIds.length && i < answerIds.length; i++) {
					JSONObject question = question(course, questionIds[i]);
					if (question != null) {
						list.put(CourseActions.question(question).put("userCorrect", answerIds[i]));
					}
				}
				return StubServer.ok().put(key, list);
			}
		}
		return StubServer.fail("No such result");
	}
}
