package org.quasavan.guidetelegram;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app's one AdMob interstitial, set up by the splash and shown by the other screens.
 */
public class InterstitialAds
{

	private static InterstitialAd interstitialAd;

	public static void setInters(Context context, String adUnitId)
	{
		// Each call replaces the previous ad, so an ad that had already loaded is dropped.
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(adUnitId);
	}

	public static void load()
	{
		// Throws a NullPointerException if setInters has not run yet; only show checks for null.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the ad only when one has loaded, then requests the next. A screen that Android restores
	 * without the splash having run shows none.
	 */
	public static void show()
	{
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
			load();
		}
	}
}
