/*
 * Lets the user choose a type of work from a configured list and enter a postcode, then opens an
 * external quote page in a viewer app. The page address is built from the postcode, the chosen
 * work id and the vehicle's licence plate. The plate is fetched once on creation by
 * VehicleDetailsTask, and its result is applied on the UI thread. The quotes button is
 * re-evaluated on every postcode edit and list click, and is enabled only when both inputs are
 * present. A FlurryAgent timed event spans onStart to onStop when the configuration enables it.
 */
package com.veldevan.aftermarket.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.PolicyVehicleUnitUser;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class IdGaragesActivity extends CustomTransitionActionBarActivity {

    /**
     * MessageFormat fills {0} with the postcode, {1} with the work id and {2} with the plate text.
     */
    private static final String ID_GARAGES_URL = "http://www.idgarages.com/devis/{0}/{1}/{2}/?utm_source=Groupama&utm_medium=partner&utm_campaign=cle_connectee";

    private ListView mListView;
    private ProgressBar mProgressBar;
    private VehicleDetailsTask mAsyncTask = null;
    private Button getQuotesButton;
    private TextView plateNumberTextView;
    private EditText postcodeEditText;

    private JSONArray items;

    /**
     * -1 means no work type has been picked, which keeps the quotes button disabled.
     */
    private int selectedItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_garages);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);

        getQuotesButton = (Button) findViewById(R.id.get_quotes_Button);
        getQuotesButton.setOnClickListener(getQuotesButtonClickListener);

        plateNumberTextView = (TextView) findViewById(R.id.license_plate_TextView);

        int pvu = MyApplication.getInstance().getInsuredVehicleId();
        int userId = MyApplication.getInstance().getAppUserId();

        mAsyncTask = new VehicleDetailsTask(userId, pvu);
        mAsyncTask.execute();

        postcodeEditText = (EditText) findViewById(R.id.postcode_EditText);
        postcodeEditText.addTextChangedListener(mTextWatcher);

        // Each configured entry supplies a "name" for the list and an "id" for the URL; an entry
        // whose name cannot be read is left out of the list.
        items = ConfigurationHelper.getInstance(this).getTypesOfWork();
        ArrayList<String> myArray = new ArrayList<String>();
        for (int i = 0; i < items.length(); i++) {
            try {
                myArray.add(items.getJSONObject(i).getString("name"));
            } catch (Exception e) {
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, myArray);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(listViewOnClickListener);

        // Runs once at start so the button begins disabled until the user supplies both inputs.
        validateInput();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.logEvent("ID Garages Screen", true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("ID Garages Screen");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the plate lookup if it has not yet reported back; responseReceived clears the
        // field once it has.
        if (mAsyncTask != null)
            mAsyncTask.cancel(true);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
        slideOutTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                slideOutTransition();
        }
        return consumed;
    }

    View.OnClickListener getQuotesButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String typeOfWork = "";
            try {
                // The clicked list position is used as the index into items; if the lookup fails,
                // the work id stays empty and the error is logged.
                typeOfWork = items.getJSONObject(selectedItem).getString("id");
            } catch (Exception e) {
                Log.e("Tag", e.getLocalizedMessage());
            }
            mListView.getSelectedItemPosition();

            String userPostcode = postcodeEditText.getText().toString();
            // Uses whatever text the plate view holds at click time, which depends on whether the
            // vehicle lookup has completed.
            String idGaragesUrl = MessageFormat.format(ID_GARAGES_URL, userPostcode, typeOfWork, plateNumberTextView.getText());
            showURL(idGaragesUrl);
        }
    };

    AdapterView.OnItemClickListener listViewOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedItem = position;
            validateInput();
        }
    };

    private void validateInput() {
        // Only the postcode's length is checked, not its format.
        if (postcodeEditText.length() > 0 && selectedItem > -1) {
            getQuotesButton.setEnabled(true);
        } else {
            getQuotesButton.setEnabled(false);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateInput();
        }
    };

    /**
     * doInBackground only starts a forced-refresh vehicle details request with this task as
     * listener and returns at once. The result arrives later through responseReceived rather than
     * onPostExecute.
     */
    public class VehicleDetailsTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

        private int userId;
        private int pvu;

        public VehicleDetailsTask(int userId, int pvu) {
            this.userId = userId;
            this.pvu = pvu;
        }

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            PortalApi portalApi = new PortalApi();
            portalApi.getVehicleDetails(userId, pvu, ResponseMode.FORCE_REFRESH, this);
            return null;
        }


        @Override
        public void responseReceived(final ServiceResponse response) {
            // The response is posted to the UI thread because it updates views; it also clears
            // mAsyncTask and hides the progress bar on both success and failure.
            runOnUiThread(new Runnable() {
                public void run() {
                    mAsyncTask = null;
                    if (response.isSuccess()) {
                        // On success the result is cast to PolicyVehicleUnitUser, and its licence
                        // plate fills the plate view used in the quote URL.
                        PolicyVehicleUnitUser policyVehicleUnitUser = (PolicyVehicleUnitUser) response.result;
                        plateNumberTextView.setText(policyVehicleUnitUser.LicensePlate);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_connection_error), Toast.LENGTH_SHORT).show();
                    }
                    mProgressBar.setVisibility(ProgressBar.GONE);
                }
            });
        }
    }

    private void showURL(String url) {
        // An ACTION_VIEW intent lets the system pick an app, typically a browser, to open the
        // built address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
