/*
 * A list row that shows one trouble code. The layout is inflated once in the constructor. init
 * maps the code's category to a check label and copies the code and description. It then splits
 * the local time the fault was seen into a date and an "HH:mm" time followed by a suffix string.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Dtc;
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter;

import org.joda.time.DateTime;

/**
 * One DTC row: category, code, description, and the local date and time the fault was seen. Each
 * time the view is reused, init rebinds every field.
 */
public class DtcListItem extends LinearLayout {

    public DtcListItem(Context context) {
        super(context);
        inflate(context, R.layout.dtc_list_item, this);
    }

    public void init(Dtc dtc) {
        // The value 0 stays for a null category or one the switch doesn't list. Both cases clear
        // the label instead of looking up resource 0.
        int category = 0;
        if (dtc.getCategory() != null) {
            switch (dtc.getCategory()) {
                case POWERTRAIN:
                    category = R.string.check_engine_light;
                    break;
                case BODY:
                    category = R.string.vehicle_peripherical_check;
                    break;
                case NETWORK:
                    category = R.string.vehicle_wiring_check;
                    break;
                case CHASSIS:
                    category = R.string.vehicle_chassis_check;
                    break;
            }
        }
        ((TextView) findViewById(R.id.dtc_category)).setText(category == 0 ? null : getContext().getString(category));
        ((TextView) findViewById(R.id.dtc_code)).setText(dtc.ErrorCode);
        ((TextView) findViewById(R.id.dtc_description)).setText(dtc.Description);

        // A null time clears both the date and the time. A reused row then keeps no values from
        // the Dtc it showed before.
        DateTime seen = dtc.getLocalDatetime();
        ((TextView) findViewById(R.id.dtc_date)).setText(seen == null ? null : ScpDateTimeFormatter.forPattern("dd.MM.yyyy").print(seen));
        ((TextView) findViewById(R.id.dtc_time)).setText(seen == null ? null
                : ScpDateTimeFormatter.forPattern("HH:mm").print(seen) + " " + getContext().getString(R.string.time_suffix));
    }
}
