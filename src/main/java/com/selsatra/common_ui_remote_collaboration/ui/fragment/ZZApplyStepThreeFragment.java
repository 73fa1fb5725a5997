/*
 * Runs the third step of a referral application, in which the applicant picks the target
 * institution, outpatient type, illness level, department, reason, doctor, diagnosis and expected
 * time. Every choice is written into the ApplyRefferralPreQ held as the LiveData value of
 * ApplyRefferralQViewModel, and that same object is later read back to build the request. Sticky
 * EventBus events drive repainting: ZZPageAttach with page 2 fills in the applicant's details and
 * may preload institutions, and ZZRefreshEvent repaints the cards from ViewModel state. Submitting
 * validates the state, obtains a service id, uploads pending images, and then sends a clinic,
 * inpatient or update request.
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

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.ViewModelUtils;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ZZPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDiagnosisActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyRefferralQViewModel;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_document.manager.IDOCManager;
import com.selsatra.model_document.response.ExamDocumentResp;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralQ;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralSource;
import com.selsatra.model_remote_collaboration.response.consult.StorageSystemInfoDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the form's shared UI state: the bound card views, the lazily fetched pick-lists and a
 * lazily built time picker. The referral data itself lives in the ViewModel.
 */
public class ZZApplyStepThreeFragment extends BaseFragment {

    /**
     * The three managers are created in initViews, so every click and event handler here assumes
     * initViews has already run.
     */
    public ReferralManager referralManager;
    public CommonOperateManager commonOperateManager;
    public IDOCManager docManager;

    // #门诊类型
    @BindView
    public View ll_outpatientType;
    // #门诊类型
    @BindView
    public TextView tv_outpatientType;
    // #申请医生姓名
    @BindView
    public TextView tv_applyDoctor;
    // #申请科室
    @BindView
    public TextView tv_applyDoctorDept;
    // #申请医院名称
    @BindView
    public TextView tv_applyInst;
    // #申请联系方式
    @BindView
    public EditText et_applyDoctorPhone;
    // #选择机构
    @BindView
    public TextView tv_chooseInstitution;
    // #病情分级
    @BindView
    public TextView tv_illLevel;
    // #转诊科室
    @BindView
    public TextView tv_refferralDept;
    // #转诊原因
    @BindView
    public TextView tv_refferralCuse;
    //转诊医生
    @BindView
    public View ll_refferralDoc;
    /**
     * Shows the outpatient doctor from the doctor-list result when the kind is 10, or the
     * inpatient doctor picked from the service-doctor dialog when the kind is 20.
     */
    @BindView
    public TextView tv_refferralDoc;

    // #期望就诊时间
    @BindView
    public TextView tv_expectTime;
    //转诊诊断内容
    @BindView
    public LinearLayout ll_diagnCode;
    /**
     * Filled from the diagnosis-list result (result code 1005). Its row is shown only when the
     * kind is 20.
     */
    @BindView
    public TextView tv_diagnCode;
    /**
     * Cached reason list. While it is null or empty, the next click on the reason card fetches it
     * again.
     */
    public List<DictResp> cuseList;
    /**
     * Cached department list for the current institution. onInstitutionSelected and an
     * outpatient-type change set it back to null, so the next department click refetches it for
     * the new choice.
     */
    public List<OfficeResp> officeList;
    /**
     * Cached illness-level list. It is filled on the first successful fetch and is then reused on
     * every later click.
     */
    public List<DictResp> illLevelList;
    /**
     * Filled only when the institution dialog path loads the list. A silent preload does not store
     * it.
     */
    public List<ReferralInstitutionResp> institutionList;
    /**
     * Built on the first expected-time click and reused afterwards, so its options and date bounds
     * are fixed when it is first built.
     */
    public TimePickerView timePicker;

