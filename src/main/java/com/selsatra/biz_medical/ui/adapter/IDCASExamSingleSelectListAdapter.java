/*
 * Binds exam list items into RecyclerView rows. Each row shows the patient's sex, age and photo,
 * the result status with its colour and time, the exam type and description, and marker tags. When
 * selectMode is on, it also lets the user pick a single row. The check image's click handler keeps
 * the choice in selectedExams and selectedPosition, and it asks the previously chosen row to
 * redraw. onBindViewHolder then reads the map to restore each row's checked state, which is why
 * recycled rows show the right mark. onCreateViewHolder inflates item_idcas_exam, and the
 * ViewHolder fills its fields through ButterKnife.
 */
package com.selsatra.biz_medical.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.constant.ExamStatusItem;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.HashMap;

public class IDCASExamSingleSelectListAdapter extends BaseAdapter<IDCASExamListItemRESPEntity> {
    /**
     * Read on every bind; changing it only affects rows that are bound again afterwards, so
     * callers must trigger a rebind for shown rows.
     */
    public boolean selectMode; // 是否可选

    /**
     * Filled only through the click handler, which clears it before each put, so through this path
     * it holds at most one entry. Bind reads it to decide whether a row's check image is shown
     * selected.
     */
    public HashMap<String, IDCASExamListItemRESPEntity> selectedExams = new HashMap<>(); // key: exam_id
    /**
     * Adapter position of the most recently checked row, -1 until the first check; unchecking a
     * row does not reset it.
     */
    public int selectedPosition = -1;

    public IDCASExamSingleSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IDCASExamListItemRESPEntity item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.patientNameTv.setText(item.getPatientName());
        // Codes other than 0, 1 and 2 set neither text nor image, so such a row keeps whatever a
        // previous bind left in these views.
        switch (item.getPatientSex()){
            case 0:
                viewHolder.patientSexTv.setText("未知");
                viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
                break;
            case 1:
                viewHolder.patientSexTv.setText("男");
                viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
                break;
            case 2:
                viewHolder.patientSexTv.setText("女");
                viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
                break;
        }
        // The age text is shown only when the age is positive, and cleared otherwise. For example,
        // age 30 with unit "Y" shows "30Y".
        if (item.getPatientAge() > 0) {
            viewHolder.patientAgeTv.setText(item.getPatientAge() + item.getAgeUnit());
        } else {
            viewHolder.patientAgeTv.setText("");
        }

