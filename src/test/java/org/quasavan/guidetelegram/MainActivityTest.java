/*
 * Checks the main menu. Each of the six buttons starts its screen with the expected "link" extra
 * or none. Back starts SplashExit and finishes the main screen. The interstitial shows only on the
 * first main screen after the splash.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{

	@Test
	public void eachButtonOpensItsScreenWithItsLink() throws Exception
	{
		MainActivity main = Screens.launch();
		assertOpens(main, R.id.button_guide, ReadingMain.class, main.getString(R.string.guide_text));
		assertOpens(main, R.id.button_rate, WebviewActivity.class, Config.link_rate);
		assertOpens(main, R.id.button_about, WebviewActivity.class, Config.link_about);
		assertOpens(main, R.id.button_more, WebviewActivity.class, Config.link_more);
		assertOpens(main, R.id.button_feedback, Feed.class, null);
		assertOpens(main, R.id.button_ads, AdsActivity.class, null);
	}

	private void assertOpens(MainActivity main, int buttonId, Class<?> screen, String link)
	{
		main.findViewById(buttonId).performClick();
		// Popping the intent here means the next assertOpens reads its own click, not an earlier
		// one.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// getStringExtra gives null when no extra was put, matching the null link passed for Feed
		// and AdsActivity.
		assertEquals(link, intent.getStringExtra("link"));
	}

	@Test
	public void backOpensTheExitScreenAndClosesTheMainScreen() throws Exception
	{
		MainActivity main = Screens.launch();
		main.onBackPressed();
		assertEquals(SplashExit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void interstitialShowsOnTheFirstArrivalOnly() throws Exception
	{
		Screens.launch();
		assertEquals(1, Screens.logged("InterstitialAd", "show"));
		// Idle lets the reload requested after the first show answer, so a second show would be
		// possible; the count stays 1 because the first flag was already cleared.
		Screens.idle();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, Screens.logged("InterstitialAd", "show"));
	}
}
