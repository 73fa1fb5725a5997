/*
 * Shows a prompt naming the chosen category and a call button whose label can include the phone
 * number. Tapping the button passes the number to CallBack.onCall and closes the dialog.
 * ButterKnife wires the views in onCreateView, and onDestroyView releases them.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;

public class CallDoctorDialog extends BaseDialogFragment {
    public Unbinder unbinder;

    public String phoneNumber;
    public String categoryName;
    /**
     * Whether the call button shows the number.
     */
    public boolean showPhone = true;

    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.tv_phone_call)
    public TextView tv_phone_call;

    public CallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_expertgroup_call_doctor;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View dialogView = inflater.inflate(this.layoutId, container, false);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        unbinder = ButterKnife.bind(this, dialogView);

        // categoryName, phoneNumber and showPhone are read only here, so set them before the view
        // is created. A null categoryName is formatted as the text "null".
        tv_title.setText(String.format("您已选择【%s】，请选择具体操作", categoryName));
        tv_phone_call.setText(showPhone ? String.format("拨打对方电话（%s）", phoneNumber) : "拨打对方电话");
        tv_phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCall(phoneNumber);
                }
                // The dialog closes whether or not a callback is set.
                dismiss();
            }
        });

        return dialogView;
    }

    @Override
    public void onDestroyView() {
        // Nulling the unbinder stops a repeated onDestroyView from calling unbind a second time,
        // which the binding would answer with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public interface CallBack {
        void onCall(String phoneNumber);
    }


}
