/*
 * Renders a whiteboard of freehand strokes and image shapes onto an Android SurfaceView, and
 * places a delete menu next to a selected element. Drawing requests go out through applyAction,
 * which copies the Editor's element list into the shared PaintThread and asks it to draw. The
 * static doCanvasDrawing* entry points and their private twins lock the surface, build the picture
 * from the SurfaceCache layers baseBitmap, cacheBitmap, tempBitmap and overlayBitmap, and post it.
 * The cache-to-bitmap path rebuilds those layers in full, and the single-element path then
 * repaints only the element being edited on top of them. mSurfaceCanvas and mCacheCanvas are
 * scratch fields that each drawing method points at a new target, so helpers that draw without
 * locking depend on a caller that has already locked the surface. mBoardTouchController and
 * mBitmapCache must be set before the surface reports its size, because surfaceChanged and the
 * drawing paths read them without null checks.
 */
package tb.sccengine.annotation.component.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tb.sccengine.annotation.component.board.Editor;
import tb.sccengine.annotation.component.controller.PaintSettings;
import tb.sccengine.annotation.component.board.Renderer;
import tb.sccengine.annotation.component.board.StrokeStore;
import tb.sccengine.annotation.component.controller.SurfaceCache;
import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.Point2F;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.gesture.StrokeItem;
import tb.sccengine.annotation.component.gesture.StrokePath;
import tb.sccengine.annotation.component.thread.PaintState;
import tb.sccengine.annotation.component.thread.PaintThread;
import tb.sccengine.annotation.component.widget.DeleteMenuView;
import tb.sccengine.annotation.component.widget.MenuConfig;
import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapLoader;
import tb.sccengine.annotation.component.util.DisplayUtils;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;

/**
 * Besides the View and SurfaceHolder.Callback overrides, the overridden methods hideDeleteMenu,
 * applyAction, commitElements, onSendOutScaleChanged, onShowDeleteMenu and onEmpty are the
 * Renderer side through which this view is driven.
 */
public class PaintView extends SurfaceView implements SurfaceHolder.Callback, Renderer {
    /**
     * surfaceCreated writes STATE_ON into mSurfaceState and surfaceDestroyed writes STATE_OFF;
     * mSurfaceState starts at -1, so before the first surfaceCreated it already reads as
     * STATE_OFF.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = -1;
    /**
     * Sentinel for the scaled and surface sizes until surfaceChanged supplies real values;
     * checkSurfaceSizeOnScreen returns false while either surface dimension is still NO_VALUE,
     * because -1 is not greater than zero.
     */
    private static final int NO_VALUE = -1;
    private static final boolean ALLOW_ZOOM = true;
    private static final boolean ALLOW_DRAG = true;
    private static final boolean ALLOW_EDIT = true;
    private static final String TAG = "d";
    /**
     * Holds 2 when the last surfaceChanged reported width greater than height, and 1 otherwise; it
     * starts at 0, so the first surfaceChanged always counts as an orientation change and calls
     * setDeleteMenuHidden, which does nothing while no menu exists.
     */
    private int surfaceOrientation;
    /**
     * Taken from PaintThread.getInstance() in initView, so every PaintView shares one presenter;
     * commitElements hands it the element list and applyAction asks it to draw.
     */
    public PaintThread mEditPresenter;
    public SurfaceHolder mSurfaceHolder;
    public Canvas mSurfaceCanvas; // SurfaceView的画布
    /**
     * Rebound by most drawing methods to a new Canvas over baseBitmap or cacheBitmap; whichever
     * method ran last decides its target, and the outline loops after prepareEditCache rely on it
     * still wrapping baseBitmap with its matrix restored.
     */
    private Canvas mCacheCanvas;
    public SurfaceCache mBitmapCache; // 位图缓存
    private ViewGroup mParentView; // 父控件
    private DeleteMenuView mDeleteMenu; // 删除菜单
    /**
     * Read without null checks by surfaceChanged, checkSurfaceSizeOnScreen, setPaintController and
     * every drawing path, so it must be assigned before the surface reports a size or any draw is
     * requested.
     */
    public Editor mBoardTouchController; // 画布控制器
    private PaintSettings mPaintController; // 画笔设定控制器
    public boolean mTransparent = false; // 是否完全透明
    /**
     * Written only by the surface callbacks; no shown drawing method consults it, and they instead
     * skip a frame when lockCanvas returns null.
     */
    private int mSurfaceState = -1;
    /**
     * surfaceChanged sets mScaledWidth and mScaledHeight to the surface size; in opaque mode
     * checkSurfaceSizeOnScreen then replaces them with the save size times mBaseScreenScaleRate
     * before passing them to applyCanvasSize.
     */
    private int mScaledWidth = NO_VALUE;
    private int mScaledHeight = NO_VALUE;
    /**
     * Set only in surfaceChanged; used to clamp the delete menu inside the surface and as the
     * fallback viewport when the Editor has none.
     */
    public int mSurfaceWidth = NO_VALUE;
    public int mSurfaceHeight = NO_VALUE;
    // 横屏画布大小缩小/放大比例
    private float mBaseScreenScaleRateLandScape = -1.0f;
    // 竖屏画布大小缩小/放大比例
    private float mBaseScreenScaleRatePortaint = -1.0f;
    /**
     * setZoom draws baseBitmap scaled by mCurrentZoom / mZoomBase; mZoomBase is fixed by the first
     * call that finds it at zero or below, so the first zoom value always maps to a scale of 1.
     */
    public float mCurrentZoom = 1.0f;
    public float mZoomBase = 0.0f;
    /**
     * mLastScaleRate and mNewScaleRate record the two rates from the latest onSendOutScaleChanged;
     * no other shown method reads them.
     */
    private float mNewScaleRate = 1.0f;
    private float mLastScaleRate = 1.0f;
    /**
     * The rate currently applied to the Editor and passed to createSaveBitmap;
     * checkSurfaceSizeOnScreen swaps it to the landscape or portrait rate for the current
     * orientation.
     */
    public float mBaseScreenScaleRate = 1.0f;
    // Bitmap画布大小
    public int mSaveCanvasWidth = BitmapLoader.defaultCanvasWidth;
    public int mSaveCanvasHeight = BitmapLoader.defaultCanvasHeight;
    public boolean mBlackBackground = false;
    /**
     * Position at which every layer bitmap is pasted onto another layer or onto the surface; all
     * paste calls use it, so the layers stay aligned, while element coordinates are shifted
     * separately by the Editor offset.
     */
    private Point2F mCanvasOffset = new Point2F();
    private float mPendingScaleX = 1;
    private float mPendingScaleY = 1;

    /**
     * mTransparent is assigned before initView because initView reads it to decide whether the
     * surface format becomes PixelFormat.TRANSPARENT.
     */
    public PaintView(Context context, boolean transparent) {
        super(context);
        this.mTransparent = transparent;
        this.initView();
    }

    /**
     * These static accessors return the view's fields unchanged; the view argument must not be
     * null.
     */
    public static SurfaceCache getBitmapCache(PaintView mPaintView) {
        return mPaintView.mBitmapCache;
    }

    public static int getSurfaceWidth(PaintView mPaintView) {
        return mPaintView.mSurfaceWidth;
    }

    public static int getSurfaceHeight(PaintView mPaintView) {
        return mPaintView.mSurfaceHeight;
    }

    /**
     * Points mCacheCanvas at baseBitmap, shifted by the Editor offset, so element coordinates land
     * where the surface will show them; setting the field to null first has no extra effect, since
     * the assignment that follows replaces it anyway.
     */
    private Canvas createCacheCanvas() {
        if (mCacheCanvas != null) {
            mCacheCanvas = null;
        }
        mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);
        mCacheCanvas.translate(mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        return mCacheCanvas;
    }

