/*
 * Drives the first page of a multi-step meeting reservation. It gathers the theme, start and end
 * times, repeat settings, host, secretaries, meeting type, password, recording and notification
 * switches, and writes them into one ReserveMeetingRQ held by an activity-scoped
 * ReserveMeetingRQViewModel. That request object is shared state: the handlers fetch it with
 * getValue(), change its fields in place and then call postValue. Lists of meeting types and
 * repeat frequencies are fetched lazily, cached in fields and shown through
 * SimpleListChooseDialog. People are picked in DoctorListActivity through one result launcher,
 * whose result code tells a host from secretaries. When editing, a sticky MeetingEditInfoAttach
 * event refills the page from the request, and onclick_nextStep validates the inputs and hands
 * over to the next step.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.event.MeetingEditInfoAttach;
import com.selsatra.model_video_meeting.event.MeetingStepPageAttach;
import com.selsatra.model_video_meeting.request.ReserveMeetingRQ;
import com.selsatra.model_video_meeting.response.MeetingPeriodicTypeDto;
import com.selsatra.model_video_meeting.response.SystemEnmsConfigRsps;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.activity.DoctorListActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingStepActivity;
import com.selsatra.video_meeting.ui.dialog.SimpleListChooseDialog;
import com.selsatra.video_meeting.ui.viewmodel.ReserveMeetingRQViewModel;
import com.selsatra.widget_switch_button.SwitchButton;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment keeps state in two places that must stay in step: its own fields (compere,
 * periodicType, lastMeetingType and the two time values) and the shared request. onclick_nextStep
 * copies the fields into the request before moving on.
 */
public class ReserveMeetingStepOneFragment extends BaseFragment {

    @BindView(R.id.et_meetingTheme)
    public EditText et_meetingTheme;

    @BindView(R.id.ll_repeatInfo)
    public LinearLayout ll_repeatInfo;

    @BindView(R.id.tv_startTime)
    public TextView tv_startTime;

    @BindView(R.id.tv_endTime)
    public TextView tv_endTime;

    @BindView(R.id.swb_cycle)
    public SwitchButton swb_cycle;

    @BindView(R.id.tv_cycleTitle)
    public TextView tv_cycleTitle;

    @BindView(R.id.tv_repeat)
    public TextView tv_repeat;

    @BindView(R.id.tv_secretaryHint)
    public TextView tv_secretaryHint;

    @BindView(R.id.ll_secretaryInfo)
    public LinearLayout ll_secretaryInfo;

    @BindView(R.id.tv_meetingCompere)
    public TextView tv_meetingCompere;

    @BindView(R.id.tv_meetingType)
    public TextView tv_meetingType;

    @BindView(R.id.swb_meetingPwd)
    public SwitchButton swb_meetingPwd;

    @BindView(R.id.ll_meetingPwdInput)
    public LinearLayout ll_meetingPwdInput;

    @BindView(R.id.et_meetingPwd)
    public EditText et_meetingPwd;

    @BindView(R.id.swb_meetingREC)
    public SwitchButton swb_meetingREC;

    @BindView(R.id.swb_meetingNotification)
    public SwitchButton swb_meetingNotification;

    @BindView(R.id.et_meetingRemark)
    public EditText et_meetingRemark;

    /**
     * Created in initViews; loadMeetingTypes dereferences it, so initViews has to run before the
     * first meeting type load.
     */
    public CommonOperateManager commonOperateManager;
    /**
     * Created in initViews; its source.httpService supplies the system enums from which
     * loadPeriodicTypes takes the repeat frequencies.
     */
    public VideoMeetingManager videoMeetingManager;


    public static final int DEFAULT_VALUE = 0;

    /**
     * Currently chosen repeat frequency. It stays null until the user picks one, the loaded list
     * supplies a default or the edit event restores it, and onclick_nextStep refuses a recurring
     * meeting while it is null.
     */
    public MeetingPeriodicTypeDto periodicType;
    /**
     * Type shown in the type row. It is cleared when the recurring switch is turned off, whereas
     * lastMeetingType keeps the value that goes into the request.
     */
    public DictResp meetingType;

    /**
     * Caches filled only by a successful, non-empty fetch; while they are null or empty, the click
     * handlers fetch again instead of opening a dialog.
     */
    public List<MeetingPeriodicTypeDto> periodicTypes;
    public List<DictResp> meetingTypes;

    /**
     * Built lazily on the first tap and then reused, so the options set at build time, including
     * the selectable range, stay as they were then.
     */
    public TimePickerView startTimePicker;
    public TimePickerView endTimePicker;

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started; both the host picker and the secretary picker launch through it.
     */
    public ActivityResultLauncher<Intent> doctorPickerLauncher;

