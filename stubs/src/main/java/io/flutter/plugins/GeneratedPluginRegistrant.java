// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: the plugin list Flutter generates per app; this app's build has no plugins.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    /** Registers the app's Flutter plugins with the engine: there are none here. */
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
