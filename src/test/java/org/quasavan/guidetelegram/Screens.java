package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs the app from its launcher and follows the screens it opens, as a user goes through them.
 */
final class Screens
{

	/**
	 * Waits out the splash thread (at most 5 s) and opens the screen it asks for.
	 */
	static MainActivity afterSplash(SplashAct splash) throws InterruptedException
	{
		ShadowActivity shadow = shadowOf(splash);
		// Polls because the splash starts the next screen from its own thread, not from the
		// looper.
		for (int i = 0; i < 100 && shadow.peekNextStartedActivity() == null; i++)
		{
			Thread.sleep(50);
		}
		// Runs anything the splash posted to the main looper before the main screen is built.
		idle();
		return follow(splash, MainActivity.class).get();
	}

	static MainActivity launch() throws InterruptedException
	{
		return afterSplash(Robolectric.buildActivity(SplashAct.class).setup().get());
	}

	/**
	 * Taps the button and opens the screen that it starts.
	 */
	static <T extends Activity> ActivityController<T> open(Activity from, int buttonId, Class<T> screen)
	{
		from.findViewById(buttonId).performClick();
		return follow(from, screen);
	}

	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen)
	{
		// Pops the intent, so each started screen can be followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * How often the tag logged this message; the ad stand-ins log each ad they show.
	 */
	static int logged(String tag, String message)
	{
		// Counts over all logs of the current test; Robolectric clears them between tests.
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			if (item.msg.equals(message))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Hands a pull to the screen's installed refresh listener (Robolectric never ends the pull's
	 * animation, which calls it on a phone), then waits out the refresh.
	 */
	static void pull(Activity activity) throws Exception
	{
		startPull(activity);
		idleFor(1500);
	}

	/**
	 * The pull alone; its refresh runs 1500 ms later.
	 */
	static void startPull(Activity activity) throws Exception
	{
		// Reads SwipeRefreshLayout's private listener field, so this breaks if the support library
		// renames it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe))).onRefresh();
	}

	/**
	 * Pulls, then leaves the screen with Back before the refresh ends, and waits the refresh out.
	 */
	static void pullThenLeave(ActivityController<? extends Activity> screen) throws Exception
	{
		startPull(screen.get());
		// Back comes before the lifecycle calls, as on a phone. The wait comes after destroy, so
		// the refresh fires on a screen that is gone.
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
		idleFor(1500);
	}
}
