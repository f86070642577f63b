// Backend stand-in (replaces the remote PHP backend that cannot be had): the question banks of subjects 1 and 4.
package com.raldeno.server;

class ExamRoutes {

	static void install(BackendServer s) {
	}
}
