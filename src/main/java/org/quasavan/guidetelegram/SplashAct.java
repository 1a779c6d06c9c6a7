package org.quasavan.guidetelegram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;

public class SplashAct extends Activity
{

	/**
	 * The splash waits 1500 ms in 100 ms steps before opening MainActivity.
	 */
	private int waiter = 1500;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setTheme(R.style.AppThemeSaw);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_splash);
		MainActivity.setFirst(false);

		MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		// The interstitial starts loading here, before MainActivity opens, so it can be ready when
		// showInter is first called.
		InterstitialAds.setInters(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		InterstitialAds.load();

		MainActivity.setFirst(true);

		Thread splashThread = new Thread()
		{

			@Override
			public void run()
			{

				int waited = 0;

				try
				{
					while (waited < waiter)
					{
						sleep(100);
						waited += 100;
					}
				}
				catch (InterruptedException e)
				{

				}
				finally
				{
					// The finally block runs even after an interrupt, so MainActivity is started
					// unless the user has left the splash with Back. finish and startActivity are
					// called here on the background thread.
					if (!isFinishing())
					{
						finish();
						Intent open_startingpoint = new Intent(SplashAct.this, MainActivity.class);
						startActivity(open_startingpoint);
					}

				}

			}

		};

		splashThread.start();

	}

}
