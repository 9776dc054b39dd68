// Stand-in for the product's portal server (not available here): the user's places (GeoJSON
// polygons) and the place rules of the vehicles, their activations on phones and effective status.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.veldevan.stub.portal.Http.field;
import static com.veldevan.stub.portal.Http.str;

final class PlacesApi {
    /** The rule types the portal knows. */
    private static final Set<String> RULE_TYPES = Set.of("PlaceExit", "PlaceEntry", "DoNotExitPlace", "MustLeaveByTimeRange", "ArriveInGivenTime");

    private final Store store;
    /** Place id to {Id, Name, Geometry} and its owner. */
    private final Map<Long, JsonObject> places = new LinkedHashMap<>();
    private final Map<Long, Long> placeOwner = new LinkedHashMap<>();
    /** Rule id to {Id, RuleType, PolicyVehicleUnitId, IsSuspended, IsRepeating, Params}. */
    private final Map<Long, JsonObject> rules = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> activations = new LinkedHashMap<>();

    private PlacesApi(Store store) {
        this.store = store;
        if (store.seed.has("UserPlaces")) {
            for (JsonElement e : store.seed.getAsJsonArray("UserPlaces")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                placeOwner.put(p.get("Id").getAsLong(), p.remove("UserId").getAsLong());
                places.put(p.get("Id").getAsLong(), p);
            }
        }
        if (store.seed.has("PlaceRules")) {
            for (JsonElement e : store.seed.getAsJsonArray("PlaceRules")) rules.put(e.getAsJsonObject().get("Id").getAsLong(), e.getAsJsonObject().deepCopy());
        }
    }

    static void register(Http http, Store store) {
        PlacesApi a = new PlacesApi(store);
        http.add("POST", "api/UserPlaces", true, a::createPlace);
        http.add("GET", "api/UserPlaces", true, a::listPlaces);
        http.add("GET", "api/UserPlaces/(\\d+)", true, r -> a.withPlace(r, p -> Reply.ok(p)));
        http.add("PUT", "api/UserPlaces/(\\d+)", true, a::updatePlace);
        http.add("DELETE", "api/UserPlaces/(\\d+)", true, a::deletePlace);
        http.add("POST", "api/PlaceRules", true, r -> a.saveRule(r, null));
        http.add("GET", "api/PlaceRules", true, a::listRules);
        http.add("GET", "api/PlaceRules/(\\d+)", true, r -> a.withRule(r, Reply::ok));
        http.add("PUT", "api/PlaceRules/(\\d+)", true, r -> a.withRule(r, rule -> a.saveRule(r, rule)));
        http.add("DELETE", "api/PlaceRules/(\\d+)", true, r -> a.withRule(r, rule -> a.deleteRule(rule)));
        http.add("POST", "api/PlaceRules/(\\d+)/Activations", true, r -> a.withRule(r, rule -> a.activate(r, rule)));
        http.add("GET", "api/PlaceRules/(\\d+)/Activations", true,
                r -> a.withRule(r, rule -> Reply.ok(a.activations.getOrDefault(rule.get("Id").getAsLong(), List.of()))));
        http.add("GET", "api/PlaceRules/(\\d+)/EffectiveStatus", true, r -> a.withRule(r, rule -> a.effectiveStatus(r, rule)));
    }

    private interface Action { Reply on(JsonObject item) throws Exception; }

    private Reply withPlace(Req r, Action action) throws Exception {
        JsonObject p = places.get(r.pathLong(1));
        if (p == null || placeOwner.get(r.pathLong(1)) != r.user.Id) return Reply.message(404, "The place was not found.");
        return action.on(p);
    }

    /** A rule of a vehicle the user may see. */
    private Reply withRule(Req r, Action action) throws Exception {
        JsonObject rule = rules.get(r.pathLong(1));
        if (rule == null || store.subscription(r.user, rule.get("PolicyVehicleUnitId").getAsLong()) == null) {
            return Reply.message(404, "The rule was not found.");
        }
        return action.on(rule);
    }

