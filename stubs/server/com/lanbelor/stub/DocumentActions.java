/*
 * Part of the stand-in server (see StubServer).
 */
package com.lanbelor.stub;

class DocumentActions {
	static void register(StubServer s) {
	}
}
