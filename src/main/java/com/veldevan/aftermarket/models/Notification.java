package com.veldevan.aftermarket.models;

import java.util.ArrayList;
import java.util.List;

public class Notification extends com.veldevan.portalapiclient.models.Notification {

    /** The notifications of an answer as a list the adapter may change; a missing array or entry gives none. */
    public static List<Notification> filterNotifications(Notification[] notifications) {
        List<Notification> list = new ArrayList<>();
        if (notifications != null) {
            for (Notification n : notifications) {
                if (n != null) list.add(n);
            }
        }
        return list;
    }
}
