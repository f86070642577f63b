// Backend stand-in (replaces the remote PHP backend that cannot be had): school enrolment: VIP packages,
// self-study sign-up, their orders and info.
package com.raldeno.server;

import com.google.gson.JsonObject;

class EnrolRoutes {

	static void install(BackendServer s) {
		s.route("is_baoming.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				if (u == null) {
					return BackendServer.fail("用户不存在");
				}
				JsonObject data = new JsonObject();
				data.addProperty("vip", Integer.parseInt(u.vip));
				data.addProperty("own", Integer.parseInt(u.own));
				data.addProperty("seller_id", u.seller_id);
				return BackendServer.ok(data);
			}
		});
	}
}
