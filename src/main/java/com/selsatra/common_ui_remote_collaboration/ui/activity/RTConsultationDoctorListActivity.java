/*
 * Lets a user pick a consulting doctor at a chosen consultation center, file a consultation
 * request for a patient, and then join that consultation's video meeting. The doctor list pages
 * through BaseLoadMoreActivity, whose requests use the current centerId, searchKeyword and
 * logged-in user id, so each change of center or keyword is followed by refresh(). A view model
 * carries the doctor picked in the adapter back to selectedDoctor and toggles the confirm button.
 * Confirming chains these steps: fetch a new id, build and submit the request, look up the meeting
 * address, ask for camera, audio and storage permissions, then open the video room and finish.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ChooseDoctorAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ChooseExpertViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq.ApplyConsultInfo;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq.ConsultCaseHistoryInfo;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq.ConsultExpertInfo;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq.ConsultOfficesInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("CheckResult")
public class RTConsultationDoctorListActivity extends BaseLoadMoreActivity<ServiceDoctorResp> {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R2.id.search_et)
    public EditText mSearchEdt;
    @BindView(R2.id.server_center_name_tv)
    public TextView mServerCenterNameTv;
    @BindView(R2.id.ok_tv)
    public TextView mOkTv;

    public ConsultPatientInfoEntity patientInfo;

    public String consultId;
    public String centerId;
    public String searchKeyword;

    public ChooseDoctorAdapter doctorAdapter;

    public AuthUserInfoResp authUserInfo;
    public CommonOperateManager operateManager;
    public ConsultManager consultManager;

    public ServiceDoctorResp selectedDoctor;

    /**
     * Each page is requested for the current centerId and searchKeyword. authUserInfo must already
     * be loaded, because its user id is read on every call.
     */
    @Override
    public Observable<? extends Collection<ServiceDoctorResp>> requestData(int pageIndex, int pageSize) {
        return operateManager.getServiceDoctorList(centerId, null, searchKeyword, null, null, authUserInfo.getUserId(), pageIndex, pageSize);
    }

    /**
     * The adapter is also kept in doctorAdapter, so initViews can hand it the view model and the
     * search handler can clear its selection.
     */
    @Override
    public BaseAdapter<ServiceDoctorResp> createAdapter() {
        doctorAdapter = new ChooseDoctorAdapter(activity);
        return doctorAdapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rt_consultation_doctor_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);


        operateManager = new CommonOperateManager();
        consultManager = new ConsultManager();
        patientInfo = getIntent().getParcelableExtra("PATIENT_INFO");

        ChooseExpertViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseExpertViewModel.class);
        // A null value means no doctor is picked and disables confirm; the search handler posts
        // null to clear a pick. Any non-null doctor is remembered and enables confirm.
        viewModel.getServiceDoctor().observe(this, item -> {
            if (item != null) {
                selectedDoctor = item;
                mOkTv.setEnabled(true);
            } else {
                mOkTv.setEnabled(false);
            }
        });
        // doctorAdapter is assigned only in createAdapter, so that method must have run before
        // this line. The adapter then shares this view model with the observer above.
        doctorAdapter.expertViewModel = viewModel;


        // The logged-in user is stored as JSON under a preference key. requestData, both
        // institution queries and the request builder all read this object.
        authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

        // The first returned institution becomes the default center, and only then is refresh()
        // called. An empty result leaves centerId unset, which onClickOk rejects with a message.
        AppHelpers.applyUiTransform(operateManager.getInstitutionList(authUserInfo.getInst_id(), authUserInfo.getInst_code(), "120", null))
          .subscribe(items -> {
                  if (CollectionVerify.isNotEmpty(items)) {
                      centerId = items.get(0).getId();
                      mServerCenterNameTv.setText(items.get(0).getName());
                      refresh();
                  } else {
                      showToast("未签约会诊机构，请联系管理员");
                  }
              },
              throwable -> showToast("请选择会诊机构"));
    }


    /**
     * Only the search action takes the new keyword. It also clears the picked doctor, which
     * disables confirm through the observer, before reloading. Any editor action hides the
     * keyboard and is reported as handled.
     */
    @OnEditorAction({R2.id.search_et})
    public boolean onActionSearch(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = mSearchEdt.getText().toString();
            if (doctorAdapter != null) {
                doctorAdapter.expertViewModel.getServiceDoctor().setValue(null);
            }
            refresh();
        }
        hideKeyboard(mSearchEdt);
        return true;
    }


    @OnClick({R2.id.ok_tv})
    public void onClickOk(View view) {
        // This check covers both a center that was never loaded and the empty string set when the
        // center dialog returns nothing.
        if (StringUtil.isEmpty(centerId)) {
            showToast("请选择会诊机构");
            return;
        }

        // Progress stays visible while the id is fetched and the request is submitted. Each
        // success and error path below hides it again.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(consultManager.fetchText()
          .flatMap(new Function<String, ObservableSource<ApplyConsultReq>>() {
              @Override
              public ObservableSource<ApplyConsultReq> apply(String applyId) throws Exception {
                  ApplyConsultReq applyConsultReq = new ApplyConsultReq();
                  ApplyConsultInfo consultInfo = new ApplyConsultInfo();
                  ConsultCaseHistoryInfo historyInfo = new ConsultCaseHistoryInfo();
                  applyConsultReq.setConsult_info(consultInfo);
                  applyConsultReq.setConsult_case_history(historyInfo);

                  ArrayList<ConsultOfficesInfo> consultOfficesInfo = new ArrayList<>();
                  applyConsultReq.setConsult_offices(consultOfficesInfo);
                  // selectedDoctor is set only by the observer, which enables confirm only for a
                  // non-null pick. Its office and doctor id make the single office entry and the
                  // single expert entry.
                  consultOfficesInfo.add(new ConsultOfficesInfo(selectedDoctor.getOffice_id(), selectedDoctor.getOffice_name()));

                  ArrayList<ConsultExpertInfo> consultExpertInfo = new ArrayList<>();
                  applyConsultReq.setConsult_experts(consultExpertInfo);
                  consultExpertInfo.add(new ConsultExpertInfo(selectedDoctor.getDoctor_id(), true));

                  consultId = applyId;

                  consultInfo.setId(applyId);
                  // Without patient info, the request carries only the id, the office and the
                  // expert.
                  if (patientInfo != null) {
                      consultInfo.setPatient_id(patientInfo.getPatientId());
                      consultInfo.setPatient_name(patientInfo.getPatientName());
                      // Sex is coded from two fixed labels: the first maps to 1, the second to 2.
                      // Anything else, including null, maps to 0.
                      if ("男".equalsIgnoreCase(patientInfo.getPatientSex())) {
                          consultInfo.setPatient_sex(1);
                      } else if ("女".equalsIgnoreCase(patientInfo.getPatientSex())) {
                          consultInfo.setPatient_sex(2);
                      } else {
                          consultInfo.setPatient_sex(0);
                      }
                      consultInfo.setPatient_birthday(patientInfo.getBirthDate());
                      consultInfo.setPatient_phone(patientInfo.getPatientPhone());

                      // Age is sent as text, so an age of 35 becomes "35"; its unit goes in a
                      // separate field.
                      consultInfo.setAge(String.valueOf(patientInfo.getAge()));
                      consultInfo.setAgeUnit(patientInfo.getAgeUnit());

                      int idKind = 100001;
                      consultInfo.setId_kind(idKind);
                      consultInfo.setId_number(patientInfo.getIdentityNo());
                      consultInfo.setOut_patient_no(patientInfo.getOutPatientNo());
                      consultInfo.setIn_patient_no(patientInfo.getInPatientNo());
                      consultInfo.setAccession_number(patientInfo.getAccessionNumber());
                      consultInfo.setExamine_type(patientInfo.getExamineType());
                      consultInfo.setExamine_item_category(patientInfo.getExamineItemCategory());
                      // The single examine item is wrapped in a one-element array.
                      consultInfo.setExamine_items(new String[]{patientInfo.getExamineItem()});
                      consultInfo.setExamine_date(patientInfo.getExamineDate());

                      consultInfo.setRequest_user_phone(authUserInfo.getPhone_number());
                      consultInfo.setRequest_office_id(authUserInfo.getOffice_id());
                      consultInfo.setRequest_office_name(authUserInfo.getOffice_name());
                      consultInfo.setConsult_center_id(centerId);
                      // The center name is read back from the label, which both center-picking
                      // paths set together with centerId.
                      consultInfo.setConsult_center_name(mServerCenterNameTv.getText().toString());
                      consultInfo.setConsult_kind_code(patientInfo.getConsultKindCode());
                      consultInfo.setConsult_class_code(patientInfo.getConsultClassCode());
                      consultInfo.setSource(900);
                      consultInfo.setSource_id(patientInfo.getServiceId());

                      historyInfo.setPatient_desc(patientInfo.getSymptom());
                      historyInfo.setMed_summary(patientInfo.getMedicalRecord());
                      historyInfo.setClinic_diagnosis(patientInfo.getClinicDiagnosis());
                      historyInfo.setFirst_diagnosis(patientInfo.getDiagnosis());
                      historyInfo.setFirst_sight(patientInfo.getFindings());
                      historyInfo.setAllergic_history(patientInfo.getAdverseReaction());
                      historyInfo.setPhysical_examination(patientInfo.getPhysicalExam());
                  }
                  return Observable.just(applyConsultReq);
              }
          })
          .flatMap(new Function<ApplyConsultReq, ObservableSource<Boolean>>() {
              @Override
              public ObservableSource<Boolean> apply(ApplyConsultReq applyConsultReq) throws Exception {
                  // The submission is passed through applyErrorTrans with a fixed failure text
                  // before it reaches the consumers below.
                  return AppHelpers.applyErrorTrans("申请会诊失败", consultManager.consultSource.httpService.applyConsult(applyConsultReq));
              }
          }))
          .subscribe(new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean item) throws Exception {
                             showProgressDialog(false, true);
                             String meetingId = consultId;
                             // Without patient info, the meeting lookup is given a null media
                             // type.
                             String mediaTypeCode = patientInfo != null ? patientInfo.getConsultKindCode() : null;
                             String doctorName = selectedDoctor.getName();

                             // 进入视频前检查,是否有视频在进行
                             if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
                                 showToast("当前正在视频中");
                                 return;
                             }

                             // The dialog hidden just above is shown again for the meeting lookup.
                             // The early return above leaves it hidden.
                             showProgressDialog(true, true);
                             AppHelpers.applyUiTransform(operateManager.getMeetingAddressByType(meetingId, mediaTypeCode)).subscribe(
                               new Consumer<MeetingResp>() {
                                   @Override
                                   public void accept(MeetingResp meeting) throws Exception {
                                       showProgressDialog(false, true);
                                       // A missing meeting, meeting id or url means there is
                                       // nothing to join. The user is told and no room is
                                       // launched.
                                       if (meeting == null || StringUtil.isEmpty(meeting.getMeeting_id()) || StringUtil.isEmpty(meeting.getUrl())) {
                                           showToast("缺少关键信息,无法进入视频");
                                           return;
                                       }

                                       // onGranted builds the room intent and launches it.
                                       // onDenied only shows a message and keeps this screen open.
                                       AndPermission.with(activity)
                                         .runtime()
                                         .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                           Manifest.permission.READ_EXTERNAL_STORAGE,
                                           Manifest.permission.CAMERA,
                                           Manifest.permission.RECORD_AUDIO)
                                         .onGranted(new Action<List<String>>() {
                                           @Override
                                           public void onAction(List<String> data) {
                                               Intent intent = new Intent(activity, RoomActivity.class);
                                               intent.putExtra("MEET_ROOM_ID", meeting.getRoom_name());
                                               intent.putExtra("MEET_URL", meeting.getUrl());
                                               intent.putExtra("MEET_USER_NAME", meeting.getName());
                                               intent.putExtra("MEET_HOST_NAME", doctorName);
                                               if (!StringUtil.isEmpty(meeting.getAccount())) {
                                                   // A non-numeric account falls back to 0: "42" is
                                                   // sent as 42 and "12a" as 0. An empty account adds
                                                   // no extra at all.
                                                   int account = 0;
                                                   try {
                                                       account = Integer.parseInt(meeting.getAccount());
                                                   } catch (NumberFormatException ignored) {

                                                   }
                                                   intent.putExtra("ACCOUNT", account);
                                               }
                                               if (meeting.getMeetingSetting() != null) {
                                                   // The app key extra is added only when the meeting
                                                   // carries settings.
                                                   AppHelpers.putAppKeyExtra(meeting, intent, "APP_KEY");
                                               }
                                               startActivity(intent);
                                               // This screen is finished once the room is started,
                                               // so it is removed rather than left under the room.
                                               finish();
                                           }
                                       })
                                         .onDenied(new Action<List<String>>() {
                                             @Override
                                             public void onAction(List<String> data) {
                                                 showToast("权限被拒,无法进入视频");
                                             }
                                         })
                                         .start();

                                   }
                               },
                               new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // Lookup failures hide the progress dialog and show the
                                       // error's own message.
                                       showProgressDialog(false, true);
                                       showToast(throwable.getMessage());
                                   }
                               }
                             );

                         }
                     },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failures while fetching the id, building the request or submitting it end
                    // here.
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
            });

    }


    @OnClick({R2.id.server_center_name_tv})
    public void onClickServerCenter(View view) {
        // The institution list is fetched again on every click, with the same arguments as the
        // initial load, and shown in a choice dialog.
        AppHelpers.applyUiTransform(operateManager.getInstitutionList(authUserInfo.getInst_id(), authUserInfo.getInst_code(), "120", null))
          .subscribe(new Consumer<List<InstitutionListDto>>() {
              @Override
              public void accept(List<InstitutionListDto> items) throws Exception {
                  SimpleListChooseDialog chooseDialog = new SimpleListChooseDialog<>();
                  chooseDialog.title = "请选择会诊服务方";
                  chooseDialog.data = items;
                  chooseDialog.handler = new SimpleListChooseDialog.ListDataHandler() {
                      @Override
                      public void onSelected(Object data) {
                          InstitutionListDto item = (InstitutionListDto) data;
                          // Picking an item switches the center and reloads the doctor list. A
                          // null pick clears the center to an empty string without reloading, and
                          // onClickOk treats that as unset.
                          if (item != null) {
                              centerId = item.getId();
                              mServerCenterNameTv.setText(item.getName());
                              refresh();
                          } else {
                              centerId = "";
                              mServerCenterNameTv.setText("");
                          }
                      }

                      @Override
                      public void bindItem(SimpleListChooseDialog.DataViewHolder holder, Object data) {
                          InstitutionListDto item = (InstitutionListDto) data;
                          // Each row shows only the institution name.
                          holder.nameView.setText(item.getName());
                      }
                  };
                  chooseDialog.width = 0;
                  chooseDialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                  chooseDialog.dimAmount = 0.8F;
                  chooseDialog.cancelable = true;
                  chooseDialog.show2(getSupportFragmentManager());
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  showToast(throwable.getMessage());
              }
          });
    }
}
