package server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the file links a page offers for download (what the web view's download listener
 * hands on, fetched by app.download.DownloadTaskManager): GET /files/&lt;name&gt; streams a file the
 * server holds, and a "Range: bytes=&lt;from&gt;-" request gets the rest from that offset with 206, as
 * DownloadTaskManager asks when it resumes a partly written file. The bytes go out at a limited
 * rate, as over a real link, so that a download takes some time to run.
 */
final class Files {

    /** Bytes a second sent to a downloader. */
    static final int RATE = 256 * 1024;

    /** The files held, by name. */
    private static final Map<String, byte[]> files = new HashMap<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/files/", Files::file);
    }

    static synchronized void reset() {
        files.clear();
    }

    /** Holds a file under the name; it is served at /files/&lt;name&gt;. */
    static synchronized void add(String name, byte[] content) {
        files.put(name, content.clone());
    }

    private static synchronized Reply file(Call call) {
        byte[] content = files.get(call.path.substring("/files/".length()));
        if (content == null) {
            return Reply.fail(404, 404, "no such file: " + call.path);
        }
        String range = call.header("Range");
        if (!range.startsWith("bytes=")) {
            return Reply.bytes(200, content, null);
        }
        // Only the start is read: bytes=100-199 gets everything from byte 100, where HTTP sends
        // bytes 100-199 only.
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= content.length) {
            return Reply.fail(416, 416, "range past the end: " + range);
        }
        return Reply.bytes(206, Arrays.copyOfRange(content, from, content.length),
                "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
    }
}
