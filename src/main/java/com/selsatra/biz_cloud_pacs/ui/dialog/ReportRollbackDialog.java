/*
 * A dialog fragment that collects a rollback reason and sends it for the report in reportId. The
 * caller sets reportId, and callBack if it wants to be told, before OK can be tapped, since
 * onClickOk reads both then. The OK tap checks the text, subscribes to the request and keeps the
 * subscription in disposable, which onDestroyView disposes so that a late reply reaches no handler
 * after the view is gone.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.AbnormalProcessReq;

import io.reactivex.disposables.Disposable;

/**
 * 报告回退: asks for a reason and sends the report back to its writer through
 * POST Report/{id}/abnormalprocess. The writer later reads the reason from the report reasons
 * (type 1).
 */
public class ReportRollbackDialog extends DialogFragment {

    public TextView mTipTv;
    public EditText mDealContentEd;

    /**
     * Goes as given into the rollback request; nothing here checks it for null or empty.
     */
    public String reportId;
    /**
     * Optional: when null, a successful rollback only shows the toast and closes.
     */
    public CallBack callBack;
    public CloudDIagnosisManager manager;
    public Disposable disposable;

    public interface CallBack {
        /** The report was rolled back. */
        void onSucceeded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the reason layout of the other exam dialogs.
        View contentView = inflater.inflate(R.layout.dialog_urgent_deal, container, false);
        mTipTv = contentView.findViewById(R.id.tip_tv);
        mDealContentEd = contentView.findViewById(R.id.deal_content_ed);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.ok_tv).setOnClickListener(v -> onClickOk());
        // A new manager is made each time the view is created; only onClickOk uses it.
        manager = new CloudDIagnosisManager();
        // Runs before DialogFragment puts the returned view into the dialog, which is the point
        // where a window feature must still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTipTv.setText("确认回退该报告？");
        mDealContentEd.setHint("请输入回退原因");
        return contentView;
    }

    public void onClickOk() {
        String reason = mDealContentEd.getText().toString();
        // An empty reason stops here with a toast, and no request is sent.
        if (StringUtil.isEmpty(reason)) {
            Toast.makeText(AppGlobals.getContext(), "回退原因不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // AppHelpers wraps the request with the failure text 報告回退失败 before it is subscribed; the
        // error branch below shows the throwable's own message.
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("报告回退失败",
                manager.source.httpService.createAbnormalProcess(reportId, new AbnormalProcessReq(reason))))
                .subscribe(success -> {
                    // A false reply leaves the dialog open with no message, so the user can tap OK
                    // again.
                    if (success) {
                        Toast.makeText(AppGlobals.getContext(), "报告回退成功", Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            callBack.onSucceeded();
                        }
                        dismiss();
                    }
                }, throwable -> Toast.makeText(AppGlobals.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDestroyView() {
        // Null when OK never got as far as sending a request.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
