package qiniuserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

import java.io.IOException;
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
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        String boundary = mediaType == null ? null : mediaType.parameter("boundary");
        Map<String, byte[]> fields = new LinkedHashMap<>();
        if (boundary != null) {
            try (MultipartReader parts = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), boundary)) {
                for (MultipartReader.Part part = parts.nextPart(); part != null; part = parts.nextPart()) {
                    String disposition = part.headers().get("Content-Disposition");
                    int n = disposition == null ? -1 : disposition.indexOf("name=\"");
                    if (n >= 0) {
                        fields.put(disposition.substring(n + 6, disposition.indexOf('"', n + 6)), part.body().readByteArray());
                    }
                }
            } catch (IOException e) {
                // a body that is not multipart: no fields, answered as a bad upload below
            }
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
        int code;
        String reply;
        // Any token of three parts by split(":") passes; the signature is never checked, unlike
        // Qiniu.
        if (token.split(":").length != 3 || !fields.containsKey("file")) {
            code = 401;
            reply = "{\"error\":\"bad token or no file\"}";
        } else {
            files.put(key, fields.get("file"));
            tokens.put(key, token);
            code = 200;
            // This hash is the hex of Arrays.hashCode, not Qiniu's content hash.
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
}
