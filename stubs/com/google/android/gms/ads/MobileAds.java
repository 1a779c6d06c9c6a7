// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    /** The stand-in's one switch, set only by a test's own call: every load then fails with no fill. */
    public static boolean failLoads;

    public static void initialize(Context context, String applicationCode) {
        // Only logs; the SDK sets itself up here.
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
