/*
 * Binds the item_common_notification layout, whose root is a SwipeLayout, to four child views
 * found by id, and exposes the root a second time as swipedItem. inflate passes its result to
 * bind. bind returns a binding only when all four children exist, and otherwise throws with the
 * name of the missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.veldevan.aftermarket.R;

public final class ItemCommonNotificationBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final TextView ivRemove;

    @NonNull
    public final FrameLayout layoutItem;

    @NonNull
    public final TextView notificationDate;

    @NonNull
    public final TextView notificationText;

    /**
     * Points to the same object as rootView, so changes made through swipedItem or through getRoot
     * act on one view.
     */
    @NonNull
    public final SwipeLayout swipedItem;

    private ItemCommonNotificationBinding(@NonNull SwipeLayout rootView, @NonNull TextView ivRemove,
            @NonNull FrameLayout layoutItem, @NonNull TextView notificationDate,
            @NonNull TextView notificationText, @NonNull SwipeLayout swipedItem) {
        this.rootView = rootView;
        this.ivRemove = ivRemove;
        this.layoutItem = layoutItem;
        this.notificationDate = notificationDate;
        this.notificationText = notificationText;
        this.swipedItem = swipedItem;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommonNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment happens here through addView rather than in the inflater, and a null parent is
     * allowed only when attachToParent is false.
     */
    @NonNull
    public static ItemCommonNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_common_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in a fixed order, and the first absent one stops the search. For
     * example, a layout missing both layout_item and notification_text reports layout_item.
     */
    @NonNull
    public static ItemCommonNotificationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = com.veldevan.heritage.R.id.iv_remove;
            TextView ivRemove = rootView.findViewById(id);
            if (ivRemove == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.layout_item;
            FrameLayout layoutItem = rootView.findViewById(id);
            if (layoutItem == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.notification_date;
            TextView notificationDate = rootView.findViewById(id);
            if (notificationDate == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.notification_text;
            TextView notificationText = rootView.findViewById(id);
            if (notificationText == null) {
                break missingId;
            }

            // swipedItem is the root cast, not a lookup, so it never breaks out and does not
            // change id. A root that is not a SwipeLayout throws ClassCastException here.
            SwipeLayout swipedItem = (SwipeLayout) rootView;

            return new ItemCommonNotificationBinding((SwipeLayout) rootView, ivRemove, layoutItem,
                    notificationDate, notificationText, swipedItem);
        }
        // Only reached by a break, with id left at the value of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
