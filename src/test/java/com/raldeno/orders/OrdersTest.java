/*
 * Exercises the bookings tab, the order detail screen and the coach review screens, checking both
 * what each screen shows and what `server.store` holds afterwards. Helpers write orders straight
 * into the store, open a screen by `order_id`, and then poll with `waitFor` until a view shows the
 * reply before anything is asserted. The tests change `o.status` or `info` on the same objects the
 * server answers from, so a change made after a screen has loaded is seen only by the requests
 * that screen sends later. Expected dates are built with `day`, the same function that dated the
 * orders.
 */
package com.raldeno.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldeno.AppTest;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.fragment.OrationFragment;
import com.raldeno.otheractivity.JianlouDanActivity;
import com.raldeno.otheractivity.PingJiaJLActivity;
import com.raldeno.otheractivity.PingJiaJLChakanActivity;
import com.raldeno.otheractivity.YuYueXiangQingActivity;
import com.raldeno.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Screens read the login when they open, so a screen opened before `loginAs` keeps its logged-out
 * view. That is why the first test calls `bookingsTab` again after logging in.
 */
public class OrdersTest extends AppTest {

	/** A paid lesson order of user 1001 holding slots of coach 2001, as the booking flow leaves it, days from today. */
	private Store.Order lessonOrder(int days, int... hours) {
		// For each requested hour, in argument order, every seeded slot of coach 2001 with that
		// hour is copied. With no hours the goods array stays empty, which gives the goods-less
		// order of the first test.
		JsonArray goods = new JsonArray();
		for (int h : hours) {
			for (JsonElement e : server.seed.getAsJsonArray("slots")) {
				JsonObject slot = e.getAsJsonObject();
				if (slot.get("coach_id").getAsString().equals("2001") && slot.get("hour").getAsInt() == h) {
					// `deepCopy` leaves the seed's slot untouched. The copy drops `coach_id` and
					// gets a dated `goods_id`, so a seed id `G` with `days` 1 becomes `G_`
					// followed by tomorrow's date.
					JsonObject g = slot.deepCopy();
					g.remove("coach_id");
					g.addProperty("goods_id", slot.get("goods_id").getAsString() + "_" + day(days));
					goods.add(g);
				}
			}
		}
		// The price counts hours asked for, not slots matched: hours 9 and 10 give 160, and no
		// hours give 0.
		Store.Order o = server.store.newOrder("1001", "lesson", 80 * hours.length);
		// Status 1 is what the unfinished page lists and the detail can cancel or finish. A cancel
		// turns it into 2.
		o.status = "1";
		o.info.addProperty("coach_id", "2001");
		o.info.addProperty("date", day(days));
		o.info.addProperty("type", "0");
		o.info.add("goods", goods);
		// Starting at 0 is the state in which a finished order's detail offers a review.
		o.info.addProperty("is_comment", "0");
		return o;
	}

	/**
	 * Formats today plus `days` in the default time zone. `Calendar.add` carries across months and
	 * years, so `day(-3)` taken on the 2nd of a month falls in the month before.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The seeded finished order of user 1001 with the given is_comment. */
	private Store.Order seeded(String isComment) {
		// Returns the first match the store's iteration yields. Every order of user 1001 scanned
		// before that match must carry `is_comment`.
		for (Store.Order o : server.store.orders.values()) {
			if ("1001".equals(o.user_id) && isComment.equals(o.info.get("is_comment").getAsString())) {
				return o;
			}
		}
		// Failing with an error rather than returning null stops the test at the missing seed.
		throw new AssertionError("no seeded order");
	}

