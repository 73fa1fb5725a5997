/*
 * Third step of a multi-page meeting reservation. It shows the host, secretaries and chosen
 * participants held in the activity-scoped ReserveMeetingRQViewModel, and lets the user add
 * participants through MeetingAddPeopleActivity. It then turns the collected ReserveMeetingRQ into
 * a CreateMeetingQ for submission. Sticky EventBus events and the add-people result both lead to
 * refreshPeopleList, which rebuilds the displayed list from the shared request. On Next, any
 * images still waiting for upload are sent first through VideoMeetingManager, and only after every
 * upload completes is the meeting created, or updated when a business id exists. All pending
 * network work lives in one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.event.MeetingEditInfoAttach;
import com.selsatra.model_video_meeting.event.MeetingStepPageAttach;
import com.selsatra.model_video_meeting.request.CreateMeetingQ;
import com.selsatra.model_video_meeting.request.ReserveMeetingRQ;
import com.selsatra.model_video_meeting.response.CreateMeetingInfoRsps;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;
import com.selsatra.model_video_meeting.response.MeetingMemberListDto;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.activity.MeetingAddPeopleActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingStepActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingSuccessActivity;
import com.selsatra.video_meeting.ui.adapter.MeetingPeopleAdapter;
import com.selsatra.video_meeting.ui.viewmodel.ReserveMeetingRQViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on its host being a ReserveMeetingStepActivity, which it casts to for step navigation,
 * and on that activity's ViewModel already holding a request object.
 */
public class ReserveMeetingStepThreeFragment extends BaseFragment {

    @BindView(R.id.rv_person)
    public RecyclerView rv_person;

    /**
     * Created in initViews; it supplies attachment uploads and, through its source's httpService,
     * the create and update calls.
     */
    public VideoMeetingManager meetingManager;

    public MeetingPeopleAdapter peopleAdapter;

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment starts; it is launched by onclick_addPerson.
     */
    public ActivityResultLauncher<Intent> addPeopleLauncher;

