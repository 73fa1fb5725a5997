/*
 * Shows a RecyclerView list of patients built from MoblieRoomListDto items. Each row shows name,
 * bed, sex, age and inpatient number, plus a row of exam-type tags. onCreateViewHolder inflates a
 * row and wraps it in a MobileRoomViewHodler, whose fields ButterKnife fills. onBindViewHolder
 * writes every field on each bind, because holders are reused. There is no selection state, so all
 * tags share one style.
 */
package com.selsatra.web.biz_mobile_room.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.ExtendedListDto;
import com.selsatra.model_idcas.response.MoblieRoomListDto;
import com.selsatra.web.biz_mobile_room.R;

import java.util.List;

public class MoblieRoomAdapter extends BaseAdapter<MoblieRoomListDto> {

    /**
     * Created once from the constructor context; inflates both rows and tag views.
     */
    public LayoutInflater inflater;

    public MoblieRoomAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MobileRoomViewHodler hodler = (MobileRoomViewHodler) holder;
        MoblieRoomListDto pItem = getItem(position);
        hodler.tv_pName.setText(pItem.getName());
        hodler.tv_pBedNum.setText(pItem.getBed());
        // A null or empty sex leaves only the label, so the label is always shown.
        hodler.tv_pSex.setText(new StringBuilder("性别:").append(StringUtil.isEmpty(pItem.getSex()) ? "" : pItem.getSex()).toString());
        // Age 0 with no unit counts as unknown and shows only the label. Age 0 with a unit still
        // prints 0 and the unit. Age 5 with an empty unit prints the label followed by 5.
        if (pItem.getAge() == 0 && StringUtil.isEmpty(pItem.getAgeunit())) {
            hodler.tv_pAge.setText("年龄:");
        } else {
            hodler.tv_pAge.setText(new StringBuilder("年龄:").append(pItem.getAge()).append(!StringUtil.isEmpty(pItem.getAgeunit()) ? pItem.getAgeunit() : "").toString());
        }
        hodler.tv_hospitalNum.setText(new StringBuilder("住院号：").append(pItem.getInpatientno()).toString());

        List<ExtendedListDto> extended_info_list = pItem.getExtended_info_list();
        if (CollectionVerify.isNotEmpty(extended_info_list)) {
            // Clears tags from the item this recycled holder showed before.
            hodler.ll_examines.removeAllViews();
            hodler.ll_examines.setVisibility(View.VISIBLE);
            for (int i = 0; i < extended_info_list.size(); i++) {
                ExtendedListDto extendedListDto = extended_info_list.get(i);
                // The parent is given with attachToRoot false so the tag gets
                // LinearLayout.LayoutParams, which the margin cast below needs.
                TextView itemExamTv = (TextView) inflater.inflate(R.layout.item_moblie_room_list_extended_list, hodler.ll_examines, false);
                itemExamTv.setText(extendedListDto.getExam_type());
                itemExamTv.setBackgroundResource(R.drawable.shape_rect_30_fff_round_4px);
                if (i != 0) {
                    // 10dp left margin between tags
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemExamTv.getLayoutParams();
                    // 10dp in pixels, rounded to the nearest pixel: at density 3.0, 10*3+0.5 =
                    // 30.5 truncates to 30 px. The margin is applied to every tag but the first.
                    params.setMargins((int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f), 0, 0, 0);
                    itemExamTv.setLayoutParams(params);
                }
                hodler.ll_examines.addView(itemExamTv);
            }
        } else {
            hodler.ll_examines.removeAllViews();
            // INVISIBLE keeps the container's space, so rows without tags keep the same layout as
            // rows with them. It is still emptied so recycled tags do not linger.
            hodler.ll_examines.setVisibility(View.INVISIBLE);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_check_room_list, parent, false);
        return new MobileRoomViewHodler(itemView);
    }

    public class MobileRoomViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pName)
        public TextView tv_pName;
        @BindView(R.id.tv_pSex)
        public TextView tv_pSex;
        @BindView(R.id.tv_pAge)
        public TextView tv_pAge;
        @BindView(R.id.tv_hospitalNum)
        public TextView tv_hospitalNum;
        @BindView(R.id.tv_pBedNum)
        public TextView tv_pBedNum;
        @BindView(R.id.ll_examines)
        public LinearLayout ll_examines;

        public MobileRoomViewHodler(@NonNull View itemView) {
            super(itemView);
          // Must run before any bind, since all six fields are null until then.
          ButterKnife.bind(this, itemView);
        }
    }
}
