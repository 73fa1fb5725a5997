/*
 * Loads one consultation's process events and lists them as timeline rows in the order received.
 * initViews reads the id, shows a progress dialog and subscribes to the wrapped request. The
 * success callback hands the list to showProcesses, which clears and rebuilds the row container;
 * the error callback only shows a toast. The one subscription is kept in a field so onDestroy can
 * dispose it and stop its callbacks from reaching the views.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultProcessesResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 会诊跟踪: the process timeline of one consultation (GET consultations/{id}/processes), one row per
 * event in the order the server gives. Opened from the details screens' menu and the list rows'
 * state label with the consultation id as a long under "service_id".
 */
public class ConsultationTrackActivity extends BaseActivity {

    /**
     * Rows are added here; showProcesses empties it before each rebuild, so a second call never
     * duplicates rows.
     */
    public LinearLayout mContentLayout;

    public ConsultManager consultManager;
    /**
     * Held so onDestroy can dispose the request; stays null until initViews subscribes.
     */
    public Disposable disposable;

    @Override
    public int getLayoutResId() {
        return R.layout.actiivity_consult_track;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("会诊跟踪");
        mContentLayout = findViewById(R.id.consult_track_gridlayout);
        // A missing extra gives 0, and id 0 is then requested like any other.
        long serviceId = getIntent().getLongExtra("service_id", 0);

        consultManager = new ConsultManager();
        // Each callback closes this dialog first, so it goes away on success and on failure alike.
        showProgressDialog(true, true);
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取会诊过程失败",
                        consultManager.consultSource.httpService.getConsultProcesses(serviceId)))
                .subscribe(new Consumer<List<ConsultProcessesResp>>() {
                    @Override
                    public void accept(List<ConsultProcessesResp> processes) throws Exception {
                        showProgressDialog(false, true);
                        showProcesses(processes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the timeline. Negative event codes (rejected, cancelled, returned) are drawn in red.
     */
    public void showProcesses(List<ConsultProcessesResp> processes) {
        // Clearing first lets the method be called again with a new list.
        mContentLayout.removeAllViews();
        // Null and empty lists both take the else branch: the container is hidden and a "no
        // process yet" toast is shown.
        if (CollectionVerify.isNotEmpty(processes)) {
            mContentLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultProcessesResp process : processes) {
                // Inflated against the container with attachToRoot false, so the row gets the
                // container's layout params and addView below attaches it.
                View row = inflater.inflate(R.layout.item_consult_track, mContentLayout, false);
                ImageView timingImg = row.findViewById(R.id.iv_timing);
                TextView dateTv = row.findViewById(R.id.operate_date_tv);
                TextView eventTv = row.findViewById(R.id.event_tv);
                TextView operatorTv = row.findViewById(R.id.operator_tv);
                // Any code below zero counts, e.g. -1 gives the red dot and red text, while 0 or 3
                // keep the blue dot and dark text.
                boolean negative = process.getEvent() < 0;
                timingImg.setImageResource(negative ? R.drawable.shap_oval_solid_red_stroke_white
                        : R.drawable.shap_oval_solid_1cb8e4_stroke_white);
                dateTv.setText(process.getEvent_time());
                eventTv.setText(process.getDescription());
                eventTv.setTextColor(ContextCompat.getColor(this, negative ? R.color.color_ff6f6f : R.color.color_313d55));
                // A null user name leaves just the "操作人：" label with nothing after it.
                operatorTv.setText("操作人：" + (process.getUser_name() == null ? "" : process.getUser_name()));
                mContentLayout.addView(row);
            }
        } else {
            mContentLayout.setVisibility(View.GONE);
            showToast("暂无会诊过程");
        }
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
