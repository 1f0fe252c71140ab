/*
 * Part of the stand-in server (see StubServer).
 */
package com.lanbelor.stub;

class CourseActions {
	static void register(StubServer s) {
	}
}
