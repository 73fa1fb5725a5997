/*
 * Shows the institutions awaiting evaluation, fetched from QualityManager.getPendingEvaluations,
 * with pull-to-refresh and an empty state. initViews creates the manager, wires the refresh
 * listener and the RecyclerView adapter, then triggers the first load, and onResume loads again.
 * Each load is an Rx subscription held in one CompositeDisposable that onDestroyView clears. Both
 * the success and the error path stop the refresh spinner. Tapping a row opens
 * ScoredDetailsActivity with that row's task and institution identifiers.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.medicalimageqc.ui.activity.ScoredDetailsActivity;
import com.selsatra.medicalimageqc.ui.adapter.TaskScoredAdapter;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;
import com.selsatra.widget_empty_view.EmptyView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class QCEvaluationFragment extends BaseFragment {
  /**
   * Views injected by QCEvaluationFragment_ViewBinding from the layout; unbind sets them back to
   * null, so use them only while the view exists.
   */
  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout swipe_refresh_layout;
  @BindView(R.id.recycler_view)
  public RecyclerView recycler_view;
  @BindView(R.id.empty_view)
  public EmptyView empty_view;

  @Override
  public int getLayoutId() {
    return com.selsatra.medicalimageqc.R.layout.fragment_qc_evaluation;
  }

  /**
   * Created in initViews; loadEvaluations dereferences it, so it must be set before any load runs.
   */
  public QualityManager qualityManager;
  public TaskScoredAdapter adapter;
  /**
   * Holds every load subscription so onDestroyView can cancel them all at once.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Fetches the pending list and replaces the adapter contents; it may be called repeatedly, and
   * each call adds one more subscription to disposables.
   */
  public final void loadEvaluations() {
    this.disposables.add(AppHelpers.applyUiTransform(this.qualityManager.getPendingEvaluations())
      .subscribe(new Consumer<List<EvaluatedHistoryListResp.InstitutionListBean>>() {
        @Override
        public void accept(List<EvaluatedHistoryListResp.InstitutionListBean> data) throws Exception {
          swipe_refresh_layout.setRefreshing(false);

          // A non-empty result hides the empty view and replaces the adapter data wholesale;
          // otherwise the empty layout is shown and the adapter keeps whatever it already held.
          if (CollectionVerify.isNotEmpty(data)) {
            empty_view.setVisibility(View.GONE);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
          } else {
            empty_view.showEmpty(R.layout.layout_empty_content);
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          swipe_refresh_layout.setRefreshing(false);

          // A NullPointerException from the stream is treated as no data and shown as the empty
          // layout; any other error shows its message in a toast.
          if (throwable instanceof NullPointerException) {
            empty_view.showEmpty(R.layout.layout_empty_content);
          } else showToastMessage(throwable.getMessage());
        }
      }));
  }

  @Override
  public void onDestroyView() {
    // clear rather than dispose, so the same composite still accepts subscriptions if the view is
    // recreated; pending callbacks are dropped before the views are unbound.
    this.disposables.clear();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads each time the fragment resumes, so the list is fetched again after returning from
    // another screen.
    loadEvaluations();
  }

  @OnClick(R.id.icon_back)
  public void onclick_back() {
    this.activity.finish();
  }

  @Override
  public void initViews(View view, @Nullable Bundle savedInstanceState) {
    this.qualityManager = new QualityManager();

    this.swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The spinner is forced on here; both subscriber callbacks turn it off.
        swipe_refresh_layout.setRefreshing(true);
        loadEvaluations();
      }
    });

    this.recycler_view.setLayoutManager(new LinearLayoutManager(this.activity));
    this.adapter = new TaskScoredAdapter(this.activity);
    this.recycler_view.setAdapter(this.adapter);
    this.adapter.itemClickListener = new OnRecyclerItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // 进入对应的任务中
        Bundle bundle = new Bundle();
        // Passes the clicked row's parent task id, institution id and institution name under these
        // three keys.
        bundle.putString("Task_Id", adapter.getItem(position).getParentTaskId());
        bundle.putString("Institution_Id", adapter.getItem(position).getInstitution_id());
        bundle.putString("Institution_Name", adapter.getItem(position).getInstitution_name());
        navigateTo(ScoredDetailsActivity.class, bundle);
      }
    };

    loadEvaluations();
  }
}
