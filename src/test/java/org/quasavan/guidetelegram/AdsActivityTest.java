/*
 * Checks AdsActivity opened from the main screen. Its banner, native express ad, StartApp frame,
 * StartApp native block and close button appear together, and close hides them and shows a
 * StartApp ad. A pull brings them back, and Back during a pull shows nothing more. When every load
 * fails, each failed slot shows one StartApp ad.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.Ad;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest
{

	/**
	 * MobileAds.failLoads and Ad.failLoads are static, so without this reset a failing test would
	 * leak failed loads into the next one.
	 */
	@After
	public void loadsFillAgain()
	{
		MobileAds.failLoads = false;
		Ad.failLoads = false;
	}

	@Test
	public void showsItsAdsAndCloseHidesThemUntilRefresh() throws Exception
	{
		ActivityController<AdsActivity> screen = Screens.open(Screens.launch(), R.id.button_ads, AdsActivity.class);
		AdsActivity ads = screen.get();
		assertAds(ads, View.VISIBLE);
		assertEquals(1, ((ViewGroup) ads.findViewById(R.id.frame_startapp)).getChildCount());
		assertEquals("Free app 1", ((TextView) ads.findViewById(R.id.txtFreeApp)).getText().toString());

		ads.findViewById(R.id.button).performClick();
		assertAds(ads, View.GONE);
		assertEquals(1, Screens.logged("StartAppAd", "showAd"));

		// Screens.pull waits the full 1500 ms, so the refresh has run and logged a second showAd,
		// bringing the count to 2.
		Screens.pull(ads);
		assertAds(ads, View.VISIBLE);
		assertEquals(2, Screens.logged("StartAppAd", "showAd"));

		ads.findViewById(R.id.stapp_nativ_layout).performClick();
		assertEquals(1, Screens.logged("NativeAdDetails", "click Free app 1"));

		// Back lands before the 1500 ms refresh ends. StartApp's back handler is logged once and
		// the screen finishes.
		Screens.pullThenLeave(screen);
		assertEquals(1, Screens.logged("StartAppAd", "onBackPressed"));
		assertTrue(ads.isFinishing());
		// The refresh that the screen left unfinished shows nothing afterwards.
		assertEquals(2, Screens.logged("StartAppAd", "showAd"));
	}

	private static void assertAds(AdsActivity ads, int visibility)
	{
		// The banner check reads the first child of banner_prog_layout, not the layout itself.
		assertEquals(visibility, ((ViewGroup) ads.findViewById(R.id.banner_prog_layout)).getChildAt(0).getVisibility());
		for (int id : new int[] {R.id.idNativeExpressAdView, R.id.frame_startapp, R.id.stapp_nativ_layout, R.id.button})
		{
			assertEquals(visibility, ads.findViewById(id).getVisibility());
		}
	}

	@Test
	public void eachFailedLoadFallsBackToAStartAppAd()
	{
		MobileAds.failLoads = true;
		Ad.failLoads = true;
		// The screen is built directly with no intent, so no splash or main screen runs before it.
		AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
		// The banner, the native express ad and the StartApp native ad.
		assertEquals(3, Screens.logged("StartAppAd", "showAd"));
		assertEquals(View.GONE, ads.findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, ads.findViewById(R.id.stapp_nativ_layout).getVisibility());
	}
}
