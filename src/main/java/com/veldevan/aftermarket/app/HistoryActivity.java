/*
 * Hosts HistoryFragment in the binding's root view. That root gets a generated id, which is saved
 * in the instance state. After recreation the same id is set again, so the fragment manager can
 * put the restored fragment back into its container.
 */
package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.View;

import com.veldevan.aftermarket.databinding.ActivityHistoryBinding;

/**
 * Opened from the logbook's footer: hosts HistoryFragment, the daily score or distance chart.
 */
public class HistoryActivity extends CustomTransitionActionBarActivity {

    private static final String STATE_CONTAINER_ID = "history_container_id";
    private int containerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHistoryBinding binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            // A new id is made only when none was saved. Reusing a saved id keeps the restored
            // fragment's container id valid.
            containerId = View.generateViewId();
        }
        binding.getRoot().setId(containerId);
        setContentView(binding.getRoot());
        // The fragment is added only on first creation. After recreation the fragment manager
        // brings HistoryFragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(binding.getRoot().getId(), new HistoryFragment()).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }
}
