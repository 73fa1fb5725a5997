/*
 * Collects a note text and one of three levels, then creates or updates that record on the server.
 * The caller sets callBack, attentionId and attentionRequest before the dialog is shown.
 * onCreateView binds the views, creates the manager and, when both attentionId and
 * attentionRequest are present, fills in the text and level. The three level views act as a radio
 * group through their selected state, which onClickOk reads to pick the level number. A successful
 * response calls callBack, shows a toast and dismisses; onDestroyView disposes any pending request
 * before unbinding.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ProcessAttentionReq;

import io.reactivex.disposables.Disposable;

public class PrecautionDealDialog extends BaseDialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView; it is null until the view exists.
     */
    public Unbinder unbinder;

    public interface CallBack  {
        /**
         * 保存成功
         */
        void onComplete();
    }
    /**
     * Optional; it is notified only after the server reports success, just before the dialog
     * closes.
     */
    public CallBack callBack;
    /**
     * Prefix for the toasts in onClickOk; it is assigned in onCreateView, so it is null before the
     * view is created.
     */
    public String title;
    public CloudDIagnosisManager manager;
    public Disposable disposable;

    @BindView(R.id.tip_tv)
    public TextView mTipTv;
    @BindView(R.id.deal_content_ed)
    public EditText mDealContentEd;
    @BindView(R.id.level_1_tv)
    public TextView mLevel1Tv;
    @BindView(R.id.level_2_tv)
    public TextView mLevel2Tv;
    @BindView(R.id.level_3_tv)
    public TextView mLevel3Tv;

    /**
     * Chooses the request in onClickOk: null creates a new record, and non-null updates the record
     * with this id.
     */
    public String attentionId;
    /**
     * When given together with attentionId, its content and level fill the form; onClickOk writes
     * the edited values back into this same object.
     */
    public ProcessAttentionReq attentionRequest;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_precaution_deal;
    }

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * Each level handler selects its own view and clears the other two, so at most one level is
     * selected at a time.
     */
    @OnClick(R.id.level_1_tv)
    public void onClickLevel1() {
        mLevel1Tv.setSelected(true);
        mLevel2Tv.setSelected(false);
        mLevel3Tv.setSelected(false);
    }

    @OnClick(R.id.level_2_tv)
    public void onClickLevel2() {
        mLevel1Tv.setSelected(false);
        mLevel2Tv.setSelected(true);
        mLevel3Tv.setSelected(false);
    }

    @OnClick(R.id.level_3_tv)
    public void onClickLevel3() {
        mLevel1Tv.setSelected(false);
        mLevel2Tv.setSelected(false);
        mLevel3Tv.setSelected(true);
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        // Empty text stops here with a toast and no request, and the dialog stays open.
        String content = mDealContentEd.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast(title + "内容不能为空");
            return;
        }
        if (attentionRequest != null) {
            attentionRequest.setAttention_content(content);
        } else {
            // With no request given, a fresh one is built from the "-1" argument before the
            // content is set.
            attentionRequest = new ProcessAttentionReq("-1");
            attentionRequest.setAttention_content(content);
        }
        // The level 2 view maps to 1, level 3 to 2, and level 1 or no selection to 0; for example,
        // a new note where the user never taps a level is sent with 0.
        if (mLevel2Tv.isSelected()) {
            attentionRequest.setAttenion_level(1);
        } else if (mLevel3Tv.isSelected()) {
            attentionRequest.setAttenion_level(2);
        } else {
            attentionRequest.setAttenion_level(0);
        }
        if (attentionId == null) {
            // The disposable is kept so onDestroyView can cancel the call, and each tap replaces
            // the stored reference. A false result leaves the dialog open with no message.
            disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("提交注意事项失败", manager.source.httpService.createProcessAttention(attentionRequest)))
                    .subscribe(success -> {
                        if (success){
                            if (callBack != null) {
                                callBack.onComplete();
                            }
                            showToast(title + "提交成功");
                            dismiss();
                        }
                    }, throwable -> {
                        // Failures only show the error message, and the dialog stays open for
                        // another try.
                        showToast(throwable.getMessage());
                    });
        } else {
            disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("修改注意事项失败", manager.source.httpService.updateProcessAttention(attentionId, attentionRequest)))
                    .subscribe(success -> {
                        if (success){
                            if (callBack != null) {
                                callBack.onComplete();
                            }
                            showToast(title + "修改成功");
                            dismiss();
                        }
                    }, throwable -> {
                        showToast(throwable.getMessage());
                    });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views must be bound before the hint, tip and text are set below.
        unbinder = ButterKnife.bind(this, contentView);
        manager = new CloudDIagnosisManager();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = "检查备注";
        mDealContentEd.setHint("请输入检查备注内容");
        // Edit mode needs both values. With only attentionId set, the dialog shows the add title
        // and an empty form, yet onClickOk still sends an update.
        if (attentionRequest != null && attentionId != null) {
            mTipTv.setText("修改检查备注");
            mDealContentEd.setText(attentionRequest.getAttention_content());
            int level = attentionRequest.getAttenion_level();
            // Levels outside 0 to 2 match no case and leave every level unselected, which
            // onClickOk then sends as 0.
            switch (level) {
                case 0:
                    onClickLevel1();
                    break;
                case 1:
                    onClickLevel2();
                    break;
                case 2:
                    onClickLevel3();
                    break;
            }
        } else {
            mTipTv.setText("新增检查备注");
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the pending request stops its callbacks from touching views that unbind is
        // about to clear.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        unbinder.unbind();
    }
}
