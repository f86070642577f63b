// Backend stand-in (replaces the remote PHP backend that cannot be had): the state that several areas share,
// users with their points and balance, and orders, in memory, seeded from seed.json's "users".
package com.raldeno.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public static class User {
		public String user_id, mobile, password, nickname, face_img = "", question = "", answer = "", isproved = "0";
		public int point;
		public double amount;
		/** enrolment: vip "1" after a paid VIP package, own "1" after a self-study sign-up, seller_id the school */
		public String vip = "0", own = "0", seller_id = "0";
		/** one row per change of points: {add_time, point_reason, amount} */
		public final List<JsonObject> pointLog = new ArrayList<JsonObject>();
		/** what the area files keep per user (applications, records...) */
		public final JsonObject extra = new JsonObject();

		/** The user as the login reply gives it: every field a string. */
		public JsonObject json() {
			JsonObject o = new JsonObject();
			o.addProperty("user_id", user_id);
			o.addProperty("user_name", mobile);
			o.addProperty("nickname", nickname);
			o.addProperty("face_img", face_img);
			o.addProperty("point", String.valueOf(point));
			o.addProperty("question", question);
			o.addProperty("answer", answer);
			o.addProperty("isproved", isproved);
			return o;
		}
	}

	/**
	 * An order. What the creating area keeps in info, by kind:
	 * lesson: "coach_id", "date" (yyyy-MM-dd), "type" ("0" subject 2, "1" subject 3), "goods" (array of
	 * {goods_id, goods_name, goods_price, hour}), "is_comment" ("0"/"1");
	 * package: "seller_id", "goods_id", "applicant" (the sign-up form's fields).
	 */
	public static class Order {
		public String order_id, order_sn, user_id;
		/** "lesson", "package" or "recharge" */
		public String kind;
		public double amount;
		public int point;
		/** "0" unpaid, "1" paid, "2" cancelled */
		public String status = "0";
		/** what the creating area keeps about the order (goods, coach, date, applicant...) */
		public final JsonObject info = new JsonObject();
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** comments left on each coach (by coach user_id), besides the seeded ones */
	public final Map<String, List<JsonObject>> coachComments = new LinkedHashMap<String, List<JsonObject>>();
	private int nextId = 1000;

	Store(JsonObject seed) {
		if (seed.has("users")) {
			for (JsonElement e : seed.getAsJsonArray("users")) {
				User u = BackendServer.GSON.fromJson(e, User.class);
				users.put(u.user_id, u);
				nextId = Math.max(nextId, Integer.parseInt(u.user_id) + 1);
			}
		}
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	public User user(String id) {
		return id == null ? null : users.get(id);
	}

	/** The user, or a refusal "用户不存在" that the stand-in answers for the route. */
	public User must(String id) {
		User u = user(id);
		if (u == null) {
			throw new BackendServer.Refused("用户不存在");
		}
		return u;
	}

	public User byMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** Changes the user's points and logs the change. */
	public void addPoints(User u, int delta, String reason) {
		u.point += delta;
		JsonObject row = new JsonObject();
		row.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		row.addProperty("point_reason", reason);
		row.addProperty("amount", String.valueOf(delta));
		u.pointLog.add(row);
	}

	public Order newOrder(String userId, String kind, double amount) {
		Order o = new Order();
		o.order_id = newId();
		o.order_sn = "SN" + o.order_id;
		o.user_id = userId;
		o.kind = kind;
		o.amount = amount;
		orders.put(o.order_id, o);
		return o;
	}

	/** Marks an order paid: a recharge adds to the balance, a VIP package makes the user a VIP of that school. */
	public void markPaid(Order o) {
		User u = user(o.user_id);
		if ("recharge".equals(o.kind)) {
			u.amount += o.amount;
		} else if ("package".equals(o.kind)) {
			u.vip = "1";
			u.seller_id = o.info.get("seller_id").getAsString();
		}
		o.status = "1";
	}
}
