/*
 * Opens every activity declared in `src/main/AndroidManifest.xml`, each with the extras its caller
 * would pass, and fails once with a list naming every screen that threw, was not resumed or closed
 * itself unexpectedly. The test logs in, sets a location, extracts activity names from the
 * manifest text, and opens `KeMuYiActivity` and `KeMuSiActivity` before the rest. Between the two
 * passes it stores one wrong answer from each bank in `AppTools`, so the screens that need one can
 * open. The extras come from `intents`, which builds objects from fixed JSON for coach 2001 and
 * school 1, creates two orders in the store, and keys everything by simple class name.
 */
package com.raldeno.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.raldeno.AppTest;
import com.raldeno.data.KeMuErList;
import com.raldeno.data.Kecheng;
import com.raldeno.data.MyBoMingChouse;
import com.raldeno.db.CuoTiService;
import com.raldeno.otheractivity.YuYueXiangQingActivity;
import com.raldeno.server.BackendServer;
import com.raldeno.server.Store;
import com.raldeno.tools.AppTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every activity of the manifest opens, with the extras its caller hands it, for user 1001. */
public class EveryScreenOpensTest extends AppTest {
	/** Screens that may close themselves: the splash after its 3 s, the pay stand-in and the pay result at once. */
	private static final Set<String> CLOSE_AT_ONCE = new HashSet<String>(Arrays.asList(
			"WelcomeActivity", "PayActivity", "WXPayEntryActivity"));

	/** The subject menus come first: they load the question banks that the question screens read. */
	private static final List<String> CALLERS = Arrays.asList("KeMuYiActivity", "KeMuSiActivity");

