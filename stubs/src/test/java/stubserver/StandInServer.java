/*
 * Answers the app's XML and JSON endpoints and a Directions endpoint from in-memory state read
 * from a seed file, computing each reply locally. For Directions it gives only part of what
 * Google's service returns.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the city-bike rental API (PridariaApi, XML), the extended API (ExtendedApi, JSON)
 * and Google Directions, which cannot be reached here. It serves on 127.0.0.1:18080 (the app's
 * settings in res/values/settings.xml point there), keeps its state in memory, seeded from
 * stubserver/seed.json, and computes every reply from the request and that state.
 *
 * Replies take the shape of the app's reply models (model.response.*, model.api.*). An error
 * (unknown api key, login key, PIN, phone, bike, station, rental, code...) is an HTTP 4xx reply
 * with the body {@code <error><code>..</code><message>..</message></error>} (model.response.ErrorResponse).
 */
public class StandInServer {

    public static final int PORT = 18080;

    /** Held here so the level set on it stays (the JDK keeps loggers only weakly). */
    private static final java.util.logging.Logger WEB_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    private static StandInServer running;

    private final MockWebServer web = new MockWebServer();
    private final Random random = new Random();
    private LongSupplier clock = () -> System.currentTimeMillis() / 1000;

    private final JsonObject seed;
    private final String apiKey;
    private final String directionsKey;
    private final String systemId;
    private final Set<String> domains = new LinkedHashSet<>();
    private final Tariff tariff;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Station> stations = new LinkedHashMap<>();
    private final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    private final Set<Integer> agreementIds = new LinkedHashSet<>();
    private final List<Rental> rentals = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<String> pinMessages = new ArrayList<>();
    private int nextAccountId = 1;
    private long nextRentalId = 1001;

    // ---------------------------------------------------------------- state

    public static class Tariff {
        public long freeSeconds;
        public long periodSeconds;
        public int centsPerPeriod;
    }

    public static class Account {
        public int id;
        public String phone;
        public String pin;
        public String loginkey;
        public String domain;
        public String language;
        public String currency;
        public int credits;
        public int newsletter;
        public int isActive;
        public final Map<String, String> details = new LinkedHashMap<>();
        public final Set<Integer> acceptedAgreements = new LinkedHashSet<>();
        public final List<Voucher> redeemed = new ArrayList<>();
    }

    public static class Bike {
        public String number;
        public String type;
        public String state;
    }

    public static class Station {
        public int uid;
        public String number;
        public String name;
        public double lat;
        public double lng;
        public int racks;
        public String domain;
        public final List<Bike> bikes = new ArrayList<>();
    }

    public static class Voucher {
        public String code;
        public int value;
        public String redeemedBy;
    }

    public static class Rental {
        public long id;
        public String phone;
        public Bike bike;
        public String lockCode;
        /** RENTED, PARKED or RETURNED, as RentalItem.BikeStatus. */
        public String status;
        public long start;
        public long end;
        public String startPlace;
        public String endPlace;
        public Double startLat, startLng, endLat, endLng;
        public int price;
    }

    public static class Report {
        public int id;
        public String phone;
        public String mainCategory;
        public String reports;
        public String number;
        public String message;
        public String date;
        public String lat;
        public String lng;
    }

    private static class ApiError extends Exception {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- start / stop

