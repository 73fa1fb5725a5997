/*
 * Lists the exams related to a service id from the launching intent, lets the user select exams,
 * and returns the selection to the caller. initViews reads the SERVICE_ID and HISTORY_LIST extras,
 * seeds the adapter's selectedExams map with the earlier selection, and then calls refresh.
 * requestData fetches the list for serviceId through IDCAManager. onClickOk returns the contents
 * of that map under HISTORY_LIST with RESULT_OK.
 */
package com.selsatra.biz_medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.adapter.IDCASHistoryListAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IDCASHistoryListActivity extends BaseLoadMoreActivity<IDCASExamListItemRESPEntity> {

    /**
     * Set in initViews, so a requestData call made before initViews would dereference null.
     */
    public IDCAManager manager;
    public String serviceId;

    public IDCASHistoryListAdapter historyListAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        manager = new IDCAManager();
        // This is null when the intent has no SERVICE_ID, and it is passed unchanged to
        // getRelatedExamList.
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        // This relies on createAdapter having already run. Otherwise historyListAdapter is null here.
        List<IDCASExamListItemRESPEntity> hisList = getIntent().getParcelableArrayListExtra("HISTORY_LIST");
        // Pre-select the previously chosen exams, keyed by id
        if (CollectionVerify.isNotEmpty(hisList)) {
            for (IDCASExamListItemRESPEntity entity : hisList) {
                // Entries are keyed by id, so two incoming entities with the same id collapse to
                // the later one.
                historyListAdapter.selectedExams.put(entity.getId(), entity);
            }
        }
        refresh();
    }

    @Override
    public Observable<? extends Collection<IDCASExamListItemRESPEntity>> requestData(int page, int pageSize) {
        // page and pageSize are ignored, so every page request asks for the same full list for
        // serviceId.
        return manager.getRelatedExamList(serviceId);
    }

    @Override
    public BaseAdapter<IDCASExamListItemRESPEntity> createAdapter() {
        historyListAdapter = new IDCASHistoryListAdapter(this);
        return historyListAdapter;
    }

    /**
     * No id is given here, and the binding class attaches this handler to ok_tv.
     */
    @OnClick
    public void onClickOk() {
        Intent intent = new Intent();
        ArrayList<IDCASExamListItemRESPEntity> selectedList = new ArrayList<>();
        // The result has one entity per selected id. An empty map still returns an empty list with
        // RESULT_OK.
        for (IDCASExamListItemRESPEntity entity : historyListAdapter.selectedExams.values()) {
            selectedList.add(entity);
        }
        // The same key as the input extra, so the returned list can be handed back in as the next
        // preselection.
        intent.putExtra("HISTORY_LIST", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
