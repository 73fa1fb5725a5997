/*
 * Lets the user search experts by name and return the chosen one to the caller. The launch extras
 * supply the service center, office ids and service codes used to create the expert-list fragment
 * on the first successful search. Each search stores the term in the fragment, clears the
 * adapter's selection and reloads. A ChooseExpertViewModel scoped to this activity reports the
 * selected doctor and enables the OK button, and onClickOk returns that doctor as the result.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.adapter.ChooseExpertAdapter;
import com.selsatra.biz_consult_schedule.ui.fragment.ChooseExpertFragment;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertViewModel;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.model_operation.response.ServiceDoctorResp;

public class SearchExpertActivity extends BaseSearchActivity {

    @BindView(R.id.ok_tv)
    public TextView mOkTv;

    public ChooseExpertFragment chooseExpertFragment;
    public ServiceDoctorResp selectedDoctor;

    public String serviceCenterId;
    public String[] officeIds;
    public String[] serviceCodes;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_expert;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        serviceCenterId = getIntent().getStringExtra("ARG_SERVICE_CENTER_ID");
        officeIds = getIntent().getStringArrayExtra("ARG_OFFICE_IDS");
        serviceCodes = getIntent().getStringArrayExtra("SERVICE_CODES");
        // Using this activity's ViewModelStore means any other component that asks this activity's
        // store for ChooseExpertViewModel gets this same instance.
        ChooseExpertViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseExpertViewModel.class);
        viewModel.getServiceDoctorLiveData().observe(this, new Observer<ServiceDoctorResp>() {
            @Override
            public void onChanged(ServiceDoctorResp serviceDoctorResp) {
                if (serviceDoctorResp != null) {
                    selectedDoctor = serviceDoctorResp;
                    mOkTv.setEnabled(true);
                } else {
                    // A null selection disables OK but leaves selectedDoctor holding the last
                    // non-null value.
                    mOkTv.setEnabled(false);
                }

            }
        });

        if(null != searchBarHelper && null != searchBarHelper.searchEdit){
            searchBarHelper.searchEdit.setHint("请输入专家姓名");
        }
        if(null != searchBarHelper){
            searchBarHelper.setRightText("搜索");
        }
    }

    @Override
    public boolean onSearch(View v, String search) {
        boolean result = super.onSearch(v, search);
        if (result) {
            if(null == chooseExpertFragment){
                // Reuses a fragment already in content_container, such as one restored by the
                // fragment manager, before creating a new one.
                chooseExpertFragment = (ChooseExpertFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);

                if(null == chooseExpertFragment){
                    chooseExpertFragment = ChooseExpertFragment.newInstance(serviceCenterId, officeIds, serviceCodes);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_container, chooseExpertFragment, null);
                    transaction.commit();
                }
            }
            chooseExpertFragment.serviceType = search;
            ChooseExpertAdapter adapter = chooseExpertFragment.expertAdapter;
            if (adapter != null) {
                // Resetting selectedPosition to -1 keeps a row index from the previous results
                // from carrying over to the new list.
                adapter.selectedPosition = -1;
            }
            chooseExpertFragment.reloadData();
        }
        hideKeyboard(v);
        return result;
    }

    @OnClick
    public void onClickOk() {
        Intent data = new Intent();
        // selectedDoctor is put under ARG_PARAM as is, so it is null if no selection was ever
        // reported.
        data.putExtra("ARG_PARAM", selectedDoctor);
        setResult(RESULT_OK, data);
        finish();
    }
}
