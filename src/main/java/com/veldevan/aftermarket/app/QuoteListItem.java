/*
 * Renders one workshop quote row and routes its book button and map link back to the hosting
 * QuoteActivity. The layout is inflated once in the constructor, and init can be called again on a
 * recycled row to bind it to another quote. The two click listeners read mItem at click time, so
 * they act on whichever quote was bound last.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.WorkshopQuote;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

public class QuoteListItem extends RelativeLayout {

    /**
     * Both listeners cast this to QuoteActivity, so rows must be created with that activity as
     * their context.
     */
    private Context mContext;
    private WorkshopQuote mItem;

    private View.OnClickListener bookListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((QuoteActivity)mContext).openBookServiceActivity(mItem);
        }
    };

    private View.OnClickListener mapListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((QuoteActivity)mContext).openLocationInGoogleMap(mItem.Latitude, mItem.Longitude, mItem.Name);
        }
    };
    
    public QuoteListItem(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.quote_list_item, this);
    }

    public void init(WorkshopQuote item) {
        mItem = item;
        ((TextView)findViewById(R.id.text_workshop_name)).setText(item.Name);
        ((TextView)findViewById(R.id.text_workshop_address)).setText(item.AddressDescription);
        ((TextView)findViewById(R.id.text_workshop_distance)).setText("~" + String.valueOf(item.DistanceMeters/1000) + " " + mContext.getResources().getString(R.string.distance_km_abbr));

        TextView costText = ((TextView)findViewById(R.id.text_workshop_cost));
        // When the configuration hides prices, the cost view is set to gone and its text is left
        // unset.
        if (ConfigurationHelper.getInstance(mContext).upcomingServicesHidePrice()) {
            costText.setVisibility(View.GONE);
        } else {
            // Formatted to two decimals in the default locale; in an English locale a quote of
            // 49.5 shows as "49.50" followed by the currency.
            costText.setText(String.format("%.2f", item.Quote) + " " + item.Currency );
        }
        ((RatingBar)findViewById(R.id.rating_bar)).setRating(item.Rating);

        ((Button)findViewById(R.id.button_book)).setOnClickListener(bookListener);

        TextView mapLink = (TextView)findViewById(R.id.link_map);
        // Set on each bind; because the listener reads mItem when clicked, rebinding needs no new
        // listener object.
        mapLink.setOnClickListener(mapListener);
        mapLink.setTextColor(Color.BLUE);
    }
}
