/*
 * Holds static helpers that build a case-discussion request, enter a video meeting room, and open
 * contact dialogs, most in an activity variant and a fragment variant. Each network helper shows a
 * progress indicator, subscribes through AppHelpers.applyUiTransform, hides the indicator in both
 * the success and error consumers, and then shows a toast, shows a dialog or starts RoomActivity.
 * The contact helpers chain the ability-20 query into the doctor-detail request with flatMap, and
 * record the query result on the ConnectUserEntity so both consumers can read it. The
 * ConnectUserEntity and CaseDiscussionReq that callers pass in are changed in place and handed to
 * the dialog, so the caller and the dialog share those objects.
 */
package com.selsatra.biz_case_discussion_create.utils;

import android.content.Intent;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.entity.PatientInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog;
import com.selsatra.biz_case_discussion_create.ui.dialog.PhoneCallDialog;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseAppCompatActivity;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.manager.ability.AbilityManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DoctorDetailResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_remote_collaboration.request.share.CaseDiscussionReq;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Has no fields, so all state travels through the arguments and the entities passed in; every
 * method is static.
 */
public class ChatMethodUtils {
    /**
     * 构建病例讨论的入参数据
     */
    public static CaseDiscussionReq buildCaseDiscussionReq(ConnectUserEntity connectUser, PatientInfoEntity patientInfo) {
        // Both arguments are dereferenced without a null check, so a null contact or patient
        // throws a NullPointerException while the request is being filled.
        CaseDiscussionReq mCaseDiscussionReq = new CaseDiscussionReq();
        // The fallback label is kept when no stored auth user info can be parsed into a non-null
        // response.
        String nickName = "[当前医生]";
        // Reads the AUTH_USER_INFO JSON string from AppPrefs. Only a non-null parsed response
        // replaces the default label with the user's bracketed name.
        AuthUserInfoResp resp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (resp != null) {
            // For a user named A this gives "[A]". The next step appends the fixed suffix, so the
            // case note becomes "[A]发起一则病例讨论".
            nickName = TextBuilders.newBuilderFrom("[").append(resp.getName()).append("]").toString();
        }
        nickName = TextBuilders.newBuilderFrom(nickName).append("发起一则病例讨论").toString();

        // The appointment time is the moment of the call, formatted by DateFormats.getFullDate,
        // not a time chosen by the user.
        String currentDate = DateFormats.getFullDate(System.currentTimeMillis());
        mCaseDiscussionReq.setCase_note(nickName);
        // The catalog is the constant 1 for every request built here.
        mCaseDiscussionReq.setDiscuss_catalog(1);
        mCaseDiscussionReq.setAppointment_time(currentDate);
        // The business fields come from the contact: kind becomes the class type, systemId the
        // instance id, and serviceId the related business id.
        mCaseDiscussionReq.setBusiness_classtype(connectUser.getKind());
        mCaseDiscussionReq.setBusiness_instance_id(connectUser.getSystemId());
        mCaseDiscussionReq.setRelated_business_id(connectUser.getServiceId());
        // The patient fields are copied one to one from PatientInfoEntity, with no checks or
        // conversion.
        mCaseDiscussionReq.setPatient_name(patientInfo.getPatientName());
        mCaseDiscussionReq.setPatient_sex(patientInfo.getPatientSex());
        mCaseDiscussionReq.setAge(patientInfo.getAge());
        mCaseDiscussionReq.setAge_unit(patientInfo.getAgeUnit());
        mCaseDiscussionReq.setExamine_type(patientInfo.getExamineType());
        mCaseDiscussionReq.setCheck_item(patientInfo.getCheckItem());
        // No invitees are set here. showConnectUserDialogForFragment appends one to any request
        // that is passed to it.
        return mCaseDiscussionReq;
    }

