// Stand-in for the product's portal server (not available here): the driving events of the
// seeded trips, the out-of-area alerts and the push notifications of a policy.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NotificationsApi {
    /** The portal's push notification types: the list is asked for by code and answers with the name. */
    static final Map<String, Integer> TYPE_CODES = Map.of("GroupMessage", 32, "TrialFinished", 33, "PluggedOut", 10, "PluggedIn", 11,
            "POIArriveInGivenTime", 52, "POIDoNotEnterPlace", 53, "POIDoNotExitPlace", 54, "POIMustLeaveByTimeRange", 55,
            "POIPlaceEntry", 56, "POIPlaceExit", 57);
    /** Query dates as the clients write them: 2024-05-01T14:05:09+0200 (ISO with a colon is taken too). */
    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final Pattern POLICY = Pattern.compile("PolicyId eq (\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern TYPE = Pattern.compile("NotificationType eq (\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern CREATED_SINCE = Pattern.compile("DateTimeCreated ge (\\d{4}-\\d\\d-\\d\\dT[\\d:.]+(?:Z|[ +-]\\d\\d:?\\d\\d))", Pattern.CASE_INSENSITIVE);
    /** How many alerts api/Notifications/Last gives at most. */
    private static final int LAST = 20;

    private final Store store;
    /** Seeded notification times count back from the server's start, so each keeps one time. */
    private final Instant started = Instant.now();

    private NotificationsApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        NotificationsApi a = new NotificationsApi(store);
        http.add("GET", "api/InsuredPersons/Events", true, a::events);
        http.add("GET", "api/Notifications/Last", true, a::lastAlerts);
        http.add("GET", "odata/Notifications", true, a::pushNotifications);
    }

    /** EntityList of the driving events of the vehicle pvu in [beginDate, endDate): the seeded trips' events and ParkedEvents. */
    private Reply events(Req r) {
        Store.Subscription s = store.subscription(r.user, Long.parseLong(r.q("pvu")));
        if (s == null) return Reply.message(404, "Subscription not found.");
        Instant from = date(r.q("beginDate")), to = date(r.q("endDate"));
        ZoneId z = store.zoneOf(s);
        JsonObject types = store.seed.getAsJsonObject("DrivingEventTypes");
        List<JsonObject> events = new ArrayList<>();
        for (Store.Trip t : store.trips(s.Id, from.minus(Duration.ofDays(1)), to)) {
            for (int i = 0; i < t.Events.size(); i++) {
                Store.TripEvent e = t.Events.get(i);
                JsonObject type = types.getAsJsonObject(String.valueOf(e.E));
                events.add(event(s, t.Id * 100 + i, t.start.plusMinutes(e.Minute), type.get("EventTypeId").getAsInt(),
                        type.get("Description").getAsString(), e.P, Store.distance(r.user, t.MaxSpeed), r.user));
            }
        }
        for (JsonObject p : VehicleApi.section(store, "ParkedEvents")) {
            if (p.get("SubscriptionId").getAsLong() != s.Id) continue;
            ZonedDateTime at = ZonedDateTime.now(z).minusDays(p.get("DaysAgo").getAsInt()).with(LocalTime.parse(p.get("Time").getAsString()));
            events.add(event(s, p.get("Id").getAsLong(), at, p.get("EventTypeId").getAsInt(), p.get("Description").getAsString(),
                    Http.GSON.fromJson(p.get("Position"), double[].class), 0, r.user));
        }
        JsonArray data = new JsonArray();
        events.stream().filter(e -> inRange(e.get("LocalTimestamp").getAsString(), from, to))
                .sorted(Comparator.comparing(e -> OffsetDateTime.parse(e.get("LocalTimestamp").getAsString())))
                .forEach(data::add);
        JsonObject o = new JsonObject();
        o.add("Data", data);
        return Reply.ok(o);
    }

    private static boolean inRange(String iso, Instant from, Instant to) {
        Instant at = OffsetDateTime.parse(iso).toInstant();
        return !at.isBefore(from) && at.isBefore(to);
    }

    private static JsonObject event(Store.Subscription s, long id, ZonedDateTime at, int typeId, String description, double[] position,
                                    double speed, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("UnitId", s.UnitId);
        o.addProperty("EventTypeId", typeId);
        o.addProperty("EventTypeDescription", description);
        o.addProperty("LocalTimestamp", Store.iso(at.toInstant(), at.getZone()));
        o.add("Position", Http.GSON.toJsonTree(position));
        o.addProperty("Speed", Math.round(speed));
        o.addProperty("UnitOfDistanceCode", "Miles".equalsIgnoreCase(u.DistanceMeasure) ? "mi" : "km");
        return o;
    }

    /** The newest out-of-area alerts (seed AreaNotifications) of all the user's vehicles, newest first. */
    private Reply lastAlerts(Req r) {
        Set<Long> mine = new HashSet<>();
        store.subscriptionsOf(r.user).forEach(s -> mine.add(s.Id));
        JsonArray list = new JsonArray();
        VehicleApi.section(store, "AreaNotifications").stream().filter(n -> mine.contains(n.get("SubscriptionId").getAsLong()))
                .sorted(Comparator.comparingDouble(n -> n.get("HoursAgo").getAsDouble())).limit(LAST).forEach(n -> {
                    Store.Subscription s = store.subscriptions.get(n.get("SubscriptionId").getAsLong());
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", n.get("Id").getAsLong());
                    o.addProperty("PolicyVehicleUnitId", s.Id);
                    o.addProperty("NotificationDate", Store.iso(hoursAgo(n), store.zoneOf(s)));
                    o.addProperty("TranslatedNotificationType", n.get("Type").getAsString());
                    o.addProperty("FormattedNotificationTypeDescription", n.get("Description").getAsString());
                    list.add(o);
                });
        return Reply.ok(list);
    }

    /**
     * OData list of the push notifications (seed PushNotifications) of the policy, of the type codes, created since the
     * optional date; newest first. NotificationType is the type's name.
     */
    private Reply pushNotifications(Req r) {
        String filter = r.q("$filter") == null ? "" : r.q("$filter");
        Matcher policy = POLICY.matcher(filter);
        if (!policy.find()) return Reply.message(400, "The query specified in the URI is not valid: a PolicyId filter is required.");
        long policyId = Long.parseLong(policy.group(1));
        Store.Subscription s = store.subscriptionsOf(r.user).stream().filter(x -> x.PolicyId == policyId).findFirst().orElse(null);
        if (s == null) return Reply.message(404, "Policy not found.");
        Set<Integer> codes = new HashSet<>();
        for (Matcher m = TYPE.matcher(filter); m.find(); ) codes.add(Integer.parseInt(m.group(1)));
        Matcher since = CREATED_SINCE.matcher(filter);
        Instant from = since.find() ? date(since.group(1)) : Instant.MIN;
        JsonArray value = new JsonArray();
        VehicleApi.section(store, "PushNotifications").stream()
                .filter(n -> n.get("SubscriptionId").getAsLong() == s.Id && codes.contains(TYPE_CODES.get(n.get("Type").getAsString())))
                .filter(n -> !hoursAgo(n).isBefore(from))
                .sorted(Comparator.comparingDouble(n -> n.get("HoursAgo").getAsDouble())).forEach(n -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", n.get("Id").getAsInt());
                    o.addProperty("PolicyId", s.PolicyId);
                    o.addProperty("NotificationType", n.get("Type").getAsString());
                    o.addProperty("DateTimeCreated", Store.iso(hoursAgo(n), store.zoneOf(s)));
                    o.addProperty("TranslatedNotificationType", n.get("Title").getAsString());
                    o.addProperty("FormattedNotificationTypeDescription", n.get("Text").getAsString());
                    value.add(o);
                });
        JsonObject o = new JsonObject();
        o.add("value", value);
        return Reply.ok(o);
    }

    private Instant hoursAgo(JsonObject n) {
        return started.minus(Duration.ofMinutes(Math.round(n.get("HoursAgo").getAsDouble() * 60)));
    }

    /** A query date; a missing one is an IllegalStateException (400). A '+' of the offset may arrive decoded as a space. */
    static Instant date(String s) {
        if (s == null) throw new IllegalStateException("A date is missing.");
        String d = s.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(d, QUERY_DATE).toInstant();
        } catch (DateTimeParseException e) {
            return OffsetDateTime.parse(d).toInstant();
        }
    }
}