    /**
     * One launcher serves both the doctor-list and the diagnosis-list activities. The callback
     * tells their results apart by result code.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The launcher is registered here because AndroidX requires registerForActivityResult to
        // be called before the fragment reaches STARTED.
        super.onCreate(savedInstanceState);

        // Result code 1003 carries a chosen outpatient doctor under "SEL_DOCTOR_TIME_REG", and
        // 1005 carries a chosen diagnosis under "SEL_DIAGNOSIS_REG". Any other code, such as a
        // cancel, leaves the form unchanged.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent intent = result.getData();
                int resultCode = result.getResultCode();
                // For the outpatient doctor path, the expected-time card shows reg_date, a space
                // and source_code. For example, reg_date "D" and source_code "S" display as "D S".
                // The expected time is not written into expectTime; only the doctor DTO is stored.
                if (resultCode == 1003) {
                    RefferralDoctorDto refferralDoctorDto = intent.getParcelableExtra("SEL_DOCTOR_TIME_REG");
                    Log.i("ZZApplyStepThree", "onActivityResult: " + new Gson().toJson(refferralDoctorDto));

                    // #转诊医生
                    tv_refferralDoc.setText(refferralDoctorDto.getDoctor_name());
                    // #期望就诊时间
                    tv_expectTime.setText(refferralDoctorDto.getReg_date() + " " + refferralDoctorDto.getSource_code());
                    // The current value is read, changed and set back as the same object, so
                    // observers of getApplyRefferralPre are notified of the change.
                    ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                    ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                    applyRefferralPreQ.refferralDoctorDto = refferralDoctorDto;
                    // 更新数据
                    loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                } else if (resultCode == 1005) {
                    RefferralDiagnosisListDto refferralDiagnosisListDto = intent.getParcelableExtra("SEL_DIAGNOSIS_REG");
                    // A diagnosis is applied only when the extra is present. A result with code
                    // 1005 and no DTO leaves the card and the state as they were.
                    if (refferralDiagnosisListDto != null) {
                        tv_diagnCode.setText(refferralDiagnosisListDto.getDiagnosis_name());
                        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                        applyRefferralPreQ.refferralDiagnosis = refferralDiagnosisListDto;
                        // 更新数据
                        loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                    }

                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        // Inflated by BaseFragment. The views bound above must exist in this layout.
        return R.layout.fragment_apply_zz_step_3;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Fresh manager instances are made each time the view is built. They carry no state
        // between view lifecycles.
        referralManager = new ReferralManager();
        commonOperateManager = new CommonOperateManager();
        docManager = new IDOCManager();

        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Sticky, so the last ZZPageAttach is delivered as soon as this fragment registers, not only
     * when a new one is posted. Only page 2 is handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ZZPageAttach zzPageAttach) {
        // Any page number other than 2 is ignored completely.
        Log.i("ZZApplyStepThree", "onConsultRefreshEvent: ------------");
        if (2 == zzPageAttach.page) {
            // The applicant's details come from a JSON string kept in AppPrefs. If the string is
            // missing or cannot be parsed, the result is null and the applicant cards and fields
            // stay as they were.
            AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            if (authUserInfoResp != null) {
                // #申请医生姓名
                tv_applyDoctor.setText(authUserInfoResp.getName());
                // #申请科室
                tv_applyDoctorDept.setText(authUserInfoResp.getOffice_name());
                // #申请医院
                tv_applyInst.setText(authUserInfoResp.getInst_name());
                // #申请联系方式
                et_applyDoctorPhone.setText(authUserInfoResp.getPhone_number());
                // This handler reads the ViewModel through the activity's provider, while the rest
                // of the file uses ViewModelUtils.getViewModel. Both paths must resolve to the
                // same instance for the applicant fields to reach submitReferral.
                ApplyRefferralQViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                // #申请医生姓名
                applyRefferralPreQ.applyDoctorName = authUserInfoResp.getName();
                // #申请医院
                applyRefferralPreQ.applyDoctorInstId = authUserInfoResp.getInst_id();
                // The institution code is stored here because uploadImages later sends it as
                // orgCode with each document.
                applyRefferralPreQ.applyDoctorInstCode = authUserInfoResp.getInst_code();
                // #申请科室
                applyRefferralPreQ.applyDoctorDeptId = authUserInfoResp.getOffice_id();
                applyRefferralPreQ.applyDoctorDeptName = authUserInfoResp.getOffice_name();
                // #申请联系方式
                applyRefferralPreQ.applyDoctorPhone = authUserInfoResp.getPhone_number();
                // 更新数据
                loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
            }

            // Only the inpatient layout is switched here: outpatient type is hidden and diagnosis
            // is shown. The outpatient layout is set by onLoginSuccessEvent.
            ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
            ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
            if (applyRefferralPreQ != null) {
                if (applyRefferralPreQ.refferralKind == 20) {
                    ll_outpatientType.setVisibility(View.GONE);
                    ll_diagnCode.setVisibility(View.VISIBLE);
                }
            }

            // The silent preload runs only while the institution card is blank, so coming back to
            // this page after a choice does not refetch the list or overwrite the pick.
            String trim = tv_chooseInstitution.getText().toString().trim();
            if (StringUtil.isEmpty(trim)) {
                loadInstitutions(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters to match the registration in initViews. Because both subscriptions are
        // sticky, the last events are delivered again when the view is rebuilt.
        super.onDestroyView();

        // 反注册事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Repaints every card from the current ViewModel state, both when the fragment registers and
     * whenever a ZZRefreshEvent is posted. A card whose DTO is null keeps its existing text rather
     * than being cleared.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(ZZRefreshEvent event) {
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        if (applyRefferralPreQ != null) {
            // #转往机构
            if (applyRefferralPreQ.institutionDto != null) {
                tv_chooseInstitution.setText(applyRefferralPreQ.institutionDto.getName());
            }

            // Kind 20 shows the diagnosis row and hides outpatient type. Kind 10 restores
            // outpatient type and doctor text and hides the diagnosis row. Any other kind changes
            // neither row.
            if (applyRefferralPreQ.refferralKind == 20) {
                // 住院转诊
                ll_outpatientType.setVisibility(View.GONE);
                ll_diagnCode.setVisibility(View.VISIBLE);
                // 就诊转诊
            } else if (applyRefferralPreQ.refferralKind == 10) {
                // #门诊类型
                if (applyRefferralPreQ.outpatientType != null) {
                    tv_outpatientType.setText(applyRefferralPreQ.outpatientType.getDic_name());
                }

                // #转诊医生
                if (applyRefferralPreQ.refferralDoctorDto != null) {
                    tv_refferralDoc.setText(applyRefferralPreQ.refferralDoctorDto.getDoctor_name());
                }

                //#转诊诊断内容
                ll_diagnCode.setVisibility(View.GONE);
            }

            // #病情分级
            if (applyRefferralPreQ.illLevelDto != null) {
                // The illness-level card shows dic_name here, while showIllLevelDialog writes
                // dic_comment into the same card.
                tv_illLevel.setText(applyRefferralPreQ.illLevelDto.getDic_name());
            }
            // #转诊科室
            if (applyRefferralPreQ.refferralOfficeDto != null) {
                tv_refferralDept.setText(applyRefferralPreQ.refferralOfficeDto.getName());
            }
            // #转诊原因
            if (applyRefferralPreQ.refferralCuse != null) {
                tv_refferralCuse.setText(applyRefferralPreQ.refferralCuse.getDic_name());
            }
        }

    }


    /**
     * Opens the dialog straight from the cache when possible. Otherwise it fetches the list with
     * showDialog true, which shows progress and opens the dialog once the list arrives.
     */
    @OnClick
    public void onclick_Institution(View view) {
        // 点击选择机构
        if (CollectionVerify.isNotEmpty(institutionList)) {
            showInstitutionDialog(institutionList);
        } else {
            loadInstitutions(true);
        }
    }

    /**
     * 上一步
     */
    @OnClick
    public void onclick_upStep(View view) {
        // 点击upstep
        hideKeyboard();
        // Assumes the host activity is ApplyRefferralStepActivity; any other host throws a
        // ClassCastException here. The step index passed is 1.
        ApplyRefferralStepActivity stepActivity = (ApplyRefferralStepActivity) activity;
        stepActivity.switchStep(1);
    }

