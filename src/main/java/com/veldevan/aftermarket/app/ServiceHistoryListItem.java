/*
 * Binds one finished ServiceJob to a row: workshop name, type text, actual date, price with
 * currency, odometer reading and an edit button. The constructor inflates the row layout into this
 * view. init must run before the row is shown, and the adapter calls it again when it reuses the
 * view for another job. The edit button passes the bound job to the hosting MainActivity.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.DistanceMeasure;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ServiceHistoryListItem extends RelativeLayout {

    private Context mContext;
    private TextView mDateText;
    private TextView mCostText;
    private TextView mOdometerText;

    private ServiceJob mItem;

    public ServiceHistoryListItem(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.service_history_list_item, this);
    }

    public void init(ServiceJob item, boolean showButtons) {
        mItem = item;

        // The workshop text is set only when a workshop exists; otherwise the text already in the
        // view stays.
        if(item.getWorkshop() != null) {
            ((TextView) findViewById(R.id.value_workshop)).setText(item.getWorkshop().getName());
        }
        ((TextView) findViewById(R.id.value_type)).setText(item.getTypeText());
        // In Joda, new DateTime(null) means the current time, so a null date is checked and shown
        // as an empty string instead.
        DateTime dt = new DateTime(item.getActualDate());
        mDateText = (TextView) findViewById((R.id.value_date));
        mDateText.setText(item.getActualDate() == null ? "" : dt.toString(DateTimeFormat.forPattern("dd MMM yyyy")));

        mCostText = (TextView) findViewById(R.id.value_cost);
        float price = item.getPrice();
            String currency = item.getCurrency() == null ? " " : item.getCurrency();
            // Two decimals in the device locale, then the currency. Example: price 12.5 with
            // currency "EUR" gives "12.50 EUR", or "12,50 EUR" in a comma-decimal locale.
            String costText = String.format(Locale.getDefault(), "%.2f", price) + " " + currency;
        mCostText.setText(costText);

        mOdometerText = (TextView) findViewById(R.id.value_odometer);

        // Needs both the vehicle, which supplies the unit abbreviation placed after the reading,
        // and the odometer value. Otherwise the text is "0" with no unit.
        if (item.getVehicle() != null && item.getActualOdometer() != null) {
            DistanceMeasure distanceMeasure = new DistanceMeasure(item.getVehicle().getOdometerUnit());
            String odometerText = item.getActualOdometer() + " " + distanceMeasure.getAbbreviation();
            mOdometerText.setText(odometerText);
        } else {
            mOdometerText.setText("0");
        }
        View editButton = findViewById(R.id.button_edit);
        editButton.setOnClickListener(editActualsListener);
        // The listener is attached in every case; only visibility follows the adapter's
        // configuration flag.
        editButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
    }

    /**
     * Casts the view's context to MainActivity, so the row must be created with that activity as
     * its context.
     */
    private OnClickListener editActualsListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            ((MainActivity) mContext).openActualsActivity(mItem);
        }
    };
}
