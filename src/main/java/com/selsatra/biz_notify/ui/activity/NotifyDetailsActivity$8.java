package com.selsatra.biz_notify.ui.activity;

import com.selsatra.biz_notify.ui.adapter.ReadMsgListAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.NotifyMsgReadRsps;
import com.selsatra.model_operation.response.NotifyMsgReadStateDto;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles read status: shows read and total counts, and shows the reviewer list only to the
 * publisher.
 */
class NotifyDetailsActivity$8 implements Consumer<NotifyMsgReadRsps>
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$8(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void accept(final NotifyMsgReadRsps notifyMsgReadRsps) throws Exception {
        final NotifyDetailsActivity detailsActivity = this.activity;
        // A null response hides the whole review section.
        if (notifyMsgReadRsps == null) {
            detailsActivity.ll_notifyReviews.setVisibility(8);
        }
        else {
            List readUserList = notifyMsgReadRsps.getRead_user_list();
            List<NotifyMsgReadStateDto> unReadUserList = notifyMsgReadRsps.getUn_read_user_list();
            if (!CollectionVerify.isNotEmpty(readUserList)) {
                // Replaced with an empty list so the unread users can still be appended. A
                // non-empty list from the response is extended in place.
                readUserList = new ArrayList<>();
            }
            // Taken before unread users are merged in. For example, 3 read and 5 unread give "3/8"
            // and a total of 8.
            final int readCount = readUserList.size();
            detailsActivity.tv_reviewNums.setText("" + readCount);
            if (CollectionVerify.isNotEmpty(unReadUserList)) {
                readUserList.addAll(unReadUserList);
            }
            if (CollectionVerify.isNotEmpty(readUserList)) {
                // The total is set even for users who cannot see the section.
                detailsActivity.tv_totalNums.setText(String.valueOf(readUserList.size()));
                //仅发布人可看
                if (!AccountSource.INSTANCE.getUserGuid().equals(detailsActivity.details.getPublish_user_id())) {
                    // Only the publisher sees the section.
                    detailsActivity.ll_notifyReviews.setVisibility(8);
                }
                else {
                    detailsActivity.tv_reviewPresons.setText(String.format("已读通知(%d/%d)", readCount, readUserList.size()));
                    detailsActivity.ll_notifyReviews.setVisibility(0);
                    // Four columns with vertical scrolling turned off (see
                    // NotifyDetailsActivity$10).
                    detailsActivity.rv_reviewList.setLayoutManager(new NotifyDetailsActivity$10(detailsActivity, detailsActivity.activity, 4));
                    BaseRecyclerAdapter<NotifyMsgReadStateDto, ReadMsgListAdapter.ReadMsgListViewholder> readMsgListAdapter = new ReadMsgListAdapter(detailsActivity.activity);
                    detailsActivity.rv_reviewList.setAdapter(readMsgListAdapter);
                    readMsgListAdapter.setData(readUserList);
                }
            }
            else {
                detailsActivity.ll_notifyReviews.setVisibility(8);
            }
        }
    }
}
