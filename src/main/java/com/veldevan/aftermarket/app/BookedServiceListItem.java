/*
 * Builds one list row for a booked ServiceJob. init fills the vehicle, workshop, type, date and
 * cost, joins the item names with commas, and shows or hides the complete, cancel and reschedule
 * buttons. Complete and cancel each run a background PortalApi request keyed by the job id, and
 * the row's progress bar stays visible until the response is posted back to this view. Cancel
 * first asks for confirmation in a dialog. On success both hand control to MainActivity, and
 * reschedule goes there directly; each of these casts the row's context to MainActivity.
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
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.models.Item;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * List item view showing a booked service's details with
 * complete, cancel and reschedule actions.
 */
public class BookedServiceListItem extends RelativeLayout {

	/**
	 * Set by init; every button handler reads its id, so init must run before any click.
	 */
	private ServiceJob mItem;
	private ProgressBar mProgressBar;
	private TextView mCostText;
	private TextView mDateText;
	/**
	 * Used for dialogs, toasts, configuration lookups and the casts to MainActivity.
	 */
	private Context mContext;

	private DateTimeFormatter mDateFormatter;
	
	public BookedServiceListItem(Context context) {
		super(context);
		
		mContext = context;

		// Inflates the row layout into this view, so the findViewById calls in init find its
		// children.
		this.inflate(context, R.layout.booked_service_list_item, this);
		
		mDateFormatter = DateTimeFormat.forPattern("dd MMM yyyy");
	}

	/**
	 * configButtons sets the visibility of all three action buttons; configuration flags can then
	 * hide the complete button and the cost row as well.
	 */
	public void init(ServiceJob item, boolean configButtons) {
		mItem = item;
		
		mProgressBar = (ProgressBar)findViewById(com.veldevan.heritage.R.id.ProgressBar);

		if (item.getVehicle() != null) {
			((TextView)findViewById(R.id.value_vehicle)).setText(item.getVehicle().getFriendlyName());
		}

		if (item.getWorkshop() != null) {
			((TextView)findViewById(R.id.value_workshop)).setText(item.getWorkshop().getName());
		}
		
		((TextView)findViewById(R.id.value_type)).setText(item.getTypeText());

		// Joda treats a null instant as the current time, so a job without a booked date would
		// show today.
		DateTime bookedDate = new DateTime(item.getBookedDate());
		
		mDateText = ((TextView)findViewById(R.id.value_date));
		mDateText.setText(bookedDate.toString(mDateFormatter));
		
		mCostText = ((TextView)findViewById(R.id.value_cost));

		float price = item.getPrice();
		
		String costString = String.format(Locale.getDefault(),"%.2f", price) + " " + item.getCurrency();
		
		mCostText.setText(costString);
	
		if ((item.getItems() != null) && (item.getItems().size() > 0)) {
			
			// For items named A, B and C the loop produces "A, B, C".
			StringBuilder codeLine = new StringBuilder();
			int itemCount = item.getItems().size();
			
			for (int i = 0; i < itemCount; ++i) {
				
				codeLine.append(((Item) item.getItems().get(i)).getName());
				
				// Add a separator, but not for the last item
				if (i != (item.getItems().size() - 1)) {
					codeLine.append(", ");
				}
			}
			
			((TextView) findViewById(R.id.value_details)).setText(codeLine.toString());
			// The label and value are shown or hidden together, so an empty item list leaves no
			// blank row.
			findViewById(R.id.label_details).setVisibility(View.VISIBLE);
			findViewById(R.id.value_details).setVisibility(View.VISIBLE);
		}
		else {			
			findViewById(R.id.label_details).setVisibility(View.GONE);
			findViewById(R.id.value_details).setVisibility(View.GONE);
		}

		View completeButton = findViewById(R.id.button_complete);
		completeButton.setOnClickListener(completeListener);
		completeButton.setVisibility(configButtons ? View.VISIBLE : View.GONE);
		
		View cancelButton = findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(cancelListener);
		cancelButton.setVisibility(configButtons ? View.VISIBLE : View.GONE);
		
		View rescheduleButton = findViewById(R.id.button_reschedule);
		rescheduleButton.setOnClickListener(resheduleListener);
		rescheduleButton.setVisibility(configButtons ? View.VISIBLE : View.GONE);

		// Applied after the configButtons visibility, so configuration can hide the button even
		// when buttons are enabled.
		if (ConfigurationHelper.getInstance(mContext).upcomingServicesHideCompleteButton()) {
			completeButton.setVisibility(View.GONE);
		}
		
		if (ConfigurationHelper.getInstance(mContext).upcomingServicesHidePrice()) {
			TableRow costTableRow = (TableRow)findViewById(R.id.costTableRow);
			costTableRow.setVisibility(View.GONE);
		}
	}
	
	private OnClickListener completeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			FinishServiceTask task = new FinishServiceTask();
			// Completing needs no confirmation, unlike cancelling.
			task.execute(mItem.getId());
		}
	};
	
	private OnClickListener cancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showCancelPopup();
		}
	};
	
	private OnClickListener resheduleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			((MainActivity)mContext).openBookServiceActivity(mItem);
		}
	};
	
	private void showCancelPopup() {		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
		.setMessage(R.string.popup_cancel_booking)
		.setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				CancelServiceTask task = new CancelServiceTask();
				// The cancel request starts only on confirmation; No just closes the dialog.
				task.execute(mItem.getId());
			}
		})
		.setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	// Send cancel booking request to the server
	private class CancelServiceTask extends AsyncTask<Integer, Void, Void> implements ResponseListener {
		
		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			PortalApi portalApi = new PortalApi();
			portalApi.cancelServiceBooking(params[0], this);
			
		    return null;
		}

		@Override
		public void responseReceived(final ServiceResponse response) {
			// post runs the handler on this view's UI thread, where the progress bar and toast may
			// be touched.
			BookedServiceListItem.this.post(new Runnable() {
				@Override
				public void run() {
					
					mProgressBar.setVisibility(View.GONE);
					
					// NO_DATA is handled the same as success.
					if (response.isSuccess() || (response.error == ServiceError.NO_DATA)) {
						// Booking cancelled; have the main activity reload the upcoming services
						try {
							((MainActivity)mContext).refreshUpcomingServicesFragment();
						} catch (Exception ex) {
							// A failure here, such as a context that is not a MainActivity, is
							// logged instead of crashing the list.
							Timber.e(ex.getMessage());
						}
					} else {
						Toast.makeText(mContext, mContext.getResources().getString(R.string.unknown_service_error), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
	
	// Send finish booking request to the server
	private class FinishServiceTask extends AsyncTask<Integer, Void, Void> implements ResponseListener {
		
		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			PortalApi portalApi = new PortalApi();
			portalApi.finishService(params[0], this);
			
		    return null;
		}

		@Override
		public void responseReceived(final ServiceResponse response) {
			BookedServiceListItem.this.post(new Runnable() {
				@Override
				public void run() {
					
					mProgressBar.setVisibility(View.GONE);
					
					// As with cancel, NO_DATA is handled the same as success before opening the
					// actuals screen for this job.
					if (response.isSuccess() || (response.error == ServiceError.NO_DATA)) {
						// Open the actuals screen
						try {
							((MainActivity)mContext).openActualsActivity(mItem);
						} catch (Exception ex) {
							// A failure opening the actuals screen is logged instead of crashing
							// the list.
							Timber.e(ex.getMessage());
						}
					} else {
						Toast.makeText(mContext, mContext.getResources().getString(R.string.unknown_service_error), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
}
