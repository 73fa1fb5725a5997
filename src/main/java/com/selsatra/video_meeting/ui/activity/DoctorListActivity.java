/*
 * Shows a pageable, searchable list of doctors, lets the user pick one or more, and returns the
 * picks to the caller. Intent extras supply the title, a selection limit, preselected doctors and
 * IDs that cannot be changed, and these seed the adapter when it is created. requestData loads
 * pages through CommonOperateManager using a keyword, a local-only flag and an office filter.
 * initViews, the office toggle and the search action set those fields before each refresh.
 * Confirming returns either a single doctor or a list through setResult.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.selsatra.video_meeting.ui.adapter.DoctorListAdapter;
import com.selsatra.video_meeting.ui.dialog.HintDialog;
import com.selsatra.video_meeting.ui.dialog.OnDialogHintConfirmListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DoctorListActivity extends BaseLoadMoreActivity<DoctorInfoResp> {

    @BindView(R2.id.mSearchEdt)
    public EditText mSearchEdt;
    @BindView(R2.id.mOnlyQueryLocalTv)
    public TextView mOnlyQueryLocalTv;

    public DoctorListAdapter doctorAdapter;

    /**
     * Defaults to -1 when no LimitNum extra is given. It becomes the adapter's maxSelect, and a
     * value of 1 switches the result to single-doctor form.
     */
    public int limitNum = -1;
    public ArrayList<DoctorInfoResp> selectedDoctors;
    public ArrayList<String> unselectedPersons;
    public String pageTitle;

    public CommonOperateManager operateManager;

    /**
     * These three fields are the query filters passed to getDoctorList. Each change to them is
     * followed by a refresh.
     */
    public String searchKeyword = null;
    public String officeIdFilter = null;
    public boolean onlyLocalFlag = false;

    public boolean localDefault;//是否可以查询本科室人员

    public String officeId;//当前用户的科室id

    @Override
    public void parseIntentExtras(Bundle extras) {
        // A missing title gives an empty string and a missing limit gives -1. The two lists are
        // null when their extras are absent.
        pageTitle = extras.getString("PageTitle", "");
        limitNum = extras.getInt("LimitNum", -1);
        // 已勾选人员
        selectedDoctors = extras.getParcelableArrayList("HasSelectPersons");
        // 过滤（不可修改）人员
        unselectedPersons = extras.getStringArrayList("UnSelectPersons");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_doctor_list;
    }

    @Override
    public Observable<? extends Collection<DoctorInfoResp>> requestData(int page, int pagesize) {
        // The filter fields are read at call time, so a refresh after changing them queries with
        // the new values.
        return operateManager.getDoctorList(searchKeyword, onlyLocalFlag, officeIdFilter, page, pagesize);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        // The stored user info sets the default office filter, and a user type other than 1 turns
        // the local-only flag on. Without stored info, the filters stay null and false, yet the
        // toggle below still shows as selected.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            officeId = authUserInfoResp.getOffice_id();
            localDefault = authUserInfoResp.getType() != 1;
            officeIdFilter = officeId;
            onlyLocalFlag = localDefault;
        }
        operateManager = new CommonOperateManager();
        // operateManager must exist before this refresh. The toggle starts selected, matching the
        // local filters set above, without the click's prompt about a passed-in selection.
        mOnlyQueryLocalTv.setSelected(true);
        refresh();
    }

    @Override
    public BaseAdapter createAdapter() {
        doctorAdapter = new DoctorListAdapter(this);
        doctorAdapter.maxSelect = limitNum;
        if (CollectionVerify.isNotEmpty(selectedDoctors)) {
            // Preselected doctors are keyed by ID in the adapter's selection map, so a repeated ID
            // keeps only the last doctor.
            for (DoctorInfoResp doctor : selectedDoctors) {
                doctorAdapter.selectedPersons.put(doctor.getId(), doctor);
            }
        }
        if (CollectionVerify.isNotEmpty(unselectedPersons)) {
            // Only a non-empty list replaces the adapter's disabledIds.
            doctorAdapter.disabledIds = unselectedPersons;
        }
        return doctorAdapter;
    }

    // 切换只查看本科/查看全部按钮
    @OnClick(R2.id.mOnlyQueryLocalTv)
    public void onClickOnlyQueryLocal(View view) {
        int size = doctorAdapter.selectedPersons.size();
        // Switching scope clears the selection, so when anything is selected the switch waits for
        // confirmation. For example, 3 selected doctors produce a prompt naming 3, and cancelling
        // leaves everything unchanged.
        if (size > 0) {
            String message = String.format("您已选中%d位，继续操作将清除已选人员，确认操作？", size);
            new HintDialog(this.activity, message, "否", "是", new OnDialogHintConfirmListener() {

                @Override
                public void onConfirm(Object object) {
                    // The selection is replaced with a new empty map before the toggle flips and
                    // the list reloads.
                    doctorAdapter.selectedPersons = new HashMap<>();
                    mOnlyQueryLocalTv.setSelected(!mOnlyQueryLocalTv.isSelected());
                    if (mOnlyQueryLocalTv.isSelected()) {//查看本科室人员
                        officeIdFilter = officeId;
                        onlyLocalFlag = localDefault;
                    } else {//查看全部人员
                        officeIdFilter = null;
                        onlyLocalFlag = false;
                    }
                    refresh();
                }

                @Override
                public void onCancel(Object object) {
                }

            }).show();
        } else {
            mOnlyQueryLocalTv.setSelected(!mOnlyQueryLocalTv.isSelected());
            // Selected means own office: filter by officeId and use the user's local default.
            // Unselected means no office filter and local-only off.
            if (mOnlyQueryLocalTv.isSelected()) {//查看本科室人员
                officeIdFilter = officeId;
                onlyLocalFlag = localDefault;
            } else {//查看全部人员
                officeIdFilter = null;
                onlyLocalFlag = false;
            }
            refresh();
        }
    }

    @OnEditorAction({R2.id.mSearchEdt})
    public boolean onActionSearch(int actionId) {
        // Only the search action stores the keyword and reloads. Every action hides the keyboard
        // and is reported as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = mSearchEdt.getText().toString();
            refresh();
        }
        hideKeyboard(mSearchEdt);
        return true;
    }

    @OnClick({R2.id.btnOK})
    public void onClickOK(View view) {
        Map<String, DoctorInfoResp> selectedPersons = doctorAdapter.selectedPersons;
        ArrayList<DoctorInfoResp> doctors = new ArrayList<>();
        new ArrayList<>();
        // Collects the selected doctors in the map's iteration order.
        for (Map.Entry<String, DoctorInfoResp> entry : selectedPersons.entrySet()) {
            DoctorInfoResp info = entry.getValue();
            doctors.add(info);
        }
        // Exactly one pick with a limit of 1 returns code 1001 with SELECT_DOCTOR. Every other
        // case, including zero picks, returns 1002 with the whole list under SELECT_DOCTOR_LIST.
        if (limitNum == 1 && doctors.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("SELECT_DOCTOR", (Parcelable) doctors.get(0));
            setResult(1001, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SELECT_DOCTOR_LIST", doctors);
            setResult(1002, intent);
            finish();
        }
    }
}
