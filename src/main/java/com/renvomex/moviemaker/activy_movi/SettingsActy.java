package com.renvomex.moviemaker.activy_movi;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.renvomex.moviemakerwithsong.R;

/**
 * The app's settings: the daily reminder, how the camera suggestion alerts, and whether photos are
 * padded to a square.
 */
public class SettingsActy extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
