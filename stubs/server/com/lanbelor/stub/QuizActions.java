/*
 * Part of the stand-in server (see StubServer).
 */
package com.lanbelor.stub;

class QuizActions {
	static void register(StubServer s) {
	}
}
