// Stand-in for the product's portal server (not available here): the last known position of a vehicle's unit (and
// the directions service's stand-in, DirectionsApi, for the route to it).
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;

final class VehicleLocationApi {
    private final Store store;

    private VehicleLocationApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        http.add("GET", "api/InsuredPersons/LastKnownPosition", true, new VehicleLocationApi(store)::lastKnownPosition);
        DirectionsApi.register(http);  // the route from the phone to the vehicle
    }

    /**
     * UnitLocation: where the vehicle's latest trip ended, reported then with the unit's battery voltage (seed
     * section UnitBatteryVoltages). A vehicle with no trip has no position: the body is null, as the portal sends it.
     */
    private Reply lastKnownPosition(Req r) {
        String pvu = r.q("pvu");
        Store.Subscription s = pvu == null || !pvu.matches("\\d+") ? null : store.subscription(r.user, Long.parseLong(pvu));
        if (s == null) return Reply.message(404, "No vehicle " + pvu + " for this user.");
        List<Store.Trip> trips = store.trips(s.Id, Instant.EPOCH, Instant.now());
        Store.Trip last = trips.isEmpty() ? null : trips.get(trips.size() - 1);
        if (last == null || last.Route.isEmpty()) return Reply.ok(JsonNull.INSTANCE);
        ZoneId z = store.zoneOf(s);
        String reported = Store.iso(last.end().toInstant(), z);
        double[] p = last.Route.get(last.Route.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("UnitId", s.UnitId);
        o.addProperty("Id", UUID.nameUUIDFromBytes((s.Id + "/" + last.Id).getBytes(StandardCharsets.UTF_8)).toString());
        o.addProperty("LocalTimestamp", reported);
        o.addProperty("LastReportedOn", reported);
        o.addProperty("Location", last.EndLocation);
        JsonArray position = new JsonArray();
        position.add(p[0]);
        position.add(p[1]);
        o.add("Position", position);
        o.addProperty("Description", s.Vehicle.FriendlyName);
        JsonElement volts = store.seed.has("UnitBatteryVoltages") ? store.seed.getAsJsonObject("UnitBatteryVoltages").get(String.valueOf(s.Id)) : null;
        if (volts != null) {
            o.add("BatteryVoltage", volts);
            o.addProperty("BatteryLocalTimestamp", reported);
        }
        return Reply.ok(o);
    }
}
