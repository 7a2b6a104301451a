package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the release and feedback parts of the app server: ApiRequests' /app/addFeedback
 * (the feedback is kept as sent), the published release that /media/checkVersion answers with
 * (none until a test publishes one) and the package files the app downloads from
 * /upload/package/ (the release's own package, the Google TTS packages of GoogleTtsUpgrader).
 */
final class Releases {

    static final String PACKAGE_PATH = "/upload/package/";

    /** Each feedback received: {phone, content}. */
    private static final List<String[]> feedback = new ArrayList<>();
    /** Package files by name. */
    private static final Map<String, byte[]> packages = new HashMap<>();
    /** The published release as checkVersion answers it, or null. */
    private static JSONObject release;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/app/addFeedback", Releases::addFeedback);
    }

    static synchronized void reset() {
        feedback.clear();
        packages.clear();
        release = null;
    }

    /** addFeedback: phone, content (and the session fields the interceptor adds). Keeps them. */
    private static synchronized Reply addFeedback(Call call) {
        if (call.field("content").isEmpty()) {
            return Reply.fail(400, 400, "content is empty");
        }
        feedback.add(new String[]{call.field("phone"), call.field("content")});
        return Reply.ok("saved", null);
    }

    static synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    static synchronized void putPackage(String name, byte[] bytes) {
        packages.put(name, bytes);
    }

    /**
     * Publishes a release: its version name, whether it is forced, and its package, served under
     * /upload/package/ with the size and MD5 that checkVersion reports (UpgradeSubscriber reads
     * exe_version, url, md5, name, is_force, size).
     */
    static synchronized void publish(String baseUrl, String version, boolean force, byte[] apk) {
        String name = "browser_" + version + ".apk";
        packages.put(name, apk);
        try {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
            release = new JSONObject().put("exe_version", version).put("url", baseUrl + PACKAGE_PATH + name)
                    .put("md5", md5).put("name", name).put("is_force", force ? 1 : 0).put("size", apk.length);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The published release, or one with empty fields (no version is newer) when there is none. */
    static synchronized JSONObject release() {
        try {
            return release != null ? new JSONObject(release.toString()) : new JSONObject().put("exe_version", "")
                    .put("url", "").put("md5", "").put("name", "").put("is_force", 0).put("size", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /upload/package/&lt;name&gt;: the file's bytes, whole, or 404. */
    static void servePackage(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (Releases.class) {
            bytes = packages.get(exchange.getRequestURI().getPath().substring(PACKAGE_PATH.length()));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
