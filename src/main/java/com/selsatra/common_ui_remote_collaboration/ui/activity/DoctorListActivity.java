/*
 * Lists doctors page by page for a service center, filtered by the search box, and returns the one
 * the user picks. requestData builds each page request from the intent filters and the current
 * search text. The selection lives in ChooseExpertViewModel's LiveData, which this activity and
 * ChooseDoctorAdapter share; the observer copies every change into selectedDoctor. onclick_confirm
 * returns that doctor as the DOCTOR_DTO result and closes the screen.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ChooseDoctorAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ChooseExpertViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.ServiceDoctorResp;

import io.reactivex.Observable;

import java.util.Collection;

public class DoctorListActivity extends BaseLoadMoreActivity<ServiceDoctorResp> {

    public static final int INITIAL_PAGE;

    static {
        INITIAL_PAGE = 0;
    }

    @BindView(R.id.search_edt)
    public EditText search_edt;
    @BindView(R.id.ok_tv)
    public TextView mOkTv;

    public ChooseDoctorAdapter chooseDoctorAdapter;
    public CommonOperateManager commonOperateManager;

    public String serviceCenterId;
    public String serviceCode;
    public String officeId;//科室id
    public ServiceDoctorResp selectedDoctor;

    @Override
    public Observable<? extends Collection<ServiceDoctorResp>> requestData(int page, int pageSize) {
        String text = ConsultDateFormatter.getInputText(search_edt);
        // serviceCode is a comma list; "a,b" is sent as ["a","b"], and an empty code sends null
        // rather than an empty array.
        String[] split = !StringUtil.isEmpty(serviceCode)?serviceCode.split(","):null;
        return commonOperateManager.getServiceDoctorList(serviceCenterId, split, text, officeId, null, null, page, pageSize);
    }

    @Override
    public void parseIntentExtras(Bundle bundle) {
        serviceCenterId = bundle.getString("SERVICE_CENTER_ID");
        serviceCode = bundle.getString("SERVICE_CODE");
        officeId = bundle.getString("OFFICE_ID");
        // May be null when the caller passed no previous choice; then no initial selection is
        // posted below.
        selectedDoctor  = bundle.getParcelable("SELECTED_DOCTOR");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_consultation_doctor_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // chooseDoctorAdapter is assigned only in createAdapter, and it is used further down, so
        // createAdapter must have run by the end of this call.
        super.initViews(savedInstanceState);
        commonOperateManager = new CommonOperateManager();

        mOkTv.setEnabled(true);

        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(),getDefaultViewModelProviderFactory());
        ChooseExpertViewModel chooseExpertViewModel = viewModelProvider.get(ChooseExpertViewModel.class);

        if(selectedDoctor!=null){
            //首次进入页面时给当前选中的医生赋初值，用于标记列表中的选中项，及选中项变更时的排他选中效果
            chooseExpertViewModel.getServiceDoctor().postValue(selectedDoctor);
        }

        chooseExpertViewModel.getServiceDoctor().observe(this, new Observer<ServiceDoctorResp>() {
            @Override
            public void onChanged(ServiceDoctorResp serviceDoctorResp) {
                Log.i("DoctorListActivity", "onChanged: serviceDoctorResp 发生了改变 是否为 null ？= " + (serviceDoctorResp == null));
                selectedDoctor = serviceDoctorResp;
            }
        });

        // Giving the adapter the same view model lets a tap in the list change the value this
        // activity observes.
        chooseDoctorAdapter.expertViewModel = chooseExpertViewModel;

        search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the foreground, including right after creation.
        refresh();
    }

    @OnClick
    public void onclick_confirm(View view){
        Intent intent = new Intent();
        // If nothing was chosen, the extra holds null and the result is still RESULT_OK.
        intent.putExtra("DOCTOR_DTO", selectedDoctor);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick
    public void onclick_search(View view){
        refresh();
    }

    @Override
    public BaseAdapter createAdapter() {
        chooseDoctorAdapter = new ChooseDoctorAdapter(activity);
        return chooseDoctorAdapter;
    }
}
