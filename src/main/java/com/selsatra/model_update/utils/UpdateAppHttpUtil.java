/*
 * Implements HttpManager's download by streaming a URL's body through a lazily built OkHttp client
 * into a ".part" file next to the target, then renaming that file to path/fileName. The request
 * runs on an OkHttp worker thread. Every result after onStart goes back through one main-looper
 * Handler, so progress, completion and errors reach the callback in the order they were posted.
 * Progress is reported only when the server sends a content length.
 */
package com.selsatra.model_update.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model_update.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The default HttpManager: downloads with OkHttp, sending the signed-in user's Authorization
 * header, into path/fileName. The callback runs on the main thread. A failed download leaves no
 * partial file behind.
 */
public class UpdateAppHttpUtil implements HttpManager {

    private static final long serialVersionUID = 1L;

    /** OkHttp clients are not serializable, so each download builds its own. */
    private transient OkHttpClient client;

    /**
     * Builds the client on first use and reuses it for later downloads of this instance. Because
     * the field is transient, an instance restored from serialization starts with null and builds
     * a new client here.
     */
    private OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new AccountAuthHeaderInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = new File(path);
        final File target = new File(dir, fileName);
        // Called directly on the caller's thread before the request is queued, so it comes before
        // any posted progress or result.
        callback.onStart();
        client().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postError(main, callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body ends here. The response is closed by hand
                // because the try/finally below is never reached, and the message carries the
                // status code.
                if (!response.isSuccessful() || body == null) {
                    String msg = "下载失败：HTTP " + response.code();
                    response.close();
                    postError(main, callback, msg);
                    return;
                }
                // contentLength is -1 when no length is sent, and the total > 0 check below then
                // skips every progress report.
                final long total = body.contentLength();
                File partial = new File(dir, fileName + ".part");
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + dir);
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                final float progress = done / (float) total;
                                // With total 1,000,000: after one full 8192-byte read, progress is
                                // 0.008192 and percent is 0, which differs from the starting -1,
                                // so it is posted. After the second read, percent is 1 and is
                                // posted again. Further reads within the same whole percent post
                                // nothing.
                                int percent = (int) (progress * 100);
                                // One report per whole percent keeps the main thread free.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress, total);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // The part file replaces the target only after the whole body is written. The
                    // old target is deleted first because File.renameTo may fail when the
                    // destination exists.
                    if (target.exists() && !target.delete()) {
                        throw new IOException("无法替换 " + target);
                    }
                    if (!partial.renameTo(target)) {
                        throw new IOException("无法写入 " + target);
                    }
                    // Posted on the same Handler after the progress posts, so the callback sees
                    // all progress before onDownloaded.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloaded(target);
                        }
                    });
                } catch (IOException e) {
                    partial.delete();
                    postError(main, callback, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Hands the message to the callback on the main thread. String.valueOf at the call sites turns
     * a null exception message into the text "null".
     */
    private static void postError(Handler main, final FileCallback callback, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
            }
        });
    }
}
