package server;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the servers of the app's background jobs: the app server's crash reports
 * (/app/addCollapse, ApiRequests' buildAddCollapseRequest, sent by the crash report sender), kept
 * in arrival order for tests to read; and the cell-location look-up service (/cell/, ApiRequests'
 * buildCellLocationRequest), answering the position of the cells it knows.
 */
final class Background {

    /** The crash reports received (the "content" field: ACRA's report as JSON). */
    private static final List<String> crashReports = new ArrayList<>();
    /** Known cells' positions {latitude, longitude}, by "mcc,mnc,lac,ci". */
    private static final Map<String, double[]> cells = new HashMap<>();
    /** The fields of each cell look-up received. */
    private static final List<Map<String, String>> cellLookups = new ArrayList<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/app/addCollapse", Background::addCollapse);
        routes.put("/cell/", Background::cellLocation);
    }

    static synchronized void reset() {
        crashReports.clear();
        cells.clear();
        cellLookups.clear();
    }

    static synchronized List<String> crashReports() {
        return new ArrayList<>(crashReports);
    }

    static synchronized void addCell(int mcc, int mnc, int lac, int ci, double latitude, double longitude) {
        cells.put(mcc + "," + mnc + "," + lac + "," + ci, new double[]{latitude, longitude});
    }

    static synchronized List<Map<String, String>> cellLookups() {
        return new ArrayList<>(cellLookups);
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

    /**
     * cell: mcc, mnc, lac, ci, output=json. Answers as the look-up service does (LocationUtil reads
     * "errcode", "lat" and "lon"): errcode 0 with the position, or 10001 for a cell it does not know.
     */
    private static synchronized Reply cellLocation(Call call) {
        cellLookups.add(new HashMap<>(call.fields));
        double[] position = cells.get(call.field("mcc") + "," + call.field("mnc") + "," + call.field("lac") + "," + call.field("ci"));
        Reply reply = Reply.ok("", null);
        try {
            reply.body.put("errcode", position == null ? 10001 : 0);
            if (position != null) {
                reply.body.put("lat", String.valueOf(position[0]));
                reply.body.put("lon", String.valueOf(position[1]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }
}
