/*
 * Wires AdvanceShareDialog to its layout. The constructor finds each required view and stores the
 * eight annotated ones in the dialog's fields. It also gives nine clickable views listeners that
 * call the matching dialog method. Each clickable view is kept in a field here, so unbind can
 * remove its listener after clearing the dialog's fields.
 */
package com.selsatra.biz_medical.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;
import com.selsatra.widget_switch_button.SwitchButton;

public class AdvanceShareDialog_ViewBinding implements Unbinder {
    public AdvanceShareDialog target;

    /**
     * Clicked views are tracked here, not in the dialog, so unbind can detach listeners even from
     * views the dialog has no field for, such as the channel and close buttons.
     */
    public View day1View;

    public View day7View;

    public View day30View;

    public View customizeTimeView;

    public View wechatView;

    public View copyLinkView;

    public View qqView;

    public View timView;

    public View closeView;

    /**
     * Must run on the main thread, since it reads views and changes their listeners. source is the
     * root view that onCreateView inflated.
     */
    @UiThread
    public AdvanceShareDialog_ViewBinding(final AdvanceShareDialog target, View source) {
        this.target = target;

        // One local is reused for each lookup, so the same view can be cast into a field and also
        // receive its listener.
        View view;
        // findRequiredView throws if the id is missing, and its message names both the field and
        // the click method. castView throws if the view is not a TextView.
        target.mDay1Tv = Utils.castView(view = Utils.findRequiredView(source, R.id.day_1_tv, "field 'mDay1Tv' and method 'onClickDay1'"), R.id.day_1_tv, "field 'mDay1Tv'", TextView.class);
        day1View = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has run again, so a fast double tap calls onClickDay1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDay1(v);
            }
        });
        target.mDay7Tv = Utils.castView(view = Utils.findRequiredView(source, R.id.day_7_tv, "field 'mDay7Tv' and method 'onClickDay7'"), R.id.day_7_tv, "field 'mDay7Tv'", TextView.class);
        day7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDay7(v);
            }
        });
        target.mDay30Tv = Utils.castView(view = Utils.findRequiredView(source, R.id.day_30_tv, "field 'mDay30Tv' and method 'onClickDay30'"), R.id.day_30_tv, "field 'mDay30Tv'", TextView.class);
        day30View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDay30(v);
            }
        });
        target.mCustomizeTimeLl = Utils.castView(view = Utils.findRequiredView(source, R.id.customize_time_ll, "field 'mCustomizeTimeLl' and method 'onClickCustomize'"), R.id.customize_time_ll, "field 'mCustomizeTimeLl'", LinearLayout.class);
        customizeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCustomize(v);
            }
        });
        target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'"), R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.mTimeUnitTv = Utils.castView(Utils.findRequiredView(source, R.id.time_unit_tv, "field 'mTimeUnitTv'"), R.id.time_unit_tv, "field 'mTimeUnitTv'", TextView.class);
        target.mAnonymousSb = Utils.castView(Utils.findRequiredView(source, R.id.anonymous_sb, "field 'mAnonymousSb'"), R.id.anonymous_sb, "field 'mAnonymousSb'", SwitchButton.class);
        target.mRelateExamSb = Utils.castView(Utils.findRequiredView(source, R.id.relate_exam_sb, "field 'mRelateExamSb'"), R.id.relate_exam_sb, "field 'mRelateExamSb'", SwitchButton.class);
        // The channel buttons have no dialog field, so only the listener and this binding's own
        // reference are set.
        view = Utils.findRequiredView(source, R.id.wechat_friends_ll, "method 'onClickWechat'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWechat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_link_ll, "method 'onClickCopyLink'");
        copyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCopyLink(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.QQ_friends_ll, "method 'onClickQQ'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQQ(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tim_friends_ll, "method 'onClickTIM'");
        timView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTIM(v);
            }
        });
        // The close button calls onClickCancel, which dismisses the dialog.
        view = Utils.findRequiredView(source, R.id.close_img, "method 'onClickCancel'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvanceShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the null check above instead of touching
        // views that are already released.
        this.target = null;

        target.mDay1Tv = null;
        target.mDay7Tv = null;
        target.mDay30Tv = null;
        target.mCustomizeTimeLl = null;
        target.mTimeTv = null;
        target.mTimeUnitTv = null;
        target.mAnonymousSb = null;
        target.mRelateExamSb = null;

        // Each anonymous listener keeps a reference to the dialog through target, so removing the
        // listeners stops the views from holding it.
        day1View.setOnClickListener(null);
        day1View = null;
        day7View.setOnClickListener(null);
        day7View = null;
        day30View.setOnClickListener(null);
        day30View = null;
        customizeTimeView.setOnClickListener(null);
        customizeTimeView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        timView.setOnClickListener(null);
        timView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
