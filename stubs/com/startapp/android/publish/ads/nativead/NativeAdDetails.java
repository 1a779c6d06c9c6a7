// Stand-in for the StartApp SDK, which is not served here: a plain placeholder ad service.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

/** One placeholder native ad; impressions and clicks are logged, not reported. */
public class NativeAdDetails {

    private final String title;
    private final Bitmap imageBitmap;

    NativeAdDetails(String title, Bitmap imageBitmap) {
        this.title = title;
        this.imageBitmap = imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void sendImpression(Context context) {
        Log.i("NativeAdDetails", "impression " + title);
    }

    public void sendClick(Context context) {
        Log.i("NativeAdDetails", "click " + title);
    }
}
