/*
 * Shows released notices in a RecyclerView, one NotifyReleaseListResp per row. onBindViewHolder
 * fills the ButterKnife-bound views with the sender's avatar and name from the user card, the
 * receive time, the title and the content. It also sets the visibility of markers for unread
 * status, pinning, level and type name. Avatars are requested from the stored server address plus
 * the sender's user id, using the headers built when the adapter is created.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.NotifyReleaseListResp;

public class NotifyReleaseAdapter extends BaseAdapter<NotifyReleaseListResp> {
    /**
     * Read once per adapter. Avatar URLs are this address followed by the avatar path and the user
     * id.
     */
    public String apiAddress = AppPrefs.getString("API_ADDRESS");
    public LazyHeaders authHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

    public NotifyReleaseAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NotifyReleaseListResp item = getItem(position);
        NotifyReleaseListResp.UserCardBean userCard = item.getUser_card();
        // Without a user card, the default avatar and an empty name are shown.
        if (userCard != null) {

            // The default avatar shows while loading and also when the request fails. dontAnimate
            // stops a fade from the placeholder.
            Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + userCard.getUser_id(), authHeaders))
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()
                    .into(viewHolder.headPicImg);

            viewHolder.nameTv.setText(userCard.getName());
        } else {
            // Clearing cancels any load still aimed at this recycled view, so an earlier row's
            // avatar cannot land here after the default is set.
            Glide.with(context).clear(viewHolder.headPicImg);
            viewHolder.headPicImg.setImageResource(R.drawable.ic_avatar_doctor_man);
            viewHolder.nameTv.setText("");
        }



        viewHolder.dateTv.setText(item.getReceive_time());

        // Unread notices (read status 0) show the dot, and every other status hides it.
        viewHolder.readFlagView.setVisibility(item.getRead_status() == 0 ? View.VISIBLE : View.GONE);
        viewHolder.titleTv.setText(item.getTitle());
        viewHolder.contentTv.setText(item.getContent());
        // Any non-zero isTop value counts as pinned.
        viewHolder.topView.setVisibility(item.getIsTop() != 0 ? View.VISIBLE : View.GONE);



        // Only level 1 shows the level label. getLevel returns a boxed number, which intValue
        // unboxes.
        viewHolder.levelTv.setVisibility(item.getLevel().intValue() == 1 ? View.VISIBLE : View.GONE);

        // The type label is hidden when the type name is empty and shown with that name otherwise.
        // Both branches set the visibility because the row may have been recycled.
        if(StringUtil.isEmpty(item.getType_name())) {
            viewHolder.typeTv.setVisibility(View.GONE);
        }else{
            viewHolder.typeTv.setVisibility(View.VISIBLE);
            viewHolder.typeTv.setText(item.getType_name());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_notify_list, parent, false));
    }

    /**
     * Row holder whose views ButterKnife.bind fills in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.head_pic_img)
        public ImageView headPicImg;
        @BindView(R2.id.read_flag_view)
        public View readFlagView;
        @BindView(R2.id.name_tv)
        public TextView nameTv;
        @BindView(R2.id.date_tv)
        public TextView dateTv;
        @BindView(R2.id.top_view)
        public View topView;
        @BindView(R2.id.title_tv)
        public TextView titleTv;
        @BindView(R2.id.content_tv)
        public TextView contentTv;
        @BindView(R2.id.type_tv)
        public TextView typeTv;
        @BindView(R2.id.level_tv)
        public TextView levelTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
