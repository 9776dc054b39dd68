/*
 * Models one recorded trip filled by Gson. It formats the trip's speed, distance and duration for
 * display and builds a Google Static Maps URL that traces the route. getTotalPositionsList lazily
 * gathers the start point, each event point and the end point, keeping only points whose two
 * coordinates are both present, and caches the result. The map code copies that list into a second
 * cached list, which it thins until the URL fits. filterTrips changes each trip's start and end in
 * place before filtering. Parceling carries the JSON fields but not the two cached lists or
 * drivingSummary.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class Trip implements Parcelable, Serializable {

    /**
     * Sets both the minimum and the maximum fraction digits in formatedDistance, so distances
     * always show exactly two decimals.
     */
    private static final int DISTANCE_DIGITS = 2;

    /**
     * Not parceled, so it is null on any Trip rebuilt from a parcel.
     */
    public DrivingSummary drivingSummary = null;

    @SerializedName("Id")
    private long id;

    @SerializedName("Distance")
    private double distance;

    @SerializedName("EndLocalTimestamp")
    private DateTime endLocalTimestamp;

    @SerializedName("EndLocation")
    private String endLocation;

    /**
     * This is a two-element array. The map URL writes index 1 before index 0.
     */
    @SerializedName("EndPosition")
    private Double[] endPosition;

    @SerializedName("MaxSpeed")
    private double maxSpeed;

    @SerializedName("NumberOfDriverBehaviourExceptions")
    private int numberOfDriverBehaviourExceptions;

    @SerializedName("NumberOfExceptions")
    private int numberOfExceptions;

    @SerializedName("StartLocalTimestamp")
    private DateTime startLocalTimestamp;

    @SerializedName("StartLocation")
    private String startLocation;

    @SerializedName("StartPosition")
    private Double[] startPosition;

    @SerializedName("IsBusiness")
    private boolean isBusiness;

    @SerializedName("SourceKey")
    private String sourceKey;

    @SerializedName("Duration")
    private String duration;

    @SerializedName("DurationMinutes")
    private int durationMinutes;

    @SerializedName("DurationInMinutes")
    private int durationInMinutes;

    @SerializedName("DurationSeconds")
    private int durationSeconds;

    @SerializedName("TripEvent")
    private List<TripEvent> tripEventList = null;

    /**
     * Built once by getTotalPositionsList and never rebuilt, so later changes to the positions or
     * events are not seen.
     */
    private List<Double[]> totalPositionsList;

    /**
     * A copy of the total list that getShortenedPath thins in place. It stays thinned for later
     * map URLs built from this trip.
     */
    private List<Double[]> shortenedPositionsList;

    /**
     * Must mirror writeToParcel field for field. Null coordinates stay null; a null position
     * comes back as an array of two nulls. Timestamps are always non-null here.
     */
    private Trip(Parcel in) {
        this.id = in.readLong();
        this.distance = in.readDouble();
        // A DateTime made from milliseconds uses the default time zone.
        this.endLocalTimestamp = new DateTime(in.readLong());
        this.endLocation = in.readString();
        // Both values are always read, because writeToParcel writes two nulls for a null position.
        this.endPosition = new Double[]{(Double) in.readValue(Double.class.getClassLoader()), (Double) in.readValue(Double.class.getClassLoader())};
        this.maxSpeed = in.readDouble();
        this.numberOfDriverBehaviourExceptions = in.readInt();
        this.numberOfExceptions = in.readInt();
        this.startLocalTimestamp = new DateTime(in.readLong());
        this.startLocation = in.readString();
        this.startPosition = new Double[]{(Double) in.readValue(Double.class.getClassLoader()), (Double) in.readValue(Double.class.getClassLoader())};
        this.isBusiness = in.readByte() != 0;
        this.sourceKey = in.readString();
        this.duration = in.readString();
        this.durationMinutes = in.readInt();
        this.durationInMinutes = in.readInt();
        this.durationSeconds = in.readInt();
        // A fresh list is filled in place, so tripEventList is non-null after unparceling.
        this.tripEventList = new ArrayList<>();
        in.readTypedList(this.tripEventList, TripEvent.CREATOR);
    }

    public long getId() {
        return id;
    }

    public double getDistance() {
        return distance;
    }

    public DateTime getEndLocalTimestamp() {
        return endLocalTimestamp;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public Double[] getEndPosition() {
        return endPosition;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getNumberOfDriverBehaviourExceptions() {
        return numberOfDriverBehaviourExceptions;
    }

    public int getNumberOfExceptions() {
        return numberOfExceptions;
    }

    public DateTime getStartLocalTimestamp() {
        return startLocalTimestamp;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public Double[] getStartPosition() {
        return startPosition;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public void setIsBusiness(Boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getDuration() {
        return duration;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public List<TripEvent> getTripEventList() {
        return tripEventList;
    }

    /**
     * Uses the default locale with at most one decimal and grouping left on. For example, 1234.56
     * becomes "1,234.6" in an English locale.
     */
    public String formatedSpeed() {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df.setMaximumFractionDigits(1);
        return df.format(maxSpeed);
    }

    /**
     * Uses the default locale's decimal separator without grouping. For example, 1234.5 becomes
     * "1234.50", or "1234,50" in a German locale.
     */
    public String formatedDistance() {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(DISTANCE_DIGITS);
        df.setMinimumFractionDigits(DISTANCE_DIGITS);

        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so a tie such as 0.125 rounds up to
        // 0.13.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(distance);
    }

    /**
     * Builds "HH:MM" from durationInMinutes, padding each part to two digits. For example, 135
     * becomes "02:15", 5 becomes "00:05" and 600 becomes "10:00".
     */
    public String formatedDuration() {
        String str;
        int totalMinutes = durationInMinutes;

        int hours = 0;
        int minutes = 0;
        if (totalMinutes >= 60) {
            hours = totalMinutes / 60;
            minutes = totalMinutes - (hours * 60);
        } else {
            hours = 0;
            minutes = totalMinutes;
        }

        if (hours < 10) {
            str = "0" + String.valueOf(hours);
        } else {
            str = String.valueOf(hours);
        }
        if (minutes < 10) {
            str += ":" + "0" + String.valueOf(minutes);
        } else {
            str += ":" + String.valueOf(minutes);
        }
        return str;
    }

    /**
     * Builds a short label with the numbers in bold. For example, 135 minutes becomes "2h15", 120
     * becomes "2h" and 45 becomes "45 min". Minutes after "h" are not padded, so 125 becomes
     * "2h5".
     */
    public SpannableString styledDuration() {
        int totalMinutes = durationInMinutes;

        int hours = 0;
        int minutes = 0;
        SpannableString ss;
        if (totalMinutes >= 60) {
            hours = totalMinutes / 60;
            minutes = totalMinutes - (hours * 60);
            if (minutes > 0) {
                String hoursString = String.valueOf(hours);
                String minutesString = String.valueOf(minutes);
                ss = new SpannableString(hoursString + "h" + minutesString);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, hoursString.length(), 0);
                // The +1 skips the "h". For "2h15", the bold spans cover characters 0 to 1 and 2
                // to 4.
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), hoursString.length() + 1, hoursString.length() + 1 + minutesString.length(), 0);
            } else {
                String hoursString = String.valueOf(hours);
                ss = new SpannableString(hoursString + "h");
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, hoursString.length(), 0);
            }
        } else {
            minutes = totalMinutes;
            String minutesString = String.valueOf(minutes);
            ss = new SpannableString(minutesString + " min");
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, minutesString.length(), 0);
        }
        return ss;
    }

    public SpannableString styledDistance() {
        // Floors the distance before the cast, so 12.9 shows as "12 km" with "12" in bold.
        String wholeDigits = String.valueOf((int) Math.floor(distance));
        SpannableString ss = new SpannableString(wholeDigits + " km");
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, wholeDigits.length(), 0);
        return ss;
    }

    /**
     * Copies the total list on first use, so thinning never changes the total list.
     */
    private List<Double[]> getShortenedPositionsList() {
        if (shortenedPositionsList == null) {
            shortenedPositionsList = new LinkedList<>(getTotalPositionsList());
        }
        return shortenedPositionsList;
    }

    /**
     * The list keeps a point only if both of its coordinates are non-null. The start position
     * comes first, then each event's position in order, then the end position.
     */
    public List<Double[]> getTotalPositionsList() {
        if (totalPositionsList == null) {
            totalPositionsList = new LinkedList<>();
            // startPosition and endPosition must be non-null arrays here. After unparceling they
            // always are.
            if (startPosition[0] != null && startPosition[1] != null) {
                totalPositionsList.add(startPosition);
            }
            if (tripEventList != null) {
                for (TripEvent event : tripEventList) {
                    if (event.getPosition() != null && event.getPosition()[0] != null && event.getPosition()[1] != null) {
                        totalPositionsList.add(event.getPosition());
                    }
                }
            }
            if (endPosition[0] != null && endPosition[1] != null) {
                totalPositionsList.add(endPosition);
            }
        }
        return totalPositionsList;
    }

    /**
     * Filters only on a full position, not on the event's exception code. Events without both
     * coordinates are left out.
     */
    public ArrayList<TripEvent> getExceptions() {
        ArrayList<TripEvent> exceptions = new ArrayList<>();
        if (tripEventList != null) {
            for (TripEvent event : tripEventList) {
                if (event.getPosition() != null && event.getPosition()[0] != null && event.getPosition()[1] != null) {
                    exceptions.add(event);
                }
            }
        }
        return exceptions;
    }

    /**
     * Returns a Static Maps request sized width x height. The key is appended without encoding.
     */
    public String getGoogleStaticMapsUrl(int width, int height, String key) {
        StringBuilder mapString = new StringBuilder();
        mapString.append("https://maps.google.com/maps/api/staticmap?");
        mapString.append("size=").append(width).append("x").append(height);
        mapString.append("&sensor=false");
        mapString.append("&key=" + key);
        
        // With fewer than two route points, the URL asks for a world view at zoom 2 and has no
        // markers or path.
        if (getTotalPositionsList().size() < 2) {
            return mapString.append("&zoom=").append(2).toString();
        }

        // A marker is added when either coordinate is non-null and non-zero. A position at 0.0,0.0
        // or with both coordinates null therefore gets no marker.
        if (startPosition[1] != null && startPosition[1] != 0 ||
                startPosition[0] != null && startPosition[0] != 0) {
            mapString.append("&markers=icon:https://assets.example/TenantAssets/Tenant/ic_map_start_marker.png");
            // "%7C" is a URL-encoded "|". Index 1 goes before index 0 because Static Maps reads
            // "latitude,longitude".
            mapString.append("%7C").append(startPosition[1]).append(",").append(startPosition[0]);
        }

        if (endPosition[1] != null && endPosition[1] != 0 ||
                endPosition[0] != null && endPosition[0] != 0) {
            mapString.append("&markers=icon:https://assets.example/TenantAssets/Tenant/ic_map_end_marker_web.png");
            mapString.append("%7C").append(endPosition[1]).append(",").append(endPosition[0]);
        }

        // Tries the full path first, then thins the route and retries, for at most five checks. If
        // the URL still reaches 2048 characters after the fourth thinning, no path is added.
        String pathString = getPath();
        for (int i = 0; i < 5; i++) {
            if (mapString.length() + pathString.length() < 2048) {
                mapString.append(pathString);
                break;
            } else {
                pathString = getShortenedPath();
            }
        }
        return mapString.toString();
    }

    private String getPath() {
        // Draws a 4-pixel line in the given RGBA color through every point of the shortened list,
        // with "%7C" between points.
        String pathString = "&path=color:0x092c82ff%7Cweight:4%7C";
        for (int i = 0; i < getShortenedPositionsList().size(); i++) {
            // Unboxing cannot meet null here, because getTotalPositionsList kept only points with
            // both coordinates.
            pathString += Double.toString(getShortenedPositionsList().get(i)[1]);
            pathString += ",";
            pathString += Double.toString(getShortenedPositionsList().get(i)[0]);
            // No separator is added after the last point.
            if (i < getShortenedPositionsList().size() - 1) {
                pathString += "%7C";
            }
        }
        return pathString;
    }

    /**
     * Removes the entry at each odd index while the list shrinks. For example, points a, b, c, d,
     * e, f become a, c, d, f. The first point always stays.
     */
    private String getShortenedPath() {
        for (int i = 0; i < getShortenedPositionsList().size(); i++) {
            if (i % 2 == 1) {
                getShortenedPositionsList().remove(i);
            }
        }
        return getPath();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both timestamps must be non-null here. A null position or coordinate is written as null.
        dest.writeLong(this.id);
        dest.writeDouble(this.distance);
        // Both timestamps are dereferenced here, so a null timestamp throws NullPointerException.
        dest.writeLong(this.endLocalTimestamp.getMillis());
        dest.writeString(this.endLocation);
        // writeValue tags each Double, so a null coordinate round-trips as null.
        dest.writeValue(this.endPosition != null ? this.endPosition[0] : null);
        dest.writeValue(this.endPosition != null ? this.endPosition[1] : null);
        dest.writeDouble(this.maxSpeed);
        dest.writeInt(this.numberOfDriverBehaviourExceptions);
        dest.writeInt(this.numberOfExceptions);
        dest.writeLong(this.startLocalTimestamp.getMillis());
        dest.writeString(this.startLocation);
        dest.writeValue(this.startPosition != null ? this.startPosition[0] : null);
        dest.writeValue(this.startPosition != null ? this.startPosition[1] : null);
        dest.writeByte((byte) (this.isBusiness ? 1 : 0));
        dest.writeString(this.sourceKey);
        dest.writeString(this.duration);
        dest.writeInt(this.durationMinutes);
        dest.writeInt(this.durationInMinutes);
        dest.writeInt(this.durationSeconds);
        // Each TripEvent writes itself, and the constructor reads the list back with
        // TripEvent.CREATOR.
        dest.writeTypedList(this.tripEventList);
    }

    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel in) {
            return new Trip(in);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    /**
     * Returns a new list and changes the trips it keeps or drops. Each trip with two or more route
     * points gets its start and end replaced by the first and last valid points.
     */
    public static ArrayList<Trip> filterTrips(List<Trip> trips) {
        ArrayList<Trip> filteredList = new ArrayList<>();
        for (Trip trip : trips) {
            List<Double[]> positions = trip.getTotalPositionsList();
            if (positions.size() >= 2) {
                // If startPosition lacked a coordinate, the first event point takes its place. For
                // example, a null start followed by events P1 and P2 and an end E makes P1 the
                // start.
                trip.startPosition = positions.get(0);
                trip.endPosition = positions.get(positions.size() - 1);
            }
            // Drops trips missing a timestamp and trips whose distance is below 0.1.
            if (trip.startLocalTimestamp != null && trip.endLocalTimestamp !=null && trip.distance >= 0.1f) {
                filteredList.add(trip);
            }
        }
        return filteredList;
    }
}
