/*
 * Loads the currently insured vehicle's details from the portal and lets the user rename it.
 * onCreateView binds the views and starts a VehicleDetailsTask with the user and vehicle ids held
 * by the application. Its response is posted to the UI thread, stored in mVehicle and shown by
 * fillFields. Save writes the edited name into mVehicle and sends it through UpdateVehicleTask; on
 * success the application's stored vehicle name is replaced too. Between onStart and onStop, a
 * local broadcast for the vehicle picker action reloads the details. Both tasks share the one
 * progress bar.
 */
package com.veldevan.aftermarket.app.aca;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.models.PolicyVehicleUnitUser;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

/**
 * Fragment showing vehicle details editor interface.
 */
public class ACAVehicleDetailsFragment extends Fragment implements View.OnClickListener {
  private ProgressBar     mProgressBar;
  private TextView        mModelTextView;
  private TextView        mContractTextView;
  private PolicyVehicleUnitUser mVehicle;
  private ACAEditText     mNameTextView;
  /**
   * Holds only the latest load so requestVehicleDetails and onDestroyView can cancel it; the
   * load's UI runnable returns early once its task is cancelled.
   */
  private VehicleDetailsTask mVehicleDetailsTask = null;

  /**
   * Set on save when the text differs from the loaded name and cleared only after a successful
   * update logs the rename event, so after a failed update a retry with the same text still logs
   * it.
   */
  private boolean mNameChanged = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentRootView = inflater.inflate(R.layout.fragment_aca_vehicle_details, container, false);

    mProgressBar = (ProgressBar) fragmentRootView.findViewById(com.veldevan.heritage.R.id.progress);
    mNameTextView = (ACAEditText)fragmentRootView.findViewById(com.veldevan.heritage.R.id.etext_name);
    mModelTextView = (TextView)fragmentRootView.findViewById(R.id.tv_model);
    mContractTextView = (TextView)fragmentRootView.findViewById(R.id.tv_contract);

    fragmentRootView.findViewById(com.veldevan.heritage.R.id.save_button).setOnClickListener(this);

    fragmentRootView.findViewById(R.id.tv_install).setOnClickListener(this);

    // Runs after the views are bound, because onPreExecute shows mProgressBar and the response
    // fills the text views.
    requestVehicleDetails();

