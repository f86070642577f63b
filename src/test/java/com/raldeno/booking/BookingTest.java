/*
 * Exercises booking, paying and coach browsing against the per-test BackendServer. Orders and
 * comments are written directly into the server's store from the seed's slots and coaches, so
 * screens see bookings made by other users. Screens are opened with hand-built intents and driven
 * by clicks, synthetic touches and receiveResult. Tests check list contents, toasts, dialog
 * titles, started intents, and the orders and balances held in the store. HomeOnClickActivity.vip
 * is static app state that several screens read, so it is reset around every test and set or
 * awaited wherever a test depends on it.
 */
package com.raldeno.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.AppTest;
import com.raldeno.Jactivity.CommentActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.Jactivity.wxapi.WXPayEntryActivity;
import com.raldeno.data.KeMuErList;
import com.raldeno.fragment.KeMuErThreeFregment;
import com.raldeno.otheractivity.DituActivity;
import com.raldeno.otheractivity.HomeOnClickActivity;
import com.raldeno.otheractivity.JianlouDanActivity;
import com.raldeno.otheractivity.JiaoLianKeChengInfoActivity;
import com.raldeno.otheractivity.JiaoLianXiangQingActivity;
import com.raldeno.otheractivity.KeMuErActivity;
import com.raldeno.otheractivity.KeMuErVipActivity;
import com.raldeno.otheractivity.KeMuSanVipActivity;
import com.raldeno.otheractivity.KeMuXiangQingActivity;
import com.raldeno.otheractivity.PingJiaActivity;
import com.raldeno.otheractivity.RiLiActivity;
import com.raldeno.otheractivity.SendChouseActivity;
import com.raldeno.otheractivity.YiWangTong;
import com.raldeno.server.BackendServer;
import com.raldeno.server.Store;
import com.weixin.paydemo.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.Callable;

public class BookingTest extends AppTest {

	/** Static in the app: what the last is_baoming.php reply said (3: nothing yet). */
	@Before
	@After
	public void notLoadedYet() {
		// Reset before and after each test so a value left by one test never steers the next.
		HomeOnClickActivity.vip = 3;
	}

	/**
	 * Today moved by the given number of days, in the yyyy-MM-dd form the orders use; negative
	 * values give past dates, so day(-1) is yesterday.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** A lesson order as flow.php leaves it, with the given status. */
	private Store.Order lessonOrder(String user, String coach, int days, String status, int... hours) {
		// Keeps only the slots of the given coach whose hour is listed. Each copy loses coach_id
		// and gets its goods_id suffixed with "_" and the date, and the prices add up to the
		// total: hours 3 and 4 of coach 2001, at 80.0 each, give 160.0.
		JsonArray goods = new JsonArray();
		double total = 0;
		for (JsonElement e : server.seed.getAsJsonArray("slots")) {
			// The copy leaves the seed's slots untouched by the remove and addProperty below.
			JsonObject slot = e.getAsJsonObject().deepCopy();
			// remove returns the coach_id it took out, so the check and the stripping happen in
			// one step.
			if (!slot.remove("coach_id").getAsString().equals(coach)) {
				continue;
			}
			for (int h : hours) {
				if (slot.get("hour").getAsInt() == h) {
					slot.addProperty("goods_id", slot.get("goods_id").getAsString() + "_" + day(days));
					goods.add(slot);
					total += slot.get("goods_price").getAsDouble();
				}
			}
		}
		// The tests pass 0 for an unpaid order and 1 for a held one; the payment tests below
		// expect a successful payment to move 0 to 1.
		Store.Order o = server.store.newOrder(user, "lesson", total);
		o.status = status;
		o.info.addProperty("coach_id", coach);
		o.info.addProperty("date", day(days));
		o.info.add("type", seedCoach(coach).get("type"));
		o.info.add("goods", goods);
		o.info.addProperty("is_comment", "0");
		return o;
	}

