/*
 * Runs the last step of a referral application form. Each selector tap either reuses a cached
 * option list or loads one from a remote service, shows a chooser dialog, and writes the pick into
 * the ApplyRefferralPreQ held by ApplyRefferralQViewModel. Choices form a chain: server center,
 * then illness level, then receiving institution, then department, then doctor and ward. Picking
 * an upstream item clears the cached lists and the dependent choices below it. Per-server-center
 * parameters, fetched in the background, decide whether the diagnosis-code and ward rows are shown
 * and required. Submitting validates the form, obtains a service id, uploads any pending images,
 * then sends the referral and closes the activity.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ZZPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDiagnosisActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListSearchDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyRefferralQViewModel;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model_document.manager.IDOCManager;
import com.selsatra.model_document.response.ExamDocumentResp;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.consult.StorageSystemInfoDto;
import com.selsatra.model_remote_collaboration.response.consult.ZZServerCenterParamRsps;
import com.selsatra.model_remote_collaboration.response.referral.IllLevelsDto;
import com.selsatra.model_remote_collaboration.response.referral.InpatientWardsDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle order matters. onCreate registers the diagnosis result launcher, initViews creates
 * the managers and subscribes to EventBus, and onDestroyView unsubscribes. Click handlers and
 * event callbacks rely on the managers that initViews creates.
 */
public class ZYZZApplyStep3Fragment extends BaseFragment {

    @BindView(R.id.tv_applyDoctor)
    public TextView tv_applyDoctor;
    @BindView(R.id.tv_applyDoctorDept)
    public TextView tv_applyDoctorDept;
    @BindView(R.id.tv_applyInst)
    public TextView tv_applyInst;
    @BindView(R.id.ll_refferralDoc)
    public View ll_refferralDoc;
    @BindView(R.id.et_applyDoctorPhone)
    public EditText et_applyDoctorPhone;
    @BindView(R.id.tv_chooseInstitution)
    public TextView tv_chooseInstitution;
    @BindView(R.id.tv_illLevel)
    public TextView tv_illLevel;
    @BindView(R.id.tv_refferralDept)
    public TextView tv_refferralDept;
    @BindView(R.id.tv_refferralDoc)
    public TextView tv_refferralDoc;
    @BindView(R.id.tv_bingqu)
    public TextView tv_bingqu;
    @BindView(R.id.tv_bingquBTTag)
    public TextView tv_bingquBTTag;
    @BindView(R.id.tv_refferralCuse)
    public TextView tv_refferralCuse;
    @BindView(R.id.tv_expectTime)
    public TextView tv_expectTime;
    @BindView(R.id.tv_diagnCode)
    public TextView tv_diagnCode;
    @BindView(R.id.tv_diagnCodeBTTag)
    public TextView tv_diagnCodeBTTag;
    /**
     * Visibility of this row and ll_bingqu is switched by applyReferralInstitution from
     * hasClinicalOptions. onclick_apply reads both visibilities to decide whether a diagnosis code
     * and a ward are mandatory.
     */
    @BindView(R.id.ll_diagnCode)
    public LinearLayout ll_diagnCode;
    @BindView(R.id.ll_bingqu)
    public LinearLayout ll_bingqu;

    /**
     * Shows the chosen server center's name. It is set by showServerCenterDialog and by
     * loadServerCenters when a single center is auto-applied.
     */
    @BindView(R.id.tv_chooseServerCenter)
    public TextView tv_chooseServerCenter;

    /**
     * Registered in onCreate because an activity result launcher must exist before the fragment
     * starts. It is launched from onclick_tv_diagnCode.
     */
    public ActivityResultLauncher<Intent> diagnosisLauncher;


    /**
     * Cached option lists, one per selector. A null or empty list makes the next tap reload it
     * from the server, which is why the apply* methods and dialogs null out lists that depend on a
     * changed upstream choice.
     */
    public List<InstitutionListDto> institutionDtos;
    public List<ReferralInstitutionResp> referralInstitutions;
    public List<IllLevelsDto> illLevels;
    public List<InpatientWardsDto> inpatientWards;
    public List<OfficeResp> offices;
    public List<ServiceDoctorResp> serviceDoctors;
    public List<DictResp> referralCuses;
    /**
     * Keyed by server center id and filled asynchronously by applyServerCenter. An id with no
     * entry makes hasClinicalOptions answer false.
     */
    public Map<String, ZZServerCenterParamRsps> serverCenterParams = new HashMap<>();

    /**
     * Built lazily on the first expect-time tap and reused afterwards, so its settings and date
     * range are fixed at that first build.
     */
    public TimePickerView timePickerView;
    /**
     * Both managers are created in initViews, so handlers that use them must not run before the
     * view is initialised.
     */
    public ReferralManager referralManager;
    public CommonOperateManager commonOperateManager;

    public static final int defaultValue = 0;
    /**
     * Used only by uploadImagesAndSubmit to send each pending image as an exam document.
     */
    public IDOCManager idocManager;


