/*
 * Turns FollowUpListResp items into patient rows. Each row shows the name, the sex with a matching
 * avatar, the age, a text label for the follow-up state code, and the next date, next doctor and
 * last date. Every view is set on every bind, so recycled rows never show values from an earlier
 * item.
 */
package com.selsatra.biz_follow_up.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_follow_up.R;
import com.selsatra.biz_follow_up.R2;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpListResp;

public class FollowUpListAdapter extends BaseAdapter<FollowUpListResp> {
    public FollowUpListAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.patient_head_pic_img)
        public ImageView patientPicImg;
        @BindView(R2.id.name_tv)
        public TextView nameTv;
        @BindView(R2.id.sex_tv)
        public TextView sexTv;
        @BindView(R2.id.age_tv)
        public TextView ageTv;
        @BindView(R2.id.state_tv)
        public TextView stateTv;
        @BindView(R2.id.next_date_tv)
        public TextView nextDateTv;
        @BindView(R2.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R2.id.last_date_tv)
        public TextView lastDateTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        FollowUpListResp resp = getItem(position);

        viewHolder.nameTv.setText(resp.getPatientName());
        String sex = "";

        // Sex is matched by substring with male checked first, so a value containing both
        // characters counts as male; any other value gets the default picture and the unknown
        // label.
        if (resp.getPatientSex().contains("男")) {
            viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
            sex = "男";
        } else if (resp.getPatientSex().contains("女")) {
            viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
            sex = "女";
        } else {
            viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
            sex = "未知";
        }

        viewHolder.sexTv.setText(sex);
        // Age is shown only when positive, as the number directly followed by its unit: age 5 with
        // unit U gives "5U", while zero or a negative age leaves the text empty.
        viewHolder.ageTv.setText(resp.getAge() > 0 ? resp.getAge() + resp.getAgeUnit() : "");

        // States other than these four clear stateTv, so a recycled row does not keep the
        // text from an earlier item.
        switch (resp.getFollowUpState()) {
            // The codes match those the detail adapter checks: 1000 waiting, 3000 in progress,
            // 2000 cancelled, 4000 ended.
            case 1000:
                viewHolder.stateTv.setText("等待随访");
                break;
            case 3000:
                viewHolder.stateTv.setText("随访中");
                break;
            case 2000:
                viewHolder.stateTv.setText("取消随访");
                break;
            case 4000:
                viewHolder.stateTv.setText("结束随访");
                break;
            default:
                viewHolder.stateTv.setText("");
                break;
        }

        // A missing next date or doctor is shown as an empty value after the label.
        viewHolder.nextDateTv.setText(String.format("下次随访时间：%s",
                resp.getPreFollowUpDateStr() == null ? "" : resp.getPreFollowUpDateStr()));
        viewHolder.doctorNameTv.setText(String.format("下次随访医生：%s",
                resp.getPreDoctorName() == null ? "" : resp.getPreDoctorName()));
        viewHolder.lastDateTv.setText(String.format("最后随访时间：%s", resp.getBeginDate()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the row itself while the parent
        // still supplies its layout params.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_followup_list, parent, false));
    }

}
