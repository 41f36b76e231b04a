/*
 * Each exchange reaches handle, which merges the query string and, for form-encoded bodies, the
 * body into one parameter map, where a body value overwrites a query value of the same name. It
 * lowercases header names, keeps only the first value of each header, and records the request
 * before answering. answer, account and the setters share the object's lock, and the requests list
 * has its own lock. A queued failure is used up before the signature checks are made. Only
 * check_version, login, regist and logout are answered without an x-token, and they still need the
 * signed headers. Pushed rows are keyed by app id, so pushing the same id again replaces the row
 * but keeps its server id and created_at, and its child list is merged with the held one rather
 * than replaced. A RuntimeException while answering, such as malformed JSON in a push, becomes
 * code 500 in the envelope. The HTTP status sent is 200 for every reply.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STUB: stands in for the app's own server (the host behind Api.BASE_URL), which cannot be had
 * here. A small plain-Java HTTP server on a free localhost port, written from the app's Retrofit
 * interfaces and beans: FoodApiService (food push for each kind, synchronization download,
 * multi_remove), SystemApiService (check_version), ImageUploaderService (get_qiniu_token),
 * LogApiService (create_bluetooth_log) and LoginApiService (login, regist, logout). Every route
 * goes through api/servlets with the real route in the endpoint parameter, as the interfaces say.
 * It stores what it is sent, one data set per x-token, and answers from what it holds, always in
 * the {code, msg, data} envelope that ApiManager checks (200 is success). A request without the
 * signed headers the app's interceptors add (x-timestamp, Authorization) gets code 401, and so
 * does a data request without an x-token. Given the app's secret (verifySignatures), it also
 * checks Authorization: Base64 of HmacSHA1(secret, x-token + x-timestamp + x-resource).
 */
