/*
 * A full-screen splash that closes itself after a delay counted on a background thread. A button
 * on it shows a StartApp ad, and Back asks for confirmation before leaving.
 */
package org.quasavan.guidetelegram;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class SplashExit extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_splash);
		MainActivity.setFirst(false);

		MainActivity.setFirst(true);

		Thread splashThread = new Thread()
		{

			@Override
			public void run()
			{

				int waited = 0;

				try
				{
					// waiter is 10000 ms, counted in 100 ms sleeps, so the loop runs about 100
					// times. An interrupt skips the rest of the wait.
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
					// Runs whether the wait ended normally or by interrupt, so the screen closes
					// either way.
					finish();

				}

			}

		};

		splashThread.start();
		initClose();
	}

	private void initClose()
	{
		closeBtn = (Button) findViewById(R.id.button);
		// The button is shown at once and only shows a StartApp ad; it does not close the screen.
		closeBtn.setVisibility(View.VISIBLE);

		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				startAppAd.showAd();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
		}
		else
		{
			// On Back the StartApp ad is notified first, then a dialog asks before exiting: Yes
			// finishes the activity, and No leaves it open.
			startAppAd.onBackPressed();
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					switch (which)
					{
						case DialogInterface.BUTTON_POSITIVE:
							finish();

							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// No button clicked
							break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure to Exit?").setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
		}

		// BACK is consumed here, so the exit dialog alone decides whether the screen closes.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	private int waiter = 10000;
	private StartAppAd startAppAd = new StartAppAd(this);
	private Button closeBtn;
}