    /**
     * Needs mSurfaceCanvas already locked by the caller. Because the drag element is drawn before
     * the loop, it ends up beneath all list elements, and the finished baseBitmap is then pasted
     * onto the cleared surface at mCanvasOffset.
     */
    private void renderCacheCanvas() {
        mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);
        mCacheCanvas.translate(mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        //先清理背景
        clearCanvasBackground(mCacheCanvas);
        //先画出正在拖拽的元素
        if (this.mBoardTouchController.hasDragElement()) {
            drawBaseElement(mCacheCanvas, mBoardTouchController.getDragElement());
        }
        //再画出全部元素
        for (int i = 0; i < mBoardTouchController.elementCount(); i++) {
            drawBaseElement(mCacheCanvas, this.mBoardTouchController.getElement(i));
        }
        //清理画布背景
        clearCanvasBackground(mSurfaceCanvas);
        //将 baseBitmap 贴到 mSurfaceCanvas 上
        mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, mCanvasOffset.x, mCanvasOffset.y, null);
    }

    /**
     * Shows overlayBitmap shifted by anchorOffset + dragOffset, so the whole prepared scene moves
     * with the drag; for example anchorOffset (10, 0) and dragOffset (5, -20) paint it at (15,
     * -20). The translation stays on the locked canvas until it is posted.
     */
    private void drawDragOverlay() {
        clearCanvasBackground(mSurfaceCanvas);
        float dx = mBoardTouchController.anchorOffset.x + mBoardTouchController.dragOffset.x;
        float dy = mBoardTouchController.anchorOffset.y + mBoardTouchController.dragOffset.y;
        mSurfaceCanvas.translate(dx, dy);
        mSurfaceCanvas.drawBitmap(this.mBitmapCache.overlayBitmap, 0, 0, null);
    }

    /**
     * Runs from every constructor. The callback registration is what makes surfaceChanged fire,
     * and assigning a new ControllerCallback to the shared PaintThread replaces the listener left
     * by any earlier view, so the most recently built view receives its callbacks.
     */
    private void initView() {
        this.mPaintController = new PaintSettings();
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        this.setZOrderOnTop(true);
        if (this.mTransparent) {
            this.mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
        mEditPresenter = PaintThread.getInstance();
        mEditPresenter.listener = new ControllerCallback(this);
    }

    private boolean isBlackBackground() { return mBlackBackground; }

    private int getSurfaceState() { return mSurfaceState; }

    /**
     * Builds the same label, padding, colours and click listener as the inline code in
     * showDeleteMenu and onShowDeleteMenu; the label depends on DisplayUtils.isChineseLocale.
     */
    private TextView createDeleteButton() {
        TextView btn = new TextView(getContext());
        btn.setText(DisplayUtils.isChineseLocale(getContext()) ? " 删除 " : " Delete ");
        btn.setPadding(10, 10, 10, 10);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setTextColor(Color.WHITE);
        btn.setOnClickListener(new RemoveStrokeClickListener(this));
        return btn;
    }

    /**
     * These three helpers repeat parts of initView: registering the callback again, and reapplying
     * focus, screen-on, z-order and transparent format.
     */
    private void addSurfaceCallback() {
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
    }

    private void configureSurface() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        this.setZOrderOnTop(true);
        if (this.mTransparent) {
            this.mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    private void applySurfaceFormat() {
        this.setZOrderOnTop(true);
        if (this.mTransparent) {
            this.mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Each pass locks, fills with the background and posts, so both buffers of the surface hold
     * the background; a single pass would leave the other buffer showing stale pixels when the
     * surface flips.
     */
    private void clearSurface() {
        // 绘制两次背景色，避免双缓冲模式下的问题
        for (int i = 0; i < 2; i++) {
            this.mSurfaceCanvas = lockCanvas();
            clearCanvasBackground(this.mSurfaceCanvas);
            this.mSurfaceHolder.unlockCanvasAndPost(this.mSurfaceCanvas);
        }
    }

    /**
     * computeScreenBaseScaleRate must run first, because checkSurfaceSizeOnScreen copies one of
     * the rates it produces into mBaseScreenScaleRate.
     */
    private void updateScreenScale() {
        computeScreenBaseScaleRate(this.mSurfaceWidth, this.mSurfaceHeight);
        checkSurfaceSizeOnScreen();
    }

    /**
     * Needs a locked mSurfaceCanvas. Returns early, without even clearing, when nothing is
     * selected; otherwise it paints baseBitmap, shifts by the Editor offset, lets the Editor
     * finish a pending transform, then draws the selected element with its handles.
     */
    private void drawDeleteElement() {
        SCCAntLocalLog.info("[SccPaintView]:drawTransformElementOnLastCache-->变幻 元素 操作");
        SelectionTool pendingElement = this.mBoardTouchController.selectedElement;
        if (pendingElement == null) {
            return;
        }
        clearCanvasBackground(this.mSurfaceCanvas);
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        // flushTransform runs before the element is drawn, so the element appears at its flushed
        // position rather than the pending one.
        if (this.mBoardTouchController.flushPending) {
            this.mBoardTouchController.flushTransform();
        }
        //绘制元素
        drawBaseElement(this.mSurfaceCanvas, pendingElement);
        //绘制元素矩形选框
        this.drawElementRect(this.mSurfaceCanvas, pendingElement, false, true);
    }

    public static int getScaledWidth(PaintView mPaintView) {
        return mPaintView.mScaledWidth;
    }

    public static int getScaledHeight(PaintView mPaintView) {
        return mPaintView.mScaledHeight;
    }

    public static Editor getBoardController(PaintView mPaintView) {
        return mPaintView.mBoardTouchController;
    }

    public static float getBaseScreenScaleRate(PaintView mPaintView) {
        return mPaintView.mBaseScreenScaleRate;
    }

    /**
     * Adopts the shape's image size as the save size only when all three hold: an element is
     * given, it is in shape editing, and the board has a black background; in every other case the
     * save size is unchanged.
     */
    private void updateSizeFromElement(SelectionTool element) {
        if (element == null) {
            return;
        }
        if (!element.isShapeEditing()) {
            return;
        }
        if (!this.mBlackBackground) {
            return;
        }
        StrokeItem shape = element.shape;
        this.mSaveCanvasWidth = shape.imageWidth;
        this.mSaveCanvasHeight = shape.imageHeight;
    }

    /**
     * Layers the frame as cacheBitmap, then the element with handles at the Editor offset, then
     * baseBitmap pasted over both after the offset is undone; the last translate leaves the locked
     * canvas shifted again for any later element drawing.
     */
    private void drawElementWithOverlay(SelectionTool element) {
        if (element == null) {
            return;
        }

        clearCanvasBackground(this.mSurfaceCanvas);
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        //绘制当前元素
        drawBaseElement(this.mSurfaceCanvas, element);
        this.drawElementRect(this.mSurfaceCanvas, element, false, true);
        this.mSurfaceCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);

        //再次渲染到画布去
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        if (this.mBoardTouchController.flushPending) {
            this.mBoardTouchController.flushTransform();
        }
    }

    private void setBlackBackground(boolean blackBackground) { this.mBlackBackground = blackBackground; }

    /**
     * Follows the MODE_DRAWING_ELEMENT case of drawSingleElement on an already locked surface: a
     * completed element is drawn into cacheBitmap, while a stroke still being drawn is painted
     * live on the surface above baseBitmap.
     */
    private void drawElementPreview(SelectionTool element) {
        if (element == null) {
            return;
        }

        // With no image drag or transform active, cacheBitmap is reused as baseBitmap plus the new
        // element, which keeps the number of layers down.
        if (element.isStrokeComplete()) {
            if (!this.mBoardTouchController.hasDragElement() && !this.mBoardTouchController.hasTransformElement()) {
                //如果当前没有图片编辑，则直接使用 cacheBitmap即可，减少画布数量
                this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
                clearCanvasBackground(this.mCacheCanvas);
                this.mCacheCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                drawBaseElement(this.mCacheCanvas, element);
                clearCanvasBackground(this.mSurfaceCanvas);
                this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                return;
            }
            //如果当前存在图片编辑，则需要在临时画布缓存中画出来，然后贴到  mSurFaceCanvas 上面
            this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(this.mCacheCanvas, element);
            //将 tempBitmap 贴到 mSurfaceCanvas 上
            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.tempBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            return;
        }
        //渲染当前的画笔
        StrokePath stroke = element.stroke;
        clearCanvasBackground(this.mSurfaceCanvas);
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        // paintFor picks the Paint matching this stroke, so the live preview uses the same
        // settings drawBaseElement applies once the stroke is stored.
        this.mSurfaceCanvas.drawPath(stroke.path, this.mPaintController.paintFor(stroke));
    }

    /**
     * 显示删除菜单
     */
    private void showDeleteMenu(Point2F pt) {
        if (this.mDeleteMenu == null) {
            mDeleteMenu = new DeleteMenuView(getContext());
            mDeleteMenu.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout content = this.mDeleteMenu;
            TextView btn = new TextView(getContext());
            btn.setText(DisplayUtils.isChineseLocale(getContext()) ? " 删除 " : " Delete ");
            btn.setPadding(10, 10, 10, 10);
            btn.setGravity(Gravity.CENTER);
            btn.setBackgroundColor(Color.TRANSPARENT);
            btn.setTextColor(Color.WHITE);
            btn.setOnClickListener(new RemoveStrokeClickListener(this));
            content.addView(btn);
            DeleteMenuView deleteMenu = this.mDeleteMenu;
            deleteMenu.measure(0, 0);
            deleteMenu.showAt(MenuConfig.MENU_OFFSET, deleteMenu.getMeasuredWidth() / 2);
        }
        // The menu's top-left corner sits two thirds of its size up and left of the touch; integer
        // maths multiplies before dividing, so a 120 px wide menu touched at x 400 starts at 400 -
        // 80 = 320.
        int deletePX = (int) pt.x - this.mDeleteMenu.getMeasuredWidth() * 2 / 3;
        int deletePY = (int) pt.y - this.mDeleteMenu.getMeasuredHeight() * 2 / 3;

        //矫正位置
        if (pt.x < this.mDeleteMenu.getMeasuredWidth()) {
            deletePX = 0;
        } else if (pt.x > this.mSurfaceWidth - this.mDeleteMenu.getMeasuredWidth()) {
            deletePX = this.mSurfaceWidth - this.mDeleteMenu.getMeasuredWidth();
        }
        if (pt.y < this.mDeleteMenu.getMeasuredHeight()) {
            deletePY = 0;
        } else if (pt.y > this.mSurfaceHeight - this.mDeleteMenu.getMeasuredHeight()) {
            deletePY = this.mSurfaceHeight - this.mDeleteMenu.getMeasuredHeight();
        }
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.setMargins(deletePX,
                deletePY, 0, 0);
        // A view can have only one parent, so the menu is detached before addView; re-adding an
        // attached menu would throw IllegalStateException.
        if (this.mDeleteMenu.getParent() != null) {
            ((ViewGroup) this.mDeleteMenu.getParent()).removeView(this.mDeleteMenu);
        }
        this.mDeleteMenu.setVisibility(View.VISIBLE);
        mParentView.addView(mDeleteMenu, deleteParams);
    }

    /**
     * Locks and posts its own frame. It draws baseBitmap at the origin, scaled about the view
     * centre: with base zoom 2 and zoom 3 the scale is 1.5. Only transparent surfaces are wiped
     * first, and when no canvas is available it logs and returns without drawing.
     */
    private void setZoom(float zoom) {
        if (this.mZoomBase <= 0) {
            this.mZoomBase = zoom;
        }
        mCurrentZoom = zoom;
        this.mSurfaceCanvas = lockCanvas();
        if (this.mSurfaceCanvas != null) {
            Bitmap bmp = this.mBitmapCache.baseBitmap;
            float scale = this.mCurrentZoom / this.mZoomBase;
            if (this.mTransparent) {
                this.mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            this.mSurfaceCanvas.scale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
            this.mSurfaceCanvas.drawBitmap(bmp, 0.0f, 0.0f, null);
            this.mSurfaceHolder.unlockCanvasAndPost(this.mSurfaceCanvas);
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    @Override
    public final void hideDeleteMenu() {
        this.setDeleteMenuHidden();
    }

    /**
     * Only detaches this view from its parent; the bitmaps, the shared PaintThread and its
     * listener are not touched.
     */
    public final void clear() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * Hides the menu with GONE but keeps it in its parent; the next show call detaches and re-adds
     * it with fresh margins.
     */
    public final void setDeleteMenuHidden() {
        RelativeLayout deleteMenu = this.mDeleteMenu;
        if (deleteMenu == null) {
            return;
        }
        deleteMenu.setVisibility(View.GONE);
    }

    /**
     * lockHardwareCanvas exists from API 26 and gives a hardware-accelerated canvas; older
     * releases use the software lock. Either call can return null when the surface is not ready,
     * so every caller checks the result before drawing.
     */
    public final Canvas lockCanvas() {
        if (Build.VERSION.SDK_INT >= 26) {
            return this.mSurfaceHolder.lockHardwareCanvas();
        }
        return this.mSurfaceHolder.lockCanvas();
    }

    /**
     * Returns false and does nothing while the view is detached or the surface size is unknown.
     * Otherwise it passes the Editor the reciprocal of the current rate, switches to the rate for
     * the current orientation, and passes that rate, both about the origin. For example, rate 2 in
     * portrait switching to a landscape rate of 1.5 calls setScale(0.5) and then setScale(1.5).
     */
    public final boolean checkSurfaceSizeOnScreen() {
        if (this.getParent() == null) {
            return false;
        } else if (this.mSurfaceWidth > 0 && this.mSurfaceHeight > 0) {
            if (this.surfaceOrientation == 2) {
                this.mBoardTouchController.setScale(1.0F / this.mBaseScreenScaleRate, new Point2F(0.0F, 0.0F));
                this.mBaseScreenScaleRate = this.mBaseScreenScaleRateLandScape;
            } else {
                this.mBoardTouchController.setScale(1.0F / this.mBaseScreenScaleRate, new Point2F(0.0F, 0.0F));
                this.mBaseScreenScaleRate = this.mBaseScreenScaleRatePortaint;
            }
            SCCAntLocalLog.info("SSQQLL -->[SccPaintView]: checkSurfaceSizeOnScreen mBaseScreenScaleRate : " + this.mBaseScreenScaleRate
            + "  mSaveCanvasWidth = " + this.mSaveCanvasWidth +
                    "  mSaveCanvasHeight = " + this.mSaveCanvasHeight);
            // Transparent overlays keep the surface size as their scaled size, as set in
            // surfaceChanged; opaque boards scale the save size, so a 1280x720 save size at rate
            // 1.5 gives 1920x1080.
            if (!this.mTransparent) {
                this.mScaledWidth = (int) ((float) this.mSaveCanvasWidth * this.mBaseScreenScaleRate);
                this.mScaledHeight = (int) ((float) this.mSaveCanvasHeight * this.mBaseScreenScaleRate);
            }

            this.mBoardTouchController.applyCanvasSize(this.mSurfaceWidth, this.mSurfaceHeight, this.mScaledWidth, this.mScaledHeight);
            this.mBoardTouchController.setScale(this.mBaseScreenScaleRate, new Point2F(0.0F, 0.0F));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int sfaceCanvasWidth, int sfaceCanvasHeight) {
        SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceChanged()  SurfaceCanvasWidth:" + sfaceCanvasWidth + ",SurfaceCanvasHeight:" + sfaceCanvasHeight);

        // A 1920x1080 surface gives 2 and a 1080x1920 or square one gives 1; an orientation change
        // hides the delete menu because its position was computed for the old layout.
        int orientation = sfaceCanvasWidth > sfaceCanvasHeight ? 2 : 1;
        if (this.surfaceOrientation != orientation) {
            this.setDeleteMenuHidden();
        }

        this.surfaceOrientation = orientation;
        this.mSurfaceWidth = this.mScaledWidth = sfaceCanvasWidth;
        this.mSurfaceHeight = this.mScaledHeight = sfaceCanvasHeight;
        // 计算当前画布的基础缩放率
        this.computeScreenBaseScaleRate(sfaceCanvasWidth, sfaceCanvasHeight);
        this.checkSurfaceSizeOnScreen();
        this.clearSurface();
        Editor mEditController = this.mBoardTouchController;
        int surfaceWidth = this.mSurfaceWidth;
        int surfaceHeight = this.mSurfaceHeight;
        // An existing viewport with positive width and height is reapplied; an empty or inverted
        // one is replaced by the whole surface, for example 0,0 to 1080,1920.
        if (!(mEditController.viewportItem.viewportRect.width() <= 0.0F) && !(mEditController.viewportItem.viewportRect.height() <= 0.0F)) {
            mEditController.setViewport(mEditController.viewportItem.viewportRect);
        } else {
            mEditController.setViewport(new RectF(0.0F, 0.0F, surfaceWidth, surfaceHeight));
        }
        //重新绘制画布
        applyAction(this.mBoardTouchController.toolMode, PaintState.STATE_REFRESH, true, true, true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceCreated()");
        mSurfaceState = STATE_ON;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceDestroyed()");
        mSurfaceState = STATE_OFF;
    }

    /**
     * Rebuilds the layers for image editing around the selected element. The search below leaves
     * nextIndex just past it, and at the list size when it is missing: for [A, B, C] with B
     * selected it ends at 2, and it breaks out after its own increment so the step is not doubled.
     */
    private void drawEnterImageEditing(ArrayList<SelectionTool> inputElements) {
        SCCAntLocalLog.info("[SccPaintView]:doCanvasEnterImageEditing-->进入图片编辑状态");
        SelectionTool pendingElement = this.mBoardTouchController.selectedElement;
        this.mBitmapCache.clearAll();
        this.mBitmapCache.resetBase();
        Canvas cache = new Canvas(this.mBitmapCache.cacheBitmap);
        this.mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);
        cache.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        this.mCacheCanvas.drawColor(Color.TRANSPARENT);
        cache.drawColor(Color.TRANSPARENT);
        // 找到选中元素之后的下一个位置
        int nextIndex;
        for (nextIndex = 0; nextIndex < inputElements.size(); nextIndex++) {
            if (pendingElement == inputElements.get(nextIndex)) {
                nextIndex++;
                break;
            }
        }

        SelectionTool newElement;
        // During a transform, baseBitmap receives the drag element plus the run of moving shapes
        // that directly follow the selection, stopping at the first one that is not moving.
        if (this.mBoardTouchController.hasTransformElement()) {
            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(this.mCacheCanvas, this.mBoardTouchController.getDragElement());

            for (int index = nextIndex; index < inputElements.size(); ++index) {
                newElement = inputElements.get(index);
                if (!newElement.isShapeMoving()) {
                    break;
                }
                drawBaseElement(this.mCacheCanvas, newElement);
            }

            this.mCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
        }

        // 绘制剩余的元素
        for (; nextIndex < inputElements.size(); nextIndex++) {
            newElement = inputElements.get(nextIndex);
            // 不是正在移动的图片元素，直接绘制到缓存画布中
            if (!newElement.isShapeMoving()) {
                drawBaseElement(cache, newElement);
            }
        }

        // 把 cacheBitmap 贴到 baseBitmap上
        this.mCacheCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        Canvas tempCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);

        this.mBitmapCache.resetBase();

        // A new canvas over cacheBitmap then receives the drag element and every element that
        // comes before the selection in list order, drawn above what cacheBitmap already holds.
        if (this.mBoardTouchController.hasDragElement() || this.mBoardTouchController.hasTransformElement()) {
            tempCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(tempCacheCanvas, this.mBoardTouchController.getDragElement());

            for (int index = 0; index < inputElements.size(); ++index) {
                newElement = inputElements.get(index);
                if (pendingElement == newElement) {
                    break;
                }
                drawBaseElement(tempCacheCanvas, newElement);
            }

            tempCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
        }
    }

    /**
     * Rebuilds the caches without the selected element, then, when the Editor asks for
     * bring-to-front and the selection is not in shape editing, moves it to the end of the store
     * list; the drawing loops go in list order, so the last element is painted on top.
     */
    private void prepareImageEditing(ArrayList<SelectionTool> inputElements) {
        SCCAntLocalLog.info("[SccPaintView]:doCanvasEnterImageEditing-->进入图片编辑状态");
        prepareEditCache(inputElements, this.mBoardTouchController.selectedElement);
        Editor controller = this.mBoardTouchController;
        if (controller.bringToFront) {
            SelectionTool pendingElement = controller.selectedElement;
            if (pendingElement != null && !pendingElement.isShapeEditing()) {
                SelectionTool selected = controller.selectedElement;
                if (selected != null) {
                    // 将选中元素移到最上层
                    StrokeStore store = controller.strokeStore;
                    store.elements.remove(selected);
                    store.elements.add(selected);
                    store.elements.size();
                }
            }
        }
    }

    /**
     * Writing BitmapLoader's static defaults changes the starting save size of every PaintView
     * created afterwards, because the field initialisers read them; setSaveCanvasSize ignores
     * non-positive sizes, but the defaults are written regardless.
     */
    private void updateDefaultCanvasSize(int canvasWidth, int canvasHeight) {
        BitmapLoader.defaultCanvasWidth = canvasWidth;
        BitmapLoader.defaultCanvasHeight = canvasHeight;
        setSaveCanvasSize(canvasWidth, canvasHeight);
        computeScreenBaseScaleRate(this.mSurfaceWidth, this.mSurfaceHeight);
        checkSurfaceSizeOnScreen();
    }

    /**
     * Needs a locked mSurfaceCanvas. Draws the element taken from the removed slot into baseBitmap
     * at the Editor offset, clears that slot so a later frame does not draw it again, then pastes
     * baseBitmap onto the surface.
     */
    private void drawErasedElement(SelectionTool element) {
        if (this.mCacheCanvas != null) {
            this.mCacheCanvas = null;
        }
        mCacheCanvas = new Canvas(mBitmapCache.baseBitmap);
        mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        drawBaseElement(this.mCacheCanvas, element);
        this.mBoardTouchController.strokeStore.removedElement = null;
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
    }

    /**
     * Besides replacing the settings used by every later paint lookup, it copies the scale, base
     * and style into the Editor, so the Editor must already be assigned.
     */
    public final void setPaintController(PaintSettings bitmapPaintController) {
        this.mPaintController = bitmapPaintController;
        this.mBoardTouchController.paintScale = bitmapPaintController.paintScale;
        this.mBoardTouchController.paintBase = bitmapPaintController.paintBase;
        this.mBoardTouchController.setPaintStyle(bitmapPaintController.paintStyle);
    }

    @Override
    public final void onSendOutScaleChanged(float lastScaleRate, float newScaleRate) {
        SCCAntLocalLog.info("[SccPaintView]:onSendOutScaleChanged-->lastScaleRate" + lastScaleRate + " newScaleRate:" + newScaleRate);
        this.mLastScaleRate = lastScaleRate;
        this.mNewScaleRate = newScaleRate;

        // 更新画笔控制器的缩放梯度
        this.mPaintController.scaleRate = newScaleRate;

        this.mPaintController.strokePaint.setStrokeWidth(this.mPaintController.baseStrokeWidth * newScaleRate);

        this.mPaintController.selectionStrokePaint.setStrokeWidth(this.mPaintController.baseStrokeWidth * this.mPaintController.scaleRate);
        this.mPaintController.highlightPaint.setStrokeWidth(this.mPaintController.highlightWidth * this.mPaintController.scaleRate);
    }

    /**
     * Ignores a size with a non-positive side and returns early on an unchanged size. It does not
     * recompute the scale rates, so callers must follow it with computeScreenBaseScaleRate and
     * checkSurfaceSizeOnScreen, as updateDefaultCanvasSize does.
     */
    public final void setSaveCanvasSize(int canvasWidth, int canvasHeight) {
        if (canvasWidth > 0 && canvasHeight > 0) {
            if (this.mSaveCanvasWidth == canvasWidth && this.mSaveCanvasHeight == canvasHeight) {
                return;
            }
            this.mSaveCanvasWidth = canvasWidth;
            this.mSaveCanvasHeight = canvasHeight;
        }
    }

    /**
     * Each rate is the larger of the two axis ratios, so the scaled save canvas covers the surface
     * on both axes. The current orientation uses the surface size as given, and the other uses it
     * with width and height swapped. Save 1000x500 on a 2000x1200 landscape surface gives
     * landscape max(2.0, 2.4) = 2.4 and portrait max(1.2, 4.0) = 4.0.
     */
    public final void computeScreenBaseScaleRate(int width, int height) {
        if (this.surfaceOrientation == 2) {
            float w = width / (float) this.mSaveCanvasWidth;
            float h = height / (float) this.mSaveCanvasHeight;
            this.mBaseScreenScaleRateLandScape = w > h ? w : h;

            w = height / (float) this.mSaveCanvasWidth;
            h = width / (float) this.mSaveCanvasHeight;
            this.mBaseScreenScaleRatePortaint = w > h ? w : h;
        } else {
            float w = width / (float) this.mSaveCanvasWidth;
            float h = height / (float) this.mSaveCanvasHeight;
            this.mBaseScreenScaleRatePortaint = w > h ? w : h;

            w = height / (float) this.mSaveCanvasWidth;
            h = width / (float) this.mSaveCanvasHeight;
            this.mBaseScreenScaleRateLandScape = w > h ? w : h;
        }

        // Opaque boards never shrink the save canvas below its own size: a computed 0.8 becomes
        // 1.0. Transparent overlays keep rates below 1.
        if (!this.mTransparent) {              // 仅在非透明模式下做下限夹制
            if (this.mBaseScreenScaleRatePortaint < 1.0f) {
                this.mBaseScreenScaleRatePortaint = 1.0f;
            }
            if (this.mBaseScreenScaleRateLandScape < 1.0f) {
                this.mBaseScreenScaleRateLandScape = 1.0f;
            }
        }

        SCCAntLocalLog.info("SSQQLL -->[SccPaintView]: computeScreenBaseScaleRate mBaseScreenScaleRateLandScape : "
                + this.mBaseScreenScaleRateLandScape + " , mBaseScreenScaleRatePortaint : " + this.mBaseScreenScaleRatePortaint);
    }

    /**
     * Builds the overlay that the transform frame shifts by anchorOffset + dragOffset. Both
     * canvases are shifted by dragStart - dragOffset; for example dragStart (100, 50) and
     * dragOffset (30, 10) draw at (70, 40), which keeps content at its start position once the
     * overlay is moved.
     */
    private void drawDragElements(ArrayList<SelectionTool> inputElements) {
        ToolMode toolMode = ToolMode.MODE_DRAGGING_ELEMENT;

        this.mBitmapCache.resetOverlay();
        this.mBitmapCache.resetBase();
        Canvas overlayCanvas = new Canvas(this.mBitmapCache.overlayBitmap);
        Canvas cacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);

        this.clearCanvasBackground(overlayCanvas);
        cacheCanvas.drawColor(Color.TRANSPARENT);
        cacheCanvas.translate(this.mBoardTouchController.dragStart.x - this.mBoardTouchController.dragOffset.x, this.mBoardTouchController.dragStart.y - this.mBoardTouchController.dragOffset.y);

        // The overlay gets the drag element and the leading moving shapes, cacheBitmap gets every
        // non-moving element, and cacheBitmap is then pasted over the overlay, so strokes appear
        // above the images.
        if (this.mBoardTouchController.hasDragElement() || this.mBoardTouchController.hasTransformElement()) {
            overlayCanvas.translate(this.mBoardTouchController.dragStart.x - this.mBoardTouchController.dragOffset.x, this.mBoardTouchController.dragStart.y - this.mBoardTouchController.dragOffset.y);
            drawBaseElement(overlayCanvas, this.mBoardTouchController.getDragElement());
            this.drawElementsOnSurfaceUntil(overlayCanvas, inputElements, null);
            overlayCanvas.translate(-(this.mBoardTouchController.dragStart.x - this.mBoardTouchController.dragOffset.x), -(this.mBoardTouchController.dragStart.y - this.mBoardTouchController.dragOffset.y));
        }
        this.drawElementsOnCanvas(cacheCanvas, inputElements, null);
        overlayCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
    }

    @Override
    public final void commitElements(boolean startRender) {
        PaintThread presenter = this.mEditPresenter;
        StrokeStore store = this.mBoardTouchController.strokeStore;
        ArrayList<SelectionTool> elements = new ArrayList<>();
        elements.addAll(store.elements);
        presenter.pendingStrokes = elements;
        presenter.paintsChanged = true;
        if (startRender) {
            this.applyAction(this.mBoardTouchController.toolMode, PaintState.STATE_REFRESH, true, true, true);
        }
    }

    /**
     * Reattaches to the parent only when the save size really changes to a positive value; an
     * equal or invalid size leaves both the size and the view hierarchy alone.
     */
    private void setSaveSizeAndParent(int canvasWidth, int canvasHeight, ViewGroup parentView) {
        if (canvasWidth > 0 && canvasHeight > 0) {
            if (this.mSaveCanvasWidth == canvasWidth && this.mSaveCanvasHeight == canvasHeight) {
                return;
            }
            this.mSaveCanvasWidth = canvasWidth;
            this.mSaveCanvasHeight = canvasHeight;
            this.attachToParent(parentView);
        }
    }

    /**
     * Full rebuild on a locked surface. baseBitmap gets the background, the drag element with the
     * leading moving shapes, then cacheBitmap's non-moving elements. tempBitmap gets only the
     * background and image part, which the drawing frame later shows under a finished stroke, and
     * overlayBitmap gets a copy of baseBitmap.
     */
    private void drawCacheToBitmap(ToolMode toolMode, ArrayList<SelectionTool> inputElements) {
        this.mSurfaceCanvas = this.lockCanvas();
        if (this.mSurfaceCanvas != null) {
            if (this.mTransparent) {
                this.mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            ToolMode draggingMode = ToolMode.MODE_DRAGGING_ELEMENT;
            this.mBitmapCache.clearAll();
            this.mBitmapCache.resetBase();
            SurfaceCache bitmapCache = this.mBitmapCache;
            Bitmap tempBitmap = bitmapCache.tempBitmap;
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                bitmapCache.tempBitmap.eraseColor(Color.TRANSPARENT);
            }
            this.mBitmapCache.resetOverlay();
            Canvas overlayCache = new Canvas(this.mBitmapCache.overlayBitmap);
            Canvas tempCache = new Canvas(this.mBitmapCache.cacheBitmap);
            Canvas dragCache = new Canvas(this.mBitmapCache.tempBitmap);
            this.mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);
            tempCache.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            this.clearCanvasBackground(this.mCacheCanvas);
            this.clearCanvasBackground(dragCache);
            tempCache.drawColor(Color.TRANSPARENT);
            if (this.mBoardTouchController.hasDragElement() || this.mBoardTouchController.hasTransformElement()) {
                dragCache.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                drawBaseElement(dragCache, this.mBoardTouchController.getDragElement());
                this.drawElementsOnSurfaceUntil(dragCache, inputElements, null);
                // Each forward translate is undone before bitmaps are pasted at mCanvasOffset, so
                // the Editor offset is not applied twice to the pasted layers.
                dragCache.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
                this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                drawBaseElement(this.mCacheCanvas, this.mBoardTouchController.getDragElement());
                this.drawElementsOnSurfaceUntil(this.mCacheCanvas, inputElements, null);
                this.mCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
            }

            this.drawElementsOnCanvas(tempCache, inputElements, null);
            this.mCacheCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            overlayCache.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            // The surface is posted before drawEnterImageEditing runs; that method only redraws
            // the offscreen bitmaps, preparing them for the transform frames that follow.
            this.mSurfaceHolder.unlockCanvasAndPost(this.mSurfaceCanvas);
            if (toolMode == ToolMode.MODE_TRANSFORM_ELEMENT) {
                drawEnterImageEditing(inputElements);
            }
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingCacheToBitmap -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    private void setBoardController(Editor boardTouchController) {
        this.mBoardTouchController = boardTouchController;
    }

    private void setBitmapCache(SurfaceCache bitmapCache) {
        this.mBitmapCache = bitmapCache;
    }

    public static void clearToTransparent(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * Per-frame repaint of the element under edit. Drawing shows a finished element through
     * cacheBitmap or the live stroke above baseBitmap; erasing redraws baseBitmap; dragging draws
     * the selection between cacheBitmap and baseBitmap; transform shifts overlayBitmap. Other
     * modes post a frame with only the transparent wipe.
     */
    private void drawSingleElement(ToolMode toolMode) {
        this.mSurfaceCanvas = lockCanvas();
        if (this.mSurfaceCanvas != null) {
            if (this.mTransparent) {
                this.mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (toolMode) {
                case MODE_DRAWING_ELEMENT: {
                    SelectionTool pendingElement = this.mBoardTouchController.strokeStore.currentElement;
                    if (pendingElement != null) {
                        if (pendingElement.isStrokeComplete()) {
                            if (!this.mBoardTouchController.hasDragElement() && !this.mBoardTouchController.hasTransformElement()) {
                                //如果当前没有图片编辑，则直接使用 cacheBitmap即可，减少画布数量
                                this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
                                clearCanvasBackground(this.mCacheCanvas);
                                this.mCacheCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                                this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                                drawBaseElement(this.mCacheCanvas, pendingElement);
                                clearCanvasBackground(this.mSurfaceCanvas);
                                this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                                break;
                            }
                            //如果当前存在图片编辑，则需要在临时画布缓存中画出来，然后贴到  mSurFaceCanvas 上面
                            this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
                            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                            drawBaseElement(this.mCacheCanvas, pendingElement);
                            //将 tempBitmap 贴到 mSurfaceCanvas 上
                            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.tempBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                            break;
                        }
                        //渲染当前的画笔
                        StrokePath stroke = pendingElement.stroke;
                        clearCanvasBackground(this.mSurfaceCanvas);
                        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                        this.mSurfaceCanvas.drawPath(stroke.path, this.mPaintController.paintFor(stroke));
                    }
                    break;
                }
                case MODE_ERASING_ELEMENT: {
                    // The element comes from the removed slot and is drawn into baseBitmap, and
                    // the slot is cleared so the same element is not drawn again on the next
                    // frame.
                    SelectionTool pendingElement = this.mBoardTouchController.strokeStore.removedElement;
                    if (this.mCacheCanvas != null) {
                        this.mCacheCanvas = null;
                    }
                    mCacheCanvas = new Canvas(mBitmapCache.baseBitmap);
                    mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                    drawBaseElement(this.mCacheCanvas, pendingElement);
                    this.mBoardTouchController.strokeStore.removedElement = null;
                    this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                    break;
                }
                case MODE_DRAGGING_ELEMENT: {
                    SelectionTool pendingElement = this.mBoardTouchController.selectedElement;
                    if (pendingElement != null) {
                        // cacheBitmap goes underneath, the selected element with its handles in
                        // the middle, and baseBitmap on top; the offset is undone before pasting
                        // baseBitmap so that layer lines up at mCanvasOffset.
                        clearCanvasBackground(this.mSurfaceCanvas);
                        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                        //绘制元素
                        drawBaseElement(this.mSurfaceCanvas, pendingElement);
                        //绘制元素矩形选框
                        this.drawElementRect(this.mSurfaceCanvas, pendingElement, false, true);
                        //重新贴到主canvas上面
                        this.mSurfaceCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
                        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                        if (this.mBoardTouchController.flushPending) {
                            this.mBoardTouchController.flushTransform();
                        }
                    }
                    break;
                }
                case MODE_TRANSFORM_ELEMENT: {
                    clearCanvasBackground(this.mSurfaceCanvas);
                    float dx = this.mBoardTouchController.anchorOffset.x + this.mBoardTouchController.dragOffset.x;
                    float dy = this.mBoardTouchController.anchorOffset.y + this.mBoardTouchController.dragOffset.y;
                    this.mSurfaceCanvas.translate(dx, dy);
                    this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.overlayBitmap, 0, 0, null);
                    break;
                }
                default:
                    break;
            }
            this.mSurfaceHolder.unlockCanvasAndPost(this.mSurfaceCanvas);
            return;
        }
        SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
    }

    /**
     * Before moving to a new parent, every PaintView child of the previous parent is removed, this
     * view included; the scan runs from the last index down so removals do not shift indices still
     * to be checked.
     */
    public final void attachToParent(ViewGroup parentView) {
        if (this.mParentView != null) {
            for (int i = this.mParentView.getChildCount() - 1; i >= 0; --i) {
                if (this.mParentView.getChildAt(i) instanceof PaintView) {
                    this.mParentView.removeViewAt(i);
                }
            }
        }

        this.mParentView = parentView;
        if (!this.mTransparent) {
            // Opaque boards paint the parent with the same black or white that
            // clearCanvasBackground uses, so no edge of a different colour shows around the
            // surface.
            parentView.setBackgroundColor(this.mBlackBackground ? Color.BLACK : Color.WHITE);
        }

        // -1 is MATCH_PARENT on both axes, so the surface fills its parent.
        this.mParentView.addView(this, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * The private constructors leave mTransparent false, so surfaces built through them are
     * opaque.
     */
    private PaintView(Context context) {
        super(context);
        this.initView();
    }

    @Override
    public final void applyAction(ToolMode toolMode, int state, boolean redrawCache, boolean redrawSurface, boolean commitFirst) {
        if (commitFirst) {
            this.commitElements(false);
        }

        this.mEditPresenter.requestDraw(toolMode, state, redrawCache, redrawSurface);
    }

    /**
     * A finished element with editStep 0 rebuilds the layers without it and outlines the others
     * into baseBitmap, and bring-to-front updates the stacking order. cacheBitmap is then
     * baseBitmap plus the element and its outline; an unfinished element goes to
     * drawElementsOnSurface.
     */
    private void drawElementInList(ArrayList<SelectionTool> elements, SelectionTool element) {
        if (element == null) {
            return;
        }

        if (element.isStrokeComplete()) {
            // 只有在初始编辑步骤为0时才进行处理
            if (this.mBoardTouchController.editStep == 0) {
                this.prepareEditCache(elements, element);
                for (int i = 0; i < elements.size(); i++) {
                    if (element != (elements.get(i))) {
                        this.drawElementRect(this.mCacheCanvas, elements.get(i), true, false);
                    }
                }
                if (this.mBoardTouchController.bringToFront) {
                    this.mBoardTouchController.updateStacking();
                }
            }

            // 渲染当前的图片
            this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
            this.clearCanvasBackground(this.mCacheCanvas);
            this.mCacheCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            this.mBoardTouchController.startOverlay();
            this.drawBaseElement(this.mCacheCanvas, element);
            this.drawElementRect(this.mCacheCanvas, element, true, false);
            this.clearCanvasBackground(this.mSurfaceCanvas);
            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
            return;
        }
        this.drawElementsOnSurface(element, elements);
    }

    private PaintView(Context context, AttributeSet set) {
        super(context, set);
        this.initView();
    }

    // 依次绘制列表开头连续的移动元素，遇到非移动元素即停止
    private void drawElementsOnSurfaceUntil(Canvas canvas, ArrayList<SelectionTool> elements, SelectionTool skipElement) {
        if (canvas == null) {
            return;
        } else if (elements == null) {
            return;
        } else if (elements.isEmpty()) {
            return;
        }
        for (int i = 0; i < elements.size(); ++i) {
            SelectionTool element = elements.get(i);
            if (!element.isShapeMoving()) {
                return;
            }
            if (skipElement != element) {
                this.drawBaseElement(canvas, element);
            }
        }
    }

    private PaintView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initView();
    }

    /**
     * Needs a locked mSurfaceCanvas. With editStep 0 the layers are rebuilt without the element
     * and the other elements get outlines in baseBitmap; the surface then shows baseBitmap with
     * the element and its outline drawn live at the Editor offset.
     */
    private void drawElementsOnSurface(SelectionTool element, ArrayList<SelectionTool> elements) {
        if (this.mBoardTouchController.editStep == 0) {
            this.prepareEditCache(elements, element);
            //绘制剩余轮廓
            for (int i = 0; i < elements.size(); i++) {
                if (element != (elements.get(i))) {
                    this.drawElementRect(this.mCacheCanvas, elements.get(i), true, false);
                }
            }
            if (this.mBoardTouchController.bringToFront) {
                this.mBoardTouchController.updateStacking();
            }
        }

        //渲染最底下的元素和当前移动元素
        clearCanvasBackground(this.mSurfaceCanvas);
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mSurfaceCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        this.mBoardTouchController.startOverlay();
        this.drawBaseElement(this.mSurfaceCanvas, element);
        //绘制当前元素
        this.drawElementRect(this.mSurfaceCanvas, element, true, false);
    }

    /**
     * Opaque surfaces are filled with black or white to match mBlackBackground; transparent ones
     * receive Color.TRANSPARENT through drawColor's default mode.
     */
    public final void clearCanvasBackground(Canvas canvas) {
        if (this.mTransparent) {
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            canvas.drawColor(this.mBlackBackground ? Color.BLACK : Color.WHITE);
        }
    }

    // 绘制列表中所有非移动元素（跳过指定元素）
    private void drawElementsOnCanvas(Canvas canvas, ArrayList<SelectionTool> elements, SelectionTool skipElement) {
        if (elements == null) {
            return;
        } else if (elements.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < elements.size(); ++i) {
                SelectionTool element = elements.get(i);
                if (skipElement != element && !element.isShapeMoving()) {
                    this.drawBaseElement(canvas, element);
                }
            }
        }
    }

    /**
     * Follows the layer rebuild of drawEnterImageEditing, with the anchor element passed in rather
     * than read from the Editor's selection; the index search again leaves nextIndex just past
     * that element, or at the list size when it is missing.
     */
    private void drawElementAndCache(ArrayList<SelectionTool> elements, SelectionTool element) {
        // 清空所有缓存位图并重置基础位图
        this.mBitmapCache.clearAll();
        this.mBitmapCache.resetBase();

        // 创建缓存位图和基础画布
        Canvas cacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
        this.mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);

        // 设置画布偏移
        cacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);

        // 清空画布背景
        this.mCacheCanvas.drawColor(Color.TRANSPARENT);
        cacheCanvas.drawColor(Color.TRANSPARENT);

        // 找出当前元素的下一个元素
        int nextIndex;
        for (nextIndex = 0; nextIndex < elements.size(); ++nextIndex) {
            if (element == elements.get(nextIndex)) {
                nextIndex++;
                break;
            }
        }

        // 如果元素有变换，先绘制变换元素和移动元素
        if (this.mBoardTouchController.hasTransformElement()) {
            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(this.mCacheCanvas, this.mBoardTouchController.getDragElement());

            for (int index = nextIndex; index < elements.size(); ++index) {
                SelectionTool item = elements.get(index);
                if (!item.isShapeMoving()) {
                    break;
                }
                drawBaseElement(this.mCacheCanvas, item);
            }

            this.mCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
        }

        // 绘制剩余的元素
        for (; nextIndex < elements.size(); nextIndex++) {
            SelectionTool item = elements.get(nextIndex);
            // 不是正在移动的图片元素，直接绘制到缓存画布中
            if (!item.isShapeMoving()) {
                drawBaseElement(cacheCanvas, item);
            }
        }

        // 重新绘制缓存位图和基础位图
        this.mCacheCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        Canvas tempCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
        this.mBitmapCache.resetBase();

        if (this.mBoardTouchController.hasDragElement() || this.mBoardTouchController.hasTransformElement()) {
            tempCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            this.drawBaseElement(tempCacheCanvas, this.mBoardTouchController.getDragElement());

            for (int index = 0; index < elements.size(); ++index) {
                SelectionTool item = elements.get(index);
                if (element == item) {
                    break;
                }
                this.drawBaseElement(tempCacheCanvas, item);
            }

            tempCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
        }
    }

    /**
     * Composes two save-size bitmaps. The result gets the drag element's image scaled to fill it,
     * or the background colour, then moving shapes at their bounds; the drawing bitmap gets
     * non-moving elements and is laid over the result. Returns BitmapLoader.saveBitmap's value, or
     * 1 when either bitmap could not be created.
     */
    private int saveCanvasToFile(String path) {
        Bitmap drawingBitmap = this.mBitmapCache.createSaveBitmap(this.mSaveCanvasWidth, this.mSaveCanvasHeight, this.mBaseScreenScaleRate);
        Bitmap resultBitmap = this.mBitmapCache.createSaveBitmap(this.mSaveCanvasWidth, this.mSaveCanvasHeight, this.mBaseScreenScaleRate);
        if (drawingBitmap != null && resultBitmap != null) {
            Canvas drawingCanvas = new Canvas(drawingBitmap);
            Canvas resultCanvas = new Canvas(resultBitmap);
            int index = 0;
            drawingCanvas.drawColor(Color.TRANSPARENT);
            if (this.mBoardTouchController.hasDragElement() && this.mBoardTouchController.getDragElement().shape != null) {
                // 先绘制背景图片
                StrokeItem background = this.mBoardTouchController.getDragElement().shape;
                BitmapCache.getInstance();
                int width = background.imageWidth;
                int height = background.imageHeight;
                String cacheKey = background.cacheKey;
                // The background image is reloaded from its source path at its stored size and
                // registered in the memory cache under its cache key before being stretched over
                // the whole result bitmap.
                Bitmap backgroundBitmap = BitmapLoader.loadBitmap(background.sourcePath, false,
                        BitmapCache.getAvailableMemory(), width, height);
                BitmapCache.addBitmapToMemory(cacheKey, backgroundBitmap, false);
                resultCanvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
                        new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), null);
            } else {
                clearCanvasBackground(resultCanvas);
            }
            // 绘制图片元素
            for (int i = 0; i < this.mBoardTouchController.elementCount(); i++) {
                if (this.mBoardTouchController.getElement(i).isShapeMoving()) {
                    StrokeItem shape = this.mBoardTouchController.getElement(i).shape;
                    if (this.mEditPresenter.state == PaintState.STATE_REFRESH) {
                        shape.checkBitmapOnCanvas();
                    }
                    // As in drawBaseElement, a shape is drawn only when imageState equals 100 and
                    // its bitmap is not recycled; here it is placed by bounds rather than
                    // drawnRect.
                    if (shape.imageState == 100 && !shape.bitmapRecycled) {
                        Rect src = new Rect(0, 0, shape.getWidth(), shape.getHeight());
                        RectF bounds = shape.bounds;
                        Rect dst = new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
                        resultCanvas.drawBitmap(shape.getBitmap(), src, dst, null);
                    }
                }
            }
            // 绘制其余元素
            for (; index < this.mBoardTouchController.elementCount(); index++) {
                if (!this.mBoardTouchController.getElement(index).isShapeMoving()) {
                    drawBaseElement(drawingCanvas, this.mBoardTouchController.getElement(index));
                }
            }
            resultCanvas.drawBitmap(drawingBitmap, 0.0F, 0.0F, null);
            return BitmapLoader.saveBitmap(path, resultBitmap);
        }
        return 1;
    }

    /**
     * Logs and returns when the element or the canvas is null. element.mode is used as a one-based
     * index into SwitchMaps.elementMode: case 1 draws a stored stroke path, and cases 2 and 3 draw
     * a shape's bitmap. A selected shape also gets its handles here, so callers do not add them
     * separately.
     */
    public final void drawBaseElement(Canvas canvas, SelectionTool element) {
        if (element == null) {
            SCCAntLocalLog.info("[SccPaintView]:drawBaseElementOnCanvas(...):元素为空");
            return;
        }
        if (canvas == null) {
            SCCAntLocalLog.info("[SccPaintView]:drawBaseElementOnCanvas(...):画布为空");
            return;
        }
        switch (SwitchMaps.elementMode[element.mode - 1]) {
            case 1: {
                StrokePath path = element.stroke;
                if (path.drawn) {
                    canvas.drawPath(path.path, mPaintController.paintFor(path));
                }
                break;
            }
            case 2:
            case 3: {
                StrokeItem shape = element.shape;
                // During a refresh frame each shape checks its bitmap first; the bitmap is drawn
                // from its full source size into drawnRect truncated to whole pixels, for example
                // left 10.7 becomes 10.
                if (mEditPresenter.state == PaintState.STATE_REFRESH) {
                    shape.checkBitmapOnCanvas();
                }
                if (shape.imageState == 100 && !shape.bitmapRecycled) {
                    Rect src = new Rect(0, 0, shape.getWidth(), shape.getHeight());
                    RectF rectf = shape.drawnRect;
                    Rect dst = new Rect((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
                    canvas.drawBitmap(shape.getBitmap(), src, dst, null);
                }
                if (element == this.mBoardTouchController.selectedElement) {
                    this.drawElementRect(canvas, element, false, true);
                }
                break;
            }
            default:
                break;
        }
    }

    //绘制元素后，在canvas上绘制此元素的外接轮廓
    private void drawElementRect(Canvas canvas, SelectionTool element, boolean drawOutline, boolean drawHandles) {
        if (element != null && canvas != null) {
            PaintSettings paintSettings = mPaintController;
            Paint outlinePaint = paintSettings.outlinePaint;
            Paint handlePaint = paintSettings.handlePaint;
            Paint handleBorderPaint = paintSettings.handleBorderPaint;
            switch (SwitchMaps.elementMode[element.mode - 1]) {
                case 1: {
                    StrokePath path = element.stroke;
                    if (path.drawn) {
                        if (drawOutline && !mBoardTouchController.hideOutline) {
                            canvas.drawPath(path.buildOutline(), outlinePaint);
                        }
                        if (drawHandles && !mBoardTouchController.flushPending) {
                            canvas.drawPath(path.buildOutline(), outlinePaint);
                            canvas.drawCircle(path.getOutlineTopLeft().x, path.getOutlineTopLeft().y, 10.0f, handlePaint);
                            canvas.drawCircle(path.getOutlineTopRight().x, path.getOutlineTopRight().y, 10.0f, handlePaint);
                            canvas.drawCircle(path.getOutlineBottomRight().x, path.getOutlineBottomRight().y, 10.0f, handlePaint);
                            canvas.drawCircle(path.getOutlineBottomLeft().x, path.getOutlineBottomLeft().y, 10.0f, handlePaint);
                        }
                    }
                    break;
                }
                case 2:
                case 3: {
                    StrokeItem shape = element.shape;
                    if (drawOutline) {
                        canvas.drawPath(shape.buildPath(), outlinePaint);
                    }
                    if (drawHandles) {
                        canvas.drawPath(shape.buildPath(), outlinePaint);
                        // 四个角的控制点
                        canvas.drawRect(shape.getTopLeftPoint().x - 10.0f, shape.getTopLeftPoint().y - 10.0f, shape.getTopLeftPoint().x + 10.0f, shape.getTopLeftPoint().y + 10.0f, handlePaint);
                        canvas.drawRect(shape.getTopRightPoint().x - 10.0f, shape.getTopRightPoint().y - 10.0f, shape.getTopRightPoint().x + 10.0f, shape.getTopRightPoint().y + 10.0f, handlePaint);
                        canvas.drawRect(shape.getBottomRightPoint().x - 10.0f, shape.getBottomRightPoint().y - 10.0f, shape.getBottomRightPoint().x + 10.0f, shape.getBottomRightPoint().y + 10.0f, handlePaint);
                        canvas.drawRect(shape.getBottomLeftPoint().x - 10.0f, shape.getBottomLeftPoint().y - 10.0f, shape.getBottomLeftPoint().x + 10.0f, shape.getBottomLeftPoint().y + 10.0f, handlePaint);

                        canvas.drawRect(shape.getTopLeftPoint().x - 10.0f + 1.0f, shape.getTopLeftPoint().y - 10.0f + 1.0f, shape.getTopLeftPoint().x + 10.0f - 1.0f, shape.getTopLeftPoint().y + 10.0f - 1.0f, handleBorderPaint);
                        canvas.drawRect(shape.getTopRightPoint().x - 10.0f + 1.0f, shape.getTopRightPoint().y - 10.0f + 1.0f, shape.getTopRightPoint().x + 10.0f - 1.0f, shape.getTopRightPoint().y + 10.0f - 1.0f, handleBorderPaint);
                        canvas.drawRect(shape.getBottomRightPoint().x - 10.0f + 1.0f, shape.getBottomRightPoint().y - 10.0f + 1.0f, shape.getBottomRightPoint().x + 10.0f - 1.0f, shape.getBottomRightPoint().y + 10.0f - 1.0f, handleBorderPaint);
                        canvas.drawRect(shape.getBottomLeftPoint().x - 10.0f + 1.0f, shape.getBottomLeftPoint().y - 10.0f + 1.0f, shape.getBottomLeftPoint().x + 10.0f - 1.0f, shape.getBottomLeftPoint().y + 10.0f - 1.0f, handleBorderPaint);

                        // 四条边中点的控制点
                        canvas.drawRect((shape.getTopLeftPoint().x + shape.getTopRightPoint().x) / 2.0f - 10.0f, shape.getTopLeftPoint().y - 10.0f, (shape.getTopLeftPoint().x + shape.getTopRightPoint().x) / 2.0f + 10.0f, shape.getTopLeftPoint().y + 10.0f, handlePaint);
                        canvas.drawRect(shape.getTopRightPoint().x - 10.0f, (shape.getTopRightPoint().y + shape.getBottomRightPoint().y) / 2.0f - 10.0f, shape.getTopRightPoint().x + 10.0f, (shape.getTopRightPoint().y + shape.getBottomRightPoint().y) / 2.0f + 10.0f, handlePaint);
                        canvas.drawRect((shape.getBottomLeftPoint().x + shape.getBottomRightPoint().x) / 2.0f - 10.0f, shape.getBottomRightPoint().y - 10.0f, (shape.getBottomLeftPoint().x + shape.getBottomRightPoint().x) / 2.0f + 10.0f, shape.getBottomRightPoint().y + 10.0f, handlePaint);
                        canvas.drawRect(shape.getBottomLeftPoint().x - 10.0f, (shape.getTopLeftPoint().y + shape.getBottomLeftPoint().y) / 2.0f - 10.0f, shape.getBottomLeftPoint().x + 10.0f, (shape.getTopLeftPoint().y + shape.getBottomLeftPoint().y) / 2.0f + 10.0f, handlePaint);

                        canvas.drawRect((shape.getTopLeftPoint().x + shape.getTopRightPoint().x) / 2.0f - 10.0f + 1.0f, shape.getTopLeftPoint().y - 10.0f + 1.0f, (shape.getTopLeftPoint().x + shape.getTopRightPoint().x) / 2.0f + 10.0f - 1.0f, shape.getTopLeftPoint().y + 10.0f - 1.0f, handleBorderPaint);
                        canvas.drawRect(shape.getTopRightPoint().x - 10.0f + 1.0f, (shape.getTopRightPoint().y + shape.getBottomRightPoint().y) / 2.0f - 10.0f + 1.0f, shape.getTopRightPoint().x + 10.0f - 1.0f, (shape.getTopRightPoint().y + shape.getBottomRightPoint().y) / 2.0f + 10.0f - 1.0f, handleBorderPaint);
                        canvas.drawRect((shape.getBottomLeftPoint().x + shape.getBottomRightPoint().x) / 2.0f - 10.0f + 1.0f, shape.getBottomRightPoint().y - 10.0f + 1.0f, (shape.getBottomLeftPoint().x + shape.getBottomRightPoint().x) / 2.0f + 10.0f - 1.0f, shape.getBottomRightPoint().y + 10.0f - 1.0f, handleBorderPaint);
                        canvas.drawRect(shape.getBottomLeftPoint().x - 10.0f + 1.0f, (shape.getTopLeftPoint().y + shape.getBottomLeftPoint().y) / 2.0f - 10.0f + 1.0f, shape.getBottomLeftPoint().x + 10.0f - 1.0f, (shape.getTopLeftPoint().y + shape.getBottomLeftPoint().y) / 2.0f + 10.0f - 1.0f, handleBorderPaint);
                    }
                    break;
                }
                default:
                    break;
            }
            return;
        }
        SCCAntLocalLog.info("[SccPaintView]:drawBaseElementRectLineOnCanvas(...):元素为空或者画布为空");
    }

    /**
     * Performs the layer rebuild of drawCacheToBitmap without locking or posting, so
     * mSurfaceCanvas must already be locked by the caller; the rebuilt baseBitmap is pasted onto
     * it at the end.
     */
    private void drawDraggingElements(ArrayList<SelectionTool> inputElements) {
        ToolMode toolMode = ToolMode.MODE_DRAGGING_ELEMENT;

        this.mBitmapCache.clearAll();
        this.mBitmapCache.resetBase();
        SurfaceCache bitmapCache = this.mBitmapCache;
        Bitmap tempBitmap = bitmapCache.tempBitmap;
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            bitmapCache.tempBitmap.eraseColor(Color.TRANSPARENT);
        }

        this.mBitmapCache.resetOverlay();
        Canvas overlayCanvas = new Canvas(this.mBitmapCache.overlayBitmap);
        Canvas tempCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
        Canvas dragCanvas = new Canvas(this.mBitmapCache.tempBitmap);
        this.mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);
        tempCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);

        this.clearCanvasBackground(this.mCacheCanvas);
        this.clearCanvasBackground(dragCanvas);
        tempCanvas.drawColor(Color.TRANSPARENT);

        if (this.mBoardTouchController.hasDragElement() || this.mBoardTouchController.hasTransformElement()) {
            dragCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(dragCanvas, this.mBoardTouchController.getDragElement());
            this.drawElementsOnSurfaceUntil(dragCanvas, inputElements, null);
            dragCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);

            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(this.mCacheCanvas, this.mBoardTouchController.getDragElement());
            this.drawElementsOnSurfaceUntil(this.mCacheCanvas, inputElements, null);
            this.mCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
        }

        this.drawElementsOnCanvas(tempCanvas, inputElements, null);
        this.mCacheCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        overlayCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
    }

    /**
     * Needs a locked mSurfaceCanvas. With editStep 0 the layers are rebuilt without the pending
     * element and the others are outlined; cacheBitmap then becomes baseBitmap plus the element
     * and its outline, and is shown on the surface.
     */
    private void drawEditingCache(SelectionTool pendingElement, ArrayList<SelectionTool> inputElements) {
        if (this.mBoardTouchController.editStep == 0) {
            this.prepareEditCache(inputElements, pendingElement);
            //绘制剩余轮廓
            for (int i = 0; i < inputElements.size(); ++i) {
                if (pendingElement != inputElements.get(i)) {
                    this.drawElementRect(this.mCacheCanvas, inputElements.get(i), true, false);
                }
            }
            if (this.mBoardTouchController.bringToFront) {
                this.mBoardTouchController.updateStacking();
            }
        }

        this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
        this.clearCanvasBackground(this.mCacheCanvas);
        this.mCacheCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
        this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        this.mBoardTouchController.startOverlay();
        this.drawBaseElement(this.mCacheCanvas, pendingElement);
        this.drawElementRect(this.mCacheCanvas, pendingElement, true, false);
        this.clearCanvasBackground(this.mSurfaceCanvas);
        this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
    }

    /**
     * Only MODE_ROTATING_ELEMENT draws anything, using the Editor's pendingElement; every other
     * mode still locks, wipes a transparent surface and posts, and a missing canvas is only
     * logged.
     */
    private void drawAllElements(ToolMode toolMode, ArrayList<SelectionTool> inputElements) {
        this.mSurfaceCanvas = this.lockCanvas();
        if (this.mSurfaceCanvas != null) {
            if (this.mTransparent) {
                this.mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            switch (toolMode) {
                case MODE_ROTATING_ELEMENT: {
                    SelectionTool pendingElement = this.mBoardTouchController.pendingElement;
                    if (pendingElement != null) {
                        if (pendingElement.isStrokeComplete()) {
                            if (this.mBoardTouchController.editStep == 0) {
                                this.prepareEditCache(inputElements, pendingElement);
                                for (int i = 0; i < inputElements.size(); i++) {
                                    if (pendingElement != inputElements.get(i)) {
                                        this.drawElementRect(this.mCacheCanvas, inputElements.get(i), true, false);
                                    }
                                }
                                if (this.mBoardTouchController.bringToFront) {
                                    this.mBoardTouchController.updateStacking();
                                }
                            }
                            this.mCacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
                            this.clearCanvasBackground(this.mCacheCanvas);
                            this.mCacheCanvas.drawBitmap(this.mBitmapCache.baseBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
                            this.mBoardTouchController.startOverlay();
                            this.drawBaseElement(this.mCacheCanvas, pendingElement);
                            this.drawElementRect(this.mCacheCanvas, pendingElement, true, false);
                            this.clearCanvasBackground(this.mSurfaceCanvas);
                            this.mSurfaceCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
                            break;
                        }
                        drawElementsOnSurface(pendingElement, inputElements);
                    }
                    break;
                }
                default:
                    break;
            }

            this.mSurfaceHolder.unlockCanvasAndPost(this.mSurfaceCanvas);
            return;
        }
        SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingAllElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
    }

    /**
     * Static twin of drawCacheToBitmap. The list is raw, so it must hold only SelectionTool
     * objects; anything else fails with a ClassCastException when the drawing helpers read it.
     */
    public static void doCanvasDrawingCacheToBitmap(PaintView view, ToolMode toolMode, ArrayList inputElements) {
        Canvas canvas = view.lockCanvas();
        view.mSurfaceCanvas = canvas;
        if (canvas != null) {
            if (view.mTransparent) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            ToolMode draggingMode = ToolMode.MODE_DRAGGING_ELEMENT;
            view.mBitmapCache.clearAll();
            view.mBitmapCache.resetBase();
            SurfaceCache bitmapCache = view.mBitmapCache;
            Bitmap tempBitmap = bitmapCache.tempBitmap;
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                bitmapCache.tempBitmap.eraseColor(Color.TRANSPARENT);
            }
            view.mBitmapCache.resetOverlay();
            Canvas overlayCache = new Canvas(view.mBitmapCache.overlayBitmap);
            Canvas tempCache = new Canvas(view.mBitmapCache.cacheBitmap);
            Canvas dragCache = new Canvas(view.mBitmapCache.tempBitmap);
            view.mCacheCanvas = new Canvas(view.mBitmapCache.baseBitmap);
            tempCache.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
            view.clearCanvasBackground(view.mCacheCanvas);
            view.clearCanvasBackground(dragCache);
            tempCache.drawColor(Color.TRANSPARENT);
            if (view.mBoardTouchController.hasDragElement() || view.mBoardTouchController.hasTransformElement()) {
                dragCache.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                view.drawBaseElement(dragCache, view.mBoardTouchController.getDragElement());
                view.drawElementsOnSurfaceUntil(dragCache, inputElements, null);
                dragCache.translate(-view.mBoardTouchController.offset.x, -view.mBoardTouchController.offset.y);
                view.mCacheCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                view.drawBaseElement(view.mCacheCanvas, view.mBoardTouchController.getDragElement());
                view.drawElementsOnSurfaceUntil(view.mCacheCanvas, inputElements, null);
                view.mCacheCanvas.translate(-view.mBoardTouchController.offset.x, -view.mBoardTouchController.offset.y);
            }
            view.drawElementsOnCanvas(tempCache, inputElements, null);
            view.mCacheCanvas.drawBitmap(view.mBitmapCache.cacheBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
            overlayCache.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
            view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
            view.mSurfaceHolder.unlockCanvasAndPost(view.mSurfaceCanvas);
            if (toolMode == ToolMode.MODE_TRANSFORM_ELEMENT) {
                view.drawEnterImageEditing(inputElements);
            }
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingCacheToBitmap -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    /**
     * baseBitmap gets the background, then the drag element and the leading moving shapes, then a
     * paste of cacheBitmap holding the non-moving elements, all without skipElement. mCacheCanvas
     * is left on baseBitmap with its offset undone, so callers draw outlines into that layer next.
     */
    private void prepareEditCache(ArrayList<SelectionTool> elements, SelectionTool skipElement) {
        this.mBitmapCache.clearAll();
        this.mBitmapCache.resetBase();
        Canvas cacheCanvas = new Canvas(this.mBitmapCache.cacheBitmap);
        this.mCacheCanvas = new Canvas(this.mBitmapCache.baseBitmap);
        cacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
        this.clearCanvasBackground(this.mCacheCanvas);
        cacheCanvas.drawColor(Color.TRANSPARENT);
        if (this.mBoardTouchController.hasDragElement() || this.mBoardTouchController.hasTransformElement()) {
            this.mCacheCanvas.translate(this.mBoardTouchController.offset.x, this.mBoardTouchController.offset.y);
            drawBaseElement(this.mCacheCanvas, this.mBoardTouchController.getDragElement());
            this.drawElementsOnSurfaceUntil(this.mCacheCanvas, elements, skipElement);
            this.mCacheCanvas.translate(-this.mBoardTouchController.offset.x, -this.mBoardTouchController.offset.y);
        }

        this.drawElementsOnCanvas(cacheCanvas, elements, skipElement);
        this.mCacheCanvas.drawBitmap(this.mBitmapCache.cacheBitmap, this.mCanvasOffset.x, this.mCanvasOffset.y, null);
    }

    @Override
    public final void onShowDeleteMenu(Point2F pt) {
        if (this.mDeleteMenu == null) {
            this.mDeleteMenu = new DeleteMenuView(this.getContext());
            this.mDeleteMenu.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout content = this.mDeleteMenu;
            TextView btn = new TextView(this.getContext());
            btn.setText(DisplayUtils.isChineseLocale(this.getContext()) ? " 删除 " : " Delete ");
            btn.setPadding(10, 10, 10, 10);
            btn.setGravity(Gravity.CENTER);
            btn.setBackgroundColor(Color.TRANSPARENT);
            btn.setTextColor(Color.WHITE);
            btn.setOnClickListener(new RemoveStrokeClickListener(this));
            content.addView(btn);
            DeleteMenuView deleteMenu = this.mDeleteMenu;
            deleteMenu.measure(0, 0);
            deleteMenu.showAt(MenuConfig.MENU_OFFSET, deleteMenu.getMeasuredWidth() / 2);
        }

        int deletePX = (int) pt.x - this.mDeleteMenu.getMeasuredWidth() * 2 / 3;
        int deletePY = (int) pt.y - this.mDeleteMenu.getMeasuredHeight() * 2 / 3;

        //矫正位置
        if (pt.x < this.mDeleteMenu.getMeasuredWidth()) {
            deletePX = 0;
        } else if (pt.x > this.mSurfaceWidth - this.mDeleteMenu.getMeasuredWidth()) {
            deletePX = this.mSurfaceWidth - this.mDeleteMenu.getMeasuredWidth();
        }

        if (pt.y < this.mDeleteMenu.getMeasuredHeight()) {
            deletePY = 0;
        } else if (pt.y > this.mSurfaceHeight - this.mDeleteMenu.getMeasuredHeight()) {
            deletePY = this.mSurfaceHeight - this.mDeleteMenu.getMeasuredHeight();
        }

        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.setMargins(deletePX, deletePY, 0, 0);
        if (this.mDeleteMenu.getParent() != null) {
            ((ViewGroup) this.mDeleteMenu.getParent()).removeView(this.mDeleteMenu);
        }

        this.mDeleteMenu.setVisibility(View.VISIBLE);
        this.mParentView.addView(this.mDeleteMenu, deleteParams);
    }

    /**
     * Static twin of drawAllElements for a raw list of SelectionTool; only MODE_ROTATING_ELEMENT
     * draws, and the outline loop casts each entry.
     */
    public static void doCanvasDrawingAllElement(PaintView view, ToolMode toolMode, ArrayList inputElements) {
        Canvas canvas = view.lockCanvas();
        view.mSurfaceCanvas = canvas;
        if (canvas != null) {
            if (view.mTransparent) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (toolMode) {
                case MODE_ROTATING_ELEMENT: {
                    SelectionTool pendingElement = view.mBoardTouchController.pendingElement;
                    if (pendingElement != null) {
                        if (pendingElement.isStrokeComplete()) {
                            if (view.mBoardTouchController.editStep == 0) {
                                view.prepareEditCache(inputElements, pendingElement);
                                for (int i = 0; i < inputElements.size(); i++) {
                                    if (pendingElement != inputElements.get(i)) {
                                        view.drawElementRect(view.mCacheCanvas, (SelectionTool) inputElements.get(i), true,
                                                false);
                                    }
                                }
                                Editor controller = view.mBoardTouchController;
                                if (controller.bringToFront) {
                                    controller.updateStacking();
                                }
                            }
                            view.mCacheCanvas = new Canvas(view.mBitmapCache.cacheBitmap);
                            view.clearCanvasBackground(view.mCacheCanvas);
                            view.mCacheCanvas.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                            view.mCacheCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                            view.mBoardTouchController.startOverlay();
                            view.drawBaseElement(view.mCacheCanvas, pendingElement);
                            view.drawElementRect(view.mCacheCanvas, pendingElement, true, false);
                            view.clearCanvasBackground(view.mSurfaceCanvas);
                            view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.cacheBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                            break;
                        }
                        view.drawElementsOnSurface(pendingElement, inputElements);
                    }
                    break;
                }
                default:
                    break;
            }
            view.mSurfaceHolder.unlockCanvasAndPost(view.mSurfaceCanvas);
            return;
        }
        SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingAllElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
    }

    /**
     * Static twin of drawSingleElement, reading the current, removed or selected element from the
     * Editor according to the mode, and always posting the locked frame.
     */
    public static void doCanvasDrawingSingleElement(PaintView view, ToolMode toolMode) {
        Canvas canvas = view.lockCanvas();
        view.mSurfaceCanvas = canvas;
        if (canvas != null) {
            if (view.mTransparent) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (toolMode) {
                case MODE_DRAWING_ELEMENT: {
                    SelectionTool pendingElement = view.mBoardTouchController.strokeStore.currentElement;
                    if (pendingElement != null) {
                        if (pendingElement.isStrokeComplete()) {
                            if (!view.mBoardTouchController.hasDragElement() && !view.mBoardTouchController.hasTransformElement()) {
                                view.mCacheCanvas = new Canvas(view.mBitmapCache.cacheBitmap);
                                view.clearCanvasBackground(view.mCacheCanvas);
                                view.mCacheCanvas.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                                view.mCacheCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                                view.drawBaseElement(view.mCacheCanvas, pendingElement);
                                view.clearCanvasBackground(view.mSurfaceCanvas);
                                view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.cacheBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                                break;
                            }
                            view.mCacheCanvas = new Canvas(view.mBitmapCache.cacheBitmap);
                            view.mCacheCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                            view.drawBaseElement(view.mCacheCanvas, pendingElement);
                            view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.tempBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                            view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.cacheBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                            break;
                        }
                        StrokePath stroke = pendingElement.stroke;
                        view.clearCanvasBackground(view.mSurfaceCanvas);
                        view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                        view.mSurfaceCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                        view.mSurfaceCanvas.drawPath(stroke.path, view.mPaintController.paintFor(stroke));
                    }
                    break;
                }
                case MODE_ERASING_ELEMENT: {
                    SelectionTool pendingElement = view.mBoardTouchController.strokeStore.removedElement;
                    if (view.mCacheCanvas != null) {
                        view.mCacheCanvas = null;
                    }
                    view.mCacheCanvas = new Canvas(view.mBitmapCache.baseBitmap);
                    view.mCacheCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                    view.drawBaseElement(view.mCacheCanvas, pendingElement);
                    view.mBoardTouchController.strokeStore.removedElement = null;
                    view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                    break;
                }
                case MODE_DRAGGING_ELEMENT: {
                    SelectionTool pendingElement = view.mBoardTouchController.selectedElement;
                    if (pendingElement != null) {
                        view.clearCanvasBackground(view.mSurfaceCanvas);
                        view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.cacheBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                        view.mSurfaceCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                        view.drawBaseElement(view.mSurfaceCanvas, pendingElement);
                        view.drawElementRect(view.mSurfaceCanvas, pendingElement, false, true);
                        view.mSurfaceCanvas.translate(-view.mBoardTouchController.offset.x, -view.mBoardTouchController.offset.y);
                        view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.baseBitmap, view.mCanvasOffset.x, view.mCanvasOffset.y, null);
                        view.mSurfaceCanvas.translate(view.mBoardTouchController.offset.x, view.mBoardTouchController.offset.y);
                        Editor controller = view.mBoardTouchController;
                        if (controller.flushPending) {
                            controller.flushTransform();
                        }
                    }
                    break;
                }
                case MODE_TRANSFORM_ELEMENT: {
                    view.clearCanvasBackground(view.mSurfaceCanvas);
                    Editor controller = view.mBoardTouchController;
                    float dx = controller.anchorOffset.x + controller.dragOffset.x;
                    float dy = controller.anchorOffset.y + controller.dragOffset.y;
                    view.mSurfaceCanvas.translate(dx, dy);
                    view.mSurfaceCanvas.drawBitmap(view.mBitmapCache.overlayBitmap, 0.0F, 0.0F, null);
                    break;
                }
                default:
                    break;
            }
            view.mSurfaceHolder.unlockCanvasAndPost(view.mSurfaceCanvas);
            return;
        }
        SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
    }

    private static void doNothing() {}

    /**
     * Renderer callback with nothing to do in this view.
     */
    @Override
    public final void onEmpty() {}
}
