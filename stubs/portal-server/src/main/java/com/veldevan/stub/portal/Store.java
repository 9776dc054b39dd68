// Stand-in for the product's portal server (not available here): its in-memory state, loaded
// from a seed JSON file at start, and the JSON views computed from that state.
package com.veldevan.stub.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

public final class Store {
    /** InsuredVehicle.Permissions of an owner; any other value is a shared vehicle. */
    static final int OWNER = 7;
    static final Duration TOKEN_LIFE = Duration.ofDays(14);
    /** Date format of portal responses, e.g. 2024-05-01T14:05:09.000+02:00 (Joda and Gson ISO read it). */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    public static final class User {
        public long Id;
        public String UserName, Password, FirstName, LastName, Email, Phone, IdNumber, County, Broker, DeviceId;
        public String LanguageCode = "en", CurrencyCode = "EUR", CurrencySymbol = "€";
        public String DistanceMeasure = "Kilometres", FluidMeasure = "Litres", SpeedMeasure = "KilometresPerHour";
        public String TimeZone = "UTC", TermsAcceptedOn, SpamAcceptedOn;
        public int DefaultScore = 100;
        public List<String> OldPasswords = new ArrayList<>();

        ZoneId zone() { return ZoneId.of(TimeZone); }
    }

    public static final class Vehicle {
        public long Id, Odometer;
        public int YearOfInitialRegistration, OdometerUnit = 1;
        public String VIN, LicensePlate, Make, Model, Color, MotorType, FriendlyName;
    }

    /** A PolicyVehicleUnit: policy + unit + vehicle; Access maps user id to permissions. */
    public static final class Subscription {
        public long Id, PolicyId;
        public String PolicyNumber, UnitId, UnitSerialNumber, UnitType = "Hardware";
        public int StartDaysAgo;
        public Integer TrialDays;
        /** A unit not activated yet: no UnitActivationDate. */
        public boolean NotActivated;
        public Vehicle Vehicle = new Vehicle();
        public Map<Long, Integer> Access = new LinkedHashMap<>();
        transient Instant start;

        Instant trialEnd() { return TrialDays == null ? null : start.plus(Duration.ofDays(TrialDays)); }
    }

    public static final class TripEvent {
        public int Minute, E;
        public double[] P;
    }

    /** Seeded relative to today: DaysAgo + local Start time (owner's zone), Minutes long. */
    public static final class Trip {
        public long Id, SubscriptionId;
        public int DaysAgo, Minutes;
        public String Start, StartLocation, EndLocation;
        public double Distance, MaxSpeed;
        public boolean IsBusiness;
        public List<double[]> Route = new ArrayList<>();
        public List<TripEvent> Events = new ArrayList<>();
        transient ZonedDateTime start;

        ZonedDateTime end() { return start.plusMinutes(Minutes); }
    }

    public static final class Device {
        public String DeviceId, PushNotificationToken, Platform;
        public long UserId;
    }

    private record Token(long userId, Instant expires) { }

    private static final class Seed {
        String AutoLoginPassword = "password";
        int TrialDays = 30;
        List<User> Users = new ArrayList<>();
        List<Subscription> Subscriptions = new ArrayList<>();
        List<Trip> Trips = new ArrayList<>();
    }

    /** Password given to accounts made by api/account/RegisterWithDevice (the app's autologin password). */
    final String autoLoginPassword;
    final int trialDays;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Subscription> subscriptions = new LinkedHashMap<>();
    final Map<Long, Trip> trips = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** Mails and pushes the portal would have sent: maps with To, Subject, Body. */
    public final List<Map<String, String>> outbox = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final SecureRandom random = new SecureRandom();

    /** The whole seed file: each area's API class reads its own top-level sections from it. */
    final JsonObject seed;

