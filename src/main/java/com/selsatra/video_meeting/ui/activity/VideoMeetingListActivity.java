/*
 * Lists the meetings the user has joined, page by page, through the paging base class. This class
 * supplies the layout, the data request and an adapter whose item clicks open a detail screen. The
 * list reloads on every resume. initViews also paints a gradient behind a transparent status bar,
 * sets up the title bar, and creates the manager that requestData depends on. Buttons and the
 * title's right action start the creation, quick-start, reservation and history screens.
 */
package com.selsatra.video_meeting.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.utils.StatusBarUtil;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingListDto;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.adapter.HomeMeetingAdapter;

import io.reactivex.Observable;

import java.util.Collection;

public class VideoMeetingListActivity extends BaseLoadMoreActivity<MeetingListDto> {

    public static final int DEFAULT_CODE = 0;

    /**
     * Created at the end of initViews. requestData dereferences it, so data must not be requested
     * before initViews has run.
     */
    public VideoMeetingManager meetingManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_meeting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Draw the gradient drawable behind a transparent status bar
        AppCompatActivity activity = this.activity;
        Drawable drawable = activity.getResources().getDrawable(R.drawable.bg_3c64f3_ac8be4);
        // The window must draw system bar backgrounds, and translucent status must be cleared, for
        // setStatusBarColor to apply. Making the bar transparent lets the view drawn beneath it
        // show through.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int fakeStatusBarViewId = StatusBarUtil.FAKE_STATUS_BAR_VIEW_ID;
        // An existing bar view with the shared id is reused, and shown again if GONE, so repeated
        // calls do not stack extra views in the decor.
        View fakeStatusBarView = decorView.findViewById(fakeStatusBarViewId);
        if (fakeStatusBarView != null) {
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackground(drawable);
        } else {
            // Otherwise a new view, exactly as tall as the status bar, is added to the decor to
            // carry the gradient.
            View statusBarView = new View(activity);
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtil.getStatusBarHeight(activity)));
            statusBarView.setBackground(drawable);
            statusBarView.setId(fakeStatusBarViewId);
            decorView.addView(statusBarView);
        }
        // Making each ViewGroup child of the content fit system windows pads its top by the status
        // bar height. Its content then starts below the painted bar instead of under it, and
        // clipToPadding keeps children out of that padding.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = contentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
        titleBarHelper.setTitleLeftIcon(R.drawable.icon_vm_toolbar_back_white);
        TitleBarHelper titleBarHelper = this.titleBarHelper;
        // The right-hand text is the target for onTitleRightClick, which opens the history list.
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightText("历史会议");
        }
        meetingManager = new VideoMeetingManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows meetings created or changed in screens started from here
        // once the user returns.
        refresh();
    }

    @Override
    public Observable<? extends Collection<MeetingListDto>> requestData(int pageIndex, int pageSize) {
        // The page index and page size from the base class are passed through unchanged.
        return meetingManager.getJoinedMeetings(new int[]{0, 1}, "", pageIndex, pageSize);
    }

    @Override
    public BaseAdapter<MeetingListDto> createAdapter() {
        HomeMeetingAdapter adapter = new HomeMeetingAdapter(activity);
        adapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, so the item is read when the click
                // happens.
                MeetingListDto item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("business_id", item.getBusiness_id());
                // A category of 0 opens MeetingDetailsActivity; any other value, such as 1, opens
                // FastMeetingDetailActivity. Both receive business_id in the extras.
                if (item.getCategory() == 0) {
                    VideoMeetingListActivity.this.startActivityWithExtras(MeetingDetailsActivity.class, bundle);
                } else {
                    VideoMeetingListActivity.this.startActivityWithExtras(FastMeetingDetailActivity.class, bundle);
                }
            }
        };
        return adapter;
    }


    @Override
    public void onTitleRightClick(View v) {
        startActivity2(HistoryMeetingListActivity.class);

    }

    @OnClick()
    public void onclick_addMeeting() {
        startActivity2(AddMeetingActivity.class);
    }

    @OnClick()
    public void onclick_fastMeeting() {
        startActivity2(FastMeetingCreateActivity.class);
    }

    @OnClick()
    public void onclick_reserveMeeting() {
        startActivity2(ReserveMeetingStepActivity.class);
    }
}
