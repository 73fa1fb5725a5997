/*
 * Lists doctors or departments for a referral, each row carrying a strip of time-slot views that
 * show the remaining capacity. onBindViewHolder sets the name and department text, then rebuilds
 * the slot strip from the item's time frames, sizing each slot to a third of the usable screen
 * width. A slot with capacity left is clickable, and its handler finds the matching time frame in
 * the current item and builds a RefferralDoctorDto. It then starts RefferralDoctorTimesActivity
 * for a result when the context is RefferralDoctorListActivity. Stopped or full slots are grey and
 * disabled.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDoctorTimesActivity;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListDto;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.List;

public class RefferralChooseDoctorAdapter extends BaseAdapter<RefferralDoctorListDto> {
    /**
     * Width in pixels given to each slot view, fixed when the adapter is built.
     */
    public int itemWidth;

    public RefferralChooseDoctorAdapter(Context context) {
        super(context);
        AppPrefs.getString("API_ADDRESS");
        // Screen width minus 30dp of margin, split in three; for example, 1080 px with dp2px(30)
        // returning 90 gives (1080 - 90) / 3 = 330 px, and integer division drops any remainder.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30.0F)) / 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this.layoutInflater.inflate(R.layout.item_refferral_apply_doctor_list,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RefferralDoctorListDto item = getItem(position);

        // A row with no doctor name but a department name is a department-only entry, so the
        // department line is shown and the doctor text cleared; every other case shows the doctor
        // name and puts the department name in the title view.
        if (StringUtil.isEmpty(item.getDoctor_name()) && !StringUtil.isEmpty(item.getDept_name())) {
            viewHolder.tv_deptName.setVisibility(View.VISIBLE);
            viewHolder.tv_deptName.setText(item.getDept_name());
            viewHolder.doctorNameTv.setText("");
            viewHolder.tv_doctorTitle.setText("");
        } else {
            viewHolder.tv_deptName.setVisibility(View.GONE);
            viewHolder.doctorNameTv.setText(item.getDoctor_name());
            viewHolder.tv_doctorTitle.setText(item.getDept_name());
        }


        List<RefferralDoctorListDto.RefferralDoctorTimesDTO> timeInfoList = item.getTime_frames();
        // Holders are reused, so old slot views are removed before this item's slots are added; a
        // null or empty list leaves the strip empty.
        viewHolder.ll_timesInfo.removeAllViews();
        if (CollectionVerify.isNotEmpty(timeInfoList)) {
            for (RefferralDoctorListDto.RefferralDoctorTimesDTO timesDTO : timeInfoList) {
                // Inflating against ll_timesInfo without attaching gives the view
                // LinearLayout.LayoutParams, which the cast further down needs.
                View itemView = this.layoutInflater.inflate(R.layout.item_refferral_doctor_times_nums, viewHolder.ll_timesInfo, false);
                TextView timeTagTv = itemView.findViewById(R.id.tv_timeTag);
                TextView numsInfoTv = itemView.findViewById(R.id.tv_numsInfo);
                timeTagTv.setText(timesDTO.getTime_slice());
                // The time slice is stored as the tag so the click handler can find the matching
                // frame from the clicked view alone.
                numsInfoTv.setTag(timesDTO.getTime_slice());
                // An is_halt of 0 means the slot is open and its text shows the remaining count;
                // any other value shows the stopped label and disables the slot.
                if (timesDTO.getIs_halt() == 0) {
                    numsInfoTv.setText(String.format("余%d", timesDTO.getLeave_count()));
                    // A count of 0 or less keeps the slot grey and disabled with no listener, even
                    // though the count is still shown.
                    if (timesDTO.getLeave_count() > 0) {
                        numsInfoTv.setBackgroundResource(R.drawable.shap_rect_solid_primary_r25dp);
                        numsInfoTv.setEnabled(true);
                        numsInfoTv.setClickable(true);
                        numsInfoTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String timeSlice = (String) v.getTag();
                                // The position and item are read at click time, so the handler
                                // uses the data now in this row rather than what was bound.
                                int fullCurrentIndex = viewHolder.getLayoutPosition();
                                if (!StringUtil.isEmpty(timeSlice)) {
                                    RefferralDoctorListDto currentItem = getItem(fullCurrentIndex);
                                    // The first frame whose slice equals the tag wins; if none
                                    // match, nothing is started.
                                    for (RefferralDoctorListDto.RefferralDoctorTimesDTO fullItems : currentItem.getTime_frames()) {
                                        if (timeSlice.equals(fullItems.getTime_slice())) {
                                            RefferralDoctorDto doctorInfo = new RefferralDoctorDto();
                                            doctorInfo.setDoctor_code(currentItem.getDoctor_code());
                                            doctorInfo.setDoctor_name(currentItem.getDoctor_name());
                                            doctorInfo.setDept_code(currentItem.getDept_code());
                                            doctorInfo.setDept_name(currentItem.getDept_name());
                                            doctorInfo.setDept_location(currentItem.getClinic_label());
                                            doctorInfo.setClinic_label(currentItem.getClinic_label());
                                            doctorInfo.setReg_type(fullItems.getReg_type());
                                            doctorInfo.setReg_date(fullItems.getReg_date());
                                            doctorInfo.setTime_slice(fullItems.getTime_slice());
                                            Intent intent = new Intent(context, RefferralDoctorTimesActivity.class);
                                            Bundle bundle = new Bundle();
                                            // The receiving activity has to read this same key,
                                            // spelled exactly as here.
                                            bundle.putParcelable("DcotorInfos", doctorInfo);
                                            intent.putExtras(bundle);
                                            // Request code 1004 lets RefferralDoctorListActivity
                                            // recognise the result; with any other context the
                                            // click builds the intent but starts nothing.
                                            if (context instanceof RefferralDoctorListActivity) {
                                                ((RefferralDoctorListActivity) context).startActivityForResult(intent, 1004);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        numsInfoTv.setBackgroundResource(R.drawable.shap_rect_solid_c5c5c5_r25dp);
                        numsInfoTv.setEnabled(false);
                        numsInfoTv.setClickable(false);
                        numsInfoTv.setOnClickListener(null);
                    }
                } else {
                    numsInfoTv.setText("停诊");
                    numsInfoTv.setBackgroundResource(R.drawable.shap_rect_solid_c5c5c5_r25dp);
                    numsInfoTv.setEnabled(false);
                    numsInfoTv.setClickable(false);
                    numsInfoTv.setOnClickListener(null);
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Each slot gets the fixed width computed in the constructor, independent of its
                // text length.
                layoutParams.width = itemWidth;  // 指定控件宽度
                itemView.setLayoutParams(layoutParams);
                viewHolder.ll_timesInfo.addView(itemView);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doctor_head_pic_img)
        public CircleImageView doctorHeadPicImg;
        @BindView(R.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R.id.tv_doctorTitle)
        public TextView tv_doctorTitle;
        @BindView(R.id.tv_doctorInfo)
        public TextView tv_doctorInfo;
        @BindView(R.id.tv_deptName)
        public TextView tv_deptName;
        @BindView(R.id.ll_timesInfo)
        public LinearLayout ll_timesInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
