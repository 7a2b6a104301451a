package com.ixberia.browser.core;

import com.ixberia.base.AppConfig;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Whether the app's server can actually be reached, beyond the device reporting a connection.
 * Blocks for up to the timeout, so call it off the main thread.
 */
public class NetworkState {
    private static final int TIMEOUT_MS = 3000;

    /**
     * True when a TCP connection to the server's host and port opens within the timeout.
     */
    public static boolean isReachable() {
        Socket socket = new Socket();
        try {
            URI uri = URI.create(AppConfig.getBaseUrl());
            // getPort is -1 when the base URL names no port; the scheme's default is used then:
            // 443 for https, 80 otherwise.
            int port = uri.getPort();
            if (port < 0) {
                port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
            }
            // The timeout covers only the connect; resolving the host name in InetSocketAddress
            // can block longer.
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            // Any failure, including a base URL without a host, counts as unreachable.
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
