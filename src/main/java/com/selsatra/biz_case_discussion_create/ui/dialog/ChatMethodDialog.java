/*
 * Dialog that lets the user choose how to contact a chosen user: call the long number, call the
 * short number, start a voice meeting or start a video meeting. onCreateView fills the labels from
 * connectUser and shows only the options that user supports. It also reads the signed-in user's id
 * and name from stored JSON. Each option calls startCall with a call type: 1 for the long number,
 * 0 for the short number, 2 for voice, 3 for video. startCall picks a message kind, builds the
 * notice text, and may register a case discussion from caseReq and create a meeting. It then posts
 * a message. Voice and video end by notifying callBack and dismissing; phone calls end by
 * dismissing and opening the dialer. connectUser, and caseReq if used, must be set before the view
 * is created.
 */
package com.selsatra.biz_case_discussion_create.ui.dialog;

import app.text.TextBuilders;

import androidx.viewpager2.adapter.AppHelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_case_discussion_create.R;
import com.selsatra.biz_case_discussion_create.R2;
import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.common.security.MD5;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.MeetingCreateReq;
import com.selsatra.model_operation.request.PostMessageReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.request.share.CaseDiscussionReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 *  电话 视频 语音  通行方式
 */

public class ChatMethodDialog extends BaseDialogFragment
{

    public static final int DEFAULT_FLAG = 0;

    @BindView(R2.id.connect_name_tv)
    public TextView connectNameTv;
    @BindView(R2.id.phone_call_fl)
    public FrameLayout phoneCallFl;
    @BindView(R2.id.phone_call_long)
    public TextView phoneCallLongTv;
    @BindView(R2.id.phone_short_call_fl)
    public FrameLayout phoneShortCallFl;
    @BindView(R2.id.phone_call_short)
    public TextView phoneCallShortTv;
    @BindView(R2.id.video_call_fl)
    public FrameLayout videoCallFl;
    @BindView(R2.id.voice_call_fl)
    public FrameLayout voiceCallFl;


    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which also nulls the bound view
     * fields.
     */
    public Unbinder unbinder;
    public MessageManager messageManager;
    public CommonOperateManager operateManager;
    public ShareManager shareManager;

    /**
     * Collects the subscriptions made on the phone-call paths so that onDestroyView can cancel
     * them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Told only about voice and video calls, with the call type and the meeting's business id.
     */
    public CallBack callBack;

    /**
     * Must be set before onCreateView; it decides which options are visible and is the target of
     * every request.
     */
    public ConnectUserEntity connectUser;

    /**
     * When non-null, a case discussion is created from it before messaging; when null,
     * connectUser's existing case discussion id is used.
     */
    public CaseDiscussionReq caseReq;

    /**
     * Filled from the stored auth info and left null if nothing could be parsed; createMeeting
     * parses it as a long.
     */
    public String userId;
    public String userName;


    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_chat_method;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(layoutId, container, false);

        // Requested before the dialog is shown, so that the dialog window has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        unbinder = ButterKnife.bind(this, view);

        messageManager = new MessageManager();
        shareManager = new ShareManager();
        operateManager = new CommonOperateManager();

        // The label names the chosen user; the phone labels below are filled even when their rows
        // end up hidden.
        connectNameTv.setText(TextBuilders.newBuilderFrom("您已选择【")
                .append(connectUser.getUserName())
                .append("】，请选择具体操作").toString());
        // Each phone option appears only when its number is non-empty.
        phoneCallFl.setVisibility(StringUtil.isEmpty(connectUser.getPhone()) ? View.GONE : View.VISIBLE);
        phoneCallLongTv.setText(TextBuilders.newBuilderFrom("拨打对方电话（")
                .append(connectUser.getPhone()).append("）").toString());

        phoneShortCallFl.setVisibility(StringUtil.isEmpty(connectUser.getPhoneShort()) ? View.GONE : View.VISIBLE);
        phoneCallShortTv.setText(TextBuilders.newBuilderFrom("拨打对方短号（")
                .append(connectUser.getPhoneShort()).append("）").toString());

        // Voice and video both depend on the same meeting flag, so they are either both shown or
        // both hidden.
        videoCallFl.setVisibility(connectUser.isConfigureMeeting() ? View.VISIBLE : View.GONE);
        voiceCallFl.setVisibility(connectUser.isConfigureMeeting() ? View.VISIBLE : View.GONE);

        // The signed-in user's info is stored as JSON under this key; if it is missing or cannot
        // be parsed, resp is null and the user fields keep their current values.
        String info = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp resp = AppHelpers.fromJsonString(info, AuthUserInfoResp.class);
        if (resp != null)
        {
            userId = resp.getUserId();
            userName = resp.getName();
        }

