// Stand-in for the product's portal server (not available here): vehicle sharing. An owner
// requests a sharing code; another user links with it and gets view access to the owner's vehicles.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

import static com.veldevan.stub.portal.Http.str;

final class SharesApi {
    /** Permissions of a user a vehicle is shared with: fewer than an owner's {@link Store#OWNER}. */
    static final int SHARED = 1;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private record Code(long ownerId, Instant expires) { }

    private final Store store;
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private SharesApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        SharesApi a = new SharesApi(store);
        http.add("POST", "api/Shares/Code", true, a::code);
        http.add("POST", "api/Shares/Link", true, a::link);
        http.add("GET", "api/Subscriptions/(\\d+)/Users", true, a::users);
        http.add("DELETE", "api/Subscriptions/(\\d+)/Users/([^/]+)", true, a::revoke);
        http.add("GET", "api/Shares/Accepted/Active", true, a::accepted);
        http.add("DELETE", "api/Shares/Accepted/(\\d+)", true, a::leave);
    }

    /** A new code for the signed-in owner, valid until the body's Expires (at most 7 days). */
    private Reply code(Req r) {
        Instant max = Instant.now().plus(Duration.ofDays(7)), expires = max;
        String given = str(r.json(), "Expires");
        try {
            if (given != null && OffsetDateTime.parse(given).toInstant().isBefore(max)) expires = OffsetDateTime.parse(given).toInstant();
        } catch (DateTimeParseException e) {
            return Reply.message(400, "Expires is not a date.");
        }
        StringBuilder code = new StringBuilder();
        while (code.length() < 8) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        codes.put(code.toString(), new Code(r.user.Id, expires));
        JsonObject o = new JsonObject();
        o.addProperty("SharingCode", code.toString());
        return Reply.ok(o);
    }

    /** The signed-in user gets shared access to each vehicle the code's owner owns; a code is used once. */
    private Reply link(Req r) {
        String given = str(r.json(), "SharingCode");
        Code c = given == null ? null : codes.get(given.trim().toUpperCase());
        if (c == null || c.expires.isBefore(Instant.now())) return Reply.message(400, "The sharing code is not valid.");
        if (c.ownerId == r.user.Id) return Reply.message(400, "You cannot link with your own sharing code.");
        codes.remove(given.trim().toUpperCase());
        for (Store.Subscription s : store.subscriptions.values()) {
            if (Integer.valueOf(Store.OWNER).equals(s.Access.get(c.ownerId))) s.Access.putIfAbsent(r.user.Id, SHARED);
        }
        return Reply.ok(new JsonObject());
    }

    /** The owned subscription, or null when the user has no owner's access to it. */
    private Store.Subscription owned(Req r) {
        Store.Subscription s = store.subscription(r.user, r.pathLong(1));
        return s != null && s.Access.get(r.user.Id) == Store.OWNER ? s : null;
    }

    /** Everyone with access to an owned vehicle, the owner included. */
    private Reply users(Req r) {
        Store.Subscription s = owned(r);
        if (s == null) return Reply.message(404, "Subscription not found.");
        JsonArray a = new JsonArray();
        for (long id : s.Access.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("UserName", store.users.get(id).UserName);
            a.add(o);
        }
        return Reply.ok(a);
    }

    private Reply revoke(Req r) {
        Store.Subscription s = owned(r);
        Store.User u = store.userByName(r.path.group(2));
        if (s == null) return Reply.message(404, "Subscription not found.");
        if (u == null || u.Id == r.user.Id || !s.Access.containsKey(u.Id)) return Reply.message(404, "The user has no access to this vehicle.");
        s.Access.remove(u.Id);
        return Reply.ok(new JsonObject());
    }

    /** Vehicles shared with the signed-in user, with their owner's user name. */
    private Reply accepted(Req r) {
        JsonArray a = new JsonArray();
        for (Store.Subscription s : store.subscriptionsOf(r.user)) {
            if (s.Access.get(r.user.Id) == Store.OWNER) continue;
            JsonObject o = new JsonObject();
            o.addProperty("SubscriptionId", s.Id);
            s.Access.entrySet().stream().filter(e -> e.getValue() == Store.OWNER).findFirst()
                    .ifPresent(e -> o.addProperty("DonorName", store.users.get(e.getKey()).UserName));
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** The signed-in user leaves a vehicle shared with them. */
    private Reply leave(Req r) {
        Store.Subscription s = store.subscription(r.user, r.pathLong(1));
        if (s == null || s.Access.get(r.user.Id) == Store.OWNER) return Reply.message(404, "No share of this vehicle was found.");
        s.Access.remove(r.user.Id);
        return Reply.ok(new JsonObject());
    }
}
