/*
 * Screen that loads a consultation assessment, lets the user adjust item scores and write an
 * opinion, and submits the result. initViews runs two requests together: the existing assessment
 * for the service and the blank item template for the center. Whichever result holds items fills
 * the adapter, the score label and the text box. That choice sets editMode and assessmentId, which
 * onClickEvaluate later reads to decide between an update call and an add call. totalScore is set
 * by the loaded data and then moved by the adapter's score callback.
 */
package com.selsatra.biz_consult.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.adapter.EvaluateScoreAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_remote_collaboration.entity.EvaluateScoreEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.AddAssessmentReq;
import com.selsatra.model_remote_collaboration.request.consult.UpdateAssessmentReq;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EvaluateScoreActivity extends BaseActivity {

    @BindView(R.id.evaluate_rv)
    public RecyclerView mEvaluateRv;
    @BindView(R.id.evaluate_edt)
    public EditText mEvaluateEdt;
    @BindView(R.id.score_tv)
    public TextView mScoreTv;

    /**
     * Created in initViews; used for both loading requests and, through its httpService, both
     * submit requests.
     */
    public ConsultManager consultManager;

    /**
     * Read from the intent; used to load the existing assessment and to key a newly added one.
     */
    public long serviceId;
    /**
     * Set only when an existing assessment with items is loaded; the update request is keyed by
     * it.
     */
    public String assessmentId;

    /**
     * True only when the loaded assessment already had items, so submit updates it instead of
     * adding a new one.
     */
    public boolean editMode = false;
    /**
     * Running total shown in mScoreTv with the 分 suffix.
     */
    public int totalScore;

    public EvaluateScoreAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_guide_eveluate;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String centerId = getIntent().getStringExtra("CENTER_ID");
        // Falls back to 0 when the SERVICE_ID extra is absent.
        serviceId = getIntent().getLongExtra("SERVICE_ID", 0);

        consultManager = new ConsultManager();

        adapter = new EvaluateScoreAdapter(this);
        mEvaluateRv.setLayoutManager(new LinearLayoutManager(this));
        mEvaluateRv.setHasFixedSize(true);
        mEvaluateRv.setAdapter(adapter);
        // The reported value is added to the total, not assigned, so it acts as a change. For
        // example, a total of 80 and a callback with 5 shows 85分.
        adapter.scoreChangeListener = new EvaluateScoreAdapter.OnScoreChangeListener() {
            @Override
            public void onScoreChange(int score) {
                totalScore += score;
                mScoreTv.setText(totalScore + "分");
            }
        };

        showProgressDialog(true, true);
        Observable<EvaluateScoreEntity> evaluateScoreObservable =
                consultManager.getAssessmentDetail(serviceId, 10)
                        .onErrorReturn(new Function<Throwable, EvaluateScoreEntity>() {
                            @Override
                            public EvaluateScoreEntity apply(Throwable throwable) throws Exception {
                                return new EvaluateScoreEntity();
                            }
                        });
        // This request has no fallback, so its failure fails the zip and reaches the error
        // consumer below.
        Observable<EvaluateScoreEntity> evaluateScoreItemsObservable =
                consultManager.getAssessmentContent(centerId, 10);

        // zip waits for one result from each request and pairs them, so the progress dialog stays
        // up until that pair or an error arrives.
        AppHelpers.applyUiTransform(Observable.zip(evaluateScoreObservable, evaluateScoreItemsObservable,
                new BiFunction<EvaluateScoreEntity, EvaluateScoreEntity, EvaluateScoreEntity>() {
                    @Override
                    public EvaluateScoreEntity apply(EvaluateScoreEntity evaluateScoreEntity,
                                                     EvaluateScoreEntity evaluateScoreItems) throws Exception {
                        // An existing assessment with items is edited; otherwise the blank item list is used
                        if (CollectionVerify.isNotEmpty(evaluateScoreEntity.getEvaluateScoreItems())) {
                            // Set here, before the subscriber runs, and kept for the submit click.
                            editMode = true;
                            assessmentId = evaluateScoreEntity.getId();
                            return evaluateScoreEntity;
                        }
                        else {
                            editMode = false;
                            return evaluateScoreItems;
                        }
                    }
                })).subscribe(new Consumer<EvaluateScoreEntity>() {
                    @Override
                    public void accept(EvaluateScoreEntity evaluateScoreEntity) throws Exception {
                        showProgressDialog(false, true);

                        List<EvaluateScoreEntity.EvaluateScoreItem> items = evaluateScoreEntity.getEvaluateScoreItems();
                        // Items are copied into a new list, and a null list becomes an empty one,
                        // so the adapter never holds null after loading.
                        if (items != null) {
                            adapter.items = new ArrayList<>(items);
                        } else {
                            adapter.items = new ArrayList<>();
                        }
                        adapter.notifyDataSetChanged();

                        // The total is replaced from the loaded entity, so a loaded total of 72
                        // shows 72分, and later callbacks move it from there.
                        totalScore = evaluateScoreEntity.getTotalScore();
                        mScoreTv.setText(totalScore + "分");

                        mEvaluateEdt.setText(evaluateScoreEntity.getContent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);

                        // Load failures, including a failed template request, are shown only as
                        // the throwable's message.
                        showToast(throwable.getMessage());
                    }
                });
    }

    @OnClick
    public void onClickEvaluate(View view) {
        String evaluateContent = mEvaluateEdt.getText().toString();
        // An empty opinion stops submission with a prompt before any request is built.
        if (StringUtil.isEmpty(evaluateContent)) {
            showToast("请输入评估意见");
            return;
        }

        if (editMode) {
            // Edit mode sends the opinion against the assessment id found while loading.
            UpdateAssessmentReq updateAssessmentReq = new UpdateAssessmentReq(assessmentId, evaluateContent);
            List<EvaluateScoreEntity.EvaluateScoreItem> itemList = adapter.items;
            if (CollectionVerify.isNotEmpty(itemList)) {
                for (EvaluateScoreEntity.EvaluateScoreItem item : itemList) {
                    // Header rows are skipped, so only item rows are sent. Each score is sent as
                    // its decimal string, so 8 becomes "8".
                    if (item.isHeader()) {
                        continue;
                    }
                    updateAssessmentReq.setAssessment(new UpdateAssessmentReq.AssessmentDetailsBean(item.getId(), item.getScore() + ""));
                }
            }

            showProgressDialog(true, true);
            // applyErrorTrans receives the failure text for this call. The returned Boolean is not
            // examined, so any success closes the screen.
            AppHelpers.applyUiTransform(
                    AppHelpers.applyErrorTrans("更新评估失败", consultManager.consultSource.httpService.updateAssessment(updateAssessmentReq)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean ok) throws Exception {
                            showProgressDialog(false, true);

                            showToast("修订评估成功");
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgressDialog(false, true);

                            showToast(throwable.getMessage());
                        }
                    });
        } else {
            // A new assessment is keyed by the service id from the intent instead of an assessment
            // id.
            AddAssessmentReq addAssessmentReq = new AddAssessmentReq(serviceId, evaluateContent);
            List<EvaluateScoreEntity.EvaluateScoreItem> itemList = adapter.items;
            if (CollectionVerify.isNotEmpty(itemList)) {
                for (EvaluateScoreEntity.EvaluateScoreItem item : itemList) {
                    if (item.isHeader()) {
                        continue;
                    }
                    addAssessmentReq.setAssessment(new AddAssessmentReq.AssessmentDetailsBean(item.getId(), item.getScore() + ""));
                }
            }

            showProgressDialog(true, true);
            // Same flow as the update branch, with its own failure text and success toast.
            AppHelpers.applyUiTransform(
                    AppHelpers.applyErrorTrans("新增评估失败", consultManager.consultSource.httpService.addAssessment(addAssessmentReq)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean ok) throws Exception {
                            showProgressDialog(false, true);

                            showToast("评估成功");
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgressDialog(false, true);

                            showToast(throwable.getMessage());
                        }
                    });
        }

    }
}
