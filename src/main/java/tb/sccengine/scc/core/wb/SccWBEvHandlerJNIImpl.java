/*
 * Routes whiteboard and annotation events to up to three listeners on the Android main thread. An
 * ISccWBEvHandler receives errors, stroke counts, whiteboard add/remove and the delete check, an
 * AnnotationListener receives per-stroke changes, and a WhiteBoardListener also hears whiteboard
 * add and remove. Each event is delivered directly when the caller is on the main looper, or
 * otherwise wrapped in a Runnable and posted through _post, where the listener is checked again
 * when it runs. destroyRes drops queued Runnables and nulls the handler and all listeners, after
 * which _post discards events. onCanStrokeDelete alone answers synchronously on the caller's
 * thread.
 */
package tb.sccengine.scc.core.wb;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.stroke.AnnotationListener;
import tb.sccengine.scc.stroke.ISccWBEvHandler;
import tb.sccengine.scc.stroke.WhiteBoardListener;

/*
 * 白板事件处理器JNI实现类
 * Class for WB JNI implement
 */
public final class SccWBEvHandlerJNIImpl implements ISccWBEvHandlerJNI {
    /**
     * Main-looper Handler used by _post; once destroyRes nulls it, _post silently discards events.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * When null, errors, stroke counts and whiteboard events are dropped, and onCanStrokeDelete
     * answers true.
     */
    ISccWBEvHandler mWBEvHandler;
    /**
     * Receives the per-stroke events through the _on* helpers; when null those events are ignored.
     */
    private AnnotationListener mAnnotationListener;
    /**
     * Notified before mWBEvHandler on whiteboard add and remove, and only while mWBEvHandler is
     * set.
     */
    WhiteBoardListener mWhiteBoardEvHandlerListener;
    private boolean _isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    // Posts to the main thread; dropped once destroyRes has released the handler.
    private void _post(Runnable runnable) {
        // Local copy so a null written by destroyRes between the check and the post cannot throw
        // here.
        Handler handler = mMainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * The _on* helpers check the listener at delivery time, so the direct and posted paths share
     * them and a Runnable that runs after the listener is cleared does nothing.
     */
    void _onRemoveAllStroke(long docId, long pageId) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onRemoveAllStroke(docId, pageId);
        }
    }

    void _onStrokeAdd(long docId, long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAdd(docId, pageId, stroke);
        }
    }

    void _onStrokeAppend(long docId, long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAppend(docId, pageId, stroke);
        }
    }

    void _onStrokeModify(long docId, long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeModify(docId, pageId, stroke);
        }
    }

    /**
     * uid and object are forwarded unchanged to the listener.
     */
    void _onStrokeRemove(long docId, long pageId, int uid, int object) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeRemove(docId, pageId, uid, object);
        }
    }

    public SccWBEvHandlerJNIImpl() {
    }

    public final void destroyRes() {
        // Removes every Runnable still queued by _post before the fields are nulled, so no stale
        // event reaches a listener after teardown.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mWBEvHandler = null;
        mAnnotationListener = null;
        mWhiteBoardEvHandlerListener = null;
    }

    //标注操作错误
    //Error for annotation operation
    @Override
    public final void onAntError(long docId, long pageId, int errorCode) {
        // Checked up front so nothing is queued without a handler; the Runnable checks again
        // because the field may be cleared or replaced before it runs.
        if (mWBEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            mWBEvHandler.onAntError(docId, pageId, errorCode);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mWBEvHandler != null) {
                        mWBEvHandler.onAntError(docId, pageId, errorCode);
                    }
                }
            });
        }
    }

    //检测标注是否可删除
    public final boolean onCanStrokeDelete(int svrId, int strokeId) {
        // With no handler, deletion is allowed. The call stays on the caller's thread with no
        // main-thread hop, since a posted Runnable could not hand back the result.
        if (mWBEvHandler == null) {
            return true;
        }
        return mWBEvHandler.onCanStrokeDelete(svrId, strokeId);
    }

    //所有标注删除通知
    //Notify the annotation wiped
    @Override
    public final void onRemoveAllStroke(long docId, long pageId) {
        // No up-front check here, unlike the mWBEvHandler events; _onRemoveAllStroke checks the
        // listener when it actually runs.
        if (_isMainThread()) {
            _onRemoveAllStroke(docId, pageId);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onRemoveAllStroke(docId, pageId);
                }
            });
        }
    }

    //增加标注通知
    //Notify one annotation added
    @Override
    public final void onStrokeAdd(long docId, long pageId, SccStroke stroke)
    {
        // Same direct-call or post pattern as onRemoveAllStroke, through _onStrokeAdd.
        if (_isMainThread()) {
            _onStrokeAdd(docId, pageId, stroke);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAdd(docId, pageId, stroke);
                }
            });
        }
    }

    //标注追加通知
    //Notify the annotation appended
    @Override
    public final void onStrokeAppend(long docId, long pageId, SccStroke stroke)
    {
        if (_isMainThread()) {
            _onStrokeAppend(docId, pageId, stroke);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeAppend(docId, pageId, stroke);
                }
            });
        }
    }

    //标注数目修改通知
    @Override
    public final void onStrokeCountChange(long docId, long pageId, int canUndoCount, int canRedoCount)
    {
        // Same gate and recheck as onAntError; the undo and redo counts are forwarded unchanged.
        if (mWBEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            mWBEvHandler.onStrokeCountChange(docId, pageId, canUndoCount, canRedoCount);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    if (mWBEvHandler != null) {
                        mWBEvHandler.onStrokeCountChange(docId, pageId, canUndoCount, canRedoCount);
                    }
                }
            });
        }
    }

    //标注修改通知
    //Notify one annotation was changed
    @Override
    public final void onStrokeModify(long docId, long pageId, SccStroke stroke)
    {
        // Same pattern as onStrokeAdd, through _onStrokeModify.
        if (_isMainThread()) {
            _onStrokeModify(docId, pageId, stroke);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeModify(docId, pageId, stroke);
                }
            });
        }
    }

    //标注删除通知
    //Notify one annotation removed
    @Override
    public final void onStrokeRemove(long docId, long pageId, int uid, int object)
    {
        // Same pattern as onStrokeAdd, through _onStrokeRemove.
        if (_isMainThread()) {
            _onStrokeRemove(docId, pageId, uid, object);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onStrokeRemove(docId, pageId, uid, object);
                }
            });
        }
    }

    //增加白板通知
    //Notify a whiteboard added
    @Override
    public final void onWhiteboardAdd(int uid, long wbId, int width, int height, String name,
                                      boolean shared, boolean transparent, String bkgndColor, String userData)
    {
        // Gated on mWBEvHandler, so when only a WhiteBoardListener is set it receives no add
        // event.
        if (mWBEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            if (mWhiteBoardEvHandlerListener != null) {
                // The WhiteBoardListener gets only uid, id, size and transparency; name, sharing,
                // background colour and userData go only to mWBEvHandler.
                mWhiteBoardEvHandlerListener.onWhiteboardAdd(uid, wbId, width, height, transparent);
            }
            mWBEvHandler.onWhiteboardAdd(uid, wbId, width, height, name, shared, transparent, bkgndColor, userData);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    // Each listener is checked separately inside the Runnable, so one can still be
                    // notified after the other has been cleared.
                    if (mWhiteBoardEvHandlerListener != null) {
                        mWhiteBoardEvHandlerListener.onWhiteboardAdd(uid, wbId, width, height, transparent);
                    }

                    if (mWBEvHandler != null) {
                        mWBEvHandler.onWhiteboardAdd(uid, wbId, width, height, name, shared, transparent, bkgndColor, userData);
                    }
                }
            });
        }
    }

    //删除白板通知
    //Notify a whiteboard removed
    @Override
    public final void onWhiteboardRemove(long wbId)
    {
        // Same gate as onWhiteboardAdd: without mWBEvHandler the WhiteBoardListener hears nothing
        // either.
        if (mWBEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            if (mWhiteBoardEvHandlerListener != null) {
                mWhiteBoardEvHandlerListener.onWhiteboardRemove(wbId);
            }
            mWBEvHandler.onWhiteboardRemove(wbId);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    // Same order as the direct path: WhiteBoardListener first, then mWBEvHandler,
                    // each checked on its own.
                    if (mWhiteBoardEvHandlerListener != null) {
                        mWhiteBoardEvHandlerListener.onWhiteboardRemove(wbId);
                    }
                    if (mWBEvHandler != null) {
                        mWBEvHandler.onWhiteboardRemove(wbId);
                    }
                }
            });
        }
    }

    /**
     * 设置AnnotationListener接口对象
     * Set listener of AnnotationListener
     * @param listener <br>           AnnotationListener接口对象
     *                 <br>           The listener.
     */
    public final void setAnnotationListener(AnnotationListener listener) {
        // May be replaced at any time; a queued stroke event goes to whichever listener is set
        // when it runs, since the _on* helpers read the field then.
        mAnnotationListener = listener;
    }

    public final void setWBEvHandler(ISccWBEvHandler wbEvHandler) {
        // Passing null disables the gated events and makes onCanStrokeDelete return true.
        mWBEvHandler = wbEvHandler;
    }

    public final void setWhiteBoardListener(WhiteBoardListener listener) {
        // Only consulted on whiteboard add and remove, after the mWBEvHandler gate has passed.
        mWhiteBoardEvHandlerListener = listener;
    }
}
