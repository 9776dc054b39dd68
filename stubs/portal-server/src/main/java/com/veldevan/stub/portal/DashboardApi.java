// Stand-in for the product's portal server (not available here): the dashboard statistics, the Heritage
// loyalty status, and the Restrata finance agreement and leasing services of a subscription, computed from
// the seeded trips and the seed's "Restrata" section.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DashboardApi {
    /** Query dates: yyyy-MM-dd'T'HH:mm:ssZ, e.g. 2024-05-01T00:00:00+0200. */
    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    /** Heritage loyalty: one point per km driven, scaled by the score; the score over this many days. */
    private static final int LOYALTY_SCORE_DAYS = 30;

    private final Store store;

    private DashboardApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        DashboardApi a = new DashboardApi(store);
        http.add("GET", "api/PolicyVehicleUnits/DashboardStatistics", true, a::statistics);
        http.add("GET", "api/Subscriptions/(\\d+)/Heritage/Status", true, a::heritageStatus);
        http.add("GET", "api/Restrata/Finance", true, a::finance);
        http.add("GET", "api/Restrata/LeasingServices", true, a::leasingServices);
        http.add("GET", "api/Restrata/LeasingServices/Upcoming", true, a::upcomingService);
    }

    private static Instant queryDate(String s) { return OffsetDateTime.parse(s, QUERY_DATE).toInstant(); }

    /** Trips, distance (user's measure), driving time (h:mm) and the odometer for the range startDate..endDate. */
    private Reply statistics(Req r) {
        Store.Subscription s = store.subscription(r.user, Long.parseLong(r.q("policyVehicleUnitId")));
        if (s == null) return Reply.message(404, "Subscription not found.");
        List<Store.Trip> ts = store.trips(s.Id, queryDate(r.q("startDate")), queryDate(r.q("endDate")));
        int minutes = ts.stream().mapToInt(t -> t.Minutes).sum();
        JsonObject o = new JsonObject();
        o.addProperty("NumberOfTrips", ts.size());
        o.addProperty("TotalDistance", Math.round(Store.distance(r.user, ts.stream().mapToDouble(t -> t.Distance).sum())));
        o.addProperty("TotalDuration", String.format("%d:%02d", minutes / 60, minutes % 60));
        o.addProperty("CurrentOdometer", s.Vehicle.Odometer);
        return Reply.ok(o);
    }

    /** HeritageLoyalty (camelCase): points for every km driven since the policy began, times the score of the last 30 days. */
    private Reply heritageStatus(Req r) {
        Store.Subscription s = store.subscription(r.user, r.pathLong(1));
        if (s == null) return Reply.message(404, "Subscription not found.");
        Instant now = Instant.now();
        int score = Store.score(store.trips(s.Id, now.minus(Duration.ofDays(LOYALTY_SCORE_DAYS)), now), r.user.DefaultScore);
        double km = store.trips(s.Id, s.start, now).stream().mapToDouble(t -> t.Distance).sum();
        JsonObject o = new JsonObject();
        o.addProperty("pointsBalance", Math.floor(km * score / 100));
        o.addProperty("score", score);
        o.addProperty("dateValue", LocalDate.now(store.zoneOf(s)).toString());
        return Reply.ok(o);
    }

    private JsonObject restrata(Req r) {
        Store.Subscription s = store.subscription(r.user, Long.parseLong(r.q("pvu")));
        return s == null ? null : store.seed.getAsJsonObject("Restrata").getAsJsonObject(String.valueOf(s.Id));
    }

    /**
     * RestrataFinance: the monthly payments made so far under the agreement (newest first), the paid amount,
     * the balance, and the next payment while one is left.
     */
    private Reply finance(Req r) {
        JsonObject v = restrata(r);
        JsonObject a = v == null ? null : v.getAsJsonObject("Agreement");
        if (a == null) return Reply.message(404, "No finance agreement for this vehicle.");
        ZoneId z = store.zoneOf(store.subscription(r.user, Long.parseLong(r.q("pvu"))));
        double full = a.get("FullAmount").getAsDouble(), monthly = a.get("MonthlyPayment").getAsDouble();
        ZonedDateTime due = LocalDate.now(z).minusMonths(a.get("FirstPaymentMonthsAgo").getAsInt())
                .withDayOfMonth(a.get("PaymentDay").getAsInt()).atTime(10, 0).atZone(z);
        double paid = 0;
        List<JsonObject> items = new ArrayList<>();
        for (; paid < full && due.toInstant().isBefore(Instant.now()); due = due.plusMonths(1)) {
            double amount = Math.min(monthly, full - paid);
            paid += amount;
            JsonObject item = new JsonObject();
            item.addProperty("AgreementNo", a.get("AgreementNo").getAsString());
            item.addProperty("PaymentDateTime", Store.iso(due.toInstant(), z));
            item.addProperty("PaymentAmount", amount);
            items.add(0, item);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("FullAmount", full);
        summary.addProperty("PaidAmount", paid);
        summary.addProperty("Balance", full - paid);
        if (paid < full) {
            summary.addProperty("NextPaymentAmount", Math.min(monthly, full - paid));
            summary.addProperty("NextPaymentDateTime", Store.iso(due.toInstant(), z));
        }
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("Summary", summary);
        o.add("Items", list);
        return Reply.ok(o);
    }

    /** A leasing service as the app reads it; a booked one has no date yet. */
    private JsonObject service(JsonObject seeded, ZoneId z) {
        JsonObject o = new JsonObject();
        JsonElement daysAgo = seeded.get("DaysAgo");
        if (daysAgo != null) {
            LocalDate done = LocalDate.now(z).minusDays(daysAgo.getAsInt());
            o.addProperty("ServiceDate", Store.iso(done.atTime(9, 0).atZone(z).toInstant(), z));
            o.addProperty("NextServiceDate", Store.iso(done.plusMonths(seeded.get("IntervalMonths").getAsInt()).atTime(9, 0).atZone(z).toInstant(), z));
        }
        o.addProperty("ServiceType", seeded.get("ServiceType").getAsString());
        o.addProperty("Branch", seeded.get("Branch").getAsString());
        o.addProperty("DealerId", seeded.get("DealerId").getAsString());
        return o;
    }

    private List<JsonObject> services(Req r) {
        JsonObject v = restrata(r);
        List<JsonObject> list = new ArrayList<>();
        if (v == null || v.get("LeasingServices") == null) return list;
        ZoneId z = store.zoneOf(store.subscription(r.user, Long.parseLong(r.q("pvu"))));
        for (JsonElement e : v.getAsJsonArray("LeasingServices")) list.add(service(e.getAsJsonObject(), z));
        return list;
    }

    /** The vehicle's leasing services, the latest first (booked ones, without a date, last). */
    private Reply leasingServices(Req r) {
        List<JsonObject> list = services(r);
        list.sort(Comparator.comparing((JsonObject o) -> o.has("ServiceDate") ? o.get("ServiceDate").getAsString() : "").reversed());
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return Reply.ok(a);
    }

    /** The next service due: an interval after the latest service done (JSON null when none was done). */
    private Reply upcomingService(Req r) {
        return Reply.ok(services(r).stream().filter(o -> o.has("ServiceDate")).max(Comparator.comparing(o -> o.get("ServiceDate").getAsString()))
                .<JsonElement>map(o -> o).orElse(JsonNull.INSTANCE));
    }
}