    /** A place is a named polygon ring of [longitude, latitude] points. */
    private static String invalidPlace(JsonObject b) {
        String name = str(b, "Name");
        if (name == null || name.isBlank()) return "The place needs a name.";
        JsonElement g = field(b, "Geometry");
        if (g == null || !g.isJsonObject() || !"Polygon".equals(str(g.getAsJsonObject(), "type"))) return "The place needs a Polygon geometry.";
        JsonElement rings = field(g.getAsJsonObject(), "coordinates");
        if (rings == null || !rings.isJsonArray() || rings.getAsJsonArray().isEmpty() || rings.getAsJsonArray().get(0).getAsJsonArray().size() < 4) {
            return "The polygon needs a closed ring of at least four points.";
        }
        return null;
    }

    private static JsonObject place(long id, JsonObject b) {
        JsonObject p = new JsonObject();
        p.addProperty("Id", id);
        p.addProperty("Name", str(b, "Name").trim());
        p.add("Geometry", field(b, "Geometry"));
        return p;
    }

    private Reply createPlace(Req r) {
        JsonObject b = r.json();
        String invalid = invalidPlace(b);
        if (invalid != null) return Reply.message(400, invalid);
        long id = store.nextId();
        places.put(id, place(id, b));
        placeOwner.put(id, r.user.Id);
        return Reply.ok(places.get(id));
    }

    /** The user's places; with pvu, only if the user may see that vehicle (a place serves all the user's vehicles). */
    private Reply listPlaces(Req r) {
        if (r.q("pvu") != null && store.subscription(r.user, Long.parseLong(r.q("pvu"))) == null) {
            return Reply.message(404, "The vehicle was not found.");
        }
        List<JsonObject> mine = new ArrayList<>();
        places.forEach((id, p) -> { if (placeOwner.get(id) == r.user.Id) mine.add(p); });
        return Reply.ok(mine);
    }

    private Reply updatePlace(Req r) throws Exception {
        return withPlace(r, p -> {
            JsonObject b = r.json();
            String invalid = invalidPlace(b);
            if (invalid != null) return Reply.message(400, invalid);
            long id = p.get("Id").getAsLong();
            places.put(id, place(id, b));
            return Reply.ok(places.get(id));
        });
    }

    /** The place goes, and each rule that starts at it or leads to it goes with it. */
    private Reply deletePlace(Req r) throws Exception {
        return withPlace(r, p -> {
            long id = p.get("Id").getAsLong();
            places.remove(id);
            placeOwner.remove(id);
            rules.values().removeIf(rule -> placesOf(rule).contains(id));
            return Reply.ok(null);
        });
    }

    private static List<Long> placesOf(JsonObject rule) {
        List<Long> ids = new ArrayList<>();
        JsonObject params = rule.getAsJsonObject("Params");
        for (String key : new String[] {"PlaceId", "DeparturePlaceId", "DestinationPlaceId"}) {
            JsonElement e = params == null ? null : field(params, key);
            if (e != null) ids.add(e.getAsLong());
        }
        return ids;
    }

    /** Rules of the vehicles the user may see; pvu and placeId narrow them. */
    private Reply listRules(Req r) {
        String pvu = r.q("pvu"), placeId = r.q("placeId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rule : rules.values()) {
            long vehicle = rule.get("PolicyVehicleUnitId").getAsLong();
            if (store.subscription(r.user, vehicle) == null || pvu != null && vehicle != Long.parseLong(pvu)) continue;
            if (placeId != null && !placesOf(rule).contains(Long.parseLong(placeId))) continue;
            found.add(rule);
        }
        return Reply.ok(found);
    }

