// Stand-in for the StartApp SDK, which is not served here: a plain placeholder ad service.
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {

    public enum NativeAdBitmapSize {
        /**
         * This stub offers only the 150 x 150 size, unlike the StartApp SDK, which has several.
         */
        SIZE150X150(150);

        final int pixels;

        NativeAdBitmapSize(int pixels) {
            this.pixels = pixels;
        }
    }

    int adsNumber = 1;
    boolean autoBitmapDownload;
    NativeAdBitmapSize imageSize = NativeAdBitmapSize.SIZE150X150;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setImageSize(NativeAdBitmapSize imageSize) {
        this.imageSize = imageSize;
        return this;
    }
}
