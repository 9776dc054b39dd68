/*
 * Shows and edits the details of the app's current insured vehicle. onCreate reveals the rows that
 * the configuration lists, then a background task loads the vehicle and, after it, its odometer.
 * On the UI thread the result is stored in data and shown, and the Save button is wired, so a save
 * can only happen once data is loaded. Save compares the entered name and odometer with data,
 * rejects a lower odometer, and when something changed sends the update and closes the screen
 * without waiting. The update's response logs analytics events, clears the change flags shared
 * with the save step and updates the app's stored vehicle name.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.Odometer;
import com.veldevan.aftermarket.models.PolicyVehicleUnitUser;
import com.veldevan.aftermarket.models.VehicleDetailsItem;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.List;

public class VehicleDetailsActivity extends CustomTransitionActionBarActivity {
    /**
     * Kept so onDestroy can cancel the load; the update task is not kept anywhere.
     */
    private VehicleDetailsTask mAsyncTask = null;
    /**
     * The loaded vehicle; null until the load task succeeds, and edited in place by updateDetails
     * before it is sent.
     */
    private PolicyVehicleUnitUser data;
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Both flags are set by updateDetails and cleared only by a successful update response, which
     * reads them to decide which analytics events to log.
     */
    private boolean odometerChanged = false;
    private boolean friendlyNameChanged = false;

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_vehicle);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        mContext = this;

        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);

        configureViews();

        // This id is passed to the task as its pvu and used for both the details and the odometer
        // requests.
        int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();
        int userId = MyApplication.getInstance().getAppUserId();
        mAsyncTask = new VehicleDetailsTask(userId, insuredVehicleId);
        mAsyncTask.execute();
    }

    @Override
    public void onStart(){
        super.onStart();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            // Passing true starts a timed event, which onStop ends, so it spans the time the
            // screen is started.
            FlurryAgent.logEvent("Vehicle Details Screen", true);
        }
    }

    @Override
    public void onStop(){
        super.onStop();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Vehicle Details Screen");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAsyncTask != null) {
            // cancel(true) marks the load task cancelled and may interrupt its background thread.
            mAsyncTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Applies the slide-out transition after the default back handling, as the home button
        // does after finish.
        slideOutTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                slideOutTransition();
                return true;
            default:
                return false;
        }
    }

    private void populateDetails(PolicyVehicleUnitUser data) {
        ((TextView)findViewById(R.id.value_friendly_name)).setText(data.FriendlyName);
        // Make gets a trailing space only when present, so Make Ford and Model Focus give Ford
        // Focus, and a missing Make gives just the model.
        String make = data.Make == null ? "" : data.Make + " ";
        String model = data.Model == null ? "" : data.Model;
        ((TextView)findViewById(R.id.value_model)).setText(make + model);
        ((TextView)findViewById(R.id.value_license)).setText(data.LicensePlate);
        ((TextView)findViewById(R.id.value_vin)).setText(data.VIN);
        ((TextView)findViewById(R.id.value_odometer)).setText(String.format("%d", data.CurrentOdometer));
        int odometerUnitStringMapId = 0;
        // Unit 1 maps to the kilometre label and 2 to the miles label; any other value leaves the
        // unit text as the layout sets it.
        switch (data.OdometerUnit) {
            case 1:
                odometerUnitStringMapId = R.string.vehicle_details_km;
                break;
            case 2:
                odometerUnitStringMapId = R.string.vehicle_details_miles;
                break;
            default:
                break;
        }

        if (odometerUnitStringMapId !=0) {
            ((TextView)findViewById(R.id.value_odometer_unit)).setText(odometerUnitStringMapId);
        }

        // Save is wired only here, after data has been set, so a click never reaches updateDetails
        // with a null data.
        findViewById(R.id.button_save).setOnClickListener(saveListener);
    }

    private void configureViews() {
        List<VehicleDetailsItem> items = ConfigurationHelper.getInstance(this)
                .getVehicleDetailsItems();

        // Each configured identifier reveals its row; identifiers that match nothing are ignored,
        // and unlisted rows keep their layout visibility.
        for (VehicleDetailsItem item : items) {
            if (item.identifier.equals("VehicleDetailsFriendlyNameItem")) {
                findViewById(R.id.friendly_name_layout).setVisibility(View.VISIBLE);

            } else if (item.identifier.equals("VehicleDetailsModelItem")) {
                findViewById(R.id.model_layout).setVisibility(View.VISIBLE);

            } else if (item.identifier.equals("VehicleDetailsLicenseItem")) {
                findViewById(R.id.license_plate_layout).setVisibility(View.VISIBLE);

            } else if (item.identifier.equals("VehicleDetailsVinItem")) {
                findViewById(R.id.vin_layout).setVisibility(View.VISIBLE);

            } else if (item.identifier.equals("VehicleDetailsOdometerItem")) {
                findViewById(R.id.odometer_layout).setVisibility(View.VISIBLE);

                EditText odometerText = (EditText)findViewById(R.id.value_odometer);
                if (odometerText != null ) {
                    // The odometer stays editable unless the item's type is exactly ReadOnly.
                    odometerText.setEnabled(!item.type.equals("ReadOnly"));
                }
            }
        }

        // Label taps show description toasts only when the configuration asks for them.
        if (ConfigurationHelper.getInstance(this).showDescriptionToasts()) {
            setIconOnClickListeners();
        }
    }

    private void setIconOnClickListeners() {
        findViewById(R.id.label_friendly_name).setOnClickListener(iconClickListener);
        findViewById(R.id.label_model).setOnClickListener(iconClickListener);
        findViewById(R.id.label_license).setOnClickListener(iconClickListener);
        findViewById(R.id.label_vin).setOnClickListener(iconClickListener);
        findViewById(R.id.label_odometer).setOnClickListener(iconClickListener);
    }

    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateDetails();
        }
    };

    private void updateDetails() {
        String enteredName = ((TextView)findViewById(R.id.value_friendly_name)).getText().toString();
        // A null stored name counts as empty, so leaving an empty field untouched is no change.
        if (!enteredName.equals(data.FriendlyName == null ? "" : data.FriendlyName)) {
            friendlyNameChanged = true;
        }
        // The name is written into data before the odometer checks, so it stays in data even when
        // a later check stops the save.
        data.FriendlyName = enteredName;
        // An empty odometer field ends the save here, so a changed name alone is not sent.
        if (((TextView)findViewById(R.id.value_odometer)).getText().length() > 0) {
            Float enteredOdometer;
            try {
                enteredOdometer = Float.parseFloat(((TextView)findViewById(R.id.value_odometer)).getText().toString());
            } catch (NumberFormatException e) {
                // Text that is not a number ends the save silently.
                return;
            }
            // Compares the truncated value: with a current reading of 12000, an entry of 12000.7
            // is no change and 12001 is a change.
            if (enteredOdometer.intValue() != data.CurrentOdometer) {
                odometerChanged = true;
            }
            // The lower check uses the float, so 11999.5 against 12000 shows the error dialog and
            // sends nothing; a flag set just above stays set until a successful update.
            if (enteredOdometer < data.CurrentOdometer) {
                //don't allow odometer to go backwards

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.error))
                        .setMessage(getString(R.string.odometer_value_less_than_current))
                        .setPositiveButton(getString(R.string.button_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                        .create().show();

            } else {
                // Sends only when a flag is set, and the odometer is stored truncated to an int.
                if (friendlyNameChanged || odometerChanged) {
                    data.CurrentOdometer = enteredOdometer.intValue();
                    // The pattern gives local time followed by a numeric offset such as +0100,
                    // with no colon.
                    DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                    DateTime now = new DateTime();
                    data.CurrentOdometerDate = now.toString(format);
                    UpdateVehicleTask updateVehicleTask = new UpdateVehicleTask();
                    updateVehicleTask.execute(data);
                    // The screen closes right after starting the update, without waiting for the
                    // response.
                    closeActivityWithAnimation();
                }
            }
        }
    }

    View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String description = null;

            // Matches the tapped view against each label by lookup; a view that is none of them
            // shows nothing.
            if (v.equals(findViewById(R.id.label_friendly_name))) {
                description = getString(R.string.vehicle_details_friendly_name_description);
            } else if (v.equals(findViewById(R.id.label_model))) {
                description = getString(R.string.vehicle_details_model_description);
            } else if (v.equals(findViewById(R.id.label_license))) {
                description = getString(R.string.vehicle_details_license_description);
            } else if (v.equals(findViewById(R.id.label_vin))) {
                description = getString(R.string.vehicle_details_vin_description);
            } else if (v.equals(findViewById(R.id.label_odometer))) {
                description = getString(R.string.vehicle_details_odometer_description);
            }

            if (description != null) {
                // The toast is built with empty text and then given the description.
                Toast toast = Toast.makeText(VehicleDetailsActivity.this, "", Toast.LENGTH_SHORT);
                toast.setText(description);
                toast.show();
            }
        }
    };

    private class UpdateVehicleTask extends AsyncTask<PolicyVehicleUnitUser, Void, Void> implements ResponseListener {

        @Override
        protected Void doInBackground(PolicyVehicleUnitUser... users) {
            PortalApi api = new PortalApi();
            // The task is the listener, so the outcome is handled in responseReceived, not through
            // doInBackground's return value.
            api.updateVehicleDetails(users[0], this);

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // runOnUiThread puts the result handling on the UI thread, whatever thread delivers
            // the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A NO_DATA error is handled the same as success.
                    if (response.isSuccess() || response.error == ServiceError.NO_DATA) {
                        if (friendlyNameChanged) {
                            if (ConfigurationHelper.getInstance(mContext).isFlurryEnabled()) {
                                FlurryAgent.logEvent("Vehicle Friendly Name Change Event");
                            }
                            friendlyNameChanged = false;
                        }

                        if (odometerChanged) {
                            if (ConfigurationHelper.getInstance(mContext).isFlurryEnabled()) {
                                FlurryAgent.logEvent("Odometer Manual Change Event");
                            }
                            odometerChanged = false;
                        }

                        // Keeps the stored id and type and replaces only the name, so later reads
                        // of the app's insured vehicle see the new friendly name.
                        if (data != null) {
                            //Update myapps object
                            int id = MyApplication.getInstance().getInsuredVehicleId();
                            String type = MyApplication.getInstance().getInsuredVehicleType();
                            MyApplication.getInstance().setInsuredVehicle(id, data.FriendlyName, type);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_update_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public class VehicleDetailsTask extends AsyncTask<Void, Void, Void> {

        private int userId;
        /**
         * Holds the insured vehicle id passed from onCreate, which is sent with both the details
         * and the odometer requests.
         */
        private int pvu;

        VehicleDetailsTask(
                int userId,
                int pvu) {
            this.userId = userId;
            this.pvu = pvu;
        }

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(
                Void... voids) {

            PortalApi api = new PortalApi();
            // Both requests use FORCE_REFRESH; the odometer is fetched only after a successful
            // details response with a non-null vehicle.
            api.getVehicleDetails(userId, pvu, ResponseMode.FORCE_REFRESH, new ResponseListener() {
                @Override
                public void responseReceived(ServiceResponse response) {
                    if (response.isSuccess()) {
                        final PolicyVehicleUnitUser vehicle = (PolicyVehicleUnitUser) response.result;
                        if (vehicle != null) {
                            //Get the vehicle details then get the odometer
                            new PortalApi().getOdometer(pvu, ResponseMode.FORCE_REFRESH, new ResponseListener() {
                                @Override
                                public void responseReceived(ServiceResponse response) {
                                    // The odometer result is optional: VehicleOdometer wins and
                                    // AdjustmentOdometer is the fallback. A null response or
                                    // reading keeps the value from the details, and the vehicle is
                                    // still shown.
                                    if (response != null) {
                                        Odometer odometer = (Odometer) response.result;
                                        if (odometer != null) {
                                            if (odometer.VehicleOdometer != null) {
                                                vehicle.CurrentOdometer = odometer.VehicleOdometer;
                                            } else if (odometer.AdjustmentOdometer != null) {
                                                vehicle.CurrentOdometer = odometer.AdjustmentOdometer;
                                            }
                                        }
                                    }
                                    finishedWithVehicle(vehicle);
                                }
                            });
                        } else {
                            // Each failing branch reports null, which shows a connection error
                            // toast instead of the details.
                            finishedWithVehicle(null);
                        }
                    } else {
                        finishedWithVehicle(null);
                    }
                }
            });

           return null;
        }

        /**
         * Runs the outcome on the UI thread. data is set before populateDetails, so the save
         * listener it wires finds the vehicle, and the progress bar hides on both outcomes.
         */
        private void finishedWithVehicle(final PolicyVehicleUnitUser vehicle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (vehicle != null) {
                        data = vehicle;
                        populateDetails(data);
                    } else {
                        String errorText = getResources().getString(R.string.server_connection_error);
                        Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

}
