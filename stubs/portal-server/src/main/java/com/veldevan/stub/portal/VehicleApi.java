// Stand-in for the product's portal server (not available here): the user's vehicle details and
// odometer, and the vehicle's fault code (DTC) history.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.veldevan.stub.portal.Http.str;

final class VehicleApi {
    private static final Pattern DTC_FILTER = Pattern.compile("PolicyVehicleUnitId eq (\\d+)(?: and Active eq (true|false))?", Pattern.CASE_INSENSITIVE);

    private final Store store;
    /** Seeded fault times count back from the server's start, so each keeps one time. */
    private final Instant started = Instant.now();

    private VehicleApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        VehicleApi a = new VehicleApi(store);
        http.add("GET", "api/PolicyVehicleUnits/UserVehicle", true, a::userVehicle);
        http.add("POST", "api/PolicyVehicleUnits/UserVehicle", true, a::updateUserVehicle);
        http.add("GET", "api/Odometer", true, a::odometer);
        http.add("GET", "odata/DtcHistoryData", true, a::dtcHistory);
    }

    /** PolicyVehicleUnitUser of the subscription policyVehicleUnitId, as the signed-in user sees it. */
    private Reply userVehicle(Req r) {
        Store.Subscription s = store.subscription(r.user, Long.parseLong(r.q("policyVehicleUnitId")));
        if (s == null) return Reply.message(404, "Vehicle not found.");
        Store.Vehicle v = s.Vehicle;
        JsonObject o = new JsonObject();
        o.addProperty("FriendlyName", store.insuredVehicle(s, r.user).get("FriendlyName").getAsString());
        o.addProperty("Make", v.Make);
        o.addProperty("Model", v.Model);
        o.addProperty("LicensePlate", v.LicensePlate);
        o.addProperty("VIN", v.VIN);
        o.addProperty("PolicyNumber", s.PolicyNumber);
        o.addProperty("CurrentOdometer", v.Odometer);
        o.addProperty("OdometerUnit", v.OdometerUnit);
        return Reply.ok(o);
    }

    /** Stores the friendly name (required) and odometer of the vehicle whose PolicyNumber the body carries. */
    private Reply updateUserVehicle(Req r) {
        JsonObject b = r.json();
        String policy = str(b, "PolicyNumber");
        Store.Subscription s = store.subscriptionsOf(r.user).stream().filter(x -> x.PolicyNumber.equalsIgnoreCase(policy)).findFirst().orElse(null);
        if (s == null) return Reply.message(404, "Vehicle not found.");
        String name = str(b, "FriendlyName");
        if (name == null || name.isBlank()) return Reply.message(400, "The FriendlyName field is required.");
        s.Vehicle.FriendlyName = name.trim();
        JsonElement odometer = Http.field(b, "CurrentOdometer");
        if (odometer != null) s.Vehicle.Odometer = odometer.getAsLong();
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** A hardware unit reads the vehicle's odometer; a phone-based one only has the user's adjustment. */
    private Reply odometer(Req r) {
        Store.Subscription s = store.subscription(r.user, Long.parseLong(r.q("pvu")));
        if (s == null) return Reply.message(404, "Vehicle not found.");
        boolean hardware = "Hardware".equalsIgnoreCase(s.UnitType);
        JsonObject o = new JsonObject();
        o.addProperty("VehicleOdometer", hardware ? s.Vehicle.Odometer : null);
        o.addProperty("AdjustmentOdometer", hardware ? null : s.Vehicle.Odometer);
        return Reply.ok(o);
    }

    /** OData list of the vehicle's fault codes (seed DtcHistory), filtered by Active when asked, newest first. */
    private Reply dtcHistory(Req r) {
        Matcher m = DTC_FILTER.matcher(r.q("$filter") == null ? "" : r.q("$filter"));
        if (!m.find()) return Reply.message(400, "The query specified in the URI is not valid: a PolicyVehicleUnitId filter is required.");
        Store.Subscription s = store.subscription(r.user, Long.parseLong(m.group(1)));
        if (s == null) return Reply.message(404, "Vehicle not found.");
        Boolean active = m.group(2) == null ? null : Boolean.valueOf(m.group(2));
        JsonArray value = new JsonArray();
        section(store, "DtcHistory").stream()
                .filter(d -> d.get("SubscriptionId").getAsLong() == s.Id)
                .filter(d -> active == null || d.get("Active").getAsBoolean() == active)
                .sorted((a, b) -> Double.compare(a.get("DaysAgo").getAsDouble(), b.get("DaysAgo").getAsDouble()))
                .forEach(d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", d.get("Id").getAsLong());
                    o.addProperty("PolicyVehicleUnitId", s.Id);
                    o.addProperty("Description", d.get("Description").getAsString());
                    long minutes = Math.round(d.get("DaysAgo").getAsDouble() * 24 * 60);
                    o.addProperty("DateCreated", Store.iso(started.minus(Duration.ofMinutes(minutes)), store.zoneOf(s)));
                    o.addProperty("Active", d.get("Active").getAsBoolean());
                    value.add(o);
                });
        JsonObject o = new JsonObject();
        o.add("value", value);
        return Reply.ok(o);
    }

    /** The objects of a top-level array of the seed (none when it is missing). */
    static List<JsonObject> section(Store store, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (store.seed.has(name)) store.seed.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }
}
