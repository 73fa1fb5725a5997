/*
 * Fills a RecyclerView with one row per SpecialistGroupResp and lets the user pick one group. Each
 * bind sets the name, service centre and speciality, and loads avatars through Glide from
 * apiAddress plus an avatar path, with headers built from a stored token. A row shows as checked
 * when its id matches the group held in viewModel's specialist-group LiveData. Tapping a row posts
 * its group to that same LiveData, so the selection lives in the view model, not in the adapter.
 * viewModel must be assigned before the first bind, or onBindViewHolder throws a
 * NullPointerException.
 */
package com.selsatra.biz_consult_schedule.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertGroupViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.List;

public class ChooseExpertGroupAdapter extends BaseAdapter<SpecialistGroupResp> {

    /**
     * Read once, when the adapter is constructed. The avatar path is appended with no separator,
     * so any separator must already be part of the stored address.
     */
    public String apiAddress = AppPrefs.getString("API_ADDRESS");

    public ChooseExpertGroupAdapter(Context context) {
        super(context);
    }

    /**
     * Assigned by the caller. It is read on every bind to decide the checked row and written by
     * each row's click listener.
     */
    public ChooseExpertGroupViewModel viewModel;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets layout params from parent while RecyclerView
        // itself attaches it.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_choose_expert_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        final SpecialistGroupResp group = getItem(position);
        viewHolder.groupNameTv.setText(group.getName());

        // Matching by id means a reloaded copy of the selected group still shows as checked. Both
        // branches set the state explicitly because a recycled holder keeps the previous row's
        // selection.
        SpecialistGroupResp specialistUserResp = viewModel.getSpecialistGroupLiveData().getValue();
        if (specialistUserResp != null && specialistUserResp.getId() == group.getId()) {
            viewHolder.checkTv.setSelected(true);
        } else {
            viewHolder.checkTv.setSelected(false);
        }

        // All five small avatars are hidden first because holders are recycled. The switch below
        // then reveals only as many as there are members.
        viewHolder.headPic1.setVisibility(View.GONE);
        viewHolder.headPic2.setVisibility(View.GONE);
        viewHolder.headPic3.setVisibility(View.GONE);
        viewHolder.headPic4.setVisibility(View.GONE);
        viewHolder.headPic5.setVisibility(View.GONE);

        // One header set per bind, shared by every avatar request in this row. The pref key, an
        // empty default, the builder and the header name go to AppHelpers.buildHeaderWithPref.
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        LazyHeaders lazyHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", builder, "Authorization");

        List<SpecialistGroupResp.MembersBean> members = group.getMembers();
        // doctorHeadPicImg and memberNumberTv are only set inside this branch. With null or empty
        // members they keep whatever the holder showed before.
        if (CollectionVerify.isNotEmpty(members)) {
            // The group's avatar is the first member of kind 2
            for (SpecialistGroupResp.MembersBean member : members) {
                // The break stops at the first kind-2 member. If no member has kind 2,
                // doctorHeadPicImg is not loaded.
                if (member.getKind() == 2) {
                    // For example, member id 42 gives apiAddress +
                    // "api-operate/users/avatar?id=42".
                    String string = apiAddress + "api-operate/users/avatar?id=" + member.getId();
                    // The same drawable is used while loading and on failure. dontAnimate shows
                    // the result without a transition.
                    Glide.with(context).load(new GlideUrl(string, lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.doctorHeadPicImg);
                    break;
                }
            }
            int size = members.size();
            // The member count is placed between the two text pieces, e.g. size 3 gives "(成员" + 3
            // + "人)".
            AppHelpers.setTextConcatInt("(成员", size, "人)", viewHolder.memberNumberTv);
            // Cases 1–5 reveal headPic1..headPicN and load members 0..N-1 in order. For example,
            // size 3 fills headPic1–3 and leaves headPic4–5 hidden. A size above 5 matches no
            // case, so all five stay hidden while the count still shows the full number.
            switch (size) {
                case 1: {
                    viewHolder.headPic1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(0).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic1);
                    break;
                }
                case 2: {
                    viewHolder.headPic1.setVisibility(View.VISIBLE);
                    viewHolder.headPic2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(0).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic1);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(1).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic2);
                    break;
                }
                case 3: {
                    viewHolder.headPic1.setVisibility(View.VISIBLE);
                    viewHolder.headPic2.setVisibility(View.VISIBLE);
                    viewHolder.headPic3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(0).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic1);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(1).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic2);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(2).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic3);
                    break;
                }
                case 4: {
                    viewHolder.headPic1.setVisibility(View.VISIBLE);
                    viewHolder.headPic2.setVisibility(View.VISIBLE);
                    viewHolder.headPic3.setVisibility(View.VISIBLE);
                    viewHolder.headPic4.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(0).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic1);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(1).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic2);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(2).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic3);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(3).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic4);
                    break;
                }
                case 5: {
                    viewHolder.headPic1.setVisibility(View.VISIBLE);
                    viewHolder.headPic2.setVisibility(View.VISIBLE);
                    viewHolder.headPic3.setVisibility(View.VISIBLE);
                    viewHolder.headPic4.setVisibility(View.VISIBLE);
                    viewHolder.headPic5.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(0).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic1);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(1).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic2);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(2).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic3);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(3).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic4);
                    Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + members.get(4).getId(), lazyHeaders)).error(R.drawable.ic_avatar_doctor_man).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_avatar_doctor_man).dontAnimate().into(viewHolder.headPic5);
                    break;
                }
            }
        }
        // Set outside the members check, so these fields are refreshed for every group.
        viewHolder.hospitalNameTv.setText(group.getService_center_name());
        viewHolder.introductionTv.setText(group.getSpeciality());
        // A new listener is set on each bind and captures this row's final group, so a recycled
        // holder never posts an earlier row's group.
        viewHolder.checkFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postValue hands the value to the main thread later, and of several quick posts
                // only the last one is delivered. The adapter does not rebind here, so the
                // checkmark changes only when rows are bound again.
                viewModel.getSpecialistGroupLiveData().postValue(group);
            }
        });
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. The fields are public so
     * the ViewHolder_ViewBinding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doctor_head_pic_img)
        public CircleImageView doctorHeadPicImg;

        @BindView(R.id.group_name_tv)
        public TextView groupNameTv;

        @BindView(R.id.member_number_tv)
        public TextView memberNumberTv;

        @BindView(R.id.state_tv)
        public TextView stateTv;

        @BindView(R.id.head_pic_1)
        public CircleImageView headPic1;

        @BindView(R.id.head_pic_2)
        public CircleImageView headPic2;

        @BindView(R.id.head_pic_3)
        public CircleImageView headPic3;

        @BindView(R.id.head_pic_4)
        public CircleImageView headPic4;

        @BindView(R.id.head_pic_5)
        public CircleImageView headPic5;

        @BindView(R.id.hospital_name_tv)
        public TextView hospitalNameTv;

        @BindView(R.id.introduction_title_tv)
        public TextView introductionTitleTv;

        @BindView(R.id.introduction_tv)
        public TextView introductionTv;

        @BindView(R.id.check_tv)
        public ImageView checkTv;

        @BindView(R.id.check_fl)
        public FrameLayout checkFl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the fields through
            // ChooseExpertGroupAdapter$ViewHolder_ViewBinding, which throws if
            // item_choose_expert_group lacks any bound id. The returned Unbinder is discarded, so
            // unbind is never called from here.
            ButterKnife.bind(this, itemView);
        }
    }

}
