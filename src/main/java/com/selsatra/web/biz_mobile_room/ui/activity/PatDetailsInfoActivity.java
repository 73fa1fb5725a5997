/*
 * Shows one patient's header (bed, name, sex, age), a horizontal time line of exam dates and a
 * vertical list of exam details, and opens report pages in a web view. The patient comes from the
 * intent extras. initViews sets up both lists and calls loadExamList, which fetches time-line
 * nodes for the filter's date range, selects the first node and hands it to loadExamDetails.
 * Tapping a node reloads the details for that node, and the filter fragment's callback stores a
 * new filter and reloads the time line. Report clicks fetch a code, build a link from the stored
 * web address, cache it per report id and open it.
 */
package com.selsatra.web.biz_mobile_room.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.ExtendedListDto;
import com.selsatra.model_idcas.response.MoblieRoomExamFilter;
import com.selsatra.model_idcas.response.MoblieRoomListDto;
import com.selsatra.model_idcas.response.PatExamTimeLineDto;
import com.selsatra.web.biz_mobile_room.CRoomManager;
import com.selsatra.web.biz_mobile_room.R;
import com.selsatra.web.biz_mobile_room.ui.adapter.ExamDetailsAdapter;
import com.selsatra.web.biz_mobile_room.ui.adapter.ExamTimeLineAdapter;
import com.selsatra.web.biz_mobile_room.ui.fragment.MbExamFilterFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class PatDetailsInfoActivity extends BaseActivity {

  @BindView(R.id.tv_pBedNum)
  public TextView tv_pBedNum;

  @BindView(R.id.tv_pName)
  public TextView tv_pName;

  @BindView(R.id.tv_pAge)
  public TextView tv_pAge;

  @BindView(R.id.tv_pSex)
  public TextView tv_pSex;

  @BindView(R.id.rv_timeLine)
  public RecyclerView rv_timeLine;

  @BindView(R.id.rv_examList)
  public RecyclerView rv_examList;

  /**
   * These are cached report links. Once one is set, later clicks of that kind with the same
   * reportId open it directly.
   */
  public String reportUrl;

  /**
   * Report id that reportUrl belongs to; a text report click with another id drops the cached link
   * first.
   */
  private String reportUrlId;

  /**
   * Report id that viewUrl belongs to, checked by film report clicks.
   */
  private String viewUrlId;

  /**
   * Report id that detailUrl belongs to, checked by image report clicks.
   */
  private String detailUrlId;

  public String viewUrl;

  public String detailUrl;

  public ExamTimeLineAdapter timeLineAdapter;

  public ExamDetailsAdapter examAdapter;

  /**
   * Patient read from the "PatListDto" extra; while it is null the header is left unset, and
   * loadExamList and loadExamDetails return without a request.
   */
  public MoblieRoomListDto patient;

  public CRoomManager roomManager;

  public MbExamFilterFragment filterFragment;

  /**
   * Supplies the start and end dates for loadExamList; it is replaced by the value the filter
   * fragment confirms.
   */
  public MoblieRoomExamFilter examFilter;

  /**
   * Time-line nodes from the last successful load; the time-line click reads the node at the
   * tapped adapter position from here.
   */
  public List<PatExamTimeLineDto> timeLines;

  @Override
  public void parseIntentExtras(Bundle bundle) {
    // Bundle.getParcelable gives null when the key is absent, which leaves patient null.
    patient = bundle.getParcelable("PatListDto");
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_mobile_room_pat_details;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    roomManager = new CRoomManager();
    if(examFilter == null){
      examFilter = new MoblieRoomExamFilter();
    }
    if(patient != null){
        //病床号
      tv_pBedNum.setText(patient.getBed());
        //姓名
      tv_pName.setText(patient.getName());
      //性别
      AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("性别:"),StringUtil.isEmpty(patient.getSex()) ? "" : patient.getSex(),tv_pSex);
      //年龄
      if(patient.getAge() == 0 && StringUtil.isEmpty(patient.getAgeunit())){
        // Age 0 with no unit shows only the label; any other case shows the age followed by the
        // unit, or by an empty string, so age 0 with a unit still appears.
        tv_pAge.setText("年龄:");
      }else{
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("年龄:").append(patient.getAge()),StringUtil.isEmpty(patient.getAgeunit()) ? "" : patient.getAgeunit(),tv_pAge);
      }
    }
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    // Horizontal list of exam dates; the details list below it is vertical.
    manager.setOrientation(RecyclerView.HORIZONTAL);
    rv_timeLine.setLayoutManager(manager);
    timeLineAdapter = new ExamTimeLineAdapter(activity);
    rv_timeLine.setAdapter(timeLineAdapter);
    // Marks the tapped node and redraws every row so only that node shows the selected style, then
    // loads its details. timeLines must match the adapter's data, and loadExamList sets both
    // together.
    timeLineAdapter.itemClickListener = (view, position) -> {
      //刷新适配器选中样式
      timeLineAdapter.selectedPosition = position;
      timeLineAdapter.notifyDataSetChanged();
      //数据加载
      loadExamDetails(this,timeLines.get(position));
    };

    LinearLayoutManager examListManager = new LinearLayoutManager(activity);
    examListManager.setOrientation(RecyclerView.VERTICAL);
    rv_examList.setLayoutManager(examListManager);
    examAdapter = new ExamDetailsAdapter(activity);
    rv_examList.setAdapter(examAdapter);

    // Each report type keeps its own link and id pair, so one type's click never clears another
    // type's cache.
    examAdapter.listener = new ExamDetailsAdapter.OnClickViewListener() {
      @Override
      public void onImageReportClick(String reportId) {
        // detailUrl is requested only until the first success. ImageReportUrlConsumer stores it
        // and ImageReportUrlErrorConsumer leaves it empty, so the next click retries.
        if(!TextUtils.equals(reportId, detailUrlId)){
          // A new id invalidates the cache: after report A's link is stored, clicking report B
          // clears detailUrl and requests B's link.
          detailUrl = null;
          detailUrlId = reportId;
        }
        if(StringUtil.isEmpty(detailUrl)){
          // Closed again by ImageReportUrlConsumer or ImageReportUrlErrorConsumer.
          showProgressDialog(true,true);
          AppHelpers.applyUiTransform(roomManager.getIccViewUrl(reportId))
              .subscribe(new ImageReportUrlConsumer(PatDetailsInfoActivity.this), new ImageReportUrlErrorConsumer(PatDetailsInfoActivity.this));
        }else {
          openWebView(detailUrl);
        }
      }

      @Override
      public void onFilmReportClick(String reportId) {
        // viewUrl is requested only until the first success. FilmReportUrlConsumer stores it and
        // FilmReportUrlErrorConsumer leaves it empty, so the next click retries.
        if(!TextUtils.equals(reportId, viewUrlId)){
          viewUrl = null;
          viewUrlId = reportId;
        }
        if(StringUtil.isEmpty(viewUrl)){
          showProgressDialog(true,true);
          // Film reports use the same getIccViewUrl request as image reports, but the result is
          // cached in viewUrl.
          AppHelpers.applyUiTransform(roomManager.getIccViewUrl(reportId))
              .subscribe(new FilmReportUrlConsumer(PatDetailsInfoActivity.this), new FilmReportUrlErrorConsumer(PatDetailsInfoActivity.this));
        }else{
            openWebView(viewUrl);
        }
      }

      @Override
      public void onImgTxtReportClick(String reportId) {
        // reportUrl is requested only until the first success. ImgTxtReportUrlConsumer stores it
        // and ImgTxtReportUrlErrorConsumer leaves it empty, so the next click retries.
        if(!TextUtils.equals(reportId, reportUrlId)){
          reportUrl = null;
          reportUrlId = reportId;
        }
        if(StringUtil.isEmpty(reportUrl)){
          showProgressDialog(true,true);
          // Text reports request getReportViewUrl instead of getIccViewUrl.
          AppHelpers.applyUiTransform(roomManager.getReportViewUrl(reportId))
              .subscribe(new ImgTxtReportUrlConsumer(PatDetailsInfoActivity.this), new ImgTxtReportUrlErrorConsumer(PatDetailsInfoActivity.this));
        }else{
          openWebView(reportUrl);
        }
      }
    };
    //加载检查单列表
    loadExamList();
  }

  /**
   * 筛选
   */
  @OnClick
  public void onclick_filter(View view) {
    // The button's selected state carries the intent: an unselected button becomes selected and
    // asks to open, and a selected one asks to close.
    boolean selected = view.isSelected();
    view.setSelected(!selected);
    boolean doShowFilter = !selected;
    final FragmentManager fm = activity.getSupportFragmentManager();
    Fragment frag = fm.findFragmentById(R.id.filter_container);
    // show is true when any fragment in the filter container is currently visible.
    boolean show = (frag != null) && frag.isVisible();
    // Opens only if asked and nothing is visible: an unselected button with an empty container
    // gives true, and a selected button gives false.
    boolean isShowing = doShowFilter && !show;
    // If asked to close with no fragment in the container, the else branch runs, but with
    // isShowing false it adds nothing and only resets the callback.
    if (!isShowing && frag != null) {
      // 关闭筛选
      activity.getSupportFragmentManager().popBackStack();
    } else {
      // The removal is committed in its own transaction before the filter fragment is put in.
      if (frag != null && !(frag instanceof MbExamFilterFragment)) {
        // 容器中是其他 Fragment 时先移除
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
            R.anim.comui_alpha_in, R.anim.comui_alpha_out);
        transaction.remove(frag);
        transaction.commit();
      }
      // Without a held reference, a fragment still registered under the tag is reused with its
      // filter cleared; otherwise a new one is created with empty arguments.
      if (filterFragment == null) {
        filterFragment = (MbExamFilterFragment) activity.getSupportFragmentManager().findFragmentByTag("FuzhenListFilter");
        if (filterFragment == null) {
          filterFragment = new MbExamFilterFragment();
          filterFragment.setArguments(new Bundle());
        } else {
          // 清空已有的筛选条件
          Bundle arguments = filterFragment.getArguments();
          if (arguments != null) {
            arguments.putParcelable("ARG_FILTER", null);
          }
          filterFragment.filter = null;
          // bindFilterState runs only on an added fragment, with the now null filter, to reset
          // what it shows.
          if (filterFragment.isAdded()) {
            filterFragment.bindFilterState(filterFragment.filter);
          }
        }
      }
      // A fragment that is already visible is not added again, and nothing is added when the click
      // asked to close.
      if (!filterFragment.isVisible() && isShowing) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (show) {
          transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
              R.anim.comui_alpha_in, R.anim.comui_alpha_out);
        } else {
          transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
              R.anim.push_down_in, R.anim.push_down_out);
        }
        transaction.replace(R.id.filter_container, filterFragment, "FuzhenListFilter");
        // Both closing here and onFilterConfirmed in ExamFilterCallBack pop this back stack entry.
        transaction.addToBackStack(null);
        transaction.show(filterFragment);
        transaction.commit();
      }
      // Set on every path that does not pop the back stack, so the fragment reports to this
      // activity.
      filterFragment.callBack = new ExamFilterCallBack(this);
    }
  }

  @OnClick
  public void onclick_tv_back(){
    finish();
  }

  /**
   * Requests the time line for the patient between the filter's start and end dates, formatted
   * with YMD_FORMAT. On success with nodes, node DEFAULT_INDEX is selected and its details are
   * loaded.
   */
  public final void loadExamList() {//加载检查单列表
    if(patient == null){
      return;
    }
    // Stays hidden until ExamListConsumer shows it, so an empty or failed time line leaves no
    // stale details visible.
    rv_examList.setVisibility(View.GONE);
    String start = DateFormats.getTimeStr(examFilter.getDateSL(),DateFormats.YMD_FORMAT);
    String end = DateFormats.getTimeStr(examFilter.getDateEL(),DateFormats.YMD_FORMAT);
    AppHelpers.applyUiTransform(AppHelpers.applyPageListErrorTrans("网络连接失败", roomManager.source.service.getMobileWardRoundTimeLine(patient.getPatient_master_id(),start,end, ""))).subscribe(new Consumer<List<PatExamTimeLineDto>>() {
      @Override
      public void accept(List<PatExamTimeLineDto> examTimeLineDtos) throws Exception {
        timeLines = examTimeLineDtos;
        if (timeLineAdapter != null) {
          timeLineAdapter.setData(examTimeLineDtos);
        }
        // For an empty result the adapter still gets the result, but nothing is selected and no
        // details load.
        if(CollectionVerify.isNotEmpty(timeLines)){//成功并判断集合是否有数据
          timeLineAdapter.selectedPosition = DEFAULT_INDEX;
          timeLineAdapter.notifyDataSetChanged();
          loadExamDetails(PatDetailsInfoActivity.this,timeLines.get(DEFAULT_INDEX));
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // A failure shows only the error message, and the details list stays hidden.
        showToast(throwable.getMessage());
      }
    });
  }

  // 按时间线节点的扩展信息 id 加载检查详情
  public static void loadExamDetails(PatDetailsInfoActivity activity, PatExamTimeLineDto timeLine){
    // Static and given the activity explicitly, so the time-line click and loadExamList share it;
    // it does nothing without a patient.
    if(activity.patient != null){
      IDCAManager idcaManager = activity.roomManager;
      // Joins the node's extended info ids with commas, e.g. ids 7, 9 and 12 give "7,9,12"; a null
      // node or an empty list sends an empty string.
      StringBuffer ids = new StringBuffer();
      if (timeLine != null && CollectionVerify.isNotEmpty(timeLine.getExtended_info_list())) {
        List<ExtendedListDto> extended_info_list = timeLine.getExtended_info_list();
        for (int i = 0; i < extended_info_list.size(); i++) {
          ids.append(extended_info_list.get(i).getId());
          // No comma follows the last id.
          if (i < (extended_info_list.size() - 1)) {
            ids.append(",");
          }
        }
      }
      // The subscribe arguments run in this order of roles: ExamListConsumer on success,
      // ExamListErrorConsumer on error, ExamListCompleteAction on completion, and
      // ExamListSubscribeConsumer first, on subscribe.
      AppHelpers.applyUiTransform(AppHelpers.applyPageListErrorTrans("网络连接失败", idcaManager.source.service.getExamsDetail(ids.toString(),"0")))
          .subscribe(new ExamListConsumer(activity), new ExamListErrorConsumer(activity),
              new ExamListCompleteAction(activity), new ExamListSubscribeConsumer(activity));
    }
  }

  //连接H5
  public final void openWebView(String url){
    // The link is passed under the "url" extra key.
    Intent intent = new Intent(activity,WebViewTokenActivity.class);
    intent.putExtra("url",url);
    startActivity(intent);
  }

  /**
   * Index of the node selected and loaded after each load that returns a non-empty time line.
   */
  public static final int DEFAULT_INDEX = 0;

  /**
   * Ends the progress begun by ExamListSubscribeConsumer, then shows the list with the new
   * details, but only if examAdapter exists.
   */
  static class ExamListConsumer implements Consumer<List> {
    public final PatDetailsInfoActivity activity;

    public ExamListConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@NonNull List examDetailsDtos) throws Exception {
      activity.showProgressDialog(false,true);
      if (activity.examAdapter != null) {
        activity.rv_examList.setVisibility(View.VISIBLE);
        activity.examAdapter.setData(examDetailsDtos);
      }
    }
  }

  static class ExamListErrorConsumer implements Consumer<Throwable> {
    public final PatDetailsInfoActivity activity;

    public ExamListErrorConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
      // The list stays hidden, as ExamListSubscribeConsumer left it, so a failed load shows only
      // the toast.
      activity.showProgressDialog(false, true);
      activity.showToast(throwable.getMessage());
    }
  }

  /**
   * Does nothing on completion. It fills the completion argument so the subscribe callback can be
   * passed fourth, and it ignores the activity argument.
   */
  static class ExamListCompleteAction implements Action {

    public ExamListCompleteAction(PatDetailsInfoActivity activity) {
    }

    @Override
    public void run() throws Exception {
    
    }
  }

  static class ExamListSubscribeConsumer implements Consumer<Disposable> {
    public final PatDetailsInfoActivity activity;

    public ExamListSubscribeConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@NonNull Disposable disposable) throws Exception {
      // This runs on subscribe, before any result arrives. It hides the old list and shows progress
      // until ExamListConsumer or ExamListErrorConsumer.
      activity.rv_examList.setVisibility(View.GONE);
      activity.showProgressDialog(true,true);
    }
  }

  /**
   * Installed by onclick_filter; links the filter fragment back to this activity's button and time
   * line.
   */
  static class ExamFilterCallBack implements MbExamFilterFragment.CallBack {
    public final PatDetailsInfoActivity activity;

    public ExamFilterCallBack(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onFragmentStop() {
      // Unselecting the button makes the next onclick_filter click count as a request to open.
      activity.findViewById(R.id.tv_filter).setSelected(false);
    }

    /**
     * Pops the filter entry, then loadExamList uses the dates of the returned filter.
     */
    @Override
    public void onFilterConfirmed(MoblieRoomExamFilter filter) {
        //关闭筛选
        activity.activity.getSupportFragmentManager().popBackStack();
        //保存传回的参数
        activity.examFilter = filter;
        //加载检查单列表
        activity.loadExamList();
    }
  }

  /**
   * Builds the text report link from the stored API_WEB_ADDRESS, then "s/", then the returned
   * code, e.g. address web/ and code ab12 give web/s/ab12. It caches the link in reportUrl and
   * opens it.
   */
  static class ImgTxtReportUrlConsumer implements Consumer<String> {
    public final PatDetailsInfoActivity activity;

    public ImgTxtReportUrlConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull String code) throws Exception {
      activity.showProgressDialog(false,true);
      //拼接地址
      activity.reportUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", code);
      activity.openWebView(activity.reportUrl);
    }
  }

  /**
   * Closes the progress dialog and shows the error message; nothing is cached.
   */
  static class ImgTxtReportUrlErrorConsumer implements Consumer<Throwable> {
    public final PatDetailsInfoActivity activity;

    public ImgTxtReportUrlErrorConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
      activity.showProgressDialog(false,true);
      activity.showToast(e.getMessage());
    }
  }

  /**
   * Builds the link the same way as the text report consumer, but caches it in viewUrl.
   */
  static class FilmReportUrlConsumer implements Consumer<String> {
    public final PatDetailsInfoActivity activity;

    public FilmReportUrlConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull String code) throws Exception {
      activity.showProgressDialog(false,true);
      //拼接地址
      activity.viewUrl =  TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", code);
      activity.openWebView(activity.viewUrl);
    }
  }

  /**
   * Closes the progress dialog and shows the error message for a failed film link request.
   */
  static class FilmReportUrlErrorConsumer implements Consumer<Throwable> {
  public final PatDetailsInfoActivity activity;

    public FilmReportUrlErrorConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
      activity.showProgressDialog(false,true);
      activity.showToast(e.getMessage());
    }
  }

  /**
   * Builds the link the same way, cached in detailUrl for image reports.
   */
  static class ImageReportUrlConsumer implements Consumer<String> {
    public final PatDetailsInfoActivity activity;

    public ImageReportUrlConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull String code) throws Exception {
      activity.showProgressDialog(false,true);
      activity.detailUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", code);
      activity.openWebView(activity.detailUrl);
    }
  }

  /**
   * Closes the progress dialog and shows the error message for a failed image link request.
   */
  static class ImageReportUrlErrorConsumer implements Consumer<Throwable> {
  public final PatDetailsInfoActivity activity;

    public ImageReportUrlErrorConsumer(PatDetailsInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
      activity.showProgressDialog(false,true);
      activity.showToast(e.getMessage());
    }
  }
}
