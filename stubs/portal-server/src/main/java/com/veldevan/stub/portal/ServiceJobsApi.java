// Stand-in for the product's portal server (not available here): service jobs, workshop quotes
// near a position, bookings, actuals, ratings and invoice attachments.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldevan.stub.portal.Http.Reply;
import com.veldevan.stub.portal.Http.Req;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.veldevan.stub.portal.Http.str;

final class ServiceJobsApi {
    /** Quotes come from workshops within this distance of the given position. */
    static final double QUOTE_RADIUS_METERS = 50_000;
    /** Days after the minimum booking date that a quote offers. */
    static final int BOOKING_WINDOW_DAYS = 28;

    /** A workshop: its position, rating, price level against a job's base price, lead time and closed weekdays (1 = Monday). */
    static final class Workshop {
        long Id;
        String Name, Address, City, Phone, Currency;
        double Latitude, Longitude, PriceFactor = 1;
        float Rating;
        int LeadDays = 1;
        List<Integer> ClosedDays = List.of(6, 7);
    }

    /** A service job of a subscription; seeded dates are relative to today (CreatedDaysAgo, BookedInDays, ActualDaysAgo). */
    static final class Job {
        long Id, SubscriptionId;
        Long WorkshopId;
        String Name, Type = "RegularMaintenance", Status = "New", Notes, ActualOdometer, Currency;
        String DateCreated, BookedDate, ActualDate;
        Integer CreatedDaysAgo, BookedInDays, ActualDaysAgo;
        double BasePrice;
        Float Price, Rating;
        List<String> Items = new ArrayList<>();
        transient byte[] attachment;
    }

    private final Store store;
    private final Map<Long, Workshop> workshops = new LinkedHashMap<>();
    private final Map<Long, Job> jobs = new LinkedHashMap<>();

    private ServiceJobsApi(Store store) {
        this.store = store;
        List<Workshop> ws = Http.GSON.fromJson(store.seed.get("Workshops"), new TypeToken<List<Workshop>>() { }.getType());
        List<Job> js = Http.GSON.fromJson(store.seed.get("ServiceJobs"), new TypeToken<List<Job>>() { }.getType());
        if (ws != null) ws.forEach(w -> workshops.put(w.Id, w));
        for (Job j : js == null ? List.<Job>of() : js) {
            ZoneId z = store.zoneOf(store.subscriptions.get(j.SubscriptionId));
            if (j.CreatedDaysAgo != null) j.DateCreated = day(z, -j.CreatedDaysAgo);
            if (j.BookedInDays != null) j.BookedDate = day(z, j.BookedInDays);
            if (j.ActualDaysAgo != null) j.ActualDate = day(z, -j.ActualDaysAgo);
            jobs.put(j.Id, j);
        }
    }

    static void register(Http http, Store store) {
        ServiceJobsApi a = new ServiceJobsApi(store);
        http.add("GET", "api/ServiceJobs/GetByStatus", true, r -> a.list(r, j -> j.Status.equalsIgnoreCase(r.q("status"))));
        http.add("GET", "api/ServiceJobs/UpcomingServicesForUser", true, r -> a.list(r, ServiceJobsApi::upcoming));
        http.add("GET", "api/ServiceJobs/UpcomingServicesForVehicle", true, a::upcomingForVehicle);
        http.add("GET", "api/ServiceJobs/(\\d+)", true, r -> a.withJob(r, r.pathLong(1), j -> Reply.ok(a.json(j, r.user))));
        http.add("GET", "api/ServiceJobQuotes/(\\d+)", true, a::quotes);
        http.add("GET", "api/ServiceJobs/Quote", true, a::quote);
        http.add("POST", "api/ServiceJobs/Book", true, a::book);
        http.add("POST", "api/ServiceJobs/FinishService/?", true, r -> a.move(r, "Booked", "Finished"));
        http.add("POST", "api/ServiceJobs/CancelBooking", true, r -> a.move(r, "Booked", "New"));
        http.add("POST", "api/ServiceJobs/CancelUpcomingService", true, r -> a.move(r, "New", "Canceled"));
        http.add("POST", "api/ServiceJobs/UpdateActuals", true, a::updateActuals);
        http.add("POST", "api/ServiceJobs/Rate", true, a::rate);
        http.add("GET", "api/ServiceJobs/(\\d+)/Attachment", true, r -> a.withJob(r, r.pathLong(1), j -> j.attachment == null
                ? Reply.text(404, "The service job has no attachment.") : new Reply(200, "image/jpeg", j.attachment)));
        http.add("POST", "api/ServiceJobs/(\\d+)/UploadAttachment", true, a::upload);
        http.add("POST", "api/ServiceJobs/(\\d+)/RemoveAttachment", true, r -> a.withJob(r, r.pathLong(1), j -> {
            j.attachment = null;
            return Reply.ok(true);
        }));
    }

    /** 09:00 local on the day that many days from today, as the portal writes dates. */
    private static String day(ZoneId z, int days) {
        return Store.iso(LocalDate.now(z).plusDays(days).atTime(9, 0).atZone(z).toInstant(), z);
    }