    /**
     * Chosen host. It defaults to the signed-in user in onViewCreated, can be replaced by the
     * picker or by the edit event, and may be null after either.
     */
    public DoctorInfoResp compere;

    /**
     * Epoch milliseconds behind the two time labels; 0 means unset, which onclick_nextStep
     * rejects. The defaults, the pickers and the edit event change them.
     */
    public long startTimeMillis;
    public long endTimeMillis;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reserve_meeting_step_1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler reads the shared request afresh on each result, so it sees whatever other
        // handlers wrote. The request is dereferenced directly, so the ViewModel must already hold
        // one.
        doctorPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            int resultCode = result.getResultCode();

            ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
            MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
            ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();

            // Code 1001 carries a single host. That person is taken out of the secretary list
            // (first matching id only) so one person is not both, and the rows are redrawn only if
            // something was removed.
            if (resultCode == 1001) {//主持人选择回调
                DoctorInfoResp doctor = data.getParcelableExtra("SELECT_DOCTOR");
                compere = doctor;//选择的主持人
                tv_meetingCompere.setText(compere == null ? "" : compere.getName());
                if(compere != null && CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingSecretary)) {
                    boolean isOperation = false;
                    for (int i = 0; i < reserveMeetingRQ.meetingSecretary.size(); i++) {
                        DoctorInfoResp select = reserveMeetingRQ.meetingSecretary.get(i);
                        // The ids are compared with equals called on the host's id, so that id
                        // must be non-null.
                        if(compere.getId().equals(select.getId())) {
                            reserveMeetingRQ.meetingSecretary.remove(i);
                            isOperation = true;
                            break;
                        }
                    }
                    if (isOperation) {
                        renderSecretaries(reserveMeetingRQ.meetingSecretary);
                    }
                }
            } else if (resultCode == 1002) {//会议秘书回调
                // Code 1002 carries the secretaries: the returned list replaces the request's list
                // outright, and the rows are rebuilt from it.
                ArrayList<DoctorInfoResp> secretaries = data.getParcelableArrayListExtra("SELECT_DOCTOR_LIST");
                reserveMeetingRQ.meetingSecretary = secretaries;
                mutableLiveData.postValue(reserveMeetingRQ);

                renderSecretaries(secretaries);
            }

            // Runs for every result code, including ones neither branch handles; in that case the
            // unchanged request is posted again.
            mutableLiveData.postValue(reserveMeetingRQ);
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With true, loadMeetingTypes picks the first type and writes a default theme without
        // opening a dialog.
        loadMeetingTypes(true);

        // 默认开始时间取下一个整半点，结束时间为开始后30分钟
        Calendar calendar = Calendar.getInstance();
        // Rounds up to the next half hour. At 14:10 the start becomes 14:30; at 14:45 the minute
        // is set to 0 and an hour is added, giving 15:00; at 23:45 Calendar carries into the next
        // day at 00:00. Only milliseconds are cleared, so the current seconds stay in
        // startTimeMillis while the label shows minutes.
        int minute = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.MILLISECOND, 0);
        if (minute < 30) {
            calendar.set(Calendar.MINUTE, 30);
        } else {
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        startTimeMillis = calendar.getTimeInMillis();
        SimpleDateFormat format = DateFormats.YMDHM_FORMAT;
        String startTime = format.format(calendar.getTime());
        tv_startTime.setText(startTime);

        // The default end is 30 minutes after the default start, so a 14:30 start gives 15:00.
        calendar.add(Calendar.MINUTE, 30);
        endTimeMillis = calendar.getTimeInMillis();
        String endTime = format.format(calendar.getTime());
        tv_endTime.setText(endTime);

        // 默认主持人为当前登录用户
        AuthUserInfoResp authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        // The host defaults to the user stored as JSON under AUTH_USER_INFO in AppPrefs. The
        // parsed object is used directly, so that entry is expected to be present.
        DoctorInfoResp doctor = new DoctorInfoResp();
        doctor.setTag(1);
        doctor.setId(authUserInfo.getUserId());
        doctor.setName(authUserInfo.getName());
        doctor.setOffice_id(authUserInfo.getOffice_id());
        doctor.setOffice_name(authUserInfo.getOffice_name());
        compere = doctor;
        tv_meetingCompere.setText(doctor.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so no events reach the fragment once its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MeetingStepPageAttach event) {
        // Only checks the event for null; receiving it changes nothing on this page.
        Objects.requireNonNull(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEditRefreshEvent(MeetingEditInfoAttach attach) {
        // Sticky and on the main thread, so an event posted before registration is delivered as
        // soon as initViews registers, and the views can be touched directly.
        ReserveMeetingRQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        MutableLiveData<ReserveMeetingRQ> mutableLiveData = viewModel.getReserveMeetingRQ();
        ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();
        // Unlike the other handlers, this one tolerates an empty ViewModel and then leaves the
        // page as it is.
        if(reserveMeetingRQ != null) {
            // Both type fields are set so the row and the request agree, since onclick_nextStep
            // sends lastMeetingType.
            if(reserveMeetingRQ.meetingType != null) {//会议类型
                tv_meetingType.setText(reserveMeetingRQ.meetingType.getDic_name());
                meetingType = reserveMeetingRQ.meetingType;
                lastMeetingType = reserveMeetingRQ.meetingType;
            }

            et_meetingTheme.setText(reserveMeetingRQ.meetingTheme);

            // Times of 0 or less count as missing and keep the defaults from onViewCreated.
            if(reserveMeetingRQ.startTime > 0) {
                startTimeMillis = reserveMeetingRQ.startTime;
                String startTime = DateFormats.YMDHM_FORMAT.format(reserveMeetingRQ.startTime);
                tv_startTime.setText(startTime);
            }

            if(reserveMeetingRQ.endTime > 0) {
                endTimeMillis = reserveMeetingRQ.endTime;
                String endTime = DateFormats.YMDHM_FORMAT.format(reserveMeetingRQ.endTime);
                tv_endTime.setText(endTime);
            }

            //是否循环会议
            if("Periodic".equals(reserveMeetingRQ.editMeetingTag)) {
                // For a meeting tagged Periodic, a recurring one with a known frequency is shown
                // as such and the switch is locked so recurrence can't be turned off. A
                // non-recurring one, or one with no frequency, leaves the switch untouched.
                if(reserveMeetingRQ.cycleMeeting) {
                    if(reserveMeetingRQ.meetingPeriodicType != null) {
                        periodicType = reserveMeetingRQ.meetingPeriodicType;
                        swb_cycle.setChecked(reserveMeetingRQ.cycleMeeting);
                        tv_repeat.setText(reserveMeetingRQ.meetingPeriodicType.getName());
                        swb_cycle.setClickable(false);
                        swb_cycle.setEnabled(false);
                        ll_repeatInfo.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                // Any other tag locks recurrence off: the title is greyed, the switch is disabled
                // and the repeat row is hidden.
                tv_cycleTitle.setClickable(false);
                tv_cycleTitle.setEnabled(false);
                tv_cycleTitle.setTextColor(ContextCompat.getColor(activity, R.color.color_c1c1c1));
                swb_cycle.setClickable(false);
                swb_cycle.setEnabled(false);
                ll_repeatInfo.setVisibility(View.GONE);
            }

            // The request's host replaces the logged-in default, even when it is null.
            compere = reserveMeetingRQ.meetingCompere;
            tv_meetingCompere.setText(compere == null ? "" : compere.getName());
            renderSecretaries(reserveMeetingRQ.meetingSecretary);

            swb_meetingPwd.setChecked(reserveMeetingRQ.needPwd);
        }
    }

    @Override
    public void initViews(View parentView, @Nullable Bundle savedInstanceState) {

        commonOperateManager = new CommonOperateManager();

        videoMeetingManager = new VideoMeetingManager();

        // Guarded so a repeated initViews call does not register twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Turning recurrence on shows the repeat row and defaults the frequency to the first
        // listed type. Turning it off hides the row and clears the request's frequency.
        // onclick_nextStep settles cycleMeeting from the switch state.
        swb_cycle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked) {
                    ll_repeatInfo.setVisibility(View.VISIBLE);

                    // With no list yet, the default is applied asynchronously inside
                    // loadPeriodicTypes(false) once the fetch succeeds, and this handler stops
                    // here.
                    if(!CollectionVerify.isNotEmpty(periodicTypes)) {
                        //加载会议重复频率类型列表
                        loadPeriodicTypes(false);
                        return;
                    }
                    // Needs a request in the ViewModel. The first entry of the cached list becomes
                    // the frequency in both the request and periodicType.
                    ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
                    MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
                    ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();

                    reserveMeetingRQ.cycleMeeting = true;
                    reserveMeetingRQ.meetingPeriodicType = periodicTypes.get(0);

                    periodicType = periodicTypes.get(0);
                    tv_repeat.setText(periodicType == null ? "" : periodicType.getName());

                    // Also copies the current type into the request, where onclick_nextStep later
                    // overwrites it with lastMeetingType.
                    reserveMeetingRQ.meetingType = meetingType;

                    mutableLiveData.postValue(reserveMeetingRQ);
                } else {
                    ll_repeatInfo.setVisibility(View.GONE);

                    // Clears only this field and not lastMeetingType, so the type sent with the
                    // request is unaffected.
                    meetingType = null;

                    ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
                    MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
                    ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();
                    // Only the request's frequency is cleared and periodicType keeps its value.
                    // Turning the switch back on with a cached list resets both to the first entry
                    // anyway.
                    reserveMeetingRQ.meetingPeriodicType = null;
                    mutableLiveData.postValue(reserveMeetingRQ);

                }
            }
        });

        // Only toggles the input row; onclick_nextStep reads the switch state itself.
        swb_meetingPwd.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked) {
                    ll_meetingPwdInput.setVisibility(View.VISIBLE);
                } else {
                    ll_meetingPwdInput.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Last type actually chosen: set by the initial type load, the edit event and a confirm in the
     * type dialog. The type dialog also preselects it.
     */
    public DictResp lastMeetingType;

    /**
     * 点击下一步
     */
    @OnClick(R.id.btn_nextStep)
    public void onclick_nextStep() {
        ArrayList<View> inputViews = new ArrayList<>();
        inputViews.add(et_meetingTheme);
        inputViews.add(et_meetingPwd);
        inputViews.add(et_meetingRemark);
        hideKeyboardForViews(inputViews);

        // The checks run in order and stop at the first failure with a toast. Because the request
        // is mutated in place, fields written before a failing check stay in the shared object
        // even though postValue is skipped.
        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
        ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();

        // The request's type comes from lastMeetingType, not meetingType. Only the initial load,
        // the edited meeting's type and a confirm in the type dialog set lastMeetingType.
        reserveMeetingRQ.meetingType = lastMeetingType;

        String meetingTheme = ConsultDateFormatter.getInputText(et_meetingTheme);
        if(StringUtil.isEmpty(meetingTheme)) {
            showToastMessage("请输入会议主题");
            return;
        }
        reserveMeetingRQ.meetingTheme = meetingTheme;//会议主题

        if(startTimeMillis <= 0) {
            showToastMessage("请选择会议开始时间");
            return;
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The start is compared with the clock at tap time, so a default set minutes earlier can
        // fail: a 14:30 start checked at 14:31 is rejected.
        if(startTimeMillis < timeInMillis) {
            showToastMessage("会议开始时间不能早于当前时间");
            return;
        }
        long startTime = startTimeMillis;
        reserveMeetingRQ.startTime = startTime;

        if(endTimeMillis <= 0) {
            showToastMessage("请选择会议结束时间");
            return;
        }
        long endTime = endTimeMillis;
        reserveMeetingRQ.endTime = endTime;

        // Besides the millisecond comparison, the two displayed labels are compared through
        // AppHelpers.textEqualsString. Identical times such as 15:00 and 15:00 already fail the
        // first test.
        if(startTime >= endTime || AppHelpers.textEqualsString(tv_endTime, tv_startTime.getText().toString())) {//结束时间必须晚于开始时间
            showToastMessage("会议结束时间必须晚于会议开始时间");
            return;
        }

        // A recurring meeting needs a frequency, and the value stored is periodicType rather than
        // whatever the request held before.
        if(swb_cycle.isChecked()) {//设置是否周期性会议
            reserveMeetingRQ.cycleMeeting = true;
            if(periodicType == null) {//周期性会议频率
                showToastMessage("请选择周期性会议频率");
                return;
            }
            reserveMeetingRQ.meetingPeriodicType = periodicType;
        } else {
            reserveMeetingRQ.cycleMeeting = false;
        }

        // The host is copied as it is and may be null.
        reserveMeetingRQ.meetingCompere = compere;

        reserveMeetingRQ.remarke = ConsultDateFormatter.getInputText(et_meetingRemark);//会议说明

        // Only a minimum length of four is checked here. When no password is required, an empty
        // string is stored.
        if(swb_meetingPwd.isChecked()) {
            reserveMeetingRQ.needPwd = true;
            String meetingpwd = ConsultDateFormatter.getInputText(et_meetingPwd);
            if(StringUtil.isEmpty(meetingpwd) || meetingpwd.length() < 4) {
                showToastMessage("请输入会议密码（4-6位）");
                return;
            }
            reserveMeetingRQ.meetingpwd = meetingpwd;//会议密码
        } else {
            reserveMeetingRQ.needPwd = false;
            reserveMeetingRQ.meetingpwd = "";//会议密码
        }

        reserveMeetingRQ.notify = swb_meetingNotification.isChecked();//是否允许会前给与会人员发送通知
        reserveMeetingRQ.needREC = swb_meetingREC.isChecked();//是否录制会议

        // Posted once at the end. selectStep(1) then moves a ReserveMeetingStepActivity to the
        // next page; inside any other activity nothing further happens.
        mutableLiveData.postValue(reserveMeetingRQ);

        if(activity instanceof ReserveMeetingStepActivity) {
            ((ReserveMeetingStepActivity)activity).selectStep(1);
        }
    }

    /**
     * 点击会议主持人
     */
    @OnClick(R.id.ll_meetingCompere)
    public void onclick_meetingCompere(View view) {

        // Opens the picker limited to one person and preselects the current host. The launcher
        // registered in onCreate handles the result, and its branch for code 1001 takes a single
        // host.
        Bundle bundle = new Bundle();

        ArrayList<DoctorInfoResp> hasSelectCompere = new ArrayList<>();
        if(compere != null) {
            hasSelectCompere.add(compere);
        }

        bundle.putString("PageTitle", "选择主持人");
        bundle.putInt("LimitNum", 1);

        if (CollectionVerify.isNotEmpty(hasSelectCompere)) {
            bundle.putParcelableArrayList("HasSelectPersons", hasSelectCompere);
        }
        Intent intent = new Intent(activity, DoctorListActivity.class);
        intent.putExtras(bundle);
        doctorPickerLauncher.launch(intent, null);
    }

    /**
     * 点击会议类型
     */
    @OnClick(R.id.ll_meetingType)
    public void onclick_meetingType() {
        // A cached list opens the dialog at once; otherwise loadMeetingTypes(false) fetches the
        // list and opens the dialog when the data arrives.
        if(CollectionVerify.isNotEmpty(meetingTypes)) {//会议类型列表
            showMeetingTypeDialog();
            return;
        }

        //加载会议类型列表
        loadMeetingTypes(false);
    }

    /**
     * 点击会议结束时间
     */
    @OnClick(R.id.ll_endTime)
    public void onclick_endTime(View view) {
        String startTime = tv_startTime.getText().toString().trim();
        if(StringUtil.isEmpty(startTime)) {
            showToastMessage("请先选择会议结束时间");
            return;
        }

        // The earliest selectable end, and the initial wheel position, are five minutes after the
        // current start, so a 14:30 start allows 14:35 onward.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTimeMillis);

        startCalendar.add(Calendar.MINUTE, 5);

        // The picker and its range are created only on the first tap and later taps reuse it, so
        // the bounds reflect the start time and the date at that first tap.
        if (endTimePicker == null) {

            // The upper bound is one calendar month from now.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.add(Calendar.MONTH, 1);

            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    // A pick not later than the start is rejected with a toast and the label stays
                    // as it was. Otherwise the label is redrawn in the same minute format as the
                    // start.
                    endTimeMillis = date.getTime();

                    if(endTimeMillis <= startTimeMillis) {
                        showToastMessage("结束时间不能早于开始时间");
                        return;
                    }
                    String endTime = DateFormats.YMDHM_FORMAT.format(date);
                    tv_endTime.setText(endTime);
                }
            });
            PickerOptions options = builder.options;
            options.startDate = startCalendar;
            options.endDate = endCalendar;
            options.date = startCalendar;
            options.textSizeContent = 13;
            options.dividerColor = Color.parseColor("#ff2B354A");
            options.textColorOut = Color.parseColor("#ff999999");
            options.textColorOut = Color.parseColor("#ff333333");
            options.textColorCenter = Color.parseColor("#ff1C8BE4");
            options.textColorConfirm = Color.parseColor("#ffffffff");
            options.textContentConfirm = "确认";
            options.textSizeSubmitCancel = 13;
            options.textColorTitle = Color.parseColor("#ff999999");
            options.textContentTitle = "请选择结束时间";
            options.textSizeTitle = 13;
            options.wheelBackgroundColor = Color.parseColor("#ffffffff");
            options.lineSpacingMultiplier = 3.0f;
            options.itemsVisibleCount = 3;
            options.type = new boolean[] { true, true, true, true, true, false };//年 月 日 时 分 秒
            options.isDialog = true;
            endTimePicker = builder.build();

            // When built as a dialog, the content is stretched to full width at the bottom and the
            // window slides in from the bottom.
            Dialog mDialog = endTimePicker.dialog;
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                endTimePicker.contentContainer.setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }

        endTimePicker.clickView = view;
        endTimePicker.show();
    }

    /**
     * 点击会议开始时间
     */
    @OnClick(R.id.ll_startTime)
    public void onclick_StartTime(View view) {

        // The initial wheel position comes from the start label parsed with
        // DateFormats.YMD_FORMAT. An empty label or a parse failure leaves the calendar at the
        // current time.
        String startTime = ConsultDateFormatter.getInputText(tv_startTime);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(StringUtil.isEmpty(startTime) ? System.currentTimeMillis() : DateFormats.getTimeStamp(startTime, DateFormats.YMD_FORMAT));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Built once, like the end picker. Its range runs from ten minutes after the first tap to
        // one month after it, with milliseconds cleared, and only that first tap's label sets the
        // initial position.
        if (startTimePicker == null) {

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(Calendar.MILLISECOND, 0);
            startCalendar.add(Calendar.MINUTE, 10);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.MILLISECOND, 0);
            endCalendar.add(Calendar.MONTH, 1);

            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The pick is not checked against the end time here; onclick_nextStep enforces
                    // the order.
                    String selectedTime = DateFormats.YMDHM_FORMAT.format(date);
                    tv_startTime.setText(selectedTime);

                    startTimeMillis = date.getTime();
                }
            });
            PickerOptions options = builder.options;
            options.startDate = startCalendar;
            options.endDate = endCalendar;
            options.date = calendar;
            options.textSizeContent = 13;
            options.dividerColor = Color.parseColor("#ff2B354A");
            options.textColorOut = Color.parseColor("#ff999999");
            options.textColorOut = Color.parseColor("#ff333333");
            options.textColorCenter = Color.parseColor("#ff1C8BE4");
            options.textColorConfirm = Color.parseColor("#ffffffff");
            options.textContentConfirm = "确认";
            options.textSizeSubmitCancel = 13;
            options.textColorTitle = Color.parseColor("#ff999999");
            options.textContentTitle = "请选择开始时间";
            options.textSizeTitle = 13;
            options.wheelBackgroundColor = Color.parseColor("#ffffffff");
            options.lineSpacingMultiplier = 3.0f;
            options.itemsVisibleCount = 3;
            options.type = new boolean[] { true, true, true, true, true, false };//年 月 日 时 分 秒
            options.isDialog = true;
            startTimePicker = builder.build();

            Dialog mDialog = startTimePicker.dialog;
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                startTimePicker.contentContainer.setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }

        startTimePicker.clickView = view;
        startTimePicker.show();
    }

    /**
     * 点击重复频率
     */
    @OnClick(R.id.ll_repeatInfo)
    public void onclick_repeat() {
        // Mirrors onclick_meetingType: a cached list opens the dialog, otherwise
        // loadPeriodicTypes(true) opens it after the fetch.
        if(CollectionVerify.isNotEmpty(periodicTypes)) {//重复频率
            showPeriodicTypeDialog();
            return;
        }

        //加载会议重复频率类型列表
        loadPeriodicTypes(true);
    }

    /**
     * Opens the picker for up to two secretaries, preselecting the current ones and excluding the
     * host's id. The launcher's branch for code 1002 replaces the list with what comes back.
     */
    @OnClick(R.id.ll_secretaryInfo)
    public void onclick_Secretary(View view) {

        // Needs a request in the ViewModel, since its secretary list is read directly.
        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
        ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();

        Bundle bundle = new Bundle();
        bundle.putString("PageTitle", "选择会议秘书");

        bundle.putInt("LimitNum", 2);

        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingSecretary)) {
                bundle.putParcelableArrayList("HasSelectPersons", reserveMeetingRQ.meetingSecretary);

        }

        ArrayList<String> unSelectPersons = new ArrayList<>();
        if(compere != null) {
            unSelectPersons.add(compere.getId());
            bundle.putStringArrayList("UnSelectPersons", unSelectPersons);
        }

        Intent intent = new Intent(activity, DoctorListActivity.class);
        intent.putExtras(bundle);
        doctorPickerLauncher.launch(intent, null);
    }

    /**
     * needJumpDialog true means the user asked for the list and should see the dialog; false means
     * a silent default for the recurring switch. A non-empty cache answers without any request.
     */
    public void loadPeriodicTypes(boolean needJumpDialog) {
        if(CollectionVerify.isNotEmpty(periodicTypes)) {
            if(needJumpDialog) {
                showPeriodicTypeDialog();
            }
            return;
        }

        // Fetches the system enums and uses only their repeat-frequency list.
        AppHelpers.applyUiTransform(videoMeetingManager.source.httpService.getSystemEnums())
                .subscribe(new Consumer<SystemEnmsConfigRsps>() {
                    @Override
                    public void accept(SystemEnmsConfigRsps systemEnmsConfigRsps) throws Exception {
                        // A null response or an empty list is ignored silently, leaving the cache
                        // empty so the next call fetches again.
                        if(systemEnmsConfigRsps == null || !CollectionVerify.isNotEmpty(systemEnmsConfigRsps.getMeeting_periodic_type())) {
                            return;
                        }
                        periodicTypes = systemEnmsConfigRsps.getMeeting_periodic_type();

                        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
                        MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
                        ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();

                        if(needJumpDialog) {//会议重复频率类型列表
                            showPeriodicTypeDialog();
                        } else {
                            // The silent path fills a default only when the request has no
                            // frequency yet, so an existing choice survives a reload.
                            if(reserveMeetingRQ.meetingPeriodicType == null) {
                                reserveMeetingRQ.meetingPeriodicType = periodicTypes.get(0);
                                periodicType = periodicTypes.get(0);
                                tv_repeat.setText(periodicType == null ? "" : periodicType.getName());
                                mutableLiveData.postValue(reserveMeetingRQ);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors appear as a toast only on the user-requested path; the silent
                        // path drops them.
                        if(needJumpDialog) {
                            showToastMessage(throwable.getMessage());
                        }
                    }
                });
    }

    public final void showPeriodicTypeDialog() {
        if(!CollectionVerify.isNotEmpty(periodicTypes)) {
            return;
        }

        // Preselection matches by name, so an entry with the same name in the freshly loaded list
        // is marked even when periodicType came from the edited request.
        MeetingPeriodicTypeDto hasSelectItem = null;
        if(periodicType != null) {
            for (MeetingPeriodicTypeDto data : periodicTypes) {
                if(periodicType.getName().equals(data.getName())) {
                    hasSelectItem = data;
                    break;
                }
            }
        }

        SimpleListChooseDialog dialog = new SimpleListChooseDialog();
        dialog.placeholder = "重复频率";
        dialog.dataList = periodicTypes;
        dialog.selectedItem = hasSelectItem;
        // A confirm stores the choice in the field, the label and the request together; a null
        // choice clears the label and sets both values to null.
        dialog.mHandler = new SimpleListChooseDialog.ListDataHandler() {

                    @Override
                    public void onConfirm(Object choiceItem) {

                        MeetingPeriodicTypeDto mType = (MeetingPeriodicTypeDto) choiceItem;

                        tv_repeat.setText(mType == null ? "" : mType.getName());
                        periodicType = mType;

                        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
                        MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
                        ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();
                        reserveMeetingRQ.meetingPeriodicType = periodicType;
                        mutableLiveData.postValue(reserveMeetingRQ);
                    }

                    @Override
                    public void bindItemView(SimpleListChooseDialog.DataViewHolder itemHolder, Object data) {
                        MeetingPeriodicTypeDto mType = (MeetingPeriodicTypeDto) data;

                        itemHolder.nameTv.setText(mType.getName());
                    }
                };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * The flag reads the other way round from loadPeriodicTypes: true is the initial load from
     * onViewCreated, which picks a default without a dialog, and false is a user tap, which opens
     * the dialog.
     */
    public void loadMeetingTypes(boolean needJumpDialog) {
        // With a cache, a tap opens the dialog and the initial load does nothing, so only the
        // first successful load ever applies the default type and theme.
        if(CollectionVerify.isNotEmpty(meetingTypes) && !needJumpDialog) {
            showMeetingTypeDialog();
            return;
        }

        if(needJumpDialog && CollectionVerify.isNotEmpty(meetingTypes)) {
            return;
        }

        AppHelpers.applyUiTransform(commonOperateManager.getDictList("MeetingType"))
                .subscribe(new Consumer<List<DictResp>>() {
                    @Override
                    public void accept(List<DictResp> dictResps) throws Exception {
                        if(!CollectionVerify.isNotEmpty(dictResps)) {
                            return;
                        }
                        // The response is copied into a fresh list that replaces any earlier
                        // cache.
                        meetingTypes = new ArrayList<>();
                        meetingTypes.addAll(dictResps);

                        // The initial load takes the first entry as the type. It writes the theme
                        // as the user's name plus 预定的 plus the type name, replacing whatever the
                        // theme field holds when the response arrives; for a name X and a type Y
                        // the theme reads X预定的Y.
                        if(needJumpDialog) {
                            tv_meetingType.setText(dictResps.get(0).getDic_name());
                            meetingType = dictResps.get(0);

                            AuthUserInfoResp authUserInfoNew = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

                            et_meetingTheme.setText(authUserInfoNew.getName()+"预定的"+meetingType.getDic_name());
                            lastMeetingType = meetingType;
                        } else {
                            showMeetingTypeDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The initial load fails quietly; only a tap shows the error message.
                        if(!needJumpDialog) {
                            showToastMessage(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Does nothing while the list is empty; callers fetch the list first.
     */
    public final void showMeetingTypeDialog() {
        if (CollectionVerify.isNotEmpty(meetingTypes)) {//会议类型列表
            DictResp hasSelectItem = null;
            // The preselected row is the one whose dic_name matches lastMeetingType, that is, the
            // last confirmed choice rather than the meetingType field.
            if(lastMeetingType != null) {
                for (DictResp data : meetingTypes) {
                    if(lastMeetingType.getDic_name().equals(data.getDic_name())) {
                        hasSelectItem = data;
                        break;
                    }
                }
            }
            SimpleListChooseDialog dialog = new SimpleListChooseDialog();
            dialog.placeholder = "请选择会议类型";
            dialog.dataList = meetingTypes;
            dialog.selectedItem = hasSelectItem;
            dialog.mHandler = new SimpleListChooseDialog.ListDataHandler() {

                        @Override
                        public void onConfirm(Object type) {

                            DictResp mType = (DictResp) type;
                            // A null choice changes nothing. A real one also rewrites the theme
                            // from the stored user's name, replacing any text typed there.
                            if(mType != null) {

                                tv_meetingType.setText(mType.getDic_name());
                                meetingType = mType;

                                AuthUserInfoResp authUserInfoNew = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

                                et_meetingTheme.setText(authUserInfoNew.getName()+"预定的"+meetingType.getDic_name());

                                lastMeetingType = meetingType;
                            }
                        }

                        @Override
                        public void bindItemView(SimpleListChooseDialog.DataViewHolder itemHolder, Object data) {

                            DictResp mType = (DictResp) data;

                            itemHolder.nameTv.setText(mType.getDic_name());
                        }
                    };
            dialog.width = 0;
            dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.dimAmount = 0.8f;
            dialog.gravityBottom = true;
            dialog.show2(activity.getSupportFragmentManager());
        }
    }

    /**
     * Rebuilds the whole secretary row from the given list on each call; a null or empty list
     * shows the hint instead.
     */
    public final void renderSecretaries(List<DoctorInfoResp> secretaries) {

        ll_secretaryInfo.removeAllViews();
        if(CollectionVerify.isNotEmpty(secretaries)) {
            tv_secretaryHint.setVisibility(View.GONE);
            ll_secretaryInfo.setVisibility(View.VISIBLE);

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            for (DoctorInfoResp secretary: secretaries) {
                View item = layoutInflater.inflate(R.layout.item_resever_meeting_secretary_item, ll_secretaryInfo, false);
                TextView tv_name = item.findViewById(R.id.tv_name);
                ImageView iv_secretary_del = item.findViewById(R.id.iv_secretary_del);

                tv_name.setText(secretary.getName());
                // The id is kept in the delete icon's tag so the click handler knows which entry
                // to remove.
                iv_secretary_del.setTag(secretary.getId());
                iv_secretary_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
                        MutableLiveData<ReserveMeetingRQ> mutableLiveData = reserveMeetingRQViewModel.getReserveMeetingRQ();
                        ReserveMeetingRQ reserveMeetingRQ = mutableLiveData.getValue();

                        String secretaryId = (String)view.getTag();
                        if(CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingSecretary)) {
                            ArrayList<DoctorInfoResp> hasSelectSecretaries = reserveMeetingRQ.meetingSecretary;
                            // Removes every entry with that id, stepping i back after each removal
                            // so the shifted element is checked too: deleting A from [A, B, A]
                            // leaves [B].
                            for (int i = 0; i < hasSelectSecretaries.size(); i++) {

                                DoctorInfoResp info = hasSelectSecretaries.get(i);
                                if(!StringUtil.isEmpty(secretaryId) && secretaryId.equals(info.getId())) {
                                    hasSelectSecretaries.remove(i);
                                    --i;
                                }
                            }
                            reserveMeetingRQ.meetingSecretary = hasSelectSecretaries;
                        }
                        // The rows are redrawn from the request's list; an empty list switches the
                        // row back to the hint.
                        renderSecretaries(reserveMeetingRQ.meetingSecretary);

                        mutableLiveData.postValue(reserveMeetingRQ);
                    }
                });

                ll_secretaryInfo.addView(item);
            }
        } else {
            tv_secretaryHint.setVisibility(View.VISIBLE);
            ll_secretaryInfo.setVisibility(View.GONE);
        }
    }
}
