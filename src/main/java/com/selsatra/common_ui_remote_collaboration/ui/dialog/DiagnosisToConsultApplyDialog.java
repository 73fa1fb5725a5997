/*
 * Offers three consultation application types as tappable rows: non-interactive, interactive and
 * real-time. The real-time row is made visible only when realTimeEnabled is true at view creation.
 * Each tap reports the choice to callBack, when one is set, and then dismisses the dialog.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;

/**
 * @Description 诊间申请会诊类型选择对话框
 */
public class DiagnosisToConsultApplyDialog extends BaseDialogFragment {

    @BindView(R2.id.apply_real_time_cl)
    public ConstraintLayout mApplyRealTimeCl;
    public Unbinder unbinder;
    public CallBack callBack; // 回调方法
    /**
     * Read once in onCreateView. When it is false, the real-time row keeps whatever visibility the
     * layout gives it.
     */
    public boolean realTimeEnabled;

    /**
     * 点击回调接口
     */
    public interface CallBack {
        void onNoInteractiveSelected();

        void onInteractiveSelected();

        void onRealTimeSelected();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_diagnosis_to_consult_apply;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // The title is removed before the view is attached, since requestWindowFeature must come
        // before the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        if (realTimeEnabled) {
            mApplyRealTimeCl.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * dismiss runs even when there is no callback, so a tap always closes the dialog. The two
     * handlers below follow the same order.
     */
    @OnClick({R2.id.apply_real_time_cl})
    public void onClickRealTime(View view) {
        if (callBack != null) {
            callBack.onRealTimeSelected();
        }
        dismiss();
    }

    @OnClick({R2.id.apply_interactive_cl})
    public void onClickInteractive(View view) {
        if (callBack != null) {
            callBack.onInteractiveSelected();
        }
        dismiss();
    }

    @OnClick({R2.id.apply_no_interactive_cl})
    public void onClickNoInteractive(View view) {
        if (callBack != null) {
            callBack.onNoInteractiveSelected();
        }
        dismiss();
    }

}
