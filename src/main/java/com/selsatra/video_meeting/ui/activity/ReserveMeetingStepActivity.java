/*
 * Runs a three-page meeting reservation wizard in a ViewPager whose pages share one
 * ReserveMeetingRQ held in an activity-scoped view model. initViews seeds an empty request, builds
 * the three step fragments, highlights the step header that matches the selected page, and posts
 * each page change on EventBus. When a service id is supplied, it loads that meeting's details,
 * fills the shared request from them together with the edit tag, and posts a MeetingEditInfoAttach
 * event. selectStep moves the pager to a given page.
 */
package com.selsatra.video_meeting.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.event.MeetingEditInfoAttach;
import com.selsatra.model_video_meeting.event.MeetingStepPageAttach;
import com.selsatra.model_video_meeting.request.ReserveMeetingRQ;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.fragment.ReserveMeetingStepOneFragment;
import com.selsatra.video_meeting.ui.fragment.ReserveMeetingStepThreeFragment;
import com.selsatra.video_meeting.ui.fragment.ReserveMeetingStepTwoFragment;
import com.selsatra.video_meeting.ui.viewmodel.ReserveMeetingRQViewModel;
import com.selsatra.video_meeting.ui.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ReserveMeetingStepActivity extends BaseActivity {

    public VideoMeetingManager meetingManager;

    @BindView(R.id.vp_step)
    public NoScrollViewPager vp_step;

    @BindView(R.id.ll_txt_step_one)
    public LinearLayout ll_txt_step_one;
    @BindView(R.id.iv_step_arraw_one)
    public ImageView iv_step_arraw_one;

    @BindView(R.id.ll_txt_step_two)
    public LinearLayout ll_txt_step_two;
    @BindView(R.id.iv_step_arraw_two)
    public ImageView iv_step_arraw_two;

    @BindView(R.id.ll_txt_step_three)
    public LinearLayout ll_txt_step_three;
    @BindView(R.id.iv_step_arraw_three)
    public ImageView iv_step_arraw_three;

    @BindView(R.id.ll_txt_step_four)
    public LinearLayout ll_txt_step_four;
    public ReserveMeetingRQViewModel viewModel;

    public String serviceId;
    public String editTag;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        serviceId = bundle.getString("service_id", "");
        // Empty when absent; it is copied onto the request only after meeting details load.
        editTag = bundle.getString("EditSubMeetingTag", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reserver_meeting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        meetingManager = new VideoMeetingManager();
        // The first header is marked by hand because the page listener is added after the adapter
        // and is not told about the initial page 0.
        ll_txt_step_one.setSelected(true);
        iv_step_arraw_one.setSelected(true);
        ReserveMeetingRQ reserveMeeting = new ReserveMeetingRQ();
        // The view model belongs to the activity's ViewModelStore and outlives configuration
        // changes, so the null check below keeps an existing request rather than replacing it.
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ReserveMeetingRQViewModel.class);
        if (viewModel.getReserveMeetingRQ().getValue() == null) {
            // postValue applies the value on a later main-thread pass, so it is not visible
            // through getValue right away.
            viewModel.getReserveMeetingRQ().postValue(reserveMeeting);
        }

        // The field list is cleared so that running initViews again rebuilds three pages instead
        // of appending more.
        fragments.clear();
        ReserveMeetingStepOneFragment step_1_frgm = new ReserveMeetingStepOneFragment();
        fragments.add(step_1_frgm);
        ReserveMeetingStepTwoFragment step_2_frgm = new ReserveMeetingStepTwoFragment();
        fragments.add(step_2_frgm);
        ReserveMeetingStepThreeFragment step_3_frgm = new ReserveMeetingStepThreeFragment();
        fragments.add(step_3_frgm);

        final FragmentPagerAdapter stepPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 3) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp_step.setAdapter(stepPageAdapter);
        vp_step.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every header is cleared and then only the one for the new page is marked; for
                // example, position 1 selects the step-two label and its arrow.
                ll_txt_step_one.setSelected(false);
                iv_step_arraw_one.setSelected(false);
                ll_txt_step_two.setSelected(false);
                iv_step_arraw_two.setSelected(false);
                ll_txt_step_three.setSelected(false);
                iv_step_arraw_three.setSelected(false);
                ll_txt_step_four.setSelected(false);

                if (0 == position) {
                    ll_txt_step_one.setSelected(true);
                    iv_step_arraw_one.setSelected(true);
                } else if (1 == position) {
                    ll_txt_step_two.setSelected(true);
                    iv_step_arraw_two.setSelected(true);
                } else if (2 == position) {
                    ll_txt_step_three.setSelected(true);
                    iv_step_arraw_three.setSelected(true);
                } else if (3 == position) {
                    ll_txt_step_four.setSelected(true);
                }
                // Each page change, including one made through selectStep, is broadcast with its
                // zero-based index.
                EventBus.getDefault().post(new MeetingStepPageAttach(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With a limit equal to the page count, which is 3, no page is destroyed while the user
        // moves between steps.
        vp_step.setOffscreenPageLimit(fragments.size());

        if (!StringUtil.isEmpty(serviceId)) {
            // The dialog is closed in both the success and the error callback.
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(meetingManager.getMeetingDetail(serviceId)
                    .delay(300, TimeUnit.MILLISECONDS))
                    .subscribe(meetingDetailInfo -> {
                        showProgressDialog(false, true);
                        ReserveMeetingRQ reserveMeeting1 = viewModel.getReserveMeetingRQ().getValue();
                        // The existing request object is filled in place and then posted again so
                        // that observers of the LiveData are notified.
                        reserveMeeting1.prepareReserMeetingDto(meetingDetailInfo);
                        reserveMeeting1.editMeetingTag = editTag;
                        viewModel.getReserveMeetingRQ().postValue(reserveMeeting1);
                        EventBus.getDefault().post(new MeetingEditInfoAttach());
                    }, throwable -> {
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    });
        }
    }

    /**
     * Created with the activity instance, before initViews fills it; the pager adapter and the
     * offscreen limit both read it.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public void selectStep(int step) {
        // move to the given page with a smooth scroll
        ViewPager viewPager = vp_step;
        // step is a zero-based page index, and passing true scrolls to that page smoothly.
        viewPager.setCurrentItem(step, true);
    }
}
