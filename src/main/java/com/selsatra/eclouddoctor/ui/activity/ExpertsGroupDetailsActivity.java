/*
 * Shows a specialist group: its header image, name, leader, member counts, a collapsible
 * speciality text and a list of members. parseIntentExtras stores the group, and initViews renders
 * it. Before the member list goes to the inner adapter, initViews moves the leader to the front.
 * isLeader matches a member against the group's leader by id. Both that reordering and the row
 * styling in ExpertsMemberAdaper depend on it. The expanded flag holds the speciality text's
 * state, and onclick_unfold flips it. Tapping a member who has a phone number opens
 * CallDoctorDialog, and its callback starts the dialer.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.List;

public class ExpertsGroupDetailsActivity extends BaseActivity {

    public static final int NONE = 0;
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
    @BindView(R.id.tv_num2)
    public TextView tv_num2;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.tv_expansion)
    public TextView tv_expansion;

    public SpecialistGroupResp group;
    public ExpertsMemberAdaper adapter;
    /**
     * false means the speciality text is collapsed to three lines. onclick_unfold flips this flag.
     */
    public boolean expanded = false;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // Key "EXPERTS_GROUP_DTO"; a missing key leaves group null, and initViews then stops after
        // a toast.
        group = bundle.getParcelable("EXPERTS_GROUP_DTO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_experts_group_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if(group == null){
            // The toast asks the user to go back and retry. Returning here also skips creating the
            // adapter, so the list stays empty.
            showToast("专家组对象为空，请返回重试");
            return;
        }
        // The adapter is attached first, so the setData call at the end has a list to fill.
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ExpertsMemberAdaper(activity);
        rv_list.setAdapter(adapter);

        LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        String api_address = AppPrefs.getString("API_ADDRESS");
        // Picks the header image by priority. A logo id comes first; otherwise the avatar of the
        // first member whose kind is 2 is used. If neither exists, no request is made and the
        // layout's image stays.
        if (!StringUtil.isEmpty(group.getLogo_id())) {
            Glide.with(activity)
                    .load(new GlideUrl(api_address + "api-operate/specialist-groups/logo/" + group.getLogo_id(),headers))
                    .error(R.drawable.icon_experts_group_head_normal)
                    .skipMemoryCache(false)
                    .placeholder(civ_groupHead.getDrawable())
                    .dontAnimate()
                    .into(civ_groupHead);
        }else if(CollectionVerify.isNotEmpty(group.getMembers())){
            for (SpecialistGroupResp.MembersBean membersBean:group.getMembers()){
                if(membersBean.getKind() == 2){
                    Glide.with(activity)
                            .load(new GlideUrl(api_address + "api-operate/users/avatar?id=" + membersBean.getId(),headers))
                            .error(R.drawable.icon_experts_group_head_normal)
                            .skipMemoryCache(false)
                            .placeholder(civ_groupHead.getDrawable())
                            .dontAnimate()
                            .into(civ_groupHead);
                    // Stops at the first match, so only one avatar request is issued.
                    break;
                }
            }
        }

        tv_gourpName.setText(group.getName());
        // With no leader object, only the label "组长：" (leader:) is shown, with no name after it.
        tv_leader.setText(group.getLeader() != null ? new StringBuilder("组长：").append(group.getLeader().getName()).toString() : "组长：");
        // The count is passed to AppHelpers with the label pieces for each view. A null or empty
        // member list writes explicit zero texts instead.
        if(CollectionVerify.isNotEmpty(group.getMembers())) {
            int count = group.getMembers().size();
            AppHelpers.setTextConcatInt("成员：", count, "人", tv_groupNum);
            AppHelpers.setTextConcatInt("团队成员(", count, ")", tv_num2);
        }else {
            tv_groupNum.setText("成员：0人");
            tv_num2.setText("团队成员(0)");
        }
        // An empty speciality is replaced by "", so only the "擅长：" (good at:) prefix comes before
        // it.
        AppHelpers.setTextFromBuilder(new StringBuilder("擅长："),
                !StringUtil.isEmpty(group.getSpeciality())? group.getSpeciality() : "",
                tv_goodAt);

        // This reorders the group's own list in place. Example: [A, B, L, C] with leader L at i=2
        // becomes [L, A, B, C]. Items before i shift right by one and the item at i+1 keeps its
        // index, so the loop skips none. A leader already at index 0 stays where it is.
        List<SpecialistGroupResp.MembersBean> members = group.getMembers();
        if(CollectionVerify.isNotEmpty(members)) {
            for (int i = 0; i < members.size(); i++) {
                SpecialistGroupResp.MembersBean membersBean = members.get(i);
                if(isLeader(membersBean)){
                    members.remove(i);
                    members.add(0, membersBean);
                }
            }
        }
        adapter.setData(members);
    }

    @OnClick(R.id.tv_expansion)
    public void onclick_unfold(){
        // Text of fewer than three lines has nothing hidden, so the click is ignored and the arrow
        // and label stay unchanged.
        if(tv_goodAt.getLineCount() < 3){//不足三行时
            return;
        }
        if(expanded){
            // Collapsing: back to three lines, a down arrow and the label "展开更多" (show more).
            tv_goodAt.setMaxLines(3);
            expanded = !expanded;
            Drawable drawableUp = activity.getResources().getDrawable(R.drawable.ic_arrow_gray_down);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size first.
            drawableUp.setBounds(0,0,drawableUp.getIntrinsicWidth(),drawableUp.getIntrinsicHeight());
            tv_expansion.setCompoundDrawables(null,null,drawableUp,null);
            tv_expansion.setText("展开更多");
        }else {
            // Expanding: 999 lines serves as no practical limit. The up arrow and the label "收起更多"
            // (show less) follow.
            tv_goodAt.setMaxLines(999);
            expanded = !expanded;
            //向上的箭头
            Drawable drawableUp = activity.getResources().getDrawable(R.drawable.ic_arrow_gray_up);
            drawableUp.setBounds(0,0,drawableUp.getIntrinsicWidth(),drawableUp.getIntrinsicHeight());
            tv_expansion.setCompoundDrawables(null,null,drawableUp,null);
            tv_expansion.setText("收起更多");
        }

    }

    /**
     * 判断是否是组长号：
     * @return true：组长号；
     */
    public final boolean isLeader(SpecialistGroupResp.MembersBean membersBean){
        // A group without a leader, or whose leader has an empty id, makes every member a
        // non-leader. Then there is no reordering and no leader styling.
        if(group != null && group.getLeader() != null && !StringUtil.isEmpty(group.getLeader().getId())) {
            return group.getLeader().getId().equals(membersBean.getId());
        }else {
            return false;
        }
    }

    /**
     * Binds each member row: avatar, title, "institution-office" text, and styling that depends on
     * whether the member is the leader. Its header and base address are read once, when the
     * adapter is created.
     */
    public class ExpertsMemberAdaper extends BaseRecyclerAdapter {
        public LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        public String api_address = AppPrefs.getString("API_ADDRESS");

        public ExpertsMemberAdaper(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only ExpertsMemberViewholder.
            final ExpertsMemberViewholder viewholder = (ExpertsMemberViewholder) holder;
            super.onBindViewHolder(viewholder, position);
            SpecialistGroupResp.MembersBean expert = (SpecialistGroupResp.MembersBean) getItem(position);
            Glide.with(activity)
                    .load(new GlideUrl(api_address + "api-operate/users/avatar?id=" + expert.getId(),headers))
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()
                    .into(viewholder.headImage);
            viewholder.titleView.setText(expert.getTitle());
            viewholder.hospitalView.setText(expert.getInstitution_name()+"-"+expert.getOffice_name());
            // Both branches set every view's text, colour and visibility, because recycled rows
            // keep whatever the last item left in them. The leader shows the phone in brackets, an
            // accent colour and the leader tag. Other members show the call icon only when they
            // have a phone.
            if(isLeader(expert)){
                viewholder.nameView.setText(expert.getName() + "(" + expert.getPhone() + ")");
                viewholder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ed6481));
                viewholder.callPhoneIcon.setVisibility(View.GONE);
                viewholder.leaderTag.setVisibility(View.VISIBLE);
            }else {
                viewholder.nameView.setText(expert.getName());
                viewholder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_2b354a));
                if (!StringUtil.isEmpty(expert.getPhone())){
                    viewholder.callPhoneIcon.setVisibility(View.VISIBLE);
                }else {
                    viewholder.callPhoneIcon.setVisibility(View.GONE);
                }
                viewholder.leaderTag.setVisibility(View.GONE);
            }

            // The item is fetched again by the current layout position, not the bound position, so
            // the row still matches its data after shifts. The check is only on the phone number,
            // so a leader with a phone opens the dialog too, even though the icon is hidden.
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpecialistGroupResp.MembersBean expert = (SpecialistGroupResp.MembersBean) getItem(viewholder.getLayoutPosition());
                    if(!StringUtil.isEmpty(expert.getPhone())) {
                        CallDoctorDialog dialog = new CallDoctorDialog();
                        dialog.categoryName = expert.getName();
                        dialog.phoneNumber = expert.getPhone();
                        dialog.showPhone = true;
                        dialog.show(activity.getSupportFragmentManager(), "doctor_call_phone_dialog");
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        dialog.callBack = new CallDoctorDialog.CallBack() {
                            @Override
                            public void onCall(String phone) {
                                //跳转到拨号页面
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                activity.startActivity(intent);
                            }
                        };
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The row is inflated against the RecyclerView for its layout params but left
            // unattached, as the RecyclerView adds it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_experts_group_detail_member_list, viewGroup, false);
            return new ExpertsMemberViewholder(view);
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat the findViewById
     * calls.
     */
    public class ExpertsMemberViewholder extends RecyclerView.ViewHolder {

        public CircleImageView headImage;
        public ImageView callPhoneIcon;
        public TextView leaderTag;
        public TextView nameView;
        public TextView titleView;
        public TextView hospitalView;

        public ExpertsMemberViewholder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.civ_head);
            callPhoneIcon = itemView.findViewById(R.id.iv_call_phone);
            leaderTag = itemView.findViewById(R.id.tv_leaderTag);
            nameView = itemView.findViewById(R.id.tv_doctot_name);
            titleView = itemView.findViewById(R.id.tv_title);
            hospitalView = itemView.findViewById(R.id.tv_hospital_name);

        }
    }

}
