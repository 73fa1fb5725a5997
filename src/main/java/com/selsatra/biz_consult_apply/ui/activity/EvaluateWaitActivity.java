/*
 * initViews reads the extras and views, then loadScheme fetches the centre's scheme.
 * onSchemeLoaded fills chosenStars with default levels, and showDimensions rebuilds every row from
 * dimensions and chosenStars, running again after each star tap. chosenStars is the only selection
 * state, and the star views only reflect it. onClickSubmit checks that each dimension has a level
 * and that the opinion is not empty, then builds the request from chosenStars.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.AddServiceEvaluateReq;
import com.selsatra.model_remote_collaboration.response.consult.ServiceEvaluateSchemeResp;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务评价: the applicant rates a finished consultation. The service centre's evaluation scheme
 * (GET diagnosis/service-evaluate-scheme) gives the dimensions and their star levels; one level
 * per dimension and an opinion are sent with POST diagnosis/add-service-evaluate, and the screen
 * returns RESULT_OK so the details screen reloads and offers "查看评价".
 * Extras: SERVICE_ID (long, the consultation id), CENTER_ID (the consult centre id).
 */
public class EvaluateWaitActivity extends BaseActivity {

    /**
     * The evaluation type of a consultation, as the document categories and assessments use.
     */
    public static final int EVALUATE_TYPE_CONSULT = 10;

    public LinearLayout mDimensionLayout;
    public EditText mContentEdt;
    public TextView mContentTv;
    public TextView mSubmitTv;

    public ConsultManager consultManager;
    /**
     * 0 when the SERVICE_ID extra is missing, as getLongExtra returns the given default.
     */
    public long serviceId;
    /**
     * Null when the extra is missing; it is passed as it is to the scheme request.
     */
    public String centerId;

    /**
     * The dimensions of the loaded scheme, in the scheme's order.
     */
    public List<ServiceEvaluateSchemeResp.EvaluateDimensionsBean> dimensions;
    /**
     * Chosen star level id per dimension id.
     */
    public Map<String, String> chosenStars = new LinkedHashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_service_evaluate;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // isReadOnly is asked once here, so the title and the visibilities below are fixed for the
        // life of the screen.
        setTitle(isReadOnly() ? "查看评价" : "服务评价");
        serviceId = getIntent().getLongExtra("SERVICE_ID", 0);
        centerId = getIntent().getStringExtra("CENTER_ID");

        mDimensionLayout = findViewById(R.id.evaluate_dimension_ll);
        mContentEdt = findViewById(R.id.evaluate_content_edt);
        mContentTv = findViewById(R.id.evaluate_content_tv);
        mSubmitTv = findViewById(R.id.evaluate_submit_tv);

