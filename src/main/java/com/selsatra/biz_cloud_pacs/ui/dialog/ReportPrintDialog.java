/*
 * Shows the patient name and, on confirmation, asks the server to print the report in reportId.
 * The caller sets reportId, patientName and, optionally, callBack before showing the dialog.
 * onCreateView binds the name view and creates the manager used by onClickOk. Success notifies
 * callBack and dismisses; onDestroyView disposes any pending request before the views are unbound.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import app.text.TextBuilders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;

import io.reactivex.disposables.Disposable;

/**
 * 报告单打印确认
 *
 */
public class ReportPrintDialog extends BaseDialogFragment {

    public Unbinder unbinder;

    public interface CallBack  {
        /**
         * 打印成功
         */
        void onComplete();
    }
    public CallBack callBack;
    public CloudDIagnosisManager manager;
    public Disposable disposable;

    @BindView(R.id.patient_name_tv)
    public TextView mPatientNameTv;

    /**
     * Passed unchanged to sendMobilePrint; no check is made here.
     */
    public String reportId;
    /**
     * Read once in onCreateView, so later changes do not update the shown text.
     */
    public String patientName;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_print;
    }

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        // There is no input to check. Each tap sends a new request and replaces the stored
        // disposable, and a false result keeps the dialog open with no message.
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("打印失败", manager.source.httpService.sendMobilePrint(reportId)))
                .subscribe(success -> {
                    if (success){
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                        dismiss();
                    }
                }, throwable -> {
                    // Errors are shown as a toast and leave the dialog open.
                    showToast(throwable.getMessage());
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, contentView);
        manager = new CloudDIagnosisManager();

        // 显示患者姓名
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("患者姓名："), patientName, mPatientNameTv);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Disposal runs here before super.onDestroyView, and disposing a request that is already
        // disposed has no further effect.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
        unbinder.unbind();
    }
}
