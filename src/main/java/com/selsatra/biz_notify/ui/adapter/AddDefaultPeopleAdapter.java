/*
 * Shows a list of ThirdStageUserDto people, each with a name, an office and an avatar fetched over
 * HTTP with authorization headers, and lets the user tick people into a selection. selectedPeople,
 * keyed by user id, decides each row's check mark. A row click edits that map according to
 * maxSelectCount. syncSelectionToViewModel then hands the map to the activity-scoped
 * NotifyPersonsViewModel and redraws every row.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.entity.NotifyPersons;
import com.selsatra.biz_notify.viewmodel.NotifyPersonsViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.HashMap;

public class AddDefaultPeopleAdapter extends BaseAdapter<ThirdStageUserDto> {

    /**
     * Selected users keyed by user id. onBindViewHolder reads this map for the check state, and
     * after each change the same map object is handed to the view model.
     */
    public HashMap<String, ThirdStageUserDto> selectedPeople = new HashMap<>();
    /**
     * Selection limit. Zero or below, including the default -1, means no limit. A value of 1 means
     * single choice, where a new pick replaces the old one. Larger values cap the count.
     */
    public int maxSelectCount = -1;
    /**
     * Read once when the adapter is built. Each avatar URL is this address followed by the avatar
     * path and the user id.
     */
    public String apiAddress = AppPrefs.getString("API_ADDRESS");
    /**
     * Headers attached to every avatar request, built once per adapter instance.
     */
    public LazyHeaders authHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
    public AddDefaultPeopleAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddMeetingPeopleViewHolder(layoutInflater.inflate(R.layout.ntf_item_vm_add_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseholder, final int position) {
        final AddMeetingPeopleViewHolder vh = (AddMeetingPeopleViewHolder) baseholder;
        final ThirdStageUserDto user = getItem(position);
        vh.doctorNameTv.setText(user.getName());
        vh.tv_doctorOffice.setText(user.getOffice_name());
        // The default avatar shows while loading and also when the load fails. dontAnimate stops a
        // fade when the image replaces the placeholder.
        Glide.with(context).load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + user.getId(),authHeaders))
                .error(R.drawable.ic_avatar_doctor_man)
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_avatar_doctor_man)
                .dontAnimate()
                .into(vh.doctorImg);

            // The check mark is taken from the map rather than from the view, because a recycled
            // row still carries the previous item's state.
            vh.checkImg.setSelected(selectedPeople.get(user.getId()) != null);
            vh.checkImg.setEnabled(true);



        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后，选中标志修改，同时集合中进行修改
                boolean needNotify = false;
                // Tapping a ticked row always unticks it and removes the user, whatever the limit
                // is.
                if (vh.checkImg.isSelected()) {
                    vh.checkImg.setSelected(!vh.checkImg.isSelected());
                    selectedPeople.remove(user.getId());
                    needNotify = true;
                } else {
                    // No limit: the row is ticked and the user added. The put happens only when
                    // the id is absent, so an id that is already present changes nothing and
                    // triggers no sync.
                    if (maxSelectCount <= 0) {
                        vh.checkImg.setSelected(!vh.checkImg.isSelected());
                        ThirdStageUserDto log = selectedPeople.get(user.getId());
                        if (log == null) {
                            // 多选
                            selectedPeople.put(user.getId(), user);
                            needNotify = true;
                        }
                    } else if (maxSelectCount == 1) {
                        vh.checkImg.setSelected(!vh.checkImg.isSelected());
                        // 单选 清空已选
                        selectedPeople.clear();
                        // 单选
                        selectedPeople.put(user.getId(), user);
                        needNotify = true;
                    } else {
                        // Capped choice. For example, with maxSelectCount 3 and 3 people already
                        // selected, a toast states the limit and the click returns with nothing
                        // changed.
                        if (selectedPeople.size() >= maxSelectCount) {
                            Toasts.show(context, TextBuilders.newBuilderFrom("当前最大仅支持勾选").append(maxSelectCount).append("位").toString(), 0);
                            return;
                        }
                        vh.checkImg.setSelected(!vh.checkImg.isSelected());
                        ThirdStageUserDto log = selectedPeople.get(user.getId());
                        if (log == null) {
                            // 多选
                            selectedPeople.put(user.getId(), user);
                            needNotify = true;
                        }
                    }
                }

                // Only a real change to the map reaches the view model and causes a redraw.
                if(needNotify){
                    syncSelectionToViewModel();
                }

            }
        });
    }

    /**
     * Fetches NotifyPersonsViewModel scoped to the hosting activity, so the context must be a
     * FragmentActivity. The LiveData must already hold a value. Its NotifyPersons is pointed at
     * selectedPeople and posted, so observers hear of it later on the main thread.
     * notifyDataSetChanged then rebinds every row from the map.
     */
    public final void syncSelectionToViewModel() {
        NotifyPersonsViewModel notifyPersonsViewModel = ViewModelProviders.of((FragmentActivity) context).get(NotifyPersonsViewModel.class);
        NotifyPersons current = notifyPersonsViewModel.getNotifyPersons().getValue();
        current.persons = selectedPeople;

        notifyPersonsViewModel.getNotifyPersons().postValue(current);

        notifyDataSetChanged();
    }

    /**
     * Row holder whose four views ButterKnife.bind fills in the constructor.
     */
    public class AddMeetingPeopleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.doctor_head_img)
        public CircleImageView doctorImg;
        @BindView(R2.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R2.id.doctor_office_tv)
        public TextView tv_doctorOffice;
        @BindView(R2.id.check_img)
        public ImageView checkImg;

        public AddMeetingPeopleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