    static Store load(Path seedFile) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        return new Store(Http.GSON.fromJson(json, Seed.class), json);
    }

    private Store(Seed seed, JsonObject json) {
        this.seed = json;
        autoLoginPassword = seed.AutoLoginPassword;
        trialDays = seed.TrialDays;
        long max = 0;
        for (User u : seed.Users) { users.put(u.Id, u); max = Math.max(max, u.Id); }
        Instant now = Instant.now();
        for (Subscription s : seed.Subscriptions) {
            s.start = now.minus(Duration.ofDays(s.StartDaysAgo));
            subscriptions.put(s.Id, s);
            max = Math.max(max, Math.max(s.Id, Math.max(s.PolicyId, s.Vehicle.Id)));
        }
        for (Trip t : seed.Trips) {
            ZoneId z = zoneOf(subscriptions.get(t.SubscriptionId));
            t.start = LocalDate.now(z).minusDays(t.DaysAgo).atTime(LocalTime.parse(t.Start)).atZone(z);
            // No trip ends in the future: one seeded later today ends a minute ago, so it stays today's last trip
            // (only in a trip's length after midnight does it fall on yesterday).
            if (t.end().toInstant().isAfter(now)) t.start = now.atZone(z).truncatedTo(ChronoUnit.MINUTES).minusMinutes(t.Minutes + 1L);
            trips.put(t.Id, t);
            max = Math.max(max, t.Id);
        }
        ids.set(max);
    }

    long nextId() { return ids.incrementAndGet(); }

    User userByName(String name) {
        return name == null ? null : users.values().stream().filter(u -> name.equalsIgnoreCase(u.UserName)).findFirst().orElse(null);
    }

    User userByNameOrEmail(String s) {
        User u = userByName(s);
        return u != null || s == null ? u : users.values().stream().filter(x -> s.equalsIgnoreCase(x.Email)).findFirst().orElse(null);
    }

    User addUser(User u) {
        u.Id = nextId();
        users.put(u.Id, u);
        return u;
    }

    String issueToken(User u) {
        byte[] b = new byte[32];
        random.nextBytes(b);
        String t = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(t, new Token(u.Id, Instant.now().plus(TOKEN_LIFE)));
        return t;
    }

    User userByToken(String token) {
        Token t = tokens.get(token);
        return t == null || t.expires.isBefore(Instant.now()) ? null : users.get(t.userId);
    }

    /** Subscriptions the user may see, in id order. */
    List<Subscription> subscriptionsOf(User u) {
        return subscriptions.values().stream().filter(s -> s.Access.containsKey(u.Id)).collect(Collectors.toList());
    }

    /** A subscription the user has access to, or null. */
    Subscription subscription(User u, long id) {
        Subscription s = subscriptions.get(id);
        return s != null && s.Access.containsKey(u.Id) ? s : null;
    }

    /** A seeded policy nobody owns yet, claimed by registering with its policy number as user name. */
    Subscription unclaimed(String policyNumber) {
        return subscriptions.values().stream().filter(s -> s.Access.isEmpty() && s.PolicyNumber.equalsIgnoreCase(policyNumber)).findFirst().orElse(null);
    }

    /** A new phone-based subscription owned by the user (every new account needs a vehicle). */
    Subscription provision(User u, Integer trialDays) {
        Subscription s = new Subscription();
        s.Id = nextId();
        s.PolicyId = nextId();
        s.PolicyNumber = "POL-" + s.Id;
        s.UnitId = UUID.randomUUID().toString();
        s.UnitSerialNumber = "SD" + s.Id;
        s.UnitType = "Soft";
        s.TrialDays = trialDays;
        s.start = Instant.now();
        s.Vehicle.Id = nextId();
        s.Vehicle.FriendlyName = "My car";
        s.Access.put(u.Id, OWNER);
        subscriptions.put(s.Id, s);
        return s;
    }

    ZoneId zoneOf(Subscription s) {
        return s.Access.entrySet().stream().filter(e -> e.getValue() == OWNER).map(e -> users.get(e.getKey()))
                .filter(u -> u != null).map(User::zone).findFirst().orElse(ZoneOffset.UTC);
    }

    List<Trip> trips(long subscriptionId, Instant from, Instant to) {
        return trips.values().stream().filter(t -> t.SubscriptionId == subscriptionId
                && !t.start.toInstant().isBefore(from) && t.start.toInstant().isBefore(to))
                .sorted((a, b) -> a.start.compareTo(b.start)).collect(Collectors.toList());
    }

    /** 100 minus driving exceptions per 100 km, within 0..100; no distance gives the default. */
    static int score(List<Trip> ts, int defaultScore) {
        double km = ts.stream().mapToDouble(t -> t.Distance).sum();
        int events = ts.stream().mapToInt(t -> t.Events.size()).sum();
        return km <= 0 ? defaultScore : (int) Math.round(Math.max(0, Math.min(100, 100 - events * 100.0 / km)));
    }

    /** Kilometres in the user's distance measure, one decimal. */
    static double distance(User u, double km) {
        double d = "Miles".equalsIgnoreCase(u.DistanceMeasure) ? km / 1.609344 : km;
        return Math.round(d * 10) / 10.0;
    }

    static String iso(Instant i, ZoneId z) { return i == null ? null : ISO.format(i.atZone(z)); }

    JsonObject contacts(User u) {
        JsonObject c = new JsonObject();
        c.addProperty("FirstName", u.FirstName);
        c.addProperty("Name", u.LastName);
        c.addProperty("Email", u.Email);
        c.addProperty("Phone", u.Phone);
        c.addProperty("MobilePhone", u.Phone);
        return c;
    }

    JsonObject insuredPerson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", u.Id);
        o.addProperty("UserName", u.UserName);
        o.addProperty("IsDisabled", false);
        o.addProperty("Description", (nz(u.FirstName) + " " + nz(u.LastName)).trim());
        o.addProperty("FirstName", u.FirstName);
        o.addProperty("LastName", u.LastName);
        o.addProperty("Email", u.Email);
        o.addProperty("LanguageCode", u.LanguageCode);
        o.addProperty("CurrencyCode", u.CurrencyCode);
        o.addProperty("CurrencySymbol", u.CurrencySymbol);
        o.addProperty("DistanceMeasure", u.DistanceMeasure);
        o.addProperty("FluidMeasure", u.FluidMeasure);
        o.addProperty("SpeedMeasure", u.SpeedMeasure);
        o.addProperty("DefaultScore", u.DefaultScore);
        JsonArray vs = new JsonArray();
        for (Subscription s : subscriptionsOf(u)) vs.add(insuredVehicle(s, u));
        o.add("InsuredVehicles", vs);
        o.add("Contacts", contacts(u));
        // Time zone from the user's zone rules: standard offset, and this year's daylight-saving change.
        ZoneId z = u.zone();
        ZoneRules r = z.getRules();
        int std = r.getStandardOffset(Instant.now()).getTotalSeconds() / 60;
        ZoneOffsetTransition a = r.nextTransition(LocalDate.now(z).withDayOfYear(1).atStartOfDay(z).toInstant());
        ZoneOffsetTransition b = a == null ? null : r.nextTransition(a.getInstant());
        ZoneOffsetTransition on = a != null && a.isGap() ? a : b, off = on == a ? b : a;
        int dst = on == null ? 0 : (on.getOffsetAfter().getTotalSeconds() - on.getOffsetBefore().getTotalSeconds()) / 60;
        o.addProperty("UtcOffset", timeSpan(std));
        o.addProperty("UtcDaylightSavingOffset", timeSpan(dst));
        o.addProperty("UtcDaylightSavingStart", on == null ? null : iso(on.getInstant(), ZoneOffset.UTC));
        o.addProperty("UtcDaylightSavingEnd", off == null ? null : iso(off.getInstant(), ZoneOffset.UTC));
        o.addProperty("UtcOffsetInMinutes", std);
        o.addProperty("UtcDaylightSavingOffsetInMinutes", dst);
        return o;
    }

    /** InsuredVehicle: the subscription as seen by the user (Permissions 7 = owner). */
    JsonObject insuredVehicle(Subscription s, User u) {
        ZoneId z = zoneOf(s);
        Vehicle v = s.Vehicle;
        String name = v.FriendlyName != null ? v.FriendlyName : (nz(v.Make) + " " + nz(v.Model)).trim();
        Instant trialEnd = s.trialEnd();
        JsonObject o = new JsonObject();
        o.addProperty("Permissions", s.Access.get(u.Id));
        o.addProperty("AlertLevel1", false);
        o.addProperty("AlertLevel2", false);
        o.addProperty("AlertLevel3", false);
        o.addProperty("FriendlyName", name);
        o.addProperty("FullFriendlyName", v.LicensePlate == null ? name : name + " (" + v.LicensePlate + ")");
        o.addProperty("PolicyVehicleUnitId", s.Id);
        o.addProperty("MZoneVehicleId", String.valueOf(v.Id));
        o.addProperty("HasServicePlan", false);
        o.addProperty("PolicyId", s.PolicyId);
        o.addProperty("PolicyNumber", s.PolicyNumber);
        o.addProperty("PolicyStartDate", iso(s.start, z));
        o.addProperty("UnitId", s.UnitId);
        o.addProperty("UnitSerialNumber", s.UnitSerialNumber);
        o.addProperty("UnitType", s.UnitType);
        o.addProperty("UnitAssignmentDate", iso(s.start, z));
        o.addProperty("UnitActivationDate", s.NotActivated ? null : iso(s.start, z));
        o.addProperty("RequestedDeviceType", s.UnitType);
        o.addProperty("IsExpired", trialEnd != null && trialEnd.isBefore(Instant.now()));
        User owner = s.Access.entrySet().stream().filter(e -> e.getValue() == OWNER).map(e -> users.get(e.getKey())).findFirst().orElse(null);
        if (owner != null) {
            JsonObject pc = new JsonObject();
            pc.add("Contacts", contacts(owner));
            o.add("PolicyCustomer", pc);
        }
        JsonObject vj = new JsonObject();
        vj.addProperty("Id", v.Id);
        vj.addProperty("VIN", v.VIN);
        vj.addProperty("LicensePlate", v.LicensePlate);
        vj.addProperty("Color", v.Color);
        vj.addProperty("Make", v.Make);
        vj.addProperty("Model", v.Model);
        vj.addProperty("YearOfInitialRegistration", v.YearOfInitialRegistration);
        vj.addProperty("MotorType", v.MotorType);
        vj.addProperty("FriendlyName", name);
        vj.addProperty("Odometer", String.valueOf(v.Odometer));
        vj.addProperty("OdometerUnit", v.OdometerUnit);
        vj.addProperty("OdometerUnitText", v.OdometerUnit == 2 ? "mi" : "km");
        o.add("Vehicle", vj);
        return o;
    }

    /** .NET TimeSpan text of a minute offset, e.g. 01:00:00 or -05:00:00. */
    private static String timeSpan(int minutes) {
        return String.format("%s%02d:%02d:00", minutes < 0 ? "-" : "", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    static String nz(String s) { return s == null ? "" : s; }
}