        return view;
    }


    @Override
    public void onDestroyView()
    {
        // Pending phone-call requests are cancelled before the views are unbound, so their
        // callbacks cannot run against a dismissed dialog.
        disposables.clear();
        super.onDestroyView();
        if (unbinder != null)
        {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * Each option passes one fixed call type code: 1 long number, 0 short number, 3 video, 2
     * voice.
     */
    @OnClick(R2.id.phone_call_fl)
    public void onClickPhoneCall(View view)
    {
        startCall(connectUser, caseReq, 1);
    }

    @OnClick(R2.id.phone_short_call_fl)
    public void onClickPhoneShortCall(View view)
    {
        startCall(connectUser, caseReq, 0);
    }

    @OnClick(R2.id.video_call_fl)
    public void onClickVideoCall(View view)
    {
        startCall(connectUser, caseReq, 3);
    }

    @OnClick(R2.id.voice_call_fl)
    public void onClickVoiceCall(View view)
    {
        startCall(connectUser, caseReq, 2);
    }


    /**
     * Sends a notice to connectUser with fixed kind 103 and the given messageKind. The
     * caseDiscussionId links the notice to a discussion. Callers only ever see true here, because
     * errors are replaced.
     */
    public final Observable<Boolean> postMessage(int messageKind, String text, String caseDiscussionId)
    {
        PostMessageReq messageReq = new PostMessageReq(connectUser.getServiceId(), 103,
                messageKind, connectUser.getUserId());
        messageReq.setTitle("病例讨论");
        messageReq.setDescription(text);

        // 推送失败时仍按成功继续
        return messageManager.pushMessage(messageReq, userId, connectUser.getSystemId(), caseDiscussionId)
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable)
                    {
                        return true;
                    }
                });
    }


    // 创建会议
    public final Observable<Boolean> createMeeting(ConnectUserEntity connectUser, CaseDiscussionReq caseDiscussionReq, MeetingCreateReq meetingReq)
    {

        // Fills meetingReq in place; startCall reads its business id afterwards for callBack.
        meetingReq.setKind(103);
        meetingReq.setSubject("病例讨论");
        meetingReq.setMeeting_time(DateFormats.getFullDate(System.currentTimeMillis()));
        meetingReq.setUser_id(userId);
        meetingReq.setName(userName);
        meetingReq.setRecord_mode(0);

        // The signed-in user always joins with flag 1. With a case request the other members are
        // its invitees with flag 0; without one, the other member is connectUser.
        if (caseDiscussionReq != null)
        {

            List<MeetingCreateReq.MemberListBean> members = new ArrayList<>();
            members.add(new MeetingCreateReq.MemberListBean(userId, userName, 1));
            meetingReq.setMember_list(members);

            // Ids must be numeric strings, otherwise parseLong throws here synchronously, before
            // any Observable exists.
            long id_sum = Long.parseLong(userId);

            List<CaseDiscussionReq.DiscuInviteeseBean> inviteeses = caseDiscussionReq.getDiscuInviteeses();
            if (CollectionVerify.isNotEmpty(inviteeses))
            {
                for (CaseDiscussionReq.DiscuInviteeseBean inviteese : inviteeses)
                {
                    id_sum += Long.parseLong(inviteese.getUser_id());
                    members.add(new MeetingCreateReq.MemberListBean(inviteese.getUser_id(), inviteese.getUser_name(), 0));
                }
            }

            // Business id example: userId "10" with invitees "20" and "30" gives id_sum 60. The
            // hashed input is the service id followed by "60", and characters 8 to 23 of the
            // digest string become the id.
            String par = MD5.md5(connectUser.getServiceId() + id_sum).substring(8, 24);
            meetingReq.setBusiness_id(par);

        }
        else
        {
            List<MeetingCreateReq.MemberListBean> members = new ArrayList<>();
            members.add(new MeetingCreateReq.MemberListBean(userId, userName, 1));
            members.add(new MeetingCreateReq.MemberListBean(connectUser.getUserId(), connectUser.getUserName(), 0));
            meetingReq.setMember_list(members);

            long id_sum = Long.parseLong(userId) + Long.parseLong(connectUser.getUserId());

            String par = MD5.md5(connectUser.getServiceId() + id_sum).substring(8, 24);
            meetingReq.setBusiness_id(par);
        }

        // applyErrorTrans tags meeting errors with a message, but onErrorReturn then turns any
        // error into true, so a failed meeting does not stop the call flow.
        return AppHelpers.applyErrorTrans("创建会议失败",
                operateManager.source.service.createMeeting(meetingReq))
                .onErrorReturn(new Function<Throwable, Boolean>() {

                    @Override
                    public Boolean apply(Throwable throwable)
                    {
                        return true;
                    }
                });
    }


    /**
     * 拨打电话或视频通话
     */
    public final void startCall(final ConnectUserEntity connectUser, final CaseDiscussionReq caseReq, final int callType)
    {
        int messageKind;
        String content;

        // Kind 0, kind 1 and all other kinds each pick their own triple of message kinds.
        // getMessageKind then picks from that triple by call type.
        switch (connectUser.getKind())
        {
            case 0:
                messageKind = getMessageKind(callType, 18102, 18103, 18101);
                break;
            case 1:
                messageKind = getMessageKind(callType, 18302, 18303, 18301);
                break;
            default:
                messageKind = getMessageKind(callType, 18202, 18203, 18201);
                break;
        }

        // Voice and video notices invite the user to a call; phone notices announce a case
        // discussion.
        if (callType == 2 || callType == 3)
        {
            content = TextBuilders.appendAndBuild(TextBuilders.newBuilderFrom("["), userName,
                    callType == 2 ? "]邀您语音通话" : "]邀您视频通话");
        }
        else
        {
            content = TextBuilders.appendAndBuild(TextBuilders.newBuilderFrom("["), userName, "]发起一则病例讨论");
        }


        if (callType == 3 || callType == 2)
        {

            MeetingCreateReq meetingReq = new MeetingCreateReq();

            // Without a case request the meeting is created first and the notice then goes to
            // connectUser's existing discussion id.
            if (caseReq == null)
            {
                final int code = messageKind;
                final String description = content;
                AppHelpers.applyUiTransform(
                        createMeeting(connectUser, caseReq, meetingReq)
                                .flatMap(new Function<Boolean, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Boolean aBoolean)
                                    {
                                        return postMessage(code, description, connectUser.getCaseDiscussionId());
                                    }
                                }))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object aBoolean) throws Exception
                            {
                                // The business id is read here, after createMeeting has written it
                                // into meetingReq.
                                if (callBack != null)
                                    callBack.onCallStarted(callType, meetingReq.getBusiness_id());

                                dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                showToast(throwable.getMessage());
                            }
                        });
            }
            else
            {
                // Stores the chosen call type in the request before it is sent.
                caseReq.setDiscuss_method(callType);


                final int code = messageKind;
                final String description = content;
                // zip pairs one result from the discussion creation with one from the meeting and
                // passes on only the new discussion guid, so the notice is linked to that new
                // discussion.
                AppHelpers.applyUiTransform(
                        Observable.zip(shareManager.addCaseDiscussion(connectUser.getServiceId(), caseReq),
                                createMeeting(connectUser, caseReq, meetingReq),
                                new BiFunction<String, Boolean, String>() {
                                    @Override
                                    public String apply(String guid, Boolean aBoolean)
                                    {
                                        return guid;
                                    }
                                })
                                .flatMap(new Function<String, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(String guid)
                                    {
                                        return postMessage(code, description, guid);
                                    }
                                }))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object aBoolean)
                            {
                                if (callBack != null)
                                    callBack.onCallStarted(callType, meetingReq.getBusiness_id());

                                dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                showToast(throwable.getMessage());
                            }
                        });
            }

        }
        else
        {
            // Phone paths create no meeting; they only optionally register the discussion and then
            // post the notice.
            if (caseReq != null)
            {

                caseReq.setDiscuss_method(callType);

                final int code = messageKind;
                final String description = content;
                disposables.add(AppHelpers.applyUiTransform(
                        shareManager.addCaseDiscussion(connectUser.getServiceId(), caseReq)
                                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(String guid)
                                    {
                                        return postMessage(code, description, guid);
                                    }
                                }))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean)
                            {
                                // The dialog closes first, and then the dialer opens with the
                                // number that matches the call type.
                                dismiss();
                                showTelDialog(callType);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                showToast(throwable.getMessage());
                            }
                        }));
            }
            else
            {
                disposables.add(AppHelpers.applyUiTransform(postMessage(messageKind, content, connectUser.getCaseDiscussionId()))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean)
                            {
                                dismiss();
                                showTelDialog(callType);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                showToast(throwable.getMessage());
                            }
                        }));
            }
        }
    }

    /**
     * Example: connectUser kind 1 with callType 3 gives videoKind 18303; callType 0 or 1 gives
     * mainKind 18301.
     */
    private int getMessageKind(int callType, int audioKind, int videoKind, int mainKind)
    {
        int messageKind;
        switch (callType)
        {
            case 2:
                messageKind = audioKind;
                break;
            case 3:
                messageKind = videoKind;
                break;
            default:
                messageKind = mainKind;
                break;
        }
        return messageKind;
    }

    private void showTelDialog(int callType)
    {
        // ACTION_DIAL only fills in the dialer and does not place the call. callType 1 uses the
        // long number, and any other type uses the short number.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(TextBuilders.newBuilderFrom("tel:")
                        .append(callType == 1 ? connectUser.getPhone() : connectUser.getPhoneShort()).toString()));
        // NEW_TASK lets the dialer start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Implemented by the host to learn that a voice or video meeting has started; the meetingId is
     * the business id computed in createMeeting.
     */
    public interface CallBack
    {
        void onCallStarted(int callType, String meetingId);
    }

}
