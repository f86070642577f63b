// Backend stand-in (replaces the remote PHP backend that cannot be had): the question banks of subjects 1 and 4.
package com.raldeno.server;

import com.google.gson.JsonArray;

class ExamRoutes {

	/** A bank that the backend does not hold answers a failure. */
	static Object bank(BackendServer s, String name) {
		JsonArray b = s.seed.getAsJsonArray(name);
		return b == null ? BackendServer.fail("没有这类题库") : BackendServer.ok(b);
	}

	static void install(BackendServer s) {
		// Type "1" is the subject 1 bank (KeMuYiActivity), "2" the subject 4 bank (SouYeiTJAcyivity).
		s.route("kemu1.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				if ("1".equals(form.get("type"))) {
					return bank(s, "kemu1");
				} else if ("2".equals(form.get("type"))) {
					return bank(s, "kemu4");
				}
				return BackendServer.fail("没有这类题库");
			}
		});
		// The subject 4 bank (KeMuSiActivity).
		s.route("kemu4.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				return bank(s, "kemu4");
			}
		});
	}
}
