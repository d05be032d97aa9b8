/*
 * Holds one SharedPreferences handle for the process, created on first request from the
 * application context.
 */
package app.shared.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: the default SharedPreferences, the file SettingsActy writes.
 */
public class PrefManager {
    public static PrefManager instance;
    public final SharedPreferences prefs;

    public PrefManager(Context context) {
        // The application context is used so the handle does not keep an activity alive.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Synchronized so two threads cannot both see null and create two instances; instance is
     * public, and the application class sets it directly at start.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }
}
