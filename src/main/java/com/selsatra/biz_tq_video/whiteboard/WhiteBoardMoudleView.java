/*
 * Hosts a whiteboard screen: it inflates the layout, routes every toolbar and popup click through
 * one onClick dispatcher, and keeps an ordered list of Doc entries that mirrors the pages created
 * through SccWhiteBoardKit. Page add, delete and navigation call whiteboardKit first and, only on
 * success, update docs, currentWhiteboardId, the page label and the enabled state of buttons
 * through updatePageButtons and updateAddButton. Drawing mode, color and stroke width choices are
 * passed to the SccAnnotationKit when one has been set. All popups share topPopContainer, and
 * hideAllPopups detaches whichever are attached. The kit and control setters need to run before
 * page clicks, because removeWhiteboard, updateAddButton and selectWhiteboard use those fields
 * without null checks.
 */
package com.selsatra.biz_tq_video.whiteboard;

import app.text.TextBuilders;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.whiteboard.meetingui.MtgControlKit;
import com.selsatra.biz_tq_video.whiteboard.meetingui.MtgDialogModule;
import com.selsatra.biz_tq_video.whiteboard.ui.view.AntPaintColorSettingView;
import com.selsatra.biz_tq_video.whiteboard.ui.view.AntPaintStrokeWidthSettingView;
import com.selsatra.biz_tq_video.whiteboard.ui.view.CircleButton;
import com.selsatra.biz_tq_video.whiteboard.ui.view.WBToolbarMore;
import com.selsatra.biz_tq_video.whiteboard.ui.view.WBToolbarView;
import com.selsatra.biz_tq_video.whiteboard.util.SccPermissionUtils;
import com.selsatra.biz_tq_video.whiteboard.util.SccPhotoUtil;
import com.selsatra.common.utils.ScreenUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tb.sccengine.annotation.SccAnnotationKit;
import tb.sccengine.scc.stroke.SccWhiteBoardKit;

/**
 * Implements its own click, color-change and toolbar listener interfaces, so the toolbar, the
 * color popup and every button report back to this one object.
 */
