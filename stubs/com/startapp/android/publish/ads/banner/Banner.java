// Stand-in for the StartApp SDK, which is not served here: a plain placeholder ad service.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.Ad;

/** Loads by itself; a fill later shows a 320 x 50 dp box saying "Ad". */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Ad.failLoads) {
                    TextView placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setGravity(Gravity.CENTER);
                    placeholder.setTextColor(Color.WHITE);
                    placeholder.setBackgroundColor(Color.GRAY);
                    float density = getResources().getDisplayMetrics().density;
                    addView(placeholder, new LayoutParams(Math.round(320 * density), Math.round(50 * density)));
                }
            }
        });
    }
}
