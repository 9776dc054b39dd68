// Stand-in for the product's portal server (not available here): BankID sign-in orders. An order
// for a personal number is pending until the BankID app signs it (bankid/sign, the BankID
// service's side, which the host calls when it plays that app); then it carries the sign-in.
package com.veldevan.stub.portal;

import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.veldevan.stub.portal.Http.str;

final class BankIdApi {
    private static final class Order {
        String Number, AutoStartToken, Status = "Pending", ErrorCode, UserName, Password;
        transient Store.User user;
    }

    private final Store store;
    private final Map<String, Order> orders = new LinkedHashMap<>();

    private BankIdApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        BankIdApi a = new BankIdApi(store);
        http.add("POST", "api/BankId/Orders", false, a::create);
        http.add("GET", "api/BankId/Orders/([^/]+)", false, a::check);
        http.add("DELETE", "api/BankId/Orders/([^/]+)", false, a::cancel);
        http.add("POST", "bankid/sign", false, a::sign);
    }

    /** A pending order for the user with this personal (id) number; 404 when nobody has it. */
    private Reply create(Req r) {
        String code = str(r.json(), "PersonalCode");
        Store.User u = code == null ? null : store.users.values().stream().filter(x -> code.trim().equals(x.IdNumber)).findFirst().orElse(null);
        if (u == null) return Reply.message(404, "No user has this personal number.");
        Order o = new Order();
        o.Number = UUID.randomUUID().toString();
        o.AutoStartToken = UUID.randomUUID().toString();
        o.user = u;
        orders.put(o.Number, o);
        return Reply.ok(o);
    }

    private Reply check(Req r) {
        Order o = orders.get(r.path.group(1));
        return o == null ? Reply.message(404, "No such order.") : Reply.ok(o);
    }

    private Reply cancel(Req r) {
        Order o = orders.get(r.path.group(1));
        if (o == null) return Reply.message(404, "No such order.");
        if ("Pending".equals(o.Status)) o.Status = "Failed";
        return Reply.ok(o);
    }

    /** The user signed the pending order of this auto-start token in the BankID app: it completes with their sign-in. */
    private Reply sign(Req r) {
        String token = r.q("autostarttoken");
        Order o = orders.values().stream().filter(x -> x.AutoStartToken.equals(token) && "Pending".equals(x.Status)).findFirst().orElse(null);
        if (o == null) return Reply.message(404, "No pending order has this token.");
        o.Status = "Completed";
        o.UserName = o.user.UserName;
        o.Password = o.user.Password;
        JsonObject done = new JsonObject();
        done.addProperty("Status", o.Status);
        return Reply.ok(done);
    }
}
