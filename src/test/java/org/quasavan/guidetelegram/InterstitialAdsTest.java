/*
 * Checks that InterstitialAds.show only shows a loaded ad and requests the next ad each time it
 * shows. The launch accounts for the first show. A show made before Screens.idle lets the new load
 * answer adds nothing.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest
{

	@Test
	public void showsOnlyALoadedAdAndLoadsTheNextAfterShowing() throws Exception
	{
		Screens.launch();
		assertEquals(1, Screens.logged("InterstitialAd", "show"));
		InterstitialAds.show();
		assertEquals(2, Screens.logged("InterstitialAd", "show"));
		// The next ad is still loading: nothing is shown.
		InterstitialAds.show();
		assertEquals(2, Screens.logged("InterstitialAd", "show"));
		Screens.idle();
		InterstitialAds.show();
		assertEquals(3, Screens.logged("InterstitialAd", "show"));
	}
}
