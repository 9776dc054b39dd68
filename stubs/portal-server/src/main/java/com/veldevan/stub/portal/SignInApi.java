// Stand-in for the product's portal server (not available here): sign-in, registration,
// password reset/change, push configuration and trial status endpoints.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.veldevan.stub.portal.Http.str;

final class SignInApi {
    /** TrialStatus.trialFlow.trialEndDate: 7 fraction digits (read as a millisecond count, so zeros). */
    private static final DateTimeFormatter TRIAL_END = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.0000000'xx");

    private final Store store;

    private SignInApi(Store store) { this.store = store; }

    static void register(Http http, Store store) {
        SignInApi a = new SignInApi(store);
        http.add("POST", "token", false, a::token);
        http.add("GET", "api/InsuredPersons/self", true, r -> Reply.ok(store.insuredPerson(r.user)));
        http.add("POST", "api/account/RegisterWithDevice", false, a::registerWithDevice);
        http.add("POST", "api/YoungDriver/Login", false, a::youngDriverLogin);
        http.add("POST", "api/account/HeritageRegister", false, a::heritageRegister);
        http.add("GET", "api/Subscriptions/(\\d+)/Trial", true, a::trialStatus);
        http.add("GET", "api/Password/SendReset", false, a::sendReset);
        http.add("POST", "api/account/ChangePassword", true, a::changePassword);
        http.add("PUT", "api/MobileDevices/PushConfig", true, a::pushConfig);
    }

    /** OAuth password grant; errors in the OAuth shape the clients read. */
    private Reply token(Req r) {
        Map<String, String> f = r.form();
        if (!"password".equals(f.get("grant_type"))) return oauthError("unsupported_grant_type", "Only the password grant is supported.");
        String name = f.get("username"), pass = f.get("password");
        if (name == null || name.isEmpty() || pass == null || pass.isEmpty()) return oauthError("invalid_request", "The user name and password are required.");
        Store.User u = store.userByName(name);
        if (u == null || !u.Password.equals(pass)) return oauthError("invalid_grant", "The user name or password is incorrect.");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", store.issueToken(u));
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", Store.TOKEN_LIFE.getSeconds());
        o.addProperty("userName", u.UserName);
        return Reply.ok(o);
    }

