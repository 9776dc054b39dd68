package com.veldevan.aftermarket.utils.maps_utils;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Asks the directions service for a route from the first point to the second (execute(start, end)) and reports it
 * to the registered listeners: onRoutingStart, then onRoutingSuccess with the route, or onRoutingFailure when the
 * service can't be reached or finds no route. The host comes from the veldevan.portal.host setting, as for the
 * other services the app calls.
 */
public class Routing extends AsyncTask<LatLng, Void, Route> {

    public enum TravelMode { WALKING }

    private final TravelMode travelMode;
    private final List<RoutingListener> listeners = new ArrayList<>();

    public Routing(TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    public void registerListener(RoutingListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        for (RoutingListener listener : listeners) {
            listener.onRoutingStart();
        }
    }

    @Override
    protected Route doInBackground(LatLng... points) {
        String url = String.format(Locale.US, "https://%s/maps/api/directions/json?origin=%f,%f&destination=%f,%f&mode=%s",
                System.getProperty("veldevan.portal.host", "maps.googleapis.com"),
                points[0].latitude, points[0].longitude, points[1].latitude, points[1].longitude,
                travelMode.name().toLowerCase(Locale.US));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return parse(JsonParser.parseReader(reader).getAsJsonObject());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Timber.w(e, "Directions request failed");
            return null;
        }
    }

    /**
     * The first route of the answer: its legs' distances added up, and its points, the start of the first step
     * followed by the end of every step. Null unless the status is OK.
     */
    private static Route parse(JsonObject answer) {
        JsonArray routes = answer.getAsJsonArray("routes");
        if (!"OK".equals(answer.get("status").getAsString()) || routes == null || routes.size() == 0) {
            return null;
        }
        int length = 0;
        List<LatLng> points = new ArrayList<>();
        for (JsonElement leg : routes.get(0).getAsJsonObject().getAsJsonArray("legs")) {
            length += leg.getAsJsonObject().getAsJsonObject("distance").get("value").getAsInt();
            for (JsonElement step : leg.getAsJsonObject().getAsJsonArray("steps")) {
                if (points.isEmpty()) {
                    points.add(latLng(step.getAsJsonObject().getAsJsonObject("start_location")));
                }
                points.add(latLng(step.getAsJsonObject().getAsJsonObject("end_location")));
            }
        }
        return new Route(length, points);
    }

    private static LatLng latLng(JsonObject location) {
        return new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
    }

    @Override
    protected void onPostExecute(Route route) {
        for (RoutingListener listener : listeners) {
            if (route == null) {
                listener.onRoutingFailure();
            } else {
                listener.onRoutingSuccess(route);
            }
        }
    }
}
