/*
 * A dialog fragment that either locks an exam, or shows its current lock and lets an authorised
 * user unlock it. The caller must call setLockParams, and for the unlock view also setLockInfo,
 * before the view is created: onCreateView picks the tip and the reason field from those values,
 * and onClickOk builds the request from them. OK checks the reason and sends an ExamLockReq with
 * flag 1 to lock or 0 to unlock. On a true reply it notifies callBack and closes; onDestroyView
 * disposes any pending request.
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
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ExamLockReq;

import io.reactivex.disposables.Disposable;

/**
 * 紧急锁定/解锁. With lock set it asks for a reason and locks the exam; otherwise it shows who
 * locked the exam, when and why, and a user with authority (enableEdit) unlocks it with a reason.
 * Without authority the dialog only shows the lock. The change goes to PATCH Composite/ExamLock.
 */
public class UrgentDealDialog extends DialogFragment {

    /** lock_flag values of ExamLockReq. */
    public static final int LOCK_FLAG = 1;
    public static final int UNLOCK_FLAG = 0;

    public TextView mTipTv;
    public EditText mDealContentEd;

    /**
     * Sent unchanged in ExamLockReq; it is not checked here.
     */
    public String examId;
    /** true: lock the exam, false: show the lock and unlock it. */
    public boolean lock;
    /** Whether the user may change the lock (lock owner or permission holder). */
    public boolean enableEdit;

    /**
     * Read only in the unlock view; null or empty pieces are left out of the tip.
     */
    public String lockReason;
    public String lockDoctorName;
    public String lockTime;

    public CallBack callBack;

    public CloudDIagnosisManager manager;
    public Disposable disposable;

    public interface CallBack {
        /** The lock change was saved. */
        void onSucceeded();
    }

    /**
     * Must come before onCreateView, because lock and enableEdit decide the layout text and
     * whether the reason field is shown.
     */
    public void setLockParams(String examId, boolean lock, boolean enableEdit) {
        this.examId = examId;
        this.lock = lock;
        this.enableEdit = enableEdit;
    }

    /**
     * Only matters when lock is false; any of the three may be null.
     */
    public void setLockInfo(String lockReason, String lockDoctorName, String lockTime) {
        this.lockReason = lockReason;
        this.lockDoctorName = lockDoctorName;
        this.lockTime = lockTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_urgent_deal, container, false);
        mTipTv = contentView.findViewById(R.id.tip_tv);
        mDealContentEd = contentView.findViewById(R.id.deal_content_ed);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.ok_tv).setOnClickListener(v -> onClickOk());
        manager = new CloudDIagnosisManager();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The lock view only asks for a reason; the lock info fields are ignored.
        if (lock) {
            mTipTv.setText("确认紧急锁定该检查？");
            mDealContentEd.setHint("请输入锁定原因");
        } else {
            // Example: a doctor name and a time but no reason, with enableEdit false, give four
            // lines: 该检查已被紧急锁定, 锁定医生：name, 锁定时间：time, 您没有紧急解锁权限.
            StringBuilder tip = new StringBuilder("该检查已被紧急锁定");
            if (!StringUtil.isEmpty(lockDoctorName)) {
                tip.append("\n锁定医生：").append(lockDoctorName);
            }
            if (!StringUtil.isEmpty(lockTime)) {
                tip.append("\n锁定时间：").append(lockTime);
            }
            if (!StringUtil.isEmpty(lockReason)) {
                tip.append("\n锁定原因：").append(lockReason);
            }
            if (!enableEdit) {
                tip.append("\n您没有紧急解锁权限");
            }
            mTipTv.setText(tip.toString());
            mDealContentEd.setHint("请输入解锁原因");
            // Without authority there is nothing to enter; OK only closes the dialog.
            mDealContentEd.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        }
        return contentView;
    }

    public void onClickOk() {
        // This is the read-only view: the reason field is hidden, so OK closes the dialog and
        // sends nothing.
        if (!lock && !enableEdit) {
            dismiss();
            return;
        }
        String reason = mDealContentEd.getText().toString();
        // An empty reason shows a toast that names the lock or the unlock case, and no request is
        // sent.
        if (StringUtil.isEmpty(reason)) {
            Toast.makeText(AppGlobals.getContext(), lock ? "锁定原因不能为空" : "解锁原因不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: with lock true the request carries flag 1 (LOCK_FLAG); with lock false it
        // carries 0 (UNLOCK_FLAG).
        ExamLockReq req = new ExamLockReq(examId, lock ? LOCK_FLAG : UNLOCK_FLAG, reason);
        String failMessage = lock ? "紧急锁定失败" : "紧急解锁失败";
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans(failMessage, manager.source.httpService.updateExamLock(req)))
                .subscribe(success -> {
                    // A false reply leaves the dialog open with no toast.
                    if (success) {
                        Toast.makeText(AppGlobals.getContext(), lock ? "紧急锁定成功" : "紧急解锁成功", Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            callBack.onSucceeded();
                        }
                        dismiss();
                    }
                }, throwable -> Toast.makeText(AppGlobals.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDestroyView() {
        // Null when no request was ever sent.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
