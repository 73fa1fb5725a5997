/*
 * Shows a contact's name with their full phone number and, when present, their short number, and
 * opens the system dialer prefilled with whichever number the user taps. The caller fills
 * contactName, phoneNumber and shortPhoneNumber before the view is created, because onCreateView
 * reads them once to build the labels. ButterKnife binds the three texts and the two click
 * handlers, and onDestroyView releases that binding.
 */
package com.selsatra.biz_case_discussion_create.ui.dialog;

import app.text.TextBuilders;

import android.content.Intent;
import android.net.Uri;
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
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class PhoneCallDialog extends BaseDialogFragment {
    @BindView(R2.id.connect_name_tv)
    public TextView connectNameTv;
    @BindView(R2.id.phone_call_long_tv)
    public TextView phoneCallLongTv;
    @BindView(R2.id.phone_call_short_tv)
    public TextView phoneCallShortTv;
    public Unbinder unbinder;

    public String contactName;
    public String phoneNumber;
    public String shortPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_phone_call;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, root);

        // Each label wraps its value in fixed text; for example, a phoneNumber of 12345 becomes
        // 拨打对方电话（12345）.
        connectNameTv.setText(TextBuilders.newBuilderFrom("您已选择【").append(contactName).append("】，请选择具体操作").toString());
        phoneCallLongTv.setText(TextBuilders.newBuilderFrom("拨打对方电话（").append(phoneNumber).append("）").toString());
        // Only the visibility depends on StringUtil.isEmpty; the short-number text on the next
        // line is set in both cases.
        phoneCallShortTv.setVisibility(StringUtil.isEmpty(shortPhoneNumber) ? View.GONE : View.VISIBLE);
        phoneCallShortTv.setText(TextBuilders.newBuilderFrom("拨打对方短号（").append(shortPhoneNumber).append("）").toString());

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R2.id.phone_call_long_tv)
    public void onClickPhoneCall(View view) {
        dismiss();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // tel: prefix turns 12345 into tel:12345.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(TextBuilders.newBuilderFrom("tel:").append(phoneNumber).toString()));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer as a separate task.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialIntent);
    }

    /**
     * This handles taps on the short-number text and dials shortPhoneNumber. The binding class
     * calls it by this exact name, so renaming it means changing both files.
     */
    @OnClick(R2.id.phone_call_short_tv)
    public void onClickVideoCall(View view) {
        dismiss();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(TextBuilders.newBuilderFrom("tel:").append(shortPhoneNumber).toString()));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialIntent);
    }
}
