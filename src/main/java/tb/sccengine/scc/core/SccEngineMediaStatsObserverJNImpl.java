/*
 * Relays media statistics callbacks (audio, video, screen share, other data, bandwidth estimation
 * and system) to an application observer, so that the application observer always runs on the
 * Android main thread. Each callback calls through at once when it is already on the main looper.
 * Otherwise it wraps the call in a Runnable and posts it to a Handler bound to the main looper. A
 * null application observer turns every callback into a no-op. After destroyRes, callbacks from
 * other threads are dropped in _post, but callbacks made on the main thread still reach the
 * observer.
 */
package tb.sccengine.scc.core;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.ISccEngineMediaStatsObserver;
import tb.sccengine.scc.mediastats.SccEngineAudioRecvStats;
import tb.sccengine.scc.mediastats.SccEngineAudioSendStats;
import tb.sccengine.scc.mediastats.SccEngineOtherDataRecvStats;
import tb.sccengine.scc.mediastats.SccEngineOtherDataSendStats;
import tb.sccengine.scc.mediastats.SccEngineSystemStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendStats;

public class SccEngineMediaStatsObserverJNImpl implements ISccEngineMediaStatsObserverJNI {

    /**
     * Created when the object is built and bound to the main looper, so every posted Runnable runs
     * on the main thread whichever thread posted it; destroyRes sets it to null.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Compares looper identity. A thread with no looper gets null from myLooper, so the check is
     * false and the call is posted.
     */
    private boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // Posts to the main thread; dropped once destroyRes has released the handler.
    private void _post(Runnable runnable) {
        // Reads the field once, so the null check and the post use the same reference even if
        // destroyRes clears the field in between.
        Handler handler = mMainHandler;
        if(handler != null) {
            handler.post(runnable);
        }
    }
    /**
     * The application-side target of every callback. It is set only by the constructor, so a null
     * passed there makes all thirteen callbacks return at once.
     */
    ISccEngineMediaStatsObserver mSccEngineMediaStatsObserver = null;
    public SccEngineMediaStatsObserverJNImpl(ISccEngineMediaStatsObserver observer)
    {
        mSccEngineMediaStatsObserver = observer;
    }

    /**
     * Drops every queued Runnable because the token is null, so statistics posted but not yet run
     * are never delivered. Call this at most once, since a second call dereferences the field
     * after it has been set to null.
     */
    public void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
    }

    @Override
    public void onAudioRecvStats(SccEngineAudioRecvStats audioRecvStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        // On the main thread the observer runs synchronously before this method returns. From any
        // other thread delivery is deferred, and the caller gets control back before the observer
        // sees the stats.
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onAudioRecvStats(audioRecvStats);
        } else {
            // The anonymous Runnable captures the parameter, so the same stats object reference is
            // handed over later. Posts from one thread run in the order they were queued on the
            // main looper.
            _post(new Runnable() {
                @Override
                public void run() {
                    // The observer field is read again when the Runnable runs, not when it is
                    // posted.
                    mSccEngineMediaStatsObserver.onAudioRecvStats(audioRecvStats);
                }
            });
        }
    }

    @Override
    public void onAudioSendStats(SccEngineAudioSendStats audioSendStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onAudioSendStats(audioSendStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onAudioSendStats(audioSendStats);
                }
            });
        }
    }

    @Override
    public void onOtherDataRecvStats(SccEngineOtherDataRecvStats otherDataRecvStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onOtherDataRecvStats(otherDataRecvStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onOtherDataRecvStats(otherDataRecvStats);
                }
            });
        }
    }

    @Override
    public void onOtherDataSendStats(SccEngineOtherDataSendStats otherDataSendStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onOtherDataSendStats(otherDataSendStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onOtherDataSendStats(otherDataSendStats);
                }
            });
        }
    }

    /**
     * Screen-share receive bandwidth estimation reuses SccEngineVideoRecvBweStats and goes to its
     * own observer method, which keeps it apart from onVideoRecvBweStats.
     */
    @Override
    public void onScreenShareRecvBweStats(SccEngineVideoRecvBweStats videoRecvBweStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onScreenShareRecvBweStats(videoRecvBweStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onScreenShareRecvBweStats(videoRecvBweStats);
                }
            });
        }
    }

    /**
     * The screen-share receive stats share the SccEngineVideoRecvStats type with onVideoRecvStats;
     * only the observer method called differs.
     */
    @Override
    public void onScreenShareRecvStats(SccEngineVideoRecvStats screenRecvStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onScreenShareRecvStats(screenRecvStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onScreenShareRecvStats(screenRecvStats);
                }
            });
        }
    }

    /**
     * Mirrors onScreenShareRecvBweStats on the send side, passing SccEngineVideoSendBweStats to
     * the screen-share observer method.
     */
    @Override
    public void onScreenShareSendBweStats(SccEngineVideoSendBweStats videoSendBweStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onScreenShareSendBweStats(videoSendBweStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onScreenShareSendBweStats(videoSendBweStats);
                }
            });
        }
    }

    /**
     * Uses the same SccEngineVideoSendStats type as onVideoSendStats but routes it to
     * onScreenShareSendStats.
     */
    @Override
    public void onScreenShareSendStats(SccEngineVideoSendStats screenSendStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onScreenShareSendStats(screenSendStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onScreenShareSendStats(screenSendStats);
                }
            });
        }
    }

    /**
     * System statistics follow the same thread rule as the media callbacks. Whether they arrive
     * inline or posted depends only on the calling thread.
     */
    @Override
    public void onSystemStats(SccEngineSystemStats sccEngineSystemStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onSystemStats(sccEngineSystemStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onSystemStats(sccEngineSystemStats);
                }
            });
        }
    }

    /**
     * Camera-video counterpart of onScreenShareRecvBweStats. It takes the same parameter type, so
     * the two are told apart only by which method the engine calls.
     */
    @Override
    public void onVideoRecvBweStats(SccEngineVideoRecvBweStats videoRecvBweStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onVideoRecvBweStats(videoRecvBweStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onVideoRecvBweStats(videoRecvBweStats);
                }
            });
        }
    }

    @Override
    public void onVideoRecvStats(SccEngineVideoRecvStats videoRecvStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onVideoRecvStats(videoRecvStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onVideoRecvStats(videoRecvStats);
                }
            });
        }
    }

    /**
     * Same dispatch as onScreenShareSendBweStats, sent to the video send bandwidth observer
     * method.
     */
    @Override
    public void onVideoSendBweStats(SccEngineVideoSendBweStats videoSendBweStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onVideoSendBweStats(videoSendBweStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onVideoSendBweStats(videoSendBweStats);
                }
            });
        }
    }

    /**
     * Last of the thirteen relays; like the others, it does nothing else with the stats object
     * besides passing it on.
     */
    @Override
    public void onVideoSendStats(SccEngineVideoSendStats videoSendStats) {
        if(mSccEngineMediaStatsObserver == null){
            return;
        }
        if (_isMainThread()) {
            mSccEngineMediaStatsObserver.onVideoSendStats(videoSendStats);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mSccEngineMediaStatsObserver.onVideoSendStats(videoSendStats);
                }
            });
        }
    }
}
