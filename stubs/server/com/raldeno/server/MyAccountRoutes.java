// Backend stand-in (replaces the remote PHP backend that cannot be had): my account: messages, hour cards, points, transfer, balance, recharge, bank card, WeChat pay results.
package com.raldeno.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Seed "messages" and "xueshika" hold each user's messages ({type "1" system / "2" personal, content, add_time})
 * and hour-card records ({type_id, product_date, product_count, score "1" pass / "2" fail}). The notices the
 * stand-in sends itself are kept in the user's extra "notices" (personal messages).
 */
class MyAccountRoutes {

	static void install(BackendServer s) {
		// One tab of the user's messages: the seeded ones, then the stand-in's notices.
		s.route("message.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonArray list = seeded(s, "messages", u, "type", form.get("type"));
				if (u.extra.has("notices")) {
					pick(u.extra.getAsJsonArray("notices"), "type", form.get("type"), list);
				}
				return BackendServer.ok(list);
			}
		});
		s.route("user/xueshika.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				return BackendServer.ok(seeded(s, "xueshika", u, "type_id", form.get("type_id")));
			}
		});
		// The invite QR code: an image the stand-in serves, one per user.
		s.route("user/qrcode", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonObject data = new JsonObject();
				data.addProperty("qrcode_url", s.imageUrl("qrcode_" + u.user_id));
				return BackendServer.ok(data);
			}
		});
		// The forum list that the points screen asks for at the bare controller address: seed "forum", pageNum a page.
		s.route("", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonArray all = s.seed.getAsJsonArray("forum");
				int size = Integer.parseInt(form.get("pageNum"));
				JsonArray page = new JsonArray();
				for (int i = (Integer.parseInt(form.get("page")) - 1) * size; i >= 0 && i < all.size() && page.size() < size; i++) {
					page.add(all.get(i));
				}
				return BackendServer.ok(page);
			}
		});
		// The points history, newest first.
		s.route("point.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonArray list = new JsonArray();
				for (int i = u.pointLog.size() - 1; i >= 0; i--) {
					list.add(u.pointLog.get(i));
				}
				return BackendServer.ok(list);
			}
		});
		s.route("user/userupdate.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonObject data = new JsonObject();
				data.add("user", u.json());
				return BackendServer.ok(data);
			}
		});
		// Moves points to the user registered under the phone toUserId; the receiver gets a notice.
		s.route("user/transfer_point.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User from = s.store.user(form.get("fromUserId"));
				Store.User to = s.store.byMobile(form.get("toUserId"));
				int n = Integer.parseInt(form.get("pointValue"));
				if (from == null || to == null) {
					return BackendServer.fail("该手机号未注册");
				}
				if (n > from.point) {
					return BackendServer.fail("积分不足");
				}
				s.store.addPoints(from, -n, "转让给" + to.mobile);
				s.store.addPoints(to, n, "收到" + from.mobile + "的转让");
				notice(to, "收到" + from.mobile + "转让的" + n + "积分");
				JsonObject data = new JsonObject();
				data.addProperty("result", "true");
				return BackendServer.ok(data);
			}
		});
		s.route("user/yuer.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonObject o = new JsonObject();
				o.addProperty("succeed", 1);
				o.addProperty("amount", String.format("%.2f", u.amount));
				return o;
			}
		});
		// An unpaid recharge order; its order_id is the trade number the WeChat result reports.
		s.route("recharge.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("uid"));
				Store.Order o = s.store.newOrder(u.user_id, "recharge", Double.parseDouble(form.get("amount")));
				JsonObject data = new JsonObject();
				data.addProperty("out_trade_no", o.order_id);
				return BackendServer.ok(data);
			}
		});
		// WeChat pay results: the order of that kind is paid.
		s.route("rechargeconfirm.php", confirm("recharge", "out_trade_no"));
		s.route("rechargeconfirm3.php", confirm("package", "order_id"));
		s.route("rechargeconfirm2.php", confirm("lesson", "order_id"));
		// The bank card: holder as question, card number as answer.
		s.route("card.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				u.question = form.get("card_type");
				u.answer = form.get("card_number");
				JsonObject data = new JsonObject();
				data.add("user", u.json());
				return BackendServer.ok(data);
			}
		});
		s.route("cardinfo.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("user_id"));
				JsonArray list = new JsonArray();
				if (u.answer.length() > 0) {
					JsonObject card = new JsonObject();
					card.addProperty("question", u.question);
					card.addProperty("answer", u.answer);
					list.add(card);
				}
				return BackendServer.ok(list);
			}
		});
		// The bank page's merchant code for the bill it is handed (bill number and amount); the page is not rebuilt.
		s.route("netpay/merchant_code.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonObject data = new JsonObject();
				data.addProperty("code", "MC" + form.get("bill") + "-" + form.get("amount").replace(".", ""));
				return BackendServer.ok(data);
			}
		});
	}

	private static BackendServer.Route confirm(final String kind, final String field) {
		return new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.Order o = s.store.orders.get(form.get(field));
				if (o == null || !kind.equals(o.kind)) {
					return BackendServer.fail("订单不存在");
				}
				if (!"0".equals(o.status)) {
					return BackendServer.fail("订单已支付或已取消");
				}
				s.store.markPaid(o);
				JsonObject data = new JsonObject();
				data.addProperty("order_id", o.order_id);
				return BackendServer.ok(data);
			}
		};
	}

	/** The user's entries under a seed key whose field has the value. */
	private static JsonArray seeded(BackendServer s, String key, Store.User u, String field, String value) {
		JsonArray list = new JsonArray();
		JsonElement mine = s.seed.getAsJsonObject(key).get(u.user_id);
		if (mine != null) {
			pick(mine.getAsJsonArray(), field, value, list);
		}
		return list;
	}

	private static void pick(JsonArray from, String field, String value, JsonArray into) {
		for (JsonElement e : from) {
			if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
				into.add(e);
			}
		}
	}

	/** A personal message from the stand-in. */
	private static void notice(Store.User u, String text) {
		if (!u.extra.has("notices")) {
			u.extra.add("notices", new JsonArray());
		}
		JsonObject m = new JsonObject();
		m.addProperty("type", "2");
		m.addProperty("content", text);
		m.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		u.extra.getAsJsonArray("notices").add(m);
	}
}
