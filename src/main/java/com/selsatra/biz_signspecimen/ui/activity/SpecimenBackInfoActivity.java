/*
 * Collects the details for returning a specimen by courier and submits them as a delivery-state
 * update. initViews reads a service id and an optional delivery bean from the intent, then shows
 * the bean's return name, phone and joined address. The address editor, launched with request code
 * 10, writes its result back into that same bean. Any other activity result is handed to the
 * scanner parser to fill the tracking number. The courier company is picked from a dictionary list
 * loaded on each tap. onClickOK checks the fields in a fixed order, builds a request from the bean
 * and the screen, and closes the screen only after the update succeeds.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_signspecimen.R;
import com.selsatra.biz_signspecimen.R2;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EditAddressActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.lib_qrcode.utils.IntentIntegrator;
import com.selsatra.lib_qrcode.utils.IntentResult;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_remote_collaboration.entity.AddresseeDto;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.SpecimenDeliveryStateReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

/**
 * 样本退回信息页面
 */
public class SpecimenBackInfoActivity extends BaseActivity {

    /**
     * Default for getLongExtra, so serviceId is 0 when the SERVICE_ID extra is missing.
     */
    public static final int ZERO = 0;

    @BindView(R2.id.back_express_company_tv)
    public TextView mBackExpressCompanyTv;
    @BindView(R2.id.back_express_no_edt)
    public EditText mBackExpressNoEdt;
    @BindView(R2.id.back_user_name_tv)
    public TextView mBackUserNameTv;
    @BindView(R2.id.back_user_phone_tv)
    public TextView mBackUserPhoneTv;
    @BindView(R2.id.back_address_info_tv)
    public TextView mBackAddressInfoTv;
    @BindView(R2.id.back_reason_edt)
    public EditText mBackReasonEdt;

    public long serviceId;
    /**
     * Working return address shared by initViews, onActivityResult, onClickAddressEdit and
     * onClickOK; it stays null until the intent supplies one or the address editor is opened.
     */
    public ConsultDetailsResp.SpecimenDeliveryBean specimenDelivery;

    public ConsultManager consultManager;
    public CommonOperateManager commonOperateManager;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_specimen_back_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        consultManager = new ConsultManager();
        commonOperateManager = new CommonOperateManager();

