// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Inflated from layouts; the placeholder takes the size the layout gives the view. */
public final class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
