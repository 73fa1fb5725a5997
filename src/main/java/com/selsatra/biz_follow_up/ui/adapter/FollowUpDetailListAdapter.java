/*
 * Shows the operations recorded for one follow-up as rows. Each row holds the doctor name, time,
 * content and opinion of a FollowUpDetailListResp, with edit and delete buttons that forward to an
 * optional listener. The buttons are hidden for the whole list when the adapter-wide state is 2000
 * or 4000.
 */
package com.selsatra.biz_follow_up.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_follow_up.R;
import com.selsatra.biz_follow_up.R2;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpDetailListResp;

public class FollowUpDetailListAdapter extends BaseAdapter<FollowUpDetailListResp> {

    /**
     * One value for the whole adapter, not per item; since it is read only in onBindViewHolder,
     * rows already on screen keep their old button visibility until they are bound again.
     */
    public int state;

    public FollowUpDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        FollowUpDetailListResp item = getItem(position);

        viewHolder.nameTv.setText(item.getDoctorName());
        viewHolder.operateDateTv.setText(item.getFollowUpTime());
        viewHolder.contentTv.setText(item.getContent());
        viewHolder.reasonTv.setText(item.getOpinion());

        // Listeners are replaced on every bind so a recycled row acts on the item it shows now;
        // with no optionListener set, taps do nothing.
        viewHolder.editLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onEdit(item);
                }
            }
        });
        viewHolder.delLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    // Passes the record's own id as operateId and its follow-up id as parentId.
                    optionListener.onDelete(item.getId(), item.getFollowUpId());
                }
            }
        });

        //2000：取消随访，4000：结束随访
        if(state == 2000 || state == 4000) {
            viewHolder.editLl.setVisibility(View.GONE);
            viewHolder.delLl.setVisibility(View.GONE);
        }else{
            viewHolder.editLl.setVisibility(View.VISIBLE);
            viewHolder.delLl.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_follow_up_detail_list, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.name_tv)
        public TextView nameTv;
        @BindView(R2.id.operate_date_tv)
        public TextView operateDateTv;
        @BindView(R2.id.content_tv)
        public TextView contentTv;
        @BindView(R2.id.reason_tv)
        public TextView reasonTv;
        @BindView(R2.id.edit_ll)
        public LinearLayout editLl;
        @BindView(R2.id.del_ll)
        public LinearLayout delLl;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching ViewHolder binding class; the
            // annotations use R2 ids while that class looks the views up by the same names in R.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Assigned by the caller and read at click time, so setting it after rows are bound still
     * takes effect.
     */
    public OnOptionListener optionListener;

    public interface OnOptionListener {
        void onEdit(FollowUpDetailListResp resp);

        void onDelete(String operateId, String parentId);
    }
}
