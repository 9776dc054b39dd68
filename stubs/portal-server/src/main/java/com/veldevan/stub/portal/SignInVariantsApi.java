// Stand-in for the product's portal server (not available here): the sign-in variants some
// configurations use: ensure-user before sign-in, and sign-in by a token sent to the user's e-mail.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.veldevan.stub.portal.Http.str;

final class SignInVariantsApi {
    /** The link in the sign-in mail; the app opens it with the token as its access token extra. */
    static final String EMAIL_LINK = "https://portal.example/aca/login?access_token=";

    private final Store store;

    /** Adds the seed's accounts without vehicles (section AccountsWithoutVehicles), which sign-in refuses. */
    private SignInVariantsApi(Store store) {
        this.store = store;
        JsonArray accounts = store.seed.getAsJsonArray("AccountsWithoutVehicles");
        for (int i = 0; accounts != null && i < accounts.size(); i++) store.addUser(Http.GSON.fromJson(accounts.get(i), Store.User.class));
    }

    static void register(Http http, Store store) {
        SignInVariantsApi a = new SignInVariantsApi(store);
        http.add("POST", "api/Amaline/EnsureUser", false, a::ensureUser);
        http.add("GET", "api/Account/ReceiveTokenByEmail", false, a::receiveTokenByEmail);
    }

    /** Makes the account (with a vehicle) when the user name is new; an existing account is left as it is. */
    private Reply ensureUser(Req r) {
        String name = str(r.json(), "UserName"), pass = str(r.json(), "Password");
        if (name == null || name.isBlank() || pass == null || pass.isEmpty()) return Reply.message(400, "UserName and Password are required.");
        Store.User u = store.userByName(name);
        if (u == null) {
            u = new Store.User();
            u.UserName = name;
            u.Password = pass;
            store.addUser(u);
            store.provision(u, null);
        }
        return Reply.ok(store.insuredPerson(u));
    }

    /** Mails a sign-in link with a fresh token to the account with this e-mail; 404 for an unknown one. */
    private Reply receiveTokenByEmail(Req r) {
        String email = r.q("email");
        Store.User u = email == null ? null : store.users.values().stream().filter(x -> email.equalsIgnoreCase(x.Email)).findFirst().orElse(null);
        if (u == null) return Reply.message(404, "No account has this e-mail address.");
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("To", u.Email);
        mail.put("Subject", "Sign in");
        mail.put("Body", "Open this link to sign in: " + EMAIL_LINK + store.issueToken(u));
        store.outbox.add(mail);
        return Reply.ok(true);
    }
}
