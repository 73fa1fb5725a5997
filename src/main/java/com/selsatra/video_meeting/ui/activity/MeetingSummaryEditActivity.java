/*
 * Lets a user write or revise the minutes of a video meeting, then save them or open them in a
 * preview screen. On each onResume it fetches the meeting detail for the business_id taken from
 * the intent extras. bindMeetingDetail then fills the title, time, members and content fields,
 * stores the detail in meetingInfo and records the prefilled text in originalContent. The confirm,
 * review and title-bar right clicks all return early until meetingInfo is set. Saving posts the
 * title and content and rebinds the detail that comes back, while previewing passes the edited
 * text only when it differs from originalContent.
 */
package com.selsatra.video_meeting.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingSummaries;
import com.selsatra.video_meeting.R;

import io.reactivex.functions.Consumer;

public class MeetingSummaryEditActivity extends BaseActivity {

    @BindView(R.id.et_meetingTitle)
    public EditText et_meetingTitle;
    @BindView(R.id.tv_meetingTimeRange)
    public TextView tv_meetingTimeRange;
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.tv_persons)
    public TextView tv_persons;

    /**
     * Key of the meeting to load. It is an empty string when the extra is absent, and onResume
     * then skips the fetch.
     */
    public String business_id;
    /**
     * Last detail bound by bindMeetingDetail. It stays null until the first load or save succeeds,
     * and every click handler checks it first.
     */
    public MeetingDetailInfo meetingInfo;
    /**
     * Text that et_content held right after the last bind. onclick_review compares the current
     * text against it to decide whether the preview gets the edit.
     */
    public String originalContent;

    public VideoMeetingManager meetingManager;

    @Override
    public void parseIntentExtras(Bundle intentExtras) {
        business_id = intentExtras.getString("business_id", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_meeting_summary_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // One manager per activity instance, used by both onResume and onclick_confirm for their
        // requests.
        meetingManager = new VideoMeetingManager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the preview or the member list refetches and
        // rebinds. Text already typed survives because bindMeetingDetail only fills fields that
        // are empty.
        if (!StringUtil.isEmpty(business_id)) {
            showProgressDialog(true, true);
            // The request is wrapped by applyUiTransform before subscribing. The two consumer
            // classes either bind the result or toast the error, and both close the progress
            // dialog.
            AppHelpers.applyUiTransform(meetingManager.getMeetingDetail(business_id))
                    .subscribe(new MeetingDetailConsumer(this), new MeetingDetailErrorConsumer(this));
        }
    }

    @Override
    public void onTitleRightClick(View titleRightView) {
        super.onTitleRightClick(titleRightView);
        // The member list needs the loaded business id and summaries, so this click does nothing
        // before the first load.
        if (meetingInfo == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("business_id", meetingInfo.getBusiness_id());
        // The whole summaries list is passed, including entries with is_summary set.
        bundle.putParcelableArrayList("MemberSuggestList", meetingInfo.getSummaries());
        startActivityWithExtras(MemberSuggestListActivity.class, bundle);
    }

    @OnClick
    public void onclick_confirm(View v) {
        // Nothing to save until the detail has loaded.
        if (meetingInfo == null) return;
        String businessId = meetingInfo.getBusiness_id();
        String guid = AccountSource.INSTANCE.getUserGuid();
        String content = ConsultDateFormatter.getInputText(et_content);
        String title = ConsultDateFormatter.getInputText(et_meetingTitle);
        // The title is checked before the content, so when both are empty only the title toast
        // shows.
        if (StringUtil.isEmpty(title)) {
            showToast("请填写会议纪要标题");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            showToast("会议纪要不能为空");
            return;
        }

        showProgressDialog(true, true);
        // The returned detail replaces meetingInfo and is rebound. Because both fields are now
        // non-empty, bindMeetingDetail keeps the user's text and only sets originalContent to it.
        AppHelpers.applyUiTransform(meetingManager.saveSummaries(businessId, guid, title, content))
                .subscribe(meetingInfo -> {
                    this.meetingInfo = meetingInfo;
                    bindMeetingDetail(this, meetingInfo);
                    showProgressDialog(false, true);
                    showToast("保存成功！");
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    @OnClick
    public void onclick_review(View v) {
        // Nothing to preview until the detail has loaded.
        if (meetingInfo == null) return;
        // Like saving, a preview requires a title. An empty content is allowed and is passed as an
        // empty EditContent.
        String title = ConsultDateFormatter.getInputText(et_meetingTitle);
        if (StringUtil.isEmpty(title)) {
            showToast("请填写会议纪要标题");
            return;
        }
        String content = ConsultDateFormatter.getInputText(et_content);

        Bundle bundle = new Bundle();
        bundle.putString("business_id", meetingInfo.getBusiness_id());
        bundle.putParcelable("MeetingInfoDetail", meetingInfo);
        bundle.putString("SummaryTitle", title);

        // EditContent is empty both when the box is empty and when it still equals
        // originalContent, and the preview then shows the stored summary. For example, with
        // originalContent "A", box "A" sends "" while box "AB" sends "AB".
        if (StringUtil.isEmpty(content)) {
            bundle.putString("EditContent", "");
        } else {
            if (content.equals(originalContent)) {
                bundle.putString("EditContent", "");
            } else {
                bundle.putString("EditContent", content);
            }
        }

        startActivityWithExtras(MeetingSummaryViewActivity.class, bundle);
    }

    /**
     * Static so the consumer classes can call it with their activity reference. A null detail
     * leaves every view untouched.
     */
    public static void bindMeetingDetail(MeetingSummaryEditActivity target, MeetingDetailInfo meetingInfo) {
        if (meetingInfo != null) {
            target.meetingInfo = meetingInfo;

            // 参会人意见
            if (CollectionVerify.isNotEmpty(meetingInfo.getSummaries())) {
                // Counts the entries whose is_summary is false, so three opinions plus one summary
                // give 3 for the title-bar right text. With a count of 0 the right text is left
                // unchanged.
                int suggestNum = 0;
                for (MeetingSummaries meetingSummary : target.meetingInfo.getSummaries()) {
                    if (!meetingSummary.isIs_summary()) {
                        ++suggestNum;
                    }
                }

                if (suggestNum > 0) {
                    String titleText = String.format("参会人意见（%d）", suggestNum);
                    int titleColor = ContextCompat.getColor(target.activity, R.color.color_1c8be4);
                    TitleBarHelper titleBarHelper = target.titleBarHelper;
                    if (titleBarHelper != null) {
                        titleBarHelper.setTitleRightTextAndColor(titleText, titleColor);

                        TextView titleTv = target.titleBarHelper.titleRightText;
                        if (titleTv != null) {
                            titleTv.setTextSize(14);
                        }
                    }
                }
            }

            // 时间区间
            String timeRange = target.meetingInfo.getYear_desc() + target.meetingInfo.getMonth_desc() + target.meetingInfo.getDay_desc() + "日 " + target.meetingInfo.getHour_span_desc();
            target.tv_meetingTimeRange.setText(timeRange);

            // 参会人员
            target.tv_persons.setText(target.meetingInfo.getMeetingMembers());
            // Switches to left alignment once the members text takes more than one line.
            if (target.tv_persons.getLineCount() > 1) {
                target.tv_persons.setGravity(Gravity.LEFT);
            }

            // 编辑 ui
            if (CollectionVerify.isNotEmpty(target.meetingInfo.getSummaries())) {
                // Read once before the loop, so the text present on entry decides whether summary
                // entries may fill the fields. When that text is empty, each is_summary entry
                // overwrites the previous one, leaving the last entry's content and title.
                String content = ConsultDateFormatter.getInputText(target.et_content);
                StringBuffer doctorBuffer = new StringBuffer();
                StringBuffer userBuffer = new StringBuffer();
                for (MeetingSummaries meetingSummary : target.meetingInfo.getSummaries()) {
                    // Role 10 contents are joined with newlines between them, and each role 2
                    // content is preceded by a newline. Entries with other roles add nothing. For
                    // example, role 10 "a", role 10 "b" and role 2 "c" give "a\nb\nc".
                    if (10 == meetingSummary.getMeeting_role()) {
                        if (doctorBuffer.length() > 0) {
                            doctorBuffer.append("\n");
                        }
                        doctorBuffer.append(meetingSummary.getContent());
                    } else if (2 == meetingSummary.getMeeting_role()) {
                        userBuffer.append("\n");
                        userBuffer.append(meetingSummary.getContent());
                    }

                    if (meetingSummary.isIs_summary()) { // 纪要
                        String title = meetingSummary.getTitle();
                        if (StringUtil.isEmpty(content)) {
                            target.et_content.setText(meetingSummary.getContent());
                            target.et_meetingTitle.setText(title);
                        }
                    }
                }

                // append changes doctorBuffer in place and returns it, so summaryBuffer is that
                // same object: the role 10 part followed by the role 2 part.
                StringBuffer summaryBuffer = doctorBuffer.append(userBuffer);
                // The joined text is only a fallback for when no summary entry filled the box and
                // nothing was typed. Text made only of whitespace counts as empty.
                if (StringUtil.isEmpty(target.et_content.getText().toString().trim())) {
                    target.et_content.setText(summaryBuffer.toString());
                }
                // Recorded after all filling is done, so it equals whatever the box now shows,
                // including text typed before this bind.
                target.originalContent = target.et_content.getText().toString();
            }

            // A default title is set only when the title field is blank. It is the subject, a
            // dash, the year, month and day descriptions, then "日", so subject "Review" gives
            // "Review-" followed by the date.
            if (StringUtil.isEmpty(target.et_meetingTitle.getText().toString().trim())) { // 没有设置过，默认设置
                String year_desc = target.meetingInfo.getYear_desc() + target.meetingInfo.getMonth_desc() + target.meetingInfo.getDay_desc() + "日";
                String titleDate = year_desc;
                target.et_meetingTitle.setText(target.meetingInfo.getSubject() + "-" + titleDate);
            }
        }
    }

    /**
     * Success callback for the detail fetch. It casts the untyped result to MeetingDetailInfo,
     * binds it and then closes the dialog.
     */
    static class MeetingDetailConsumer implements Consumer {
        public final MeetingSummaryEditActivity activity;

        public MeetingDetailConsumer(MeetingSummaryEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object result) throws Exception {
            MeetingDetailInfo meetingInfo = (MeetingDetailInfo) result;
            MeetingSummaryEditActivity.bindMeetingDetail(this.activity, meetingInfo);
            this.activity.showProgressDialog(false, true);
        }
    }

    /**
     * Error callback for the detail fetch. It toasts the throwable's message and closes the
     * dialog, leaving any earlier meetingInfo in place.
     */
    static class MeetingDetailErrorConsumer implements Consumer {
        public final MeetingSummaryEditActivity activity;

        public MeetingDetailErrorConsumer(MeetingSummaryEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
            this.activity.showToast(throwable.getMessage());
            this.activity.showProgressDialog(false, true);

        }
    }
}
