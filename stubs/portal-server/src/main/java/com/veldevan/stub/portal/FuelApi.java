// Stand-in for the product's portal server (not available here): the fuel log's endpoints, a vehicle's fuel
// configuration (its initial values), its refuellings, and their monthly summaries computed from the stored entries.
package com.veldevan.stub.portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class FuelApi {
    /** Range parameters of the client's queries, e.g. 2024-05-01T00:00:00+0200. */
    private static final DateTimeFormatter RANGE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** A vehicle's initial values: fuel in the tank and odometer when the log began. */
    static final class Config {
        long Id, SubscriptionId;
        float Amount;
        int Odometer, DaysAgo;
        String MeasurementUnit = "Litre", CreatedOn;
    }

    /** A refuelling as the clients send and read it; DrivingDistance and PricePerUnit are computed. */
    static final class Entry {
        Long Id, SubscriptionId;
        String RefueledOn, CurrencyCode, GasStation, CreatedOn, MeasurementUnit = "Litre";
        Float Cost, PricePerUnit;
        Integer Odometer, DrivingDistance, DaysAgo;
        Boolean IsFullTank;
        int Quantity;

        Instant at() { return OffsetDateTime.parse(RefueledOn).toInstant(); }
    }

    private final Store store;
    private final Map<Long, Config> configs = new LinkedHashMap<>();
    private final Map<Long, Entry> entries = new LinkedHashMap<>();

    private FuelApi(Store store) {
        this.store = store;
        // Seeded dates are DaysAgo, at noon in the vehicle owner's zone.
        JsonElement seeded = store.seed.get("FuelConfigurations");
        if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) {
            Config c = Http.GSON.fromJson(e, Config.class);
            c.Id = store.nextId();
            c.CreatedOn = noon(c.SubscriptionId, c.DaysAgo);
            configs.put(c.SubscriptionId, c);
        }
        seeded = store.seed.get("FuelEntries");
        if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) {
            Entry n = Http.GSON.fromJson(e, Entry.class);
            n.Id = store.nextId();
            n.RefueledOn = n.CreatedOn = noon(n.SubscriptionId, n.DaysAgo);
            n.DaysAgo = null;
            entries.put(n.Id, n);
        }
    }

    static void register(Http http, Store store) {
        FuelApi a = new FuelApi(store);
        http.add("GET", "api/Fuel/Configuration", true, a::getConfiguration);
        http.add("POST", "api/Fuel/Configuration", true, a::createConfiguration);
        http.add("GET", "api/Fuel/Entries", true, a::getEntries);
        http.add("POST", "api/Fuel/Entries", true, r -> a.save(r, null));
        http.add("PUT", "api/Fuel/Entries/(\\d+)", true, r -> a.save(r, r.pathLong(1)));
        http.add("DELETE", "api/Fuel/Entries/(\\d+)", true, a::delete);
        http.add("GET", "api/Fuel/Summaries", true, a::getSummaries);
    }

    private String noon(long subscriptionId, int daysAgo) {
        ZoneId z = store.zoneOf(store.subscriptions.get(subscriptionId));
        return Store.iso(LocalDate.now(z).minusDays(daysAgo).atTime(LocalTime.NOON).atZone(z).toInstant(), z);
    }

    /** The vehicle of the pvu parameter, if the user may see it. */
    private Store.Subscription vehicle(Req r) {
        return r.q("pvu") == null ? null : store.subscription(r.user, Long.parseLong(r.q("pvu")));
    }

    private static Reply noVehicle() { return Reply.message(404, "The vehicle was not found."); }

    private Reply getConfiguration(Req r) {
        Store.Subscription s = vehicle(r);
        if (s == null) return noVehicle();
        Config c = configs.get(s.Id);
        return c == null ? Reply.message(404, "The vehicle has no fuel configuration.") : Reply.ok(c);
    }

    private Reply createConfiguration(Req r) {
        Store.Subscription s = vehicle(r);
        if (s == null) return noVehicle();
        JsonObject b = r.json();
        JsonElement amount = Http.field(b, "Amount"), odometer = Http.field(b, "Odometer");
        if (amount == null || odometer == null || amount.getAsFloat() < 0 || odometer.getAsInt() < 0) {
            return Reply.message(400, "The amount and the odometer are required.");
        }
        Config c = new Config();
        c.Id = store.nextId();
        c.SubscriptionId = s.Id;
        c.Amount = amount.getAsFloat();
        c.Odometer = odometer.getAsInt();
        c.CreatedOn = Store.iso(Instant.now(), store.zoneOf(s));
        configs.put(s.Id, c);
        return Reply.ok(c);
    }

    /** The vehicle's refuellings from start (inclusive) to end (exclusive), oldest first, with what they compute. */
    private List<Entry> entries(long subscriptionId, String start, String end) {
        Instant from = start == null ? Instant.MIN : OffsetDateTime.parse(start, RANGE).toInstant();
        Instant to = end == null ? Instant.MAX : OffsetDateTime.parse(end, RANGE).toInstant();
        List<Entry> all = entries.values().stream().filter(e -> e.SubscriptionId == subscriptionId)
                .sorted(Comparator.comparing(Entry::at)).collect(Collectors.toList());
        // Distance driven since the refuelling before, or since the initial values for the first one.
        Config c = configs.get(subscriptionId);
        Integer previous = c == null ? null : c.Odometer;
        for (Entry e : all) {
            e.DrivingDistance = previous == null ? null : e.Odometer - previous;
            e.PricePerUnit = e.Cost == null || e.Quantity == 0 ? null : e.Cost / e.Quantity;
            previous = e.Odometer;
        }
        return all.stream().filter(e -> !e.at().isBefore(from) && e.at().isBefore(to)).collect(Collectors.toList());
    }

    private Reply getEntries(Req r) {
        Store.Subscription s = vehicle(r);
        return s == null ? noVehicle() : Reply.ok(entries(s.Id, r.q("start"), r.q("end")));
    }

    /** Adds (id null) or replaces a refuelling of a vehicle the user may see. */
    private Reply save(Req r, Long id) {
        Entry e = Http.GSON.fromJson(r.body, Entry.class);
        Entry old = id == null ? null : entries.get(id);
        if (id != null && (old == null || store.subscription(r.user, old.SubscriptionId) == null)) {
            return Reply.message(404, "The fuel entry was not found.");
        }
        if (e == null || e.SubscriptionId == null || store.subscription(r.user, e.SubscriptionId) == null) return noVehicle();
        if (e.Quantity <= 0 || e.Cost == null || e.Cost < 0 || e.Odometer == null || !isDate(e.RefueledOn)) {
            return Reply.message(400, "The date, a positive amount, the cost and the odometer are required.");
        }
        e.Id = id == null ? store.nextId() : id;
        e.CreatedOn = old == null ? Store.iso(Instant.now(), store.zoneOf(store.subscriptions.get(e.SubscriptionId))) : old.CreatedOn;
        e.DaysAgo = null;
        entries.put(e.Id, e);
        entries(e.SubscriptionId, null, null);  // computes its distance and price per unit
        return Reply.ok(e);
    }

    private static boolean isDate(String s) {
        try {
            return s != null && OffsetDateTime.parse(s) != null;
        } catch (DateTimeParseException ex) {
            return false;
        }
    }

    private Reply delete(Req r) {
        Entry e = entries.get(r.pathLong(1));
        if (e == null || store.subscription(r.user, e.SubscriptionId) == null) return Reply.message(404, "The fuel entry was not found.");
        entries.remove(e.Id);
        return Reply.ok(e);
    }

    /** One summary a month that has refuellings in the range: cost and quantity summed, the last odometer. */
    private Reply getSummaries(Req r) {
        Store.Subscription s = vehicle(r);
        if (s == null) return noVehicle();
        ZoneId z = store.zoneOf(s);
        Map<YearMonth, JsonObject> months = new TreeMap<>();
        for (Entry e : entries(s.Id, r.q("start"), r.q("end"))) {
            YearMonth m = YearMonth.from(e.at().atZone(z));
            JsonObject o = months.computeIfAbsent(m, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("Year", k.getYear());
                n.addProperty("Month", k.getMonthValue());
                n.addProperty("Cost", 0f);
                n.addProperty("Quantity", 0);
                return n;
            });
            o.addProperty("Cost", o.get("Cost").getAsFloat() + (e.Cost == null ? 0 : e.Cost));
            o.addProperty("Quantity", o.get("Quantity").getAsInt() + e.Quantity);
            o.addProperty("Odometer", e.Odometer);
        }
        return Reply.ok(new ArrayList<>(months.values()));
    }
}