public class AppServerStub {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String endpoint;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Request(String method, String endpoint, Map<String, String> headers, Map<String, String> params) {
            this.method = method;
            this.endpoint = endpoint;
            this.headers = headers;
            this.params = params;
        }
    }

    /** What the server holds for one account (one x-token). */
    public static class Account {
        public final Map<String, JsonObject> customFoods = new LinkedHashMap<>();
        public final Map<String, JsonObject> foodPackages = new LinkedHashMap<>();
        public final Map<String, JsonObject> foodPlans = new LinkedHashMap<>();
        public final Map<String, JsonObject> collectFoods = new LinkedHashMap<>();
        public final List<String> logUrls = new ArrayList<>();
        String accountId;
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final LinkedList<JsonObject> failures = new LinkedList<>();
    private JsonObject latestHtmlVersion;
    private String appSecret;
    private long nextId = 1;

    private AppServerStub(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static AppServerStub start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final AppServerStub stub = new AppServerStub(server);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /** The base URL to give Api.BASE_URL, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The data held for a token (created empty on first use). */
    public synchronized Account account(String token) {
        Account account = accounts.get(token);
        if (account == null) {
            account = new Account();
            account.accountId = String.valueOf(nextId++);
            accounts.put(token, account);
        }
        return account;
    }

    /** From now on a request whose Authorization is not signed with this secret gets code 401. */
    public synchronized void verifySignatures(String appSecret) {
        this.appSecret = appSecret;
    }

    /** The next request is answered with this code and msg, and nothing is stored. */
    public synchronized void failNext(int code, String msg) {
        failures.add(envelope(code, msg));
    }

    /** The html version check_version reports as latest. */
    public synchronized void setLatestHtmlVersion(String versionNumber, String downloadUrl) {
        latestHtmlVersion = new JsonObject();
        latestHtmlVersion.addProperty("id", nextId++);
        latestHtmlVersion.addProperty("version_number", versionNumber);
        latestHtmlVersion.addProperty("download_url", downloadUrl);
        latestHtmlVersion.addProperty("must_levelup", 0);
        latestHtmlVersion.addProperty("tips", "");
        latestHtmlVersion.addProperty("version_desc", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        String endpoint = params.containsKey("endpoint") ? params.get("endpoint") : exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), endpoint, headers, params));

        JsonObject reply;
        try {
            reply = answer(endpoint, headers, params);
        } catch (RuntimeException e) {
            reply = envelope(500, String.valueOf(e));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized JsonObject answer(String endpoint, Map<String, String> headers, Map<String, String> params) {
        if (!failures.isEmpty()) {
            return failures.removeFirst();
        }
        if (isEmpty(headers.get("x-timestamp")) || isEmpty(headers.get("authorization"))) {
            return envelope(401, "unsigned request");
        }
        String token = headers.get("x-token");
        if (appSecret != null && !headers.get("authorization").equals(sign(
                (token == null ? "" : token) + headers.get("x-timestamp") + headers.get("x-resource")))) {
            return envelope(401, "bad signature");
        }
        switch (endpoint) {
            case "/api/main/check_version":
                return checkVersion(params.get("html_version"));
            case "/api/account/login":
                return login(params);
            case "/api/account/regist":
                return regist(params);
            case "/api/account/logout":
                return envelope(200, "ok");
            default:
                break;
        }
        if (isEmpty(token)) {
            return envelope(401, "no token");
        }
        Account account = account(token);
        long now = System.currentTimeMillis() / 1000;
        switch (endpoint) {
            case "/api/custom_food/push":
                push(account, account.customFoods, params.get("custom_foods"), "app_custom_food_id", "custom_food_id",
                        null, null, null, now);
                return envelope(200, "ok");
            case "/api/food_package/push":
                push(account, account.foodPackages, params.get("food_packages"), "app_food_package_id", "food_package_id",
                        "package_foods", "app_package_food_id", "package_food_id", now);
                return envelope(200, "ok");
            case "/api/food_plan/push":
                push(account, account.foodPlans, params.get("food_plans"), "app_food_plan_id", "food_plan_id",
                        "food_plan_details", "app_food_plan_detail_id", "food_plan_detail_id", now);
                return envelope(200, "ok");
            case "/api/collect_food/push":
                for (JsonElement e : JsonParser.parseString(params.get("collect_foods")).getAsJsonArray()) {
                    JsonObject food = e.getAsJsonObject();
                    food.addProperty("account_id", account.accountId);
                    food.addProperty("updated_at", now);
                    account.collectFoods.put(food.get("food_id").getAsString(), food);
                }
                return envelope(200, "ok");
            case "/api/synchronization/multi_remove":
                removeAll(account.customFoods, params.get("app_custom_food_ids"));
                removeAll(account.foodPackages, params.get("app_food_package_ids"));
                removeAll(account.foodPlans, params.get("app_food_plan_ids"));
                removeAll(account.collectFoods, params.get("app_collect_food_ids"));
                removeChildren(account.foodPackages, "package_foods", "app_package_food_id",
                        params.get("app_package_food_ids"));
                removeChildren(account.foodPlans, "food_plan_details", "app_food_plan_detail_id",
                        params.get("app_food_plan_detail_ids"));
                return envelope(200, "ok");
            case "/api/synchronization": {
                JsonObject data = new JsonObject();
                data.add("food_plans", toArray(account.foodPlans));
                data.add("food_packages", toArray(account.foodPackages));
                data.add("custom_foods", toArray(account.customFoods));
                data.add("collect_foods", toArray(account.collectFoods));
                return ok(data);
            }
            case "/api/v1/commons/get_qiniu_token": {
                JsonObject data = new JsonObject();
                // the form of a Qiniu upload token: accessKey:sign:URL-safe Base64 of the put policy
                String policy = "{\"scope\":\"" + params.get("upload_type") + "\",\"deadline\":" + (now + 3600) + "}";
                data.addProperty("token", "stub-ak:stub-sign:" + Base64.getUrlEncoder().encodeToString(
                        policy.getBytes(StandardCharsets.UTF_8)));
                return ok(data);
            }
            case "/api/v1/bluetooth_logs/create_bluetooth_log":
                account.logUrls.add(params.get("file_url"));
                return envelope(200, "ok");
            default:
                return envelope(404, "no endpoint " + endpoint);
        }
    }

    private JsonObject checkVersion(String htmlVersion) {
        JsonObject data = new JsonObject();
        boolean newer = latestHtmlVersion != null
                && !latestHtmlVersion.get("version_number").getAsString().equals(htmlVersion);
        data.addProperty("exist_latest_app_version", 0);
        data.addProperty("exist_latest_html_version", newer ? 1 : 0);
        if (latestHtmlVersion != null) {
            data.add("latest_html_version", latestHtmlVersion);
        }
        return ok(data);
    }

    private JsonObject regist(Map<String, String> params) {
        String email = params.get("email");
        if (isEmpty(email) || users.containsKey(email)) {
            return envelope(409, "email taken");
        }
        JsonObject user = new JsonObject();
        String token = "token-" + nextId++;
        user.addProperty("account_id", account(token).accountId);
        user.addProperty("email", email);
        user.addProperty("password", params.get("password"));
        user.addProperty("name", params.get("name"));
        user.addProperty("token", token);
        user.addProperty("created_at", System.currentTimeMillis() / 1000);
        users.put(email, user);
        return ok(user);
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject user = users.get(params.get("email"));
        if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
            return envelope(400, "wrong email or password");
        }
        return ok(user);
    }

    /**
     * Keeps the pushed rows by their app id, with the server's own fields; with a childList, the
     * rows' children (in that list) are merged with those already held.
     */
    private void push(Account account, Map<String, JsonObject> rows, String json, String appIdName, String serverIdName,
                      String childList, String childAppIdName, String childServerIdName, long now) {
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String appId = row.get(appIdName).getAsString();
            JsonObject held = rows.get(appId);
            stamp(row, held, serverIdName, account.accountId, now);
            if (childList != null) {
                row.add(childList, mergeChildren(held, row, childList, childAppIdName, childServerIdName, serverIdName, now));
            }
            rows.put(appId, row);
        }
    }

    /** Adds the server's own fields, keeping the server id of a row already held. */
    private void stamp(JsonObject row, JsonObject held, String serverIdName, String accountId, long now) {
        long id = held != null ? held.get("id").getAsLong() : nextId++;
        row.addProperty("id", id);
        row.addProperty(serverIdName, String.valueOf(id));
        row.addProperty("account_id", accountId);
        row.addProperty("created_at", held != null ? held.get("created_at").getAsLong() : now);
        row.addProperty("updated_at", now);
    }

    /** The held children updated by the sent ones, matched on their app id. */
    private JsonArray mergeChildren(JsonObject held, JsonObject parent, String listName, String appIdName,
                                    String serverIdName, String parentIdName, long now) {
        Map<String, JsonObject> merged = new LinkedHashMap<>();
        if (held != null && held.has(listName)) {
            for (JsonElement e : held.getAsJsonArray(listName)) {
                merged.put(e.getAsJsonObject().get(appIdName).getAsString(), e.getAsJsonObject());
            }
        }
        if (parent.has(listName) && parent.get(listName).isJsonArray()) {
            for (JsonElement e : parent.getAsJsonArray(listName)) {
                JsonObject child = e.getAsJsonObject();
                String appId = child.get(appIdName).getAsString();
                stamp(child, merged.get(appId), serverIdName, parent.get("account_id").getAsString(), now);
                child.addProperty(parentIdName, parent.get(parentIdName).getAsString());
                merged.put(appId, child);
            }
        }
        return toArray(merged);
    }

    private void removeAll(Map<String, JsonObject> rows, String idsJson) {
        if (isEmpty(idsJson)) return;
        for (JsonElement id : JsonParser.parseString(idsJson).getAsJsonArray()) {
            rows.remove(id.getAsString());
        }
    }

    private void removeChildren(Map<String, JsonObject> parents, String listName, String appIdName, String idsJson) {
        if (isEmpty(idsJson)) return;
        List<String> ids = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(idsJson).getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        for (JsonObject parent : parents.values()) {
            if (!parent.has(listName)) continue;
            Iterator<JsonElement> it = parent.getAsJsonArray(listName).iterator();
            while (it.hasNext()) {
                if (ids.contains(it.next().getAsJsonObject().get(appIdName).getAsString())) it.remove();
            }
        }
    }

    private static JsonArray toArray(Map<String, JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows.values()) {
            array.add(row);
        }
        return array;
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = envelope(200, "ok");
        reply.add("data", data);
        return reply;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (isEmpty(form)) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
