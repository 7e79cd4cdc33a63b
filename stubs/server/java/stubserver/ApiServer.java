// Stand-in for the app's HTTP API (the real one can't be had): in-memory tables, seeded from stubs/server/data.json, served under /v1/ by the JDK's HttpServer with Gson.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every request with HTTP 200 and the envelope
 * {@code {"resultCode":200,"resultMsg":"成功","resultData":...,"total":n}}; a refusal has
 * resultCode 500 and a readable resultMsg, an unknown path resultCode 404.
 *
 * <p>A path is served by the action registered for "VERB Path" in {@link #actions} (see
 * {@link Actions}); failing that, a one-segment path naming a table (a key of data.json, or a
 * table made through {@link #table}) gets the generic behaviour: GET filters and pages the rows,
 * POST stores a row with a new uniqueCode and createTime, PUT merges into the row with the
 * body's uniqueCode, DELETE removes the row named by the uniquecode (or dicUniqueCode) param.
 * GET /v1/upload/NAME answers the bytes of a file stored by the UploadImage action. Anything else
 * is 404.
 *
 * <p>Tests move what the server cannot see (payments, audits) through the public methods under
 * "test controls" below.
 */
public final class ApiServer {

    static final String OK_MSG = "成功";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One endpoint: returns resultData (any Gson-serialisable value, or a Page), or throws Refusal. */
    interface Action {
        Object handle(Req req);
    }

    /** A refusal: answered as resultCode 500 with this message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    /** A list answer whose total differs from its size (a page of a longer list). */
    record Page(List<JsonObject> rows, int total) {
    }

    /** A file part of a multipart request. */
    record Upload(String field, String fileName, String contentType, byte[] bytes) {
    }

    /** Actions by "VERB Path", e.g. "POST MsmContent" or "PUT PassengerOrder/CancelPassengerOrder". */
    final Map<String, Action> actions = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Uploaded files by path ("upload/NAME"), served by GET /v1/upload/NAME. */
    final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private ApiServer(int port) throws IOException {
        reset();
        Actions.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app's paths are appended to: "http://127.0.0.1:PORT/v1/". */
    public String api() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops every table and reloads data.json (system property stub.data, else stubs/server/data.json). */
    public synchronized void reset() {
        Path file = Path.of(System.getProperty("stub.data", "stubs/server/data.json"));
        JsonObject data;
        try {
            data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath() + " (set -Dstub.data)", e);
        }
        tables.clear();
        files.clear();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue; // e.g. "_about"
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                if (field(o, "uniqueCode") == null) o.addProperty("uniqueCode", newCode());
                rows.add(o);
            }
            tables.put(e.getKey(), rows);
        }
    }

    /** The live table (made empty if absent), for tests to seed or inspect and for actions. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // ---- test controls: what the server cannot see happen (a payment, an audit) ----

    /** Marks the deposit of an order paid (by the order's uniqueCode or its Deposit line's). */
    public synchronized void payDeposit(String orderOrDepositCode) {
        OrderActions.payDeposit(this, orderOrDepositCode);
    }

    /** Marks an order that waits for payment paid online: it is completed and the driver credited. */
    public synchronized void payOrder(String orderUniqueCode) {
        OrderActions.payOrder(this, orderUniqueCode);
    }

    /** Ends the audit of an identity (CompanyUser uniqueCode): 审核成功, else 审核失败. */
    public synchronized void auditCompanyUser(String companyUserUniqueCode, boolean pass) {
        PartyActions.audit(this, "CompanyUser", companyUserUniqueCode, pass);
    }

    /** Ends the audit of a vehicle (its uniqueCode = vehicleUniqueCode): 审核成功, else 审核失败. */
    public synchronized void auditVehicle(String vehicleUniqueCode, boolean pass) {
        PartyActions.audit(this, "Vehicle", vehicleUniqueCode, pass);
    }

    /** Ends the audit of a pending withdrawal: 审核通过, else 审核失败 and the amount goes back. */
    public synchronized void auditWithdraw(String backWithdrawUniqueCode, boolean pass) {
        WalletActions.audit(this, backWithdrawUniqueCode, pass);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in API listening on " + server.api());
    }

    // ---- table operations (also used by actions) ----

    /** Rows of a table whose fields equal the params (see class comment), paged by currentPage/pageSize. */
    synchronized Page query(String name, Map<String, String> params) {
        List<JsonObject> rows = table(name);
        Map<String, String> filters = new LinkedHashMap<>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = p.getKey();
            if (key.equalsIgnoreCase("currentPage") || key.equalsIgnoreCase("pageSize")) continue;
            if (p.getValue().isEmpty()) continue; // an empty param is no filter
            if (rows.stream().anyMatch(r -> fieldName(r, key) != null)) filters.put(key, p.getValue());
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean ok = true;
            for (Map.Entry<String, String> f : filters.entrySet()) {
                if (!matches(field(row, f.getKey()), f.getValue())) {
                    ok = false;
                    break;
                }
            }
            if (ok) hits.add(row);
        }
        int size = intParam(params, "pageSize", 0);
        if (size <= 0) return new Page(hits, hits.size());
        int page = Math.max(1, intParam(params, "currentPage", 1));
        int from = (int) Math.min((long) (page - 1) * size, hits.size());
        int to = Math.min(from + size, hits.size());
        return new Page(new ArrayList<>(hits.subList(from, to)), hits.size());
    }

    /** Stores a copy of row with a new uniqueCode and createTime; returns the stored row. */
    synchronized JsonObject insert(String name, JsonObject row) {
        JsonObject stored = row.deepCopy();
        String given = fieldName(stored, "uniqueCode");
        if (given != null) stored.remove(given);
        stored.addProperty("uniqueCode", newCode());
        stored.addProperty("createTime", now());
        table(name).add(stored);
        return stored;
    }

    /** The row with this uniqueCode, or null. */
    synchronized JsonObject find(String name, String uniqueCode) {
        if (uniqueCode == null) return null;
        for (JsonObject row : table(name)) {
            if (uniqueCode.equals(str(row, "uniqueCode"))) return row;
        }
        return null;
    }

    /** The row with this uniqueCode, or a refusal. */
    synchronized JsonObject require(String name, String uniqueCode) {
        if (uniqueCode == null || uniqueCode.isEmpty()) throw new Refusal("缺少uniqueCode");
        JsonObject row = find(name, uniqueCode);
        if (row == null) throw new Refusal("记录不存在");
        return row;
    }

    /** Merges the body's fields into the row named by its uniqueCode/uniquecode; returns the row. */
    synchronized JsonObject update(String name, JsonObject body) {
        JsonObject row = require(name, str(body, "uniqueCode"));
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equalsIgnoreCase("uniqueCode")) continue;
            String existing = fieldName(row, e.getKey());
            if (existing != null) row.remove(existing);
            row.add(existing != null ? existing : e.getKey(), e.getValue().deepCopy());
        }
        return row;
    }

    /** Removes the row with this uniqueCode, or refuses. */
    synchronized void delete(String name, String uniqueCode) {
        table(name).remove(require(name, uniqueCode));
    }

    static String newCode() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder(32);
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String randomDigits(int n) {
        StringBuilder s = new StringBuilder(n);
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The name of o's field equal to name ignoring case, or null. */
    static String fieldName(JsonObject o, String name) {
        if (o.has(name)) return name;
        for (String k : o.keySet()) if (k.equalsIgnoreCase(name)) return k;
        return null;
    }

    static JsonElement field(JsonObject o, String name) {
        String k = fieldName(o, name);
        return k == null ? null : o.get(k);
    }

    /** A field as a string (ignoring case of the name): null if absent or null. */
    static String str(JsonObject o, String name) {
        JsonElement e = field(o, name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean matches(JsonElement value, String wanted) {
        if (value == null || value.isJsonNull()) return false;
        if (value.isJsonPrimitive()) {
            JsonPrimitive p = value.getAsJsonPrimitive();
            return p.isBoolean() ? p.getAsString().equalsIgnoreCase(wanted) : p.getAsString().equals(wanted);
        }
        return value.toString().equals(wanted);
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!p.getKey().equalsIgnoreCase(name)) continue;
            try {
                return Integer.parseInt(p.getValue().trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getPath();
        if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && uri.startsWith("/v1/upload/")) {
            serveFile(ex, uri.substring(4));
            return;
        }
        JsonObject answer;
        try {
            answer = dispatch(Req.read(ex));
        } catch (Refusal r) {
            answer = envelope(500, r.getMessage(), JsonNull.INSTANCE, 0);
        } catch (RuntimeException e) {
            answer = envelope(500, "服务器内部错误：" + e, JsonNull.INSTANCE, 0);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        ex.getRequestBody().close();
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String lower = name.toLowerCase();
        ex.getResponseHeaders().set("Content-Type", lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized JsonObject dispatch(Req req) {
        String path = req.path;
        Action action = path == null ? null : actions.get(req.method + " " + path);
        Object data;
        if (action != null) {
            data = action.handle(req);
        } else if (path != null && !path.contains("/") && tables.containsKey(path)) {
            data = generic(req, path);
        } else {
            data = null;
        }
        if (data == null && action == null) {
            return envelope(404, "接口不存在：" + req.method + " " + req.rawPath, JsonNull.INSTANCE, 0);
        }
        if (data instanceof Page p) return envelope(200, OK_MSG, GSON.toJsonTree(p.rows()), p.total());
        JsonElement tree = GSON.toJsonTree(data);
        return envelope(200, OK_MSG, tree, tree.isJsonArray() ? tree.getAsJsonArray().size() : 0);
    }

    /** The generic table behaviour; null for a verb it does not serve. */
    private Object generic(Req req, String name) {
        switch (req.method) {
            case "GET":
                return query(name, req.params);
            case "POST":
                return insert(name, req.body());
            case "PUT":
                update(name, req.body());
                return true;
            case "DELETE":
                String code = req.param("uniqueCode");
                delete(name, code != null ? code : req.param("dicUniqueCode"));
                return true;
            default:
                return null;
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.add("resultData", data);
        o.addProperty("total", total);
        return o;
    }

    /** One request: verb, path after /v1/, params (query + form + multipart text; names trimmed), JSON body, files. */
    static final class Req {
        final String method;
        final String rawPath;
        /** The path after /v1/ without a trailing slash, e.g. "CompanyUser/IsDropUser"; null if not under /v1/. */
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement json;
        final List<Upload> uploads = new ArrayList<>();

        private Req(String method, String rawPath) {
            this.method = method.toUpperCase();
            this.rawPath = rawPath;
            String p = null;
            if (rawPath.startsWith("/v1/")) {
                p = rawPath.substring(4);
                while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
                if (p.isEmpty()) p = null;
            }
            this.path = p;
        }

        static Req read(HttpExchange ex) throws IOException {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
            req.addForm(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                req.addMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (type.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
                if (!text.isBlank()) {
                    try {
                        req.json = JsonParser.parseString(text);
                    } catch (JsonParseException e) {
                        throw new Refusal("请求内容不是有效的JSON");
                    }
                }
            } else {
                req.addForm(text);
            }
            return req;
        }

        /** A param by name, ignoring case; null if absent. */
        String param(String name) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getKey().equalsIgnoreCase(name)) return p.getValue();
            }
            return null;
        }

        /** The JSON body as an object (a copy), or, without one, the params as an object; refuses if neither. */
        JsonObject body() {
            if (json != null) {
                if (!json.isJsonObject()) throw new Refusal("请求内容应为JSON对象");
                return json.getAsJsonObject().deepCopy();
            }
            if (params.isEmpty()) throw new Refusal("请求内容为空");
            JsonObject o = new JsonObject();
            params.forEach(o::addProperty);
            return o;
        }

        private void addForm(String raw) {
            if (raw == null || raw.isBlank()) return;
            for (String pair : raw.trim().split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (!k.isEmpty()) params.put(k, v);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
        private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
        private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

        private void addMultipart(byte[] body, String contentType) {
            Matcher b = BOUNDARY.matcher(contentType);
            if (!b.find()) throw new Refusal("multipart请求缺少boundary");
            byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int end = next - 2; // CRLF before the next delimiter
                int headEnd = indexOf(body, blank, start);
                if (headEnd >= 0 && headEnd < end + 2) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                    Matcher n = NAME.matcher(head);
                    Matcher f = FILENAME.matcher(head);
                    Matcher t = PART_TYPE.matcher(head);
                    String name = n.find() ? n.group(1).trim() : "";
                    if (f.find()) {
                        uploads.add(new Upload(name, f.group(1), t.find() ? t.group(1) : null, content));
                    } else if (!name.isEmpty()) {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
