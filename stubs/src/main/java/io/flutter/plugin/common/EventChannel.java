// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: a named channel streaming events to the Dart side.
package io.flutter.plugin.common;

/**
 * An event channel. Its stream handler would be told when the Dart side starts and stops listening;
 * no Dart side listens here, so the handler is not kept.
 */
public class EventChannel {

    public interface EventSink {
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public EventChannel(BinaryMessenger messenger, String name) {
    }

    public void setStreamHandler(StreamHandler handler) {
    }
}
