/*
 * Dialog fragment that lists organization entries in a vertical RecyclerView and reports the one
 * the user picks. Callers set infos and callBack before the view is created. onCreateView builds
 * the adapter and copies infos into it, and a row tap records selectedInfo and redraws the list.
 * The OK button hands that selection to callBack and closes the dialog, while cancel closes
 * without reporting.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.model.domain.ServiceItemInfo;
import com.selsatra.eclouddoctor.ui.adapter.OrganizationItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSelectDialog extends BaseDialogFragment {
    /**
     * Read only in onCreateView, so changes made after the view exists are not shown.
     */
    public List<ServiceItemInfo> infos;
    public Unbinder unbinder;
    public CallBack callBack;
    /**
     * Null until a row is tapped; each later tap replaces it.
     */
    public ServiceItemInfo selectedInfo;
    public OrganizationItemAdapter adapter;
    @BindView(R.id.organization_rv)
    public RecyclerView mOrganizationRv;

    public OrganizationSelectDialog() {
    }


    @OnClick(R.id.cancel_tv)
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk(View view) {
        if (callBack != null && selectedInfo != null) {
            callBack.onSelected(selectedInfo);
            dismiss();
        } else {
            // If either the callback or a selection is missing, the dialog stays open and a short
            // prompt to choose an organization appears.
            Toast.makeText(context, "请选择所属机构", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_organization_select;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);

        this.adapter = new OrganizationItemAdapter(getContext());
        this.adapter.itemClickListener = new OrganizationItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ServiceItemInfo item) {
                selectedInfo = item;
                // Redraws all rows after each tap, since the previously selected row's position is
                // not tracked here.
                adapter.notifyDataSetChanged();
            }
        };
        mOrganizationRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrganizationRv.setHasFixedSize(true);
        mOrganizationRv.setAdapter(adapter);

        if (infos != null) {
            // Copies the list, so later edits to the caller's list do not reach the adapter. A
            // null infos gives an empty list.
            adapter.items = new ArrayList<>(infos);
        } else {
            adapter.items = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated call harmless, since unbinding the same binding
        // twice throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public interface CallBack {
        void onSelected(ServiceItemInfo info);
    }

}
