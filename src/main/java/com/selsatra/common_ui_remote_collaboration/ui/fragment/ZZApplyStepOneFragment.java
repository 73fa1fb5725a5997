/*
 * Collects the patient part of a referral application (visit number, name, ID card number, sex,
 * age, birthday, phone, pregnancy details, area and guardian data) and writes it into an
 * activity-scoped ApplyRefferralQViewModel before moving the host activity on to its next step.
 * Data enters four ways: typing, where a valid 18-digit ID number fills sex, age and birthday; a
 * scanned QR code that fetches exam info from the server; the view model's current value, shown
 * once and then observed; and a sticky ZZRefreshEvent. Pick lists for sex, age unit, risk rank,
 * guardian relation and area are shown as bottom dialogs, and the last three are loaded from the
 * server on first use and cached in fields. onclick_nextStep validates the inputs in a fixed order
 * and stops at the first failure, so nothing is saved unless every check passes.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.security.Des;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.IDCardUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.AreaSelectDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyRefferralQViewModel;
import com.selsatra.lib_qrcode.utils.IntentIntegrator;
import com.selsatra.lib_qrcode.utils.IntentResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.referral.GestationRiskRanksDto;
import com.selsatra.widget_switch_button.SwitchButton;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initViews must run before any click or scan handler, because it creates the three managers those
 * handlers call and registers the EventBus subscriber; onDestroyView undoes that registration.
 */
