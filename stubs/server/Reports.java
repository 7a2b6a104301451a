package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the app server's report requests: /app/addCollapse (ApiRequests'
 * buildAddCollapseRequest, sent by the crash report sender), whose reports are kept in arrival
 * order for tests to read.
 */
final class Reports {

    /** The crash reports received (the "content" field: ACRA's report as JSON). */
    private static final List<String> crashReports = new ArrayList<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/app/addCollapse", Reports::addCollapse);
    }

    static synchronized void reset() {
        crashReports.clear();
    }

    static synchronized List<String> crashReports() {
        return new ArrayList<>(crashReports);
    }

    /** addCollapse: content. Keeps the report. */
    private static synchronized Reply addCollapse(Call call) {
        String content = call.field("content");
        if (content.isEmpty()) {
            return Reply.fail(400, 400, "no report");
        }
        crashReports.add(content);
        return Reply.ok("received", null);
    }
}
