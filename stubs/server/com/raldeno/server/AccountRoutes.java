// Backend stand-in (replaces the remote PHP backend that cannot be had): account addresses: register, log in, password, nickname, avatar, about us.
package com.raldeno.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class AccountRoutes {
	/** points that the new user and the referrer each get when an invite code (the referrer's user_id) is given */
	static final int INVITE_POINTS = 10;

	static void install(BackendServer s) {
		// SMS codes issued, by mobile; uploaded avatars, by user_id
		final Map<String, String> codes = new HashMap<String, String>();
		final Map<String, byte[]> faces = new HashMap<String, byte[]>();
		s.state.put("account.codes", codes);
		s.state.put("account.faces", faces);
		final Random random = new Random();

		s.route("vcode/send.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				String code = String.valueOf(100000 + random.nextInt(900000));
				codes.put(form.get("mobile"), code);
				JsonObject data = new JsonObject();
				data.addProperty("mobile", form.get("mobile"));
				data.addProperty("mobile_code", code);
				return BackendServer.ok(data);
			}
		});
		s.route("user/register.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				String mobile = form.get("mobile");
				String code = codes.get(mobile);
				if (code == null || !code.equals(form.get("mobile_code"))) {
					return BackendServer.fail("验证码错误");
				}
				if (s.store.byMobile(mobile) != null) {
					return BackendServer.fail("该手机号已注册");
				}
				codes.remove(mobile);
				Store.User u = new Store.User();
				u.user_id = s.store.newId();
				u.mobile = mobile;
				u.password = form.get("password");
				u.nickname = mobile;
				s.store.users.put(u.user_id, u);
				Store.User referrer = s.store.user(form.get("code"));
				if (referrer != null) {
					s.store.addPoints(u, INVITE_POINTS, "注册填写邀请码");
					s.store.addPoints(referrer, INVITE_POINTS, "邀请好友注册");
				}
				return desc("注册成功");
			}
		});
		s.route("user/signin.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.byMobile(form.get("name"));
				if (u == null || !u.password.equals(form.get("password"))) {
					return BackendServer.fail("用户名或密码错误");
				}
				JsonObject data = new JsonObject();
				data.add("user", u.json());
				return BackendServer.ok(data);
			}
		});
		s.route("user/forget_pass.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				String mobile = form.get("mobile");
				String code = codes.get(mobile);
				if (code == null || !code.equals(form.get("mobile_code"))) {
					return BackendServer.fail("验证码错误");
				}
				Store.User u = s.store.byMobile(mobile);
				if (u == null) {
					return BackendServer.fail("该手机号未注册");
				}
				codes.remove(mobile);
				u.password = form.get("new_password");
				return desc("密码修改成功");
			}
		});
		s.route("user/update_pass.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("uid"));
				if (u == null || !u.password.equals(form.get("password"))) {
					return BackendServer.fail("原密码错误");
				}
				u.password = form.get("new_password");
				return desc("密码修改成功，请重新登录");
			}
		});
		s.route("user/update_nickname.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.must(form.get("uid"));
				u.nickname = form.get("nickname");
				return desc("昵称修改成功");
			}
		});
		// multipart: user_id and the picture in "file"; the reply has "code" instead of "succeed"
		s.route("user/upload_face.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				Store.User u = s.store.user(form.get("user_id"));
				byte[] image = form.files.get("file");
				JsonObject reply = new JsonObject();
				if (u == null || image == null || image.length == 0) {
					reply.addProperty("code", 0);
					reply.addProperty("error_desc", "头像上传失败");
					return reply;
				}
				faces.put(u.user_id, image);
				u.face_img = BackendServer.HOST + "/ecmobile/controller/user/face.php?user_id=" + u.user_id;
				JsonObject data = new JsonObject();
				data.addProperty("face", u.face_img);
				reply.addProperty("code", 1);
				reply.add("data", data);
				return reply;
			}
		});
		// the address upload_face.php answers: the kept picture itself
		s.route("user/face.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				return faces.get(form.get("user_id"));
			}
		});
		s.route("me.php?act=about_us", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) {
				JsonObject data = new JsonObject();
				data.addProperty("content", s.seed.get("about_us").getAsString());
				return BackendServer.ok(data);
			}
		});
	}

	private static JsonObject desc(String text) {
		JsonObject data = new JsonObject();
		data.addProperty("desc", text);
		return BackendServer.ok(data);
	}
}
