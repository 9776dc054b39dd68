package com.veldevan.aftermarket.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.app.notifications.model.Notification;
import com.veldevan.aftermarket.app.notifications.model.NotificationsFilter;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.GsonHelper;
import com.veldevan.portalapiclient.models.Event;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which notifications the unified list takes in, and which of them its filter lets through. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {
    private static Event event(int typeId) {
        return GsonHelper.create().fromJson("{\"EventTypeId\": " + typeId + ", \"EventTypeDescription\": \"Event\","
                + " \"LocalTimestamp\": \"2026-05-01T14:05:09.000+02:00\"}", Event.class);
    }

    @Test
    public void onlyTheFiltersDrivingKindsAndPushTypesBecomeNotifications() {
        assertEquals(Notification.Type.BRAKING, Notification.Companion.fromDrivingEvent(event(155)).getType());
        assertEquals(Notification.Type.CORNERING, Notification.Companion.fromDrivingEvent(event(56)).getType());
        assertNull("speeding", Notification.Companion.fromDrivingEvent(event(150)));
        Notification place = Notification.Companion.fromPushNotification(1, "POIPlaceExit", DateTime.now(), "Place left", "Family car left Office.");
        assertEquals(Notification.Type.PLACE, place.getType());
        assertEquals("Family car left Office.", place.getDescription());
        assertNull(Notification.Companion.fromPushNotification(2, "PluggedOut", DateTime.now(), "Device unplugged", "-"));
    }

    @Test
    public void theFilterStartsFromTheConfigurationAndAParentSwitchHidesItsKinds() {
        ConfigurationHelper config = ConfigurationHelper.getInstance(MyApplication.getInstance());
        NotificationsFilter filter = NotificationsFilter.Companion.create("", config);
        assertTrue(filter.getDrivindExceptions() && filter.getOutOfArea());
        assertFalse("not a configured category", filter.getSmartDrive());

        filter.setDrivindExceptions(false);
        filter.setOutOfArea(false);
        NotificationsFilter stored = NotificationsFilter.Companion.create(new Gson().toJson(filter), config);
        assertFalse(stored.shows(Notification.Type.BRAKING));
        assertFalse(stored.shows(Notification.Type.AREA));
        assertTrue(stored.shows(Notification.Type.PLACE));
    }
}
