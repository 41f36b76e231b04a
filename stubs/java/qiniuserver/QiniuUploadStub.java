package qiniuserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for Qiniu's upload host (form upload of qiniu-android-sdk: a multipart POST with the
 * fields token, key and file). The setting qiniu_upload_host (system property qiniu.upload_host)
 * points the app's uploaders at it. It keeps each file under its key and answers
 * {"hash","key"} with an X-Reqid header; a token that is not "accessKey:sign:policy" gets 401.
 */
public class QiniuUploadStub {

    private final HttpServer server;
    /** The uploaded files by key. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The token each file was uploaded with, by key. */
    public final Map<String, String> tokens = new LinkedHashMap<>();

    private QiniuUploadStub(HttpServer server) {
        this.server = server;
    }

    public static QiniuUploadStub start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        QiniuUploadStub stub = new QiniuUploadStub(http);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    /** host:port, the form the setting takes. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, byte[]> fields = new LinkedHashMap<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            parse(body, ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1), fields);
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
        int code;
        String reply;
        if (token.split(":").length != 3 || !fields.containsKey("file")) {
            code = 401;
            reply = "{\"error\":\"bad token or no file\"}";
        } else {
            files.put(key, fields.get("file"));
            tokens.put(key, token);
            code = 200;
            reply = "{\"hash\":\"" + Integer.toHexString(Arrays.hashCode(fields.get("file"))) + "\",\"key\":\"" + key + "\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Splits a multipart body into its named parts. */
    private static void parse(byte[] body, byte[] boundary, Map<String, byte[]> fields) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                fields.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
