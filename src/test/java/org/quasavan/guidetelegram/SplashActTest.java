/*
 * Checks SplashAct. It runs full screen, initialises MobileAds once and stays open until its
 * thread asks for the main screen, then finishes. Back during the splash leaves nothing started
 * afterwards.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest
{

	@Test
	public void splashInitialisesAdsThenOpensMainScreenAfterItsThread() throws Exception
	{
		SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(1, Screens.logged("MobileAds", "initialize ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX"));
		assertFalse(splash.isFinishing());

		MainActivity main = Screens.afterSplash(splash);

		assertTrue(splash.isFinishing());
		// The interstitial loaded during the splash and the first flag lets the main screen show it.
		assertEquals(1, Screens.logged("InterstitialAd", "show"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void backingOutOfTheSplashOpensNothingAfterwards() throws Exception
	{
		SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		splash.onBackPressed();
		// This is a real sleep, because the splash waits on its own thread rather than on the
		// looper. idle then runs anything that thread posted to the main thread.
		Thread.sleep(2500);
		Screens.idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
