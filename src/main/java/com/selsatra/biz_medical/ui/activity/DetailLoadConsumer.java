/*
 * Applies a loaded case discussion detail to the activity: stores it, sets the connect button's
 * state and text, picks the user to contact and derives a shared meeting key. It writes
 * discussionDetail, caseId, connectUser and connectKey on the activity, and the activity's click
 * handlers later read them, so those handlers act on the latest response. When the activity was
 * opened with message type 18202 or 18203, it joins the video meeting as soon as the key is built.
 */
package com.selsatra.biz_medical.ui.activity;

import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_medical.R;
import com.selsatra.common.security.MD5;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionDetailResp;

import io.reactivex.functions.Consumer;

import java.util.List;

class DetailLoadConsumer implements Consumer<CaseDiscussionDetailResp> {

    private final IDCASCaseDiscussionDetailsActivity activity;

    public DetailLoadConsumer(IDCASCaseDiscussionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CaseDiscussionDetailResp entity) throws Exception {
        activity.discussionDetail = entity;
        // Replaces the id taken from the intent with the discussion's own id, which the
        // close-discussion request later uses.
        activity.caseId = entity.getId();
        List<CaseDiscussionDetailResp.DiscuInviteesesBean> discuInviteeses = entity.getDiscuInviteeses();
        if (activity.discussionDetail.getDiscuss_state() == 1) {
            if (CollectionVerify.isNotEmpty(discuInviteeses)) {
                activity.mConnectTv.setEnabled(true);
                if (discuInviteeses.size() == 1) {
                    activity.mConnectTv.setText("联系对方");
                    // With exactly one invitee, the contact is the other side: the invitee when
                    // the current user is the sponsor, otherwise the sponsor.
                    if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(entity.getSponsor_user_id())) {
                        activity.connectUser = new ConnectUserEntity(String.valueOf(activity.serviceId), entity.getBusiness_classtype(), discuInviteeses.get(0).getUser_id(), discuInviteeses.get(0).getUser_name());
                    } else {
                        activity.connectUser = new ConnectUserEntity(String.valueOf(activity.serviceId), entity.getBusiness_classtype(), entity.getSponsor_user_id(), entity.getSponsor_user_name());
                    }
                    activity.connectUser.setCaseDiscussionId(entity.getId());
                    activity.connectUser.setSystemId(entity.getBusiness_instance_id());
                } else {
                    activity.mConnectTv.setText("进入讨论");
                }
            } else {
                activity.mConnectTv.setEnabled(false);
            }
            //判断当前用户是否为发起方
            if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(entity.getSponsor_user_id())) {
                TitleBarHelper titleBarHelper = activity.titleBarHelper;
                if (titleBarHelper != null) {
                    titleBarHelper.setTitleRightIcon(R.drawable.ic_bar_more);
                }
            }
        } else {
            activity.mConnectTv.setEnabled(true);
            activity.mConnectTv.setText("再次发起讨论");
        }
        // The key text is the business id followed by the sum of the numeric sponsor and invitee
        // ids. An id that is not a number makes parseLong throw, so connectKey is left unset, and
        // a sum past Long.MAX_VALUE wraps. Example: business id "B", sponsor 100 and invitees 7
        // and 8 give "B115".
        long s1 = Long.parseLong(entity.getSponsor_user_id());
        if (CollectionVerify.isNotEmpty(discuInviteeses)) {
            for (CaseDiscussionDetailResp.DiscuInviteesesBean discuInviteesesBean : discuInviteeses) {
                s1 += Long.parseLong(discuInviteesesBean.getUser_id());
            }
        }
        String s = entity.getBusiness_id() + s1;
        // Keeps 16 characters, positions 8 to 23, of the MD5 string of that text.
        activity.connectKey = MD5.md5(s).substring(8, 24);
        //由音视频消息进入时，直接加入通话
        if (activity.msgType == 18202 || activity.msgType == 18203) {
            ChatMethodUtils.joinVideoMeeting(activity, activity.connectKey, activity.msgType, "");
        }
    }
}