    /**
     * Holds the upload and create/update subscriptions, so clearing it in onDestroyView stops
     * their callbacks from reaching a torn-down view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final static int DEFAULT_FLAG=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reserve_meeting_step_3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback reads the shared request at result time, so it sees whatever the earlier
        // steps stored there.
        addPeopleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                final Intent data = result.getData();
                final int resultCode = result.getResultCode();
                final ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
                 ReserveMeetingRQ reserveMeetingRQ=reserveMeetingRQViewModel.getReserveMeetingRQ().getValue();
                // Only result code 1002 carries a selection, and the returned list replaces
                // meetingPersons wholesale rather than being merged into it. Any other result
                // leaves the participants as they were, but the list is still redrawn.
                if (resultCode== 1002) {
                    // 接收活动数据
                    ArrayList<DoctorInfoResp> needAddPeople = data.getParcelableArrayListExtra("SELECT_DOCTOR_LIST");
                    reserveMeetingRQ.meetingPersons = needAddPeople;
                    reserveMeetingRQViewModel.getReserveMeetingRQ().postValue(reserveMeetingRQ);
                }
                reserveMeetingRQViewModel.getReserveMeetingRQ().postValue(reserveMeetingRQ);
                refreshPeopleList();
            }
        });
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        meetingManager= new VideoMeetingManager();

        rv_person.setLayoutManager(new LinearLayoutManager(this.activity));
        peopleAdapter = new MeetingPeopleAdapter(this.activity);
        rv_person.setAdapter(peopleAdapter);
        // Registration is guarded because EventBus rejects registering the same subscriber twice
        // if initViews runs more than once. Because both subscriptions below are sticky, they
        // receive the latest posted event as soon as registration happens.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConsultRefreshEvent(final MeetingStepPageAttach event) {
        // Page 2 is the index that StepTwo's Next button selects, so the list is rebuilt whenever
        // this step is shown; events for other pages are ignored.
        if (2 == event.page) {
            refreshPeopleList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEditRefreshEvent(final MeetingEditInfoAttach event) {
        // The event's content is not read; receiving it is only a cue to rebuild from the shared
        // request.
        refreshPeopleList();
    }

    /**
     * Builds the display order: host, then secretaries, then participants. The host and
     * secretaries get tags 10 and 2, the same numbers used as meeting roles in onclick_nextStep,
     * while participants keep whatever tag they already had. Example: one host, two secretaries
     * and three participants give six rows in that order.
     */
    public final void refreshPeopleList(){
        List<DoctorInfoResp> peoples= new ArrayList<>();
        final ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        ReserveMeetingRQ reserveMeetingRQ =reserveMeetingRQViewModel.getReserveMeetingRQ().getValue();
        if (reserveMeetingRQ.meetingCompere!=null) {
            reserveMeetingRQ.meetingCompere.setTag(10);
            peoples.add(reserveMeetingRQ.meetingCompere);
        }
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingSecretary)) {
            for (DoctorInfoResp secretary : reserveMeetingRQ.meetingSecretary) {
                secretary.setTag(2);
            }
            peoples.addAll(reserveMeetingRQ.meetingSecretary);
        }
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingPersons)) {
            peoples.addAll(reserveMeetingRQ.meetingPersons);
        }
        peopleAdapter.setItems(peoples);
        peopleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews. Clearing disposables here disposes any upload
        // or submit still in flight, so its subscriber callbacks will not run afterwards.
        EventBus.getDefault().unregister(this);
        disposables.clear();
    }

    @OnClick(R.id.tv_addPerson)
    public void onclick_addPerson() {
        // Opens the picker with LimitNum set to -1, the host and secretary ids as StationaryIds,
        // and the current participants as HasSelectPersons. Each list extra is omitted when its
        // list is empty. The result returns to the launcher callback registered in onCreate.
        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        final ReserveMeetingRQ reserveMeetingRQ = reserveMeetingRQViewModel.getReserveMeetingRQ().getValue();
        final Bundle bundle = new Bundle();
        bundle.putString("PageTitle", "添加参会人员");
        bundle.putInt("LimitNum", -1);
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.getCompereAndSecretary())){
            bundle.putStringArrayList("StationaryIds", reserveMeetingRQ.getCompereAndSecretary());
        }
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingPersons)) {
            bundle.putParcelableArrayList("HasSelectPersons", reserveMeetingRQ.meetingPersons);
        }
        final Intent intent = new Intent(activity, MeetingAddPeopleActivity.class);
        intent.putExtras(bundle);
        addPeopleLauncher.launch(intent, null);
    }

    @OnClick(R.id.tv_upStep)
    public void onclick_upStep(View view) {
        // Index 1 is the previous step; StepTwo uses 0 and 2 for its own neighbours.
        hideKeyboard(view);
        //返回上一步
        ((ReserveMeetingStepActivity) activity).selectStep(1);
    }

    @OnClick(R.id.tv_nextStep)
    public void onclick_nextStep(View view) {
        hideKeyboard(view);
        // The signed-in user's name and tenancy id come from the AUTH_USER_INFO JSON stored in
        // preferences, while the user id comes from AccountSource.
        final AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        ReserveMeetingRQViewModel reserveMeetingRQViewModel = ViewModelProviders.of(getActivity()).get(ReserveMeetingRQViewModel.class);
        final ReserveMeetingRQ reserveMeetingRQ = reserveMeetingRQViewModel.getReserveMeetingRQ().getValue();

        final CreateMeetingQ createMeetingQ = new CreateMeetingQ();
        // A non-empty businessId marks an edit of an existing meeting; createMeeting later uses it
        // to choose update over create.
        if (!StringUtil.isEmpty(reserveMeetingRQ.businessId)) {
            createMeetingQ.setBusiness_id(reserveMeetingRQ.businessId);
        }
        createMeetingQ.setSubject(reserveMeetingRQ.meetingTheme);
        // Recurring meetings send the hour-minute window, the periodic type and the start as
        // meeting_time, with no duration. One-off meetings send the start and a duration instead.
        if (reserveMeetingRQ.cycleMeeting) {
            createMeetingQ.setPeriod_start_time(DateFormats.getTimeStr(reserveMeetingRQ.startTime, DateFormats.HM_FORMAT));
            createMeetingQ.setPeriod_end_time(DateFormats.getTimeStr(reserveMeetingRQ.endTime, DateFormats.HM_FORMAT));
            createMeetingQ.setIs_periodic(true);
            createMeetingQ.setPeriodic_type(reserveMeetingRQ.meetingPeriodicType.getValue());
            createMeetingQ.setPeriod(reserveMeetingRQ.meetingPeriodicType.getValue(), reserveMeetingRQ.startTime);
            createMeetingQ.setMeeting_time(DateFormats.getTimeStr(reserveMeetingRQ.startTime, DateFormats.YMDHM_FORMAT));
        } else {
            createMeetingQ.setMeeting_time(DateFormats.getTimeStr(reserveMeetingRQ.startTime, DateFormats.YMDHM_FORMAT));
            // The duration is in whole minutes: the time difference divided by 60,000 ms. Example:
            // 10:00 to 10:45 is 2,700,000 / 60,000 = 45. An end at or before the start would give
            // zero or less, so the smallest value sent is 1.
            int duration = Math.round((reserveMeetingRQ.endTime - reserveMeetingRQ.startTime) / (1000 * 60));
            if (duration <= 0) {
                duration = 1;
            }
            createMeetingQ.setDuration(duration);
        }
        createMeetingQ.setUser_id(AccountSource.INSTANCE.getUserGuid());
        createMeetingQ.setName(authUserInfoResp.getName());
        createMeetingQ.setMeeting_type_code(reserveMeetingRQ.meetingType.getDic_code());
        // Members are listed host first (role 10), then secretaries (role 2), then participants
        // (role 0), matching the display order built in refreshPeopleList.
        ArrayList<MeetingMemberListDto> member_list = new ArrayList<>();

        if (reserveMeetingRQ.meetingCompere != null) {
            //组装主持人参数
            MeetingMemberListDto compere = new MeetingMemberListDto(reserveMeetingRQ.meetingCompere.getId(), reserveMeetingRQ.meetingCompere.getName());
            compere.setMeeting_role(10);
            member_list.add(compere);
        }
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingSecretary)) {
            //组装秘书参数
            for (DoctorInfoResp secretary : reserveMeetingRQ.meetingSecretary) {
                MeetingMemberListDto secretaryMember = new MeetingMemberListDto(secretary.getId(), secretary.getName());
                secretaryMember.setMeeting_role(2);
                member_list.add(secretaryMember);
            }
        }
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.meetingPersons)) {
            //组装参会人员参数
            for (DoctorInfoResp personMember : reserveMeetingRQ.meetingPersons) {
                MeetingMemberListDto personDto = new MeetingMemberListDto(personMember.getId(), personMember.getName());
                personDto.setMeeting_role(0);
                member_list.add(personDto);
            }
        }
        createMeetingQ.setMember_list(member_list);
        // The password is sent only when needPwd is set; otherwise the field stays unset even if
        // meetingpwd holds text.
        if (reserveMeetingRQ.needPwd){
            createMeetingQ.setMeeting_pwd(reserveMeetingRQ.meetingpwd);
        }
        // Attachments start as the images already uploaded; newly uploaded ones are appended below
        // as each upload finishes.
        createMeetingQ.setAttchments(reserveMeetingRQ.getUploadedImages());
        createMeetingQ.setTempImages(reserveMeetingRQ.getNeedUploadImages());
        createMeetingQ.setTenancy_id(authUserInfoResp.getTenancy_id());
        //创建会议
        showProgress(true, null);
        // With nothing left to upload, the request goes straight to createMeeting.
        if (CollectionVerify.isNotEmpty(reserveMeetingRQ.getNeedUploadImages())) {
            // 先上传图片附件，全部完成后再提交会议
            AppHelpers.applyUiTransform(Observable.fromIterable(reserveMeetingRQ.getNeedUploadImages()).flatMap(new Function<ImageItem, ObservableSource<MeetingAttchmentsDto>>() {
                @Override
                public ObservableSource<MeetingAttchmentsDto> apply(ImageItem imageItem) throws Exception {
                    return meetingManager.uploadAttachment(new File(imageItem.path));
                }
            })).subscribe(new Observer<MeetingAttchmentsDto>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(MeetingAttchmentsDto meetingAttchmentsDto) {
                    // A null or empty attachment list is replaced by a new ArrayList before
                    // adding, so the first finished upload has a list to go into.
                    if (!CollectionVerify.isNotEmpty(createMeetingQ.getAttchments())) {
                        //完成了一个图片，放入附件
                        ArrayList<MeetingAttchmentsDto> attlist = new ArrayList<>();
                        createMeetingQ.setAttchments(attlist);
                    }
                    createMeetingQ.getAttchments().add(meetingAttchmentsDto);
                }

                @Override
                public void onError(Throwable e) {
                    // A single failed upload ends the whole stream and the meeting is not
                    // submitted. The next tap builds a fresh CreateMeetingQ, so partial
                    // attachments are not reused.
                    showProgress(false, null);
                    showToastMessage(e.getMessage());
                }

                @Override
                public void onComplete() {
                    // Reached only after every image has uploaded, so by this point the request
                    // holds all attachments.
                    createMeeting(createMeetingQ);
                }
            });
        } else {
            createMeeting(createMeetingQ);
        }
    }



    /**
     * Chooses update or create depending on whether the request has a business id. Both paths hide
     * the progress indicator, show a toast, and leave after a 400 ms delay. Only creation opens
     * ReserveMeetingSuccessActivity, passing the new meeting's business id under MeetingId.
     */
    public final void createMeeting(final CreateMeetingQ createMeetingQ) {
        // 已有业务id时修改会议，否则创建新会议
        if (!StringUtil.isEmpty(createMeetingQ.getBusiness_id())) {
            final String loadingEventMessage = "网络连接失败";
            // Update yields a Boolean that is not inspected: any emission counts as success and
            // closes the reservation screen.
            disposables.add(AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans(loadingEventMessage, meetingManager.source.httpService.updateMeeting(createMeetingQ)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            showProgress(false, null);
                            showToastMessage("修改会议成功");
                            // 会议修改成功，等待页面退出
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            }, 400L);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgress(false, null);
                            showToastMessage(throwable.getMessage());
                        }
                    }));
        } else {
            final String loadingEventMessage = "网络连接失败";
            // Create yields a CreateMeetingInfoRsps whose business id is forwarded to the success
            // screen.
            disposables.add(AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans(loadingEventMessage, meetingManager.source.httpService.createMeeting(createMeetingQ)))
                    .subscribe(new Consumer<CreateMeetingInfoRsps>() {
                        @Override
                        public void accept(CreateMeetingInfoRsps createMeetingInfoRsps) throws Exception {
                            showProgress(false, null);
                            showToastMessage("创建会议成功");
                            // 会议创建成功，等待页面退出
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle extras = new Bundle();
                                    extras.putString("MeetingId", createMeetingInfoRsps.getBusiness_id());
                                    // The success screen is launched first, and only then is the
                                    // reservation activity finished.
                                    navigateTo(ReserveMeetingSuccessActivity.class, extras);
                                    //退出
                                    activity.finish();
                                }
                            }, 400L);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgress(false, null);
                            showToastMessage(throwable.getMessage());
                            // Failures are shown as a toast and also logged under the
                            // CreateMeeting tag.
                            Log.i("CreateMeeting", "accept: "+ throwable.getMessage());
                        }
                    }));
        }
    }



}
