/*
 * Lists exam and lab records in a RecyclerView, drawing each row from an
 * IDCASExamListItemRESPEntity and letting the user tick rows into a shared selection map.
 * onCreateViewHolder inflates the row layout and wraps it in ViewHolder, whose constructor binds
 * its view fields. onBindViewHolder then fills those fields from getItem(position). Holders are
 * reused across rows, so the bind resets the row's views from the current item. Selection lives in
 * selectedItems, keyed by item id, and only the tick image's click listener changes it, so callers
 * read that map to learn which records were picked.
 */
package com.selsatra.biz_medical.ui.adapter;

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

/**
 * BaseAdapter supplies context and getItem; the type parameter fixes the row model to the exam
 * list entity.
 */
public class IDCASExamMultSelectListAdpter extends BaseAdapter<IDCASExamListItemRESPEntity> {

    /**
     * Public so the hosting screen can read the picked records; keyed by id, so a record is held
     * once however often it is ticked, and HashMap keeps no selection order.
     */
    public HashMap<String, IDCASExamListItemRESPEntity> selectedItems = new HashMap<>();


    public IDCASExamMultSelectListAdpter(Context context) {
        super(context);
    }

    /**
     * The holder arrives typed as RecyclerView.ViewHolder but is always this class's ViewHolder,
     * since onCreateViewHolder builds no other kind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IDCASExamListItemRESPEntity item = getItem(position);

        final ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.patientNameTv.setText(item.getPatientName());
        // 0 未知，1 男，2 女
        switch (item.getPatientSex()) {
            // The sex code drives both the label text and the avatar drawable.
            case 1:
                viewHolder.patientSexTv.setText("男");
                viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
                break;

            case 2:
                viewHolder.patientSexTv.setText("女");
                viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
                break;
            case 0:

                viewHolder.patientSexTv.setText("未知");
                viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
                break;
        }

        // Only a positive age is shown, followed by its unit; otherwise the text is cleared so a
        // recycled row's age does not linger.
        if (item.getPatientAge() > 0) {
            viewHolder.patientAgeTv.setText(item.getPatientAge() + item.getAgeUnit());
        } else {
            viewHolder.patientAgeTv.setText("");
        }

        // The tick image is hidden and unselected at each bind because the holder may come from
        // another row.
        viewHolder.checkSelImg.setVisibility(View.GONE);
        viewHolder.checkSelImg.setSelected(false);
        // A fresh listener per bind captures this row's item, replacing the one set for the
        // holder's previous row.
        viewHolder.checkSelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image's selected flag is the toggle state: its old value decides whether
                // this click adds or removes the item.
                boolean selected = viewHolder.checkSelImg.isSelected();

                viewHolder.checkSelImg.setSelected(!selected);
                if (!selected) {
                    // 加入
                    IDCASExamListItemRESPEntity temp = selectedItems.get(item.getId());
                    // An id already present keeps its first entity instead of being overwritten.
                    if (temp == null) {
                        selectedItems.put(item.getId(), item);
                    }
                } else {
                    // 去掉
                    selectedItems.remove(item.getId());
                }


            }
        });

        // 判断当前状态
        switch (item.getResultStatusCode()) {
            // The status code picks the label colour, the label text from ExamStatusItem and which
            // timestamp to show; report-stage codes show getReportTime, while the checked codes
            // show getPerformTime.
            case "4030": // 已修改
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.REVISED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            case "4050": // 报告已发布
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.REPORT_ISSUE.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            // Both codes fall through to the same checked display.
            case "2090": // 已检查
            case "2120":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.CHECKED.getPopName());
                viewHolder.timeTypeTv.setText("检查时间：");
                viewHolder.timeTv.setText(item.getPerformTime());
                break;
            case "3050": // 已书写
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#999999"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.WRITTEN.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            case "3080": // 已审核
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#49B523"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.AUDITED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getReportTime());
                break;
            // Other codes show the entity's own status text; a non-empty report time selects the
            // report label and value, e.g. an empty report time yields the perform-time label and
            // getPerformTime.
            default:
                if (!StringUtil.isEmpty(item.getReportTime())) {
                    viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                    viewHolder.checkedStatusTv.setText(item.getResultState());
                    viewHolder.timeTypeTv.setText("报告时间：");
                    viewHolder.timeTv.setText(item.getReportTime());
                } else {
                    viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                    viewHolder.checkedStatusTv.setText(item.getResultState());
                    viewHolder.timeTypeTv.setText("检查时间：");
                    viewHolder.timeTv.setText(item.getPerformTime());
                }
                break;
        }


        // 1 检验，其余检查
        if (item.getClinicType() == 1) {
            // Clinic type 1 shows only the item name; any other value builds a longer description
            // below.
            viewHolder.typeTv.setText("检验");
            viewHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1bb54a);

            viewHolder.checkInfoTv.setText(item.getExamItem());

        } else {
            viewHolder.typeTv.setText("检查");
            viewHolder.typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1c8be4);

            // Joins department, type and item with fixed spacing, e.g. Radiology, CT and Chest
            // give "Radiology    CT  Chest  ", with the body part appended in 【】 only when it is
            // non-empty.
            StringBuffer typedesc = new StringBuffer();
            typedesc.append(item.getPerformDepartName() + "    ");
            typedesc.append(item.getExamIype() + "  ");
            typedesc.append(item.getExamItem() + "  ");
            if (!StringUtil.isEmpty(item.getExamBodyPart())) {
                typedesc.append("【" + item.getExamBodyPart() + "】");
            }

            viewHolder.checkInfoTv.setText(typedesc.toString());

        }


        // Only patient class 2 reveals this tag; every other value hides it.
        viewHolder.stayInsuTv.setVisibility(item.getPatientClass() == 2 ? View.VISIBLE : View.GONE);
        // 是否异常
        viewHolder.abnormalFlagsTv.setVisibility(item.isAbnormalFlags() ? View.VISIBLE : View.GONE);
        // Any non-empty critical value shows the tag; null or empty hides it.
        viewHolder.criticalTv.setVisibility(TextUtils.isEmpty(item.getCriticalValue()) ? View.GONE : View.VISIBLE);
        // 检查医院
        viewHolder.checkHospitalTv.setText("检查医院：" + item.getPerformOrgName());
        // 图像、胶片、报告
        boolean has_image = item.isHas_image();
        boolean has_report = item.isHas_report();
        boolean has_film = item.isHas_film();
        // The container shows when at least one of image, film or report exists, and each child
        // then follows its own flag; with none of them, hiding the container alone is enough.
        if (has_image || has_film || has_report) {
            viewHolder.hasUrLl.setVisibility(View.VISIBLE);
            viewHolder.hasImageTv.setVisibility(has_image ? View.VISIBLE : View.GONE);
            viewHolder.hasFilmTv.setVisibility(has_film ? View.VISIBLE : View.GONE);
            viewHolder.hasReportTv.setVisibility(has_report ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.hasUrLl.setVisibility(View.GONE);

        }
    }

    /**
     * There is a single view type, so the view type argument i is unused.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_idcas_exam, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * An inner, non-static class; ButterKnife.bind in the constructor fills its public fields, and
     * onBindViewHolder reads them.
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
        public TextView checkedStatusTv; // 检查状态
        @BindView(R.id.type_tv)
        public TextView typeTv; // 检查类型：检查、检验
        @BindView(R.id.check_info_tv)
        public TextView checkInfoTv; //检查信息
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


        public ViewHolder(View view) {
            super(view);
            // Must complete before any bind, since onBindViewHolder reads these fields directly;
            // an id missing from item_idcas_exam makes this throw.
            ButterKnife.bind(this, view);
        }
    }
}