	/** A comment on the order's coach, as a review leaves it. */
	private void comment(Store.Order o, String content, long addTime) {
		// Filed under the order's coach; that coach's list is created on first use.
		JsonObject c = new JsonObject();
		c.addProperty("order_id", o.order_id);
		c.addProperty("user_name", server.store.user(o.user_id).mobile);
		c.addProperty("nickname", server.store.user(o.user_id).nickname);
		c.addProperty("face_img", "");
		c.addProperty("content", content);
		// add_time is kept as seconds in a string.
		c.addProperty("add_time", String.valueOf(addTime));
		String coach = o.info.get("coach_id").getAsString();
		if (!server.store.coachComments.containsKey(coach)) {
			server.store.coachComments.put(coach, new ArrayList<JsonObject>());
		}
		server.store.coachComments.get(coach).add(c);
	}

	private JsonObject seedCoach(String id) {
		for (JsonElement e : server.seed.getAsJsonArray("coaches")) {
			if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) {
				// A deep copy, so callers may change it without touching the seed.
				return e.getAsJsonObject().deepCopy();
			}
		}
		throw new AssertionError("no coach " + id);
	}

	/** The coach row a coach list hands on. */
	private KeMuErList coachItem(String id) {
		JsonObject c = seedCoach(id);
		// The seed's face_img value is passed through server.imageUrl before the row is built, the
		// way a coach list row carries it.
		c.addProperty("face_img", server.imageUrl(c.get("face_img").getAsString()));
		return BackendServer.GSON.fromJson(c, KeMuErList.class);
	}

	private static void waitForList(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Counts only adapter rows, so list headers and footers, such as the
				// pull-to-refresh ones, are left out of n.
				return list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
			}
		});
	}

	/** The real names of a coach list's rows, in order. */
	private static String names(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every adapter item must be a KeMuErList, or the cast fails.
			out.append(((KeMuErList) list.getAdapter().getItem(i)).getReal_name()).append(' ');
		}
		return out.toString().trim();
	}

	/** The booking chooser of the home page, once is_baoming.php has answered. */
	private HomeOnClickActivity chooser(String user, final int vip) throws Exception {
		loginAs(user);
		HomeOnClickActivity a = open(HomeOnClickActivity.class, new Intent().putExtra("homePage", "zaixianyueche"));
		// The static vip starts at 3, so reaching the expected value means this screen's
		// is_baoming.php reply has arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return HomeOnClickActivity.vip == vip;
			}
		});
		return a;
	}

	private static void confirmDialog() {
		// resend_btns is the confirm button of the app's dialog layout.
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.resend_btns).performClick();
	}

	private static String dialogTitle() {
		return ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Sends a down, ten evenly spaced moves and an up, spread over 200ms. From 300 to 0 each move
	 * steps y by 30 (270, 240, ... 0), and equal fromY and toY make a tap.
	 */
	private static void touch(View v, float x, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** Taps a day in the calendar screen, turning to its month first. */
	private static void tapDay(RiLiActivity rili, Calendar date) {
		// Only one month forward is taken, so the date must fall in this month or the next.
		if (date.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			rili.findViewById(R.id.calendarRight).performClick();
		}
		View grid = rili.findViewById(R.id.calendar);
		Calendar first = (Calendar) date.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// A 0-based cell index counted from Sunday: if the first of the month is a Tuesday
		// (DAY_OF_WEEK 3), day 10 gives 3 - 1 + 10 - 1 = 11, which is row 1, column 4.
		int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + date.get(Calendar.DAY_OF_MONTH) - 1;
		float w = grid.getWidth() / 7f, h = grid.getHeight() / 7f;
		// Rows are a seventh of the grid height and counted from one row down (the +1); the .5
		// puts the tap in the middle of the cell.
		float y = (cell / 7 + 1.5f) * h;
		touch(grid, (cell % 7 + 0.5f) * w, y, y);
	}

	private SendChouseActivity payScreen(Store.Order o) {
		// Rebuilds the extras the slots screen sends: the coach row, the order amount as text, the
		// booked hours and the order id.
		ArrayList<String> hours = new ArrayList<String>();
		for (JsonElement g : o.info.getAsJsonArray("goods")) {
			hours.add(g.getAsJsonObject().get("hour").getAsString());
		}
		return open(SendChouseActivity.class, new Intent().putExtra("kemuerBeanItem", coachItem(o.info.get("coach_id").getAsString()))
				.putExtra("price", String.valueOf(o.amount)).putExtra("chouse", hours).putExtra("order_id", o.order_id));
	}

	/** Chooses a way of paying on the pay screen, types the points, confirms and says yes. */
	private static void pay(SendChouseActivity a, int way, String points) {
		a.findViewById(way).performClick();
		((EditText) a.findViewById(R.id.jifendixian_jin_e)).setText(points);
		a.findViewById(R.id.sendchouse_bt).performClick();
		confirmDialog();
	}

	@Test
	public void onlineBookingRoutesPlainUsersAndVips() throws Exception {
		// User 1001 is answered as plain (0) and 1003 as a VIP (1). Button_1 takes the plain user
		// to the general coach list, and Button_2 takes the VIP to one school's list with
		// seller_id 1.
		HomeOnClickActivity plain = chooser("1001", 0);
		plain.findViewById(R.id.Button_1).performClick();
		assertEquals(KeMuErActivity.class.getName(), nextStarted(plain).getComponent().getClassName());

		HomeOnClickActivity vip = chooser("1003", 1);
		vip.findViewById(R.id.Button_2).performClick();
		Intent next = nextStarted(vip);
		assertEquals(KeMuSanVipActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("seller_id"));
	}

	@Test
	public void homeJianlouEntryShowsVipsADialog() throws Exception {
		loginAs("1003");
		final MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.iv_right).performClick();
		waitForDialog("您已是VIP无需捡漏！");
		assertEquals("您已是VIP无需捡漏！", dialogTitle());

		// Switches to 1001 without reopening the screen; the same button must now lead to
		// JianlouDanActivity once the check replies.
		loginAs("1001");
		main.findViewById(R.id.iv_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = nextStarted(main);
				return next != null && next.getComponent().getClassName().equals(JianlouDanActivity.class.getName());
			}
		});
	}

	@Test
	public void coachListsFollowTheChosenDayAndPlace() throws Exception {
		// With this fix, two coaches are listed in all and one of them is nearby.
		fixAt(30.6600, 104.0700);
		ActivityController<KeMuErActivity> screen = Robolectric.buildActivity(KeMuErActivity.class, new Intent()).setup();
		KeMuErActivity a = screen.get();
		final ListView all = (ListView) a.findViewById(R.id.kemuer_list), near = (ListView) a.findViewById(R.id.kemuer_list1);
		waitForList(all, 2);
		waitForList(near, 1);
		assertEquals("陈建国 赵伟", names(all));
		assertEquals("陈建国", names(near));

		// another place, through the map screen
		fixAt(30.6700, 104.0100);
		a.findViewById(R.id.kemuer_tabLY1).performClick();
		Intent toMap = nextStarted(a);
		DituActivity map = open(DituActivity.class, toMap);
		((EditText) map.findViewById(R.id.et_address)).setText("西城区");
		map.findViewById(R.id.bt_queding).performClick();
		// The map screen's result is handed back by hand, as Android would on going back.
		shadowOf(a).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());

		// another day, through the calendar: coach 2003 is booked out then
		lessonOrder("1002", "2003", 2, "1", 3, 4, 5, 9, 10);
		a.findViewById(R.id.kemuer_tabLY).performClick();
		Intent toCalendar = nextStarted(a);
		RiLiActivity rili = open(RiLiActivity.class, toCalendar);
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, 2);
		tapDay(rili, when);
		shadowOf(a).receiveResult(toCalendar, Activity.RESULT_OK, shadowOf(rili).getResultIntent());
		// The tab shows the chosen date after three spaces.
		assertEquals("   " + day(2), ((TextView) a.findViewById(R.id.kemuer_tab1)).getText().toString());

		// The lists reload on resume with the new place and day, and come back in a different
		// order.
		screen.pause().resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(all).equals("赵伟 陈建国") && names(near).equals("赵伟");
			}
		});
		KeMuErList zhao = (KeMuErList) all.getAdapter().getItem(0);
		assertEquals("0.0km", zhao.getDistance());
		// In these rows is_available 1 marks a taken slot: coach 2003's first slot on that day is
		// booked, while the other coach's first slot is free.
		assertEquals("1", zhao.getGoods().get(0).getIs_available());
		assertEquals("0", ((KeMuErList) all.getAdapter().getItem(1)).getGoods().get(0).getIs_available());

		// a VIP's list: the coaches of one school
		KeMuErVipActivity vip = open(KeMuErVipActivity.class, new Intent().putExtra("seller_id", "1"));
		ListView school = (ListView) vip.findViewById(R.id.kemuervip_list);
		waitForList(school, 1);
		assertEquals("陈建国", names(school));
	}

	private KeMuXiangQingActivity slotsScreen(String coach) throws Exception {
		KeMuXiangQingActivity a = open(KeMuXiangQingActivity.class, new Intent()
				.putExtra("item", coachItem(coach)).putExtra("riqi", day(1)).putExtra("kemu", "0"));
		// Waits for the five slot rows, hours 3, 4, 5, 9 and 10, which the seed gives each coach
		// used here.
		waitForList((ListView) a.findViewById(R.id.kmxq_listView), 5);
		return a;
	}

	@Test
	public void backToBackSlotsMakeAnUnpaidOrder() throws Exception {
		loginAs("1001");
		lessonOrder("1002", "2001", 1, "1", 9);
		KeMuXiangQingActivity a = slotsScreen("2001");
		ListView slots = (ListView) a.findViewById(R.id.kmxq_listView);
		// Row 3 is hour 9, which 1002's order holds, so it is marked taken.
		assertEquals("1", ((com.raldeno.data.Goods) slots.getAdapter().getItem(3)).getIs_available());
		// Rows 0 and 1 are hours 3 and 4 at 80.0 each, which gives the 160.0 price and chouse [3,
		// 4] asserted below.
		slots.performItemClick(null, 0, 0);
		slots.performItemClick(null, 1, 1);
		a.findViewById(R.id.kmxq_bt).performClick();
		Intent next = waitForNext(a);
		assertEquals(SendChouseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("160.0", next.getStringExtra("price"));
		assertEquals("[3, 4]", next.getSerializableExtra("chouse").toString());
		// The app has created an unpaid order (status 0) held by 1001 for coach 2001 tomorrow.
		assertEquals("1001 2001 " + day(1) + " 0", held(next));
	}

	@Test
	public void confirmingWithoutASlotIsRefused() throws Exception {
		loginAs("1001");
		KeMuXiangQingActivity a = slotsScreen("2001");
		assertEquals("暂无预约 ", ((TextView) a.findViewById(R.id.kmxq_zonghui)).getText().toString());
		a.findViewById(R.id.kmxq_bt).performClick();
		assertEquals("请选择上课时间", latestToast());
		assertFalse(a.isFinishing());

		// a slot chosen and let go again leaves nothing to order
		ListView slots = (ListView) a.findViewById(R.id.kmxq_listView);
		// Clicking the same row twice lets it go again, so the second refusal makes two toasts in
		// all.
		slots.performItemClick(null, 0, 0);
		slots.performItemClick(null, 0, 0);
		a.findViewById(R.id.kmxq_bt).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("请选择上课时间", latestToast());
	}

	@Test
	public void todayCanBeChosenInTheCalendar() throws Exception {
		RiLiActivity rili = open(RiLiActivity.class, new Intent());
		// Today is selectable: tapping it finishes the calendar with today's date in the canlendar
		// extra.
		tapDay(rili, Calendar.getInstance());
		assertTrue(rili.isFinishing());
		assertEquals(day(0), shadowOf(rili).getResultIntent().getStringExtra("canlendar"));
	}

	@Test
	public void payingFromTheBalanceWithPoints() throws Exception {
		Store.User u = loginAs("1001");
		Store.Order o = lessonOrder("1001", "2001", 1, "0", 3, 4);
		SendChouseActivity a = payScreen(o);
		// Hours 3 and 4 cost 160.0 and 30 points cover 30 of it, so the balance goes from 500 to
		// 370 and the points from 200 to 170. u is the store's own user object, so the asserts see
		// the server's changes.
		pay(a, R.id.income_yuEly, "30");
		waitForDialog("支付成功！");
		assertEquals("1", o.status);
		assertEquals(500 - 130, u.amount, 0.001);
		assertEquals(170, u.point);
		assertTrue(a.isFinishing());
	}

	@Test
	public void payingMoreThanTheBalanceIsRefused() throws Exception {
		Store.User u = loginAs("1002");
		Store.Order o = lessonOrder("1002", "2001", 1, "0", 3, 4);
		SendChouseActivity a = payScreen(o);
		// User 1002 holds 100, less than the 160.0 order, so paying without points fails and
		// leaves the order and the balance as they were.
		pay(a, R.id.income_yuEly, "");
		waitForToast("支付失败！");
		assertEquals("0", o.status);
		assertEquals(100, u.amount, 0.001);
		assertFalse(a.isFinishing());
	}

	@Test
	public void pointsBeyondTheUsersPointsAreRefused() throws Exception {
		loginAs("1002");
		// 60 points are more than 1002 has; the check is local, so the toast needs no wait.
		pay(payScreen(lessonOrder("1002", "2001", 1, "0", 3, 4)), R.id.income_yuEly, "60");
		assertEquals("积分不足", latestToast());
	}

	@Test
	public void pointsBeyondThePriceAreRefused() throws Exception {
		loginAs("1001");
		SendChouseActivity a = payScreen(lessonOrder("1001", "2001", 1, "0", 3));
		((EditText) a.findViewById(R.id.jifendixian_jin_e)).setText("90");
		assertEquals("积分不能大于金额", latestToast());
		assertEquals("价格：80.0元", ((TextView) a.findViewById(R.id.Allkecheng_price)).getText().toString());
	}

	@Test
	public void payScreenOpensWithoutPriceOrCoachAndEmptiesALonePoint() throws Exception {
		loginAs("1001");
		// The first open has no price and the second no coach row; both screens must open. The
		// second one then clears a lone "." typed into the points field.
		Intent intent = new Intent().putExtra("chouse", new ArrayList<String>()).putExtra("order_id", "1");
		open(SendChouseActivity.class, new Intent(intent).putExtra("kemuerBeanItem", coachItem("2001")));
		SendChouseActivity a = open(SendChouseActivity.class, intent.putExtra("price", "80.0"));
		EditText points = (EditText) a.findViewById(R.id.jifendixian_jin_e);
		points.setText(".");
		assertEquals("", points.getText().toString());
		assertEquals("价格：80.0元", text(a, R.id.Allkecheng_price));
	}

	@Test
	public void vipBooksWithoutPaying() throws Exception {
		Store.User u = loginAs("1003");
		// Setting the static flag directly marks the user as a VIP without the chooser's request.
		HomeOnClickActivity.vip = 1;
		Store.Order o = lessonOrder("1003", "2001", 1, "0", 5);
		SendChouseActivity a = payScreen(o);
		assertEquals("确认选择", ((TextView) a.findViewById(R.id.sendchouse_bt)).getText().toString());
		a.findViewById(R.id.sendchouse_bt).performClick();
		waitForDialog("预约成功！");
		assertEquals("预约成功！", dialogTitle());
		assertEquals("1", o.status);
		// A VIP booking marks the order held without charging, so the balance of 1003 stays 0.
		assertEquals(0, u.amount, 0.001);
	}

	@Test
	public void weChatPayAnswersUnpaid() throws Exception {
		loginAs("1001");
		Store.Order o = lessonOrder("1001", "2001", 1, "0", 3);
		SendChouseActivity a = payScreen(o);
		// An 80.0 order less 20 points sends 60.0 to the WeChat pay screen. Its result screen then
		// finishes and the order stays unpaid.
		pay(a, R.id.income_weiXinly, "20");
		Intent toPay = nextStarted(a);
		assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
		assertEquals("60.0", toPay.getStringExtra("amount"));
		assertTrue(a.isFinishing());

		PayActivity wx = open(PayActivity.class, toPay);
		WXPayEntryActivity result = open(WXPayEntryActivity.class, nextStarted(wx));
		assertTrue(result.isFinishing());
		assertEquals("0", o.status);
	}

	@Test
	public void bankPaymentHandsThePageItsForm() throws Exception {
		loginAs("1001");
		Store.Order o = lessonOrder("1001", "2001", 1, "0", 3);
		SendChouseActivity a = payScreen(o);
		pay(a, R.id.income_yiWangTongly, "20");
		Intent toBank = waitForNext(a);
		String code = toBank.getStringExtra("code");
		// the stand-in's merchant code names the bill and the amount it was handed
		assertEquals("MC" + o.order_id + "-600", code);
		YiWangTong bank = open(YiWangTong.class, toBank);
		// The bank screen puts the merchant code into its form text as MerchantCode=<code>&.
		assertTrue(((EditText) bank.findViewById(R.id.editText1_yiwangtong)).getText().toString().contains("MerchantCode=" + code + "&"));
	}

	@Test
	public void jianlouOrdersTheTappedRowsSlot() throws Exception {
		loginAs("1001");
		// Two orders of 1002 with status 2, for different coaches and hours tomorrow; the list
		// then holds two rows.
		lessonOrder("1002", "2003", 1, "2", 9);
		lessonOrder("1002", "2001", 1, "2", 10);
		JianlouDanActivity a = open(JianlouDanActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.jianloudan_list);
		waitForList(list, 2);
		// Both rows are bound through getView so their views exist; the first row's button orders
		// its slot for 1001 with coach 2003.
		View first = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, null, list);
		assertEquals("14:00  ~ 15:00", ((TextView) first.findViewById(R.id.loudan_time1)).getText().toString());
		first.findViewById(R.id.jianloudan_bt1).performClick();
		Intent next = waitForNext(a);
		assertEquals(SendChouseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("赵伟", ((KeMuErList) next.getSerializableExtra("kemuerBeanItem")).getReal_name());
		assertEquals("1001 2003 " + day(1) + " 0", held(next));
	}

	@Test
	public void coachDetailAndItsComments() throws Exception {
		loginAs("1001");
		Store.Order o = lessonOrder("1002", "2004", -1, "1", 3, 4);
		comment(o, "讲解很清楚", System.currentTimeMillis() / 1000);
		// Built without idling, so the comments row is tapped before any reply; it must still pass
		// coach 2004 on.
		JiaoLianXiangQingActivity a = Robolectric.buildActivity(JiaoLianXiangQingActivity.class, new Intent()
				.putExtra("id", "2004").putExtra("Face_img", server.imageUrl("coach_2004"))).setup().get();
		// the comments row, tapped before the detail has come
		a.findViewById(R.id.jl__leijimsg3y).performClick();
		assertEquals("2004", nextStarted(a).getStringExtra("coach_id"));
		// the detail and the comments are two requests, answered in either order
		waitForText(a, "讲解很清楚");
		waitForText(a, "孙教练");
		// For coach 2004 the store holds only the one order above: one user, two hours and one
		// comment.
		assertEquals("孙教练 1 2 1 110元/小时", text(a, R.id.jiaolian_nickname) + " " + text(a, R.id.jl__xueyuanNumber) + " "
				+ text(a, R.id.jl__keshiNumber) + " " + text(a, R.id.jl__shuliangNumber) + " " + text(a, R.id.jl_price));
		a.findViewById(R.id.jl__leijimsg3y).performClick();
		Intent toComments = nextStarted(a);
		assertEquals("2004", toComments.getStringExtra("coach_id"));
		waitForText(open(PingJiaActivity.class, toComments), "讲解很清楚");

		// The slots screen's comments link must work both before and after its list has loaded.
		KeMuXiangQingActivity slots = Robolectric.buildActivity(KeMuXiangQingActivity.class, new Intent()
				.putExtra("item", coachItem("2003")).putExtra("riqi", day(1)).putExtra("kemu", "0")).setup().get();
		slots.findViewById(R.id.kmxq_pingjia).performClick();
		assertEquals("2003", nextStarted(slots).getStringExtra("coach_id"));
		waitForList((ListView) slots.findViewById(R.id.kmxq_listView), 5);
		slots.findViewById(R.id.kmxq_pingjia).performClick();
		Intent fromSlots = nextStarted(slots);
		assertEquals(PingJiaActivity.class.getName(), fromSlots.getComponent().getClassName());
		assertEquals("2003", fromSlots.getStringExtra("coach_id"));
	}

	/** Who holds the order handed to the pay screen, with which coach, on what day, and its status. */
	private String held(Intent toPay) {
		Store.Order o = server.store.orders.get(toPay.getStringExtra("order_id"));
		return o.user_id + " " + o.info.get("coach_id").getAsString() + " " + o.info.get("date").getAsString() + " " + o.status;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void goodsCommentsPageByPulling() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < 25; i++) {
			// 25 past orders of 1001 with coach 2002, each commented one hour apart, so the texts
			// run from 评价0 (newest) to 评价24.
			comment(lessonOrder("1001", "2002", -1 - i, "1", 3), "评价" + i, now - i * 3600);
		}
		CommentActivity a = open(CommentActivity.class, new Intent().putExtra("goods_id", "3006"));
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.comment_lv);
		ListView list = pull.getRefreshableView();
		// The first page holds 20 of the 25 comments.
		waitForList(list, 20);
		assertTrue(screenText(a).contains("评价0"));

		list.setSelection(19);
		idle();
		// Pulling up from the last row loads the remaining 5.
		touch(pull, 50, 300, 0);
		waitForList(list, 25);

		list.setSelection(0);
		idle();
		// Pulling down from the top reloads the first page, back to 20 rows.
		touch(pull, 50, 10, 400);
		waitForList(list, 20);
		// a reload that fails leaves pulling on
		offline();
		touch(pull, 50, 10, 400);
		waitForRequests();
		assertTrue(pull.isPullToRefreshEnabled());
	}

	@Test
	public void coachCoursesFromTheCoachList() throws Exception {
		loginAs("1001");
		lessonOrder("1002", "2002", 0, "1", 3);
		// 孙丽 has no slots at all
		for (Iterator<JsonElement> i = server.seed.getAsJsonArray("slots").iterator(); i.hasNext();) {
			if (i.next().getAsJsonObject().get("coach_id").getAsString().equals("2004")) {
				i.remove();
			}
		}
		// Hosts the fragment in a bare FragmentActivity, apart from MainActivity.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KeMuErThreeFregment()).commit();
		idle();
		ListView coaches = (ListView) host.findViewById(R.id.kemuer_two_list);
		waitForList(coaches, 2);
		assertEquals("刘明 孙丽", names(coaches));
		// her row, reusing 刘明's whose free slots hid the label, says so
		TextView label = (TextView) coaches.getAdapter().getView(1, coaches.getAdapter().getView(0, null, coaches), coaches)
				.findViewById(R.id.kemuis_available);
		assertEquals("未排课 " + View.VISIBLE, label.getText() + " " + label.getVisibility());
		coaches.performItemClick(null, 0, 0);
		// The row passes on the coach id and a name in the intent.
		Intent next = nextStarted(host);
		assertEquals("2002", next.getStringExtra("id"));
		assertEquals("刘教练", next.getStringExtra("name"));

		JiaoLianKeChengInfoActivity a = open(JiaoLianKeChengInfoActivity.class, next);
		waitForList((ListView) a.findViewById(R.id.jlKeCheng_list), 5);
		assertEquals("1 5", text(a, R.id.jlKeCheng_xueyuanNumber) + " " + text(a, R.id.jlKeCheng_keshiNumber));
	}
}
