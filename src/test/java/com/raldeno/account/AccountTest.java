/*
 * Exercises the account screens against the per-test BackendServer from AppTest: registration,
 * login, password reset and change, nickname, the settings rows, the my tab's entries, the avatar
 * and logout. Each test opens screens with Robolectric, types into EditTexts and clicks by view
 * id. It then asserts on toasts, on results passed between screens through receiveResult, on the
 * user kept locally by mUserInfo and SharedPreferences, and on the server's store. Every click
 * idles the main looper, so toasts raised by local checks can be asserted at once. Anything that
 * waits on a network reply goes through the waitFor helpers instead.
 */
package com.raldeno.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.AppTest;
import com.raldeno.Jactivity.IncomeActivty;
import com.raldeno.Jactivity.LoginMeActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.PassWordActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.Jactivity.RegisterActivity;
import com.raldeno.Jactivity.SettingActivity;
import com.raldeno.Jactivity.SettingNameActivity;
import com.raldeno.Jactivity.SettingPasswordActivity;
import com.raldeno.Jactivity.WoDeJiFen;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.GuanyuwomenActivity;
import com.raldeno.otheractivity.MessageActivity;
import com.raldeno.otheractivity.XueShiKaActivity;
import com.raldeno.otheractivity.YonghuxieyiActivity;
import com.raldeno.server.BackendServer;
import com.raldeno.server.Store;
import com.raldeno.tools.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

public class AccountTest extends AppTest {

	@Test
	public void registerWithInviteCodeHandsNameAndPasswordToLogin() throws Exception {
		LoginMeActivity login = open(LoginMeActivity.class, new Intent());
		click(login, R.id.loginmeactivity_register);
		// The register button only starts RegisterActivity; the test builds that screen from the
		// captured intent so its result can later be handed back to this login screen.
		Intent toRegister = nextStarted(login);
		RegisterActivity register = open(RegisterActivity.class, toRegister);
		type(register, R.id.regist_name, "13900000009");
		// getCode taps the code button and reads the code the server issued for this mobile, which
		// must be typed back for registration to pass.
		type(register, R.id.regist_yanzhengma, getCode(register, R.id.regist_yanzhengma2, "13900000009"));
		type(register, R.id.regist_password, "abc123");
		type(register, R.id.regist_password2, "abc123");
		type(register, R.id.regist_yaoqingma, "1001");
		click(register, R.id.regist_bt);
		waitForFinish(register);
		assertEquals("注册成功", latestToast());
		Store.User u = server.store.byMobile("13900000009");
		assertEquals("abc123", u.password);
		// The new user starts with 10 points, and inviter 1001 goes from 200 (its stored points,
		// as the login test shows) to 210.
		assertEquals(10, u.point);
		assertEquals(210, server.store.user("1001").point);

		// Returns the register screen's result to login as Android would on going back, which must
		// fill in the name and password fields.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertEquals("13900000009", text(login, R.id.loginme_name));
		assertEquals("abc123", text(login, R.id.loginme_password));
	}

	@Test
	public void registerRefusesBadPhoneWrongCodeAndTakenPhone() throws Exception {
		RegisterActivity register = open(RegisterActivity.class, new Intent());
		// Seven digits fail the phone format check before any request is sent, so the toast is
		// already there after the click's idle.
		type(register, R.id.regist_name, "1390000");
		click(register, R.id.regist_yanzhengma2);
		assertEquals("手机号格式不正确", latestToast());
		type(register, R.id.regist_name, "13900000009");
		String code = getCode(register, R.id.regist_yanzhengma2, "13900000009");
		// Types whichever of two fixed codes differs from the issued one, so the code is wrong
		// whatever the server chose.
		type(register, R.id.regist_yanzhengma, code.equals("111111") ? "222222" : "111111");
		type(register, R.id.regist_password, "abc123");
		type(register, R.id.regist_password2, "abc123");
		click(register, R.id.regist_bt);
		waitForToast("验证码错误");
		// A refused code must not create the account.
		assertEquals(null, server.store.byMobile("13900000009"));

		register = open(RegisterActivity.class, new Intent());
		// This number already belongs to user 1002, whose password must still be 123456 after the
		// refused attempt.
		type(register, R.id.regist_name, "13800000002");
		type(register, R.id.regist_yanzhengma, getCode(register, R.id.regist_yanzhengma2, "13800000002"));
		type(register, R.id.regist_password, "abc123");
		type(register, R.id.regist_password2, "abc123");
		click(register, R.id.regist_bt);
		waitForToast("该手机号已注册");
		assertEquals("123456", server.store.user("1002").password);
	}

