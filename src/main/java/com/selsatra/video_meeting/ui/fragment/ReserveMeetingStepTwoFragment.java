/*
 * Second step of the meeting reservation. It lets the user pick images in a PicsRecyclerView and,
 * on Next, stores the resulting list on the shared ReserveMeetingRQ before moving to the third
 * step. When a sticky edit event arrives, images already saved on the request are loaded back into
 * the grid. Items whose mimeType is URL_Resp have their path loaded as a URL through Glide with an
 * Authorization header; other items use the view's own display.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model_video_meeting.event.MeetingEditInfoAttach;
import com.selsatra.model_video_meeting.request.ReserveMeetingRQ;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingStepActivity;
import com.selsatra.video_meeting.ui.viewmodel.ReserveMeetingRQViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReserveMeetingStepTwoFragment extends BaseFragment {

    @BindView(R.id.rv_pics)
    public PicsRecyclerView rvPics;

    public final static int DEFAULT_CODE=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reserve_meeting_step_2;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Guarded to avoid double registration. Because the subscription is sticky,
        // onEditRefreshEvent fires at once if an edit event was already posted.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ImagePickerInitHelper.init();
        rvPics.setFragment(this);
        // The grid's built-in add tile is hidden; images are added through onclick_addpic instead,
        // while per-item deletion stays enabled.
        rvPics.addButtonVisible = false;
        rvPics.deleteEnabled = true;
        rvPics.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {
            @Override
            public void onImagesChanged(List<ImageItem> images) { }

            @Override
            public void onDeleteItem(int position, ImageItem imageItem) {
                // Removes the item from the grid's own list and notifies only that row, so the
                // list later stored on the request no longer contains the deleted image.
                rvPics.getImageItems().remove(position);
                rvPics.getAdapter().notifyItemRemoved(position);
            }

            @Override
            public void onAddClick(List<ImageItem> imageItems) {
            }
        });
        //设置自定义加载
        rvPics.setHandlerImageDisplay(new PicsRecyclerView.HandlerImageDisplay() {
            @Override
            public void displayImage2(Context context, ImageItem item, ImageView imageView) {
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                // The Authorization header is built from the value stored under the
                // USER_OIDC_AUTH_TKEN preference.
                final LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", builder, "Authorization");
                Glide.with(activity)
                        .load(new GlideUrl(item.path, headers))
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(imageView);
            }

            @Override
            public boolean useCustomDisplay(ImageItem item) {
                // The match ignores case, so any casing of URL_Resp selects the Glide path above.
                return "URL_Resp".equalsIgnoreCase(item.mimeType);
            }
        });

    }

    @OnClick
    public void onclick_addpic(View view) {
        rvPics.openImagePicker();
    }



    @OnClick
    public void onclick_upStep(View view) {
        hideKeyboard(view);
        //返回上一步
        ((ReserveMeetingStepActivity) activity).selectStep(0);
    }

    @OnClick
    public void onclick_nextStep(View view) {
        hideKeyboard(view);
        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        ReserveMeetingRQ reserveMeetingRQ = reserveMeetingRQViewModel.getReserveMeetingRQ().getValue();
        // The list is saved on the shared request before the step changes, so step three's
        // submission can read it.
        reserveMeetingRQ.imageItems = rvPics.getImageItems();
        //下一步
        ((ReserveMeetingStepActivity) activity).selectStep(2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are delivered to this fragment; passing them on lets rvPics process them.
        rvPics.handleActivityResult(requestCode, resultCode, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEditRefreshEvent(final MeetingEditInfoAttach event) {
        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        ReserveMeetingRQ reserveMeetingRQ = reserveMeetingRQViewModel.getReserveMeetingRQ().getValue();
        // Only a non-empty saved list replaces the grid's contents; otherwise the grid keeps what
        // it already shows.
        if (reserveMeetingRQ!=null&& CollectionVerify.isNotEmpty(reserveMeetingRQ.imageItems)){
            rvPics.setImageDatas(reserveMeetingRQ.imageItems);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so a destroyed view stops receiving edit
        // events.
        EventBus.getDefault().unregister(this);
    }


}
