/*
 * Checks ReadingMain, which splits its "link" extra on '|' into one list row per part. Its ad
 * group is the StartApp frame, the native express ad and the close button. Close hides the group
 * and a pull restores it. Scrolling hides it in the middle and shows it at the top and at the
 * bottom. A failed native ad stays hidden even at the top. open builds the screen straight from an
 * intent, with no splash.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadingMainTest
{

	@Test
	public void guideShowsOneRowPerPartWithItsAds() throws Exception
	{
		MainActivity main = Screens.launch();
		ActivityController<ReadingMain> screen = Screens.open(main, R.id.button_guide, ReadingMain.class);
		ReadingMain reading = screen.get();

		// split takes a regex, so the bar is escaped; a bare "|" would split between every
		// character.
		String[] parts = main.getString(R.string.guide_text).split("\\|");
		ListView list = (ListView) reading.findViewById(R.id.list_view);
		assertEquals(parts.length, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, whose root TextView holds the
		// part's text.
		assertEquals(parts[1], ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		ViewGroup banner = (ViewGroup) reading.findViewById(R.id.banner_prog_layout);
		assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, reading.findViewById(R.id.idNativeExpressAdView).getVisibility());
		assertEquals(1, ((ViewGroup) reading.findViewById(R.id.frame_startapp)).getChildCount());
		// One interstitial on the main screen, one for the loaded banner.
		assertEquals(2, Screens.logged("InterstitialAd", "show"));

		reading.findViewById(R.id.button).performClick();
		assertAdGroup(reading, View.GONE);
		assertEquals(1, Screens.logged("StartAppAd", "showAd"));

		Screens.pull(reading);
		assertAdGroup(reading, View.VISIBLE);
		assertEquals(2, Screens.logged("StartAppAd", "showAd"));

		Screens.idle();
		Screens.pullThenLeave(screen);
		// The idle before leaving lets the interstitial requested after the last show finish
		// loading, so a later show finds a loaded ad and the count reaches 4.
		assertEquals(4, Screens.logged("InterstitialAd", "show"));
		assertTrue(reading.isFinishing());
		// The refresh that the screen left unfinished shows nothing afterwards.
		assertEquals(2, Screens.logged("StartAppAd", "showAd"));
	}

	@Test
	public void scrollingToTheMiddleHidesTheAdsAndTheTopShowsThem()
	{
		// Builds "row 0|row 1|...|row 59", which is 60 parts.
		StringBuilder link = new StringBuilder("row 0");
		for (int i = 1; i < 60; i++)
		{
			link.append('|').append("row ").append(i);
		}
		ReadingMain reading = open(link.toString());
		ListView list = (ListView) reading.findViewById(R.id.list_view);
		assertEquals(60, list.getAdapter().getCount());

		list.setSelection(30);
		Screens.idle();
		assertAdGroup(reading, View.GONE);

		// The list takes the room of the hidden ads; then the last row, only partly shown, is not
		// the bottom yet.
		list.requestLayout();
		Screens.idle();
		// Row 59's top is placed at the list height minus half a row, so only its upper half is
		// visible. For a 1000 px list and 100 px rows, the top sits at 950.
		list.setSelectionFromTop(59, list.getHeight() - list.getChildAt(0).getHeight() / 2);
		Screens.idle();
		assertAdGroup(reading, View.GONE);

		list.setSelection(0);
		Screens.idle();
		assertAdGroup(reading, View.VISIBLE);

		list.setSelection(30);
		Screens.idle();
		assertAdGroup(reading, View.GONE);
		// Selecting row 59 brings the last row fully into view, which counts as the bottom and
		// shows the group again.
		list.setSelection(59);
		Screens.idle();
		assertAdGroup(reading, View.VISIBLE);

		// A text with no '|' is one row.
		assertEquals(1, ((ListView) open("one row").findViewById(R.id.list_view)).getAdapter().getCount());
	}

	@Test
	public void aFailedNativeAdStaysHiddenWhenTheListIsAtTheTop()
	{
		MobileAds.failLoads = true;
		ReadingMain reading = open("one row");
		// requestLayout followed by idle runs the failed load's callback and a layout pass, so the
		// at-the-top check comes after the failure.
		reading.findViewById(R.id.list_view).requestLayout();
		Screens.idle();
		// The flag is reset at once because it is static and would fail every later load.
		MobileAds.failLoads = false;
		assertEquals(View.VISIBLE, reading.findViewById(R.id.frame_startapp).getVisibility());
		assertEquals(View.GONE, reading.findViewById(R.id.idNativeExpressAdView).getVisibility());
		assertEquals(View.GONE, reading.findViewById(R.id.button).getVisibility());
	}

	private static ReadingMain open(String link)
	{
		Intent intent = new Intent().putExtra("link", link);
		return Robolectric.buildActivity(ReadingMain.class, intent).setup().get();
	}

	private static void assertAdGroup(ReadingMain reading, int visibility)
	{
		assertEquals(visibility, reading.findViewById(R.id.frame_startapp).getVisibility());
		assertEquals(visibility, reading.findViewById(R.id.idNativeExpressAdView).getVisibility());
		assertEquals(visibility, reading.findViewById(R.id.button).getVisibility());
	}
}
