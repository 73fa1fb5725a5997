/*
 * Shows doctors as selectable rows for adding people to a meeting, with each avatar loaded from
 * the API using a stored auth header. Choices are kept in selectedPersons, keyed by doctor id. A
 * row click toggles the row's check image and updates that map within the maxSelect limit. When
 * the map changes, syncSelectedPersons pushes the values into the activity's
 * MeetingPersonsViewModel, so the context must be a FragmentActivity. Ids in lockedIds always show
 * as selected and ignore clicks. setSelPersons can fill the map before the rows are bound.
 */
package com.selsatra.video_meeting.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import app.text.TextBuilders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.request.MeetingPersons;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.viewmodel.MeetingPersonsViewModel;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMeetingPeopleAdapter extends BaseAdapter<DoctorInfoResp> {

    /**
     * Ids of people who are already added and cannot be removed. Their rows are drawn selected and
     * disabled, but this class never adds them to selectedPersons.
     */
    public List<String> lockedIds = new ArrayList<>();
    /**
     * Bind reads each row's checked state from this map, so recycled rows match the map and not
     * the state a view had earlier.
     */
    public HashMap<String, DoctorInfoResp> selectedPersons = new HashMap<>();
    // selection limit; 0 or less means no limit
    public int maxSelect = -1;
    public String apiBaseUrl;
    /**
     * Built once in the constructor from the stored token and reused for every avatar request, so
     * a token saved later is not used by this adapter instance.
     */
    public LazyHeaders authHeaders;


    public AddMeetingPeopleAdapter(Context context) {
        super(context);
        apiBaseUrl = AppPrefs.getString("API_ADDRESS");
        // The value of the USER_OIDC_AUTH_TKEN preference, with "" as the fallback, is passed
        // together with the Authorization header name to build the headers.
        authHeaders = AppHelpers.buildHeaderWithPref(
                "USER_OIDC_AUTH_TKEN", "",
                new LazyHeaders.Builder(),
                "Authorization");
    }

    /**
     * Copies the map's values into a new list, in HashMap order, sets it as the selected list on
     * the current MeetingPersons and posts it back. postValue delivers to observers later on the
     * main thread. Observers do not see the change within this call.
     */
    public final void syncSelectedPersons() {
        // The context is cast to FragmentActivity, so this adapter works only when it was built
        // with an activity of that type.
        MeetingPersonsViewModel meetingPersonsViewModel = ViewModelProviders.of((FragmentActivity) context).get(MeetingPersonsViewModel.class);
        MeetingPersons meetingPersons = meetingPersonsViewModel.getPersons().getValue();
        // An empty map still produces an empty list, so removing the last selection also clears
        // the view model's list.
        ArrayList<DoctorInfoResp> _selectedPersons = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(selectedPersons)) {
            for (Map.Entry<String, DoctorInfoResp> entry : selectedPersons.entrySet()) {
                _selectedPersons.add(entry.getValue());
            }
        }
        meetingPersons.setHasSelect(_selectedPersons);
        meetingPersonsViewModel.getPersons().postValue(meetingPersons);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the row itself,
        // while the parent's layout params still apply.
        View view = layoutInflater.inflate(R.layout.item_vm_add_people, parent, false);
        return new AddMeetingPeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AddMeetingPeopleViewHolder viewHolder = (AddMeetingPeopleViewHolder) holder;
        final DoctorInfoResp item = getItem(position);
        viewHolder.doctorNameTv.setText(item.getName());
        viewHolder.tv_doctorOffice.setText(item.getOffice_name());

        // Each avatar is requested by the item id with the auth headers. The default doctor avatar
        // is the placeholder and the error image, and no animation runs.
        Glide.with(this.context)
                .load(new GlideUrl(apiBaseUrl + "api-operate/users/avatar?id=" + item.getId(), authHeaders))
                .error(R.drawable.ic_avatar_doctor_man)
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_avatar_doctor_man)
                .dontAnimate()
                .into(viewHolder.doctorImg);

        viewHolder.checkImg.setEnabled(true);
        // Recycled views keep their old state, so both branches set selected and enabled again. A
        // locked row is forced to selected and disabled. Any other row takes its selected state
        // from the map.
        if (lockedIds.contains(item.getId())) {
            viewHolder.checkImg.setSelected(true);
            viewHolder.checkImg.setEnabled(false);
        } else {
            viewHolder.checkImg.setSelected(this.selectedPersons.get(item.getId()) != null);
            viewHolder.checkImg.setEnabled(true);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不可取消的已添加人员
                if (lockedIds.contains(item.getId())) return;
                // Only a real change to selectedPersons sets this flag, and only then is the view
                // model synced.
                boolean isChange = false;
                // The current state comes from the check image, which bind keeps in step with the
                // map.
                boolean isChecked = viewHolder.checkImg.isSelected();
                // Unchecking always removes the id, whatever the limit is.
                if (isChecked) {
                    viewHolder.checkImg.setSelected(!isChecked);
                    selectedPersons.remove(item.getId());
                    isChange = true;
                } else {
                    // Without a limit, the item is added unless its id is already a key, so a
                    // duplicate leaves the flag false.
                    if (maxSelect <= 0) {
                        viewHolder.checkImg.setSelected(!isChecked);
                        if (selectedPersons.get(item.getId()) == null) {
                            selectedPersons.put(item.getId(), item);
                            isChange = true;
                        }
                    } else if (maxSelect == 1) {
                        viewHolder.checkImg.setSelected(!isChecked);
                        selectedPersons.clear();
                        selectedPersons.put(item.getId(), item);
                        isChange = true;
                    } else {
                        // Example: with maxSelect 3 and three people already chosen, a fourth
                        // click shows the limit toast and returns before the image or the map
                        // changes.
                        if (selectedPersons.size() >= maxSelect) {
                            Toasts.show(context, TextBuilders.newBuilderFrom("当前最大仅支持勾选").append(maxSelect).append("位").toString(), Toast.LENGTH_SHORT);
                            return;
                        }
                        viewHolder.checkImg.setSelected(!isChecked);
                        if (selectedPersons.get(item.getId()) == null) {
                            selectedPersons.put(item.getId(), item);
                            isChange = true;
                        }
                    }

                }
                if (isChange) {
                    syncSelectedPersons();
                }
            }

        });

    }

    /**
     * Replaces the selection with the given people keyed by id; a later person with the same id
     * overwrites an earlier one. Null or empty input leaves the map empty. Rows are not redrawn
     * here.
     */
    public void setSelPersons(ArrayList<DoctorInfoResp> _persons) {
        this.selectedPersons.clear();
        if (!CollectionVerify.isNotEmpty(_persons)) {
            return;
        }
        for (DoctorInfoResp item : _persons) {
            this.selectedPersons.put(item.getId(), item);
        }
    }


    /**
     * Its fields are filled by the matching _ViewBinding class through ButterKnife.bind in the
     * constructor.
     */
    public class AddMeetingPeopleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doctor_head_img)
        public CircleImageView doctorImg;
        @BindView(R.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R.id.doctor_office_tv)
        public TextView tv_doctorOffice;
        @BindView(R.id.check_img)
        public ImageView checkImg;

        public AddMeetingPeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
