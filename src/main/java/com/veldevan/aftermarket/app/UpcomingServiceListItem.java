/*
 * Shows one upcoming service job as a list row: the vehicle name, the job type, and either the
 * names of its items or, failing that, the job name, with optional Quotes and Dismiss buttons.
 * init must run after construction, because it stores the job and the progress bar that both
 * button paths use. Quotes passes the job id, vehicle name and type text to the hosting
 * MainActivity. Dismiss asks for confirmation, then a background task asks the portal API to
 * cancel the job. Back on the view's thread, it either refreshes the hosting list or shows an
 * error toast.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.utils.FontView;
import com.veldevan.portalapiclient.models.ServiceJob;

import timber.log.Timber;

public class UpcomingServiceListItem extends RelativeLayout {

    /**
     * Kept so the Quotes and refresh paths can cast it to MainActivity, so the row only works
     * fully when created with that activity as its context.
     */
    private Context mContext;
    /**
     * Null until init runs; both click listeners read its id.
     */
    private ServiceJob mItem;
    private ProgressBar mProgressBar;

    public UpcomingServiceListItem(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.upcoming_service_list_item, this);
    }

    /**
     * @param showButtons whether the Quotes and Dismiss buttons are shown
     */
    public void init(ServiceJob item, boolean showButtons) {
        this.mItem = item;

        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);

        if( item.getVehicle() != null ) {
            ((TextView)findViewById(R.id.value_vehicle)).setText(item.getVehicle().getFriendlyName());
        }
        ((TextView)findViewById(R.id.value_type)).setText(item.getTypeText());

        TextView details = ((TextView)findViewById(R.id.value_details));
        FontView detailsIcon = ((FontView)findViewById(R.id.icon_details));
        TableRow nameRow = ((TableRow)findViewById(R.id.name_row));

        // With items, each item name goes on its own line, e.g. items named Oil and Filter give
        // Oil, a line separator, then Filter; the name row is hidden because the details text
        // takes its place.
        if (item.getItems() != null && item.getItems().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, size = item.getItems().size(); i < size; i++) {
                stringBuilder.append(item.getItems().get(i).getName());
                // Appends the separator only between names, so the text never ends with an empty
                // line.
                if (i != item.getItems().size() - 1) {
                    stringBuilder.append(System.getProperty("line.separator"));
                }
            }

            details.setText(stringBuilder.toString());
            detailsIcon.setVisibility(View.VISIBLE);
            details.setVisibility(View.VISIBLE);
            nameRow.setVisibility(View.GONE);

        } else {
            detailsIcon.setVisibility(View.GONE);
            details.setVisibility(View.GONE);

            // Without items, the name row is shown only for a non-empty job name.
            if( item.getName() != null && item.getName().length() > 0 ) {
                ((TextView) findViewById(R.id.name_value)).setText(item.getName());
                nameRow.setVisibility(View.VISIBLE);

            } else {
                nameRow.setVisibility(View.GONE);
            }
        }

        View quotes = findViewById(R.id.button_quote);
        quotes.setOnClickListener(quotesListener);
        // The listeners are attached whatever showButtons is; the flag only decides whether the
        // buttons can be seen.
        quotes.setVisibility(showButtons ? View.VISIBLE : View.GONE);

        View dismiss = findViewById(R.id.button_dismiss);
        dismiss.setOnClickListener(dismissListener);
        dismiss.setVisibility(showButtons ? View.VISIBLE : View.GONE);
    }

    private OnClickListener quotesListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Falls back to an empty string so the quote screen never receives a null vehicle
            // name.
            String vehicleName = mItem.getVehicle() != null ? mItem.getVehicle().getFriendlyName() : "";
            ((MainActivity)mContext).openQuoteActivity(mItem.getId(), vehicleName, mItem.getTypeText());
        }
    };

    private OnClickListener dismissListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showDismissPopup();
        }
    };

    /**
     * Only the Yes button starts the cancel; No just lets the dialog close.
     */
    private void showDismissPopup() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage(R.string.popup_dismiss_service)
                .setPositiveButton(R.string.button_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DismissServiceTask dismissTask =
                                        new DismissServiceTask();
                                // The job id becomes the task's single parameter, read back as
                                // id[0].
                                dismissTask.execute(mItem.getId());
                            }
                        }).setNegativeButton(R.string.button_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();

        alertDialog.show();
    }

    private class DismissServiceTask extends AsyncTask<Integer, Void, Void> implements ResponseListener {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so the bar shows while the cancel is
            // pending.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... id) {
            PortalApi portalApi = new PortalApi();
            // The task itself is the listener, so the outcome arrives through responseReceived
            // rather than through doInBackground's return value.
            portalApi.cancelUpcomingService(id[0], this);
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // post moves the UI work onto this view's thread, whatever thread the API delivers the
            // response on.
            post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);

                    // A NO_DATA error is handled the same as success, so the list is refreshed in
                    // that case too.
                    if (response.isSuccess() || response.error == ServiceError.NO_DATA) {
                        try {
                            //refresh the upcoming services list
                            ((MainActivity)mContext).refreshUpcomingServicesFragment();
                        } catch (Exception exc) {
                            // A failed refresh is only logged, e.g. when the context is not a
                            // MainActivity, and the row is left as it is.
                            Timber.e(exc.getMessage());
                        }

                    } else {
                        String errorText = mContext.getResources().getString(R.string.unknown_service_error);
                        Toast.makeText(mContext, errorText, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
