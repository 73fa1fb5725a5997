/*
 * Offers the host three choices when quitting a meeting: cancel, leave or end. Cancel only
 * dismisses the dialog. Leave and end pass the choice to callBack and leave dismissing to it. End
 * dismisses on its own only when no callback is set, and leave then does nothing.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.R2;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class QuitDialog extends BaseDialogFragment {

    public Unbinder unbinder;

    /**
     * Must be set before the user taps leave or end, or those taps are not reported.
     */
    public CallBack callBack;


    @OnClick(R2.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }


    /**
     * Does not dismiss; the callback owner decides what happens to the dialog.
     */
    @OnClick(R2.id.leave_tv)
    public void onClickLeave() {
        if (null != callBack) {
            callBack.onLeave();
        }
    }


    @OnClick(R2.id.end_tv)
    public void onClickEnd() {
        if (null != callBack) {
            callBack.onEnd();
            // Returning here skips dismiss, so the dialog stays open unless the callback closes
            // it.
            return;
        }
        dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_hoster_quit;
    }


    public interface CallBack {
        void onLeave();

        void onEnd();
    }
}
