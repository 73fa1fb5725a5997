package com.selsatra.common.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;

/**
 * 网络工具
 */
public final class NetworkUtils {

    /**
     * Whether a TCP connection to ip:port opens within timeoutMillis. Blocking: call it off the
     * main thread.
     */
    public static boolean isReachable(String ip, int port, int timeoutMillis) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), timeoutMillis);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Whether url's host answers on url's port within timeoutMillis. A host name is resolved
     * first, and the probe runs only on a result that passes isIpAddress. A malformed address or
     * an unresolvable host name counts as unreachable. Blocking: call it off the main thread.
     */
    public static boolean isUrlReachable(String url, int timeoutMillis) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (!StringUtil.isIpAddress(host)) {
                host = InetAddress.getByName(host).getHostAddress();
            }
            // URI.getPort returns -1 when the address has no explicit port.
            return StringUtil.isIpAddress(host) && isReachable(host, uri.getPort(), timeoutMillis);
        } catch (IllegalArgumentException | UnknownHostException e) {
            return false;
        }
    }
}