    public StandInServer() {
        try (Reader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubserver/seed.json is not readable", e);
        }
        Gson gson = new Gson();
        apiKey = seed.get("apiKey").getAsString();
        directionsKey = seed.get("directionsKey").getAsString();
        systemId = seed.get("systemId").getAsString();
        for (JsonElement d : seed.getAsJsonArray("domains")) domains.add(d.getAsString());
        tariff = gson.fromJson(seed.get("tariff"), Tariff.class);
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = o.get("id").getAsInt();
            a.phone = normalizePhone(o.get("phone").getAsString());
            a.pin = o.get("pin").getAsString();
            a.loginkey = o.get("loginkey").getAsString();
            a.domain = o.get("domain").getAsString();
            a.language = o.get("language").getAsString();
            a.currency = o.get("currency").getAsString();
            a.credits = o.get("credits").getAsInt();
            a.newsletter = o.get("newsletter").getAsInt();
            a.isActive = o.get("isActive").getAsInt();
            for (Map.Entry<String, JsonElement> d : o.getAsJsonObject("details").entrySet()) {
                a.details.put(d.getKey(), d.getValue().getAsString());
            }
            accounts.put(a.phone, a);
            nextAccountId = Math.max(nextAccountId, a.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.uid = o.get("uid").getAsInt();
            s.number = o.get("number").getAsString();
            s.name = o.get("name").getAsString();
            s.lat = o.get("lat").getAsDouble();
            s.lng = o.get("lng").getAsDouble();
            s.racks = o.get("racks").getAsInt();
            s.domain = o.get("domain").getAsString();
            for (JsonElement b : o.getAsJsonArray("bikes")) s.bikes.add(gson.fromJson(b, Bike.class));
            stations.put(s.uid, s);
        }
        for (JsonElement e : seed.getAsJsonArray("vouchers")) {
            Voucher v = gson.fromJson(e, Voucher.class);
            vouchers.put(v.code.toUpperCase(Locale.ROOT), v);
        }
        for (JsonElement e : seed.getAsJsonArray("agreements")) agreementIds.add(e.getAsInt());
        WEB_LOG.setLevel(java.util.logging.Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /** Starts a server on 127.0.0.1:18080 (one per JVM; a second call returns the running one). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            server.web.start(InetAddress.getByName("127.0.0.1"), PORT);
            running = server;
        }
        return running;
    }

    public static synchronized void shutdown() throws IOException {
        if (running != null) {
            running.web.shutdown();
            running = null;
        }
    }

    /** The base URL the app's settings name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Lets a test move time (seconds since the epoch), e.g. to price a long rental. */
    public void setClock(LongSupplier clock) {
        this.clock = clock;
    }

    // ---------------------------------------------------------------- read access for tests

    public synchronized Map<String, Account> accounts() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(accounts));
    }

    /** The account of a phone number as the app sends it (spaces or +48 allowed). */
    public synchronized Account account(String phone) {
        return accounts.get(normalizePhone(phone));
    }

    public synchronized List<Rental> rentals() {
        return new ArrayList<>(rentals);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized Map<Integer, Station> stations() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(stations));
    }

