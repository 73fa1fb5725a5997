/*
 * Lists doctors in a vertical RecyclerView and reports the tapped one. onCreateView builds a fresh
 * FollowupDoctorAdapter and hooks its item clicks to callBack. It then fills the adapter from a
 * copy of the doctors list, which must be set beforehand. Picking a doctor calls callBack and then
 * dismisses the dialog.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.FollowupDoctorAdapter;
import com.selsatra.model_operation.response.ServiceDoctorResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 医生选择弹出框
 */
public class FollowupDoctorDialog extends BaseDialogFragment {
    @BindView(R2.id.title_rv)
    public RecyclerView mEvaluateRv;
    public Unbinder unbinder;
    public CallBack callBack; // 回调方法
    public FollowupDoctorAdapter adapter;
    /**
     * Copied into the adapter at view creation. A null list shows an empty list, and later changes
     * to this list are not seen.
     */
    public List<ServiceDoctorResp> doctors;

    /**
     * 回调接口
     */
    public interface CallBack {
        void onDoctorSelected(ServiceDoctorResp doctor);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_single_select;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);

        adapter = new FollowupDoctorAdapter(getContext());
        adapter.itemClickListener = new FollowupDoctorAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ServiceDoctorResp doctor) {
                // With no callback, a tap does nothing and the dialog stays open.
                if (null != callBack) {
                    callBack.onDoctorSelected(doctor);
                    dismiss();
                }
            }
        };

        mEvaluateRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Declares that the RecyclerView's own size does not change with its items.
        mEvaluateRv.setHasFixedSize(true);
        mEvaluateRv.setAdapter(adapter);

        if (doctors != null) {
            adapter.doctors = new ArrayList<>(doctors);
        } else {
            adapter.doctors = new ArrayList<>();
        }
        // Tells the RecyclerView to redraw all rows once the item list is in place.
        adapter.notifyDataSetChanged();

        return view;
    }

}
