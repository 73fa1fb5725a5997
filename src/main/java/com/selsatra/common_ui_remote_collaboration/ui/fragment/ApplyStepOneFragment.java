/*
 * Collects and checks the patient part of a consultation request, then writes it into an
 * ApplyConsultPreQ held by an ApplyConsultQViewModel scoped to the host activity. Patient data can
 * be typed in, derived from an 18-character ID number by a text watcher (sex, age, birthday),
 * picked from dialogs, or filled from a scanned QR code that triggers a server lookup. initViews
 * must run first: it creates the three managers, attaches the watchers, seeds the form from the
 * view model and keeps observing it, so each posted value refills the basic fields.
 * onclick_nextStep validates, updates the shared request object, posts it and moves the host
 * activity on to step 1, while a sticky ConsultRefreshEvent refills the form, guardian fields
 * included, from the same view model.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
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
import com.selsatra.biz_consult.ui.activity.ViewTextUtils;
import com.selsatra.common.security.Des;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.IDCardUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.lib_qrcode.utils.IntentIntegrator;
import com.selsatra.lib_qrcode.utils.IntentResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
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

public class ApplyStepOneFragment extends BaseFragment {

    /**
     * ID-card input: its watcher in initViews derives sex, age, birthday and the visibility of the
     * women-only panel, and onclick_nextStep blocks the step when IDCardUtil rejects it.
     */
    @BindView(R.id.et_patCardNum)
    public AppCompatEditText et_patCardNum;
    @BindView(R.id.et_txtMenzhenNum)
    public EditText et_txtMenzhenNum;
    @BindView(R.id.et_txtZhuyuanNum)
    public EditText et_txtZhuyuanNum;
    /**
     * Patient number input: onclick_nextStep requires it, but neither fillPreConsultInfo nor the
     * refresh event ever refills it.
     */
    @BindView(R.id.et_patNum)
    public EditText et_patNum;

    /**
     * Lookup by outpatient or inpatient number; hidden in initViews when the host is
     * ApplyBLConsultStepActivity.
     */
    @BindView(R.id.iv_search_menzhen)
    public View iv_search_menzhen;
    @BindView(R.id.et_patName)
    public EditText et_patName;
    @BindView(R.id.tv_patSex)
    public TextView tv_patSex;
    @BindView(R.id.tv_patBirthday)
    public TextView tv_patBirthday;
    @BindView(R.id.et_patAge)
    public EditText et_patAge;
    @BindView(R.id.tv_patAgeUnit)
    public TextView tv_patAgeUnit;
    @BindView(R.id.et_patPhone)
    public EditText et_patPhone;

    /**
     * Shown by the ID-card watcher only when the sex digit is even; onclick_nextStep also treats
     * its visibility as a condition for recording a pregnancy.
     */
    @BindView(R.id.ll_womenInfo)
    public View ll_womenInfo;
    @BindView(R.id.sbt_isGestation)
    public SwitchButton sbt_isGestation;    // 妊娠风险开关
    @BindView(R.id.ll_gestationRisk)
    public View ll_gestationRisk;   // 妊娠风险分级所在LinearLayout

    /**
     * Guardian section, made visible only under ApplyBLConsultStepActivity; its child inputs are
     * not bound but found by id each time they are needed, and they are copied into the request
     * only while the section is visible.
     */
    @BindView(R.id.view_guardian_info)
    public View view_guardian_info;
    @BindView(R.id.tv_guardianRelation)
    public TextView tv_guardianRelation;  // 监护人关系

    @BindView(R.id.tv_riskRank)
    public TextView tv_riskRank;   // 妊娠风险等级
    /**
     * Cache filled by onclick_gestationRiskRank; while it is null or empty, every tap fetches
     * again.
     */
    public List<GestationRiskRanksDto> gestationRiskRanks;

    /**
     * Record built by handleShareQr from a scanned QR lookup, then copied into the form by
     * fillPatientInfo.
     */
    public ConsultPatientInfoEntity patientInfo;

    /**
     * Built on the first birthday tap and reused afterwards, so its 150-year date range is fixed
     * at that first build.
     */
    public TimePickerView birthdayPicker;

    /**
     * Created in initViews; the click handlers that call into them assume initViews has already
     * run.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;
    public ReferralManager referralManager;

    /**
     * Guardian relation dictionary entries, cached only after a fetch returns a non-empty list.
     */
    public List<DictResp> guardianRelations;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_step_1;
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast or field
     * error: patient number, then at least one of the outpatient or inpatient numbers, then name,
     * then the ID card.
     */
    @OnClick
    public void onclick_nextStep() {

        // The three guardian inputs come from view_guardian_info and are passed in even while that
        // section is hidden.
        List<View> list_editText = new ArrayList<>();
        list_editText.add(et_txtMenzhenNum);
        list_editText.add(et_txtZhuyuanNum);
        list_editText.add(et_patName);
        list_editText.add(et_patCardNum);
        list_editText.add(et_patAge);
        list_editText.add(et_patPhone);
        list_editText.add(view_guardian_info.findViewById(R.id.et_guardianName));
        list_editText.add(view_guardian_info.findViewById(R.id.et_guardianCardNum));
        list_editText.add(view_guardian_info.findViewById(R.id.et_guardianPhone));
        hideKeyboardForViews(list_editText);

        // ViewTextUtils readers are used for most fields, but the ID card below is read and
        // trimmed directly because it needs the error marker.
        String patientNo = ViewTextUtils.readEditText(et_patNum);
        String menzhenNo = ViewTextUtils.readEditText(et_txtMenzhenNum);
        String zhuyuanNo = ViewTextUtils.readEditText(et_txtZhuyuanNum);
        String patientName = ViewTextUtils.readEditText(et_patName);

        if (StringUtil.isEmpty(patientNo)) {
            showToastMessage("患者编号不能为空");
            return;
        }
        if (StringUtil.isEmpty(menzhenNo) && StringUtil.isEmpty(zhuyuanNo)) {
            showToastMessage("请输入门诊号或者住院号");
            return;
        }
        if (StringUtil.isEmpty(patientName)) {
            showToastMessage("患者姓名不能为空");
            return;
        }
        // The later substring(16, 17) relies on this check, which must only accept IDs with at
        // least 17 characters.
        String identity = et_patCardNum.getText().toString().trim();
        if (!IDCardUtil.isValidIdCard(identity)) {
            et_patCardNum.setError("错误");
            return;
        }

        String patPhone = ViewTextUtils.readEditText(et_patPhone);

        // Precondition: the activity-scoped view model must already hold a request object.
        // getValue returns that same object, so the assignments below change the shared request in
        // place before postValue runs.
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyQ = viewModel.getApplyConsultPre().getValue();
        // These assignments happen before the pregnancy-rank check, so an early return there still
        // leaves the new patient fields in the shared object, only without a post.
        applyQ.patianNum = patientNo;
        applyQ.outPatientNo = menzhenNo;
        applyQ.inPatientNo = zhuyuanNo;
        applyQ.patName = patientName;
        applyQ.patCardNum = identity;
        applyQ.patPhone = patPhone;

        // Sex, birthday, age and unit are copied as displayed, whether they came from the ID-card
        // watcher, the birthday picker or a QR fill.
        applyQ.patSex = ViewTextUtils.readTextView(tv_patSex);
        applyQ.patBirthday = ViewTextUtils.readTextView(tv_patBirthday);
        applyQ.patAge = ViewTextUtils.readEditText(et_patAge);
        applyQ.patAgeUnit = ViewTextUtils.readTextView(tv_patAgeUnit);

        // The risk rank is required only when the women-only panel is visible and the pregnancy
        // switch is on; otherwise an empty rank passes.
        if (ll_womenInfo.getVisibility() == View.VISIBLE && sbt_isGestation.isChecked()) {
            String riskRank = tv_riskRank.getText().toString().trim();
            if (StringUtil.isEmpty(riskRank)) {
                showToastMessage("请选择妊娠风险等级");
                return;
            }
        }

        // 处理性别
        int genderValue = Integer.parseInt(identity.substring(16, 17));
        // The 17th ID character decides sex, even meaning female. For example, digit 4 with the
        // panel visible and the switch on stores isGestation true and the shown rank; digit 7
        // stores false and clears the rank to null, whatever the switch says.
        if (genderValue % 2 == 0 && ll_womenInfo.getVisibility() == View.VISIBLE && sbt_isGestation.isChecked()) {
            applyQ.isGestation = true;
            applyQ.gestationRiskRank = ViewTextUtils.readTextView(tv_riskRank);
        } else {
            applyQ.isGestation = false;
            applyQ.gestationRiskRank = null;
        }

        // 监护人信息
        if (view_guardian_info.getVisibility() == View.VISIBLE) {
            // getGuardianText reads the relation label the same way as the edit fields, because
            // EditText extends TextView.
            applyQ.patGuardianName = getGuardianText(R.id.et_guardianName);
            applyQ.patGuardianRelation = getGuardianText(R.id.tv_guardianRelation);
            applyQ.patGuardianCardNum = getGuardianText(R.id.et_guardianCardNum);
            applyQ.patGuardianPhone = getGuardianText(R.id.et_guardianPhone);
        }

        // postValue delivers the update later on the main thread, and this fragment's own observer
        // then reruns fillPreConsultInfo, which resets the ID text and so reruns the ID-card
        // watcher.
        viewModel.getApplyConsultPre().postValue(applyQ);
        hideKeyboard(et_patCardNum);


        // The two host activities expose different methods for moving between steps; any other
        // host leaves the fragment on this step even though the request was posted.
        if (activity instanceof ApplyBLConsultStepActivity) {
            ((ApplyBLConsultStepActivity) activity).setCurrentStep(1);
        } else if (activity instanceof ApplyConsultationStepActivity) {
            ((ApplyConsultationStepActivity) activity).selectStep(1);
        }
    }


    /**
     * Opens a year-month-day picker preset to the displayed birthday; choosing a date writes the
     * birthday and recomputes age and unit.
     */
    @OnClick
    public void onclick_birthday(View view) {
        final String birthday = ViewTextUtils.readTextView(tv_patBirthday);
        Calendar startDate = null;
        Calendar endDate = null;
        Calendar selectedDate = Calendar.getInstance();

        try {
            // An empty birthday starts the wheel at today. If parsing fails, the exception is only
            // printed and selectedDate keeps the current time from Calendar.getInstance.
            selectedDate.setTimeInMillis(StringUtil.isEmpty(birthday) ? System.currentTimeMillis() : DateFormats.getTimeStamp(birthday, DateFormats.YMD_FORMAT));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // startDate and endDate stay null on later taps because the existing picker is reused;
        // only the wheel position is reset below.
        if (birthdayPicker == null) {
            startDate = Calendar.getInstance();
            // The allowed range runs from 150 years before the first tap up to that moment, so
            // future birthdays cannot be picked.
            startDate.add(Calendar.YEAR, -150);

            endDate = Calendar.getInstance();
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String month = DateFormats.YMD_FORMAT.format(date);
                    tv_patBirthday.setText(month);

                    // The unit mapping matches the ID-card watcher: 0 shows 岁 (years), 1 shows 月
                    // (months), and any other value shows 天 (days). For example, unit 1 with value
                    // 3 shows 3 and 月.
                    IDCardUtil.AgeEntity agePair1 = IDCardUtil.getAgeFromBirthday(month);
                    int unit = agePair1.unit;
                    String unitText;
                    if (unit == 0) {
                        unitText = "岁";
                    } else if (unit == 1) {
                        unitText = "月";
                    } else {
                        unitText = "天";
                    }

                    et_patAge.setText("" + agePair1.value);
                    tv_patAgeUnit.setText(unitText);
                }
            });

            timePickerBuilder.options.startDate = startDate;
            timePickerBuilder.options.endDate = endDate;
            timePickerBuilder.options.date = selectedDate;
            timePickerBuilder.options.textSizeContent = 13;

            timePickerBuilder.options.textColorCenter = Color.parseColor("#ff2B354A");
            timePickerBuilder.options.textColorOut = Color.parseColor("#ff999999");
            timePickerBuilder.options.dividerColor = Color.parseColor("#ff333333");
            timePickerBuilder.options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            timePickerBuilder.options.wheelBackgroundColor = Color.parseColor("#ffffffff");
            timePickerBuilder.options.textContentConfirm = "确认";  // 确定按钮文字
            timePickerBuilder.options.textSizeSubmitCancel = 13;
            timePickerBuilder.options.textColorCancel = Color.parseColor("#ff999999");
            timePickerBuilder.options.textContentTitle = "请选择出生日期";
            timePickerBuilder.options.textSizeTitle = 13;
            timePickerBuilder.options.titleBackgroundColor = Color.parseColor("#ffffffff");
            timePickerBuilder.options.lineSpacingMultiplier = 3f; // 纵向间距

            timePickerBuilder.options.itemsVisibleCount = 3;
            // Flags, in order, for year, month, day, hour, minute and second; only the date wheels
            // are shown.
            timePickerBuilder.options.type = new boolean[]{true, true, true, false, false, false};
            timePickerBuilder.options.isDialog = true;

            // build() reads the options set above, so every option must be in place before this
            // call.
            birthdayPicker = timePickerBuilder.build();

            Dialog mDialog = birthdayPicker.dialog;
            if (mDialog != null) {
                // Stretches the picker content to full width, anchors it at the bottom of the
                // dialog, and clears the side margins.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                birthdayPicker.contentContainer.setLayoutParams(params);

                // The slide animation style comes from another module's R class; the window is
                // null-checked because Dialog.getWindow can return null.
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(com.selsatra.biz_case_discussion_create.R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }

        // clickView is set to the tapped view on every show, so the picker always refers to the
        // latest trigger.
        birthdayPicker.clickView = view;
        // Repositions the wheels on each show, since the options.date set at build time only
        // applied to the first display.
        birthdayPicker.wheelTime.setPicker(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        birthdayPicker.show();

    }

    /**
     * Shows the guardian relation choices, loading the dictionary once under the key
     * GuarDianRelation and reusing the cached list on later taps.
     */
    @OnClick
    public void onclick_guardianRelation() {
        if (CollectionVerify.isNotEmpty(guardianRelations)) {
            showRelationDialog(guardianRelations);
        } else {
            showProgress(true, null);
            AppHelpers.applyUiTransform(commonOperateManager.getDictList("GuarDianRelation"))
                    .subscribe(new Consumer<List<DictResp>>() {
                        @Override
                        public void accept(List<DictResp> respEntityList) throws Exception {
                            // The progress indicator is hidden on both success and failure. A
                            // non-empty reply is cached and shown; an empty one closes the spinner
                            // without opening a dialog, so the next tap fetches again.
                            showProgress(false, null);
                            if (CollectionVerify.isNotEmpty(respEntityList)) {
                                guardianRelations = respEntityList;
                                showRelationDialog(respEntityList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgress(false, null);
                            showToastMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Like the guardian relation handler but without a progress indicator or error consumer; any
     * reply, even an empty one, is cached, and showGestationRiskDialog logs and returns when it is
     * empty.
     */
    @OnClick
    public void onclick_gestationRiskRank(View view) {
        if (CollectionVerify.isNotEmpty(gestationRiskRanks)) {
            showGestationRiskDialog(gestationRiskRanks);
        } else {
            AppHelpers.applyUiTransform(referralManager.getGestationRiskRanks())
                    .subscribe(new Consumer<List<GestationRiskRanksDto>>() {
                        @Override
                        public void accept(List<GestationRiskRanksDto> ranksDtos) throws Exception {
                            gestationRiskRanks = ranksDtos;
                            showGestationRiskDialog(ranksDtos);
                        }
                    });
        }
    }

    /**
     * Looks up patient information by one number only; when both are filled the outpatient number
     * wins, so outpatient 1001 and inpatient 2002 query source OutPatientNO with pid 1001.
     */
    @OnClick
    public void onclick_searchPatInfo(View view) {
        String menzhenNumStr = ViewTextUtils.readEditText(et_txtMenzhenNum);
        String zhuyuanNumStr = ViewTextUtils.readEditText(et_txtZhuyuanNum);

        String source;
        String pid = "";
        if (!StringUtil.isEmpty(menzhenNumStr)) {
            source = "OutPatientNO";  // 门诊号
            pid = menzhenNumStr;
        } else if (!StringUtil.isEmpty(zhuyuanNumStr)) {
            source = "InPatientNO";  // 住院号
            pid = zhuyuanNumStr;
        } else {
            showToastMessage("请输入门诊号或住院号");
            return;
        }

        // The success consumer does not touch the form; only failures reach the user, as a toast
        // with the throwable's message.
        Consumer<String> urlNextConsumer = new Consumer<String>() {
            @Override
            public void accept(String html) throws Exception {
            }
        };

        Consumer<Throwable> errorStringNextConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToastMessage(throwable.getMessage());
            }
        };

        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("报告加急消息发送失败", cloudDiagnosisManager.source.httpService.queryPatientInfo(source, pid)))
                .subscribe(urlNextConsumer, errorStringNextConsumer);
    }

    /**
     * Starts a QR scan; onActivityResult below parses results that come back with request code 1.
     */
    @OnClick
    public void onclick_scan(View view) {
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.fragment = this;
        integrator.startScan();
    }

    /**
     * Lets the user switch the age unit among years, months and days, preselecting the unit
     * currently shown; only the label changes, not the age number.
     */
    @OnClick
    public void onclick_ageUnit(View view) {
        String currenUnit = ViewTextUtils.readTextView(tv_patAgeUnit);
        List<String> dataList = new ArrayList<>();
        dataList.add("岁");
        dataList.add("月");
        dataList.add("天");

        SimpleListChooseDialog<String> ageUnitChooseDialog = new SimpleListChooseDialog<>();
        ageUnitChooseDialog.title = "请选择年龄单位";
        ageUnitChooseDialog.data = dataList;
        ageUnitChooseDialog.selectedItem = currenUnit;
        ageUnitChooseDialog.handler = new SimpleListChooseDialog.ListDataHandler<String>() {
            @Override
            public void onSelected(String s) {
                tv_patAgeUnit.setText(s);
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, String t) {
                holder.nameView.setText(t);
            }
        };
        ageUnitChooseDialog.width = 0;
        ageUnitChooseDialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ageUnitChooseDialog.screenScale = 0.8f;
        ageUnitChooseDialog.cancelable = true;
        ageUnitChooseDialog.show2(getFragmentManager());
    }

    /**
     * Registers with EventBus first. Because of this, a sticky ConsultRefreshEvent that was
     * already posted is handled before the ID-card watcher below is attached. onDestroyView undoes
     * the registration.
     */
    @Override
    public void initViews(View view, @Nullable Bundle savedInstance) {

        EventBus.getDefault().register(this);
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();
        referralManager = new ReferralManager();

        // Derivation happens on every text change, including programmatic setText calls from
        // fillPreConsultInfo, fillPatientInfo and the refresh event.
        et_patCardNum.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shorter input does nothing, so an earlier error marker and earlier derived sex,
                // age and birthday stay visible until the input reaches 18 characters.
                if (!StringUtil.isEmpty(s) && s.toString().length() >= 18) {
                    // Exactly 18 characters are validated. Longer input, for example 19
                    // characters, is only marked 错误 (error), without clearing the derived fields.
                    if (s.toString().length() == 18) {
                        String identity = s.toString().trim();
                        if (IDCardUtil.isValidIdCard(identity)) {
                            // 处理性别
                            int genderValue = Integer.parseInt(identity.substring(16, 17));
                            String genderText = genderValue % 2 == 0 ? "女" : "男";
                            tv_patSex.setText(genderText);

                            // Age and unit come from IDCardUtil and use the same unit mapping as
                            // the birthday picker.
                            IDCardUtil.AgeEntity agePair = IDCardUtil.getAgeFromIdCard(identity);
                            int unit = agePair.unit;

                            String unitText;
                            if (unit == 0) {
                                unitText = "岁";
                            } else if (unit == 1) {
                                unitText = "月";
                            } else {
                                unitText = "天";
                            }

                            et_patAge.setText("" + agePair.value);
                            tv_patAgeUnit.setText(unitText);

                            String birthdayText = IDCardUtil.getBirthdayFromIdCard(identity);
                            tv_patBirthday.setText(birthdayText);

                            // The women-only panel follows the same parity rule as the displayed
                            // sex, so entering a male ID hides it. The pregnancy switch state is
                            // not reset.
                            if (genderValue % 2 == 0) {
                                ll_womenInfo.setVisibility(View.VISIBLE);
                            } else {
                                ll_womenInfo.setVisibility(View.GONE);
                            }

                            // A valid ID dismisses the keyboard and clears the error marker.
                            hideKeyboard(et_patCardNum);
                            et_patCardNum.setError(null, null);
                        } else {
                            et_patCardNum.setError("错误");
                        }
                    } else {
                        et_patCardNum.setError("错误");
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // The risk rank row is shown only while the switch is on; turning the switch off hides the
        // row but keeps the chosen rank text.
        sbt_isGestation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked) {
                    ll_gestationRisk.setVisibility(View.VISIBLE);
                } else {
                    ll_gestationRisk.setVisibility(View.GONE);
                }
            }
        });

        // 开始会初始化默认值
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        // Seeds the form right away from the current value, because the observer below only runs
        // once the fragment's lifecycle is at least started.
        ApplyConsultPreQ initConsult = viewModel.getApplyConsultPre().getValue();
        fillPreConsultInfo(initConsult);  // 初始值

        viewModel.getApplyConsultPre().observe(this, new Observer<ApplyConsultPreQ>() {
            @Override
            public void onChanged(ApplyConsultPreQ preConsultInfos) {
                fillPreConsultInfo(preConsultInfos);
            }
        });

        // Only under ApplyBLConsultStepActivity is lookup by number hidden and guardian entry
        // shown; other hosts keep the default visibility from the layout.
        if (activity instanceof ApplyBLConsultStepActivity) {
            iv_search_menzhen.setVisibility(View.GONE);
            view_guardian_info.setVisibility(View.VISIBLE);
        }

        hideKeyboard(et_txtMenzhenNum);
    }

    /**
     * A null request is ignored. Empty or null fields become empty text, and only five inputs are
     * written; sex, age and birthday are then derived again by the ID-card watcher when the card
     * number is set.
     */
    public final void fillPreConsultInfo(ApplyConsultPreQ preQ) {
        if (null == preQ) {
            return;
        }
        et_txtMenzhenNum.setText(StringUtil.isEmpty(preQ.outPatientNo) ? "" : preQ.outPatientNo);
        et_txtZhuyuanNum.setText(StringUtil.isEmpty(preQ.inPatientNo) ? "" : preQ.inPatientNo);
        et_patName.setText(StringUtil.isEmpty(preQ.patName) ? "" : preQ.patName);
        et_patCardNum.setText(StringUtil.isEmpty(preQ.patCardNum) ? "" : preQ.patCardNum);
        et_patPhone.setText(StringUtil.isEmpty(preQ.patPhone) ? "" : preQ.patPhone);
    }

    /**
     * Reads the current text of a guardian child view; the id must belong to a TextView or
     * subclass inside view_guardian_info, or the cast fails.
     */
    public String getGuardianText(int id) {
        return ((TextView) view_guardian_info.findViewById(id)).getText().toString();
    }

    /**
     * Shows the risk levels in a single-choice dialog. Selecting one writes its name and, when the
     * colour string parses, colours the label with it; an unparseable colour leaves the previous
     * colour.
     */
    public final void showGestationRiskDialog(List<GestationRiskRanksDto> ranksDtos) {
        if (!CollectionVerify.isNotEmpty(ranksDtos)) {
            Log.i("ZZApplyStepOneFragment", "showGestationRiskRankDialogs: ranksDtos 为空");
            return;
        }

        SimpleListChooseDialog<GestationRiskRanksDto> chooseDialog = new SimpleListChooseDialog<>();
        chooseDialog.title = "请选择妊娠风险等级";
        chooseDialog.data = ranksDtos;
        chooseDialog.handler = new SimpleListChooseDialog.ListDataHandler<GestationRiskRanksDto>() {
            @Override
            public void onSelected(GestationRiskRanksDto item) {
                if (item != null) {
                    tv_riskRank.setText(item.getName());
                    try {
                        tv_riskRank.setTextColor(Color.parseColor(item.getColour()));
                    } catch (Exception ex) {
                        // 颜色解析失败
                    }
                }
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, GestationRiskRanksDto item) {
                holder.nameView.setText(item.getName());
            }
        };
        chooseDialog.width = 0;
        chooseDialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        chooseDialog.screenScale = 0.8f;
        chooseDialog.cancelable = true;
        chooseDialog.show2(getFragmentManager());
    }

    /**
     * Selecting a null entry clears the relation label. This dialog is shown through the
     * activity's support fragment manager, while the other dialogs here use getFragmentManager.
     */
    public final void showRelationDialog(List<DictResp> respEntities) {
        SimpleListChooseDialog<DictResp> chooseDialog = new SimpleListChooseDialog<>();

        chooseDialog.title = "请选择与监护人关系";
        chooseDialog.data = respEntities;

        chooseDialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void onSelected(DictResp dictResp) {
                String relation = "";
                if (dictResp != null) {
                    relation = dictResp.getDic_name();
                }
                tv_guardianRelation.setText(relation);
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp item) {
                holder.nameView.setText(item.getDic_name());
            }
        };
        chooseDialog.width = 0;
        chooseDialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        chooseDialog.screenScale = 0.8f;
        chooseDialog.cancelable = true;
        chooseDialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * Handles only successful results that carry data and request code 1. The scanned text must be
     * JSON for ShareQREntity: empty text or malformed JSON shows 无效二维码内容 (invalid QR code
     * content), and a null parse result falls through to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {

            if (requestCode == 1) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    // handle scan result
                    String qrString = result.contents;
                    if (!StringUtil.isEmpty(qrString)) {
                        try {
                            Gson gson = new Gson();
                            ShareQREntity qrEntity = gson.fromJson(qrString, ShareQREntity.class);
                            if (qrEntity != null) {
                                handleShareQr(qrEntity);
                            }
                        } catch (JsonSyntaxException ex) {
                            // Json解析错误
                            showToastMessage("无效二维码内容");
                        }
                    } else {
                        showToastMessage("无效二维码内容");
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }

            }


        }
    }

    /**
     * Chooses the lookup by business type: 0 loads a cloud imaging exam and 2 loads an IDCA exam.
     * Any other type does nothing, with no progress indicator and no message.
     */
    public final void handleShareQr(ShareQREntity qrEntity) {
        int type = qrEntity.getBusinessType();
        switch (type) {
            case 0:
                showProgress(true, null);
                // A missing system id is stored as an empty string, and DiagnosisMode is always
                // reset to empty before the exam request.
                AppPrefs.putString("SystemId", StringUtil.isEmpty(qrEntity.getSystemId()) ? "" : qrEntity.getSystemId());
                AppPrefs.putString("DiagnosisMode", "");
                // 存入之后再做获取检查信息
                AppHelpers.applyUiTransform(cloudDiagnosisManager.getExamInfo(qrEntity.getBusinessId()))
                        .subscribe(new Consumer<ImageCloudDiagnosisExamInfoResp>() {
                            @Override
                            public void accept(ImageCloudDiagnosisExamInfoResp examInfo) throws Exception {
                                showProgress(false, null);
                                if (examInfo != null) {
                                    // Only the first placer order is used; with no orders the
                                    // spinner closes and the form is left unchanged.
                                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean orderBean = null;
                                    if (CollectionVerify.isNotEmpty(examInfo.getPlacer_orders())) {
                                        orderBean = examInfo.getPlacer_orders().get(0);
                                    }
                                    if (orderBean != null) {
                                        patientInfo = new ConsultPatientInfoEntity();
                                        patientInfo.setOutPatientNo(orderBean.getOut_patient_no());
                                        patientInfo.setInPatientNo(orderBean.getIn_patient_no());
                                        patientInfo.setPatientSex(orderBean.getPatient_sex());
                                        patientInfo.setPatientName(orderBean.getPatient_name());
                                        // The ID number arrives encrypted and is decrypted with
                                        // Des.decryptHex, using the exam id and 8 as the other
                                        // arguments.
                                        String idCard = Des.decryptHex(orderBean.getId_card_no_encrypt(), examInfo.getId(), 8);
                                        patientInfo.setIdentityNo(idCard);
                                        String birthday = orderBean.getBirth_date();
                                        patientInfo.setBirthDate(birthday);
                                        patientInfo.setPatientPhone(orderBean.getPhone_no());

                                        String age = orderBean.getDetail_age();

                                        // The age string ends in a single unit character. For
                                        // example, "12月" gives age 12 and unit 月; strings shorter
                                        // than two characters leave the age and unit unset.
                                        if (age.length() >= 2) {
                                            int ageValue = Integer.parseInt(age.substring(0, age.length() - 1));
                                            patientInfo.setAge(ageValue);
                                            patientInfo.setAgeUnit(age.substring(age.length() - 1));
                                        }

                                        fillPatientInfo(patientInfo);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showProgress(false, null);
                                showToastMessage(throwable.getMessage());
                            }
                        });

                break;
            case 2:
                showProgress(true, null);
                AppHelpers.applyUiTransform(new IDCAManager().getExamDetails(qrEntity.getBusinessId()))
                        .subscribe(new Consumer<IDCASExamDetailsRespEntity>() {
                            @Override
                            public void accept(IDCASExamDetailsRespEntity respEntity) throws Exception {
                                showProgress(false, null);
                                if (null != respEntity) {
                                    patientInfo = new ConsultPatientInfoEntity();
                                    patientInfo.setOutPatientNo(respEntity.getClinicNo());
                                    // Sex codes 0, 1 and 2 map to 未知 (unknown), 男 (male) and 女
                                    // (female); any other code leaves the sex unset. This path
                                    // sets no inpatient number and no birth date.
                                    switch (respEntity.getPatientSex()) {
                                        case 0:
                                            patientInfo.setPatientSex("未知");
                                            break;
                                        case 1:
                                            patientInfo.setPatientSex("男");
                                            break;
                                        case 2:
                                            patientInfo.setPatientSex("女");
                                            break;
                                    }
                                    patientInfo.setPatientName(respEntity.getPatientName());
                                    patientInfo.setIdentityNo(respEntity.getIdCardNo());
                                    patientInfo.setPatientPhone(respEntity.getMobilePhone());
                                    patientInfo.setAge(respEntity.getPatientAge());
                                    patientInfo.setAgeUnit(respEntity.getAgeUnit());

                                    fillPatientInfo(patientInfo);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToastMessage(throwable.getMessage());
                                showProgress(false, null);
                            }
                        });
                break;
        }
    }

    /**
     * 填充患者信息
     */
    public void fillPatientInfo(ConsultPatientInfoEntity patientInfo) {
        if (null != patientInfo) {
            et_txtMenzhenNum.setText(patientInfo.getOutPatientNo());
            et_txtZhuyuanNum.setText(patientInfo.getInPatientNo());
            et_patName.setText(patientInfo.getPatientName());
            et_patCardNum.setText(patientInfo.getIdentityNo());
            tv_patSex.setText(patientInfo.getPatientSex());
            et_patAge.setText("" + patientInfo.getAge());
            tv_patAgeUnit.setText("" + patientInfo.getAgeUnit());
            tv_patBirthday.setText(patientInfo.getBirthDate());
            et_patPhone.setText(patientInfo.getPatientPhone());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initViews, so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscription on the main thread: an event posted before registration is still
     * delivered when initViews registers. It refills the same five basic fields as
     * fillPreConsultInfo and also the four guardian inputs, with empty or null values shown as
     * empty text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(ConsultRefreshEvent refreshEvent) {
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ preQConsultEvent = viewModel.getApplyConsultPre().getValue();
        et_txtMenzhenNum.setText(StringUtil.isEmpty(preQConsultEvent.outPatientNo) ? "" : preQConsultEvent.outPatientNo);
        et_txtZhuyuanNum.setText(StringUtil.isEmpty(preQConsultEvent.inPatientNo) ? "" : preQConsultEvent.inPatientNo);
        et_patName.setText(StringUtil.isEmpty(preQConsultEvent.patName) ? "" : preQConsultEvent.patName);
        et_patCardNum.setText(StringUtil.isEmpty(preQConsultEvent.patCardNum) ? "" : preQConsultEvent.patCardNum);
        et_patPhone.setText(StringUtil.isEmpty(preQConsultEvent.patPhone) ? "" : preQConsultEvent.patPhone);

        // The guardian inputs are looked up by id inside view_guardian_info, so they are refilled
        // even while the section is hidden.
        EditText et_guardianName = view_guardian_info.findViewById(R.id.et_guardianName);
        TextView tv_guardianRelation = view_guardian_info.findViewById(R.id.tv_guardianRelation);
        EditText et_guardianCardNum = view_guardian_info.findViewById(R.id.et_guardianCardNum);
        EditText et_guardianPhone = view_guardian_info.findViewById(R.id.et_guardianPhone);

        et_guardianName.setText(StringUtil.isEmpty(preQConsultEvent.patGuardianName) ? "" : preQConsultEvent.patGuardianName);
        tv_guardianRelation.setText(StringUtil.isEmpty(preQConsultEvent.patGuardianRelation) ? "" : preQConsultEvent.patGuardianRelation);
        et_guardianCardNum.setText(StringUtil.isEmpty(preQConsultEvent.patGuardianCardNum) ? "" : preQConsultEvent.patGuardianCardNum);
        et_guardianPhone.setText(StringUtil.isEmpty(preQConsultEvent.patGuardianPhone) ? "" : preQConsultEvent.patGuardianPhone);

    }

    public static final int NO_VALUE = 0;
}
