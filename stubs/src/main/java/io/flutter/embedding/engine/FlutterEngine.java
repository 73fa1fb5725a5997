// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: an engine: its messenger (no Dart VM runs here).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * A Flutter engine. There is no Dart VM or renderer here; the engine carries the messenger its
 * channels register with.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
