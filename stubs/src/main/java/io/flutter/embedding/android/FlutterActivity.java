// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: an activity hosting a (cached) engine, which it hands to configureFlutterEngine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Activity showing Flutter UI. The engine is the one the app put into FlutterEngineCache under the
 * intent's "cached_engine_id" (onCreate throws IllegalStateException when none is there), or a new
 * one when there is no id; it is passed to configureFlutterEngine in onCreate. Nothing is
 * rendered: the content is an empty FrameLayout.
 */
public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    /** What an intent for a cached-engine FlutterActivity carries. */
    public static class CachedEngineIntentBuilder {

        public final Class<? extends FlutterActivity> activityClass;
        public final String cachedEngineId;
        public String backgroundMode = "opaque";

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachedEngineId = getIntent().getStringExtra("cached_engine_id");
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("No FlutterEngine is cached under '" + cachedEngineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(this);
        }
        setContentView(new FrameLayout(this));
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Where a subclass registers its plugins and channels. */
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterEngine = null;
    }
}
