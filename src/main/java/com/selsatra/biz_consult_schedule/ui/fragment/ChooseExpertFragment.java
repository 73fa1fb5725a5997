/*
 * Shows a paged, load-more list of doctors for one service center, narrowed by office ids and
 * service codes, and opens a doctor info dialog when a row is tapped. newInstance puts the three
 * filters into the arguments Bundle, and initArguments reads them back into fields. requestPage
 * hands those fields to CommonOperateManager for each page index and size. initViews must run
 * before the first page is requested: it creates the manager, gives the adapter the
 * activity-scoped ChooseExpertViewModel, then calls reloadData.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.adapter.ChooseExpertAdapter;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertViewModel;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DoctorInfoDialog;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class ChooseExpertFragment extends BaseLoadMoreFragment<ServiceDoctorResp> {

    /**
     * Bundle keys used by both newInstance and initArguments; if the keys did not match, the field
     * would read back null.
     */
    private static final String ARG_SERVICE_CENTER_ID = "ARG_SERVICE_CENTER_ID";
    private static final String ARG_OFFICE_IDS = "ARG_OFFICE_IDS";
    private static final String SERVICE_CODES = "SERVICE_CODES";

    public CommonOperateManager operateManager;

    public ChooseExpertAdapter expertAdapter;
    public String serviceCenterId;
    public String[] officeIds;
    public String[] serviceCodes;
    public String serviceType;

    /**
     * Passing the filters through setArguments lets initArguments restore them when the system
     * recreates the fragment, which plain fields would not survive.
     */
    public static ChooseExpertFragment newInstance(String serviceCenterId, String[] officeIds, String[] serviceCodes) {
        ChooseExpertFragment fragment = new ChooseExpertFragment();
        Bundle arg = new Bundle();
        arg.putString(ARG_SERVICE_CENTER_ID, serviceCenterId);
        arg.putStringArray(ARG_OFFICE_IDS, officeIds);
        arg.putStringArray(SERVICE_CODES, serviceCodes);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public BaseAdapter<ServiceDoctorResp> createAdapter() {
        // Kept in a typed field so the click listener and initViews can use ChooseExpertAdapter's
        // own members, such as its viewModel.
        expertAdapter = new ChooseExpertAdapter(activity);
        return expertAdapter;
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes straight into the adapter's current items.
                ServiceDoctorResp doctor = expertAdapter.getItem(position);
                DoctorInfoDialog dialog = new DoctorInfoDialog();
                dialog.doctor = doctor;
                // The dialog width is 256 dp, converted to pixels for the current screen density.
                dialog.width = ScreenUtil.dp2px(activity, 256f);
                dialog.height = 0;
                dialog.transparentBackground = true;
                dialog.show2(getFragmentManager());
            }
        };
    }

    @Override
    public Observable<? extends Collection<ServiceDoctorResp>> requestPage(int pageIndex, int pageCount) {
        // pageIndex and pageCount pass through unchanged; null goes in the fourth and sixth
        // argument positions.
        return operateManager.getServiceDoctorList(serviceCenterId, serviceCodes, serviceType, null, officeIds, null, pageIndex, pageCount);
    }

    @Override
    public void initArguments(Bundle arguments) {
        serviceCenterId = arguments.getString(ARG_SERVICE_CENTER_ID);
        officeIds = arguments.getStringArray(ARG_OFFICE_IDS);
        serviceCodes = arguments.getStringArray(SERVICE_CODES);
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // Must exist before reloadData below, because requestPage dereferences it.
        operateManager = new CommonOperateManager();

        // Scoping to the activity means every fragment of the same activity that asks for
        // ChooseExpertViewModel shares this instance with the adapter.
        final ChooseExpertViewModel viewModel = ViewModelProviders.of(getActivity()).get(ChooseExpertViewModel.class);
        expertAdapter.viewModel = viewModel;

        // Placed after the adapter receives its view model, so rows bound from the first page can
        // already reach it.
        reloadData();
    }
}
