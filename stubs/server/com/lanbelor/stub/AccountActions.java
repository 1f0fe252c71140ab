/*
 * Part of the stand-in server (see StubServer): the member's account, profile, registration and
 * the lists that go with them.
 */
package com.lanbelor.stub;

import at.favre.lib.crypto.bcrypt.BCrypt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

class AccountActions {
	/** The profile keys of a member that the app reads as userDetails. */
	static final String[] PROFILE = { "memberId", "firstName", "surName", "email", "nationality", "passport",
			"postalAddress", "city", "country", "stateId", "zip", "telephone", "mobile", "dateOfBirth",
			"emergencyFirstName", "emergencyLastName", "emergencyTelephone", "emergencyCountry", "newDiver",
			"previousQualification", "divesLogged", "diveAgencyId", "diveInsurance", "diveInsuranceNo",
			"acceptedAgeRequirement", "interestCourses", "interestNews", "interestDiveTravel", "tryDive",
			"tryRebreather", "guardianAccepted", "guardianFamilyName", "guardianFirstName" };
	/** The profile keys kept as flags; the app sends them as 1 or 0 and reads them as "true" or "false". */
	static final List<String> FLAGS = Arrays.asList("newDiver", "diveInsurance", "acceptedAgeRequirement",
			"interestCourses", "interestNews", "interestDiveTravel", "tryDive", "tryRebreather", "guardianAccepted");

	static void register(StubServer s) {
		s.on("userAuthantication", r -> {
			JSONObject member = s.find("members", "email", r.optString("email").trim());
			if (member == null || !checkPassword(member, r.optString("pass"))) {
				return StubServer.fail("The email or password you entered is incorrect");
			}
			return StubServer.ok().put("userDetails", userDetails(member));
		});
		s.on("getCountryList", r -> StubServer.ok().put("CountryList", labelled(s.table("countries"), "countryCode", "countryName", "Select country")));
		s.on("getStateList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject state : CourseActions.each(s.table("states"))) {
				if (r.optString("countryCode").isEmpty() || state.getString("countryCode").equals(r.getString("countryCode"))) {
					list.put(new JSONObject().put("stateId", state.getString("stateId")).put("stateName", state.getString("stateName")));
				}
			}
			return StubServer.ok().put("StateList", labelled(list, "stateId", "stateName", "Select state"));
		});
		s.on("getTrainingAgencyList", r -> StubServer.ok().put("TrainingAgencyList", labelled(s.table("agencies"), "DiveAgencyId", "DiveAgencyName", "Select agency")));
		s.on("getMedicalQuestionList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject question : CourseActions.each(s.table("medicalQuestions"))) {
				JSONObject texts = question.getJSONObject("medicalQuestion");
				list.put(new JSONObject().put("medicalQuestionId", question.getString("medicalQuestionId"))
						.put("medicalQuestion", texts.optString(r.optString("DefaultLanguage"), texts.getString("GB"))));
			}
			return StubServer.ok().put("MedicalQuestionList", list);
		});
		s.on("userEditDetail", r -> {
			JSONObject member = s.member(r.getString("memberId"));
			JSONObject other = s.find("members", "email", r.getString("email"));
			if (member == null) {
				return StubServer.fail("No such member");
			}
			if (other != null && other != member) {
				return StubServer.fail("This email is already registered");
			}
			update(member, r);
			return StubServer.ok().put("userDetails", userDetails(member));
		});
		s.on("changePassword", r -> {
			JSONObject member = s.member(r.getString("memberId"));
			if (member == null || !checkPassword(member, r.getString("oldPass"))) {
				return StubServer.fail("The old password is incorrect");
			}
			member.put("passwordHash", hash(r.getString("pass")));
			return StubServer.ok();
		});
		s.on("updateMemberLanguage", r -> {
			JSONObject member = s.member(r.optString("memberId", r.optString("MemberId")));
			if (member == null) {
				return StubServer.fail("No such member");
			}
			member.put("DefaultLanguage", r.getString("DefaultLanguage"));
			return StubServer.ok();
		});
		s.on("userRegistrationStep1", r -> {
			if (s.find("members", "email", r.getString("email")) != null) {
				return StubServer.fail("This email is already registered");
			}
			JSONObject member = new JSONObject().put("memberId", s.nextId());
			for (String key : PROFILE) {
				if (!member.has(key)) {
					member.put(key, FLAGS.contains(key) ? (Object) false : "");
				}
			}
			update(member, r);
			member.put("passwordHash", hash(r.getString("Pass")))
					.put("DefaultLanguage", r.optString("DefaultLanguage").isEmpty() ? "GB" : r.getString("DefaultLanguage"))
					.put("hasMedicalConditions", false).put("registrationStep", 1)
					.put("verificationCode", String.valueOf(100000 + new Random().nextInt(900000)));
			s.table("members").put(member);
			return StubServer.ok().put("code", member.getString("verificationCode")).put("userDetails", userDetails(member));
		});
		s.on("userRegistrationStep2", r -> {
			JSONObject member = s.member(r.getString("memberId"));
			if (member == null) {
				return StubServer.fail("No such member");
			}
			update(member, r);
			member.put("medicalAnswers", r.getString("membersAnswersToMedicalQuestions"))
					.put("hasMedicalConditions", flag(r.get("memberHasMedicalConditions"))).put("registrationStep", 2);
			return StubServer.ok().put("userDetails", userDetails(member));
		});
		s.on("userRegistrationStep3", r -> {
			JSONObject member = s.member(r.getString("memberId"));
			if (member == null) {
				return StubServer.fail("No such member");
			}
			update(member, r);
			member.put("AcceptedRisk", flag(r.get("AcceptedRisk")))
					.put("AcceptedSafeDivingPractices", flag(r.get("AcceptedSafeDivingPractices"))).put("registrationStep", 3);
			return StubServer.ok().put("userDetails", userDetails(member));
		});
	}

	/** A copy of the list that ends with the label entry which the app's drop-downs hide; its id is no real one. */
	static JSONArray labelled(JSONArray list, String idKey, String nameKey, String label) throws Exception {
		return new JSONArray(list.toString()).put(new JSONObject().put(idKey, "0").put(nameKey, label));
	}

	/** Stores the profile keys that the request carries, but never the member id. */
	static void update(JSONObject member, JSONObject request) throws Exception {
		for (String key : PROFILE) {
			if (request.has(key) && !key.equals("memberId")) {
				member.put(key, FLAGS.contains(key) ? (Object) flag(request.get(key)) : request.getString(key));
			}
		}
	}

	static boolean flag(Object value) {
		return String.valueOf(value).equals("1") || String.valueOf(value).equalsIgnoreCase("true");
	}

	static boolean checkPassword(JSONObject member, String password) throws Exception {
		return BCrypt.verifyer().verify(password.toCharArray(), member.getString("passwordHash")).verified;
	}

	static String hash(String password) {
		return BCrypt.withDefaults().hashToString(10, password.toCharArray());
	}

	/** The member's profile, language and medical status as the app reads them. */
	static JSONObject userDetails(JSONObject member) throws Exception {
		JSONObject details = new JSONObject();
		for (String key : PROFILE) {
			details.put(key, member.get(key));
		}
		details.put("DefaultLanguage", member.getString("DefaultLanguage"));
		details.put("MembermedicalStatus", String.valueOf(!member.getBoolean("hasMedicalConditions")));
		return details;
	}
}
