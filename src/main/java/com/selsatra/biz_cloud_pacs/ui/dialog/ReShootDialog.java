/*
 * Asks for a reason and sends a re-shoot request for the record in reShootId. The caller sets
 * reShootId, and optionally callBack, before showing the dialog. onCreateView binds the views,
 * creates the manager and sets the texts. onClickOk checks the reason, sends it, and on success
 * notifies callBack and closes; onDestroyView cancels any pending request before unbinding.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import app.text.TextBuilders;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ShootReq;

import io.reactivex.disposables.Disposable;

public class ReShootDialog extends DialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public Unbinder unbinder;

    public interface CallBack  {
        /**
         * 重新摄片成功
         */
        void onComplete();
    }
    public CallBack callBack;
    /**
     * Prefix for the empty-input message; it is assigned in onCreateView.
     */
    public String title;
    public CloudDIagnosisManager manager;
    public Disposable disposable;

    @BindView(R.id.tip_tv)
    public TextView mTipTv;
    @BindView(R.id.deal_content_ed)
    public EditText mDealContentEd;

    /**
     * Passed unchanged as the target id of the request; the dialog does not check it.
     */
    public String reShootId;

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        // An empty reason shows a toast built from title and returns without sending a request.
        String content = mDealContentEd.getText().toString();
        if (StringUtil.isEmpty(content)) {
            String message = TextBuilders.appendAndBuild(new StringBuilder(), title, "原因不能为空");
            // Uses the application context from AppGlobals, because this class extends
            // DialogFragment directly.
            Toast.makeText(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The reason text is the only content of the request body.
        ShootReq req = new ShootReq(content);
        // A false result leaves the dialog open without a message. Unlike PrecautionDealDialog,
        // success shows no toast.
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("重新摄片失败", manager.source.httpService.reShoot(reShootId, req)))
                .subscribe(success -> {
                    if (success){
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                        dismiss();
                    }
                }, throwable -> {
                    Toast.makeText(AppGlobals.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the dialog_urgent_deal layout, so the ids bound here must exist in it.
        View contentView = inflater.inflate(R.layout.dialog_urgent_deal, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        manager = new CloudDIagnosisManager();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = "重新摄片";
        mDealContentEd.setHint("请输入重新摄片原因");
        mTipTv.setText("确认重新摄片？");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // unbind throws if it has already run, so this relies on onDestroyView running once per
        // bind.
        unbinder.unbind();
    }
}