        // In read-only mode the opinion shows as plain text, and neither the editor nor submit is
        // shown.
        mContentEdt.setVisibility(isReadOnly() ? View.GONE : View.VISIBLE);
        mContentTv.setVisibility(isReadOnly() ? View.VISIBLE : View.GONE);
        mSubmitTv.setVisibility(isReadOnly() ? View.GONE : View.VISIBLE);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });

        // loadScheme reads consultManager, so it must be created before that call.
        consultManager = new ConsultManager();
        loadScheme();
    }

    /**
     * False here; the screen that only shows a given evaluation returns true.
     */
    public boolean isReadOnly() {
        return false;
    }

    public void loadScheme() {
        // The dialog shown here is dismissed in both the result branch and the error branch.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取评价标准失败",
                        consultManager.consultSource.httpService.getServiceEvaluateScheme(EVALUATE_TYPE_CONSULT, centerId)))
                .subscribe(new Consumer<ServiceEvaluateSchemeResp>() {
                    @Override
                    public void accept(ServiceEvaluateSchemeResp scheme) throws Exception {
                        showProgressDialog(false, true);
                        // The scheme's list replaces any earlier one; later methods test it with
                        // isNotEmpty before they iterate.
                        dimensions = scheme.getEvaluateDimensions();
                        onSchemeLoaded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        // On failure dimensions keeps its earlier value and no rows are redrawn.
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Preselects each dimension's level that carries its default score, then draws the rows.
     */
    public void onSchemeLoaded() {
        // Cleared first, so choices from an earlier scheme do not carry over.
        chosenStars.clear();
        if (CollectionVerify.isNotEmpty(dimensions)) {
            for (ServiceEvaluateSchemeResp.EvaluateDimensionsBean dimension : dimensions) {
                List<ServiceEvaluateSchemeResp.EvaluateStarsBean> stars = dimension.getEvaluateStars();
                // A dimension with no default score or no stars gets no preselection, so the user
                // must pick one before submitting.
                if (dimension.getDefaultScore() == null || stars == null) {
                    continue;
                }
                for (ServiceEvaluateSchemeResp.EvaluateStarsBean star : stars) {
                    // The first star whose score equals the default is chosen, e.g. default 5 with
                    // stars scored 3, 4 and 5 preselects the third.
                    if (dimension.getDefaultScore().equals(star.getScore())) {
                        chosenStars.put(dimension.getId(), star.getId());
                        break;
                    }
                }
            }
        }
        showDimensions();
    }

    /**
     * One row per dimension: its name, its description and a choice of its star levels.
     */
    public void showDimensions() {
        // The method runs again after every tap, so old rows are removed first; otherwise each tap
        // would add a full extra set.
        mDimensionLayout.removeAllViews();
        if (!CollectionVerify.isNotEmpty(dimensions)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ServiceEvaluateSchemeResp.EvaluateDimensionsBean dimension : dimensions) {
            // Inflated against the parent without attaching, so the parent's layout params apply;
            // the row is added to the parent at the end of the loop.
            View row = inflater.inflate(R.layout.item_service_evaluate_dimension, mDimensionLayout, false);
            ((TextView) row.findViewById(R.id.dimension_name_tv)).setText(dimension.getDimensionName());
            TextView memoTv = row.findViewById(R.id.dimension_memo_tv);
            memoTv.setText(dimension.getMemo());
            // An empty description is hidden, so it leaves no blank line.
            memoTv.setVisibility(StringUtil.isEmpty(dimension.getMemo()) ? View.GONE : View.VISIBLE);
            LinearLayout starLayout = row.findViewById(R.id.evaluate_star_ll);
            List<ServiceEvaluateSchemeResp.EvaluateStarsBean> stars = dimension.getEvaluateStars();
            if (stars != null) {
                for (final ServiceEvaluateSchemeResp.EvaluateStarsBean star : stars) {
                    TextView starTv = (TextView) inflater.inflate(R.layout.item_service_evaluate_star, starLayout, false);
                    starTv.setText(star.getName());
                    // The selected state comes from chosenStars alone, and a star with a null id
                    // is never shown as selected.
                    starTv.setSelected(star.getId() != null && star.getId().equals(chosenStars.get(dimension.getId())));
                    // In read-only mode no listener is set, so taps change nothing.
                    if (!isReadOnly()) {
                        starTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // put replaces the dimension's earlier choice, keeping one level
                                // per dimension; the full redraw then updates every star's
                                // selected state.
                                chosenStars.put(dimension.getId(), star.getId());
                                showDimensions();
                            }
                        });
                    }
                    starLayout.addView(starTv);
                }
            }
            mDimensionLayout.addView(row);
        }
    }

    /**
     * Every dimension needs a level and the opinion must not be empty; then the evaluation is sent.
     */
    public void onClickSubmit() {
        // Trimmed, so an opinion made only of spaces counts as empty.
        String content = mContentEdt.getText().toString().trim();
        // Built before the checks and dropped if any check fails.
        AddServiceEvaluateReq req = new AddServiceEvaluateReq(serviceId, EVALUATE_TYPE_CONSULT);
        if (CollectionVerify.isNotEmpty(dimensions)) {
            for (ServiceEvaluateSchemeResp.EvaluateDimensionsBean dimension : dimensions) {
                String starId = chosenStars.get(dimension.getId());
                // Dimensions are checked in scheme order; the first one without a level stops
                // submission, and its name appears in the toast.
                if (StringUtil.isEmpty(starId)) {
                    showToast("请选择" + dimension.getDimensionName() + "的评价");
                    return;
                }
                // Each call passes the detail of one dimension: its id and the chosen level id.
                req.setServiceEvaluateDetailsBean(new AddServiceEvaluateReq.ServiceEvaluateDetailsBean(dimension.getId(), starId));
            }
        }
        // Checked after the levels, so a missing level is reported before a missing opinion.
        if (StringUtil.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        req.setEvaluateContent(content);

        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("提交评价失败",
                        consultManager.consultSource.httpService.addServiceEvaluate(req)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) throws Exception {
                        showProgressDialog(false, true);
                        showToast("评价成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The screen stays open, so the user can submit again.
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }
}
