// Stand-in for the product's remote-diagnostics service (not available here): the workshops' remote-reading
// devices, and diagnostics requests that move through their statuses as the server's clock runs. Served under
// RemoteDiagnostics/ with HTTP Basic auth; its account, workshops and the units' stored faults are the seed's
// "RemoteDiagnostics" section.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.veldevan.stub.portal.Http.str;

final class RemoteDiagnosticsApi {
    /** A hardware unit's way through a request at an accepting workshop; the last status is the end. */
    private static final List<String> READ = List.of("Sent", "AcceptedInRR", "AcceptedInBackend", "SettingUnitInRDMode", "UnitInRDMode", "CompletedSuccess");
    /** A phone-based unit has no vehicle bus, so it fails when it is to enter diagnostics mode. */
    private static final List<String> NO_BUS = List.of("Sent", "AcceptedInRR", "AcceptedInBackend", "SettingUnitInRDMode", "UnitFailure");
    private static final List<String> REJECTED = List.of("Sent", "RejectedInRR");

    private static final class Request {
        String id, device;
        Store.Subscription unit;
        List<String> path;
        Instant sent, canceled;
    }

    private final Store store;
    private final JsonObject seed;
    private final Duration step;
    private final Map<String, Request> requests = new LinkedHashMap<>();

    private RemoteDiagnosticsApi(Store store) {
        this.store = store;
        seed = store.seed.getAsJsonObject("RemoteDiagnostics");
        step = Duration.ofMillis((long) (seed.get("StepSeconds").getAsDouble() * 1000));
    }

    static void register(Http http, Store store) {
        RemoteDiagnosticsApi a = new RemoteDiagnosticsApi(store);
        http.add("GET", "RemoteDiagnostics/RRDevices", false, a.basic(r -> Reply.ok(a.seed.getAsJsonArray("Workshops"))));
        http.add("GET", "RemoteDiagnostics/RRDevice", false, a.basic(r -> a.workshopReply(r.q("RRDeviceId"))));
        http.add("POST", "RemoteDiagnostics/Requests", false, a.basic(a::send));
        http.add("GET", "RemoteDiagnostics/Requests/Status", false, a.basic(a::status));
        http.add("POST", "RemoteDiagnostics/Requests/Cancel", false, a.basic(a::cancel));
    }

