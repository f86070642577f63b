package com.raldeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.server.BackendServer;
import com.raldeno.server.Store;
import com.raldeno.tools.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Base of the app's tests: the backend stand-in runs for each test; screens are driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
	protected BackendServer server;
	/** The threads that ran before the test began. */
	private Set<Thread> before;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		before = Thread.getAllStackTraces().keySet();
	}

	/** Replies still on their way reach their screens now, not in the next test. */
	@After
	public void stopServer() throws Exception {
		waitForRequests();
		server.stop();
	}

	/** Stores the stand-in's user as the login screen does after a successful login. */
	protected Store.User loginAs(String userId) {
		Store.User u = server.store.user(userId);
		UserInfo info = BackendServer.GSON.fromJson("{\"user\":" + u.json() + "}", UserInfo.class);
		mUserInfo.SaveUserInfo(Robolectric.buildActivity(Activity.class).create().get(), info);
		SharedPreferencesUtil.putBoolean("islogin", "login", true);
		return u;
	}

	/** The phone loses its network: the app's requests find nothing listening and fail. */
	protected static void offline() throws IOException {
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		gone.close();
		System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));
		System.setProperty("https.proxyPort", String.valueOf(gone.getLocalPort()));
	}

	/** Gives the phone a location fix as Android's LocationManager reports it (the Baidu stand-in reads it). */
	protected static void fixAt(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
	}

	/** The activity that the given one started last, or null. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the activity with the given intent and lets it settle. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Idles the main looper until the condition holds (network replies arrive on background threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Idles the main looper until the requests and image loads started in this test have ended
	 * (they run on plain threads; the SMS code countdowns are Thread subclasses that tick for a minute).
	 */
	protected void waitForRequests() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (!before.contains(t) && t.getClass() == Thread.class && t.getName().startsWith("Thread-")) {
						return false;
					}
				}
				return true;
			}
		});
		idle();
	}

	protected static void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screenText(activity).contains(text);
			}
		});
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(latestToast());
			}
		});
	}

	/** Idles until the latest dialog shows this title (the app's own dialogs carry it in R.id.title). */
	protected static void waitForDialog(final String title) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				TextView t = d == null ? null : (TextView) d.findViewById(R.id.title);
				return t != null && title.equals(t.getText().toString());
			}
		});
	}

	protected static void waitForFinish(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** The next activity the given one starts, once it has. */
	protected static Intent waitForNext(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return nextStarted(activity);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a user sees on the screen, in layout order. */
	protected static String screenText(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
