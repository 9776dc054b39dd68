// Stand-in for the product's portal server (not available here): what the phone framework sends
// through the app's bound service: trip batches, iBeacons and their battery, the recording beacon
// of a subscription, and the user's activities.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.veldevan.stub.portal.Http.field;
import static com.veldevan.stub.portal.Http.str;

final class FrameworkApi {
    private static final String BEACON = "api/Beacons/([^/]+)/(\\d+)/(\\d+)";
    private static final String RECORDING = "api/Subscriptions/(\\d+)/RecordingBeacon";

    private final Store store;
    /** Per user: beacons {Uuid, Major, Minor, UserActivityId, BatteryStatus, BatteryStatusReportedOn}, activity names. */
    private final Map<Long, List<JsonObject>> beacons = new LinkedHashMap<>();
    private final Map<Long, List<String>> activities = new LinkedHashMap<>();
    /** Per subscription: the beacon whose presence starts the trip recording. */
    private final Map<Long, JsonObject> recording = new LinkedHashMap<>();

    private FrameworkApi(Store store) {
        this.store = store;
        JsonObject seed = store.seed.has("Framework") ? store.seed.getAsJsonObject("Framework") : new JsonObject();
        if (seed.has("Beacons")) {
            for (JsonElement e : seed.getAsJsonArray("Beacons")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                beacons.computeIfAbsent(b.remove("UserId").getAsLong(), k -> new ArrayList<>()).add(b);
            }
        }
        if (seed.has("UserActivities")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("UserActivities").entrySet()) {
                List<String> names = activities.computeIfAbsent(Long.parseLong(e.getKey()), k -> new ArrayList<>());
                e.getValue().getAsJsonArray().forEach(n -> names.add(n.getAsString()));
            }
        }
    }

    static void register(Http http, Store store) {
        FrameworkApi a = new FrameworkApi(store);
        http.add("POST", "api/Trips/Batch", true, a::tripBatch);
        http.add("GET", "api/Beacons", true, r -> Reply.ok(a.beaconsOf(r)));
        http.add("PUT", BEACON, true, a::saveBeacon);
        http.add("DELETE", BEACON, true, r -> a.withBeacon(r, b -> { a.beaconsOf(r).remove(b); return Reply.ok(null); }));
        http.add("PUT", BEACON + "/BatteryStatus", true, r -> a.withBeacon(r, b -> {
            b.add("BatteryStatus", r.body.isBlank() ? null : com.google.gson.JsonParser.parseString(r.body));
            b.addProperty("BatteryStatusReportedOn", r.q("reportedOn"));
            return Reply.ok(null);
        }));
        http.add("GET", RECORDING, true, r -> a.withSubscription(r, s -> a.recording.containsKey(s)
                ? Reply.ok(a.recording.get(s)) : Reply.message(404, "The vehicle has no recording beacon.")));
        http.add("PUT", RECORDING + "/([^/]+)/(\\d+)/(\\d+)", true, r -> a.withSubscription(r, s -> {
            a.recording.put(s, beacon(r.path.group(2), r.pathLong(3), r.pathLong(4)));
            return Reply.ok(null);
        }));
        http.add("DELETE", RECORDING + "/([^/]+)/(\\d+)/(\\d+)", true, r -> a.withSubscription(r, s -> {
            JsonObject b = a.recording.get(s);
            if (b == null || !b.equals(beacon(r.path.group(2), r.pathLong(3), r.pathLong(4)))) {
                return Reply.message(404, "That beacon is not the vehicle's recording beacon.");
            }
            a.recording.remove(s);
            return Reply.ok(null);
        }));
        http.add("GET", "api/UserActivities", true, r -> Reply.ok(a.activitiesOf(r)));
        http.add("POST", "api/UserActivities/([^/]+)", true, a::addActivity);
        http.add("DELETE", "api/UserActivities/([^/]+)", true,
                r -> a.activitiesOf(r).remove(r.path.group(1)) ? Reply.ok(null) : Reply.message(404, "The activity was not found."));
        http.add("PUT", "api/UserActivities", true, a::renameActivity);
    }

    private interface Action<T> { Reply on(T item) throws Exception; }

    private List<JsonObject> beaconsOf(Req r) { return beacons.computeIfAbsent(r.user.Id, k -> new ArrayList<>()); }

    private List<String> activitiesOf(Req r) { return activities.computeIfAbsent(r.user.Id, k -> new ArrayList<>()); }

    private static JsonObject beacon(String uuid, long major, long minor) {
        JsonObject b = new JsonObject();
        b.addProperty("Uuid", uuid.toLowerCase());
        b.addProperty("Major", major);
        b.addProperty("Minor", minor);
        return b;
    }

    private static boolean same(JsonObject b, JsonObject key) {
        return b.get("Uuid").getAsString().equals(key.get("Uuid").getAsString())
                && b.get("Major").getAsLong() == key.get("Major").getAsLong() && b.get("Minor").getAsLong() == key.get("Minor").getAsLong();
    }

    private Reply withBeacon(Req r, Action<JsonObject> action) throws Exception {
        JsonObject key = beacon(r.path.group(1), r.pathLong(2), r.pathLong(3));
        for (JsonObject b : beaconsOf(r)) if (same(b, key)) return action.on(b);
        return Reply.message(404, "The beacon was not found.");
    }

    private Reply withSubscription(Req r, Action<Long> action) throws Exception {
        long id = r.pathLong(1);
        return store.subscription(r.user, id) == null ? Reply.message(404, "The vehicle was not found.") : action.on(id);
    }

    /** Pairs a beacon with one of the user's activities (or none), replacing an earlier pairing of the same beacon. */
    private Reply saveBeacon(Req r) {
        String activity = r.q("userActivityId");
        if (activity != null && !activity.isEmpty() && !activitiesOf(r).contains(activity)) return Reply.message(400, "The activity was not found.");
        JsonObject b = beacon(r.path.group(1), r.pathLong(2), r.pathLong(3));
        b.addProperty("UserActivityId", activity);
        beaconsOf(r).removeIf(old -> same(old, b));
        beaconsOf(r).add(b);
        return Reply.ok(null);
    }

    private Reply addActivity(Req r) {
        String name = r.path.group(1).trim();
        if (name.isEmpty() || activitiesOf(r).contains(name)) return Reply.message(400, "The activity exists already.");
        activitiesOf(r).add(name);
        return Reply.ok(null);
    }

    /** Body {"Name": old name, "NewName": new name}; beacons paired with the activity keep it. */
    private Reply renameActivity(Req r) {
        JsonObject b = r.json();
        String old = str(b, "Name"), name = str(b, "NewName");
        if (name == null || name.isBlank()) return Reply.message(400, "The new name is required.");
        int i = activitiesOf(r).indexOf(old);
        if (i < 0) return Reply.message(404, "The activity was not found.");
        activitiesOf(r).set(i, name.trim());
        for (JsonObject beacon : beaconsOf(r)) if (old.equals(str(beacon, "UserActivityId"))) beacon.addProperty("UserActivityId", name.trim());
        return Reply.ok(null);
    }

    /**
     * A recorded trip of one of the user's vehicles: {Username, SubscriptionId, StartTime, EndTime (ISO with offset),
     * Distance (km), MaxSpeed, Route: [[lon, lat], ...]}; stored as a trip, answered with its Id.
     */
    private Reply tripBatch(Req r) {
        JsonObject b = r.json();
        JsonElement sub = field(b, "SubscriptionId");
        Store.Subscription s = sub == null ? null : store.subscription(r.user, sub.getAsLong());
        if (s == null) return Reply.message(400, "The vehicle was not found.");
        if (str(b, "StartTime") == null || str(b, "EndTime") == null) return Reply.message(400, "StartTime and EndTime are required.");
        OffsetDateTime start = OffsetDateTime.parse(str(b, "StartTime")), end = OffsetDateTime.parse(str(b, "EndTime"));
        if (!end.isAfter(start) || end.toInstant().isAfter(Instant.now())) return Reply.message(400, "The trip must end after it starts, and not in the future.");
        Store.Trip t = new Store.Trip();
        t.Id = store.nextId();
        t.SubscriptionId = s.Id;
        t.start = start.atZoneSameInstant(store.zoneOf(s));
        t.Minutes = (int) Duration.between(start, end).toMinutes();
        t.Distance = field(b, "Distance") == null ? 0 : field(b, "Distance").getAsDouble();
        t.MaxSpeed = field(b, "MaxSpeed") == null ? 0 : field(b, "MaxSpeed").getAsDouble();
        JsonElement route = field(b, "Route");
        if (route != null && route.isJsonArray()) {
            for (JsonElement p : (JsonArray) route) t.Route.add(new double[] {p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()});
        }
        store.trips.put(t.Id, t);
        JsonObject o = new JsonObject();
        o.addProperty("Id", t.Id);
        o.addProperty("SubscriptionId", s.Id);
        o.addProperty("StartTime", Store.iso(t.start.toInstant(), store.zoneOf(s)));
        o.addProperty("EndTime", Store.iso(t.end().toInstant(), store.zoneOf(s)));
        return Reply.ok(o);
    }
}
