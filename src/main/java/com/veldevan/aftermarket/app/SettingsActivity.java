package com.veldevan.aftermarket.app;

import android.os.Bundle;

/**
 * Hosts SettingsFragment, which casts its host to this class to start screens with the slide
 * transitions.
 */
public class SettingsActivity extends CustomTransitionActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // SettingsFragment is a framework PreferenceFragment.
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
