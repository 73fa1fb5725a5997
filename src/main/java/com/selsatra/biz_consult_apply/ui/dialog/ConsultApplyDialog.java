/*
 * Shows a dialog with up to three consult application choices and reports the one tapped. The
 * kinds list decides which rows are shown: "CIS", "MDT" and "PIS" map to the cis, mdt and bl rows.
 * Each row hands its choice to CallBack and then closes the dialog. The list comes from the
 * constructor, is written to the saved state, and is read back when the dialog is rebuilt through
 * the no-arg constructor. ButterKnife binding is created in onCreateView and released in
 * onDestroyView.
 */
package com.selsatra.biz_consult_apply.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.R2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc : 申请会诊弹窗
 */
public class ConsultApplyDialog extends BaseDialogFragment {

    /**
     * 界面状态回调
     */
    public interface CallBack {
        void onApplyCis();
        void onApplyMdt();
        void onApplyBl();
    }

    /**
     * 信息填充控件
     */
    @BindView(R2.id.apply_cis_cl)
    public View apply_cis_cl;
    @BindView(R2.id.apply_mdt_cl)
    public View apply_mdt_cl;
    @BindView(R2.id.apply_bl_cl)
    public View apply_bl_cl;

    public CallBack callBack;

    public List<String> consultKinds;

    /**
     * 参数解绑
     */
    public Unbinder unbinder;

    private static final String KEY_CONSULT_KINDS = "consult_kinds";

    public ConsultApplyDialog() {
    }

    public ConsultApplyDialog(List<String> consultKinds) {
        this.consultKinds = consultKinds;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         * 绑定参数
         */
        unbinder = ButterKnife.bind(this, view);
        // A dialog rebuilt by the system goes through the no-arg constructor and has a null list,
        // so the saved copy is read only then. A list passed to the constructor takes priority.
        if (consultKinds == null && savedInstanceState != null) {
            consultKinds = savedInstanceState.getStringArrayList(KEY_CONSULT_KINDS);
        }
        // When this check fails, all rows keep the visibility set in the layout. Example: ["MDT"]
        // shows only the mdt row, and the bl row appears only for "PIS".
        if (CollectionVerify.isNotEmpty(consultKinds)) {
            apply_cis_cl.setVisibility(consultKinds.contains("CIS") ? View.VISIBLE : View.GONE);
            apply_mdt_cl.setVisibility(consultKinds.contains("MDT") ? View.VISIBLE : View.GONE);
            apply_bl_cl.setVisibility(consultKinds.contains("PIS") ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (consultKinds != null) {
            // The list is copied into an ArrayList because putStringArrayList takes that type and
            // the field may hold any List.
            outState.putStringArrayList(KEY_CONSULT_KINDS, new ArrayList<String>(consultKinds));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated binding throws if unbind runs twice, so the field is cleared after the
        // first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_consult_apply;
    }

    @OnClick(R2.id.apply_cis_cl)
    public void onClickApplyCIS(View view) {
        // With no callback set, the tap still closes the dialog.
        if (callBack != null) {
            callBack.onApplyCis();
        }
        dismiss();
    }

    @OnClick(R2.id.apply_mdt_cl)
    public void onClickApplyMDT(View view) {
        if (callBack != null) {
            callBack.onApplyMdt();
        }
        dismiss();
    }

    @OnClick(R2.id.apply_bl_cl)
    public void onClickApplyBL(View view) {
        if (callBack != null) {
            callBack.onApplyBl();
        }
        dismiss();
    }
}
