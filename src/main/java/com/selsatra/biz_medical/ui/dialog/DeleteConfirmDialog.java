/*
 * Two-button dialog that hands the confirm decision to a hook the caller supplies. It holds no
 * record state of its own.
 */
package com.selsatra.biz_medical.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsatra.biz_medical.R;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

/**
 * Asks before a search record is deleted. Cancel only closes the dialog; delete closes it and then
 * calls callBack, which does the deleting.
 */
public class DeleteConfirmDialog extends BaseDialogFragment {

    /**
     * May be left null, and confirm then only closes the dialog. Set it before the user can tap.
     */
    public CallBack callBack;

    public interface CallBack {
        void onConfirm();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_confirm;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.delete_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.delete_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing when
                // onConfirm runs.
                dismiss();
                if (callBack != null) {
                    callBack.onConfirm();
                }
            }
        });
    }
}
