/*
 * Collapsible whiteboard toolbar: tapping the menu button hides it and shows the tool row, and
 * tapping the collapse view hides the row and shows the button again. The expanded flag tracks
 * which of the two is showing, and WBToolbarListener is told after each switch. The starting
 * visibility of both comes from the inflated layout.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsatra.biz_tq_video.R;

public class WBToolbarView extends FrameLayout implements View.OnClickListener  {

    public ViewGroup rootView;
    public LinearLayout toolbarLayout;
    public ImageView menuButton;
    public View collapseView;
    public boolean expanded = false;
    public WBToolbarListener listener;

    public WBToolbarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added as this FrameLayout's child, so the layout root's
        // layout_ attributes are ignored and FrameLayout's default params apply.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_wb_toolbar, null, false);
        this.addView(this.rootView);

        this.menuButton = (ImageView) this.rootView.findViewById(R.id.menu_button);
        this.menuButton.setOnClickListener(this);
        this.toolbarLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_wb_toolbar);
        this.collapseView = this.rootView.findViewById(R.id.tv_collapse);
        this.collapseView.setOnClickListener(this);
    }

    /**
     * This override and onMeasure only delegate to FrameLayout, so layout and measuring work as in
     * a plain FrameLayout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_button) {
            this.expanded = true;
            this.menuButton.setVisibility(GONE);
            this.toolbarLayout.setVisibility(VISIBLE);
            // The listener is optional; visibility and the flag change whether or not one is set.
            if (this.listener != null) {
                this.listener.onExpandChanged(this.expanded);
            }
        } else if (id == R.id.tv_collapse) {
            this.expanded = false;
            this.menuButton.setVisibility(VISIBLE);
            this.toolbarLayout.setVisibility(GONE);
            if (this.listener != null) {
                this.listener.onExpandChanged(this.expanded);
            }
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setmWbToolbarListener(WBToolbarListener listener) {
        this.listener = listener;
    }

    public interface WBToolbarListener {

        void onExpandChanged(boolean expand);

    }

}
