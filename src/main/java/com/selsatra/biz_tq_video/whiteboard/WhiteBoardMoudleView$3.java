package com.selsatra.biz_tq_video.whiteboard;

import android.view.View;

import com.selsatra.biz_tq_video.whiteboard.ui.view.AntPaintStrokeWidthSettingView;

import tb.sccengine.annotation.SccAnnotationKit;

/*package*/ class WhiteBoardMoudleView$3 implements AntPaintStrokeWidthSettingView.ItemClickListener
{
    //<editor-fold desc="fields">
    public final WhiteBoardMoudleView whiteBoardView;
    //</editor-fold>

    //<editor-fold desc="ctor">
    public WhiteBoardMoudleView$3(WhiteBoardMoudleView whiteBoardModule)
    {
        this.whiteBoardView = whiteBoardModule;
    }
    //</editor-fold>

    @Override
    public void onItemClick(View v, int position)
    {
        whiteBoardView.hideAllPopups();
        //设置画笔
        SccAnnotationKit annotationKit = whiteBoardView.annotationKit;
        if (annotationKit != null) {
            annotationKit.setCurType(1);
            whiteBoardView.annotationKit.setBrushWidth(position);
        }
    }
}
