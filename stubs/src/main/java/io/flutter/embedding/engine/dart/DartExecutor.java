// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: the engine's messenger; the run plays the Dart side through it.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the method handlers of the engine's channels. There is no Dart code here; the run makes the
 * calls the Dart side would make with {@link #invokeMethod}. Nothing listens to event channels.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    /** Where the engine would start the Dart program; no Dart VM runs here, so nothing starts. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
    }

    /** The Dart function an engine runs first. */
    public static class DartEntrypoint {

        /** The app bundle's main(). */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }

    /** A call from the Dart side; with no handler on the channel the answer is notImplemented. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
