/*
 * Shows a paged, filterable list of service doctors for one service center and opens a doctor's
 * details on tap. requestPage reads four filters at call time: a doctor-name box confirmed with
 * the keyboard's search action, and service, institution and department pickers shown as popups
 * under the filter bar. Each picker fetches its options on the first tap and keeps them in a field
 * for later taps; confirming a choice stores it, updates the label and reloads the list. The
 * filters cascade: a new service clears the institution and department, a new institution clears
 * the department, and departments can only be picked after an institution is chosen.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.adapter.BaseListAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui.pop.BasePopOkAndCancelListAdapter;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.HomeExpertsIndexAdapter;
import com.selsatra.eclouddoctor.ui.activity.ExpertsDetailInfoActivity;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_operation.response.ServerInstitutionDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.ServiceDto;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpertsLibraryFragment extends BaseLoadMoreFragment<ServiceDoctorResp> {
    public static final int initialPage = 0;

    public CommonOperateManager operateManager;

    @BindView(com.selsatra.eclouddoctor.R.id.tv_serverCenterName)
    public TextView tv_serverCenterName;
    @BindView(com.selsatra.eclouddoctor.R.id.et_doctorName)
    public EditText et_doctorName;
    @BindView(com.selsatra.eclouddoctor.R.id.ll_filter)
    public LinearLayout ll_filter;
    @BindView(com.selsatra.eclouddoctor.R.id.tv_service)
    public TextView tv_service;
    @BindView(com.selsatra.eclouddoctor.R.id.tv_inst)
    public TextView tv_inst;
    @BindView(com.selsatra.eclouddoctor.R.id.tv_dept)
    public TextView tv_dept;

    public String serverId;
    public String serverName;
    /**
     * Option lists kept after their first fetch. A null or empty list makes the next tap fetch
     * again.
     */
    public List<ServiceDto> services;
    public ServiceDto selectedService;
    public List<ServerInstitutionDto> institutions;
    public ServerInstitutionDto selectedInstitution;
    /**
     * The institution rows the popup is showing right now; each search replaces this list. A
     * confirmed position indexes this list, not institutions.
     */
    public List<ServerInstitutionDto> filteredInstitutions;
    public List<OfficeResp> departments;
    public OfficeResp selectedDepartment;
    /**
     * Row positions of the chosen service and department, handed to their popup adapters when the
     * adapters are built; -1 means nothing is chosen.
     */
    public int serviceIndex = -1;
    public int departmentIndex = -1;

    @Override
    public int getLayoutId() {
        return com.selsatra.eclouddoctor.R.layout.fragment_experts_library;
    }

    @Override
    public void initArguments(Bundle arguments) {
        serverId = arguments.getString("SERVER_ID");
        serverName = arguments.getString("SERVER_NAME");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        operateManager = new CommonOperateManager();
        tv_serverCenterName.setText(serverName);
        et_doctorName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads. Returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_doctorName);
                    reloadData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up any change while the fragment was hidden, with the current
        // filters still in place.
        reloadData();
    }

    @Override
    public BaseAdapter<ServiceDoctorResp> createAdapter() {
        adapter = new HomeExpertsIndexAdapter(activity);
        adapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle args = new Bundle();
                // The cast requires ServiceDoctorResp items to implement Parcelable; the doctor is
                // stored under the key Expert_DTO.
                args.putParcelable("Expert_DTO", (Parcelable) adapter.getItem(position));
                navigateTo(ExpertsDetailInfoActivity.class, args);
            }
        };
        return adapter;
    }

    @Override
    public Observable<? extends Collection<ServiceDoctorResp>> requestPage(int page, int pageSize) {
        // With no service chosen the array still holds one element, and that element is null.
        String[] serviceCodes = {selectedService == null ? null : selectedService.getService_code()};
        // The name is read again on every page request, so typed text also affects loads that the
        // search key did not start.
        String doctorName = ConsultDateFormatter.getInputText(et_doctorName);
        String institutionId = selectedInstitution == null ? null : selectedInstitution.getId();
        String departmentId = selectedDepartment != null ? selectedDepartment.getId() : null;
        // The Chinese text is passed to applyPageListErrorTrans together with the request. The two
        // nulls fill listServiceDoctorsByInstitution's remaining parameters before paging.
        return androidx.viewpager2.adapter.AppHelpers.applyPageListErrorTrans("获取服务医生列表失败",
                operateManager.source.service.listServiceDoctorsByInstitution(serverId, institutionId, serviceCodes, doctorName, departmentId, null, null, page, pageSize));
    }

    @OnClick(com.selsatra.eclouddoctor.R.id.tv_dept)
    public void onclick_dept(View view) {
        // Departments are fetched per institution ID, so with no institution the user only sees a
        // toast and nothing is fetched.
        if (selectedInstitution == null) {
            showToastMessage("请先选择机构");
            return;
        }
        // The stored list is reused until resetDepartment nulls it, which happens whenever the
        // institution or service changes. The next tap then fetches departments for the new
        // institution.
        if (CollectionVerify.isNotEmpty(departments)) {
            showDepartmentPopup();
            return;
        }
        // The spinner is turned on here, and both the success and the error consumer turn it off,
        // so it never stays visible after the call ends.
        showProgress(true, null);
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(operateManager.getOfficeList(new String[]{selectedInstitution.getId()}, null))
                .subscribe(new Consumer<List<OfficeResp>>() {
                    @Override
                    public void accept(List<OfficeResp> departmentDtos) throws Exception {
                        showProgress(false, null);
                        // The result is stored before the popup opens, so later taps reuse it. An
                        // empty result shows no popup and lets the next tap fetch again.
                        departments = departmentDtos;
                        showDepartmentPopup();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    public final void showDepartmentPopup() {
        // Guards direct calls: with no departments there is nothing to show.
        if (!CollectionVerify.isNotEmpty(departments)) return;
        // The label stays marked selected while the popup is open; the dismiss listener below
        // clears the mark.
        tv_dept.setSelected(true);
        final PopWindows popWindows = new PopWindows(activity, ll_filter);
        popWindows.width = -1;
        List<OfficeResp> data = departments;
        // departmentIndex is handed in so the adapter knows the current choice when the popup
        // opens.
        BaseListAdapter<OfficeResp> popAdapter = new BasePopOkAndCancelListAdapter(activity, departmentIndex) {
            @Override
            public String getText(Object object) {
                return ((OfficeResp) object).getName();
            }
        };
        PopWindows.ItemOkAndCancelClick onItemOkAndCancelClick = new PopWindows.ItemOkAndCancelClick() {
            @Override
            public void onOkAndCancelClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                popupWindow.dismiss();
                // This popup has no search, so the position indexes departments directly. A
                // position of -1 clears the filter through resetDepartment, which also drops the
                // stored list.
                if (-1 != position) {
                    selectedDepartment = departments.get(position);
                    tv_dept.setText(selectedDepartment.getName());
                } else {
                    resetDepartment(ExpertsLibraryFragment.this);
                }
                // Stored after the branch. Confirming the third row stores 2. Choosing -1 stores
                // -1, the same value resetDepartment already set.
                departmentIndex = position;
                reloadData();
            }
        };
        popWindows.showOkCancel = true;
        popWindows.layoutRes = R.layout.comui_pop_content_bottom_ok_cancel;
        popAdapter.addItems(data);
        popWindows.adapter = popAdapter;
        popWindows.okCancelClickListener = onItemOkAndCancelClick;
        popWindows.backgroundRes = com.selsatra.eclouddoctor.R.drawable.comui_bg_pop_white;
        popWindows.onPopWindowDismissListener = new PopWindows.OnPopWindowDismissListener() {
            @Override
            public void onDismiss() {
                tv_dept.setSelected(false);
            }
        };
        popWindows.alpha = 0.9f;
        popWindows.show();
    }

    @OnClick(com.selsatra.eclouddoctor.R.id.tv_inst)
    public void onclick_inst(View view) {
        if (CollectionVerify.isNotEmpty(institutions)) {
            showInstitutionPopup();
            return;
        }
        showProgress(true, null);
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyDataErrorTrans("获取机构列表失败",
                operateManager.source.service.getServiceCenterInstitutions(serverId)))
                .subscribe(new Consumer<List<ServerInstitutionDto>>() {
                    @Override
                    public void accept(List<ServerInstitutionDto> institutionDtos) throws Exception {
                        showProgress(false, null);
                        institutions = institutionDtos;
                        showInstitutionPopup();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    public final void showInstitutionPopup() {
        if (!CollectionVerify.isNotEmpty(institutions)) return;
        tv_inst.setSelected(true);
        // A fresh copy of the full list is made each time the popup opens, so text from an earlier
        // search does not narrow this one.
        this.filteredInstitutions = new ArrayList<>(institutions);
        final PopWindows popWindows = new PopWindows(activity, ll_filter);
        popWindows.width = -1;
        List<ServerInstitutionDto> data = filteredInstitutions;
        // Unlike the service and department popups, no current index is passed here.
        BaseListAdapter<ServerInstitutionDto> popAdapter = new BasePopOkAndCancelListAdapter(activity) {
            @Override
            public String getText(Object object) {
                return ((ServerInstitutionDto) object).getName();
            }
        };
        PopWindows.ItemOkAndCancelClick onItemOkAndCancelClick = new PopWindows.ItemOkAndCancelClick() {
            @Override
            public void onOkAndCancelClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                popupWindow.dismiss();
                if (-1 != position) {
                    // The position counts rows of the current search result. With institutions
                    // [City Hospital, County Clinic] and the search "Clinic", filteredInstitutions
                    // is [County Clinic], so position 0 selects County Clinic.
                    selectedInstitution = filteredInstitutions.get(position);
                    tv_inst.setText(selectedInstitution.getName());
                } else {
                    selectedInstitution = null;
                    tv_inst.setText("所属机构");
                }
                // Any confirmation, even of the same institution or a clear, drops the department
                // choice and its stored list, because departments depend on the institution.
                resetDepartment(ExpertsLibraryFragment.this);
                reloadData();
            }
        };
        PopWindows.ItemSearch<ServerInstitutionDto> itemSearch = new PopWindows.ItemSearch<ServerInstitutionDto>() {
            @Override
            public List<ServerInstitutionDto> search(String searchText) {
                // Each search builds a new list. Empty text brings back every institution.
                // Otherwise String.contains keeps names that contain the text, matching case
                // exactly.
                filteredInstitutions = new ArrayList<>();
                if (StringUtil.isEmpty(searchText)) {
                    filteredInstitutions.addAll(institutions);
                    return filteredInstitutions;
                }
                if (CollectionVerify.isNotEmpty(institutions)) {
                    for (ServerInstitutionDto value : institutions) {
                        if (value.getName().contains(searchText)) {
                            filteredInstitutions.add(value);
                        }
                    }
                }
                return filteredInstitutions;
            }
        };
        popWindows.showOkCancel = true;
        popWindows.layoutRes = R.layout.comui_pop_content_search_and_ok_cancel;
        // The adapter is cleared first so it starts with exactly the rows in filteredInstitutions.
        popAdapter.clearItems();
        popAdapter.addItems(data);
        popWindows.adapter = popAdapter;
        popWindows.searchListener = itemSearch;
        popWindows.okCancelClickListener = onItemOkAndCancelClick;
        popWindows.backgroundRes = com.selsatra.eclouddoctor.R.drawable.comui_bg_pop_white;
        popWindows.onPopWindowDismissListener = new PopWindows.OnPopWindowDismissListener() {
            @Override
            public void onDismiss() {
                tv_inst.setSelected(false);
            }
        };
        popWindows.alpha = 0.9f;
        popWindows.show();
    }

    @OnClick(com.selsatra.eclouddoctor.R.id.tv_service)
    public void onclick_service(View view) {
        if (CollectionVerify.isNotEmpty(services)) {
            showServicePopup();
            return;
        }
        showProgress(true, null);
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyDataErrorTrans("获取开通服务失败",
                operateManager.source.service.getServiceCenterServices(serverId, "2")))
                .subscribe(new Consumer<List<ServiceDto>>() {
                    @Override
                    public void accept(List<ServiceDto> serviceDtos) throws Exception {
                        showProgress(false, null);
                        services = serviceDtos;
                        showServicePopup();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    public final void showServicePopup() {
        if (!CollectionVerify.isNotEmpty(services)) return;
        tv_service.setSelected(true);
        final PopWindows popWindows = new PopWindows(activity, ll_filter);
        popWindows.width = -1;
        List<ServiceDto> data = services;
        BaseListAdapter<ServiceDto> popAdapter = new BasePopOkAndCancelListAdapter(activity, serviceIndex) {
            @Override
            public String getText(Object object) {
                return ((ServiceDto) object).getService_name();
            }
        };
        PopWindows.ItemOkAndCancelClick onItemOkAndCancelClick = new PopWindows.ItemOkAndCancelClick() {
            @Override
            public void onOkAndCancelClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                popupWindow.dismiss();
                if (-1 != position) {
                    // This popup has no search, so the position indexes services directly.
                    selectedService = services.get(position);
                    tv_service.setText(selectedService.getService_name());
                } else {
                    selectedService = null;
                    tv_service.setText("开通服务");
                }
                // A service change also clears the institution choice and the department. The
                // stored institutions list is kept, since it depends only on serverId.
                serviceIndex = position;
                selectedInstitution = null;
                tv_inst.setText("所属机构");
                resetDepartment(ExpertsLibraryFragment.this);
                reloadData();
            }
        };
        popWindows.showOkCancel = true;
        popWindows.layoutRes = R.layout.comui_pop_content_bottom_ok_cancel;
        popAdapter.addItems(data);
        popWindows.adapter = popAdapter;
        popWindows.okCancelClickListener = onItemOkAndCancelClick;
        popWindows.backgroundRes = com.selsatra.eclouddoctor.R.drawable.comui_bg_pop_white;
        popWindows.onPopWindowDismissListener = new PopWindows.OnPopWindowDismissListener() {
            @Override
            public void onDismiss() {
                tv_service.setSelected(false);
            }
        };
        popWindows.alpha = 0.9f;
        popWindows.show();
    }

    /**
     * Static, so it takes the fragment explicitly. Nulling departments as well as the choice
     * forces the next department tap to fetch again.
     */
    public static void resetDepartment(ExpertsLibraryFragment fragment) {
        fragment.selectedDepartment = null;
        fragment.departments = null;
        fragment.departmentIndex = -1;
        fragment.tv_dept.setText("所属科室");
    }
}