    /** Creates (existing == null) or replaces a rule; its vehicle must be the user's and its places exist. */
    private Reply saveRule(Req r, JsonObject existing) {
        JsonObject b = r.json();
        String type = str(b, "RuleType");
        if (type == null || !RULE_TYPES.contains(type)) return Reply.message(400, "The rule type is not known.");
        JsonElement vehicle = field(b, "PolicyVehicleUnitId");
        if (vehicle == null || store.subscription(r.user, vehicle.getAsLong()) == null) return Reply.message(400, "The vehicle was not found.");
        JsonElement params = field(b, "Params");
        JsonObject rule = new JsonObject();
        rule.add("Params", params != null && params.isJsonObject() ? params : new JsonObject());
        List<Long> placeIds = placesOf(rule);
        if (placeIds.isEmpty()) return Reply.message(400, "The rule needs a place.");
        for (long id : placeIds) {
            if (placeOwner.get(id) == null || placeOwner.get(id) != r.user.Id) return Reply.message(400, "The place " + id + " was not found.");
        }
        long id = existing == null ? store.nextId() : existing.get("Id").getAsLong();
        rule.addProperty("Id", id);
        rule.addProperty("RuleType", type);
        rule.addProperty("PolicyVehicleUnitId", vehicle.getAsLong());
        rule.addProperty("IsSuspended", field(b, "IsSuspended") != null && field(b, "IsSuspended").getAsBoolean());
        rule.addProperty("IsRepeating", field(b, "IsRepeating") != null && field(b, "IsRepeating").getAsBoolean());
        rules.put(id, rule);
        return Reply.ok(rule);
    }

    private Reply deleteRule(JsonObject rule) {
        rules.remove(rule.get("Id").getAsLong());
        activations.remove(rule.get("Id").getAsLong());
        return Reply.ok(null);
    }

    /** The phone (DeviceId) will be told of the rule's events at its push token; one activation per phone. */
    private Reply activate(Req r, JsonObject rule) {
        JsonObject b = r.json();
        String device = str(b, "DeviceId");
        if (device == null || device.isBlank()) return Reply.message(400, "DeviceId is required.");
        long id = rule.get("Id").getAsLong();
        List<JsonObject> list = activations.computeIfAbsent(id, k -> new ArrayList<>());
        list.removeIf(a -> device.equals(a.get("DeviceId").getAsString()));
        JsonObject a = new JsonObject();
        a.addProperty("RuleId", id);
        a.addProperty("DeviceId", device);
        a.addProperty("PushNotificationToken", str(b, "PushNotificationToken"));
        a.addProperty("ActivationDate", Store.iso(Instant.now(), store.zoneOf(store.subscriptions.get(rule.get("PolicyVehicleUnitId").getAsLong()))));
        list.add(a);
        return Reply.ok(a);
    }

    /**
     * In force now: not suspended, and without a time profile always, else within one of its entries
     * (DayOfWeek 1 = Monday .. 7 = Sunday, times in seconds of the day, in the vehicle's zone).
     */
    private Reply effectiveStatus(Req r, JsonObject rule) {
        boolean effective = !rule.get("IsSuspended").getAsBoolean();
        JsonElement profile = field(rule.getAsJsonObject("Params"), "TimeProfile");
        JsonElement entries = profile != null && profile.isJsonObject() ? field(profile.getAsJsonObject(), "Entries") : null;
        if (effective && entries != null && entries.isJsonArray() && !entries.getAsJsonArray().isEmpty()) {
            ZonedDateTime now = ZonedDateTime.now(store.zoneOf(store.subscriptions.get(rule.get("PolicyVehicleUnitId").getAsLong())));
            int second = now.toLocalTime().toSecondOfDay();
            effective = false;
            for (JsonElement e : (JsonArray) entries) {
                JsonObject t = e.getAsJsonObject();
                if (field(t, "DayOfWeek").getAsInt() == now.getDayOfWeek().getValue()
                        && second >= field(t, "StartTime").getAsInt() && second < field(t, "EndTime").getAsInt()) effective = true;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("IsEffective", effective);
        return Reply.ok(o);
    }
}
