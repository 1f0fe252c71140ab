/*
 * Part of the stand-in server (see StubServer): the member's account, profile, registration and
 * the lists that go with them.
 */
package com.lanbelor.stub;

import at.favre.lib.crypto.bcrypt.BCrypt;

import org.json.JSONObject;

class AccountActions {
	/** The profile keys of a member that the app reads as userDetails. */
	static final String[] PROFILE = { "memberId", "firstName", "surName", "email", "nationality", "passport",
			"postalAddress", "city", "country", "stateId", "zip", "telephone", "mobile", "dateOfBirth",
			"emergencyFirstName", "emergencyLastName", "emergencyTelephone", "emergencyCountry", "newDiver",
			"previousQualification", "divesLogged", "diveAgencyId", "diveInsurance", "diveInsuranceNo",
			"acceptedAgeRequirement", "interestCourses", "interestNews", "interestDiveTravel", "tryDive",
			"tryRebreather", "guardianAccepted", "guardianFamilyName", "guardianFirstName" };

	static void register(StubServer s) {
		s.on("userAuthantication", r -> {
			JSONObject member = s.find("members", "email", r.optString("email").trim());
			if (member == null || !checkPassword(member, r.optString("pass"))) {
				return StubServer.fail("The email or password you entered is incorrect");
			}
			return StubServer.ok().put("userDetails", userDetails(member));
		});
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
