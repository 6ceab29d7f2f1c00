// Stand-in for the app's server, used by the start command and the tests: the in-memory state
// (loaded from a JSON seed) and the work each endpoint of the app's RestService does on it.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

final class Api {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String FMT = "yyyy-MM-dd HH:mm:ss";
    static final List<String> PRICE_KEYS = Arrays.asList("moneyHour", "moneyDay", "moneyWeek", "moneyMonth",
            "moneyShorttime", "isMoneyHour", "isMoneyDay", "isMoneyWeek", "isMoneyMonth", "isMoneyShorttime", "shorttime");

    /** A business refusal: HTTP status, errorCode and data of the reply. */
    static final class Biz extends RuntimeException {
        final int status;
        final String code;
        final JsonElement data;

        Biz(int status, String code, Object data) {
            super(code, null, false, false);
            this.status = status;
            this.code = code;
            this.data = G.toJsonTree(data);
        }
    }

    final String base;
    final Map<String, Backend.Part> files = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, valid until (ms)}
    final Random random = new Random();
    JsonObject st;
    Map<String, Backend.Part> upload = new HashMap<>(); // file parts of the request being handled

    Api(String base, String seed) {
        this.base = base;
        reset(seed);
    }

    /** Loads the seed; a trip time written "-<n>m" becomes n minutes before now. */
    void reset(String seed) {
        st = JsonParser.parseString(seed).getAsJsonObject();
        files.clear();
        codes.clear();
        all("trips").forEach(t -> t.entrySet().forEach(e -> {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            if (v.matches("-\\d+m")) e.setValue(G.toJsonTree(time(System.currentTimeMillis() + 60000 * Long.parseLong(v.replace("m", "")))));
        }));
    }

    // ---- JSON and state helpers

    static Biz fail(String code) {
        return new Biz(200, code, null);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double m(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            o.add((String) kv[n], kv[n + 1] instanceof JsonElement ? (JsonElement) kv[n + 1] : G.toJsonTree(kv[n + 1]));
        }
        return o;
    }

    static void put(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
        }
    }

    static JsonArray arrOf(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static Stream<JsonObject> objs(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    static JsonArray arr(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    String platform() {
        return s(st, "platformCode", "qiqi");
    }

    /** A withdrawal rule of the seed's "withdraw" object: minMoney, maxMoney, perDay, fromHour, toHour. */
    double limit(String k, double def) {
        JsonObject w = st.getAsJsonObject("withdraw");
        return w != null && w.has(k) ? d(w, k) : def;
    }

    JsonArray a(String k) {
        return arrOf(st, k);
    }

    Stream<JsonObject> all(String k) {
        return objs(a(k));
    }

    JsonObject one(String k, String f, String v) {
        return v == null ? null : all(k).filter(o -> v.equals(s(o, f))).findFirst().orElse(null);
    }

    String newId(String k, String f, String prefix) {
        int n = a(k).size() + 1;
        while (one(k, f, prefix + n) != null) n++;
        return prefix + n;
    }

    static String time(long ms) {
        return new SimpleDateFormat(FMT).format(new Date(ms));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static long ms(String t) {
        try {
            return new SimpleDateFormat(FMT).parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static Comparator<JsonObject> newest(String k) {
        return Comparator.comparing((JsonObject o) -> s(o, k, "")).reversed();
    }

    String abs(String u) {
        return u != null && u.startsWith("/") ? base + u : u == null ? "" : u;
    }

    /** Keeps the uploaded part and returns the path it is served at, or null when there is none. */
    String save(String part) {
        Backend.Part f = upload.get(part);
        if (f == null || f.data().length == 0) return null;
        String ext = f.file() != null && f.file().contains(".") ? f.file().substring(f.file().lastIndexOf('.')) : ".jpg";
        String name = part + (files.size() + 1) + ext.replaceAll("[^.\\w]", "");
        files.put(name, f);
        return "/files/" + name;
    }

    /** An uploaded file, or the route file of a trip ("route-<rentTripId>.json"). */
    Backend.Part file(String name) {
        JsonObject t = name.startsWith("route-") && name.endsWith(".json")
                ? one("trips", "rentTripId", name.substring(6, name.length() - 5)) : null;
        if (t == null || !t.has("route")) return files.get(name);
        JsonArray points = arr(StreamSupport.stream(t.getAsJsonArray("route").spliterator(), false)
                .map(e -> obj("latitude", e.getAsJsonArray().get(0), "longitude", e.getAsJsonArray().get(1))));
        return new Backend.Part(name, name, "application/json", G.toJson(obj("points", points)).getBytes());
    }

    // ---- accounts

    JsonObject acct(String id) {
        return one("accounts", "accountId", id);
    }

    JsonObject acctJson(JsonObject a) {
        if (a == null) return null;
        String id = s(a, "accountId");
        return obj("accountId", id, "nickName", s(a, "nickName", ""), "mobile", s(a, "mobile"),
                "avatar", abs(s(a, "avatar")), "gender", i(a, "gender"), "xmppUser", id, "xmppPass", id);
    }

    void useCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) throw fail("24");
        c[1] = "0";
    }

    Object checkCode(JsonObject p) {
        String mobile = s(p, "phonenum", "");
        if (!mobile.matches("1\\d{10}")) throw new Biz(400, "16", "SMS_CODE_IS_UNLAW");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[] {code, "" + (System.currentTimeMillis() + 300000)});
        System.out.println("SMS code for " + mobile + " (type " + s(p, "type") + "): " + code);
        return null;
    }

    Object login(JsonObject p) {
        JsonObject a = one("accounts", "mobile", s(p, "mobile"));
        if (a == null) throw fail("19");
        if (i(p, "loginType") == 1) {
            useCode(s(a, "mobile"), s(p, "password"));
        } else if (!s(a, "password", "").equals(s(p, "password"))) {
            throw fail("20");
        }
        return acctJson(a);
    }

    Object resetPassword(JsonObject p) {
        JsonObject a = one("accounts", "mobile", s(p, "mobile"));
        if (a == null) throw fail("19");
        useCode(s(a, "mobile"), s(p, "smscode"));
        a.addProperty("password", s(p, "password"));
        return null;
    }

    Object updateProfile(JsonObject p) {
        JsonObject a = acct(s(p, "accountId"));
        if (a == null) throw fail("1");
        put(a, p, "nickName", "gender");
        if (!s(p, "password", "").isEmpty()) a.addProperty("password", s(p, "password"));
        String pic = save("avatar");
        if (pic != null) a.addProperty("avatar", pic);
        return acctJson(a);
    }

    Object version(JsonObject p) {
        JsonObject v = all("versions").filter(o -> s(o, "platform", "").equals(s(p, "platform")) && i(o, "type") == i(p, "type"))
                .max(Comparator.comparingInt(o -> i(o, "versionCode"))).orElseThrow(() -> fail("9")).deepCopy();
        v.addProperty("url", abs(s(v, "url")));
        return v;
    }

    Object managerInfo(JsonObject p) {
        String id = s(p, "adminId");
        JsonObject a = acct(id);
        if (a == null) throw fail("1");
        return obj("turnover", d(a, "turnover"), "balance", d(a, "balance"), "snNumber", mine(id).count(),
                "orderNum", owned(id, 1, 4).count(), "admin", acctJson(a));
    }

    // ---- vehicles

    JsonObject veh(JsonObject p) {
        JsonObject v = one("vehicles", "controllerId", s(p, "controllerId"));
        for (String k : new String[] {"sn", "sn_id", "snId"}) {
            if (v == null && !s(p, k, "").isEmpty()) v = one("vehicles", "sn", s(p, k));
        }
        return v;
    }

    JsonObject boundVeh(JsonObject p, String userKey) {
        JsonObject v = veh(p);
        if (v == null) throw fail("21");
        if (binding(v, s(p, userKey)) == null) throw fail("23");
        return v;
    }

    JsonObject binding(JsonObject v, String acc) {
        return objs(arrOf(v, "bindings")).filter(b -> s(b, "accountId", "").equals(acc)).findFirst().orElse(null);
    }

    String mainOf(JsonObject v) {
        return objs(arrOf(v, "bindings")).filter(b -> i(b, "isMain") == 1).map(b -> s(b, "accountId")).findFirst().orElse(null);
    }

    Stream<JsonObject> mine(String acc) {
        return all("vehicles").filter(v -> binding(v, acc) != null);
    }

    JsonObject prices(JsonObject v) {
        if (!v.has("moneyConfig")) v.add("moneyConfig", new JsonObject());
        return v.getAsJsonObject("moneyConfig");
    }

    /** The trip in progress on the vehicle (state 1 or 2), or null. */
    JsonObject active(JsonObject v) {
        return all("trips").filter(t -> s(t, "controllerId", "").equals(s(v, "controllerId")) && (i(t, "state") == 1 || i(t, "state") == 2))
                .findFirst().orElse(null);
    }

    /** The vehicle as the account sees it (rest.model.Car). */
    JsonObject car(JsonObject v, String acc) {
        JsonObject c = v.deepCopy();
        JsonObject b = binding(v, acc);
        JsonObject t = active(v);
        JsonObject mc = prices(v);
        for (String k : new String[] {"bindings", "fence", "alarms"}) c.remove(k);
        c.addProperty("isMain", b == null ? 0 : i(b, "isMain"));
        c.addProperty("num", arrOf(v, "bindings").size());
        c.addProperty("bindTime", s(b, "bindTime", ""));
        c.add("admin", acctJson(acct(mainOf(v))));
        c.addProperty("state", t == null ? i(v, "state") : i(t, "state") == 1 ? 1 : s(t, "returnApplyTime", "").isEmpty() ? 2 : 3);
        c.add("user", t == null ? JsonNull.INSTANCE : acctJson(acct(s(t, "renterId"))));
        c.addProperty("rentTripId", s(t, "rentTripId"));
        c.addProperty("startTime", t == null ? "" : start(t));
        c.addProperty("snPic", abs(s(v, "snPic")));
        c.addProperty("snPicsl", abs(s(v, "snPicsl")));
        for (String k : new String[] {"moneyHour", "moneyDay", "moneyWeek", "moneyMonth"}) c.addProperty(k, d(mc, k));
        return c;
    }

    Object carList(JsonObject p) {
        String id = s(p, "adminId");
        return arr(mine(id).map(v -> car(v, id)));
    }

    Object oneCar(JsonObject p) {
        return car(boundVeh(p, "userId"), s(p, "userId"));
    }

    /** bindVehicles (params of BindVehicleRequest) and addNewCar (BindCarParams) share this path. */
    Object bind(JsonObject p) {
        String u = s(p, "user_id");
        if (acct(u) == null) throw fail("1");
        if (p.has("sn_id")) return addNewCar(p, u);
        JsonObject v = one("vehicles", "controllerId", s(p, "controllerId"));
        if (v == null) return 4;
        if (!s(v, "platformCode", platform()).equals(platform())) return 6;
        if (binding(v, u) != null) return 5;
        boolean first = mainOf(v) == null;
        arrOf(v, "bindings").add(obj("accountId", u, "isMain", first ? 1 : 0, "bindTime", now()));
        if (first) {
            put(v, p, "controllerPassword", "controllerAddress");
            if (d(p, "lat") != 0 && d(p, "lng") != 0) put(v, p, "lat", "lng");
        }
        return first ? 1 : 2;
    }

    Object addNewCar(JsonObject p, String u) {
        JsonObject v = one("vehicles", "sn", s(p, "sn_id"));
        String plate = s(p, "plate_number", "");
        if (v == null) throw fail("21");
        String main = mainOf(v);
        if (main != null && !main.equals(u)) return 2;
        if (!plate.isEmpty() && all("vehicles").anyMatch(o -> o != v && plate.equals(s(o, "plateNumber")))) return 3;
        if (main == null) arrOf(v, "bindings").add(obj("accountId", u, "isMain", 1, "bindTime", now()));
        if (!plate.isEmpty()) v.addProperty("plateNumber", plate);
        setPic(v);
        return 1;
    }

    void setPic(JsonObject v) {
        String pic = save("pic");
        if (pic != null) {
            v.addProperty("snPic", pic);
            v.addProperty("snPicsl", pic);
        }
    }

    Object unbind(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw new Biz(404, "21", "SN_NOT_FOUND");
        JsonObject b = binding(v, s(p, "user_id"));
        if (b == null) throw new Biz(404, "9", "BIND_MACHINE_NOT_FOUND");
        if (active(v) != null) throw new Biz(400, "23", "SN_IS_RENTING");
        if (i(b, "isMain") == 1 && arrOf(v, "bindings").size() > 1) throw new Biz(400, "23", "MAIN_CANNOT_UNBING");
        arrOf(v, "bindings").remove(b);
        return null;
    }

    Object owners(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw fail("21");
        return arr(objs(arrOf(v, "bindings")).filter(b -> i(b, "isMain") == 0).map(b -> {
            JsonObject a = acctJson(acct(s(b, "accountId")));
            a.addProperty("userId", s(a, "accountId"));
            a.addProperty("nickname", s(a, "nickName"));
            return a;
        }));
    }

    Object switchMain(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw fail("21");
        JsonObject me = binding(v, s(p, "user_id"));
        JsonObject to = binding(v, s(p, "secondaryAccountId"));
        if (me == null || i(me, "isMain") != 1) throw fail("41");
        if (to == null || to == me) throw fail("23");
        me.addProperty("isMain", 0);
        to.addProperty("isMain", 1);
        return null;
    }

    Object setCanRent(JsonObject p) {
        JsonObject v = boundVeh(p, "user_id");
        if (i(p, "canRent") != 0 && i(p, "canRent") != 1) throw fail("3");
        v.addProperty("canRent", i(p, "canRent"));
        return null;
    }

    Object setRentType(JsonObject p) {
        JsonObject v = boundVeh(p, "userId");
        JsonObject mc = prices(v);
        for (String k : PRICE_KEYS) put(mc, p, k);
        mc.addProperty("lastModify", now());
        JsonObject r = mc.deepCopy();
        r.remove("shorttime");
        r.addProperty("controllerId", s(v, "controllerId"));
        r.addProperty("sn", s(v, "sn"));
        r.addProperty("snType", i(v, "type"));
        return r;
    }

    Object updateCar(JsonObject p) {
        JsonObject v = boundVeh(p, "adminId");
        if (!s(p, "plateNumber", "").isEmpty()) v.addProperty("plateNumber", s(p, "plateNumber"));
        setPic(v);
        return null;
    }

    Object setLocation(JsonObject p) {
        put(boundVeh(p, "userId"), p, "lat", "lng");
        return null;
    }

    Object setSnStatus(JsonObject p) {
        put(boundVeh(p, "userId"), p, "snStatus");
        return null;
    }

    static boolean running(JsonObject v) {
        String x = s(v, "snStatus", "");
        return x.equalsIgnoreCase("18180A0403") || x.equalsIgnoreCase("18180A0101");
    }

    Object bleList(JsonObject p) {
        List<String> names = Arrays.asList(s(p, "controllerIds", "").replace(" ", "").split("[|,]"));
        return arr(mine(s(p, "userId")).filter(v -> names.contains(s(v, "controllerId")))
                .map(v -> obj("controllerId", s(v, "controllerId"), "controllerPassword", s(v, "controllerPassword"),
                        "plateNumber", s(v, "plateNumber", ""), "snPic", abs(s(v, "snPic")),
                        "energy", i(v, "energy"), "rideFlag", running(v) ? 3 : 1)));
    }

    Object getFence(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw fail("70");
        return v.has("fence") ? v.get("fence") : obj("distance", 0, "isweilan", 0, "lat", 0, "lng", 0, "weilan_time", 0);
    }

    Object setFence(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw fail("23");
        if (acct(s(p, "userId")) == null) throw fail("1");
        if (!s(p, "userId").equals(mainOf(v))) throw fail("39");
        v.add("fence", obj("lat", d(p, "lat"), "lng", d(p, "lng"), "distance", i(p, "distance"),
                "isweilan", i(p, "isweilan"), "weilan_time", System.currentTimeMillis()));
        return null;
    }

    Object setAlarm(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw fail("21");
        JsonArray alarms = arrOf(v, "alarms");
        objs(alarms).filter(x -> i(x, "type") == i(p, "type")).findFirst().ifPresentOrElse(
                x -> x.addProperty("state", i(p, "state")), () -> alarms.add(obj("type", i(p, "type"), "state", i(p, "state"))));
        return null;
    }

    Object getAlarm(JsonObject p) {
        JsonObject v = veh(p);
        if (v == null) throw fail("70");
        return arrOf(v, "alarms");
    }

    // ---- store

    Object storeInfo(JsonObject p) {
        JsonObject h = one("stores", "adminId", s(p, "adminId"));
        if (h == null) throw new Biz(404, "9", "ADMIN_NO_HOUSE");
        return h;
    }

    Object createStore(JsonObject p) {
        String id = s(p, "adminId");
        JsonObject a = acct(id);
        if (a == null) throw fail("1");
        if (one("stores", "adminId", id) != null) throw fail("13");
        String now = now();
        JsonObject h = obj("id", newId("stores", "id", "H"), "adminId", id, "address", "", "state", 0,
                "createTime", now, "statisDate", now.substring(0, 10), "mobile", s(a, "mobile"));
        put(h, p, "houseName", "lat", "lng");
        a("stores").add(h);
        return null;
    }

    Object updateStore(JsonObject p) {
        JsonObject h = one("stores", "id", s(p, "houseId"));
        if (h == null) throw fail("9");
        put(h, p, "houseName", "address", "lat", "lng");
        return null;
    }

    // ---- rent trips

    static String start(JsonObject t) {
        String s = s(t, "startTime", "");
        return s.isEmpty() ? s(t, "createTime", "") : s;
    }

    Stream<JsonObject> owned(String admin, int from, int to) {
        return all("trips").filter(t -> s(t, "adminId", "").equals(admin) && i(t, "state") >= from && i(t, "state") <= to);
    }

    JsonObject vehOf(JsonObject t) {
        JsonObject v = one("vehicles", "controllerId", s(t, "controllerId"));
        return v == null ? new JsonObject() : v;
    }

    /** rest.model.response.RentTrip; times as epoch ms strings when epoch is set. */
    JsonObject trip(JsonObject t, boolean epoch) {
        JsonObject r = t.deepCopy();
        JsonObject v = vehOf(t);
        JsonObject h = one("stores", "adminId", s(t, "adminId"));
        String start = start(t);
        String over = s(t, "overTime", "");
        r.remove("route");
        r.addProperty("startTime", epoch && !start.isEmpty() ? "" + ms(start) : start);
        r.addProperty("overTime", epoch && !over.isEmpty() ? "" + ms(over) : over);
        r.addProperty("sn", s(v, "sn"));
        r.addProperty("snType", 2);
        r.addProperty("rentType", i(v, "rentType"));
        r.addProperty("plateNumber", s(v, "plateNumber", ""));
        r.addProperty("snPic", abs(s(v, "snPic")));
        r.addProperty("snPicsl", abs(s(v, "snPicsl")));
        r.addProperty("statisDate", s(t, "createTime", "").split(" ")[0]);
        r.addProperty("paymentAftertax", d(t, "paymentTotal"));
        r.add("user", acctJson(acct(s(t, "renterId"))));
        r.add("admin", acctJson(acct(s(t, "adminId"))));
        r.add("house", h == null ? new JsonObject() : h);
        for (String k : new String[] {"picList", "picslList"}) {
            r.add(k, arr(StreamSupport.stream(arrOf(t, k).spliterator(), false).map(e -> G.toJsonTree(abs(e.getAsString())))));
        }
        return r;
    }

    /** rest.model.ErrorTrip: state is the handling state (-1 unhandled, 1 fee modified). */
    JsonObject errTrip(JsonObject t) {
        JsonObject r = trip(t, false);
        JsonObject u = acct(s(t, "renterId"));
        r.addProperty("state", t.has("fixState") ? i(t, "fixState") : -1);
        r.addProperty("name", s(u, "nickName"));
        r.addProperty("mobile", s(u, "mobile"));
        r.addProperty("snStatus", s(vehOf(t), "snStatus"));
        r.addProperty("shorttime", i(prices(vehOf(t)), "shorttime"));
        r.addProperty("platformName", platform());
        r.addProperty("canModify", t.has("canModify") ? i(t, "canModify") : 1);
        r.add("modifyRecords", arrOf(t, "modifyRecords"));
        return r;
    }

    JsonObject tripIn(JsonObject p, int state) {
        JsonObject t = one("trips", "rentTripId", s(p, "rentTripId"));
        if (t == null) throw fail("2");
        if (i(t, "state") != state) throw fail(i(t, "state") == 7 ? "15" : "23");
        return t;
    }

    Object oneTrip(JsonObject p) {
        JsonObject t = one("trips", "rentTripId", s(p, "rentTripId"));
        if (t == null) throw fail("2");
        return trip(t, true);
    }

    Object confirmRent(JsonObject p) {
        JsonObject t = tripIn(p, 1);
        t.addProperty("state", 2);
        t.addProperty("startTime", now());
        return null;
    }

    /** Ends the ride: state 3, rent computed with the cheapest enabled price of the vehicle. */
    void returned(JsonObject t) {
        String end = now();
        long minutes = Math.max(1, (ms(end) - ms(start(t)) + 59999) / 60000);
        JsonObject v = vehOf(t);
        JsonObject mc = prices(v);
        double rent = -1;
        double unit = 0;
        int type = 0;
        if (i(mc, "isMoneyShorttime") == 1 && minutes <= i(mc, "shorttime")) {
            rent = minutes * d(mc, "moneyShorttime");
            unit = d(mc, "moneyShorttime");
            type = 5;
        }
        String[] modes = {"Hour", "Day", "Week", "Month"};
        int[] length = {60, 1440, 10080, 43200};
        for (int n = 0; n < modes.length; n++) {
            double cost = Math.ceil(minutes / (double) length[n]) * d(mc, "money" + modes[n]);
            if (i(mc, "isMoney" + modes[n]) == 1 && (rent < 0 || cost < rent)) {
                rent = cost;
                unit = d(mc, "money" + modes[n]);
                type = n + 1;
            }
        }
        t.addProperty("startTime", start(t));
        t.addProperty("overTime", end);
        t.addProperty("rentTime", minutes + "分钟");
        t.addProperty("rentMoneyType", type);
        t.addProperty("rentMoney", unit);
        t.addProperty("paymentRent", m(Math.max(rent, 0)));
        t.addProperty("paymentTotal", m(Math.max(rent, 0) + d(t, "paymentRepair") + d(t, "paymentParkcharge")));
        t.addProperty("state", 3);
        v.addProperty("rentNumber", i(v, "rentNumber") + 1);
        v.addProperty("lastRentTime", end);
    }

    Object confirmReturn(JsonObject p) {
        returned(tripIn(p, 2));
        return null;
    }

    Object askReturn(JsonObject p) {
        JsonObject t = one("trips", "rentTripId", s(p, "rentTripId"));
        if (t == null) throw new Biz(404, "2", "TRIP_NOT_FOUND");
        if (acct(s(p, "userId")) == null) throw new Biz(404, "1", "USER_NOT_FOUND");
        if (i(t, "state") != 1 && i(t, "state") != 2) throw new Biz(400, "23", "TRIP_STATE_EXCEPTION");
        returned(t);
        return null;
    }

    Object askPay(JsonObject p) {
        JsonObject t = tripIn(p, 3);
        t.addProperty("paymentRent", m(d(p, "paymentRent")));
        t.addProperty("paymentRepair", m(d(p, "paymentRepair")));
        t.addProperty("paymentTotal", m(d(p, "paymentRent") + d(p, "paymentRepair") + d(t, "paymentParkcharge")));
        t.addProperty("state", 4);
        return null;
    }

    Object cancel(JsonObject p) {
        JsonObject t = one("trips", "rentTripId", s(p, "rentTripId"));
        if (t == null) throw fail("74");
        if (i(t, "state") == 7) throw fail("75");
        if (i(t, "state") > 4) throw fail("23");
        t.addProperty("state", 7);
        return null;
    }

    Object modifyFee(JsonObject p) {
        JsonObject t = one("trips", "rentTripId", s(p, "rentTripId"));
        if (t == null) throw new Biz(200, "74", "未查询到订单");
        int state = i(t, "state");
        if (state < 3 || state > 6 || t.has("canModify") && i(t, "canModify") == 0) throw new Biz(200, "23", "订单状态不可修改");
        double rent = m(d(p, "afterModifyRentFee"));
        double park = m(d(p, "afterModifyChargeFee"));
        double total = m(rent + park + d(t, "paymentRepair"));
        double refund = m(d(t, "paymentTotal") - total);
        if (state >= 5) {
            if (refund < 0) throw new Biz(200, "23", "已付款订单只能退款");
            JsonObject a = acct(s(t, "adminId"));
            JsonObject v = vehOf(t);
            a.addProperty("balance", m(d(a, "balance") - refund));
            a.addProperty("turnover", m(d(a, "turnover") - refund));
            v.addProperty("snIncome", m(d(v, "snIncome") - refund));
            t.addProperty("paymentActual", m(d(t, "paymentActual") - refund));
            trade(a, 3, 1, -refund, "订单退款 " + s(t, "rentTripId"));
        }
        arrOf(t, "modifyRecords").add(now() + " 租金 " + d(t, "paymentRent") + " → " + rent
                + "，停车费 " + d(t, "paymentParkcharge") + " → " + park);
        t.addProperty("paymentRent", rent);
        t.addProperty("paymentParkcharge", park);
        t.addProperty("paymentTotal", total);
        t.addProperty("fixState", 1);
        return null;
    }

    Object finishOrders(JsonObject p) {
        int size = Math.max(1, i(p, "size"));
        return arr(owned(s(p, "adminId"), 3, 6).sorted(newest("overTime")).skip((long) Math.max(0, i(p, "page")) * size)
                .limit(size).map(t -> trip(t, false)));
    }

    Object errorList(JsonObject p) {
        int type = Math.max(0, Math.min(2, i(p, "searchType")));
        String mobile = s(p, "mobile", "");
        return arr(owned(s(p, "adminId"), 1 + 2 * type, 2 + 2 * type)
                .filter(t -> s(acct(s(t, "renterId")), "mobile", "").contains(mobile))
                .sorted(newest("createTime")).map(this::errTrip));
    }

    Object search(JsonObject p) {
        JsonObject u = one("accounts", "mobile", s(p, "mobile"));
        JsonObject t = u == null ? null : owned(s(p, "adminId"), 1, 2)
                .filter(o -> s(u, "accountId").equals(s(o, "renterId"))).findFirst().orElse(null);
        if (t == null) throw fail("2");
        JsonObject r = trip(t, false);
        JsonObject mc = prices(vehOf(t));
        r.addProperty("snStatus", s(vehOf(t), "snStatus"));
        r.addProperty("platformCode", platform());
        r.addProperty("orderTime", s(t, "createTime"));
        r.addProperty("moneyShorttime", d(mc, "moneyShorttime"));
        r.addProperty("shorttime", i(mc, "shorttime"));
        return r;
    }

    /** The account's finished rides as rest.model.response.VehicleTrip, with the route file when there is one. */
    Object rides(JsonObject p) {
        int size = Math.max(1, i(p, "size"));
        return arr(owned(s(p, "userId"), 3, 6).sorted(newest("overTime")).skip((long) Math.max(0, i(p, "page")) * size)
                .limit(size).map(t -> {
                    JsonObject v = vehOf(t);
                    JsonArray route = t.has("route") ? t.getAsJsonArray("route") : null;
                    JsonArray first = route == null || route.size() == 0 ? null : route.get(0).getAsJsonArray();
                    JsonArray last = first == null ? null : route.get(route.size() - 1).getAsJsonArray();
                    String id = s(t, "rentTripId");
                    return obj("routeInfoId", id, "controllerId", s(v, "controllerId"), "gpsId", s(v, "controllerId"),
                            "plateNumber", s(v, "plateNumber", ""), "begintime", start(t), "endtime", s(t, "overTime"),
                            "distance", m(d(t, "distance") / 1000), "soc", i(v, "electric"), "speed", 0, "routeType", 2,
                            "beginlat", first == null ? d(v, "lat") : first.get(0), "beginlng", first == null ? d(v, "lng") : first.get(1),
                            "lat", last == null ? d(v, "lat") : last.get(0), "lng", last == null ? d(v, "lng") : last.get(1),
                            "beginaddress", "", "endaddress", "", "statisDate", s(t, "createTime", "").split(" ")[0],
                            "routePic", null, "routefile", first == null ? null : base + "/files/route-" + id + ".json");
                }));
    }

    // ---- parks and charging piles

    JsonObject park(JsonObject k) {
        JsonObject r = k.deepCopy();
        r.addProperty("parkPic", abs(s(k, "parkPic")));
        return r;
    }

    Object parkList(JsonObject p) {
        return arr(all("parks").filter(k -> s(k, "userId", "").equals(s(p, "userId"))).map(this::park));
    }

    boolean parkNameTaken(String user, String name, JsonObject except) {
        return all("parks").anyMatch(k -> k != except && s(k, "userId", "").equals(user) && s(k, "parkName", "").equals(name));
    }

    Object newPark(JsonObject p) {
        String u = s(p, "userId");
        if (acct(u) == null) throw fail("44");
        if (all("vehicles").noneMatch(v -> u.equals(mainOf(v)))) throw fail("42");
        if (parkNameTaken(u, s(p, "parkName"), null)) throw fail("1");
        JsonObject k = obj("parkId", newId("parks", "parkId", "P"), "userId", u, "parkType", 1, "parkPic", save("pic"));
        put(k, p, "parkName", "address", "lat", "lng", "parkDistance", "platformCode");
        a("parks").add(k);
        return null;
    }

    Object updatePark(JsonObject p) {
        JsonObject k = one("parks", "parkId", s(p, "parkId"));
        if (k == null) throw fail("9");
        if (p.has("parkName") && parkNameTaken(s(k, "userId"), s(p, "parkName"), k)) throw fail("1");
        put(k, p, "parkName");
        String pic = save("pic");
        if (pic != null) k.addProperty("parkPic", pic);
        return null;
    }

    Object deletePark(JsonObject p) {
        JsonObject k = one("parks", "parkId", s(p, "parkId"));
        if (k == null) throw fail("9");
        String u = s(k, "userId");
        if (all("parks").filter(o -> s(o, "userId", "").equals(u)).count() == 1 && mine(u).count() > 0) throw fail("1");
        a("parks").remove(k);
        return null;
    }

    JsonObject pile(JsonObject c) {
        JsonObject r = c.deepCopy();
        r.addProperty("idstr", s(c, "pileId"));
        r.addProperty("pilePic", abs(s(c, "pilePic")));
        return r;
    }

    static double metres(JsonObject o, double lat, double lng) {
        double dLat = Math.toRadians(d(o, "lat") - lat);
        double dLng = Math.toRadians(d(o, "lng") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(d(o, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    Object myPiles(JsonObject p) {
        return arr(all("piles").filter(c -> s(c, "userId", "").equals(s(p, "userId"))).map(this::pile));
    }

    Object nearPiles(JsonObject p) {
        double lat = d(p, "lat");
        double lng = d(p, "lng");
        return arr(all("piles").filter(c -> metres(c, lat, lng) <= 20000)
                .sorted(Comparator.comparingDouble(c -> metres(c, lat, lng))).map(this::pile));
    }

    Object newPile(JsonObject p) {
        if (acct(s(p, "userId")) == null) throw fail("1");
        JsonObject c = obj("pileId", newId("piles", "pileId", "C"), "pilePic", save("pic"));
        put(c, p, "userId", "pileName", "address", "pileDesc", "tel", "province", "city", "lat", "lng");
        a("piles").add(c);
        return null;
    }

    Object updatePile(JsonObject p) {
        JsonObject c = one("piles", "pileId", s(p, "idstr"));
        if (c == null) throw fail("9");
        put(c, p, "pileName", "address", "pileDesc", "tel");
        String pic = save("pic");
        if (pic != null) c.addProperty("pilePic", pic);
        return null;
    }

    Object deletePile(JsonObject p) {
        JsonObject c = one("piles", "pileId", s(p, "chargingPileId"));
        if (c == null) throw fail("9");
        a("piles").remove(c);
        return null;
    }

    // ---- wallet

    void trade(JsonObject a, int type, int state, double money, String info) {
        a("tradeLogs").add(obj("tradeLogId", newId("tradeLogs", "tradeLogId", "TL"), "accountId", s(a, "accountId"),
                "userId", s(a, "accountId"), "operator", s(a, "mobile"), "money", money, "goldMoney", 0, "tradeType", type,
                "tradeState", state, "tradeTime", now(), "payType", 2, "thirdId", "", "couponId", "",
                "balance", d(a, "balance"), "info", info));
    }

    Object getCash(JsonObject p) {
        JsonObject c = one("cashAccounts", "userId", s(p, "userId"));
        return obj("userId", s(p, "userId"), "platformCode", platform(), "accountNumber", s(c, "accountNumber", ""),
                "accountName", s(c, "accountName", ""), "accountType", c == null ? 6 : i(c, "accountType"),
                "minMoney", limit("minMoney", 10), "maxMoney", limit("maxMoney", 5000));
    }

    Object bindCash(JsonObject p) {
        JsonObject a = acct(s(p, "userId"));
        if (a == null) throw fail("1");
        useCode(s(a, "mobile"), s(p, "smsCode"));
        JsonObject c = one("cashAccounts", "userId", s(p, "userId"));
        if (c == null) a("cashAccounts").add(c = obj("userId", s(p, "userId")));
        put(c, p, "accountNumber", "accountName", "accountType", "platformCode");
        return null;
    }

    Object withdraw(JsonObject p) {
        String u = s(p, "userId");
        JsonObject a = acct(u);
        double money = m(d(p, "money"));
        int hour = Integer.parseInt(now().substring(11, 13));
        if (a == null || !s(a, "password", "").equals(s(p, "password"))) throw fail("1");
        if (money > d(a, "balance")) throw fail("2");
        if (money < limit("minMoney", 10) || money > limit("maxMoney", 5000)) throw fail("3");
        if (all("withdrawals").filter(o -> u.equals(s(o, "userId")) && s(o, "applyTime", "").startsWith(now().substring(0, 10)))
                .count() >= limit("perDay", 3)) {
            throw fail("4");
        }
        if (hour < limit("fromHour", 0) || hour >= limit("toHour", 24)) throw fail("5");
        a.addProperty("balance", m(d(a, "balance") - money));
        a("withdrawals").add(obj("logId", newId("withdrawals", "logId", "W"), "userId", u, "money", money,
                "name", s(p, "name"), "bankCardNo", s(p, "moneyToPlace"), "applyTime", now(), "auditPassTime", "",
                "state", 0, "auditor", "", "info", ""));
        trade(a, 9, 0, money, "提现申请");
        return null;
    }

    Object tradeLog(JsonObject p) {
        return arr(all("tradeLogs").filter(o -> s(o, "userId", "").equals(s(p, "userId"))).sorted(newest("tradeTime")));
    }

    // ---- passenger screens (call-taxi routes, coupons, referrals)

    JsonObject route(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.add("customer", acctJson(acct(s(r, "customerId"))));
        o.add("driver", acctJson(acct(s(r, "driverId"))));
        return o;
    }

    Stream<JsonObject> of(String k, String f, String user) {
        return all(k).filter(o -> s(o, f, "").equals(user));
    }

    Object personal(JsonObject p) {
        String u = s(p, "user_id");
        if (acct(u) == null) throw fail("1");
        return obj("account", acctJson(acct(u)), "couponsList", arr(of("coupons", "user_id", u)),
                "tripsList", arr(of("routes", "customerId", u).map(this::route)), "informsList", arr(of("informs", "user_id", u)));
    }

    Object coupons(JsonObject p) {
        return arr(of("coupons", "user_id", s(p, "user_id")).filter(c -> i(c, "state") == 0));
    }

    Object overage(JsonObject p) {
        JsonObject a = acct(s(p, "customerId"));
        if (a == null) throw fail("1");
        return d(a, "overage");
    }

    Object recommends(JsonObject p) {
        return arr(of("recommends", "userId", s(p, "customerId")));
    }

    JsonObject taxiTrip(JsonObject p) {
        JsonObject r = one("routes", "trip_id", s(p, "trip_id"));
        if (r == null) throw fail("2");
        return r;
    }

    Object oneRoute(JsonObject p) {
        return route(taxiTrip(p));
    }

    JsonObject coupon(JsonObject p, JsonObject r) {
        JsonObject c = one("coupons", "coupon_id", s(p, "coupon_id"));
        if (s(p, "coupon_id") != null && (c == null || i(c, "state") != 0 || !s(c, "user_id", "").equals(s(r, "customerId")))) {
            throw fail("23");
        }
        return c;
    }

    /** The Alipay order text for the amount due, or null when a coupon covers it all. */
    Object payCode(JsonObject p) {
        JsonObject r = taxiTrip(p);
        double due = m(d(r, "payment") - d(coupon(p, r), "money"));
        return due <= 0 ? null : "out_trade_no=" + s(r, "trip_id") + "&total_amount=" + String.format("%.2f", due) + "&subject=trip";
    }

    Object paySuccess(JsonObject p) {
        JsonObject r = taxiTrip(p);
        JsonObject c = coupon(p, r);
        if (i(r, "state") == 6) throw fail("23");
        r.addProperty("state", 6);
        r.addProperty("paymentTime", now());
        if (c != null) {
            c.addProperty("state", 1);
            c.addProperty("trip_id", s(r, "trip_id"));
        }
        return null;
    }
}
