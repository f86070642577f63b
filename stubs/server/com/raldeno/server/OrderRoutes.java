// Backend stand-in (replaces the remote PHP backend that cannot be had): the bookings tab: order lists,
// order detail, cancelling, reviewing the coach.
package com.raldeno.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class OrderRoutes {

	static void install(BackendServer s) {
		loadSeed(s);
		// The user's lesson orders, not cancelled: type "1" those whose day has not passed, "2" the finished ones.
		s.route("orderlist.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				boolean finished = "2".equals(form.get("type"));
				JsonArray list = new JsonArray();
				for (Store.Order o : s.store.orders.values()) {
					if (o.user_id.equals(form.get("user_id")) && "lesson".equals(o.kind) && !"2".equals(o.status)
							&& finished(o) == finished) {
						list.add(order(o));
					}
				}
				return BackendServer.ok(list);
			}
		});
		s.route("orderdetail.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = lesson(s, form.get("order_id"));
				if (o == null) {
					return BackendServer.fail("订单不存在");
				}
				JsonObject coach = coach(s, o).deepCopy();
				coach.addProperty("face_img", s.imageUrl(coach.get("face_img").getAsString()));
				JsonArray coaches = new JsonArray();
				coaches.add(coach);
				JsonObject d = order(o);
				d.addProperty("is_comment", o.info.get("is_comment").getAsString());
				d.addProperty("schoolname", coach.get("shop_name").getAsString());
				d.add("coach", coaches);
				d.addProperty("add_time", o.info.has("add_time") ? o.info.get("add_time").getAsString() : "");
				d.addProperty("kemuname", "1".equals(o.info.get("type").getAsString()) ? "科目三" : "科目二");
				JsonArray data = new JsonArray();
				data.add(d);
				return BackendServer.ok(data);
			}
		});
		// Cancels the user's order; its slots count as booked no more (a cancelled order holds none).
		s.route("order_cancel.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = lesson(s, form.get("order_id"));
				if (o == null || !o.user_id.equals(form.get("user_id"))) {
					return BackendServer.fail("订单不存在");
				}
				if ("2".equals(o.status)) {
					return BackendServer.fail("订单已取消");
				}
				o.status = "2";
				JsonObject d = new JsonObject();
				d.addProperty("order_id", o.order_id);
				return BackendServer.ok(d);
			}
		});
		// The user has finished the lesson: the order counts as finished from now on.
		s.route("wanchengorder.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = lesson(s, form.get("order_id"));
				if (o == null || "2".equals(o.status)) {
					return BackendServer.fail("订单不存在");
				}
				o.info.addProperty("done", true);
				JsonObject d = new JsonObject();
				d.addProperty("order_id", o.order_id);
				return BackendServer.ok(d);
			}
		});
		// The coach of an order, for the review screens.
		s.route("user/coach_detail1.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = lesson(s, form.get("order_id"));
				if (o == null) {
					return BackendServer.fail("订单不存在");
				}
				JsonObject c = coach(s, o);
				JsonObject d = new JsonObject();
				d.addProperty("coach_id", c.get("user_id").getAsString());
				d.addProperty("nickname", c.get("nickname").getAsString());
				d.addProperty("face_img", s.imageUrl(c.get("face_img").getAsString()));
				d.addProperty("star_rate", c.get("star_rate").getAsString());
				return BackendServer.ok(d);
			}
		});
		// One review per order, kept on the order's coach.
		s.route("orders_comments.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = lesson(s, form.get("order_id"));
				if (o == null || !o.user_id.equals(form.get("user_id"))) {
					return BackendServer.fail("订单不存在");
				}
				if ("1".equals(o.info.get("is_comment").getAsString())) {
					return BackendServer.fail("该订单已评价");
				}
				JsonObject c = new JsonObject();
				for (String k : new String[] {"user_name", "content", "star1", "star2", "star3", "star4"}) {
					c.addProperty(k, form.get(k));
				}
				c.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
				comment(s, o, c);
				JsonObject d = new JsonObject();
				d.addProperty("result", "评论成功");
				return BackendServer.ok(d);
			}
		});
		s.route("get_order_comment.php", new BackendServer.Route() {
			@Override
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = lesson(s, form.get("order_id"));
				if (o != null) {
					List<JsonObject> list = s.store.coachComments.get(o.info.get("coach_id").getAsString());
					for (JsonObject c : list == null ? new ArrayList<JsonObject>() : list) {
						if (o.order_id.equals(c.get("order_id").getAsString())) {
							return BackendServer.ok(c);
						}
					}
				}
				return BackendServer.fail("该订单暂无评价");
			}
		});
	}

	/** Seed "orders": paid lesson orders whose day is given as days_ago (past orders are finished), with their review if any. */
	private static void loadSeed(BackendServer s) {
		if (!s.seed.has("orders")) {
			return;
		}
		for (JsonElement e : s.seed.getAsJsonArray("orders")) {
			JsonObject r = e.getAsJsonObject();
			String date = daysAgo(r.get("days_ago").getAsInt());
			JsonArray goods = r.getAsJsonArray("goods").deepCopy();
			double amount = 0;
			for (JsonElement ge : goods) {
				JsonObject g = ge.getAsJsonObject();
				// a slot on a day is goods "slotid_date", as the booking routes offer it
				g.addProperty("goods_id", g.get("goods_id").getAsString() + "_" + date);
				amount += g.get("goods_price").getAsDouble();
			}
			Store.Order o = s.store.newOrder(r.get("user_id").getAsString(), "lesson", amount);
			o.status = r.get("status").getAsString();
			o.info.addProperty("coach_id", r.get("coach_id").getAsString());
			o.info.addProperty("date", date);
			o.info.addProperty("type", r.get("type").getAsString());
			o.info.add("goods", goods);
			o.info.addProperty("is_comment", "0");
			if (r.has("comment")) {
				JsonObject c = r.getAsJsonObject("comment").deepCopy();
				c.addProperty("user_name", s.store.user(o.user_id).mobile);
				c.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 86400L * r.get("days_ago").getAsInt()));
				comment(s, o, c);
			}
		}
	}

	/** Keeps a review (user_name, content, star1-4, add_time) on the order's coach and marks the order reviewed. */
	private static void comment(BackendServer s, Store.Order o, JsonObject c) {
		Store.User u = s.store.user(o.user_id);
		c.addProperty("comment_id", s.store.newId());
		c.addProperty("order_id", o.order_id);
		c.addProperty("user_id", o.user_id);
		c.addProperty("nickname", u.nickname);
		c.addProperty("face_img", u.face_img);
		String coachId = o.info.get("coach_id").getAsString();
		if (!s.store.coachComments.containsKey(coachId)) {
			s.store.coachComments.put(coachId, new ArrayList<JsonObject>());
		}
		s.store.coachComments.get(coachId).add(c);
		o.info.addProperty("is_comment", "1");
	}

	private static Store.Order lesson(BackendServer s, String orderId) {
		Store.Order o = orderId == null ? null : s.store.orders.get(orderId);
		return o != null && "lesson".equals(o.kind) ? o : null;
	}

	private static JsonObject coach(BackendServer s, Store.Order o) {
		String id = o.info.get("coach_id").getAsString();
		for (JsonElement e : s.seed.getAsJsonArray("coaches")) {
			if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new IllegalStateException("no coach " + id);
	}

	/** Finished once the user has finished it or its lesson day has passed by the stand-in's clock. */
	private static boolean finished(Store.Order o) {
		return o.info.has("done") || o.info.get("date").getAsString().compareTo(daysAgo(0)) < 0;
	}

	private static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** An order as the lists give it, each slot a goods row (goods_unit is the lesson day, hour an integer string). */
	private static JsonObject order(Store.Order o) {
		JsonObject d = new JsonObject();
		d.addProperty("order_id", o.order_id);
		d.addProperty("order_sn", o.order_sn);
		d.addProperty("pay_status", o.status);
		d.addProperty("goods_amount", String.valueOf(o.amount));
		d.addProperty("date", o.info.get("date").getAsString());
		JsonArray goods = new JsonArray();
		int n = 0;
		for (JsonElement e : o.info.getAsJsonArray("goods")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("rec_id", o.order_id + "_" + (++n));
			row.addProperty("order_id", o.order_id);
			row.addProperty("goods_id", g.get("goods_id").getAsString());
			row.addProperty("goods_name", g.get("goods_name").getAsString());
			row.addProperty("goods_sn", "G" + g.get("goods_id").getAsString());
			row.addProperty("goods_number", "1");
			row.addProperty("goods_price", g.get("goods_price").getAsString());
			row.addProperty("hour", g.get("hour").getAsString());
			row.addProperty("type_id", o.info.get("type").getAsString());
			row.addProperty("cat_id", o.info.get("type").getAsString());
			row.addProperty("goods_unit", o.info.get("date").getAsString());
			goods.add(row);
		}
		d.add("goods", goods);
		return d;
	}
}