    /**
     * Records a server center pick and resets what depends on it. A first pick clears institution,
     * department, doctors and ward but keeps the illness level. A pick with a different id also
     * clears the illness level and its cached list. Re-picking the same id clears nothing. Every
     * path still writes the value back and refetches that center's parameters.
     */
    public static void applyServerCenter(ZYZZApplyStep3Fragment fragment, InstitutionListDto dto) {

        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(fragment, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

        // Without a form value nothing is stored, cleared or fetched.
        if (value != null) {

            InstitutionListDto serverCenterDto = value.serverCenterDto;

            // On a first pick no illness level can have been loaded yet, because onclick_illLevel
            // refuses to load levels without a server center. That is why the level is left alone
            // here.
            if (serverCenterDto == null) {
                value.serverCenterDto = dto;
                //机构
                fragment.offices = null;
                // Dropping the cached lists forces the next institution or department tap to
                // reload for the new center instead of showing the old center's options.
                fragment.referralInstitutions = null;
                value.institutionDto = null;

                //科室
                value.refferralOfficeDto = null;

                //转往医生
                value.refferralDoctorDto = null;
                //填写转往医生（住院）
                value.refferralDoctorZhuyuan = null;

                //患者病区
                value.inpatientWardDto = null;


                //清空
                fragment.tv_chooseInstitution.setText("");
                fragment.tv_refferralDept.setText("");
                fragment.tv_refferralDoc.setText("");
                fragment.tv_expectTime.setText("");
                fragment.tv_bingqu.setText("");
            } else {

                // Ids are compared rather than objects. For example, picking center B after A runs
                // this branch, while tapping A again leaves every downstream choice and label as
                // it was.
                if (!serverCenterDto.getId().equals(dto.getId())) {
                    value.serverCenterDto = dto;
                    //病情分级
                    fragment.illLevels = null;
                    value.illLevelDto = null;
                    fragment.tv_illLevel.setText("");

                    //机构
                    fragment.offices = null;
                    fragment.referralInstitutions = null;
                    value.institutionDto = null;

                    //科室
                    value.refferralOfficeDto = null;

                    //转往医生
                    value.refferralDoctorDto = null;
                    //填写转往医生（住院）
                    value.refferralDoctorZhuyuan = null;

                    //患者病区
                    value.inpatientWardDto = null;

                    //清空
                    fragment.tv_chooseInstitution.setText("");
                    fragment.tv_refferralDept.setText("");
                    fragment.tv_refferralDoc.setText("");
                    fragment.tv_expectTime.setText("");
                    fragment.tv_bingqu.setText("");

                }

            }


            // Writes the mutated object back to the holder so observers of the form value see the
            // reset fields.
            apply.getApplyRefferralPre().setValue(value);

            ConsultManager consultManager = new ConsultManager();

            // Read after the possible replacement above, so it is always the newly picked center's
            // id, and the callback stores the response under that key.
            String id = value.serverCenterDto.getId();

            // Failures are swallowed by the empty error consumer. For such a center
            // hasClinicalOptions keeps returning false and the diagnosis and ward rows stay
            // hidden.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取远程医疗参数失败",
                    consultManager.consultSource.httpService.getServerCenterParams(id, 2030)))
                    .subscribe(new Consumer<ZZServerCenterParamRsps>() {
                        @Override
                        public void accept(ZZServerCenterParamRsps zzServerCenterParamRsps) throws Exception {
                            // If the user picks an institution before this response arrives,
                            // visibility was already decided with no entry. It is only
                            // re-evaluated on the next institution pick, though submitReferral
                            // recomputes the flag.
                            fragment.serverCenterParams.put(id, zzServerCenterParamRsps);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });


        }


    }


