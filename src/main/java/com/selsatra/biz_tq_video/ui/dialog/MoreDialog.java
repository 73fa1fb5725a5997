/*
 * Shows a small menu dialog with an edit-summary entry and a screen-share toggle. The caller sets
 * isScreenSharing and screenShareVisible before the view is created, because onCreateView reads
 * them only once to pick the share icon, the label and whether the entry is visible at all. Each
 * click dismisses the dialog first and then reports to callBack, if one is set.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.R2;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class MoreDialog extends BaseDialogFragment {
    public Unbinder unbinder;

    public CallBack callBack;

    /**
     * Changing either flag after the view exists does not update the dialog; they are applied only
     * in onCreateView.
     */
    public boolean isScreenSharing = false;
    public boolean screenShareVisible = false;

    @BindView(R2.id.screen_share_ll)
    public LinearLayout mScreenShareLl;

    @BindView(R2.id.screen_share_img)
    public ImageView mScreenShareImg;

    @BindView(R2.id.screen_share_tv)
    public TextView mScreenShareTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        // The icon and label reflect the current state, so the entry offers the opposite action.
        mScreenShareImg.setImageResource(isScreenSharing ? R.drawable.ic_meet_screen_share_sel : R.drawable.ic_meet_screen_share);
        mScreenShareTv.setText(isScreenSharing ? "停止共享" : "共享屏幕");
        mScreenShareLl.setVisibility(screenShareVisible ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R2.id.edit_summary_ll)
    public void onEditSummary(){
        dismiss();
        if (null != callBack) {
            callBack.onEditSummaryClick();
        }
    }

    @OnClick(R2.id.screen_share_ll)
    public void onScreenShare(){
        // Reports the requested new state, the inverse of the current one: when isScreenSharing is
        // true the callback receives false, asking to stop sharing.
        dismiss();
        if (null != callBack) {
            callBack.onScreenShareChanged(!isScreenSharing);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more;
    }

    /**
     * Implemented by the screen that opens this dialog; both methods run after the dialog has been
     * dismissed.
     */
    public interface CallBack {
        void onEditSummaryClick();

        void onScreenShareChanged(boolean isScreenSharing);
    }
}