    /** HTTP Basic with the seeded account on every call. */
    private Http.Handler basic(Http.Handler h) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (seed.get("UserName").getAsString() + ":" + seed.get("Password").getAsString()).getBytes(StandardCharsets.ISO_8859_1));
        return r -> expected.equals(r.ex.getRequestHeaders().getFirst("Authorization")) ? h.handle(r)
                : Reply.message(401, "Authorization has been denied for this request.");
    }

    private JsonObject workshop(String id) {
        for (JsonElement w : seed.getAsJsonArray("Workshops")) {
            if (w.getAsJsonObject().get("Id").getAsString().equals(id)) return w.getAsJsonObject();
        }
        return null;
    }

    private Reply workshopReply(String id) {
        JsonObject w = workshop(id);
        return w == null ? Reply.message(404, "Remote-reading device not found.") : Reply.ok(w);
    }

    /** Body: UnitId (the unit's serial number), RequestDetailsDescription. Answers the new request id as a JSON string. */
    private Reply send(Req r) {
        JsonObject w = workshop(r.q("RRDeviceId"));
        if (w == null) return Reply.message(404, "Remote-reading device not found.");
        JsonObject b = r.json();
        String serial = str(b, "UnitId"), description = str(b, "RequestDetailsDescription");
        if (description == null || description.isBlank()) return Reply.message(400, "A description of the problem is required.");
        Store.Subscription unit = store.subscriptions.values().stream().filter(s -> s.UnitSerialNumber.equalsIgnoreCase(String.valueOf(serial)))
                .findFirst().orElse(null);
        if (unit == null) return Reply.message(404, "Unit not found.");
        Request q = new Request();
        q.id = String.valueOf(store.nextId());
        q.device = w.get("Id").getAsString();
        q.unit = unit;
        q.path = !w.get("Accepting").getAsBoolean() ? REJECTED : "Soft".equals(unit.UnitType) || "Virtual".equals(unit.UnitType) ? NO_BUS : READ;
        q.sent = Instant.now();
        requests.put(q.id, q);
        return Reply.ok(q.id);
    }

    private Request request(String device, String id) {
        Request q = requests.get(id);
        return q != null && q.device.equals(device) ? q : null;
    }

    /** One status a step from the sending on; a cancel ends the request where it stands. */
    private String lastStatus(Request q, Instant at) {
        if (q.canceled != null && !at.isBefore(q.canceled)) return "RDCanceledByUser";
        int i = (int) Math.min(q.path.size() - 1, Duration.between(q.sent, at).toMillis() / step.toMillis());
        return q.path.get(i);
    }

    /** RDRequestStatus: the last status, the result once the unit is read (or failed), the warnings while it is in diagnostics mode. */
    private Reply status(Req r) {
        Request q = request(r.q("RRDeviceId"), r.q("RDRequestId"));
        if (q == null) return Reply.message(404, "Request not found.");
        String status = lastStatus(q, Instant.now());
        JsonObject o = new JsonObject();
        o.addProperty("LastStatus", status);
        JsonArray warnings = new JsonArray();
        if (status.equals("SettingUnitInRDMode") || status.equals("UnitInRDMode")) {
            for (JsonElement text : seed.getAsJsonArray("Warnings")) {
                JsonObject warning = new JsonObject();
                warning.add("Text", text);
                warnings.add(warning);
            }
        }
        o.add("ActiveWarnings", warnings);
        if (status.equals("CompletedSuccess") || status.equals("UnitFailure")) o.add("Result", result(q, status));
        return Reply.ok(o);
    }

    /** What the unit reported: its stored fault codes, or why it could not be read. */
    private JsonObject result(Request q, String status) {
        JsonObject o = new JsonObject();
        if (status.equals("UnitFailure")) {
            o.addProperty("TechnicalDescription", "Unit " + q.unit.UnitSerialNumber + " (" + q.unit.UnitType + ") has no connection to the vehicle bus.");
            o.addProperty("UserFriendlyDescription", "This vehicle's unit cannot be read remotely.");
            return o;
        }
        JsonArray faults = seed.getAsJsonObject("Faults").getAsJsonArray(q.unit.UnitSerialNumber);
        List<String> codes = new ArrayList<>(), texts = new ArrayList<>();
        for (int i = 0; faults != null && i < faults.size(); i++) {
            JsonObject f = faults.get(i).getAsJsonObject();
            codes.add(f.get("Code").getAsString() + " " + f.get("Text").getAsString());
            texts.add(f.get("Text").getAsString());
        }
        o.addProperty("TechnicalDescription", codes.isEmpty() ? "No trouble codes stored." : String.join("; ", codes));
        o.addProperty("UserFriendlyDescription", texts.isEmpty() ? "No faults found."
                : texts.size() + (texts.size() == 1 ? " fault" : " faults") + " found: " + String.join(", ", texts) + ". Book a workshop visit.");
        return o;
    }

    /** Body: RRDeviceId, RDRequestId, IsCanceledByUser. A request that has ended stays as it ended. */
    private Reply cancel(Req r) {
        JsonObject b = r.json();
        Request q = request(str(b, "RRDeviceId"), str(b, "RDRequestId"));
        if (q == null) return Reply.message(404, "Request not found.");
        Instant now = Instant.now();
        if (q.canceled == null && !q.path.get(q.path.size() - 1).equals(lastStatus(q, now))) q.canceled = now;
        return Reply.ok(true);
    }
}
