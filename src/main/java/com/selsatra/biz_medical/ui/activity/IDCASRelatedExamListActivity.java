/*
 * Shows every exam related to one observation in a single, unpaged list built on the base
 * load-more activity. initViews reads the observation id from the intent, creates the manager and
 * presenter, and then calls refresh, which loads the rows through requestData. Tapping a row uses
 * its clinic type to choose between the exam details screen and the presenter's report view.
 */
package com.selsatra.biz_medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.adapter.IDCASRelatedExamListAdpter;
import com.selsatra.biz_medical.ui.presenter.CheckViewPresenter;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class IDCASRelatedExamListActivity extends BaseLoadMoreActivity<IDCASExamListItemRESPEntity> {

    public IDCAManager     manager;
    public CheckViewPresenter presenter;
    public IDCASRelatedExamListAdpter relatedExamListAdapter;

    public String observationUid;
    @Override
    public Observable<? extends Collection<IDCASExamListItemRESPEntity>> requestData( int page, int pageSize) {
        // page and pageSize are ignored, so this returns the full related list for observationUid;
        // that field must be set before refresh runs.
        return manager.getRelatedExamList(observationUid);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcas_relatedexam;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        manager = new IDCAManager();
        observationUid =  getIntent().getStringExtra("observation_uid");
        getIntent().getStringExtra("id_card_no");
        // The cast matches the type createAdapter returns, and the click listener uses this typed
        // reference to read rows.
        relatedExamListAdapter = (IDCASRelatedExamListAdpter) adapter;
        presenter = new CheckViewPresenter(manager);
        // refresh comes last because requestData needs observationUid and row clicks need the
        // presenter.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * hasMore is forced to false, so the base list never asks for a second page.
     */
    @Override
    public void showData( Collection<IDCASExamListItemRESPEntity> data, boolean isRefresh, boolean hasMore) {
        //没有分页
        super.showData(data, isRefresh, false);
    }

    @Override
    public BaseAdapter<IDCASExamListItemRESPEntity> createAdapter() {
        return new IDCASRelatedExamListAdpter(this);
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                IDCASExamListItemRESPEntity entity =  relatedExamListAdapter.getItem(position);
                if(entity == null) return;

                // Clinic type 0 opens the details screen with the id as SERVICE_ID and the
                // related-exam flag set, type 1 passes the id to the presenter, and any other
                // value does nothing.
                if(entity.getClinicType() == 0){
                    Intent  intent   = new Intent(activity, IDCASExamDetailsActivity.class);
                    intent.putExtra("SERVICE_ID",  entity.getId());
                    intent.putExtra("is_from_relate_exam",  true);
                    startActivity(intent);
                }else if(entity.getClinicType() == 1){
                    presenter.openReportInActivity(IDCASRelatedExamListActivity.this, entity.getId());
                }
            }
        };
    }
}
