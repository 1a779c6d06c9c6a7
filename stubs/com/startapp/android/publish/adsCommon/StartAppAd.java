// Stand-in for the StartApp SDK, which is not served here: a plain placeholder ad service.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** Every ad it shows is a Toast saying "Ad". */
public class StartAppAd extends Ad {

    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
        super(context);
    }

    public void showAd() {
        show("showAd");
    }

    public void onBackPressed() {
        show("onBackPressed");
    }

    private void show(String call) {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        Log.i("StartAppAd", call);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The placeholder plays no video, so the listener is never told of one. */
    public void setVideoListener(VideoListener listener) {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        load(listener, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
