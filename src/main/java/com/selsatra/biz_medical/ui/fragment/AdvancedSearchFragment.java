/*
 * Builds an advanced-search panel that edits an exam-list query in place and hands it back through
 * a callback. The query and institution list come from the arguments. initViews wires single- and
 * multi-select helpers for status, institution, department and exam type, plus a date-range
 * helper, and each listener writes its choice into the shared query. Picking institutions reloads
 * departments from the server. Picking a department sets the query's data source and rebuilds the
 * exam-type chips from examTypeGroups. Completing folds selectedInstitutions into organization
 * codes and ids, calls callBack and hides the fragment. initViews must create every helper before
 * refreshFilters runs, because refreshFilters and its callees use them.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.constant.ExamStatusItem;
import com.selsatra.biz_medical.model.CommonSearchEntity;
import com.selsatra.biz_medical.ui.dialog.CommonSearchDialog;
import com.selsatra.biz_medical.utils.FilterSelectDatePickHelper;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_idcas.constants.IDCASExamListQuery;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.InstitutionResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.widget_flowlayout.EWFlowLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description : {@link AdvancedSearchFragment} #高级搜索#
 */
public class AdvancedSearchFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and initArguments; both must use the same constant for
     * each value.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    private static final String ARG_MEDICAL_DOCTOR = "ARG_MEDICAL_DOCTOR";
    private static final String ARG_LOCAL_HOSPITAL = "ARG_LOCAL_HOSPITAL";
    private static final String ARG_INSTITUTION_LIST = "ARG_INSTITUTION_LIST";
    private static final String ROLE_TYPE = "ROLE_TYPE";

    /**
     * Packs the query, institution list, flags and role into arguments. initArguments reads them
     * back when the fragment is set up.
     */
    public static AdvancedSearchFragment newInstance(IDCASExamListQuery query, ArrayList<InstitutionResp> institutions, boolean isMedicalDoctor, boolean localHospital, int roleType) {
        AdvancedSearchFragment fragment = new AdvancedSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_QUERY, query);
        arguments.putParcelableArrayList(ARG_INSTITUTION_LIST, institutions);
        arguments.putBoolean(ARG_LOCAL_HOSPITAL, localHospital);
        arguments.putBoolean(ARG_MEDICAL_DOCTOR, isMedicalDoctor);
        arguments.putInt(ROLE_TYPE, roleType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advanced_search;
    }

    /**
     * Shared query object that every selector listener mutates directly. The same instance is
     * passed to callBack.onComplete.
     */
    public IDCASExamListQuery query;
    /**
     * When true, the department row is never shown or loaded. The date helper also defaults to
     * type 1 instead of 2, and onClickSaveTemplate falls back to the query's data source for the
     * department.
     */
    public boolean medicalDoctor;
    /**
     * Roles 1 and 4 show the institution grid. Any other role hides it and loads departments for
     * the query's organization ids. initArguments overwrites the initial 3.
     */
    public int roleType = 3;
    /**
     * When true, initViews and onClickReset pre-click the institution whose code matches the
     * query's organization code.
     */
    public boolean localHospital = false;

    public CommonOperateManager commonOperateManager;

    /**
     * onStart resizes this container to two thirds of the screen height.
     */
    @BindView(R.id.framelayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.exam_type_ll)
    public LinearLayout examTypeLL;

    @BindView(R.id.exam_hospital_cl)
    public ConstraintLayout mExamHospitalCl;


    @BindView(R.id.check_hospital_gl)
    public GridLayout mCheckHospitalGl;

    @BindView(R.id.department_ll)
    public LinearLayout mDepartmentLL;
    @BindView(R.id.search_hospital_edt)
    public EditText mSearchHospitalEdt;

    @BindView(R.id.department_flow_layout)
    public EWFlowLayout mDepartmentFL;

    @BindView(R.id.exam_type_flow_layout)
    public EWFlowLayout mExamTypeFL;

    public SingleSelectLayoutHelper<ExamStatusItem> statusSelectHelper;
    /**
     * Maps a department's system_type (the query data source) to the exam modalities offered for
     * it. The "全部" entry is the fallback for any key without a group.
     */
    public HashMap<String, LinkedList<String>> examTypeGroups;

    public SingleSelectLayoutHelper<OfficeResp> departmentSelectHelper;


    public MultiSelectLayoutHelper<InstitutionResp> hospitalSelectHelper;
    public MultiSelectLayoutHelper<String> examTypeSelectHelper;

    public FilterSelectDatePickHelper datePickHelper;

    public ArrayList<InstitutionResp> institutions;
    /**
     * Institutions currently in effect, keyed by id. With no explicit choice it holds every
     * institution. onClickComplete and onClickSaveTemplate read it; as a HashMap, its iteration
     * order, and so the order of joined codes, is not the list order.
     */
    public HashMap<String, InstitutionResp> selectedInstitutions = new HashMap<>();

    /**
     * Handle for the one department request in flight. It is disposed before a new request and in
     * onDestroyView.
     */
    public Disposable requestDisposable;

    /**
     * Organization code matched during initViews. It is kept here because onClickComplete later
     * overwrites the query's organization code with a joined list, and onClickReset still needs
     * the original single code.
     */
    public String selectedHospitalCode;

    @Override
    public void initArguments(Bundle bundle) {
        // Reads back the values newInstance stored under the same keys.
        query = bundle.getParcelable(ARG_QUERY);
        medicalDoctor = bundle.getBoolean(ARG_MEDICAL_DOCTOR);
        localHospital = bundle.getBoolean(ARG_LOCAL_HOSPITAL);
        roleType = bundle.getInt(ROLE_TYPE);
        institutions = bundle.getParcelableArrayList(ARG_INSTITUTION_LIST);
    }

    /**
     * The exam-type list of the current data source. It is the same LinkedList object stored in
     * examTypeGroups, not a copy. Whenever no specific type is picked, the query uses it joined as
     * the exam type.
     */
    public LinkedList<String> selectedExamTypes;
    /**
     * The extra "All" chip. It is outside examTypeSelectHelper, so its selected state is toggled
     * by hand here and in the listeners.
     */
    public TextView allExamTypeView;

    /**
     * Rebuilds the exam-type chips for a data-source key. For example, "RIS" gives seven chips,
     * and the query exam type becomes "CT,CR,DX,XA,MR,RF,MG". A key with no group, such as the
     * empty string, falls back to the "全部" list of thirteen.
     */
    public final void updateExamTypes(String key) {
        selectedExamTypes = examTypeGroups.get(key);
        if (!CollectionVerify.isNotEmpty(selectedExamTypes)) {
            selectedExamTypes = examTypeGroups.get("全部");
        }

        // Resets the query to the whole group, so a fresh chip set with nothing picked filters by
        // every type of that source.
        query.setExamType(Joiner.on(",").join(selectedExamTypes));
        mExamTypeFL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        allExamTypeView = (TextView) inflater.inflate(R.layout.item_filter_service_center, mExamTypeFL, false);
        allExamTypeView.setSelected(true);
        allExamTypeView.setText("全部");
        // Clicking "All" restores the whole group in the query, marks this chip and clears any
        // individual chip selection.
        allExamTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query.setExamType(Joiner.on(",").join(selectedExamTypes));
                allExamTypeView.setSelected(true);
                examTypeSelectHelper.clearSelection(null);
            }
        });
        mExamTypeFL.addView(allExamTypeView);

        int i = 0;
        // views[i] lines up with the i-th string, so the helper can map each chip back to its
        // modality.
        View[] views = new View[selectedExamTypes.size()];
        for (String data : selectedExamTypes) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, mExamTypeFL, false);
            views[i] = textView;
            textView.setText(data);
            mExamTypeFL.addView(textView);
            i++;
        }

        // Binding and then clearing leaves every individual chip unselected, matching the "All"
        // chip shown as selected above.
        examTypeSelectHelper.bind(views, selectedExamTypes.toArray(new String[selectedExamTypes.size()]), null);
        examTypeSelectHelper.clearSelection(null);
    }


    /**
     * Resets institutions to "all", shows or hides the hospital and department sections by role,
     * starts a department load and rebuilds the exam types from the current data source. initViews
     * and onClickReset both call it.
     */
    public final void refreshFilters() {
        selectedInstitutions.clear();
        if (roleType == 1 || roleType == 4) {

            // Despite the name, this collects institution ids, which loadDepartments sends as its
            // filter.
            List<String> departmentCodes = new ArrayList<>();
            if (CollectionVerify.isNotEmpty(institutions)) {
                mExamHospitalCl.setVisibility(View.VISIBLE);
                for (InstitutionResp institution : institutions) {
                    selectedInstitutions.put(institution.getId(), institution);
                    departmentCodes.add(institution.getId());
                }
                // Rebinds the grid to the full list, which also undoes any narrowing from a
                // previous name search.
                showHospitals(institutions);
            } else {
                mExamHospitalCl.setVisibility(View.GONE);
            }
            if (!medicalDoctor) {
                mDepartmentLL.setVisibility(View.VISIBLE);

                loadDepartments(departmentCodes);
            }
        } else {
            mExamHospitalCl.setVisibility(View.GONE);

            if (!medicalDoctor) {
                mDepartmentLL.setVisibility(View.VISIBLE);

                // Splits the query's comma-separated organization ids, dropping blanks and
                // trimming spaces. For example, "a, b,,c" becomes [a, b, c].
                List<String> finder = Splitter.on(",").omitEmptyStrings().trimResults().splitToList(query.getOrganizationId());
                loadDepartments(finder);
            }
        }

        // Runs for every role, so the query's exam type is reset to the full group of its current
        // data source.
        updateExamTypes(query.getDataSource());
    }

    /**
     * Requests offices for the given ids and rebuilds the department chips. An empty or null id
     * list is sent as a null array.
     */
    public final void loadDepartments(List<String> finder) {
        String[] finder_array = null;
        if (CollectionVerify.isNotEmpty(finder)) {
            finder_array = new String[finder.size()];
            for (int i = 0; i < finder.size(); i++) {
                finder_array[i] = finder.get(i);
            }
        }

        // Cancels an earlier request so a slower, older response cannot overwrite the chips built
        // from a newer one.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        requestDisposable = AppHelpers.applyUiTransform(commonOperateManager.getOfficeList(finder_array, 2))
                .subscribe(new Consumer<List<OfficeResp>>() {
                    @Override
                    public void accept(List<OfficeResp> officeRespList) throws Exception {
                        List<OfficeResp> tempList = new ArrayList<>();

                        // A synthetic "全部" entry with an empty system_type always sits first, so
                        // the list is never empty and index 0 means every department.
                        OfficeResp officeResp = new OfficeResp();
                        officeResp.setName("全部");
                        officeResp.setSystem_type("");
                        tempList.add(0, officeResp);

                        if (CollectionVerify.isNotEmpty(officeRespList)) {
                            // Keeps only the first office for each system_type, compared
                            // case-insensitively. For example, [A:"RIS", B:"ris", C:"ECG"] becomes
                            // [全部, A, C]. Offices with an empty system_type are dropped as
                            // duplicates of the synthetic entry.
                            for (OfficeResp response : officeRespList) {
                                boolean isContains = false;
                                for (OfficeResp resultBean : tempList) {
                                    if (resultBean.getSystem_type().equalsIgnoreCase(response.getSystem_type())) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (!isContains) {
                                    tempList.add(response);
                                }
                            }

                        }

                        mDepartmentFL.removeAllViews();
                        if (CollectionVerify.isNotEmpty(tempList)) {

                            //初始化科室
                            int i = 0;
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            View[] views = new View[tempList.size()];
                            for (OfficeResp data : tempList) {
                                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, mDepartmentFL, false);
                                views[i] = textView;
                                textView.setText(data.getName());
                                mDepartmentFL.addView(textView);
                                i++;
                            }
                            departmentSelectHelper.setupViews(views, tempList.toArray(new OfficeResp[tempList.size()]), null);
                            // Selecting index 0 runs the department listener with the "全部" entry.
                            // That sets the data source to "" and resets the exam types to the
                            // full list.
                            departmentSelectHelper.performClickAt(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures only show the throwable's message as a toast; the existing
                        // chips have already been left as they were.
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the hospital grid from the given list, either the full list or name-search results.
     * It rebinds the multi-select helper, so its item views and indices follow this list from then
     * on. An empty list hides the grid.
     */
    public final void showHospitals(List<InstitutionResp> institutions) {
        mCheckHospitalGl.removeAllViews();
        if (CollectionVerify.isNotEmpty(institutions)) {

            LayoutInflater inflater = LayoutInflater.from(activity);

            View[] views = new View[institutions.size()];
            int i = 0;
            for (InstitutionResp institution : institutions) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_check_hospital_name, mCheckHospitalGl, false);
                views[i] = textView;
                textView.setText(institution.getName());
                mCheckHospitalGl.addView(textView);
                i++;
            }
            hospitalSelectHelper.bind(views, institutions.toArray(new InstitutionResp[institutions.size()]), null);
        } else {
            mCheckHospitalGl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(View v, @Nullable Bundle savedInstanceState) {
        // Created before refreshFilters, because loadDepartments needs it.
        commonOperateManager = new CommonOperateManager();
        new CloudDIagnosisManager();

        // Stays hidden until refreshFilters shows it for users who are not medical doctors.
        mDepartmentLL.setVisibility(View.GONE);
        departmentSelectHelper = new SingleSelectLayoutHelper<OfficeResp>();
        // Tapping a department writes its system_type into the query's data source and rebuilds
        // the exam-type chips for it. For example, "ECG" leaves a single ECG chip and sets the
        // query exam type to "ECG".
        departmentSelectHelper.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object o) {
                OfficeResp officeResp = (OfficeResp) o;

                query.setDataSource(officeResp.getSystem_type());
                updateExamTypes(query.getDataSource());
                return false;
            }
        };

        examTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // Any change clears the "All" chip. An empty selection reverts to the whole current group.
        // Otherwise the picked types are joined in the set's iteration order, such as "CT,MR".
        examTypeSelectHelper.selectListener = new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selection) {

                if (allExamTypeView != null) {
                    allExamTypeView.setSelected(false);
                }

                if (selection.size() == 0) {
                    query.setExamType(Joiner.on(",").join(selectedExamTypes));
                } else {
                    String type = Joiner.on(",").join(selection);

                    query.setExamType(type);
                }
            }
        };

        // Groups keyed by system_type. The "全部" list holds every modality of the other groups plus
        // NM and OT, which belong to none of them.
        examTypeGroups = new HashMap<>();
        examTypeGroups.put("全部", new LinkedList<String>() {
            {
                this.add("CT");
                this.add("CR");
                this.add("DX");
                this.add("XA");
                this.add("MR");
                this.add("RF");
                this.add("MG");
                this.add("NM");
                this.add("US");
                this.add("ES");
                this.add("ECG");
                this.add("PS");
                this.add("OT");
            }
        });
        examTypeGroups.put("RIS", new LinkedList<String>() {
            {
                this.add("CT");
                this.add("CR");
                this.add("DX");
                this.add("XA");
                this.add("MR");
                this.add("RF");
                this.add("MG");
            }
        });
        examTypeGroups.put("ECG", new LinkedList<String>() {
            {
                this.add("ECG");
            }
        });
        examTypeGroups.put("UIS", new LinkedList<String>() {
            {
                this.add("US");
            }
        });
        examTypeGroups.put("PIS", new LinkedList<String>() {
            {
                this.add("PS");
            }
        });
        examTypeGroups.put("EIS", new LinkedList<String>() {
            {
                this.add("ES");
            }
        });

        statusSelectHelper = new SingleSelectLayoutHelper<>();
        // Status views and ExamStatusItem values are paired by position.
        statusSelectHelper.bind(v, new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv, R.id.state_6_tv}, ExamStatusItem.values(), null);

        // The listener is assigned before the performClickAt(0) call below, so that click writes
        // the first status into the query.
        statusSelectHelper.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object o) {
                ExamStatusItem statusItem = (ExamStatusItem) o;

                query.setResultStatus(statusItem.getState());
                return false;
            }
        };
        statusSelectHelper.performClickAt(0);


        //选择申请机构
        hospitalSelectHelper = new MultiSelectLayoutHelper<>();
        hospitalSelectHelper.selectListener = new MultiSelectLayoutHelper.SelectListener<InstitutionResp>() {
            @Override
            public void onSelectionChanged(Set<InstitutionResp> selection) {
                // An empty selection stands for every institution. Either way, departments are
                // requested again for the chosen ids, except for medical doctors.
                selectedInstitutions.clear();

                // Institution ids double as the department filter, the same way refreshFilters
                // builds it.
                List<InstitutionResp> selectedList = new ArrayList<>(selection);
                List<String> departmentCodes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(selectedList)) {
                    for (InstitutionResp institutionResp : selectedList) {
                        selectedInstitutions.put(institutionResp.getId(), institutionResp);
                        departmentCodes.add(institutionResp.getId());
                    }
                } else if (CollectionVerify.isNotEmpty(institutions)) {
                    for (InstitutionResp data : institutions) {
                        selectedInstitutions.put(data.getId(), data);
                        departmentCodes.add(data.getId());
                    }
                }
                if (!medicalDoctor) {
                    loadDepartments(departmentCodes);
                    // Resets the exam types to the full list right away. The department response
                    // resets them again when it selects its "全部" entry.
                    updateExamTypes("");
                }
            }
        };

        // Must come after all helpers above exist, since it binds hospitals, loads departments and
        // rebuilds exam types.
        refreshFilters();

        //默认选中查询条件中的机构
        if (localHospital && CollectionVerify.isNotEmpty(institutions)) {
            for (int i = 0; i < institutions.size(); i++) {
                InstitutionResp institutionResp = institutions.get(i);
                if (institutionResp.getCode().equalsIgnoreCase(query.getOrganizationCode())) {
                    selectedHospitalCode = query.getOrganizationCode();
                    View[] itemViews = hospitalSelectHelper.itemViews;
                    if (itemViews != null && itemViews.length >= i) {
                        itemViews[i].performClick();
                    }
                    break;
                }
            }
        }

        // Allowed range runs from 1 January 1970 (Calendar months start at 0) to now. The initial
        // selection is today to today.
        datePickHelper = new FilterSelectDatePickHelper(v, activity);
        Calendar min = Calendar.getInstance();
        min.set(1970, 0, 1);
        datePickHelper.rangeStartCalendar = min;
        datePickHelper.rangeEndCalendar = Calendar.getInstance();
        datePickHelper.defaultType = medicalDoctor ? 1 : 2;
        datePickHelper.setSelectedRange(System.currentTimeMillis(), System.currentTimeMillis());
        //恢复已选时间段
        if (savedInstanceState != null) {
            datePickHelper.selectedType = savedInstanceState.getInt("type", datePickHelper.defaultType);
            if (savedInstanceState.containsKey("customCalS")) {
                datePickHelper.startCalendar = (Calendar) savedInstanceState.getSerializable("customCalS");
                datePickHelper.endCalendar = (Calendar) savedInstanceState.getSerializable("customCalE");
            }
            datePickHelper.updateSelectionState();
        }
        // Copies each picked period into the query, with both dates formatted by
        // DateFormats.YMD_FORMAT.
        datePickHelper.pickListener = new FilterSelectDatePickHelper.PickListener() {
            @Override
            public void onPeriodPicked(int type, long startMillis, long endMillis) {
                query.setSearchTimeType(type);
                query.setBeginTime(DateFormats.YMD_FORMAT.format(startMillis));
                query.setEndTime(DateFormats.YMD_FORMAT.format(endMillis));
            }
        };

    }

    @OnEditorAction
    public boolean onActionSearch(int actionId) {
        List<InstitutionResp> results = new ArrayList<>();
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = mSearchHospitalEdt.getText().toString();
            if (CollectionVerify.isNotEmpty(institutions)) {
                for (InstitutionResp institutionResp : institutions) {
                    if (institutionResp.getName().contains(input)) {
                        results.add(institutionResp);
                    }
                }
            }

            if (CollectionVerify.isNotEmpty(results)) {
                showHospitals(results);
            } else {
                showToastMessage("匹配不到相关医院，请重新输入检索条件");
            }
        }
        hideKeyboard(mSearchHospitalEdt);

        return true;
    }


    /**
     * Lets the host receive the finished query and learn when the panel is dismissed by tapping
     * the filter layout.
     */
    public interface CallBack {
        void onComplete(IDCASExamListQuery query);

        void onFilterLayoutClick();
    }

    public CallBack callBack;

    @OnClick
    public void onClickComplete() {
        if (callBack != null) {
            List<String> codes = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, InstitutionResp> entry : selectedInstitutions.entrySet()) {
                codes.add(entry.getValue().getCode());
                ids.add(entry.getValue().getId());
            }
            if (CollectionVerify.isNotEmpty(codes)) {
                query.setOrganizationCode(Joiner.on(",").join(codes));
            }
            if (CollectionVerify.isNotEmpty(ids)) {
                query.setOrganizationId(Joiner.on(",").join(ids));
            }
            callBack.onComplete(query);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    @OnClick
    public void onClickFilterLayout() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        if (callBack != null) {
            callBack.onFilterLayoutClick();
        }

    }

    @OnClick
    public void onClickReset() {
        statusSelectHelper.performClickAt(0);
        departmentSelectHelper.performClickAt(0);

        hospitalSelectHelper.clearSelection(null);
        datePickHelper.defaultType = medicalDoctor ? 1 : 2;
        datePickHelper.setSelectedRange(System.currentTimeMillis(), System.currentTimeMillis());
        mSearchHospitalEdt.setText("");

        if (allExamTypeView != null) {
            allExamTypeView.setSelected(true);
        }
        examTypeSelectHelper.clearSelection(null);
        refreshFilters();
        if (localHospital && CollectionVerify.isNotEmpty(institutions)) {
            for (int i = 0; i < institutions.size(); i++) {
                InstitutionResp institutionResp = institutions.get(i);
                if (institutionResp.getCode().equalsIgnoreCase(selectedHospitalCode)) {
                    View[] itemViews = hospitalSelectHelper.itemViews;
                    if (itemViews != null && itemViews.length >= i) {
                        itemViews[i].performClick();
                    }
                    break;
                }
            }
        }

    }

    @OnClick
    public void onClickSaveTemplate(View view) {
        CommonSearchEntity entity = new CommonSearchEntity();
        CommonSearchDialog dialog = new CommonSearchDialog();
        //科室
        OfficeResp selectedItem = departmentSelectHelper.selectedItem;
        if (selectedItem == null) {
            if (medicalDoctor) {
                entity.setDeparmtmentCode(query.getDataSource());
                entity.setDeparmtmentName(query.getDataSourceName());
            } else {
                entity.setDeparmtmentCode(null);
                entity.setDeparmtmentName("全部");
            }
        } else {

            entity.setDeparmtmentCode(selectedItem.getSystem_type());
            entity.setDeparmtmentName(selectedItem.getName());
        }

        //状态
        ExamStatusItem selectedStatus = statusSelectHelper.selectedItem;
        if (selectedStatus == null) {
            entity.setState("全部");
            // With no status selected, the template stores the ALL item's state code under the
            // "全部" label.
            entity.setStateCode(ExamStatusItem.ALL.getState());
        } else {
            entity.setStateCode(selectedStatus.getState());
            entity.setState(selectedStatus.getPopName());
        }

        //医院区域
        List<String> codes = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, InstitutionResp> entry : selectedInstitutions.entrySet()) {
            codes.add(entry.getValue().getCode());
            buffer.append(entry.getValue().getName());
            buffer.append("\n");
        }
        entity.setHospitalCode(Joiner.on(",").join(codes));
        entity.setHospitalName(buffer.toString());

        dialog.searchEntity = entity;
        dialog.show2(getFragmentManager());
    }


    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.height = 2 * metrics.heightPixels / 3;
        mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        super.onDestroyView();
    }

}
