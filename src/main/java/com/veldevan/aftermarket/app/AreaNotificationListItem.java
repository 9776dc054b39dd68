/*
 * Lays out one notification row: it inflates the row layout into itself once and then, on each
 * init, fills the type, description, date and time views. Date and time both come from the
 * notification's local date. When that date is null, both fields are set to null text.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Notification;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * | Name: AreaNotificationListItem <br>
 *
 * This class implements specific list behavior for Area Notifications
 */
public class AreaNotificationListItem extends RelativeLayout {
    public AreaNotificationListItem(Context context) {
        super(context);
        // Inflating with this as the root attaches the row layout's views directly, so init can
        // find them by id.
        inflate(context, R.layout.notification_list_item, this);
    }

    public void init(Notification notification) {

        // ------------------------------------------------------------------
        // Title
        // ------------------------------------------------------------------
        TextView txtView;
        txtView = (TextView) findViewById(R.id.notification_title);
        txtView.setText(notification.TranslatedNotificationType);

        // ------------------------------------------------------------------
        // Description
        // ------------------------------------------------------------------
        txtView = (TextView) findViewById(R.id.notification_description);
        txtView.setText(notification.FormattedNotificationTypeDescription);

        // ------------------------------------------------------------------
        // Notification date
        // ------------------------------------------------------------------
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd MMM yyyy");
        // A null date leaves both the date and time fields without text.
        DateTime d = notification.getLocalNotificationDate();
        txtView = (TextView) findViewById(com.veldevan.heritage.R.id.notification_date);
        // For example, a local date of 5 March 2021 shows as "05 Mar 2021", with the month name in
        // the default locale.
        txtView.setText(d == null ? null : d.toString(formatter));

        // ------------------------------------------------------------------
        // Notification time
        // ------------------------------------------------------------------
        formatter = DateTimeFormat.shortTime().withLocale(Locale.getDefault());
        txtView = (TextView) findViewById(R.id.notification_time);
        // The short time in the default locale is followed by a space and the time_suffix string
        // resource.
        txtView.setText(d == null ? null : d.toString(formatter) + " " + MyApplication.getInstance().getResources().getString(R.string.time_suffix));
    }
}
