/*
 * Drives the enrolment screens end to end under Robolectric, checking both the screens and the
 * test server's store. The package list is filtered by two choosers and ordered by the location
 * fix, and its rows have call, coach-detail and booking buttons. A VIP sign-up creates an order
 * that is paid by points and balance, by WeChat or through the bank page, and a separate test
 * covers the self-study sign-up. Most tests log in as a store user, then open each activity from
 * the intent the previous screen started, and assert on screen texts, orders and user fields. The
 * helpers poll until asynchronous results arrive, lay out list rows so their views exist, and join
 * view texts so one assertion covers several fields.
 */
package com.raldeno.enrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldeno.AppTest;
import com.raldeno.Jactivity.R;
import com.raldeno.Jactivity.wxapi.WXPayEntryActivity;
import com.raldeno.data.Kecheng;
import com.raldeno.data.MyBoMingChouse;
import com.raldeno.otheractivity.BaoMingYuYueActivity;
import com.raldeno.otheractivity.HomeOnClickActivity;
import com.raldeno.otheractivity.JiaXiaoBaoMingActivity;
import com.raldeno.otheractivity.JiaoLianXiangQingActivity;
import com.raldeno.otheractivity.KeMuErVipActivity;
import com.raldeno.otheractivity.Kechengqueren1Activity;
import com.raldeno.otheractivity.KechengquerenActivity;
import com.raldeno.otheractivity.VIPInFoActivity;
import com.raldeno.otheractivity.XinxiqurenActivity;
import com.raldeno.otheractivity.YiWangTong;
import com.raldeno.otheractivity.ZhiFuActivity;
import com.raldeno.otheractivity.ZiZhuYuYueActivity;
import com.raldeno.otheractivity.ZiZhuYuYueInFoActivity;
import com.raldeno.server.Store;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.PopWindowCreat;
import com.weixin.paydemo.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** School enrolment: VIP packages, self-study sign-up, their payment and info screens. */
public class EnrolTest extends AppTest {

	/**
	 * Both are well formed: 18 and 11 characters. The refusals helper shows that a 13-character id
	 * and a 10-digit phone are rejected.
	 */
	private static final String ID = "510107199001011234", PHONE = "13912345678";