    private static boolean upcoming(Job j) { return j.Status.equals("New") || j.Status.equals("Booked"); }

    private Reply list(Req r, java.util.function.Predicate<Job> which) {
        JsonArray a = new JsonArray();
        for (Store.Subscription s : store.subscriptionsOf(r.user)) {
            jobs.values().stream().filter(j -> j.SubscriptionId == s.Id && which.test(j)).forEach(j -> a.add(json(j, r.user)));
        }
        return Reply.ok(a);
    }

    private Reply upcomingForVehicle(Req r) {
        long pvu = num(r.q("pvu"));
        if (store.subscription(r.user, pvu) == null) return Reply.text(404, "Vehicle not found.");
        return list(r, j -> j.SubscriptionId == pvu && upcoming(j));
    }

    private interface JobAction { Reply apply(Job j) throws Exception; }

    /** Runs the action on a job of a vehicle the user may see, else answers 404. */
    private Reply withJob(Req r, long id, JobAction action) throws Exception {
        Job j = jobs.get(id);
        if (j == null || store.subscription(r.user, j.SubscriptionId) == null) return Reply.text(404, "Service job not found.");
        return action.apply(j);
    }

    /** A number given as text; -1 when there is none. */
    private static long num(String s) { return s == null || !s.matches("\\d+") ? -1 : Long.parseLong(s); }

    /** A status change; a job in another status answers 400. Cancelling a booking makes the job due again. */
    private Reply move(Req r, String from, String to) throws Exception {
        return withJob(r, num(r.q("id")), j -> {
            if (!j.Status.equals(from)) return Reply.text(400, "The service job is " + j.Status + ", not " + from + ".");
            j.Status = to;
            if (to.equals("New")) {
                j.WorkshopId = null;
                j.BookedDate = null;
                j.Price = null;
                j.Currency = null;
            }
            if (to.equals("Finished") && j.ActualDate == null) j.ActualDate = j.BookedDate;
            return Reply.ok(true);
        });
    }

