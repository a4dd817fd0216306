/*
 * Routes every request through one synchronized handler that tests method and path in a fixed
 * order: the API paths first, then GET and HEAD as files under the folder, then 404. Posted bodies
 * are flat JSON objects that parseObject turns into key -> raw JSON value maps. These maps are
 * stored unchanged, so comparisons go through unquote and replies are rebuilt by toJson, which
 * writes the raw values back as they are. The lists and maps are filled only by POSTs and never
 * emptied, so ids and image names count up for the life of the object. start opens the socket and
 * begins serving before it returns; stop ends serving.
 */
package server;

// Stand-in for the app's servers (community upload/insert/check, coupon ratings, coupon reports,
// partner sync, coupon lists and the community list file, the manual page), which cannot be had
// here. It runs on loopback, keeps in memory what is posted and answers from what it holds; lists,
// the community file and the manual are the files under its folder (default stubs/server/files).
// The app reaches it when the system property "ecm.server" holds its base URL (app.ecm.NetworkClient).
// Alone: java stubs/server/StandInServer.java [port] [folder]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class StandInServer {
    /**
     * Bound and started in the constructor; baseUrl reads its port back, and stop ends it.
     */
    public final HttpServer http;
    /**
     * Root of the GET and HEAD files; a request path is resolved below it and checked against its
     * canonical path.
     */
    public final File folder;
    /** Posted JSON objects, each kept as key -> raw JSON value. */
    public final List<Map<String, String>> coupons = new ArrayList<>();
    /**
     * Like coupons, each record gets id size + 1 when posted; nothing is removed, so ids run 1, 2,
     * 3 in posting order.
     */
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Map<String, String>> syncRecords = new ArrayList<>();
    /** coupon -> (user -> vote 1, -1 or 0). */
    public final Map<String, Map<String, Integer>> votes = new LinkedHashMap<>();
    /** Uploaded images by the name given back to the app. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();

    private StandInServer(int port, File folder) throws IOException {
        this.folder = folder;
        // Backlog 0 leaves the queue length to the system; binding to the loopback address keeps
        // the server off other interfaces.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The root context receives every path, so handle does all the routing itself.
        http.createContext("/", this::handle);
        // No executor is set, so the server's own thread runs each exchange; serving begins before
        // the constructor returns.
        http.start();
    }

    /** Starts on loopback; port 0 takes a free port. */
    public static StandInServer start(int port, File folder) throws IOException {
        return new StandInServer(port, folder);
    }

    public String baseUrl() {
        // The port comes from the bound socket, so it is the real one even after start(0, ...).
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        // Delay 0 stops at once without waiting for exchanges in progress; the kept data stays in
        // the fields.
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // The port defaults to 8080 and the folder to a path relative to the working directory; a
        // non-numeric port argument throws NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/files");
        StandInServer server = start(port, folder);
        System.out.println("stand-in server at " + server.baseUrl() + " serving " + folder.getAbsolutePath());
    }

    /**
     * synchronized lets only one exchange at a time read or change the shared lists and maps.
     * Routing order matters: checkCoupon and findAllUser answer any method, and every API path is
     * tested before the file branch, so a GET there never reaches the folder.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            // The raw query is split on & and = before each value is decoded, so an encoded & or =
            // inside a value stays part of that value.
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // The whole body is read before routing, even for GET.
            byte[] body = readAll(ex.getRequestBody());
            if (method.equals("POST") && path.equals("/api/coupons-user/uploadImage")) {
                // Expects a multipart Content-Type that carries boundary=.
                String name = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                answer(ex, 200, "{\"filename\":" + quote(name) + "}");
            } else if (method.equals("POST") && path.equals("/api/coupons-user/insertCouponUsers")) {
                Map<String, String> coupon = parseObject(text(body));
                // This overwrites any id in the body. The id is stored without quotes, so toJson
                // writes it as a JSON number; with two coupons held, the next one gets 3.
                coupon.put("id", String.valueOf(coupons.size() + 1));
                coupons.add(coupon);
                answer(ex, 200, toJson(coupon));
            } else if (path.equals("/api/coupons-user/checkCoupon")) {
                // The answer is empty when nothing matches or coupon_ean is missing from the
                // query. The loop runs to the end, so with duplicate EANs the last posted coupon
                // is returned.
                String found = "";
                for (Map<String, String> coupon : coupons) {
                    if (unquote(coupon.get("coupon_ean")).equals(query.get("coupon_ean"))) {
                        found = toJson(coupon);
                    }
                }
                answer(ex, 200, found);
            } else if (method.equals("POST") && path.equals("/api/coupon-ratings/insertRating")) {
                Map<String, String> rating = parseObject(text(body));
                String coupon = unquote(rating.get("coupon"));
                // vote must be a bare integer such as 1 or -1; a quoted value throws
                // NumberFormatException. Votes are keyed by user, so a repeated vote replaces the
                // earlier one and each user counts once.
                votes.computeIfAbsent(coupon, k -> new LinkedHashMap<>())
                        .put(unquote(rating.get("user_uuid")), Integer.parseInt(rating.get("vote").trim()));
                // Answers with the coupon's totals after this vote.
                answer(ex, 200, totals(coupon));
            } else if (path.equals("/api/coupon-ratings/findAllUser")) {
                StringBuilder all = new StringBuilder("[");
                for (String coupon : votes.keySet()) {
                    // The builder holds only [ before the first item, so commas go only between
                    // items.
                    all.append(all.length() > 1 ? "," : "").append(totals(coupon));
                }
                answer(ex, 200, all.append("]").toString());
            } else if (method.equals("POST") && path.equals("/api/coupon-reports/insertReport")) {
                Map<String, String> report = parseObject(text(body));
                report.put("id", String.valueOf(reports.size() + 1));
                reports.add(report);
                answer(ex, 200, "{\"id\":" + report.get("id") + "}");
            } else if (method.equals("POST") && path.equals("/api/partner-sync/insert")) {
                Map<String, String> record = parseObject(text(body));
                record.put("id", String.valueOf(syncRecords.size() + 1));
                syncRecords.add(record);
                answer(ex, 200, "{\"id\":" + record.get("id") + "}");
            } else if (method.equals("POST") && path.equals("/api/partner-sync/findAll")) {
                // The records of the same secret sent by the other partner.
                Map<String, String> request = parseObject(text(body));
                StringBuilder all = new StringBuilder("[");
                for (Map<String, String> record : syncRecords) {
                    // Records match on the unquoted secret and the caller's own user_uuid is
                    // skipped. When partners A and B both post under secret S, A gets only B's
                    // records and B only A's.
                    if (unquote(record.get("secret")).equals(unquote(request.get("secret")))
                            && !unquote(record.get("user_uuid")).equals(unquote(request.get("user_uuid")))) {
                        all.append(all.length() > 1 ? "," : "").append(toJson(record));
                    }
                }
                answer(ex, 200, all.append("]").toString());
            } else if (method.equals("GET") || method.equals("HEAD")) {
                // / maps to index.html; the leading slash is dropped so the path resolves inside
                // the folder.
                File file = new File(folder, path.equals("/") ? "index.html" : path.substring(1));
                // A path that resolves outside the folder, such as /../x, fails the canonical
                // prefix test and gets an empty 404. A missing file or a directory gets the same.
                if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    answer(ex, 404, "");
                    return;
                }
                // HTTP date format: US locale for English day and month names, and the GMT zone.
                // It is built per request because SimpleDateFormat keeps mutable state.
                SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                http.setTimeZone(TimeZone.getTimeZone("GMT"));
                ex.getResponseHeaders().set("Last-Modified", http.format(new Date(file.lastModified())));
                // The type is chosen by extension only; anything other than .html and .xml is sent
                // as plain text.
                ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".html") ? "text/html; charset=utf-8"
                        : file.getName().endsWith(".xml") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
                byte[] content = Files.readAllBytes(file.toPath());
                if (method.equals("HEAD")) {
                    // -1 sends the headers with no body, so HEAD gets the same headers as GET
                    // without the file bytes.
                    ex.sendResponseHeaders(200, -1);
                } else {
                    ex.sendResponseHeaders(200, content.length);
                    ex.getResponseBody().write(content);
                }
            } else {
                answer(ex, 404, "");
            }
        } finally {
            // Closing in finally ends the exchange even when a branch throws, for example on a
            // malformed body.
            ex.close();
        }
    }

    private String totals(String coupon) {
        int positive = 0;
        int negative = 0;
        // This counts voters, not the sum: votes {1, -1, 0, 1} give positive 2 and negative 1, and
        // a 0 counts in neither. The coupon must already be a key in votes; both callers pass only
        // such keys.
        for (int vote : votes.get(coupon).values()) {
            positive += vote > 0 ? 1 : 0;
            negative += vote < 0 ? 1 : 0;
        }
        return "{\"coupon\":" + quote(coupon) + ",\"positive\":" + positive + ",\"negative\":" + negative + "}";
    }

    /** Keeps the file part of a multipart/form-data body; returns the name it is kept under. */
    private String upload(String contentType, byte[] body) {
        // boundary= is 9 characters; in the body, parts are separated by -- followed by the
        // boundary.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets and can be
        // used with arraycopy on the raw body.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        // The first blank line ends the first part's headers, so the file is taken from the first
        // part only.
        int headerEnd = raw.indexOf("\r\n\r\n") + 4;
        int start = raw.indexOf("filename=\"") + 10;
        String filename = raw.substring(start, raw.indexOf('"', start));
        // The file ends at the CRLF before the next boundary. If the headers end at byte 120 and
        // that CRLF starts at 1120, the file is 1000 bytes.
        int end = raw.indexOf("\r\n" + boundary, headerEnd);
        byte[] file = new byte[end - headerEnd];
        System.arraycopy(body, headerEnd, file, 0, file.length);
        String name = (images.size() + 1) + "_" + filename;
        images.put(name, file);
        return name;
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Every answer is labelled JSON, empty ones too.
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // -1 means no body at all, so an empty text sends only the status and headers.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Stops when read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without = or with an empty name are dropped, and a repeated name keeps its
                // last value; URLDecoder also turns + into a space.
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** A flat JSON object as key -> raw JSON value (strings keep their quotes). */
    static Map<String, String> parseObject(String json) {
        // Values are read up to the next , or }, so only scalar values come out whole. {"a": "x",
        // "n": 5} gives a -> "x" with its quotes and n -> 5. Parsing ends when no further quote
        // follows, which is after the last value.
        Map<String, String> object = new LinkedHashMap<>();
        // Without a { the search starts at index 0.
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return object;
            }
            int keyEnd = endOfString(json, keyStart);
            String key = unquote(json.substring(keyStart, keyEnd + 1));
            // Moves past the colon and any spaces, so the value starts at its first non-space
            // char.
            i = json.indexOf(':', keyEnd) + 1;
            while (Character.isWhitespace(json.charAt(i))) {
                i++;
            }
            int valueEnd;
            if (json.charAt(i) == '"') {
                valueEnd = endOfString(json, i) + 1;
            } else {
                valueEnd = i;
                while (",}".indexOf(json.charAt(valueEnd)) < 0) {
                    valueEnd++;
                }
            }
            // trim drops spaces before a following comma; i then stands on the , or } and the next
            // key search skips past it.
            object.put(key, json.substring(i, valueEnd).trim());
            i = valueEnd;
        }
    }

    private static int endOfString(String json, int open) {
        int i = open + 1;
        while (json.charAt(i) != '"') {
            // A backslash skips the escaped char as well, so \" inside a string does not end it.
            // With no closing quote the scan runs past the end and throws
            // StringIndexOutOfBoundsException.
            i += json.charAt(i) == '\\' ? 2 : 1;
        }
        return i;
    }

    static String unquote(String raw) {
        if (raw == null || !raw.startsWith("\"")) {
            // null gives the empty string, and a value without a leading quote, such as a number
            // or true, comes back unchanged.
            return raw == null ? "" : raw;
        }
        StringBuilder out = new StringBuilder();
        // Only the chars between the first and the last are read, which drops the quotes.
        for (int i = 1; i < raw.length() - 1; i++) {
            char c = raw.charAt(i);
            if (c == '\\') {
                c = raw.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    static String quote(String text) {
        // Backslashes are doubled first, so the ones added for quotes and line breaks are not
        // doubled again: a"b becomes "a\"b" inside outer quotes.
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    static String toJson(Map<String, String> object) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : object.entrySet()) {
            // Values go out raw as stored, so strings keep the quotes parseObject kept and ids
            // stay numbers. Order is the map's insertion order, which puts an added id last unless
            // the body already had one.
            json.append(json.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(entry.getValue());
        }
        return json.append('}').toString();
    }
}
