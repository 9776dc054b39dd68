/*
 * Shows one diagnostic trouble code passed in the intent: its code and description as a heading,
 * plus a category title, explanation and image chosen from the code's category. Screen time is
 * logged as a Flurry timed event between onStart and onStop. Both back and the action-bar up
 * button leave with a slide-out transition.
 */
package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Dtc;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

public class DtcDetailsActivity extends CustomTransitionActionBarActivity {
	private Dtc mDtc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dtc_details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The Dtc arrives as the serializable extra "dtc". Its code and description go on two
		// lines of one label.
		mDtc = (Dtc) getIntent().getSerializableExtra("dtc");
		((TextView) findViewById(R.id.dtc_code)).setText(mDtc.ErrorCode + "\n" + mDtc.Description);

		TextView category = (TextView) findViewById(R.id.dtc_category);
		TextView categoryDescription = (TextView) findViewById(R.id.dtc_text);
		ImageView image = (ImageView) findViewById(R.id.dtc_image);

		// Only these four categories set the views; any other category leaves them as the layout
		// defines them.
		switch (mDtc.getCategory()) {
			case POWERTRAIN:
				categoryDescription.setText(getResources().getText(
						R.string.check_engine_description));
				category.setText(R.string.check_engine_light);
				image.setImageResource(R.drawable.image_powertrain);
				break;
			case BODY:
				categoryDescription.setText(getResources().getText(
						R.string.peripherical_check_description));
				category.setText(R.string.vehicle_peripherical_check);
				image.setImageResource(R.drawable.image_body);
				break;
			case NETWORK:
				categoryDescription.setText(getResources().getText(
						R.string.wiring_check_description));
				category.setText(R.string.vehicle_wiring_check);
				image.setImageResource(R.drawable.image_network);
				break;
			case CHASSIS:
				categoryDescription.setText(getResources().getText(
						R.string.chassis_check_description));
				category.setText(R.string.vehicle_chassis_check);
				image.setImageResource(R.drawable.image_chassis);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		slideOutTransition();
	}
	
	@Override
    protected void onStart() {
	    super.onStart();

	    if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.logEvent("Vehicle Message Details Screen", true);
        }
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Vehicle Message Details Screen");
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {

			// Up finishes the activity instead of navigating to a parent, then plays the same
			// slide-out as back. Other items are reported as not handled.
			case android.R.id.home:
				finish();
				slideOutTransition();
				result = true;
				break;
		}

		return result;
	}

}
