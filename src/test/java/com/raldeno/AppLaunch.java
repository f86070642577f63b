package com.raldeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
		System.out.println("== " + splash.getClass().getSimpleName() + "\n" + screenText(splash));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		final Activity shown = open(type, next);
		Thread.sleep(1000);
		idle();
		System.out.println("== " + shown.getClass().getSimpleName() + "\n" + screenText(shown));
	}
}
