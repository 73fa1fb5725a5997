/*
 * Shows the list of institution scoring tasks that are not yet scored and opens the scoring screen
 * for a tapped task. loadTasks fills the adapter twice: first from the local database, then from
 * QualityManager's remote call, so the later result replaces the earlier one. A tap builds a child
 * id from the task's main id and institution id and reads that entity from the database. It then
 * checks the current time against the task's date range, fetching and caching the template JSON
 * first when it is empty. List subscriptions go into a CompositeDisposable that onDestroyView
 * clears, while the tap lookup is kept in the separate disposable field.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.medicalimageqc.R2;
import com.selsatra.medicalimageqc.ui.activity.QCScore_ingItemActivity;
import com.selsatra.medicalimageqc.ui.adapter.QCScoreTaskAdapter;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.InstScoreTaskEntity;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.widget_empty_view.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 任务列表
 */
public class QCScoreFragment extends BaseFragment {

    public static final int defaultIndex = 0;

    /**
     * Created in initViews; loadTasks and the template fetch both use it, so initViews must run
     * before either.
     */
    public QualityManager qualityManager;

    @BindView(R2.id.tv_title)
    public TextView tv_title;

    @BindView(R2.id.rv_task)
    public RecyclerView rv_task;

    @BindView(R2.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R2.id.empty_view)
    public EmptyView empty_view;

    public QCScoreTaskAdapter taskAdapter;

    @Override
    public int getLayoutId() {
        return com.selsatra.medicalimageqc.R.layout.fragment_qc_score;
    }