    /**
     * Records a receiving institution and clears everything chosen beneath it: department and its
     * cached list, both doctor fields, diagnosis and ward, together with their labels. It then
     * shows or hides the diagnosis and ward rows using the parameters cached for the current
     * server center.
     */
    public static void applyReferralInstitution(ZYZZApplyStep3Fragment fragment, ReferralInstitutionResp dto) {

        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(fragment, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

        if (value != null) {

            // The cached referral institution list is kept, so the dialog can reopen with the same
            // options.
            value.institutionDto = dto;
            //科室要切换

            fragment.offices = null;
            value.refferralOfficeDto = null;

            //医生也要清空
            value.refferralDoctorDto = null;
            //填写转往医生（住院）
            value.refferralDoctorZhuyuan = null;

            //诊断编号
            value.refferralDiagnosis = null;
            //患者病区
            value.inpatientWardDto = null;

            fragment.tv_refferralDept.setText("");
            fragment.tv_refferralDoc.setText("");
            fragment.tv_expectTime.setText("");
            fragment.tv_diagnCode.setText("");
            fragment.tv_bingqu.setText("");

            // Written back before the visibility check, so the check reads ids from the updated
            // value.
            apply.getApplyRefferralPre().setValue(value);


            // Needs both serverCenterDto and institutionDto to be non-null. Example: if center C
            // has a cached parameter entry whose getClinicalOptions returns true for institution
            // I, both rows become visible and become mandatory in onclick_apply.
            if (fragment.hasClinicalOptions(value.serverCenterDto.getId(), value.institutionDto.getId())) {
                //显示
                fragment.ll_diagnCode.setVisibility(View.VISIBLE);
                fragment.ll_bingqu.setVisibility(View.VISIBLE);
            } else {
                fragment.ll_diagnCode.setVisibility(View.GONE);
                fragment.ll_bingqu.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Sends the finished form and is reached only after the service id is set and images are
     * uploaded. On success it hides progress, shows a toast and finishes the host activity 400 ms
     * later. On failure it hides progress and shows the error message.
     */
    public final void submitReferral(ApplyRefferralPreQ value) {
        // Recomputed at submit time so the flag sent matches the latest cached parameters, even if
        // they arrived after the institution was picked.
        value.clinicalOptions = hasClinicalOptions(value.serverCenterDto.getId(), value.institutionDto.getId());

        AppHelpers.applyUiTransform(referralManager.applyReferral(value))
                .subscribe(notifyResp -> {
                    showProgress(false, null);

                    showToastMessage("申请转诊成功");
                    // The short delay lets the success toast appear before the activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() returns null if the fragment has already been detached
                            // when the delay ends.
                            getActivity().finish();
                        }
                    }, 400);


                }, ex -> {
                    showProgress(false, null);
                    showToastMessage(ex.getMessage());

                });
    }

    /**
     * Looks up the parameters cached for the server center and asks them about the institution. It
     * returns false when the cache is empty, when the center has no entry (not fetched yet, or the
     * fetch failed), and otherwise returns whatever getClinicalOptions reports.
     */
    public final boolean hasClinicalOptions(String serverCenterId, String institutionId) {

        if (CollectionVerify.isNotEmpty(serverCenterParams)) {
            ZZServerCenterParamRsps zzServerCenterParamRsps = serverCenterParams.get(serverCenterId);
            if (zzServerCenterParamRsps != null) {
                return zzServerCenterParamRsps.getClinicalOptions(institutionId);
            }
        }
        return false;
    }


    /**
     * Fetches the receiving institutions for the chosen server center and illness level. With
     * showToast true it is interactive: missing inputs produce a message, progress is shown, and a
     * non-empty result is cached and offered in a dialog. With showToast false it runs silently
     * and only auto-applies the result when exactly one institution comes back.
     */
    public final void loadReferralInstitutions(boolean showToast) {

        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

        // Institutions are scoped to a server center, so without one there is nothing to query.
        if (value == null || value.serverCenterDto == null) {
            //没有服务中心就不能选择了
            if (showToast) {
                showToastMessage("请选择服务中心");
            }
            return;
        }


        String serverCenterDtoId = value.serverCenterDto.getId();
        // Passed through unchanged, including when it is null.
        String gestationRiskRank = value.gestationRiskRank;


        // The level sent to the server is the label text rather than illLevelDto, so whatever
        // tv_illLevel displays is what filters the list.
        String illLevelText = ConsultDateFormatter.getInputText(tv_illLevel);
        if (StringUtil.isEmpty(illLevelText)) {
            if (showToast) {
                showToastMessage("请选择病情分级");
            }
            return;
        }


        // Progress is only shown in interactive mode, but both callbacks hide it, which is
        // harmless when it was never shown.
        if (showToast) {
            showProgress(true, null);
        }

        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败",
                referralManager.source.service.getReferralInstitutionsByLevel(serverCenterDtoId, illLevelText, gestationRiskRank)))
                .subscribe(dtos -> {
                    showProgress(false, null);

                    // In interactive mode an empty result shows no dialog and no message, and the
                    // cache stays empty so the next tap retries.
                    if (showToast) {
                        if (CollectionVerify.isNotEmpty(dtos)) {
                            referralInstitutions = dtos;
                            showInstitutionDialog(dtos);
                        }
                    } else {
                        // Silent mode never caches the list. Example: two institutions returned
                        // means nothing is chosen, and the user must tap the row to load them
                        // again.
                        if (CollectionVerify.isNotEmpty(dtos) && dtos.size() == 1) {
                            ReferralInstitutionResp dto = dtos.get(0);

                            applyReferralInstitution(this, dto);

                            tv_chooseInstitution.setText(dto != null ? dto.getName() : "");

                        }
                    }
                }, ex -> {
                    showProgress(false, null);
                    showToastMessage(ex.getMessage());
                });


    }


    /**
     * Reuses the cached list when present; otherwise loads it interactively, which enforces the
     * server center and illness level prerequisites.
     */
    @OnClick
    public void onclick_Institution(View v) {
        // 转往机构
        if (CollectionVerify.isNotEmpty(referralInstitutions)) {
            showInstitutionDialog(referralInstitutions);
        } else {
            loadReferralInstitutions(true);
        }
    }

    /**
     * Submit button. It checks the required selections in order and stops at the first missing one
     * with a message. It then shows progress and either reuses the existing id as the service id
     * or fetches a new one, before uploadImagesAndSubmit continues. Progress is hidden by the
     * later success or error paths.
     */
    @OnClick
    public void onclick_apply(View v) {

        // Closes the soft keyboard before any toast or dialog appears.
        validatePhoneField();

        // The value is used without a null check, so the form value must already exist in the
        // activity's view model.
        ApplyRefferralQViewModel apply = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

        ReferralInstitutionResp institutionDto = value.institutionDto;
        if (institutionDto == null) {
            showToastMessage("请选择转往机构");
            return;
        }

        IllLevelsDto illLevel = value.illLevelDto;
        if (illLevel == null) {
            showToastMessage("请选择病情分级");
            return;
        }

        OfficeResp officeDto = value.refferralOfficeDto;
        if (officeDto == null) {
            showToastMessage("请选择转往科室");
            return;
        }

        // Diagnosis and ward are required only when both rows are visible, which mirrors
        // hasClinicalOptions at the time the institution was picked.
        if (ll_diagnCode.getVisibility() == View.VISIBLE && ll_bingqu.getVisibility() == View.VISIBLE) {
            RefferralDiagnosisListDto diagnosisListDto = value.refferralDiagnosis;
            if (diagnosisListDto == null) {
                showToastMessage("请选择诊断编码");
                return;
            }


            InpatientWardsDto inpatientWardsDto = value.inpatientWardDto;
            if (inpatientWardsDto == null) {
                showToastMessage("请选择转往病区");
                return;
            }
        }


        DictResp referralCuse = value.refferralCuse;
        if (referralCuse == null) {
            showToastMessage("请选择转诊原因");
            return;
        }

        // Only when refferralKind is 20 is an expected time mandatory; other kinds may submit with
        // it empty.
        if (value.refferralKind == 20 && StringUtil.isEmpty(value.expectTime)) {
            showToastMessage("请选择期望时间");
            return;
        }

        showProgress(true, null);

        //首先检查 有没有生成 Service id

        if (value.isDetailsInfo) {
            //已经生成了 selsatraServiceId
            value.selsatraServiceId = value.id;

            // The service id is set before the upload, because uploadImagesAndSubmit tags each
            // uploaded image with value.selsatraServiceId.
            uploadImagesAndSubmit();
        } else {
            ReferralManager referralManager = this.referralManager;
            // The empty error text is passed to applyDataErrorTrans; a failure still lands in the
            // error consumer below, which hides progress and shows the throwable's message.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("", referralManager.source.service.fetchIds()))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The form value is re-read inside the callback and the fetched id is
                            // stored on it before continuing, so uploadImagesAndSubmit reads the
                            // new id from the same holder.
                            ApplyRefferralPreQ preQ = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class).getApplyRefferralPre().getValue();
                            preQ.selsatraServiceId = s;

                            uploadImagesAndSubmit();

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
     * Uses the cached server centers when present. Otherwise it loads them in interactive mode,
     * which auto-applies a single center or shows the chooser for several.
     */
    @OnClick
    public void onclick_chooseServerCenter(View v) {
        // 服务中心
        if (CollectionVerify.isNotEmpty(institutionDtos)) {
            showServerCenterDialog(institutionDtos);

        } else {
            loadServerCenters(true);
        }

    }

    /**
     * Referral reasons come from the dictionary list fetched through commonOperateManager. A
     * non-empty result is cached for later taps, and an empty one shows nothing, so the next tap
     * fetches again.
     */
    @OnClick
    public void onclick_cuse(View v) {
        // 转诊原因
        if (CollectionVerify.isNotEmpty(referralCuses)) {
            showReferralCuseDialog(referralCuses);
        } else {
            ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

            showProgress(true, null);
            // The form value read just above is not needed for this request; the dictionary key
            // alone selects the list.
            AppHelpers.applyUiTransform(commonOperateManager.getDictList("ReferralPurpose"))
                    .subscribe(new Consumer<List<DictResp>>() {
                        @Override
                        public void accept(List<DictResp> dictResps) throws Exception {
                            showProgress(false, null);
                            if (CollectionVerify.isNotEmpty(dictResps)) {
                                referralCuses = dictResps;
                                showReferralCuseDialog(dictResps);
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
     * Opens a date-time wheel for the expected time. It is built once on the first tap with a
     * range from 15 minutes after that moment to 90 days later, styled, and shown as a
     * bottom-anchored sliding dialog. Each selection is formatted to minute precision and stored
     * on the form.
     */
    @OnClick
    public void onclick_expectTime(View v) {
        //期望时间;

        if (timePickerView == null) {

            //当前时间的十五分钟之后
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MINUTE, 15);
            Calendar endDate = Calendar.getInstance();
            // Calendar.add on DAY_OF_WEEK moves the date forward by that many days, rolling into
            // later months, so the range ends 90 days ahead.
            endDate.add(Calendar.DAY_OF_WEEK, 90);

            TimePickerBuilder timePickBuilder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    // Example: a pick of 5 March at 14:30 is stored and shown as "yyyy-MM-dd
                    // HH:mm" text such as 2000-03-05 14:30, so seconds are never kept.
                    final String format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);

                    ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                    ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

                    // Read without a null check, so the form value must exist by the time a time
                    // is picked.
                    value.expectTime = format;
                    apply.getApplyRefferralPre().setValue(value);
                    //显示一下
                    tv_expectTime.setText(StringUtil.isEmpty(format) ? "" : format);

                }
            });
            // These bounds are captured once; reopening the picker later keeps the range computed
            // at the first tap.
            timePickBuilder.options.startDate = startDate;
            timePickBuilder.options.endDate = endDate;

            timePickBuilder.options.textSizeContent = 13;
            timePickBuilder.options.textColorCenter = Color.parseColor("#ff333333");
            timePickBuilder.options.textColorOut = Color.parseColor("#ff999999");
            timePickBuilder.options.dividerColor = Color.parseColor("#ff333333");
            timePickBuilder.options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            timePickBuilder.options.textContentConfirm = "确认";
            timePickBuilder.options.textSizeSubmitCancel = 15;
            timePickBuilder.options.wheelBackgroundColor = Color.parseColor("#ffffffff");
            timePickBuilder.options.lineSpacingMultiplier = 2.0f;
            timePickBuilder.options.itemsVisibleCount = 3;

            // The six flags are passed to the picker's options with the last one off, matching the
            // minute-precision format used when a time is picked.
            timePickBuilder.options.type = new boolean[]{true, true, true, true, true, false};
            timePickBuilder.options.cyclic = true;

            // The dialog adjustments below apply only when the picker is built in dialog mode,
            // which is checked by testing the dialog for null.
            timePickerView = timePickBuilder.build();


            //处理弹出动画
            Dialog mDialog = timePickerView.dialog;
            if (mDialog != null) {

                // Full width, wrap-content height and bottom gravity make the picker sit as a
                // sheet along the screen's bottom edge.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                timePickerView.contentContainer.setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }


        }

        // Updated on every show so the picker refers to the view that opened it this time.
        timePickerView.clickView = v;
        timePickerView.show();
    }

    /**
     * Illness levels belong to a server center, so a center with a non-empty id is required before
     * loading. A non-empty result is cached and offered. The cache is cleared by applyServerCenter
     * when the center changes.
     */
    @OnClick
    public void onclick_illLevel(View v) {
        //病情分级

        if (CollectionVerify.isNotEmpty(illLevels)) {
            showIllLevelDialog(illLevels);
        } else {
            ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

            InstitutionListDto institutionListDto = value.serverCenterDto;
            // Both a missing center and a center with an empty id stop here with the same message.
            if (institutionListDto == null || StringUtil.isEmpty(institutionListDto.getId())) {
                showToastMessage("请先选择服务中心");
                return;
            }

            showProgress(true, null);
            // The failure text passed here is the institution-list message, not an illness-level
            // one, so a failed level load shows that text.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败",
                    referralManager.source.service.getIllnessLevels(value.serverCenterDto.getId())))
                    .subscribe(illLevelsDtos -> {
                        showProgress(false, null);
                        if (CollectionVerify.isNotEmpty(illLevelsDtos)) {
                            illLevels = illLevelsDtos;
                            showIllLevelDialog(illLevelsDtos);
                        }
                    }, ex -> {
                        showProgress(false, null);
                        showToastMessage(ex.getMessage());
                    });


        }

    }

    /**
     * Departments of the chosen receiving institution. The cached list is reused; otherwise it is
     * fetched, filtered, cached and shown. applyServerCenter and applyReferralInstitution clear
     * the cache when the institution or center changes.
     */
    @OnClick
    public void onclick_refferralDept() {
        // 转往科室

        if (CollectionVerify.isNotEmpty(offices)) {
            showOfficeDialog(offices);
        } else {
            ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

            if (value.institutionDto == null) {
                showToastMessage("请先选择转往机构");
                return;
            }

            // k is the department kind passed to getOfficeList. It stays 3 unless refferralKind is
            // 10, where it becomes 1 after an outpatient type is confirmed.
            int k = 3;

            if (value.refferralKind == 10) {
                //门诊转诊
                DictResp outpatientType = value.outpatientType;
                if (outpatientType == null) {
                    showToastMessage("请先选择门诊类型");
                    return;
                }
                // The returned code is not used; the call only requires outpatientType to be
                // non-null.
                outpatientType.getDic_code();
                k = 1;
            }

            showProgress(true, null);
            // Only the one chosen institution's id is sent, wrapped in an array.
            AppHelpers.applyUiTransform(commonOperateManager
                    .getOfficeList(new String[]{value.institutionDto.getId()}, k)
                    //有临床选项时去掉没有编码的科室
                    .map(new Function<List<OfficeResp>, List<OfficeResp>>() {
                        @Override
                        public List<OfficeResp> apply(List<OfficeResp> officeResps) throws Exception {

                            // The variable holds whether the list has items, despite its name.
                            final boolean empty = CollectionVerify.isNotEmpty(officeResps);

                            if (hasClinicalOptions(value.serverCenterDto.getId(), value.institutionDto.getId()) && empty) {
                                // With clinical options on, departments lacking a code are
                                // dropped. Stepping i back after each removal re-checks the
                                // element that slid into that slot. Example: codes A, "", "", B
                                // give i=1 removed, i=1 removed again, then B at i=1 is kept,
                                // leaving A and B.
                                for (int i = 0; i < officeResps.size(); i++) {
                                    final OfficeResp officeResp = officeResps.get(i);
                                    final String code = officeResp.getCode();
                                    if (StringUtil.isEmpty(code)) {
                                        // The server's list is edited in place; this assumes the
                                        // returned list supports remove.
                                        officeResps.remove(i);
                                        i--;
                                    }
                                }
                            }

                            return officeResps;
                        }
                    }))
                    .subscribe(new Consumer<List<OfficeResp>>() {
                        @Override
                        public void accept(List<OfficeResp> dictResps) throws Exception {
                            showProgress(false, null);
                            if (CollectionVerify.isNotEmpty(dictResps)) {
                                offices = dictResps;

                                showOfficeDialog(dictResps);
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
     * Always fetches doctors for the chosen institution and department without reusing the
     * serviceDoctors cache. The pick goes into refferralDoctorZhuyuan, not refferralDoctorDto.
     */
    @OnClick
    public void onclick_refferralDoc() {
        // 转往医生


        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

        ReferralInstitutionResp instDto = value.institutionDto;
        if (null == instDto) {
            showToastMessage("请先选择转往机构");
            return;
        }

        OfficeResp department = value.refferralOfficeDto;
        if (null == department) {
            showToastMessage("请先选择转往科室");
            return;
        }


        showProgress(true, null);
        // Doctors are filtered by the department's name rather than its id, so departments sharing
        // a name would return the same doctors.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取服务医生列表失败",
                commonOperateManager.source.service.getLiteServiceDoctorsByInstitution(instDto.getId(), "150", department.getName())))
                .subscribe(serviceDoctorResps -> {

                    showProgress(false, null);
                    // The result is stored and shown even when empty, in which case the dialog
                    // opens with no rows.
                    serviceDoctors = serviceDoctorResps;

                    SimpleListChooseDialog<ServiceDoctorResp> dialog = new SimpleListChooseDialog<>();
                    dialog.title = "请选择转往医生";
                    dialog.data = serviceDoctorResps;
                    dialog.handler = new SimpleListChooseDialog.ListDataHandler<ServiceDoctorResp>() {
                        @Override
                        public void bindItem(SimpleListChooseDialog.DataViewHolder holder, ServiceDoctorResp data) {
                            holder.nameView.setText(data.getName());

                        }

                        @Override
                        public void onSelected(ServiceDoctorResp data) {
                            ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                            ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                            if (value != null) {
                                // Only this field is set here; refferralDoctorDto is cleared
                                // elsewhere but never filled by this fragment.
                                value.refferralDoctorZhuyuan = data;
                                apply.getApplyRefferralPre().setValue(value);
                                tv_refferralDoc.setText(data != null ? data.getName() : "");
                            }

                        }
                    };
                    dialog.margin = 0;
                    dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialog.dimAmount = 0.8F;
                    dialog.outCancel = true;
                    dialog.show2(activity.getSupportFragmentManager());

                }, ex -> {

                    // A failed doctor load only hides progress; no message is shown.
                    showProgress(false, null);
                });


    }


    /**
     * Loads the inpatient wards for the chosen department and lets the user pick one. Wards are
     * fetched on every tap, and an empty result opens nothing.
     */
    @OnClick
    public void onclick_tv_bingqu(View v) {
        validatePhoneField();

        ApplyRefferralQViewModel apply = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();

        // Despite the variable name, this is the chosen department; its code, not its id, keys the
        // ward lookup.
        OfficeResp inpatientWardDto = value.refferralOfficeDto;

        if (inpatientWardDto == null) {
            showToastMessage("请先选择转往科室");
            return;
        }


        showProgress(true, null);
        // The failure text reused here is the institution-list message.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败",
                referralManager.source.service.getInpatientWards(inpatientWardDto.getCode())))
                .subscribe(inpatientWardsDtos -> {
                    showProgress(false, null);
                    if (CollectionVerify.isNotEmpty(inpatientWardsDtos)) {

                        // Stored for reference, but the next tap fetches again rather than reading
                        // this list.
                        inpatientWards = inpatientWardsDtos;
                        //弹窗显示病区
                        SimpleListChooseDialog<InpatientWardsDto> dialog = new SimpleListChooseDialog<>();
                        dialog.title = "请选择转往病区";
                        dialog.data = inpatientWardsDtos;
                        dialog.handler = new SimpleListChooseDialog.ListDataHandler<InpatientWardsDto>() {
                            @Override
                            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, InpatientWardsDto data) {
                                holder.nameView.setText(data.getDept_name());

                            }

                            @Override
                            public void onSelected(InpatientWardsDto data) {
                                ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                                ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                                if (value != null) {
                                    value.inpatientWardDto = data;
                                    apply.getApplyRefferralPre().setValue(value);

                                    tv_bingqu.setText(data != null ? data.getDept_name() : "");
                                }


                            }
                        };
                        dialog.margin = 0;
                        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.dimAmount = 0.8F;
                        dialog.outCancel = true;
                        dialog.show2(activity.getSupportFragmentManager());
                    }
                }, ex -> {
                    showProgress(false, null);
                    showToastMessage(ex.getMessage());
                });


    }


    /**
     * Starts the diagnosis picker screen; the result is handled by the launcher registered in
     * onCreate.
     */
    @OnClick
    public void onclick_tv_diagnCode(View v) {

        validatePhoneField();


        //诊断编号
        Intent intent = new Intent(activity, RefferralDiagnosisActivity.class);
        // The null second argument means no launch options are passed.
        diagnosisLauncher.launch(intent, null);


    }

    /**
     * Goes back a step by telling the host activity to switch to step 1. This cast requires the
     * fragment to be hosted by ApplyRefferralStepActivity.
     */
    @OnClick
    public void onclick_upStep(View v) {
        validatePhoneField();
        ((ApplyRefferralStepActivity) activity).setCurrentStep(1);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registration must happen here, before the fragment starts, because the AndroidX result
        // API rejects launchers registered later in the lifecycle.
        diagnosisLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                final Intent data = result.getData();

                final int resultCode = result.getResultCode();
                // Only result code 1005 is handled; any other code, including a cancel, leaves the
                // current diagnosis untouched.
                if (resultCode == 1005) {

                    // With code 1005 the result intent is expected to be present, since data is
                    // dereferenced without a check.
                    RefferralDiagnosisListDto reg = data.getParcelableExtra("SEL_DIAGNOSIS_REG");
                    if (reg != null) {
                        tv_diagnCode.setText(reg.getDiagnosis_name());

                        //给上面的申请表单赋值
                        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                        // The label is set first and the form after. A null form value here would
                        // throw after the label has already changed.
                        value.refferralDiagnosis = reg;


                        apply.getApplyRefferralPre().setValue(value);
                    }
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in initViews, so events are delivered only while the view
        // exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_zz_zhuyuan_step_3;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {

        // Fresh manager instances are created each time the view is initialised and replace any
        // earlier ones.
        referralManager = new ReferralManager();
        commonOperateManager = new CommonOperateManager();
        idocManager = new IDOCManager();

        // EventBus rejects registering the same subscriber twice, so the check guards against
        // initViews running again while still registered. Because both subscribers are sticky,
        // registering immediately replays the last posted event of each type.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }



    }

    /**
     * Sticky refresh handler that copies four saved selections (institution, illness level,
     * department, reason) back into their labels, for example after the view is recreated. Other
     * fields, such as the server center, doctor and ward, are not restored here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(ZZRefreshEvent event) {
        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
        if (value != null) {
            ReferralInstitutionResp institutionDto = value.institutionDto;
            if (institutionDto != null) {
                tv_chooseInstitution.setText(institutionDto.getName());
            }
            IllLevelsDto illLevelDto = value.illLevelDto;
            if (illLevelDto != null) {
                tv_illLevel.setText(illLevelDto.getName());
            }
            OfficeResp refferralOfficeDto = value.refferralOfficeDto;
            if (refferralOfficeDto != null) {
                tv_refferralDept.setText(refferralOfficeDto.getName());
            }
            DictResp refferralCuse = value.refferralCuse;
            if (refferralCuse != null) {
                tv_refferralCuse.setText(refferralCuse.getDic_name());
            }
        }
    }

    /**
     * 选择机构的对话框
     */
    public final void showInstitutionDialog(List<ReferralInstitutionResp> referralInstitutions) {
        // Searchable chooser for receiving institutions. Picking one runs
        // applyReferralInstitution, which resets dependent choices and row visibility, and then
        // shows the name. A null pick is ignored.
        SimpleListSearchDialog<ReferralInstitutionResp> dialog = new SimpleListSearchDialog<>();
        dialog.title = "请选择转往机构";

        // Search uses matches below; items with an empty name never match a keyword.
        dialog.searchEnabled = true;
        dialog.data = referralInstitutions;
        dialog.handler = new SimpleListSearchDialog.ListDataHandler<ReferralInstitutionResp>() {
            @Override
            public void bindItem(SimpleListSearchDialog.DataViewHolder holder, ReferralInstitutionResp data) {
                holder.nameView.setText(data.getName());
            }

            @Override
            public void onSelected(ReferralInstitutionResp data) {
                if (data != null) {

                    applyReferralInstitution(ZYZZApplyStep3Fragment.this, data);


                    tv_chooseInstitution.setText(data.getName());
                }
            }

            @Override
            public boolean matches(ReferralInstitutionResp data, String keywords) {
                // Plain String.contains, so matching is case-sensitive and the keyword may sit
                // anywhere in the name.
                return !StringUtil.isEmpty(data.getName()) && data.getName().contains(keywords);
            }
        };
        dialog.margin = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8F;
        dialog.outCancel = true;
        // This dialog and the server center dialog use the fragment's manager, while the other
        // choosers use the activity's support manager.
        dialog.show2(getFragmentManager());
    }

    /**
     * 选择转诊原因
     */
    public void showReferralCuseDialog(List<DictResp> referralCuses) {
        // Chooser for referral reasons; the pick is stored on the form and its dictionary name
        // shown. A null form value leaves both unchanged.
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转诊原因";
        dialog.data = referralCuses;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp data) {
                holder.nameView.setText(data.getDic_name());
            }

            @Override
            public void onSelected(DictResp data) {
                ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                if (value != null) {
                    value.refferralCuse = data;
                    apply.getApplyRefferralPre().setValue(value);
                    tv_refferralCuse.setText(data != null ? data.getDic_name() : "");
                }

            }
        };
        dialog.margin = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8F;
        dialog.outCancel = true;
        // activity is assumed to be attached; it is dereferenced to obtain the support fragment
        // manager.
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * 选择科室
     */
    public final void showOfficeDialog(List<OfficeResp> offices) {
        // Chooser for the receiving department. The label is updated at once. A first department
        // pick, or a pick with a different id, clears the doctor and ward choices and their
        // labels, along with the expected-time label. Re-picking the same id keeps them.
        SimpleListChooseDialog<OfficeResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转往科室";
        dialog.data = offices;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<OfficeResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, OfficeResp data) {
                holder.nameView.setText(data.getName());
            }

            @Override
            public void onSelected(OfficeResp data) {
                // Dereferences data before any null check, so the dialog must never pass null
                // here.
                tv_refferralDept.setText(data.getName());
                ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                //下面的两个值得清空

                if (value.refferralOfficeDto == null) {


                    // On the first pick only refferralDoctorDto and the ward are cleared, since no
                    // department existed before to have a doctor chosen under it.
                    value.refferralOfficeDto = data;

                    //转往医生（门诊）
                    value.refferralDoctorDto = null;
                    //病区
                    value.inpatientWardDto = null;

                    tv_refferralDoc.setText("");
                    tv_expectTime.setText("");
                    tv_bingqu.setText("");


                } else {
                    // Compared by id. For example, switching from department A to B runs the
                    // reset, while tapping A again skips it.
                    if (!data.getId().equals(value.refferralOfficeDto.getId())) {

                        // A different department also clears refferralDoctorZhuyuan, the field
                        // that onclick_refferralDoc fills.
                        value.refferralOfficeDto = data;

                        //转往医生（门诊）
                        value.refferralDoctorDto = null;
                        //填写转往医生（住院）
                        value.refferralDoctorZhuyuan = null;

                        //病区
                        value.inpatientWardDto = null;

                        tv_refferralDoc.setText("");
                        tv_expectTime.setText("");
                        tv_bingqu.setText("");
                    }
                }


                // Written back on every path, including the same-id case where nothing changed.
                apply.getApplyRefferralPre().setValue(value);
            }
        };
        dialog.margin = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8F;
        dialog.outCancel = true;
        dialog.show2(activity.getSupportFragmentManager());
    }


    /**
     * 显示服务中心的对话框
     */
    public final void showServerCenterDialog(List<InstitutionListDto> serverCenterDtos) {
        // Chooser for server centers. A non-null pick goes through applyServerCenter, which resets
        // dependents and fetches the center's parameters, and its name is shown.
        SimpleListChooseDialog<InstitutionListDto> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择服务中心";
        dialog.data = serverCenterDtos;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<InstitutionListDto>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, InstitutionListDto data) {
                holder.nameView.setText(data.getName());
            }

            @Override
            public void onSelected(InstitutionListDto data) {

                if (data != null) {

                    applyServerCenter(ZYZZApplyStep3Fragment.this, data);


                    tv_chooseServerCenter.setText(data.getName());
                }

            }
        };
        dialog.margin = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8F;
        dialog.outCancel = true;
        dialog.show2(getFragmentManager());
    }


    /**
     * 展示病情分级对话框
     */
    public final void showIllLevelDialog(List<IllLevelsDto> illLevelDtos) {
        // Chooser for illness levels. A pick is stored, shown in the level's colour, and
        // invalidates the receiving institution, because the institution list is filtered by
        // level.
        SimpleListChooseDialog<IllLevelsDto> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择病情分级";
        dialog.data = illLevelDtos;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<IllLevelsDto>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, IllLevelsDto data) {
                holder.nameView.setText(data.getName());
            }

            @Override
            public void onSelected(IllLevelsDto data) {
                ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(ZYZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                // A null form value ignores the pick entirely, leaving label and form unchanged.
                if (value != null) {
                    value.illLevelDto = data;
                    apply.getApplyRefferralPre().setValue(value);


                    tv_illLevel.setText(data != null ? data.getName() : "");
                    try {
                        // Color.parseColor throws on a null or unrecognised colour string; the
                        // catch below absorbs it.
                        tv_illLevel.setTextColor(Color.parseColor(data.getColour()));


                        //刷新获取转往机构列表，这个需要重新获取，不然数据有问题
                        referralInstitutions = null;
                        // loadReferralInstitutions sends the level text, so a level change means
                        // the cached institutions and the chosen one may no longer apply; both are
                        // dropped and reload on the next institution tap.
                        value.institutionDto = null;

                        //把当前的值给清空
                        tv_chooseInstitution.setText("");


                    } catch (Exception e) {

                    }

                }
            }
        };
        dialog.margin = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8F;
        dialog.outCancel = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * Loads the server centers available to the logged-in user and caches them. Exactly one center
     * is auto-applied in either mode, while several are offered in a dialog only when showToast is
     * true. Errors are ignored.
     */
    public final void loadServerCenters(boolean showToast) {

        // The user comes from JSON saved in preferences under AUTH_USER_INFO, and getInst_id is
        // called on it without a null check.
        AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

        ApplyConsultQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class);
        ApplyConsultPreQ value = apply.getApplyConsultPre().getValue();

        //获取服务中心列表
        AppHelpers.applyUiTransform(commonOperateManager
                .getInstitutionList(userInfo.getInst_id(), "", "150", null))
                .subscribe(dtos -> {
                    // No progress is shown by this method; hiding it here only matters when a
                    // caller showed it.
                    showProgress(false, null);
                    institutionDtos = dtos;


                    // Example: a list with exactly one center selects it and fills the label, even
                    // when called silently from onConsultRefreshEvent.
                    if (CollectionVerify.isNotEmpty(dtos) && dtos.size() == 1) {
                        InstitutionListDto data = dtos.get(0);

                        applyServerCenter(ZYZZApplyStep3Fragment.this, data);

                        tv_chooseServerCenter.setText(data != null ? data.getName() : "");

                    } else if (CollectionVerify.isNotEmpty(dtos) && showToast) {
                        showServerCenterDialog(dtos);
                    }
                }, ex -> {

                });


    }


    /**
     * Despite the name, this only hides the soft keyboard for the phone field through the base
     * class helper; it checks nothing.
     */
    public final void validatePhoneField() {
        ArrayList<View> objects = new ArrayList<>();
        objects.add(et_applyDoctorPhone);
        hideKeyboardForViews(objects);

    }

    /**
     * Sticky page event. Only page 2 triggers work: it fills the applicant doctor fields from the
     * saved user, then tries silent auto-selection of the server center and receiving institution.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ZZPageAttach model) {

        Log.i("ZZApplyStepThree", "onConsultRefreshEvent: ------------");

        // The event is sticky, so the last posted page is replayed whenever the fragment
        // re-registers, and this block can run again on view recreation.
        if (2 == model.page) {
            // If no saved user can be read, the applicant fields stay unset but the auto-loading
            // below still runs.
            AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            if (userInfo != null) {
                tv_applyDoctor.setText(userInfo.getName());
                tv_applyDoctorDept.setText(userInfo.getOffice_name());
                tv_applyInst.setText(userInfo.getInst_name());

                et_applyDoctorPhone.setText(userInfo.getPhone_number());

                //给上面的申请表单赋值
                ApplyRefferralQViewModel apply = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
                // The applicant institution code copied here is later sent with every uploaded
                // image.
                value.applyDoctorName = userInfo.getName();
                value.applyDoctorInstId = userInfo.getInst_id();
                value.applyDoctorInstCode = userInfo.getInst_code();
                value.applyDoctorDeptId = userInfo.getOffice_id();
                value.applyDoctorDeptName = userInfo.getOffice_name();
                value.applyDoctorPhone = userInfo.getPhone_number();
                apply.getApplyRefferralPre().setValue(value);
            }


            ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();


            // The center list is loaded silently only for refferralKind 20 when no center has been
            // chosen yet; a single available center is then applied automatically.
            if (value != null && value.refferralKind == 20 && value.serverCenterDto == null) {

                loadServerCenters(false);
            }


            // An empty institution label triggers a silent load. It returns without a message
            // while the center or illness level is missing, and auto-picks only when one
            // institution matches.
            if (StringUtil.isEmpty(tv_chooseInstitution.getText().toString().trim())) {
                loadReferralInstitutions(false);
            }


        }

    }


    /**
     * Uploads the form's pending images, then submits. It first fetches the storage system for the
     * chosen institution and its referral target. It then uploads every image, and submitReferral
     * runs only after all uploads complete. Without images it submits directly.
     */
    public final void uploadImagesAndSubmit() {
        ApplyRefferralQViewModel apply = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ value = apply.getApplyRefferralPre().getValue();
        // The list is read once here; images added later are not part of this submission.
        List<ImageItem> images = value.getNeedUploadImages();


        ReferralInstitutionResp referralInstitutionResp = value.institutionDto;
        // The institution is rechecked because this method can be reached after asynchronous
        // steps.
        if (referralInstitutionResp == null) {
            showToastMessage("机构信息不能为空，请选择机构后重试");
            return;
        }


        String instId = referralInstitutionResp.getId();
        int referral_target = value.institutionDto.getReferral_target();


        if (CollectionVerify.isNotEmpty(images)) {
            // The storage system lookup is keyed by the receiving institution's id and referral
            // target, so images are stored for the institution receiving the referral.
            AppHelpers.applyUiTransform(referralManager
                    .getStorageSystemInfo(40, "", instId, referral_target)
                    .flatMap(new Function<StorageSystemInfoDto, ObservableSource<ExamDocumentResp>>() {
                        @Override
                        public ObservableSource<ExamDocumentResp> apply(StorageSystemInfoDto storageSystemInfoDto) throws Exception {
                            // flatMap subscribes to all uploads without waiting for each other, so
                            // they may run together and finish in any order; only overall
                            // completion matters.
                            return Observable.fromIterable(images)
                                    .flatMap(new Function<ImageItem, ObservableSource<ExamDocumentResp>>() {
                                        @Override
                                        public ObservableSource<ExamDocumentResp> apply(ImageItem imageItem) throws Exception {
                                            // Each image is sent as a file from its local path and
                                            // tagged with the storage system id, the service id
                                            // set in onclick_apply, and the applicant's
                                            // institution code.
                                            return idocManager.uploadExamDocument(
                                                    storageSystemInfoDto.getSystemId(),
                                                    value.selsatraServiceId,
                                                    7,
                                                    value.applyDoctorInstCode,
                                                    "Other",
                                                    "Request",
                                                    storageSystemInfoDto.getOther(),
                                                    new File(imageItem.path)
                                            );
                                        }
                                    });
                        }
                    }))
                    .subscribe(new Observer<ExamDocumentResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ExamDocumentResp examDocumentResp) {

                        }

                        // Any single failed upload ends the whole stream, so the referral is not
                        // submitted and progress is hidden.
                        @Override
                        public void onError(Throwable e) {
                            showProgress(false, null);
                            showToastMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Runs once after every upload succeeded; individual upload responses
                            // are ignored in onNext.
                            submitReferral(value);
                        }
                    });
        } else {
            // No pending images means no storage lookup and no upload step.
            submitReferral(value);
        }
    }

}
