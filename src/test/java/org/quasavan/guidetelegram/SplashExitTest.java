/*
 * Checks SplashExit, the screen that Back on the main menu opens. Its button shows a StartApp ad.
 * Back passes to StartApp and asks for confirmation in a dialog, where No keeps the screen and Yes
 * finishes it. Left alone, the screen finishes itself after about ten seconds.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest
{

	@Test
	public void backAsksBeforeExitingAndOnlyYesCloses() throws Exception
	{
		MainActivity main = Screens.launch();
		main.onBackPressed();
		SplashExit exit = Screens.follow(main, SplashExit.class).get();

		View button = exit.findViewById(R.id.button);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(1, Screens.logged("StartAppAd", "showAd"));

		assertEquals("Are you sure to Exit?", pressBack(exit));
		assertEquals(1, Screens.logged("StartAppAd", "onBackPressed"));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isFinishing());

		pressBack(exit);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(exit.isFinishing());
	}

	/**
	 * Presses and releases BACK as a user does; returns the message of the dialog it opens.
	 */
	private static String pressBack(SplashExit exit)
	{
		// Activity acts on BACK at the up event, so the down event alone would open no dialog.
		exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.idle();
		// This is the dialog the Back press just opened. Casting it to the support AlertDialog
		// gives access to its message view.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void answer(int which)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		Screens.idle();
	}

	@Test
	public void closesItselfAfterTenSeconds() throws Exception
	{
		SplashExit exit = Robolectric.buildActivity(SplashExit.class).setup().get();
		// At eight seconds the screen must still be open. The loop below allows up to 100 × 50 ms
		// = 5 s more, so any close between 8 and 13 s passes.
		Thread.sleep(8000);
		assertFalse(exit.isFinishing());
		for (int i = 0; i < 100 && !exit.isFinishing(); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(exit.isFinishing());
	}
}