	@Test
	public void loginFromMyTabStoresUserAndShowsIt() throws Exception {
		// Built through a controller so the test can pause and resume MainActivity later, which
		// makes the tab show the stored user.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// Selects the tab that holds the myfragment views.
		click(main, R.id.f_rb04);
		click(main, R.id.myfragment_loginname);
		LoginMeActivity login = open(LoginMeActivity.class, nextStarted(main));
		type(login, R.id.loginme_name, "13800000001");
		type(login, R.id.loginme_password, "123456");
		click(login, R.id.loginmeactivity_login);
		waitForFinish(login);
		assertEquals("登陆成功", latestToast());
		assertTrue(SharedPreferencesUtil.getBoolean("islogin", "login", false));
		UserInfo.User stored = mUserInfo.GetUserInfo(login).getUser();
		assertEquals("1001", stored.getUser_id());
		// The stored user carries its points as a string.
		assertEquals("200", stored.getPoint());

		c.pause().resume();
		idle();
		assertTrue(screenText(main).contains("13800000001"));
	}

	@Test
	public void loginRefusals() throws Exception {
		LoginMeActivity login = open(LoginMeActivity.class, new Intent());
		// The local checks fire in order: empty phone, then a number starting with 2 that fails
		// the format, then an empty password. Only a complete form reaches the server, so only
		// that case needs waitForToast.
		click(login, R.id.loginmeactivity_login);
		assertEquals("请输入手机号", latestToast());
		type(login, R.id.loginme_name, "23800000001");
		click(login, R.id.loginmeactivity_login);
		assertEquals("手机号格式不正确", latestToast());
		type(login, R.id.loginme_name, "13800000001");
		click(login, R.id.loginmeactivity_login);
		assertEquals("请输入密码", latestToast());
		type(login, R.id.loginme_password, "654321");
		click(login, R.id.loginmeactivity_login);
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(SharedPreferencesUtil.getBoolean("islogin", "login", false));
		// the backend fails: the loading dialog closes and the failure shows
		server.route("user/signin.php", new BackendServer.Route() {
			public Object handle(BackendServer.Form form, BackendServer s) throws Exception {
				throw new Exception("backend down");
			}
		});
		click(login, R.id.loginmeactivity_login);
		waitForToast("服务器异常(500)");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgottenPasswordSetsNewPassword() throws Exception {
		LoginMeActivity login = open(LoginMeActivity.class, new Intent());
		click(login, R.id.loginmeactivity_password);
		PassWordActivity reset = open(PassWordActivity.class, nextStarted(login));
		type(reset, R.id.password_name, "13800000002");
		type(reset, R.id.password_ymin, getCode(reset, R.id.password_ym, "13800000002"));
		type(reset, R.id.password_psssword, "newpass");
		type(reset, R.id.password_cpassword, "newpass");
		click(reset, R.id.loginmeactivity_cfix);
		waitForFinish(reset);
		assertEquals("密码修改成功", latestToast());

		// The login screen is still open under the reset screen: the old password now fails and
		// the new one signs in as 1002.
		type(login, R.id.loginme_name, "13800000002");
		type(login, R.id.loginme_password, "123456");
		click(login, R.id.loginmeactivity_login);
		waitForToast("用户名或密码错误");
		type(login, R.id.loginme_password, "newpass");
		click(login, R.id.loginmeactivity_login);
		waitForFinish(login);
		assertEquals("1002", mUserInfo.GetUserInfo(login).getUser().getUser_id());
	}

	@Test
	public void settingsRows() throws Exception {
		loginAs("1001");
		// Raising the first seeded version's editionNo above the app's 1.0 makes the version row
		// open an update dialog.
		server.seed.getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("editionNo", "1.1");
		SettingActivity settings = open(SettingActivity.class, new Intent());
		assertEquals("1.0", text(settings, R.id.banben_gengxin));
		click(settings, R.id.set_banben);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && "发现新版本".equals(shadowOf(d).getTitle().toString());
			}
		});

		click(settings, R.id.setting_aboutus);
		// The about screen is opened from the intent settings started and polled until the seed's
		// about_us text has loaded.
		final GuanyuwomenActivity about = open(GuanyuwomenActivity.class, nextStarted(settings));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(about, R.id.tv_guanyu_content).equals(server.seed.get("about_us").getAsString());
			}
		});
		click(settings, R.id.setting_xieyi);
		YonghuxieyiActivity terms = open(YonghuxieyiActivity.class, nextStarted(settings));
		assertTrue(screenText(terms).contains("用户协议"));
		click(settings, R.id.setting_password);
		assertEquals(SettingPasswordActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		// Opening the password change also finishes the settings screen.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void changePasswordChecksOldOneAndLogsOut() throws Exception {
		loginAs("1001");
		SettingPasswordActivity change = open(SettingPasswordActivity.class, new Intent());
		// 000000 is not the stored 123456 of user 1001, so the server must refuse it and keep the
		// old password.
		type(change, R.id.settting_update_oldpsw, "000000");
		type(change, R.id.settting_update_newpsw, "654321");
		type(change, R.id.settting_update_newpsw2, "654321");
		click(change, R.id.buyproduct_bt);
		waitForToast("原密码错误");
		assertEquals("123456", server.store.user("1001").password);

		type(change, R.id.settting_update_oldpsw, "123456");
		click(change, R.id.buyproduct_bt);
		waitForFinish(change);
		assertEquals("654321", server.store.user("1001").password);
		// A successful change clears the login flag, so the user has to sign in again.
		assertFalse(SharedPreferencesUtil.getBoolean("islogin", "login", false));
	}

	@Test
	public void changeNickname() throws Exception {
		loginAs("1001");
		SettingNameActivity name = open(SettingNameActivity.class, new Intent());
		// The field starts out filled with the stored nickname of 1001.
		assertEquals("小王", text(name, R.id.settting_update_name));
		type(name, R.id.settting_update_name, "王同学");
		click(name, R.id.buyproduct_bt);
		waitForFinish(name);
		assertEquals("王同学", server.store.user("1001").nickname);
		assertEquals("王同学", mUserInfo.GetUserInfo(name).getUser().getNickname());
	}

	@Test
	public void myTabEntriesLeadToLoginOrTheirScreens() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		click(main, R.id.f_rb04);
		View tab = myTab(main);
		// Entries follow the order of screens below; the last one, the picture, has no screen of
		// its own and is only checked in the logged-out pass, since the second loop stops after
		// five.
		int[] entries = {R.id.iv_right, R.id.myfragment_jiFen, R.id.myfragment_income, R.id.myfragment_xueShi,
				R.id.myfragment_setting, R.id.myfragment_picture};
		for (int id : entries) {
			// Looks the views up under the tab's root, because other tabs carry title bars with
			// the same ids.
			tab.findViewById(id).performClick();
			assertEquals(LoginMeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}

		loginAs("1001");
		// The tab rereads the login on resume; after that, each entry opens its own screen in
		// place of the login.
		c.pause().resume();
		idle();
		Class<?>[] screens = {MessageActivity.class, WoDeJiFen.class, IncomeActivty.class, XueShiKaActivity.class,
				SettingActivity.class};
		for (int i = 0; i < screens.length; i++) {
			tab.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void avatarFromGalleryIsCroppedUploadedAndShown() throws Exception {
		loginAs("1001");
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.f_rb04);
		click(main, R.id.myfragment_picture);
		// Chooses the gallery entry in the picture dialog; the picker's result then leads to a
		// crop intent on the same photo.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
		Intent pick = nextStarted(main);
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = nextStarted(main);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		final Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The cropped bitmap comes back in the data extra; the app uploads it and toasts once the
		// server has stored it.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitForToast("头像更改成功");

		String face = server.store.user("1001").face_img;
		assertEquals(face, mUserInfo.GetUserInfo(main).getUser().getFace_img());
		// The server keeps uploaded faces in its state, keyed by user id.
		assertTrue(((Map<?, ?>) server.state.get("account.faces")).containsKey("1001"));
		final ImageView picture = (ImageView) main.findViewById(R.id.myfragment_picture);
		// Waits until the view shows a bitmap other than the cropped object, so the image came
		// from a later load and not straight from the crop.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) picture.getDrawable()).getBitmap() != cropped;
			}
		});
	}

	@Test
	public void avatarUploadEndingAfterTheUserLeftIsStillStored() throws Exception {
		loginAs("1001");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		click(main, R.id.f_rb04);
		click(main, R.id.myfragment_picture);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
		shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// The screen is destroyed before the upload replies; the reply must still store the new
		// face in the local user.
		c.pause().stop().destroy();
		waitForToast("头像更改成功");
		assertEquals(server.store.user("1001").face_img, mUserInfo.GetUserInfo(main).getUser().getFace_img());
	}

	@Test
	public void logoutAfterConfirm() throws Exception {
		loginAs("1001");
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.f_rb04);
		click(main, R.id.myfragment_exit);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// resend_btns is the confirm button of the app's dialog layout.
		confirm.findViewById(R.id.resend_btns).performClick();
		assertFalse(SharedPreferencesUtil.getBoolean("islogin", "login", false));
		Intent next = nextStarted(main);
		assertEquals(LoginMeActivity.class.getName(), next.getComponent().getClassName());
		// The login screen receives the user's nickname under the phone extra.
		assertEquals("小王", next.getStringExtra("phone"));
	}

	/** Taps "get code", waits until the screen has taken the reply, and reads the code the SMS would bring. */
	@SuppressWarnings("unchecked")
	private String getCode(final Activity screen, int button, String mobile) throws Exception {
		click(screen, button);
		// Polls the screen's private mobile_code field by reflection; it is set once the reply has
		// been taken, so by then the server has issued the code.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Field f = screen.getClass().getDeclaredField("mobile_code");
				f.setAccessible(true);
				return f.get(screen) != null;
			}
		});
		// account.codes maps each mobile to the code the server issued for it.
		return ((Map<String, String>) server.state.get("account.codes")).get(mobile);
	}

	/** The my tab's own view (other tabs carry title bars with the same ids). */
	private static View myTab(Activity main) {
		// Starts at a view only this tab has and climbs until the parent is the fragment
		// container, which leaves the tab's root view.
		View v = main.findViewById(R.id.myfragment_setting);
		while (((View) v.getParent()).getId() != R.id.fg_fragment) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static void clickText(View v, String text) {
		// Clicks every TextView in the tree whose text matches, depth-first, and idles after each
		// view it visits.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickText(((ViewGroup) v).getChildAt(i), text);
			}
		}
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Idles after the click so posted work and toasts land before the next assert.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}
}
