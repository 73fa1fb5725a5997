/*
 * Shows a paged, searchable list of doctors to pick as meeting participants, fetched through
 * CommonOperateManager.getDoctorList with the current keyword, local-only flag and department id.
 * initViews creates the manager and reads the signed-in user's office and type from preferences.
 * It also follows the activity-scoped MeetingPersonsViewModel so row selections track the shared
 * list, and copies locked and preselected people from MeetingAddPeopleActivity. The search box and
 * the local-only toggle only change fields and call reloadData, so every later page request reads
 * that shared filter state.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.request.MeetingPersons;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.activity.MeetingAddPeopleActivity;
import com.selsatra.video_meeting.ui.adapter.AddMeetingPeopleAdapter;
import com.selsatra.video_meeting.ui.viewmodel.MeetingPersonsViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 描述：本科室
 */
public class SelfDeptPeopleFragment extends BaseLoadMoreFragment<DoctorInfoResp> {

    @BindView(R.id.only_query_local_tv)
    public TextView mOnlyQueryLocalTv;
    @BindView(R.id.search_edt)
    public EditText mSearchEdt;

    public AddMeetingPeopleAdapter peopleAdapter;
    /**
     * Null until the first IME search, then the raw box text, which may be empty.
     */
    public String searchKeyword = null;
    public String officeId;
    /**
     * Department filter sent with each request: null for no restriction, and officeId while the
     * local-only toggle is selected.
     */
    public String deptId = null;
    public boolean queryLocal = false;

    public CommonOperateManager operateManager;

    public boolean defaultQueryLocal;

    @Override
    public BaseAdapter<DoctorInfoResp> createAdapter() {
        peopleAdapter = new AddMeetingPeopleAdapter(activity);
        return peopleAdapter;
    }

    @Override
    public Observable<? extends Collection<DoctorInfoResp>> requestPage(int pageIndex, int pageSize) {
        return operateManager.getDoctorList(searchKeyword, queryLocal, deptId, pageIndex, pageSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vm_self_dept_people;
    }

    @OnEditorAction(R.id.search_edt)
    public boolean onActionSearch(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = mSearchEdt.getText().toString();
            reloadData();
        }
        hideKeyboard(mSearchEdt);
        return true;
    }

    @OnClick(R.id.only_query_local_tv)
    public void onClickOnlyQueryLocal(View view){
        // Flips the selection first and then derives both filters from the new state, so each tap
        // switches between own-office and unrestricted results.
        mOnlyQueryLocalTv.setSelected(!mOnlyQueryLocalTv.isSelected());
        if(mOnlyQueryLocalTv.isSelected()){
            deptId = officeId;
            queryLocal = defaultQueryLocal;
        }else {
            deptId = null;
            queryLocal = false;
        }

        reloadData();
    }


    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        operateManager = new CommonOperateManager();

        String userInfo = AppPrefs.getString("AUTH_USER_INFO");
        // When no user object results, officeId stays null and defaultQueryLocal stays false.
        AuthUserInfoResp authUserInfo = AppHelpers.fromJsonString(userInfo, AuthUserInfoResp.class);
        if (authUserInfo != null) {
            deptId = officeId   = authUserInfo.getOffice_id();
            // Example: type 1 gives false, and any other type, such as 2, gives true.
            defaultQueryLocal = authUserInfo.getType() != 1;
            queryLocal = defaultQueryLocal;
        }

        // Scoped to the hosting activity, so the fragments of that activity share one persons
        // value.
        final MeetingPersonsViewModel viewModel =
                ViewModelProviders.of(getActivity())
                        .get(MeetingPersonsViewModel.class);
        viewModel.getPersons().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object persons) {
                // Pushes the current selected list into the adapter, then redraws every row so the
                // selection marks match.
                persons = viewModel.getPersons().getValue();
                peopleAdapter.setSelPersons(((MeetingPersons) persons).getHasSelect());
                peopleAdapter.notifyDataSetChanged();
            }
        });

        //不可取消的已添加人员
        if (activity instanceof MeetingAddPeopleActivity) {
            MeetingAddPeopleActivity activity = (MeetingAddPeopleActivity) this.activity;
            AddMeetingPeopleAdapter adapter = this.peopleAdapter;
            ArrayList<String> list = activity.stationaryIds;
            // Cleared before refilling so that a rebuilt view does not duplicate locked ids.
            adapter.lockedIds.clear();
            if (CollectionVerify.isNotEmpty(list)) {
                adapter.lockedIds.addAll(list);
            }
            //已添加人员
            this.peopleAdapter.setSelPersons(activity.hasSelectPersons);
        }

        // Runs onClickOnlyQueryLocal, which flips the toggle and calls reloadData; from an
        // unselected toggle this selects it and restricts results to officeId with
        // defaultQueryLocal.
        mOnlyQueryLocalTv.performClick();
    }
}
