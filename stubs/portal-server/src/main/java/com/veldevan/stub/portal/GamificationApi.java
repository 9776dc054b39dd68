// Stand-in for the product's portal server (not available here): gamification. Badges are earned by the
// seeded trips under the seed's badge rules, challenges are distance goals a subscription joins or leaves,
// and experience and currency add up what the badges and completed challenges award.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GamificationApi {
    private final Store store;
    private final JsonObject seed;
    /** Subscription id to the ids of the challenges it takes part in. */
    private final Map<Long, Set<Integer>> participations = new HashMap<>();

    private GamificationApi(Store store) {
        this.store = store;
        seed = store.seed.getAsJsonObject("Gamification");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("Participations").entrySet()) {
            Set<Integer> ids = new LinkedHashSet<>();
            e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
            participations.put(Long.parseLong(e.getKey()), ids);
        }
    }

    static void register(Http http, Store store) {
        GamificationApi a = new GamificationApi(store);
        http.add("GET", "api/Gamification/Badges", true, a::badgesReply);
        http.add("GET", "api/Gamification/Currency", true, a::currency);
        http.add("GET", "api/Gamification/Experience", true, a::experience);
        http.add("GET", "api/Gamification/Challenges", true, a::challengesReply);
        http.add("POST", "api/Gamification/Challenges/(\\d+)/Participation", true, r -> a.participation(r, true));
        http.add("DELETE", "api/Gamification/Challenges/(\\d+)/Participation", true, r -> a.participation(r, false));
    }

    /** One badge for each trip that a rule's distance and exception limits let through, dated at the trip's end. */
    private List<JsonObject> badges(List<Store.Trip> trips) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("BadgeRules")) {
            JsonObject rule = e.getAsJsonObject();
            for (Store.Trip t : trips) {
                if (t.Distance < rule.get("MinKm").getAsDouble() || t.Events.size() > rule.get("MaxExceptions").getAsInt()) continue;
                JsonObject b = new JsonObject();
                b.addProperty("BadgeName", rule.get("BadgeName").getAsString());
                b.addProperty("DescriptionFull", rule.get("DescriptionFull").getAsString());
                b.addProperty("CurrencyAmountAwarded", rule.get("CurrencyAmountAwarded").getAsInt());
                b.addProperty("ExperiencePointAmountAwarded", rule.get("ExperiencePointAmountAwarded").getAsInt());
                b.addProperty("Status", "Active");
                b.addProperty("DateCreatedUtc", Store.iso(t.end().toInstant(), ZoneOffset.UTC));
                list.add(b);
            }
        }
        return list;
    }

    private List<Store.Trip> trips(Store.Subscription s) { return store.trips(s.Id, Instant.EPOCH, Instant.now()); }

    /** The user's badges over all the vehicles the user sees. */
    private Reply badgesReply(Req r) {
        List<Store.Trip> trips = new ArrayList<>();
        store.subscriptionsOf(r.user).forEach(s -> trips.addAll(trips(s)));
        JsonArray a = new JsonArray();
        badges(trips).forEach(a::add);
        return Reply.ok(a);
    }

    private Store.Subscription subscription(Req r) {
        String id = r.q("subscription");
        return id == null ? null : store.subscription(r.user, Long.parseLong(id));
    }

    /** Challenges with the subscription's status: Completed once the distance is driven in the window, else Participating or Available. */
    private List<JsonObject> challenges(Store.Subscription s) {
        Set<Integer> joined = participations.getOrDefault(s.Id, Set.of());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("Challenges")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String status = "Available";
            if (joined.contains(c.get("Id").getAsInt())) {
                Instant now = Instant.now();
                double km = store.trips(s.Id, now.minus(Duration.ofDays(c.get("Days").getAsInt())), now).stream().mapToDouble(t -> t.Distance).sum();
                status = km >= c.get("Km").getAsDouble() ? "Completed" : "Participating";
            }
            c.addProperty("Status", status);
            list.add(c);
        }
        return list;
    }

    private Reply challengesReply(Req r) {
        Store.Subscription s = subscription(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        JsonArray a = new JsonArray();
        challenges(s).forEach(a::add);
        return Reply.ok(a);
    }

    /** Joins (join) or leaves a challenge; a completed one is kept. */
    private Reply participation(Req r, boolean join) {
        Store.Subscription s = subscription(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        int id = (int) r.pathLong(1);
        JsonObject c = challenges(s).stream().filter(x -> x.get("Id").getAsInt() == id).findFirst().orElse(null);
        if (c == null) return Reply.message(404, "Challenge not found.");
        String status = c.get("Status").getAsString();
        if (join != status.equals("Available")) return Reply.message(400, "The challenge is " + status.toLowerCase() + ".");
        Set<Integer> joined = participations.computeIfAbsent(s.Id, k -> new LinkedHashSet<>());
        if (join) joined.add(id);
        else joined.remove(id);
        return Reply.ok(true);
    }

    /** Points of one kind that the subscription's badges and completed challenges award. */
    private int awarded(Store.Subscription s, String badgeKey, String challengeKey) {
        int sum = badges(trips(s)).stream().mapToInt(b -> b.get(badgeKey).getAsInt()).sum();
        return sum + challenges(s).stream().filter(c -> c.get("Status").getAsString().equals("Completed")).mapToInt(c -> c.get(challengeKey).getAsInt()).sum();
    }

    /** The currency amount, as a JSON string. */
    private Reply currency(Req r) {
        Store.Subscription s = subscription(r);
        return s == null ? Reply.message(404, "Subscription not found.") : Reply.ok(String.valueOf(awarded(s, "CurrencyAmountAwarded", "CurrencyAmount")));
    }

    /** Experience: the balance and the levels. */
    private Reply experience(Req r) {
        Store.Subscription s = subscription(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        JsonObject o = new JsonObject();
        o.addProperty("Balance", awarded(s, "ExperiencePointAmountAwarded", "ExperiencePointAmount"));
        o.add("ExperienceLevels", seed.getAsJsonArray("ExperienceLevels"));
        return Reply.ok(o);
    }
}
