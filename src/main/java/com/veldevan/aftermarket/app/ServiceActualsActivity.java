/*
 * Edits the recorded details of one service job. The job passed in the "job" extra supplies only
 * an id, and the job is fetched again with FORCE_REFRESH each time the activity starts. When the
 * fetch succeeds, GetServiceJobTask replaces mJob and populateValues fills the form and then wires
 * the save, attachment and date controls, so those controls do nothing until a load has succeeded.
 * Saving sends the actuals and the rating in two separate background tasks and closes the screen
 * without waiting for either. A Flurry timed event runs from onStart to onStop when configuration
 * enables it.
 */
package com.veldevan.aftermarket.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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
import com.veldevan.aftermarket.models.ServiceJobActuals;
import com.veldevan.aftermarket.models.ServiceRating;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.DateHelper;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ServiceActualsActivity extends CustomTransitionActionBarActivity
{
    private Button mAttachmentButton;
    private Button mDateButton;
    private ProgressBar mProgressBar;
    private TextView mOdometerText;
    private TextView mCostText;
    /**
     * Used both for the initial date text and for a date picked in the dialog: two-digit day,
     * short month name and four-digit year.
     */
    private DateTimeFormatter mDateFormatter = DateTimeFormat.forPattern("dd MMM yyyy");
    private DatePickerDialog mServiceDatePickerDialog;
    private ServiceJob mJob;
    /**
     * Non-null while a fetch runs; loadServiceJob skips a new fetch until the response handler
     * clears it.
     */
    private GetServiceJobTask mAsyncTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_actuals);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mJob = (ServiceJob) getIntent().getParcelableExtra("job");

        // Only disabled here; setupDatePicker later attaches a click listener to the same button,
        // but a disabled button does not deliver clicks.
        if (ConfigurationHelper.getInstance(this).serviceHistoryDisableDateChange())
        {
            mDateButton = (Button) findViewById(R.id.value_date);
            mDateButton.setEnabled(false);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs every time the activity becomes visible again, for example after AttachmentActivity
        // closes, so the form is refilled from the server. Without a job extra there is nothing to
        // load, and the screen closes.
        if (mJob != null)
        {
            loadServiceJob(mJob.getId());
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_connection_error), Toast.LENGTH_SHORT).show();
            finish();
        }

        if(ConfigurationHelper.getInstance(this).isFlurryEnabled())
            FlurryAgent.logEvent("Service Job Details Screen", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(ConfigurationHelper.getInstance(this).isFlurryEnabled())
            FlurryAgent.endTimedEvent("Service Job Details Screen");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        slideOutTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up navigation closes the screen with the custom animation; any other item is reported as
        // unhandled.
        switch (item.getItemId())
        {
            case android.R.id.home:
                closeActivityWithAnimation();
            return true;
        }
        return false;
    }

    private void loadServiceJob(int jobId)
    {
        if (mAsyncTask == null)
        {
            mAsyncTask = new GetServiceJobTask();
            mAsyncTask.execute(jobId);
        }
    }

    private void populateValues(ServiceJob job)
    {
        if (job.getWorkshop() != null)
        {
            TextView nameText = (TextView) findViewById(R.id.value_workshop);
            nameText.setText(job.getWorkshop().getName());
        }

        TextView typeString = (TextView) findViewById(R.id.value_type);
        typeString.setText(job.getTypeText());

        // Falls back to the booked date when no actual date is recorded, which matches the date
        // updateServiceActuals sends.
        Date date = job.getActualDate() == null ? job.getBookedDate() : job.getActualDate();
        final DateTime serviceDate = new DateTime(date);
        mDateButton = (Button) findViewById(R.id.value_date);
        mDateButton.setText(serviceDate.toString(mDateFormatter));

        mCostText = (TextView) findViewById(R.id.value_cost);
        String cost = String.valueOf(job.getPrice());
        mCostText.setText(cost);

        mOdometerText = (TextView) findViewById(R.id.value_odometer);
        // A missing reading leaves the field empty rather than showing the text "null".
        String odometer = job.getActualOdometer() == null ? null : String.valueOf(job.getActualOdometer());
        mOdometerText.setText(odometer);
        mOdometerText.setEnabled(ConfigurationHelper.getInstance(this).serviceHistoryEditableOdometer());

        //Set rating
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // Without a stored rating the bar keeps its layout default, and updateRating sends that
        // value on save.
        if(job.getRating() != null)
            ratingBar.setRating(job.getRating().getRating());

        mAttachmentButton = (Button) findViewById(R.id.button_attachment);

        if(job.isAttachmentExists())
            mAttachmentButton.setText(getString(R.string.button_attachment));
        else
            mAttachmentButton.setText(getString(R.string.button_add_attachment));

        // Attached only after a successful load, because the save, attachment and date handlers
        // read mJob and the date dialog is built from it.
        setupListeners();
        setupDatePicker();
    }

    private void setupListeners()
    {
        mAttachmentButton = (Button) findViewById(R.id.button_attachment);
        mAttachmentButton.setOnClickListener(attachmentListener);

        View saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(saveListener);
    }

    /**
     * Both tasks start and the activity closes at once, so neither result is awaited. The failure
     * toast in UpdateActualsTask uses the application context.
     */
    private View.OnClickListener saveListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            updateServiceActuals();
            updateRating();
            closeActivityWithAnimation();
        }
    };

    private View.OnClickListener attachmentListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openAttachmentActivity();
        }
    };

    private View.OnClickListener dateListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            mServiceDatePickerDialog.show();
        }
    };

    private void openAttachmentActivity()
    {
        Intent intent = new Intent(this, AttachmentActivity.class);
        intent.putExtra("id", mJob.getId());
        intent.putExtra("attachment_exists", mJob.isAttachmentExists());
        startActivityWithAnimation(intent);
    }

    private void setupDatePicker()
    {
        DateTime date;
        // The picker opens on the actual date, or on today when none is set, even though the
        // button text then shows the booked date.
        if (mJob.getActualDate() != null)
        {
            date = new DateTime(mJob.getActualDate());

        }
        else
        {
            date = DateTime.now();
        }

        // DatePickerDialog months are zero-based, Joda-Time months are one-based
        mServiceDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // The pick is stored on mJob at midnight, so it becomes the date
                // updateServiceActuals sends; picker month index 2, for example, is stored as
                // month 3.
                mJob.setActualDate((new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)).toDate());
                mDateButton.setText(new DateTime(mJob.getActualDate()).toString(mDateFormatter));
            }
        }, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        mDateButton.setOnClickListener(dateListener);
    }

    private void updateServiceActuals()
    {
        ServiceJobActuals actuals = new ServiceJobActuals();
        actuals.Id = mJob.getId();
        // Without an actual date, the booked date shown on screen is sent. Joda treats a null date
        // as the current instant, so if neither date is set, the current time is sent.
        Date actualDate = mJob.getActualDate() == null ? mJob.getBookedDate() : mJob.getActualDate();
        actuals.ActualDate = DateHelper.dateTimeToUtcString(new DateTime(actualDate));

        if (mOdometerText.getText().length() > 0)
        {
            // The value is parsed as a float and truncated, so "12345.9" is sent as 12345. A
            // non-number sends no odometer, as for an empty field.
            try {
                float value = Float.parseFloat(((TextView) findViewById(R.id.value_odometer)).getText().toString());
                actuals.ActualOdometer = Float.valueOf(value).intValue();
            } catch (NumberFormatException e) {
            }
        }

        if (mCostText.getText().length() > 0)
        {
            // An empty or non-numeric cost field leaves Price at its default.
            try {
                actuals.Price = Float.parseFloat(((TextView) findViewById(R.id.value_cost)).getText().toString());
            } catch (NumberFormatException e) {
            }
        }

        // Nothing waits for this result; a failure appears only as the toast from
        // UpdateActualsTask.
        new UpdateActualsTask().execute(actuals);
    }


    private void updateRating()
    {
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);

        ServiceRating serviceRating = new ServiceRating();
        // The cast drops any fraction, so a rating of 3.5 is sent as 3.
        serviceRating.setRating((byte) ratingBar.getRating());
        // The Z pattern appends the local zone offset without a colon, such as +0100.
        serviceRating.RatingDate = DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ssZ");

        new UpdateRatingTask(mJob.getId()).execute(serviceRating);
    }

    /**
     * Sends the edited actuals and reports only failures; a NO_DATA error stays silent, the same
     * as success.
     */
    private class UpdateActualsTask extends AsyncTask<ServiceJobActuals, Void, Void> implements ResponseListener
    {
        @Override
        protected Void doInBackground(ServiceJobActuals... params)
        {
           new PortalApi().updateActuals(params[0], this);

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse serviceResponse)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!serviceResponse.isSuccess())
                    {
                        if (serviceResponse.error != ServiceError.NO_DATA)
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_update_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes no listener, so the outcome of the rating update is never observed.
     */
    private class UpdateRatingTask extends AsyncTask<ServiceRating, Void, Void>
    {
        private int serviceJobId;

        public UpdateRatingTask(final int serviceJobId)
        {
            this.serviceJobId = serviceJobId;
        }

        @Override
        protected Void doInBackground(ServiceRating... params)
        {
           new PortalApi().updateRating(params[0], serviceJobId, null);

            return null;
        }
    }

    /**
     * Fetches the job by id with FORCE_REFRESH and then, on the UI thread, either refills the form
     * or shows a connection error.
     */
    public class GetServiceJobTask extends AsyncTask<Integer, Void, Void> implements ResponseListener
    {

        @Override
        protected void onPreExecute()
        {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... params)
        {
            new PortalApi().getServiceJob(params[0], ResponseMode.FORCE_REFRESH, this);

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse serviceResponse)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (serviceResponse.isSuccess())
                    {
                        // The fetched job replaces the one from the intent, so later edits and
                        // saves work on the server's values.
                        ServiceActualsActivity.this.mJob = (ServiceJob) serviceResponse.result;

                        populateValues(ServiceActualsActivity.this.mJob);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_connection_error), Toast.LENGTH_SHORT).show();
                    }

                    // Reset on both outcomes, so the next onStart can fetch again.
                    ServiceActualsActivity.this.mAsyncTask = null;
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