	@Test
	public void everyDeclaredScreenOpens() throws Exception {
		// `intents` takes the logged-in user for the question and answer extras, so it runs on
		// `loginAs`'s result.
		Map<String, Intent> intents = intents(loginAs("1001"));
		// the phone has a location fix near the schools, as the coach and school lists need
		fixAt(30.66, 104.07);
		// The path is relative, so the test must run with the module root as its working
		// directory.
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
		// Only tags whose first attribute is `android:name` match. The count check below compares
		// against every `<activity ` occurrence, so a tag written another way fails the test
		// instead of being silently skipped.
		Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"").matcher(manifest);
		List<String> screens = new ArrayList<String>();
		while (m.find()) {
			screens.add(m.group(1));
		}
		assertEquals(manifest.split("<activity ").length - 1, screens.size());
		// Failures are collected so that one run reports every broken screen.
		List<String> failed = new ArrayList<String>();
		for (String name : screens) {
			// Matching is on the simple name after the last dot. The second loop negates the same
			// test, so each screen opens exactly once.
			if (CALLERS.contains(name.substring(name.lastIndexOf('.') + 1))) {
				open(name, intents, failed);
			}
		}
		// the wrong-answer screens open only when a wrong answer is stored
		CuoTiService wrong = new CuoTiService(RuntimeEnvironment.getApplication());
		// This step depends on the first pass having filled `zongTiMu` and `zongTiMuSi`; `get(0)`
		// throws on an empty bank.
		wrong.insertData(AppTools.zongTiMu.get(0).getId());
		wrong.insertDataSi(AppTools.zongTiMuSi.get(0).getId());
		for (String name : screens) {
			if (!CALLERS.contains(name.substring(name.lastIndexOf('.') + 1))) {
				open(name, intents, failed);
			}
		}
		// Comparing with an empty list puts every failure into the assertion message.
		assertEquals(new ArrayList<String>(), failed);
	}

	private void open(String className, Map<String, Intent> intents, List<String> failed) throws Exception {
		// `asSubclass` is outside the try, so a declared class that is not an `Activity` aborts
		// the whole test instead of being listed.
		Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
		String name = type.getSimpleName();
		// Screens without an entry get a bare `Intent`. The map's own intent is reused and given
		// the component.
		Intent intent = intents.containsKey(name) ? intents.get(name) : new Intent();
		// Every screen gets the same package, `com.raldeno.Jactivity`, while the class name keeps
		// its own package.
		intent.setClassName("com.raldeno.Jactivity", className);
		try {
			// `setup` drives the lifecycle through create, start, resume and visible.
			Activity a = Robolectric.buildActivity(type, intent).setup().get();
			// the requests and image loads the screen started are answered
			waitForRequests();
			// `&&` binds before `||`, so a screen fails when it is not resumed, whatever the set
			// says, or when it is finishing and not in `CLOSE_AT_ONCE`. For example, a finishing
			// `PayActivity` that is still resumed passes, while a finishing screen that is not
			// resumed is listed as closed.
			if (!a.isResumed() || a.isFinishing() && !CLOSE_AT_ONCE.contains(name)) {
				failed.add(name + (a.isFinishing() ? " closed" : " not resumed"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			failed.add(name + ": " + e);
		}
	}

	/** The extras each screen's caller hands it (from the stand-in's seeded coach 2001 of school 1). */
	private Map<String, Intent> intents(Store.User user) {
		// Gson's `fromJson` on a string reads leniently, accepting the single quotes and unquoted
		// names these literals use.
		Kecheng course = BackendServer.GSON.fromJson("{user_id:'2001',real_name:'陈建国',face_img:'"
				+ server.imageUrl("coach_2001") + "',seller_id:'1',shop_name:'东城驾校',lianche_address:'东城区练车场1号',"
				+ "shop_price:'3000',goods_id:'1',c1:'C1'}", Kecheng.class);
		KeMuErList coach = BackendServer.GSON.fromJson("{user_id:'2001',real_name:'陈建国',star_rate:'4.5',face_img:'"
				+ server.imageUrl("coach_2001") + "',shop_name:'东城驾校',lianche_address:'东城区练车场1号'}", KeMuErList.class);
		MyBoMingChouse applicant = BackendServer.GSON.fromJson("{name:'王小明',sex:'男',shenFenCode:'110101199001011234',"
				+ "phoneNumber:'13800000001',XueZhaoType:'1',city0:'四川省',city1:'成都市',city2:'锦江区',Address:'春熙路1号',"
				+ "fuFeiType:'1',hukou:'1'}", MyBoMingChouse.class);
		// A paid lesson of coach 2001 with one hour-9 slot at 80, for the screens that load an
		// order by id.
		Store.Order lesson = server.store.newOrder(user.user_id, "lesson", 80);
		lesson.status = "1";
		lesson.info.addProperty("coach_id", "2001");
		lesson.info.addProperty("date", "2024-06-01");
		lesson.info.addProperty("type", "0");
		lesson.info.addProperty("is_comment", "0");
		lesson.info.add("goods", BackendServer.GSON.fromJson(
				"[{goods_id:'1',goods_name:'科目二练车',goods_price:'80',hour:'9'}]", JsonArray.class));
		// The package order supplies the `order_id` the confirmation screen loads.
		Store.Order pack = server.store.newOrder(user.user_id, "package", 3000);
		pack.info.addProperty("seller_id", "1");
		pack.info.addProperty("goods_id", "1");
		ArrayList<String> hours = new ArrayList<String>(Arrays.asList("9"));

		Map<String, Intent> m = new HashMap<String, Intent>();
		// The splash gets the launcher action and category it is started with.
		m.put("WelcomeActivity", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		m.put("Con_WebActivity", new Intent().putExtra("content", server.pageUrl("banner_signup")));
		m.put("BannerActivity", new Intent().putExtra("web", server.pageUrl("banner_exam")));
		m.put("CommentActivity", new Intent().putExtra("goods_id", "3001"));
		m.put("ZaiXianDaTiActivity", new Intent().putExtra("suiji", "1"));
		m.put("ZaiXianDaTiSiActivity", new Intent().putExtra("suiji", "1"));
		m.put("MessageitemActivity", new Intent().putExtra("cont", "周六练车场开放。"));
		m.put("JiaoLianXiangQingActivity", new Intent().putExtra("obj", course)
				.putExtra("Face_img", course.getFace_img()).putExtra("id", "2001"));
		m.put("BaoMingYuYueActivity", new Intent().putExtra("Obj", course).putExtra("id", "2001").putExtra("seller_id", "1")
				.putExtra("price", "3000").putExtra("goods_id", "1").putExtra("xueType", "C1")
				.putExtra("JXshop_name", "东城区练车场1号").putExtra("JXname", "陈建国"));
		m.put("Kechengqueren1Activity", new Intent().putExtra("chouseInfo", applicant).putExtra("good_price", 3000.0)
				.putExtra("order_id", pack.order_id).putExtra("seller_id", "1").putExtra("JXname", "陈建国")
				.putExtra("JXshop_name", "东城区练车场1号"));
		m.put("KechengquerenActivity", new Intent().putExtra("chouseInfo", applicant).putExtra("good_price", 0.0));
		m.put("XinxiqurenActivity", new Intent().putExtra("chouseInfo", applicant));
		m.put("ZhiFuActivity", new Intent().putExtra("chouseInfo", applicant));
		m.put("KaoShiJiLuActivity", new Intent().putExtra("page", "1"));
		m.put("KaoshichengjiActivity", new Intent().putExtra("page", "1").putExtra("chengji", 92).putExtra("shijian", 750));
		m.put("KeMuXiangQingActivity", new Intent().putExtra("item", coach).putExtra("riqi", "2024-06-01").putExtra("kemu", "0"));
		m.put("SendChouseActivity", new Intent().putExtra("kemuerBeanItem", coach).putExtra("price", "80")
				.putExtra("chouse", hours).putExtra("order_id", lesson.order_id));
		m.put("YuYueXiangQingActivity", new Intent().putExtra("page", "1").putExtra("order_id", lesson.order_id));
		// the lesson's page hands its coach to the review screens through its static fields
		YuYueXiangQingActivity.coach_id = "2001";
		YuYueXiangQingActivity.nickname = "陈教练";
		YuYueXiangQingActivity.face_img = server.imageUrl("coach_2001");
		YuYueXiangQingActivity.star_rate = "4.5";
		// Both review screens take only `order_id`; their coach comes from the static fields set
		// just above.
		m.put("PingJiaJLActivity", new Intent().putExtra("order_id", lesson.order_id));
		m.put("PingJiaJLChakanActivity", new Intent().putExtra("order_id", lesson.order_id));
		m.put("PingJiaActivity", new Intent().putExtra("coach_id", "2001"));
		m.put("JiaoLianKeChengInfoActivity", new Intent().putExtra("id", "2001").putExtra("name", "陈教练")
				.putExtra("faceImage", server.imageUrl("coach_2001")));
		m.put("YiWangTong", new Intent().putExtra("code", "abc"));
		m.put("JiaXiaoBaoMingActivity", new Intent().putExtra("vip", "0"));
		m.put("HomeOnClickActivity", new Intent().putExtra("homePage", "zaixianyueche"));
		m.put("KeMuErVipActivity", new Intent().putExtra("seller_id", "1"));
		m.put("KeMuSanVipActivity", new Intent().putExtra("seller_id", "1"));
		// The question and answer come from the logged-in user.
		m.put("ZhangHuGuanLi", new Intent().putExtra("Question", user.question).putExtra("Answer", user.answer));
		m.put("WXPayEntryActivity", new Intent().putExtra("_wxapi_baseresp_errcode", -2));
		return m;
	}
}
