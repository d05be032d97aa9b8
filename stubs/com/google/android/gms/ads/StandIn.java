/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the switch of this stand-in. Every load
 * answers "no fill" unless a test's own call sets fill, and then one plain ad (headline and call to
 * action, no icon, no image) is delivered.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class StandIn {
    public static boolean fill;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
