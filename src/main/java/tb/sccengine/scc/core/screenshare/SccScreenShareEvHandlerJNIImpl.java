/*
 * Receives screen share and annotation events from the native layer and hands each one to up to
 * three registered callbacks on Android's main thread. Each public on* method that does not return
 * early first checks whether it already runs on the main looper. If it does, it calls the
 * listeners directly; otherwise it wraps the same call in a Runnable and posts it to mMainHandler.
 * Listener fields are read when that call actually runs, so a listener set or cleared between
 * posting and running decides who receives the event. Stroke events go to the AnnotationListener,
 * session events to the ISccScreenShareEvHandler, and first-frame and size-change events to both
 * that handler and the ScreenShareListener. destroyRes clears queued posts and nulls the handler
 * and listeners, so later off-thread events are dropped.
 */
package tb.sccengine.scc.core.screenshare;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.ISccScreenShareEvHandler;
import tb.sccengine.scc.screen.ScreenShareListener;
import tb.sccengine.scc.stroke.AnnotationListener;

/**
 * Screen share event handler. Delivers native callbacks on the main thread.
 */
public final class SccScreenShareEvHandlerJNIImpl implements ISccScreenShareEvHandlerJNI {
    // Posts callbacks that arrive off the main thread to the main looper.
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    // Event handler.
    ISccScreenShareEvHandler mScreenShareEvHandler;

    // Screen share callback.
    ScreenShareListener mScreenShareListener;

    // Annotation callback.
    AnnotationListener mAnnotationListener = null;

    /**
     * Listeners start unset, so events delivered before the set* methods are called reach nobody
     * and are not queued for later.
     */
    public SccScreenShareEvHandlerJNIImpl() {

    }

    private final boolean _isMainThread() {
        // Compares looper identity: a background thread with no looper has a null myLooper and
        // therefore counts as off the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // Posts to the main thread; dropped once destroyRes has released the handler.
    private void _post(Runnable runnable) {
        // Reads the field once into a local, so the null check and the post use the same
        // reference.
        Handler handler = mMainHandler;
        // After destroyRes the field is null, and the runnable is discarded without running.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Runs only on the main thread, either directly or from a posted runnable, and reads the
     * listener at that moment.
     */
    final void _onRemoveAllStroke(long docid, long pageid) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onRemoveAllStroke(docid, pageid);
        }
    }

    /**
     * Notifies the screen share listener before the event handler, so UI listeners see the
     * annotation start first.
     */
    final void _onStartAnnotation(int uid, long antId) {
        if (mScreenShareListener != null) {
            mScreenShareListener.onStartAnnotation(uid, antId);
        }
        if (mScreenShareEvHandler != null) {
            mScreenShareEvHandler.onStartAnnotation(uid, antId);
        }
    }

    /**
     * The screen share listener receives only the annotation id; the user id goes only to the
     * event handler.
     */
    final void _onStopAnnotation(int uid, long antId) {
        if (mScreenShareListener != null) {
            // Unlike the start callback, this listener call carries no uid.
            mScreenShareListener.onStopAnnotation(antId);
        }
        if (mScreenShareEvHandler != null) {
            mScreenShareEvHandler.onStopAnnotation(uid, antId);
        }
    }