    /**
     * 进入视频会议室
     *
     * @param meetingType 视频类型 18103-发起视频
     */
    public static void joinVideoMeeting(final BaseAppCompatActivity activity, String businessId, final int meetingType, final String hostName) {
        // When the iS_SHOW_FLOATWINDOW preference is true, a toast is shown and the method returns
        // before any progress dialog or request starts.
        if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
            activity.showToast("当前正在视频中");
            return;
        }
        // The progress dialog opens before the request, and both the success consumer and the
        // error consumer close it as their first step.
        activity.showProgressDialog(true, true);
        CommonOperateManager mOperateManager = new CommonOperateManager();
        // Asks for the meeting address for businessId with the fixed type 103. The response
        // supplies the room name, URL, user name, account and settings used below.
        Observable<MeetingResp> mMeetObservable = mOperateManager.getVideoMeetingAddress(businessId, 103);
        // On success, the response is validated and permissions are requested. On error, the
        // ability-20 query decides which message to show.
        AppHelpers.applyUiTransform(mMeetObservable).subscribe(new Consumer<MeetingResp>() {
            @Override
            public void accept(final MeetingResp resp) throws Exception {
                activity.showProgressDialog(false, true);
                // A null response, or a meeting_id or url that the StringUtil.isEmpty check flags, stops
                // here before any permission request.
                if (resp == null || StringUtil.isEmpty(resp.getMeeting_id()) || StringUtil.isEmpty(resp.getUrl())) {
                    activity.showToast("缺少关键信息,无法进入视频");
                    return;
                }

                // Runtime permissions for storage, camera and microphone are requested only after
                // the response has passed the checks. The room opens from onGranted, and onDenied
                // shows a toast instead.
                AndPermission.with(activity)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The room name, URL and user name come from the meeting response.
                                // The host name is the caller's argument.
                                Intent intent = new Intent(activity, RoomActivity.class);
                                intent.putExtra("MEET_ROOM_ID", resp.getRoom_name());
                                intent.putExtra("MEET_URL", resp.getUrl());
                                intent.putExtra("MEET_USER_NAME", resp.getName());
                                intent.putExtra("MEET_HOST_NAME", hostName);
                                // MEET_VIDEO is true only when meetingType equals 18103. Any other
                                // value sends false.
                                intent.putExtra("MEET_VIDEO", meetingType == 18103);
                                // When an account string is present but not a valid int, ACCOUNT
                                // is still sent as 0. When StringUtil.isEmpty flags it, no ACCOUNT extra
                                // is added at all.
                                if (!StringUtil.isEmpty(resp.getAccount())) {
                                    int account = 0;
                                    try {
                                        account = Integer.parseInt(resp.getAccount());
                                    } catch (NumberFormatException ignored) {
                                    }
                                    intent.putExtra("ACCOUNT", account);
                                }
                                // The APP_KEY extra is added only when the response carries
                                // meeting settings. Otherwise the intent has no such extra.
                                if (resp.getMeetingSetting() != null) {
                                    AppHelpers.putAppKeyExtra(resp, intent, "APP_KEY");
                                }
                                // The room is launched from the activity passed in, after all
                                // extras are set.
                                activity.startActivity(intent);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                activity.showToast("权限被拒,无法进入视频");
                            }
                        })
                        .start();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable error) throws Exception {
                // A failed meeting request still closes the progress dialog before the follow-up
                // query runs.
                activity.showProgressDialog(false, true);
                //查询平台是否配置了视频会议
                AbilityManager mAbilityMgr = new AbilityManager();
                // Checks ability 20 to choose the message. If it is enabled, the meeting error's
                // own message is shown; if not, the toast says the platform has no video function
                // configured.
                Observable<Boolean> mConfigObservable = mAbilityMgr.queryAbilityEnabled(20);
                AppHelpers.applyUiTransform(mConfigObservable).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSysEnable) throws Exception {
                        if (isSysEnable) {
                            activity.showToast(error.getMessage());
                        } else {
                            activity.showToast("该平台未配置视频功能");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the ability query fails as well, the message of the original meeting
                        // error is shown, not the message of this second failure.
                        activity.showToast(error.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 进入视频会议室
     *
     * @param meetingType 视频类型 18103-发起视频
     */
    public static void joinVideoMeetingFromFragment(final BaseFragment fragment, String businessId, final int meetingType) {
        // Follows the same flow as joinVideoMeeting, but reports through the fragment's progress
        // and toasts. It has no host-name argument, so MEET_HOST_NAME is never put on the intent.
        if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
            fragment.showToast("当前正在视频中");
            return;
        }
        CommonOperateManager mOperateManager = new CommonOperateManager();
        // The fragment's progress is shown here and hidden first in both consumers.
        fragment.showProgress(true, null);
        Observable<MeetingResp> mMeetObservable = mOperateManager.getVideoMeetingAddress(businessId, 103);
        AppHelpers.applyUiTransform(mMeetObservable).subscribe(new Consumer<MeetingResp>() {
            @Override
            public void accept(final MeetingResp resp) throws Exception {
                fragment.showProgress(false, null);
                // A null response, or a meeting_id or URL flagged by StringUtil.isEmpty, ends the
                // flow here with a toast and no permission request.
                if (resp == null || StringUtil.isEmpty(resp.getMeeting_id()) || StringUtil.isEmpty(resp.getUrl())) {
                    fragment.showToast("缺少关键信息,无法进入视频");
                    return;
                }

                // Permissions are requested through the fragment rather than an activity. The rest
                // of the chain matches the activity variant.
                AndPermission.with(fragment)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The intent's context is the fragment's host activity.
                                Intent intent = new Intent(fragment.getActivity(), RoomActivity.class);
                                intent.putExtra("MEET_ROOM_ID", resp.getRoom_name());
                                intent.putExtra("MEET_URL", resp.getUrl());
                                intent.putExtra("MEET_USER_NAME", resp.getName());
                                // As in the activity variant, only meetingType 18103 makes
                                // MEET_VIDEO true.
                                intent.putExtra("MEET_VIDEO", meetingType == 18103);
                                // ACCOUNT is put only when the account string is not flagged
                                // empty. A value that does not parse as an int is sent as 0.
                                if (!StringUtil.isEmpty(resp.getAccount())) {
                                    int account = 0;
                                    try {
                                        account = Integer.parseInt(resp.getAccount());
                                    } catch (NumberFormatException ignored) {
                                    }
                                    intent.putExtra("ACCOUNT", account);
                                }
                                if (resp.getMeetingSetting() != null) {
                                    AppHelpers.putAppKeyExtra(resp, intent, "APP_KEY");
                                }
                                // Launches the room through the fragment, so the fragment is the
                                // caller of startActivity.
                                fragment.startActivity(intent);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                fragment.showToast("权限被拒,无法进入视频");
                            }
                        })
                        .start();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable error) throws Exception {
                // The progress is hidden before the ability query that picks the error message.
                fragment.showProgress(false, null);
                //查询平台是否配置了视频会议
                AbilityManager mAbilityMgr = new AbilityManager();
                // Enabled ability 20 shows the server error's message, and a disabled one shows
                // the "not configured" toast.
                Observable<Boolean> mConfigObservable = mAbilityMgr.queryAbilityEnabled(20);
                AppHelpers.applyUiTransform(mConfigObservable).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSysEnable) throws Exception {
                        if (isSysEnable) {
                            fragment.showToast(error.getMessage());
                        } else {
                            fragment.showToast("该平台未配置视频功能");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed ability query falls back to the first error's message.
                        fragment.showToast(error.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 弹出联系人的联系方式对话框
     */
    public static void showConnectUserDialog(final BaseAppCompatActivity activity, final ConnectUserEntity connectUser, final ChatMethodDialog.CallBack callBack) {
        // A null contact returns silently, with no toast and no progress dialog.
        if (connectUser == null) {
            return;
        }
        // A contact without a user id gets a toast and stops before any request is made.
        if (StringUtil.isEmpty(connectUser.getUserId())) {
            activity.showToast("用户信息缺失,无法联系该用户");
            return;
        }
        final CommonOperateManager commonManager = new CommonOperateManager();
        activity.showProgressDialog(true, true);
        final AbilityManager mCountManager = new AbilityManager();
        // onErrorReturn turns a failed ability query into false. The doctor-detail request still
        // runs, and the meeting option is simply treated as off.
        Observable<Boolean> mConfigObservable = mCountManager.queryAbilityEnabled(20).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(@NonNull Throwable throwable) throws Exception {
                return false;
            }
        });
        // flatMap waits for the ability result, stores it on the contact, and only then fetches
        // the doctor detail. The error consumer can therefore rely on isConfigureMeeting already
        // being set whenever the detail call fails.
        Observable<DoctorDetailResp> observable = mConfigObservable.flatMap(new Function<Boolean, ObservableSource<DoctorDetailResp>>() {
            @Override
            public ObservableSource<DoctorDetailResp> apply(@NonNull Boolean configureMeeting) throws Exception {
                connectUser.setConfigureMeeting(configureMeeting);
                // Looks up the doctor by the contact's user id and user name.
                return commonManager.getDoctorDetail(connectUser.getUserId(), connectUser.getUserName());
            }
        });

        AppHelpers.applyUiTransform(observable).subscribe(new Consumer<DoctorDetailResp>() {
                                                                                 @Override
                                                                                 public void accept(DoctorDetailResp resp) throws Exception {
                                                                                     activity.showProgressDialog(false, true);
                                                                                     ChatMethodDialog mChatMethodDialog = new ChatMethodDialog();
                                                                                     // The response overwrites the contact's phone, short
                                                                                     // phone and user id, so the caller's entity sees the
                                                                                     // refreshed values after the dialog opens.
                                                                                     connectUser.setPhone(resp.getPhone());
                                                                                     connectUser.setPhoneShort(resp.getPhoneShort());
                                                                                     connectUser.setUserId(resp.getId());
                                                                                     // The dialog receives the same contact object and
                                                                                     // callback, not copies.
                                                                                     mChatMethodDialog.connectUser = connectUser;
                                                                                     mChatMethodDialog.callBack = callBack;
                                                                                     // Height starts at 190 with the meeting option or 90
                                                                                     // without it, then adds 100 when neither
                                                                                     // StringUtil.isEmpty phone check passes, or 50 when only
                                                                                     // one does. For example, meeting configured with
                                                                                     // only a long phone gives 190 + 50 = 240 before
                                                                                     // ScreenUtil.dp2px.
                                                                                     int dialogHeight = connectUser.isConfigureMeeting() ? 190 : 90;
                                                                                     if (!StringUtil.isEmpty(connectUser.getPhone()) && !StringUtil.isEmpty(connectUser.getPhoneShort())) {
                                                                                         dialogHeight += 100;
                                                                                     } else if (!StringUtil.isEmpty(connectUser.getPhone()) || !StringUtil.isEmpty(connectUser.getPhoneShort())) {
                                                                                         dialogHeight += 50;
                                                                                     }
                                                                                     mChatMethodDialog.width = 0;
                                                                                     // The computed dp value is converted to pixels for
                                                                                     // this activity. For example, no meeting option and
                                                                                     // both phones gives 90 + 100 = 190 dp.
                                                                                     mChatMethodDialog.height = ScreenUtil.dp2px(activity, dialogHeight);
                                                                                     mChatMethodDialog.gravityBottom = true;
                                                                                     // Both contact-dialog helpers show their dialog
                                                                                     // under the same tag, "connect_user_dialog".
                                                                                     mChatMethodDialog.show(activity.getSupportFragmentManager(), "connect_user_dialog");

                                                                                 }
                                                                             },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable error) throws Exception {
                        // Only a failed doctor-detail request reaches this point with
                        // configureMeeting set. Ability errors were already turned into false
                        // upstream.
                        activity.showProgressDialog(false, true);
                        // When meetings are configured, the dialog still opens at a fixed 190 dp
                        // with the contact's existing phone fields. Otherwise only the error
                        // message is shown.
                        if (connectUser.isConfigureMeeting()) {
                            ChatMethodDialog mChatMethodDialog = new ChatMethodDialog();
                            mChatMethodDialog.connectUser = connectUser;
                            mChatMethodDialog.callBack = callBack;
                            mChatMethodDialog.width = 0;
                            mChatMethodDialog.height = ScreenUtil.dp2px(activity, 190);
                            mChatMethodDialog.gravityBottom = true;
                            mChatMethodDialog.show(activity.getSupportFragmentManager(),
                                    "connect_user_dialog");
                        } else {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * 弹出联系人的联系方式对话框
     */
    public static void showConnectUserDialogForFragment(final BaseFragment fragment, final ConnectUserEntity connectUser, final CaseDiscussionReq caseReq, final ChatMethodDialog.CallBack callBack) {

        // connectUser is dereferenced at once, so callers must pass a non-null contact. A missing
        // user id ends with a toast.
        if (StringUtil.isEmpty(connectUser.getUserId())) {
            fragment.showToast("用户信息缺失,无法联系该用户");
            return;
        }
        final CommonOperateManager commonManager = new CommonOperateManager();
        final AbilityManager mCountManager = new AbilityManager();
        // The fragment's progress opens after both managers are created and is hidden first in
        // each consumer.
        fragment.showProgress(true, null);
        // A failed ability query becomes false here too, so the detail request always follows.
        Observable<Boolean> mConfigObservable = mCountManager.queryAbilityEnabled(20).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(@NonNull Throwable throwable) throws Exception {
                return false;
            }
        });
        Observable<DoctorDetailResp> observable = mConfigObservable.flatMap(new Function<Boolean, ObservableSource<DoctorDetailResp>>() {
            @Override
            public ObservableSource<DoctorDetailResp> apply(@NonNull Boolean configureMeeting) throws Exception {
                // The ability result is stored on the contact before the detail request, for use
                // by both consumers.
                connectUser.setConfigureMeeting(configureMeeting);
                return commonManager.getDoctorDetail(connectUser.getUserId(), connectUser.getUserName());
            }
        });

        AppHelpers.applyUiTransform(observable).subscribe(new Consumer<DoctorDetailResp>() {
            @Override
            public void accept(DoctorDetailResp resp) throws Exception {
                fragment.showProgress(false, null);
                ChatMethodDialog mChatMethodDialog = new ChatMethodDialog();
                // The response's phone, short phone and id replace the contact's values before
                // they are copied into the invitee.
                connectUser.setPhone(resp.getPhone());
                connectUser.setPhoneShort(resp.getPhoneShort());
                connectUser.setUserId(resp.getId());
                // Builds an invitee from the refreshed id, name and long phone, and appends it to
                // the caller's request. Each successful call adds one invitee.
                CaseDiscussionReq.DiscuInviteeseBean mDiscuInviteese = new CaseDiscussionReq.DiscuInviteeseBean(connectUser.getUserId(), connectUser.getUserName(),
                        connectUser.getPhone());
                caseReq.addDiscuInviteese(mDiscuInviteese);
                mChatMethodDialog.connectUser = connectUser;
                // Unlike the activity variant, the dialog also gets the shared case request.
                mChatMethodDialog.caseReq = caseReq;
                mChatMethodDialog.callBack = callBack;
                // Uses the same height rule as the activity variant. For example, meeting
                // configured and no phones gives 190 dp.
                int dialogHeight = connectUser.isConfigureMeeting() ? 190 : 90;
                if (!StringUtil.isEmpty(connectUser.getPhone()) && !StringUtil.isEmpty(connectUser.getPhoneShort())) {
                    dialogHeight += 100;
                } else if (!StringUtil.isEmpty(connectUser.getPhone()) || !StringUtil.isEmpty(connectUser.getPhoneShort())) {
                    dialogHeight += 50;
                }
                mChatMethodDialog.width = 0;
                mChatMethodDialog.height = ScreenUtil.dp2px(fragment.getActivity(), dialogHeight);
                mChatMethodDialog.gravityBottom = true;
                // The dialog is shown through the host activity's fragment manager, not the
                // fragment's child manager.
                mChatMethodDialog.show(fragment.getActivity().getSupportFragmentManager(), "connect_user_dialog");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable error) throws Exception {
                fragment.showProgress(false, null);
                // On a detail failure with meetings configured, an invitee is still appended,
                // using the contact's existing id and phone because no refresh happened.
                if (connectUser.isConfigureMeeting()) {
                    ChatMethodDialog mChatMethodDialog = new ChatMethodDialog();
                    CaseDiscussionReq.DiscuInviteeseBean mDiscuInviteese = new CaseDiscussionReq.DiscuInviteeseBean(connectUser.getUserId(), connectUser.getUserName(),
                            connectUser.getPhone());
                    caseReq.addDiscuInviteese(mDiscuInviteese);
                    mChatMethodDialog.connectUser = connectUser;
                    mChatMethodDialog.caseReq = caseReq;
                    mChatMethodDialog.callBack = callBack;
                    mChatMethodDialog.width = 0;
                    // The fallback dialog has a fixed height of 190 dp, whatever phones the
                    // contact holds.
                    mChatMethodDialog.height = ScreenUtil.dp2px(fragment.getActivity(), 190);
                    mChatMethodDialog.gravityBottom = true;
                    mChatMethodDialog.show(fragment.getActivity().getSupportFragmentManager(),
                            "connect_user_dialog");
                } else {
                    // Without the meeting option there is no dialog, only the error message.
                    fragment.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * 弹出医生的电话对话框
     */
    public static void showPhoneCallDialog(final BaseFragment fragment, String doctorId) {
        // An empty doctor id ends with a toast before any request or progress.
        if (StringUtil.isEmpty(doctorId)) {
            fragment.showToast("用户信息缺失,无法联系该用户");
            return;
        }
        CommonOperateManager mCommonOperatorMgr = new CommonOperateManager();
        fragment.showProgress(true, null);
        // The detail is looked up by id alone, with null passed as the name.
        Observable<DoctorDetailResp> mDoctorDetailObservable = mCommonOperatorMgr.getDoctorDetail(doctorId, null);
        AppHelpers.applyUiTransform(mDoctorDetailObservable).subscribe(new Consumer<DoctorDetailResp>() {
            @Override
            public void accept(DoctorDetailResp resp) throws Exception {
                fragment.showProgress(false, null);
                PhoneCallDialog mPhoneCallDialog = new PhoneCallDialog();
                // The name, phone and short phone all come straight from the response and are not
                // written back to any entity.
                mPhoneCallDialog.contactName = resp.getName();
                mPhoneCallDialog.phoneNumber = resp.getPhone();
                mPhoneCallDialog.shortPhoneNumber = resp.getPhoneShort();
                mPhoneCallDialog.width = 0;
                // The dialog is 120 high when StringUtil.isEmpty flags the short phone, and 150
                // otherwise, to leave room for the extra number.
                mPhoneCallDialog.height = ScreenUtil.dp2px(fragment.getActivity(), StringUtil.isEmpty(resp.getPhoneShort()) ? 120 : 150);
                mPhoneCallDialog.gravityBottom = true;
                // This dialog uses its own tag, separate from the contact dialog's.
                mPhoneCallDialog.show(
                        fragment.getActivity().getSupportFragmentManager(), "call_phone_dialog");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                // There is no fallback dialog on failure, only the progress being hidden and the
                // error message being shown.
                fragment.showProgress(false, null);
                fragment.showToast(error.getMessage());
            }
        });
    }
}