        // Outside select mode the check image is hidden and forced unselected, so a recycled row
        // cannot carry a stale mark into the next mode switch.
        if (selectMode) {
            viewHolder.checkSelImg.setVisibility(View.VISIBLE);
            viewHolder.checkSelImg.setSelected(selectedExams.get(item.getId()) != null);
        } else {
            viewHolder.checkSelImg.setVisibility(View.GONE);
            viewHolder.checkSelImg.setSelected(false);
        }
        // A new listener replaces the old one on every bind; it captures this bind's item,
        // position and holder, so the position stored is the one at bind time.
        viewHolder.checkSelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is driven by the view's own selected state, not by the map, so both
                // must agree; bind sets the view from the map to keep them in step.
                boolean isSelected = viewHolder.checkSelImg.isSelected();
                viewHolder.checkSelImg.setSelected(!isSelected);
                if (!isSelected){
                    // Clearing before the put keeps a single choice. Example: row 2 is checked and
                    // row 5 is tapped; the map is emptied, row 2 is rebound and finds no entry so
                    // it shows unchecked, then selectedPosition becomes 5 and row 5's item is
                    // stored.
                    selectedExams.clear();
                    if (selectedPosition!=-1){
                        // The old row's image is not touched directly here, so without this redraw
                        // it would still look checked.
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition=position;
                    selectedExams.put(item.getId(), item);
                }else{
                    // Unchecking removes only this item and leaves the map empty, since it held no
                    // other entry.
                    selectedExams.remove(item.getId());
                }
            }
        });
        // A switch on a String throws NullPointerException if the code is null. "2090" and "2120"
        // both show the CHECKED label in orange with the perform time; the other listed codes show
        // their own label and colour with the report time.
        switch (item.getResultStatusCode()){
            case "2090":
            case "2120":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.CHECKED.getPopName());
                viewHolder.timeTypeTv.setText("检查时间：");
                viewHolder.timeTv.setText(item.getPerformTime());
                break;
            case "3050":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#999999"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.WRITTEN.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            case "3080":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#49B523"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.AUDITED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            case "4030":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.REVISED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            case "4050":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.REPORT_ISSUE.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            // For unlisted codes, a non-empty report time decides the branch. With a report time
            // the row looks like a reported state in red; without one it looks like the checked
            // state in orange with the perform time.
            default: // 其他状态 显示实际文字
                if (!StringUtil.isEmpty(item.getReportTime())){
                    viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                    viewHolder.checkedStatusTv.setText(item.getResultState());
                    viewHolder.timeTypeTv.setText("报告时间：");
                    viewHolder.timeTv.setText(item.getReportTime());
                }else {
                    viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                    viewHolder.checkedStatusTv.setText(item.getResultState());
                    viewHolder.timeTypeTv.setText("检查时间：");
                    viewHolder.timeTv.setText(item.getPerformTime());
                }
                break;
        }

        // Only clinic type 1 takes this branch; every other value, including unexpected ones, is
        // shown as the other kind.
        if(item.getClinicType() == 1){ //检验
            viewHolder.typeTv.setText("检验");
            viewHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1bb54a);
            viewHolder.checkInfoTv.setText(item.getExamItem());
        }else{ //检查
            viewHolder.typeTv.setText("检查");
            viewHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1c8be4);

            // 检查项目
            StringBuffer stringBuffer = new StringBuffer();
            // Builds department, four spaces, exam type, two spaces, item, two spaces, then the
            // body part in 【】 only if present. Example: "Radiology", "CT", "Chest", "Lung" gives
            // "Radiology    CT  Chest  【Lung】"; a null part here prints as "null" through string
            // concatenation.
            stringBuffer.append(item.getPerformDepartName() + "    ");
            stringBuffer.append(item.getExamIype() + "  ");
            stringBuffer.append(item.getExamItem() + "  ");
            if (!StringUtil.isEmpty(item.getExamBodyPart())){
                stringBuffer.append(TextBuilders.newBuilderFrom("【").append(item.getExamBodyPart()).append("】").toString());
            }
            viewHolder.checkInfoTv.setText(stringBuffer.toString());
        }

        // The stay-insurance tag is shown only for patient class 2.
        viewHolder.stayInsuTv.setVisibility(item.getPatientClass() == 2 ? View.VISIBLE : View.GONE);
        viewHolder.abnormalFlagsTv.setVisibility(item.isAbnormalFlags() ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so the critical tag appears only when a
        // non-empty critical value is present.
        viewHolder.criticalTv.setVisibility(TextUtils.isEmpty(item.getCriticalValue()) ? View.GONE : View.VISIBLE);
        viewHolder.checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(item.getPerformOrgName()).toString());

        boolean isHasImage = item.isHas_image();
        boolean isHasReport = item.isHas_report();
        boolean isHasFilm = item.isHas_film();
        // When none of the three flags is set, only the container is hidden and its children keep
        // their last visibility; they are reset the next time any flag is set.
        if(isHasImage||isHasReport||isHasFilm){
            viewHolder.hasUrLl.setVisibility(View.VISIBLE);
            viewHolder.hasImageTv.setVisibility(isHasImage ? View.VISIBLE : View.GONE);
            viewHolder.hasFilmTv.setVisibility(isHasFilm ? View.VISIBLE : View.GONE);
            viewHolder.hasReportTv.setVisibility(isHasReport ? View.VISIBLE : View.GONE);
        }else{
            viewHolder.hasUrLl.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_idcas_exam, parent, false));
    }

    /**
     * Non-static so its views are tied to this adapter instance; the fields are null until the
     * constructor's ButterKnife.bind fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_pic_img)
        public ImageView patientPicImg;
        @BindView(R.id.patient_name_tv)
        public TextView patientNameTv;
        @BindView(R.id.patient_sex_tv)
        public TextView patientSexTv;
        @BindView(R.id.patient_age_tv)
        public TextView patientAgeTv;

        @BindView(R.id.stay_insu_tv)
        public TextView stayInsuTv;
        @BindView(R.id.abnormal_flags_tv)
        public TextView abnormalFlagsTv;
        @BindView(R.id.critical_tv)
        public TextView criticalTv;

        @BindView(R.id.checked_status_tv)
        public TextView checkedStatusTv;
        @BindView(R.id.type_tv)
        public TextView typeTv;
        @BindView(R.id.check_info_tv)
        public TextView checkInfoTv;

        @BindView(R.id.time_type_tv)
        public TextView timeTypeTv;
        @BindView(R.id.time_tv)
        public TextView timeTv;

        @BindView(R.id.check_hospital_tv)
        public TextView checkHospitalTv;

        @BindView(R.id.has_url_ll)
        public LinearLayout hasUrLl;
        @BindView(R.id.has_image_tv)
        public TextView hasImageTv;
        @BindView(R.id.has_report_tv)
        public TextView hasReportTv;
        @BindView(R.id.has_film_tv)
        public TextView hasFilmTv;

        @BindView(R.id.check_sel_img)
        public ImageView checkSelImg;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
