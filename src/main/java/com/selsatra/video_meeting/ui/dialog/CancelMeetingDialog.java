/*
 * Dialog fragment asking the user to confirm cancelling a meeting, laid out in one of two ways
 * according to isCurrentMeeting. The flag comes from the constructor, is saved in
 * onSaveInstanceState and is read back in onCreateView, so it survives recreation through the
 * no-argument constructor. The ok button hands the checkbox state to okCallBack when one is set.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.video_meeting.R;

public class CancelMeetingDialog extends BaseDialogFragment {

    public interface CancelCallBack {

    }

    public interface OkCallBack {
        void onOk(boolean isDel);
    }

    @BindView(R.id.tip_tv)
    public TextView mTipTv;

    @BindView(R.id.del_period_chk)
    public CheckBox mDelPeriodChk;

    @BindView(R.id.del_meeting_tv)
    public TextView mDelMeetingTv;

    public Unbinder unbinder;

    public boolean isCurrentMeeting;

    /**
     * Set by the caller after construction and not saved, so a recreated dialog has no callback.
     */
    public OkCallBack okCallBack;

    public CancelMeetingDialog() {
    }

    public CancelMeetingDialog(boolean isCurrentMeeting) {
        this.isCurrentMeeting = isCurrentMeeting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_meet;
    }

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        // With a callback set, the dialog stays open and dismissing it is left to the callback;
        // without one, ok acts like cancel.
        if (null != okCallBack) {
            okCallBack.onOk(mDelPeriodChk.isChecked());
        } else {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, root);
        // The saved value overrides the constructor's value, and the current field is the fallback
        // when the key is absent.
        if (null != savedInstanceState) {
            isCurrentMeeting = savedInstanceState.getBoolean("isCurrentMeeting", isCurrentMeeting);
        }
        mTipTv.setText(isCurrentMeeting ? "取消本次会议" : "取消会议");
        mDelPeriodChk.setVisibility(isCurrentMeeting ? View.VISIBLE : View.GONE);
        mDelMeetingTv.setVisibility(isCurrentMeeting ? View.GONE : View.VISIBLE);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCurrentMeeting", isCurrentMeeting);
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never ran; unbinding comes before super so the view
        // fields are cleared during teardown.
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
