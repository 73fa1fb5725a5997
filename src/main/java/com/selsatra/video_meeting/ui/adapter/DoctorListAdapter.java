/*
 * Lists doctors with a check image per row and keeps the chosen ones in selectedPersons, keyed by
 * id, within the maxSelect limit. Each avatar is loaded from the API with a stored auth header.
 * Rows whose ids are in disabledIds are shown unchecked and cannot be clicked. Unlike the
 * add-people adapter, selection changes stay in this adapter's map and are not pushed to a view
 * model, so callers read selectedPersons directly.
 */
package com.selsatra.video_meeting.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorListAdapter extends BaseAdapter<DoctorInfoResp> {

    /**
     * Source of each row's checked state on bind; click handling adds and removes entries by item
     * id.
     */
    public HashMap<String, DoctorInfoResp> selectedPersons = new HashMap<>();
    // selection limit; 0 or less means no limit
    public int maxSelect = -1;
    public String apiBaseUrl;
    public LazyHeaders authHeaders;
    /**
     * May stay null; bind checks that it is non-empty before calling contains.
     */
    public ArrayList<String> disabledIds;


    public DoctorListAdapter(Context context) {
        super(context);
        apiBaseUrl = AppPrefs.getString("API_ADDRESS");
        // Built once here from the stored token and the Authorization header name, then shared by
        // every avatar load.
        authHeaders = AppHelpers.buildHeaderWithPref(
                "USER_OIDC_AUTH_TKEN", "",
                new LazyHeaders.Builder(),
                "Authorization");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_vm_doctor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DoctorInfoResp item = getItem(position);
        viewHolder.doctorNameTv.setText(item.getName());
        viewHolder.doctorOfficeTv.setText(item.getOffice_name());
        viewHolder.hospitalTv.setText(item.getInstitution_name());
        Glide.with(this.context)
                .load(new GlideUrl(apiBaseUrl + "api-operate/users/avatar?id=" + item.getId(), authHeaders))
                .error(R.drawable.ic_avatar_doctor_man)
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_avatar_doctor_man)
                .dontAnimate()
                .into(viewHolder.doctorImg);

        // For a disabled id, the bind stops after disabling the check image and clearing its
        // selected state and the row's click listener.
        if (CollectionVerify.isNotEmpty(disabledIds) && disabledIds.contains(item.getId())) {
            viewHolder.checkImg.setEnabled(false);
            viewHolder.checkImg.setSelected(false);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        // A recycled holder may come from a disabled row, so enabled state and the click listener
        // are set again for every enabled row.
        viewHolder.checkImg.setEnabled(true);
        viewHolder.checkImg.setSelected(this.selectedPersons.get(item.getId()) != null);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check image's selected state decides whether this click removes or adds the
                // item.
                boolean isChecked = viewHolder.checkImg.isSelected();
                if (isChecked) {
                    viewHolder.checkImg.setSelected(!isChecked);
                    selectedPersons.remove(item.getId());
                } else {
                    // A limit of zero or less means any number of rows can be checked; an id that
                    // is already a key is not added again.
                    if (maxSelect <= 0) {
                        viewHolder.checkImg.setSelected(!isChecked);
                        if (selectedPersons.get(item.getId()) == null) {
                            selectedPersons.put(item.getId(), item);
                        }
                    } else if (maxSelect == 1) {
                        viewHolder.checkImg.setSelected(!isChecked);
                        // The map is emptied so that only the clicked item stays selected.
                        selectedPersons.clear();
                        selectedPersons.put(item.getId(), item);

                        // Redraws every row from the map, so a row that was checked before now
                        // shows unchecked.
                        notifyDataSetChanged();
                    } else {
                        // Example: with maxSelect 2 and two people chosen, a third click shows the
                        // toast and nothing changes.
                        if (selectedPersons.size() >= maxSelect) {
                            Toasts.show(context, TextBuilders.newBuilderFrom("当前最大仅支持勾选").append(maxSelect).append("位").toString(), Toast.LENGTH_SHORT);
                            return;
                        }
                        viewHolder.checkImg.setSelected(!isChecked);
                        if (selectedPersons.get(item.getId()) == null) {
                            selectedPersons.put(item.getId(), item);
                        }
                    }

                }
            }

        });

    }


    /**
     * The matching _ViewBinding class fills these fields when ButterKnife.bind runs in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doctor_head_img)
        public CircleImageView doctorImg;
        @BindView(R.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R.id.doctor_office_tv)
        public TextView doctorOfficeTv;
        @BindView(R.id.hospital_tv)
        public TextView hospitalTv;
        @BindView(R.id.check_img)
        public ImageView checkImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
