/*
 * Forwards live-streaming events to an ISccLiveEvHandler on the main thread. Each callback calls
 * the listener directly when already on the main looper; otherwise it posts a Runnable to a
 * main-looper Handler. destroyRes drops pending posts and nulls both the handler and the listener,
 * after which every callback returns without doing anything. Posted runnables read the listener
 * again when they run and skip the call if it has been cleared.
 */
package tb.sccengine.scc.core.live;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.ISccLiveEvHandler;

public final class SccLiveEvHandlerJNIImpl implements ISccLiveEvHandlerJNI {
    ISccLiveEvHandler mSccLiveEvHandler;
    /**
     * Bound to the main looper; destroyRes sets it to null, and the callbacks treat that as the
     * signal to stop.
     */
    public Handler mMainHandler=new Handler(Looper.getMainLooper());

    public SccLiveEvHandlerJNIImpl(ISccLiveEvHandler sccLiveEvHandler){
        this.mSccLiveEvHandler =sccLiveEvHandler ;
    }
    /**
     * True only when the calling thread's looper is the main looper; a thread with no looper gets
     * null from myLooper and counts as a background thread.
     */
    private final boolean _isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }
    //SccLiveEvHandler部分接口实现

    public final void destroyRes(){
        // A null token removes every pending runnable and message on this handler, so no queued
        // event reaches the listener after teardown.
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mMainHandler=null;
        this.mSccLiveEvHandler=null;
    }
    @Override
    public final void onLiveStateChanged(final int state, final int errorCode) {
        // Copied to a local so that destroyRes nulling the field from another thread cannot cause
        // a null dereference between the check and the post.
        final Handler mainHandler = this.mMainHandler;
        if(null==this.mSccLiveEvHandler || null==mainHandler)
            return;
        if(_isMainThread()){
            this.mSccLiveEvHandler.onLiveStateChanged(state,errorCode);
        }else{
            mainHandler.post(new Runnable(){
                @Override
                public void run() {
                    // Read again at run time because destroyRes may clear the listener after the
                    // post but before this runs.
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if(null!=h) h.onLiveStateChanged(state,errorCode);
                }
            });
        }
    }
    @Override
    public final void onLiveLayoutType(final int type) {
        final Handler mainHandler = this.mMainHandler;
        if(null==this.mSccLiveEvHandler || null==mainHandler)
            return;
        if(_isMainThread()){
            this.mSccLiveEvHandler.onLiveLayoutType(type);
        }else{
            mainHandler.post(new Runnable(){
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if(null!=h) h.onLiveLayoutType(type);
                }
            });
        }
    }
    @Override
    public final void onLiveWatermark(final String url, final int errorCode) {
        final Handler mainHandler = this.mMainHandler;
        if(null==this.mSccLiveEvHandler || null==mainHandler)
            return;
        if(_isMainThread()){
            this.mSccLiveEvHandler.onLiveWatermark(url,errorCode);
        }else{
            mainHandler.post(new Runnable(){
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if(null!=h) h.onLiveWatermark(url,errorCode);
                }
            });
        }
    }
    @Override
    public final void onLiveLayoutInfo(final String jsonLayout) {
        final Handler mainHandler = this.mMainHandler;
        if(null==this.mSccLiveEvHandler || null==mainHandler)
            return;
        if(_isMainThread()){
            this.mSccLiveEvHandler.onLiveLayoutInfo(jsonLayout);
        }else{
            mainHandler.post(new Runnable(){
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if(null!=h) h.onLiveLayoutInfo(jsonLayout);
                }
            });
        }
    }
    @Override
    public final void onLiveProfile(final String jsonProfile) {
        final Handler mainHandler = this.mMainHandler;
        if(null==this.mSccLiveEvHandler || null==mainHandler)
            return;
        if(_isMainThread()){
            this.mSccLiveEvHandler.onLiveProfile(jsonProfile);
        }else{
            mainHandler.post(new Runnable(){
                @Override
                public void run() {
                    final ISccLiveEvHandler h = mSccLiveEvHandler;
                    if(null!=h) h.onLiveProfile(jsonProfile);
                }
            });
        }
    }

}
