/*
 * Lets the user write an email in three fields and hand it to a mail app through the system
 * chooser, clearing the form once the chooser starts. The same screen carries a Google smart
 * banner and native-express ad, a StartApp banner and native ad, and a StartApp full-screen ad
 * shown when a Google ad fails, on close and on refresh. onCreate sets the layout and initScreen
 * wires the form and each ad; results arrive through listeners that switch view visibility, and a
 * swipe reloads the ads after 1.5 seconds via refreshHandler.
 */
package org.quasavan.guidetelegram;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Feed extends AppCompatActivity {

    /**
     * Form fields read by sendEmail at the moment the send button is tapped.
     */
    private EditText recipient, subject, body;
    private Button sendBtn;
    private SwipeRefreshLayout mSwipeLayout;

    // Ads
    private AdView mAdview;

    /**
     * Full-screen StartApp ad used as fallback and as the target of the forwarded lifecycle and
     * back-press calls; built with the activity as context when the instance is created.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private Button closeBtn;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Runs the delayed refresh on the thread that built the activity; onDestroy clears its queue.
     */
    private Handler refreshHandler = new Handler();

    private NativeExpressAdView mNativeExpressAdView;
    private FrameLayout admob_nativ_layout;

    private RelativeLayout frame_startapp;
    private FrameLayout stapp_nativ_layout;

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Last StartApp native ad received; null until a non-empty list arrives, and reused when a
     * later load returns none.
     */
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No setTheme call here, so the theme declared in the manifest applies.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feed);


        // initialize ads
        initScreen();

    }

    /**
     * initClose assigns closeBtn, which the StartApp native listener and the native-express
     * listener both toggle; initFeed runs first but shares no state with the ads.
     */
    private void initScreen() {

        initFeed();
        initAdview();
        initStappBan();
        initStappNativ();
        initClose();
        initSwipeRefreshLayout();
        initmNativeExpressAdView();
    }

    private void initmNativeExpressAdView() {
        
        admob_nativ_layout = (FrameLayout) findViewById(R.id.idadmob_nativ_layout);
        mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.idNativeExpressAdView);
        // Hidden until onAdLoaded, so a failed request leaves no empty slot.
        mNativeExpressAdView.setVisibility(View.GONE);

        // Setup AdListener
        Log.d("Admob NativeExpress", "Status: Setup Listener");
        // A loaded ad shows the view and the close button; a failed one hides only the view and
        // shows the full-screen fallback, leaving the close button as it was; the rest only log.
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
     * Separate from setup so the refresh can request a new ad without re-attaching the listener.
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
        // Shows the spinner at once and defers the reload by 1500 ms on refreshHandler.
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
                    // Stops the spinner, reloads both Google ads and the StartApp native ad, then
                    // shows the close button and the full-screen ad. frame_startapp is not made
                    // visible here, so once the close button hides the StartApp banner it stays
                    // hidden.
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

                // Hides every ad container and itself, then shows the full-screen ad; a refresh or
                // a later load callback brings parts back, but never the StartApp banner.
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
     * Runs at startup and on each refresh: looks the views up again and starts a load; the native
     * layout keeps its current visibility until nativeAdListener sets it.
     */
    private void initStappNativ() {

        stapp_nativ_layout = (FrameLayout) findViewById(R.id.stapp_nativ_layout);
        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);
        if (txtFreeApp != null) {
        }
        initStappNativLoadAd();
    }

    private void initStappNativLoadAd() {
        // Requests one ad with its 150x150 image downloaded by the SDK, so onReceiveAd can use the
        // bitmap directly.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150), nativeAdListener);
    }

    /**
     * Field initialisers run before onCreate, so this listener is set by the time
     * initStappNativLoadAd passes it, though declared below.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds(); //get ads list
            // With an empty list the previous ad stays: after ad A, a refresh returning none
            // redisplays A and sends its impression again.
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }

            if (nativeAd != null) {
                //have to send impression when you display the Native Ad to the user.
                nativeAd.sendImpression(Feed.this);

                //---------- set image ----------
                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }

            }
            // The layout and close button are shown even if no ad has ever arrived; image and text
            // then keep their layout defaults.
            stapp_nativ_layout.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.VISIBLE);
        }

        public void onFailedToReceiveAd(Ad ad) {

            // Only when the text view was found are the layout and close button hidden and the
            // fallback shown; otherwise a failure changes nothing.
            if (txtFreeApp != null) {
                stapp_nativ_layout.setVisibility(View.GONE);
                closeBtn.setVisibility(View.GONE);
                startAppAd.showAd();
            }
        }
    };



    /**
     * Looks up the three form fields and the send button; its click handler is the only caller of
     * sendEmail.
     */
    private void initFeed() {


        this.recipient = (EditText) findViewById(R.id.recipient);
        this.subject = (EditText) findViewById(R.id.subject);
        this.body = (EditText) findViewById(R.id.body);

        this.sendBtn = (Button) findViewById(R.id.sendEmail);
        this.sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendEmail copies the field text into the intent before returning, so clearing
                // the fields afterwards leaves the email unchanged. Without a mail client the
                // text stays.
                if (sendEmail()) {
                    recipient.setText("");
                    subject.setText("");
                    body.setText("");
                }
            }
        });
    }



    private void initStappBan() {

        // Builds the StartApp banner in code and pins it top-centre in frame_startapp, which the
        // close handler hides.
        Banner startAppBanner = new Banner(this);
        frame_startapp = (RelativeLayout) findViewById(R.id.frame_startapp);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frame_startapp.addView(startAppBanner, bannerParameters);
    }

    private void initAdview() {
        // Created in code, so unit id and size are set before the first loadAd; SMART_BANNER makes
        // it span the screen width.
        mAdview = new AdView(this);
        mAdview.setAdUnitId(Config.BANNER_AD_UNIT_ID);
        mAdview.setAdSize(AdSize.SMART_BANNER);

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
                // A failed banner stays hidden; only the fallback full-screen ad appears.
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

    /**
     * Used at startup and by the refresh; each call sends a new default request to the same
     * AdView.
     */
    private void initLoadAdmobBan() {

        mAdview.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * Builds a send intent from the form; an empty recipient field still yields a one-element
     * array holding an empty address. Returns whether a mail client could be offered it.
     */
    protected boolean sendEmail() {
        String[] TO = {recipient.getText().toString()};
        Intent emailIntent = new Intent(Intent.ACTION_SEND,
                Uri.parse("mailto:"));

        // setType clears the mailto: data given to the constructor, so apps are matched by the
        // message/rfc822 MIME type alone.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.getText()
                .toString());
        emailIntent.putExtra(Intent.EXTRA_TEXT, body.getText().toString());


        try {
            // The chooser lets the user pick an app each time rather than opening a default one.
            startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."));
            return true;
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this,
                    "No email client installed.", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Resumes StartApp and both Google views after the activity itself resumes.
     */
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
     * Pauses the Google views before the activity, StartApp after.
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
        // Clears any pending refresh so it cannot reload ads after the views are destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * StartApp sees the back press before the activity handles it.
     */
    @Override
    public void onBackPressed() {
        // StartApp Ad
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    // Code Rewarded Video
    private StartAppAd rewardedVideo = new StartAppAd(this);

    /**
     * Replaces rewardedVideo with a fresh StartAppAd, loads a rewarded video and shows it once
     * received; video completion triggers nothing.
     */
    private void initStappVideo() {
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
            // On failure the back press is forwarded to the main StartAppAd and the SDK's error
            // text is logged.
            startAppAd.onBackPressed();
            Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
        }
    });
}

}
