/*
 * Binds one trip's data into a recycled list row and loads a static map image of the trip into the
 * row's image view. The constructor fills the text fields and attaches a row click listener. It
 * then works out the map's pixel size from the display width, minus the horizontal padding and
 * margins of the image view and its ancestors, and caps the width at 640 px. Finally it builds a
 * static maps URL with start and end markers and a path of the trip's shortened positions, and
 * hands the URL to Glide. A failed first load schedules one more attempt, and mMapLoaded keeps
 * loadStaticMap from starting a second request.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

public class TripListItem {
    private Trip mTrip;
    private Context mContext;
    private View mLayout;
    private ImageView mMapImageView;
    /**
     * Zoom level written into the URL when the trip has fewer than two positions and the URL
     * carries no markers or path.
     */
    private final int defaultZoomlevel = 2;
    /**
     * Set as soon as a Glide request is queued, not when it succeeds; the failure retry clears it
     * before loading again.
     */
    private boolean mMapLoaded = false;
    /**
     * Only mMapHeight gets the 150 initializer and mMapWidth starts at 0; getMapDimentions
     * overwrites the height and, when a WindowManager is available, the width.
     */
    private int mMapWidth, mMapHeight = 150;

    /**
     * Tapping anywhere on the row opens the trip details. mContext must be a
     * CustomTransitionActionBarActivity (MainActivity, TripsActivity), or this cast throws ClassCastException.
     */
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((CustomTransitionActionBarActivity)mContext).openTripDetailsActivity(mTrip, 0);
        }
    };

    
    TripListItem(Trip trip, Context context, View convertView, boolean reusingView) {
        mTrip = trip;
        mContext = context;
        mLayout = convertView;
        mMapImageView = (ImageView) convertView.findViewById(R.id.map);
        // A recycled row still shows the previous trip's map, so it is reset to the placeholder
        // until the new image arrives.
        if (reusingView) mMapImageView.setImageResource(R.drawable.map_placeholder);

        ((TextView) mLayout.findViewById(R.id.startdate)).setText(trip.formatedStartTime());
        ((TextView) mLayout.findViewById(R.id.startAddress)).setText(trip.StartLocation !=null && trip.StartLocation.length()>0? mTrip.StartLocation: mContext.getResources().getString(R.string.not_available));
        ((TextView) mLayout.findViewById(R.id.enddate)).setText(trip.formatedEndTime());
        ((TextView) mLayout.findViewById(R.id.endAddress)).setText(trip.EndLocation !=null && trip.EndLocation.length()>0? mTrip.EndLocation: mContext.getResources().getString(R.string.not_available));
        ((TextView) mLayout.findViewById(R.id.trip_exceptions)).setText(Integer.toString(mTrip.NumberOfExceptions));
        ((TextView) mLayout.findViewById(R.id.trip_distance)).setText(mTrip.formatedDistance());
        ((TextView) mLayout.findViewById(R.id.trip_time)).setText(trip.formatedDurationTillSeconds());
        mLayout.setOnClickListener(iconClickListener);
        // Must run before loadStaticMap, because the URL's size parameter is built from mMapWidth
        // and mMapHeight.
        getMapDimentions();
        loadStaticMap();
    }

    private void getMapDimentions() {
        mMapHeight = (int) mContext.getResources().getDimension(R.dimen.trip_static_map_height);
        WindowManager winManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the method stops here, leaving mMapWidth at 0 and the height
        // unreduced and unscaled.
        if (winManager == null) return;
        Display display = winManager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        mMapWidth = size.x;

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int imageWidth = 0;
        // account for padding and margins of the view and its parents
        View view =  mMapImageView;
        // Sums start and end padding plus left and right margins of the image view and each
        // ancestor until getParent returns null.
        while(view != null) {
            imageWidth += view.getPaddingStart();
            imageWidth += view.getPaddingEnd();
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                imageWidth +=  layoutParams.leftMargin + layoutParams.rightMargin;
            }

            view = (View) view.getParent();
        }

        imageWidth += (int) (mContext.getResources().getDimension(R.dimen.trip_list_margin) *2f);
        imageWidth += (int) (mContext.getResources().getDimension(R.dimen.trip_list_padding) *2f);

        // Height loses only the direct parent's top and bottom padding. E.g. a 1080 px display
        // with 80 px of horizontal insets gives width 1000, and a 300 px height dimension with 20
        // px of padding gives 280.
        int imageHeight = ((View) mMapImageView.getParent()).getPaddingTop() + ((View) mMapImageView.getParent()).getPaddingBottom();
        mMapWidth -= imageWidth;
        mMapHeight -= imageHeight;

        scaleMapDimensions();
    }

    /**
     * Caps width at 640 px while keeping the aspect ratio: width 1000 and height 280 become height
     * (int)(280 * 640 / 1000) = 179 and width 640. Widths up to 640 pass through unchanged.
     */
    private void scaleMapDimensions() {
        if (mMapWidth > 640.0f) {
            mMapHeight = (int) (mMapHeight * 640.0f / mMapWidth);
            mMapWidth = 640;
        }
    }

    private String getGoogleStaticMapsUrl (Trip trip, int width, int height) {
        StringBuilder url = new StringBuilder();
        url.append(getBaseGoogleUrl())
                .append("size=")
                .append(width)
                .append("x")
                .append(height)
                .append("&sensor=false")
                .append("&key=YOUR_GOOGLE_MAPS_API_KEY");
        // With fewer than two positions the URL gets only a zoom level, with no markers or path.
        if (trip.getTotalPositions().size() < 2) return url.append("&zoom=").append(defaultZoomlevel).toString();

        // A position of (0, 0) counts as missing and gets no marker. Element 1 is written before
        // element 0, the latitude,longitude order the API reads, and "%7C" is the URL-encoded '|'
        // separating style from location.
        if (!(trip.StartPosition[1] == 0 && trip.StartPosition[0] == 0)) {
            url.append("&markers=color:green")
                    .append("%7C")
                    .append(trip.StartPosition[1])
                    .append(",")
                    .append(trip.StartPosition[0]);

        }
        if (!(trip.EndPosition[1] == 0 && trip.EndPosition[0] == 0)) {
            url.append("&markers=color:red")
                    .append("%7C")
                    .append(trip.EndPosition[1])
                    .append(",")
                    .append(trip.EndPosition[0]);
        }
        String path = getPath(trip);
        // Keeps calling getShortenedPath until url plus path is under 2048 characters; each call
        // thins the positions list again before rebuilding the path.
        while (url.length() + path.length() >= 2048) {
            path = getShortenedPath(trip);
        }
        url.append(path);
        return url.toString();
    }

    private String getChinaGoogleStaticMapsUrl (Trip trip, int width, int height) {
        StringBuilder url = new StringBuilder();

        url.append("http://ditu.google.cn/maps/api/staticmap?")
                .append("size=")
                .append(width)
                .append("x")
                .append(height)
                .append("&sensor=false");

        if (trip.getTotalPositions().size() < 2) return url.append("&zoom=").append(defaultZoomlevel).toString();

        if (!(trip.StartPosition[1] ==0 && trip.StartPosition[0] == 0)) {
            url.append("&markers=color:green")
               .append("%7C")
               .append(trip.StartPosition[1])
               .append(",")
               .append(trip.StartPosition[0]);
        }
        if (!(trip.EndPosition[1] ==0 && trip.EndPosition[0] == 0)) {
            url.append("&markers=color:red")
               .append("%7C")
               .append(trip.EndPosition[1])
               .append(",")
               .append(trip.EndPosition[0]);
        }
        String path = getPath(trip);
        for( int i = 0; i<5; i++) {
            if (url.length() + path.length() < 2048) {
                url.append(path);
                break;
            } else {
                path = getShortenedPath(trip);
            }
        }

        return url.toString();
    }

    private String getBaseGoogleUrl() {
        // A map type of "Baidu" switches to the Google China host; any other value, including
        // null, uses maps.google.com.
        if ("Baidu".equals(ConfigurationHelper.getInstance(mContext).getMapType())) return "https://ditu.google.cn/maps/api/staticmap?";

        return "https://maps.google.com/maps/api/staticmap?";
    }

    /**
     * Joins every shortened position as "a,b" pairs separated by %7C after a fixed blue, weight-10
     * line prefix, with no separator after the last pair; an empty list yields just the prefix.
     */
    private String getPath (Trip trip) {
        String path = "&path=color:blue%7Cweight:10%7C";
        for (int i=0;i<trip.getShortenedPositions().size();i++) {
            path += Float.toString(trip.getShortenedPositions().get(i)[1]);
            path += ",";
            path += Float.toString(trip.getShortenedPositions().get(i)[0]);
            if (i < trip.getShortenedPositions().size()-1) path += "%7C";
        }
        return path;
    }

    /**
     * Removes entries at odd indices from the list that getShortenedPositions returns. Later items
     * shift left while i keeps rising, so [a,b,c,d,e] loses b at i=1 and e at i=3, leaving
     * [a,c,d].
     */
    private String getShortenedPath (Trip trip) {
        for (int i=0;i<trip.getShortenedPositions().size();i++) {
            if (i%2==1) {
                trip.getShortenedPositions().remove(i);
            }
        }
        return getPath(trip);
    }

    private void loadStaticMap () {
        if (mMapLoaded) return;
        loadImage(true);
    }

    /**
     * retry is true only on the call from loadStaticMap, so one loadStaticMap call makes at most
     * two requests.
     */
    private void loadImage (final boolean retry) {
        String mapsUrl = getGoogleStaticMapsUrl(mTrip, mMapWidth, mMapHeight);
        Glide.with(mContext).load(mapsUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Only a failure of the primary request (isFirstResource) on the first
                        // attempt schedules a retry.
                        if (retry&&isFirstResource) {
                            // reload on the main thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mMapLoaded = false;
                                    loadImage(false);
                                }
                            });
                        }
                        // Returning false from either callback lets Glide carry on with its normal
                        // handling of the target.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mMapImageView);

        mMapLoaded = true;
    }

    private Runnable drawTextTask = new Runnable() {
        public void run() {
            Bitmap bitmap = textAsBitmap(mContext.getResources().getString(R.string.trip_locations_missing_error), 64, Color.BLACK, mMapWidth, mMapHeight);
            mMapImageView.setImageBitmap(bitmap);
        }
    };

    private int convertDpToPx (int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Draws text into a new ARGB_8888 bitmap of the given size, centred horizontally; width and
     * height must be positive or createBitmap throws.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);

        // -ascent is the height above the baseline, and adding 0.5 before the cast rounds it; with
        // the baseline placed that far below height/2, the top of the text sits near the vertical
        // centre.
        int y = (int) (-paint.ascent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        canvas.drawText(text, width / 2, height / 2 + y, paint);
        return image;
    }
}
