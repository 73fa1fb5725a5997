// Stand-in for the video engine's native side (tb.sccengine), not available here: the calls into the native engine for server-side recording; each is accepted and reported back as done on the main thread.
package tb.sccengine.scc.bridge;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.core.svrrecord.ISccSvrRecordEvHandlerJNI;

/**
 * Accepts each record call and, as the server would, reports it done to the handler a moment
 * later on the main thread.
 */
public class SccSvrRecordBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ISccSvrRecordEvHandlerJNI handler;
    private String layout;

    public SccSvrRecordBridge() {
    }

    public int setSccSvrRecordHandler(ISccSvrRecordEvHandlerJNI handler) {
        this.handler = handler;
        return 0;
    }

    public int setLayout(String layout) {
        this.layout = layout;
        return 0;
    }

    public int start(String layout, int flag) {
        this.layout = layout;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISccSvrRecordEvHandlerJNI h = handler;
                if (h != null) {
                    h.onSvrRecordStart();
                }
            }
        });
        return 0;
    }

    public int pause() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISccSvrRecordEvHandlerJNI h = handler;
                if (h != null) {
                    h.onSvrRecordPause();
                }
            }
        });
        return 0;
    }

    public int resume() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISccSvrRecordEvHandlerJNI h = handler;
                if (h != null) {
                    h.onSvrRecordResume();
                }
            }
        });
        return 0;
    }

    public int stop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISccSvrRecordEvHandlerJNI h = handler;
                if (h != null) {
                    h.onSvrRecordStop();
                }
            }
        });
        return 0;
    }
}
