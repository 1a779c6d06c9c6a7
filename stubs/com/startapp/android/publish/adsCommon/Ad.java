// Stand-in for the StartApp SDK, which is not served here: a plain placeholder ad service.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Ad {

    /** The stand-in's one switch, set only by a test's own call: every load then fails with no fill. */
    public static boolean failLoads;

    protected final Context context;
    private String errorMessage;

    protected Ad(Context context) {
        this.context = context;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Answers later on the main thread, never inside this call; fill runs before a received ad is told. */
    protected void load(final AdEventListener listener, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    errorMessage = "No fill";
                    listener.onFailedToReceiveAd(Ad.this);
                } else {
                    errorMessage = null;
                    fill.run();
                    listener.onReceiveAd(Ad.this);
                }
            }
        });
    }
}
