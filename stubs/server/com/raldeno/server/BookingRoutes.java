// Backend stand-in (replaces the remote PHP backend that cannot be had): lesson booking: coaches, slots, lesson orders, the 捡漏 list, coach details and comments.
package com.raldeno.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Seed "coaches" and "slots" (each coach's one-hour goods: coach_id, goods_id, goods_name, goods_price, hour from
 * 5:00). A slot on a day is offered as goods_id "slot_yyyy-MM-dd"; it is taken while a lesson order that is not
 * cancelled holds that coach, day and hour. The 捡漏 list is the slots cancelled orders gave back, still free and
 * still ahead.
 */
class BookingRoutes {

	/** kemu2_nearby.php: how far a nearby coach may be */
	static final double NEAR_KM = 5;

	static void install(BackendServer s) {
		s.route("kemu2.php", coachList(false));
		s.route("kemu2_nearby.php", coachList(true));
		s.route("kemu21.php", coachList(false));
		// With "date" (the slots screen) one coach's slots that day; without it (the courses screen) a list of them for today.
		s.route("goods/coach_goods.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonObject c = coach(s, form.get("user_id"));
				if (c == null) {
					return BackendServer.fail("教练不存在");
				}
				JsonObject d = stats(s, c);
				d.add("goods", c.get("type").getAsString().equals(form.get("type")) ? goods(s, c, day(form.get("date"))) : new JsonArray());
				if (form.containsKey("date")) {
					return BackendServer.ok(d);
				}
				JsonArray list = new JsonArray();
				list.add(d);
				return BackendServer.ok(list);
			}
		});
		s.route("flow.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				return book(s, form.get("user_id"), form.get("products"));
			}
		});
		s.route("jianlu_flow.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				return book(s, form.get("user_id"), form.get("products"));
			}
		});
		// Pays a lesson order from the balance; each point used takes one yuan off.
		s.route("flow1.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				Store.Order o = unpaid(s, u, form.get("order_id"));
				if (o == null) {
					return BackendServer.fail("订单不存在或已支付");
				}
				int point = (int) Double.parseDouble(form.get("point"));
				double fee = Math.max(0, o.amount - point);
				if (point > u.point) {
					return BackendServer.fail("积分不足");
				}
				if (fee > u.amount) {
					return BackendServer.fail("余额不足");
				}
				u.amount -= fee;
				if (point > 0) {
					s.store.addPoints(u, -point, "预约练车抵现");
				}
				o.point = point;
				s.store.markPaid(o);
				return BackendServer.ok(orderId(o));
			}
		});
		// A VIP books without paying.
		s.route("flow2.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				Store.Order o = unpaid(s, u, form.get("order_id"));
				if (o == null) {
					return BackendServer.fail("订单不存在或已支付");
				}
				if (!"1".equals(u.vip)) {
					return BackendServer.fail("您还不是VIP会员");
				}
				s.store.markPaid(o);
				return BackendServer.ok(orderId(o));
			}
		});
		s.route("goods/jianludan.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				String now = new SimpleDateFormat("yyyy-MM-dd HH").format(new java.util.Date());
				Set<String> seen = new HashSet<String>();
				JsonArray list = new JsonArray();
				for (Store.Order o : s.store.orders.values()) {
					if (!"lesson".equals(o.kind) || !"2".equals(o.status)) {
						continue;
					}
					JsonObject c = coach(s, o.info.get("coach_id").getAsString());
					String date = o.info.get("date").getAsString();
					for (JsonElement e : o.info.getAsJsonArray("goods")) {
						JsonObject slot = slot(s, c, e.getAsJsonObject().get("hour").getAsString());
						String start = slot == null ? "" : date + String.format(" %02d", slot.get("hour").getAsInt() + 5);
						if (start.compareTo(now) > 0 && !taken(s, c, date, slot) && seen.add(c.get("user_id").getAsString() + start)) {
							JsonObject row = offer(slot, date, false);
							row.addProperty("goods_unit", date);
							row.addProperty("type_id", c.get("type").getAsString());
							JsonObject who = new JsonObject();
							for (String k : new String[] {"real_name", "star_rate", "shop_name", "lianche_address"}) {
								who.add(k, c.get(k));
							}
							who.addProperty("face_img", s.imageUrl(c.get("face_img").getAsString()));
							row.add("coach", who);
							list.add(row);
						}
					}
				}
				return BackendServer.ok(list);
			}
		});
		s.route("user/coach_detail.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonObject c = coach(s, form.get("user_id"));
				if (c == null) {
					return BackendServer.fail("教练不存在");
				}
				JsonObject d = stats(s, c);
				for (String k : new String[] {"user_id", "nickname", "star_rate", "shop_name", "lianche_address", "shoufei"}) {
					d.add(k, c.get(k));
				}
				return BackendServer.ok(d);
			}
		});
		s.route("coach_comment.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonArray list = new JsonArray();
				for (JsonObject c : comments(s, form.get("coach_id"))) {
					list.add(c);
				}
				return BackendServer.ok(list);
			}
		});
		// The comments on the orders that booked this goods (the coach's hour), newest first, a page at a time.
		s.route("goods/comment.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonObject slot = null;
				for (JsonElement e : s.seed.getAsJsonArray("slots")) {
					if (e.getAsJsonObject().get("goods_id").getAsString().equals(form.get("goods_id").split("_")[0])) {
						slot = e.getAsJsonObject();
					}
				}
				if (slot == null) {
					return BackendServer.fail("商品不存在");
				}
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject c : comments(s, slot.get("coach_id").getAsString())) {
					Store.Order o = s.store.orders.get(c.get("order_id").getAsString());
					for (JsonElement g : o.info.getAsJsonArray("goods")) {
						if (g.getAsJsonObject().get("hour").equals(slot.get("hour"))) {
							found.add(c);
							break;
						}
					}
				}
				int size = Integer.parseInt(form.get("pagenum"));
				int from = (Integer.parseInt(form.get("page")) - 1) * size;
				JsonArray list = new JsonArray();
				for (JsonObject c : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
					JsonObject row = new JsonObject();
					row.add("nickname", c.get("nickname"));
					row.add("content", c.get("content"));
					row.add("face_img", c.get("face_img"));
					row.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(c.get("add_time").getAsLong() * 1000)));
					list.add(row);
				}
				return BackendServer.ok(list);
			}
		});
	}

	/** Coaches of the type (and school, for kemu21.php) with their slots that day, nearest the given point first. */
	private static BackendServer.Route coachList(final boolean nearby) {
		return new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				String date = day(form.get("date"));
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonElement e : s.seed.getAsJsonArray("coaches")) {
					JsonObject c = e.getAsJsonObject();
					if (!c.get("type").getAsString().equals(form.get("type"))
							|| form.containsKey("seller_id") && !c.get("seller_id").getAsString().equals(form.get("seller_id"))) {
						continue;
					}
					JsonObject row = new JsonObject();
					for (String k : new String[] {"user_id", "real_name", "nickname", "star_rate", "shop_name", "lianche_address"}) {
						row.add(k, c.get(k));
					}
					row.addProperty("face_img", s.imageUrl(c.get("face_img").getAsString()));
					// without a fix the app sends the coordinates with no value: no distance then
					double km = form.containsKey("shop_latitude") && form.get("shop_latitude").length() > 0 ? km(c, form.get("shop_latitude"), form.get("shop_longitude")) : -1;
					row.addProperty("distance", km < 0 ? "" : String.format("%.1fkm", km));
					row.add("goods", goods(s, c, date));
					if (!nearby || km >= 0 && km <= NEAR_KM && freeWithinADay(s, c)) {
						found.add(row);
					}
				}
				Collections.sort(found, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return Double.compare(km(a), km(b));
					}
				});
				JsonArray list = new JsonArray();
				for (JsonObject row : found) {
					list.add(row);
				}
				return BackendServer.ok(list);
			}
		};
	}

	/** Creates an unpaid lesson order holding the given slots ("slot_date,slot_date"), all of one coach and day. */
	private static JsonObject book(BackendServer s, String userId, String products) {
		s.store.must(userId);
		JsonObject c = null;
		String date = null;
		JsonArray goods = new JsonArray();
		double total = 0;
		for (String p : products.split(",")) {
			String[] idDate = p.split("_");
			JsonObject slot = null;
			for (JsonElement e : s.seed.getAsJsonArray("slots")) {
				if (e.getAsJsonObject().get("goods_id").getAsString().equals(idDate[0])) {
					slot = e.getAsJsonObject();
				}
			}
			if (slot == null || idDate.length != 2 || date != null && !date.equals(idDate[1])
					|| c != null && !c.get("user_id").equals(slot.get("coach_id"))) {
				return BackendServer.fail("课程不存在");
			}
			date = idDate[1];
			c = coach(s, slot.get("coach_id").getAsString());
			if (taken(s, c, date, slot)) {
				return BackendServer.fail("该时段已被预约");
			}
			goods.add(offer(slot, date, false));
			total += slot.get("goods_price").getAsDouble();
		}
		Store.Order o = s.store.newOrder(userId, "lesson", total);
		o.info.add("coach_id", c.get("user_id"));
		o.info.addProperty("date", date);
		o.info.add("type", c.get("type"));
		o.info.add("goods", goods);
		o.info.addProperty("is_comment", "0");
		o.info.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		JsonArray productRows = new JsonArray();
		for (JsonElement g : goods) {
			JsonObject row = g.getAsJsonObject().deepCopy();
			row.addProperty("order_id", o.order_id);
			productRows.add(row);
		}
		JsonObject info = new JsonObject();
		info.addProperty("total", String.valueOf(total));
		info.add("products", productRows);
		JsonObject d = orderId(o);
		d.add("order_info", info);
		return BackendServer.ok(d);
	}

	private static JsonObject orderId(Store.Order o) {
		JsonObject d = new JsonObject();
		d.addProperty("order_id", o.order_id);
		return d;
	}

	/** The user's unpaid lesson order of that id, or null. */
	private static Store.Order unpaid(BackendServer s, Store.User u, String orderId) {
		Store.Order o = orderId == null ? null : s.store.orders.get(orderId);
		return u != null && o != null && "lesson".equals(o.kind) && o.user_id.equals(u.user_id) && "0".equals(o.status) ? o : null;
	}

	private static JsonObject coach(BackendServer s, String id) {
		for (JsonElement e : s.seed.getAsJsonArray("coaches")) {
			if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject slot(BackendServer s, JsonObject c, String hour) {
		for (JsonElement e : s.seed.getAsJsonArray("slots")) {
			JsonObject slot = e.getAsJsonObject();
			if (slot.get("coach_id").equals(c.get("user_id")) && slot.get("hour").getAsString().equals(hour)) {
				return slot;
			}
		}
		return null;
	}

	/** A slot as offered on a day: goods_id "slot_date", is_available "0" free, "1" taken. */
	private static JsonObject offer(JsonObject slot, String date, boolean taken) {
		JsonObject g = new JsonObject();
		g.addProperty("goods_id", slot.get("goods_id").getAsString() + "_" + date);
		g.add("goods_name", slot.get("goods_name"));
		g.add("goods_price", slot.get("goods_price"));
		g.add("hour", slot.get("hour"));
		g.addProperty("is_available", taken ? "1" : "0");
		return g;
	}

	private static JsonArray goods(BackendServer s, JsonObject c, String date) {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.seed.getAsJsonArray("slots")) {
			JsonObject slot = e.getAsJsonObject();
			if (slot.get("coach_id").equals(c.get("user_id"))) {
				list.add(offer(slot, date, taken(s, c, date, slot)));
			}
		}
		return list;
	}

	/** Taken while a lesson order that is not cancelled holds this coach, day and hour. */
	private static boolean taken(BackendServer s, JsonObject c, String date, JsonObject slot) {
		for (Store.Order o : s.store.orders.values()) {
			if ("lesson".equals(o.kind) && !"2".equals(o.status) && o.info.get("coach_id").equals(c.get("user_id"))
					&& o.info.get("date").getAsString().equals(date)) {
				for (JsonElement g : o.info.getAsJsonArray("goods")) {
					if (g.getAsJsonObject().get("hour").getAsString().equals(slot.get("hour").getAsString())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Whether some slot of the coach starting in the next 24 hours is free. */
	private static boolean freeWithinADay(BackendServer s, JsonObject c) {
		Calendar now = Calendar.getInstance();
		for (int d = 0; d <= 1; d++) {
			Calendar day = (Calendar) now.clone();
			day.add(Calendar.DAY_OF_MONTH, d);
			String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
			for (JsonElement e : goods(s, c, date)) {
				JsonObject g = e.getAsJsonObject();
				day.set(Calendar.HOUR_OF_DAY, g.get("hour").getAsInt() + 5);
				day.set(Calendar.MINUTE, 0);
				long ahead = day.getTimeInMillis() - now.getTimeInMillis();
				if ("0".equals(g.get("is_available").getAsString()) && ahead > 0 && ahead <= 24 * 3600 * 1000L) {
					return true;
				}
			}
		}
		return false;
	}

	/** total: the students with a paid lesson of the coach; keshi: the hours paid; comment_count. */
	private static JsonObject stats(BackendServer s, JsonObject c) {
		Set<String> students = new HashSet<String>();
		int hours = 0;
		for (Store.Order o : s.store.orders.values()) {
			if ("lesson".equals(o.kind) && "1".equals(o.status) && o.info.get("coach_id").equals(c.get("user_id"))) {
				students.add(o.user_id);
				hours += o.info.getAsJsonArray("goods").size();
			}
		}
		JsonObject d = new JsonObject();
		d.add("coach_id", c.get("user_id"));
		d.addProperty("total", String.valueOf(students.size()));
		d.addProperty("keshi", String.valueOf(hours));
		d.addProperty("comment_count", String.valueOf(comments(s, c.get("user_id").getAsString()).size()));
		return d;
	}

	/** The comments left on the coach, newest first. */
	private static List<JsonObject> comments(BackendServer s, String coachId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (s.store.coachComments.containsKey(coachId)) {
			list.addAll(s.store.coachComments.get(coachId));
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong());
			}
		});
		return list;
	}

	/** The day asked for, today when none. */
	private static String day(String date) {
		return date == null || date.length() == 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) : date;
	}

	/** Great-circle distance in km from the point to the coach's training ground. */
	private static double km(JsonObject c, String lat, String lng) {
		double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(c.get("latitude").getAsDouble());
		double dLng = Math.toRadians(c.get("longitude").getAsDouble() - Double.parseDouble(lng));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	/** A row's distance in km, for sorting (rows without one keep their order). */
	private static double km(JsonObject row) {
		String d = row.get("distance").getAsString();
		return d.length() == 0 ? 0 : Double.parseDouble(d.replace("km", ""));
	}
}
