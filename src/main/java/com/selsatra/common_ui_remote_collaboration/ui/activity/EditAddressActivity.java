/*
 * Edits one mailing address and hands it back to the caller. initViews fills the form from the
 * passed address, or a blank one, and copies its three area levels into the selected fields. The
 * area field fetches the province list once, then opens a bottom dialog whose confirm callback
 * overwrites those selections and the area text. onClickSave checks the fields in form order. Only
 * when all pass does it write them into the same address object and finish with it as the result.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.AreaSelectDialog;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.AddresseeDto;

import java.util.List;

/**
 * 编辑收件地址: addressee name, phone, province/city/district and street address. Starts from the
 * "AddresseeDto" extra when there is one and returns the edited address under the same key with
 * RESULT_OK; leaving without saving returns nothing.
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * Key both for the address passed in and for the one returned.
     */
    public static final String EXTRA_ADDRESSEE = "AddresseeDto";

    public EditText mNameEdt;
    public EditText mPhoneEdt;
    public TextView mAreaTv;
    public EditText mDetailsAddrEdt;
    public TextView mSaveTv;

    /**
     * This object is returned; save changes it in place, so any fields it carries that the form
     * never shows go back unchanged.
     */
    public AddresseeDto addresseeDto;
    /**
     * The three chosen area levels; they start from the passed address and are replaced only
     * through the dialog's confirm callback.
     */
    public AreaDataDto selectedShen;
    public AreaDataDto selectedShi;
    public AreaDataDto selectedQuxian;

    /**
     * Province list, loaded on the first tap of the area field.
     */
    public List<AreaDataDto> provinceList;
    public AreaSelectDialog areaDialog;
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("编辑收件地址");
        operateManager = new CommonOperateManager();

        mNameEdt = findViewById(R.id.addressee_name_edt);
        mPhoneEdt = findViewById(R.id.addressee_phone_edt);
        mAreaTv = findViewById(R.id.addressee_area_tv);
        mDetailsAddrEdt = findViewById(R.id.addressee_details_edt);
        mSaveTv = findViewById(R.id.save_tv);

        addresseeDto = getIntent().getParcelableExtra(EXTRA_ADDRESSEE);
        if (addresseeDto == null) {
            addresseeDto = new AddresseeDto();
        }
        mNameEdt.setText(addresseeDto.getName());
        mPhoneEdt.setText(addresseeDto.getPhone());
        mDetailsAddrEdt.setText(addresseeDto.getDetailsAddr());
        selectedShen = addresseeDto.getShenDto();
        selectedShi = addresseeDto.getShiDto();
        selectedQuxian = addresseeDto.getQuxianDto();
        mAreaTv.setText(areaText(selectedShen, selectedShi, selectedQuxian));

        mAreaTv.setOnClickListener(v -> onClickArea());
        mSaveTv.setOnClickListener(v -> onClickSave());
    }

    public void onClickArea() {
        // Closes the soft keyboard before the dialog or the progress dialog appears.
        hideKeyboard(mAreaTv);
        // Once a non-empty list is held, later taps open the dialog without a request. An empty
        // result or a failure leaves the list to be fetched again on the next tap.
        if (CollectionVerify.isNotEmpty(provinceList)) {
            showAreaDialog();
            return;
        }
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(operateManager.getAreaData("", 1, null))
                .subscribe(data -> {
                    showProgressDialog(false, true);
                    provinceList = data;
                    showAreaDialog();
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    public void showAreaDialog() {
        // The dialog is built once and reused. Its list is the one held at that moment and is not
        // replaced later; the selection is passed again on each showing below.
        if (areaDialog == null) {
            areaDialog = new AreaSelectDialog();
            areaDialog.areaData = provinceList;
            areaDialog.confirmCallback = new AreaSelectDialog.OnAreaDataConfirm() {
                @Override
                public void onConfirm(AreaDataDto shen, AreaDataDto shi, AreaDataDto quxian) {
                    selectedShen = shen;
                    selectedShi = shi;
                    selectedQuxian = quxian;
                    mAreaTv.setText(areaText(shen, shi, quxian));
                }
            };
            areaDialog.width = 0;
            // Two thirds of the screen height, with the integer division done first: 1920 gives
            // 640 × 2 = 1280, and 1000 gives 333 × 2 = 666.
            areaDialog.height = ScreenUtil.getScreenHeight() / 3 * 2;
            areaDialog.dimAmount = 0.8f;
            areaDialog.gravityBottom = true;
        }
        // Passes the last confirmed levels on every showing, not only when the dialog is built.
        areaDialog.setSelectedArea(selectedShen, selectedShi, selectedQuxian);
        areaDialog.show2(getSupportFragmentManager());
    }

    /**
     * "省 市 区", skipping levels not chosen.
     */
    public static String areaText(AreaDataDto shen, AreaDataDto shi, AreaDataDto quxian) {
        StringBuilder builder = new StringBuilder();
        // Each non-empty name is added with one space before every name but the first: (A, null,
        // C) gives "A C", and all null gives "".
        for (AreaDataDto area : new AreaDataDto[]{shen, shi, quxian}) {
            if (area != null && !StringUtil.isEmpty(area.getName())) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(area.getName());
            }
        }
        return builder.toString();
    }

    public void onClickSave() {
        String name = mNameEdt.getText().toString().trim();
        String phone = mPhoneEdt.getText().toString().trim();
        String detailsAddr = mDetailsAddrEdt.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast("请输入收件人");
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        // All three levels are required; a null level at any depth stops the save here.
        if (selectedShen == null || selectedShi == null || selectedQuxian == null) {
            showToast("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(detailsAddr)) {
            showToast("请输入详细地址");
            return;
        }
        // Reached only when every check above passed; the first failing check shows its own toast
        // and leaves the address untouched.
        addresseeDto.setName(name);
        addresseeDto.setPhone(phone);
        addresseeDto.setShenDto(selectedShen);
        addresseeDto.setShiDto(selectedShi);
        addresseeDto.setQuxianDto(selectedQuxian);
        addresseeDto.setDetailsAddr(detailsAddr);

        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESSEE, addresseeDto);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
