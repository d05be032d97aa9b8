/*
 * Stand-in for Facebook Audience Network (not served here). Every native ad load answers "No fill"
 * through onError unless a test's own call sets fill, and then a plain ad view is delivered.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean fill;

    public static void initialize(Context context) {
    }
}
