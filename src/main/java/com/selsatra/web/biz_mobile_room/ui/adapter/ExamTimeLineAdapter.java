/*
 * Shows a RecyclerView list of exam timeline entries, one row per PatExamTimeLineDto. Each row
 * shows the entry's time and a row of exam-type tags. The row whose position equals
 * selectedPosition is drawn as selected: its arrow is shown, the backgrounds change and the text
 * turns white. onCreateViewHolder inflates the row and wraps it in a TimeLineViewholder, whose
 * fields ButterKnife fills. onBindViewHolder then styles every view of that row for both the
 * selected and the unselected case. Assigning selectedPosition does not redraw anything, so rows
 * pick up a new value only when they are bound again.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_idcas.response.ExtendedListDto;
import com.selsatra.model_idcas.response.PatExamTimeLineDto;
import com.selsatra.web.biz_mobile_room.R;

import java.util.List;

public class ExamTimeLineAdapter extends BaseRecyclerAdapter {

    /**
     * -1 matches no adapter position, because positions start at 0, so by default no row is
     * highlighted.
     */
    public int selectedPosition = -1;
    /**
     * Built once from the constructor context and reused to inflate both the rows and the tag
     * views.
     */
    public LayoutInflater inflater;

    public ExamTimeLineAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeLineViewholder viewholder = (TimeLineViewholder) holder;
        super.onBindViewHolder(viewholder, position);
        // getItem is cast without a check, so every item given to this adapter must be a
        // PatExamTimeLineDto or binding throws ClassCastException.
        PatExamTimeLineDto item = (PatExamTimeLineDto) getItem(position);
        viewholder.tv_time.setText(item.getPerfotm_time());
        if (selectedPosition == position) {
            viewholder.iv_bottomArraw.setVisibility(View.VISIBLE);
            viewholder.ll_content.setBackgroundResource(R.drawable.icon_mb_timeline_bg);
            viewholder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so selected and unselected rows
            // lay out the same.
            viewholder.iv_bottomArraw.setVisibility(View.INVISIBLE);
            viewholder.ll_content.setBackgroundResource(R.drawable.icon_mb_timeline_bg_un);
            viewholder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_1c8be4));
        }
        List<ExtendedListDto> extended_info_list = item.getExtended_info_list();
        if (CollectionVerify.isNotEmpty(extended_info_list)) {
            // Holders are recycled, so tags left from the previously bound item must be cleared
            // before new ones are added.
            viewholder.ll_extendedList.removeAllViews();
            viewholder.ll_extendedList.setVisibility(View.VISIBLE);
            for (int i = 0; i < extended_info_list.size(); i++) {
                ExtendedListDto extendedListDto = extended_info_list.get(i);
                // Passing the parent with attachToRoot false gives the tag
                // LinearLayout.LayoutParams without adding it yet, which the cast below relies on.
                TextView itemExamTv = (TextView) inflater.inflate(R.layout.item_moblie_room_list_extended_list, viewholder.ll_extendedList, false);
                itemExamTv.setText(extendedListDto.getExam_type());
                // Only tags after the first get a margin, so the row starts flush.
                if (i != 0) {
                    // 10dp left margin between tags
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemExamTv.getLayoutParams();
                    // Converts 10dp to pixels using the system display density, rounding to the
                    // nearest pixel: density 2.0 gives 10*2+0.5 = 20.5, which truncates to 20 px;
                    // density 1.5 gives 15.5, which truncates to 15 px.
                    params.setMargins((int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f), 0, 0, 0);
                    itemExamTv.setLayoutParams(params);
                }
                // Tag styling follows the same selected test as the row, so the tags stay readable
                // on either row background.
                if (selectedPosition == position) {
                    itemExamTv.setBackgroundResource(R.drawable.shape_rect_30_fff_round_4px);
                    itemExamTv.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    itemExamTv.setBackgroundResource(R.drawable.shape_rect_10_1c8be4_round_4px);
                    itemExamTv.setTextColor(ContextCompat.getColor(context, R.color.color_2b354a));
                }
                viewholder.ll_extendedList.addView(itemExamTv);
            }
        } else {
            // Clearing the tags is still needed here, or a recycled holder would keep the tags of
            // an earlier item, even though it is hidden. GONE lets the row shrink.
            viewholder.ll_extendedList.removeAllViews();
            viewholder.ll_extendedList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_mb_details_timeline, parent, false);
        return new TimeLineViewholder(itemView);
    }

    /**
     * Inner class, so each holder is tied to an adapter instance.
     */
    public class TimeLineViewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.ll_content)
        public LinearLayout ll_content;
        @BindView(R.id.ll_extendedList)
        public LinearLayout ll_extendedList;
        @BindView(R.id.iv_bottomArraw)
        public View iv_bottomArraw;

        public TimeLineViewholder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields; they are null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
