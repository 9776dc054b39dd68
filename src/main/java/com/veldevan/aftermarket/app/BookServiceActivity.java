/*
 * Shows a booking screen for one service job. The launching intent supplies either a workshop
 * quote or a service job, and their ids start a background quote request. When the quote arrives,
 * populateBooking fills the workshop, cost, notes and rating views. If the quote has a minimum
 * booking date, it also builds a calendar dialog limited to the available days and wires the date
 * and submit buttons. Picking a date updates mSelectedDate, and submitting packs the ids, that
 * date and the notes into a BookServiceJob that BookingTask posts before the main screen is
 * started with CLEAR_TOP.
 */
package com.veldevan.aftermarket.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.BookServiceJob;
import com.veldevan.aftermarket.models.QuoteDetails;
import com.veldevan.aftermarket.models.WorkshopQuote;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.DateHelper;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BookServiceActivity extends CustomTransitionActionBarActivity {
	private final static String TAG = "BookService";
	
	/**
	 * Set only by populateBooking once the quote loads; the submit handler checks it for null, and
	 * makeBooking reads the job and workshop ids from it.
	 */
	private QuoteDetails mQuote;
	
	private ProgressBar mProgressBar;
	private RatingBar mRatingBar;

	private Button mDateText;
	/**
	 * Date sent with the booking: it starts as the quote's minimum date, moves to the first
	 * available day when offsets exist, then follows the user's calendar choice.
	 */
	private DateTime mSelectedDate;
	/**
	 * Created in populateBooking only when the quote has a minimum booking date; the listener that
	 * shows it is attached in that same branch.
	 */
	private CaldroidFragment dialogCaldroidFragment;
	private QuoteDetailsTask mAsyncTask = null;
	
	/**
	 * Renders the day, abbreviated month name and four-digit year on the date button.
	 */
	private DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd MMM yyyy");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_service);

		ActionBar actionBar = getSupportActionBar();
	    if (actionBar != null) {
	    	actionBar.setDisplayHomeAsUpEnabled(true);
	    }
	    
		mProgressBar = (ProgressBar)findViewById(com.veldevan.heritage.R.id.ProgressBar);
		
		mDateText = (Button)findViewById(R.id.text_date);
		mRatingBar = (RatingBar)findViewById(R.id.rating_bar);
		
		TextView costText = (TextView) findViewById(R.id.text_cost);
			
		Bundle extras = getIntent().getExtras();
		// readBundle dereferences extras directly, so the intent must carry them; getInt yields 0
		// when "id" is absent.
		readBundle(extras);

		
		// The cost row is hidden before the quote loads; populateBooking later sets its text but
		// never changes its visibility.
		if (ConfigurationHelper.getInstance(this).upcomingServicesHidePrice()) {
			costText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onStart()
    {
        super.onStart();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
            FlurryAgent.logEvent("Book Service Screen",true);
    }
    
	@Override
    public void onStop()
    {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
        	;
    }
	
	@Override
	public void onDestroy() {   
	    super.onDestroy();
	    
	    if (mAsyncTask != null) {
	    	mAsyncTask.cancel(true);
	    }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		slideOutTransition();
	}
	
	private void readBundle(Bundle bundle) {		
		// Used only with a workshop quote, paired with that quote's workshop id; on the
		// parcelled-job path the job supplies both ids.
		int serviceJobId = bundle.getInt("id");

		WorkshopQuote workshopQuote = (WorkshopQuote) bundle.getSerializable("workshop_quote");
		if (workshopQuote != null) {
			mRatingBar.setRating(workshopQuote.Rating);

			new QuoteDetailsTask(workshopQuote.Id, serviceJobId).execute();
			
		} else {
			// Fallback when no workshop quote is given: the job's own rating, or 0 when it has
			// none, prefills the bar. With neither extra present, no request is made.
			ServiceJob item = bundle.getParcelable("service_job");
			if (item != null) {
				
				mRatingBar.setRating((item.getRating() != null) ? item.getRating().getRating() : 0.0f);
				
				new QuoteDetailsTask(item.getWorkshop().getId(), item.getId()).execute();
			}
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        case android.R.id.home: 
	        	// finish() followed by the transition gives the up button the same exit animation
	        	// as back.
	        	finish();
	        	slideOutTransition();
	            return true;
	    }
		
	    return false;
    }
	
	private void populateBooking(QuoteDetails quote) {
		// Stored first so the submit handler finds a quote even when the date setup below is
		// skipped.
		mQuote= quote;
		
		if (quote.ServiceJob != null) {
			
			if (quote.ServiceJob.getWorkshop() != null) {
				((TextView)findViewById(R.id.text_workshop)).setText(quote.ServiceJob.getWorkshop().getName());
				
				((TextView) findViewById(R.id.text_workshop_address)).setText(quote.ServiceJob.getWorkshop().getFullAddress());
				((TextView) findViewById(R.id.text_workshop_phone)).setText(quote.ServiceJob.getWorkshop().getPhone());
			}
			
			float price = quote.ServiceJob.getPrice();
			// A missing currency becomes an empty suffix, so a price of 12.5 shows as "12.50 " in
			// a locale using a dot separator.
			String currency = (quote.ServiceJob.getCurrency() != null) ? quote.ServiceJob.getCurrency() : "";

			String costString = String.format(Locale.getDefault(), "%.2f", price) + " " + currency;
			
			TextView costText = (TextView)findViewById(R.id.text_cost);
			costText.setText(costString);

			EditText notesText = (EditText)findViewById(R.id.edit_notes);
			notesText.setText(quote.ServiceJob.getNotes());
			// Puts the cursor after the existing notes text.
			notesText.setSelection(notesText.getText().length());
			
			// Replaces the rating prefilled from the intent only when the quote's job carries one.
			if (quote.ServiceJob.getRating() != null) {
				mRatingBar.setRating(quote.ServiceJob.getRating().getRating());
			}
		}
		
		
		// Without a minimum booking date the calendar dialog, the date listener and the submit
		// listener are never set up, so nothing can be submitted.
		if (quote.MinimumBookingDate != null) {
			
			mSelectedDate = quote.MinimumBookingDate;
			
			// The dialog opens on the month and year of the minimum booking date.
			dialogCaldroidFragment = CaldroidFragment.newInstance(getResources().getString(R.string.date_dialog_title),
					quote.MinimumBookingDate.getMonthOfYear(),
					quote.MinimumBookingDate.getYear());

			dialogCaldroidFragment.setMinDate(quote.MinimumBookingDate.toDate());

			// Offsets are day counts from MinimumBookingDate and must be sorted ascending, because
			// the first and last bound the range. Example: minimum date D with offsets {2, 3, 6}
			// allows D+2 to D+6 and preselects D+2.
			if ((quote.AvailableDatesSinceMinimum != null) && (quote.AvailableDatesSinceMinimum.length > 0)) {
				
				DateTime minDate = quote.MinimumBookingDate.plusDays(quote.AvailableDatesSinceMinimum[0]);
				DateTime maxDate = quote.MinimumBookingDate.plusDays(quote.AvailableDatesSinceMinimum[quote.AvailableDatesSinceMinimum.length - 1]);

				mSelectedDate = minDate;
				mDateText.setText(minDate.toString(dateFormatter));

				dialogCaldroidFragment.setMaxDate(maxDate.toDate());
				dialogCaldroidFragment.setDisableDates(getDisabledDateArray(quote.MinimumBookingDate, quote.AvailableDatesSinceMinimum));
				
			} else {
				// With no available offsets, only the minimum date itself can be chosen.
				dialogCaldroidFragment.setMinDate(quote.MinimumBookingDate.toDate());
				dialogCaldroidFragment.setMaxDate(quote.MinimumBookingDate.toDate());
			}
			
			dialogCaldroidFragment.setCaldroidListener(caldroidListener);

			mDateText.setOnClickListener(dateClickListener);

			findViewById(R.id.button_submit).setOnClickListener(submitClickListener);
		}	
	}

	// Collects the dates from beginDate up to the last available day offset that are not in the sorted list of available offsets
	private ArrayList<java.util.Date> getDisabledDateArray(DateTime beginDate, int[] dates) {
	    ArrayList<java.util.Date> ret = new ArrayList<java.util.Date>();
	    // For offsets {2, 3, 6}, count is 6 and i runs 0 to 5. Offsets 0, 1, 4 and 5 are not
	    // found, so those four days after beginDate are disabled; days past the last offset are
	    // cut off by setMaxDate.
	    int count = dates[dates.length - 1];
	    for (int i = 0; i < count; i++) {
	        // A negative result means the offset is absent, which is reliable only because dates
	        // is sorted ascending.
	        int idx = Arrays.binarySearch(dates, i);
	        if (idx < 0) {	            
	        	ret.add(beginDate.plusDays(i).toDate());
	        }
	    }
	    
	    return ret;
	}
	
	final CaldroidListener caldroidListener = new CaldroidListener() {
	    @Override
	    public void onSelectDate(java.util.Date date, View view) {
	    	// Stores the pick and closes the dialog; the min, max and disabled dates already limit
	    	// what can be tapped.
	    	mSelectedDate = new DateTime(date);
	    	mDateText.setText(mSelectedDate.toString(dateFormatter));
	        dialogCaldroidFragment.dismiss();
		}

	    @Override
	    public void onChangeMonth(int month, int year) {
	    }

	    @Override
	    public void onLongClickDate(java.util.Date date, View view){
	    	// NO-OP
	    }

	    @Override
	    public void onCaldroidViewCreated() {
	    }
	};
	
	private View.OnClickListener submitClickListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {	
			// Verify the quote had been loaded before attempting to book.
			if (mQuote == null) {
				Toast.makeText(BookServiceActivity.this, getResources().getString(R.string.toast_booking_failed), Toast.LENGTH_SHORT).show();
			} else {
				makeBooking();
			}
		}
	};
	
	private View.OnClickListener dateClickListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// Shows the single fragment built in populateBooking, tagged with TAG.
			dialogCaldroidFragment.show(getSupportFragmentManager(), TAG);
		}
	};
	
	/**
	 * Shows the progress bar, then asks PortalApi for the quote with FORCE_REFRESH. The result
	 * comes back through responseReceived, which switches to the UI thread before touching views.
	 */
	public class QuoteDetailsTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
		
		private int serviceJobId;
		private int workshopId;
		
		/**
		 * Takes the workshop id first; doInBackground passes the two ids to getQuote in the
		 * opposite order.
		 */
		public QuoteDetailsTask(int workshopId, int serviceJobId){
			this.serviceJobId  = serviceJobId;
			this.workshopId= workshopId;
		}
		
		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}



		@Override
		protected Void doInBackground(Void... params) {
			PortalApi portalApi = new PortalApi();
			// doInBackground returns right after issuing the call, so the result is handled in
			// responseReceived rather than onPostExecute.
			portalApi.getQuote(serviceJobId, workshopId, ResponseMode.FORCE_REFRESH, this);
			
		    return null;
		}

		@Override
		public void responseReceived(final ServiceResponse response) {
			BookServiceActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (response.isSuccess()) {
						QuoteDetails result = (QuoteDetails)response.result;
						populateBooking(result);
					} else {
			    		Toast.makeText(BookServiceActivity.this, getResources().getString(R.string.server_connection_error), Toast.LENGTH_SHORT).show();
			    		// On failure the screen closes, since nothing can be booked without a
			    		// quote.
			    		BookServiceActivity.this.finish();
					}
					
					mProgressBar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	
	// Wrap the booking details into a BookServiceJob and post it
	private void makeBooking() {
		BookServiceJob bookingDetails = new BookServiceJob();
		// Requires the loaded quote to have both ServiceJob and its workshop set.
		bookingDetails.Id = mQuote.ServiceJob.getId();
		bookingDetails.WorkshopId = mQuote.ServiceJob.getWorkshop().getId();
		
		// A missing date is sent as null; otherwise DateHelper converts it to a UTC string.
		if (mSelectedDate == null) {
			bookingDetails.BookedDate = null;
		} else {
			bookingDetails.BookedDate = DateHelper.dateTimeToUtcString(mSelectedDate);
		}

		EditText notesText = (EditText)findViewById(R.id.edit_notes);
		bookingDetails.Notes = notesText.getText().toString();

		BookingTask task = new BookingTask();
		task.execute(bookingDetails);
	}
	
	/**
	 * Posts the single BookServiceJob passed to execute and reports through responseReceived; no
	 * progress bar is shown for this request.
	 */
	public class BookingTask extends AsyncTask<BookServiceJob, Void, Void> implements ResponseListener {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(BookServiceJob... params) {
			PortalApi portalApi = new PortalApi();
			portalApi.Book(params[0], this);
			
		    return null;
		}

		@Override
		public void responseReceived(final ServiceResponse response) {
			BookServiceActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAsyncTask = null;
					
					// NO_DATA is treated as success
					if (!response.isSuccess() && (response.error != ServiceError.NO_DATA)) {
						Toast.makeText(BookServiceActivity.this, getResources().getString(R.string.toast_booking_failed), Toast.LENGTH_SHORT).show();
					}
					
					// MainActivity is started whether or not the booking failed; CLEAR_TOP
					// finishes activities above an existing MainActivity in the task, this screen
					// included.
					Intent mainIntent = new Intent(BookServiceActivity.this, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mainIntent);
				}
			});
		}
	}
}
