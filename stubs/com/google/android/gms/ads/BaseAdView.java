// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** An ad view that fills itself with a solid box of its size saying "Ad" when a load fills. */
public abstract class BaseAdView extends FrameLayout {

    private AdListener adListener;
    private TextView placeholder;
    /** Null: the placeholder fills the view as the layout sizes it. */
    AdSize adSize;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Answers later on the main thread, never inside this call. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, which throws when the ad size or unit was not set before loading, this
        // stub loads anyway.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.failLoads) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                if (placeholder == null) {
                    placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setGravity(Gravity.CENTER);
                    placeholder.setTextColor(Color.DKGRAY);
                    placeholder.setBackgroundColor(Color.LTGRAY);
                    addView(placeholder, adSize == null ? new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT) : new LayoutParams(pixels(adSize.widthDp), pixels(adSize.heightDp)));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private int pixels(int dp) {
        return dp < 0 ? getResources().getDisplayMetrics().widthPixels
                : Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