    public synchronized Map<String, Voucher> vouchers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(vouchers));
    }

    /** The PIN texts sent by pinRecover and register ("phone: text"), as an SMS gateway would. */
    public synchronized List<String> pinMessages() {
        return new ArrayList<>(pinMessages);
    }

    /** Every request so far, in order. */
    public int requestCount() {
        return web.getRequestCount();
    }

    // ---------------------------------------------------------------- dispatch

    private static final Pattern STATIONS_PATH = Pattern.compile("/maps/pridaria-([A-Za-z0-9_-]+)\\.xml");
    private static final Pattern PAGE_PATH = Pattern.compile("/pages/([a-z]{2})/([a-z_]+)\\.html");

    synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Map<String, String> p = params(request);
        try {
            switch (path) {
                case "/api/login.xml": return xml(login(p));
                case "/api/pinRecover.xml": return xml(pinRecover(p));
                case "/api/register.xml": return xml(register(p));
                case "/api/getUserDetails.xml": return xml(wrap(userDetailsXml(loggedIn(p))));
                case "/api/updateUser.xml": return xml(updateUser(p));
                case "/api/getBikeList.xml": return xml(bikeList(p));
                case "/api/rent.xml": return xml(rent(p));
                case "/api/return.xml": return xml(returnBike(p));
                case "/api/rentalBreak.xml": return xml(rentalBreak(p));
                case "/api/list.xml": return xml(history(p));
                case "/api/getErrorTreeAsJson.xml": return errorTree(p);
                case "/api/sendErrorReport.xml": return xml(sendReport(p));
                case "/api/getPaymentForm.xml": return xml(paymentForm(p));
                case "/api/voucher.xml": return xml(voucher(p));
                case "/api/getFlexzones.xml": return xml(flexzones(p));
                case "/api/acceptAgreement.xml": return xml(acceptAgreement(p));
                case "/payment/pay": return html(pay(p));
                case "/maps/api/directions/json": return directions(p);
                case "/extended/v1/confirm-user": return confirmUser(p);
                default:
                    Matcher m = STATIONS_PATH.matcher(path);
                    if (m.matches()) return xml(stationsXml(p));
                    m = PAGE_PATH.matcher(path);
                    if (m.matches()) return page(m.group(1), m.group(2));
                    throw new ApiError(404, "unknown_endpoint", "No endpoint " + path);
            }
        } catch (ApiError e) {
            return new MockResponse().setResponseCode(e.status)
                    .setHeader("Content-Type", "text/xml; charset=utf-8")
                    .setBody(XML_HEAD + "<error><code>" + esc(e.code) + "</code><message>" + esc(e.getMessage())
                            + "</message></error>");
        }
    }

    /** Query parameters and, for a form POST, the form fields. */
    private static Map<String, String> params(RecordedRequest request) {
        Map<String, String> p = new LinkedHashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        if (request.getBodySize() > 0) {
            String body = request.getBody().readUtf8();
            HttpUrl form = HttpUrl.parse("http://form/?" + body);
            if (form != null) {
                for (String name : form.queryParameterNames()) p.put(name, form.queryParameter(name));
            }
        }
        return p;
    }

    // ---------------------------------------------------------------- checks

    private void checkKey(Map<String, String> p) throws ApiError {
        if (!apiKey.equals(p.get("apikey"))) throw new ApiError(401, "unknown_apikey", "Unknown API key");
    }

    private Account loggedIn(Map<String, String> p) throws ApiError {
        checkKey(p);
        String key = p.get("loginkey");
        for (Account a : accounts.values()) {
            if (a.loginkey != null && a.loginkey.equals(key)) return a;
        }
        throw new ApiError(401, "unknown_loginkey", "Unknown login key");
    }

    private static String required(Map<String, String> p, String name) throws ApiError {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, "missing_" + name, "Missing " + name);
        return v.trim();
    }

    private static int intParam(Map<String, String> p, String name) throws ApiError {
        try {
            return Integer.parseInt(required(p, name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad_" + name, "Not a number: " + name);
        }
    }

    /** Digits only, without an international 00; a 9-digit Polish number gets the 48 prefix. */
    static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "").replaceFirst("^00", "");
        return digits.length() == 9 ? "48" + digits : digits;
    }

    private Station station(int uid) throws ApiError {
        Station s = stations.get(uid);
        if (s == null) throw new ApiError(404, "unknown_station", "Unknown station " + uid);
        return s;
    }

    private Station stationOfBike(String number) {
        for (Station s : stations.values()) {
            for (Bike b : s.bikes) if (b.number.equals(number)) return s;
        }
        return null;
    }

    private Rental openRentalOfBike(String number) {
        for (Rental r : rentals) if (r.end == 0 && r.bike.number.equals(number)) return r;
        return null;
    }

    private boolean bikeExists(String number) {
        if (stationOfBike(number) != null) return true;
        for (Rental r : rentals) if (r.bike.number.equals(number)) return true;
        return false;
    }

    private String newLoginKey(String phone) {
        return "lk-" + phone + "-" + Long.toHexString(random.nextLong() & 0xffffffffffL);
    }

    // ---------------------------------------------------------------- account endpoints

    private String login(Map<String, String> p) throws ApiError {
        checkKey(p);
        Account a = accounts.get(normalizePhone(required(p, "mobile")));
        if (a == null || !a.pin.equals(p.get("pin"))) throw new ApiError(401, "wrong_pin", "Wrong phone number or PIN");
        if (a.loginkey == null) a.loginkey = newLoginKey(a.phone);
        return wrap(userXml(a));
    }

    private String pinRecover(Map<String, String> p) throws ApiError {
        checkKey(p);
        Account a = accounts.get(normalizePhone(required(p, "mobile")));
        if (a == null) throw new ApiError(404, "unknown_phone", "No account for this phone number");
        pinMessages.add(a.phone + ": Your PIN is " + a.pin);
        return wrap("<sent>1</sent>");
    }

    private static final String[] DETAIL_FIELDS = {
            // form field -> details key
            "email", "email", "forename", "firstname", "name", "lastname", "address", "address",
            "zip", "zipCode", "city", "city", "country", "country", "pesel", "pesel"};

    private String register(Map<String, String> p) throws ApiError {
        checkKey(p);
        String phone = normalizePhone(required(p, "mobile"));
        if (phone.length() < 9) throw new ApiError(400, "bad_mobile", "Not a phone number");
        if (accounts.containsKey(phone)) throw new ApiError(409, "phone_taken", "This phone number is already registered");
        String domain = required(p, "domain");
        if (!domains.contains(domain)) throw new ApiError(404, "unknown_domain", "Unknown domain " + domain);
        Account a = new Account();
        a.id = nextAccountId++;
        a.phone = phone;
        a.pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        a.loginkey = newLoginKey(phone);
        a.domain = domain;
        a.language = p.containsKey("language") ? p.get("language") : "pl";
        a.currency = "PLN";
        a.credits = 0;
        a.newsletter = "1".equals(p.get("newsletter")) ? 1 : 0;
        a.isActive = 1;
        for (int i = 0; i < DETAIL_FIELDS.length; i += 2) {
            String v = p.get(DETAIL_FIELDS[i]);
            a.details.put(DETAIL_FIELDS[i + 1], v == null ? "" : v);
        }
        if (!a.details.containsKey("country") || a.details.get("country").isEmpty()) a.details.put("country", "pl");
        accounts.put(phone, a);
        pinMessages.add(phone + ": Your PIN is " + a.pin);
        return wrap(userXml(a));
    }

    private String updateUser(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        for (int i = 0; i < DETAIL_FIELDS.length; i += 2) {
            String v = p.get(DETAIL_FIELDS[i]);
            if (v != null) a.details.put(DETAIL_FIELDS[i + 1], v);
        }
        if (p.get("language") != null) a.language = p.get("language");
        if (p.get("newsletter") != null) a.newsletter = "1".equals(p.get("newsletter")) ? 1 : 0;
        return wrap(userDetailsXml(a));
    }

    private String acceptAgreement(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        int id = intParam(p, "agreement_id");
        if (!agreementIds.contains(id)) throw new ApiError(404, "unknown_agreement", "Unknown agreement " + id);
        a.acceptedAgreements.add(id);
        return wrap("<agreement id=\"" + id + "\"/>");
    }

    private String paymentForm(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        String html = seed.get("paymentForm").getAsString()
                .replace("{base}", baseUrl())
                .replace("{loginkey}", esc(a.loginkey))
                .replace("{phone}", esc(a.phone))
                .replace("{credits}", String.format(Locale.ROOT, "%.2f", a.credits / 100.0))
                .replace("{currency}", esc(a.currency));
        return wrap("<paymentForm><![CDATA[" + html + "]]></paymentForm>");
    }

    /** The target of the payment form: credits the account and answers with a small page. */
    private String pay(Map<String, String> p) throws ApiError {
        String key = required(p, "loginkey");
        Account account = null;
        for (Account a : accounts.values()) if (key.equals(a.loginkey)) account = a;
        if (account == null) throw new ApiError(401, "unknown_loginkey", "Unknown login key");
        int amount = intParam(p, "amount");
        if (amount <= 0) throw new ApiError(400, "bad_amount", "Amount must be positive");
        account.credits += amount;
        return "<html><body><h3>Payment accepted</h3><p>" + String.format(Locale.ROOT, "%.2f", amount / 100.0) + " "
                + esc(account.currency) + "</p></body></html>";
    }

    private String voucher(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        String code = required(p, "code").toUpperCase(Locale.ROOT);
        Voucher v = vouchers.get(code);
        if (v == null) throw new ApiError(404, "unknown_code", "Unknown voucher code");
        if (v.redeemedBy != null) throw new ApiError(409, "code_used", "This voucher was already redeemed");
        v.redeemedBy = a.phone;
        a.credits += v.value;
        a.redeemed.add(v);
        return wrap(voucherXml(v));
    }

    // ---------------------------------------------------------------- stations and bikes

    private String stationsXml(Map<String, String> p) throws ApiError {
        Set<String> wanted = new LinkedHashSet<>();
        if (p.get("domains") != null && !p.get("domains").isEmpty()) {
            for (String d : p.get("domains").split(",")) wanted.add(d.trim());
        }
        Double lat = parseDouble(p.get("lat"));
        Double lng = parseDouble(p.get("lng"));
        Integer distance = p.get("distance") == null ? null : Integer.valueOf(p.get("distance"));
        StringBuilder sb = new StringBuilder("<markers>");
        for (Station s : stations.values()) {
            if (!wanted.isEmpty() && !wanted.contains(s.domain)) continue;
            if (lat != null && lng != null && distance != null && metres(lat, lng, s.lat, s.lng) > distance) continue;
            int available = 0;
            for (Bike b : s.bikes) if ("available".equals(b.state)) available++;
            sb.append("<place uid=\"").append(s.uid).append("\" number=\"").append(esc(s.number))
                    .append("\" name=\"").append(esc(s.name)).append("\" lat=\"").append(s.lat)
                    .append("\" lng=\"").append(s.lng).append("\" bikes=\"").append(available)
                    .append("\" free_racks=\"").append(Math.max(0, s.racks - s.bikes.size()))
                    .append("\" type=\"station\" place_type=\"0\">");
            for (Bike b : s.bikes) sb.append(bikeXml(b));
            sb.append("</place>");
        }
        return sb.append("</markers>").toString();
    }

    private String bikeList(Map<String, String> p) throws ApiError {
        loggedIn(p);
        Station s = station(intParam(p, "place"));
        StringBuilder sb = new StringBuilder();
        for (Bike b : s.bikes) sb.append(bikeXml(b));
        return wrap(sb.toString());
    }

    // ---------------------------------------------------------------- rentals

    private String rent(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        String number = required(p, "bike");
        Station s = stationOfBike(number);
        if (s == null) {
            if (openRentalOfBike(number) != null) throw new ApiError(409, "bike_rented", "Bike " + number + " is already rented");
            throw new ApiError(404, "unknown_bike", "Unknown bike " + number);
        }
        Bike bike = null;
        for (Bike b : s.bikes) if (b.number.equals(number)) bike = b;
        if (!"available".equals(bike.state)) throw new ApiError(409, "bike_not_available", "Bike " + number + " is not available");
        s.bikes.remove(bike);
        bike.state = "rented";
        Rental r = new Rental();
        r.id = nextRentalId++;
        r.phone = a.phone;
        r.bike = bike;
        r.lockCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        r.status = "RENTED";
        r.start = clock.getAsLong();
        r.startPlace = s.number;
        r.startLat = s.lat;
        r.startLng = s.lng;
        rentals.add(r);
        return wrap(rentalXml(r));
    }

    private String returnBike(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        String number = required(p, "bike");
        Station s = station(intParam(p, "place"));
        Rental r = openRentalOfBike(number);
        if (r == null || !r.phone.equals(a.phone)) throw new ApiError(404, "no_rental", "No open rental of bike " + number);
        if (s.bikes.size() >= s.racks) throw new ApiError(409, "station_full", "Station " + s.number + " has no free rack");
        r.end = Math.max(clock.getAsLong(), r.start + 1);
        r.status = "RETURNED";
        r.endPlace = s.number;
        r.endLat = s.lat;
        r.endLng = s.lng;
        r.price = price(r.end - r.start);
        a.credits -= r.price;
        r.bike.state = "available";
        s.bikes.add(r.bike);
        return wrap(rentalXml(r));
    }

    /** Starts a break (parks the bike) or, with end=true, ends it. */
    private String rentalBreak(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        String id = required(p, "rental");
        Rental r = null;
        for (Rental x : rentals) if (String.valueOf(x.id).equals(id) && x.phone.equals(a.phone)) r = x;
        if (r == null || r.end != 0) throw new ApiError(404, "no_rental", "No open rental " + id);
        boolean end = "true".equals(p.get("end"));
        if (end) {
            if (!"PARKED".equals(r.status)) throw new ApiError(409, "not_parked", "The bike is not parked");
            r.status = "RENTED";
        } else {
            if ("PARKED".equals(r.status)) throw new ApiError(409, "already_parked", "The bike is already parked");
            r.status = "PARKED";
        }
        return wrap(rentalXml(r));
    }

    int price(long seconds) {
        if (seconds <= tariff.freeSeconds) return 0;
        long periods = (seconds - tariff.freeSeconds + tariff.periodSeconds - 1) / tariff.periodSeconds;
        return (int) (periods * tariff.centsPerPeriod);
    }

    private String history(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        List<Rental> own = new ArrayList<>();
        for (Rental r : rentals) if (r.phone.equals(a.phone)) own.add(r);
        own.sort((x, y) -> Long.compare(y.start, x.start));
        int offset = p.get("offset") == null ? 0 : Integer.parseInt(p.get("offset"));
        int limit = p.get("limit") == null ? own.size() : Integer.parseInt(p.get("limit"));
        StringBuilder sb = new StringBuilder("<accountHistory>");
        for (int i = offset; i < Math.min(own.size(), offset + limit); i++) sb.append(rentalXml(own.get(i)));
        for (Voucher v : a.redeemed) sb.append(voucherXml(v));
        sb.append("</accountHistory>");
        return wrap(sb + userXml(a));
    }

    // ---------------------------------------------------------------- problems, flex zones

    private MockResponse errorTree(Map<String, String> p) throws ApiError {
        loggedIn(p);
        JsonArray tree = seed.getAsJsonArray("problemTree").deepCopy();
        for (JsonElement e : tree) e.getAsJsonObject().remove("numberKind");
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(tree);
        // The app strips the first "<...>" of the first line and parses the rest as JSON.
        return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8")
                .setBody(XML_HEAD + "<errorTree>\n" + json + "\n");
    }

    private String sendReport(Map<String, String> p) throws ApiError {
        Account a = loggedIn(p);
        String main = required(p, "maincategory");
        JsonObject category = null;
        for (JsonElement e : seed.getAsJsonArray("problemTree")) {
            if (main.equals(e.getAsJsonObject().get("code").getAsString())) category = e.getAsJsonObject();
        }
        // "message" is the free-text report, sent when no category is picked.
        if (category == null && !main.equals("message")) throw new ApiError(404, "unknown_category", "Unknown problem category " + main);
        String number = p.get("number");
        if (number != null && category != null && category.has("numberKind")) {
            String kind = category.get("numberKind").getAsString();
            boolean known = false;
            if (kind.equals("bike")) {
                known = bikeExists(number);
            } else {
                for (Station s : stations.values()) if (s.number.equals(number)) known = true;
            }
            if (!known) throw new ApiError(404, "unknown_" + kind, "Unknown " + kind + " " + number);
        }
        if (p.get("reports") != null && !p.get("reports").isEmpty()) {
            try {
                JsonParser.parseString(p.get("reports"));
            } catch (RuntimeException e) {
                throw new ApiError(400, "bad_reports", "The reports are not JSON");
            }
        }
        Report r = new Report();
        r.id = reports.size() + 1;
        r.phone = a.phone;
        r.mainCategory = main;
        r.reports = p.get("reports");
        r.number = number;
        r.message = p.get("message");
        r.date = p.get("date");
        r.lat = p.get("lat");
        r.lng = p.get("lng");
        reports.add(r);
        return wrap("<result>1</result><reportId>" + r.id + "</reportId>");
    }

    private String flexzones(Map<String, String> p) throws ApiError {
        checkKey(p);
        String domain = required(p, "domain");
        JsonObject zones = seed.getAsJsonObject("flexzones");
        if (!zones.has(domain)) throw new ApiError(404, "unknown_domain", "Unknown domain " + domain);
        return wrap("<geojson><![CDATA[" + zones.get(domain).toString() + "]]></geojson>");
    }

    // ---------------------------------------------------------------- extended API (JSON)

    /** v1/confirm-user: confirms that the phone belongs to an account of this system. */
    private MockResponse confirmUser(Map<String, String> p) throws ApiError {
        if (!systemId.equals(p.get("system_id"))) throw new ApiError(401, "unknown_system", "Unknown system id");
        Account a = accounts.get(normalizePhone(required(p, "phone")));
        if (a == null) throw new ApiError(404, "unknown_phone", "No account for this phone number");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.addProperty("user_id", a.id);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString());
    }

    // ---------------------------------------------------------------- Directions, pages

    /**
     * Stands in for Google Directions: a route from origin to destination through the corner of the
     * two (a path along the streets of a grid), as an encoded overview polyline.
     */
    private MockResponse directions(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        reply.add("routes", routes);
        // Only "lat,lng" pairs are read. An address or place name parses to null and so gets
        // NOT_FOUND, whereas Google Directions geocodes such text.
        double[] from = latLng(p.get("origin"));
        double[] to = latLng(p.get("destination"));
        if (!directionsKey.equals(p.get("key"))) {
            reply.addProperty("status", "REQUEST_DENIED");
            reply.addProperty("error_message", "The provided API key is invalid.");
        } else if (from == null || to == null) {
            reply.addProperty("status", "NOT_FOUND");
        } else {
            JsonObject polyline = new JsonObject();
            // The route ignores roads. For example, origin 52.0,21.0 and destination 52.1,21.1
            // give the path 52.0,21.0 → 52.0,21.1 → 52.1,21.1. The route holds only
            // overview_polyline, without the legs, bounds and other fields Google returns.
            polyline.addProperty("points", encodePolyline(new double[][]{from, {from[0], to[1]}, to}));
            JsonObject route = new JsonObject();
            route.add("overview_polyline", polyline);
            routes.add(route);
            reply.addProperty("status", "OK");
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString());
    }

    private MockResponse page(String language, String name) throws ApiError {
        JsonObject pages = seed.getAsJsonObject("pages");
        String key = language + "/" + name;
        if (!pages.has(key)) throw new ApiError(404, "unknown_page", "No page " + key);
        return html(pages.get(key).getAsString());
    }

    private static double[] latLng(String s) {
        if (s == null) return null;
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        Double lat = parseDouble(parts[0].trim());
        Double lng = parseDouble(parts[1].trim());
        return lat == null || lng == null ? null : new double[]{lat, lng};
    }

    /** Google's encoded polyline algorithm format. */
    static String encodePolyline(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, sb);
            encodeValue(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static Double parseDouble(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- XML writing

    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private static MockResponse xml(String body) {
        return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody(XML_HEAD + body);
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    private static String wrap(String inner) {
        return "<response>" + inner + "</response>";
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String el(String name, Object value) {
        return value == null ? "" : "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
    }

    /** model.api.User: one element per field, named as the field. */
    private String userXml(Account a) {
        return "<user>" + el("id", a.id) + el("phoneNumber", a.phone) + el("loginkey", a.loginkey)
                + el("domain", a.domain) + el("customerCardIds", "") + el("isActive", a.isActive)
                + el("language", a.language) + el("currency", a.currency) + el("credits", a.credits)
                + el("payment", "prepaid") + el("ticketIds", "") + el("seconds", 0) + "</user>";
    }

    /** model.api.UserDetails: one element per field, named as the field. */
    private String userDetailsXml(Account a) {
        Map<String, String> d = a.details;
        return "<userDetails>" + el("id", a.id) + el("phoneNumber", a.phone) + el("smsMobile", a.phone)
                + el("isActive", a.isActive) + el("credits", a.credits) + el("currency", a.currency)
                + el("email", d.get("email")) + el("firstname", d.get("firstname")) + el("lastname", d.get("lastname"))
                + el("zipCode", d.get("zipCode")) + el("address", d.get("address")) + el("city", d.get("city"))
                + el("payment", "prepaid") + el("language", a.language) + el("pesel", d.get("pesel"))
                + el("country", d.get("country")) + el("hasNewsletter", a.newsletter) + el("codeword", "")
                + el("rfidUids", "") + "</userDetails>";
    }

    /** model.api.Bike. */
    private static String bikeXml(Bike b) {
        return "<bike number=\"" + esc(b.number) + "\" type=\"" + esc(b.type) + "\" state=\"" + esc(b.state) + "\"/>";
    }

    /** model.api.Voucher. */
    private static String voucherXml(Voucher v) {
        return "<voucher code=\"" + esc(v.code) + "\" value=\"" + v.value + "\"/>";
    }

    /** model.api.RentalItem. */
    private static String rentalXml(Rental r) {
        StringBuilder sb = new StringBuilder("<rental id=\"").append(r.id).append("\" bike=\"").append(esc(r.bike.number))
                .append("\" bike_type=\"").append(esc(r.bike.type)).append("\" lock_code=\"").append(esc(r.lockCode))
                .append("\" status=\"").append(r.status).append("\" start_time=\"").append(r.start)
                .append("\" end_time=\"").append(r.end).append("\" price=\"").append(r.price)
                .append("\" invalid=\"false\"");
        attr(sb, "start_place", r.startPlace);
        attr(sb, "end_place", r.endPlace);
        attr(sb, "start_lat", r.startLat);
        attr(sb, "start_lng", r.startLng);
        attr(sb, "end_lat", r.endLat);
        attr(sb, "end_lng", r.endLng);
        return sb.append("/>").toString();
    }

    private static void attr(StringBuilder sb, String name, Object value) {
        if (value != null) sb.append(' ').append(name).append("=\"").append(esc(String.valueOf(value))).append('"');
    }
}
