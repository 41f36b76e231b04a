package thirdserver;

import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STUB: stands in for the third-party servers the app calls through otherRetrofit, which cannot be
 * had here: Fitbit's OAuth token endpoint (/oauth2/token: authorization_code and refresh_token
 * grants) and food log API (/1/user/{user}/foods/log.json), and Google's OAuth token endpoint
 * (/token) and profile endpoint (/oauth2/v2/userinfo), and the Facebook Graph API's profile request
 * (/v8.0/me), reached by a test through FacebookSdk.setFacebookDomain. A plain-Java HTTP server on a free localhost
 * port; the setting third.api_url (README, "Settings") sends the app's calls to those hosts here.
 * Codes it hands out with fitbitCode()/googleCode() are exchanged for tokens once; a refresh
 * replaces both Fitbit tokens and retires the old ones; expireFitbitTokens() makes the current
 * access tokens expire. Errors come back as the real servers send them: HTTP 400 or 401.
 */
public class ThirdServerStub {
    public static final String FITBIT_USER = "FB7X2Q";

    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Food logs as received: the form fields of each POST. */
    public final List<Map<String, String>> foodLogs = new ArrayList<>();
    /** The form fields of every token request. */
    public final List<Map<String, String>> tokenRequests = new ArrayList<>();
    private int next = 1;

    private ThirdServerStub(HttpServer server) {
        this.server = server;
    }

    public static ThirdServerStub start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ThirdServerStub stub = new ThirdServerStub(server);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /** The value for the setting third.api_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An authorization code as Fitbit's consent page puts on the redirect. */
    public synchronized String fitbitCode() {
        String code = "fitbit-code-" + next++;
        codes.put(code, "fitbit");
        return code;
    }

    /** An authorization code as Google's consent page puts on the redirect. */
    public synchronized String googleCode() {
        String code = "google-code-" + next++;
        codes.put(code, "google");
        return code;
    }

    /** An access token as Facebook's login dialog hands to the SDK. */
    public synchronized String facebookToken() {
        String token = "facebook-access-" + next++;
        accessTokens.put(token, "facebook");
        return token;
    }

    /** The Fitbit access tokens handed out so far stop working. */
    public synchronized void expireFitbitTokens() {
        accessTokens.values().remove("fitbit");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8), params);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        int status = answer(path, auth, params, reply);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized int answer(String path, String auth, Map<String, String> params, JsonObject reply) {
        if (path.equals("/oauth2/token")) {
            tokenRequests.add(params);
            // Only the "Basic " prefix is checked; Fitbit's token endpoint also checks the client
            // id and secret within it and answers 401 if they are wrong.
            if (auth == null || !auth.startsWith("Basic ")) {
                return error(reply, 401, "invalid_client");
            }
            String grant = params.get("grant_type");
            if ("authorization_code".equals(grant)) {
                if (!"fitbit".equals(codes.remove(params.get("code")))) {
                    return error(reply, 400, "invalid_grant");
                }
            } else if ("refresh_token".equals(grant)) {
                if (refreshTokens.remove(params.get("refresh_token")) == null) {
                    return error(reply, 400, "invalid_grant");
                }
                accessTokens.values().remove("fitbit");
            } else {
                return error(reply, 400, "unsupported_grant_type");
            }
            String access = "fitbit-access-" + next++;
            String refresh = "fitbit-refresh-" + next++;
            accessTokens.put(access, "fitbit");
            refreshTokens.put(refresh, "fitbit");
            reply.addProperty("access_token", access);
            // These tokens never lapse with time, as real ones do after expires_in seconds; only a
            // refresh or expireFitbitTokens() retires them.
            reply.addProperty("expires_in", 28800);
            reply.addProperty("refresh_token", refresh);
            reply.addProperty("scope", "nutrition profile settings");
            reply.addProperty("token_type", "Bearer");
            reply.addProperty("user_id", FITBIT_USER);
            return 200;
        }
        if (path.equals("/1/user/" + FITBIT_USER + "/foods/log.json")) {
            if (auth == null || !"fitbit".equals(accessTokens.get(auth.replace("Bearer ", "")))) {
                return error(reply, 401, "expired_token");
            }
            foodLogs.add(params);
            JsonObject log = new JsonObject();
            log.addProperty("logId", foodLogs.size());
            log.addProperty("logDate", params.get("date"));
            reply.add("foodLog", log);
            return 201;
        }
        if (path.equals("/token")) {
            if (!"authorization_code".equals(params.get("grant_type")) || !"google".equals(codes.remove(params.get("code")))) {
                return error(reply, 400, "invalid_grant");
            }
            String access = "google-access-" + next++;
            accessTokens.put(access, "google");
            reply.addProperty("access_token", access);
            reply.addProperty("expires_in", 3599);
            reply.addProperty("scope", "openid profile email");
            reply.addProperty("token_type", "Bearer");
            return 200;
        }
        if (path.equals("/oauth2/v2/userinfo")) {
            if (auth == null || !"google".equals(accessTokens.get(auth.replace("Bearer ", "")))) {
                return error(reply, 401, "invalid_token");
            }
            // Every valid token gets this same profile, whereas Google returns the token's own
            // user.
            reply.addProperty("id", "108512345678901234567");
            reply.addProperty("email", "cook@example.com");
            reply.addProperty("name", "Kitchen Cook");
            reply.addProperty("picture", "https://example.com/cook.png");
            return 200;
        }
        if (path.equals("/v8.0/me")) {
            if (!"facebook".equals(accessTokens.get(params.get("access_token")))) {
                return error(reply, 400, "OAuthException");
            }
            // The fields parameter is ignored; the real /me gives only id and name unless fields
            // are asked for.
            reply.addProperty("id", "1029384756");
            reply.addProperty("email", "cook@example.com");
            reply.addProperty("name", "Kitchen Cook");
            JsonObject picture = new JsonObject();
            picture.addProperty("url", "https://example.com/cook-fb.png");
            JsonObject data = new JsonObject();
            data.add("data", picture);
            reply.add("picture", data);
            return 200;
        }
        return error(reply, 404, "not_found");
    }

    private static int error(JsonObject reply, int status, String type) {
        reply.addProperty("success", false);
        reply.addProperty("error", type);
        return status;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
