// Stand-in for the StartApp SDK, which is not served here: a plain placeholder ad service.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/** A fill gives the number of ads asked for, each with a title and, if asked, a solid bitmap. */
public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    public void loadAd(final NativeAdPreferences preferences, AdEventListener listener) {
        load(listener, new Runnable() {
            @Override
            public void run() {
                nativeAds.clear();
                for (int i = 1; i <= preferences.adsNumber; i++) {
                    Bitmap bitmap = null;
                    if (preferences.autoBitmapDownload) {
                        int size = preferences.imageSize.pixels;
                        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.rgb(255, 152, 0));
                    }
                    nativeAds.add(new NativeAdDetails("Free app " + i, bitmap));
                }
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>(nativeAds);
    }
}
