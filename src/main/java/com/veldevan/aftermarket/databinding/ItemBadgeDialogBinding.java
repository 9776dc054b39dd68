/*
 * Holds typed references to the nine child views of the item_badge_dialog layout and to its
 * CardView root. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated root to bind, and both paths end in bind. bind looks up each child by id and
 * wraps them with the root in one instance whose fields are final. If any child is absent, no
 * instance is built and bind throws, so every public field of a returned binding is non-null.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemBadgeDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView badgeDescription;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final View badgeOverlay;

    @NonNull
    public final TextView badgeTitle;

    @NonNull
    public final TextView currencyText;

    @NonNull
    public final TextView dateAchieved;

    @NonNull
    public final LinearLayout detailsRow;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView reputationText;

    /**
     * Private, so bind is the only caller, and it passes nine child views that have already been
     * checked for null.
     */
    private ItemBadgeDialogBinding(@NonNull CardView rootView, @NonNull TextView badgeDescription,
            @NonNull ImageView badgeImage, @NonNull View badgeOverlay, @NonNull TextView badgeTitle,
            @NonNull TextView currencyText, @NonNull TextView dateAchieved,
            @NonNull LinearLayout detailsRow, @NonNull Button okButton,
            @NonNull TextView reputationText) {
        this.rootView = rootView;
        this.badgeDescription = badgeDescription;
        this.badgeImage = badgeImage;
        this.badgeOverlay = badgeOverlay;
        this.badgeTitle = badgeTitle;
        this.currencyText = currencyText;
        this.dateAchieved = dateAchieved;
        this.detailsRow = detailsRow;
        this.okButton = okButton;
        this.reputationText = reputationText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
     * itself.
     */
    @NonNull
    public static ItemBadgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and addView attaches afterwards only when
     * attachToParent is true, so the root is added at most once. A parent passed with false still
     * lets the inflater build the root's layout params from it. Passing true with a null parent
     * throws a NullPointerException at addView.
     */
    @NonNull
    public static ItemBadgeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_badge_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are resolved in a fixed order, and the first null result ends the labeled block, so
     * the later lookups are skipped. For example, with both badge_image and ok_button missing,
     * only badge_image is reported. A child of another widget class throws ClassCastException at
     * its assignment, and a root that is not a CardView throws it at the final cast.
     */
    @NonNull
    public static ItemBadgeDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.badge_description;
            TextView badgeDescription = rootView.findViewById(id);
            if (badgeDescription == null) {
                break missingId;
            }

            // Ids come partly from com.veldevan.heritage.R and partly from this module's R. Each
            // lookup uses the R class named on its line, so moving an id between them means
            // changing that reference.
            id = com.veldevan.heritage.R.id.badge_image;
            ImageView badgeImage = rootView.findViewById(id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.badge_overlay;
            View badgeOverlay = rootView.findViewById(id);
            if (badgeOverlay == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.badge_title;
            TextView badgeTitle = rootView.findViewById(id);
            if (badgeTitle == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.currency_text;
            TextView currencyText = rootView.findViewById(id);
            if (currencyText == null) {
                break missingId;
            }

            id = R.id.date_achieved;
            TextView dateAchieved = rootView.findViewById(id);
            if (dateAchieved == null) {
                break missingId;
            }

            id = R.id.details_row;
            LinearLayout detailsRow = rootView.findViewById(id);
            if (detailsRow == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.ok_button;
            Button okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.reputation_text;
            TextView reputationText = rootView.findViewById(id);
            if (reputationText == null) {
                break missingId;
            }

            return new ItemBadgeDialogBinding((CardView) rootView, badgeDescription, badgeImage,
                    badgeOverlay, badgeTitle, currencyText, dateAchieved, detailsRow, okButton,
                    reputationText);
        }
        // Reached only through a break, so id holds the id of the failed lookup, and
        // getResourceName turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
