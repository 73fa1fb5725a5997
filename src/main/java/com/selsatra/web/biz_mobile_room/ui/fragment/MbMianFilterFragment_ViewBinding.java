/*
 * Connects the filter fragment's layout to its fields and click handlers. The constructor looks up
 * each view in the given root. It assigns the history TextViews and the RecyclerView to the
 * fragment's fields. It attaches debouncing click listeners that call the fragment's handlers. The
 * clicked views are also kept here, so unbind can detach their listeners and null the fragment's
 * fields, once only.
 */
package com.selsatra.web.biz_mobile_room.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;

public class MbMianFilterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that state to detect a second unbind call.
     */
    public MbMianFilterFragment target;
    public View historyView1;
    public View historyView2;
    public View historyView3;
    public View cancelView;
    public View backView;
    public View completeView;

    @UiThread
    public MbMianFilterFragment_ViewBinding(MbMianFilterFragment mbMianFilterFragment, View view) {
        this.target = mbMianFilterFragment;
        
        // findRequiredView fails with an error built from this description if the layout lacks the
        // id, so every bound id must exist in the layout.
        View view1 = Utils.findRequiredView(view, R.id.tv_history_1, "field 'tv_history_1' and method 'onClick_History1'");
        mbMianFilterFragment.tv_history_1 = Utils.castView(view1, R.id.tv_history_1, "field 'tv_history_1'", TextView.class);
        this.historyView1 = view1;
        // Butter Knife's debouncing listener ignores clicks that follow too closely after one
        // already handled, so a double tap cannot confirm twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mbMianFilterFragment.onClick_History1(view);
            }
        });
        // The second and third history views call the same onClick_History1 as the first; the
        // handler reads the tapped view's own text.
        View view2 = Utils.findRequiredView(view, R.id.tv_history_2, "field 'tv_history_2' and method 'onClick_History1'");
        mbMianFilterFragment.tv_history_2 = Utils.castView(view2, R.id.tv_history_2, "field 'tv_history_2'", TextView.class);
        this.historyView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mbMianFilterFragment.onClick_History1(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_history_3, "field 'tv_history_3' and method 'onClick_History1'");
        mbMianFilterFragment.tv_history_3 = Utils.castView(view3, R.id.tv_history_3, "field 'tv_history_3'", TextView.class);
        this.historyView3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mbMianFilterFragment.onClick_History1(view);
            }
        });
        // The RecyclerView is only assigned to a field and gets no click listener here; item
        // clicks come from the adapter's listener.
        mbMianFilterFragment.rv_illArea = Utils.castView(Utils.findRequiredView(view, R.id.rv_inpatientArea, "field 'rv_illArea'"), R.id.rv_inpatientArea, "field 'rv_illArea'", RecyclerView.class);
        
        // The back, cancel and complete views are kept only so unbind can clear their listeners;
        // they are not fragment fields.
        View view4 = Utils.findRequiredView(view, R.id.view_back, "method 'onclick_back'");
        this.backView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mbMianFilterFragment.onclick_back(view);
            }
        });
        
        View view5 = Utils.findRequiredView(view, R.id.bt_cancel, "method 'onClickCancel'");
        this.cancelView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mbMianFilterFragment.onClickCancel(view);
            }
        });
        
        View view6 = Utils.findRequiredView(view, R.id.filter_complete, "method 'onClickComplete'");
        this.completeView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mbMianFilterFragment.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MbMianFilterFragment mbMianFilterFragment = this.target;
        if (mbMianFilterFragment != null) {
            // Clearing the target first means a repeated call skips this block and reaches the
            // exception below.
            this.target = null;
            mbMianFilterFragment.tv_history_1 = null;
            mbMianFilterFragment.tv_history_2 = null;
            mbMianFilterFragment.tv_history_3 = null;
            mbMianFilterFragment.rv_illArea = null;
            // Listeners are removed before the references are dropped, so the views no longer call
            // into the fragment after unbinding.
            this.historyView1.setOnClickListener(null);
            this.historyView1 = null;
            this.historyView2.setOnClickListener(null);
            this.historyView2 = null;
            this.historyView3.setOnClickListener(null);
            this.historyView3 = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.completeView.setOnClickListener(null);
            this.completeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
