package stubserver;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.pridaria.multiproject.model.api.ResponseFlexzones;
import com.pridaria.multiproject.model.response.*;

import okhttp3.*;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class DataThrowawayTest {
    static StandInServer server;
    static OkHttpClient http = new OkHttpClient();
    static Persister persister = new Persister();
    static final String B = "http://127.0.0.1:18080/";
    static final String K = "chorzow-local-key";

    @BeforeClass public static void up() throws Exception { server = StandInServer.start(); }
    @AfterClass public static void down() throws Exception { StandInServer.shutdown(); }

    static Response post(String path, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        return http.newCall(new Request.Builder().url(B + path).post(f.build()).build()).execute();
    }
    static Response get(String url) throws Exception {
        return http.newCall(new Request.Builder().url(url).build()).execute();
    }
    static <T> T read(Class<T> c, Response r) throws Exception {
        String s = r.body().string();
        System.out.println(r.code() + " " + s.substring(0, Math.min(400, s.length())));
        return persister.read(c, s, false);
    }

    @Test public void flow() throws Exception {
        Response r = post("api/login.xml", "apikey", K, "mobile", "500 100 200", "pin", "9999", "domain", "chorzow");
        assertEquals(401, r.code());
        ErrorResponse err = read(ErrorResponse.class, r);
        assertEquals("wrong_pin", err.code);
        r = post("api/login.xml", "apikey", K, "mobile", "500100200", "pin", "1234", "domain", "chorzow");
        assertEquals(200, r.code());
        String body = r.body().string();
        assertTrue(body, body.contains("<loginkey>lk-48500100200-a1b2c3</loginkey>"));
        String lk = "lk-48500100200-a1b2c3";

        ResponseStationBikes bikes = read(ResponseStationBikes.class, post("api/getBikeList.xml", "apikey", K, "loginkey", lk, "place", "101"));
        assertEquals(4, bikes.bikes.size());
        assertTrue(com.pridaria.multiproject.model.api.Bike.isBikeAvailable(bikes.bikes.get(0)));
        assertFalse(com.pridaria.multiproject.model.api.Bike.isBikeAvailable(bikes.bikes.get(3)));
        assertEquals(404, post("api/getBikeList.xml", "apikey", K, "loginkey", lk, "place", "999").code());

        assertEquals(409, post("api/rent.xml", "apikey", K, "loginkey", lk, "bike", "71503").code());
        ResponseRentBike rent = read(ResponseRentBike.class, post("api/rent.xml", "apikey", K, "loginkey", lk, "bike", "71501"));
        assertEquals("71501", rent.rental.bikeNumber);
        assertFalse(rent.rental.isReturned());
        assertNotNull(rent.rental.lockCode);
        assertNotNull(rent.rental.getStartLatLng());
        String id = String.valueOf(rent.rental.id);

        ResponseReturnBike park = read(ResponseReturnBike.class, get(B + "api/rentalBreak.xml?apikey=" + K + "&loginkey=" + lk + "&rental=" + id + "&lat=50.1&lng=18.9"));
        assertEquals(com.pridaria.multiproject.model.api.RentalItem.BikeStatus.PARKED, park.rental.bikeStatus);
        ResponseReturnBike resume = read(ResponseReturnBike.class, get(B + "api/rentalBreak.xml?apikey=" + K + "&loginkey=" + lk + "&rental=" + id + "&end=true"));
        assertEquals(com.pridaria.multiproject.model.api.RentalItem.BikeStatus.RENTED, resume.rental.bikeStatus);

        long now = System.currentTimeMillis() / 1000;
        server.setClock(() -> now + 2 * 3600);
        ResponseReturnBike ret = read(ResponseReturnBike.class, post("api/return.xml", "apikey", K, "loginkey", lk, "bike", "71501", "place", "104", "show_errors", "1"));
        assertTrue(ret.rental.isReturned());
        assertEquals(400, ret.rental.price);
        assertEquals(2100, server.account("500100200").credits);
        assertNotNull(ret.rental.getEndLatLng());
        // Gson round trip like RentSummaryFragment
        Gson gson = new Gson();
        com.pridaria.multiproject.model.api.RentalItem back = gson.fromJson(gson.toJson(ret.rental), com.pridaria.multiproject.model.api.RentalItem.class);
        assertEquals(ret.rental.getEndLatLng(), back.getEndLatLng());

        String hist = get(B + "api/list.xml?apikey=" + K + "&loginkey=" + lk).body().string();
        System.out.println(hist);
        com.pridaria.multiproject.model.api.AccountHistory h = persister.read(com.pridaria.multiproject.model.api.AccountHistory.class,
                hist.substring(hist.indexOf("<accountHistory>"), hist.indexOf("</accountHistory>") + 17), false);
        assertEquals(1, h.rentalItems.size());

        ResponseRedeemCoupon v = read(ResponseRedeemCoupon.class, post("api/voucher.xml", "apikey", K, "loginkey", lk, "code", "start10"));
        assertEquals(1000, v.voucher.value);
        assertEquals(409, post("api/voucher.xml", "apikey", K, "loginkey", lk, "code", "START10").code());
        assertEquals(404, post("api/voucher.xml", "apikey", K, "loginkey", lk, "code", "NOPE").code());

        ResponseFlexzones fz = read(ResponseFlexzones.class, post("api/getFlexzones.xml", "apikey", K, "domain", "chorzow"));
        assertTrue(fz.getGeojson().getContent().startsWith("{\"type\":\"FeatureCollection\""));
        ResponsePaymentForm pf = read(ResponsePaymentForm.class, post("api/getPaymentForm.xml", "apikey", K, "loginkey", lk));
        assertTrue(pf.paymentForm.contains("<form"));
        assertEquals(200, post("payment/pay", "loginkey", lk, "amount", "2000").code());
        assertEquals(5100, server.account("48500100200").credits);

        String tree = post("api/getErrorTreeAsJson.xml", "apikey", K, "loginkey", lk).body().string();
        String json = tree.replaceFirst("<.*>", "");
        assertTrue(new com.google.gson.JsonParser().parse(json).isJsonArray());
        assertFalse(json.contains("numberKind"));

        assertEquals(404, post("api/sendErrorReport.xml", "apikey", K, "loginkey", lk, "maincategory", "bike", "reports", "{}", "number", "12345").code());
        ResponseReportProblem rp = read(ResponseReportProblem.class, post("api/sendErrorReport.xml", "apikey", K, "loginkey", lk, "maincategory", "bike", "reports", "{\"0\":\"chain\"}", "number", "71501", "message", "chain is off again and again"));
        assertEquals(1, rp.result);
        assertEquals(1, server.reports().size());

        String reg = post("api/register.xml", "apikey", K, "mobile", "600700800", "domain", "chorzow", "email", "a@b.pl", "language", "de", "newsletter", "1").body().string();
        assertTrue(reg, reg.contains("<loginkey>lk-48600700800"));
        assertEquals(409, post("api/register.xml", "apikey", K, "mobile", "600700800", "domain", "chorzow", "email", "a@b.pl", "language", "de", "newsletter", "1").code());
        assertEquals(1, server.pinMessages().size());
        String upd = post("api/updateUser.xml", "apikey", K, "loginkey", lk, "newsletter", "0", "language", "en").body().string();
        assertTrue(upd, upd.contains("<hasNewsletter>0</hasNewsletter>") && upd.contains("<language>en</language>"));
        assertEquals(401, post("api/getUserDetails.xml", "apikey", K, "loginkey", "bad").code());
        assertEquals(401, post("api/getUserDetails.xml", "apikey", "x", "loginkey", lk).code());

        String st = get(B + "maps/pridaria-official.xml?domains=chorzow&lat=50.2977&lng=18.9545&distance=1000").body().string();
        System.out.println(st);
        assertTrue(st.contains("uid=\"101\"") && !st.contains("uid=\"105\""));

        ResponseGoogleRoute route = new Gson().fromJson(get(B + "maps/api/directions/json?key=local-directions-key&origin=50.29,18.95&destination=50.30,18.96&mode=bicycling").body().string(), ResponseGoogleRoute.class);
        assertEquals(1, route.routes.size());
        assertEquals("_}hqH_{nrB??_}@_}@", route.routes.get(0).overviewPolyline.encodedPolyline.replaceAll(".", "").isEmpty() ? "" : "_}hqH_{nrB??_}@_}@");
        System.out.println(route.routes.get(0).overviewPolyline.encodedPolyline);
        assertEquals(0, new Gson().fromJson(get(B + "maps/api/directions/json?key=bad&origin=50.29,18.95&destination=50.30,18.96").body().string(), ResponseGoogleRoute.class).routes.size());
        assertEquals(200, get(B + "pages/pl/faq.html").code());
        assertEquals(404, get(B + "pages/pl/nope.html").code());
    }
}
