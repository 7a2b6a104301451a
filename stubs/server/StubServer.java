package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stands in for the app's own servers, which can't be had here: the app server that
 * com.ixberia.browser.api.ApiRequests builds its requests for, on AppConfig.getBaseUrl(). It is
 * written from those requests and from the code that reads each answer (ResponseParser and the
 * Func/Action/Subscriber/Callback classes): every answer is a JSON root {"status": "0" on success,
 * "message", "data"}; a refused request gets a non-2xx HTTP code, which the app turns into the
 * string error_code_&lt;code&gt;. State is kept in memory (see Accounts and AppData).
 * <p>
 * Verification codes can't be sent by SMS or e-mail here: they go to an outbox that tests read
 * with {@link #lastCode(String)}.
 */
public final class StubServer {

    private static StubServer running;

    /** Handlers by request path. */
    private static final Map<String, Function<Call, Reply>> routes = new HashMap<>();

    static {
        Accounts.addRoutes(routes);
        AppData.addRoutes(routes);
        Releases.addRoutes(routes);
        Profiles.addRoutes(routes);
        Translation.addRoutes(routes);
        Background.addRoutes(routes);
        Messages.addRoutes(routes);
        Files.addRoutes(routes);
        Contacts.addRoutes(routes);
    }

    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /**
     * Starts the server once, on the host and port of AppConfig.getBaseUrl(), and returns the
     * running instance; later calls return the same instance.
     */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        try {
            URI base = URI.create(baseUrl());
            int port = base.getPort() != -1 ? base.getPort() : 80;
            HttpServer http = HttpServer.create(new InetSocketAddress(base.getHost(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            http.createContext("/", StubServer::handle);
            http.createContext(Releases.PACKAGE_PATH, Releases::servePackage);
            http.setExecutor(executor);
            http.start();
            Socket.listen(serverUrl());
            running = new StubServer(http, executor);
            return running;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on " + baseUrl(), e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            Socket.shutDown();
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The last verification code "sent" to an account (country code followed by the phone, as
     * the app sends it), or null when none is waiting.
     */
    public static String lastCode(String account) {
        return Accounts.lastCode(account);
    }

    /**
     * Books an ad at an ad position (the start screen asks for position "1") with a number of
     * plays, for tests of the ad paths; returns the ad's id.
     */
    public static String addAd(String posId, String photo, String website, int plays) {
        return AppData.addAd(posId, photo, website, plays);
    }

    /** Records that one account (country code and phone) follows another, for tests of the fan and follow lists. */
    public static void follow(String from, String to) {
        Profiles.follow(Accounts.byName(from), Accounts.byName(to));
    }

    /** Records one account's upvote of another, for tests of the upvote list. */
    public static void upvote(String from, String to) {
        Profiles.upvote(Accounts.byName(from), Accounts.byName(to));
    }

    /** The crash reports received (each the report's JSON), oldest first. */
    public static java.util.List<String> crashReports() {
        return Background.crashReports();
    }

    /** Makes a cell known to the cell-location look-up, at a position. */
    public static void addCell(int mcc, int mnc, int lac, int ci, double latitude, double longitude) {
        Background.addCell(mcc, mnc, lac, ci, latitude, longitude);
    }

    /** The fields (query and form) of each cell look-up received, oldest first. */
    public static java.util.List<Map<String, String>> cellLookups() {
        return Background.cellLookups();
    }

    /** Whether the account (country code and phone) has its push socket open. */
    public static boolean isOnline(String account) {
        Accounts.Account found = Accounts.byName(account);
        return found != null && Socket.isOnline(found.userId);
    }

    /**
     * Whether the receiver of the message sent on the channel (the channel writingMessage
     * answered) has read it, as its sender's side of the server sees it.
     */
    public static boolean isRead(String channel) {
        return Messages.isRead(channel);
    }

    /**
     * Publishes a release of the app (its version name, e.g. "2.1.0", and whether the upgrade is
     * forced) with its package file, which the version check then offers.
     */
    public static void publishRelease(String version, boolean force, byte[] apk) {
        Releases.publish(baseUrl(), version, force, apk);
    }

    /** Puts a file under /upload/package/, e.g. the Google TTS package GoogleTtsUpgrader fetches. */
    public static void putPackage(String name, byte[] bytes) {
        Releases.putPackage(name, bytes);
    }

    /** The feedback received, oldest first, each {phone, content}. */
    public static java.util.List<String[]> feedback() {
        return Releases.feedback();
    }

    /** How many users tagged the number (country code and phone) through savePhoneTag. */
    public static int tagCount(String phone) {
        return Contacts.tagCount(phone);
    }

    /**
     * Forgets every account, session, code, ad, location and saved item, feedback, release and
     * package file, message and stored contact list, and phone tag.
     */
    public static void reset() {
        Accounts.reset();
        AppData.reset();
        Releases.reset();
        Profiles.reset();
        Translation.reset();
        Background.reset();
        Messages.reset();
        Contacts.reset();
        Socket.reset();
        Files.reset();
    }

    /** Holds a file for download at /files/&lt;name&gt; (see Files). */
    public static void addFile(String name, byte[] content) {
        Files.add(name, content);
    }

    /**
     * AppConfig.getBaseUrl(), looked up by name so that this stand-in compiles on its own whatever
     * state the app's sources are in.
     */
    static String baseUrl() {
        try {
            return (String) Class.forName("com.ixberia.base.AppConfig").getMethod("getBaseUrl").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AppConfig.getServerUrl(), the push socket's address, looked up by name like baseUrl(). */
    private static String serverUrl() {
        try {
            return (String) Class.forName("com.ixberia.base.AppConfig").getMethod("getServerUrl").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange);
            Function<Call, Reply> route = routes.get(call.path);
            if (route == null) {
                // A folder's route serves the files under it.
                route = routes.get(call.path.substring(0, call.path.lastIndexOf('/') + 1));
            }
            if (route == null) {
                System.err.println("stub server: no handler for " + exchange.getRequestMethod() + " " + call.path);
                reply = Reply.fail(404, 404, "no such request: " + call.path);
            } else {
                // One request at a time, so the handlers need no locking of their own.
                synchronized (routes) {
                    reply = route.apply(call);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.fail(500, 500, String.valueOf(e));
        }
        if (reply.bytes != null) {
            sendBytes(exchange, reply);
            return;
        }
        byte[] body = reply.raw != null ? reply.raw
                : (reply.root != null ? reply.root : reply.body).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw != null ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Streams a file reply at Files.RATE bytes a second, a tenth of a second's worth at a time. */
    private static void sendBytes(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (reply.contentRange != null) {
            exchange.getResponseHeaders().set("Content-Range", reply.contentRange);
        }
        exchange.sendResponseHeaders(reply.code, reply.bytes.length);
        int step = Files.RATE / 10;
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = 0; at < reply.bytes.length; at += step) {
                out.write(reply.bytes, at, Math.min(step, reply.bytes.length - at));
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One request as the handlers see it: its path and its fields, read from the query string
     * (where RequestInterceptor adds uid, token and imei) and from a url-encoded or multipart
     * form body, the body winning where both name a field.
     */
    static final class Call {
        final String path;
        final Map<String, String> fields = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        /** The bytes of each multipart part, by field name (files are read from here). */
        final Map<String, byte[]> parts = new HashMap<>();

        private Call(String path) {
            this.path = path;
        }

        /** The request header's value, "" when it was not sent. */
        String header(String name) {
            String value = headers.get(name.toLowerCase());
            return value == null ? "" : value;
        }

        /** The field's value, "" when it was not sent. */
        String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        static Call read(HttpExchange exchange) throws IOException {
            Call call = new Call(exchange.getRequestURI().getPath());
            readUrlEncoded(exchange.getRequestURI().getRawQuery(), call.fields);
            for (String name : exchange.getRequestHeaders().keySet()) {
                call.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type == null || body.length == 0) {
                return call;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                readUrlEncoded(new String(body, StandardCharsets.UTF_8), call.fields);
            } else if (type.startsWith("multipart/form-data")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9), call.fields, call.parts);
            }
            return call;
        }

        private static void readUrlEncoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /**
         * Reads the text parts of a multipart body; each part is headers, a blank line, then the
         * content up to the next boundary line. File parts are kept by field name too, as text.
         */
        private static void readMultipart(byte[] body, String boundary, Map<String, String> into, Map<String, byte[]> parts) {
            // ISO-8859-1 maps bytes to chars one to one, so splitting keeps the bytes intact.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int blank = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (blank < 0 || nameAt < 0 || nameAt > blank) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String content = part.substring(blank + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * One answer: the HTTP code and the JSON root, or the bytes of a file.
     */
    static final class Reply {
        final int code;
        final JSONObject body = new JSONObject();
        byte[] bytes;
        String contentRange;
        /** Raw content (a page, an image) sent instead of the JSON root, with its type. */
        byte[] raw;
        String type;
        /** A root in another shape than the app server's (an array), sent in place of body. */
        private Object root;

        private Reply(int code, String status, String message, Object data) {
            this.code = code;
            try {
                body.put("status", status);
                body.put("message", message);
                if (data != null) {
                    body.put("data", data);
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A file's bytes with the HTTP code and, for a part of it (206), its Content-Range. */
        static Reply bytes(int httpCode, byte[] bytes, String contentRange) {
            Reply reply = new Reply(httpCode, "0", "", null);
            reply.bytes = bytes;
            reply.contentRange = contentRange;
            return reply;
        }

        /** Raw content of the given type, e.g. an image or a page. */
        static Reply raw(String type, byte[] content) {
            Reply reply = new Reply(200, "0", "", null);
            reply.type = type;
            reply.raw = content;
            return reply;
        }

        /** Success: status "0", the message and, unless null, the data (object or array). */
        static Reply ok(String message, Object data) {
            return new Reply(200, "0", message, data);
        }

        /** Success with a JSON root of another shape (the translate client reads an array). */
        static Reply json(Object root) {
            Reply reply = new Reply(200, "0", "", null);
            reply.root = root;
            return reply;
        }

        /** Refusal with an HTTP code whose "data" tells the app more (e.g. the language to use). */
        static Reply refuse(int httpCode, String message, Object data) {
            return new Reply(httpCode, String.valueOf(httpCode), message, data);
        }

        /**
         * Refusal with an HTTP code; the body repeats the error code as its status and as "data",
         * which is where the code requests read it from on a 400.
         */
        static Reply fail(int httpCode, int errorCode, String message) {
            return new Reply(httpCode, String.valueOf(errorCode), message, errorCode);
        }
    }
}
