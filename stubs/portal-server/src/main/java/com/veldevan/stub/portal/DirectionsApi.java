// Stand-in for the directions service that the app's Routing asks for a route (a map maker's web service, not
// available here; served on the stub portal server, which the app's veldevan.portal.host setting points at): the
// route is the great-circle line between origin and destination, in steps of at most STEP_M metres, its length
// measured on the sphere and its duration at the travel mode's speed, in the service's JSON shape.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.util.Map;

final class DirectionsApi {
    private static final double EARTH_RADIUS_M = 6_371_000, STEP_M = 250;
    /** Metres per second of each travel mode. */
    private static final Map<String, Double> SPEED = Map.of("walking", 5 / 3.6, "bicycling", 15 / 3.6, "driving", 50 / 3.6);

    static void register(Http http) {
        http.add("GET", "maps/api/directions/json", false, DirectionsApi::directions);
    }

    private static Reply directions(Req r) {
        double[] from = point(r.q("origin")), to = point(r.q("destination"));
        Double speed = SPEED.get(r.q("mode") == null ? "driving" : r.q("mode"));
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        if (from == null || to == null || speed == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            return Reply.ok(answer);
        }
        double total = distance(from, to);
        int n = Math.max(1, (int) Math.ceil(total / STEP_M));
        JsonArray steps = new JsonArray();
        double[] a = from;
        for (int i = 1; i <= n; i++) {
            double[] b = interpolate(from, to, total, i / (double) n);
            JsonObject step = leg(a, b, speed);
            steps.add(step);
            a = b;
        }
        JsonObject leg = leg(from, to, speed);
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        routes.add(route);
        answer.addProperty("status", "OK");
        return Reply.ok(answer);
    }

    /** "lat,lng" in degrees, or null. */
    private static double[] point(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A stretch from a to b: start and end, distance and duration (values in metres and seconds). */
    private static JsonObject leg(double[] a, double[] b, double speed) {
        double m = distance(a, b);
        JsonObject o = new JsonObject();
        o.add("start_location", location(a));
        o.add("end_location", location(b));
        o.add("distance", value(Math.round(m), Math.round(m / 100) / 10.0 + " km"));
        o.add("duration", value(Math.round(m / speed), Math.round(m / speed / 60) + " mins"));
        return o;
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject value(long value, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("text", text);
        return o;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    /** The point at fraction f of the great circle from a to b, whose length is total metres. */
    private static double[] interpolate(double[] a, double[] b, double total, double f) {
        double d = total / EARTH_RADIUS_M;
        if (d == 0) return b;
        double lat1 = Math.toRadians(a[0]), lng1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[0]), lng2 = Math.toRadians(b[1]);
        double s = Math.sin((1 - f) * d) / Math.sin(d), t = Math.sin(f * d) / Math.sin(d);
        double x = s * Math.cos(lat1) * Math.cos(lng1) + t * Math.cos(lat2) * Math.cos(lng2);
        double y = s * Math.cos(lat1) * Math.sin(lng1) + t * Math.cos(lat2) * Math.sin(lng2);
        double z = s * Math.sin(lat1) + t * Math.sin(lat2);
        return new double[]{Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), Math.toDegrees(Math.atan2(y, x))};
    }
}
