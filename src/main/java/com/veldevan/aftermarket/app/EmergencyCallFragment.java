/*
 * Shows a dialog offering an emergency call and a breakdown call, hiding each row that the
 * configuration reports as unavailable. Building the dialog asks for the phone-call permission if
 * it is missing and posts a runnable that later activates the rows, so they ignore taps until it
 * runs. A tap places a direct call when the permission is held, otherwise asks for it again, and
 * closes the dialog either way. Callers open it through the static show, which tags the fragment
 * with TAG.
 */
package com.veldevan.aftermarket.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

public class EmergencyCallFragment extends DialogFragment {

	public static final String TAG = "EmergencyCall";
	/**
	 * Request code passed with the permission request so the host activity's result callback can
	 * recognise it.
	 */
	private static final int PERMISSION_REQUEST_CALL = 2;

	private View mView;

	private boolean mIsEnabled = false;

	/**
	 * Even at zero the post is deferred until the current main-loop message, including
	 * onCreateDialog, has finished.
	 */
	public static final int DELAY = 0;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		mView = inflater.inflate(R.layout.fragment_ecall, null);

		if (!ConfigurationHelper.getInstance(getActivity()).bCallAvailable()) {
			LinearLayout bCallLayout = (LinearLayout) mView
					.findViewById(R.id.breakdown_call_layout);
			bCallLayout.setVisibility(View.GONE);
		}
		if (!ConfigurationHelper.getInstance(getActivity()).eCallAvailable()) {
			LinearLayout eCallLayout = (LinearLayout) mView
					.findViewById(R.id.emergency_call_layout);
			eCallLayout.setVisibility(View.GONE);
		}

		// Call Permission Check
		requestCallPhonePermission();

        // Must come after inflation, because the runnable reads mView.
        mHandler.postDelayed(delayedRunnable, DELAY);

		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialog);
		builder.setView(mView);
		return builder.create();
	}

	public static void show(FragmentActivity activity) {
		final EmergencyCallFragment ecf = new EmergencyCallFragment();
		ecf.show(activity.getSupportFragmentManager(), TAG);
	}

	/**
	 * ACTION_CALL dials without user confirmation and needs CALL_PHONE; starting it without that
	 * permission throws a SecurityException, hence the check below.
	 */
	public View.OnClickListener callListener = view -> {

		if (view.getId() == R.id.emergency_call_layout || view.getId() == R.id.breakdown_call_layout) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);

			if (view.getId() == R.id.emergency_call_layout) {
				callIntent.setData(Uri.parse("tel:00000000"));
			} else if (view.getId() == R.id.breakdown_call_layout) {
				callIntent.setData(Uri.parse("tel:00000000"));
            }

			if (ActivityCompat.checkSelfPermission(requireActivity(),
					Manifest.permission.CALL_PHONE) 
					== PackageManager.PERMISSION_GRANTED) { 

				startActivity(callIntent);
            } else {
				requestCallPhonePermission();
			}
		}
		// Runs for any click, so the dialog closes whether a call started or a permission prompt
		// was shown.
		dismiss();
	};

    private final Handler mHandler = new Handler();
    private final Runnable delayedRunnable = () -> {
        enableControls();
    };

	private void requestCallPhonePermission() {
		if (ActivityCompat.checkSelfPermission(requireActivity(),
				Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {

			// The answer goes to the activity, not this fragment, and no call is retried once
			// permission is granted.
			ActivityCompat.requestPermissions(requireActivity(),
					new String[]{Manifest.permission.CALL_PHONE},
					PERMISSION_REQUEST_CALL);
		}
	}

	private void enableControls() {
		// Guards against styling the rows and attaching the listener twice if the runnable is
		// posted again.
		if (!mIsEnabled) {

			((ImageView) mView.findViewById(R.id.emergency_call_image)).setImageResource(R.drawable.ic_krankenwagen);
			((ImageView) mView.findViewById(R.id.breakdown_call_image)).setImageResource(R.drawable.ic_pannenhilfe);
			((TextView) mView.findViewById(R.id.emergency_call_text)).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.primary_color));
			((TextView) mView.findViewById(R.id.breakdown_call_text)).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.primary_color));

			mView.findViewById(R.id.emergency_call_layout).setBackgroundResource(R.drawable.notruf_selector);
			mView.findViewById(R.id.breakdown_call_layout).setBackgroundResource(R.drawable.notruf_selector);

			mView.findViewById(R.id.emergency_call_layout).setOnClickListener(callListener);
			mView.findViewById(R.id.breakdown_call_layout).setOnClickListener(callListener);
		}
		mIsEnabled = true;
	}

}