    return fragmentRootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling makes a late response's runnable skip hideProgress and fillFields, which would
    // otherwise touch views of a destroyed layout.
    if (mVehicleDetailsTask != null) {
      mVehicleDetailsTask.cancel(true);
    }
  }


  @Override
  public void onStart() {
    super.onStart();

    Context context = getActivity();
    if (ConfigurationHelper.getInstance(context).isFlurryEnabled()) {
      FlurryAgent.logEvent("Vehicle Details Screen", true);
    }

    // Registered on the application context and removed in onStop, so picker broadcasts sent while
    // the fragment is stopped trigger no reload.
    LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
            .registerReceiver(mInsuredVehicleChangedReceiver,
                    new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
  }

  @Override
  public void onStop() {
    LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
            .unregisterReceiver(mInsuredVehicleChangedReceiver);
    super.onStop();

    Context context = getActivity();
    if (ConfigurationHelper.getInstance(context).isFlurryEnabled()) {
      FlurryAgent.endTimedEvent("Vehicle Details Screen");
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == com.veldevan.heritage.R.id.save_button) {
      // nothing to save until the vehicle details have been loaded
      if (mVehicle == null) {
        return;
      }
      // Compared before FriendlyName is overwritten; a null loaded name never equals the text, so
      // it counts as a change.
      String name = mNameTextView.editText.getText().toString();
      if (!name.equals(mVehicle.FriendlyName)) { // changes were made
        mNameChanged = true;
      }
      // The loaded object is edited in place and sent as is, so it keeps the new name even if the
      // request fails.
      mVehicle.FriendlyName = name;
      // Not kept in a field, so it is not cancelled with the view.
      new UpdateVehicleTask().execute(mVehicle);
    } else if (id == R.id.tv_install) {
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }

      // The host activity must be a CustomTransitionActionBarActivity, or the cast throws
      // ClassCastException.
      Intent intent = new Intent(activity, ACAInstallationTutorialActivity.class);
      ((CustomTransitionActionBarActivity)getActivity()).startActivityWithAnimation(intent);
    }

  }

  private void requestVehicleDetails() {
    // Cancels a load still in flight, e.g. when a picker broadcast arrives during the first load,
    // so only the newest response is applied.
    if (mVehicleDetailsTask != null) {
      mVehicleDetailsTask.cancel(true);
    }

    // Read on every call, so a reload after a picker broadcast fetches whichever vehicle the
    // application now holds.
    int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
    int userId = MyApplication.getInstance().getAppUserId();
    mVehicleDetailsTask = new VehicleDetailsTask(userId, vehicleId);
    mVehicleDetailsTask.execute();
  }

  /**
   * doInBackground only starts the portal call; the result arrives through responseReceived, which
   * may run off the UI thread, hence the runOnUiThread hop.
   */
  private class VehicleDetailsTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
    private int userId;
    private int vehicleId;

    VehicleDetailsTask(int userId, int vehicleId) {
      this.userId = userId;
      this.vehicleId = vehicleId;
    }

    @Override
    protected void onPreExecute() {
      showProgress();
    }

    @Override
    protected Void doInBackground(Void... voids) {
      PortalApi portalApi = new PortalApi();
      // FORCE_REFRESH is passed so the screen gets fresh details rather than the cached response.
      portalApi.getVehicleDetails(userId, vehicleId, ResponseMode.FORCE_REFRESH, this);
      return null;
    }

    @Override
    public void responseReceived(final ServiceResponse response) {
      final Activity activity = getActivity();
      // A detached fragment drops the response, leaving the progress bar as it was.
      if (activity == null) {
        return;
      }

      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (VehicleDetailsTask.this.isCancelled()) {
            return;
          }
          hideProgress();
          // A failed call and a successful one with a null result show the same toast, and
          // mVehicle keeps its previous value.
          if (response.isSuccess()) {
            PolicyVehicleUnitUser vehicle = (PolicyVehicleUnitUser)response.result;
            if (vehicle != null) {
              mVehicle = vehicle;
              fillFields(mVehicle);
            } else {
              Toast.makeText(
                  activity,
                  getResources().getString(R.string.no_data_error),
                  Toast.LENGTH_SHORT
              ).show();
            }
          } else {
            Toast.makeText(
                activity,
                getResources().getString(R.string.no_data_error),
                Toast.LENGTH_SHORT
            ).show();
          }
        }
      });
    }
  }

  private void fillFields(final PolicyVehicleUnitUser vehicle) {
    mNameTextView.editText.setText(vehicle.FriendlyName);
    // Joins make and model with a space: "Ford" and "Focus" give "Ford Focus", "Ford" with a null
    // model gives "Ford ", and both null give "".
    mModelTextView.setText(((vehicle.Make == null) ? "" : vehicle.Make+" ")+
    ((vehicle.Model == null) ? "" : vehicle.Model));
    mContractTextView.setText(vehicle.PolicyNumber);
  }

  private void showProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    mProgressBar.setVisibility(View.GONE);
  }

  private class UpdateVehicleTask extends AsyncTask<PolicyVehicleUnitUser, Void, Void> implements ResponseListener {
    @Override
    protected void onPreExecute() {
      showProgress();
    }

    @Override
    protected Void doInBackground(PolicyVehicleUnitUser... params) {
      PortalApi portalApi = new PortalApi();
      // params[0] is the mVehicle instance passed from onClick.
      portalApi.updateVehicleDetails(params[0], this);
      return null;
    }

    @Override
    public void responseReceived(final ServiceResponse response) {
      final Activity activity = getActivity();
      if (activity == null) {
        return;
      }

      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          hideProgress();
          // A NO_DATA error counts as success, so an update answered with no body still shows the
          // updated toast.
          if (response.isSuccess() || (response.error == ServiceError.NO_DATA)) {
            if (mNameChanged) {
            if (ConfigurationHelper.getInstance(activity).isFlurryEnabled()) {
              FlurryAgent.logEvent("Vehicle Friendly Name Change Event");
            }
              mNameChanged = false;
            }
            if (mVehicle != null) {
              // Keeps the stored id and type and replaces only the name, so other screens reading
              // the application's vehicle see the rename.
              int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
              String vehicleType = MyApplication.getInstance().getInsuredVehicleType();
              MyApplication.getInstance().setInsuredVehicle(vehicleId, mVehicle.FriendlyName, vehicleType);
            }
            Toast.makeText(
                activity,
                getString(R.string.toast_vehicle_updated),
                Toast.LENGTH_SHORT
            ).show();
          } else {
            Toast.makeText(
                activity,
                getString(R.string.toast_update_failed),
                Toast.LENGTH_SHORT
            ).show();
          }
        }
      });
    }
  }

  /**
   * Reloading re-reads the ids from the application, so the picker's new selection is what gets
   * fetched.
   */
  private BroadcastReceiver mInsuredVehicleChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      requestVehicleDetails();
    }
  };


}
