// Stand-in for the video engine's native side (tb.sccengine), not available here: the view a shared screen is rendered in; it tells its listener when its surface comes and goes, and nothing is drawn on it.
package tb.sccengine.scc.core.render;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView whose surface is handed to the engine for rendering. The listener hears when the
 * surface is created, changed and destroyed, together with the view's render info.
 */
public class SccVideoRenderView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Told when the view's surface is ready, changed or gone.
     */
    public interface IVideoRenderPlayListener {
        void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, SccRenderInfo info);

        void IVideoPlayListener_OnMediaStopPlayVideo(Surface surface, SccRenderInfo info);

        void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, SccRenderInfo info);
    }

    /**
     * What is rendered in a view: the render handle, the uid and the render mode.
     */
    public static class SccRenderInfo extends tb.sccengine.scc.core.render.SccRenderInfo {
        public SccRenderInfo(SccVideoRenderView view) {
            super(view);
        }
    }

    public final SccRenderInfo renderInfo = new SccRenderInfo(this);
    private IVideoRenderPlayListener listener;
    private boolean playing;

    public SccVideoRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setPlayListener(IVideoRenderPlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IVideoRenderPlayListener l = listener;
        if (l == null) {
            return;
        }
        if (playing) {
            l.IVideoPlayListener_OnMediaUpdateRenderWindow(holder.getSurface(), renderInfo);
        } else {
            playing = true;
            l.IVideoPlayListener_OnMediaStartPlayVideo(holder.getSurface(), renderInfo);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IVideoRenderPlayListener l = listener;
        if (playing && l != null) {
            l.IVideoPlayListener_OnMediaStopPlayVideo(holder.getSurface(), renderInfo);
        }
        playing = false;
    }
}
