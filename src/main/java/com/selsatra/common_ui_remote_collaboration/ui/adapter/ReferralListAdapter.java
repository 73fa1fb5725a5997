/*
 * Shows referral records as list rows with the patient's name, sex icon, age, status, care class
 * badge, severity badge, organisation, department, doctor and dates. onCreateViewHolder inflates
 * the row, and its holder binds the views. onBindViewHolder derives labels and colors from the
 * record's sex, service state, kind and severity code. viewMode, set at construction, only chooses
 * which organisation line is shown.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;

public class ReferralListAdapter extends BaseAdapter<ReferralListResp> {

    /**
     * Mode 3 shows the requesting organisation; any other value shows the destination
     * organisation.
     */
    public  int viewMode;
    public ReferralListAdapter(Context context, int viewMode) {
        super(context);
        this.viewMode = viewMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_two_way_referral_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder tempHolder = (ViewHolder) holder;
        ReferralListResp item = getItem(position);
        tempHolder.nameTv.setText(item.getPatient_name());
        String patientSex = "未知";
        // Sex 1 and 2 get their own label and head image; any other value keeps the unknown label
        // and the default image.
        switch (item.getPatient_sex()){
            case 1:
                patientSex = "男";
                tempHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
                break;
            case 2:
                patientSex = "女";
                tempHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
                break;
            default:
                tempHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
                break;

        }
        tempHolder.sexTv.setText(patientSex);
        // Ages of 0 or below leave the field empty rather than showing a number.
        tempHolder.ageTv.setText(item.getAge() > 0 ? (item.getAge() + item.getAge_unit()): "");
        tempHolder.stateTv.setText(StatusUtils.getReferralStatusText(item.getService_state()));
        // States -4, -3 and -2 color the status text with one highlight color; every other state
        // uses the grey one.
        boolean res =  (item.getService_state() == -4 || item.getService_state() == -3 || item.getService_state() == -2);
        tempHolder.stateTv.setTextColor(res? (Color.parseColor("#FF6F6F")):(Color.parseColor("#999999")));
        int typeColor = Color.parseColor("#1BB54A");
        int classColor = Color.parseColor("#999999");
        // Cleared first because a recycled holder keeps its old text and some branches below set
        // none, for example kind 10 with code "2", or another kind with code "E"; those rows also
        // keep the default badge color.
        tempHolder.typeTv.setText("");
        // Kind 10 uses the first class label, checks codes "0" and "1", and shows the doctor line;
        // any other kind uses the second label, checks codes "A" to "D" case-insensitively, and
        // hides the doctor line.
        if(item.getKind() == 10) {
            tempHolder.patientClassTv.setText("门");
            if("0".equalsIgnoreCase(item.getIiiness_level_code())){
                tempHolder.typeTv.setText("普通");
            }else if("1".equalsIgnoreCase(item.getIiiness_level_code())){
                typeColor = Color.parseColor("#FF6F6F");
                tempHolder.typeTv.setText("急症");
            }
            tempHolder.toDoctorNameTv.setVisibility(View.VISIBLE);
        }else {
            classColor = Color.parseColor("#1C8BE4");
            tempHolder.patientClassTv.setText("住");
            if("A".equalsIgnoreCase(item.getIiiness_level_code())){
                tempHolder.typeTv.setText("A级濒危");
                typeColor = Color.parseColor("#F90101");
            }else if("B".equalsIgnoreCase(item.getIiiness_level_code())){
                tempHolder.typeTv.setText("B级危重");
                typeColor = Color.parseColor("#FA6200");
            }else if("C".equalsIgnoreCase(item.getIiiness_level_code())){
                tempHolder.typeTv.setText("C级急症");
                typeColor = Color.parseColor("#F4AE06");
            }else if("D".equalsIgnoreCase(item.getIiiness_level_code())){
                tempHolder.typeTv.setText("D级非急症");
            }
            tempHolder.toDoctorNameTv.setVisibility(View.GONE);
        }

        // The background must be a GradientDrawable or the cast throws. mutate keeps these color
        // changes on this row instead of on every view sharing the drawable from the same
        // resource.
        GradientDrawable classBackground = (GradientDrawable)tempHolder.patientClassTv.getBackground().mutate();
        // The class badge is drawn as an outline: a colored 1-pixel stroke on a white fill, with
        // text in the same color.
        classBackground.setStroke(1,classColor);
        classBackground.setColor(Color.WHITE);
        tempHolder.patientClassTv.setTextColor(classColor);
        GradientDrawable typeBackground = (GradientDrawable)tempHolder.typeTv.getBackground().mutate();
        typeBackground.setStroke(1,typeColor);
        // The severity badge uses one color for both stroke and fill, giving a solid block.
        typeBackground.setColor(typeColor);
        //申请机构
        if(viewMode == 3) {
            tempHolder.toOrgNameTv.setText(String.format("申请机构：%s", item.getRequest_org_name()));
        }else {
            tempHolder.toOrgNameTv.setText(String.format("转往机构：%s", item.getReferral_org_name()));
        }
        tempHolder.toDepartmentTv.setText(String.format("转往科室：%s",item.getReferral_office_name()));
        tempHolder.toDoctorNameTv.setText(String.format("转往医生：%s",item.getReferral_user_name()));
        // States 20, 30 and -4 change only the title; the date shown underneath is the same field
        // in every state.
        String typeName = "期望时间：";
        if(item.getService_state() == 20 || item.getService_state() == 30 || item.getService_state() == -4){
            typeName = "入院时间：";
        }
        tempHolder.expectedDataTitleTv.setText(typeName);
        tempHolder.expectedDataTv.setText(item.getReferral_visit_date());
        tempHolder.applyDateTv.setText(item.getRequest_date());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.patient_head_pic_img)
        public ImageView patientPicImg;
        @BindView(R2.id.name_tv)
        public TextView nameTv;
        @BindView(R2.id.sex_tv)
        public TextView sexTv;
        @BindView(R2.id.age_tv)
        public TextView ageTv;
        @BindView(R2.id.patientClass_tv)
        public TextView patientClassTv;
        @BindView(R2.id.type_tv)
        public TextView typeTv;
        @BindView(R2.id.state_tv)
        public TextView stateTv;
        @BindView(R2.id.to_org_name_tv)
        public TextView toOrgNameTv;
        @BindView(R2.id.to_department_tv)
        public TextView toDepartmentTv;
        @BindView(R2.id.to_doctor_name_tv)
        public TextView toDoctorNameTv;
        @BindView(R2.id.expected_data_title_tv)
        public TextView expectedDataTitleTv;
        @BindView(R2.id.expected_data_tv)
        public TextView expectedDataTv;
        @BindView(R2.id.apply_date_tv)
        public TextView applyDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so every id must exist in
            // item_two_way_referral_list.
            ButterKnife.bind(this,itemView);
        }
    }
}
