/*
 * Stand-in for the app's server (the betting game's back end, which can't be had here). A small
 * HTTP server on 127.0.0.1 that answers every ApiLogReg endpoint of rest/ApiInterface from its own
 * state: it starts from seed.json beside this file and keeps players, bets, fund and withdrawal
 * requests in memory. It also serves the bet-type images that the seed names. The authkey is not
 * checked. Tests and the start command run it in-process and point rest/Config.baseUrl at start().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerStandIn {
    private static final int PAGE_SIZE = 10;

    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final List<JsonObject> bets = new ArrayList<>();
    public final List<JsonObject> fundRequests = new ArrayList<>();
    public final List<JsonObject> refunds = new ArrayList<>();
    public final List<String> servedImages = new ArrayList<>();
    public String version;
    /** The seed data as loaded: games, bet types, pages, notices and guesses. */
    public final JsonObject seed;
    private HttpServer http;

    public ServerStandIn() {
        seed = new Gson().fromJson(new InputStreamReader(
                ServerStandIn.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(str(user.getAsJsonObject(), "mobile"), user.getAsJsonObject().deepCopy());
        }
        version = str(seed, "version");
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL for rest/Config. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        if (path.startsWith("/images/")) {
            InputStream image = ServerStandIn.class.getResourceAsStream(path.substring(1));
            if (image == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            synchronized (this) {
                servedImages.add(path);
            }
            body = image.readAllBytes();
            type = "image/png";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
            if (reply instanceof String) {
                type = "text/plain";
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    synchronized Object answer(String endpoint, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        JsonObject user = users.get(mobile);
        switch (endpoint) {
            case "AppAddUser": {
                if (user != null) {
                    return status(0, "User already exists");
                }
                JsonObject added = new JsonObject();
                added.addProperty("mobile", mobile);
                added.addProperty("name", p.get("name"));
                added.addProperty("email", "");
                added.addProperty("password", p.get("password"));
                added.addProperty("fcm", p.get("fcm"));
                added.addProperty("total_point", "0");
                users.put(mobile, added);
                return status(1, "Registered successfully");
            }
            case "AppLoginApi":
                if (user == null || !str(user, "password").equals(p.get("password"))) {
                    return status(0, "Invalid mobile number or password");
                }
                user.addProperty("fcm", p.get("fcm"));
                return status(1, "Login successfully");
            case "AppForgotPasswordUpdate":
                if (user == null) {
                    return status(0, "User not found");
                }
                user.addProperty("password", p.get("password"));
                return status(1, "Password updated successfully");
            case "GetTimeStamp":
                return String.valueOf(System.currentTimeMillis() / 1000);
            case "GetGameList":
                return list("GameList", items(seed.getAsJsonArray("games")));
            case "GetGameDigitList":
                return list("GameDigitList", items(seed.getAsJsonArray("digits")));
            case "GetUserDetail":
                return list("UserDetail", user == null ? new ArrayList<JsonObject>()
                        : Collections.singletonList(pick(user, "name", "email", "mobile", "total_point")));
            case "AppPointAdd": {
                if (user == null) {
                    return status(0, "User not found");
                }
                fundRequests.add(request(mobile, p.get("point"), "yyyy-MM-dd"));
                return status(1, "Request sent successfully");
            }
            case "GetUserPointAddDetail":
                return list("UserPointAddDetail", newestFirst(ofUser(fundRequests, mobile)));
            case "AppClientPlaceBate":
                return placeBets(user, p.get("gamedata"));
            case "AppBatePlaceHistory":
                return list("batelist", betHistory(mobile, p));
            case "AppClientGameWinHistory":
                return list("GameWin", wins(mobile));
            case "AppClientRefundForm": {
                if (user == null) {
                    return status(0, "User not found");
                }
                JsonObject request = request(mobile, p.get("point_refund"), "yyyy-MM-dd hh:mm:ss");
                request.addProperty("id", String.valueOf(refunds.size() + 1));
                for (String field : new String[]{"paytm_no", "type", "acc_no", "ifce_code", "bank_address"}) {
                    request.addProperty(field, p.get(field));
                }
                request.addProperty("status", "0");
                refunds.add(request);
                return status(1, "Withdraw request sent successfully");
            }
            case "AppClientRefundHistory":
                return list("histroy", newestFirst(ofUser(refunds, mobile)));
            case "AppClientRefundCancle":
                for (JsonObject request : ofUser(refunds, mobile)) {
                    if (str(request, "id").equals(p.get("id")) && str(request, "status").equals("0")) {
                        request.addProperty("status", "2");
                        return status(1, "Request cancelled");
                    }
                }
                return status(0, "Request can not be cancelled");
            case "AppStaticPage": {
                JsonElement page = seed.getAsJsonObject("pages").get(p.getOrDefault("pagetype", ""));
                List<JsonObject> result = new ArrayList<>();
                if (page != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("description", page.getAsString());
                    result.add(item);
                }
                return list("result", result);
            }
            case "AppNotificationHistory":
                return list("data", page(seed.getAsJsonArray("notifications"), p.get("page")));
            case "AppAdminGussingForm":
                return list("data", page(seed.getAsJsonArray("guesses"), p.get("page")));
            case "VersonControl": {
                JsonObject reply = status(1, "A new version of the app is available. Please update.");
                reply.addProperty("version", version);
                return reply;
            }
            default:
                return status(0, "Unknown request");
        }
    }

    /** A fund or withdrawal request of mobile for points, dated now in dateFormat. */
    private static JsonObject request(String mobile, String points, String dateFormat) {
        JsonObject request = new JsonObject();
        request.addProperty("mobile", mobile);
        request.addProperty("point_add", points);
        request.addProperty("date", now(dateFormat));
        return request;
    }

    private JsonObject placeBets(JsonObject user, String gamedata) {
        if (user == null) {
            return status(0, "User not found");
        }
        List<JsonObject> placed = items(new Gson().fromJson(gamedata, JsonArray.class));
        int total = 0;
        for (JsonObject bet : placed) {
            total += Integer.parseInt(str(bet, "points"));
        }
        int balance = Integer.parseInt(str(user, "total_point"));
        if (total > balance) {
            return status(0, "Insufficient points");
        }
        for (JsonObject bet : placed) {
            bet.addProperty("mobile", str(user, "mobile"));
            bets.add(bet);
        }
        user.addProperty("total_point", String.valueOf(balance - total));
        return status(1, "Bid placed successfully");
    }

    private List<JsonObject> betHistory(String mobile, Map<String, String> p) {
        String date = p.getOrDefault("date", "");
        if (!date.isEmpty()) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("d-M-yyyy").parse(date));
            } catch (ParseException e) {
                return new ArrayList<>();
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject bet : ofUser(bets, mobile)) {
            if (matches(bet, "game_id", p.get("game_id")) && matches(bet, "game_digit_id", p.get("game_digit_id"))
                    && matches(bet, "date", date)) {
                result.add(described(bet));
            }
        }
        return result;
    }

    private static boolean matches(JsonObject bet, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(bet, field));
    }

    private List<JsonObject> wins(String mobile) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject bet : ofUser(bets, mobile)) {
            JsonArray declared = game(str(bet, "game_id")).getAsJsonArray("open_game");
            if (declared.size() > 0 && isWin(bet, declared.get(0).getAsJsonObject())) {
                JsonObject win = described(bet);
                win.addProperty("game_rate", str(digit(str(bet, "game_digit_id")), "game_rate"));
                result.add(win);
            }
        }
        return result;
    }

    /**
     * Open and Close bets win on that session's panna or its digit; sangam bets ("a - b") on their
     * pair: open panna with close digit, close panna with open digit, or both pannas; the jodi
     * kinds on the open digit followed by the close digit.
     */
    static boolean isWin(JsonObject bet, JsonObject result) {
        String number = str(bet, "game_digit");
        String type = str(bet, "game_type");
        String open = str(result, "bid_no");
        String openDigit = str(result, "bid_no_total");
        String close = str(result, "bid_close_no");
        String closeDigit = str(result, "bid_close_no_total");
        if (number.contains(" - ")) {
            if (type.equals("Open")) {
                return number.equals(open + " - " + closeDigit);
            }
            if (type.equals("Close")) {
                return number.equals(close + " - " + openDigit);
            }
            return number.equals(open + " - " + close);
        }
        if (type.equals("Open")) {
            return number.equals(open) || number.equals(openDigit);
        }
        if (type.equals("Close")) {
            return number.equals(close) || number.equals(closeDigit);
        }
        return number.equals(openDigit + closeDigit);
    }

    private JsonObject described(JsonObject bet) {
        JsonObject item = pick(bet, "game_digit", "points", "game_type", "date");
        item.addProperty("name", str(game(str(bet, "game_id")), "name"));
        item.addProperty("game_digit_title", str(digit(str(bet, "game_digit_id")), "game_digit_title"));
        return item;
    }

    private JsonObject game(String id) {
        return find(seed.getAsJsonArray("games"), id);
    }

    private JsonObject digit(String id) {
        return find(seed.getAsJsonArray("digits"), id);
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonObject item : items(array)) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return new JsonObject();
    }

    private static List<JsonObject> page(JsonArray all, String page) {
        List<JsonObject> items = items(all);
        int from = Math.min(Integer.parseInt(page) * PAGE_SIZE, items.size());
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    private static List<JsonObject> ofUser(List<JsonObject> records, String mobile) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : records) {
            if (str(record, "mobile").equals(mobile)) {
                result.add(record);
            }
        }
        return result;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        Collections.reverse(records);
        return records;
    }

    private static List<JsonObject> items(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : array) {
            items.add(element.getAsJsonObject().deepCopy());
        }
        return items;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject item = new JsonObject();
        for (String field : fields) {
            item.addProperty(field, str(from, field));
        }
        return item;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    private static JsonObject status(int resStatus, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResStatus", resStatus);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject list(String key, List<JsonObject> items) {
        JsonObject reply = status(items.isEmpty() ? 0 : 1, items.isEmpty() ? "No record found" : "Success");
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        reply.add(key, array);
        return reply;
    }
}
