/*
 * Holds app-wide constants: app identity strings, ad network ids (BANNER_AD_UNIT_ID is read by
 * AdsActivity and Feed) and paths of pages bundled with the app.
 */
package org.quasavan.guidetelegram;

public class Config {

    public static final String TEST_DEVICE_ID = "YOUR TEST DEVICE ID";

    // APP-Name
    public static final String APPNAME = "Free Telegram Guide";
    public static final String GODEV = "Acme Apps";
    public static final String PACKAGENAME = "org.quasavan.guidetelegram";

    // Config ads
    public static final String BANNER_AD_UNIT_ID = "YOUR BANNER AD UNIT ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR INTERSTITIAL AD UNIT ID";
    public static final String MOBILE_ADS = "YOUR MOBILE ADS APP ID";
    public static final String STARTAPP_AD_UNIT_ID = "YOUR STARTAPP APP ID";

    // Local pages
    public static final String link_rate = "file:///android_asset/content/rate.html";
    public static final String link_about = "file:///android_asset/content/about.html";
    public static final String link_more = "file:///android_asset/content/more.html";




}
