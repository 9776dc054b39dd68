/*
 * Lets the user type an address, turns it into coordinates and lists workshop quotes for the
 * service job whose id, vehicle and service type came in the launching intent. A search, from the
 * button or the keyboard's search action, hides the keyboard and runs a QuoteTask. The task
 * geocodes the text in the background, asks PortalApi for quotes at that point, and posts the
 * result to the UI thread. The result is sorted by the spinner's choice and shown through a
 * QuoteListAdapter. The adapter is created once and refilled on later searches, and changing the
 * spinner re-sorts that same list. Rows call back into this activity to open the map or the
 * booking screen.
 */
package com.veldevan.aftermarket.app;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.WorkshopQuote;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class QuoteActivity extends CustomTransitionActionBarActivity {

    /**
     * Row layout id passed to QuoteListAdapter when it is first created.
     */
    private final int mResId = R.layout.quote_list_item;

    private ListView mList;
    /**
     * Is -1 when the intent has no "id" extra; the same value goes to each QuoteTask and to the
     * booking screen.
     */
    private int serviceJobId;
    private QuoteListAdapter mAdapter;
    private Spinner sortSpinner;
    private ProgressBar mProgressBar;
    private String vehicleName;
    private String serviceType;

    private View.OnClickListener searchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideSoftKeyboard();
            search();
        }
    };

    private TextView.OnEditorActionListener keyBoardListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Only the search action is consumed; returning false leaves other actions to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard();
                search();
                return true;
            }

            return false;
        }
    };

    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // Before the first result arrives the adapter is null and a selection does nothing
            // here; responseReceived reads the spinner position itself when results come in.
            if (mAdapter != null) {
                sortQuotes(pos, mAdapter.getData());
                // The list is sorted in place, so the adapter must be told its data changed before
                // the rows redraw.
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quote);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);

        serviceJobId = getIntent().getIntExtra("id", -1);
        vehicleName = getIntent().getStringExtra("vehicle_name");
        serviceType = getIntent().getStringExtra("service_type");

        mList = (ListView)findViewById(R.id.list_quote);
        sortSpinner = (Spinner)findViewById(R.id.spinner_sort);
        sortSpinner.setOnItemSelectedListener(spinnerListener);

        ((Button)findViewById(R.id.button_search)).setOnClickListener(searchListener);
        ((EditText)findViewById(R.id.text_search)).setOnEditorActionListener(keyBoardListener);
        setupServiceData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out transition is applied after the default back handling, matching the home
        // button path.
        slideOutTransition();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            // Starts a timed Flurry event that onStop ends under the same name, so the two strings
            // must match.
            FlurryAgent.logEvent("Get Quotes Screen", true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Get Quotes Screen");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                slideOutTransition();
                return true;
        }
        // Menu items other than home are not handled here.
        return false;
    }

    public void openLocationInGoogleMap(double latitude, double longitude, String locationDescription) {
        try {
            String uriString = "geo:" + latitude + "," + longitude;
            String query = latitude + "," + longitude + "(" + locationDescription + ")";
            // The query repeats the coordinates with the description in parentheses as a label,
            // encoded as one value, and z=16 sets the map zoom.
            uriString += "?q=" + Uri.encode(query) + "&z=16";

            Uri gmmIntentUri = Uri.parse(uriString);

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // startActivity throws when no app handles geo URIs; the catch turns that, or any
            // other failure, into a toast.
            startActivity(mapIntent);

        } catch (Exception ex) {
            Toast.makeText(this, R.string.toast_google_maps_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes the workshop by id only; the overload below passes the whole quote and is the one
     * list rows call.
     */
    public void openBookServiceActivity(int workshopId) {
        Intent intent = new Intent(this, BookServiceActivity.class);
        intent.putExtra("id", serviceJobId);
        intent.putExtra("workshop_id", workshopId);
        startActivity(intent);
        slideInTransition();
    }

    public void openBookServiceActivity(WorkshopQuote workshopQuote) {
        Intent intent = new Intent(this, BookServiceActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("workshop_quote", workshopQuote);
        bundle.putInt("id", serviceJobId);
        intent.putExtras(bundle);

        startActivity(intent);
        slideInTransition();
    }

    private void sortQuotes(int sortBy, List<WorkshopQuote> items) {

        // Null or empty lists are left untouched.
        if (items == null || items.size() == 0)
            return;

        Comparator<WorkshopQuote> sorter = null;

        // Positions 0 to 2 sort by price and distance ascending and by rating descending; for
        // ratings 3, 5, 4 the order becomes 5, 4, 3.
        switch (sortBy) {

            case 0: // price
                sorter = new Comparator<WorkshopQuote>() {
                    public int compare(WorkshopQuote w1, WorkshopQuote w2) {
                        return (w1.Quote < w2.Quote ? -1 : (w1.Quote > w2.Quote ? 1 : 0));
                    }
                };
                break;
            case 1: // distance
                sorter = new Comparator<WorkshopQuote>() {
                    public int compare(WorkshopQuote w1, WorkshopQuote w2) {
                        return (w1.DistanceMeters < w2.DistanceMeters ? -1 : (w1.DistanceMeters > w2.DistanceMeters ? 1 : 0));
                    }
                };
                break;
            case 2: // rating
                sorter = new Comparator<WorkshopQuote>() {
                    public int compare(WorkshopQuote w1, WorkshopQuote w2) {
                        return (w1.Rating > w2.Rating ? -1 : (w1.Rating < w2.Rating ? 1 : 0));
                    }
                };
                break;
        }

        // Sorts the given list in place; when the spinner triggers it, that list is the adapter's
        // own data.
        Collections.sort(items, sorter);
    }

    private void search() {
        String str = ((TextView)findViewById(R.id.text_search)).getText().toString();

        // Only an empty field is rejected; any other text, including spaces, goes to the geocoder.
        if (str.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_invalid_adress) ,Toast.LENGTH_LONG).show();
        } else {
            // Each search runs a fresh task, since an AsyncTask instance can be executed only
            // once.
            new QuoteTask(serviceJobId).execute(str);
        }
    }

    private void setupServiceData() {
        ((TextView)findViewById(R.id.value_vehicle)).setText(vehicleName);
        ((TextView)findViewById(R.id.value_type)).setText(serviceType);
    }

    public void hideSoftKeyboard() {
        View focused = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (focused == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * Runs the geocoding and quote request off the UI thread and is also the listener for that
     * request, so both outcomes of doInBackground end in responseReceived.
     */
    public class QuoteTask extends AsyncTask<String, Void, Void> implements ResponseListener {

        private int id;
        /**
         * Only the first geocoder match is used.
         */
        public static final int MAX_GEOCODING_RESULTS = 1;

        public QuoteTask(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            // Shows progress and hides the sort controls until responseReceived restores them.
            mProgressBar.setVisibility(View.VISIBLE);
            (findViewById(R.id.layout_sort)).setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(String... params) {
            String address = params[0];

            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

            LatLng point = null;
            try {
                // Geocoder performs a blocking lookup, which is why it runs in doInBackground.
                List<Address> addresses = geocoder.getFromLocationName(address, MAX_GEOCODING_RESULTS);

                if (addresses != null && !addresses.isEmpty()) {

                    Address addressFound = addresses.get(0);
                    if (addressFound != null) {
                        point = new LatLng(addressFound.getLatitude(), addressFound.getLongitude());
                    } 
                }

            } catch (IOException ex) {
                // A failed lookup is logged and leaves point null, so it is reported the same way
                // as an address with no match.
                Timber.w("Geocoding failed: " + ex.getMessage());
            }

            if (point == null) {
                // Called directly on the background thread; responseReceived moves its work to the
                // UI thread itself.
                responseReceived(null);

            } else {
                PortalApi api = new PortalApi();
                // Each search passes FORCE_REFRESH, and the result reaches responseReceived with
                // this task as the listener.
                api.getQuotes(id, point.latitude, point.longitude, ResponseMode.FORCE_REFRESH, this);
            }

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {

            // Views may only be touched on the UI thread, and this method can be called from
            // doInBackground's thread.
            QuoteActivity.this.runOnUiThread(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    List<WorkshopQuote> items = null;

                    // A missing point and a failed API call both show the same toast and replace
                    // the list with an empty one.
                    if (response == null || !response.isSuccess()) {
                        Toast.makeText(QuoteActivity.this,"Could not find such a location" ,Toast.LENGTH_LONG).show();
                        items = new ArrayList<WorkshopQuote>();

                    } else {
                        items = (List<WorkshopQuote>) response.result;
                    }

                    if (mList != null) {
                        (findViewById(R.id.layout_sort)).setVisibility(View.VISIBLE);
                        
                        int selectedSortId = ((Spinner) findViewById(R.id.spinner_sort)).getSelectedItemPosition();
                        // Sorting by the current spinner choice before display keeps the chosen
                        // order across new searches.
                        sortQuotes(selectedSortId, items);

                        if (mAdapter == null) {
                            // The first list given becomes the adapter's backing list, which
                            // getData returns from then on.
                            mAdapter = new QuoteListAdapter(QuoteActivity.this, mResId, items);
                            mList.setAdapter(mAdapter);

                        } else {
                            // Later results are copied into that backing list instead of creating
                            // a new adapter.
                            mAdapter.getData().clear();
                            mAdapter.getData().addAll(items);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    
                    if (mProgressBar != null) {
                        // Progress is hidden on both success and failure.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });

        }
    }
}
