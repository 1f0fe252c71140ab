/*
 * Part of the stand-in server (see StubServer).
 */
package com.lanbelor.stub;

class SkillActions {
	static void register(StubServer s) {
	}
}
