/*
 * Creates an instant video meeting from a short form. On start the screen loads the meeting-type
 * dictionary, preselects its first entry and sets a theme hint from the signed-in user's stored
 * info. Tapping the type label opens a chooser over the cached list, fetching the list first if
 * the cache is empty. Tapping create builds a request from the chosen type, the entered or default
 * subject and the current user as sole member, sends it, and on success posts
 * OpenMeetingDetailRunnable to move on. meetingTypes and selectedMeetingType are the state these
 * paths share.
 */
package com.selsatra.video_meeting.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.request.CreateMeetingQ;
import com.selsatra.model_video_meeting.response.MeetingMemberListDto;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.dialog.SimpleListChooseDialog;
import com.selsatra.widget_switch_button.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class FastMeetingCreateActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.et_meetingTheme)
    public EditText et_meetingTheme;
    @BindView(R.id.swb_mic)
    public SwitchButton swb_mic;
    @BindView(R.id.tv_meetingType)
    public TextView tv_meetingType;
    public VideoMeetingManager meetingManager;
    public CommonOperateManager operateManager;

    /**
     * Cache of the fetched types. It stays null until a fetch returns a non-empty list, so after
     * an empty or failed fetch the next tap tries again.
     */
    public List<DictResp> meetingTypes;
    /**
     * Null until the first load or a confirmed choice, and creation is refused while it is null.
     */
    public DictResp selectedMeetingType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fast_meeting_create;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        meetingManager = new VideoMeetingManager();
        // The hint takes the user name from JSON stored in preferences, while creation later reads
        // the name from meetingManager.authUserInfo.
        String authUserInfoJson = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp authUserInfoResp = AppHelpers
                .fromJsonString(authUserInfoJson, AuthUserInfoResp.class);

        et_meetingTheme.setHint(authUserInfoResp.getName() + "预定的日常例会");
        // With true, the first fetched type is selected without opening a dialog, and fetch errors
        // stay silent.
        loadMeetingTypes(true);
    }

    @OnClick
    public void onclick_creatMeeting(View view) {
        String meetingTheme = ConsultDateFormatter.getInputText(et_meetingTheme);
        if (selectedMeetingType == null) {
            showToast("请选择会议主题");
            return;
        }
        // The progress dialog is closed in both the success and the error callback below.
        showProgressDialog(true, true);
        // Without an entered theme the subject falls back to "<user> 预定的 <meeting type>"
        String subject = StringUtil.isEmpty(meetingTheme)
                ? meetingManager.authUserInfo.getName() + "预定的" + selectedMeetingType.getDic_name()
                : meetingTheme;
        CreateMeetingQ request = new CreateMeetingQ();
        // The start time is the moment of the tap, formatted by DateFormats.getFullDate.
        request.setMeeting_time(DateFormats.getFullDate(System.currentTimeMillis()));
        request.setDuration(30);
        AccountSource accountSource = AccountSource.INSTANCE;
        request.setUser_id(accountSource.getUserGuid());
        request.setName(meetingManager.authUserInfo.getName());
        request.setMeeting_type_code(selectedMeetingType.getDic_code());
        request.setSubject(subject);
        request.setCategory(1);
        ArrayList<MeetingMemberListDto> memberList = new ArrayList<>();
        // The creator joins as the only member, with role 10
        MeetingMemberListDto creator = new MeetingMemberListDto(accountSource.getUserGuid(),
                meetingManager.authUserInfo.getName());
        creator.setMeeting_role(10);
        memberList.add(creator);
        request.setMember_list(memberList);
        // A network failure reaches the error callback with the given message, which is then shown
        // as a toast.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("网络连接失败", meetingManager.source.httpService.createMeeting(request)))
                .subscribe(rsps -> {
                    showProgressDialog(false, true);
                    showToast("创建会议成功");

                    // The detail page opens 300 ms after the success toast, through a runnable
                    // that also finishes this screen.
                    new Handler().postDelayed(new OpenMeetingDetailRunnable(this, rsps), 300L);
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    @OnClick
    public void onclick_meetingType(View view) {
        //do not load the dict data when the dict type data is loaded.
        loadMeetingTypes(false);
    }

    public void loadMeetingTypes(boolean firstDictLoad) {
        // With a non-empty cache the dialog opens directly, whatever firstDictLoad says.
        if (CollectionVerify.isNotEmpty(meetingTypes)) {
            //已经有数据了

            showMeetingTypeDialog();
        } else {
            AppHelpers.applyUiTransform(operateManager.getDictList("MeetingType"))
                    .subscribe(dicts -> {
                        if (CollectionVerify.isNotEmpty(dicts)) {
                            //获取成功
                            meetingTypes = new ArrayList<>();
                            meetingTypes.addAll(dicts);

                            if (firstDictLoad) {
                                //获取到第一条数据之后直接就显示
                                tv_meetingType.setText(dicts.get(0).getDic_name());
                                selectedMeetingType = dicts.get(0);
                            } else {
                                showMeetingTypeDialog();
                            }
                        }
                    }, throwable -> {
                        // Only a load the user started by tapping reports failures.
                        if (!firstDictLoad) {
                            showToast(throwable.getMessage());
                        }
                    });
        }
    }

    public final void showMeetingTypeDialog() {
        // The current choice is matched by dic_name, and the first entry with an equal name wins.
        // With no choice yet, the dialog opens with nothing preselected.
        DictResp selectedItem = null;
        if (selectedMeetingType != null) {
            for (DictResp dict : meetingTypes) {
                if (selectedMeetingType.getDic_name().equals(dict.getDic_name())) {
                    selectedItem = dict;
                    break;
                }
            }
        }
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.placeholder = "请选择会议类型";
        dialog.dataList = meetingTypes;
        dialog.selectedItem = selectedItem;
        dialog.mHandler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void onConfirm(DictResp dictResp) {
                // A null confirmation leaves both the selection and the hint unchanged.
                if (dictResp != null) {
                    tv_meetingType.setText(dictResp.getDic_name());
                    selectedMeetingType = dictResp;
                    AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                    // The hint now follows the chosen type, in the same pattern as the subject
                    // fallback in onclick_creatMeeting.
                    et_meetingTheme.setHint(authUserInfoResp.getName() + "预定的" + selectedMeetingType.getDic_name());
                }
            }

            @Override
            public void bindItemView(SimpleListChooseDialog.DataViewHolder holder, DictResp dictResp) {
                holder.nameTv.setText(dictResp.getDic_name());
            }
        };
        dialog.width = 0;
        dialog.height = -2;
        dialog.screenScale = 0.8F;
        dialog.cancelable = true;
        dialog.show2(getSupportFragmentManager());
    }
}
