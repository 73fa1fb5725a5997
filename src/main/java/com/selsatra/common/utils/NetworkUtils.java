package com.selsatra.common.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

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
}
