// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: the camera view of a customised scan screen.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * A camera preview that scans for codes. There is no camera here: the view is a dark area, and
 * while it is resumed it looks at a frame every 300 ms through {@link ScanUtil#decodeWithBitmap},
 * which finds the code text the run sets with {@link ScanUtil#setScanText}. Found codes go to the
 * result callback on the main thread.
 */
public class RemoteView extends FrameLayout {

    private static final long FRAME_INTERVAL_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect boundingBox;
    private OnResultCallback callback;
    private boolean resumed;
    private boolean light;

    private final Runnable scanFrame = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }
            Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            HmsScan[] found = ScanUtil.decodeWithBitmap(getContext(), frame, null);
            if (found.length > 0 && callback != null) {
                callback.onResult(found);
            }
            if (resumed) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    RemoteView(Activity activity, Rect boundingBox) {
        super(activity);
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
    }

    public static class Builder {

        private Activity activity;
        private Rect boundingBox;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The part of the view that is scanned. */
        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (!resumed) {
            resumed = true;
            handler.postDelayed(scanFrame, FRAME_INTERVAL_MS);
        }
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(scanFrame);
    }

    public void onStop() {
    }

    public void onDestroy() {
        onPause();
        callback = null;
    }

    /** Turns the torch on or off. */
    public void switchLight() {
        light = !light;
    }

    public boolean getLightStatus() {
        return light;
    }
}
