/*
 * Drives a cold start under Robolectric. It builds the launcher activity from a launcher intent
 * and prints it, then advances the paused main looper past the splash. It reads the activity the
 * splash started, opens it and prints it as well. The print helpers walk the decor view tree
 * depth-first and skip any view that is not VISIBLE, along with its children. They emit non-empty
 * TextView texts and, for a ViewPager with an adapter, only its 1-based page position in place of
 * its children.
 */
package com.raldeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.Jactivity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: launches the app as the launcher does, lets the splash pass and prints the screen the app shows. */
public class AppLaunch extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.raldeno.Jactivity", WelcomeActivity.class.getName());
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		print(splash);
		// Moves the looper clock three seconds so delayed posts run before the started intent is
		// read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		final Activity shown = open(type, next);
		// The real sleep lets background replies arrive, and idle() then delivers what they
		// posted.
		Thread.sleep(1000);
		idle();
		print(shown);
	}

	/** The screen's name, then what it shows in layout order: texts, and for image pagers the page on show. */
	private static void print(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		describe(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			ViewPager pager = (ViewPager) view;
			out.append("[picture ").append(pager.getCurrentItem() + 1).append(" of ")
					.append(pager.getAdapter().getCount()).append("]\n");
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}
}
