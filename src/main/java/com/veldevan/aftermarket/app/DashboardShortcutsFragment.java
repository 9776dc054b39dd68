/*
 * Builds the dashboard's shortcut panel. Four icons are tinted with the same color resource
 * through ColorHelper. Three buttons ask the hosting MainActivity to switch to a section by its
 * string id, and the fourth opens a fixed store address in whatever app handles web links. Each
 * onCreateView call builds new views and listeners, and nothing is kept between calls.
 */
package com.veldevan.aftermarket.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.ColorHelper;

public class DashboardShortcutsFragment extends Fragment {
  private static final String STORE_URL = "http://store.example";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_shortcuts, null);

        ImageView scoreImageView = (ImageView) view.findViewById(R.id.score_ImageView);
        // Tinting reads resources through getActivity(), which is attached while onCreateView
        // runs.
        scoreImageView.setImageDrawable(ColorHelper.getInstance().tintedDrawable(getActivity(), R.drawable.ic_menu_score, R.color.navigation_item_icon_color));

        ImageView logbookImageView = (ImageView) view.findViewById(R.id.logbook_ImageView);
        logbookImageView.setImageDrawable(ColorHelper.getInstance().tintedDrawable(getActivity(), R.drawable.ic_menu_logbook, R.color.navigation_item_icon_color));

        ImageView locationImageView = (ImageView) view.findViewById(R.id.location_ImageView);
        locationImageView.setImageDrawable(ColorHelper.getInstance().tintedDrawable(getActivity(), R.drawable.ic_menu_location, R.color.navigation_item_icon_color));

        ImageView cagnotteImageView = (ImageView) view.findViewById(R.id.cagnotte_ImageView);
        cagnotteImageView.setImageDrawable(ColorHelper.getInstance().tintedDrawable(getActivity(), R.drawable.ic_cagnotte, R.color.navigation_item_icon_color));

        Button scoreButton = (Button) view.findViewById(R.id.scoreButton);
        // The cast requires the host to be MainActivity, and any other host throws
        // ClassCastException on click. The section ids are plain strings, so a misspelt one is not
        // caught by the compiler.
        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).selectItemWithId("ScreenScore");
            }
        });

        Button logbookButton= (Button) view.findViewById(R.id.logbookButton);
        logbookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).selectItemWithId("ScreenLogbook");
            }
        });

        Button locationButton= (Button) view.findViewById(R.id.locationButton);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).selectItemWithId("ScreenLocation");
            }
        });
        Button cageotteButton = (Button) view.findViewById(R.id.cagnotteButton);
        cageotteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showURL(STORE_URL);
            }
        });
        return view;
    }
    private void showURL(String url)
    {
        // ACTION_VIEW with an http Uri lets the system pick a browser. If no installed app can
        // handle it, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent openURL = new Intent(Intent.ACTION_VIEW);
        openURL.setData(Uri.parse(url));
        startActivity(openURL);
    }
}
