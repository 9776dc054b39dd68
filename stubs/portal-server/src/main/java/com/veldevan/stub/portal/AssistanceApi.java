// Stand-in for the product's portal server (not available here): assistance sessions. A session
// is opened for the signed-in user and has a web page, served here, that the app shows; the page
// tells the app to close it through the app's Android.SetUUID bridge when the user is done.
package com.veldevan.stub.portal;

import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.veldevan.stub.portal.Http.str;

final class AssistanceApi {
    private record Session(String token, long userId, String name, String phone, String licensePlate) { }

    private final Map<String, Session> sessions = new LinkedHashMap<>();

    static void register(Http http) {
        AssistanceApi a = new AssistanceApi();
        http.add("POST", "api/Assistance/Sessions", true, a::request);
        http.add("GET", "api/Assistance/Sessions/([^/]+)", true, a::get);
        http.add("GET", "assistance/([^/]+)", false, a::page);
    }

    private Reply request(Req r) {
        JsonObject b = r.json();
        String name = (Store.nz(str(b, "FirstName")) + " " + Store.nz(str(b, "LastName"))).trim();
        Session s = new Session(UUID.randomUUID().toString(), r.user.Id, name.isEmpty() ? r.user.UserName : name, str(b, "Phone"), str(b, "LicensePlate"));
        sessions.put(s.token, s);
        return Reply.ok(json(r, s));
    }

    /** A session of the signed-in user; another user's or an unknown token is not found. */
    private Reply get(Req r) {
        Session s = sessions.get(r.path.group(1));
        return s == null || s.userId != r.user.Id ? Reply.message(404, "No such assistance session.") : Reply.ok(json(r, s));
    }

    private static JsonObject json(Req r, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("Token", s.token);
        o.addProperty("WebViewUrl", "https://" + r.ex.getRequestHeaders().getFirst("Host") + "/v1/assistance/" + s.token);
        return o;
    }

    /** The session's page: whom assistance is for, and a Done button that closes the app's screen. */
    private Reply page(Req r) {
        Session s = sessions.get(r.path.group(1));
        if (s == null) return Reply.text(404, "No such assistance session.");
        String html = "<html><body><h1>Assistance</h1><p>Help is on its way for " + s.name
                + (s.licensePlate == null ? "" : ", vehicle " + s.licensePlate) + (s.phone == null ? "" : "; we will call " + s.phone) + ".</p>"
                + "<button onclick=\"Android.SetUUID('GUID')\">Done</button></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
