/*
 * Covers start-up behaviour that depends on time, drawing or a server reply. Delays are advanced
 * explicitly with `ShadowLooper` or `idle`, pager scrolling is completed by drawing the window,
 * and replies are awaited with `waitFor`, so each assertion follows the step it checks. The
 * version prompt is steered by editing the server seed before `MainActivity` opens, since the
 * check is made at start. The banner and web screens are checked through the URL or data their
 * `WebView` last loaded.
 */
package com.raldeno.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldeno.AppTest;
import com.raldeno.Jactivity.Con_WebActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.Jactivity.ViewaPagerActivity;
import com.raldeno.Jactivity.WelcomeActivity;
import com.raldeno.otheractivity.BannerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The start: splash, guide pages, the main screen's tabs, version check, exit and banners. */
public class StartTest extends AppTest {

	/** Runs the splash from the launcher intent and returns what it opens after its 3 s. */
	private static Intent launch() {
		// The component is set explicitly because the intent is built by hand.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.raldeno.Jactivity", WelcomeActivity.class.getName());
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
		// Moves the main looper's clock 3 s so the splash's delayed task runs inside the test.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return nextStarted(splash);
	}

	@Test
	public void firstLaunchShowsTheGuideLaterLaunchesTheMainScreen() {
		// Two launches in one test: the first goes to the guide and the second to `MainActivity`,
		// so the splash's record of the first run outlives the activity.
		assertEquals(ViewaPagerActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void theLastGuidePageEntersTheMainScreen() {
		ViewaPagerActivity guide = open(ViewaPagerActivity.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.id_viewpager);
		View enter = guide.findViewById(R.id.id_welcome);
		// Three guide pages, with the enter button gone until the last one.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());

		// The page change scrolls, so the looper is idled and frames are drawn before the button
		// can show.
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		frames(guide);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** Draws the screen twice, as the display would: a scrolling pager moves on and settles. */
	private static void frames(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor's size, so the window must already be laid out; a zero width
		// or height makes `createBitmap` throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		decor.draw(canvas);
		decor.draw(canvas);
	}

	@Test
	public void theTabsSwitchOnATap() {
		MainActivity main = open(MainActivity.class, new Intent());
		// The first tab is shown on opening.
		assertTrue(screenText(main).contains("在线约车"));

		main.findViewById(R.id.f_rb03).performClick();
		// `idle` runs what the click posted before the text is read.
		idle();
		assertTrue(screenText(main).contains("预约信息"));
		// Each switch checks that the new tab's text is present and the previous tab's text is
		// gone.
		assertFalse(screenText(main).contains("在线约车"));

		main.findViewById(R.id.f_rb04).performClick();
		idle();
		assertTrue(screenText(main).contains("个人信息"));
		assertFalse(screenText(main).contains("预约信息"));

		main.findViewById(R.id.f_rb01).performClick();
		idle();
		assertTrue(screenText(main).contains("在线约车"));
		assertFalse(screenText(main).contains("个人信息"));
	}

	/** Opens the main screen and waits until the version reply has closed the loading dialog. */
	private MainActivity openAndCheckVersion() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Relies on the loading dialog being the first dialog shown; `get(0)` throws if
				// none has been shown yet.
				return !ShadowDialog.getShownDialogs().get(0).isShowing();
			}
		});
		return main;
	}

	@Test
	public void theSameVersionOffersNoUpdate() throws Exception {
		openAndCheckVersion();
		// Only the loading dialog ever appeared, so no update prompt was shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void anotherVersionOffersTheUpdate() throws Exception {
		JsonObject version = server.seed.getAsJsonArray("versions").get(0).getAsJsonObject();
		// Changed before opening, so the version in the reply differs from the app's and the
		// prompt appears.
		version.addProperty("editionNo", "1.1");
		MainActivity main = openAndCheckVersion();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("有新版本可以更新，是否现在更新？",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive button starts a view of the `.apk` link.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent download = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith(".apk"));
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = open(MainActivity.class, new Intent());
		// The first back only warns with a toast; a second press, with no time advanced, finishes
		// the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", latestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aBannerOpensItsPage() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		final ViewPager banners = (ViewPager) main.findViewById(R.id.vp11);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return banners.getAdapter() != null;
			}
		});
		// Three banners from the reply. Selecting page 1 gives dot 1 `check3` and leaves dot 0 on
		// `check`.
		assertEquals(3, banners.getAdapter().getCount());
		// a page change marks its own dot
		banners.setCurrentItem(1);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.indicator1);
		assertEquals(R.drawable.check, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.check3, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());

		// The first child opens `Con_WebActivity` with the page URL as `content`, which its web
		// view loads unchanged.
		banners.getChildAt(0).performClick();
		Intent page = nextStarted(main);
		assertEquals(Con_WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.pageUrl("banner_signup"), page.getStringExtra("content"));
		Con_WebActivity web = open(Con_WebActivity.class, page);
		assertEquals(server.pageUrl("banner_signup"),
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void escapedAmpersandsAreRestored() {
		// `&amp;` is turned back into `&` before loading, so `?a=1&amp;b=2` loads as `?a=1&b=2`.
		Con_WebActivity web = open(Con_WebActivity.class,
				new Intent().putExtra("content", server.pageUrl("banner_signup") + "?a=1&amp;b=2"));
		assertEquals(server.pageUrl("banner_signup") + "?a=1&b=2",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// `&lt;`, `&gt;`, `&quot;` and `&amp;` are undone and the result is loaded as data, giving
		// the anchor asserted below.
		BannerActivity banner = open(BannerActivity.class,
				new Intent().putExtra("web", "&lt;a href=&quot;p.php?a=1&amp;b=2&quot;&gt;Q&amp;A&lt;/a&gt;"));
		assertEquals("<a href=\"p.php?a=1&b=2\">Q&A</a>",
				shadowOf((WebView) banner.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
	}
}