    @OnClick
    public void onclick_apply(View view) {
        // 点击申请
        hideKeyboard();

        // 提交申请
        ApplyRefferralQViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        // The ViewModel value is dereferenced without a check, so it must have been set before
        // this step can be submitted.
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();

        // 判断申请机构
        if (applyRefferralPreQ.institutionDto == null) {
            showToastMessage("请选择转往机构");
            return;
        }
        // 判断门诊类型
        if ( applyRefferralPreQ.outpatientType == null && applyRefferralPreQ.refferralKind == 10) {
            showToastMessage("请选择门诊类型");
            return;
        }
        // 判断病情分级
        if (applyRefferralPreQ.illLevelDto == null) {
            showToastMessage("请选择病情分级");
            return;
        }
        // 转诊科室
        if (applyRefferralPreQ.refferralOfficeDto == null) {
            showToastMessage("请选择转往科室");
            return;
        }
        // 转诊原因
        if (applyRefferralPreQ.refferralCuse == null) {
            showToastMessage("请选择转诊原因");
            return;
        }
        // 转诊诊断内容
        if (applyRefferralPreQ.refferralKind == 20 && applyRefferralPreQ.refferralDiagnosis == null) {
            showToastMessage("请选择转诊断内容");
            return;
        }
        // 转诊医生
        if (applyRefferralPreQ.refferralKind == 10 && applyRefferralPreQ.refferralDoctorDto == null) {
            showToastMessage("请选择转往医生");
            return;
        }
        // 期望时间
        if (applyRefferralPreQ.refferralKind == 20 && StringUtil.isEmpty(applyRefferralPreQ.expectTime)) {
            showToastMessage("请选择期望时间");
            return;
        }

        // Progress stays visible across the whole chain. Every error path below hides it, and on
        // success submitReferral hides it.
        showProgress(true, null);

        // The whole chain is service id, then image upload, then submit. Uploads are tagged with
        // selsatraServiceId, so the id must exist before uploadImages runs. When editing existing
        // details the record's own id is reused. Otherwise a new id is requested first.
        if (applyRefferralPreQ.isDetailsInfo) {
            // The same field later serves as the path id for updateReferral in submitReferral, so
            // an edit reuses the record's own id end to end.
            applyRefferralPreQ.selsatraServiceId = applyRefferralPreQ.id;
            // 再次申请情况下
            uploadImages();

        } else {
            // If the id request fails, the error path hides progress and shows the message, and
            // neither upload nor submission happens.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("", referralManager.source.service.createServiceId()))
                    .subscribe(serviceId -> {
                        ApplyRefferralQViewModel viewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                        // The id is written into the object that uploadImages and submitReferral
                        // read next, which is why it must be set before uploadImages is called.
                        viewModel.getApplyRefferralPre().getValue().selsatraServiceId = serviceId;
                        uploadImages();
                    }, throwable -> {
                        showProgress(false, null);
                        showMsg(throwable.getMessage());
                    });
        }
    }

    /**
     * 上传图片
     */
    public final void uploadImages() {
        // Reads the same ViewModel state that onclick_apply validated, including the service id
        // that was just filled in.
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        // getNeedUploadImages decides which images are sent. An empty or null list skips straight
        // to submission.
        List<ImageItem> images = applyRefferralPreQ.getNeedUploadImages();

        ReferralInstitutionResp institutionDto = applyRefferralPreQ.institutionDto;
        // Rechecks the institution because its id and referral_target are needed to look up the
        // storage system.
        if (institutionDto == null) {
            showToastMessage("机构信息不能为空，请选择机构后重试");
            return;
        }
        String institutionId = institutionDto.getId();
        // referral_target is passed through unchanged to getStorageSystemInfo together with the
        // institution id.
        int target = applyRefferralPreQ.institutionDto.getReferral_target();

        if (CollectionVerify.isNotEmpty(images)) {
            // The storage system is fetched once, and then each image is flat-mapped to its own
            // uploadDocument call. flatMap merges these inner uploads, so their results can arrive
            // in any order. The first failing upload ends the whole stream through onError, and
            // the referral is then not submitted.
            AppHelpers.applyUiTransform(referralManager.getStorageSystemInfo(40, "", institutionId, target)
                    .flatMap(new Function<StorageSystemInfoDto, ObservableSource<ExamDocumentResp>>() {
                        @Override
                        public ObservableSource<ExamDocumentResp> apply(@NonNull StorageSystemInfoDto storageSystemInfoDto) throws Exception {
                            return Observable.fromIterable(images).flatMap(new Function<ImageItem, ObservableSource<ExamDocumentResp>>() {
                                @Override
                                public ObservableSource<ExamDocumentResp> apply(@NonNull ImageItem imageItem) throws Exception {
                                    // systemId and the categories value (getOther) both come from
                                    // the single storage-system lookup and are the same for every
                                    // image.
                                    String systemId = storageSystemInfoDto.getSystemId();
                                    // remControlId ties each document to the referral record. That
                                    // is why selsatraServiceId must be filled before this point.
                                    String remControlId = applyRefferralPreQ.selsatraServiceId;
                                    String orgCode = applyRefferralPreQ.applyDoctorInstCode;
                                    String catalog = "Other";
                                    String diseaseDesc = "Request";
                                    String categories = storageSystemInfoDto.getOther();
                                    // The File is built from imageItem.path for each image. Every
                                    // other argument is the same for all images in one submission.
                                    return docManager.uploadDocument(systemId, remControlId, 7, orgCode, catalog,
                                            diseaseDesc, categories, new File(imageItem.path));
                                }
                            });
                        }
                    })).subscribe(new Observer<ExamDocumentResp>() {
                        // The Disposable is not kept, so the upload chain is not cancelled if the
                        // view goes away.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ExamDocumentResp examDocumentResp) {
                            // 图片上传成功
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            showProgress(false, null);
                            showToastMessage(t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Called only after every image upload has completed, because a merged
                            // stream completes only when all of its inner streams do.
                            submitReferral(applyRefferralPreQ);
                        }
                    });
        } else {
            // With nothing to upload, the referral is submitted directly with the same state
            // object.
            submitReferral(applyRefferralPreQ);
        }
    }

