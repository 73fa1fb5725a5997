/*
 * Supplies the concrete pieces of a paged list to BaseLoadMoreFragment: the layout, an
 * EvaluationAdapter, an item click handler and requestPage, which fetches one page from
 * QualityManager.getEvaluatedTaskHistory. initViews runs the base setup, creates the manager and
 * then starts loading through reloadData. Tapping a non-header row starts
 * QCHistoryScoredDetailsActivity with that row's task id, institution id and name as extras.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.activity.QCHistoryScoredDetailsActivity;
import com.selsatra.medicalimageqc.ui.adapter.EvaluationAdapter;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * Paged history of evaluated institutions. Pages come from requestPage through BaseLoadMoreFragment.
 */
public class QCHistoryFragment extends BaseLoadMoreFragment<EvaluatedHistoryListResp.InstitutionListBean> {
  public static final int initialPage = 0;

  public QualityManager qualityManager;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_qc_history;
  }

  @OnClick(R.id.icon_back)
  public void onclick_back() {
    this.activity.finish();
  }

  @Override
  public void initViews(View view, @Nullable Bundle savedInstanceState) {
    // The base setup runs first; the manager and the first load come after it.
    super.initViews(view, savedInstanceState);

    // Must exist before reloadData, because requestPage calls it.
    this.qualityManager = new QualityManager();
    reloadData();
  }

  @Override
  public BaseAdapter<EvaluatedHistoryListResp.InstitutionListBean> createAdapter() {
    return new EvaluationAdapter(this.activity, false);
  }

  @Override
  public OnItemClickListener createItemClickListener() {
    return new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        EvaluatedHistoryListResp.InstitutionListBean data = adapter.getItem(position);
        // Header rows ignore taps; only institution rows open the details screen.
        if (!data.isHead()) {
          Intent intent = new Intent(activity, QCHistoryScoredDetailsActivity.class);
          // These upper-case keys are spelled the same as the ones
          // QCHistoryDetailFragment.initArguments reads for the task and institution ids.
          intent.putExtra("TASK_ID", data.getParentTaskId());
          intent.putExtra("INSTITUTION_ID", data.getInstitution_id());
          intent.putExtra("HOSPITAL_NAME", data.getInstitution_name());
          startActivity(intent);
        }
      }
    };
  }

  @Override
  public Observable<? extends Collection<EvaluatedHistoryListResp.InstitutionListBean>> requestPage(int page, int count) {
    // Passes the page and count from the base class through unchanged.
    return this.qualityManager.getEvaluatedTaskHistory(page, count);
  }
}
