// Stand-in for the video engine's native side (tb.sccengine), not available here: screen sharing captures and renders nothing, shares of other members come as the run says, and touches on a shared screen draw on a real annotation board.
package tb.sccengine.scc;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.scc.core.render.SccVideoRenderView;
import tb.sccengine.scc.core.render.Zoomer;
import tb.sccengine.scc.core.screenshare.SccScreenShareEvHandlerJNIImpl;

/**
 * Screen sharing of one engine. Canvases get a render view that stays empty. The first touch on
 * a container lays a transparent annotation board over it; its strokes are kept per container
 * and the undo/redo counts are reported after each finished touch.
 */
public class SccScreenShareImpl extends SccEngine2 implements SccScreenShareKit {
    public final SccEngine engine;
    public boolean inRoom;
    public int mSelfUid;
    public final List<AntViewHolder> antViewHolders = new ArrayList<>();
    public SccAndroidAntView curAntView;
    public final SccScreenShareEvHandlerJNIImpl evHandlerJNI = new SccScreenShareEvHandlerJNIImpl();
    private final Map<ViewGroup, RenderViewHolder> renderViews = new HashMap<>();
    private final Map<ViewGroup, Zoomer> zoomers = new HashMap<>();
    private FrameForwarder frameForwarder;
    private boolean sharing;

    public SccScreenShareImpl(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public int setSccScreenShareHandler(ISccScreenShareEvHandler handler) {
        this.eventHandler = handler;
        evHandlerJNI.setScreenShareEvHandler(handler);
        return 0;
    }

    @Override
    public int startScreenShare(Intent data, int resolutionLevel, int frameRate) {
        if (!inRoom) {
            return 6;
        }
        if (data == null) {
            return 3;
        }
        // Unlike the engine's own screen sharing, which captures the screen from the projection
        // data, this stub captures nothing: data is only checked for null and frameRate is
        // ignored.
        startCapture(resolutionLevel);
        return 0;
    }

    @Override
    public int startScreenShare(MediaProjection projection, Intent data, int resolutionLevel, int frameRate) {
        if (!inRoom) {
            return 6;
        }
        if (projection == null) {
            return 3;
        }
        projection.registerCallback(new ProjectionCallback(this), new Handler(Looper.getMainLooper()));
        startCapture(resolutionLevel);
        return 0;
    }

    @Override
    public int stopScreenShare() {
        if (sharing) {
            sharing = false;
            frameForwarder.onCapturerStopped();
            frameForwarder = null;
        }
        return 0;
    }

    public boolean isSharing() {
        return sharing;
    }

    @Override
    public int subscribeScreenShare(int uid, int profile) {
        return inRoom ? 0 : 6;
    }

    @Override
    public int addOrUpdateCanvas(ViewGroup container, int uid, int renderMode, String backgroundColor) {
        if (container == null) {
            return 3;
        }
        RenderViewHolder holder = renderViews.get(container);
        if (holder == null) {
            holder = new RenderViewHolder(this, (byte) 0);
            holder.container = container;
            holder.renderView = new SccVideoRenderView(container.getContext());
            Zoomer zoomer = new Zoomer();
            zoomers.put(container, zoomer);
            holder.renderView.setPlayListener(new RenderPlayListener(this, zoomer, container));
            container.addView(holder.renderView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            renderViews.put(container, holder);
        }
        holder.uid = uid;
        holder.renderView.renderInfo.uid = uid;
        holder.renderView.renderInfo.renderMode = renderMode;
        return 0;
    }

    @Override
    public int removeCanvas(ViewGroup container) {
        RenderViewHolder holder = renderViews.remove(container);
        zoomers.remove(container);
        if (holder == null) {
            return 3;
        }
        holder.container.removeView(holder.renderView);
        return 0;
    }

    @Override
    public int zoomCenter(ViewGroup container, float scale) {
        Zoomer zoomer = zoomers.get(container);
        if (zoomer == null) {
            return 3;
        }
        zoomer.zoomCenter(scale);
        return 0;
    }

    @Override
    public int zoom(ViewGroup container, float factor, float x, float y) {
        Zoomer zoomer = zoomers.get(container);
        if (zoomer == null) {
            return 3;
        }
        // In this stub the focus point x, y is ignored: only factor reaches the zoomer, so the
        // zoom does not follow the given point.
        zoomer.zoomAt(factor);
        return 0;
    }

    @Override
    public int move(ViewGroup container, float dx, float dy) {
        // dx and dy are ignored in this stub: nothing is moved, and the result only tells whether
        // the container has a canvas.
        return zoomers.containsKey(container) ? 0 : 3;
    }

    @Override
    public boolean setTouchEvent(ViewGroup container, MotionEvent event) {
        if (!inRoom || container == null || event == null) {
            return false;
        }
        AntViewHolder holder = null;
        for (AntViewHolder h : antViewHolders) {
            if (h.container == container) {
                holder = h;
                break;
            }
        }
        if (holder == null) {
            holder = new AntViewHolder(this, (byte) 0);
            holder.uid = mSelfUid;
            holder.container = container;
            holder.antView = new SccAndroidAntView(container.getContext(), container, true, mSelfUid);
            antViewHolders.add(holder);
        }
        curAntView = holder.antView;
        // The event may come from a view around the container: place it in the container by its
        // screen position.
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        MotionEvent local = MotionEvent.obtain(event);
        local.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
        boolean used = holder.antView.onTouch(local);
        local.recycle();
        int action = event.getActionMasked();
        if (used && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            evHandlerJNI.onStrokeCountChange(0L, curAntView.getCurrentPage(),
                    curAntView.getUndoCount(), curAntView.getRedoCount());
        }
        return used;
    }

    /**
     * Drops the annotation boards and canvases, as when the room is left.
     */
    public void _clearData() {
        for (AntViewHolder holder : antViewHolders) {
            holder.antView.release();
        }
        antViewHolders.clear();
        curAntView = null;
        for (RenderViewHolder holder : renderViews.values()) {
            holder.container.removeView(holder.renderView);
        }
        renderViews.clear();
        zoomers.clear();
        stopScreenShare();
    }

    private void startCapture(int resolutionLevel) {
        stopScreenShare();
        sharing = true;
        // No frames are captured here; the forwarder only hears the capturer start and stop.
        frameForwarder = new FrameForwarder(this, resolutionLevel, 0);
        frameForwarder.onCapturerStarted(true);
    }
}
