/*
 * Shows a contacts screen whose entries dial a number, open a web page, write an email, show legal
 * terms or start a support session. onCreateView wires each entry to onClick, which picks the
 * action by view id. When online, the support entry first retries a session token saved in
 * preferences through the portal API; if none is stored or the call fails, it requests a new
 * session, saves its token and opens its web view URL. Offline, or when no usable token comes
 * back, it dials the support number instead. A progress bar is shown during these requests, and a
 * timed analytics event runs from onResume to onStop when enabled.
 */
package com.veldevan.aftermarket.app.aca;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.app.PopUpActivity;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.PrefUtil;
import com.veldevan.aftermarket.utils.Utils;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.models.europ_assistance.AssistanceSession;

public class ACAContactsFragment extends Fragment implements View.OnClickListener {
    private final String SUPPORT_PHONE = "+331 00 00 00 01";
    private final String ACCIDENT_PHONE = "+339 00 00 00 02";
    private final String ACCIDENT_WEB = "https://www.insurer.example/espace-personnel/#/connexion/";
    private final String ADVISOR_PHONE = "+332 00 00 00 03";
    private final String ADVISOR_EMAIL = "contact@insurer.example";
    private final String ADVISOR_EMAIL_CC= "Managers@insurer.example";

    /**
     * Preference key under which requestAssistance stores the token that getSupport later tries to
     * reuse.
     */
    private final String PREF_ASSISTANCE_SESSION_TOKEN = "PREF_ASSISTANCE_SESSION_TOKEN";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aca_contacts, container, false);

        // Every view registered here needs a matching case in onClick, or its tap does nothing.
        rootView.findViewById(R.id.iv_support_phone).setOnClickListener(this);
        rootView.findViewById(R.id.tv_accident_phone).setOnClickListener(this);
        rootView.findViewById(R.id.tv_accident_web).setOnClickListener(this);
        rootView.findViewById(R.id.tv_advisor_phone).setOnClickListener(this);
        rootView.findViewById(R.id.tv_advisor_email).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.tv_version)).setText("1.3");
        rootView.findViewById(R.id.tv_legal).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timed event started here is closed in onStop under the same configuration check, so
        // each visible period gives one timed event.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Contacts Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Contacts Screen");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_support_phone:
                getSupport();
                break;
            case R.id.tv_accident_phone:
                makePhoneCall(ACCIDENT_PHONE);
                break;
            case R.id.tv_accident_web:
                if (Utils.isOnline(getContext())) {
                    // The host activity must be a CustomTransitionActionBarActivity, or this cast
                    // throws.
                    ACAWebViewActivity.open((CustomTransitionActionBarActivity) getActivity(),
                            getString(R.string.contact_accident_title),
                            ACCIDENT_WEB);
                } else {
                    Toast.makeText(getContext(),
                            R.string.no_network_error, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_advisor_phone:
                makePhoneCall(ADVISOR_PHONE);
                break;
            case R.id.tv_advisor_email:
                sendEmail(ADVISOR_EMAIL, ADVISOR_EMAIL_CC);
                break;
            case R.id.tv_legal:
                PopUpActivity.show(getActivity(),
                        getString(R.string.legal_terms_title),
                        getString(R.string.legal_terms_text),
                        getString(R.string.button_got_it),
                        true,
                        true,
                        0);
                break;
        }
    }

    // Reuses a stored assistance session if possible, otherwise requests a new one; offline falls back to a phone call.
    private void getSupport() {
        // Being online decides only whether the portal is tried at all; a failed request later
        // also ends in the phone fallback through requestAssistance.
        if (Utils.isOnline(getContext())) {
            String sessionToken = PrefUtil.INSTANCE.getString(PREF_ASSISTANCE_SESSION_TOKEN, null);
            // Both null and an empty stored token skip the reuse call and go straight to a new
            // session request.
            if (!TextUtils.isEmpty(sessionToken)) {
                showProgress(true);
                PortalApiClient.getInstance().getAssistance(sessionToken, new ServiceCallback<ServiceResponse<AssistanceSession>>() {
                    @Override
                    public void onResult(ServiceResponse<AssistanceSession> response) {
                        // A reply that comes after the user left the screen is dropped.
                        if (getView() == null) return;
                        // Unlike the path in requestAssistance, a success here passes an extra
                        // error message to the web view and does not save any token, because the
                        // stored one is already valid.
                        if (response.isSuccessful()) {
                            showProgress(false);
                            ACAWebViewActivity.open((CustomTransitionActionBarActivity) getContext(),
                                    getString(R.string.action_bar_europ_assistance),
                                    response.getResult().getWebViewUrl(),
                                    getString(R.string.contact_support_error_msg));
                        } else {
                            // The progress bar stays visible here; requestAssistance shows it
                            // again and hides it once its own reply arrives.
                            requestAssistance();
                        }
                    }
                });
            } else {
                requestAssistance();
            }

        } else {
            makePhoneCall(SUPPORT_PHONE);
        }
    }

    private void requestAssistance() {
        showProgress(true);
        PortalApiClient.getInstance().requestAssistance(new ServiceCallback<ServiceResponse<AssistanceSession>>() {
            @Override
            public void onResult(ServiceResponse<AssistanceSession> response) {
                // Also keeps showProgress from running when the view no longer exists.
                if (getView() == null) return;
                showProgress(false);
                // A reply counts as usable only when it succeeds, has a result and carries a
                // non-empty token; for example a successful reply with an empty token still ends
                // in the phone call.
                if (response.isSuccessful() && response.getResult() != null
                        && !TextUtils.isEmpty(response.getResult().getToken())) {
                    // Saving the token lets the next support tap reuse this session through
                    // getAssistance instead of requesting a new one.
                    PrefUtil.INSTANCE.saveString(PREF_ASSISTANCE_SESSION_TOKEN, response.getResult().getToken());
                    ACAWebViewActivity.open((CustomTransitionActionBarActivity) getContext(),
                            getString(R.string.action_bar_europ_assistance),
                            response.getResult().getWebViewUrl());
                } else {
                    makePhoneCall(SUPPORT_PHONE);
                }
            }
        });
    }

    private void makePhoneCall(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Without an app that can handle a dial intent, for example on a tablet without telephony,
        // a toast is shown instead of starting an activity that would throw.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.toast_call_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void sendEmail(String to, String cc) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto URI with ACTION_SENDTO limits the choices to email apps; recipients, copy
        // and subject travel as extras.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.advisor_email_subject));
        // The chooser lets the user pick a client each time instead of using a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.choose_email_client)));
    }

    private void showProgress(boolean show) {
        // The progress bar id comes from the com.veldevan.heritage resources, so the inflated layout
        // must contain it, and the fragment view must exist when this runs.
        getView().findViewById(com.veldevan.heritage.R.id.progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