public class ZZApplyStepOneFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in initViews and used by handleShareQR to fetch exam info for a scanned QR code.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;
    public ReferralManager referralManager;

    @BindView(R.id.et_patName)
    public EditText et_patName;
    @BindView(R.id.ll_gestationRisk)
    public View ll_gestationRisk;
    @BindView(R.id.et_patAge)
    public EditText et_patAge;
    @BindView(R.id.et_patPhone)
    public EditText et_patPhone;
    @BindView(R.id.tv_riskRank)
    public TextView tv_riskRank;
    @BindView(R.id.tv_patAgeUnit)
    public TextView tv_patAgeUnit;
    @BindView(R.id.et_patCardNum)
    public AppCompatEditText et_patCardNum;
    @BindView(R.id.tv_patBirthday)
    public TextView tv_patBirthday;
    @BindView(R.id.tv_patSex)
    public TextView tv_patSex;

    @BindView(R.id.et_txtMenzhenNum)
    public EditText et_txtMenzhenNum;
    @BindView(R.id.tv_numType)
    public TextView tv_numType;

    @BindView(R.id.ll_womenInfo)
    public LinearLayout ll_womenInfo;
    @BindView(R.id.ctl_moreChild)
    public View ctl_moreChild;
    @BindView(R.id.sbt_moreChild)
    public SwitchButton sbt_moreChild;
    @BindView(R.id.ctl_gestationTime)
    public View ctl_gestationTime;
    @BindView(R.id.sbt_isGestation)
    public SwitchButton sbt_isGestation;
    @BindView(R.id.et_yunZhou)
    public EditText et_yunZhou;
    @BindView(R.id.et_yunTian)
    public EditText et_yunTian;

    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.et_detailsAddress)
    public TextView et_detailsAddress;

    @BindView(R.id.view_guardian_info)
    public View view_guardian_info;
    @BindView(R.id.tv_guardianRelation)
    public TextView tv_guardianRelation;

    /**
     * Read from the "RefferralKind" argument; 10 selects the outpatient-number wording and field
     * and 20 the inpatient-number ones, in both the labels and the save step.
     */
    public int referralKind;

    /**
     * Replaced with a new entity on each successful QR lookup; only the UI is filled from it, and
     * the save step reads the widgets instead.
     */
    public ConsultPatientInfoEntity patientInfo;
    /**
     * Cache filled by the first successful risk-rank request, so later clicks open the dialog
     * without another request; an empty or null result leaves the next click to request again.
     */
    public List<GestationRiskRanksDto> gestationRiskRanks;
    /**
     * Cache of area data loaded on the first area click and handed to areaDialog when the dialog
     * is first built.
     */
    public List<AreaDataDto> areaList;

    /**
     * Province, city and district last confirmed in the area dialog or restored from a
     * ZZRefreshEvent; the save step copies all three into the view model, null included.
     */
    public AreaDataDto selectedProvince;
    public AreaDataDto selectedCity;
    public AreaDataDto selectedDistrict;
    /**
     * Built lazily once and reused, so it keeps the areaList it got when it was first created even
     * if the field changes later.
     */
    public AreaSelectDialog areaDialog;

    /**
     * 出生日期
     */
    public TimePickerView birthdayPicker;

    /**
     * 根据控件ID获取监护人信息中 EditText 或 TextView 内容
     *
     * @param id EditText 或 TextView 控件ID
     */
    public String getGuardianText(int id) {
        // The lookup is scoped to the guardian block, so the id must belong to a child of
        // view_guardian_info; an EditText works as well, since it is a TextView subclass.
        TextView textView = view_guardian_info.findViewById(id);
        return textView.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_zz_step_1;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // Nothing is checked here; a bundle without this key gives the Bundle default of 0, which
        // matches neither 10 nor 20 in the branches below.
        this.referralKind = bundle.getInt("RefferralKind");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();
        referralManager = new ReferralManager();

        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration; because the subscriber is sticky, a ZZRefreshEvent posted earlier is
        // delivered on the main thread right after this call.
        EventBus.getDefault().register(this);

        // Only the inpatient case is relabeled here; for any other kind the layout's own label and
        // hint stay until showPreQInfo may change them.
        if (20 == this.referralKind) {
            tv_numType.setText("住院号");
            et_txtMenzhenNum.setHint("请输入住院号");
        }

        // Checks the ID number as it is typed: under 18 characters nothing happens, and exactly 18
        // characters that pass IDCardUtil.isIdCard fill sex, age, age unit and birthday and clear
        // the error; longer or invalid input gets the "错误" error.
        et_patCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field returns early, so an error set before stays on the widget.
                if (StringUtil.isEmpty(s)) {
                    return;
                }
                // 不足18位时不做校验
                if (s.toString().length() < 18) {
                    return;
                }
                // For example, a valid number whose 17th character (index 16) is '3' is odd, so
                // sex becomes "男" and the women's block is hidden; a '4' there gives "女" and shows
                // the block.
                if (s.toString().length() == 18) {
                    String idCardNum = s.toString().trim();
                    if (IDCardUtil.isIdCard(idCardNum)) {
                        // 获取男女
                        int genderInt = Integer.parseInt(idCardNum.substring(16, 17));
                        // The same parity of the 17th character decides the women's block below,
                        // so the sex label and the pregnancy section always change together when
                        // an ID number is entered.
                        String gender = genderInt % 2 == 0 ? "女" : "男";
                        tv_patSex.setText(gender);
                        // 根据身份证号计算年龄
                        IDCardUtil.AgeEntity ageEntity = IDCardUtil.getAgeFromIdCard(idCardNum);
                        String ageUnit = "";
                        // IDCardUtil reports the age unit as a code: 0 maps to years (岁), 1 to
                        // months (月), and any other value to days (天); the same mapping is
                        // repeated in the birthday picker callback.
                        if (ageEntity.unit == 0) {
                            ageUnit = "岁";
                        } else if (ageEntity.unit == 1) {
                            ageUnit = "月";
                        } else {
                            ageUnit = "天";
                        }
                        // This overwrites any age or unit the user typed or picked earlier, and
                        // entering a birthday later overwrites them again.
                        et_patAge.setText(ageEntity.age + "");
                        tv_patAgeUnit.setText(ageUnit);
                        //出生日期
                        String birthDate = IDCardUtil.getBirthdayFromIdCard(idCardNum);
                        tv_patBirthday.setText(birthDate);
                        Log.i("ZZApplyStepOneFragment", "onTextChanged: ");
                        // Showing or hiding ll_womenInfo also decides whether the save step keeps
                        // the pregnancy inputs, since onclick_nextStep checks this visibility.
                        if (genderInt % 2 == 0) {
                            Log.i("ZZApplyStepOneFragment", "onTextChanged: 00000000000");
                            ll_womenInfo.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("ZZApplyStepOneFragment", "onTextChanged: 11111111111");
                            ll_womenInfo.setVisibility(View.GONE);
                        }
                        // The keyboard is hidden once a full valid number is entered, so the
                        // auto-filled fields are not covered.
                        hideKeyboard(ZZApplyStepOneFragment.this.et_patCardNum);
                        ZZApplyStepOneFragment.this.et_patCardNum.setError(null, null);
                        return;
                    }
                }
                // Reached when the text is longer than 18 characters or is 18 characters that fail
                // isIdCard.
                ZZApplyStepOneFragment.this.et_patCardNum.setError("错误");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Showing or hiding all three pregnancy sections together keeps them in step; the
        // risk-rank check in onclick_nextStep runs only while this switch is on.
        sbt_isGestation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton btn, boolean isChecked) {
                // Hidden sections keep their values, and the save step ignores them because it
                // checks the switch state.
                if (isChecked) {
                    ctl_moreChild.setVisibility(View.VISIBLE);
                    ctl_gestationTime.setVisibility(View.VISIBLE);
                    ll_gestationRisk.setVisibility(View.VISIBLE);
                } else {
                    ctl_moreChild.setVisibility(View.GONE);
                    ctl_gestationTime.setVisibility(View.GONE);
                    ll_gestationRisk.setVisibility(View.GONE);
                }
            }
        });

        //回显预问诊单数据
        ApplyRefferralQViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(ApplyRefferralQViewModel.class);

        // The activity-scoped view model is shared with the other step screens, so this value may
        // already hold what the user entered earlier in the flow.
        ApplyRefferralPreQ pre = viewModel.getApplyRefferralPre().getValue();

        // Called directly so the fields are filled at once; the observer below may then call
        // showPreQInfo again with the same value, which only re-sets the same text.
        showPreQInfo(pre);

        // Any postValue on this LiveData, including the one in onclick_nextStep, refills the
        // number, name, card and phone fields while this fragment is active.
        viewModel.getApplyRefferralPre().observe(this, new Observer<ApplyRefferralPreQ>() {
            @Override
            public void onChanged(ApplyRefferralPreQ pre) {
                showPreQInfo(pre);
            }
        });

        // Hides the keyboard at start so it does not cover the form.
        hideKeyboard(et_patPhone);

    }

    /**
     * 处理扫码得到的二维码数据，获取检查信息并回显患者信息
     */
    public final void handleShareQR(ShareQREntity entity) {
        // Only business type 0 is handled; any other type is ignored without a message.
        if (entity.getBusinessType() == 0) {
            showProgress(true, null);
            // SystemId is stored as "" when the code has none, and DiagnosisMode is reset to "",
            // both before the request is sent.
            AppPrefs.putString("SystemId", StringUtil.isEmpty(entity.getSystemId()) ? "" : entity.getSystemId());
            AppPrefs.putString("DiagnosisMode", "");
            // The exam request runs through AppHelpers.applyUiTransform, so both consumers below
            // update widgets; the progress indicator shown above is hidden in both the success and
            // the error path.
            AppHelpers.applyUiTransform(cloudDiagnosisManager.getExamInfo(entity.getBusinessId()))
                    .subscribe(new Consumer<ImageCloudDiagnosisExamInfoResp>() {
                        @Override
                        public void accept(ImageCloudDiagnosisExamInfoResp resp) throws Exception {
                            // Only the first placer order is used; a null response or an empty
                            // order list ends the handler with no UI change and no message.
                            ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean bean = null;
                            showProgress(false, null);
                            if (resp == null) {
                                return;
                            }
                            // CollectionVerify.isNotEmpty guards the get(0) call.
                            if (CollectionVerify.isNotEmpty(resp.getPlacer_orders())) {
                                bean = resp.getPlacer_orders().get(0);
                            }
                            if (bean == null) {
                                return;
                            }
                            // A fresh entity per scan, so no data from an earlier scan carries
                            // over.
                            patientInfo = new ConsultPatientInfoEntity();
                            patientInfo.setOutPatientNo(bean.getOut_patient_no());
                            patientInfo.setInPatientNo(bean.getIn_patient_no());
                            patientInfo.setPatientSex(bean.getPatient_sex());
                            patientInfo.setPatientName(bean.getPatient_name());
                            // The ID number comes encrypted in the order and is decrypted with
                            // Des.decryptHex, passing the response id and 8 as its other
                            // arguments.
                            String idCardNo = Des.decryptHex(bean.getId_card_no_encrypt(), resp.getId(), 8);
                            patientInfo.setIdentityNo(idCardNo);
                            patientInfo.setBirthDate(bean.getBirth_date());
                            patientInfo.setPatientPhone(bean.getPhone_no());
                            // 详细年龄最后一位为年龄单位
                            String detailAge = bean.getDetail_age();
                            // For example, "35岁" gives age 35 and unit "岁"; a value shorter than 2
                            // characters leaves age and unit unset on the entity.
                            if (detailAge.length() >= 2) {
                                patientInfo.setAge(Integer.parseInt(detailAge.substring(0, detailAge.length() - 1)));
                                patientInfo.setAgeUnit(detailAge.substring(detailAge.length() - 1));
                            }
                            // Setting the card number text also triggers the ID TextWatcher, so a
                            // valid 18-digit number overwrites sex, age, unit and birthday again
                            // from the card itself, and the following lines then set them back
                            // from the order.
                            ConsultPatientInfoEntity info = patientInfo;
                            if (info != null) {
                                et_patName.setText(info.getPatientName());
                                et_patCardNum.setText(info.getIdentityNo());
                                tv_patSex.setText(info.getPatientSex());
                                et_patAge.setText("" + info.getAge());
                                tv_patAgeUnit.setText("" + info.getAgeUnit());
                                tv_patBirthday.setText(info.getBirthDate());
                                et_patPhone.setText(info.getPatientPhone());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a failed request the progress indicator is closed and the error
                            // message is shown as a toast.
                            showProgress(false, null);
                            showToastMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 回显预问诊单数据
     */
    public final void showPreQInfo(ApplyRefferralPreQ pre) {
        // A null value, as the LiveData may hold before anything is set, leaves the form
        // untouched.
        if (pre == null) return;
        // Fills the number field with the outpatient number for kind 10 and with the inpatient
        // number for kind 20, relabeling the field to match.
        if (10 == pre.refferralKind) {
            //门诊号
            tv_numType.setText("门诊号");
            et_txtMenzhenNum.setHint("请输入门诊号");
            et_txtMenzhenNum.setText(pre.outPatientNo);
        } else if (20 == this.referralKind) {
            tv_numType.setText("住院号");
            et_txtMenzhenNum.setHint("请输入住院号");
            et_txtMenzhenNum.setText(pre.inPatientNo);
        }
        // Empty values clear the fields instead of leaving old text behind; setting the card
        // number also runs the ID TextWatcher.
        et_patName.setText(StringUtil.isEmpty(pre.patName) ? "" : pre.patName);
        et_patCardNum.setText(StringUtil.isEmpty(pre.patCardNum) ? "" : pre.patCardNum);
        et_patPhone.setText(StringUtil.isEmpty(pre.patPhone) ? "" : pre.patPhone);
    }

    public final void showGestationRiskDialog(List<GestationRiskRanksDto> ranksDtos) {

        // An empty or null list only logs and returns, so the click shows no dialog and no
        // message.
        if (!CollectionVerify.isNotEmpty(ranksDtos)) {
            Log.i("ZZApplyStepOneFragment", "showGestationRiskRankDialogs: ranksDtos 为空");
            return;
        }
        SimpleListChooseDialog<GestationRiskRanksDto> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择妊娠风险等级";
        dialog.data = ranksDtos;
        // The handler renders each row by name and, on selection, writes the name into
        // tv_riskRank, which is what onclick_nextStep checks as non-empty.
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<GestationRiskRanksDto>() {
            @Override
            public void onSelected(GestationRiskRanksDto dto) {
                if (dto != null) {
                    tv_riskRank.setText(dto.getName());
                    // Color.parseColor throws on a malformed colour string; the exception is
                    // swallowed, so the name is still shown in the previous text colour.
                    try {
                        tv_riskRank.setTextColor(Color.parseColor(dto.getColour()));
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder,
                                 GestationRiskRanksDto dto) {
                holder.nameView.setText(dto.getName());
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    public List<DictResp> guardianRelations;

    public final void showGuardianRelationDialog(List<DictResp> guardianRelation) {
        // Called only with a non-empty list, either the cached guardianRelations or a fresh server
        // result.
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择与监护人关系";
        dialog.data = guardianRelation;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void onSelected(DictResp dto) {
                // A null selection clears the relation text.
                tv_guardianRelation.setText(dto != null ? dto.getDic_name() : "");
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder,
                                 DictResp dto) {
                holder.nameView.setText(dto.getDic_name());
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    public final void showAreaDialog() {
        // The dialog and its confirm callback are set up once; later calls only update the
        // preselected area and show the same instance.
        if (areaDialog == null) {
            areaDialog = new AreaSelectDialog();
            areaDialog.areaData = areaList;
            // On confirm the three selections are saved to fields and shown as "province city
            // district", joined with single spaces.
            areaDialog.confirmCallback = new AreaSelectDialog.OnAreaDataConfirm() {
                @Override
                public void onConfirm(AreaDataDto selectedProvinceData, AreaDataDto selectedCityData, AreaDataDto selectedDistrictData) {
                    selectedProvince = selectedProvinceData;
                    selectedCity = selectedCityData;
                    selectedDistrict = selectedDistrictData;
                    StringBuffer code = new StringBuffer().append(selectedProvinceData.getName())
                            .append(" ").append(selectedCityData.getName())
                            .append(" ").append(selectedDistrictData.getName());
                    tv_area.setText(code.toString());
                }
            };

            // The integer division runs first, so a 1000-pixel screen gives 1000 / 3 = 333, then
            // 666.
            int height = ScreenUtil.getScreenHeight() / 3 * 2;
            areaDialog.width = 0;
            areaDialog.height = height;
            areaDialog.dimAmount = 0.8f;
            areaDialog.gravityBottom = true;
        }

        // Passing the current selection each time reopens the dialog on the last confirmed area,
        // or on none if nothing was chosen.
        areaDialog.setSelectedArea(selectedProvince, selectedCity, selectedDistrict);
        areaDialog.show2(activity.getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that IntentIntegrator does not recognize as a scan come back null and are handed
        // to the base class.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.contents;
            if (!StringUtil.isEmpty(contents)) {
                try {
                    // The scanned text must be JSON for ShareQREntity; malformed JSON shows the
                    // invalid-code toast, and a null result from Gson is ignored without a
                    // message.
                    ShareQREntity entity = new Gson().fromJson(contents, ShareQREntity.class);
                    if (entity != null) {
                        handleShareQR(entity);
                    }
                } catch (JsonSyntaxException e) {
                    showToastMessage("无效二维码内容");
                }
            } else {
                // An empty scan result, as when the scan is cancelled with no content, shows the
                // same invalid-code toast.
                showToastMessage("无效二维码内容");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 扫描二维码
     */
    @OnClick
    public void onclick_scan(View view) {
        // Setting the fragment on the integrator lets the result arrive in this fragment's
        // onActivityResult, where it is parsed.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.fragment = this;
        integrator.startScan();
    }

    /**
     * 选择性别
     */
    @OnClick
    public void onclick_sex(View view) {
        // The current text becomes the dialog's selected item, so the current sex is marked when
        // the list opens.
        String currentSex = tv_patSex.getText() == null ? "" : ConsultDateFormatter.getInputText(tv_patSex);

        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        sexList.add("未知");

        SimpleListChooseDialog<String> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择性别";
        dialog.data = sexList;
        // selectedItem is compared against the three fixed choices; any other current text matches
        // none of them.
        dialog.selectedItem = currentSex;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<String>() {
            @Override
            public void onSelected(String sex) {
                tv_patSex.setText(sex);
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder,
                                 String sex) {
                holder.nameView.setText(sex);
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * 年龄单位切换
     */
    @OnClick
    public void onclick_ageUnit(View view) {
        // Like the sex dialog, the current unit is passed as the preselected item among 岁, 月 and
        // 天.
        String currentUnit = ConsultDateFormatter.getInputText(tv_patAgeUnit);

        List<String> ageUnitList = new ArrayList<>();
        ageUnitList.add("岁");
        ageUnitList.add("月");
        ageUnitList.add("天");

        SimpleListChooseDialog<String> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择年龄单位";
        dialog.data = ageUnitList;
        dialog.selectedItem = currentUnit;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<String>() {
            @Override
            public void onSelected(String unit) {
                tv_patAgeUnit.setText(unit);
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder,
                                 String unit) {
                holder.nameView.setText(unit);
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * 选择出生日期
     */
    @OnClick
    public void onclick_birthday(View view) {
        String birthday;
        birthday = ConsultDateFormatter.getInputText(tv_patBirthday);

        // Starts the wheel at the current birthday, or at today if the field is empty; a birthday
        // that does not parse in YMD_FORMAT prints the stack trace and leaves the calendar at now.
        Calendar selectedCalendar = Calendar.getInstance();
        try {
            long timestamp = StringUtil.isEmpty(birthday) ? System.currentTimeMillis() : DateFormats.getTimeStamp(birthday, DateFormats.YMD_FORMAT);
            selectedCalendar.setTimeInMillis(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picker is built once with a fixed range and style and kept in birthdayPicker; later
        // clicks only reposition its wheels and show it.
        if (birthdayPicker == null) {
            // 可选范围：150年前至今
            Calendar startCalendar = Calendar.getInstance();
            // The selectable range runs from 150 years before the first opening up to that moment,
            // and both ends stay fixed for the fragment's lifetime because the picker is not
            // rebuilt.
            startCalendar.add(Calendar.YEAR, -150);
            Calendar endCalendar = Calendar.getInstance();
            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String dateString = DateFormats.YMD_FORMAT.format(date);
                    tv_patBirthday.setText(dateString);
                    //根据出生日期计算年龄
                    IDCardUtil.AgeEntity ageEntity = IDCardUtil.getAgeFromBirthday(dateString);
                    String ageUnit = "";
                    if (ageEntity.unit == 0) {
                        ageUnit = "岁";
                    } else if (ageEntity.unit == 1) {
                        ageUnit = "月";
                    } else {
                        ageUnit = "天";
                    }
                    et_patAge.setText(ageEntity.age + "");
                    tv_patAgeUnit.setText(ageUnit);
                }
            });

            // options.date only takes effect when the picker is built; later openings rely on the
            // setPicker call below.
            builder.options.startDate = startCalendar;
            builder.options.endDate = endCalendar;
            builder.options.date = selectedCalendar;

            builder.options.textSizeContent = 13;

            int buttonTextColor;
            int backgroundColor;
            int topBarColor;
            buttonTextColor = Color.parseColor("#ff1C8BE4");
            topBarColor = Color.parseColor("#ff2B354A");
            backgroundColor = Color.parseColor("#ff999999");
            int itemColor = Color.parseColor("#ff333333");
            builder.options.textColorCenter = topBarColor;
            builder.options.textColorOut = backgroundColor;
            builder.options.dividerColor = itemColor;

            builder.options.textColorConfirm = buttonTextColor;
            builder.options.wheelBackgroundColor = 0xffffffff;
            // 确认按钮文字
            builder.options.textContentConfirm = "确认";
            builder.options.textSizeSubmitCancel = 13;


            builder.options.textColorTitle = 0xff999999;
            builder.options.textContentTitle = "请选择出生日期";
            builder.options.textSizeTitle = 13;


            int titleBgColor = Color.parseColor("#ffffffff");
            builder.options.titleBackgroundColor = titleBgColor;
            // Line spacing and a count of three visible items control how many rows each wheel
            // shows.
            builder.options.lineSpacingMultiplier = 3;

            builder.options.itemsVisibleCount = 3;

            // 只显示年、月、日
            builder.options.type = new boolean[]{true, true, true, false, false, false};


            // Dialog mode gives the picker a Dialog, whose content and window are then moved to
            // the bottom of the screen below.
            builder.options.isDialog = true;
            birthdayPicker = builder.build();
            // 设置弹窗布局和动画，从底部弹出
            Dialog dialog = this.birthdayPicker.dialog;
            // When the picker has no dialog, the bottom placement and slide animation are skipped
            // and the default layout stays.
            if (dialog != null) {
                // A full-width, wrap-height content container pinned to the bottom, with zero side
                // margins, so the picker sits as a bottom sheet.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                this.birthdayPicker.contentContainer.setLayoutParams(params);
                Window window = dialog.getWindow();
                if (window != null) {
                    int animStyleId = com.selsatra.biz_case_discussion_create.R.style.picker_view_slide_anim;
                    window.setWindowAnimations(animStyleId);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        }
        // Updated on every opening, since the picker is reused across clicks.
        birthdayPicker.clickView = view;
        // Moves the wheels to the calendar read above; the month is Calendar's zero-based value,
        // and hour, minute and second are passed as 0 because only year, month and day are shown.
        birthdayPicker.wheelTime.setPicker(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        birthdayPicker.show();
    }

    /**
     * 选择地区
     */
    @OnClick
    public void onclick_area(View view) {
        // Uses the cached areaList if it has entries; otherwise it loads the top-level area data
        // and opens the dialog once it arrives.
        if (CollectionVerify.isNotEmpty(areaList)) {
            showAreaDialog();
        } else {
            // The request asks getAreaData for "", 1 and null; a failure only shows the error
            // message as a toast.
            AppHelpers.applyUiTransform(commonOperateManager.getAreaData("", 1, null))
                    .subscribe(new Consumer<List<AreaDataDto>>() {
                        @Override
                        public void accept(List<AreaDataDto> data) throws Exception {
                            areaList = data;
                            if (true) {
                                showAreaDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToastMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 选择与监护人关系
     */
    @OnClick
    public void onclick_guardianRelation() {
        // Uses the cached list when possible; otherwise it fetches the "GuarDianRelation"
        // dictionary with a progress indicator.
        if (CollectionVerify.isNotEmpty(guardianRelations)) {
            showGuardianRelationDialog(guardianRelations);
        } else {
            // The progress indicator is hidden in both the success and the error consumer.
            showProgress(true, null);
            AppHelpers.applyUiTransform(commonOperateManager.getDictList("GuarDianRelation"))
                    .subscribe(new Consumer<List<DictResp>>() {
                                   @Override
                                   public void accept(List<DictResp> selectors) throws Exception {
                                       showProgress(false, null);
                                       // Only a non-empty result is cached and shown, so an empty
                                       // dictionary closes the progress indicator and opens
                                       // nothing.
                                       if (CollectionVerify.isNotEmpty(selectors)) {
                                           guardianRelations = selectors;

                                           showGuardianRelationDialog(selectors);
                                       }
                                   }
                               }, new Consumer<Throwable>()

                               {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       showProgress(false, null);
                                       showToastMessage(throwable.getMessage());
                                   }
                               }
                    );
        }
    }

    /**
     * 选择妊娠风险等级
     */
    @OnClick
    public void onclick_gestationRiskRank(View view) {
        // Uses the cached ranks when present, otherwise requests them and shows the dialog with
        // whatever list returns.
        if (CollectionVerify.isNotEmpty(gestationRiskRanks)) {
            showGestationRiskDialog(gestationRiskRanks);
        } else {
            // The result is cached even if empty; showGestationRiskDialog then ignores an empty
            // list.
            AppHelpers.applyUiTransform(referralManager.getGestationRiskRanks())
                    .subscribe(new Consumer<List<GestationRiskRanksDto>>() {
                        @Override
                        public void accept(List<GestationRiskRanksDto> data) throws Exception {
                            gestationRiskRanks = data;
                            if (true) {
                                showGestationRiskDialog(data);
                            }
                        }
                    });
        }
    }

    @OnClick
    public void onclick_nextStep() {

        // 先校验转诊号
        ArrayList<View> views = new ArrayList<>();
        // The keyboard is hidden for these inputs before validation, so the toasts are not hidden
        // behind it.
        views.add(et_patName);
        views.add(et_patCardNum);
        views.add(et_patAge);
        views.add(et_patPhone);
        hideKeyboardForViews(views);
        // The visit number is checked first; if it is empty, only kinds 10 and 20 show a toast,
        // but every kind stops here.
        String txtMenzhenNum = ConsultDateFormatter.getInputText(et_txtMenzhenNum);
        if (StringUtil.isEmpty(txtMenzhenNum)) {
            // The toast wording follows referralKind: outpatient number for 10, inpatient number
            // for 20.
            if (10 == this.referralKind) {
                showToastMessage("门诊号不能为空");
            } else if (20 == this.referralKind) {
                showToastMessage("住院号不能为空");
            }
            return;
        }

        // 校验姓名
        String patName = ConsultDateFormatter.getInputText(et_patName);
        if (StringUtil.isEmpty(patName)) {
            showToastMessage("患者姓名不能为空");
            return;
        }

        // The card number is read but not validated here; an empty or malformed value is saved as
        // it is.
        String patCard = et_patCardNum.getText() == null ? "" : et_patCardNum.getText().toString().trim();

        // 校验年龄
        String patAge = et_patAge.getText() == null ? "" : ConsultDateFormatter.getInputText(et_patAge);
        // Only emptiness is checked, so the age unit is not required by this step.
        if (StringUtil.isEmpty(patAge)) {
            showToastMessage("请完善年龄信息");
            return;
        }

        // 校验手机
        String patPhone = ConsultDateFormatter.getInputText(et_patPhone);

        // Phone must be non-empty and pass StringUtil.isPhoneNumber; either failure shows the same
        // toast.
        if (StringUtil.isEmpty(patPhone) || !StringUtil.isPhoneNumber(patPhone)) {
            showToastMessage("请检查患者手机号");
            return;
        }

        // The risk rank is required only while the women's block is visible and the pregnancy
        // switch is on; otherwise an empty rank passes.
        if (ll_womenInfo.getVisibility() == View.VISIBLE && sbt_isGestation.isChecked()) {
            String riskRank = tv_riskRank.getText().toString().trim();
            if (StringUtil.isEmpty(riskRank)) {
                showToastMessage("请选择妊娠风险等级");
                return;
            }
        }

        //保存预问诊单数据
        ApplyRefferralQViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(ApplyRefferralQViewModel.class);

        // Edits the object already held by the shared view model, and the postValue below notifies
        // its observers.
        ApplyRefferralPreQ preQ = viewModel.getApplyRefferralPre().getValue();
        // Only the number field matching the kind is overwritten; the other number keeps whatever
        // it held.
        if (10 == this.referralKind) {
            preQ.outPatientNo = txtMenzhenNum;
        } else if (20 == this.referralKind) {
            preQ.inPatientNo = txtMenzhenNum;
        }
        preQ.patName = patName;
        preQ.patCardNum = patCard;
        preQ.patSex = ConsultDateFormatter.getInputText(tv_patSex);
        preQ.patAge = patAge;
        preQ.patAgeUnit = ConsultDateFormatter.getInputText(tv_patAgeUnit);
        preQ.patBirthday = ConsultDateFormatter.getInputText(tv_patBirthday);
        preQ.patPhone = patPhone;
        //判断是否存在性别为女性，并且是否为已妊娠
        boolean patCardIsFemale = false;
        // Pregnancy data is kept only when the card number is a valid ID, its 17th digit is even,
        // the women's block is visible and the switch is on; any other case resets these fields to
        // false and null, so stale pregnancy data never reaches the next step.
        if (IDCardUtil.isIdCard(patCard)) {
            // For example, a valid card whose 17th character is '6' counts as female; a manually
            // picked sex of "女" with no valid card still clears the pregnancy data.
            patCardIsFemale = Integer.parseInt(patCard.substring(16, 17)) % 2 == 0;
            if (patCardIsFemale && ll_womenInfo.getVisibility() == View.VISIBLE && sbt_isGestation.isChecked()) {
                preQ.isGestation = true;
                preQ.isMoreChild = sbt_moreChild.isChecked();
                preQ.yunZhou = et_yunZhou.getText().toString();
                preQ.yunTian = et_yunTian.getText().toString();
                preQ.gestationRiskRank = ConsultDateFormatter.getInputText(tv_riskRank);
            } else {
                // Female card but the block is hidden or the switch is off, so the pregnancy
                // fields are reset.
                preQ.isGestation = false;
                preQ.isMoreChild = false;
                preQ.yunZhou = null;
                preQ.yunTian = null;
                preQ.gestationRiskRank = null;
            }
        } else {
            // Without a valid ID card number the pregnancy fields are always reset, whatever the
            // switch shows.
            preQ.isGestation = false;
            preQ.isMoreChild = false;
            preQ.yunZhou = null;
            preQ.yunTian = null;
            preQ.gestationRiskRank = null;
        }
        //所在地区
        preQ.areaShen = selectedProvince;
        // The area fields may be null when no area was picked, and are saved as null in that case.
        preQ.areaShi = selectedCity;
        preQ.areaQuxian = selectedDistrict;
        preQ.detailsAddress = ConsultDateFormatter.getInputText(et_detailsAddress);
        // 将监护人数据保存到问诊单中
        if (view_guardian_info.getVisibility() == View.VISIBLE) {
            // Guardian fields are written only while the guardian block is visible; otherwise the
            // values already in preQ are left unchanged.
            preQ.guardianName = getGuardianText(R.id.et_guardianName);
            preQ.guardianRelation = getGuardianText(R.id.tv_guardianRelation);
            preQ.guardianUserIdNum = getGuardianText(R.id.et_guardianCardNum);
            preQ.guardianUserPhone = getGuardianText(R.id.et_guardianPhone);
        }

        // postValue delivers the change on the main thread later, so observers such as this
        // fragment's own showPreQInfo run after this method returns.
        viewModel.getApplyRefferralPre().postValue(preQ);

        // The step advance happens only when the host is ApplyRefferralStepActivity; any other
        // host keeps this step on screen after saving.
        if (activity instanceof ApplyRefferralStepActivity) {
            ((ApplyRefferralStepActivity) activity).setCurrentStep(1);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in initViews, so a recreated view can
        // register again and no events reach a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered, right after registration in initViews.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(ZZRefreshEvent event) {
        //回显预问诊单数据
        ApplyRefferralQViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(ApplyRefferralQViewModel.class);

        // Reads the same shared view model as showPreQInfo, and fills more fields than it does:
        // birthday, area and guardian data too.
        ApplyRefferralPreQ pre = viewModel.getApplyRefferralPre().getValue();

        // Setting the card number here also runs the ID TextWatcher, which may fill sex, age and
        // birthday from a valid number before the saved birthday below is applied.
        et_patName.setText(StringUtil.isEmpty(pre.patName) ? "" : pre.patName);
        et_patCardNum.setText(StringUtil.isEmpty(pre.patCardNum) ? "" : pre.patCardNum);
        //显示出生日期
        if (!StringUtil.isEmpty(pre.patBirthday)) {
            // An empty saved birthday keeps whatever the field already shows, for example the
            // value just derived from the card number.
            tv_patBirthday.setText(pre.patBirthday);
        }
        et_patPhone.setText(StringUtil.isEmpty(pre.patPhone) ? "" : pre.patPhone);
        //所在地区
        selectedProvince = pre.areaShen;
        selectedCity = pre.areaShi;
        selectedDistrict = pre.areaQuxian;
        // The area label is rebuilt only when all three levels are present; otherwise it keeps its
        // current text while the fields still hold the partial selection.
        if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
            StringBuffer code = new StringBuffer().append(selectedProvince.getName())
                    .append(" ").append(selectedCity.getName())
                    .append(" ").append(selectedDistrict.getName());
            tv_area.setText(code.toString());
        }
        //详细地址
        et_detailsAddress.setText(StringUtil.isEmpty(pre.detailsAddress) ? "" : pre.detailsAddress);
        // 将监护人信息显示到控件中
        EditText guardianName = view_guardian_info.findViewById(R.id.et_guardianName);
        // The guardian widgets are looked up inside the guardian block each time instead of being
        // bound fields.
        TextView guardianRelation = view_guardian_info.findViewById(R.id.tv_guardianRelation);
        EditText guardianCardNum = view_guardian_info.findViewById(R.id.et_guardianCardNum);
        EditText guardianPhone = view_guardian_info.findViewById(R.id.et_guardianPhone);

        // Empty saved values clear the guardian fields, so a blank value in the view model empties
        // them here.
        guardianName.setText(StringUtil.isEmpty(pre.guardianName) ? "" : pre.guardianName);
        guardianRelation.setText(StringUtil.isEmpty(pre.guardianRelation) ? "" : pre.guardianRelation);
        guardianCardNum.setText(StringUtil.isEmpty(pre.guardianUserIdNum) ? "" : pre.guardianUserIdNum);
        guardianPhone.setText(StringUtil.isEmpty(pre.guardianUserPhone) ? "" : pre.guardianUserPhone);

    }

}