    @OnClick(R2.id.icon_back)
    public void onclick_back(){
        activity.finish();
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        tv_title.setText("质控评分");

        qualityManager = new QualityManager();
        taskAdapter = new QCScoreTaskAdapter(activity);
        rv_task.setLayoutManager(new LinearLayoutManager(activity));
        rv_task.setAdapter(taskAdapter);

        // Tap handler. It checks the ids, runs the local lookup, then the time window, and then
        // either navigates at once or fetches the template before navigating.
        taskAdapter.instClickListener = new QCScoreTaskAdapter.OnItemInstClick<InstScoreTaskEntity>() {
            @Override
            public void onItemClick(final InstScoreTaskEntity item) {
                // Both ids make up the database key; if either is empty, no lookup is made and
                // only an error toast is shown.
                if(StringUtil.isEmpty(item.getTaskMainId()) ||
                        StringUtil.isEmpty(item.getInstitutionId())){
                    showToastMessage("任务id错误，请联系管理员");
                    return;
                }
                // The child id has the form mainId_institutionId, for example main id "A" and
                // institution "7" give "A_7"; this is the key of the local row.
                final String taskChildId = item.getTaskMainId() + "_" + item.getInstitutionId();

                //一级模板的数据源从本地获取
                final Disposable[] lookup = new Disposable[1];
                // Holding the subscription in a one-element array lets the callback reach its own
                // Disposable, which a local variable could not do inside the anonymous class.
                lookup[0] = disposable = AppDatabase.getInstance().getInstScoreTaskDao().getInstScoreTaskEntityByTaskChildId(taskChildId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<InstScoreTaskEntity>() {
                    @Override
                    public void accept(final InstScoreTaskEntity entity) throws Exception {
                        if(lookup[0] != null){
                            // Disposing here ends the lookup after its first result, so a later
                            // emission of the same query cannot repeat the checks and the
                            // navigation.
                            lookup[0].dispose();
                        }
                        if(entity == null){
                            showToastMessage("任务数据错误，请联系管理员");
                        }else {
                            //判断时间
                            long startTimeStamp = DateFormats.getTimeStamp(entity.getStartDate(),
                                    DateFormats.FULL_DATE_TIME_FORMAT);
                            // One day (86,400,000 ms) is added to the parsed end time, so a task
                            // whose end is time T can still be scored until T plus 24 hours.
                            long endTimeStamp = DateFormats.getTimeStamp(entity.getEndDate(),
                                    DateFormats.FULL_DATE_TIME_FORMAT) +
                                    DateUtils.DAY_IN_MILLIS;

                            long curTimeStamp = System.currentTimeMillis();
                            // Both bounds are inclusive; a tap exactly at the start or the
                            // extended end still counts as in range.
                            if(curTimeStamp >= startTimeStamp &&
                                    curTimeStamp <= endTimeStamp){
                                //在任务开始，结束范围内
                                if(StringUtil.isEmpty(entity.getTaskChildJsonText())){
                                    showProgress(true, null);
                                    // The call's errors are mapped with the message "获取模板信息失败" and
                                    // sent to the error consumer below, which shows that message
                                    // as a toast.
                                    AppHelpers.applyUiTransform(
                                            AppHelpers.applyDataErrorTrans("获取模板信息失败",
                                                    qualityManager.source.service.getInstitutionScore(item.getTaskMainId(), item.getInstitutionId()))
                                    )
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(Object instRecordTaskEntity) throws Exception {
                                                    if(instRecordTaskEntity != null){
                                                        // The whole response is serialized with Gson and
                                                        // stored as the row's template text, so the next tap
                                                        // on this task takes the cached branch.
                                                        final String taskJsonText = new Gson().toJson(instRecordTaskEntity);
                                                        item.setTaskChildJsonText(taskJsonText);
                                                        // The tapped adapter item, now holding the JSON, is
                                                        // written back, and navigation waits for the write
                                                        // to finish so the next screen can read the template
                                                        // from the database.
                                                        AppDatabase.getInstance().getInstScoreTaskDao().update(item)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Action() {
                                                                    @Override
                                                                    public void run() throws Exception {
                                                                        Bundle bundle = new Bundle();
                                                                        // The next screen receives only the child id under
                                                                        // the key "TaskChildId" and loads the rest itself.
                                                                        bundle.putString("TaskChildId", item.getTaskChildId());
                                                                        navigateTo(QCScore_ingItemActivity.class, bundle);
                                                                    }
                                                                }, new Consumer<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) throws Exception {

                                                                    }
                                                                });
                                                    }
                                                    // Progress is hidden as soon as the response is
                                                    // handled, before the asynchronous update ends; a
                                                    // null response hides it without storing or
                                                    // navigating.
                                                    showProgress(false, null);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // On failure the spinner is hidden, the message is
                                                    // logged, and the same message is shown as a toast.
                                                    showProgress(false, null);
                                                    Log.i("QCScoreFragment", "accept: " + throwable.getMessage());
                                                    showToastMessage(throwable.getMessage());
                                                }
                                            });
                                }else{
                                    // The template is already cached, so the screen opens directly
                                    // with the computed child id.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("TaskChildId", taskChildId);
                                    navigateTo(QCScore_ingItemActivity.class, bundle);
                                }
                            }else{
                                showToastMessage("不在任务时间范围内，暂不能评分");
                            }

                        }
                    }
                });

            }
        };

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                loadTasks();
            }
        });

        loadTasks();

    }

    /**
     * Holds the most recent task-lookup subscription; each tap overwrites it.
     */
    public Disposable disposable;

    /**
     * When false, loadTasks returns at once, and neither refresh nor the first load runs.
     */
    public boolean canLoad = true;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts two independent loads into the same adapter. Whichever emits last decides what the
     * list shows.
     */
    public final void loadTasks() {
        if (!canLoad) {
            return;
        }
        disposables.add(AppDatabase.getInstance().getInstScoreTaskDao().getAllUnScoredTasksByRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<InstScoreTaskEntity>>() {
            @Override
            public void accept(List<InstScoreTaskEntity> instScoreTaskEntities) throws Exception {
                // A non-empty local list hides the empty view. An empty one shows the empty layout
                // until the remote result arrives.
                if (CollectionVerify.isNotEmpty(instScoreTaskEntities)){
                    empty_view.setVisibility(View.GONE);
                    taskAdapter.setData(instScoreTaskEntities);
                }else{
                    empty_view.showEmpty(R.layout.layout_empty_content);
                }

            }
        }));
        // The remote load alone turns off the refresh spinner, on success or on error. A
        // local-only result therefore leaves a pull-to-refresh spinner running.
        disposables.add(AppHelpers.applyUiTransform(qualityManager.getUnscoredTasks())
                .subscribe(new Consumer<List<InstScoreTaskEntity>>() {
                    @Override
                    public void accept(List<InstScoreTaskEntity> list) throws Exception {
                        swipe_refresh_layout.setRefreshing(false);

                        if (CollectionVerify.isNotEmpty(list)) {
                            empty_view.setVisibility(View.GONE);
                            taskAdapter.setData(list);
                        } else {
                            empty_view.showEmpty(R.layout.layout_empty_content);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipe_refresh_layout.setRefreshing(false);
                        // On a remote error the list keeps whatever the local query last set.
                        showToastMessage(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes every list subscription, so no callback can touch views after they are
        // unbound; the composite can still be reused afterwards.
        disposables.clear();
        super.onDestroyView();
    }
}
