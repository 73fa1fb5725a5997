/*
 * Binds exam items into history list rows that show type, description, requesting doctor, perform
 * time and hospital. Each row has a check image that adds or removes its item in selectedExams, so
 * any number of rows can be chosen. The map is keyed by item id and read on every bind, so
 * recycled rows show the right state.
 */
package com.selsatra.biz_medical.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_medical.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.HashMap;

public class IDCASHistoryListAdapter extends BaseAdapter<IDCASExamListItemRESPEntity> {
    /**
     * Unlike the single-select adapter, entries are never cleared by clicks, so it can hold many
     * items at once.
     */
    public HashMap<String, IDCASExamListItemRESPEntity> selectedExams = new HashMap<>(); // key: exam_id

    public IDCASHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IDCASExamListItemRESPEntity item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Restores the checked state from the map, because a recycled row's image may still show a
        // previous item's state.
        viewHolder.checkSelImg.setSelected(selectedExams.get(item.getId()) != null);
        viewHolder.checkSelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = viewHolder.checkSelImg.isSelected();
                viewHolder.checkSelImg.setSelected(!isSelected);
                if (!isSelected){
                    // The null check keeps the first stored object for an id; if the map already
                    // holds this id, the entry is not replaced.
                    if (selectedExams.get(item.getId()) == null) {
                        selectedExams.put(item.getId(), item);
                    }
                }else{
                    selectedExams.remove(item.getId());
                }
            }
        });

        // Clinic type 1 shows only the item; any other value shows type and item separated by two
        // spaces, e.g. "CT  Chest".
        if(item.getClinicType() == 1){ //检验
            viewHolder.typeTv.setText("检验");
            viewHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1bb54a);
            viewHolder.checkInfoTv.setText(item.getExamItem());
        }else{ //检查
            viewHolder.typeTv.setText("检查");
            viewHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1c8be4);

            // 检查项目
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(item.getExamIype() + "  ");
            stringBuffer.append(item.getExamItem());
            viewHolder.checkInfoTv.setText(stringBuffer.toString());
        }

        // Produces text such as "申请医生：Name    Dept", with four spaces between doctor and
        // department.
        viewHolder.applyDoctorTv.setText(TextBuilders.newBuilderFrom("申请医生：").append(item.getReqDoctorName()).append("    ").append(item.getReqDepartName()).toString());
        viewHolder.timeTv.setText(item.getPerformTime());
        viewHolder.checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(item.getPerformOrgName()).toString());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses a different row layout from the single-select adapter, and that layout must contain
        // the six ids the binding looks up.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_idcas_share_exam, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        public TextView timeTv;

        @BindView(R.id.type_tv)
        public TextView typeTv;

        @BindView(R.id.check_sel_img)
        public ImageView checkSelImg;

        @BindView(R.id.check_info_tv)
        public TextView checkInfoTv;

        @BindView(R.id.apply_doctor_tv)
        public TextView applyDoctorTv;

        @BindView(R.id.check_hospital_tv)
        public TextView checkHospitalTv;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
