/*
 * Connects views in an inflated layout to fields of a DiagnosisDetailsActivity and attaches three
 * click handlers, then undoes both on unbind. The constructor finds each required id under the
 * source view, casts it to the expected widget type and stores it in the activity's field. Three
 * views also get a debouncing listener that calls an activity method, and they are kept here so
 * unbind can detach those listeners. unbind may succeed only once, since it clears target and then
 * throws on any later call.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class DiagnosisDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while the bindings are live; unbind sets it to null, which also marks the bindings
     * as cleared.
     */
    public DiagnosisDetailsActivity target;

    /**
     * Same view as mImageBrowseTv, held so its click listener can be removed in unbind.
     */
    public View imageBrowseView;

    public View reportOperateView;

    public View tipCloseView;

    @UiThread
    public DiagnosisDetailsActivity_ViewBinding(DiagnosisDetailsActivity target, View source) {
        this.target = target;
        // findRequiredView fails with the given description if the id is missing from source, and
        // castView fails if the view is not the expected class, so a layout change surfaces here
        // at bind time.
        int i = R.id.state_tv;
        target.mStateTv = Utils.castView(Utils.findRequiredView(source, i, "field 'mStateTv'"), i, "field 'mStateTv'", TextView.class);
        i = R.id.notice_ll;
        target.mNoticeLl = Utils.castView(Utils.findRequiredView(source, i, "field 'mNoticeLl'"), i, "field 'mNoticeLl'", LinearLayout.class);
        i = R.id.notice_tv;
        target.mNoticeTv = Utils.castView(Utils.findRequiredView(source, i, "field 'mNoticeTv'"), i, "field 'mNoticeTv'", TextView.class);
        i = R.id.collection_tv;
        target.mCollectionTv = Utils.castView(Utils.findRequiredView(source, i, "field 'mCollectionTv'"), i, "field 'mCollectionTv'", TextView.class);
        i = R.id.bottom_llayout;
        target.mBottomLL = Utils.castView(Utils.findRequiredView(source, i, "field 'mBottomLL'"), i, "field 'mBottomLL'", LinearLayout.class);
        i = R.id.image_browse_tv;
        // The description names both the field and the click method, so a missing view reports
        // both uses.
        View view = Utils.findRequiredView(source, i, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
        target.mImageBrowseTv = Utils.castView(view, i, "field 'mImageBrowseTv'", TextView.class);
        this.imageBrowseView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onClickImageBrowse();
            }
        });
        i = R.id.report_operate_tv;
        View view2 = Utils.findRequiredView(source, i, "field 'reportOperateTv' and method 'onRightTitleClick1'");
        target.reportOperateTv = Utils.castView(view2, i, "field 'reportOperateTv'", TextView.class);
        this.reportOperateView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // Unlike the other two handlers, this one passes the clicked view on to the
                // activity.
                target.onRightTitleClick1(clickedView);
            }
        });
        i = R.id.temporary_storage_tv;
        target.mTemporaryStorageTv = Utils.castView(Utils.findRequiredView(source, i, "field 'mTemporaryStorageTv'"), i, "field 'mTemporaryStorageTv'", TextView.class);
        i = R.id.sign_fl;
        target.mSignFl = Utils.castView(Utils.findRequiredView(source, i, "field 'mSignFl'"), i, "field 'mSignFl'", FrameLayout.class);
        i = R.id.sign_tv;
        target.mSignTv = Utils.castView(Utils.findRequiredView(source, i, "field 'mSignTv'"), i, "field 'mSignTv'", TextView.class);
        i = R.id.tip_cl;
        target.mTipCl = Utils.castView(Utils.findRequiredView(source, i, "field 'mTipCl'"), i, "field 'mTipCl'", ConstraintLayout.class);
        // The close image has no activity field; it is looked up only to attach the click handler,
        // so this reference exists solely for unbind.
        View view3 = Utils.findRequiredView(source, R.id.tip_close_img, "method 'onClickCloseTip'");
        this.tipCloseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onClickCloseTip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so target can be nulled first while the activity's fields are still
        // cleared.
        DiagnosisDetailsActivity diagnosisDetailsActivity = this.target;
        if (diagnosisDetailsActivity != null) {
            // Clearing target before anything else makes a second unbind call fall through to the
            // exception.
            this.target = null;
            diagnosisDetailsActivity.mStateTv = null;
            diagnosisDetailsActivity.mNoticeLl = null;
            diagnosisDetailsActivity.mNoticeTv = null;
            diagnosisDetailsActivity.mCollectionTv = null;
            diagnosisDetailsActivity.mBottomLL = null;
            diagnosisDetailsActivity.mImageBrowseTv = null;
            diagnosisDetailsActivity.reportOperateTv = null;
            diagnosisDetailsActivity.mTemporaryStorageTv = null;
            diagnosisDetailsActivity.mSignFl = null;
            diagnosisDetailsActivity.mSignTv = null;
            diagnosisDetailsActivity.mTipCl = null;
            // Removing the listeners drops the anonymous classes that hold the activity, so the
            // views no longer keep it reachable.
            this.imageBrowseView.setOnClickListener((View.OnClickListener)null);
            this.imageBrowseView = null;
            this.reportOperateView.setOnClickListener((View.OnClickListener)null);
            this.reportOperateView = null;
            this.tipCloseView.setOnClickListener((View.OnClickListener)null);
            this.tipCloseView = null;
            return;
        }
        // Reached only when unbind runs again after a successful call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
