/*
 * Builds the main menu, where each button starts one screen and passes a "link" extra when it is
 * given one. Back starts SplashExit and closes this screen. The static first flag must be set
 * through setFirst before this screen is created; onCreate then clears it and asks for the shared
 * interstitial.
 */
package org.quasavan.guidetelegram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The screen the splash opens; one button leads to each other screen.
 */
public class MainActivity extends Activity
{

	/**
	 * Set by SplashAct and SplashExit; while it is set, the next main screen shows the interstitial
	 * once.
	 */
	private static boolean first;

	public static void setFirst(boolean value)
	{
		first = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		initButton(R.id.button_guide, ReadingMain.class, getString(R.string.guide_text));
		initButton(R.id.button_rate, WebviewActivity.class, Config.link_rate);
		initButton(R.id.button_about, WebviewActivity.class, Config.link_about);
		initButton(R.id.button_more, WebviewActivity.class, Config.link_more);
		initButton(R.id.button_feedback, Feed.class, null);
		initButton(R.id.button_ads, AdsActivity.class, null);

		// The flag is cleared before showing, so a later creation of this screen shows nothing. If
		// the ad has not loaded yet, the flag is still spent and no ad appears.
		if (first)
		{
			first = false;
			InterstitialAds.show();
		}
	}

	private void initButton(int buttonId, final Class<? extends Activity> screen, final String link)
	{
		findViewById(buttonId).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(MainActivity.this, screen);
				// A null link adds no extra, so Feed and AdsActivity get an intent without one.
				if (link != null)
				{
					intent.putExtra("link", link);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		startActivity(new Intent(this, SplashExit.class));
		// finish closes this screen once SplashExit is started, so the main screen does not stay
		// in the back stack behind it.
		finish();
	}
}
