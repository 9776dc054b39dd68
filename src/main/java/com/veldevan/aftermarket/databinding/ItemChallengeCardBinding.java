/*
 * Binds the item_challenge_card layout, whose root is a CardView, to seven typed child views.
 * Inflation with or without a parent goes through bind, which checks each child in turn and builds
 * the binding only once all seven are found. Otherwise it throws, so a returned binding never
 * holds a null view.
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

public final class ItemChallengeCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final TextView challengeDescription;

    @NonNull
    public final LinearLayout challengeDetailsRow;

    @NonNull
    public final LinearLayout challengeMainInfo;

    @NonNull
    public final ImageView challengePicture;

    @NonNull
    public final TextView currencyText;

    @NonNull
    public final TextView reputationText;

    /**
     * Private and reached only from bind, which passes views already checked for null, in the same
     * order as the fields.
     */
    private ItemChallengeCardBinding(@NonNull CardView rootView, @NonNull Button acceptButton,
            @NonNull TextView challengeDescription, @NonNull LinearLayout challengeDetailsRow,
            @NonNull LinearLayout challengeMainInfo, @NonNull ImageView challengePicture,
            @NonNull TextView currencyText, @NonNull TextView reputationText) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.challengeDescription = challengeDescription;
        this.challengeDetailsRow = challengeDetailsRow;
        this.challengeMainInfo = challengeMainInfo;
        this.challengePicture = challengePicture;
        this.currencyText = currencyText;
        this.reputationText = reputationText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the caller must add getRoot()
     * to a container itself.
     */
    @NonNull
    public static ItemChallengeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached only through addView, after inflation, and only when attachToParent is
     * true, so the inflater itself never adds it. With attachToParent true, a null parent throws
     * at addView.
     */
    @NonNull
    public static ItemChallengeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_challenge_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first lookup that returns null ends the labeled block, so only that view is reported.
     * For example, if accept_button and currency_text were both absent, the message names
     * accept_button because it is checked first. A child of the wrong widget class, or a root that
     * is not a CardView, throws ClassCastException instead.
     */
    @NonNull
    public static ItemChallengeCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = com.veldevan.heritage.R.id.accept_button;
            Button acceptButton = rootView.findViewById(id);
            if (acceptButton == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.challenge_description;
            TextView challengeDescription = rootView.findViewById(id);
            if (challengeDescription == null) {
                break missingId;
            }

            // The two row layouts use ids from this module's R, while the other views use
            // com.veldevan.heritage.R.
            id = R.id.challenge_details_row;
            LinearLayout challengeDetailsRow = rootView.findViewById(id);
            if (challengeDetailsRow == null) {
                break missingId;
            }

            id = R.id.challenge_main_info;
            LinearLayout challengeMainInfo = rootView.findViewById(id);
            if (challengeMainInfo == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.challenge_picture;
            ImageView challengePicture = rootView.findViewById(id);
            if (challengePicture == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.currency_text;
            TextView currencyText = rootView.findViewById(id);
            if (currencyText == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.reputation_text;
            TextView reputationText = rootView.findViewById(id);
            if (reputationText == null) {
                break missingId;
            }

            return new ItemChallengeCardBinding((CardView) rootView, acceptButton,
                    challengeDescription, challengeDetailsRow, challengeMainInfo, challengePicture,
                    currencyText, reputationText);
        }
        // id still holds the value set just before the failed lookup, and getResourceName expands
        // it into the resource's full name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
