/*
 * Lets the user edit the wallpaper's options, kept in the shared preferences file named settings.
 */
package com.jallezo.livewallpaper.halloweennight;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the "settings" preferences that the wallpaper reads.
 */
public class Settings extends PreferenceActivity {
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Named before addPreferencesFromResource so the inflated preferences bind to that file.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings);
    }
}
