/*
 * Shows referral ambulance records as RecyclerView rows, each with patient details, origin and
 * destination hospitals, a call button and live route progress. onBindViewHolder fills a row from
 * getItem(position) and colours the visit-kind and illness-level tags. It then looks up the item's
 * id in routeInfoMap to show the remaining distance and estimated arrival, or a shimmering
 * placeholder when there is no entry. The map and callListener are public and set from outside;
 * the adapter only reads them while binding and on clicks.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.MonitoringRouteInfos;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：转诊监控列表 Adapter
 */
public class ReferralMonitoringListAdapter extends BaseAdapter<ReferralAmbulanceDto> {

    /**
     * Optional; when null, tapping the call view does nothing.
     */
    public OnCallListener callListener;

    /**
     * Keyed by item id; an item without an entry is drawn with empty grey placeholders and a
     * running shimmer.
     */
    public Map<String, MonitoringRouteInfos> routeInfoMap = new HashMap<>();

    public ReferralMonitoringListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        return new ViewHolder(this.layoutInflater.inflate(R.layout.item_two_way_referral_monitoring_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ReferralAmbulanceDto item = getItem(position);
        viewHolder.tv_name.setText(item.getPatient_name());
        //性别：1 男，2 女，其他未知
        String sex = "";
        // The patient sex code picks both the label and the avatar: 1 is male, 2 is female, and
        // anything else is unknown with the default picture.
        switch (item.getPatient_sex()) {
            case 1:
                sex = "男";
                viewHolder.iv_head_pic.setImageResource(R.drawable.patient_boy);
                break;
            case 2:
                sex = "女";
                viewHolder.iv_head_pic.setImageResource(R.drawable.patient_girl);
                break;
            default:
                sex = "未知";
                viewHolder.iv_head_pic.setImageResource(R.drawable.sex_defalut);
                break;
        }
        viewHolder.tv_sex.setText(sex);
        viewHolder.tv_age.setText(item.getAge_detail());

        int grayColor = Color.parseColor("#999999");
        int others = Color.parseColor("#1BB54A");
        //门急住院类型(整数)
        Integer kind = item.getKind();
        // Both tags are cleared first because holders are reused, so rows whose kind is not 10
        // show empty tags instead of text left from an earlier item.
        viewHolder.tv_patientClass.setText("");
        viewHolder.tv_type.setText("");
        if (kind == 10) {
            // 门急诊
            viewHolder.tv_patientClass.setText("门");
            // Only these two illness level names are matched; any other value leaves the type tag
            // empty and its colour at the green default.
            if ("普通".equalsIgnoreCase(item.getIiiness_level_name())) {
                viewHolder.tv_type.setText("普通");
                others = Color.parseColor("#1BB54A");
            } else if ("病重".equalsIgnoreCase(item.getIiiness_level_name())) {
                viewHolder.tv_type.setText("病重");
                others = Color.parseColor("#FF6F6F");
            }
        }
        // The class tag gets a grey outline on a white fill for every kind.
        GradientDrawable classBackground = (GradientDrawable) viewHolder.tv_patientClass.getBackground();
        classBackground.setStroke(1, grayColor);
        classBackground.setColor(Color.WHITE);
        viewHolder.tv_patientClass.setTextColor(grayColor);

        // mutate gives this view its own drawable state, so setting the colour here does not
        // change other views that share the same background resource.
        GradientDrawable typeBackground = (GradientDrawable) viewHolder.tv_type.getBackground().mutate();
        typeBackground.setStroke(1, others);
        typeBackground.setColor(others);

        viewHolder.tv_referralOut.setText(TextBuilders.newBuilderFrom("转出：").append(item.getOrigin_hospital_name()).toString());

        viewHolder.tv_referralIn.setText(TextBuilders.newBuilderFrom("转入：").append(item.getArrived_hospital_name()).toString());

        // Shimmer starts on every bind; the route branches below stop it once route data is
        // present.
        viewHolder.sl_locationInfo.startShimmerAnimation();
        //拨打电话
        viewHolder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callListener != null) {
                    // The position is read at click time rather than captured, so the listener
                    // reports the item now in this row even after inserts or moves.
                    ReferralAmbulanceDto item = getItem(viewHolder.getLayoutPosition());
                    callListener.onCall(item);
                }
            }
        });

        viewHolder.tv_distance.setVisibility(View.VISIBLE);
        // There are three outcomes: a route whose currentIndex is not 0 shows only its routeName,
        // a route at index 0 shows distance and arrival time, and a missing route shows
        // placeholders.
        if (routeInfoMap.get(item.getId()) != null) {
            MonitoringRouteInfos monitoringRouteInfos = routeInfoMap.get(item.getId());
            // This branch hides the distance line, shows routeName in the arrival view and returns
            // early, skipping the distance and time code.
            if (monitoringRouteInfos.currentIndex != 0) {
                viewHolder.sl_locationInfo.stopShimmerAnimation();
                viewHolder.tv_distance.setVisibility(View.GONE);
                viewHolder.tv_arriveTime.setText(monitoringRouteInfos.routeName);
                viewHolder.tv_distance.setBackgroundResource(R.color.white);
                viewHolder.tv_arriveTime.setBackgroundResource(R.color.white);
                return;
            }
            // Values above 1000 are shown in kilometres with two decimals, so 2500 becomes "2.50
            // km"; 1000 and below stay in metres, so 1000 shows as "1000m".
            if (monitoringRouteInfos.routeId > 1000) {
                double routeId = monitoringRouteInfos.routeId / 1000.0;
                String format2 = new DecimalFormat("0.00").format(routeId);
                viewHolder.tv_distance.setText("剩余里程：" + format2 + " km");
            } else {
                viewHolder.tv_distance.setText(TextBuilders
                        .newBuilderFrom("剩余里程：")
                        .append(monitoringRouteInfos.routeId)
                        .append("m").toString());
            }

            // stepCount is treated as seconds from now; for example, 600 gives a time ten minutes
            // ahead, formatted with HM_FORMAT.
            long arriveTimeStep = System.currentTimeMillis() + (monitoringRouteInfos.stepCount * 1000);
            String timeStr = DateFormats.getTimeStr(arriveTimeStep, DateFormats.HM_FORMAT);
            viewHolder.tv_arriveTime.setText("预计：" + timeStr + " 到达");
            viewHolder.sl_locationInfo.stopShimmerAnimation();
            viewHolder.tv_distance.setBackgroundResource(R.color.white);
            viewHolder.tv_arriveTime.setBackgroundResource(R.color.white);
        } else {
            // The grey backgrounds on the empty text views act as loading bars under the shimmer.
            viewHolder.sl_locationInfo.startShimmerAnimation();
            viewHolder.tv_distance.setText("");
            viewHolder.tv_arriveTime.setText("");
            viewHolder.tv_distance.setBackgroundResource(R.color.color_ff_f5f5f5);
            viewHolder.tv_arriveTime.setBackgroundResource(R.color.color_ff_f5f5f5);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_head_pic)
        public ImageView iv_head_pic;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.tv_sex)
        public TextView tv_sex;
        @BindView(R2.id.tv_age)
        public TextView tv_age;
        @BindView(R2.id.tv_patientClass)
        public TextView tv_patientClass;
        @BindView(R2.id.tv_type)
        public TextView tv_type;
        @BindView(R2.id.tv_call)
        public TextView tv_call;
        @BindView(R2.id.tv_distance)
        public AppCompatTextView tv_distance;
        @BindView(R2.id.tv_arriveTime)
        public AppCompatTextView tv_arriveTime;
        @BindView(R2.id.tv_referralOut)
        public TextView tv_referralOut;
        @BindView(R2.id.tv_referralIn)
        public TextView tv_referralIn;

        @BindView(R2.id.sl_locationInfo)
        public ShimmerLayout sl_locationInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs the matching ViewHolder_ViewBinding constructor, which fills
            // every annotated field; a missing view fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host to handle the call for the tapped referral.
     */
    public interface OnCallListener {
        void onCall(ReferralAmbulanceDto item);
    }
}
