/*
 * Lists specialist groups. Each row shows a group name, leader, member count, speciality, a head
 * image and up to two member buttons that open a call dialog. The API base address is read from
 * AppPrefs once in the constructor and prefixed to the image paths, and Glide loads the images
 * with an Authorization header. onBindViewHolder does all per-row work; showCallDialog handles
 * member taps and needs the context to be an AppCompatActivity.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.response.SpecialistGroupResp;

import java.util.List;

public class ExpertsGroupListAdapter extends BaseAdapter<SpecialistGroupResp> {

    /**
     * Read only at construction, so a later change to the stored address takes effect only in a
     * new adapter. URLs are built by plain concatenation, so the value must end with '/' for base
     * + "api-operate/..." to form a valid path.
     */
    public String apiAddress;
    public ExpertsGroupListAdapter(Context context) {
        super(context);
        apiAddress = AppPrefs.getString("API_ADDRESS");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);


        ViewHolder holder = (ViewHolder) viewHolder;

        SpecialistGroupResp item = getItem(position);
        holder.tv_gourpName.setText(item.getName());
        // The bare label stays when there is no leader; with a leader named X the text becomes
        // "组长：X".
        String leaderStr = "组长：";
        if (item.getLeader()!=null) {
            leaderStr = TextBuilders.newBuilderFrom("组长：")
                    .append(item.getLeader().getName())
                    .toString();
        }
        holder.tv_leader.setText(leaderStr);

        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        // These headers go with every Glide request below, so the logo and avatar loads both carry
        // the same Authorization value.
        final LazyHeaders lazyHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", headersBuilder, "Authorization");

        final List<SpecialistGroupResp.MembersBean> members = item.getMembers();

        String logoId = item.getLogo_id();

        // The group's own logo wins when logo_id is present; the default head covers loading and
        // error.
        if (!StringUtil.isEmpty(logoId)){
            // The default head shows while loading and on error; dontAnimate means no fade.
            Glide.with(context)
                    .load(new GlideUrl(apiAddress+"api-operate/specialist-groups/logo/" + logoId, lazyHeaders))
                    .error(R.drawable.icon_experts_group_head_normal)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.icon_experts_group_head_normal)
                    .dontAnimate()
                    .into(holder.civ_groupHead);
        }else {
            //使用员工头像
            Glide.with(context).clear(holder.civ_groupHead);
            // The default head is set first so that a group with no member of kind 2 still shows
            // it; it is also the placeholder for the avatar load.
            holder.civ_groupHead.setImageResource(R.drawable.icon_experts_group_head_normal);
            if (CollectionVerify.isNotEmpty(members)) {
                for (SpecialistGroupResp.MembersBean member : members) {
                    if (member.getKind() != 2) {
                        continue;
                    }
                    Glide.with(context)
                            .load(new GlideUrl(apiAddress+"api-operate/users/avatar?id=" + member.getId(), lazyHeaders))
                            .error(R.drawable.icon_experts_group_head_normal)
                            .skipMemoryCache(false)
                            .placeholder(holder.civ_groupHead.getDrawable())
                            .dontAnimate()
                            .into(holder.civ_groupHead);
                    // Only the first member with kind 2 is used; a later load into the same view
                    // would only replace it.
                    break;
                }
            }
        }

        if (CollectionVerify.isNotEmpty(members)) {
            // For three members, the label, count and unit are passed as "成员：", 3 and "人"; a null
            // or empty list writes the zero text directly.
            AppHelpers.setTextConcatInt("成员：",members.size(), "人", holder.tv_groupNum);
        }else {
            holder.tv_groupNum.setText("成员：0人");
        }
        // An empty or null speciality leaves just the "擅长：" label.
        holder.tv_goodAt.setText(TextBuilders.newBuilderFrom("擅长：")
                .append(!StringUtil.isEmpty(item.getSpeciality()) ? item.getSpeciality() : "")
                .toString());

        List<SpecialistGroupResp.MembersBean> groupMembers = item.getMembers();
        // INVISIBLE keeps the row height fixed. Invisible views receive no clicks, so stale tags
        // on hidden buttons are never read.
        if (!CollectionVerify.isNotEmpty(groupMembers)) {
            holder.ll_expert1.setVisibility(View.INVISIBLE);
            holder.ll_expert2.setVisibility(View.INVISIBLE);
            holder.view_center_line.setVisibility(View.INVISIBLE);
        }else if (groupMembers.size() == 1) {
            holder.ll_expert1.setVisibility(View.VISIBLE);
            holder.ll_expert2.setVisibility(View.INVISIBLE);

            holder.view_center_line.setVisibility(View.INVISIBLE);
            holder.ll_expert1.setTag(item.getMembers().get(0));
            holder.ll_expert2.setTag(null);

            holder.tv_groupName1.setText(item.getMembers().get(0).getName());
        }else if (groupMembers.size() >= 2) {
            holder.ll_expert1.setVisibility(View.VISIBLE);
            holder.ll_expert2.setVisibility(View.VISIBLE);
            holder.view_center_line.setVisibility(View.VISIBLE);
            holder.ll_expert1.setTag(item.getMembers().get(0));
            holder.ll_expert2.setTag(item.getMembers().get(1));

            holder.tv_groupName1.setText(item.getMembers().get(0).getName());
            holder.tv_groupName2.setText(item.getMembers().get(1).getName());
        }

        // The member is read from the tag at click time, so a recycled row dials the member from
        // its latest bind and not the one it held when the listener was made.
        holder.ll_expert1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialistGroupResp.MembersBean tag = (SpecialistGroupResp.MembersBean) v.getTag();
                showCallDialog(tag.getName(),tag.getPhone());
            }
        });

        holder.ll_expert2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialistGroupResp.MembersBean tag = (SpecialistGroupResp.MembersBean) v.getTag();
                showCallDialog(tag.getName(),tag.getPhone());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(layoutInflater.inflate(R.layout.item_expert_lib_group_list, viewGroup, false));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.civ_groupHead)
        public ImageView civ_groupHead;

        @BindView(R.id.tv_gourpName)
        public TextView tv_gourpName;

        @BindView(R.id.tv_groupNum)
        public TextView tv_groupNum;

        @BindView(R.id.tv_leader)
        public TextView tv_leader;

        @BindView(R.id.tv_goodAt)
        public TextView tv_goodAt;

        @BindView(R.id.ll_expert1)
        public LinearLayoutCompat ll_expert1;
        @BindView(R.id.ll_expert2)
        public LinearLayoutCompat ll_expert2;

        @BindView(R.id.view_center_line)
        public View view_center_line;

        @BindView(R.id.tv_groupName1)
        public TextView tv_groupName1;

        @BindView(R.id.tv_groupName2)
        public TextView tv_groupName2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * 呼叫 电话号码
     */
    public void showCallDialog(String categoryName, final String phone) {
        // The dialog shows the member name as its category and the phone number at the bottom of
        // the screen. The cast throws ClassCastException if the adapter was built with a context
        // that is not an AppCompatActivity.
        final CallDoctorDialog dialog = new CallDoctorDialog();
        dialog.categoryName = categoryName;
        dialog.phoneNumber = phone;
        dialog.gravityBottom = true;
        dialog.show(((AppCompatActivity)context).getSupportFragmentManager(),"doctor_call_phone_dialog");
        dialog.callBack = new CallDoctorDialog.CallBack() {
            @Override
            public void onCall(String phone) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call starts
                // without the user. It uses the number handed to onCall, not the outer phone
                // argument.
                Intent phoneConsultFragmentIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(phoneConsultFragmentIntent);
            }
        };
    }
}
