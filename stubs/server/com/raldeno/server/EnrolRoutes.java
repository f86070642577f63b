// Backend stand-in (replaces the remote PHP backend that cannot be had): school enrolment: VIP packages,
// self-study sign-up, their orders and info.
package com.raldeno.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class EnrolRoutes {

	/** the sign-up form's fields that an application keeps */
	private static final String[] APPLICANT = {"name", "sex", "identityCard", "telPhone", "home1", "home2", "home3", "address"};

	static void install(BackendServer s) {
		s.route("is_baoming.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonObject data = new JsonObject();
				data.addProperty("vip", Integer.parseInt(u.vip));
				data.addProperty("own", Integer.parseInt(u.own));
				data.addProperty("seller_id", u.seller_id);
				return BackendServer.ok(data);
			}
		});
		// The packages of a licence type (type_id) and residence type (type_id1), nearest school first.
		s.route("goods/school_goods.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				// without a fix the app sends the coordinates with no value: the packages keep their order then
				final boolean fix = form.get("shop_latitude").length() > 0;
				final double lat = fix ? Double.parseDouble(form.get("shop_latitude")) : 0;
				final double lng = fix ? Double.parseDouble(form.get("shop_longitude")) : 0;
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonElement e : s.seed.getAsJsonArray("packages")) {
					JsonObject p = e.getAsJsonObject();
					if (str(p, "type_id").equals(form.get("type_id")) && str(p, "type_id1").equals(form.get("type_id1"))) {
						rows.add(row(s, p));
					}
				}
				Collections.sort(rows, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return fix ? Double.compare(distance(a, lat, lng), distance(b, lat, lng)) : 0;
					}
				});
				JsonArray list = new JsonArray();
				for (JsonObject r : rows) {
					r.remove("latitude");
					r.remove("longitude");
					list.add(r);
				}
				return BackendServer.ok(list);
			}
		});
		// VIP sign-up: an unpaid package order that keeps the applicant.
		s.route("check_order.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				JsonObject p = find(s, "packages", "goods_id", form.get("shop_id"));
				if (u == null || p == null) {
					return BackendServer.fail("用户或套餐不存在");
				}
				if ("1".equals(u.vip)) {
					return BackendServer.fail("您已经是VIP");
				}
				Store.Order o = s.store.newOrder(u.user_id, "package", Double.parseDouble(str(p, "shop_price")));
				o.info.addProperty("seller_id", str(p, "seller_id"));
				o.info.addProperty("goods_id", str(p, "goods_id"));
				JsonObject applicant = new JsonObject();
				for (String f : APPLICANT) {
					applicant.addProperty(f, form.get(f));
				}
				o.info.add("applicant", applicant);
				JsonObject data = new JsonObject();
				data.addProperty("order_id", o.order_id);
				return BackendServer.ok(data);
			}
		});
		// Pays a package order with points (1 point = 1 yuan) and the balance; the user becomes VIP of the school.
		s.route("flow1_vip.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				Store.Order o = s.store.orders.get(form.get("order_id"));
				if (u == null || o == null || !o.user_id.equals(u.user_id) || !"package".equals(o.kind) || !"0".equals(o.status)) {
					return BackendServer.fail("订单不存在或已支付");
				}
				double fee = Double.parseDouble(form.get("pay_fee"));
				int point = (int) Double.parseDouble(form.get("point"));
				if (point > u.point) {
					return BackendServer.fail("积分不足");
				}
				if (fee > u.amount) {
					return BackendServer.fail("余额不足");
				}
				if (fee + point < o.amount) {
					return BackendServer.fail("支付金额不足");
				}
				if (point > 0) {
					s.store.addPoints(u, -point, "VIP套餐支付");
				}
				u.amount -= fee;
				o.point = point;
				s.store.markPaid(o);
				JsonObject data = new JsonObject();
				data.addProperty("order_id", o.order_id);
				return BackendServer.ok(data);
			}
		});
		// The VIP's application, from the user's paid package order.
		s.route("vipbaominginfo.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order paid = null;
				for (Store.Order o : s.store.orders.values()) {
					if ("package".equals(o.kind) && "1".equals(o.status) && o.user_id.equals(form.get("user_id"))) {
						paid = o;
					}
				}
				if (paid == null) {
					return BackendServer.fail("暂无VIP报名信息");
				}
				JsonObject a = paid.info.getAsJsonObject("applicant");
				JsonObject p = find(s, "packages", "goods_id", paid.info.get("goods_id").getAsString());
				JsonObject data = person(a);
				data.addProperty("school_name", str(find(s, "schools", "seller_id", str(p, "seller_id")), "shop_name"));
				data.addProperty("real_name", str(find(s, "coaches", "user_id", str(p, "user_id")), "real_name"));
				data.addProperty("jiazhao", str(p, "type_id"));
				data.addProperty("hukou", str(p, "type_id1"));
				return BackendServer.ok(data);
			}
		});
		// Self-study sign-up: keeps the application; the user is then "own".
		s.route("check_order1.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonObject data = new JsonObject();
				if ("1".equals(u.vip)) {
					data.addProperty("result", "false");
					return BackendServer.ok(data);
				}
				JsonObject a = new JsonObject();
				for (String f : APPLICANT) {
					a.addProperty(f, form.get(f));
				}
				a.addProperty("type", form.get("type"));
				a.addProperty("houku", form.get("houku"));
				u.extra.add("own_application", a);
				u.own = "1";
				data.addProperty("result", "true");
				return BackendServer.ok(data);
			}
		});
		s.route("baominginfo.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				if (u == null || !u.extra.has("own_application")) {
					return BackendServer.fail("暂无报名信息");
				}
				JsonObject a = u.extra.getAsJsonObject("own_application");
				JsonObject data = person(a);
				data.addProperty("type", str(a, "type"));
				data.addProperty("houku", str(a, "houku"));
				return BackendServer.ok(data);
			}
		});
	}

	/** A package as a list row: the package, its school and its coach. */
	private static JsonObject row(BackendServer s, JsonObject p) {
		JsonObject school = find(s, "schools", "seller_id", str(p, "seller_id"));
		JsonObject coach = find(s, "coaches", "user_id", str(p, "user_id"));
		JsonObject r = new JsonObject();
		r.addProperty("goods_id", str(p, "goods_id"));
		r.addProperty("seller_id", str(p, "seller_id"));
		r.addProperty("user_id", str(p, "user_id"));
		r.addProperty("real_name", str(coach, "real_name"));
		r.addProperty("face_img", s.imageUrl(str(coach, "face_img")));
		r.addProperty("shop_name", str(school, "shop_name"));
		r.addProperty("shop_tel", str(school, "shop_tel"));
		r.addProperty("lianche_address", str(school, "lianche_address"));
		r.addProperty("shop_price", str(p, "shop_price"));
		r.addProperty("c1", str(p, "type_id"));
		r.addProperty("latitude", str(school, "latitude"));
		r.addProperty("longitude", str(school, "longitude"));
		return r;
	}

	/** The applicant's fields under the names the info screens read. */
	private static JsonObject person(JsonObject a) {
		JsonObject d = new JsonObject();
		d.addProperty("name", str(a, "name"));
		d.addProperty("sex", str(a, "sex"));
		d.addProperty("identityCard", str(a, "identityCard"));
		d.addProperty("province", str(a, "home1"));
		d.addProperty("city", str(a, "home2"));
		d.addProperty("qu", str(a, "home3"));
		d.addProperty("address", str(a, "address"));
		return d;
	}

	/** Distance in km (flat-earth approximation, plenty for a city). */
	private static double distance(JsonObject r, double lat, double lng) {
		double dy = (Double.parseDouble(str(r, "latitude")) - lat) * 111.2;
		double dx = (Double.parseDouble(str(r, "longitude")) - lng) * 111.2 * Math.cos(Math.toRadians(lat));
		return Math.sqrt(dx * dx + dy * dy);
	}

	private static JsonObject find(BackendServer s, String key, String field, String value) {
		for (JsonElement e : s.seed.getAsJsonArray(key)) {
			if (str(e.getAsJsonObject(), field).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
	}
}
