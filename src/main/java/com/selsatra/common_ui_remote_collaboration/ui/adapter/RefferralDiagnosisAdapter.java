/*
 * Shows diagnosis names in a list and tracks one tapped row. Binding a row sets its name and
 * registers a click handler again. The handler stores the row's layout position in
 * selectedPosition and redraws every row, so the old highlight clears and the new row shows in the
 * primary color. getItemOrNull lets callers read the chosen item and returns null until a row has
 * been tapped.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;

public class RefferralDiagnosisAdapter extends BaseAdapter<RefferralDiagnosisListDto> {

    // 选中的行
    public int selectedPosition = -1;

    public RefferralDiagnosisAdapter(Context context) {
        super(context);
        AppPrefs.getString("API_ADDRESS");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        RefferralDiagnosisListDto consultationListDto = getItem(position);

        viewHolder.tv_name.setText(consultationListDto.getDiagnosis_name());

        // getLayoutPosition is read when the tap happens, so the stored index matches where the
        // row sits now, even after the view has been recycled for another position.
        viewHolder.itemView.setOnClickListener(v -> {
            selectedPosition = viewHolder.getLayoutPosition();
            notifyDataSetChanged();
        });
        // selectedPosition starts at -1, so no row is highlighted before a tap. Both colors are
        // set explicitly because a recycled row keeps whatever color its last bind gave it.
        if (selectedPosition == position){
            viewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }else {
            viewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_2b354a));
        }
    }

    /**
     * The item at the position, or null when the position is outside the list (selectedPosition
     * is -1 while no row has been tapped).
     */
    public RefferralDiagnosisListDto getItemOrNull(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return getItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_refferral_diagnosis_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_name)
        public TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
