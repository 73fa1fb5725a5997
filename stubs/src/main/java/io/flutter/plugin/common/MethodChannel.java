// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: a named channel whose handler answers method calls from the Dart side.
package io.flutter.plugin.common;

/**
 * A method channel. Its handler answers the calls that arrive on the channel name (see
 * DartExecutor.invokeMethod).
 */
public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call. */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
