/*
 * Part of the stand-in server (see StubServer).
 */
package com.lanbelor.stub;

class LogbookActions {
	static void register(StubServer s) {
	}
}
