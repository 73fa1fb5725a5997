/*
 * Hosts a three-step consultation application. It builds an ApplyConsultPreQ request from the
 * intent extras, publishes it through an activity-scoped ApplyConsultQViewModel, and pages through
 * three step fragments in a NoScrollViewPager. initViews uses the values that parseIntentExtras
 * stores, so the extras must be parsed first. Every page change, whether it comes from selectStep
 * or from the pager, reaches onPageSelected, which keeps one label-and-arrow pair selected. The
 * back key and the title's left button both open a confirmation dialog, and the activity finishes
 * only when that dialog is confirmed.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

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

import butterknife.BindView;

import com.google.gson.Gson;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ApplyStepOneFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ApplyStepThreeFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ApplyStepTwoFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.common_ui_remote_collaboration.ui.widget.NoScrollViewPager;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;

import java.util.ArrayList;

public class ApplyConsultationStepActivity extends BaseActivity {
    /**
     * The three label and arrow pairs form the step indicator, and onPageSelected toggles their
     * selected state by page index.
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

    @BindView(R.id.vp_step)
    public NoScrollViewPager vp_step;
    /**
     * The field starts as the empty string, and parseIntentExtras falls back to the same empty
     * string when the extra is absent.
     */
    public String consultationType = "";
    public ConsultPatientInfoEntity  patientInfo;
    /**
     * The pager adapter reads this list by index. initViews clears it before filling it, so
     * running initViews again does not add duplicate pages.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public ApplyConsultPreQ consultPreQ;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // A missing ConsultationType leaves the empty string. A missing PATIENT_INFO leaves
        // patientInfo null, and initViews then sets only consultKindCode on the request.
        consultationType = bundle.getString("ConsultationType","");
        patientInfo = bundle.getParcelable("PATIENT_INFO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_consultation_step;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {

        // The request starts with the plain consultation type. When patient info is present, the
        // patient's own kind code replaces that value below, and the patient, examination and
        // source fields are copied over.
        consultPreQ = new ApplyConsultPreQ();
        consultPreQ.consultKindCode = consultationType;
        if (patientInfo != null) {
            new Gson().toJson(patientInfo);
            consultPreQ.consultKindCode = patientInfo.getConsultKindCode();
            consultPreQ.consultClassCode = patientInfo.getConsultClassCode();
            consultPreQ.outPatientNo = patientInfo.getOutPatientNo();
            consultPreQ.inPatientNo = patientInfo.getInPatientNo();
            consultPreQ.patName = patientInfo.getPatientName();
            consultPreQ.patCardNum = patientInfo.getIdentityNo();
            consultPreQ.patSex = patientInfo.getPatientSex();
            // String concatenation stores the age as text, so an age of 45 becomes "45".
            consultPreQ.patAge = "" + patientInfo.getAge();
            consultPreQ.patAgeUnit = patientInfo.getAgeUnit();
            consultPreQ.patBirthday = patientInfo.getBirthDate();
            consultPreQ.patPhone = patientInfo.getPatientPhone();
            consultPreQ.examineType = patientInfo.getExamineType();
            consultPreQ.examineItems = patientInfo.getExamineItem();
            consultPreQ.chuBuZhenDuanTxt = patientInfo.getDiagnosis();
            consultPreQ.firstSight = patientInfo.getFindings();
            consultPreQ.consultSource = 900;
            consultPreQ.consultSourceId = patientInfo.getServiceId();

        }

        // The ViewModel is built on this activity's own ViewModelStore, so any code asking that
        // store for ApplyConsultQViewModel gets this instance with the request set on the next
        // line.
        ApplyConsultQViewModel applyConsultQViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ApplyConsultQViewModel.class);
        applyConsultQViewModel.getApplyConsultPre().setValue( consultPreQ);
        // 默认选中第一项
        ll_txt_step_one.setSelected(true);
        iv_step_arraw_one.setSelected(true);

        fragments.clear();
        ApplyStepOneFragment applyStepOneFragment = new ApplyStepOneFragment();
        fragments.add(applyStepOneFragment);

        ApplyStepTwoFragment applyStepTwoFragment = new ApplyStepTwoFragment();
        fragments.add(applyStepTwoFragment);

        ApplyStepThreeFragment applyStepThreeFragment = new ApplyStepThreeFragment();
        fragments.add(applyStepThreeFragment);

        // getCount and getItem both read the fragments list. The page count therefore follows its
        // size (three here), and page i is fragments.get(i).
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), 3) {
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
        vp_step.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three pairs are cleared first, then only the pair for the new page is
                // selected. A position outside 0 to 2 would leave no pair selected.
                ll_txt_step_one.setSelected(false);
                iv_step_arraw_one.setSelected(false);

                ll_txt_step_two.setSelected(false);
                iv_step_arraw_two.setSelected(false);

                ll_txt_step_three.setSelected(false);
                iv_step_arraw_three.setSelected(false);
                if (position == 0) {
                    ll_txt_step_one.setSelected(true);
                    iv_step_arraw_one.setSelected(true);
                } else if (1 == position) {
                    ll_txt_step_two.setSelected(true);
                    iv_step_arraw_two.setSelected(true);
                } else if (2 == position) {
                    ll_txt_step_three.setSelected(true);
                    iv_step_arraw_three.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit of 4 is larger than the three pages, so no step fragment's view is torn down
        // while moving between steps.
        vp_step.setOffscreenPageLimit(4);

    }

    /**
     * super is not called, so the back key never closes the screen directly. It only opens the
     * confirmation dialog.
     */
    @Override
    public void onBackPressed(){
        showExitConfirmDialog();
    }

    @Override
    public void onTitleLeftClick(View v) {
        showExitConfirmDialog();
    }

    public final void showExitConfirmDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.titleText = "当前会诊申请尚未提交，\r\n确定要退出申请？";
        // The dialog measures 300 by 160 dp, converted to pixels for the current screen density
        // before it is handed to the dialog.
        int width = ScreenUtil.dp2px(activity, 300.0F);
        int height = ScreenUtil.dp2px(activity, 160.0F);
        confirmDialog.width = width;
        confirmDialog.height = height;
        confirmDialog.show(getSupportFragmentManager(), "deal_dialog");
        // The callbacks are assigned after show(). This still works because show() commits a
        // fragment transaction that runs later, so no button can be tapped before both callbacks
        // are set.
        confirmDialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
                // Confirming dismisses the dialog and then finishes the activity, discarding the
                // unsubmitted application.
                confirmDialog.dismiss();
                finish();
            }
        };
        confirmDialog.cancelCallBack = new ConfirmDialog.CancelCallBack() {
            @Override
            public void onCancel() {
                // Cancelling only closes the dialog, so the current step and the request data stay
                // as they were.
                confirmDialog.dismiss();
            }
        };
    }

    /**
     * The pager scrolls smoothly to the page, and onPageSelected then updates the step indicator.
     * ViewPager clamps an out-of-range position to the first or last page.
     */
    public void selectStep(int position){
        vp_step.setCurrentItem(position, true);
    }
}
