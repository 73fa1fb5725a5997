/*
 * Runs the third step of a consultation-application wizard. It collects the service institution,
 * the consult target, an expected time, the purpose and the applicant phone, then submits the
 * request. initViews inflates one sub-form into fl_consultTypeContainer, chosen by
 * consultKindCode: CIS gets institution, department and doctor selectors; MDT gets an expert-group
 * or multi-department choice; RIS and ECGIS get a doctor selector. Every handler reads and changes
 * the ApplyConsultPreQ held in ApplyConsultQViewModel's getApplyConsultPre() value, then stores it
 * back with setValue. loadServices fills selectInstDto, and most selectors need it before they
 * act. Submission fetches a service id, uploads any images, and then calls submitConsult.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.DoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ExpertGroupListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.MutilDeptChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListSearchDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model_document.manager.IDOCManager;
import com.selsatra.model_document.response.ExamDocumentResp;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DeptListDto;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.DocumentItemKeyResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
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

public class ApplyStepThreeFragment extends BaseFragment {

    /**
     * Read only when the form is submitted, where an empty value stops submission.
     */
    @BindView(R2.id.et_consult_purpose)
    public EditText et_consult_purpose;
    /**
     * Filled from the stored user info in onResume. On submit it is read back and must pass
     * StringUtil.isPhoneNumber.
     */
    @BindView(R2.id.et_applyDoctorPhone)
    public EditText et_applyDoctorPhone;

    /**
     * Shows the expected time chosen in the picker. Tapping it opens the picker through
     * onclick_applyTime.
     */
    @BindView(R2.id.tv_applyTime)
    public TextView tv_applyTime;

    /**
     * Receives exactly one child layout from initViews, or none when the view-model value is null
     * or the kind is not CIS, MDT, RIS or ECGIS.
     */
    @BindView(R2.id.fl_consultTypeContainer)
    public FrameLayout fl_consultTypeContainer;

    // 1. CIS
    public TextView tvChooseInst;
    /**
     * Assigned only in the CIS branch. chooseDeptOrInst compares its view id with the clicked id
     * to pick the department path.
     */
    public TextView tvChooseDept;
    /**
     * Assigned in both the CIS and the RIS/ECGIS branches, so it is null only for MDT or an
     * unknown kind.
     */
    public TextView tvDoctorInfo;

    // 3. MDT
    public LinearLayout expertGroupContent;
    /**
     * Shown when the expert-group radio button is checked, hidden when the multi-department one
     * is.
     */
    public LinearLayout multiDeptContent;
    /**
     * Tapping it opens ExpertGroupListActivity with request code 13. onActivityResult writes the
     * returned group's name here.
     */
    public TextView tvChooseExperts;
    /**
     * Displays the confirmed departments joined with ";" by showMultiDeptChooseDialog.
     */
    public TextView tvChooseMultiDept;

    /**
     * The three applicant labels below are filled on every onResume from the AUTH_USER_INFO
     * preference.
     */
    @BindView(R2.id.tv_applyDoctorName)
    public TextView tv_applyDoctorName;
    @BindView(R2.id.tv_applyDoctorInstName)
    public TextView tv_applyDoctorInstName;
    @BindView(R2.id.tv_applyDoctorDept)
    public TextView tv_applyDoctorDept;
    /**
     * Shows the chosen service institution. It is set by the automatic default in
     * loadServices(false) and by the dialog from loadServices(true).
     */
    @BindView(R2.id.tv_chooseInstitution)
    public TextView tv_chooseInstitution;

    /**
     * Hidden for NoneInteractiveConsultation. Submission skips the expected-time check for that
     * class to match.
     */
    @BindView(R2.id.ll_expectTime)
    public LinearLayout ll_expectTime;

    /**
     * The three managers are created at the start of initViews, before any click handler or
     * loadServices can use them.
     */
    public CommonOperateManager operateManager;
    public ConsultManager consultManager;
    public IDOCManager idocManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_step_3;
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        consultManager = new ConsultManager();
        idocManager = new IDOCManager();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Read once only to choose which sub-form to inflate. Every handler below fetches the
        // current value again when it runs, so it sees changes made after this point.
        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
        if (null != applyConsultPreQ) {
            // The three kind branches inflate with attachToRoot false and then add the view
            // themselves through addView.
            if ("CIS".equals(applyConsultPreQ.consultKindCode)) {
                View view = inflater.inflate(R.layout.fragment_apply_step3_child_zhuanke, fl_consultTypeContainer, false);
                tvChooseInst = view.findViewById(R.id.tv_chooseInst);
                tvChooseDept = view.findViewById(R.id.tv_chooseDept);
                tvDoctorInfo = view.findViewById(R.id.tv_doctorInfo);
                // Both the institution and the department selectors go through chooseDeptOrInst.
                // The clicked view's id tells it which dialog to show.
                tvChooseInst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDeptOrInst(v.getId());
                    }
                });
                tvChooseDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // choose dept
                        chooseDeptOrInst(v.getId());
                    }
                });
                tvDoctorInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The doctor picker needs a service institution. The department id is
                        // optional and is sent as an empty string when no department is chosen.
                        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                        if (null == applyConsultPreQ) {
                            return;
                        }
                        if ("CIS".equals(applyConsultPreQ.consultKindCode)
                                && null != applyConsultPreQ.selectInstDto) {
                            String deptId = applyConsultPreQ.selectDeptDto == null ? "" : applyConsultPreQ.selectDeptDto.getId();
                            Bundle args = new Bundle();
                            args.putString("SERVICE_CENTER_ID", applyConsultPreQ.selectInstDto.getId());
                            args.putString("OFFICE_ID", deptId);
                            // Only the first entry of doctorDtos is passed, because the result
                            // handlers always store at most one doctor.
                            if (CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)) {
                                args.putParcelable("SELECTED_DOCTOR", applyConsultPreQ.doctorDtos.get(0));
                            }
                            // Request code 10 routes the result to the CIS branch of
                            // onActivityResult. That branch also tries to fill the institution and
                            // department from the chosen doctor.
                            navigateForResult(DoctorListActivity.class, 10, args);
                        }
                    }
                });
                fl_consultTypeContainer.addView(view);
            } else if ("MDT".equals(applyConsultPreQ.consultKindCode)) {
                View view = inflater.inflate(R.layout.fragment_apply_step3_child_duoxueke, fl_consultTypeContainer, false);
                RadioGroup rg_dxkModel = view.findViewById(R.id.rg_dxkModel);
                expertGroupContent = view.findViewById(R.id.ll_expertGroupContent);
                multiDeptContent = view.findViewById(R.id.ll_multiDeptContent);
                tvChooseExperts = view.findViewById(R.id.tv_chooseExperts);
                tvChooseMultiDept = view.findViewById(R.id.tv_chooseMultiDept);
                // Records the MDT mode as 1 for the expert group or 2 for multiple departments.
                // Submission checks only the matching selection, and does no MDT-specific check
                // when neither value is set.
                rg_dxkModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                        if (null == applyConsultPreQ) {
                            return;
                        }
                        if (group.getCheckedRadioButtonId() == R.id.rb_expertGroup) {
                            expertGroupContent.setVisibility(View.VISIBLE);
                            multiDeptContent.setVisibility(View.GONE);
                            applyConsultPreQ.mutilDeptWay = 1;
                        } else if (group.getCheckedRadioButtonId() == R.id.rb_multiDept) {
                            expertGroupContent.setVisibility(View.GONE);
                            multiDeptContent.setVisibility(View.VISIBLE);
                            applyConsultPreQ.mutilDeptWay = 2;
                        }
                    }
                });
                tvChooseExperts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                        if (null == applyConsultPreQ) {
                            return;
                        }
                        if ("MDT".equals(applyConsultPreQ.consultKindCode)) {
                            // The expert list is scoped to the service institution, so a missing
                            // institution or empty id shows a toast instead of navigating.
                            if (null == applyConsultPreQ.selectInstDto || StringUtil.isEmpty(applyConsultPreQ.selectInstDto.getId())) {
                                showToastMessage("请先选择会诊机构");
                                return;
                            }
                            Bundle args = new Bundle();
                            args.putString("ARG_SERVICE_CENTER_ID", applyConsultPreQ.selectInstDto.getId());
                            // The current group, which may be null, is passed along with the
                            // service-center id.
                            args.putParcelable("EXPERT_DTO", applyConsultPreQ.selectExpertDto);
                            navigateForResult(ExpertGroupListActivity.class, 13, args);
                        }
                    }
                });

                tvChooseMultiDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                        if (null == applyConsultPreQ) {
                            return;
                        }
                        // Returns silently when no institution is chosen, unlike the expert
                        // selector, which shows a toast.
                        if (null == applyConsultPreQ.selectInstDto) {
                            return;
                        }
                        if ("MDT".equals(applyConsultPreQ.consultKindCode)
                                && !StringUtil.isEmpty(applyConsultPreQ.selectInstDto.getId())) {
                            // The department list is fetched again on every tap with no cache, and
                            // a failed fetch shows its message.
                            AppHelpers.applyUiTransform(operateManager.getDeptList(applyConsultPreQ.selectInstDto.getId()))
                                    .subscribe(new Consumer<List<DeptListDto>>() {
                                        @Override
                                        public void accept(List<DeptListDto> depts) throws Exception {
                                            // The fetched list goes straight to the multi-select
                                            // dialog. The result is stored in onConfirm, not here.
                                            showMultiDeptChooseDialog(depts);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            showToastMessage(throwable.getMessage());
                                        }
                                    });
                        }
                    }
                });
                fl_consultTypeContainer.addView(view);
            } else if ("RIS".equals(applyConsultPreQ.consultKindCode)
                    || "ECGIS".equals(applyConsultPreQ.consultKindCode)) {
                // RIS and ECGIS share this layout, which has only a doctor selector and no
                // department step.
                View view = inflater.inflate(R.layout.fragment_apply_step3_child_interactive, fl_consultTypeContainer, false);
                tvDoctorInfo = view.findViewById(R.id.tv_doctorInfo);
                tvDoctorInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                        if (null == applyConsultPreQ) {
                            return;
                        }
                        if (null == applyConsultPreQ.selectInstDto) {
                            return;
                        }
                        Bundle args = new Bundle();
                        // Unlike the CIS path, no OFFICE_ID is sent, because this kind has no
                        // department selection.
                        args.putString("SERVICE_CENTER_ID", applyConsultPreQ.selectInstDto.getId());
                        if (CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)) {
                            args.putParcelable("SELECTED_DOCTOR", applyConsultPreQ.doctorDtos.get(0));
                        }
                        // Request code 11 maps to the branch of onActivityResult that stores the
                        // doctor without matching departments.
                        navigateForResult(DoctorListActivity.class, 11, args);
                    }
                });
                fl_consultTypeContainer.addView(view);

                if ("NoneInteractiveConsultation".equals(applyConsultPreQ.consultClassCode)) {
                    ll_expectTime.setVisibility(View.GONE);
                }
            }
        }

        // Called with false, so the first institution returned becomes the default without any
        // dialog opening.
        loadServices(false);
    }

    /**
     * @param target id of the clicked view (institution or department selector)
     */
    public void chooseDeptOrInst(final int target) {
        // Serves both CIS selectors. If the department cache is filled, it opens the right dialog
        // at once; otherwise it fetches the departments for the service institution, groups them
        // by institution name into deptsByInst, and then does the same dispatch.
        ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
        if (null == applyConsultPreQ) {
            return;
        }
        if (null == applyConsultPreQ.selectInstDto) {
            return;
        }
        // Acts only for CIS with a non-empty service-institution id; any other case does nothing.
        if ("CIS".equals(applyConsultPreQ.consultKindCode) && !StringUtil.isEmpty(applyConsultPreQ.selectInstDto.getId())) {
            // CIS -> 选择机构和科室
            if (CollectionVerify.isNotEmpty(deptsByInst)) {
                if (tvChooseInst.getId() == target) {
                    // 选择机构
                    showDeptSearchDialog(new ArrayList<>(deptsByInst.keySet()));
                    return;
                } else if (tvChooseDept.getId() == target) {
                    // 选择科室
                    String inst = tvChooseInst.getText().toString();
                    if (StringUtil.isEmpty(inst)) {
                        showToastMessage("请选选择机构");
                        return;
                    }
                    showDeptDialog(deptsByInst.get(inst));
                    return;
                }
            }
            // Reached only when the cache is null or empty. It is rebuilt on every success, even
            // when the result has no entries.
            AppHelpers.applyUiTransform(operateManager.getDeptList(applyConsultPreQ.selectInstDto.getId()))
                    .subscribe(new Consumer<List<DeptListDto>>() {
                        @Override
                        public void accept(List<DeptListDto> depts) throws Exception {
                            // Groups the flat department list by getInstitution_name. For example,
                            // departments A and B in institution X and C in institution Y give {X:
                            // [A, B], Y: [C]}.
                            deptsByInst = new HashMap<>();
                            if (CollectionVerify.isNotEmpty(depts)) {
                                for (DeptListDto dept : depts) {
                                    if (deptsByInst.containsKey(dept.getInstitution_name())) {
                                        deptsByInst.get(dept.getInstitution_name()).add(dept);
                                    } else {
                                        List<DeptListDto> _depts = new ArrayList<>();
                                        _depts.add(dept);
                                        deptsByInst.put(dept.getInstitution_name(), _depts);
                                    }
                                }
                            }
                            // Repeats the cached-path dispatch, so the first tap fetches and then
                            // opens the dialog it asked for.
                            if (tvChooseInst.getId() == target) {
                                // 选择机构
                                showDeptSearchDialog(new ArrayList<>(deptsByInst.keySet()));
                            } else if (tvChooseDept.getId() == target) {
                                // 选择科室
                                String inst = tvChooseInst.getText().toString();
                                if (StringUtil.isEmpty(inst)) {
                                    showToastMessage("请选选择机构");
                                    return;
                                }
                                showDeptDialog(deptsByInst.get(inst));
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
     * Maps an institution name to its departments under the current CIS service institution.
     * chooseDeptOrInst fills it, loadServices sets it to null on an institution change, and
     * onActivityResult reads it to match a chosen doctor.
     */
    public Map<String, List<DeptListDto>> deptsByInst;

    /**
     * Lists the departments of the chosen institution. Picking one sets selectDeptDto and clears
     * the chosen doctor and its label, because the doctor picker receives this department id as
     * OFFICE_ID.
     */
    public void showDeptDialog(List<DeptListDto> depts) {
        SimpleListChooseDialog<DeptListDto> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择会诊科室";
        dialog.data = depts;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DeptListDto>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DeptListDto item) {
                holder.nameView.setText(item.getName());
            }

            @Override
            public void onSelected(DeptListDto dept) {
                ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                if (null == applyConsultPreQ) {
                    return;
                }
                applyConsultPreQ.selectDeptDto = dept;
                applyConsultPreQ.doctorDtos = null;
                tvDoctorInfo.setText("");
                // setValue is called again with the same object that was changed in place, so
                // observers of the live value are told about the change.
                ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().setValue(applyConsultPreQ);

                if (null != tvChooseDept) {
                    tvChooseDept.setText(null == dept ? "" : dept.getName());
                }
            }
        };
        // These four display settings are the same for every dialog in this class.
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * Called with institution names from deptsByInst. Choosing one sets the institution label and
     * clears the department and doctor, both in the model and on screen, since both depend on the
     * institution.
     */
    public void showDeptSearchDialog(List<String> depts) {
        SimpleListSearchDialog<String> dialog = new SimpleListSearchDialog<>();
        dialog.title = "请选择会诊科室";
        dialog.data = depts;
        dialog.searchEnabled = true;
        dialog.handler = new SimpleListSearchDialog.ListDataHandler<String>() {
            @Override
            public boolean matches(String item, String keyword) {
                // A case-sensitive substring match. An empty keyword matches every item, because
                // String.contains("") is always true.
                return item.contains(keyword);
            }

            @Override
            public void bindItem(SimpleListSearchDialog.DataViewHolder holder, String item) {
                holder.nameView.setText(item);
            }

            @Override
            public void onSelected(String item) {
                // The label is updated before the view-model check, so it changes even when the
                // model value is null.
                tvChooseInst.setText(item);
                ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                if (null == applyConsultPreQ) {
                    return;
                }
                applyConsultPreQ.selectDeptDto = null;
                applyConsultPreQ.doctorDtos = null;
                ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().setValue(applyConsultPreQ);

                tvChooseDept.setText("");
                tvDoctorInfo.setText("");
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    @OnClick(R2.id.tv_chooseInstitution)
    public void onclick_chooseInstitution(View view) {
        // Passing true makes loadServices open the institution dialog instead of picking a
        // default.
        loadServices(true);
    }

    /**
     * Built on the first tap and reused afterwards. Its settings and date range are fixed when it
     * is built.
     */
    public TimePickerView timePicker;
    @OnClick(R2.id.tv_applyTime)
    public void onclick_applyTime(View view) {
        if (null == timePicker) {
            // The range runs from 15 minutes to 90 days after the first tap. Adding to DAY_OF_WEEK
            // moves the date by days, and a reused picker keeps the bounds from when it was built.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MINUTE, 15);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.DAY_OF_WEEK, 90);
            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formats to minute precision with zero-padded fields, giving a string such as
                    // one made of a four-digit year, two-digit month and day, and HH:mm.
                    String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
                    ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                    if (null == applyConsultPreQ) {
                        return;
                    }
                    applyConsultPreQ.consult_pre_date = dateStr;
                    ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().setValue(applyConsultPreQ);

                    // format never returns an empty string, so the label always gets the formatted
                    // date.
                    tv_applyTime.setText(StringUtil.isEmpty(dateStr) ? "" : dateStr);
                }
            });
            PickerOptions options = builder.options;
            options.startDate = startDate;
            options.endDate = endDate;
            options.textSizeContent = 13;
            options.textColorCenter = Color.parseColor("#ff333333");
            options.textColorOut = Color.parseColor("#ff999999");
            options.textColorTitle = Color.parseColor("#ff333333");
            options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            options.textContentConfirm = "确认";
            options.textSizeSubmitCancel = 15;
            options.wheelBackgroundColor = Color.parseColor("#ffffffff");
            options.lineSpacingMultiplier = 2.0f;
            options.dividerType = 3; //设置显示效果
            // Five of the six column flags are on and the last is off, which matches the
            // minute-precision format above.
            options.type = new boolean[]{true, true, true, true, true, false};
            options.isDialog = true;
            timePicker = builder.build();
            // In dialog mode the content is stretched to full width at the bottom, with no side
            // margins, and the window slides in from the bottom.
            Dialog dialog = timePicker.dialog;
            if (null != dialog) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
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
        // The trigger view is reset on every show, since the picker instance is shared across
        // taps.
        timePicker.clickView = view;
        timePicker.show();
    }

    @OnClick(R2.id.tv_upStep)
    public void onclick_upStep(View view) {
        ArrayList<View> views = new ArrayList<>();
        views.add(et_consult_purpose);
        views.add(et_applyDoctorPhone);
        // Hides the keyboard for both inputs before the step changes. The cast needs the host to
        // be an ApplyConsultationStepActivity.
        hideKeyboardForViews(views);
        ((ApplyConsultationStepActivity)activity).selectStep(1);
    }

    @OnClick(R2.id.submit_apply)
    public void onclick_submitApplyInfo() {
        ArrayList<View> views = new ArrayList<>();
        views.add(et_consult_purpose);
        views.add(et_applyDoctorPhone);
        hideKeyboardForViews(views);

        // The checks run in order and the first failure shows a toast and returns. The order is:
        // model present, institution, CIS target, MDT target, expected time, purpose, phone.
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
        if (null == applyConsultPreQ) {
            showToastMessage("数据出错，请返回重试");
            return;
        }
        if (null == applyConsultPreQ.selectInstDto) {
            showToastMessage("请选择服务中心");
            return;
        }
        // CIS passes when a doctor or a department is chosen; it fails only if both are missing.
        if ("CIS".equals(applyConsultPreQ.consultKindCode)) {
            if (!CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)
                    && null == applyConsultPreQ.selectDeptDto) {
                showToastMessage("会诊机构 或 会诊科室不能为空");
                return;
            }
        }
        // Mode 1 needs an expert group. Mode 2 needs at least two departments: zero shows the
        // first toast, one shows the second, two or more pass.
        if ("MDT".equals(applyConsultPreQ.consultKindCode)) {
            int mutilDeptWay = applyConsultPreQ.mutilDeptWay;
            if (1 == mutilDeptWay) {
                if (null == applyConsultPreQ.selectExpertDto) {
                    showToastMessage("请选择转接团队");
                    return;
                }
            } else if (2 == mutilDeptWay) {
                if (!CollectionVerify.isNotEmpty(applyConsultPreQ.mutilDepts)) {
                    showToastMessage("请选择会诊科室");
                    return;
                } else if (applyConsultPreQ.mutilDepts.size() < 2) {
                    showToastMessage("多科室会诊必须2个以上科室");
                    return;
                }
            }
        }
        // The expected time is required for every class except NoneInteractiveConsultation, whose
        // time row initViews hides.
        if (!"NoneInteractiveConsultation".equals(applyConsultPreQ.consultClassCode)
                && StringUtil.isEmpty(applyConsultPreQ.consult_pre_date)) {
            showToastMessage("请选择期望时间");
            return;
        }

        // The purpose and phone are copied from the inputs only here, so edits made after onResume
        // replace its prefilled phone.
        applyConsultPreQ.consult_purpose = ConsultDateFormatter.getInputText(et_consult_purpose);
        if (StringUtil.isEmpty(applyConsultPreQ.consult_purpose)) {
            showToastMessage("请填写会诊目的");
            return;
        }

        applyConsultPreQ.applyDoctorPhone = ConsultDateFormatter.getInputText(et_applyDoctorPhone);
        if (!StringUtil.isPhoneNumber(applyConsultPreQ.applyDoctorPhone)) {
            showToastMessage("申请医生电话错误");
            return;
        }

        // Saves the validated inputs before the asynchronous chain, which reads the same value
        // again.
        viewModel.getApplyConsultPre().setValue(applyConsultPreQ);

        // The progress indicator is hidden by the error handlers below and by submitConsult's
        // result handlers.
        showProgress(true, null);

        // The string emitted becomes selsatraServiceId. The image uploads and the detail request
        // in submitConsult's second path both use it.
        AppHelpers.applyUiTransform(consultManager.fetchText()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String serviceId) throws Exception {
                ApplyConsultPreQ applyConsultPreQ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                if (null == applyConsultPreQ) {
                    return;
                }
                applyConsultPreQ.selsatraServiceId = serviceId;
                final ApplyConsultPreQ applyConsultPreQ_ = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class).getApplyConsultPre().getValue();
                if (null == applyConsultPreQ_) {
                    return;
                }
                final List<ImageItem> imgs = applyConsultPreQ_.imgs;
                // Without images the request is submitted right away and no document keys are
                // fetched.
                if (!CollectionVerify.isNotEmpty(imgs)) {
                    submitConsult(applyConsultPreQ_);
                    return;
                }

                // The document type is 3 for CIS, 4 for MDT and 3 for any other kind.
                final int docType = "CIS".equals(applyConsultPreQ_.consultKindCode) ? 3
                        : "MDT".equals(applyConsultPreQ_.consultKindCode) ? 4 : 3;

                // First fetches the document item keys for the consult kind, with a fixed error
                // message. Then each image becomes one upload using the keys' getOther value, and
                // the inner flatMap merges those uploads. Only when all of them complete does
                // onComplete submit; the first error goes to onError and nothing is submitted.
                AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取分类目录失败",
                        consultManager.consultSource.httpService.getDocumentItemKeys(10, applyConsultPreQ_.consultKindCode))
                        .flatMap(new Function<DocumentItemKeyResp, ObservableSource<ExamDocumentResp>>() {
                            @Override
                            public ObservableSource<ExamDocumentResp> apply(final DocumentItemKeyResp resp) throws Exception {
                                return Observable.fromIterable(imgs).flatMap(new Function<ImageItem, Observable<ExamDocumentResp>>() {
                                    @Override
                                    public Observable<ExamDocumentResp> apply(ImageItem imgItem) throws Exception {
                                        // upload_img
                                        return idocManager.uploadExamDocument(
                                                applyConsultPreQ_.selectInstDto.getId(),
                                                applyConsultPreQ_.selsatraServiceId,
                                                docType,
                                                applyConsultPreQ_.applyDoctorInstCode,
                                                "Other",
                                                "Request",
                                                resp.getOther(),
                                                new File(imgItem.path)
                                        );
                                    }
                                });
                            }
                        }))
                        .subscribe(new Observer<ExamDocumentResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // Individual upload responses are ignored; only completion or error
                            // matters.
                            @Override
                            public void onNext(ExamDocumentResp resp) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showProgress(false, null);
                                showToastMessage(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                submitConsult(applyConsultPreQ_);
                            }
                        });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showProgress(false, null);
                showToastMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Does nothing for null input. Otherwise, consultSource 900 also needs the apply-detail
     * request to succeed; any other value sends only the apply request. Both paths show a toast
     * and close the host on success.
     */
    public final void submitConsult(ApplyConsultPreQ applyConsultPreQ) {
        if (null == applyConsultPreQ) {
            return;
        }
        if (applyConsultPreQ.consultSource != 900) {
            // 申请
            AppHelpers.applyUiTransform(consultManager.requestApplyConsult(applyConsultPreQ))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            showProgress(false, null);
                            showToastMessage("申请会诊成功");
                            // The 400 ms delay lets the success toast appear before the activity
                            // is finished.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // getActivity may be null by the time the delayed runnable
                                    // runs if the fragment has been detached, so finish is
                                    // guarded.
                                    Activity host = getActivity();
                                    if (null != host) {
                                        host.finish();
                                    }
                                }
                            }, 400);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgress(false, null);
                            showToastMessage(throwable.getMessage());
                        }
                    });
        } else {
            // 申请
            CloudDIagnosisManager cloudManager = new CloudDIagnosisManager();
            AppHelpers.applyUiTransform(
                    Observable.zip(consultManager.requestApplyConsult(applyConsultPreQ),
                            AppHelpers.applyErrorTrans("获取会诊申请详情",
                                    cloudManager.source.httpService.getConsultApplyDetail(applyConsultPreQ.selsatraServiceId)), new BiFunction<Boolean, Boolean, Boolean>() {
                                @Override
                                public Boolean apply(Boolean applySuccess, Boolean pushSuccess) throws Exception {
                                    // A non-short-circuit AND on the unboxed values, so true and
                                    // false give false, and both must be true to give true.
                                    return applySuccess & pushSuccess;
                                }
                            }))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            showProgress(false, null);
                            showToastMessage("申请会诊成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity host = getActivity();
                                    if (null != host) {
                                        host.finish();
                                    }
                                }
                            }, 400);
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
     * 从inst中唯一或默认选择
     */
    public final void loadServices(final boolean openChooseInst) {
        // Reads the logged-in user from the AUTH_USER_INFO preference as JSON. Its institution id
        // and code scope the list of service institutions.
        AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        ApplyConsultQViewModel viewModel = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class);
        final ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
        if (null == applyConsultPreQ) {
            return;
        }
        String consultKindCode = applyConsultPreQ.consultKindCode;
        // MDT uses case type "126" and every other kind uses "125".
        String caseType = "MDT".equals(consultKindCode) ? "126" : "125";

        AppHelpers.applyUiTransform(
                operateManager.getInstitutionList(
                        userInfo.getInst_id(),
                        userInfo.getInst_code(),
                        caseType,
                        null
                )).subscribe(new Consumer<List<InstitutionListDto>>() {
            @Override
            public void accept(List<InstitutionListDto> depts) throws Exception {
                // With true, the user picks from a dialog; with false, the first item in the
                // result is stored as the default.
                if (openChooseInst) {
                    // 弹窗选择
                    SimpleListChooseDialog<InstitutionListDto> dialog = new SimpleListChooseDialog<>();
                    dialog.title = "请选择会诊服务方";
                    dialog.data = depts;
                    dialog.handler = new SimpleListChooseDialog.ListDataHandler<InstitutionListDto>() {
                        @Override
                        public void bindItem(SimpleListChooseDialog.DataViewHolder holder, InstitutionListDto item) {
                            holder.nameView.setText(item.getName());
                        }

                        @Override
                        public void onSelected(InstitutionListDto item) {
                            // 1. check same
                            ApplyConsultQViewModel viewModel = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class);
                            ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
                            if (null == applyConsultPreQ) {
                                return;
                            }
                            if ("CIS".equals(applyConsultPreQ.consultKindCode)) {
                                // On the first CIS selection there is nothing to compare with, so
                                // the department and doctor are cleared unconditionally.
                                if (null == applyConsultPreQ.selectInstDto) {
                                    applyConsultPreQ.selectInstDto = item;
                                    applyConsultPreQ.selectDeptDto = null;
                                    if (null != tvChooseDept) {
                                        tvChooseDept.setText("");
                                    }
                                    applyConsultPreQ.doctorDtos = null;
                                    if (null != tvDoctorInfo) {
                                        tvDoctorInfo.setText("");
                                    }
                                } else {
                                    if (null != item) {
                                        String newId = item.getId();
                                        String oldId = applyConsultPreQ.selectInstDto.getId();
                                        // For CIS, reselecting the same id keeps the current
                                        // state. A different id drops the department cache and
                                        // clears the institution, department and doctor, both on
                                        // screen and in the model.
                                        if (!oldId.equals(newId)) {
                                            applyConsultPreQ.selectInstDto = item;
                                            deptsByInst = null;
                                            if (null != tvChooseInst) {
                                                tvChooseInst.setText("");
                                            }
                                            applyConsultPreQ.selectDeptDto = null;
                                            if (null != tvChooseDept) {
                                                tvChooseDept.setText("");
                                            }
                                            applyConsultPreQ.doctorDtos = null;
                                            if (null != tvDoctorInfo) {
                                                tvDoctorInfo.setText("");
                                            }
                                        }
                                    }
                                }
                            } else if ("MDT".equals(applyConsultPreQ.consultKindCode)) {
                                // MDT always replaces the institution and clears the expert group
                                // and department list, even if the same institution is picked
                                // again.
                                applyConsultPreQ.selectInstDto = item;
                                applyConsultPreQ.selectExpertDto = null;
                                applyConsultPreQ.mutilDepts = null;
                                if (null != tvChooseExperts) {
                                    tvChooseExperts.setText("");
                                }
                                if (null != tvChooseMultiDept) {
                                    tvChooseMultiDept.setText("");
                                }
                            } else if ("RIS".equals(applyConsultPreQ.consultKindCode)
                                    || "ECGIS".equals(applyConsultPreQ.consultKindCode)) {
                                // RIS and ECGIS replace the institution and clear the department
                                // and doctor, whether or not the id changed.
                                applyConsultPreQ.selectInstDto = item;
                                applyConsultPreQ.selectDeptDto = null;
                                applyConsultPreQ.doctorDtos = null;
                                if (null != tvDoctorInfo) {
                                    tvDoctorInfo.setText("");
                                }
                            }

                            viewModel.getApplyConsultPre().setValue(applyConsultPreQ);

                            tv_chooseInstitution.setText(null == item ? "" : item.getName());
                        }
                    };
                    dialog.width = 0;
                    dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialog.dimAmount = 0.8f;
                    dialog.gravityBottom = true;
                    dialog.show2(getFragmentManager());
                } else {
                    // 首选一个
                    if (CollectionVerify.isNotEmpty(depts) || depts.size() == 1) {
                        applyConsultPreQ.selectInstDto = depts.get(0);
                        viewModel.getApplyConsultPre().setValue(applyConsultPreQ);
                        tv_chooseInstitution.setText(null == depts.get(0) ? "" : depts.get(0).getName());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToastMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code: 10 for the CIS doctor, 13 for the MDT expert
        // group, and 11 for the RIS/ECGIS doctor. Cancelled results or missing data are ignored.
        ApplyConsultQViewModel viewModel = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
        if (null == applyConsultPreQ) {
            return;
        }
        // The chosen doctor is stored as a one-item list. A null extra clears the selection.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && null != data) {
            ServiceDoctorResp serviceDoctorResp = data.getParcelableExtra("DOCTOR_DTO");
            if (null != serviceDoctorResp) {
                List<ServiceDoctorResp> doctorDtos = new ArrayList<>();
                doctorDtos.add(serviceDoctorResp);
                applyConsultPreQ.doctorDtos = doctorDtos;
            } else {
                applyConsultPreQ.doctorDtos = null;
            }
            // 能匹配到科室则设定
            ApplyConsultQViewModel viewModel_ = ConsultDateFormatter.getViewModel(this, ApplyConsultQViewModel.class);
            ApplyConsultPreQ applyConsultPreQ_ = viewModel_.getApplyConsultPre().getValue();
            // A do/while(false) block, so break can leave the matching steps early without nesting
            // more conditions.
            do {
                if (null == applyConsultPreQ_) {
                    break;
                }
                // If the kind is not CIS or no doctor came back, the institution and department
                // labels and selectDeptDto are cleared.
                if (!"CIS".equals(applyConsultPreQ_.consultKindCode) || null == serviceDoctorResp) {
                    tvChooseInst.setText("");
                    tvChooseDept.setText("");
                    applyConsultPreQ_.selectDeptDto = null;
                    viewModel_.getApplyConsultPre().setValue(applyConsultPreQ_);
                    break;
                }
                // Matches the doctor's institution name against the cache keys, then its office id
                // against department ids. For example, a doctor in institution X with office d2,
                // and a cache {X: [d1, d2]}, sets the label to X and selects d2. With an empty
                // cache nothing is matched.
                String inst_id = String.valueOf(serviceDoctorResp.getInstitution_id());
                String inst_name = serviceDoctorResp.getInstitution_name();
                String office_id = serviceDoctorResp.getOffice_id();
                if (CollectionVerify.isNotEmpty(deptsByInst)) {
                    List<DeptListDto> dept = deptsByInst.get(inst_name);
                    if (CollectionVerify.isNotEmpty(dept)) {
                        tvChooseInst.setText(inst_name);
                        // A department label the user has already filled is kept. Only an empty
                        // label is filled from the doctor's office.
                        if (StringUtil.isEmpty(tvChooseDept.getText().toString())) {
                            for (DeptListDto deptListDto : dept) {
                                if (office_id.equals(deptListDto.getId())) {
                                    tvChooseDept.setText(deptListDto.getName());
                                    applyConsultPreQ_.selectDeptDto = deptListDto;
                                    viewModel_.getApplyConsultPre().setValue(applyConsultPreQ_);
                                    break;
                                }
                            }
                        }
                    }
                }
            } while (false);

            // The doctor's name is shown whatever the department matching did.
            tvDoctorInfo.setText(null == serviceDoctorResp ? "" : serviceDoctorResp.getName());

        } else if (requestCode == 13 && resultCode == Activity.RESULT_OK && null != data) {

            // The returned group, which may be null, replaces the current one and its name goes
            // into the expert label.
            SpecialistGroupResp groupDto = data.getParcelableExtra("EXPERT_DTO");
            applyConsultPreQ.selectExpertDto = groupDto;
            if (null != tvChooseExperts) {
                tvChooseExperts.setText(null == groupDto ? "" : groupDto.getName());
            }

        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK && null != data) {
            ServiceDoctorResp serviceDoctorResp = data.getParcelableExtra("DOCTOR_DTO");
            if (null != serviceDoctorResp) {
                List<ServiceDoctorResp> doctorDtos = new ArrayList<>();
                doctorDtos.add(serviceDoctorResp);
                applyConsultPreQ.doctorDtos = doctorDtos;
            } else {
                applyConsultPreQ.doctorDtos = null;
            }
            // This branch only stores the doctor. No institution or department matching happens
            // for RIS or ECGIS.
            if (null != tvDoctorInfo) {
                tvDoctorInfo.setText(null == serviceDoctorResp ? "" : serviceDoctorResp.getName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (null != userInfo) {
            tv_applyDoctorName.setText(userInfo.getName());
            tv_applyDoctorDept.setText(userInfo.getOffice_name());
            tv_applyDoctorInstName.setText(userInfo.getInst_name());
            et_applyDoctorPhone.setText(userInfo.getPhone_number());
            ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
            ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
            if (null == applyConsultPreQ) {
                return;
            }
            applyConsultPreQ.applyDoctorName = userInfo.getName();
            applyConsultPreQ.applyDoctorInstId = userInfo.getInst_id();
            applyConsultPreQ.applyDoctorInstCode = userInfo.getInst_code();
            applyConsultPreQ.applyDoctorDeptId = userInfo.getOffice_id();
            applyConsultPreQ.applyDoctorDeptName = userInfo.getOffice_name();
            applyConsultPreQ.applyDoctorPhone = userInfo.getPhone_number();
            viewModel.getApplyConsultPre().setValue(applyConsultPreQ);
        }
    }

    /**
     * Lets the user pick several departments. Search matches either the department name or its
     * institution name, each row shows "institution-department", and confirming stores the list in
     * mutilDepts.
     */
    private void showMultiDeptChooseDialog(List<DeptListDto> depts) {
        MutilDeptChooseDialog<DeptListDto> dialog = new MutilDeptChooseDialog<>();
        dialog.title = "最少请选择2个科室）";
        dialog.data = depts;
        dialog.handler = new MutilDeptChooseDialog.ListDataHandler<DeptListDto>() {
            @Override
            public boolean matches(DeptListDto item, String keyword) {
                // Both matches are case-sensitive substring tests, and a blank name cannot match.
                return (!StringUtil.isEmpty(item.getName()) && item.getName().contains(keyword))
                        || (!StringUtil.isEmpty(item.getInstitution_name()) && item.getInstitution_name().contains(keyword));
            }

            @Override
            public void bindItem(MutilDeptChooseDialog.DataViewHolder holder, DeptListDto item) {
                holder.nameView.setText(item.getInstitution_name() + "-" + item.getName());
            }

            @Override
            public void onConfirm(List<DeptListDto> data) {
                ApplyConsultQViewModel viewModel = ConsultDateFormatter.getViewModel(ApplyStepThreeFragment.this, ApplyConsultQViewModel.class);
                ApplyConsultPreQ applyConsultPreQ = viewModel.getApplyConsultPre().getValue();
                if (null == applyConsultPreQ) {
                    return;
                }
                applyConsultPreQ.mutilDepts = data;

                viewModel.getApplyConsultPre().setValue(applyConsultPreQ);

                if (null != tvChooseMultiDept) {
                    // Each name is followed by ";", so [A, B] shows as "A;B;". An empty or null
                    // list clears the label.
                    String deptNames = "";
                    if (CollectionVerify.isNotEmpty(data)) {
                        StringBuffer sb = new StringBuffer();
                        for (DeptListDto dept : data) {
                            sb.append(dept.getName() + ";");
                        }
                        deptNames = sb.toString();
                    }
                    tvChooseMultiDept.setText(deptNames);
                }
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

}
