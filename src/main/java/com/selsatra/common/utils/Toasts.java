/*
 * Shows a toast from any thread: on the main thread it shows at once, otherwise a Runnable posted
 * to the main looper shows it later.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司提示；可在任意线程调用，非主线程时切到主线程显示
 */
public final class Toasts {

    /**
     * Empty text and a null context show nothing.
     */
    public static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A thread without a looper gets null from myLooper, so it also takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An unknown resource id throws; an empty string resource shows nothing.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }
}
