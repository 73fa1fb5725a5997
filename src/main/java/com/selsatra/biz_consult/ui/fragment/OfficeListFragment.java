/*
 * Shows a list of departments for one service center and reports the one the user taps. The
 * service center id comes from the arguments, and initViews requests the list through
 * CommonOperateManager. showDepartments puts a fixed entry with an empty id in front of whatever
 * arrives. A tap hands the chosen DeptListDto to callBack, if one is set, and then hides this
 * fragment with a slide-down animation.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.biz_consult.ui.adapter.OfficeAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DeptListDto;

import java.util.ArrayList;
import java.util.List;

public class OfficeListFragment extends BaseFragment {

    @BindView(R2.id.office_name_rv)
    public RecyclerView mOfficeNameRv;

    public String serviceCenterId;
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_office_list;
    }

    /**
     * Hides the fragment rather than removing it, so it stays in the fragment manager with its
     * list and can be shown again. The same pair of animations is given for the normal and the
     * back-stack cases.
     */
    @OnClick
    public void onClickHide() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    @Override
    public void initArguments(Bundle bundle) {
        // initViews passes whatever this field holds at that time to getDeptList. If the key is
        // absent, getString yields null and that null is what gets sent.
        this.serviceCenterId = bundle.getString("ARG_SERVICE_CENTER_ID");
    }

    @Override
    public void initViews(View fragmentRootView, @Nullable Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();

        OfficeAdapter adapter = new OfficeAdapter(activity);

        mOfficeNameRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView's own size doesn't depend on the adapter contents, so item changes need
        // not relayout the RecyclerView itself.
        mOfficeNameRv.setHasFixedSize(true);
        mOfficeNameRv.setAdapter(adapter);
        // Tapping the leading entry passes a dto with an empty id. With no callBack set, a tap
        // only hides the list.
        adapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DeptListDto dto = adapter.getItem(position);
                if (null != callBack) {
                    callBack.onDeptSelected(dto);
                }
                onClickHide();
            }
        };

        // Both the success path and the error path end in showDepartments, so the list always
        // shows at least the leading entry.
        AppHelpers.applyUiTransform(operateManager.getDeptList(serviceCenterId))
                // On a load error only the fixed leading entry is shown
                .subscribe(deptListDtos -> showDepartments(adapter, deptListDtos), throwable -> showDepartments(adapter, null));

    }

    /**
     * Rebuilds the whole list on each call: position 0 is the fixed entry with id "" and the
     * loaded departments follow. For example, three loaded departments give four rows, and a null
     * or empty result gives one row.
     */
    private void showDepartments(OfficeAdapter adapter, List<DeptListDto> deptListDtos) {
        List<DeptListDto> list = new ArrayList<>();
        final DeptListDto entity = new DeptListDto();
        entity.setId("");
        entity.setName("全部科室");
        list.add(entity);
        if (CollectionVerify.isNotEmpty(deptListDtos)) {
            list.addAll(deptListDtos);
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public CallBack callBack;

    public interface CallBack {
        void onDeptSelected(DeptListDto dto);
    }

}
