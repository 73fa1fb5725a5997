/*
 * Shows specialist groups as selectable rows and records the chosen one in the
 * ExpertGroupViewModel's specialist-group value. Each bind fills the name, hospital, speciality
 * and member count, and marks the row whose id equals the current selection. It then loads an
 * avatar through Glide with an authorization header, using the group logo if there is one, else
 * the first kind-2 member's avatar, else a built-in image. Tapping a row posts its item to the
 * view model, so viewModel must be assigned before any row is bound.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ExpertGroupViewModel;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.List;

public class ExpertGroupAdapter extends BaseAdapter<SpecialistGroupResp> {

    /**
     * Shared selection source, read on every bind and written by row clicks, so it has to be set
     * right after construction.
     */
    public ExpertGroupViewModel viewModel;

    /**
     * Read once from preferences in the constructor; request paths are appended to it without a
     * separator, so it is expected to end with a slash.
     */
    public String apiAddress;

    public ExpertGroupAdapter(Context context) {
        super(context);
        apiAddress = AppPrefs.getString("API_ADDRESS");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_apply_consult_choose_expert_group, parent, false));
    }

    /**
     * ButterKnife.bind fills these fields through ExpertGroupAdapter$ViewHolder_ViewBinding. The
     * annotations use R2 ids because annotation values must be constants, while the lookups use R
     * ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.civ_groupHead)
        public CircleImageView doctorHeadPicImg;
        @BindView(R2.id.tv_gourpName)
        public TextView groupNameTv;
        @BindView(R2.id.tv_groupNum)
        public TextView memberNumberTv;
        @BindView(R2.id.tv_hospital_name)
        public TextView hospitalNameTv;
        @BindView(R2.id.tv_goodAt)
        public TextView tv_goodAt;
        @BindView(R2.id.check_tv)
        public ImageView checkTv;
        @BindView(R2.id.check_fl)
        public LinearLayout checkFl;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;

        SpecialistGroupResp doctorItem = getItem(position);

        viewHolder.groupNameTv.setText(doctorItem.getName());

        // Selection is compared by id, so a row stays checked even when the view model holds
        // another object for the same group; with nothing selected, every row is unchecked.
        SpecialistGroupResp value = viewModel.getSpecialistGroup().getValue();
        if (value != null && value.getId() == doctorItem.getId()) {
            viewHolder.checkTv.setSelected(true);
        } else {
            viewHolder.checkTv.setSelected(false);
        }

        // Header passed to both avatar requests below, built by AppHelpers from the token
        // preference key, an empty default and the header name Authorization.
        LazyHeaders authorization = AppHelpers.buildHeaderWithPref(
                "USER_OIDC_AUTH_TKEN",
                "",
                new LazyHeaders.Builder(),
                "Authorization");
        List<SpecialistGroupResp.MembersBean> members = doctorItem.getMembers();
        // Records whether a Glide request was started, so the fallback below runs only when
        // neither a logo nor a kind-2 member is available.
        boolean avatarLoaded = false;
        if(!StringUtil.isEmpty(doctorItem.getLogo_id())){
            // For logo id 42 this requests apiAddress + "api-operate/specialist-groups/logo/42".
            Glide.with(context)
                    .load(new GlideUrl(apiAddress + "api-operate/specialist-groups/logo/" + doctorItem.getLogo_id(), authorization))
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()
                    .into(viewHolder.doctorHeadPicImg);
            avatarLoaded = true;
        }else if (CollectionVerify.isNotEmpty(members)){
            // without a logo, show the avatar of the first member of kind 2
            for (SpecialistGroupResp.MembersBean member : members) {
                // The loop stops at the first match; if no member has kind 2, avatarLoaded stays
                // false and the default group image is used.
                if (member.getKind() == 2) {
                    Glide.with(context)
                            .load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + member.getId(), authorization))
                            .error(R.drawable.ic_avatar_doctor_man)
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man)
                            .dontAnimate()
                            .into(viewHolder.doctorHeadPicImg);
                    avatarLoaded = true;
                    break;
                }
            }
        }

        // Clearing first cancels any request left from the item this recycled holder showed
        // before, which could otherwise finish later and replace the default image.
        if (!avatarLoaded) {
            Glide.with(context).clear(viewHolder.doctorHeadPicImg);
            viewHolder.doctorHeadPicImg.setImageResource(R.drawable.icon_experts_group_head_normal);
        }

        // A null or empty member list skips the helper and writes the zero-member label directly.
        if(CollectionVerify.isNotEmpty(members)){
            AppHelpers.setTextConcatInt("(成员", members.size(),"人)", viewHolder.memberNumberTv);
        } else {
            viewHolder.memberNumberTv.setText("(成员0人)");
        }

        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("擅长："),
                !StringUtil.isEmpty(doctorItem.getSpeciality()) ? doctorItem.getSpeciality() : "",
                viewHolder.tv_goodAt);
        viewHolder.hospitalNameTv.setText(doctorItem.getService_center_name());
        // The listener captures this position's item, so a click posts that group; the check marks
        // change only when rows are bound again.
        viewHolder.checkFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getSpecialistGroup().postValue(doctorItem);
            }
        });
    }
}
