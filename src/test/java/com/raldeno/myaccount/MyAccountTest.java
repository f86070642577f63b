/*
 * Exercises the account screens against the server's Store: messages, hour cards, points and point
 * transfer, income and recharges, the bank card, and WeChat pay results. Each test logs in with
 * loginAs, opens a screen, fills fields through type() and clicks. The AppTest wait helpers then
 * let server replies arrive. Checks read screen text, dialog titles, toasts and started intents,
 * and look straight into the Store's users, orders and point logs. transfer() bundles typing and
 * the click so one screen can be fed several inputs in turn.
 */
package com.raldeno.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.AppTest;
import com.raldeno.Jactivity.IncomeActivty;
import com.raldeno.Jactivity.R;
import com.raldeno.Jactivity.WoDeJiFen;
import com.raldeno.Jactivity.wxapi.WXPayEntryActivity;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.JifenzhuanrangActivity;
import com.raldeno.otheractivity.MessageActivity;
import com.raldeno.otheractivity.MessageitemActivity;
import com.raldeno.otheractivity.MyZhanghuActivity;
import com.raldeno.otheractivity.XueShiKaActivity;
import com.raldeno.otheractivity.YiWangTong;
import com.raldeno.otheractivity.ZhangHuGuanLi;
import com.raldeno.server.Store;
import com.raldeno.tools.AppTools;
import com.weixin.paydemo.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class MyAccountTest extends AppTest {

	/** The title of the last dialog shown (the screens' one-button and confirm dialogs). */
	private static String dialogTitle() {
		// Reads the latest AlertDialog. It throws if none has been shown, so it must follow the
		// action that opens one.
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Depth-first search for the first visible ListView under v. A view that is not VISIBLE cuts
	 * off its whole subtree, so a hidden tab's list is skipped. Returns null when none is found.
	 */
	private static ListView shownList(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = shownList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void transfer(JifenzhuanrangActivity a, String phone, String points) {
		type(a, R.id.ed_shouji, phone);
		type(a, R.id.ed_jine, points);
		a.findViewById(R.id.bt_zhuanrang).performClick();
		// Runs the click's posted work so that a dialog raised by the screen's own input checks is
		// showing. Outcomes that need a server reply are waited for with waitForDialog.
		idle();
	}

	@Test
	public void messagesListBothTabsAndOpenOne() throws Exception {
		// The first tab shows system notices only, and message_tb2 shows personal ones only.
		// Clicking the first list row starts MessageitemActivity with the full text.
		loginAs("1001");
		MessageActivity a = open(MessageActivity.class, new Intent());
		waitForText(a, "系统通知：科目一题库已更新。");
		assertFalse(screenText(a).contains("预约成功"));
		a.findViewById(R.id.message_tb2).performClick();
		waitForText(a, "您的科目二练车已预约成功，请按时到场。");
		assertFalse(screenText(a).contains("系统通知"));
		ListView list = shownList(a.getWindow().getDecorView());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent item = nextStarted(a);
		assertEquals(MessageitemActivity.class.getName(), item.getComponent().getClassName());
		assertTrue(screenText(open(MessageitemActivity.class, item)).contains("您的科目二练车已预约成功"));
	}

	@Test
	public void hourCardsListThePracticeRecordsOfEachType() throws Exception {
		loginAs("1001");
		XueShiKaActivity a = open(XueShiKaActivity.class, new Intent());
		// Rows read date, number and result on separate lines. xueshika_tb2 switches to the other
		// type's records, dropping the first tab's rows.
		waitForText(a, "2024-05-12\n2\n不合格");
		assertTrue(screenText(a).contains("2024-05-10\n2\n合格"));
		a.findViewById(R.id.xueshika_tb2).performClick();
		waitForText(a, "2024-06-03\n3\n合格");
		assertFalse(screenText(a).contains("2024-05-10"));
	}

	@Test
	public void hourCardsLoadingDialogClosesWhenTheListFails() throws Exception {
		loginAs("1001");
		// Two failures are covered, a refused account and then no network, and in each the loading
		// dialog must be dismissed.
		server.store.users.remove("1001"); // the server refuses an account it no longer has
		open(XueShiKaActivity.class, new Intent());
		waitForRequests();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		offline();
		open(XueShiKaActivity.class, new Intent());
		waitForRequests();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myPointsShowTotalHistoryCodeAndShare() throws Exception {
		Store.User u = loginAs("1001");
		// 200 starting points plus 20 gives the 220 shown and saved in the user info. The erweima
		// image is waited for because it arrives after the text.
		server.store.addPoints(u, 20, "注册奖励");
		final WoDeJiFen a = open(WoDeJiFen.class, new Intent());
		waitForText(a, "注册奖励   20积分。");
		waitForText(a, "220");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) a.findViewById(R.id.myjifen_erweima)).getDrawable() != null;
			}
		});
		assertEquals("220", mUserInfo.GetUserInfo(a).getUser().getPoint());
		a.findViewById(R.id.myjifen_fenXaing_bt).performClick();
		Intent chooser = nextStarted(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我的邀请码是:1001"));
		a.findViewById(R.id.tv_right).performClick();
		// The points are passed on as a double extra named "jifen".
		assertEquals(220, nextStarted(a).getDoubleExtra("jifen", 0), 0);
	}

	@Test
	public void transferPointsToAnotherUser() throws Exception {
		loginAs("1001");
		WoDeJiFen points = open(WoDeJiFen.class, new Intent());
		points.findViewById(R.id.tv_right).performClick();
		JifenzhuanrangActivity a = open(JifenzhuanrangActivity.class, nextStarted(points));
		// The input checks are tried in this order: empty phone, a short number, 201 against a
		// balance of 200, zero, then an 11-digit amount, which gets the same message as empty
		// input.
		transfer(a, "", "10");
		assertEquals("请输入转让金额或对方手机号！", dialogTitle());
		transfer(a, "12345", "10");
		assertEquals("手机号有误", dialogTitle());
		transfer(a, "13800000002", "201");
		assertEquals("积分余额不足", dialogTitle());
		transfer(a, "13800000002", "0");
		assertEquals("转让金额需大于0！", dialogTitle());
		transfer(a, "13800000002", "99999999999");
		assertEquals("请输入转让金额或对方手机号！", dialogTitle());
		transfer(a, "13800000002", "50");
		waitForDialog("积分转让成功");
		// 50 points move from 200 to 150 on one side and from 50 to 100 on the other. resend_btn
		// then closes the screen.
		assertEquals(150, server.store.user("1001").point);
		assertEquals(100, server.store.user("1002").point);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.resend_btn).performClick();
		assertTrue(a.isFinishing());
		// the receiver finds the stand-in's notice among the personal messages
		loginAs("1002");
		MessageActivity m = open(MessageActivity.class, new Intent());
		m.findViewById(R.id.message_tb2).performClick();
		waitForText(m, "收到13800000001转让的50积分");
	}

	@Test
	public void transferToAnUnknownPhoneIsRefused() throws Exception {
		loginAs("1001");
		JifenzhuanrangActivity a = open(JifenzhuanrangActivity.class, new Intent().putExtra("jifen", 0d));
		transfer(a, "13900000009", "50");
		waitForDialog("积分转让失败");
		assertEquals(200, server.store.user("1001").point);
		// Refused on the server: the sender's points and point log stay untouched.
		assertTrue(server.store.user("1001").pointLog.isEmpty());
	}

	@Test
	public void transferOfMorePointsThanHeldIsRefused() throws Exception {
		loginAs("1001");
		// the stored total (200) is out of date: the stand-in holds 30
		server.store.user("1001").point = 30;
		JifenzhuanrangActivity a = open(JifenzhuanrangActivity.class, new Intent().putExtra("jifen", 0d));
		transfer(a, "13800000002", "50");
		waitForDialog("积分转让失败");
		assertEquals(30, server.store.user("1001").point);
		assertEquals(50, server.store.user("1002").point);
	}

	@Test
	public void incomeShowsBalanceAndStartsBothRecharges() throws Exception {
		loginAs("1001");
		IncomeActivty a = open(IncomeActivty.class, new Intent());
		// The balance is shown with two decimals.
		waitForText(a, "500.00");
		type(a, R.id.income_jin_e, "100");
		// WeChat: a recharge order, then the pay stand-in answers unpaid
		a.findViewById(R.id.my_zhiFu2y).performClick();
		a.findViewById(R.id.income_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.resend_btns).performClick();
		Intent pay = waitForNext(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order id travels in the out_trade_no extra.
		Store.Order order = server.store.orders.get(pay.getStringExtra("out_trade_no"));
		assertEquals("recharge", order.kind);
		assertEquals(100, order.amount, 0);
		Intent result = nextStarted(open(PayActivity.class, pay));
		assertTrue(open(WXPayEntryActivity.class, result).isFinishing());
		// An unpaid result leaves the order at status "0" and the balance at 500.
		assertEquals("0", order.status);
		assertEquals(500, server.store.user("1001").amount, 0);
		// the bank: YiWangTong gets the merchant code for the typed amount into its form and loads nothing
		type(a, R.id.income_jin_e, "80");
		a.findViewById(R.id.my_zhiFu12y).performClick();
		a.findViewById(R.id.income_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.resend_btns).performClick();
		Intent bank = waitForNext(a);
		String code = bank.getStringExtra("code");
		// The code ends with the typed amount, -80.
		assertEquals("MC0020160517-80", code);
		YiWangTong page = open(YiWangTong.class, bank);
		assertTrue(((EditText) page.findViewById(R.id.editText1_yiwangtong)).getText().toString().contains("MerchantCode=" + code));
		assertTrue(((EditText) page.findViewById(R.id.editText1_yiwangtong)).getText().toString().startsWith("https://"));
		// A null URL shows that the page loaded nothing into the WebView.
		assertNull(((WebView) page.findViewById(R.id.webview_yiwangtong)).getUrl());
		a.findViewById(R.id.iv_right).performClick();
		assertEquals(ZhangHuGuanLi.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void bankCardIsStoredAndShown() throws Exception {
		Store.User u = loginAs("1001");
		// The card holder's name is stored in the question field and the card number in the answer
		// field. This holds on the server and in the saved user info alike.
		ZhangHuGuanLi a = open(ZhangHuGuanLi.class, new Intent().putExtra("Question", "").putExtra("Answer", ""));
		type(a, R.id.name, "王小明");
		type(a, R.id.kahao, "6217000010001234569");
		a.findViewById(R.id.myfragment_login).performClick();
		waitForFinish(a);
		assertEquals("信息提交成功!", latestToast());
		assertEquals("王小明", u.question);
		assertEquals("6217000010001234569", u.answer);
		assertEquals("王小明", mUserInfo.GetUserInfo(a).getUser().getQuestion());
		assertEquals("6217000010001234569", mUserInfo.GetUserInfo(a).getUser().getAnswer());
		MyZhanghuActivity card = open(MyZhanghuActivity.class, new Intent());
		waitForText(card, "6217000010001234569");
		assertTrue(screenText(card).contains("王小明"));
	}

	@Test
	public void cardNumberOfTheWrongLengthOrCheckDigitIsRefused() throws Exception {
		Store.User u = loginAs("1001");
		ZhangHuGuanLi a = open(ZhangHuGuanLi.class, new Intent().putExtra("Question", "").putExtra("Answer", ""));
		type(a, R.id.name, "王小明");
		// A 15-digit number is refused locally: the toast shows after idle() alone.
		type(a, R.id.kahao, "622202020011223");
		a.findViewById(R.id.myfragment_login).performClick();
		idle();
		assertEquals("您输入的卡号不正确，请重新输入", latestToast());
		type(a, R.id.kahao, "6222020200112233");
		a.findViewById(R.id.myfragment_login).performClick();
		// The 16-digit number gets the same toast only once requests have settled. The screen
		// stays open and the stored answer stays empty.
		waitForRequests();
		assertEquals("您输入的卡号不正确，请重新输入", latestToast());
		assertFalse(a.isFinishing());
		assertEquals("", u.answer);
	}

	@Test
	public void paidWeChatResultsConfirmTheirOrders() throws Exception {
		Store.Order recharge = server.store.newOrder("1001", "recharge", 100);
		Store.Order vip = server.store.newOrder("1002", "package", 3000);
		vip.info.addProperty("seller_id", "2");
		Store.Order lesson = server.store.newOrder("1001", "lesson", 160);
		Store.Order[] orders = {recharge, vip, lesson};
		// WXcode n is paired with orders[n − 1]: 1 a recharge, 2 a package, 3 a lesson. errcode 0
		// reports payment success.
		for (int code = 1; code <= 3; code++) {
			AppTools.WXcode = code;
			AppTools.WXorderId = orders[code - 1].order_id;
			assertTrue(open(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", 0)).isFinishing());
		}
		// the screen closes at once and only logs the replies: wait until they have come
		waitForRequests();
		assertEquals("1 1 1", recharge.status + " " + vip.status + " " + lesson.status);
		// The recharge adds 100 to 500 for 600. The package sets vip and copies seller_id "2" from
		// the order info.
		assertEquals(600, server.store.user("1001").amount, 0);
		assertEquals("1", server.store.user("1002").vip);
		assertEquals("2", server.store.user("1002").seller_id);
	}
}
