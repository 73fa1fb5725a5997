// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: a named channel streaming events to the Dart side.
package io.flutter.plugin.common;

/**
 * An event channel. Its stream handler is told when the Dart side starts and stops listening
 * (see DartExecutor.listen / cancel) and sends events through the sink it is given.
 */
public class EventChannel {

    public interface EventSink {
        void success(Object event);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }
}
