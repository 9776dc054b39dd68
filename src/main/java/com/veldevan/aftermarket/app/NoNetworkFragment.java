/*
 * Shows an error banner that slides down from above the screen when connectivity is lost or when
 * an error-message broadcast arrives. It slides back up when the connection returns, when the user
 * taps its button, or on tabChanged. While started, checkConnectionTask polls ConnectionStatus
 * every five seconds through the handler, and networkStatusChanged acts only on a change of state.
 * hidingInProgress and showStringAfterHideFinished hold back a message that arrives during the
 * hide animation until that animation ends.
 */
package com.veldevan.aftermarket.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldevan.aftermarket.R;
import com.veldevan.lizy.utils.ConnectionStatus;

import timber.log.Timber;

public class NoNetworkFragment extends Fragment {

    private static final String TAG = "NoNetworkFragment";

    /**
     * Milliseconds between connection polls.
     */
    private static final int TIMER_TICK_INTERVAL = 5000;

    /**
     * Starts true, so a first poll that finds the device online does nothing, while a first poll
     * offline shows the banner.
     */
    private boolean mIsConnected = true;
    private View mErrorView;
    /**
     * Set when the user dismisses the banner, so later losses do not show it until a reconnect
     * clears the flag.
     */
    private boolean mViewManuallyClosed = false;

    private boolean hidingInProgress = false;
    private String showStringAfterHideFinished;
    private TextView titleTextView;

    private Handler handler = new Handler();

    private Runnable checkConnectionTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before checking, which keeps the poll running until onStop removes
            // the callback.
            handler.postDelayed(checkConnectionTask, TIMER_TICK_INTERVAL);
            boolean connected = ConnectionStatus.getInstance(getActivity()).isOnline();
            networkStatusChanged(connected);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_no_network, container, false);
        mErrorView = v.findViewById(R.id.error_view);
        View errorButton = v.findViewById(R.id.error_button);
        errorButton.setOnClickListener(errorButtonOnClickListener);
        titleTextView = (TextView)v.findViewById(R.id.error_textView);

        return v;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing the pending post ends the chain; onStart starts it again with an immediate run.
        handler.removeCallbacks(checkConnectionTask);
    }

    @Override
    public void onStart() {
        super.onStart();

        handler.post(checkConnectionTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Error messages are only handled while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(showErrorMessageBroadcast, new IntentFilter("com.veldevan.android.SHOW_ERROR_MESSAGE"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(showErrorMessageBroadcast);
    }

    public void tabChanged(){
        if(getActivity() == null){
            return;
        }
        // Messages from broadcasts are dismissed on a tab change, while the no-network banner
        // stays up.
        if(!titleTextView.getText().equals(getString(R.string.no_network_error))){
            hideNetworkErrorView();
        }
    }

    // =============================================================================================
    // UI callbacks
    // =============================================================================================

    View.OnClickListener errorButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mViewManuallyClosed = true;

            hideNetworkErrorView();
        }
    };

    // =============================================================================================
    // Private
    // =============================================================================================

    private void networkStatusChanged(boolean connected) {

        // Repeated polls with the same result do nothing.
        if (mIsConnected != connected) {

            mIsConnected = connected;

            if (!mIsConnected) {
                Timber.i("Network connection lost");

                if (!mViewManuallyClosed) {
                    titleTextView.setText(getActivity().getString(R.string.no_network_error));
                    showNetworkErrorView();
                }
            } else {
                Timber.i("Network connected");

                // Cleared so the next loss of connection shows the banner again.
                mViewManuallyClosed = false;

                hideNetworkErrorView();
            }
        }
    }

    private void hideNetworkErrorView() {
        // Hides only a banner resting at translation 0. A finished hide leaves it at minus its
        // height, so repeated calls do nothing.
        if (mErrorView.getTranslationY() == 0) {
            mErrorView.setVisibility(View.VISIBLE);

            hidingInProgress = true;

            mErrorView.animate().translationY(-mErrorView.getHeight()).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    mErrorView.setTranslationY(-mErrorView.getHeight());
                    mErrorView.setVisibility(View.GONE);
                    hidingInProgress = false;
                    // Shows a message that arrived while the hide animation was running.
                    if(showStringAfterHideFinished != null){
                        showErrorMessage(showStringAfterHideFinished);
                    }
                }
            });
        }
    }

    private void showNetworkErrorView() {
        // Starts from just above its own position so it slides down to 0.
        mErrorView.setTranslationY(-mErrorView.getHeight());
        mErrorView.setVisibility(View.VISIBLE);

        mErrorView.animate().translationY(0).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mErrorView.setTranslationY(0);
                mErrorView.setVisibility(View.VISIBLE);
            }
        });
    }

    // =============================================================================================
    // Broadcast receiver
    // =============================================================================================

    private BroadcastReceiver showErrorMessageBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, and showErrorMessage then uses the no-network text.
            String errorMessage = intent.getStringExtra("com.veldevan.android.ERROR_MESSAGE");

            showErrorMessage(errorMessage);
        }
    };

    private void showErrorMessage(String errorMessage)
    {
        // Queues the message, or the no-network text when it is null, for onAnimationEnd of the
        // running hide.
        if(hidingInProgress){
            if(errorMessage != null){
                showStringAfterHideFinished = errorMessage;
            }
            else{
                showStringAfterHideFinished = getActivity().getString(R.string.no_network_error);
            }
            //close window first and then show message
            return;
        }
        if (errorMessage != null) {
            titleTextView.setText(errorMessage);
        }
        else {
            titleTextView.setText(getActivity().getString(R.string.no_network_error));
        }
        // A banner already resting in view only has its text changed.
        if(mErrorView.getVisibility() == View.GONE || mErrorView.getTranslationY() != 0) {
            showNetworkErrorView();
        }
        // Clears the queue so a later hide does not show this message again.
        showStringAfterHideFinished = null;
    }

}
