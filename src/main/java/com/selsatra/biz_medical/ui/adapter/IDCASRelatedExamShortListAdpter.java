/*
 * Lists related exams in compact rows, one IDCASExamListItemRESPEntity per row, using a shorter
 * layout than the full related-exam list. onCreateViewHolder inflates the row, and the ViewHolder
 * binds its views with ButterKnife. onBindViewHolder runs the base class's bind first, then writes
 * the time, department, type label and hospital from the item. Rows with clinic type 1 and all
 * others get different row backgrounds, type-label texts and label drawables.
 */
package com.selsatra.biz_medical.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_medical.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

public class IDCASRelatedExamShortListAdpter extends BaseAdapter<IDCASExamListItemRESPEntity> {
    public IDCASRelatedExamShortListAdpter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_idcas_relatedexam_short, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base adapter's bind runs first, so the writes below come after it and take
        // precedence for these views.
        super.onBindViewHolder(viewHolder, position);
        IDCASExamListItemRESPEntity item = getItem(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The time is shown as a single string behind its label, not in a separate label view.
        holder.timeTv.setText(TextBuilders.newBuilderFrom("检查时间：").append(item.getPerformTime()).toString());
        holder.checkDeptTv.setText(item.getPerformDepartName());
        // Clinic type 1 sets the label "检验", puts the exam item in the type view and clears the
        // body part. Any other value sets "检查", puts getExamIype in the type view and the exam
        // item as the body part. The background goes on itemView, the whole row.
        if (item.getClinicType() == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#E9FFEF"));
            holder.typeTv.setText("检验");
            holder.typeTv.setBackgroundResource(R.drawable.rect_ll_25_f_1bb54a);
            holder.checkTypeTv.setText(item.getExamItem());
            holder.examBodyPartsTv.setText("");
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F3FAFF"));
            holder.typeTv.setText("检查");
            holder.typeTv.setBackgroundResource(R.drawable.rect_ll_25_f_1c8be4);
            holder.checkTypeTv.setText(item.getExamIype());
            holder.examBodyPartsTv.setText(item.getExamItem());
        }
        holder.checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(item.getPerformOrgName()).toString());
    }

    /**
     * Holder for item_idcas_relatedexam_short rows; the generated binding class fills these fields
     * during construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_dept_tv)
        public TextView checkDeptTv;
        @BindView(R.id.check_type_tv)
        public TextView checkTypeTv;
        @BindView(R.id.exam_body_parts_tv)
        public TextView examBodyPartsTv;
        @BindView(R.id.type_tv)
        public TextView typeTv;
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
