/*
 * Shows one consultation service, identified by the SERVICE_ID extra, and embeds one of two detail
 * fragments chosen by CONSULT_KIND. Details and history are reloaded on every resume and on
 * pull-to-refresh. loadDetails stores the response, posts it to the activity-scoped
 * DetailsViewModel, derives patient and state fields, and shows the pass and reject buttons only
 * for states 0 and 15. It then builds the image-browse URL directly or after querying getViewUrls.
 * Rejection goes through DealDialog, then scheduleConsult, then a reload; approval hands the
 * stored details to ConsultScheduleActivity. Click handlers read fields that loadDetails fills, so
 * they hold null or default values until a load succeeds.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_consult.ui.fragment.ConsultDetailsFragment;
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.PSConsultApplyDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ScheduleConsultReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ConsultScheduleDetailsActivity extends BaseActivity {

  public static final int defaultCode = 0;

  public long serviceId;   //服务id
  public String consultKind;   //服务类型
  public DetailsViewModel detailsViewModel;
  public ConsultDetailsFragment consultDetailsFragment;
  public PSConsultApplyDetailsFragment psApplyDetailsFragment;
  public ConsultManager consultManager;
  /**
   * Latest details response. It stays null until the first successful load and is passed unchanged
   * to ConsultScheduleActivity.
   */
  public ConsultDetailsResp consultDetails;

  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.btn_not_pass)
  public TextView mScheduleNotPassTv;
  @BindView(R.id.btn_pass)
  public TextView mSchedulePassTv;
  @BindView(R.id.history_ll)
  public LinearLayout mHistoryLl;
  @BindView(R.id.image_browse_tv)
  public TextView mBrowseTv;

  /**
   * Built by updateImageUrl. An empty value means no images are available and the browse button is
   * disabled.
   */
  public String imageUrl;
  public boolean urgent; //会诊申请的患者信息
  public String patientName;
  public String patientAge;
  public String patientSex;
  /**
   * Only the values 0 and 15 show the approve and reject buttons; any other value shows the
   * read-only details title.
   */
  public int serviceState;


  @Override
  public int getLayoutResId() {
    return R.layout.activity_consult_schedule_details;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // If the extra is missing, the id defaults to 0, and that 0 is what gets sent to every
    // request.
    this.serviceId = getIntent().getLongExtra("SERVICE_ID", 0L);
    this.consultKind = getIntent().getStringExtra("CONSULT_KIND");

    // The model is scoped to this activity's ViewModelStore. loadDetails posts each response into
    // it.
    detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);

    //初始化服务类
    consultManager = new ConsultManager();

    //设置颜色渐变
    swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
    // A refresh reloads both parts. Only loadDetails turns the refresh spinner on and off.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadDetails(serviceId);
        loadHistory(serviceId);
      }
    });

    // The comparison ignores case. A null kind falls to the else branch, because
    // equalsIgnoreCase(null) returns false.
    if ("PIS".equalsIgnoreCase(consultKind)) {
      if (psApplyDetailsFragment == null) {
        // The container is checked first so that a fragment restored by the FragmentManager after
        // recreation is reused, not added a second time.
        psApplyDetailsFragment = (PSConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (psApplyDetailsFragment == null) {
          psApplyDetailsFragment = PSConsultApplyDetailsFragment.newInstance(3);
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.content_container, psApplyDetailsFragment, null);
          transaction.commit();
        }
      }
    } else {
      if (consultDetailsFragment == null) {
        consultDetailsFragment = (ConsultDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (consultDetailsFragment == null) {
          consultDetailsFragment = ConsultDetailsFragment.newInstance(3);
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.content_container, consultDetailsFragment, null);
          transaction.commit();
        }
      }
    }
  }

  @OnClick
  public void onClickAuditNotPass(View view) {
    // The 350 by 270 dp size is converted to pixels for the current screen density.
    final DealDialog dialog = new DealDialog();
    dialog.tipText = "驳回";
    dialog.reasonHint = "请输入驳回原因（必填）";
    int width = ScreenUtil.dp2px(350.0F);
    int height = ScreenUtil.dp2px(270.0F);
    dialog.width = width;
    dialog.height = height;
    dialog.show(getSupportFragmentManager(), "audit_not_pass_dialog");
    dialog.callBack = new DealDialog.CallBack() {
      @Override
      public void onReasonConfirmed(String reason) {
        // An empty reason only shows a toast and leaves the dialog open. Only a non-empty reason
        // dismisses it and sends the request.
        if (StringUtil.isEmpty(reason)) {
          showToast("请输入驳回原因");
        } else {
          dialog.dismiss();
          // Copied into a final local so the success consumer reloads the id that was current at
          // confirmation.
          final long serviceId = ConsultScheduleDetailsActivity.this.serviceId;
          String codeString = String.valueOf(serviceId);
          showProgressDialog(true, true);
          // The false flag and the reason set below together form the rejection request.
          ScheduleConsultReq scheduleConsultReq = new ScheduleConsultReq(codeString, false);
          scheduleConsultReq.setReason(reason);
          // Both consumers hide the progress dialog. On success the details are reloaded, so the
          // buttons reflect the new state.
          AppHelpers.applyUiTransform(consultManager.scheduleConsult(scheduleConsultReq))
            .subscribe(new RejectConsultConsumer(ConsultScheduleDetailsActivity.this, serviceId),
              new RejectConsultErrorConsumer(ConsultScheduleDetailsActivity.this));
        }
      }
    };
  }

  @OnClick
  public void onClickAuditPass(View v) {
    // Passes whatever loadDetails last stored, which is null if no load has succeeded yet.
    Intent intent = new Intent(this, ConsultScheduleActivity.class);
    intent.putExtra("ARG_PARAM", consultDetails);
    startActivity(intent);
  }

  @OnClick
  public void onClickHistory() {
    // The patient extras come from the last successful loadDetails and are null before one.
    Intent intent = new Intent(this, ConsultationHistoryActivity.class);
    intent.putExtra("ARG_SERVICE_ID", serviceId);
    //为了将患者信息带过去
    intent.putExtra("ARG_PATIENT_NAME", patientName);
    intent.putExtra("ARG_PATIENT_SEX", patientSex);
    intent.putExtra("ARG_PATIENT_AGE", patientAge);
    intent.putExtra("ARG_IS_URGENT", urgent);
    startActivity(intent);
  }

  @OnClick
  public void onClickImageBrowse() {
    // A null or empty URL shows a toast instead of opening the web view.
    if (!StringUtil.isEmpty(imageUrl)) {
      Intent intent = new Intent(activity, WebViewTokenActivity.class);
      intent.putExtra("url", imageUrl);
      startActivity(intent);
    } else {
      showToast("暂无影像");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // This runs on the first resume after initViews and again after returning from any started
    // activity, so state changes made elsewhere appear here.
    loadDetails(serviceId);
    loadHistory(serviceId);
  }

  @Override
  public void onTitleRightClick(View v) {
    // The popup is anchored to the right title icon that loadDetails installs.
    ImageView rightIcon = titleBarHelper.titleRightIcon;
    PopWindows popWindows = new PopWindows(this, rightIcon);
    int width = 130;
    popWindows.setWidth(width);
    popWindows.alpha = 0.8f;
    popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
    popWindows.position = PopWindows.Postion.bottom_center;
    String[] items = {"会诊跟踪"};
    popWindows.setItems(items, new PopWindows.ItemClick() {
      @Override
      public void onItemClick(PopupWindow popWindow, AdapterView<?> parent, int position) {
        popWindow.dismiss();
        Intent intent = new Intent(activity, ConsultationTrackActivity.class);
        intent.putExtra("service_id", serviceId);
        startActivity(intent);
      }
    }, R.layout.comui_pop_item_simple);
    popWindows.show();
  }

  public final void loadDetails(long serviceId) {
    // The spinner is shown for every load, including those from onResume, and is hidden in both
    // the success and error consumers.
    swipeRefreshLayout.setRefreshing(true);
    AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId)))
      .subscribe(new Consumer<ConsultDetailsResp>() {
        @Override
        public void accept(ConsultDetailsResp resp) throws Exception {
          swipeRefreshLayout.setRefreshing(false);
          consultDetails = resp;
          // postValue hands the value to the main thread asynchronously, so observers see it after
          // this callback returns.
          detailsViewModel.getConsultDetails().postValue(consultDetails);

          //紧急状态、患者信息 服务状态
          ConsultDetailsResp.ConsultDetailBean consultDetail = consultDetails.getConsult_detail();
          if (consultDetail != null) {
            // consultMode 1 marks the consultation urgent; every other value is treated as not
            // urgent.
            urgent = (consultDetail.getConsultMode() == 1);
            serviceState = consultDetail.getService_state();

            patientName = consultDetail.getPatient_name();
            // The default applies to any code other than 1 or 2; for example, 0 leaves it
            // unchanged.
            patientSex = "未知";
            switch (consultDetail.getPatient_sex()) {
              case 1:
                patientSex = "男";
                break;
              case 2:
                patientSex = "女";
                break;
            }
            patientAge = ConsultDateFormatter.formatAge(consultDetail, new StringBuilder());
            // Both buttons are hidden first, and only the state 0 or 15 branch shows them again,
            // so a reload after a rejection hides them.
            mSchedulePassTv.setVisibility(View.GONE);
            mScheduleNotPassTv.setVisibility(View.GONE);
            if (serviceState != 0 && serviceState != 15) {
              setTitle("会诊详情");
              mBrowseTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
              mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
            } else {
              setTitle("会诊申请");
              mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
              mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
              mSchedulePassTv.setVisibility(View.VISIBLE);
              mScheduleNotPassTv.setVisibility(View.VISIBLE);
            }
            //有检查数据则可浏览影像，否则查询影像地址
            boolean hasObservations = CollectionVerify.isNotEmpty(resp.getConsultObservations());
            // Uses the activity field, not the method parameter. Every caller shown passes that
            // same field.
            String codeString = String.valueOf(ConsultScheduleDetailsActivity.this.serviceId);
            String sourceId = consultDetail.getSource_id();
            Integer source = consultDetail.getSource();
            String consultKindCode = consultDetail.getConsult_kind_code();
            // With observations the URL is built at once; otherwise getViewUrls decides whether
            // browsing is enabled.
            if (hasObservations) {
              updateImageUrl(true, codeString, sourceId, source, consultKindCode);
            } else {
              AppHelpers.applyUiTransform(consultManager.getViewUrls(codeString, sourceId, source, null, 3))
                .subscribe(new ViewUrlsConsumer(ConsultScheduleDetailsActivity.this, codeString,
                  sourceId, source, consultKindCode), new ViewUrlsErrorConsumer(ConsultScheduleDetailsActivity.this));
            }
          }

          // The right menu icon is set after every successful response, even when consult_detail
          // is null.
          int ic_menu_flow_black = R.drawable.ic_menu_flow_black;
          TitleBarHelper titleBarHelper = ConsultScheduleDetailsActivity.this.titleBarHelper;
          if (titleBarHelper != null) {
            titleBarHelper.setTitleRightIcon(ic_menu_flow_black);
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
          // On failure the spinner stops and the error message is shown; the previously stored
          // details are kept.
          swipeRefreshLayout.setRefreshing(false);
          showToast(throwable.getMessage());
        }
      });
  }

  public final void loadHistory(long serviceId) {
    AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
      .subscribe(new Consumer<List>() {
        @Override
        public void accept(List respList) {
          // A non-empty history list shows the history row. Errors are ignored, which leaves the
          // row's visibility as it was.
          if (CollectionVerify.isNotEmpty(respList)) {
            mHistoryLl.setVisibility(View.VISIBLE);
          } else {
            mHistoryLl.setVisibility(View.GONE);
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
        }
      });
  }

  /**
   * Builds the image viewer URL from the stored web base address when isDocument is true.
   * Otherwise it clears the URL and disables the browse button.
   */
  public final void updateImageUrl(boolean isDocument, String serviceId, String sourceId, Integer source, String consultKind) {
    //有影像数据
    if (isDocument) {
      imageUrl = AppPrefs.getString("API_WEB_ADDRESS");
      // businessType is 4 only for MDT, compared ignoring case; it is 3 for any other kind,
      // including null. A null sourceId or source is written as an empty value, for example
      // "&source=".
      StringBuffer stringBuffer = new StringBuffer(TextBuilders.concatFourStrings(imageUrl, "telemedicine/consult/appImageView?id=", serviceId, "&historyType=10"))
        .append(TextBuilders.newBuilderFrom("&businessType=").append("MDT".equalsIgnoreCase(consultKind) ? "4" : "3").toString())
        .append(new StringBuilder().append("&sourceId=").append(sourceId == null ? "" : sourceId).toString())
        .append(new StringBuilder().append("&source=").append(source == null ? "" : source).toString());
      imageUrl = stringBuffer.toString();
      mBrowseTv.setEnabled(true);
    } else {
      imageUrl = "";
      mBrowseTv.setEnabled(false);
    }
  }

  /**
   * Handles the getViewUrls result. Only whether the list is empty matters: a non-empty list
   * builds the web URL from the stored identifiers, and the items themselves are not used.
   */
  static class ViewUrlsConsumer implements Consumer<List> {
    public final ConsultScheduleDetailsActivity activity;
    public final String consultKindCode;
    public final String serviceId;
    public final Integer source;
    public final String sourceId;

    public ViewUrlsConsumer(ConsultScheduleDetailsActivity activity, String serviceId, String sourceId, Integer source, String consultKindCode) {
      this.activity = activity;
      this.serviceId = serviceId;
      this.sourceId = sourceId;
      this.source = source;
      this.consultKindCode = consultKindCode;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(List strings) throws Exception {
      ConsultScheduleDetailsActivity activity = this.activity;
      activity.updateImageUrl(CollectionVerify.isNotEmpty(strings), serviceId, sourceId, source,
          consultKindCode);
    }
  }

  /**
   * Failures are ignored, so the browse button keeps its current enabled state and URL.
   */
  static class ViewUrlsErrorConsumer implements Consumer<Throwable> {
    public ViewUrlsErrorConsumer(ConsultScheduleDetailsActivity activity) {
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable throwable) throws Exception {
    }
  }

  /**
   * On success the progress dialog is hidden and the details are reloaded, whatever Boolean value
   * is returned.
   */
  static class RejectConsultConsumer implements Consumer<Boolean> {
    public final ConsultScheduleDetailsActivity activity;
    public final long serviceId;

    public RejectConsultConsumer(ConsultScheduleDetailsActivity activity, long serviceId) {
      this.activity = activity;
      this.serviceId = serviceId;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Boolean aBoolean) throws Exception {
      activity.showProgressDialog(false, true);
      this.activity.loadDetails(this.serviceId);
    }
  }

  /**
   * On failure the progress dialog is hidden and the error message is shown. The details are not
   * reloaded, so the buttons stay visible.
   */
  static class RejectConsultErrorConsumer implements Consumer<Throwable> {
    public final ConsultScheduleDetailsActivity activity;

    public RejectConsultErrorConsumer(ConsultScheduleDetailsActivity activity) {
      this.activity = activity;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable throwable) throws Exception {
      activity.showProgressDialog(false, true);
      this.activity.showToast(throwable.getMessage());
    }
  }
}
