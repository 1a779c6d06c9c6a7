/*
 * Drives the Feed screen reached by the main menu's feedback button. A filled form sends, through
 * a chooser, an ACTION_SEND email of type message/rfc822 carrying the three fields, and then every
 * field is cleared. An empty recipient still gives a one-element array holding "". With activity
 * checking on and no email app resolvable, sending shows a toast and keeps the text. A refresh cut
 * short by Back shows no StartApp ad.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedTest
{

	@Test
	public void sendOpensTheEmailChooserWithTheFormThenClearsIt() throws Exception
	{
		Feed feed = Screens.open(Screens.launch(), R.id.button_feedback, Feed.class).get();
		type(feed, R.id.recipient, "dev@example.org");
		type(feed, R.id.subject, "Hello");
		type(feed, R.id.body, "Nice guide");
		feed.findViewById(R.id.sendEmail).performClick();

		// getNextStartedActivity pops the recorded intent, so each send is read once. The chooser
		// wraps the real email intent in EXTRA_INTENT.
		Intent chooser = shadowOf(feed).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Choose an email client from...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] {"dev@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hello", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice guide", email.getStringExtra(Intent.EXTRA_TEXT));
		for (int field : new int[] {R.id.recipient, R.id.subject, R.id.body})
		{
			assertEquals("", ((EditText) feed.findViewById(field)).getText().toString());
		}
	}

	@Test
	public void anEmptyRecipientStillSendsAndNoClientIsToldOfSo() throws Exception
	{
		Feed feed = Screens.open(Screens.launch(), R.id.button_feedback, Feed.class).get();
		feed.findViewById(R.id.sendEmail).performClick();
		Intent email = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {""}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// checkActivities(true) makes starting an activity that nothing resolves throw, which is
		// how the no-client branch is reached here.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		type(feed, R.id.body, "Nice guide");
		feed.findViewById(R.id.sendEmail).performClick();
		// Null means the chooser was never recorded, because its start failed.
		assertNull(shadowOf(feed).getNextStartedActivity());
		assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
		// Nothing was sent, so the text stays.
		assertEquals("Nice guide", ((EditText) feed.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void aRefreshLeftUnfinishedShowsNoAdAfterwards() throws Exception
	{
		Screens.pullThenLeave(Screens.open(Screens.launch(), R.id.button_feedback, Feed.class));
		assertEquals(0, Screens.logged("StartAppAd", "showAd"));
	}

	private static void type(Feed feed, int field, String text)
	{
		((EditText) feed.findViewById(field)).setText(text);
	}
}
