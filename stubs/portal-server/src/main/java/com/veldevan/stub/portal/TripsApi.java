// Stand-in for the product's portal server (not available here): the trips endpoint, computed
// from the seeded trips of the asked vehicle and range.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class TripsApi {
    /** Query dates as the clients write them: 2024-05-01T14:05:09+0200 (ISO with a colon is taken too). */
    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final Store store;

    private TripsApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        TripsApi a = new TripsApi(store);
        http.add("GET", "api/Trips", true, a::trips);
    }

    /** EntityList of the vehicle's trips starting in [beginDate, endDate); route=true adds the route points as events. */
    private Reply trips(Req r) {
        Store.Subscription s = subscription(store, r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        Instant from = date(r.q("beginDate")).toInstant(), to = date(r.q("endDate")).toInstant();
        boolean route = "true".equalsIgnoreCase(r.q("route"));
        JsonArray data = new JsonArray();
        for (Store.Trip t : store.trips(s.Id, from, to)) data.add(trip(t, r.user, route));
        JsonObject o = new JsonObject();
        o.add("Data", data);
        return Reply.ok(o);
    }

    /** The subscription named by the query's pvu, if the user may see it. */
    static Store.Subscription subscription(Store store, Req r) {
        return store.subscription(r.user, Long.parseLong(r.q("pvu")));
    }

    /** A query date; a missing one is an IllegalStateException (400). */
    static OffsetDateTime date(String s) {
        if (s == null) throw new IllegalStateException("A date is missing.");
        try {
            return OffsetDateTime.parse(s, QUERY_DATE);
        } catch (DateTimeParseException e) {
            return OffsetDateTime.parse(s);
        }
    }

    /** Trip JSON: local times in the owner's zone, distance and speed in the user's measure, events as TripEvent. */
    private JsonObject trip(Store.Trip t, Store.User u, boolean route) {
        ZoneId z = t.start.getZone();
        JsonObject o = new JsonObject();
        o.addProperty("Id", t.Id);
        o.addProperty("Distance", Store.distance(u, t.Distance));
        o.addProperty("StartLocalTimestamp", Store.iso(t.start.toInstant(), z));
        o.addProperty("EndLocalTimestamp", Store.iso(t.end().toInstant(), z));
        o.addProperty("StartLocation", t.StartLocation);
        o.addProperty("EndLocation", t.EndLocation);
        o.add("StartPosition", Http.GSON.toJsonTree(t.Route.get(0)));
        o.add("EndPosition", Http.GSON.toJsonTree(t.Route.get(t.Route.size() - 1)));
        o.addProperty("MaxSpeed", Store.distance(u, t.MaxSpeed));
        o.addProperty("NumberOfExceptions", t.Events.size());
        o.addProperty("NumberOfDriverBehaviourExceptions", t.Events.size());
        o.addProperty("IsBusiness", t.IsBusiness);
        o.addProperty("Duration", String.format("%02d:%02d:00", t.Minutes / 60, t.Minutes % 60));
        o.addProperty("DurationMinutes", t.Minutes);
        o.addProperty("DurationInMinutes", t.Minutes);
        o.addProperty("DurationSeconds", 0);
        o.add("Score", ScoreApi.summary(List.of(t), u, t.start.toInstant(), t.end().toInstant(), z));
        JsonArray events = new JsonArray();
        List<Store.TripEvent> points = new ArrayList<>(t.Events);
        if (route) {
            // The inner route points, spread evenly over the trip, as events without an exception code.
            for (int i = 1; i < t.Route.size() - 1; i++) {
                Store.TripEvent p = new Store.TripEvent();
                p.Minute = t.Minutes * i / (t.Route.size() - 1);
                p.P = t.Route.get(i);
                points.add(p);
            }
            points.sort((a, b) -> a.Minute - b.Minute);
        }
        for (Store.TripEvent e : points) {
            JsonObject p = new JsonObject();
            p.add("P", Http.GSON.toJsonTree(e.P));
            p.addProperty("T", Store.iso(t.start.plusMinutes(e.Minute).toInstant(), z));
            p.addProperty("E", e.E);
            events.add(p);
        }
        o.add("TripEvent", events);
        return o;
    }
}
