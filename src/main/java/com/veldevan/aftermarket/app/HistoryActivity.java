package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.View;

import com.veldevan.aftermarket.databinding.ActivityHistoryBinding;

/**
 * Opened from the logbook's footer: hosts HistoryFragment, the daily score or distance chart.
 */
public class HistoryActivity extends CustomTransitionActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHistoryBinding binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        binding.getRoot().setId(View.generateViewId());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(binding.getRoot().getId(), new HistoryFragment()).commit();
        }
    }
}
