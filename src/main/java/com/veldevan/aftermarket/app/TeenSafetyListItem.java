/*
 * Draws one event row: the description, the local date in the adapter's pattern, the time as HH:mm
 * with a suffix, and an icon glyph set as text. init must run on every bind because it fully
 * resets the row, including its enabled state, so a recycled view shows nothing from its earlier
 * event.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldevan.aftermarket.R;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter;

import org.joda.time.DateTime;

public class TeenSafetyListItem extends LinearLayout {

    public TeenSafetyListItem(Context context) {
        super(context);
        inflate(context, R.layout.teen_safety_list_item, this);
    }

    public void init(Event item, String dateFormat) {

        // Events whose position is zero are disabled, in line with the fragment, which opens no
        // details for them.
        if (item.getPosition()[0] == 0 && item.getPosition()[1] == 0) {
            setEnabled(false);
        } else {
            // Recycled views may have been disabled for an earlier item
            setEnabled(true);
        }

        TextView notificationDescription = (TextView) findViewById(R.id.notification_description);
        notificationDescription.setText(item.getEventDescription(getContext()));


        TextView notificationDate = (TextView) findViewById(com.veldevan.heritage.R.id.notification_date);
        DateTime timestamp = item.getLocalTimestamp();
        // A null timestamp clears the date text, so a recycled row does not keep an earlier
        // event's date.
        notificationDate.setText(timestamp == null ? null : ScpDateTimeFormatter.forPattern(dateFormat).print(timestamp));

        TextView notificationTime = (TextView) findViewById(R.id.notification_time);
        // The time uses a fixed 24-hour pattern whatever dateFormat is, followed by a space and
        // the localized suffix, for example 14:05 and then the suffix.
        notificationTime.setText(timestamp == null ? null : ScpDateTimeFormatter.forPattern("HH:mm").print(timestamp) + " " + MyApplication.getInstance().getResources().getString(R.string.time_suffix));

        TextView notificationIcon = (TextView) findViewById(R.id.notification_font_icon);
        // The icon is a font glyph, so it is set as text rather than as a drawable.
        notificationIcon.setText(item.getNotificationFontIconId());
    }

}
