// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Answers later on the main thread, never inside this call. */
    public void loadAd(AdRequest request) {
        // The SDK throws IllegalStateException if no ad unit ID was set; this stub never checks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !MobileAds.failLoads;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is shown once, as a Toast saying "Ad". */
    public void show() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
            Log.i("InterstitialAd", "show");
        }
    }
}
