// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: the link between channels and the Dart side.
package io.flutter.plugin.common;

/**
 * Where channels register what answers them, by channel name; null removes it.
 */
public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