	@Test
	public void packageListFollowsTheChoosersAndTheFixAndItsRowsCallShowAndBook() throws Exception {
		loginAs("1001");
		fixAt(30.668, 104.012); // beside the western school (seller 2)
		// Waiting for vip 0 means the user is not a VIP, so Button_1 opens the package list; with
		// vip 1 the same button opens the VIP info screen instead.
		HomeOnClickActivity home = home("zaixianbaoming", 0);
		home.findViewById(R.id.Button_1).performClick();
		Intent next = nextStarted(home);
		assertEquals(JiaXiaoBaoMingActivity.class.getName(), next.getComponent().getClassName());
		JiaXiaoBaoMingActivity list = open(JiaXiaoBaoMingActivity.class, next);
		ListView lv = (ListView) list.findViewById(R.id.lv_kecheng);
		// C1, local: the nearer school first
		View row = rows(lv, "302", "301").get(0);
		assertEquals("赵伟 西城驾校 西城区练车场8号 650", rowText(row));

		// Choosing the second entry of the residence chooser reloads the list, leaving only
		// package 304 at price 800.
		list.findViewById(R.id.tv_hukouleixin).performClick();
		choose(1);
		row = rows(lv, "304").get(0);
		assertEquals("孙丽 西城驾校 西城区练车场8号 800", rowText(row));
		// The second licence type is "c2自动挡", and the chooser's label changes to it; the list then
		// holds only 305, priced 750.
		list.findViewById(R.id.tv_leixin).performClick();
		choose(1);
		assertEquals("赵伟 西城驾校 西城区练车场8号 750", rowText(rows(lv, "305").get(0)));
		assertEquals("c2自动挡", ((TextView) list.findViewById(R.id.tv_leixin)).getText().toString());

		// rows() has already laid the list out, so child 0 is the single 305 row.
		row = lv.getChildAt(0);
		row.findViewById(R.id.iv_mobilephone1).performClick();
		// The call dialog's confirm button starts an ACTION_CALL intent, which is read from the
		// application's shadow.
		ShadowDialog.getLatestDialog().findViewById(R.id.resend_btns).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02885550202", call.getDataString());
		row.findViewById(R.id.iv_kecheng).performClick();
		Intent coach = nextStarted(list);
		assertEquals(JiaoLianXiangQingActivity.class.getName(), coach.getComponent().getClassName());
		// The coach detail intent carries the coach id of the row, and the booking intent carries
		// that row's goods_id and seller_id.
		assertEquals("2003", coach.getStringExtra("id"));
		row.findViewById(R.id.kecheng_item_bt).performClick();
		Intent book = nextStarted(list);
		assertEquals(BaoMingYuYueActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("305", book.getStringExtra("goods_id"));
		assertEquals("2", book.getStringExtra("seller_id"));
	}

	@Test
	public void coachDetailChoosesTheCoachAndOpensTheSignUpForThatPackage() throws Exception {
		loginAs("1001");
		fixAt(30.668, 104.012);
		JiaXiaoBaoMingActivity list = open(JiaXiaoBaoMingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JiaXiaoBaoMingActivity.class).putExtra("vip", "0"));
		// With the fix beside the western school, 302 comes before 301, so get(0) is the 650
		// package of school 2.
		rows((ListView) list.findViewById(R.id.lv_kecheng), "302", "301").get(0)
				.findViewById(R.id.iv_kecheng).performClick();
		JiaoLianXiangQingActivity coach = open(JiaoLianXiangQingActivity.class, nextStarted(list));
		coach.findViewById(R.id.jlxiangqing_bt).performClick();
		Intent next = nextStarted(coach);
		assertEquals(BaoMingYuYueActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("302", next.getStringExtra("goods_id"));
		BaoMingYuYueActivity form = open(BaoMingYuYueActivity.class, next);
		// The sign-up form shows the coach, the address and the price with 元 appended.
		assertEquals("赵伟 西城区练车场8号 650元", texts(form, R.id.tv_jxname, R.id.tv_shopname, R.id.tv_price));
	}

	@Test
	public void vipPackagePaidWithPointsAndBalanceMakesTheUserVipOfThatSchool() throws Exception {
		Store.User u = loginAs("1001");
		Intent confirm = signUp();
		// Submitting the applicant creates the order with status "0"; it moves to "1" only after a
		// successful payment, as checked below.
		Store.Order o = server.store.orders.get(confirm.getStringExtra("order_id"));
		assertEquals("0", o.status);
		// The order keeps the applicant as a JSON object under "applicant".
		assertEquals("张三", o.info.getAsJsonObject("applicant").get("name").getAsString());

		// Worked numbers: the package costs 650, 200 points are typed, and the screen shows 450.0,
		// so each point takes one yuan off the price.
		Kechengqueren1Activity pay = payFromPoints(confirm, "200");
		assertEquals("价格：450.0元", text(pay, R.id.tv_payprice));
		// Pressing the success dialog's button finishes the pay screen with RESULT_OK.
		waitForDialog("支付成功");
		ShadowDialog.getLatestDialog().findViewById(R.id.resend_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals("1", o.status);
		// All the points are spent, and the 450 left after points is charged to the balance, which
		// ends at 50.0.
		assertEquals(0, u.point);
		assertEquals(50.0, u.amount, 0.001);
		// is_baoming.php now says VIP of school 2: 科目二 opens that school's VIP screen
		HomeOnClickActivity home = home("zaixianyueche", 1);
		// Because is_baoming.php now reports vip 1, Button_1 under 科目二 opens KeMuErVipActivity for
		// school 2 rather than a sign-up screen.
		home.findViewById(R.id.Button_1).performClick();
		Intent vip = nextStarted(home);
		assertEquals(KeMuErVipActivity.class.getName(), vip.getComponent().getClassName());
		assertEquals("2", vip.getStringExtra("seller_id"));
	}

	@Test
	public void vipPackagePaymentRefusedWhenTheBalanceIsShort() throws Exception {
		Store.User u = loginAs("1002"); // 50 points, balance 100
		Intent confirm = signUp();
		// No points are typed, so the full 650 is set against a balance of 100 and the payment is
		// refused. The order, the balance and the vip flag all stay unchanged.
		payFromPoints(confirm, "");
		waitForToast("支付失败！");
		assertEquals("0", server.store.orders.get(confirm.getStringExtra("order_id")).status);
		assertEquals(100.0, u.amount, 0.001);
		assertEquals("0", u.vip);
	}

	@Test
	public void vipPackageByWeChatStaysUnpaidAndTheBankPageGetsItsForm() throws Exception {
		Store.User u = loginAs("1001");
		Intent confirm = signUp();
		String orderId = confirm.getStringExtra("order_id");
		Kechengqueren1Activity pay = open(Kechengqueren1Activity.class, confirm);
		type(pay, R.id.sendchouse_jinfen_e, "200");
		// v_zhiFu02 picks WeChat: the intent carries the order id, the 450.0 still owed and the
		// 200.0 points, and AppTools.WXorderId is set to the same order id.
		pay.findViewById(R.id.v_zhiFu02).performClick();
		confirmPayment(pay);
		Intent wx = nextStarted(pay);
		assertEquals(PayActivity.class.getName(), wx.getComponent().getClassName());
		assertEquals(orderId, wx.getStringExtra("out_trade_no"));
		assertEquals("450.0 200.0", wx.getStringExtra("amount") + " " + wx.getStringExtra("point"));
		assertEquals(orderId, AppTools.WXorderId);
		// The WeChat entry screen that PayActivity starts finishes at once, and the order stays
		// unpaid and the user not VIP.
		Intent result = nextStarted(Robolectric.buildActivity(PayActivity.class, wx).setup().get());
		assertTrue(open(WXPayEntryActivity.class, result).isFinishing());
		assertEquals("0", server.store.orders.get(orderId).status);
		assertEquals("0", u.vip);

		// Reopening the same confirm intent pays the same unpaid order, this time through the bank
		// page (v_zhiFu03).
		pay = open(Kechengqueren1Activity.class, confirm);
		type(pay, R.id.sendchouse_jinfen_e, "200");
		pay.findViewById(R.id.v_zhiFu03).performClick();
		confirmPayment(pay);
		Intent bank = waitForNext(pay);
		assertEquals(YiWangTong.class.getName(), bank.getComponent().getClassName());
		// the stand-in's merchant code names the bill and the amount it was handed
		assertEquals("MC" + orderId + "-4500", bank.getStringExtra("code"));
	}

	@Test
	public void packageListClosesItsLoadingDialogWhenOffline() throws Exception {
		// With the network off, the list's request fails, yet the loading dialog it showed must no
		// longer be showing once requests settle.
		offline();
		open(JiaXiaoBaoMingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JiaXiaoBaoMingActivity.class).putExtra("vip", "0"));
		waitForRequests();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void vipInfoShowsTheStoredApplication() throws Exception {
		loginAs("1001");
		payFromPoints(signUp(), "200");
		waitForDialog("支付成功");
		// After paying, the chooser reports vip 1 and Button_1 opens VIPInFoActivity, which loads
		// the stored application asynchronously, so the test waits for the name first.
		HomeOnClickActivity home = home("zaixianbaoming", 1);
		home.findViewById(R.id.Button_1).performClick();
		final VIPInFoActivity info = open(VIPInFoActivity.class, nextStarted(home));
		waitForText(info, R.id.info_name, "张三");
		// The residence parts appear joined by two spaces, and the school and coach are the ones
		// paid for.
		assertEquals(ID + " C1手动挡 本地户口 四川省  成都市  武侯区 人民南路1号 西城驾校 赵伟", texts(info, R.id.info_idcard,
				R.id.info_xuetype, R.id.info_hutype, R.id.info_juzhudi, R.id.info_address, R.id.info_jiaxiao,
				R.id.info_jiaxiaojiaolian));
	}

	@Test
	public void selfStudySignUpIsStoredAndThenShownByTheSameButton() throws Exception {
		Store.User u = loginAs("1002");
		HomeOnClickActivity home = home("zaixianbaoming", 0);
		home.findViewById(R.id.Button_2).performClick();
		ActivityController<ZiZhuYuYueActivity> form = Robolectric.buildActivity(ZiZhuYuYueActivity.class,
				nextStarted(home)).setup();
		fill(form.get());
		// The name fill() typed is overwritten, and the radio buttons pick C2 and the non-local
		// residence, which the confirm screen shows as "c2自动挡 外地户口".
		type(form.get(), R.id.et_name, "李四");
		form.get().findViewById(R.id.rb_c2).performClick();
		form.get().findViewById(R.id.rb_waidi).performClick();
		form.get().findViewById(R.id.bt_xiayibu).performClick();
		KechengquerenActivity confirm = open(KechengquerenActivity.class, nextStarted(form.get()));
		assertEquals("c2自动挡 外地户口", texts(confirm, R.id.tv_jiazhao, R.id.tv_h));
		// Submitting shows the success toast, finishes the confirm screen, keeps the applicant in
		// AppTools.ISYuYuSucceedUserInfo and sets the user's own flag to "1".
		confirm.findViewById(R.id.bt_tijiaobaomin).performClick();
		waitForToast("预约成功!");
		assertTrue(confirm.isFinishing());
		assertEquals("李四", AppTools.ISYuYuSucceedUserInfo.getName());
		assertEquals("1", u.own);
		// Pausing and resuming the form after a successful sign-up makes it finish.
		form.pause().resume();
		assertTrue(form.get().isFinishing());

		home = home("zaixianbaoming", 0);
		// The chooser now holds own 1, so Button_2 opens the info screen instead of the form,
		// which shows the licence type in capitals as "C2自动挡".
		assertEquals(1, HomeOnClickActivity.own);
		home.findViewById(R.id.Button_2).performClick();
		Intent next = nextStarted(home);
		assertEquals(ZiZhuYuYueInFoActivity.class.getName(), next.getComponent().getClassName());
		ZiZhuYuYueInFoActivity info = open(ZiZhuYuYueInFoActivity.class, next);
		waitForText(info, R.id.info_name, "李四");
		assertEquals("C2自动挡 外地户口 四川省  成都市  武侯区", texts(info, R.id.info_xuetype, R.id.info_hutype,
				R.id.info_juzhudi));
	}

	@Test
	public void signUpFormsRefuseEmptyOrMalformedApplicantFields() throws Exception {
		loginAs("1001");
		Intent vip = new Intent(RuntimeEnvironment.getApplication(), BaoMingYuYueActivity.class)
				.putExtra("seller_id", "1").putExtra("goods_id", "301").putExtra("price", "600");
		// The VIP form is opened directly with the package extras. The order count is taken before
		// the refusals so the test can show that none of them created an order.
		BaoMingYuYueActivity a = open(BaoMingYuYueActivity.class, vip);
		int orders = server.store.orders.size();
		refusals(a, R.id.bt_xiayibu);
		// idle() lets any queued work run before the order count is compared.
		idle();
		assertEquals(orders, server.store.orders.size());
		// The self-study form opens from a bare intent, and after all the refusals no next screen
		// has been started.
		ZiZhuYuYueActivity b = open(ZiZhuYuYueActivity.class, new Intent());
		refusals(b, R.id.bt_xiayibu);
		assertNull(nextStarted(b));
	}

	@Test
	public void applicantScreensShowTheApplicantAndThePopupItsList() throws Exception {
		// The type and residence fields are set to codes "1" and "2", and the confirm screen shows
		// those codes as they are, not as labels.
		MyBoMingChouse c = new MyBoMingChouse();
		c.setName("王五");
		c.setSex("男");
		c.setShenFenCode(ID);
		c.setPhoneNumber(PHONE);
		c.setXueZhaoType("1");
		c.setHukou("2");
		c.setCity0("四川省");
		c.setCity1("成都市");
		c.setCity2("武侯区");
		c.setAddress("人民南路1号");
		Context app = RuntimeEnvironment.getApplication();
		XinxiqurenActivity x = open(XinxiqurenActivity.class, new Intent(app, XinxiqurenActivity.class).putExtra("chouseInfo", c));
		assertEquals("王五 " + PHONE + " " + ID + " 男 1 2 人民南路1号 四川省 成都市 武侯区", texts(x, R.id.tv_kechengxinmin,
				R.id.tv_phone, R.id.tv_idcard, R.id.tv_sex, R.id.tv_jiazhao, R.id.tv_h, R.id.tv_juzhu, R.id.tv_dizhi));
		ZhiFuActivity z = open(ZhiFuActivity.class, new Intent(app, ZhiFuActivity.class).putExtra("chouseInfo", c));
		assertEquals("王五 男 " + ID + " " + PHONE + " 1 人民南路1号", texts(z, R.id.sure_name, R.id.sure_sex,
				R.id.sure_shenFenCode, R.id.sure_phoneNumber, R.id.sure_XueZhaoType, R.id.sure_Address));

		final List<String> picked = new ArrayList<String>();
		// The popup lists the two residence strings; clicking position 1 passes the parent view to
		// the listener, and the listener reads "外地户口" from the adapter.
		PopupWindow p = PopWindowCreat.createPop(z, z.findViewById(R.id.sure_name), Arrays.asList("本地户口", "外地户口"), 2.0,
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						picked.add((String) parent.getItemAtPosition(position));
					}
				});
		assertTrue(p.isShowing());
		ListView lv = (ListView) p.getContentView().findViewById(R.id.pop_listive_fragment);
		assertEquals(2, lv.getCount());
		lv.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("外地户口"), picked);
	}

	/** Walks the sign-up form's checks from an empty form to a missing street address; none sends. */
	private void refusals(Activity form, int button) {
		// The three arrays are read in parallel. A 0 field means the first click is made on an
		// empty form. Each later step types one more value and expects the next refusal: for
		// example, step 2 types a 13-character id and gets the format toast, and step 4 types a
		// 10-digit phone.
		int[] field = {0, R.id.et_name, R.id.et_idcard, R.id.et_idcard, R.id.et_phone, R.id.et_phone, R.id.et_sheng};
		String[] value = {"", "张三", "5101071990010", ID, "1391234567", PHONE, "四川省"};
		// The last two entries are the same because typing only the province still leaves the
		// residence incomplete.
		String[] toast = {"请输入姓名", "请输入身份证号", "身份证号格式不正确", "请输入手机号", "手机号格式不正确", "请输入居住地",
				"请输入居住地"};
		for (int i = 0; i < field.length; i++) {
			if (field[i] != 0) {
				type(form, field[i], value[i]);
			}
			form.findViewById(button).performClick();
			assertEquals(toast[i], latestToast());
		}
		// Once city and district are filled, the street address is the only empty field and gets
		// its own toast.
		type(form, R.id.et_shi, "成都市");
		type(form, R.id.et_qu, "武侯区");
		form.findViewById(button).performClick();
		assertEquals("请输入详细地址", latestToast());
	}

	/** Books the nearest C1 local package (school 2, 650) from the list and submits the applicant. */
	private Intent signUp() throws Exception {
		fixAt(30.668, 104.012);
		JiaXiaoBaoMingActivity list = open(JiaXiaoBaoMingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JiaXiaoBaoMingActivity.class).putExtra("vip", "0"));
		rows((ListView) list.findViewById(R.id.lv_kecheng), "302", "301").get(0)
				.findViewById(R.id.kecheng_item_bt).performClick();
		BaoMingYuYueActivity form = open(BaoMingYuYueActivity.class, nextStarted(list));
		fill(form);
		form.findViewById(R.id.bt_xiayibu).performClick();
		// The next screen is awaited rather than read at once, as submitting goes through the
		// order request first.
		Intent next = waitForNext(form);
		assertEquals(Kechengqueren1Activity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the payment screen, types the points and confirms paying by points and balance. */
	private Kechengqueren1Activity payFromPoints(Intent confirm, String points) {
		Kechengqueren1Activity pay = open(Kechengqueren1Activity.class, confirm);
		type(pay, R.id.sendchouse_jinfen_e, points);
		pay.findViewById(R.id.v_zhiFu01).performClick();
		confirmPayment(pay);
		return pay;
	}

	private static void confirmPayment(Activity pay) {
		pay.findViewById(R.id.bt_tijiaobaomin3).performClick();
		// The confirmation dialog is checked by its title before its confirm button is pressed, so
		// a different dialog fails the test.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定支付吗？", ((TextView) d.findViewById(R.id.title)).getText().toString());
		d.findViewById(R.id.resend_btns).performClick();
	}

	private static void fill(Activity form) {
		// Seven valid values, enough for either sign-up form to pass all its checks.
		type(form, R.id.et_name, "张三");
		type(form, R.id.et_idcard, ID);
		type(form, R.id.et_phone, PHONE);
		type(form, R.id.et_sheng, "四川省");
		type(form, R.id.et_shi, "成都市");
		type(form, R.id.et_qu, "武侯区");
		type(form, R.id.et_dizhi, "人民南路1号");
	}

	/** Opens the chooser with its is_baoming.php state loaded (vip as expected). */
	private static HomeOnClickActivity home(String page, final int vip) throws Exception {
		// Both flags are reset to 3 so that a value left over from an earlier test cannot satisfy
		// the wait; it passes only once this chooser's state sets vip to the expected value.
		HomeOnClickActivity.vip = 3;
		HomeOnClickActivity.own = 3;
		HomeOnClickActivity home = open(HomeOnClickActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeOnClickActivity.class).putExtra("homePage", page));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return HomeOnClickActivity.vip == vip;
			}
		});
		return home;
	}

	/** Picks an entry of the open chooser popup. */
	private static void choose(int position) {
		// The chooser opens as a popup window, and the last one shown is taken.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) p.getContentView().findViewById(R.id.city_pop_list)).performItemClick(null, position, position);
	}

	/** Waits until the list holds the packages with these goods_ids in this order, then lays it out. */
	private static List<View> rows(final ListView lv, final String... goodsIds) throws Exception {
		// Polls until the adapter's goods_ids equal the given ones in the same order, so a stale
		// or half-loaded list never passes.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> ids = new ArrayList<String>();
				for (int i = 0; i < lv.getAdapter().getCount(); i++) {
					ids.add(((Kecheng) lv.getAdapter().getItem(i)).getGoods_id());
				}
				return ids.equals(Arrays.asList(goodsIds));
			}
		});
		// Measuring and laying the list out at a fixed 1080 by 1920 makes the ListView create its
		// child row views; without this getChildCount would be 0.
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 1080, 1920);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			rows.add(lv.getChildAt(i));
		}
		return rows;
	}

	private static String rowText(View row) {
		return texts(row, R.id.tv_jiaolianname, R.id.tv_jiaxiaoname, R.id.tv_address, R.id.tv_price);
	}

	/** The texts of these views, joined by spaces. */
	private static String texts(Activity a, int... ids) {
		return texts(a.getWindow().getDecorView(), ids);
	}

	/**
	 * Joins with single spaces and no leading space, so callers can compare against one literal
	 * string.
	 */
	private static String texts(View root, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(out.length() > 0 ? " " : "").append(text(root, id));
		}
		return out.toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Casts to TextView, so each id must be a TextView or subclass, such as an EditText.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity a, final int id, final String s) throws Exception {
		// Polls until the view's text equals the expected string, for screens that fill in after a
		// request returns.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, id).equals(s);
			}
		});
	}
}
