/*
 * Checks WebviewActivity for the three buttons that open it. Each page loads a bundled asset URL
 * behind a progress dialog; the finished page dismisses it and adds one interstitial show. A
 * tapped link goes to the app that resolves it, unless nothing resolves it or the stock browser
 * does, and then the WebView loads it. Back walks the history and closes the page when none is
 * left. The StartApp native block handles click, close and pull.
 */
package org.quasavan.guidetelegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest
{

	@Test
	public void eachPageLoadsItsBundledAssetBehindALoadingDialog() throws Exception
	{
		MainActivity main = Screens.launch();
		int[] buttons = {R.id.button_rate, R.id.button_about, R.id.button_more};
		for (int button : buttons)
		{
			WebviewActivity page = Screens.open(main, button, WebviewActivity.class).get();
			WebView webView = (WebView) page.findViewById(R.id.webview);
			String url = shadowOf(webView).getLastLoadedUrl();
			try (InputStream asset = page.getAssets().open(url.replace("file:///android_asset/", "")))
			{
				assertTrue(asset.read() != -1);
			}

			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Loading. Please wait...", shadowOf((ProgressDialog) dialog).getMessage().toString());
			// This count is the baseline, so exactly one extra show after onPageFinished is
			// checked.
			int shown = Screens.logged("InterstitialAd", "show");
			// Idle lets any pending interstitial load answer, so the show on page finish finds a
			// loaded ad.
			Screens.idle();
			// Robolectric's WebView does not run the client's callbacks itself, so onPageFinished
			// is called by hand.
			shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
			assertFalse(dialog.isShowing());
			assertEquals(shown + 1, Screens.logged("InterstitialAd", "show"));
		}
	}

	@Test
	public void aTappedLinkGoesToTheAppThatHandlesIt() throws Exception
	{
		WebviewActivity page = Screens.open(Screens.launch(), R.id.button_rate, WebviewActivity.class).get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// Nothing handles it: the WebView loads it itself.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://telegram.org/"));
		assertNull(shadowOf(page).getNextStartedActivity());

		// The store link is built from Config.PACKAGENAME. Once the store package resolves it, the
		// page starts ACTION_VIEW with that URI and returns true.
		String store = "market://details?id=" + Config.PACKAGENAME;
		addHandler(page, store, "com.android.vending");
		assertTrue(client.shouldOverrideUrlLoading(webView, store));
		Intent sent = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(Uri.parse(store), sent.getData());

		// The stock browser keeps it in the WebView.
		String site = "https://example.org/";
		addHandler(page, site, "com.android.browser");
		assertTrue(client.shouldOverrideUrlLoading(webView, site));
		assertNull(shadowOf(page).getNextStartedActivity());
		// For the stock browser, the page loads the URL into its own WebView and still returns
		// true.
		assertEquals(site, shadowOf(webView).getLastLoadedUrl());
	}

	private static void addHandler(WebviewActivity page, String url, String packageName)
	{
		// Registers an activity of the given package as the ACTION_VIEW handler for exactly this
		// URI. In these tests, URLs that are not registered resolve to nothing.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
	}

	@Test
	public void backWalksTheHistoryThenCloses() throws Exception
	{
		WebviewActivity page = Screens.open(Screens.launch(), R.id.button_about, WebviewActivity.class).get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		// setCanGoBack fixes the history answer; with it true, Back calls goBack once and the page
		// stays open.
		shadowOf(webView).setCanGoBack(true);
		page.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(page.isFinishing());

		shadowOf(webView).setCanGoBack(false);
		// Idle before counting lets the interstitial load answer, so closing the page can show
		// one.
		Screens.idle();
		int shown = Screens.logged("InterstitialAd", "show");
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertEquals(shown + 1, Screens.logged("InterstitialAd", "show"));
	}

	@Test
	public void nativeBlockShowsItsAdAndCloseAndRefreshWork() throws Exception
	{
		ActivityController<WebviewActivity> screen = Screens.open(Screens.launch(), R.id.button_more, WebviewActivity.class);
		WebviewActivity page = screen.get();
		assertEquals("Free app 1", ((TextView) page.findViewById(R.id.txtFreeApp)).getText().toString());
		ImageView image = (ImageView) page.findViewById(R.id.imgFreeApp);
		assertEquals(150, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		page.findViewById(R.id.ads_stapp_nativ_nativ).performClick();
		assertEquals(1, Screens.logged("NativeAdDetails", "click Free app 1"));

		page.findViewById(R.id.button).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.ads_stapp_nativ_nativ).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.frame_startapp).getVisibility());
		Screens.pull(page);
		assertEquals(View.VISIBLE, page.findViewById(R.id.ads_stapp_nativ_nativ).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.frame_startapp).getVisibility());

		// The count is taken before the interrupted pull and must not grow, because the refresh
		// ends after the screen is destroyed.
		int shown = Screens.logged("StartAppAd", "showAd");
		Screens.pullThenLeave(screen);
		assertEquals(shown, Screens.logged("StartAppAd", "showAd"));
	}
}
