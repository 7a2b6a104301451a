package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the app server's push socket (the websocket that com.prideren.service's
 * ConnectionHelper keeps open), a plain relay on Java-WebSocket: the app opens
 * AppConfig.getServerUrl() + its session token, on the server's host a thousand ports above the
 * server's own; a connection whose token names no session is closed. The app never sends a frame:
 * the other routes (Messages, and the calls' routes) push text frames, one JSON object with an int
 * "type" each (see SubscribeMessageListener), to a logged-in user with {@link #push}.
 */
final class Socket extends WebSocketServer {

    private static Socket running;

    /** The open connection of each user, by user id. */
    private final Map<Integer, WebSocket> byUser = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private Socket(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /** Listens on the host and port of AppConfig.getServerUrl(), given by name as StubServer's base. */
    static synchronized void listen(String serverUrl) {
        if (running != null) {
            return;
        }
        URI url = URI.create(serverUrl);
        Socket socket = new Socket(new InetSocketAddress(url.getHost(), url.getPort()));
        socket.setDaemon(true);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("push socket could not listen on " + serverUrl);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        running = socket;
    }

    static synchronized void shutDown() {
        if (running != null) {
            try {
                running.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running = null;
        }
    }

    /** Closes every connection; the apps reconnect with their tokens, which then must be valid again. */
    static synchronized void reset() {
        if (running != null) {
            synchronized (running.byUser) {
                for (WebSocket connection : running.byUser.values()) {
                    connection.close();
                }
                running.byUser.clear();
            }
        }
    }

    /** Sends the frame to the user's open connection; false when the user has none. */
    static boolean push(int userId, JSONObject frame) {
        Socket socket = running;
        if (socket == null) {
            return false;
        }
        WebSocket connection;
        synchronized (socket.byUser) {
            connection = socket.byUser.get(userId);
        }
        if (connection == null || !connection.isOpen()) {
            return false;
        }
        connection.send(frame.toString());
        return true;
    }

    /** True while the user has an open connection. */
    static boolean isOnline(int userId) {
        Socket socket = running;
        if (socket == null) {
            return false;
        }
        synchronized (socket.byUser) {
            WebSocket connection = socket.byUser.get(userId);
            return connection != null && connection.isOpen();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** The path is /socket/&lt;token&gt;, then RequestInterceptor's query (uid, token, imei). */
    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        String path = URI.create(handshake.getResourceDescriptor()).getPath();
        String token = path.substring(path.lastIndexOf('/') + 1);
        Accounts.Account account = Accounts.bySession(token);
        if (account == null) {
            connection.close(1008, "no session for this token");
            return;
        }
        connection.setAttachment(account.userId);
        WebSocket previous;
        synchronized (byUser) {
            previous = byUser.put(account.userId, connection);
        }
        if (previous != null && previous != connection) {
            previous.close();
        }
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        Integer userId = connection.getAttachment();
        if (userId != null) {
            synchronized (byUser) {
                byUser.remove(userId, connection);
            }
        }
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
        // The app sends nothing on this socket.
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        if (connection == null) {
            e.printStackTrace();
        }
    }
}
