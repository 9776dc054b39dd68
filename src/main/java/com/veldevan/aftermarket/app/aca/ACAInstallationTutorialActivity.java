/*
 * Shows the installation tutorial choices. Two tappable views each open an in-app web view with
 * the guide document for one installation method, socket or battery. When configuration enables
 * it, a timed analytics event runs from onResume to onStop. The up arrow closes the screen with a
 * slide-out transition.
 */
package com.veldevan.aftermarket.app.aca;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

public class ACAInstallationTutorialActivity extends CustomTransitionActionBarActivity implements View.OnClickListener {

    /**
     * Viewer URLs passed unchanged to ACAWebViewActivity.open; the battery view and the socket
     * view each map to one of them.
     */
    private static final String URL_ON_BATTERY = "https://docs.google.com/viewer?url=https://files.example/pdf/AUTO/Partner/Partner_installation_batterie.pdf&embedded=true";

    private static final String URL_ON_SOCKET = "https://docs.google.com/viewer?url=https://files.example/pdf/AUTO/Partner/Partner_installation_OBD.pdf&embedded=true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aca_installation_tutorial);

        findViewById(R.id.tv_on_socket).setOnClickListener(this);
        findViewById(R.id.tv_on_battery).setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.logEvent("Installation Tutorial Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Installation Tutorial Screen");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled: it finishes the activity and plays the slide-out
        // transition. Other items return false.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                slideOutTransition();
                return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Both views use the same action-bar title and differ only in the document URL.
        switch (v.getId()) {
            case R.id.tv_on_battery:
                ACAWebViewActivity.open(this, getString(R.string.action_bar_text_installation), URL_ON_BATTERY);
                break;
            case R.id.tv_on_socket:
                ACAWebViewActivity.open(this, getString(R.string.action_bar_text_installation), URL_ON_SOCKET);
                break;
        }
    }
}
