/*
 * Holds compile-time string constants for configuring the game SDK and its partner services:
 * platform and game codes, a product identifier, app identifiers, keys and ad tracking labels.
 */
package com.qualevel.gamesdk.crop.config;

public class SDKConfig {
    /**
     * GAMECODE matches the last segment of the app package that the push permission name starts with.
     */
    public static final String PTCODE = "ujoy";
    public static final String GAMECODE = "wk";
    public static final String PASSPORTKEY = "YOUR_PASSPORT_KEY";
    public static final String SECRETKEY = "YOUR_SECRET_KEY";

    /**
     * The product identifier is a number stored as a string.
     */
    public static final String PRODUCTID = "34";
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String ADWORDS_APP_ID = "";
    public static final String ADWORDS_APP_INSTALL_LABEL = "";
    public static final String ADWORDS_PURCHASE_LABEL = "";
    /**
     * The install value is a decimal amount written as a string with two decimal places.
     */
    public static final String ADWORDS_APP_INSTALL_VALUE = "0.00";
    public static final String CHARTBOOST_APP_ID = "";
    public static final String CHARTBOOST_APP_SIGNATURE = "";
    public static final String INMOBI_APP_ID = "";
    public static final String GA_USER_ID = "";
    public static final String LOCATION = "";
    public static final String GOOGLE_API_KEY  ="YOUR_GOOGLE_PLAY_LICENSE_KEY";

    public static final String APPFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";

}