    private static Reply oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return Reply.json(400, o);
    }

    /** Silent device registration: the account is the device id, with the configured autologin password. */
    private Reply registerWithDevice(Req r) {
        JsonObject b = r.json();
        String device = str(b, "DeviceId");
        if (device == null || device.isBlank()) return Reply.message(400, "DeviceId is required.");
        Store.User u = store.userByName(device);
        if (u == null) {
            u = new Store.User();
            u.UserName = device;
            u.DeviceId = device;
            u.Password = store.autoLoginPassword;
            store.addUser(u);
            store.provision(u, null);
        }
        u.TermsAcceptedOn = str(b, "TermsAndConditionsAcceptedOn");
        u.SpamAcceptedOn = str(b, "SpamAcceptedOn");
        return Reply.ok(store.insuredPerson(u));
    }

    /** Registration (also sent before each sign-in): a new user claims the unowned policy numbered as the user name. */
    private Reply youngDriverLogin(Req r) {
        JsonObject b = r.json();
        String name = str(b, "UserName"), pass = str(b, "Password");
        if (name == null || name.isBlank() || pass == null || pass.isEmpty()) return Reply.message(400, "UserName and Password are required.");
        Store.User u = store.userByName(name);
        if (u != null) {
            if (!u.Password.equals(pass)) return Reply.message(400, "The user name is already taken.");
        } else {
            String terms = str(b, "TermsAndConditionsAcceptance");
            if (terms == null || terms.isBlank()) return Reply.message(400, "The terms and conditions must be accepted.");
            Store.Subscription s = store.unclaimed(name);
            if (s == null) return Reply.text(404, "The policy number " + name + " is not known.");
            u = new Store.User();
            u.UserName = name;
            u.Password = pass;
            u.TermsAcceptedOn = terms;
            JsonElement c = Http.field(b, "ContactPerson");
            if (c != null && c.isJsonObject()) {
                u.Email = blankToNull(str(c.getAsJsonObject(), "Email"));
                u.Phone = blankToNull(str(c.getAsJsonObject(), "Phone"));
            }
            store.addUser(u);
            s.Access.put(u.Id, Store.OWNER);
        }
        u.SpamAcceptedOn = str(b, "SpamAcceptance");
        if (str(b, "DeviceId") != null) u.DeviceId = str(b, "DeviceId");
        return Reply.ok(store.insuredPerson(u));
    }

    /** Heritage registration: a new user on a trial subscription. Body keys matched case-insensitively. */
    private Reply heritageRegister(Req r) {
        JsonObject b = r.json();
        String name = str(b, "username"), pass = str(b, "password");
        if (name == null || name.isBlank() || pass == null || pass.isEmpty()) return Reply.message(400, "Username and password are required.");
        if (!"true".equalsIgnoreCase(str(b, "termsAndConditions"))) return Reply.message(400, "The terms and conditions must be accepted.");
        if (store.userByName(name) != null) return Reply.message(400, "The user name is already taken.");
        String weak = passwordProblem(name, pass, List.of());
        if (weak != null) return Reply.message(400, weak);
        Store.User u = new Store.User();
        u.UserName = name;
        u.Password = pass;
        u.FirstName = str(b, "firstName");
        u.LastName = str(b, "surname");
        u.IdNumber = str(b, "idNumber");
        u.Email = str(b, "email");
        u.Phone = str(b, "phone");
        u.County = str(b, "county");
        u.Broker = str(b, "broker");
        u.DeviceId = str(b, "deviceId");
        u.TermsAcceptedOn = Instant.now().toString();
        store.addUser(u);
        store.provision(u, store.trialDays);
        return Reply.ok(store.insuredPerson(u));
    }

    /** TrialStatus: end date, driving data since the trial began, registration details. */
    private Reply trialStatus(Req r) {
        Store.Subscription s = store.subscription(r.user, r.pathLong(1));
        if (s == null) return Reply.message(404, "Subscription not found.");
        if (s.TrialDays == null) return Reply.message(404, "The subscription has no trial.");
        Instant end = s.trialEnd();
        ZoneId z = store.zoneOf(s);
        List<Store.Trip> ts = store.trips(s.Id, s.start, end);
        int score = Store.score(ts, r.user.DefaultScore);

        JsonObject flow = new JsonObject();
        flow.addProperty("TrialEndDate", TRIAL_END.format(end.atZone(z)));
        flow.addProperty("IsFinished", end.isBefore(Instant.now()));
        JsonObject item = new JsonObject();
        item.addProperty("Key", score >= 80 ? "FirstStage" : score >= 60 ? "SecondStage" : "ThirdStage");
        item.addProperty("Description", ts.isEmpty() ? "No trips recorded yet in your trial."
                : "Your score is " + score + " after " + ts.size() + " trips" + (score >= 80 ? ": well done." : score >= 60 ? ": some room to improve." : ": please drive more carefully."));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject feedback = new JsonObject();
        feedback.add("Items", items);
        JsonObject data = new JsonObject();
        data.addProperty("Score", score);
        data.addProperty("TotalDistance", Store.distance(r.user, ts.stream().mapToDouble(t -> t.Distance).sum()));
        data.addProperty("TripCount", ts.size());
        data.add("Feedback", feedback);
        JsonObject o = new JsonObject();
        o.add("TrialFlow", flow);
        o.add("DrivingData", data);
        Store.User u = r.user;
        if (s.Access.get(u.Id) == Store.OWNER) { // the registration details only to the owner
            JsonObject reg = new JsonObject();
            reg.addProperty("FirstName", u.FirstName);
            reg.addProperty("Surname", u.LastName);
            reg.addProperty("IdNumber", u.IdNumber);
            reg.addProperty("Email", u.Email);
            reg.addProperty("Phone", u.Phone);
            reg.addProperty("County", u.County);
            reg.addProperty("Broker", u.Broker);
            o.add("Registration", reg);
        }
        return Reply.ok(o);
    }

    /** Password reset by user name or e-mail: the reset mail goes to the outbox. Errors are plain text. */
    private Reply sendReset(Req r) {
        Store.User u = store.userByNameOrEmail(r.q("username"));
        if (u == null) return Reply.text(400, "User not found!");
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("To", u.Email != null ? u.Email : u.UserName);
        mail.put("Subject", "Password reset");
        mail.put("Body", "A password reset was requested for the account " + u.UserName + ".");
        store.outbox.add(mail);
        return Reply.ok(true);
    }

    /** Errors as the plain texts ChangePasswordActivity matches. */
    private Reply changePassword(Req r) {
        JsonObject b = r.json();
        String old = str(b, "OldPassword"), nw = str(b, "NewPassword"), confirm = str(b, "ConfirmPassword");
        Store.User u = r.user;
        if (old == null || !old.equals(u.Password)) return Reply.text(400, "Incorrect password.");
        if (nw == null || !nw.equals(confirm)) return Reply.text(400, "The new password and confirmation password do not match.");
        String problem = passwordProblem(u.UserName, nw, u.OldPasswords);
        if (problem == null && nw.equals(u.Password)) problem = "Password was already used previously";
        if (problem != null) return Reply.text(400, problem);
        u.OldPasswords.add(u.Password);
        u.Password = nw;
        return Reply.ok(true);
    }

    /** The portal's password policy; null when the password is acceptable. */
    private static String passwordProblem(String userName, String p, List<String> used) {
        if (p.length() < 8) return "The New password must be at least 8 characters long.";
        if (!p.chars().allMatch(c -> c > 32 && c < 127)) return "English characters, Numbers, and Symbols only";
        if (p.chars().noneMatch(Character::isLowerCase)) return "Password should contain at least 1 small letter.";
        if (p.chars().allMatch(Character::isLetter)) return "Password should contain at least 1 digit or special symbol";
        if (p.equalsIgnoreCase(userName)) return "Password equals to username";
        if (p.chars().distinct().count() < 4) return "Password is too weak";
        if (used.contains(p)) return "Password was already used previously";
        return null;
    }

    /** Push registration of a device (query device=); the FCM token is in the body when given. */
    private Reply pushConfig(Req r) {
        String id = r.q("device");
        if (id == null || id.isBlank()) return Reply.message(400, "The device is required.");
        JsonObject b = r.json();
        Store.Device d = store.devices.computeIfAbsent(id, k -> new Store.Device());
        d.DeviceId = id;
        d.UserId = r.user.Id;
        String token = str(b, "PushNotificationToken");
        if (token != null) d.PushNotificationToken = token;
        d.Platform = str(b, "Platform") != null ? str(b, "Platform") : "Android";
        return Reply.ok(d);
    }

    private static String blankToNull(String s) { return s == null || s.isBlank() ? null : s; }
}
