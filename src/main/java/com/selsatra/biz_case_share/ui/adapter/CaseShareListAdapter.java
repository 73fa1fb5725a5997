/*
 * Shows share records as list rows, each with a doctor name, share time and case note.
 * onCreateViewHolder inflates one row view per holder, and ViewHolder binds its text views through
 * ButterKnife. onBindViewHolder reads the record at the given position and fills those views.
 * queryType is fixed at construction and only decides which name goes in the doctor-name view.
 */
package com.selsatra.biz_case_share.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_case_share.R;
import com.selsatra.biz_case_share.R2;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.share.ShareListResp;

/**
 * 病例分享适配器
 */
public class CaseShareListAdapter extends BaseAdapter<ShareListResp> {

    /**
     * 0 for the list the main activity labels "我分享的", and 1 for "分享给我".
     */
    public int queryType;

    public CaseShareListAdapter(Context context, int queryType) {
        super(context);
        this.queryType = queryType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_case_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, int position) {
        ViewHolder holder = (ViewHolder) itemHolder;
        ShareListResp item = getItem(position);
        // With queryType 0 the row shows share_object_name. Any other value, for example 1, shows
        // share_user_name.
        String doctorName = queryType == 0 ? item.getShare_object_name() : item.getShare_user_name();
        holder.doctorNameTv.setText(doctorName);
        holder.shareTimeTv.setText(item.getShare_time());
        holder.shareContentTv.setText(item.getCase_note());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.doctor_name_tv)
        public TextView doctorNameTv;

        @BindView(R2.id.share_note_tv)
        public TextView shareContentTv;

        @BindView(R2.id.share_date_tv)
        public TextView shareTimeTv;

        /**
         * ButterKnife.bind fills all three text fields before the holder is returned, so
         * onBindViewHolder can set their text straight away.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
