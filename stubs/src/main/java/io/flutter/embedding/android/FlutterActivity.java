// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: an activity hosting a (cached) engine, which it hands to configureFlutterEngine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity showing Flutter UI. The engine is the one cached under the intent's
 * "cached_engine_id" (made on first use), or a new one when there is no id; it is passed to
 * configureFlutterEngine in onCreate. Nothing is rendered: the content is an empty FrameLayout.
 * The engine is dropped on destroy when "destroy_engine_with_activity" is true or it was not
 * cached.
 */
public class FlutterActivity extends Activity {

    private static final Map<String, FlutterEngine> ENGINES = new HashMap<>();

    private FlutterEngine flutterEngine;
    private String cachedEngineId;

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
        cachedEngineId = getIntent().getStringExtra("cached_engine_id");
        if (cachedEngineId != null) {
            flutterEngine = ENGINES.get(cachedEngineId);
            if (flutterEngine == null) {
                flutterEngine = new FlutterEngine(getApplicationContext());
                ENGINES.put(cachedEngineId, flutterEngine);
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
        if (cachedEngineId != null && getIntent().getBooleanExtra("destroy_engine_with_activity", false)) {
            ENGINES.remove(cachedEngineId);
        }
        flutterEngine = null;
    }
}
