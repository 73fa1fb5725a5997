/*
 * Shows departments (DeptListDto) as rows that hold only the department name. Holders are inflated
 * from item_office and their one view is bound through ButterKnife. Each bind runs the base
 * adapter's bind first, then sets the name from the item at that position.
 */
package com.selsatra.biz_consult.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.DeptListDto;

public class OfficeAdapter extends BaseAdapter<DeptListDto> {

    public OfficeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DeptListDto deptListDto = getItem(position);
        viewHolder.officeNameTv.setText(deptListDto.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_office,
                parent,
                false));
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.office_name_tv)
        public TextView officeNameTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills officeNameTv when the holder is created. A layout without that view throws
            // here rather than at bind time.
            ButterKnife.bind(this , itemView);
        }
    }
}