    /**
     * Shared by the direct path and the posted path so both deliver the stroke identically.
     */
    final void _onStrokeAdd(long docid, long pageid, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAdd(docid, pageid, stroke);
        }
    }

    /**
     * Passes the stroke object through unchanged; whatever the caller later does to it is seen by
     * the listener.
     */
    final void _onStrokeAppend(long docid, long pageid, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAppend(docid, pageid, stroke);
        }
    }

    /**
     * Same null-guarded forwarding as the other stroke helpers, used for modified strokes.
     */
    final void _onStrokeModify(long docid, long pageid, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeModify(docid, pageid, stroke);
        }
    }

    /**
     * Removal is identified by document, page, user and stroke id rather than by a stroke object.
     */
    final void _onStrokeRemove(long docid, long pageid, int uid, int strokeid) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeRemove(docid, pageid, uid, strokeid);
        }
    }

    // Drops pending callbacks and releases the handler and all listeners.
    public final void destroyRes() {
        // Removing with a null token drops every pending runnable, so no queued event fires after
        // teardown.
        mMainHandler.removeCallbacksAndMessages(null);
        // Clearing the handler makes later off-thread callbacks fall through the null check in
        // _post instead of posting.
        mMainHandler = null;
        mScreenShareEvHandler = null;
        mScreenShareListener = null;
        mAnnotationListener = null;
    }

    /**
     * Only the annotation listener is notified, and the uid is not forwarded to it.
     */
    @Override
    public final void onAntBgPicAdd(int uid, long docid, long pageid, String url) {
        if (_isMainThread()) {
            if (null != mAnnotationListener) {
                mAnnotationListener.onAntBgPicAdd(docid, pageid, url);
            }
        } else {
            // The runnable captures the arguments but reads mAnnotationListener only when it runs
            // on the main thread.
            _post(new Runnable() {
                @Override
                public void run() {
                    if (null != mAnnotationListener) {
                        mAnnotationListener.onAntBgPicAdd(docid, pageid, url);
                    }
                }
            });
        }
    }

    @Override
    public final void onFirstVideoFrame(int uid, int width, int height) {
        // The event handler is called before the screen share listener; the listener receives only
        // the frame size, without uid.
        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onFirstVideoFrame(uid, width, height);
            }

            if (mScreenShareListener != null) {
                mScreenShareListener.onFirstVideoFrame(width, height);
            }
        } else {
            // Both listeners are checked again inside the runnable because either may have been
            // cleared before it runs.
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onFirstVideoFrame(uid, width, height);
                    }

                    if (mScreenShareListener != null) {
                        mScreenShareListener.onFirstVideoFrame(width, height);
                    }
                }
            });
        }
    }

    @Override
    public final void onRemoveAllStroke(long docid, long pageid) {
        // Delegates to the helper on both paths so the listener check happens on the main thread.
        if (_isMainThread()) {
            _onRemoveAllStroke(docid, pageid);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onRemoveAllStroke(docid, pageid);
                }
            });
        }
    }

    @Override
    public final void onScreenShareMute(int uid) {
        // Returns before any thread check when no event handler is set, so nothing is posted; the
        // handler is still re-checked in the runnable.
        if (null == mScreenShareEvHandler) {
            return;
        }

        // On the main thread the earlier null check still holds, so the handler is called without
        // a second check.
        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareMute(uid);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked because destroyRes or a setter may have cleared the handler after
                    // posting.
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onScreenShareMute(uid);
                    }
                }
            });
        }
    }

    @Override
    public final void onScreenShareStart(int uid, long tsStart) {
        // Same early return as mute: without an event handler the start timestamp is not delivered
        // anywhere.
        if (null == mScreenShareEvHandler) {
            return;
        }

        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareStart(uid, tsStart);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onScreenShareStart(uid, tsStart);
                    }
                }
            });
        }
    }

    @Override
    public final void onScreenShareStop(int uid) {
        // Without an event handler the stop event is dropped immediately rather than queued.
        if (null == mScreenShareEvHandler) {
            return;
        }

        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareStop(uid);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onScreenShareStop(uid);
                    }
                }
            });
        }
    }

    @Override
    public final void onScreenShareUnmute(int uid) {
        // Unmute follows the same check, post and re-check pattern as mute.
        if (null == mScreenShareEvHandler) {
            return;
        }

        if (_isMainThread()) {
            mScreenShareEvHandler.onScreenShareUnmute(uid);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onScreenShareUnmute(uid);
                    }
                }
            });
        }
    }

    @Override
    public final void onScreenSizeChanged(int uid, int src_width, int src_height, int rotation) {
        // Like the first-frame event, this goes to both receivers, the listener getting width,
        // height and rotation without uid.
        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onScreenSizeChanged(uid, src_width, src_height, rotation);
            }

            if (mScreenShareListener != null) {
                mScreenShareListener.onScreenSizeChanged(src_width, src_height, rotation);
            }
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onScreenSizeChanged(uid, src_width, src_height, rotation);
                    }

                    if (mScreenShareListener != null) {
                        mScreenShareListener.onScreenSizeChanged(src_width, src_height, rotation);
                    }
                }
            });
        }
    }

    /**
     * The early return depends only on the event handler, so with no handler set the screen share
     * listener is not told about the annotation start either.
     */
    @Override
    public final void onStartAnnotation(int uid, long antId) {
        if (null == mScreenShareEvHandler) {
            return;
        }

        if (_isMainThread()) {
            _onStartAnnotation(uid, antId);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStartAnnotation(uid, antId);
                }
            });
        }
    }

    @Override
    public final void onStartScreenShareError(int err) {
        // The outer check already guarantees a handler on the direct path, so the inner check
        // there only matters if the field changes in between.
        if (null == mScreenShareEvHandler) {
            return;
        }

        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onStartScreenShareError(err);
            }
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onStartScreenShareError(err);
                    }
                }
            });
        }
    }

    @Override
    public final void onStopAnnotation(int uid, long antId) {
        // As with start, a missing event handler also keeps the stop event from the screen share
        // listener.
        if (null == mScreenShareEvHandler) {
            return;
        }

        if (_isMainThread()) {
            _onStopAnnotation(uid, antId);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStopAnnotation(uid, antId);
                }
            });
        }
    }

    @Override
    public final void onStrokeAdd(long docid, long pageid, SccStroke stroke) {
        // Stroke events have no early return; with no annotation listener they are still posted
        // and then ignored on the main thread.
        if (_isMainThread()) {
            _onStrokeAdd(docid, pageid, stroke);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAdd(docid, pageid, stroke);
                }
            });
        }
    }

    @Override
    public final void onStrokeAppend(long docid, long pageid, SccStroke append) {
        if (_isMainThread()) {
            _onStrokeAppend(docid, pageid, append);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAppend(docid, pageid, append);
                }
            });
        }
    }

    @Override
    public final void onStrokeCountChange(long docid, long pageid, int undoCount, int redoCount) {
        // Undo and redo counts go to the event handler, not to the annotation listener that
        // receives the stroke events.
        if (_isMainThread()) {
            if (mScreenShareEvHandler != null) {
                mScreenShareEvHandler.onStrokeCountChange(docid, pageid, undoCount, redoCount);
            }
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShareEvHandler != null) {
                        mScreenShareEvHandler.onStrokeCountChange(docid, pageid, undoCount, redoCount);
                    }
                }
            });
        }
    }

    @Override
    public final void onStrokeModify(long docid, long pageid, SccStroke modify) {
        // Modified strokes are delivered through the same helper on either thread.
        if (_isMainThread()) {
            _onStrokeModify(docid, pageid, modify);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeModify(docid, pageid, modify);
                }
            });
        }
    }

    @Override
    public final void onStrokeRemove(long docid, long pageid, int uid, int strokeid) {
        // Removal follows the same direct-or-post routing as the other stroke events.
        if (_isMainThread()) {
            _onStrokeRemove(docid, pageid, uid, strokeid);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeRemove(docid, pageid, uid, strokeid);
                }
            });
        }
    }

    /**
     * Replaces any previous listener; passing null stops stroke delivery, including for runnables
     * already queued.
     */
    public final void setAnnotationListener(AnnotationListener l) {
        this.mAnnotationListener = l;
    }

    /**
     * Setting this also governs whether events that return early on a missing handler are
     * delivered at all.
     */
    public final void setScreenShareEvHandler(ISccScreenShareEvHandler ev) {
        this.mScreenShareEvHandler = ev;
    }

    /**
     * Replacing the listener affects events already posted but not yet run.
     */
    public final void setScreenShareListener(ScreenShareListener l) {
        this.mScreenShareListener = l;
    }
}
