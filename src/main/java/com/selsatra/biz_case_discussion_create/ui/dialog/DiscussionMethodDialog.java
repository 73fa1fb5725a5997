/*
 * Lets the user pick between two discussion methods, scheduled or immediate, and reports the
 * choice through a callback. The caller sets mode and callBack before the view is created, and
 * onCreateView preselects one of the two texts from mode. The two text click handlers move the
 * selection, and OK maps the selected text back to a number and dismisses.
 */
package com.selsatra.biz_case_discussion_create.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_case_discussion_create.R;
import com.selsatra.biz_case_discussion_create.R2;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class DiscussionMethodDialog extends BaseDialogFragment {
    @BindView(R2.id.schedule_tv)
    public TextView mScheduleTv;
    @BindView(R2.id.immediate_tv)
    public TextView mImmediateTv;
    public Unbinder unbinder;

    public CallBack callBack;

    public interface CallBack {
        void onMethodChosen(int mode);
    }

    /**
     * A value of 1 preselects immediate; any other value, including the default 0, preselects
     * schedule.
     */
    public int mode;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_discussion_method;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        // Window features must be requested before the dialog's content is set, which is why this
        // is done in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, root);

        if (mode == 1) {
            mScheduleTv.setSelected(false);
            mImmediateTv.setSelected(true);
        } else {
            mScheduleTv.setSelected(true);
            mImmediateTv.setSelected(false);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check means that destroying a view that was never bound, or a repeated call,
        // never reaches unbind, which throws on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R2.id.schedule_tv)
    public void onClickSchedule(View view) {
        mScheduleTv.setSelected(true);
        mImmediateTv.setSelected(false);
    }

    @OnClick(R2.id.immediate_tv)
    public void onClickImmediate(View view) {
        mScheduleTv.setSelected(false);
        mImmediateTv.setSelected(true);
    }


    @OnClick(R2.id.cancel_tv)
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    public void onClickOk(View view) {
        // onCreateView and both click handlers each leave exactly one text selected, so one branch
        // runs: schedule reports 2 and immediate reports 1. With no callback set, OK only closes
        // the dialog.
        if (callBack != null) {
            if (mScheduleTv.isSelected()) {
                callBack.onMethodChosen(2);
            } else if (mImmediateTv.isSelected()) {
                callBack.onMethodChosen(1);
            }
        }
        dismiss();
    }

}
