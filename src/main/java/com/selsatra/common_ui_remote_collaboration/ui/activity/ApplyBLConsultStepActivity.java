/*
 * Runs a four-step consultation application. It first builds one ApplyConsultPreQ request from the
 * intent's kind code and optional patient info. It then publishes that request through an
 * activity-scoped view model and shows the steps in a pager whose header highlight follows the
 * selected page. Each page change is broadcast on EventBus as ConsultBLPageAttach. When a service
 * id is supplied, the activity loads the existing consultation, copies its details into the same
 * request object and republishes it. It then fetches view URLs and posts refresh events. Leaving
 * by the back key or the title button always asks for confirmation first.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultBLPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshImageEvent;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ApplyStepOneFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.BLApplyStepFourFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.BLApplyStepThreeFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.BLApplyStepTwoFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.common_ui_remote_collaboration.ui.widget.NoScrollViewPager;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.AddresseeDto;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.model_remote_collaboration.response.consult.PConsultTypeResp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyBLConsultStepActivity extends BaseActivity {

    public static final int initialStep = 0;

    @BindView(R2.id.ll_txt_step_one)
    public LinearLayout ll_txt_step_one;
    @BindView(R2.id.iv_step_arraw_one)
    public ImageView iv_step_arraw_one;
    @BindView(R2.id.ll_txt_step_two)
    public LinearLayout ll_txt_step_two;
    @BindView(R2.id.iv_step_arraw_two)
    public ImageView iv_step_arraw_two;
    @BindView(R2.id.ll_txt_step_three)
    public LinearLayout ll_txt_step_three;
    @BindView(R2.id.iv_step_arraw_three)
    public ImageView iv_step_arraw_three;
    @BindView(R2.id.ll_txt_step_four)
    public LinearLayout ll_txt_step_four;
    @BindView(R2.id.vp_step)
    public NoScrollViewPager vp_step;
    /**
     * Created in initViews. It supplies both the consultation detail request and the view URL
     * request.
     */
    public ConsultManager consultManager;

    /**
     * Starts as an empty string. parseIntentExtras replaces it, and initViews copies it into the
     * request, so initViews sees the intent value only if parseIntentExtras has already run.
     */
    public String consultationType = "";
    /**
     * Stays null when the intent carries no PATIENT_INFO. In that case the request keeps only its
     * kind code and the default class code.
     */
    public ConsultPatientInfoEntity patientInfo;
    public String serviceId;
    /**
     * This single instance is posted to the view model both at start and after loading details.
     * The detail callbacks mutate this same object, so anything holding it sees those changes even
     * before the repost.
     */
    public ApplyConsultPreQ consultPreQ;
    /**
     * List order fixes the step index: 0 to 3 map to steps one to four, which is what
     * onPageSelected and the adapter rely on.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ApplyConsultQViewModel viewModel;

    @Override
    public void parseIntentExtras(Bundle extras) {
        // Bundle.getString with a default returns "PIS" when the key is absent or its value is
        // null.
        consultationType = extras.getString("ConsultationType", "PIS");
        patientInfo = extras.getParcelable("PATIENT_INFO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_consultation_bl_step;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        consultManager = new ConsultManager();
        // A null or empty id means a fresh application, and initViews returns at the isEmpty
        // check. Any other value triggers loading that consultation's details.
        serviceId = getIntent().getStringExtra("service_id");
        this.consultPreQ = new ApplyConsultPreQ();
        this.consultPreQ.consultKindCode = consultationType;
        // This is the fallback class code. The patient info branch overwrites it with whatever
        // getConsultClassCode returns, null included.
        this.consultPreQ.consultClassCode = "NoneInteractiveConsultation";
        if (patientInfo != null) {
            this.consultPreQ.consultClassCode = this.patientInfo.getConsultClassCode();
            this.consultPreQ.outPatientNo = this.patientInfo.getOutPatientNo();
            this.consultPreQ.inPatientNo = this.patientInfo.getInPatientNo();
            this.consultPreQ.patName = this.patientInfo.getPatientName();
            this.consultPreQ.patCardNum = this.patientInfo.getIdentityNo();
            this.consultPreQ.patSex = this.patientInfo.getPatientSex();
            // The request stores age as text, so the value is joined to an empty string.
            this.consultPreQ.patAge = this.patientInfo.getAge() + "";
            this.consultPreQ.patAgeUnit = this.patientInfo.getAgeUnit();
            this.consultPreQ.patBirthday = this.patientInfo.getBirthDate();
            this.consultPreQ.patPhone = this.patientInfo.getPatientPhone();

            this.consultPreQ.examineType = this.patientInfo.getExamineType();
            this.consultPreQ.examineItems = this.patientInfo.getExamineItem();
            this.consultPreQ.chuBuZhenDuanTxt = this.patientInfo.getDiagnosis();
            this.consultPreQ.firstSight = this.patientInfo.getFindings();
            this.consultPreQ.consultSource = 900;
            this.consultPreQ.consultSourceId = this.patientInfo.getServiceId();
        }

        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        // Scoping the view model to this activity's ViewModelStore means any fragment that asks
        // the activity's store for ApplyConsultQViewModel gets this same instance. postValue
        // delivers to observers on the main thread after the current work finishes.
        viewModel = new ViewModelProvider(getViewModelStore(), factory).get(ApplyConsultQViewModel.class);
        viewModel.getApplyConsultPre().postValue(consultPreQ);

        // ViewPager does not call onPageSelected for the first page when the adapter is set, and
        // the listener is added afterwards anyway, so step one is highlighted here by hand.
        ll_txt_step_one.setSelected(true);
        iv_step_arraw_one.setSelected(true);
        // Clearing first guarantees the list holds exactly these four new fragments, keeping
        // getCount at 4.
        fragments.clear();
        ApplyStepOneFragment applyStepOneFragment = new ApplyStepOneFragment();
        fragments.add(applyStepOneFragment);
        BLApplyStepTwoFragment blApplyStepTwoFragment = new BLApplyStepTwoFragment();
        fragments.add(blApplyStepTwoFragment);
        BLApplyStepThreeFragment blApplyStepThreeFragment = new BLApplyStepThreeFragment();
        fragments.add(blApplyStepThreeFragment);
        BLApplyStepFourFragment blApplyStepFourFragment = new BLApplyStepFourFragment();
        fragments.add(blApplyStepFourFragment);

        // With this behavior, only the shown page's fragment reaches RESUMED, while the others
        // stop at STARTED. getItem hands back the prebuilt instances from the list.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vp_step.setAdapter(fragmentPagerAdapter);
        //ViewPage切换事件监听
        vp_step.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int currentStep) {
                ll_txt_step_one.setSelected(false);
                iv_step_arraw_one.setSelected(false);
                ll_txt_step_two.setSelected(false);
                iv_step_arraw_two.setSelected(false);
                ll_txt_step_three.setSelected(false);
                iv_step_arraw_three.setSelected(false);
                ll_txt_step_four.setSelected(false);
                if (currentStep == 0) {
                    ll_txt_step_one.setSelected(true);
                    iv_step_arraw_one.setSelected(true);
                } else if (1 == currentStep) {
                    ll_txt_step_two.setSelected(true);
                    iv_step_arraw_two.setSelected(true);
                } else if (2 == currentStep) {
                    ll_txt_step_three.setSelected(true);
                    iv_step_arraw_three.setSelected(true);
                } else if (3 == currentStep) {
                    ll_txt_step_four.setSelected(true);
                }
                // Posted after the header update for every selection, carrying the new index 0 to
                // 3.
                EventBus.getDefault().post(new ConsultBLPageAttach(currentStep));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 4 covers every page on either side of any current page, so all four fragments
        // stay created while the user moves between steps.
        vp_step.setOffscreenPageLimit(fragments.size());

        // A fresh application stops here: no progress dialog and no network request.
        if (StringUtil.isEmpty(serviceId)) {
            return;
        }
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(serviceId))
                .subscribe(new Consumer<ConsultDetailsResp>() {
                    @Override
                    public void accept(ConsultDetailsResp consultDetailsResp) throws Exception {
                        // A null response skips all copying and both events, but still reaches the
                        // showProgressDialog(false, true) call below.
                        if (consultDetailsResp != null) {
                            //基本信息
                            ConsultDetailsResp.ConsultDetailBean consultDetair = consultDetailsResp.getConsult_detail();
                            if (null != consultDetair) {
                                // The server's numeric id is stored as text in the request.
                                consultPreQ.id = String.valueOf(consultDetair.getId());
                                consultPreQ.consultKindCode = consultDetair.getConsult_kind_code();
                                consultPreQ.consultClassCode = consultDetair.getConsult_class_code();
                                consultPreQ.outPatientNo = consultDetair.getOut_patient_no();
                                consultPreQ.inPatientNo = consultDetair.getIn_patient_no();
                                consultPreQ.patName = consultDetair.getPatient_name();
                                consultPreQ.patCardNum = consultDetair.getId_number();
                                consultPreQ.patPhone = consultDetair.getPatient_phone();
                                consultPreQ.patGuardianName = consultDetair.getGuar_dian_name();
                                consultPreQ.patGuardianRelation = consultDetair.getGuar_dian_relation();
                                consultPreQ.patGuardianCardNum = consultDetair.getGuar_dian_id_number();
                                consultPreQ.patGuardianPhone = consultDetair.getGuar_dian_phone();
                                consultPreQ.bingliNum = consultDetair.getAccession_number();
                                // Only the dictionary name is filled in. Other DictResp fields
                                // keep their defaults, and the same applies to the express company
                                // entry below.
                                DictResp takeOrgans = new DictResp();
                                takeOrgans.setDic_name(consultDetair.getExamineOrgan());
                                consultPreQ.takeOrgans = takeOrgans;
                                consultPreQ.takePart = consultDetair.getExamineBodyPart();
                            }
                            //病例摘要
                            ConsultDetailsResp.ConsultCaseHistoryBean consultCaseHistory = consultDetailsResp.getConsult_case_history();
                            if (null != consultCaseHistory) {
                                consultPreQ.bingshizhaiyao = consultCaseHistory.getMed_summary();
                                consultPreQ.linchuangzhenduan = consultCaseHistory.getClinic_diagnosis();
                                consultPreQ.datiguancha = consultCaseHistory.getGeneral_observation();
                                consultPreQ.historyBingli = consultCaseHistory.getFirst_diagnosis();
                            }

                            // A second null check on the same detail bean, guarding the center,
                            // type, urgency and requesting department fields.
                            if (null != consultDetair) {
                                InstitutionListDto hospitalQDto = new InstitutionListDto();
                                hospitalQDto.setId(consultDetair.getConsult_center_id());
                                hospitalQDto.setName(consultDetair.getConsult_center_name());
                                consultPreQ.selectInstDto = hospitalQDto;
                                PConsultTypeResp consultTypeDto = new PConsultTypeResp();
                                consultTypeDto.setName(consultDetair.getP_consult_type_code());
                                consultTypeDto.setDescription(consultDetair.getPConsultTypeName());
                                consultPreQ.consultType = consultTypeDto;
                                //设置会诊紧急程度
                                consultPreQ.consultUrgent = 1 == (consultDetair.getConsultMode());
                                consultPreQ.consult_purpose = consultDetair.getPurpose();
                                consultPreQ.applyDoctorDeptId = consultDetair.getRequest_office_id();
                                consultPreQ.applyDoctorDeptName = consultDetair.getRequest_office_name();
                                consultPreQ.applyDoctorPhone = consultDetair.getRequest_user_phone();
                            }
                            List<ConsultExpertResp> mExpertDtos = consultDetailsResp.getConsult_experts();
                            // Only the first expert is copied into a one-element list. For
                            // example, three returned experts still produce one ServiceDoctorResp.
                            if (CollectionVerify.isNotEmpty(mExpertDtos)) {
                                ArrayList<ServiceDoctorResp> docterDtoArrayList = new ArrayList<ServiceDoctorResp>();
                                ServiceDoctorResp docterDto = new ServiceDoctorResp();
                                docterDto.setDoctor_id(mExpertDtos.get(0).getUser_id());
                                docterDto.setName(mExpertDtos.get(0).getUser_name());
                                docterDtoArrayList.add(docterDto);
                                consultPreQ.doctorDtos = docterDtoArrayList;
                            }
                            //标本快递
                            ConsultDetailsResp.SpecimenDeliveryBean specimenDelivery = consultDetailsResp.getSpecimenDelivery();
                            if (null != specimenDelivery) {
                                consultPreQ.lakuaiNum = specimenDelivery.getParaffin_block_cnt();
                                consultPreQ.qiepianNum = specimenDelivery.getSection_cnt();
                                consultPreQ.paperNum = specimenDelivery.getMed_summary_cnt();
                                consultPreQ.paceNum = specimenDelivery.getRadiography_cnt();
                                DictResp mExpressCompanyDto = new DictResp();
                                mExpressCompanyDto.setDic_name(specimenDelivery.getSender_express_company());
                                consultPreQ.expressComDto = mExpressCompanyDto;
                                consultPreQ.expressNo = specimenDelivery.getSender_express_no();
                                // The return address is copied only when name, phone and address
                                // are all non-empty. If, say, the phone is empty, needBackDatas
                                // and backAddrDto are left as they were.
                                if (!StringUtil.isEmpty(specimenDelivery.getBack_name()) &&
                                        !StringUtil.isEmpty(specimenDelivery.getBack_phone()) &&
                                        !StringUtil.isEmpty(specimenDelivery.getBack_address())) {
                                    consultPreQ.needBackDatas = true;
                                    AddresseeDto backAddrDto = new AddresseeDto();
                                    backAddrDto.setName(specimenDelivery.getBack_name());
                                    backAddrDto.setPhone(specimenDelivery.getBack_phone());
                                    backAddrDto.setDetailsAddr(specimenDelivery.getBack_address());
                                    AreaDataDto backProvince = new AreaDataDto();
                                    backProvince.setCode(specimenDelivery.getBack_province_code());
                                    backProvince.setName(specimenDelivery.getBack_province());
                                    AreaDataDto backCity = new AreaDataDto();
                                    backCity.setCode(specimenDelivery.getBack_city_code());
                                    backCity.setName(specimenDelivery.getBack_city());
                                    AreaDataDto backGroud = new AreaDataDto();
                                    backGroud.setCode(specimenDelivery.getBack_district_code());
                                    backGroud.setName(specimenDelivery.getBack_district());
                                    backAddrDto.setShenDto(backProvince);
                                    backAddrDto.setShiDto(backCity);
                                    backAddrDto.setQuxianDto(backGroud);
                                    consultPreQ.backAddrDto = backAddrDto;
                                }
                            }
                            // The flag is set before the repost, so observers receive the filled
                            // request already marked as detail data.
                            consultPreQ.isDetailsInfo = true;
                            viewModel.getApplyConsultPre().postValue(consultPreQ);
                            CollectionVerify.isNotEmpty(consultDetailsResp.getConsultObservations());

                            // This if has no braces, so it guards only the view URL request. The
                            // ConsultRefreshEvent below is posted even when the detail bean is
                            // null.
                            if (null != consultDetair)
                            AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceId, consultDetair.getSource_id(), consultDetair.getSource(), null, 3))
                                    .subscribe(new Consumer<List>() {
                                        @Override
                                        public void accept(List viewUrlResps) throws Exception {
                                            // Only a non-empty result replaces viewUrlResps, as a
                                            // new ArrayList copy, and triggers
                                            // ConsultRefreshImageEvent. An empty result or an
                                            // error leaves the request's URLs as they were.
                                            if (CollectionVerify.isNotEmpty(viewUrlResps)) {
                                                consultPreQ.viewUrlResps = new ArrayList<>(viewUrlResps);
                                                EventBus.getDefault().post(new ConsultRefreshImageEvent());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                            // Fires after the request has been filled and reposted. Images are
                            // signalled separately by ConsultRefreshImageEvent from the view URL
                            // consumer.
                            EventBus.getDefault().post(new ConsultRefreshEvent());
                        }
                        // Runs for both null and non-null responses, so the dialog opened before
                        // the request is closed on every successful emission.
                        showProgressDialog(false, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog is closed first, then the error message is shown
                        // in a toast. consultPreQ keeps the values set before the request.
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * The system back key does not finish directly; it routes through the same confirmation as the
     * title button.
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    public void onTitleLeftClick(View view) {
        showExitConfirm();
    }

    /**
     * The dialog is sized as 300 by 160 dp, converted to pixels for this screen, and the size is
     * assigned before show.
     */
    public final void showExitConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog();
        // The title contains a CR LF pair so the warning splits over two lines.
        dialog.titleText = "当前会诊申请尚未提交，\r\n确定要退出申请？";
        int width = ScreenUtil.dp2px(activity, 300.0F);
        int height = ScreenUtil.dp2px(activity, 160.0F);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        dialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
                // Confirming dismisses the dialog and finishes the activity, discarding the
                // unsubmitted request. Cancel only dismisses the dialog.
                dialog.dismiss();
                finish();
            }
        };
        dialog.cancelCallBack = new ConfirmDialog.CancelCallBack() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
    }

    /**
     * Moving to a different page fires onPageSelected, which updates the header and posts
     * ConsultBLPageAttach. Passing the current index does neither. ViewPager clamps out-of-range
     * values, so 7 lands on step four (index 3).
     */
    public void setCurrentStep(int currentStep) {
        // jump to the given step with smooth scrolling
        ViewPager viewPager = vp_step;
        viewPager.setCurrentItem(currentStep, true);
    }
}
