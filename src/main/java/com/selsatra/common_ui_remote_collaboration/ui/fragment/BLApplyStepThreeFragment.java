/*
 * Drives one step of a multi-step consultation application: the user picks a serving institution,
 * a consult type, an optional doctor, an urgency flag, a purpose and a contact phone. All choices
 * are written into one shared ApplyConsultPreQ held by an activity-scoped ApplyConsultQViewModel,
 * so every step hosted by the same activity reads and edits the same object. Sticky EventBus
 * events fill the form: a page event loads the applicant's profile and preloads type and
 * institution lists, and a refresh event restores a saved application in detail mode. Institution
 * and type lists are fetched once, cached in fields and shown in bottom list dialogs. Moving
 * forward runs validation and then asks the host activity to switch step.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultBLPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.DoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.PConsultTypeResp;
import com.selsatra.widget_switch_button.SwitchButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLApplyStepThreeFragment extends BaseFragment {

    @BindView(R2.id.tv_chooseInstitution)
    public TextView tv_chooseInstitution;

    @BindView(R2.id.tv_doctorInfo)
    public TextView tv_doctorInfo;

    @BindView(R2.id.et_consult_purpose)
    public EditText et_consult_purpose;

    @BindView(R2.id.tv_applyDoctorName)
    public TextView tv_applyDoctorName;

    @BindView(R2.id.tv_applyDoctorDept)
    public TextView tv_applyDoctorDept;

    @BindView(R2.id.tv_applyDoctorInstName)
    public TextView tv_applyDoctorInstName;

    @BindView(R2.id.et_applyDoctorPhone)
    public EditText et_applyDoctorPhone;

    @BindView(R2.id.tv_chooseConsultType)
    public TextView tv_chooseConsultType;

    @BindView(R2.id.switch_btn)
    public SwitchButton switch_btn;

    /**
     * Both managers are created in initViews; loadInstitutions and loadConsultTypes use them, so
     * neither loader may run before initViews.
     */
    public CommonOperateManager operateManager;
    public ConsultManager consultManager;
    /**
     * Lazy caches for the two pickers; null or empty means "not loaded yet", and once a non-empty
     * list is stored it is reused and never refetched while this fragment instance lives.
     */
    public List<PConsultTypeResp> consultTypes;
    public List<InstitutionListDto> institutions;

    @Override
    public void initViews(final View rootView, @Nullable Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        consultManager = new ConsultManager();
        // Registration comes after the managers are created because sticky events are delivered as
        // soon as the fragment registers, and onConsultRefreshEvent immediately starts network
        // loads through them; the isRegistered guard avoids EventBus rejecting a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_bl_step_3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews so events are not delivered to handlers whose
        // bound views have been cleared.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R2.id.tv_upStep)
    public void onclick_upStep(View view) {
        ArrayList<View> views = new ArrayList<>();
        views.add(et_consult_purpose);
        views.add(et_applyDoctorPhone);
        // The keyboard is dismissed for both text inputs before the host swaps pages, so it does
        // not stay open over the previous step.
        hideKeyboardForViews(views);
        ((ApplyBLConsultStepActivity) activity).setCurrentStep(1);
    }

    @OnClick(R2.id.tv_applyNext)
    public void onclick_submitApplyNext(View view) {

        ArrayList<View> views = new ArrayList<>();
        views.add(et_consult_purpose);
        views.add(et_applyDoctorPhone);
        hideKeyboardForViews(views);

        // Scoping to the activity returns the same ViewModel instance the other step fragments
        // use, so the ApplyConsultPreQ edited here is the one they see.
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();

        // Checks run in a fixed order (institution, then type, then purpose), and the first
        // failure shows a toast and returns without advancing; the institution needs both the
        // stored object and a non-empty label.
        if (applyConsultPreQ.selectInstDto == null || StringUtil.isEmpty(tv_chooseInstitution.getText().toString())) {
            showToastMessage("请选择会诊机构");
            return;
        }

        if (applyConsultPreQ.consultType == null) {
            showToastMessage("请选择会诊类别");
            return;
        }

        // Only the purpose is mandatory among the text inputs; the phone is copied as typed, even
        // when empty.
        String consult_purpose = ConsultDateFormatter.getInputText(et_consult_purpose);
        if (StringUtil.isEmpty(consult_purpose)) {
            showToastMessage("请填写会诊目的");
            return;
        }

        // The values are written onto the object getValue returned, so readers see them at once;
        // postValue then notifies observers later on the main thread.
        applyConsultPreQ.consult_purpose = consult_purpose;
        applyConsultPreQ.consultUrgent = switch_btn.isChecked();
        applyConsultPreQ.applyDoctorPhone = ConsultDateFormatter.getInputText(et_applyDoctorPhone);

        viewModel.getApplyConsultPre().postValue(applyConsultPreQ);
        ((ApplyBLConsultStepActivity) activity).setCurrentStep(3);
    }

    @OnClick(R2.id.tv_chooseConsultType)
    public void onclick_chooseConsultType(View view) {
        loadConsultTypes(true);
    }

    @OnClick(R2.id.tv_doctorInfo)
    public void onclick_chooseDoctor(View view) {
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
        if (applyConsultPreQ == null || applyConsultPreQ.selectInstDto == null) {
            return;
        }

        // Doctor choice is offered only for the "PIS" kind; other kinds ignore the click. Request
        // code 10 is the one onActivityResult checks.
        if ("PIS".equals(applyConsultPreQ.consultKindCode)) {
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_CENTER_ID", applyConsultPreQ.selectInstDto.getId());
            bundle.putString("SERVICE_CODE", "124");
            // The first already-chosen doctor is passed along so the list screen can show the
            // current selection.
            if (CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)) {
                bundle.putParcelable("SELECTED_DOCTOR", applyConsultPreQ.doctorDtos.get(0));
            }
            navigateForResult(DoctorListActivity.class, 10, bundle);
        }
    }

    @OnClick(R2.id.tv_chooseInstitution)
    public void onclick_chooseInstitution(View view) {
        // With a cached list the dialog opens at once; otherwise the interactive load fetches the
        // list and then opens it.
        if (CollectionVerify.isNotEmpty(institutions)) {
            showInstitutionDialog(institutions);
        } else {
            loadInstitutions(true);
        }
    }

    @SuppressLint("CheckResult")
    public final void loadInstitutions(final boolean showProgress) {
        // In interactive mode a cached list just reopens the dialog; in background mode a cached
        // list means nothing more is done.
        if (CollectionVerify.isNotEmpty(institutions)) {
            if (showProgress) {
                showInstitutionDialog(institutions);
            }
            return;
        }

        // The signed-in user's profile is read back from JSON kept in preferences; its institution
        // id and code scope the institution query.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        final ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        final ApplyConsultPreQ applyConsultPre = viewModel.getApplyConsultPre().getValue();

        // The service code depends on the consult kind: "MDT" sends "126", every other kind,
        // including null, sends "124".
        String serviceCode = "MDT".equals(applyConsultPre.consultKindCode) ? "126" : "124";

        AppHelpers.applyUiTransform(operateManager.getInstitutionList(authUserInfoResp.getInst_id(), authUserInfoResp.getInst_code()
                , serviceCode, null)).subscribe(new Consumer<List<InstitutionListDto>>() {
                         @Override
                         public void accept(List<InstitutionListDto> data) throws Exception {
                             // The result is cached even when empty; an empty or null list leaves
                             // the cache counting as unloaded, so the next call fetches again.
                             institutions = data;
                             if (showProgress) {
                                 showProgress(false, null);
                                 showInstitutionDialog(data);
                             } else {
                                 // Background mode selects an institution only when exactly one
                                 // comes back: with one result it is stored, posted and shown;
                                 // with zero or two or more the field stays blank for the user.
                                 if (CollectionVerify.isNotEmpty(data) && data.size() == 1) {
                                     applyConsultPre.selectInstDto = data.get(0);
                                     viewModel.getApplyConsultPre().postValue(applyConsultPre);
                                     tv_chooseInstitution.setText(data.get(0) != null ? data.get(0).getName() : "");
                                 }
                             }
                         }
                     }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures only hide the progress indicator; no message is shown in either
                        // mode.
                        showProgress(false, null);
                    }
                }
                , new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }
                , new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The subscribe callback shows the progress indicator as the request
                        // starts, and only in interactive mode, so background preloads stay
                        // silent.
                        if (showProgress) {
                            showProgress(true, null);
                        }
                    }
                });
    }

    /**
     * Opens a bottom list dialog of institutions; choosing one stores it in the shared application
     * object and updates the label.
     */
    public void showInstitutionDialog(List<InstitutionListDto> institutions) {
        SimpleListChooseDialog dialog = new SimpleListChooseDialog<InstitutionListDto>();
        dialog.title = "请选择会诊服务方";
        dialog.data = institutions;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<InstitutionListDto>() {
                    @Override
                    public void bindItem(SimpleListChooseDialog.DataViewHolder holder, InstitutionListDto data) {
                        holder.nameView.setText(data.getName());
                    }

                    @Override
                    public void onSelected(InstitutionListDto data) {
                        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
                        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
                        if (applyConsultPreQ != null) {
                            // For the "PIS" kind the chosen doctor belongs to the institution, so
                            // setting a first institution, or switching to one with a different
                            // id, clears the doctor list and its label; choosing the same id keeps
                            // the doctor.
                            if ("PIS".equals(applyConsultPreQ.consultKindCode)) {
                                if (applyConsultPreQ.selectInstDto == null) {
                                    applyConsultPreQ.selectInstDto = data;
                                    applyConsultPreQ.doctorDtos = null;
                                    if (tv_doctorInfo != null) {
                                        tv_doctorInfo.setText("");
                                    }
                                } else if (!applyConsultPreQ.selectInstDto.getId().equals(data.getId())) {
                                    applyConsultPreQ.selectInstDto = data;
                                    applyConsultPreQ.doctorDtos = null;
                                    if (tv_doctorInfo != null) {
                                        tv_doctorInfo.setText("");
                                    }
                                }
                            } else {
                                applyConsultPreQ.selectInstDto = data;
                            }
                            viewModel.getApplyConsultPre().postValue(applyConsultPreQ);
                            tv_chooseInstitution.setText(data != null ? data.getName() : "");
                        }
                    }
                };
        dialog.width = 0;
        dialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog sits at the bottom, sized to its content, and dims the screen behind it.
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    @SuppressLint("CheckResult")
    public final void loadConsultTypes(final boolean showProgress) {
        if (CollectionVerify.isNotEmpty(consultTypes)) {
            if (showProgress) {
                showConsultTypeDialog(consultTypes);
            }
            return;
        }

        if (showProgress) {
            showProgress(true, null);
        }
        AppHelpers.applyUiTransform(AppHelpers.applyPageListErrorTrans("网络连接失败", consultManager.consultSource.httpService.getPConsultTypes()))
                .subscribe(new Consumer<List<PConsultTypeResp>>() {
                         @Override
                         public void accept(List<PConsultTypeResp> responses) throws Exception {
                             showProgress(false, null);
                             consultTypes = responses;
                             if (showProgress) {
                                 showConsultTypeDialog(consultTypes);
                             } else {
                                 // A default is applied only when the type label is still empty,
                                 // so a restored or user-chosen type is never overwritten.
                                 if (StringUtil.isEmpty(tv_chooseConsultType.getText().toString().trim()) && CollectionVerify.isNotEmpty(consultTypes)) {
                                     for (int i = 0; i < consultTypes.size(); i++) {
                                         // The loop does not stop at a match, so if several
                                         // entries share that description the last one wins; the
                                         // type is set on the shared object in place without
                                         // posting.
                                         if ("普通会诊".equals(consultTypes.get(i).getDescription())) {
                                             tv_chooseConsultType.setText(consultTypes.get(i).getDescription());
                                             ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
                                             ApplyConsultPreQ preQ = viewModel.getApplyConsultPre().getValue();
                                             preQ.consultType = consultTypes.get(i);
                                         }
                                     }
                                 }
                             }
                         }
                     }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgress(false, null);
                        if (showProgress) {
                            showToastMessage(throwable.getMessage());
                        }
                    }
                });
    }

    public final void showConsultTypeDialog(List<PConsultTypeResp> consultTypes) {
        SimpleListChooseDialog dialog = new SimpleListChooseDialog<PConsultTypeResp>();
        dialog.title = "请选择会诊类别";
        dialog.data = consultTypes;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<PConsultTypeResp>() {
                    @Override
                    public void bindItem(SimpleListChooseDialog.DataViewHolder holder, PConsultTypeResp data) {
                        holder.nameView.setText(data.getDescription());
                    }

                    @Override
                    public void onSelected(PConsultTypeResp data) {
                        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
                        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
                        if (applyConsultPreQ != null) {
                            // The choice is stored, posted and shown before the urgency switch is
                            // adjusted.
                            applyConsultPreQ.consultType = data;
                            viewModel.getApplyConsultPre().postValue(applyConsultPreQ);
                            tv_chooseConsultType.setText(data.getDescription());

                            // The type whose name matches this value, compared ignoring case,
                            // forces the urgent flag on and locks the switch; any other type
                            // resets it to off and unlocks it, so an earlier forced value does not
                            // carry over.
                            if ("IntraoperativeFreezing".equalsIgnoreCase(data.getName())) {
                                switch_btn.setChecked(true);
                                switch_btn.setClickable(false);
                                switch_btn.setEnabled(false);
                            } else {
                                switch_btn.setChecked(false);
                                switch_btn.setClickable(true);
                                switch_btn.setEnabled(true);
                            }
                        }
                    }
                };
        dialog.width = 0;
        dialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
        // Results from the doctor list come back under code 10; a cancelled result or missing
        // intent leaves the current selection untouched.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ServiceDoctorResp doctorDto = data.getParcelableExtra("DOCTOR_DTO");
                if (doctorDto != null) {
                    ArrayList<ServiceDoctorResp> doctorResps = new ArrayList<>();
                    doctorResps.add(doctorDto);
                    // The single returned doctor is stored as a one-element list, the shape read
                    // by onclick_chooseDoctor and the detail-mode restore; a result without a
                    // doctor clears the selection.
                    applyConsultPreQ.doctorDtos = doctorResps;
                } else {
                    applyConsultPreQ.doctorDtos = null;
                }
                tv_doctorInfo.setText(doctorDto != null ? doctorDto.getName() : "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConsultRefreshEvent(ConsultBLPageAttach attach) {
        // Only page value 2 triggers the work below; any other page in the event is ignored.
        if (2 == attach.page) {
            AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            if (authUserInfoResp != null) {
                tv_applyDoctorName.setText(authUserInfoResp.getName());
                tv_applyDoctorDept.setText(authUserInfoResp.getOffice_name());
                tv_applyDoctorInstName.setText(authUserInfoResp.getInst_name());
                et_applyDoctorPhone.setText(authUserInfoResp.getPhone_number());

                ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
                ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
                // The applicant fields are copied into the shared object as well as the views, so
                // later steps have them even if the user never edits this page.
                applyConsultPreQ.applyDoctorName = authUserInfoResp.getName();
                applyConsultPreQ.applyDoctorInstId = authUserInfoResp.getInst_id();
                applyConsultPreQ.applyDoctorInstCode = authUserInfoResp.getInst_code();
                applyConsultPreQ.applyDoctorDeptId = authUserInfoResp.getOffice_id();
                applyConsultPreQ.applyDoctorDeptName = authUserInfoResp.getOffice_name();
                applyConsultPreQ.applyDoctorPhone = authUserInfoResp.getPhone_number();
                viewModel.getApplyConsultPre().postValue(applyConsultPreQ);
            }
            // Consult types are always preloaded quietly here so the default type can be
            // preselected.
            loadConsultTypes(false);
            // The institution list is preloaded only when a user profile exists, because the query
            // needs its institution id and code, and only when no institution is shown yet.
            if (authUserInfoResp != null && StringUtil.isEmpty(tv_chooseInstitution.getText().toString().trim())) {
                loadInstitutions(false);
            }
        }
    }

    /**
     * 详情模式下回填已保存的申请信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginSuccessEvent(ConsultRefreshEvent loginSuccessEvent) {
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
        // Outside detail mode this event changes nothing.
        if (applyConsultPreQ.isDetailsInfo) {
            if (applyConsultPreQ.selectInstDto != null) {
                tv_chooseInstitution.setText(applyConsultPreQ.selectInstDto.getName());
            }
            if (CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)) {
                tv_doctorInfo.setText(applyConsultPreQ.doctorDtos.get(0).getName());
            }
            if (applyConsultPreQ.consultType != null) {
                tv_chooseConsultType.setText(applyConsultPreQ.consultType.getDescription());
            }
            // The stored urgent flag is applied first, then overridden when the shown type text
            // equals the locked type's label, matching the lock the type dialog applies.
            switch_btn.setChecked(applyConsultPreQ.consultUrgent);
            if (AppHelpers.textEqualsString(tv_chooseConsultType, "术中冰冻")) {
                switch_btn.setChecked(true);
                switch_btn.setEnabled(false);
                switch_btn.setClickable(false);
            }

            // Null or empty saved values become empty text so the inputs are cleared rather than
            // left with earlier content.
            et_consult_purpose.setText(StringUtil.isEmpty(applyConsultPreQ.consult_purpose) ? "" : applyConsultPreQ.consult_purpose);
            et_applyDoctorPhone.setText(StringUtil.isEmpty(applyConsultPreQ.applyDoctorPhone) ? "" : applyConsultPreQ.applyDoctorPhone);
        }
    }
}