        // Read once here and used only when onClickOK builds the update request.
        serviceId = getIntent().getLongExtra("SERVICE_ID", ZERO);
        // Views are filled from the extra only when it is present; without it, the address edit
        // starts from empty back info.
        specimenDelivery = getIntent().getParcelableExtra("SPECIMEN_INFO");
        if (null != specimenDelivery) {
            mBackUserNameTv.setText(specimenDelivery.getBack_name());
            mBackUserPhoneTv.setText(specimenDelivery.getBack_phone());

            // Parts are joined with no separator, e.g. province A, city B, district C and address
            // D give "ABCD".
            String back_address_info = (specimenDelivery.getBack_province() + specimenDelivery.getBack_city()
                    + specimenDelivery.getBack_district() + specimenDelivery.getBack_address());
            // Every slash character is stripped from the joined text before it is shown.
            mBackAddressInfoTv.setText(back_address_info.replace("/", ""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10：编辑收件地址页面返回
        if (10 == requestCode
                && null != data && null != data.getParcelableExtra("AddresseeDto")) {
            // onClickAddressEdit creates specimenDelivery before launching request 10, and the
            // setters below rely on that object existing.
            AddresseeDto addresseeDto = data.getParcelableExtra("AddresseeDto");

            String addressee = addresseeDto.getName();
            specimenDelivery.setBack_name(addressee);
            mBackUserNameTv.setText(addressee);

            String phone = addresseeDto.getPhone();
            specimenDelivery.setBack_phone(phone);
            mBackUserPhoneTv.setText(phone);

            String address = addresseeDto.getDetailsAddr();
            specimenDelivery.setBack_address(address);

            // Each region level is copied only when the editor returned it, so a missing level
            // keeps the earlier name and code in the bean.
            AreaDataDto provinceDto = addresseeDto.getShenDto();
            if (null != provinceDto) {
                String name = provinceDto.getName();
                String code = provinceDto.getCode();
                specimenDelivery.setBack_province(name);
                specimenDelivery.setBack_province_code(code);
            }
            AreaDataDto cityDto = addresseeDto.getShiDto();
            if (null != cityDto) {
                String name = cityDto.getName();
                String code = cityDto.getCode();
                specimenDelivery.setBack_city(name);
                specimenDelivery.setBack_city_code(code);
            }
            AreaDataDto countyDto = addresseeDto.getQuxianDto();
            if (null != countyDto) {
                String name = countyDto.getName();
                String code = countyDto.getCode();
                specimenDelivery.setBack_district(name);
                specimenDelivery.setBack_district_code(code);
            }

            // Rebuilds the display text from the updated bean in the same way initViews does, so
            // the label and the later request stay in step.
            String back_address_info = (specimenDelivery.getBack_province() + specimenDelivery.getBack_city()
                    + specimenDelivery.getBack_district() + specimenDelivery.getBack_address());
            mBackAddressInfoTv.setText(back_address_info.replace("/", ""));
        } else {
            // 扫码返回的快递单号
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A null result means this activity result did not come from a scan and is ignored. A
            // scan with empty contents shows a toast and leaves the current tracking number in
            // place.
            if (null != result) {
                String scanCode = result.contents;
                if (!StringUtil.isEmpty(scanCode)) {
                    mBackExpressNoEdt.setText(scanCode);
                } else {
                    showToast("未扫描到快递单号");
                }
            }
        }
    }

    @OnClick(R2.id.back_address_edit_tv)
    public void onClickAddressEdit() {
        // An empty bean lets the editor open with blank fields and gives onActivityResult an
        // object to write into.
        if (null == specimenDelivery) {
            specimenDelivery = new ConsultDetailsResp.SpecimenDeliveryBean();
        }
        AddresseeDto addresseeDto = new AddresseeDto();
        addresseeDto.setName(specimenDelivery.getBack_name());
        addresseeDto.setPhone(specimenDelivery.getBack_phone());
        addresseeDto.setDetailsAddr(specimenDelivery.getBack_address());
        // Each region is passed as a code and name pair taken from the bean, so the editor starts
        // from the current selection.
        addresseeDto.setShenDto(new AreaDataDto(specimenDelivery.getBack_province_code(),
                specimenDelivery.getBack_province()));
        addresseeDto.setShiDto(new AreaDataDto(specimenDelivery.getBack_city_code(),
                specimenDelivery.getBack_city()));
        addresseeDto.setQuxianDto(new AreaDataDto(specimenDelivery.getBack_district_code(),
                specimenDelivery.getBack_district()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("AddresseeDto", addresseeDto);
        // Request code 10 is the value onActivityResult matches in order to read the edited
        // AddresseeDto back.
        startActivityForResultWithExtras(EditAddressActivity.class, 10, bundle);
    }

    @OnClick(R2.id.cancel_tv)
    public void onClickCancel() {
        finish();
    }

    @OnClick(R2.id.back_express_company_tv)
    public void onClickCompany() {
        // The progress dialog is dismissed in both the success callback and the error callback.
        showProgressDialog(true, true, "获取快递公司...");
        // The ExpressName dictionary is fetched again on every tap. The chosen entry's dic_name
        // becomes the company text that onClickOK reads and sends.
        AppHelpers.applyUiTransform(commonOperateManager.getDictList("ExpressName"))
                .subscribe(dictRespList -> {
                    SimpleListChooseDialog simpleListChooseDialog = new SimpleListChooseDialog<DictResp>();
                    simpleListChooseDialog.title = "请快递公司";
                    simpleListChooseDialog.data = dictRespList;
                    simpleListChooseDialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
                        @Override
                        public void onSelected(DictResp t) {
                            // Only the display name is kept; no dictionary code is stored, so the
                            // request carries the company by name.
                            mBackExpressCompanyTv.setText(t.getDic_name());
                        }

                        @Override
                        public void bindItem(SimpleListChooseDialog.DataViewHolder viewHolder, DictResp t) {
                            viewHolder.nameView.setText(t.getDic_name());
                        }
                    };
                    simpleListChooseDialog.height = 0;
                    simpleListChooseDialog.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    simpleListChooseDialog.dimAmount = 0.8F;
                    simpleListChooseDialog.cancelable = true;
                    simpleListChooseDialog.show2(SpecimenBackInfoActivity.this.getSupportFragmentManager());
                    showProgressDialog(false, true);
                }, throwable -> {
                    showToast(throwable.getMessage());
                    showProgressDialog(false, true);
                });
    }

    @OnClick(R2.id.ok_tv)
    public void onClickOK() {
        // Checks run in this order. The first empty value shows its toast and returns, so only one
        // message appears per tap.
        String expressCompany = mBackExpressCompanyTv.getText().toString();
        if (StringUtil.isEmpty(expressCompany)) {
            showToast("请选择快递公司");
            return;
        }

        String expressNo = mBackExpressNoEdt.getText().toString();
        if (StringUtil.isEmpty(expressNo)) {
            showToast("请输入快递单号");
            return;
        }

        if (null == specimenDelivery) {
            showToast("请完善寄回信息");
            return;
        }
        // Address parts come from the bean, which is filled by the intent or the address editor.
        // Name and phone are read from the text views, which the same two sources set.
        String backProvince = specimenDelivery.getBack_province();
        String backCity = specimenDelivery.getBack_city();
        String backDistrict = specimenDelivery.getBack_district();
        String backAddress = specimenDelivery.getBack_address();
        if (StringUtil.isEmpty(backProvince) || StringUtil.isEmpty(backCity)
                || StringUtil.isEmpty(backDistrict) || StringUtil.isEmpty(backAddress)) {
            showToast("请完善寄回信息");
            return;
        }

        String name = mBackUserNameTv.getText().toString();
        if (StringUtil.isEmpty(name)) {
            showToast("请填写收件人姓名");
            return;
        }

        String phone = mBackUserPhoneTv.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showToast("请填写收件人手机号");
            return;
        }

        String remark = mBackReasonEdt.getText().toString();
        if (StringUtil.isEmpty(remark)) {
            showToast("请填写退回原因");
            return;
        }

        // The tracking number goes into the constructor. Region codes are copied without a check
        // of their own; only the region names are checked above.
        SpecimenDeliveryStateReq.SpecimenBackBean specimenBack = new SpecimenDeliveryStateReq.SpecimenBackBean(expressNo);
        specimenBack.setBack_province_code(specimenDelivery.getBack_province_code());
        specimenBack.setBack_province(backProvince);
        specimenBack.setBack_city_code(specimenDelivery.getBack_city_code());
        specimenBack.setBack_city(backCity);
        specimenBack.setBack_district_code(specimenDelivery.getBack_district_code());
        specimenBack.setBack_district(backDistrict);
        specimenBack.setBack_address(backAddress);
        specimenBack.setBack_express_company(expressCompany);
        specimenBack.setBack_name(name);
        specimenBack.setBack_phone(phone);

        // The serviceId from the intent and the fixed value 30 go into the constructor. The return
        // reason is sent as the remark.
        SpecimenDeliveryStateReq specimenDeliveryStateReq = new SpecimenDeliveryStateReq(serviceId, 30);
        specimenDeliveryStateReq.setRemark(remark);
        specimenDeliveryStateReq.setSpecimen_back(specimenBack);
        showProgressDialog(true, true);
        // The screen finishes only on success. On error it stays open with the entered data and
        // shows the error message.
        AppHelpers.applyUiTransform(consultManager.updateSpecimenDeliveryState(specimenDeliveryStateReq))
                .subscribe(aBoolean -> {
                    showProgressDialog(false, true);
                    finish();
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    @OnClick(R2.id.scan_img)
    public void onClickScan() {
        // The scan result comes back through the branch of onActivityResult that handles request
        // codes other than 10.
        new IntentIntegrator(this).startScan();
    }
}
