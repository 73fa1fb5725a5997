/*
 * Shows a list of infectious disease report cards, one DiseaseReportListResp per row.
 * onCreateViewHolder inflates the card layout into a ViewHolder whose views ButterKnife binds.
 * onBindViewHolder then fills that row from the item at its position: a level badge with a
 * background chosen from the disease class, a status text colored by the reported flag, the
 * disease name with its case type, and the recorder and record time after fixed labels. The
 * inflater, context and getItem are inherited from BaseAdapter.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DiseaseReportListResp;

public class DiseaseReportListAdapter extends BaseAdapter<DiseaseReportListResp> {

    public DiseaseReportListAdapter(Context context) {
        super(context);
    }

    /**
     * Row holder; ButterKnife.bind in the constructor fills the five text fields through the
     * matching binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.level_tv)
        public TextView levelTv;

        @BindView(R.id.disease_type_name_tv)
        public TextView diseaseTypeNameTv;

        @BindView(R.id.state_tv)
        public TextView stateTv;

        @BindView(R.id.doctor_name_tv)
        public TextView doctorNameTv;

        @BindView(R.id.date_tv)
        public TextView dateTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout parameters are resolved against it.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_infectious_disease_report_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        DiseaseReportListResp item = getItem(position);

        String infectious_level = item.getDisease_class();
        // Visibility is reset first because holders are reused, so a row that hid the badge for an
        // unknown class is shown again when it is rebound to a known one.
        vh.levelTv.setVisibility(View.VISIBLE);
        // The class matches with or without a leading zero, so "1" and "01" both give the 甲 badge.
        // Any other value, such as "4", hides the badge with INVISIBLE, which keeps its space in
        // the row so the other views do not shift.
        if (infectious_level.equalsIgnoreCase("1") || infectious_level.equalsIgnoreCase("01")) {
            vh.levelTv.setText("甲");
            vh.levelTv.setBackground(context.getResources().getDrawable(R.drawable.rect_r_2_f_ff6f6f));
        } else if (infectious_level.equalsIgnoreCase("2") || infectious_level.equalsIgnoreCase("02")) {
            vh.levelTv.setText("乙");
            vh.levelTv.setBackground(context.getResources().getDrawable(R.drawable.rect_r_2_f_ef8900_l_ef8900));
        } else if (infectious_level.equalsIgnoreCase("3") || infectious_level.equalsIgnoreCase("03")) {
            vh.levelTv.setText("丙");
            vh.levelTv.setBackground(context.getResources().getDrawable(R.drawable.rect_r_2_f_49b523));
        } else {
            vh.levelTv.setVisibility(View.INVISIBLE);
        }

        // Flags 2 and 4 share one color, as do flags 1 and 5. Any flag outside 1 to 5 clears the
        // text and does not change the color.
        int reported_flag = item.getReported_flag();
        switch (reported_flag) {
            case 1://已提交
                vh.stateTv.setText("已提交");
                vh.stateTv.setTextColor(Color.parseColor("#999999"));
                break;
            case 2://提交失败
                vh.stateTv.setText("提交失败");
                vh.stateTv.setTextColor(Color.parseColor("#FF6F6F"));
                break;
            case 3://上报成功
                vh.stateTv.setText("上报成功");
                vh.stateTv.setTextColor(Color.parseColor("#49B523"));
                break;
            case 4://上报失败
                vh.stateTv.setText("上报失败");
                vh.stateTv.setTextColor(Color.parseColor("#FF6F6F"));
                break;
            case 5://已取消
                vh.stateTv.setText("已取消");
                vh.stateTv.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                vh.stateTv.setText("");
                break;
        }

        // Joins the name and case type with a spaced dash; for example, name X and type Y show as
        // "X  -  Y".
        vh.diseaseTypeNameTv.setText(item.getDisease_name()
                + "  -  " + item.getCase_type_text());

        // Each label and its value are joined through a TextBuilders builder, and the result is
        // set as plain text.
        vh.doctorNameTv.setText(TextBuilders.newBuilderFrom("报卡人：").append(item.getRecorder_name()).toString());
        vh.dateTv.setText(TextBuilders.newBuilderFrom("提交时间：").append(item.getRecord_time()).toString());

    }
}