    /**
     * Maps the ViewModel state onto the request DTO, then picks the update, clinic or inpatient
     * endpoint. Several fields are dereferenced without checks because onclick_apply has already
     * rejected the missing ones.
     */
    public final void submitReferral(ApplyRefferralPreQ applyRefferralPreQ) {
        ApplyRefferralQ applyRefferralQ = new ApplyRefferralQ();
        // The id is the service id obtained in onclick_apply: either a new one from
        // createServiceId or the record's own id when editing.
        applyRefferralQ.setId(applyRefferralPreQ.selsatraServiceId);
        applyRefferralQ.setKind(applyRefferralPreQ.refferralKind);
        // 患者信息
        applyRefferralQ.setPatient_name(applyRefferralPreQ.patName);
        applyRefferralQ.setPatient_birthday(applyRefferralPreQ.patBirthday);
        // Only the exact string "男" maps to 1. Every other value, including null, maps to 2.
        applyRefferralQ.setPatient_sex("男".equals(applyRefferralPreQ.patSex) ? 1 : 2);
        applyRefferralQ.setAge(applyRefferralPreQ.patAge);
        applyRefferralQ.setAge_unit(applyRefferralPreQ.patAgeUnit);
        applyRefferralQ.setPatient_phone(applyRefferralPreQ.patPhone);
        // id_kind is always sent as the constant 100001, whatever the patient data says.
        applyRefferralQ.setId_kind(100001);
        applyRefferralQ.setId_number(applyRefferralPreQ.patCardNum);
        // 省 / 市 / 区县
        if (applyRefferralPreQ.areaShen != null) {
            applyRefferralQ.setProvince_code(applyRefferralPreQ.areaShen.getCode());
            applyRefferralQ.setProvince(applyRefferralPreQ.areaShen.getName());
        }
        if (applyRefferralPreQ.areaShi != null) {
            applyRefferralQ.setCity_code(applyRefferralPreQ.areaShi.getCode());
            applyRefferralQ.setCity(applyRefferralPreQ.areaShi.getName());
        }
        if (applyRefferralPreQ.areaQuxian != null) {
            applyRefferralQ.setDistrict_code(applyRefferralPreQ.areaQuxian.getCode());
            applyRefferralQ.setDistrict(applyRefferralPreQ.areaQuxian.getName());
        }
        // An empty address is not sent, so the request keeps its default value.
        if (!StringUtil.isEmpty(applyRefferralPreQ.detailsAddress)) {
            applyRefferralQ.setAddress(applyRefferralPreQ.detailsAddress);
        }
        // 监护人
        applyRefferralQ.setGuar_dian_name(applyRefferralPreQ.guardianName);
        applyRefferralQ.setGuar_dian_relation(applyRefferralPreQ.guardianRelation);
        applyRefferralQ.setGuar_dian_id_number(applyRefferralPreQ.guardianUserIdNum);
        applyRefferralQ.setGuar_dian_phone(applyRefferralPreQ.guardianUserPhone);
        // 转诊原因、机构、科室
        applyRefferralQ.setPurpose_code(applyRefferralPreQ.refferralCuse.getDic_code());
        applyRefferralQ.setPurpose(applyRefferralPreQ.refferralCuse.getDic_name());
        applyRefferralQ.setReferral_org_id(applyRefferralPreQ.institutionDto.getId());
        applyRefferralQ.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getCode());
        applyRefferralQ.setReferral_office_name(applyRefferralPreQ.refferralOfficeDto.getName());
        // 转诊医生：门诊 / 住院
        RefferralDoctorDto refferralDoctorDto = applyRefferralPreQ.refferralDoctorDto;
        // The target doctor depends on the kind. Kind 10 uses doctor_code from the doctor-list
        // DTO, and kind 20 uses doctor_id from the service-doctor pick. An empty id is sent as
        // "0", so a doctor_code of "" becomes "0".
        if (refferralDoctorDto != null && applyRefferralPreQ.refferralKind == 10) {
            applyRefferralQ.setReferral_user_id(StringUtil.isEmpty(refferralDoctorDto.getDoctor_code()) ? "0"
                    : applyRefferralPreQ.refferralDoctorDto.getDoctor_code());
            applyRefferralQ.setReferral_user_name(applyRefferralPreQ.refferralDoctorDto.getDoctor_name());
        }
        ServiceDoctorResp refferralDoctorZhuyuan = applyRefferralPreQ.refferralDoctorZhuyuan;
        if (refferralDoctorZhuyuan != null && applyRefferralPreQ.refferralKind == 20) {
            applyRefferralQ.setReferral_user_id(StringUtil.isEmpty(refferralDoctorZhuyuan.getDoctor_id()) ? "0"
                    : applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id());
            applyRefferralQ.setReferral_user_name(applyRefferralPreQ.refferralDoctorZhuyuan.getName());
        }
        // 病情分级
        applyRefferralQ.setIiiness_level_code(applyRefferralPreQ.illLevelDto.getDic_code());
        applyRefferralQ.setIiiness_level_name(applyRefferralPreQ.illLevelDto.getDic_comment());
        // The clinic kind is sent only for outpatient referrals that have an outpatient type,
        // using its dic_code ("1" or "2" from onclick_outpatientType).
        if (applyRefferralPreQ.outpatientType != null && applyRefferralPreQ.refferralKind == 10) {
            applyRefferralQ.setClinic_kind(applyRefferralPreQ.outpatientType.getDic_code());
        }
        // Urgency is set only for kind 20 with illness-level code "1". For example, kind 20 with
        // code "2", or kind 10 with code "1", leaves is_urgency at its default.
        if (20 == applyRefferralPreQ.refferralKind && "1".equals(applyRefferralPreQ.illLevelDto.getDic_code())) {
            applyRefferralQ.setIs_urgency(true);
        }
        // 申请医生
        applyRefferralQ.setAttend_name(applyRefferralPreQ.applyDoctorName);
        applyRefferralQ.setAttend_phone(applyRefferralPreQ.applyDoctorPhone);
        applyRefferralQ.setRequest_office_id(applyRefferralPreQ.applyDoctorDeptId);
        applyRefferralQ.setRequest_office_name(applyRefferralPreQ.applyDoctorDeptName);
        applyRefferralQ.setRequest_user_phone(applyRefferralPreQ.applyDoctorPhone);
        // 病历
        ApplyRefferralQ.ReferralCaseHistoryDTO caseHistory = new ApplyRefferralQ.ReferralCaseHistoryDTO();
        // Kind 20 sends firstDiagnosis as first_diagnosis. Every other kind sends
        // clinicalDiagnosis as clinic_diagnosis instead.
        if (applyRefferralPreQ.refferralKind == 20) {
            caseHistory.setFirst_diagnosis(applyRefferralPreQ.firstDiagnosis);
        } else {
            caseHistory.setClinic_diagnosis(applyRefferralPreQ.clinicalDiagnosis);
        }
        caseHistory.setMed_summary(applyRefferralPreQ.xianbingshi);
        caseHistory.setPast_history(applyRefferralPreQ.jiwangshi);
        caseHistory.setAllergic_history(applyRefferralPreQ.guominshi);
        caseHistory.setFamily_history(applyRefferralPreQ.jiazushi);
        caseHistory.setTreat_process(applyRefferralPreQ.treatmentProcess);
        caseHistory.setPhysical_examination(applyRefferralPreQ.tigejiancha);
        caseHistory.setAssist_examination(applyRefferralPreQ.fuzhujiancha);
        applyRefferralQ.setReferral_case_history(caseHistory);
        // 第三方转诊信息
        ApplyRefferralQ.ThirdRerralApply thirdApply = new ApplyRefferralQ.ThirdRerralApply();
        // For kind 10, the third-party block is filled only when a doctor DTO exists. It uses the
        // institution code rather than its id, the clinic label as the department name, and a
        // visit date made from reg_date, a space and start_time. For example, "D" and "T" give "D
        // T".
        if (applyRefferralPreQ.refferralKind == 10) {
            if (applyRefferralPreQ.refferralDoctorDto != null) {
                thirdApply.setOrder_id(applyRefferralPreQ.refferralDoctorDto.getTime_slice());
                thirdApply.setReferral_org_id(applyRefferralPreQ.institutionDto.getCode());
                thirdApply.setReferral_org_name(applyRefferralPreQ.institutionDto.getName());
                thirdApply.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getCode());
                thirdApply.setReferral_office_name(applyRefferralPreQ.refferralDoctorDto.getClinic_label());
                thirdApply.setReferral_user_id(!StringUtil.isEmpty(applyRefferralPreQ.refferralDoctorDto.getDoctor_code())
                        ? applyRefferralPreQ.refferralDoctorDto.getDoctor_code() : "0");
                thirdApply.setReferral_user_name(applyRefferralPreQ.refferralDoctorDto.getDoctor_name());
                thirdApply.setSource_code(applyRefferralPreQ.refferralDoctorDto.getSource_code());
                thirdApply.setSerial_number(applyRefferralPreQ.refferralDoctorDto.getReg_no());
                applyRefferralQ.setReferral_visit_date(applyRefferralPreQ.refferralDoctorDto.getReg_date() + " "
                        + applyRefferralPreQ.refferralDoctorDto.getStart_time());
            }
        } else if (applyRefferralPreQ.refferralKind == 20) {
            // For kind 20, the department is sent by id rather than by code, and the visit date is
            // expectTime exactly as the picker formatted it ("yyyy-MM-dd HH:mm").
            thirdApply.setReferral_org_id(applyRefferralPreQ.institutionDto.getCode());
            thirdApply.setReferral_org_name(applyRefferralPreQ.institutionDto.getName());
            thirdApply.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getId());
            thirdApply.setReferral_office_name(applyRefferralPreQ.refferralOfficeDto.getName());
            thirdApply.setInpatient_diagnostic_code(applyRefferralPreQ.refferralDiagnosis.getDiagnosis_code());
            thirdApply.setInpatient_diagnostic_name(applyRefferralPreQ.refferralDiagnosis.getDiagnosis_name());
            applyRefferralQ.setReferral_visit_date(applyRefferralPreQ.expectTime);
            // The inpatient doctor is optional. Without one, the third-party user fields are left
            // at their defaults.
            if (applyRefferralPreQ.refferralDoctorZhuyuan != null) {
                thirdApply.setReferral_user_id(!StringUtil.isEmpty(applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id())
                        ? applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id() : "0");
                thirdApply.setReferral_user_name(applyRefferralPreQ.refferralDoctorZhuyuan.getName());
            }
        }
        applyRefferralQ.setThird_rerral_apply(thirdApply);

        // A raw Observable lets the update, clinic and inpatient calls, which may have different
        // element types, share one subscriber that accepts any Object.
        Observable observable;
        ReferralSource referralSource = referralManager.source;
        // An edit always goes to updateReferral, whatever the kind. A new application picks the
        // endpoint by kind, and any kind other than 10 or 20 becomes an error observable with code
        // -1, so the failure consumer shows "转诊类型错误".
        if (applyRefferralPreQ.isDetailsInfo) {
            // 修改转诊
            observable = AppHelpers.applyErrorTrans("修改转诊失败", referralSource.service.updateReferral(applyRefferralPreQ.selsatraServiceId, applyRefferralQ));
        } else {
            // 门诊 / 住院 转诊申请
            observable = AppHelpers.applyErrorTrans("转诊申请失败",
                    10 == applyRefferralQ.getKind() ? referralSource.service.applyClinicReferral(applyRefferralQ)
                    : 20 == applyRefferralQ.getKind() ? referralSource.service.applyInpatientReferral(applyRefferralQ)
                    : ConsultDateFormatter.errorObservable(-1, "转诊类型错误"));
        }
        // On success, progress is hidden, a toast is shown and the host activity is finished 400
        // ms later. The Handler is bound to the looper of the thread running the success callback.
        AppHelpers.applyUiTransform(observable)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object s) throws Exception {
                        showProgress(false, null);
                        showToastMessage("申请转诊成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().finish();
                            }
                        }, 400L);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any failure keeps the user on the form with progress hidden, so the user
                        // can correct the input and press submit again.
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 拉取机构
     */
    public final void loadInstitutions(boolean showDialog) {
        if (showDialog) {
            showProgress(true, null);
        }
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败", referralManager.source.service.getReferralInstitutions()))
                .subscribe(new Consumer<List<ReferralInstitutionResp>>() {
                    @Override
                    public void accept(@NonNull List<ReferralInstitutionResp> referralInstitutionResps) throws Exception {
                        showProgress(false, null);
                        // In dialog mode, an empty result closes progress and shows nothing, with
                        // no toast.
                        if (showDialog) {
                            if (CollectionVerify.isNotEmpty(referralInstitutionResps)) {
                                institutionList = referralInstitutionResps;
                                showInstitutionDialog(referralInstitutionResps);
                            }
                        } else {
                            // 如果当前机构只有一个 可以回显默认选中
                            if (CollectionVerify.isNotEmpty(referralInstitutionResps) && referralInstitutionResps.size() == 1) {
                                ReferralInstitutionResp referralInstitutionResp = referralInstitutionResps.get(0);
                                // Goes through onInstitutionSelected so that a preloaded
                                // institution clears dependent choices the same way a manual pick
                                // does.
                                onInstitutionSelected(ZZApplyStepThreeFragment.this, referralInstitutionResp);

                                String name = "";
                                if (referralInstitutionResp != null) {
                                    name = referralInstitutionResp.getName();
                                }
                                tv_chooseInstitution.setText(name);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    public final void hideKeyboard() {
        // Only the phone field is passed, because it is the only text input on this page.
        ArrayList<View> views = new ArrayList<>();
        views.add(et_applyDoctorPhone);
        hideKeyboardForViews(views);
    }

    /**
     * Selecting an item updates state through onInstitutionSelected before writing the card text.
     * A null selection is ignored.
     */
    public final void showInstitutionDialog(List<ReferralInstitutionResp> referralInstitutionResps) {
        SimpleListChooseDialog<ReferralInstitutionResp> dialog = new SimpleListChooseDialog<>();
        // 请选择转往机构
        dialog.title = "请选择转往机构";
        dialog.data = referralInstitutionResps;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<ReferralInstitutionResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, ReferralInstitutionResp object) {
                holder.nameView.setText(object.getName());
            }

            @Override
            public void onSelected(ReferralInstitutionResp object) {
                if (object != null) {
                    onInstitutionSelected(ZZApplyStepThreeFragment.this, object);
                    tv_chooseInstitution.setText(object.getName());
                }
            }
        };
        // The sizing and cancel fields are set with the same values on every picker dialog in this
        // class.
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.screenScale = 0.8F;
        dialog.outCancel = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * Static, and working through the passed fragment, so the silent preload and the dialog share
     * one path. Choosing an institution when none was set, or one with a different id, clears the
     * office cache, department, outpatient doctor and their cards. Re-picking the same id keeps
     * everything. For example, going from "A" to "B" clears them, but "A" again does not.
     */
    public static void onInstitutionSelected(ZZApplyStepThreeFragment zzApplyStepThreeFragment, ReferralInstitutionResp object) {
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(zzApplyStepThreeFragment, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        if (applyRefferralPreQ != null) {
            ReferralInstitutionResp institutionDto = applyRefferralPreQ.institutionDto;
            // 如果当前机构为空或不相等要清除原来的结果
            if (institutionDto == null) {
                applyRefferralPreQ.institutionDto = object;
                // #    1. 科室信息缓存 清空，ApplyRefferralPreQ
                zzApplyStepThreeFragment.officeList = null;
                // #    2. Dto清空
                applyRefferralPreQ.refferralOfficeDto = null;
                // #    3. 转诊医生清空
                applyRefferralPreQ.refferralDoctorDto = null;
                // #    4. View清空卡片文本
                zzApplyStepThreeFragment.tv_refferralDept.setText("");
                zzApplyStepThreeFragment.tv_refferralDoc.setText("");
                // #    5. 修改转诊时间
                zzApplyStepThreeFragment.tv_expectTime.setText("");
            } else if (!institutionDto.getId().equals(object.getId())) {
                applyRefferralPreQ.institutionDto = object;
                // #    1. 科室信息缓存 清空，ApplyRefferralPreQ
                zzApplyStepThreeFragment.officeList = null;
                // #    2. Dto清空
                applyRefferralPreQ.refferralOfficeDto = null;
                // #    3. 转诊医生清空
                applyRefferralPreQ.refferralDoctorDto = null;
                // #    4. View清空卡片文本
                zzApplyStepThreeFragment.tv_refferralDept.setText("");
                zzApplyStepThreeFragment.tv_refferralDoc.setText("");
                // #    5. 修改转诊时间
                zzApplyStepThreeFragment.tv_expectTime.setText("");
            }
            // 更新数据
            loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
        }

    }

    /**
     * 请选择门诊类型
     */
    @OnClick
    public void onclick_outpatientType(View view) {
        // The two outpatient types are fixed locally, with codes "1" and "2", rather than fetched.
        // onclick_refferralDoc maps their names back to the same codes.
        ArrayList<DictResp> outpatientTypes = new ArrayList<>(2);
        outpatientTypes.add(new DictResp("1", "普通"));
        outpatientTypes.add(new DictResp("2", "专家"));
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择门诊类型";
        dialog.data = outpatientTypes;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp object) {
                holder.nameView.setText(object.getDic_name());
            }

            @Override
            public void onSelected(DictResp selectDictResp) {
                ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                if (applyRefferralPreQ != null) {
                    DictResp outpatientType = applyRefferralPreQ.outpatientType;
                    // 门诊类型变化时清空科室、医生、时间
                    if (outpatientType == null || !Objects.equals(selectDictResp.getDic_name(), outpatientType.getDic_name())) {
                        officeList = null;
                        applyRefferralPreQ.refferralOfficeDto = null;
                        applyRefferralPreQ.refferralDoctorDto = null;
                        tv_refferralDept.setText("");
                        tv_refferralDoc.setText("");
                        tv_expectTime.setText("");
                    }
                    applyRefferralPreQ.outpatientType = selectDictResp;
                    // 更新数据
                    loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                    // The card is updated only when ViewModel state exists, so it never disagrees
                    // with the stored choice.
                    tv_outpatientType.setText(selectDictResp != null ? selectDictResp.getDic_name() : "");
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.screenScale = 0.8F;
        dialog.outCancel = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    // 请选择病情分级
    @OnClick
    public void onclick_illLevel(View view) {
        // 判断是否是加载缓存
        if (CollectionVerify.isNotEmpty(illLevelList)) {
            // Once cached, the list is reused as it is. The kind-dependent dictionary type is
            // chosen only on the first fetch.
            showIllLevelDialog(illLevelList);
            return;
        }
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        // Kind 20 requests "InHospitalDiseaseLevel". Every other kind, including 10, requests
        // "ClinicDiseaseLevel".
        String typeCode = applyRefferralPreQ.refferralKind == 20
                ? "InHospitalDiseaseLevel"
                : "ClinicDiseaseLevel";

        showProgress(true, null);
        AppHelpers.applyUiTransform(commonOperateManager.getDictList(typeCode))
                .subscribe(new Consumer<List<DictResp>>() {
                    @Override
                    public void accept(@NonNull List<DictResp> resps) throws Exception {
                        showProgress(false,null);
                        // An empty result shows nothing and leaves the cache empty, so the next
                        // click tries again.
                        if (CollectionVerify.isNotEmpty(resps)) {
                            illLevelList = resps;
                            showIllLevelDialog(illLevelList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showProgress(false,null);
                        showToastMessage(throwable.getMessage());

                    }
                });
    }

    public final void showIllLevelDialog(List<DictResp> illLevelList) {
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择病情分级";
        dialog.data = illLevelList;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp object) {
                // The list rows and the card both show dic_comment, which submitReferral also
                // sends as the level name.
                holder.nameView.setText(object.getDic_comment());
            }

            @Override
            public void onSelected(DictResp selectDictResp) {
                // 判断列表数据对应的实体对象是否存在
                ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                if (applyRefferralPreQ != null) {
                    // A new level replaces the old one without clearing any other choice.
                    applyRefferralPreQ.illLevelDto = selectDictResp;
                    // 更新数据
                    loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                    // 显示到 卡片 tv_illLevel
                    tv_illLevel.setText(selectDictResp != null ? selectDictResp.getDic_comment() : "");
                }

            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.screenScale = 0.8F;
        dialog.outCancel = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * 请选择转诊科室
     */
    @OnClick
    public void onclick_refferralDept() {
        // 判断是否是加载缓存
        if (CollectionVerify.isNotEmpty(officeList)) {
            // The cached list is reused as long as the institution and outpatient type stay the
            // same, because both change handlers reset officeList to null.
            showOfficeDialog(officeList);
            return;
        }

        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        // A department list can only be fetched for a chosen institution, since its id is the
        // query key.
        if (applyRefferralPreQ.institutionDto == null) {
            showToastMessage("请先选择转往机构");
            return;
        }
        String code;
        // Outpatient referrals must have an outpatient type before a department can be chosen.
        // Inpatient referrals skip that check.
        if (applyRefferralPreQ.refferralKind == 10) {
            // 门诊需先选择门诊类型
            if (applyRefferralPreQ.outpatientType != null) {
                code = applyRefferralPreQ.outpatientType.getDic_code();
            } else {
                showToastMessage("请先选择门诊类型");
                return;
            }
        }

        // 今日6天后
        Calendar calendarLater = Calendar.getInstance();
        calendarLater.add(Calendar.DATE, 6);
        String strDateTime = DateFormats.getTimeStr(calendarLater.getTimeInMillis(), DateFormats.YMD_FORMAT);

        showProgress(true, null);
        // The offices are requested for a single-element array holding the chosen institution's
        // id, together with the fixed argument 1.
        AppHelpers.applyUiTransform(commonOperateManager.getOffices(new String[]{applyRefferralPreQ.institutionDto.getId()}, 1))
                .subscribe(new Consumer<List<OfficeResp>>() {
                    @Override
                    public void accept(@NonNull List<OfficeResp> officeResps) throws Exception {
                        showProgress(false, null);
                        // Only a non-empty result is cached and shown. An empty one leaves
                        // officeList null, so the next click retries.
                        if (CollectionVerify.isNotEmpty(officeResps)) {
                            officeList = officeResps;
                            showOfficeDialog(officeList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    public final void showOfficeDialog(List<OfficeResp> officeResps) {
        SimpleListChooseDialog<OfficeResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转往科室";
        dialog.data = officeResps;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<OfficeResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, OfficeResp object) {
                holder.nameView.setText(object.getName());
            }

            @Override
            public void onSelected(OfficeResp selectResp) {
                // 显示到 卡片 tv_refferralDept
                tv_refferralDept.setText(selectResp.getName());
                ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                if (applyRefferralPreQ.refferralOfficeDto == null) { // 首次初始化科室 就置空医生、时间
                    applyRefferralPreQ.refferralOfficeDto = selectResp;
                    applyRefferralPreQ.refferralDoctorDto = null;
                    tv_refferralDoc.setText("");
                    tv_expectTime.setText("");
                } else if (!selectResp.getId().equals(applyRefferralPreQ.refferralOfficeDto.getId())) {
                    // 做对比 更换界面
                    applyRefferralPreQ.refferralOfficeDto = selectResp;
                    applyRefferralPreQ.refferralDoctorDto = null;
                    tv_refferralDoc.setText("");
                    tv_expectTime.setText("");
                }
                // 更新数据
                loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.screenScale = 0.8F;
        dialog.outCancel = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * 请选择转诊原因
     */
    @OnClick
    public void onclick_cuse(View view) {
        // 判断是否是加载缓存
        if (CollectionVerify.isNotEmpty(cuseList)) {
            // Reasons do not depend on any other choice, so the cache is never reset while this
            // fragment instance lives.
            showCuseDialog(cuseList);
            return;
        }
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        showProgress(true, null);
        // Reasons come from the "ReferralPurpose" dictionary.
        AppHelpers.applyUiTransform(commonOperateManager.getDictList("ReferralPurpose"))
                .subscribe(new Consumer<List<DictResp>>() {
                    @Override
                    public void accept(@NonNull List<DictResp> resps) throws Exception {
                        showProgress(false, null);
                        if (CollectionVerify.isNotEmpty(resps)) {
                            cuseList = resps;
                            showCuseDialog(cuseList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });

    }

    public void showCuseDialog(List<DictResp> dictResps) {
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择转诊原因";
        dialog.data = dictResps;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp object) {
                holder.nameView.setText(object.getDic_name());
            }

            @Override
            public void onSelected(DictResp selectDictResp) {
                // 判断列表数据对应的实体对象是否存在
                ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                if (applyRefferralPreQ != null) {
                    // A new reason replaces the old one and clears nothing else.
                    applyRefferralPreQ.refferralCuse = selectDictResp;
                    // 更新数据
                    loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                    // 显示到 卡片 tv_refferralCuse
                    tv_refferralCuse.setText(selectDictResp != null ? selectDictResp.getDic_name() : "");
                }

            }
        };

        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.screenScale = 0.8F;
        dialog.outCancel = true;
        dialog.show2(activity.getSupportFragmentManager());

    }

    /**
     * 请选择转往医生
     */
    @OnClick
    public void onclick_refferralDoc() {
        // 取出机构信息，和科室信息。类型 门诊/住院
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();

        // Both the institution and the department are needed, because the outpatient path sends
        // their codes and the inpatient path queries by institution id.
        if (applyRefferralPreQ.institutionDto == null) {
            showToastMessage("请先选择转往机构");
            return;
        }
        if (applyRefferralPreQ.refferralOfficeDto == null) {
            showToastMessage("请先选择转往科室");
            return;
        }

        // Kind 10 opens the doctor-list activity, whose pick returns through result code 1003 in
        // onCreate. Kind 20 fetches service doctors and shows a dialog. Any other kind does
        // nothing.
        if (applyRefferralPreQ.refferralKind == 10) {
            // 门诊

            // 转往医生
            Bundle bundle = new Bundle();
            bundle.putString("HOSP_CODE", applyRefferralPreQ.institutionDto.getCode());
            bundle.putString("DEPT_CODE", applyRefferralPreQ.refferralOfficeDto.getCode());
            // 请选择普通门诊 / 专家门诊 : 1,2
            String regType = "";
            // The outpatient type's name is mapped back to a registration code: "普通" gives "1",
            // "专家" gives "2", and no type or any other name gives "".
            String outpatientName = applyRefferralPreQ.outpatientType != null
                    ? applyRefferralPreQ.outpatientType.getDic_name() : null;
            if ("普通".equals(outpatientName)) {
                regType = "1";
            } else if ("专家".equals(outpatientName)) {
                regType = "2";
            }
            bundle.putString("REG_TYPE_CODE", regType);
            Intent intent = new Intent(activity, RefferralDoctorListActivity.class);
            intent.putExtras(bundle);
            // Passes null launch options. The result is handled by the callback registered in
            // onCreate.
            activityLauncher.launch(intent, null);

        } else if (applyRefferralPreQ.refferralKind == 20) {
            // 住院
            showProgress(true, null);
            // The status filter is the single string "150", built from an int.
            String[] doctorStatus = {String.valueOf(150)};
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取服务医生列表失败", commonOperateManager.source.service.getLiteServiceDoctorsByInstitution(applyRefferralPreQ.institutionDto.getId(), null, doctorStatus)))
                    .subscribe(new Consumer<List<ServiceDoctorResp>>() {
                        @Override
                        public void accept(@NonNull List<ServiceDoctorResp> serviceDoctorResps) throws Exception {
                            showProgress(false,null);
                            // The inpatient doctor list is not cached, so every click fetches it
                            // again. An empty list shows a toast instead of a dialog.
                            if (CollectionVerify.isNotEmpty(serviceDoctorResps)) {
                                SimpleListChooseDialog<ServiceDoctorResp> dialog = new SimpleListChooseDialog<>();
                                dialog.title = "请选择转往医生";
                                dialog.data = serviceDoctorResps;
                                dialog.handler = new SimpleListChooseDialog.ListDataHandler<ServiceDoctorResp>() {
                                    @Override
                                    public void bindItem(SimpleListChooseDialog.DataViewHolder holder, ServiceDoctorResp object) {
                                        holder.nameView.setText(object.getName());
                                    }

                                    @Override
                                    public void onSelected(ServiceDoctorResp selectResp) {
                                        // 显示到 卡片 tv_refferralDoc
                                        tv_refferralDoc.setText(selectResp.getName());
                                        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                                        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();

                                        // The inpatient pick is stored in refferralDoctorZhuyuan,
                                        // separate from the outpatient refferralDoctorDto, and
                                        // submitReferral reads the one matching the kind.
                                        applyRefferralPreQ.refferralDoctorZhuyuan = selectResp;

                                        // 更新数据
                                        loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                                    }
                                };
                                dialog.width = 0;
                                dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                dialog.screenScale = 0.8F;
                                dialog.outCancel = true;
                                dialog.show2(activity.getSupportFragmentManager());
                            } else {
                                showToastMessage("当前无可选转诊医生");
                            }


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            showProgress(false,null);
                            showToastMessage(throwable.getMessage());
                        }
                    });


        }

    }

    /**
     * 转诊诊断内容
     */
    @OnClick
    public void onclick_tv_diagnCode(View view) {
        // 跳转到诊断列表
        hideKeyboard();
        // The chosen diagnosis comes back through result code 1005 and is handled in the launcher
        // callback registered in onCreate.
        Intent intent = new Intent(activity, RefferralDiagnosisActivity.class);
        activityLauncher.launch(intent, null);
    }

    /**
     * 请选择期望就诊时间
     */
    @OnClick
    public void onclick_expectTime(View view) {
        ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(this, ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
        // Outpatient referrals ignore this click. Their time is shown from the doctor-list result
        // and is never stored in expectTime.
        if (applyRefferralPreQ.refferralKind == 10) {
            return;
        }
        if (timePicker == null) {
            // 选择期望就诊时间。住院是十五分钟后 到 九十天后
            Calendar intervalStart = Calendar.getInstance();
            // The earliest selectable time is 15 minutes after the picker is first built.
            intervalStart.add(Calendar.MINUTE, 15);
            Calendar intervalEnd = Calendar.getInstance();
            // Calendar.add with DAY_OF_WEEK adds whole days, so this sets the end bound 90 days
            // ahead. Both bounds are computed only once, on the first build.
            intervalEnd.add(Calendar.DAY_OF_WEEK, 90);

            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is formatted as "yyyy-MM-dd HH:mm", which matches the picker
                    // showing year to minute with no seconds. For example, 09:05 on a given day
                    // gives that date followed by " 09:05".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    String dateStr = sdf.format(date);
                    // 保存期望时间并显示到 tv_expectTime
                    ApplyRefferralQViewModel loginViewModel = ViewModelUtils.getViewModel(ZZApplyStepThreeFragment.this, ApplyRefferralQViewModel.class);
                    ApplyRefferralPreQ applyRefferralPreQ = loginViewModel.getApplyRefferralPre().getValue();
                    // submitReferral sends this string unchanged as referral_visit_date for
                    // inpatient referrals.
                    applyRefferralPreQ.expectTime = dateStr;
                    // 更新数据
                    loginViewModel.getApplyRefferralPre().setValue(applyRefferralPreQ);
                    tv_expectTime.setText(StringUtil.isEmpty(dateStr) ? "" : dateStr);
                }
            });
            PickerOptions options = builder.options;
            options.startDate = intervalStart;
            options.endDate = intervalEnd;
            options.textSizeSubmitCancel = 13;
            options.textColorCenter = Color.parseColor("#ff333333");
            options.textColorOut = Color.parseColor("#ff999999");
            options.textColorCancel = Color.parseColor("#ff333333");
            options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            options.textContentConfirm = "确认";
            options.textSizeContent = 15;
            options.dividerColor = Color.parseColor("#ffffffff");
            options.dividerWidth = 2.0F;
            options.itemsVisibleCount = 3;
            // In the order year, month, day, hour, minute, second, every column is shown except
            // seconds.
            options.type = new boolean[]{true, true, true, true, true, false};
            // With isDialog set, build creates a dialog. The block below moves its content
            // container and window to the bottom of the screen with full width.
            options.isDialog = true;
            timePicker = builder.build();
            Dialog dialog = timePicker.dialog;
            if (dialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                timePicker.contentContainer.setLayoutParams(params);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        // clickView is updated on every open, so the selection callback receives the view that
        // opened the picker.
        timePicker.clickView = view;
        timePicker.show();
    }

}
