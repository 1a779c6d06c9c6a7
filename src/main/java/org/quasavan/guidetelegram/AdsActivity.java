/*
 * Shows a page of ads from two networks: a Google medium-rectangle banner and native-express ad,
 * plus a StartApp banner and native ad. A StartApp full-screen ad appears when a Google ad fails,
 * when the ads are closed and on refresh. onCreate applies the theme and layout, then initScreen
 * wires each ad; results arrive later through listeners that switch view visibility, using view
 * fields shared with the lifecycle callbacks. A swipe reloads every ad after 1.5 seconds via
 * refreshHandler, which onDestroy clears.
 */
package org.quasavan.guidetelegram;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class AdsActivity extends AppCompatActivity {

    // Ads
    private AdView mAdview;
    /**
     * Built with the activity as context when the instance is created; serves as the full-screen
     * fallback ad and receives the forwarded onResume, onPause and onBackPressed calls.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private Button closeBtn, mRefresh;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A no-argument Handler, bound to the thread that builds the activity, which runs the delayed
     * refresh; onDestroy empties its queue.
     */
    private Handler refreshHandler = new Handler();
    private CheckBox mRequestAppInstallAds;
    private CheckBox mRequestContentAds;
    private NativeExpressAdView mNativeExpressAdView;
    private FrameLayout admob_nativ_layout;
    private RelativeLayout frame_startapp;
    private FrameLayout stapp_nativ_layout;
    private StartAppAd rewardedVideo = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the StartApp native ad last received; stays null until a non-empty list arrives, and
     * freeAppClick ignores taps while it is null.
     */
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp;
    private TextView txtFreeApp;
    private ImageView imgFreeApp2 = null;
    private TextView txtFreeApp2 = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppThemeSaw);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ads);


        // initialize ads
        initScreen();
    }

    /**
     * initStappNativ runs before initClose, so stapp_nativ_layout is assigned before the close
     * button can be tapped; initClose runs before initmNativeExpressAdView, whose listener toggles
     * closeBtn.
     */
    private void initScreen() {

        initStappNativ();
        initAdview();
        initStappBan();
        initClose();
        initSwipeRefreshLayout();
        initmNativeExpressAdView();
    }

    private void initmNativeExpressAdView() {

        admob_nativ_layout = (FrameLayout) findViewById(R.id.idadmob_nativ_layout);
        mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.idNativeExpressAdView);
        // Hidden until onAdLoaded reveals it, so a failed load leaves no empty slot on screen.
        mNativeExpressAdView.setVisibility(View.GONE);

        // Setup AdListener
        Log.d("Admob NativeExpress", "Status: Setup Listener");
        // The listener ties the close button to this ad: a loaded ad shows both, a failed load
        // hides both and shows the full-screen fallback; the other callbacks only log.
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdClosed");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                startAppAd.showAd();
                mNativeExpressAdView.setVisibility(View.GONE);
                closeBtn.setVisibility(View.GONE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed after an ad finishes loading.
                mNativeExpressAdView.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdOpened");
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLeftApplication");
                super.onAdLeftApplication();
            }
        });

        initmNativeExpressAdView_loader();
    }

    /**
     * Kept apart from setup so the swipe refresh can request a fresh ad without attaching the
     * listener again.
     */
    private void initmNativeExpressAdView_loader() {

        mNativeExpressAdView.loadAd(new AdRequest.Builder()
                .build());
    }

    private void initSwipeRefreshLayout() {

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary_red,
                R.color.color_primary_saw,
                R.color.color_primary_green,
                R.color.color_primary_blue);
        // Shows the spinner at once and defers the actual reload to refreshHandler.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Alur Fitur SwipeRefresh

                // Untuk menghilangkan Widget SwipeRefresh, Ganti nilai `true` ke `false`
                mSwipeRefreshLayout.setRefreshing(true);

                /**
                 * Kode dibawah ini dijalankan Secara Manual
                 * ----------
                 * Handler().postDelayed ini diperlukan untuk meniru aksi Refresh.
                 */
                refreshHandler.postDelayed(new Runnable() {
                    // Runs 1500 ms after the swipe: stops the spinner, reloads all three loadable
                    // ads, re-shows the close button and the StartApp banner the close handler may
                    // have hidden, then shows the full-screen ad. The Google views reappear only
                    // when their own onAdLoaded fires.
                    @Override public void run() {

                        // Untuk menghilangkan Widget SwipeRefresh, Ganti nilai `true` ke `false`
                        mSwipeRefreshLayout.setRefreshing(false);

                        // Ketika Pengguna `SwipeRefresh`
                        // kode dibawah ini dijalankan

                        // Menjalankan Ads
                        initLoadAdmobBan();
                        initmNativeExpressAdView_loader();
                        initStappNativ();
                        closeBtn.setVisibility(View.VISIBLE);
                        frame_startapp.setVisibility(View.VISIBLE);
                        startAppAd.showAd();


                    }
                },1500);

            }
        });
    }

    private void initClose() {

        closeBtn = (Button) findViewById(R.id.button);
        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides every ad container and the button itself, then shows the full-screen ad;
                // only a refresh or a later load callback brings them back.
                closeBtn.setVisibility(View.GONE);
                frame_startapp.setVisibility(View.GONE);
                stapp_nativ_layout.setVisibility(View.GONE);
                mNativeExpressAdView.setVisibility(View.GONE);
                mAdview.setVisibility(View.GONE);
                startAppAd.showAd();
            }
        });
    }

    /**
     * Builds the StartApp banner in code and pins it to the top centre of frame_startapp, which
     * the close and refresh handlers toggle.
     */
    private void initStappBan() {

        Banner startAppBanner = new Banner(this);
        frame_startapp = (RelativeLayout) findViewById(R.id.frame_startapp);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frame_startapp.addView(startAppBanner, bannerParameters);
    }

    private void initAdview() {
        // Created in code rather than from the layout, so the unit id and size are set here before
        // the first loadAd.
        mAdview = new AdView(this);
        mAdview.setAdUnitId(Config.BANNER_AD_UNIT_ID);

        mAdview.setAdSize(AdSize.MEDIUM_RECTANGLE);


        mAdview.setVisibility(View.GONE);
        RelativeLayout bannerads = (RelativeLayout) findViewById(R.id.banner_prog_layout);
        bannerads.addView(mAdview);

        initLoadAdmobBan();


        //Override Ad Listener
        mAdview.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                mAdview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                startAppAd.showAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    private void initLoadAdmobBan() {

        mAdview.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * Runs at startup and on every refresh: looks the views up again, hides the native layout when
     * the text view is found, then starts a load whose result arrives in nativeAdListener.
     */
    private void initStappNativ() {

        stapp_nativ_layout = (FrameLayout) findViewById(R.id.stapp_nativ_layout);
        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);
        if (txtFreeApp != null) {
            stapp_nativ_layout.setVisibility(View.GONE);
        }
        initStappNativLoadAd();
    }

    private void initStappNativLoadAd() {

        // One ad is requested, with its 150x150 image downloaded by the SDK so onReceiveAd can set
        // the bitmap directly.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150), nativeAdListener);
    }

    /**
     * Instance field initialisers run before onCreate, so this listener exists by the time
     * initStappNativLoadAd passes it, though it is declared further down.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds(); //get ads list
            // An empty list leaves nativeAd as before: if an earlier load got ad A and a refresh
            // returns none, A is shown again and its impression sent again.
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }

            if (nativeAd != null) {
                //have to send impression when you display the Native Ad to the user.
                nativeAd.sendImpression(AdsActivity.this);

                //---------- set image ----------
                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }

            }
            // Shown even when no ad has ever arrived, in which case the image and text keep their
            // layout defaults.
            stapp_nativ_layout.setVisibility(View.VISIBLE);
        }

        // Acts only when the text view was found; otherwise a failure changes nothing and no
        // fallback ad is shown.
        public void onFailedToReceiveAd(Ad ad) {

            if (txtFreeApp != null) {
                stapp_nativ_layout.setVisibility(View.GONE);
                startAppAd.showAd();
            }
        }
    };

    /**
     * Public with a View parameter so it can serve as a click handler; forwards the click for the
     * current native ad and does nothing before one arrives.
     */
    public void freeAppClick(View view) {
        //implement click logic. send click notification to StartApp, and call link in NativeAdDetails
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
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

    /**
     * Pauses the Google views before the activity pauses and StartApp after, the reverse of
     * onResume.
     */
    @Override
    public void onPause() {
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
        // Drops any pending refresh runnable, so a swipe just before leaving cannot reload ads
        // into views already destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * StartApp sees the back press first, then the activity handles it as usual.
     */
    @Override
    public void onBackPressed() {
        // StartApp Ad 
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    // Code Rewarded Video
    private void initStappVideo() {

        // Replaces the field with a fresh StartAppAd, asks for a rewarded video and shows it as
        // soon as it is received; completion is not acted on.
        rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
            }
        });

        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO,  new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                    rewardedVideo.showAd();
                }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // On failure the back press is forwarded to the main StartAppAd and the SDK's
                // error message is logged.
                startAppAd.onBackPressed();
                Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
            }
        });
    }

}
