/*
 * Draws one stroked square onto a SurfaceView whenever the shared paint thread runs a dragging
 * cycle. The constructors set up an offset, a paint and a 50×50 rectangle. initView then registers
 * the view as its own holder callback and installs a ViewPaintCallback as the singleton
 * PaintThread's listener. That callback calls drawOnSurface, which locks the holder's canvas,
 * shifts it by offset, fills it, strokes the rectangle and posts the frame. The paths list is only
 * read for its size in log lines.
 */
package tb.sccengine.annotation.component.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.Point2F;
import tb.sccengine.annotation.component.thread.PaintState;
import tb.sccengine.annotation.component.thread.PaintThread;

public class PaintSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "a";
    private static final boolean FLAG_FOCUSABLE = true;
    private static final boolean FLAG_KEEP_SCREEN_ON = true;
    private static final boolean FLAG_ZORDER_ON_TOP = true;
    private static final int RECT_SIZE = 50;
    private float scale = 1.0F;
    private float strokeWidth = 5.0F;
    private SurfaceHolder holder;
    private Canvas canvas;
    private ArrayList<Path> paths = new ArrayList();
    private Path path;
    private Point2F offset;
    private Point2F tempOffset;
    private PaintThread paintThread;
    private Paint paint;
    private Rect clipRect;
    private int mode2;

    public PaintSurfaceView(Context context) {
        super(context);
        this.offset = new Point2F();
        this.tempOffset = new Point2F();
        this.paint = new Paint();
        // The rectangle spans 0..50 on both axes before translation. With offset (10, 20), drawing
        // places it at x 10..60 and y 20..70.
        this.clipRect = new Rect(0, 0, 50, 50);
        this.mode2 = SurfaceMode.DEFAULT;
        this.initView();
    }

    public PaintSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.offset = new Point2F();
        this.tempOffset = new Point2F();
        this.paint = new Paint();
        this.clipRect = new Rect(0, 0, 50, 50);
        this.mode2 = SurfaceMode.DEFAULT;
        this.initView();
    }

    public PaintSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.offset = new Point2F();
        this.tempOffset = new Point2F();
        this.paint = new Paint();
        this.clipRect = new Rect(0, 0, 50, 50);
        this.mode2 = SurfaceMode.DEFAULT;
        this.initView();
    }

    /**
     * Runs the same drawing steps as drawOnSurface, but onto a canvas the caller has already
     * locked, so posting is left to the caller.
     */
    private void drawFrame(Canvas canvas) {
        Log.d(TAG, "startDraw --> 绘制当前第" + this.paths.size() + "个Path");

        try {
            canvas.save();
            canvas.translate(this.offset.x, this.offset.y);
            canvas.drawColor(-2138996351);
            canvas.drawRect(this.clipRect, this.paint);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * rejectPending becomes the thread's pause flag, so the thread may wait after this cycle.
     * removeRegion forces an onRedraw pass even though the state is STATE_DRAW.
     */
    private void requestPaint(boolean rejectPending, boolean removeRegion) {
        this.paintThread.requestDraw(ToolMode.MODE_PAINT, PaintState.STATE_DRAW, rejectPending, removeRegion);
    }

    private void initView() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        this.setZOrderOnTop(true);
        this.setZOrderMediaOverlay(true);
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        this.holder.setFormat(-3);
        this.paint.setPathEffect(new CornerPathEffect(50.0F));
        this.paint.setColor(-16711936);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paintThread = PaintThread.getInstance();
        // PaintThread holds one listener, so this replaces any callback set earlier.
        this.paintThread.listener = new ViewPaintCallback(this);
    }

    private void initPaint() {
        this.paint.setPathEffect(new CornerPathEffect(50.0F));
        this.paint.setColor(-16711936);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    private void drawToSurface() {
        // A null rect locks the whole surface, and every frame is redrawn from scratch by the fill
        // below.
        this.canvas = this.holder.lockCanvas((Rect) null);
        Log.d(TAG, "startDraw --> 绘制当前第" + this.paths.size() + "个Path");

        try {
            this.canvas.save();
            this.canvas.translate(this.offset.x, this.offset.y);
            this.canvas.drawColor(-2138996351);
            this.canvas.drawRect(this.clipRect, this.paint);
            this.canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.canvas != null) {
            this.holder.unlockCanvasAndPost(this.canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Locks, fills and posts the canvas three times in a row, so the surface holds the fill
        // color before any request arrives.
        for(int i = 0; i < 3; ++i) {
            this.canvas = this.holder.lockCanvas();
            this.canvas.drawColor(-2138996351);
            this.holder.unlockCanvasAndPost(this.canvas);
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed --> ");
    }

    /**
     * Works on the given view's private holder, canvas and drawing state. It runs on the caller's
     * thread, which is the paint thread when reached through ViewPaintCallback.
     */
    public static void drawOnSurface(PaintSurfaceView mSelf) {

        mSelf.canvas = mSelf.holder.lockCanvas((Rect) null);

        Log.d(TAG, "startDraw --> 绘制当前第" + mSelf.paths.size() + "个Path");

        try {
            // save and restore bracket the translate, so offsets never add up across frames. If
            // lockCanvas returned null, save throws and the catch swallows the exception.
            mSelf.canvas.save();
            mSelf.canvas.translate(mSelf.offset.x, mSelf.offset.y);
            mSelf.canvas.drawColor(-2138996351);
            mSelf.canvas.drawRect(mSelf.clipRect, mSelf.paint);
            mSelf.canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts only a non-null canvas, so each successful lockCanvas is paired with one
        // unlockCanvasAndPost even when drawing failed.
        if (mSelf.canvas != null) {
            mSelf.holder.unlockCanvasAndPost(mSelf.canvas);
        }

    }

    private static void release() {
    }
}
