/*
 * Shows exam records as list rows with a tappable check image and keeps track of which records are
 * checked. onCreateViewHolder inflates a row, and its holder binds the six views. onBindViewHolder
 * fills in the texts and attaches the check image's click handler. Checked records are kept in
 * selectedItems, keyed by record id and shared by all rows. Each tap rebuilds a list from that map
 * and posts it to viewModel.examList, so viewModel must be assigned before any row is tapped.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.MedicalHistoryViewModel;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MedicalHistoryAdapter extends BaseAdapter<IDCASExamListItemRESPEntity> {

    public MedicalHistoryViewModel viewModel;

    /**
     * Maps record id to record for every checked row; the map outlives the views, so scrolled-away
     * rows keep their checked state, and a record with a repeated id occupies one entry.
     */
    public HashMap<String ,IDCASExamListItemRESPEntity> selectedItems = new HashMap<>();

    public MedicalHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IDCASExamListItemRESPEntity item = getItem(position);
        MedicalHistoryViewHolder historyHolder = (MedicalHistoryViewHolder) holder;
        historyHolder.checkDataTv.setText(item.getPerformTime());

        // Clinic type 1 shows one label and background with only the exam item; every other value,
        // including 0, shows the other label with department, exam type, item and body part.
        if(item.getClinicType() == 1) {
            historyHolder.typeTv.setText("检验");
            historyHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1bb54a);
            historyHolder.checkInfoTv.setText(item.getExamItem());
        }else {
            historyHolder.typeTv.setText("检查");
            historyHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1c8be4);
            // Example: department "X", type "CT", item "Head", part "Skull" gives "X    CT  Head
            // 【Skull】"; a null getter appends the text "null".
            StringBuffer temp = new StringBuffer();
            temp.append(item.getPerformDepartName() + "    ");
            temp.append(item.getExamIype()  + "  ");
            temp.append(item.getExamItem() + "  ");
            temp.append("【" + item.getExamBodyPart() + "】");
            historyHolder.checkInfoTv.setText(temp.toString());
        }

        historyHolder.applyDoctorTv.setText(TextBuilders.newBuilder("申请医生：").append(item.getReqDoctorName()).append("    ").append(item.getReqDepartName()).toString());
        historyHolder.checkHospitalTv.setText(TextBuilders.newBuilder("检查医院：").append(item.getPerformOrgName()).toString());
        // The checked state is read from the map, not left on the view, because a recycled holder
        // still carries the previous row's state.
        historyHolder.checkImg.setSelected(selectedItems.get(item.getId()) == null ? false:true);
        historyHolder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The view's current state decides whether the tap checks or unchecks, and the map
               // is updated to match.
               boolean isSelected =  historyHolder.checkImg.isSelected();
                historyHolder.checkImg.setSelected(!isSelected);
                if(!isSelected){
                    selectedItems.put(item.getId(),item);
                }else {
                    selectedItems.remove(item.getId());
                }
                // Rebinds this row so its image is set again from selectedItems; position is the
                // value captured when the row was bound.
                notifyItemChanged(position);
                // create the selection live data on first use
                if (viewModel.examList == null) {
                    viewModel.examList = new MutableLiveData<>();
                }
                // The list is rebuilt on every tap and follows HashMap iteration order, not row
                // order; unchecking the last row posts an empty list.
                ArrayList<IDCASExamListItemRESPEntity> selectedList = new ArrayList<>();
                for (Map.Entry<String, IDCASExamListItemRESPEntity> entry : selectedItems.entrySet()) {
                    selectedList.add(entry.getValue());
                }
                viewModel.examList.postValue(selectedList);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new MedicalHistoryViewHolder(layoutInflater.inflate(R.layout.item_medical_history,parent,false));
    }


    public class MedicalHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.check_data_tv)
        public TextView checkDataTv;
        @BindView(R2.id.type_tv)
        public TextView typeTv;
        @BindView(R2.id.check_img)
        public ImageView checkImg;
        @BindView(R2.id.check_info_tv)
        public TextView checkInfoTv;
        @BindView(R2.id.apply_doctor_tv)
        public TextView applyDoctorTv;
        @BindView(R2.id.check_hospital_tv)
        public TextView checkHospitalTv;


        public MedicalHistoryViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so every id must exist in
            // item_medical_history.
            ButterKnife.bind(this,itemView);
        }
    }
}
