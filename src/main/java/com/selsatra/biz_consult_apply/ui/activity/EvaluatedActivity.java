/*
 * Makes the evaluation screen read only and fills it with the saved evaluation. isReadOnly reports
 * true. Once the scheme is loaded, onSchemeLoaded draws the dimensions with nothing chosen,
 * fetches the saved detail, and puts the chosen star of each dimension into chosenStars. It then
 * sets the comment text and draws the dimensions again.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.consult.ServiceEvaluateDetailResp;

import io.reactivex.functions.Consumer;

/**
 * 查看评价: shows the evaluation the applicant gave a consultation (GET
 * diagnosis/{id}/service-evaluate-detail) on the scheme's dimensions, read only. Same extras and
 * layout as EvaluateWaitActivity.
 */
public class EvaluatedActivity extends EvaluateWaitActivity {

    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Once the scheme is known, the saved evaluation marks the chosen level of each dimension.
     */
    @Override
    public void onSchemeLoaded() {
        // Clears any earlier choices so the first draw below shows no marked levels.
        chosenStars.clear();
        // Draws the dimensions at once, unmarked, while the detail request runs.
        showDimensions();
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取评价详情失败",
                        consultManager.consultSource.httpService.getServiceEvaluateDetail(serviceId)))
                .subscribe(new Consumer<ServiceEvaluateDetailResp>() {
                    @Override
                    public void accept(ServiceEvaluateDetailResp detail) throws Exception {
                        showProgressDialog(false, true);
                        // A null or empty detail list leaves every dimension unmarked, but the
                        // comment text is still set.
                        if (CollectionVerify.isNotEmpty(detail.getServiceEvaluateDetails())) {
                            for (ServiceEvaluateDetailResp.ServiceEvaluateDetailsBean item : detail.getServiceEvaluateDetails()) {
                                // The map is keyed by dimension id, so if a dimension appears
                                // twice the later star id wins.
                                chosenStars.put(item.getEvaluateDimensionId(), item.getEvaluateStarId());
                            }
                        }
                        mContentTv.setText(detail.getEvaluateContent());
                        // A second draw is needed because chosenStars changed after the first one.
                        showDimensions();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dimensions stay as drawn before the request, with nothing
                        // marked.
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }
}