public class WhiteBoardMoudleView extends FrameLayout
        implements View.OnClickListener, AntPaintColorSettingView.OnPaintChangeListener, WBToolbarView.WBToolbarListener
{
    //<editor-fold desc="interfaces">
    public interface IWhiteBoardPageChangeListener
    {
        /**
         * Called by selectWhiteboard only after the engine has switched the canvas, with the id of
         * the page now shown.
         */
        void onPageChanged(long whiteboardId);
    }
    public interface IMtgUIChangeListener
    {
        /**
         * Supplies the Activity that launches the image picker when the insert-image item is
         * tapped.
         */
        Activity getActivity();
    }
    public interface IWhiteModuleViewListener
    {
        /**
         * Fired when the single remaining page has been removed successfully.
         */
        void onAllPagesDeleted();
    }
    public interface IScreenShareAnt
    {
        /**
         * Invoked from the stop-share item in the more popup.
         */
        void stopScreenShare();
    }
    //</editor-fold>

    //<editor-fold desc="fields">
    public SccWhiteBoardKit whiteboardKit;

    /**
     * Queried through isActive, isEnabled and isAvailable with dataType to decide whether page
     * add, page delete and permission toggling are enabled.
     */
    public MtgControlKit controlKit;
    public MtgDialogModule mtgDialogModule;

    /**
     * Default 2 matches the branch of setmDataType that shows the page controls; the value is also
     * passed to every controlKit query.
     */
    public int dataType = 2;
    /**
     * Stays -1 until setSelfUid is called; only getSelfUid reads it.
     */
    public int selfUid = -1;
    /**
     * While this is 0, the add button is disabled and add clicks do nothing, because the page
     * count can never be below it.
     */
    public int maxPageCount = 0;

    /**
     * Changes only when setCanvasWhiteborad returns 0, so it always names the page the engine last
     * accepted.
     */
    public long currentWhiteboardId;
    /**
     * Gains ids from the add-page click and loses them in removeWhiteboard.
     */
    public Set<Long> createdWhiteboardIds = new HashSet<>();
    /**
     * Page order for the label and for navigation: the position of a Doc in this list is its
     * zero-based page index.
     */
    public List<Doc> docs = new ArrayList<>();

    /**
     * Zero-based and -1 until a selected id is found in docs; the label shows it plus one.
     */
    public int currentPageIndex = -1;

    public View rootView;
    /**
     * Passed to the engine as the canvas on which the selected whiteboard is drawn.
     */
    public FrameLayout canvasContainer;
    public WBToolbarView toolbar;
    public CircleButton paintColorButton;
    /**
     * Shared host for the color, more and both stroke width popups; tapping it directly closes
     * them.
     */
    public RelativeLayout topPopContainer;
    public AntPaintColorSettingView paintColorSettingView;
    public TextView pageNumberText;
    public WBToolbarMore toolbarMore;
    public AntPaintStrokeWidthSettingView paintStrokeWidthView;
    /**
     * A second width popup for highlighter mode, so paint and highlighter each keep their own
     * selectedWidth.
     */
    public AntPaintStrokeWidthSettingView lightPaintStrokeWidthView;
    public View eraserModeView;
    public View paintModeView;
    public View lightPaintModeView;
    public View undoButton;
    public View redoButton;
    public View pageForwardButton;
    public View pageBackwardButton;
    public View pageAddButton;
    public View pageDeleteButton;
    public View insertImageButton;
    public TextView stopShareButton;
    public SccAnnotationKit annotationKit;

    public IWhiteBoardPageChangeListener pageChangeListener;
    public IMtgUIChangeListener mtgUiChangeListener;
    public IScreenShareAnt screenShareAnt;
    public IWhiteModuleViewListener moduleListener;
    //</editor-fold>

    //<editor-fold desc="ctor">
    public WhiteBoardMoudleView(Context context, MtgDialogModule mtgDialogModule)
    {
        super(context);
        // Inflated with no parent and then added, so the layout becomes a child of this
        // FrameLayout and the later findViewById calls on this view can reach it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_white_board, null, false);
        addView(rootView);

        canvasContainer = rootView.findViewById(R.id.fl_wb_container);
        toolbar = rootView.findViewById(R.id.toolbar_wb);
        toolbar.setmWbToolbarListener(this);
        paintColorButton = findViewById(R.id.circle_button_paint_color);
        // The color button starts selected.
        paintColorButton.setSelected(true);
        topPopContainer = findViewById(R.id.rl_top_pop_container);
        paintColorSettingView = new AntPaintColorSettingView(getContext());
        paintColorSettingView.listener = this;
        pageNumberText = findViewById(R.id.tv_wb_page_number);
        toolbarMore = new WBToolbarMore(getContext());
        paintStrokeWidthView = new AntPaintStrokeWidthSettingView(getContext());
        // Each width popup gets its own static nested listener holding a back reference to this
        // view, which applies a different drawing type.
        paintStrokeWidthView.listener = new PaintStrokeWidthClickListener(this);
        lightPaintStrokeWidthView = new AntPaintStrokeWidthSettingView(getContext());
        lightPaintStrokeWidthView.listener = new LightPaintStrokeWidthClickListener(this);
        //保存照片
        findViewById(R.id.tv_wb_save_photo).setOnClickListener(this);
        //拖动
        findViewById(R.id.tv_drag_mode).setOnClickListener(this);
        eraserModeView = findViewById(R.id.tv_eraser_mode);
        eraserModeView.setOnClickListener(this);
        //画笔
        paintModeView = findViewById(R.id.tv_paint_mode);
        paintModeView.setOnClickListener(this);
        //变形模式
        findViewById(R.id.tv_transform_element_mode).setOnClickListener(this);

        lightPaintModeView = findViewById(R.id.tv_light_paint_mode);
        lightPaintModeView.setOnClickListener(this);

        findViewById(R.id.tv_more).setOnClickListener(this);
        //画笔颜色
        paintColorButton.setOnClickListener(this);
        undoButton = findViewById(R.id.tv_wb_undo);
        //撤销按钮禁用
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(this);

        redoButton = findViewById(R.id.tv_wb_redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(this);

        pageForwardButton = findViewById(R.id.tv_wb_page_forward);
        pageForwardButton.setOnClickListener(this);

        pageBackwardButton = findViewById(R.id.tv_wb_page_backward);
        pageBackwardButton.setOnClickListener(this);

        pageAddButton = findViewById(R.id.tv_wb_page_add);
        pageAddButton.setOnClickListener(this);

        pageDeleteButton = findViewById(R.id.tv_wb_page_delete);
        pageDeleteButton.setOnClickListener(this);

        topPopContainer.setOnClickListener(this);
        //更多列表
        toolbarMore.rootView.findViewById(R.id.tv_wb_clear_all).setOnClickListener(this);
        insertImageButton = toolbarMore.rootView.findViewById(R.id.tv_wb_insert_image);
        insertImageButton.setOnClickListener(this);
        toolbarMore.rootView.findViewById(R.id.tv_wb_participant_annotation_permission).setOnClickListener(this);
        stopShareButton = toolbarMore.rootView.findViewById(R.id.tv_stop_screen_share_ant);
        stopShareButton.setOnClickListener(this);

        // Sets the initial toolbar padding from the current orientation.
        updateToolbarPadding(getResources().getConfiguration().orientation);

        // Stored last; only the clear-all confirmation uses it.
        this.mtgDialogModule = mtgDialogModule;
    }
    //</editor-fold>

    //<editor-fold desc="methods">
    private void setSelected(int id){
        findViewById(R.id.tv_transform_element_mode).setSelected(false);
        findViewById(R.id.tv_eraser_mode).setSelected(false);
        findViewById(R.id.tv_drag_mode).setSelected(false);
        findViewById(R.id.tv_paint_mode).setSelected(false);
        findViewById(R.id.tv_light_paint_mode).setSelected(false);
        findViewById(id).setSelected(true);
    }
    /**
     * True shows the page controls and the insert-image item; false hides them. The stop-share
     * item is hidden in both cases.
     */
    private void setToolBarModeWhiteBoard(boolean wb) {
        if(wb){
            pageForwardButton.setVisibility(VISIBLE);
            pageBackwardButton.setVisibility(VISIBLE);
            pageNumberText.setVisibility(VISIBLE);
            pageAddButton.setVisibility(VISIBLE);
            pageDeleteButton.setVisibility(VISIBLE);
            stopShareButton.setVisibility(GONE);
            insertImageButton.setVisibility(VISIBLE);
        }
        else {
            pageForwardButton.setVisibility(GONE);
            pageBackwardButton.setVisibility(GONE);
            pageNumberText.setVisibility(GONE);
            pageAddButton.setVisibility(GONE);
            pageDeleteButton.setVisibility(GONE);
            stopShareButton.setVisibility(GONE);
            insertImageButton.setVisibility(GONE);
        }
    }
    @Override
    public void onExpandChanged(boolean expand) {
        hideAllPopups();
    }
    @Override
    public void onColorChanged(int color) {
        // Passes the color as the decimal string of the int; for example, 0xFFFF0000 becomes
        // "-65536". It then reapplies the type and width of whichever drawing mode is selected.
        // The color button is repainted even when no annotation kit is set.
        hideAllPopups();
        if (annotationKit != null) {
            annotationKit.setBrushColor("" + color);
            if(paintModeView.isSelected()){
                annotationKit.setCurType(1);
                annotationKit.setBrushWidth(paintStrokeWidthView.selectedWidth);
            }
            else if(lightPaintModeView.isSelected()){
                annotationKit.setCurType(2);
                annotationKit.setBrushWidth(lightPaintStrokeWidthView.selectedWidth);
            }
        }
        paintColorButton.setColor(color);
    }

    /**
     * Linear scan that returns the first Doc whose id matches, or -1 when none does; idx itself is
     * never changed.
     */
    public int indexOfWhiteboard(long whiteboardId) {
        int idx = -1;
        for (int index = 0; index < docs.size(); index++) {
            //如果相同
            if (docs.get(index).whiteboardId == whiteboardId) {
                return index;
            }
        }
        return idx;
    }
    /**
     * Returns 0 for an index past the end; for example, with 3 docs, index 3 yields 0.
     * selectWhiteboard rejects that value because it is not positive. The index must not be
     * negative, since docs.get would throw.
     */
    public long getWhiteboardIdAt(int index) {
        if (index > docs.size() - 1) {
            return 0;
        }
        return docs.get(index).whiteboardId;
    }

    /**
     * Detaches only the popups that report themselves attached. The visibility of topPopContainer
     * is left as it is.
     */
    public void hideAllPopups(){
        if (paintColorSettingView.attached) {
            paintColorSettingView.detachRootView(topPopContainer);
        }
        if (toolbarMore.attached) {
            toolbarMore.detachRootView(topPopContainer);
        }
        if (paintStrokeWidthView.attached) {
            paintStrokeWidthView.detachRootView(topPopContainer);
        }
        if (lightPaintStrokeWidthView.attached) {
            lightPaintStrokeWidthView.detachRootView(topPopContainer);
        }

    }

    //</editor-fold>

    //<editor-fold desc="public methods">
    public int removeWhiteboard(long whiteboardId) {
        int ret = whiteboardKit.removeWhiteboard(whiteboardId);
        if (ret == 0) {//删除成功
            createdWhiteboardIds.remove(whiteboardId);
            //从docs中移除
            for (Iterator<Doc> itr = docs.iterator(); itr.hasNext();) {
                if (itr.next().whiteboardId == whiteboardId) {
                    itr.remove();
                    break;
                }
            }
            updatePageButtons();
            updateAddButton();
        }
        return ret;
    }

    /**
     * Needs a kit and a positive id; 0 from getWhiteboardIdAt or a failed add stops here.
     */
    public void selectWhiteboard(long whiteboardId) {
        if(whiteboardKit == null) {
            return;
        }
        if (whiteboardId <= 0) {
            return;
        }
        //切换显示的白板
        int ret = whiteboardKit.setCanvasWhiteborad(getmCanvas(), whiteboardId, "#FFFFFF");
        if (ret == 0) {
            currentWhiteboardId = whiteboardId;
            // The assignment inside the condition stores the index; the label changes only when
            // the id is in docs. For example, index 1 of 3 gives "2 / 3", while an unknown id
            // leaves the label alone and currentPageIndex at -1.
            if (whiteboardId > 0 && (currentPageIndex = indexOfWhiteboard(whiteboardId)) >= 0) {
                pageNumberText.setText((currentPageIndex + 1) + " / " + getWhiteboardCount());
            }
            //更新WB page
            updatePageButtons();
            // Delete stays enabled while the control kit is active; otherwise it follows isEnabled
            // for the current dataType.
            if(controlKit.isActive()){
                pageDeleteButton.setEnabled(true);
            }
            else {
                pageDeleteButton.setEnabled(controlKit.isEnabled(dataType));
            }

            // When the new page has a Doc, undo and redo are disabled after the switch.
            Doc currentBoard = null;
            long curId = currentWhiteboardId;
            for (Doc doc : docs) {
                if (doc.whiteboardId == curId) {
                    currentBoard = doc;
                    break;
                }
            }
            if(currentBoard != null){
                redoButton.setEnabled(false);
                undoButton.setEnabled(false);
            }

            // The listener hears only about successful switches, after all local state and buttons
            // are updated.
            if(pageChangeListener != null){
                pageChangeListener.onPageChanged(whiteboardId);
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="properties">
    public int getSelfUid() {
        return selfUid;
    }
    public int getWhiteboardCount() {
        return docs.size();
    }
    public FrameLayout getmCanvas() {
        return canvasContainer;
    }
    public long getmWbIdCurrentShowed(){
        return currentWhiteboardId;
    }

    /**
     * With 0 or 1 page, both buttons are disabled. On the last index, backward is disabled and
     * forward enabled; on index 0, the reverse. In between, both are enabled. This matches
     * onClick, where forward moves to index-1 and backward to index+1. An index of -1 matches no
     * branch and leaves the states unchanged.
     */
    public final void updatePageButtons() {
        int count = getWhiteboardCount();
        if (count == 1 || count == 0) {
            pageForwardButton.setEnabled(false);
            pageBackwardButton.setEnabled(false);
        } else {
            int index = indexOfWhiteboard(currentWhiteboardId);
            if (index == count - 1) {
                pageBackwardButton.setEnabled(false);
                pageForwardButton.setEnabled(true);
            } else if (index == 0) {
                pageBackwardButton.setEnabled(true);
                pageForwardButton.setEnabled(false);
            } else if (index > 0 && index < getWhiteboardCount()) {
                pageBackwardButton.setEnabled(true);
                pageForwardButton.setEnabled(true);
            }
        }
    }
    /**
     * Enabled only while the count is below maxPageCount, and either the control kit is active or
     * it is inactive but isAvailable for dataType. For example, with a max of 5 and 5 pages, it is
     * disabled whatever the kit says.
     */
    public void updateAddButton(){

        if(controlKit.isActive() && getWhiteboardCount() < maxPageCount){
            //活动状态  则显示为可用
            pageAddButton.setEnabled(true);
        }
        else if(!controlKit.isActive() && (getWhiteboardCount() < maxPageCount) && controlKit.isAvailable(dataType)){
            //不在活动状态，并且有权限，则显示为可用
            pageAddButton.setEnabled(true);
        }
        else {
            pageAddButton.setEnabled(false);
        }
    }
    /**
     * Landscape puts a dp40 right padding on the toolbar and portrait a dp50 bottom padding; the
     * other sides are set to zero.
     */
    public final void updateToolbarPadding(int orientation) {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            toolbar.setPadding(0,0,getResources().getDimensionPixelSize(R.dimen.dp40),0);
        }
        else {
            toolbar.setPadding(0,0,0,getResources().getDimensionPixelSize(R.dimen.dp50));
        }
    }


    //</editor-fold>

    //<editor-fold desc="override methods">
    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id; each branch except the color toggle first closes
        // open popups.
        int id = v.getId();
        if(id == R.id.tv_wb_save_photo){//保存当前白板图片
            hideAllPopups();
            //获取SD卡的目录
            File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"techbridge/wb/");
            if(!file.exists()){
                file.mkdirs();
            }
            long currentTime = System.currentTimeMillis();
            // The file name is the current time with hyphens between the time parts, plus ".png".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            String format = sdf.format(new Date(currentTime));
            String name = TextBuilders.concatTwoStrings(format, ".png");
            //建立文件
            File todoFile = new File(file,name);
            if(annotationKit != null) {
                int errorCode = annotationKit.saveAnnotation(todoFile.getPath());
                // On a 0 result, it shows the path in a toast and broadcasts a media scan request
                // so the image is indexed.
                if ( errorCode == 0) {
                    Toast.makeText(getContext(), TextBuilders.newBuilderFrom("保存成功, 路径：").append(todoFile.getPath()).toString(), Toast.LENGTH_LONG).show();
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(todoFile.getPath()))));
                }
            }
        } else if(id == R.id.tv_drag_mode) {//拖动（浏览模式）
            hideAllPopups();
            // Drag mode only changes the selection; no drawing type is sent to the kit.
            setSelected(R.id.tv_drag_mode);
            //不用设置
        } else if(id == R.id.tv_eraser_mode){//橡皮擦
            hideAllPopups();
            setSelected(R.id.tv_eraser_mode);
            if (annotationKit != null) {
                annotationKit.setCurType(3);
            }
        }else if(id == R.id.tv_paint_mode){//画笔
            // Tapping paint toggles its width popup: if it is open, it closes; otherwise the other
            // popups close and it opens. In both cases, paint mode is selected and type 1 is
            // applied with the current width.
            if(paintStrokeWidthView.attached){
                hideAllPopups();
            }
            else {
                hideAllPopups();
                paintStrokeWidthView.attachRootView(topPopContainer);
            }
            setSelected(R.id.tv_paint_mode);
            //设置画笔
            if (annotationKit != null) {
                annotationKit.setCurType(1);
                annotationKit.setBrushWidth(paintStrokeWidthView.selectedWidth);
            }
        }else if(id == R.id.tv_transform_element_mode){//变形模式
            hideAllPopups();
            setSelected(R.id.tv_transform_element_mode);
        }else if(id == R.id.tv_light_paint_mode){//荧光笔
            // Same toggle as paint, but with the highlighter width popup and type 2.
            if(lightPaintStrokeWidthView.attached){
                hideAllPopups();
            }
            else {
                hideAllPopups();
                lightPaintStrokeWidthView.attachRootView(topPopContainer);
            }
            setSelected(R.id.tv_light_paint_mode);
            //设置荧光笔
            if (annotationKit != null) {
                annotationKit.setCurType(2);
                annotationKit.setBrushWidth(lightPaintStrokeWidthView.selectedWidth);
            }
        } else if(id == R.id.tv_wb_undo){//回退
            hideAllPopups();
            if (annotationKit != null) {
                // The undo and redo result codes are only logged.
                int retCode = annotationKit.undo();
                Log.d("wb", "undo, ret = " + retCode);
            }
        } else if(id == R.id.tv_wb_redo){//重做
            hideAllPopups();
            if (annotationKit != null) {
                int retCode = annotationKit.redo();
                Log.d("wb", "redo, ret = " + retCode);
            }
        } else if(id == R.id.tv_more){//更多
            hideAllPopups();
            //显示更多弹窗
            toolbarMore.attachRootView(topPopContainer);
        } else if(id == R.id.circle_button_paint_color) {//画笔颜色
            //显示颜色设置弹窗
            if(paintColorSettingView.attached){
                hideAllPopups();
            }
            else {
                paintColorSettingView.attachRootView(topPopContainer);
            }
        } else if(id == R.id.tv_wb_page_forward){//前进
            // Finds the current position, then moves to the previous entry in docs. For example,
            // with 3 pages at index 2, index 1 is selected. At index 0, or when the current id is
            // not found, no page is selected.
            hideAllPopups();
            int index = -1;
            int count = getWhiteboardCount();
            for (int temp = 0; temp < count; temp++) {
                if (currentWhiteboardId == getWhiteboardIdAt(temp)) {
                    index = temp;
                    break;
                }
            }
            if (index > 0) {
                selectWhiteboard(getWhiteboardIdAt(index - 1));
            }
            //更新WB page
            updatePageButtons();
        } else if(id == R.id.tv_wb_page_backward){//后退
            // Moves to the next entry in docs. If the current id is not found, index stays -1, so
            // with at least one page, index 0 is selected. With no pages, -1 < -1 is false and
            // nothing happens.
            hideAllPopups();
            int index = -1;
            int count = getWhiteboardCount();
            for (int temp = 0; temp < count; temp++) {
                if (currentWhiteboardId == getWhiteboardIdAt(temp)) {
                    index = temp;
                    break;
                }
            }
            if (index < count-1) {
                selectWhiteboard(getWhiteboardIdAt(index + 1));
            }
            //更新WB page
            updatePageButtons();
        } else if(id == R.id.tv_wb_page_add){//添加白板
            hideAllPopups();
            //添加白板
            if(getWhiteboardCount() < maxPageCount) {
                long tempWhiteId = whiteboardKit.addWhiteboard(TextBuilders.newBuilderFrom("wb").append(System.currentTimeMillis()).toString(),true);
                if (tempWhiteId > 0) {//白板添加成功
                    createdWhiteboardIds.add(tempWhiteId);
                    Doc doc = new Doc(tempWhiteId);
                    docs.add(doc);
                    //更新WBPage
                    updatePageButtons();
                    updateAddButton();
                }
                selectWhiteboard(tempWhiteId);
            }
        } else if(id == R.id.tv_wb_page_delete){//删除当前选中白板
            hideAllPopups();
            // With more than one page, the position is recorded before removal and the neighbour
            // is selected afterwards. For example, deleting index 2 of 3 selects index 1, while
            // deleting index 0 selects the page that moved into index 0. A position of -1 selects
            // nothing.
            if(getWhiteboardCount() > 1) {//当前文档白板数大于1
                int cur = indexOfWhiteboard(currentWhiteboardId);
                //删除当前白板
                int ret = removeWhiteboard(currentWhiteboardId);
                if (ret == 0) {//白板删除成功
                    if (cur > 0) {
                        selectWhiteboard(getWhiteboardIdAt(cur - 1));
                    } else if (cur == 0) {
                        selectWhiteboard(getWhiteboardIdAt(0));
                    }
                }
            }
            else if(getWhiteboardCount() == 1) {//直接删除当前白板
                int ret = removeWhiteboard(getWhiteboardIdAt(0));
                if (ret == 0)
                {
                    if(moduleListener!=null){
                        moduleListener.onAllPagesDeleted();
                    }
                }
            }
        } else if(id == R.id.rl_top_pop_container){//底层蒙板，点击直接隐藏弹窗
            // Tapping the backdrop hides the container itself as well as the popups; this branch
            // does not make it visible again.
            topPopContainer.setVisibility(GONE);
            hideAllPopups();
        } else if(id == R.id.tv_wb_clear_all){//清空标注
            hideAllPopups();
            if(annotationKit != null) {
                // The lambda reads annotationKit again when the user confirms, so a kit replaced
                // or cleared while the dialog is open is respected.
                DialogInterface.OnClickListener clearListener = (dialog, which) ->
                {
                    SccAnnotationKit kit = annotationKit;
                    if(kit != null){
                        kit.clear(0);
                    }
                };
                Activity activity = mtgDialogModule.activity;
                // The dialog is shown only while the activity exists and is neither destroyed nor
                // finishing; the negative button has no listener, and the positive button clears.
                if(activity != null && !activity.isDestroyed() && !mtgDialogModule.activity.isFinishing()){
                    mtgDialogModule.showDialog(mtgDialogModule.activity.getResources().getString(R.string.wb_dlg_confirm_clear_all),
                            "取消","确定",null, clearListener);
                }
            }
        } else if(id == R.id.tv_wb_insert_image){//插入图片
            hideAllPopups();
            if(mtgUiChangeListener!=null) {
                Activity activity = mtgUiChangeListener.getActivity();
                int value = SccPhotoUtil.value;
                String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
                // Opens a pick intent for images restricted to JPEG and PNG, using request code 3;
                // the result goes to the activity's onActivityResult. The activity returned by the
                // listener is used without a null check.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);

                activity.startActivityForResult(intent, 3);
            }
        } else if(id == R.id.tv_wb_participant_annotation_permission){//设置其他与会者标注权限
            hideAllPopups();
            // Calls getMode with true when the data type is not enabled and with false when it is.
            if (controlKit.isEnabled(dataType) == false) {
                controlKit.getMode(dataType, true);
            } else {
                controlKit.getMode(dataType, false);
            }
        } else if(id == R.id.tv_stop_screen_share_ant){//取消屏幕共享标注
            hideAllPopups();
            if(screenShareAnt != null){
                screenShareAnt.stopScreenShare();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="setters">
    public void setMaxWBPageCount(int maxCount) {
        maxPageCount = maxCount;
    }
    /**
     * Landscape gives six page and undo/redo buttons a fixed 50dp square with 10dp padding.
     * Portrait computes (screen width - 160dp) / 6 and applies it with zero padding only when it
     * is below 50dp. For example, at 1080px and density 3: (1080 - 480) / 6 = 100 < 150, so the
     * buttons become 100px squares. The LinearLayout params assume those buttons sit in a
     * LinearLayout.
     */
    public void setOrientation(Configuration newConfig)
    {
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int btnWidth = ScreenUtil.dp2px(getContext(), 50);
            int padding = ScreenUtil.dp2px(getContext(), 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidth,btnWidth);
            pageForwardButton.setLayoutParams(layoutParams);
            pageForwardButton.setPadding(padding,padding,padding,padding);
            pageBackwardButton.setLayoutParams(layoutParams);
            pageBackwardButton.setPadding(padding,padding,padding,padding);
            pageAddButton.setLayoutParams(layoutParams);
            pageAddButton.setPadding(padding,padding,padding,padding);
            pageDeleteButton.setLayoutParams(layoutParams);
            pageDeleteButton.setPadding(padding,padding,padding,padding);
            undoButton.setLayoutParams(layoutParams);
            undoButton.setPadding(padding,padding,padding,padding);
            redoButton.setLayoutParams(layoutParams);
            redoButton.setPadding(padding,padding,padding,padding);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int width = (getResources().getDisplayMetrics().widthPixels - ScreenUtil.dp2px(getContext(),160)) / 6;
            int offset = ScreenUtil.dp2px(getContext(), 50);
            if(width < offset){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);
                pageForwardButton.setLayoutParams(layoutParams);
                pageForwardButton.setPadding(0,0,0,0);
                pageBackwardButton.setLayoutParams(layoutParams);
                pageBackwardButton.setPadding(0,0,0,0);
                pageAddButton.setLayoutParams(layoutParams);
                pageAddButton.setPadding(0,0,0,0);
                pageDeleteButton.setLayoutParams(layoutParams);
                pageDeleteButton.setPadding(0,0,0,0);
                undoButton.setLayoutParams(layoutParams);
                undoButton.setPadding(0,0,0,0);
                redoButton.setLayoutParams(layoutParams);
                redoButton.setPadding(0,0,0,0);
            }
        }
        updateToolbarPadding(newConfig.orientation);
    }
    public void setSccAnnotationHandler(SccAnnotationKit annotationKit) {
        this.annotationKit = annotationKit;
    }
    public void setScreenShareAnt(IScreenShareAnt screenShareAnt) {
        this.screenShareAnt = screenShareAnt;
    }
    public void setSelfUid(int selfUid) {
        this.selfUid = selfUid;
    }
    public void setWhiteBoardPageChangeListener(IWhiteBoardPageChangeListener whiteBoardPageChangeListener) {
        this.pageChangeListener = whiteBoardPageChangeListener;
    }
    public void setmControlKIt(MtgControlKit mControlKit) {
        this.controlKit = mControlKit;
    }
    /**
     * 2 shows the page controls and 1 hides them; any other value is stored without touching the
     * toolbar.
     */
    public void setmDataType(int mDataType) {
        this.dataType = mDataType;
        if(mDataType == 2){
            setToolBarModeWhiteBoard(true);
        }else if(mDataType == 1){
            setToolBarModeWhiteBoard(false);
        }
    }
    /**
     * Refreshes the page buttons from the current docs once the kit is set.
     */
    public void setmSccWhiteBoardKit(SccWhiteBoardKit mSccWhiteBoardKit) {
        this.whiteboardKit = mSccWhiteBoardKit;
        updatePageButtons();
    }
    public void setmUIChangeListener(IMtgUIChangeListener mUIChangeListener) {
        this.mtgUiChangeListener = mUIChangeListener;
    }
    public void setmWhiteModuleViewListener(IWhiteModuleViewListener mWhiteModuleViewListener) {
        this.moduleListener = mWhiteModuleViewListener;
    }
    //</editor-fold>

    static class EmptyPermissionListener implements SccPermissionUtils.MtgPermissionListener
    {
    }

    /*package*/ static class PaintStrokeWidthClickListener implements AntPaintStrokeWidthSettingView.ItemClickListener
    {
        //<editor-fold desc="fields">
        public final WhiteBoardMoudleView whiteBoardView;
        //</editor-fold>

        //<editor-fold desc="ctor">
        public PaintStrokeWidthClickListener(WhiteBoardMoudleView whiteBoardModule)
        {
            this.whiteBoardView = whiteBoardModule;
        }
        //</editor-fold>

        @Override
        public void onItemClick(View v, int position)
        {
            // Closes popups and applies type 1 with the clicked position used directly as the
            // brush width; for example, the third item gives 2.
            whiteBoardView.hideAllPopups();
            //设置画笔
            SccAnnotationKit annotationKit = whiteBoardView.annotationKit;
            if (annotationKit != null) {
                annotationKit.setCurType(1);
                whiteBoardView.annotationKit.setBrushWidth(position);
            }
        }
    }

    /*package*/ static class LightPaintStrokeWidthClickListener implements AntPaintStrokeWidthSettingView.ItemClickListener
    {
        //<editor-fold desc="fields">
        public final WhiteBoardMoudleView whiteBoardView;
        //</editor-fold>

        //<editor-fold desc="ctor">
        public LightPaintStrokeWidthClickListener(WhiteBoardMoudleView whiteBoardModule)
        {
            this.whiteBoardView = whiteBoardModule;
        }
        //</editor-fold>

        @Override
        public void onItemClick(View v, int position)
        {
            // Same as the paint listener but applies type 2, the highlighter type used in onClick.
            whiteBoardView.hideAllPopups();
            //设置荧光笔
            SccAnnotationKit annotationKit = whiteBoardView.annotationKit;
            if (annotationKit != null) {
                annotationKit.setCurType(2);
                whiteBoardView.annotationKit.setBrushWidth(position);
            }
        }
    }
}
