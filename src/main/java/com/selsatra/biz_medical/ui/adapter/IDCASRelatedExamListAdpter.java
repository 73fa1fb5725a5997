/*
 * Shows related exam records as RecyclerView rows, one IDCASExamListItemRESPEntity per row, taken
 * from BaseAdapter's item list. onCreateViewHolder inflates the row layout, and the nested
 * ViewHolder binds its views through ButterKnife. onBindViewHolder then fills those views from the
 * item at the given position. Rows whose clinic type is 1 and all other rows differ in which item
 * fields go into the type and body-part views and in their background and text colors.
 */
package com.selsatra.biz_medical.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_medical.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

public class IDCASRelatedExamListAdpter extends BaseAdapter<IDCASExamListItemRESPEntity> {
    public IDCASRelatedExamListAdpter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent only supplies layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_idcas_relatedexam, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder creates no other holder type, so the cast on the next line holds for
        // every position.
        IDCASExamListItemRESPEntity item = getItem(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.timeTypeTv.setText("检查时间：");
        holder.timeTv.setText(item.getPerformTime());
        holder.checkDeptTv.setText(item.getPerformDepartName());
        // For clinic type 1 the exam item goes in the type view and the body-part view is emptied,
        // so a recycled row keeps no text from an earlier item. Any other value shows getExamIype
        // in the type view and the exam item as the body part.
        if (item.getClinicType() == 1) {
            holder.patientInfoLL.setBackgroundColor(Color.parseColor("#E9FFEF"));
            holder.checkTypeTv.setText(item.getExamItem());
            holder.examBodyPartsTv.setText("");
            holder.checkDeptTv.setTextColor(Color.parseColor("#1BB54A"));
            holder.checkTypeTv.setTextColor(Color.parseColor("#1BB54A"));
        } else {
            holder.patientInfoLL.setBackgroundColor(Color.parseColor("#F3FAFF"));
            holder.checkTypeTv.setText(item.getExamIype());
            holder.examBodyPartsTv.setText(item.getExamItem());
            holder.checkDeptTv.setTextColor(Color.parseColor("#1C8BE4"));
            holder.checkTypeTv.setTextColor(Color.parseColor("#1C8BE4"));
            holder.examBodyPartsTv.setTextColor(Color.parseColor("#1C8BE4"));
        }

        // Both badges are set on every bind, one way or the other, because a recycled row would
        // otherwise keep the previous item's visibility.
        holder.abnormalFlagsTv.setVisibility(item.isAbnormalFlags() ? View.VISIBLE : View.GONE);
        // The critical badge shows for any non-empty critical value; null and "" both hide it.
        holder.criticalTv.setVisibility(TextUtils.isEmpty(item.getCriticalValue()) ? View.GONE : View.VISIBLE);
        // The hospital name is appended to a fixed label and set as one string.
        holder.checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(item.getPerformOrgName()).toString());
    }

    /**
     * Non-static inner class whose fields the generated binding class fills during construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.patient_info_ll)
        public LinearLayout patientInfoLL;
        @BindView(R.id.abnormal_flags_tv)
        public TextView abnormalFlagsTv;
        @BindView(R.id.critical_tv)
        public TextView criticalTv;
        @BindView(R.id.check_dept_tv)
        public TextView checkDeptTv;
        @BindView(R.id.check_type_tv)
        public TextView checkTypeTv;
        @BindView(R.id.exam_body_parts_tv)
        public TextView examBodyPartsTv;
        @BindView(R.id.time_type_tv)
        public TextView timeTypeTv;
        @BindView(R.id.time_tv)
        public TextView timeTv;
        @BindView(R.id.check_hospital_tv)
        public TextView checkHospitalTv;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
