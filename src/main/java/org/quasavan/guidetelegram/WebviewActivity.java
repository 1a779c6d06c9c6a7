/*
 * Shows the page named by the "link" intent extra in a WebView and surrounds it with ads from two
 * networks: an AdMob banner and native express view, plus a StartApp banner, native ad and
 * interstitial. onCreate sets the layout, then initScreen wires each view in a fixed order,
 * because later steps and click handlers use fields that earlier steps assign. When an AdMob ad or
 * the StartApp native ad fails to load, the StartApp interstitial is shown instead.
 * Swipe-to-refresh reloads every ad after a delay. The lifecycle overrides pass resume, pause and
 * destroy on to the ad views, and back navigation walks the WebView history before leaving.
 */
package org.quasavan.guidetelegram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class WebviewActivity extends Activity {
    private static final String TAG = WebviewActivity.class.getSimpleName();

    private Intent intent;
    private WebView mwebView;
    private Button closeBtn;
    private ProgressDialog prDialog;
    private AdView mAdview;

    private ListView listView;
    public String[] linkTmp;

    private ImageButton mFabButton;


    private RelativeLayout frame_startapp;


    /**
     * Created with the activity as context while fields are initialised. The load-failure
     * handlers, the refresh runnable, the close button and back navigation all share this one
     * instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppAd rewardedVideo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Runs the delayed refresh work. onDestroy clears its queue so a pending refresh cannot touch
     * views after the activity is gone.
     */
    private Handler refreshHandler = new Handler();
    private NativeExpressAdView mNativeExpressAdView;
    private FrameLayout stapp_nativ_layout;
    private FrameLayout admob_nativ_layout;

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Stays null until a StartApp native ad arrives. freeAppClick checks for null before reporting
     * a click.
     */
    private NativeAdDetails nativeAd = null;

    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTheme(R.style.AppThemeSaw);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);

        initScreen();
    }

    /**
     * Order matters here. initwebview creates the client, whose progress dialog appears at once.
     * initClose must run before initmNativeExpressAdView, which hides closeBtn. The close and
     * refresh handlers also need frame_startapp, stapp_nativ_layout, mNativeExpressAdView and
     * mAdview, which are all assigned by the end of this method.
     */
    private void initScreen() {

        initwebview();
        initStappNativ();
        initStappBan();
        initClose();
        initAdview();
        initSwipeRefreshLayout();
        initmNativeExpressAdView();
    }


    private void initmNativeExpressAdView() {
        admob_nativ_layout = (FrameLayout) findViewById(R.id.idadmob_nativ_layout);
        mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.idNativeExpressAdView);

        // The ad and the close button stay hidden until onAdLoaded reveals them together.
        mNativeExpressAdView.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);

        Log.d("Admob NativeExpress", "Status: Setup Listener");
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdClosed");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Falls back to the StartApp interstitial when AdMob has nothing to show, and
                // keeps the empty native slot and its close button hidden.
                startAppAd.showAd();
                closeBtn.setVisibility(View.GONE);
                mNativeExpressAdView.setVisibility(View.GONE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLeftApplication");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdOpened");
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                mNativeExpressAdView.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLoaded");
                super.onAdLoaded();

            }
        });

        initmNativeExpressAdView_loader();
    }

    /**
     * Kept apart from the listener setup so the refresh runnable can request a new ad without
     * registering another listener.
     */
    private void initmNativeExpressAdView_loader() {
        mNativeExpressAdView.loadAd(new AdRequest.Builder().build());
    }

    private void initwebview() {

        mwebView = (WebView) findViewById(R.id.webview);
        mwebView.setWebViewClient(new MyWebViewClient());

        mwebView.setClickable(false);
        // A scale of 0 leaves the zoom to the WebView. Together with overview mode, the page is
        // zoomed out to fit its width on screen.
        mwebView.setInitialScale(0);
        mwebView.getSettings().setLoadWithOverviewMode(true);
        String url = getIntent().getStringExtra("link");
        mwebView.getSettings().setJavaScriptEnabled(true);
        // Serves cached copies even when they are stale, and goes to the network only when there
        // is no cached copy.
        mwebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mwebView.loadUrl(url);
    }

    private void initStappNativ() {
        stapp_nativ_layout = (FrameLayout) findViewById(R.id.ads_stapp_nativ_nativ);
        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);
        if (txtFreeApp != null) {


        }

        // Called again by the refresh runnable, which looks up the views once more and requests a
        // fresh native ad.
        initStappNativLoadAd();
    }

    private void initStappNativLoadAd() {
        // Asks for one ad and has its 150x150 image downloaded in advance, so getImageBitmap can
        // be read as soon as the ad is received.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150), nativeAdListener);
    }

    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            // Only the first entry is used. If the list comes back empty, nativeAd keeps whatever
            // an earlier load put there.
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }

            if (nativeAd != null) {
                // An impression is reported only when an ad entry is actually available to show.
                nativeAd.sendImpression(WebviewActivity.this);
                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }

            // The container is made visible whenever an ad response arrives, whether or not an
            // entry was found.
            stapp_nativ_layout.setVisibility(View.VISIBLE);
        }


        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // The hide-and-fallback step runs only when the text view exists in the layout.
            if (txtFreeApp != null) {
                stapp_nativ_layout.setVisibility(View.GONE);
                startAppAd.showAd();
            }
        }
    };


    private void initSwipeRefreshLayout() {

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary_red,
                R.color.color_primary_saw,
                R.color.color_primary_green,
                R.color.color_primary_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator stays on for the 1500 ms delay below and is turned off when the
                // runnable starts.
                mSwipeRefreshLayout.setRefreshing(true);
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the AdMob banner, the native express view and the StartApp
                        // native ad. It then shows the close button and the StartApp banner frame
                        // again, even if the close button hid them, and finishes with an
                        // interstitial.
                        mSwipeRefreshLayout.setRefreshing(false);
                        initLoadAdmobBan();
                        initmNativeExpressAdView_loader();
                        initStappNativ();
                        closeBtn.setVisibility(View.VISIBLE);
                        frame_startapp.setVisibility(View.VISIBLE);
                        startAppAd.showAd();
                    }
                }, 1500);
            }
        });

    }

    private void initAdview() {
        // The banner is built in code as a medium rectangle and kept hidden until its listener
        // reports that an ad has loaded.
        mAdview = new AdView(this);
        mAdview.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdview.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdview.setVisibility(View.GONE);
        RelativeLayout bannerads = (RelativeLayout) findViewById(R.id.banner_prog_layout);
        bannerads.addView(mAdview);
        initLoadAdmobBan();


        mAdview.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                mAdview.setVisibility(View.VISIBLE);


            }


            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the slot stays hidden and the StartApp interstitial is shown instead.
                mAdview.setVisibility(View.GONE);
                startAppAd.showAd();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    private void initLoadAdmobBan() {
        mAdview.loadAd(new AdRequest.Builder().build());
    }

    private void initClose() {
        // Starts hidden. The native express listener or the refresh runnable makes it visible.
        closeBtn = (Button) findViewById(R.id.button);
        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides every ad container at once: the StartApp banner, the StartApp native ad,
                // the native express view and the AdMob banner. The interstitial follows. A later
                // swipe refresh brings the banner frame and this button back.
                closeBtn.setVisibility(View.GONE);
                frame_startapp.setVisibility(View.GONE);
                stapp_nativ_layout.setVisibility(View.GONE);
                mNativeExpressAdView.setVisibility(View.GONE);
                mAdview.setVisibility(View.GONE);

                startAppAd.showAd();

            }
        });
    }

    private void initStappBan() {
        // The banner is centred at the top of frame_startapp. Its visibility is controlled through
        // that frame by the close and refresh handlers.
        Banner startAppBanner = new Banner(this); // Create Banner programatically
        frame_startapp = (RelativeLayout) findViewById(R.id.frame_startapp);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frame_startapp.addView(startAppBanner, bannerParameters);
    }

    /**
     * Has the public single-View signature that an android:onClick handler needs. The click is
     * reported only after a native ad has been received.
     */
    public void freeAppClick(View view) {
        if (nativeAd != null) nativeAd.sendClick(WebviewActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
        if (mAdview != null) {
            mAdview.resume();
        }
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.resume();
        }
    }

    @Override
    public void onPause() {

        // The ad views are paused before super.onPause, matching onResume, which resumes them
        // after super.onResume.
        if (mAdview != null) {
            mAdview.pause();
        }
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.pause();
        }
        super.onPause();

        startAppAd.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdview != null) {
            mAdview.destroy();
        }
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.destroy();
        }
        // Removing every callback also drops a refresh that is still waiting on its 1500 ms delay.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showInter() {

        InterstitialAds.show();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first. Only when no history is left is the
        // WebView cleared, the activity finished through super, and showInter called.
        if (mwebView.canGoBack()) {
            mwebView.goBack();
        } else {
            mwebView.clearHistory();
            mwebView.clearFormData();
            mwebView.clearMatches();
            mwebView.removeAllViewsInLayout();
            mwebView.removeAllViews();
            super.onBackPressed();
            showInter();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Built together with the client, so the dialog appears during initwebview, before the
         * first page starts to load. It is indeterminate and is dismissed in onPageFinished.
         */
        ProgressDialog dialog = ProgressDialog.show(WebviewActivity.this, "", "Loading. Please wait...", true);

        // Keeps the URL in the WebView when the stock browser can handle it, otherwise hands it to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean status = false;

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> activitiesList = packageManager.queryIntentActivities(intent, 0);
            // When no activity resolves the URL, status stays false and the method returns false,
            // so the WebView loads the URL itself.
            if (activitiesList.size() != 0) {
                for (ResolveInfo app : activitiesList) {
                    if (app.activityInfo.packageName.equals("com.android.browser")) {

                        view.loadUrl(url);
                        status = true;
                        break;
                    }
                }
                if (!status) {
                    startActivity(intent);
                    return true;
                }
            }
            return status;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished runs for every page, including ones reached by links. After the first
            // page, dismiss meets a dialog that is already gone, and showInter runs once per
            // finished page.
            dialog.dismiss();
            showInter();

        }
    }

}
