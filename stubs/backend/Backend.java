// Stand-in for the app's server, used by the start command and the tests: an HTTP server on
// 127.0.0.1 that answers every RestClient.RestService call the app makes, from the state in Api.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    /** One part of a multipart request. */
    record Part(String name, String file, String type, byte[] data) {
    }

    private static final String CHECK_CODE = "/linkboard/v1/actors/message/authentication/";
    private final Map<String, Function<JsonObject, Object>> routes = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;
    private final Api api;

    private Backend(int port, String seedJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(url(), seedJson);
        String l = "/linkboard/v1/";
        String r = l + "rent/";
        routes.put(l + "actors/app/login", api::login);
        routes.put(l + "actors/app/resetpassword", api::resetPassword);
        routes.put(CHECK_CODE, api::checkCode);
        routes.put(l + "actors/app/update", api::updateProfile);
        routes.put(l + "versions", api::version);
        routes.put(l + "actors/admin/setting/data", api::managerInfo);
        routes.put(l + "trips/getone", api::oneRoute);
        routes.put(l + "actors//users/personal/setting", api::personal);
        routes.put(l + "coupons/search/coupons", api::coupons);
        routes.put(l + "recommend/recommend/customer/balance", api::overage);
        routes.put(l + "recommend/recommend/customer", api::recommends);
        routes.put(l + "trips/pay", api::payCode);
        routes.put(l + "trips/pay/success", api::paySuccess);
        routes.put(r + "houses/myhouse", api::carList);
        routes.put(r + "houses/myAllSn", api::carList);
        routes.put(r + "sns/sn/find/alldatas", api::oneCar);
        routes.put(r + "machine/machine/bind/machine", api::bind);
        routes.put(r + "machine/machine/unbind/machine", api::unbind);
        routes.put(r + "machine/machine/secondaccountlist", api::owners);
        routes.put(r + "machine/machine/resetmainaccount", api::switchMain);
        routes.put(r + "sns/sn/set/canrent", api::setCanRent);
        routes.put(r + "sns/sn/update/moneyConfig", api::setRentType);
        routes.put(r + "sns/sn/datas/update", api::updateCar);
        routes.put(r + "sns/sn/update/snCoordinate", api::setLocation);
        routes.put(r + "sns/sn/update/snStatus", api::setSnStatus);
        routes.put(r + "sns/sn/screen/byAppBT_key", api::bleList);
        routes.put("/linkboard//v1/machines/machine/getweilan", api::getFence);
        routes.put("/linkboard//v1/machines/machine/setweilan", api::setFence);
        routes.put("/linkboard//v1/alarm/set", api::setAlarm);
        routes.put("/linkboard//v1/alarm/get", api::getAlarm);
        routes.put(r + "houses/myhouseinfo", api::storeInfo);
        routes.put(r + "houses/chooseaddress", api::createStore);
        routes.put(r + "houses/myhouseinfo/update", api::updateStore);
        routes.put(r + "trips/getone", api::oneTrip);
        routes.put(r + "trips/begin", api::confirmRent);
        routes.put(r + "trips/end", api::confirmReturn);
        routes.put(r + "trips/publish2", api::askReturn);
        routes.put(r + "trips/unpaid", api::askPay);
        routes.put(r + "trips/renttrip/cancel", api::cancel);
        routes.put(r + "trips/renttrip/modifyFee", api::modifyFee);
        routes.put(r + "trips/admin/finished", api::finishOrders);
        routes.put(r + "trips/renttrip/find/canhandle", api::errorList);
        routes.put(r + "trips/renttrip/findby/userMobile", api::search);
        routes.put(r + "houses/owner/key/trips", api::rides);
        routes.put(r + "park/park/findList", api::parkList);
        routes.put(r + "park/park/new", api::newPark);
        routes.put(r + "park/park/update", api::updatePark);
        routes.put(r + "park/park/delete", api::deletePark);
        routes.put(r + "chargingpile/pile/getmine", api::myPiles);
        routes.put(r + "chargingpile/pile/get", api::nearPiles);
        routes.put(r + "chargingpile/pile/new", api::newPile);
        routes.put(r + "chargingpile/pile/modify", api::updatePile);
        routes.put(r + "chargingpile/pile/delreally", api::deletePile);
        routes.put(r + "houses/owner/withdrawals/binddata/select", api::getCash);
        routes.put(r + "houses/owner/withdrawals/binddata/update", api::bindCash);
        routes.put(r + "houses/owner/withdrawals", api::withdraw);
        routes.put(r + "houses/owner/tradeLog", api::tradeLog);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the server on 127.0.0.1 with the state of the seed; port 0 takes any free port. */
    public static Backend start(int port, String seedJson) {
        try {
            return new Backend(port, seedJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** --port N (default 8089) --seed path (default stubs/backend/seed.json); runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = 8089;
        String seed = "stubs/backend/seed.json";
        for (int n = 0; n + 1 < args.length; n += 2) {
            if (args[n].equals("--port")) {
                port = Integer.parseInt(args[n + 1]);
            } else if (args[n].equals("--seed")) {
                seed = args[n + 1];
            }
        }
        System.out.println("Backend stand-in at " + start(port, Files.readString(Path.of(seed))).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Replaces all state (and forgets uploads and SMS codes); the port stays. */
    public void reset(String seedJson) {
        synchronized (api) {
            api.reset(seedJson);
        }
    }

    /** The last SMS code issued for the mobile, or null. */
    public String lastCheckCode(String mobile) {
        synchronized (api) {
            String[] c = api.codes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    /** A copy of the whole state, in the seed's format. */
    public JsonObject state() {
        synchronized (api) {
            return api.st.deepCopy();
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String path = x.getRequestURI().getRawPath();
            byte[] in = x.getRequestBody().readAllBytes();
            String contentType = x.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/files/")) {
                Part f;
                synchronized (api) {
                    f = api.file(URLDecoder.decode(path.substring(7), UTF_8));
                }
                if (f == null) throw new Api.Biz(404, "9", "FILE_NOT_FOUND");
                send(x, 200, f.type() != null && f.type().contains("/") ? f.type() : "image/jpeg", f.data());
                return;
            }
            Map<String, Part> parts = new HashMap<>();
            JsonObject p = new JsonObject();
            if (contentType != null && contentType.startsWith("multipart/")) {
                parts = multipart(in, contentType);
                p = parts.containsKey("params") ? json(new String(parts.get("params").data(), UTF_8)) : p;
            } else if (in.length > 0) {
                p = json(new String(in, UTF_8));
            }
            String query = x.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                String[] pair = kv.split("=", 2);
                p.addProperty(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
            }
            if (path.startsWith(CHECK_CODE)) {
                p.addProperty("phonenum", URLDecoder.decode(path.substring(CHECK_CODE.length()), UTF_8));
                path = CHECK_CODE;
            }
            Function<JsonObject, Object> route = routes.get(path);
            if (route == null) throw new Api.Biz(404, "9", "NOT_FOUND");
            synchronized (api) {
                api.upload = parts;
                out = reply("0", Api.G.toJsonTree(route.apply(p)));
            }
        } catch (Api.Biz b) {
            status = b.status;
            out = reply(b.code, b.data);
        } catch (JsonParseException e) {
            status = 400;
            out = reply("3", Api.G.toJsonTree("INVALID_REQUEST"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = reply("12", Api.G.toJsonTree(e.toString()));
        }
        send(x, status, "application/json; charset=UTF-8", Api.G.toJson(out).getBytes(UTF_8));
    }

    private static JsonObject reply(String code, JsonElement data) {
        return Api.obj("errorCode", code, "data", data);
    }

    private static JsonObject json(String text) {
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }

    /** Splits a multipart/form-data body into its parts, by name. */
    static Map<String, Part> multipart(byte[] in, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) return parts;
        String s = new String(in, ISO_8859_1);
        String b = "--" + m.group(1);
        for (int i = s.indexOf(b); i >= 0 && !s.startsWith("--", i + b.length()); ) {
            int head = s.indexOf("\r\n\r\n", i);
            int next = s.indexOf("\r\n" + b, head);
            if (head < 0 || next < 0) break;
            String h = s.substring(i + b.length(), head);
            Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(h);
            Part part = new Part(attr(h, "name"), attr(h, "filename"), t.find() ? t.group(1).trim() : null,
                    Arrays.copyOfRange(in, head + 4, next));
            parts.put(part.name(), part);
            i = next + 2;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