    /** Metres between two positions (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static float price(Job j, Workshop w) { return Math.round(j.BasePrice * w.PriceFactor); }

    /** Quotes of the workshops within the radius of latitude/longitude, nearest first. */
    private Reply quotes(Req r) throws Exception {
        double lat, lon;
        try {
            lat = Double.parseDouble(r.q("latitude"));
            lon = Double.parseDouble(r.q("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            return Reply.text(400, "The latitude and longitude are required.");
        }
        return withJob(r, r.pathLong(1), j -> {
            if (!upcoming(j)) return Reply.text(400, "The service job is " + j.Status + ".");
            JsonArray a = new JsonArray();
            workshops.values().stream().filter(w -> distance(lat, lon, w.Latitude, w.Longitude) <= QUOTE_RADIUS_METERS)
                    .sorted(Comparator.comparingDouble(w -> distance(lat, lon, w.Latitude, w.Longitude))).forEach(w -> {
                        JsonObject q = new JsonObject();
                        q.addProperty("Id", w.Id);
                        q.addProperty("Name", w.Name);
                        q.addProperty("AddressDescription", w.Address + ", " + w.City);
                        q.addProperty("DistanceMeters", Math.round(distance(lat, lon, w.Latitude, w.Longitude)));
                        q.addProperty("Quote", price(j, w));
                        q.addProperty("Currency", w.Currency);
                        q.addProperty("Rating", w.Rating);
                        q.addProperty("Latitude", w.Latitude);
                        q.addProperty("Longitude", w.Longitude);
                        a.add(q);
                    });
            return Reply.ok(a);
        });
    }

    /** Minimum booking date: the workshop's lead days from today; the offsets after it on which the workshop is open. */
    static int[] openDays(LocalDate minimum, Set<Integer> closedDays) {
        return java.util.stream.IntStream.range(0, BOOKING_WINDOW_DAYS)
                .filter(i -> !closedDays.contains(minimum.plusDays(i).getDayOfWeek().getValue())).toArray();
    }

    private Reply quote(Req r) throws Exception {
        Workshop w = workshops.get(num(r.q("workshopId")));
        if (w == null) return Reply.text(404, "Workshop not found.");
        return withJob(r, num(r.q("serviceJobId")), j -> {
            if (!upcoming(j)) return Reply.text(400, "The service job is " + j.Status + ".");
            ZoneId z = store.zoneOf(store.subscriptions.get(j.SubscriptionId));
            LocalDate min = LocalDate.now(z).plusDays(w.LeadDays);
            JsonObject job = json(j, r.user);
            job.add("Workshop", workshop(w));
            job.addProperty("Price", price(j, w));
            job.addProperty("Currency", w.Currency);
            JsonObject o = new JsonObject();
            o.add("ServiceJob", job);
            o.addProperty("MinimumBookingDate", Store.iso(min.atTime(8, 0).atZone(z).toInstant(), z));
            o.add("AvailableDatesSinceMinimum", Http.GSON.toJsonTree(openDays(min, Set.copyOf(w.ClosedDays))));
            return Reply.ok(o);
        });
    }

    /** Books a New job, or moves a booked one, with a workshop on a date: the job takes the workshop's quote. */
    private Reply book(Req r) throws Exception {
        JsonObject b = r.json();
        String date = str(b, "BookedDate");
        Workshop w = workshops.get(num(str(b, "WorkshopId")));
        if (w == null) return Reply.text(404, "Workshop not found.");
        if (date == null || date.isBlank()) return Reply.text(400, "The booked date is required.");
        return withJob(r, num(str(b, "Id")), j -> {
            if (!upcoming(j)) return Reply.text(400, "The service job is " + j.Status + ".");
            j.Status = "Booked";
            j.WorkshopId = w.Id;
            j.BookedDate = date;
            j.Price = price(j, w);
            j.Currency = w.Currency;
            j.Notes = str(b, "Notes");
            return Reply.ok(true);
        });
    }

    private Reply updateActuals(Req r) throws Exception {
        JsonObject b = r.json();
        return withJob(r, num(str(b, "Id")), j -> {
            if (!j.Status.equals("Finished")) return Reply.text(400, "Only a finished service job has actuals.");
            if (str(b, "ActualDate") != null) j.ActualDate = str(b, "ActualDate");
            if (str(b, "ActualOdometer") != null) j.ActualOdometer = String.valueOf(Math.round(Double.parseDouble(str(b, "ActualOdometer"))));
            if (str(b, "Price") != null) j.Price = Float.parseFloat(str(b, "Price"));
            return Reply.ok(true);
        });
    }

    /** Rating: the given Rating, else the mean of the category ratings the older client sends. */
    private Reply rate(Req r) throws Exception {
        JsonObject b = r.json();
        return withJob(r, num(r.q("id")), j -> {
            Float rating = null;
            if (str(b, "Rating") != null) {
                rating = Float.parseFloat(str(b, "Rating"));
            } else {
                double[] parts = Arrays.stream(new String[] {"RatingTimeliness", "RatingPrice", "RatingFriendliness", "RatingService"})
                        .map(k -> str(b, k)).filter(s -> s != null).mapToDouble(Double::parseDouble).toArray();
                if (parts.length > 0) rating = (float) Arrays.stream(parts).average().getAsDouble();
            }
            if (rating == null || rating < 0 || rating > 5) return Reply.text(400, "A rating from 0 to 5 is required.");
            j.Rating = rating;
            return Reply.ok(true);
        });
    }

    /** multipart/form-data with the boundary the Content-Type names: the first part's content is the image. */
    private Reply upload(Req r) throws Exception {
        return withJob(r, r.pathLong(1), j -> {
            String type = r.ex.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) return Reply.text(400, "A multipart body is required.");
            String body = new String(r.raw, StandardCharsets.ISO_8859_1);  // one char a byte
            String delimiter = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
            int start = body.indexOf(delimiter), headEnd = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
            int end = headEnd < 0 ? -1 : body.indexOf("\r\n" + delimiter, headEnd + 4);
            if (end < 0) return Reply.text(400, "The multipart body has no part.");
            j.attachment = Arrays.copyOfRange(r.raw, headEnd + 4, end);
            return Reply.ok(true);
        });
    }

    private static JsonObject workshop(Workshop w) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", w.Id);
        o.addProperty("Name", w.Name);
        o.addProperty("Address", w.Address);
        o.addProperty("FullAddress", w.Address + ", " + w.City);
        o.addProperty("Phone", w.Phone);
        return o;
    }

    private JsonObject json(Job j, Store.User u) {
        Store.Subscription s = store.subscriptions.get(j.SubscriptionId);
        JsonObject o = new JsonObject();
        o.addProperty("Id", j.Id);
        o.addProperty("Name", j.Name);
        o.addProperty("Type", j.Type);
        o.addProperty("TypeText", j.Type.replaceAll("(?<=[a-z])(?=[A-Z])", " ").replace("Dtc", "Fault code"));
        o.addProperty("Status", j.Status);
        o.addProperty("StatusText", j.Status);
        o.addProperty("DateCreated", j.DateCreated);
        o.addProperty("BookedDate", j.BookedDate);
        o.addProperty("ActualDate", j.ActualDate);
        o.addProperty("ActualOdometer", j.ActualOdometer);
        o.addProperty("OdometerUnit", s.Vehicle.OdometerUnit);
        o.addProperty("Price", j.Price == null ? 0 : j.Price);
        o.addProperty("Currency", j.Currency);
        o.addProperty("Notes", j.Notes);
        JsonElement v = store.insuredVehicle(s, u).get("Vehicle");
        o.add("Vehicle", v);
        if (j.WorkshopId != null) o.add("Workshop", workshop(workshops.get(j.WorkshopId)));
        if (j.Rating != null) {
            JsonObject rating = new JsonObject();
            rating.addProperty("Rating", j.Rating);
            o.add("Rating", rating);
        }
        JsonArray items = new JsonArray();
        for (String name : j.Items) {
            JsonObject it = new JsonObject();
            it.addProperty("Name", name);
            items.add(it);
        }
        o.add("Items", items);
        o.addProperty("PolicyVehicleUnitId", j.SubscriptionId);
        o.addProperty("AttachmentExists", j.attachment != null);
        return o;
    }
}
