/*
 * Runs a multi-step referral application form: a non-swiping view pager of step fragments, plus
 * one ApplyRefferralPreQ request published through an ApplyRefferralQViewModel taken from this
 * activity's view model store. The referral kind from the launch bundle decides whether a third
 * step fragment is added, and which one. When the intent carries a service id, the stored referral
 * detail is fetched and copied field by field into the shared request. The request is then
 * republished to the view model, and EventBus events announce that the form and its document list
 * can be refreshed. Page changes update the step indicator and broadcast the new position, and
 * every exit path goes through a confirmation dialog.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.entity.ZZPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshImageEvent;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ZYZZApplyStep3Fragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ZZApplyStep3Fragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ZZApplyStepOneFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ZZApplyStepTwoFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyRefferralQViewModel;
import com.selsatra.common_ui_remote_collaboration.ui.widget.NoScrollViewPager;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.IllLevelsDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyRefferralStepActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Step indicator views: steps one to three each have a label row and an arrow, step four only
     * a label, and onPageSelected toggles their selected state.
     */
    @BindView(R.id.ll_txt_step_one)
    public LinearLayout ll_txt_step_one;
    @BindView(R.id.iv_step_arraw_one)
    public ImageView iv_step_arraw_one;
    @BindView(R.id.ll_txt_step_two)
    public LinearLayout ll_txt_step_two;
    @BindView(R.id.iv_step_arraw_two)
    public ImageView iv_step_arraw_two;
    @BindView(R.id.ll_txt_step_three)
    public LinearLayout ll_txt_step_three;
    @BindView(R.id.iv_step_arraw_three)
    public ImageView iv_step_arraw_three;
    @BindView(R.id.ll_txt_step_four)
    public LinearLayout ll_txt_step_four;
    @BindView(R.id.vp_step)
    public NoScrollViewPager vp_step;

    /**
     * Comes from this activity's view model store, and its applyRefferralPre live data carries the
     * shared request object.
     */
    public ApplyRefferralQViewModel viewModel;
    /**
     * Ordered step pages backing the adapter; its size is both the page count and the offscreen
     * limit, so it must be filled before setAdapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set from the launch bundle in parseIntentExtras; the value 10 or 20 each adds a different
     * third step, and any other value leaves only two steps.
     */
    public int refferralKind;

    public ReferralManager referralManager;
    /**
     * Read from the intent extra service_id; when it is non-empty, initViews loads an existing
     * referral instead of starting from a blank request.
     */
    public String serviceId;
    /**
     * Single request object that is changed in place by the detail load and posted to the view
     * model again after those changes.
     */
    public ApplyRefferralPreQ applyRequest;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, and kind 0 adds no third step page.
        refferralKind = bundle.getInt("RefferralKind");
        ConsultPatientInfoEntity patientInfoEntity = bundle.getParcelable("PATIENT_INFO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_refferral_step;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        referralManager = new ReferralManager();

        Intent intent = getIntent();
        serviceId = intent.getStringExtra("service_id");

        applyRequest = new ApplyRefferralPreQ();
        // Starts from the kind parsed from the bundle; a loaded referral later overwrites it with
        // the kind stored on the server.
        applyRequest.refferralKind = refferralKind;
        // postValue queues the update for the main thread, so observers receive the blank request
        // after this method has returned, not during it.
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ApplyRefferralQViewModel.class);
        viewModel.getApplyRefferralPre().postValue(applyRequest);

        // Step one is highlighted by hand because the pager opens on page 0 and setting the
        // adapter does not call onPageSelected for that first page.
        ll_txt_step_one.setSelected(true);
        iv_step_arraw_one.setSelected(true);

        // Clearing keeps the list from collecting duplicate pages if initViews runs again on this
        // instance.
        fragments.clear();
        ZZApplyStepOneFragment zzApplyStepOneFragment = new ZZApplyStepOneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("RefferralKind", refferralKind);
        zzApplyStepOneFragment.setArguments(bundle);
        fragments.add(zzApplyStepOneFragment);

        ZZApplyStepTwoFragment zzApplyStepTwoFragment = new ZZApplyStepTwoFragment();
        fragments.add(zzApplyStepTwoFragment);

        // For example, kind 10 gives three pages (one, two, ZZApplyStep3Fragment), while kind 5
        // gives just two pages.
        if (10 == refferralKind) {
            ZZApplyStep3Fragment zzApplyStep3Fragment = new ZZApplyStep3Fragment();
            fragments.add(zzApplyStep3Fragment);
        } else if (20 == refferralKind) {
            ZYZZApplyStep3Fragment zzApplyStep3Fragment = new ZYZZApplyStep3Fragment();
            fragments.add(zzApplyStep3Fragment);
        }

        // Only the visible page reaches RESUMED; getItem returns the prebuilt instances from
        // fragments, so pager positions match list indexes.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        vp_step.setAdapter(adapter);

        // Every indicator is cleared and then only the one for the new page is set, so a single
        // step is marked; position 3 lights just the fourth label, which has no arrow.
        vp_step.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ll_txt_step_one.setSelected(false);
                iv_step_arraw_one.setSelected(false);
                ll_txt_step_two.setSelected(false);
                iv_step_arraw_two.setSelected(false);
                ll_txt_step_three.setSelected(false);
                iv_step_arraw_three.setSelected(false);
                ll_txt_step_four.setSelected(false);

                if (0 == position) {
                    ll_txt_step_one.setSelected(true);
                    iv_step_arraw_one.setSelected(true);
                } else if (1 == position) {
                    ll_txt_step_two.setSelected(true);
                    iv_step_arraw_two.setSelected(true);
                } else if (2 == position) {
                    ll_txt_step_three.setSelected(true);
                    iv_step_arraw_three.setSelected(true);
                } else if (3 == position) {
                    ll_txt_step_four.setSelected(true);
                }

                // The new position goes out on the default EventBus, so subscribers learn which
                // step is now current.
                EventBus.getDefault().post(new ZZPageAttach(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps every step page attached while switching, so
        // entered input is not torn down; with three pages the limit is 3.
        vp_step.setOffscreenPageLimit(fragments.size());

        // Load the existing referral when a service id is given
        if (!StringUtil.isEmpty(serviceId)) {
            // The progress dialog opened here is closed again in both the success consumer and the
            // error consumer.
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(referralManager.getReferralDetail(serviceId)).subscribe(new Consumer<ReferralDetailResp>() {
                @Override
                public void accept(ReferralDetailResp resp) throws Exception {
                    // A null response skips all mapping but still reaches the dialog close below.
                    if (null != resp) {
                        // Both the id and selsatraServiceId take the referral id, and the response
                        // kind replaces the bundle kind, but the page list built earlier is not
                        // rebuilt.
                        applyRequest.id = String.valueOf(resp.getId());
                        applyRequest.selsatraServiceId = String.valueOf(resp.getId());
                        applyRequest.refferralKind = resp.getKind();
                        applyRequest.isDetailsInfo = true;
                        applyRequest.outPatientNo = resp.getOut_patient_no();
                        applyRequest.inPatientNo = resp.getIn_patient_no();
                        applyRequest.patName = resp.getPatient_name();
                        applyRequest.patCardNum = resp.getId_number();
                        applyRequest.patBirthday = resp.getPatient_birthday();
                        applyRequest.patPhone = resp.getPatient_phone();

                        //Set Area factor
                        if (!StringUtil.isEmpty(resp.getProvince_code()) &&
                                !StringUtil.isEmpty(resp.getProvince())) {
                            // Each area level is filled only when both its code and its name are
                            // non-empty; otherwise that level keeps its previous value, and the
                            // same rule applies to city and district below.
                            AreaDataDto area = new AreaDataDto();
                            area.setCode(resp.getProvince_code());
                            area.setName(resp.getProvince());
                            applyRequest.areaShen = area;
                        }
                        if (!StringUtil.isEmpty(resp.getCity_code()) &&
                                !StringUtil.isEmpty(resp.getCity())) {
                            AreaDataDto area = new AreaDataDto();
                            area.setCode(resp.getCity_code());
                            area.setName(resp.getCity());
                            applyRequest.areaShi = area;
                        }
                        if (!StringUtil.isEmpty(resp.getDistrict_code()) &&
                                !StringUtil.isEmpty(resp.getDistrict())) {
                            AreaDataDto area = new AreaDataDto();
                            area.setCode(resp.getDistrict_code());
                            area.setName(resp.getDistrict());
                            applyRequest.areaQuxian = area;
                        }
                        applyRequest.detailsAddress = resp.getAddress();
                        applyRequest.guardianName = resp.getGuar_dian_name();
                        applyRequest.guardianRelation = resp.getGuar_dian_relation();
                        applyRequest.guardianUserIdNum = resp.getGuar_dian_id_number();
                        applyRequest.guardianUserPhone = resp.getGuar_dian_phone();

                        //病例信息
                        ReferralDetailResp.ReferralCaseHistoryBean caseHistoryBean = resp.getReferral_case_history();
                        // If there is no case-history block, the diagnosis and history fields stay
                        // as they were.
                        if (null != caseHistoryBean) {
                            applyRequest.firstDiagnosis = caseHistoryBean.getFirst_diagnosis();
                            applyRequest.clinicalDiagnosis = caseHistoryBean.getClinic_diagnosis();
                            applyRequest.xianbingshi = caseHistoryBean.getMed_summary();
                            applyRequest.treatmentProcess = caseHistoryBean.getTreat_process();
                            applyRequest.jiwangshi = caseHistoryBean.getPast_history();
                            applyRequest.guominshi = caseHistoryBean.getAllergic_history();
                            applyRequest.jiazushi = caseHistoryBean.getFamily_history();
                            applyRequest.tigejiancha = caseHistoryBean.getPhysical_examination();
                            applyRequest.fuzhujiancha = caseHistoryBean.getAssist_examination();
                        }
                        //医院
                        ReferralInstitutionResp institutionResp = new ReferralInstitutionResp(resp.getReferral_org_id(), resp.getReferral_org_name());
                        institutionResp.setReferral_target(resp.getReferral_target());
                        applyRequest.institutionDto = institutionResp;
                        DictResp dictResp = new DictResp();
                        // The clinic kind becomes its decimal text through string concatenation,
                        // for example 2 becomes "2"; only the dictionary code is set, not the
                        // name.
                        dictResp.setDic_code("" + resp.getClinic_kind());
                        applyRequest.setOutpatientType(dictResp);//门诊类型
                        //病情等级
                        IllLevelsDto illLevelsDto = new IllLevelsDto();
                        illLevelsDto.setCode(resp.getIiiness_level_code());
                        illLevelsDto.setName(resp.getIiiness_level_name());
                        applyRequest.illLevelDto = illLevelsDto;

                        //接诊科室
                        OfficeResp officeResp = new OfficeResp();
                        officeResp.setId(resp.getReferral_office_id());
                        officeResp.setName(resp.getReferral_office_name());
                        applyRequest.refferralOfficeDto = officeResp;

                        //目的
                        DictResp dcourseType = new DictResp();
                        dcourseType.setDic_code(resp.getPurpose_code());
                        dcourseType.setDic_name(resp.getPurpose());
                        applyRequest.refferralCuse = dcourseType;

                        applyRequest.expectTime = resp.getReferral_visit_date();

                        applyRequest.applyDoctorDeptId = resp.getRequest_office_id();
                        applyRequest.applyDoctorDeptName = resp.getRequest_office_name();
                        applyRequest.applyDoctorPhone = resp.getRequest_user_phone();

                        // The filled request is posted again so observers of the live data see the
                        // loaded values.
                        viewModel.getApplyRefferralPre().postValue(applyRequest);

                        // The referral id also serves as the document id when fetching view URLs.
                        final String document_id = resp.getId();
                        final String viewUrlErrMsg = "获取文档浏览地址失败";
                        // The document URL fetch starts only after the request has been
                        // republished and runs apart from it; applyDataErrorTrans receives the
                        // message text to use when the fetch fails.
                        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans(viewUrlErrMsg, referralManager.source.service.getDocumentViewUrls(document_id, null, null, null, 7)))
                                .subscribe(new Consumer<List>() {
                            @Override
                            public void accept(List resps) throws Exception {
                                // Only a non-empty list replaces viewUrlResps and posts
                                // ZZRefreshImageEvent, so an empty result leaves earlier URLs
                                // untouched.
                                if (CollectionVerify.isNotEmpty(resps)) {
                                    applyRequest.viewUrlResps = new ArrayList<>(resps);

                                    EventBus.getDefault().post(new ZZRefreshImageEvent());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failing to load the document list is ignored
                            }
                        });

                        // Posted right away rather than inside the URL callback, so the form
                        // refresh does not wait for the document list.
                        EventBus.getDefault().post(new ZZRefreshEvent());
                    }
                    showProgressDialog(false, true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the dialog closes and the throwable's message is shown, while
                    // applyRequest keeps whatever values it already had.
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
            });
        }
    }

    /**
     * The hardware back button and the title back icon both open the same confirmation instead of
     * closing directly.
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    public void onTitleLeftClick(View v) {
        showExitConfirm();
    }

    public final void showExitConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.titleText = "当前转诊申请尚未提交，\r\n确定要退出申请？";
        // The dialog is 300 by 160 dp, converted to pixels for the current screen density; OK
        // dismisses and then finishes the activity, while cancel only dismisses.
        dialog.width = ScreenUtil.dp2px(activity, 300.0F);
        dialog.height = ScreenUtil.dp2px(activity, 160.0F);
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        dialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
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
     * Smooth-scrolls to the given step, and a real page change fires onPageSelected, which updates
     * the indicator and posts ZZPageAttach; asking for the current page again fires nothing.
     */
    public void setCurrentStep(int step) {
        vp_step.setCurrentItem(step, true);
    }
}
