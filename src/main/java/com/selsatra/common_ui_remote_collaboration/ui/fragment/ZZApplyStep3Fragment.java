/*
 * Drives the final step of a referral application form. It shows the applicant's profile and lets
 * the user pick server center, illness level, destination institution, outpatient type,
 * department, doctor, reason, diagnosis and expected time, then submits. Each choice is written
 * into the ApplyRefferralPreQ held by ApplyRefferralQViewModel and mirrored into a TextView.
 * Picking an upper item clears the items below it, in the order server center, illness level,
 * institution, department, doctor, expected time. Server center parameters, fetched whenever a
 * center is applied, decide through hasClinicalOptions whether doctors come from a separate list
 * screen or an in-place dialog. Submitting validates preQ, gets a service id when needed, uploads
 * pending images and then posts the referral.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListSearchDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyRefferralQViewModel;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model_document.manager.IDOCManager;
import com.selsatra.model_document.response.ExamDocumentResp;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorDto;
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
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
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

public class ZZApplyStep3Fragment extends BaseFragment {

    /**
     * Prefilled from the stored profile in onConsultRefreshEvent; no code in this class copies
     * later edits in this field back into preQ.applyDoctorPhone.
     */
    @BindView(R.id.et_applyDoctorPhone)
    public EditText et_applyDoctorPhone;

    @BindView(R.id.tv_applyDoctor)
    public TextView tv_applyDoctor;
    @BindView(R.id.tv_applyDoctorDept)
    public TextView tv_applyDoctorDept;
    @BindView(R.id.tv_applyInst)
    public TextView tv_applyInst;

    @BindView(R.id.tv_chooseServerCenter)
    public TextView tv_chooseServerCenter;
    @BindView(R.id.tv_chooseInstitution)
    public TextView tv_chooseInstitution;

    /**
     * Hidden whenever refferralKind is 20, in which case ll_diagnCode is shown in its place; no
     * handler here makes this row visible again, so otherwise the layout's own visibility applies.
     */
    @BindView(R.id.ll_outpatientType)
    public View ll_outpatientType;
    @BindView(R.id.tv_outpatientType)
    public TextView tv_outpatientType;

    /**
     * Besides showing the chosen level, the text of this label is read by loadInstitutions as the
     * class name sent to the server, so an empty label blocks institution loading.
     */
    @BindView(R.id.tv_illLevel)
    public TextView tv_illLevel;

    @BindView(R.id.ll_diagnCode)
    public LinearLayout ll_diagnCode;
    @BindView(R.id.tv_diagnCode)
    public TextView tv_diagnCode;

    @BindView(R.id.tv_refferralDept)
    public TextView tv_refferralDept;

    @BindView(R.id.ll_refferralDoc)
    public View ll_refferralDoc;
    @BindView(R.id.tv_refferralDoc)
    public TextView tv_refferralDoc;

    @BindView(R.id.tv_refferralCuse)
    public TextView tv_refferralCuse;

    /**
     * Filled either from the scheduled doctor returned with result code 1003 or from the time
     * picker; onclick_expectTime reads this text to tell whether a doctor slot has already
     * supplied the time.
     */
    @BindView(R.id.tv_expectTime)
    public TextView tv_expectTime;

    /**
     * Created in initViews, so any path that calls them before the view is set up would find them
     * null.
     */
    public ReferralManager referralManager;
    public CommonOperateManager commonOperateManager;
    public IDOCManager docManager;

    /**
     * Option caches filled on first successful fetch; a null or empty list makes the next click
     * fetch again. institutionList, officeList and illLevelList are set back to null when an
     * upstream choice changes, while serverCenterList and cuseList are not reset by any selection.
     */
    public List<InstitutionListDto> serverCenterList;
    public List<ReferralInstitutionResp> institutionList;
    public List<IllLevelsDto> illLevelList;
    public List<OfficeResp> officeList;
    public List<DictResp> cuseList;

    // key=服务中心id
    public Map<String, ZZServerCenterParamRsps> serverCenterParams = new HashMap<>();

    /**
     * Built lazily on the first onclick_expectTime without clinical options and reused afterwards,
     * so its start and end bounds stay those computed at that first open.
     */
    public TimePickerView timePicker;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_zz_step_3;
    }

    /**
     * The managers are created before registering because both subscribers are sticky:
     * registration can deliver an already-posted ZZPageAttach or ZZRefreshEvent immediately, and
     * those handlers call loadInstitutions and loadServerCenters, which use the managers.
     */
    @Override
    public void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        referralManager = new ReferralManager();
        commonOperateManager = new CommonOperateManager();
        docManager = new IDOCManager();

        // EventBus throws if the same subscriber registers twice, and initViews can run again when
        // the view is recreated, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The result launcher is registered here because the Activity Result API requires registration
     * before the fragment is started. One callback serves both launched screens and tells them
     * apart by result code.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        referralLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent data = result.getData();
                    int resultCode = result.getResultCode();
                    // Code 1003 carries a RefferralDoctorDto under SEL_DOCTOR_TIME_REG, which is
                    // the scheduled doctor chosen on RefferralDoctorListActivity in the
                    // clinical-options path.
                    if (resultCode == 1003) {
                        RefferralDoctorDto doctor = data.getParcelableExtra("SEL_DOCTOR_TIME_REG");
                        tv_refferralDoc.setText(doctor.getDoctor_name());

                        // The expected time is the slot's date and start time joined by one space,
                        // so a reg_date D and start_time T yields "D T". This is the only way
                        // expectTime is filled when clinical options are on, because
                        // onclick_expectTime opens no picker then.
                        String expectTime = doctor.getReg_date() + " " + doctor.getStart_time();
                        tv_expectTime.setText(expectTime);

                        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
                        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                        preQ.refferralDoctorDto = doctor;
                        preQ.expectTime = expectTime;
                        // postValue dispatches later on the main thread, but the preQ object
                        // returned by getValue has already been mutated in place, so other
                        // handlers that call getValue see the new doctor at once.
                        qViewModel.getApplyRefferralPre().postValue(preQ);
                    }else if(resultCode == 1005){
                        RefferralDiagnosisListDto diagnosis = data.getParcelableExtra("SEL_DIAGNOSIS_REG");
                        if (null != diagnosis){
                            tv_diagnCode.setText(diagnosis.getDiagnosis_name());
                            ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
                            ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                            preQ.refferralDiagnosis = diagnosis;
                            qViewModel.getApplyRefferralPre().postValue(preQ);
                        }
                    }
                });
    }

    /**
     * Unregistering with the view matters because the subscribers write to bound views. Once
     * initViews registers again, sticky events are redelivered to the new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a ZZPageAttach only when its page is 2; being sticky, it also fires on registration
     * if such an event was posted earlier. It fills the applicant block from the AUTH_USER_INFO
     * JSON in AppPrefs, copies the same values into preQ, adjusts rows for kind 20, then quietly
     * tries to auto-select institution and server center.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ZZPageAttach attach) {
        if (2 == attach.page) {
            // When this yields null, the applicant labels and the applicant fields of preQ are
            // left as they were; the row adjustment and loads below still run.
            AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            if (userInfo != null) {
                tv_applyDoctor.setText(userInfo.getName());
                tv_applyDoctorDept.setText(userInfo.getOffice_name());
                tv_applyInst.setText(userInfo.getInst_name());
                et_applyDoctorPhone.setText(userInfo.getPhone_number());

                ApplyRefferralQViewModel qViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                preQ.applyDoctorName = userInfo.getName();
                preQ.applyDoctorInstId = userInfo.getInst_id();
                preQ.applyDoctorInstCode = userInfo.getInst_code();
                preQ.applyDoctorDeptId = userInfo.getOffice_id();
                preQ.applyDoctorDeptName = userInfo.getOffice_name();
                preQ.applyDoctorPhone = userInfo.getPhone_number();
                qViewModel.getApplyRefferralPre().postValue(preQ);
            }

            ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
            if (preQ != null && preQ.refferralKind == 20) {
                ll_outpatientType.setVisibility(View.GONE);
                ll_diagnCode.setVisibility(View.VISIBLE);
            }
            // With showList false, loadInstitutions shows no dialog or prerequisite toasts. It
            // fetches only when a server center and illness level text exist, and selects an
            // institution only when exactly one comes back.
            if (StringUtil.isEmpty(tv_chooseInstitution.getText().toString().trim())) {
                loadInstitutions(false);
            }
            // A silent center load applies the center by itself when the list holds a single
            // entry, which also starts the parameter fetch in applyServerCenter.
            if (preQ.serverCenterDto == null) {
                loadServerCenters(false);
            }
        }
    }

    /**
     * Hides the keyboard and asks the host to show step 1; the cast means this fragment must be
     * hosted by ApplyRefferralStepActivity.
     */
    @OnClick
    public void onclick_upStep(View view) {
        validateApplyDoctorPhone();
        ApplyRefferralStepActivity activity = (ApplyRefferralStepActivity) this.activity;
        activity.setCurrentStep(1);
    }

    /**
     * Validates preQ in a fixed order and stops at the first gap with a toast, so the topmost
     * missing field is reported first. Every kind needs institution, illness level, department and
     * reason; kind 10 also needs an outpatient type and a doctor; kind 20 also needs a diagnosis
     * and an expected time.
     */
    @OnClick
    public void onclick_apply(View view) {
        validateApplyDoctorPhone();

        ApplyRefferralQViewModel qViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

        // 验证
        if (preQ.institutionDto == null) {
            showToastMessage("请选择转往机构");
            return;
        }
        if(preQ.outpatientType == null && preQ.refferralKind == 10){
            showToastMessage("请选择门诊类型");
            return;
        }
        if (preQ.illLevelDto == null) {
            showToastMessage("请选择病情分级");
            return;
        }
        if (preQ.refferralOfficeDto == null) {
            showToastMessage("请选择转往科室");
            return;
        }
        if (preQ.refferralCuse == null) {
            showToastMessage("请选择转诊原因");
            return;
        }

        if(preQ.refferralKind == 20 && preQ.refferralDiagnosis == null){
            showToastMessage("请选择转诊断内容");
            return;
        }

        // Which doctor field counts depends on the center parameters: with clinical options it is
        // the scheduled doctor from the list screen, otherwise the one picked in the dialog. If
        // the parameters never arrived, hasClinicalOptions is false and the dialog field is
        // required.
        if (hasClinicalOptions(preQ.serverCenterDto.getId(), preQ.institutionDto.getId())) {
            if (preQ.refferralKind == 10 && preQ.refferralDoctorDto == null) {
                showToastMessage("请选择转往医生");
                return;
            }
        } else {
            if (preQ.refferralKind == 10 && preQ.refferralDoctorZhuyuan == null) {
                showToastMessage("请选择转往医生");
                return;
            }
        }

        // An empty string counts as missing here, the same as null.
        if (preQ.refferralKind == 20 && StringUtil.isEmpty(preQ.expectTime)) {
            showToastMessage("请选择期望时间");
            return;
        }

        // The progress indicator stays up until submitReferral finishes or one of the error
        // handlers hides it.
        showProgress(true, null);
        if (!preQ.isDetailsInfo) {
            // A new service id is requested before uploading because every image upload is tagged
            // with preQ.selsatraServiceId. When preQ.isDetailsInfo is set, the existing preQ.id is
            // reused instead.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("", referralManager.source.service.fetchIds()))
                    .subscribe(s -> {
                        // uploadImagesAndSubmit reads preQ from the view model again rather than
                        // taking it as an argument, so the new id must be stored on the view
                        // model's current value before the call.
                        ApplyRefferralQViewModel currentViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
                        currentViewModel.getApplyRefferralPre().getValue().selsatraServiceId = s;
                        uploadImagesAndSubmit();
                    }, throwable -> {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    });
        } else {
            preQ.selsatraServiceId = preQ.id;
            uploadImagesAndSubmit();
        }
    }

    /**
     * 提交申请前 先上传图片
     */
    public final void uploadImagesAndSubmit() {
        // 上传图片到图片系统
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

        // getNeedUploadImages decides which images are sent; when it returns null or an empty list
        // the upload phase is skipped and the referral is submitted straight away.
        List<ImageItem> images = preQ.getNeedUploadImages();
        ReferralInstitutionResp instProp = preQ.institutionDto;
        // Upload storage is looked up by the destination institution's id and referral target, so
        // nothing can be uploaded without an institution; onclick_apply has already required one
        // before calling this.
        if (instProp == null) {
            showToastMessage("机构信息不能为空，请选择机构后重试");
            return;
        }
        String instInfoId = instProp.getId();
        int instTarget = instProp.getReferral_target();

        if (CollectionVerify.isNotEmpty(images)) {
            // Storage info is requested once with the fixed value 40, and its system id and other
            // value are reused for every image. Each image is then uploaded, tagged with
            // selsatraServiceId, the fixed type 7, the applicant's institution code and the
            // Other/Request labels. flatMap merges the uploads, so their completion order is not
            // tied to list order.
            AppHelpers.applyUiTransform(referralManager.getStorageSystemInfo(40, "", instInfoId, instTarget)
                    .flatMap(new Function<StorageSystemInfoDto, ObservableSource<ExamDocumentResp>>() {
                        @Override
                        public ObservableSource<ExamDocumentResp> apply(StorageSystemInfoDto storageSystemInfoDto) throws Exception {
                            return Observable.fromIterable(images)
                                    .flatMap(new Function<ImageItem, ObservableSource<ExamDocumentResp>>() {
                                        @Override
                                        public ObservableSource<ExamDocumentResp> apply(ImageItem imageItem) throws Exception {
                                            return docManager.uploadExamDocument(storageSystemInfoDto.getSystemId(),
                                                    preQ.selsatraServiceId, 7, preQ.applyDoctorInstCode,
                                                    "Other", "Request", storageSystemInfoDto.getOther(),
                                                    new File(imageItem.path));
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

                        @Override
                        public void onError(Throwable e) {
                            showProgress(false, null);
                            showToastMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            submitReferral(preQ);
                        }
                    });
        } else {
            submitReferral(preQ);
        }
    }

    /**
     * 服务中心参数中该机构是否有临床选项
     */
    public final boolean hasClinicalOptions(String inServerId, String inInstitutionId) {
        // 是否有临床选项
        boolean hasClinicalOptions = false;
        // Defaults to false when no parameters are cached or none exist for this center, for
        // instance while the request started in applyServerCenter is pending or after it failed
        // silently. Otherwise the answer is the center's flag for the given institution id.
        if (CollectionVerify.isNotEmpty(serverCenterParams)) {
            ZZServerCenterParamRsps paramRsps = serverCenterParams.get(inServerId);
            if (paramRsps != null) {
                hasClinicalOptions = paramRsps.getClinicalOptions(inInstitutionId);
            }
        }

        return hasClinicalOptions;
    }

    /**
     * 提交申请
     *
     * @param preQ 申请数据
     */
    public final void submitReferral(ApplyRefferralPreQ preQ) {
        // 拼接临床选项属性
        boolean hasClinicalOptions = hasClinicalOptions(preQ.serverCenterDto.getId(), preQ.institutionDto.getId());
        // Recomputed at submit time from the same cache that onclick_apply consulted and sent
        // along with preQ, so the request carries the flag that decided which doctor field was
        // required.
        preQ.clinicalOptions = hasClinicalOptions;

        AppHelpers.applyUiTransform(referralManager.applyReferral(preQ))
                .subscribe(res -> {
                    showProgress(false, null);
                    showToastMessage("申请转诊成功");
                    // The host activity is finished 400 ms after the success toast is shown,
                    // through a Handler that posts to the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    }, 400);

                }, throwable -> {
                    showProgress(false, null);
                    showToastMessage(throwable.getMessage());
                });
    }

    public static final int INITIAL_ZERO = 0;

    /**
     * Repaints labels from preQ whenever a ZZRefreshEvent is posted, including at registration
     * since it is sticky. It only sets text for non-null fields and never blanks a label, so a
     * null field keeps whatever text the view had. The server center, expected time and diagnosis
     * labels are not touched here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(ZZRefreshEvent event) {
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
        if (null != preQ) {
            if (preQ.institutionDto != null) {
                tv_chooseInstitution.setText(preQ.institutionDto.getName());
            }

            if (preQ.refferralKind == 20){
                ll_outpatientType.setVisibility(View.GONE);
                ll_diagnCode.setVisibility(View.VISIBLE);
            }else if (preQ.refferralKind == 10){
                if (preQ.outpatientType!= null){
                    tv_outpatientType.setText(preQ.outpatientType.getDic_name());
                }

                if (preQ.refferralDoctorDto != null) {
                    tv_refferralDoc.setText(preQ.refferralDoctorDto.getDoctor_name());
                }

                ll_diagnCode.setVisibility(View.GONE);
            }

            if (preQ.illLevelDto != null) {
                tv_illLevel.setText(preQ.illLevelDto.getName());
            }
            if (preQ.refferralOfficeDto != null) {
                tv_refferralDept.setText(preQ.refferralOfficeDto.getName());
            }
            if (preQ.refferralCuse != null) {
                tv_refferralCuse.setText(preQ.refferralCuse.getDic_name());
            }
        }
    }

    /**
     * Registered in onCreate and shared by the doctor list and diagnosis screens; the callback
     * dispatches on result code 1003 or 1005 and ignores any other code.
     */
    public ActivityResultLauncher<Intent> referralLauncher;

    /**
     * Uses the cached list when present; otherwise loadInstitutions(true) fetches, caches and
     * opens the dialog, or toasts whichever prerequisite is missing.
     */
    @OnClick
    public void onclick_Institution(View view) {
        if (CollectionVerify.isNotEmpty(institutionList)) {
            showInstitutionDialog(institutionList);
        } else {
            loadInstitutions(true);
        }
    }

    /**
     * Same cache-or-fetch pattern, except that a fetch returning a single center applies it
     * directly instead of opening the dialog.
     */
    @OnClick
    public void onclick_chooseServerCenter(View view) {
        if (CollectionVerify.isNotEmpty(serverCenterList)) {
            showServerCenterDialog(serverCenterList);
        } else {
            loadServerCenters(true);
        }
    }

    /**
     * Illness levels are fetched per server center, which is why applyServerCenter drops this
     * cache when the center id changes.
     */
    @OnClick
    public void onclick_illLevel(View view) {
        if (CollectionVerify.isNotEmpty(illLevelList)) {
            showIllLevelDialog(illLevelList);
        } else {
            ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

            if (preQ.serverCenterDto == null || StringUtil.isEmpty(preQ.serverCenterDto.getId())) {
                showToastMessage("请先选择服务中心");
                return;
            }

            showProgress(true, null);
            // An empty result hides the progress without a dialog or message and leaves the cache
            // empty, so the next click fetches again.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败", referralManager.source.service.getIllnessLevels(preQ.serverCenterDto.getId())))
                    .subscribe(new Consumer<List<IllLevelsDto>>() {
                        @Override
                        public void accept(List<IllLevelsDto> illLevelsDtos) throws Exception {
                            showProgress(false, null);
                            if (CollectionVerify.isNotEmpty(illLevelsDtos)) {
                                illLevelList = illLevelsDtos;
                                showIllLevelDialog(illLevelsDtos);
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
     * Offers two fixed entries, code 1 named 普通 and code 2 named 专家; onclick_refferralDoc later
     * maps these same names to REG_TYPE_CODE.
     */
    @OnClick
    public void onclick_outpatientType(View view) {
        List<DictResp> mDictList = new ArrayList<>(2);
        mDictList.add(new DictResp("1", "普通"));
        mDictList.add(new DictResp("2", "专家"));
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();

        dialog.title = "请选择门诊类型";
        dialog.data = mDictList;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, Object object) {
                DictResp data = (DictResp) object;
                holder.nameView.setText(data.getDic_name());
            }

            @Override
            public void onSelected(Object object) {
                DictResp data = (DictResp) object;

                ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(ZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                if (preQ != null) {
                    // A first choice, or a choice with a different name, clears the department
                    // cache and the department, scheduled doctor and expected time. Picking the
                    // same name again keeps them. refferralDoctorZhuyuan is not cleared on this
                    // path.
                    if (preQ.outpatientType == null || !data.getDic_name().equals(preQ.outpatientType.getDic_name())) {
                        // 科室
                        officeList = null;
                        preQ.refferralOfficeDto = null;
                        tv_refferralDept.setText("");
                        // 选择的是医生
                        preQ.refferralDoctorDto = null;
                        tv_refferralDoc.setText("");
                        // 期望时间
                        preQ.expectTime = null;
                        tv_expectTime.setText("");
                    }

                    preQ.outpatientType = data;
                    qViewModel.getApplyRefferralPre().postValue(preQ);
                    tv_outpatientType.setText(data != null ? data.getDic_name() : "");
                }
            }
        };
        // Width 0, WRAP_CONTENT height, 0.8 dim and gravityBottom are the sizing values every
        // dialog in this class passes to its SimpleListChooseDialog or SimpleListSearchDialog.
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * Departments are fetched for the chosen institution with type 1 for kind 10, which also needs
     * an outpatient type first, and type 3 for any other kind. The result is cached until the
     * institution, outpatient type or illness level changes.
     */
    @OnClick
    public void onclick_refferralDept() {
        if (CollectionVerify.isNotEmpty(officeList)) {
            showOfficeDialog(officeList);
        } else {
            ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

            int deptType = 1;

            if (preQ.institutionDto == null) {
                showToastMessage("请先选择转往机构");
                return;
            }
            if (preQ.refferralKind == 10) {
                if (preQ.outpatientType != null) {
                    preQ.outpatientType.getDic_code();
                }else {
                    showToastMessage("请先选择门诊类型");
                    return;
                }
                deptType = 1;
            } else {
                deptType = 3;
            }

            showProgress(true, null);
            AppHelpers.applyUiTransform(commonOperateManager.getOfficeList(new String[]{preQ.institutionDto.getId()}, deptType)
                    .map(new Function<List<OfficeResp>, List<OfficeResp>>() {
                        @Override
                        public List<OfficeResp> apply(List<OfficeResp> officeRespList) throws Exception {
                            // In clinical-options mode, departments with an empty code are
                            // removed; on that path onclick_refferralDoc passes the code as
                            // DEPT_CODE to the doctor list screen.
                            if (hasClinicalOptions(preQ.serverCenterDto.getId(), preQ.institutionDto.getId())) {
                                if (CollectionVerify.isNotEmpty(officeRespList)) {
                                    for (int i = 0; i < officeRespList.size(); i++) {
                                        if(StringUtil.isEmpty(officeRespList.get(i).getCode())){
                                            // Stepping i back after a removal re-checks the
                                            // element that shifted into slot i. For example, with
                                            // A and B lacking codes in [A, B, C], index 0 removes
                                            // A, then B now at 0 is checked and removed, leaving
                                            // [C].
                                            officeRespList.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                            return officeRespList;
                        }
                    }))
                    .subscribe(new Consumer<List<OfficeResp>>() {
                        @Override
                        public void accept(List<OfficeResp> officeResps) throws Exception {
                            showProgress(false, null);
                            // If no department came back or all were filtered out, no dialog
                            // opens, no message is shown and the cache stays unset.
                            if (CollectionVerify.isNotEmpty(officeResps)) {
                                officeList = officeResps;
                                showOfficeDialog(officeResps);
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
     * Reasons come from the ReferralPurpose dictionary, fetched on first use and then cached for
     * the rest of the fragment's life.
     */
    @OnClick
    public void onclick_cuse(View view) {
        if (CollectionVerify.isNotEmpty(cuseList)) {
            showCuseDialog(cuseList);
        } else {
            ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

            showProgress(true, null);
            AppHelpers.applyUiTransform(commonOperateManager.getDictList("ReferralPurpose"))
                    .subscribe(new Consumer<List<DictResp>>() {
                        @Override
                        public void accept(List<DictResp> dictRespList) throws Exception {
                            showProgress(false, null);
                            if (CollectionVerify.isNotEmpty(dictRespList)) {
                                cuseList = dictRespList;
                                showCuseDialog(dictRespList);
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
     * Requires institution, department and outpatient type for kind 10 and kind 20 alike; any
     * other kind passes the checks but does nothing.
     */
    @OnClick
    public void onclick_refferralDoc() {
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

        if (preQ.institutionDto == null) {
            showToastMessage("请先选择转往机构");
            return;
        }
        if (preQ.refferralOfficeDto == null) {
            showToastMessage("请先选择转往科室");
            return;
        }
        String outpatientTypeName = "";
        if (preQ.outpatientType == null) {
            showToastMessage("请先选择门诊类型");
            return;
        }else {
            outpatientTypeName=  preQ.outpatientType.getDic_name();
        }


        if (preQ.refferralKind == 10 ||
                preQ.refferralKind == 20) {
            // With clinical options the user picks a scheduled doctor on
            // RefferralDoctorListActivity, and the choice returns through referralLauncher with
            // code 1003. Otherwise service doctors are fetched and shown in
            // showRefferralDoctorDialog.
            if (hasClinicalOptions(preQ.serverCenterDto.getId(), preQ.institutionDto.getId())) {
                // 跳转医生选择列表
                Bundle bundle = new Bundle();
                bundle.putString("DEPT_CODE", preQ.refferralOfficeDto.getCode());
                bundle.putString("DEPT_NAME", preQ.refferralOfficeDto.getName());

        String regTypeCode = "";

        //type == 1 普通 type == 2 专家
        if ("普通".equals(outpatientTypeName)) {
            regTypeCode = "1";
        } else if ("专家".equals(outpatientTypeName)) {
            regTypeCode = "2";
        }

        bundle.putString("REG_TYPE_CODE", regTypeCode);
        Intent intent = new Intent(activity, RefferralDoctorListActivity.class);
        intent.putExtras(bundle);
        referralLauncher.launch(intent, null);
    } else {
    showProgress(true, null);
    // Doctors are looked up by institution id, the fixed value 150 and the department's name
    // rather than its code.
    AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取服务医生列表失败", commonOperateManager.source.service.getLiteServiceDoctorsByInstitution(preQ.institutionDto.getId()
        ,"150", preQ.refferralOfficeDto.getName())))
        .subscribe(new Consumer<List<ServiceDoctorResp>>() {
            @Override
            public void accept(List<ServiceDoctorResp> serviceDoctorResps) throws Exception {
                showProgress(false, null);
                showRefferralDoctorDialog(serviceDoctorResps);
            }
        }, new Consumer<Throwable>() {
            // A failure only hides the progress; no message is shown and any earlier doctor choice
            // stays.
            @Override
            public void accept(Throwable throwable) throws Exception {
                showProgress(false, null);
            }
        });
                }
            }
        }

    /**
     * Requires a server center and an institution. With clinical options the time arrives with the
     * scheduled doctor, so this only prompts for a doctor while the label is empty. Otherwise it
     * opens the date-time picker, creating it on first use.
     */
    @OnClick
    public void onclick_expectTime(View view) {
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

        // 选择了服务中心
        InstitutionListDto serverCenter = preQ.serverCenterDto;
        if (serverCenter == null) {
            showToastMessage("请先选择服务中心");
            return;
        }

        // 选择了机构
        if (preQ.institutionDto == null) {
            showToastMessage("请先选择转往机构");
            return;
        }

        // 选择了医生
        if (hasClinicalOptions(serverCenter.getId(), preQ.institutionDto.getId())) {
            if (StringUtil.isEmpty(tv_expectTime.getText())){
                showToastMessage("请选择转往医生");
            }
        } else {
            if (timePicker == null) {
                // The earliest selectable moment is now plus 15 minutes and the latest is now plus
                // 90 days; adding to DAY_OF_WEEK moves the date by whole days. For example, opened
                // at 10:00, the first selectable time is 10:15.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.add(Calendar.MINUTE, 15);

                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.DAY_OF_WEEK, 90);

                TimePickerBuilder builder = new TimePickerBuilder(this.activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen moment is formatted as yyyy-MM-dd HH:mm without seconds, so
                        // 9:05 in the morning ends in 09:05. The same string goes into
                        // preQ.expectTime and the label.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        String expectTime = formatter.format(date);

                        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(ZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                        preQ.expectTime = expectTime;
                        qViewModel.getApplyRefferralPre().postValue(preQ);

                        tv_expectTime.setText(StringUtil.isEmpty(expectTime) ? "" : expectTime);
                    }
                });
                PickerOptions options = builder.options;
                options.startDate = selectedDate;
                options.endDate = endDate;
                options.textSizeContent = 13;
                options.textColorCenter = Color.parseColor("#ff333333");
                options.textColorOut = Color.parseColor("#ff999999");
                options.textColorCancel = Color.parseColor("#ff333333");
                options.textColorConfirm = Color.parseColor("#ff1C8BE4");
                options.textContentConfirm = "确认";
                options.textSizeSubmitCancel = 15;
                options.titleBackgroundColor = Color.parseColor("#ffffffff");
                options.lineSpacingMultiplier = 2.0f;
                options.itemsVisibleCount = 3;
                options.type = new boolean[]{true, true, true, true, true, false};
                options.isDialog = true;

                timePicker = builder.build();
                Dialog mDialog = timePicker.dialog;
                // Only adjusted when the builder produced a dialog: the content is stretched to
                // full width at the bottom with no side margins, and the window gets the slide
                // animation and bottom gravity.
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timePicker.contentContainer.setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }// end of Dialog.
            }
            // The picker instance is reused, so clickView is reassigned on every open.
            timePicker.clickView = view;
            timePicker.show();
        }
    }

    /**
     * Any pick, even the same level again, clears the institution cache and the institution,
     * department, scheduled doctor and expected time, because institutions are loaded by illness
     * level text.
     */
    public final void showIllLevelDialog(List<IllLevelsDto> illLevels) {
        SimpleListChooseDialog<IllLevelsDto> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择病情分级";
        dialog.data = illLevels;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder viewHolder, Object object) {
                IllLevelsDto item = (IllLevelsDto) object;

                viewHolder.nameView.setText(item.getName());
            }

            @Override
            public void onSelected(Object object) {
                IllLevelsDto data = (IllLevelsDto) object;

                ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(ZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                if (preQ != null) {
                    preQ.illLevelDto = data;
                    qViewModel.getApplyRefferralPre().postValue(preQ);

                    tv_illLevel.setText(data != null ? data.getName() : "");

                    // 机构
                    institutionList = null;
                    preQ.institutionDto = null;
                    tv_chooseInstitution.setText("");
                    // 科室
                    officeList = null;
                    preQ.refferralOfficeDto = null;
                    tv_refferralDept.setText("");
                    // 选择的是医生
                    preQ.refferralDoctorDto = null;
                    tv_refferralDoc.setText("");
                    // 期望时间
                    preQ.expectTime = null;
                    tv_expectTime.setText("");

                    // The level's colour string tints the label; an invalid or missing colour
                    // throws, the exception is swallowed and the previous text colour stays.
                    try {
                        tv_illLevel.setTextColor(Color.parseColor(data.getColour()));
                    } catch (Exception e) {
                    }
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * The only searchable dialog in this class. On selection, applyInstitution resets the
     * dependent choices before the label is updated.
     */
    public final void showInstitutionDialog(List<ReferralInstitutionResp> institutions) {
        SimpleListSearchDialog<ReferralInstitutionResp> dialog = new SimpleListSearchDialog<>();
        dialog.title = "请选择转往机构";
        dialog.searchEnabled = true;
        dialog.data = institutions;
        dialog.handler = new SimpleListSearchDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListSearchDialog.DataViewHolder holder, Object object) {
                ReferralInstitutionResp item = (ReferralInstitutionResp) object;
                holder.nameView.setText(item.getName());
            }

            @Override
            public void onSelected(Object object) {
                ReferralInstitutionResp data = (ReferralInstitutionResp) object;
                if (data != null) {
                    applyInstitution(ZZApplyStep3Fragment.this, data);
                    tv_chooseInstitution.setText(data.getName());

                }
            }

            // Case-sensitive substring match on the name. Items without a name never match, and an
            // empty query matches every named item, since contains of an empty string is true.
            @Override
            public boolean matches(Object data, String searchName) {
                ReferralInstitutionResp ri = (ReferralInstitutionResp) data;
                if (StringUtil.isEmpty(ri.getName())) {
                    return false;
                } else {
                    return ri.getName().contains(searchName);
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * A reason is independent of the other fields, so selecting one clears nothing.
     */
    public void showCuseDialog(List<DictResp> cuses) {
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转诊原因";
        dialog.data = cuses;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder viewHolder, Object object) {
                DictResp dictResp = (DictResp) object;
                viewHolder.nameView.setText(dictResp.getDic_name());
            }

            @Override
            public void onSelected(Object object) {
                DictResp data = (DictResp) object;

                ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(ZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                if (preQ != null) {
                    preQ.refferralCuse = data;
                    qViewModel.getApplyRefferralPre().postValue(preQ);

                    tv_refferralCuse.setText(data != null ? data.getDic_name() : "");
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * The label is set before the view model is read. Dependent doctor and time choices are
     * cleared only when no department was set yet or the id differs; picking the same department
     * again keeps them. preQ is posted in every case.
     */
    public final void showOfficeDialog(List<OfficeResp> offices) {
        SimpleListChooseDialog<OfficeResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转往科室";
        dialog.data = offices;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, Object object) {
                OfficeResp item = (OfficeResp) object;
                holder.nameView.setText(item.getName());
            }

            @Override
            public void onSelected(Object object) {
                OfficeResp data = (OfficeResp) object;
                tv_refferralDept.setText(data.getName());

                ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(ZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                if (preQ.refferralOfficeDto == null) {
                    preQ.refferralOfficeDto = data;
                    // 置空 选择的是医生
                    preQ.refferralDoctorDto = null;
                    preQ.refferralDoctorZhuyuan = null;
                    tv_refferralDoc.setText("");
                    // 期望时间
                    preQ.expectTime = null;
                    tv_expectTime.setText("");

                } else if (!data.getId().equals(preQ.refferralOfficeDto.getId())) {
                    preQ.refferralOfficeDto = data;
                    // 置空 选择的是医生
                    preQ.refferralDoctorDto = null;
                    preQ.refferralDoctorZhuyuan = null;
                    tv_refferralDoc.setText("");
                    // 期望时间
                    preQ.expectTime = null;
                    tv_expectTime.setText("");
                }

                qViewModel.getApplyRefferralPre().postValue(preQ);
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * Delegates to applyServerCenter, which resets dependent choices and starts the parameter
     * fetch for the chosen center.
     */
    public final void showServerCenterDialog(List<InstitutionListDto> serverCenters) {
        SimpleListChooseDialog<InstitutionListDto> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择服务中心";
        dialog.data = serverCenters;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, Object object) {
                InstitutionListDto item = (InstitutionListDto) object;
                holder.nameView.setText(item.getName());
            }

            @Override
            public void onSelected(Object object) {
                InstitutionListDto data = (InstitutionListDto) object;
                if (data != null) {
                    applyServerCenter(ZZApplyStep3Fragment.this, data);
                    tv_chooseServerCenter.setText(data.getName());
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * Used only on the path without clinical options. The pick goes to refferralDoctorZhuyuan, the
     * field onclick_apply checks on that path, and expectTime is left untouched.
     */
    private void showRefferralDoctorDialog(List<ServiceDoctorResp> doctorList) {
        SimpleListChooseDialog<ServiceDoctorResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转往医生";
        dialog.data = doctorList;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder viewHolder, Object object) {
                ServiceDoctorResp dictResp = (ServiceDoctorResp) object;
                viewHolder.nameView.setText(dictResp.getName());
            }

            @Override
            public void onSelected(Object object) {
                ServiceDoctorResp data = (ServiceDoctorResp) object;

                ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(ZZApplyStep3Fragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
                if (preQ != null) {
                    preQ.refferralDoctorZhuyuan = data;
                    qViewModel.getApplyRefferralPre().postValue(preQ);

                    tv_refferralDoc.setText(data != null ? data.getName() : "");
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * feature: 加载服务中心数据
     */
    public final void loadServerCenters(boolean showList) {
        // Lists server centers for the logged-in user's institution. A single result is applied
        // immediately whatever showList says, while several results are shown only when showList
        // is true. Errors are toasted only in that mode.
        AuthUserInfoResp userProp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        ApplyConsultQViewModel viewModel = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class);
        ApplyConsultPreQ preQ = viewModel.getApplyConsultPre().getValue();

        AppHelpers.applyUiTransform(commonOperateManager.getInstitutionList(userProp.getInst_id(),"","150",null))
                .subscribe(new Consumer<List<InstitutionListDto>>() {
                    @Override
                    public void accept(List<InstitutionListDto> data) throws Exception {
                        showProgress(false, null);

                        // The list is stored even when empty; an empty cache fails isNotEmpty, so
                        // the next click fetches again.
                        serverCenterList = data;
                         if (CollectionVerify.isNotEmpty(data)) {
                            if (data.size() == 1) {
                                InstitutionListDto resp = data.get(0);
                                applyServerCenter(ZZApplyStep3Fragment.this, resp);
                                tv_chooseServerCenter.setText(resp != null ? resp.getName() : "");
                            } else {
                                if (showList) {
                                    showServerCenterDialog(data);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (showList) showToastMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * A first selection keeps any illness level already chosen. Switching to a center with a
     * different id also drops the illness level and its cache. Re-applying the same id clears
     * nothing. In every case preQ is posted and the center's parameters are requested again.
     */
    public static void applyServerCenter(ZZApplyStep3Fragment fragment, InstitutionListDto data) {
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(fragment, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
        if (preQ != null) {
            InstitutionListDto current = preQ.serverCenterDto;
            if (current == null) {
                // 选择服务中心
                preQ.serverCenterDto = data;
                // 下层数据置空
                fragment.institutionList = null;
                // 机构
                fragment.tv_chooseInstitution.setText("");
                preQ.institutionDto = null;
                // 科室
                fragment.tv_refferralDept.setText("");
                fragment.officeList = null;
                preQ.refferralOfficeDto = null;
                // 选择的是医生
                fragment.tv_refferralDoc.setText("");
                preQ.refferralDoctorDto = null;
                // 期望时间
                fragment.tv_expectTime.setText("");
                preQ.expectTime = null;
            } else if (!current.getId().equals(data.getId())) {
                // 选择服务中心
                preQ.serverCenterDto = data;
                // 病情分级
                fragment.illLevelList = null;
                preQ.illLevelDto = null;
                fragment.tv_illLevel.setText("");
                // 下层数据置空
                fragment.institutionList = null;
                // 机构
                fragment.tv_chooseInstitution.setText("");
                preQ.institutionDto = null;
                // 科室
                fragment.tv_refferralDept.setText("");
                fragment.officeList = null;
                preQ.refferralOfficeDto = null;
                // 选择的是医生
                fragment.tv_refferralDoc.setText("");
                preQ.refferralDoctorDto = null;
                // 期望时间
                fragment.tv_expectTime.setText("");
                preQ.expectTime = null;
            }
            qViewModel.getApplyRefferralPre().postValue(preQ);

            // 获取服务中心所属参数
            String id = preQ.serverCenterDto.getId();
            // Parameters are requested with the fixed value 2030 and stored under the id captured
            // before the call, so a late response still lands under the right center. Failures are
            // ignored, and hasClinicalOptions then stays false for this center unless an earlier
            // response was stored.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取远程医疗参数失败", new ConsultManager().consultSource.httpService.getServerCenterParams(id, 2030)))
                    .subscribe(new Consumer<ZZServerCenterParamRsps>() {
                        @Override
                        public void accept(ZZServerCenterParamRsps zzServerCenterParamRsps) throws Exception {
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
     * feature: 加载机构数据
     */
    public final void loadInstitutions(boolean showList) {
        // Needs a server center and a non-empty illness level label. It sends the center id, the
        // label text as class name and preQ.gestationRiskRank. With showList the result is cached
        // and shown; without it, a single institution is applied and nothing is cached.
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();

        if (preQ != null && preQ.serverCenterDto != null) {
            String serverCenterId = preQ.serverCenterDto.getId();
            String riskLevel = preQ.gestationRiskRank;
            String className = ConsultDateFormatter.getInputText(tv_illLevel);
            if (!StringUtil.isEmpty(className)) {
                if (showList) showProgress(true, null);
                AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败", referralManager.source.service.getReferralInstitutionsByLevel(serverCenterId, className, riskLevel)))
                        .subscribe(new Consumer<List<ReferralInstitutionResp>>() {
                            @Override
                            public void accept(List<ReferralInstitutionResp> referralInstitutionResps) throws Exception {
                                showProgress(false, null);
                                if (showList) {
                                    if (CollectionVerify.isNotEmpty(referralInstitutionResps)) {
                                        institutionList = referralInstitutionResps;
                                        showInstitutionDialog(referralInstitutionResps);
                                    }
                                } else {
                                    // Auto-selection needs exactly one institution. With several,
                                    // the user must open the dialog, which fetches again because
                                    // this path does not fill the cache.
                                    if (CollectionVerify.isNotEmpty(referralInstitutionResps) && referralInstitutionResps.size() == 1) {
                                        ReferralInstitutionResp res = referralInstitutionResps.get(0);
                                        applyInstitution(ZZApplyStep3Fragment.this, res);
                                        tv_chooseInstitution.setText(res != null ? res.getName() : "");
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are toasted even in the silent mode, unlike the
                                // missing-prerequisite branches below.
                                showProgress(false, null);
                                showToastMessage(throwable.getMessage());
                            }
                        });
            } else {
                if (showList) showToastMessage("请选择病情分级");
            }
        } else {
            if (showList) showToastMessage("请选择服务中心");
        }
    }

    /**
     * When preQ exists, clears the department cache, the department, both doctor fields and the
     * expected time, even if the same institution is chosen again, then posts preQ.
     */
    public static void applyInstitution(ZZApplyStep3Fragment fragment, ReferralInstitutionResp data) {
        ApplyRefferralQViewModel qViewModel = ConsultDateFormatter.getViewModel(fragment, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ preQ = qViewModel.getApplyRefferralPre().getValue();
        if (preQ != null) {
            // 选择机构
            // 置空 科室
            fragment.officeList = null;
            preQ.institutionDto = data;
            // 置空 选择科室
            preQ.refferralOfficeDto = null;
            fragment.tv_refferralDept.setText("");
            // 置空 选择的是医生
            preQ.refferralDoctorDto = null;
            preQ.refferralDoctorZhuyuan = null;
            fragment.tv_refferralDoc.setText("");
            // 期望时间
            preQ.expectTime = null;
            fragment.tv_expectTime.setText("");
            qViewModel.getApplyRefferralPre().postValue(preQ);
        }
    }

    /**
     * Opens the diagnosis screen; a result with code 1005 is handled by the launcher callback
     * registered in onCreate.
     */
    @OnClick
    public void onclick_tv_diagnCode(View view) {
        validateApplyDoctorPhone();
        Intent intent = new Intent(activity, RefferralDiagnosisActivity.class);
        referralLauncher.launch(intent, null);
    }

    /**
     * Only hides the soft keyboard for the phone field through the base fragment's
     * hideKeyboardForViews; the number itself is neither read nor checked here.
     */
    public final void validateApplyDoctorPhone() {
        ArrayList<View> focusViews = new ArrayList<View>();
        focusViews.add(et_applyDoctorPhone);
        hideKeyboardForViews(focusViews);
    }
}
