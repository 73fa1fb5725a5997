/*
 * Relays server-recording events (start, pause, resume, stop) to one ISccSvrRecordEvHandler on the
 * Android main thread. Each callback copies the listener and main-thread Handler into locals and
 * drops the event if either is null. It then calls the listener at once when already on the main
 * looper, or otherwise posts a Runnable that reads the listener field again when it runs.
 * destroyRes clears queued Runnables and nulls both fields, so later events are dropped.
 */
package tb.sccengine.scc.core.svrrecord;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.ISccSvrRecordEvHandler;

/*
 * 服务层录像事件处理器JNI实现类
 * Class for server record JNI implement
 */
public final class SccSvrRecordEvHandlerJNIImpl implements ISccSvrRecordEvHandlerJNI {
    /**
     * Bound to the main looper, so every posted event runs on the main thread; destroyRes sets it
     * to null.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    ISccSvrRecordEvHandler mMtgSvrRecordEvHandler;
    /**
     * True only when the calling thread's looper is the main looper; a thread with no looper gets
     * null from myLooper and so counts as not main.
     */
    private boolean _isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * The listener may be null, in which case every event is dropped at the first check.
     */
    public SccSvrRecordEvHandlerJNIImpl(ISccSvrRecordEvHandler mtgSvrRecordEvHandler) {
        this.mMtgSvrRecordEvHandler = mtgSvrRecordEvHandler;
    }

    public final void destroyRes() {
        // A null token removes every pending Runnable and message on this handler, so events
        // queued before teardown never reach the listener.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mMtgSvrRecordEvHandler = null;
    }

    /**
     * 开启服务录像成功
     * The callback for start record.
     */
    @Override
    public final void onSvrRecordStart() {
        // Local copies keep this call consistent if destroyRes nulls the fields on another thread
        // between the check and the use.
        final ISccSvrRecordEvHandler evHandler = mMtgSvrRecordEvHandler;
        final Handler mainHandler = mMainHandler;
        if (evHandler == null || mainHandler == null) {
            return;
        }
        if (_isMainThread()) {
            evHandler.onSvrRecordStart();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Read again at run time instead of using evHandler, so a Runnable that runs
                    // after destroyRes has cleared the field does nothing.
                    ISccSvrRecordEvHandler current = mMtgSvrRecordEvHandler;
                    if (current != null) {
                        current.onSvrRecordStart();
                    }
                }
            });
        }
    }

    /**
     * 服务录像暂停成功
     * The callback for pause record.
     */
    @Override
    public final void onSvrRecordPause() {
        // Same snapshot, direct-call or post pattern as onSvrRecordStart.
        final ISccSvrRecordEvHandler evHandler = mMtgSvrRecordEvHandler;
        final Handler mainHandler = mMainHandler;
        if (evHandler == null || mainHandler == null) {
            return;
        }
        if (_isMainThread()) {
            evHandler.onSvrRecordPause();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-read for the same reason as in onSvrRecordStart's Runnable.
                    ISccSvrRecordEvHandler current = mMtgSvrRecordEvHandler;
                    if (current != null) {
                        current.onSvrRecordPause();
                    }
                }
            });
        }
    }

    /**
     * 服务录像继续成功
     * The callback for resume record.
     */
    @Override
    public final void onSvrRecordResume() {
        // Same pattern as onSvrRecordStart, forwarding the resume event.
        final ISccSvrRecordEvHandler evHandler = mMtgSvrRecordEvHandler;
        final Handler mainHandler = mMainHandler;
        if (evHandler == null || mainHandler == null) {
            return;
        }
        if (_isMainThread()) {
            evHandler.onSvrRecordResume();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ISccSvrRecordEvHandler current = mMtgSvrRecordEvHandler;
                    if (current != null) {
                        current.onSvrRecordResume();
                    }
                }
            });
        }
    }

    /**
     * 关闭服务录像成功
     * The callback for stop record.
     */
    @Override
    public final void onSvrRecordStop() {
        // Same pattern as onSvrRecordStart, forwarding the stop event.
        final ISccSvrRecordEvHandler evHandler = mMtgSvrRecordEvHandler;
        final Handler mainHandler = mMainHandler;
        if (evHandler == null || mainHandler == null) {
            return;
        }
        if (_isMainThread()) {
            evHandler.onSvrRecordStop();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ISccSvrRecordEvHandler current = mMtgSvrRecordEvHandler;
                    if (current != null) {
                        current.onSvrRecordStop();
                    }
                }
            });
        }
    }
}
