// Stand-in for the product's portal server (not available here): driving summary, score list,
// driving feedback and partner cashback, all computed from the vehicle's seeded trips with the
// one scoring rule of Store.score, so that they agree with the trips endpoint.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class ScoreApi {
    private final Store store;

    private ScoreApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        ScoreApi a = new ScoreApi(store);
        http.add("GET", "api/InsuredPersons/Stats", true, a::stats);
        http.add("GET", "api/InsuredPersons/ScoreList", true, a::scoreList);
        http.add("GET", "api/InsuredPersons/Feedback", true, a::feedback);
        http.add("GET", "api/ExternalDiscount/AcommeAssure/(\\d+)", true, r -> a.cashback(r, false));
        http.add("GET", "api/ExternalDiscount/AcommeAssure/(\\d+)/all", true, r -> a.cashback(r, true));
    }

    /** The trips and the [from, to) range that a request's span names. */
    private record Span(Store.Subscription sub, ZoneId zone, Instant from, Instant to, List<Store.Trip> trips) { }

    /**
     * Span from the query, in the owner's zone, ending with the day of clientDateTime (default now):
     * Day, Week and Month are calendar periods so far; Quarter, HalfYear, Year and LastDays are the
     * last 3, 6, 12 months and 30 days; Custom is [start, end).
     */
    private Span span(Req r) {
        Store.Subscription s = TripsApi.subscription(store, r);
        if (s == null) return null;
        ZoneId z = store.zoneOf(s);
        ZonedDateTime ref = r.q("clientDateTime") == null ? ZonedDateTime.now(z) : TripsApi.date(r.q("clientDateTime")).atZoneSameInstant(z);
        LocalDate day = ref.toLocalDate();
        LocalDate start = switch (r.q("span") == null ? "Month" : r.q("span")) {
            case "Day" -> day;
            case "Week" -> day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case "Quarter" -> day.plusDays(1).minusMonths(3);
            case "HalfYear" -> day.plusDays(1).minusMonths(6);
            case "Year" -> day.plusDays(1).minusMonths(12);
            case "LastDays" -> day.plusDays(1).minusDays(30);
            case "Custom" -> null;
            default -> day.withDayOfMonth(1);
        };
        Instant from, to = day.plusDays(1).atStartOfDay(z).toInstant();
        if (start != null) {
            from = start.atStartOfDay(z).toInstant();
        } else {
            from = TripsApi.date(r.q("start")).toInstant();
            if (r.q("end") != null) to = TripsApi.date(r.q("end")).toInstant();
        }
        return new Span(s, z, from, to, store.trips(s.Id, from, to));
    }

    /** DrivingSummary of some trips: the score, exceptions, distance (user's measure), driving time and range. */
    static JsonObject summary(List<Store.Trip> ts, Store.User u, Instant from, Instant to, ZoneId z) {
        JsonObject o = new JsonObject();
        o.addProperty("Score", Store.score(ts, u.DefaultScore));
        o.addProperty("MinScore", 0);
        o.addProperty("MaxScore", 100);
        o.addProperty("NumberOfExceptions", ts.stream().mapToInt(t -> t.Events.size()).sum());
        o.addProperty("MaxSpeed", Store.distance(u, ts.stream().mapToDouble(t -> t.MaxSpeed).max().orElse(0)));
        o.addProperty("DrivingDistance", Store.distance(u, ts.stream().mapToDouble(t -> t.Distance).sum()));
        o.addProperty("DrivingTime", ts.stream().mapToInt(t -> t.Minutes * 60).sum());
        o.addProperty("FilterBegin", Store.iso(from, z));
        o.addProperty("FilterEnd", Store.iso(to.minusSeconds(1), z));
        return o;
    }

    private Reply stats(Req r) {
        Span s = span(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        return Reply.ok(summary(s.trips, r.user, s.from, s.to, s.zone));
    }

    /** Items: one per Daily/Weekly/Monthly interval of the span that has trips; Average of the span when includeAvg. */
    private Reply scoreList(Req r) {
        Span s = span(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        String interval = r.q("interval") == null ? "Monthly" : r.q("interval");
        Map<LocalDate, List<Store.Trip>> groups = s.trips.stream().collect(Collectors.groupingBy(t -> {
            LocalDate d = t.start.withZoneSameInstant(s.zone).toLocalDate();
            return switch (interval) {
                case "Daily" -> d;
                case "Weekly" -> d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                default -> d.withDayOfMonth(1);
            };
        }, TreeMap::new, Collectors.toList()));
        JsonArray items = new JsonArray();
        groups.forEach((d, ts) -> {
            JsonObject i = new JsonObject();
            i.addProperty("StartDate", Store.iso(d.atStartOfDay(s.zone).toInstant(), s.zone));
            i.addProperty("Score", Store.score(ts, r.user.DefaultScore));
            items.add(i);
        });
        JsonObject o = new JsonObject();
        o.add("Items", items);
        if ("true".equalsIgnoreCase(r.q("includeAvg"))) o.addProperty("Average", Store.score(s.trips, r.user.DefaultScore));
        return Reply.ok(o);
    }

    /**
     * ResultList of DrivingFeedback: for each exception code driven in the span, the seed's advice
     * (section "DrivingFeedback") with the count; with trips and no exceptions, the seed's praise; then
     * the partner ratings.
     */
    private Reply feedback(Req r) {
        Span s = span(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        JsonObject texts = store.seed.getAsJsonObject("DrivingFeedback");
        Map<Integer, Long> counts = s.trips.stream().flatMap(t -> t.Events.stream())
                .collect(Collectors.groupingBy(e -> e.E, TreeMap::new, Collectors.counting()));
        JsonArray items = new JsonArray();
        if (!s.trips.isEmpty() && counts.isEmpty()) items.add(texts.get("None").deepCopy());
        counts.forEach((code, n) -> {
            JsonElement t = texts.get(String.valueOf(code));
            JsonObject i = (t == null ? texts.get("Other") : t).getAsJsonObject().deepCopy();
            i.addProperty("Description", String.format(i.get("Description").getAsString(), n));
            items.add(i);
        });
        if (!s.trips.isEmpty()) {
            // The partner screens' ratings: driving style 1..5 from the score, and the main driving
            // period (0 off-peak, 1 peak 7-9 and 16-18, 2 night 22-5) of most trips' starts.
            int score = Store.score(s.trips, r.user.DefaultScore);
            items.add(rating("DrivingStyle_" + Math.max(1, Math.round(score / 20f)), "Driving style", "Score " + score + " of 100."));
            Map<Integer, Long> periods = s.trips.stream().collect(Collectors.groupingBy(t -> {
                int h = t.start.withZoneSameInstant(s.zone).getHour();
                return h >= 22 || h < 5 ? 2 : (h >= 7 && h < 9) || (h >= 16 && h < 18) ? 1 : 0;
            }, TreeMap::new, Collectors.counting()));
            int main = periods.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            items.add(rating("DrivingTime_" + main, "Main driving period", new String[]{"Off-peak", "Peak hours", "Night"}[main] + "."));
        }
        JsonObject o = new JsonObject();
        o.add("Items", items);
        return Reply.ok(o);
    }

    private static JsonObject rating(String key, String title, String description) {
        JsonObject i = new JsonObject();
        i.addProperty("Key", key);
        i.addProperty("Title", title);
        i.addProperty("Description", description);
        return i;
    }

    /**
     * Partner cashback per calendar month from the policy start (seed section "Cashback"): PerPoint
     * for each score point above MinScore in a month with trips. /all lists every month, newest
     * first; without it, the current month.
     */
    private Reply cashback(Req r, boolean all) {
        Store.Subscription s = store.subscription(r.user, r.pathLong(1));
        if (s == null) return Reply.message(404, "Subscription not found.");
        JsonObject rule = store.seed.getAsJsonObject("Cashback");
        ZoneId z = store.zoneOf(s);
        LocalDate first = s.start.atZone(z).toLocalDate().withDayOfMonth(1), month = LocalDate.now(z).withDayOfMonth(1);
        JsonArray list = new JsonArray();
        for (; !month.isBefore(first); month = month.minusMonths(1)) {
            Instant from = month.atStartOfDay(z).toInstant(), to = month.plusMonths(1).atStartOfDay(z).toInstant();
            if (from.isBefore(s.start)) from = s.start;
            List<Store.Trip> ts = store.trips(s.Id, from, to);
            int score = Store.score(ts, r.user.DefaultScore);
            double amount = ts.isEmpty() ? 0 : Math.max(0, score - rule.get("MinScore").getAsInt()) * rule.get("PerPoint").getAsDouble();
            JsonObject c = new JsonObject();
            c.addProperty("Cashback", amount);
            c.addProperty("Message", String.format(rule.get("Message").getAsString(), score, amount));
            c.addProperty("StartDate", Store.iso(from, z));
            c.addProperty("EndDate", Store.iso(to.minusSeconds(1), z));
            if (!all) return Reply.ok(c);
            list.add(c);
        }
        return Reply.ok(list);
    }
}