	/** MainActivity with its 预约 tab chosen. */
	private static MainActivity bookingsTab() {
		// A new `MainActivity` each call, so its lists reflect the login and orders present when
		// it opens. `idle` runs what the tab click posted.
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.f_rb03).performClick();
		idle();
		return main;
	}

	/** The list of one page of the bookings tab once it shows n rows. */
	private static ListView page(MainActivity main, final int index, final int n) throws Exception {
		OrationFragment.MyPagerAdapter pages = (OrationFragment.MyPagerAdapter) ((ViewPager)
				main.findViewById(R.id.view_page)).getAdapter();
		// `v0` is the page whose rows open the detail with page "0", and `v1` the one that passes
		// "1".
		final ListView list = (ListView) (index == 0 ? pages.v0 : pages.v1).findViewById(R.id.order_listAll);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both counts are needed. The adapter count shows the reply arrived, and the child
				// count shows the rows are laid out, which `getChildAt` and `performItemClick`
				// rely on. With `n` 0 it waits for an emptied list.
				return list.getAdapter().getCount() == n && list.getChildCount() == n;
			}
		});
		return list;
	}

	private static String rowText(ListView list, int row) {
		View v = list.getChildAt(row);
		// Subject, date and time joined by single spaces, as in the first test's expected text for
		// its two-hour order.
		return ((TextView) v.findViewById(R.id.oederall_itemkemu)).getText() + " "
				+ ((TextView) v.findViewById(R.id.oederall_itemkemuContext)).getText() + " "
				+ ((TextView) v.findViewById(R.id.oederall_itemkemudata)).getText();
	}

	private static YuYueXiangQingActivity detail(String page, Store.Order o) throws Exception {
		final YuYueXiangQingActivity a = open(YuYueXiangQingActivity.class, new Intent()
				.putExtra("page", page).putExtra("order_id", o.order_id));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The time field fills only from the order's reply, so non-empty text marks a
				// loaded detail.
				return ((TextView) a.findViewById(R.id.yuyue_JuTiTime)).getText().length() > 0;
			}
		});
		return a;
	}

	/** Taps the detail's button and returns the intent of the review screen it starts, after coach_detail1.php. */
	private static Intent tapReviewButton(YuYueXiangQingActivity a) throws Exception {
		a.findViewById(R.id.yuyue_bt).performClick();
		// The detail fetches the coach and then finishes itself, so the started intent is read
		// only after it has finished.
		waitForFinish(a);
		return nextStarted(a);
	}

	private static void tapCancel(final YuYueXiangQingActivity a) throws Exception {
		a.findViewById(R.id.exit_yuyue_bt2).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog is identified by its title before its confirm button is tapped.
		assertEquals("确定取消该订单", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.resend_btns).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Success and refusal both show a toast, so waiting for any toast serves both
				// outcomes; the caller checks which one appeared.
				return latestToast() != null;
			}
		});
	}

	@Test
	public void bookingsTabListsUnfinishedOrdersAndOpensDetail() throws Exception {
		MainActivity main = bookingsTab();
		// Logged out, the tab shows the login prompt instead of a list.
		assertTrue(screenText(main).contains("请先登录"));

		loginAs("1001");
		Store.Order o = lessonOrder(1, 9, 10);
		// An order with no goods still gets a row: the second one.
		Store.Order noGoods = lessonOrder(1);
		main = bookingsTab();
		ListView list = page(main, 0, 2);
		assertEquals("科目二练车 " + day(1) + " 14:00~16:00", rowText(list, 0));

		// Row 0 opens the detail with page "0" and that row's `order_id`.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = nextStarted(main);
		assertEquals(YuYueXiangQingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("page"));
		assertEquals(o.order_id, next.getStringExtra("order_id"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(noGoods.order_id, nextStarted(main).getStringExtra("order_id"));
	}

	@Test
	public void finishedPageListsPastOrdersOfTheSeed() throws Exception {
		loginAs("1001");
		// One order today keeps a row on the first page, so its emptying on the way back can be
		// observed.
		lessonOrder(0, 5);
		MainActivity main = bookingsTab();
		ListView first = page(main, 0, 1);
		main.findViewById(R.id.tab1).performClick();
		ListView list = page(main, 1, 2);
		// Row 0 of the finished page is the seeded order from three days back; row 1 is the
		// seeded, already reviewed one.
		assertEquals("科目二练车 " + day(-3) + " 8:00~10:00", rowText(list, 0));

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = nextStarted(main);
		assertEquals("1", next.getStringExtra("page"));
		assertEquals(seeded("1").order_id, next.getStringExtra("order_id"));
		// back on the first page its list is told at once that the rows are gone until the reply
		main.findViewById(R.id.tab0).performClick();
		assertEquals(0, first.getCount());
		// The reply then brings the one row back.
		page(main, 0, 1);
	}

	@Test
	public void cancellingGivesTheSlotsBack() throws Exception {
		loginAs("1001");
		Store.Order o = lessonOrder(2, 4, 5);
		YuYueXiangQingActivity a = detail("0", o);
		assertTrue(screenText(a).contains("陈建国"));
		// Two slots show as two lines with a blank line between them.
		assertEquals("9:00 ~ 10:00\r\n\r\n10:00 ~ 11:00", ((TextView) a.findViewById(R.id.yuyue_JuTiTime)).getText().toString());

		tapCancel(a);
		assertEquals("取消操作成功!", latestToast());
		assertTrue(a.isFinishing());
		// `o` is the store's own object, so the server's cancel appears directly as status 2.
		assertEquals("2", o.status);

		// the slots are free again and up for grabs in the 捡漏 list
		JianlouDanActivity jianlou = open(JianlouDanActivity.class, new Intent());
		final ListView list = (ListView) jianlou.findViewById(R.id.jianloudan_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly the two freed slots are listed, the earlier one first.
				return list.getChildCount() == 2;
			}
		});
		View row = list.getChildAt(0);
		assertEquals("陈建国 " + day(2) + " 9:00  ~ 10:00", ((TextView) row.findViewById(R.id.loudan_name1)).getText() + " "
				+ ((TextView) row.findViewById(R.id.loudan_riqi1)).getText() + " " + ((TextView) row.findViewById(R.id.loudan_time1)).getText());
	}

	@Test
	public void finishingAnOrderMovesItToTheFinishedPage() throws Exception {
		loginAs("1001");
		Store.Order o = lessonOrder(2, 4);
		YuYueXiangQingActivity a = detail("0", o);
		// The other button of an unfinished order completes it, and the detail closes once the
		// server agrees.
		a.findViewById(R.id.exit_yuyue_bt1).performClick();
		waitForFinish(a);
		assertEquals("完成练车成功!", latestToast());

		MainActivity main = bookingsTab();
		// the unfinished page has had its reply, and holds no order now
		waitForRequests();
		page(main, 0, 0);
		main.findViewById(R.id.tab1).performClick();
		// Three rows now: the two seeded finished orders, then this one at index 2.
		ListView list = page(main, 1, 3);
		assertEquals("科目二练车 " + day(2) + " 9:00~10:00", rowText(list, 2));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent next = nextStarted(main);
		assertEquals("1", next.getStringExtra("page"));
		assertEquals(o.order_id, next.getStringExtra("order_id"));
	}

	@Test
	public void cancellingACancelledOrderIsRefused() throws Exception {
		loginAs("1001");
		Store.Order o = lessonOrder(2, 4);
		YuYueXiangQingActivity a = detail("0", o);
		// The status changes on the server after the detail has loaded, so the screen still offers
		// cancel while the server refuses it.
		o.status = "2";

		tapCancel(a);
		assertEquals("取消操作失败!", latestToast());
		// A refusal leaves the detail open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void reviewingTheCoachStoresTheComment() throws Exception {
		loginAs("1001");
		Store.Order o = seeded("0");
		YuYueXiangQingActivity a = detail("1", o);
		// A finished order with `is_comment` 0 labels the button for writing a review.
		assertEquals("评价教练", ((TextView) a.findViewById(R.id.yuyue_bt)).getText().toString());
		Intent next = tapReviewButton(a);
		assertEquals(PingJiaJLActivity.class.getName(), next.getComponent().getClassName());

		PingJiaJLActivity p = open(PingJiaJLActivity.class, next);
		assertTrue(screenText(p).contains("陈教练"));
		((RatingBar) p.findViewById(R.id.comment_jlbar1)).setRating(5);
		((RatingBar) p.findViewById(R.id.comment_jlbar2)).setRating(4);
		((RatingBar) p.findViewById(R.id.comment_jlbar3)).setRating(3);
		// `cha_ping` is chosen before sending; with it, the stored `star4` checked below is 1.
		p.findViewById(R.id.cha_ping).performClick();
		((EditText) p.findViewById(R.id.comment_jlContent)).setText("到得有点晚");
		p.findViewById(R.id.seng_commment_bt).performClick();
		waitForFinish(p);
		assertEquals("评论成功!", latestToast());
		// The server marks the order reviewed.
		assertEquals("1", o.info.get("is_comment").getAsString());
		List<JsonObject> comments = server.store.coachComments.get("2001");
		// The newest comment is the last in coach 2001's list, and the ratings are stored as
		// floats, so 5 becomes 5.0.
		JsonObject c = comments.get(comments.size() - 1);
		assertEquals(o.order_id, c.get("order_id").getAsString());
		assertEquals("到得有点晚 5.0 4.0 3.0 1", c.get("content").getAsString() + " " + c.get("star1").getAsString() + " "
				+ c.get("star2").getAsString() + " " + c.get("star3").getAsString() + " " + c.get("star4").getAsString());
	}

	@Test
	public void aSecondReviewOfTheSameOrderIsRefused() throws Exception {
		loginAs("1001");
		Store.Order o = seeded("1");
		// The same list object is checked after sending, so its size shows whether anything was
		// added.
		List<JsonObject> comments = server.store.coachComments.get("2003");
		int before = comments.size();
		// what the detail screen keeps from coach_detail1.php before it opens the review screen
		YuYueXiangQingActivity.coach_id = "2003";
		YuYueXiangQingActivity.nickname = "赵教练";
		YuYueXiangQingActivity.face_img = "";
		YuYueXiangQingActivity.star_rate = "5.0";
		PingJiaJLActivity p = open(PingJiaJLActivity.class, new Intent().putExtra("order_id", o.order_id));
		((EditText) p.findViewById(R.id.comment_jlContent)).setText("再评一次");
		p.findViewById(R.id.seng_commment_bt).performClick();
		// the refusal shows nothing: wait until the reply has reached the screen
		waitForRequests();
		// A refused repeat closes nothing, adds nothing, and leaves the seeded comment last.
		assertFalse(p.isFinishing());
		assertEquals(before, comments.size());
		assertEquals("教练很耐心", comments.get(before - 1).get("content").getAsString());
	}

	@Test
	public void viewingTheReviewShowsWhatWasStored() throws Exception {
		loginAs("1001");
		Store.Order o = seeded("1");
		YuYueXiangQingActivity a = detail("1", o);
		// With `is_comment` 1 the button opens the stored review instead.
		assertEquals("查看评价内容", ((TextView) a.findViewById(R.id.yuyue_bt)).getText().toString());
		Intent next = tapReviewButton(a);
		assertEquals(PingJiaJLChakanActivity.class.getName(), next.getComponent().getClassName());

		final PingJiaJLChakanActivity v = open(PingJiaJLChakanActivity.class, next);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) v.findViewById(R.id.comment_jlContent)).getText().length() > 0;
			}
		});
		assertTrue(screenText(v).contains("赵教练"));
		assertEquals("教练很耐心", ((TextView) v.findViewById(R.id.comment_jlContent)).getText().toString());
		// The second bar shows the stored 4 exactly, and `hao_ping` is checked for this seeded
		// comment.
		assertEquals(4f, ((RatingBar) v.findViewById(R.id.comment_jlbar2)).getRating(), 0);
		assertTrue(((RadioButton) v.findViewById(R.id.hao_ping)).isChecked());
	}
}
