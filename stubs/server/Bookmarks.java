package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the bookmark and home-tile parts of the app server (ApiRequests' /app/getBookmask,
 * /app/saveBookmask, /app/addBookmask, /app/getRecommendApp, /auth/uploadLogo, /auth/rmLogo): each
 * account's bookmark folders (LinkGroup JSON {id, filename, links}), the tile pictures uploaded,
 * served back under {@link #LOGO_PATH}, and the apps the server recommends for the home screen.
 */
final class Bookmarks {

    /** Where uploaded tile pictures are served, e.g. /logo/1.jpg. */
    static final String LOGO_PATH = "/logo/";

    private static final class Logo {
        final int userId;
        final byte[] bytes;

        Logo(int userId, byte[] bytes) {
            this.userId = userId;
            this.bytes = bytes;
        }
    }

    /** Bookmark folders (a JSON array of folders) by user id. */
    private static final Map<Integer, JSONArray> folders = new HashMap<>();
    /** Uploaded pictures by file name under LOGO_PATH. */
    private static final Map<String, Logo> logos = new HashMap<>();
    private static int nextLogo = 1;
    /** The apps recommended for the home screen (AppInfo JSON). */
    private static final JSONArray recommended = new JSONArray()
            .put(app(1, "Wikipedia", "https://www.wikipedia.org"))
            .put(app(2, "OpenStreetMap", "https://www.openstreetmap.org"))
            .put(app(3, "Project Gutenberg", "https://www.gutenberg.org"));

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/app/getBookmask", Bookmarks::folderList);
        routes.put("/app/saveBookmask", Bookmarks::saveFolders);
        routes.put("/app/addBookmask", Bookmarks::addFolder);
        routes.put("/app/getRecommendApp", Bookmarks::recommendedApps);
        routes.put("/auth/uploadLogo", Bookmarks::uploadLogo);
        routes.put("/auth/rmLogo", Bookmarks::removeLogos);
    }

    static synchronized void reset() {
        folders.clear();
        logos.clear();
        nextLogo = 1;
    }

    private static JSONObject app(int id, String name, String domain) {
        try {
            return new JSONObject().put("appid", id).put("name", name).put("domain", domain).put("logo", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getBookmask: imei, uid, token. Answers the caller's folders, an empty array until some are saved. */
    private static synchronized Reply folderList(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        JSONArray list = folders.get(account.userId);
        return Reply.ok("", list == null ? new JSONArray() : list);
    }

    /** saveBookmask: imei, uid, token, apps = JSON array of folders. Keeps them for the caller. */
    private static synchronized Reply saveFolders(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        try {
            folders.put(account.userId, new JSONArray(call.field("apps")));
            return Reply.ok("saved", null);
        } catch (JSONException e) {
            return Reply.fail(400, 400, "apps is not a list of folders");
        }
    }

    /**
     * addBookmask: imei, uid, token, apps = one folder. Replaces the caller's folder of that id, or
     * adds it, and answers all the caller's folders.
     */
    private static synchronized Reply addFolder(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        try {
            JSONObject folder = new JSONObject(call.field("apps"));
            JSONArray list = folders.get(account.userId);
            JSONArray merged = new JSONArray();
            boolean replaced = false;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject old = list.getJSONObject(i);
                boolean same = old.optLong("id") == folder.optLong("id");
                merged.put(same ? folder : old);
                replaced |= same;
            }
            if (!replaced) {
                merged.put(folder);
            }
            folders.put(account.userId, merged);
            return Reply.ok("saved", merged);
        } catch (JSONException e) {
            return Reply.fail(400, 400, "apps is not a folder");
        }
    }

    /** getRecommendApp (GET): lang. Answers the recommended apps. */
    private static synchronized Reply recommendedApps(Call call) {
        return Reply.ok("", recommended);
    }

    /**
     * uploadLogo: phone, file (the picture). Keeps the picture for the caller and answers its
     * address as {"path": url}.
     */
    private static synchronized Reply uploadLogo(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        byte[] file = call.parts.get("file");
        if (file == null || file.length == 0) {
            return Reply.fail(400, 400, "file is required");
        }
        String name = (nextLogo++) + ".jpg";
        logos.put(name, new Logo(account.userId, file));
        try {
            return Reply.ok("uploaded", new JSONObject().put("path", StubServer.baseUrl() + LOGO_PATH + name));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** rmLogo: phone, logos = JSON array of picture addresses. Forgets the caller's pictures among them. */
    private static synchronized Reply removeLogos(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        try {
            JSONArray paths = new JSONArray(call.field("logos"));
            for (int i = 0; i < paths.length(); i++) {
                String path = paths.getString(i);
                String name = path.substring(path.lastIndexOf('/') + 1);
                Logo logo = logos.get(name);
                if (logo != null && logo.userId == account.userId) {
                    logos.remove(name);
                }
            }
            return Reply.ok("removed", null);
        } catch (JSONException e) {
            return Reply.fail(400, 400, "logos is not a list");
        }
    }

    /** GET LOGO_PATH + name: the stored picture, or 404. */
    static void sendLogo(HttpExchange exchange) throws IOException {
        Logo logo;
        synchronized (Bookmarks.class) {
            logo = logos.get(exchange.getRequestURI().getPath().substring(LOGO_PATH.length()));
        }
        byte[] body = logo == null ? new byte[0] : logo.bytes;
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(logo == null ? 404 : 200, logo == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
