/*
 * Shows a paged, searchable list of meetings the user joined, restricted to status value 2.
 * BaseLoadMoreActivity drives the paging through createAdapter and requestData. initViews adds a
 * title-bar statistics link, creates the manager, installs an Enter-key search on the text box and
 * triggers the first load. Tapping a row opens HistoryMeetingDetailActivity with that row's
 * business id.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingListDto;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.selsatra.video_meeting.ui.adapter.HistoryMeetingAdapter;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * <p>
 *     历史会议列表
 * </p>
 *
 */
public class HistoryMeetingListActivity extends BaseLoadMoreActivity<MeetingListDto> {

    /**
     * Bound by HistoryMeetingListActivity_ViewBinding, and read only when Enter is pressed.
     */
    @BindView(R2.id.et_search)
    public EditText et_search;          //搜索框

    public VideoMeetingManager meetingManager;
    /**
     * Starts empty, so the first load has no keyword filter. It changes only when Enter is
     * pressed, not while typing.
     */
    public String searchKeyword = "";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_meeting_list;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        //统计
        int color = ContextCompat.getColor(activity, R.color.color_1c8be4);
        // The right-hand title text is set only when the base class supplies a title bar helper.
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightTextAndColor("会议统计", color);
        }

        // Created before the trailing refresh, because requestData dereferences it.
        this.meetingManager = new VideoMeetingManager();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                //(event.getAction() == KeyEvent.ACTION_DOWN)避免响应两次，两次调用onKey，一次按下，一次松开
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard is hidden and the keyword is stored before refresh, so the
                    // reload requests the new keyword. Returning true consumes the Enter key so
                    // the text box does not also handle it.
                    hideKeyboard(et_search);
                    searchKeyword = ConsultDateFormatter.getInputText(et_search);
                    //请求搜索
                    refresh();
                    return true;
                }
                return false;
            }
        });

        //默认加载
        refresh();
    }

    @Override //会议统计点击
    public void onTitleRightClick(View v) {
        startActivity(new Intent(this, MeetingStatisticsActivity.class));
    }

    @Override
    public BaseAdapter<MeetingListDto> createAdapter() {
        HistoryMeetingAdapter adapter = new HistoryMeetingAdapter(this.activity);
        // The listener captures the adapter and turns the clicked position into that row's item.
        adapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MeetingListDto info = adapter.getItem(position);
                Bundle args = new Bundle();
                // "business_id" is the key that HistoryMeetingDetailActivity.parseIntentExtras
                // reads.
                args.putString("business_id", info.getBusiness_id());
                startActivityWithExtras(HistoryMeetingDetailActivity.class, args);
            }
        };
        return adapter;
    }

    @Override
    public Observable<? extends Collection<MeetingListDto>> requestData(int pageIndex, int pageSize) {
        // Only status value 2 is requested. pageIndex and pageSize come from the base class, and
        // the keyword is passed unchanged, even when empty.
        int[] statuVlues = new int[]{2};
        return meetingManager.getJoinedMeetings(statuVlues, searchKeyword, pageIndex, pageSize);
    }
}
