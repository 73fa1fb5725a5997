/*
 * Shows one follow-up record as a header, filled from a detail request, over a paged list of its
 * entries that the base load-more activity loads. initViews reads the follow-up id from the
 * launching intent and calls loadDetail, which fetches the header and refreshes the list. The
 * header result is kept in detail, and the add, edit, view and end actions read it to build their
 * intents and requests. Add and edit open FollowUpAddActivity for a result, and a successful
 * return reloads both parts; ending reloads both, while deleting an entry refreshes only the list.
 * The header's state also decides which buttons show, and it is passed on to the list adapter.
 */
package com.selsatra.biz_follow_up.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultGuideDetailsActivity;
import com.selsatra.biz_follow_up.R;
import com.selsatra.biz_follow_up.R2;
import com.selsatra.biz_follow_up.ui.adapter.FollowUpDetailListAdapter;
import com.selsatra.biz_referral.ui.activity.ReferralDetailsActivity;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.activity.FollowUpAddActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.FollowupAddEntity;
import com.selsatra.model_remote_collaboration.manager.follow_up.FollowUpManager;
import com.selsatra.model_remote_collaboration.request.consult.DelFollowUpDetailReq;
import com.selsatra.model_remote_collaboration.request.consult.FollowUpActionReq;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpDetailListResp;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpDetailResp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Collection;

public class FollowUpDetailActivity extends BaseLoadMoreActivity<FollowUpDetailListResp> {
    @BindView(R2.id.name_tv)
    public TextView nameTv;
    @BindView(R2.id.sex_tv)
    public TextView sexTv;
    @BindView(R2.id.age_tv)
    public TextView ageTv;
    @BindView(R2.id.state_tv)
    public TextView stateTv;
    @BindView(R2.id.period_tv)
    public TextView periodTv;
    @BindView(R2.id.reason_tv)
    public TextView reasonTv;
    @BindView(R2.id.last_date_tv)
    public TextView lastDateTv;
    @BindView(R2.id.detail_tv)
    public TextView detailTv;
    @BindView(R2.id.end_tv)
    public TextView endTv;
    @BindView(R2.id.add_tv)
    public TextView addTv;
    /**
     * Assigned only in createAdapter; the detail consumer writes its state and redraws it.
     */
    public FollowUpDetailListAdapter detailListAdapter;
    public FollowUpManager          manager;
    public String                   followUpId;
    /**
     * Latest header response, replaced on each reload, so intents built afterwards use the newest
     * values.
     */
    public FollowUpDetailResp       detail;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_up_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The detail callback writes detailListAdapter.state, so detailListAdapter must already
        // exist before any detail response is handled.
        super.initViews(savedInstanceState);
        manager = new FollowUpManager();
        // getStringExtra gives null when the extra is absent, and that null would then be passed
        // to every service call here.
        followUpId = getIntent().getStringExtra("FOLLOW_UP_ID");
        loadDetail();
    }

    /**
     * Fetches the header detail and reloads the list together, so add, edit and end all refresh
     * both. Until the first detail response arrives, detail is null, and the click handlers and
     * onEdit do nothing.
     */
    public final void loadDetail(){
        // The header request has its own static consumers for success and error, and an error only
        // shows its message as a toast.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取随访详情失败", manager.source.service.getFollowUpDetail(followUpId)))
                .subscribe(new FollowUpDetailConsumer(this), new FollowUpDetailErrorConsumer(this));
        // Runs straight after subscribing, without waiting for the header, so the header and list
        // responses may arrive in either order.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code that both add and edit use, and only RESULT_OK triggers a
        // reload, so a cancelled form leaves the screen as it was.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    @Override
    public Observable<? extends Collection<FollowUpDetailListResp>> requestData(int page, int pageCount) {
        // Page and page size come unchanged from the base class's paging, and the list is keyed by
        // followUpId alone.
        return AppHelpers.applyPageListErrorTrans("获取随访明细列表失败", manager.source.service.getFollowUpDetailList(followUpId, page, pageCount));
    }

    @OnClick(R2.id.add_tv)
    public void onClickAdd(View view){
        if (detail == null) {
            return;
        }
        // Prefills the add form from the header: the period number becomes a string (30 becomes
        // "30"), and because the second setNextDate call wins, nextDate ends as today's date in
        // YMD format.
        Intent intent = new Intent(activity, FollowUpAddActivity.class);
        FollowupAddEntity request = new FollowupAddEntity();
        //先设置随访id
        request.setFollowUpId(followUpId);
        //先设上次随访日期
        request.setNextDate(detail.getPreFollowUpDate());
        //设置周期
        request.setPeriodCode(String.valueOf(detail.getPeriod()));
        //设置手机号
        request.setPhone(detail.getPhoneNo());
        //设置上次随访医生id
        request.setDoctorId(detail.getPreDoctorId());
        //设置上次随访医生
        request.setDoctorName(detail.getPreDoctorName());
        //设置随访日期为现在
        request.setNextDate(DateFormats.getTimeStr(System.currentTimeMillis(), DateFormats.YMD_FORMAT));

        // The edit launch uses the same four extras, and TYPE is the only value that differs: 2
        // here, 3 there.
        intent.putExtra("CENTER_ID", detail.getDiagnosisCenterId());
        intent.putExtra("KIND", String.valueOf(detail.getBusinessType()));
        intent.putExtra("TYPE", 2);
        intent.putExtra("FOLLOW_UP_ENTITY", request);
        startActivityForResult(intent, 10001);
    }

    @OnClick(R2.id.detail_tv)
    public void onClickDetail(View view){
        if (detail == null) {
            return;
        }
        // Business type 150 opens the referral screen with the id as a string; any other type
        // opens the consult screen with the id parsed to a long, so there the id must be numeric
        // text.
        if (detail.getBusinessType() == 150){
            Intent intent = new Intent(this, ReferralDetailsActivity.class);
            intent.putExtra("SERVICE_ID", detail.getBusinessId());
            intent.putExtra("IS_VIEW", true);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, ConsultGuideDetailsActivity.class);
            intent.putExtra("SERVICE_ID", Long.parseLong(detail.getBusinessId()));
            intent.putExtra("IS_VIEW", true);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.end_tv)
    public void onClickEnd(View view){
        if (detail == null) {
            return;
        }
        // The dialog size is 300 by 160 dp, converted to pixels for this screen.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.titleText = "确认结束本次随访？结束后不可再增加随访记录";
        int w = ScreenUtil.dp2px(activity, 300f);
        int h = ScreenUtil.dp2px(activity, 160f);
        dialog.width = w;
        dialog.height = h;
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        dialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
                // Sends action code 10 with the follow-up id and the header's center id. On any
                // boolean result the toast text follows its value, the dialog closes and the whole
                // screen reloads; on an error only a toast shows and the dialog stays open.
                AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("随访操作失败", manager.source.service.followUpAction(detail.getDiagnosisCenterId(),
                        "RemoteDiagnosis",
                        new FollowUpActionReq(10, followUpId))))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                showToast(aBoolean ? "结束成功" : "结束失败");
                                dialog.dismiss();
                                loadDetail();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(throwable.getMessage());
                            }
                        });
            }
        };
    }

    @Override
    public BaseAdapter<FollowUpDetailListResp> createAdapter() {
        // The listener is an inner class of the activity, so edit and delete read the detail and
        // followUpId current at click time.
        detailListAdapter = new FollowUpDetailListAdapter(this);
        detailListAdapter.optionListener = new FollowUpDetailListAdapter.OnOptionListener() {
            @Override
            public void onEdit(FollowUpDetailListResp entity) {
                if (detail == null) {
                    return;
                }
                Intent intent = new Intent(activity, FollowUpAddActivity.class);
                // Takes the entry's own follow-up id, entry id, content and opinion (as the
                // reason), then the header fields; unlike add, nextDate keeps the header's
                // previous follow-up date.
                FollowupAddEntity request = new FollowupAddEntity();
                //先设置随访id和明细id
                request.setFollowUpId(entity.getFollowUpId());
                request.setFollowUpDetailId(entity.getId());
                //设置内容
                request.setContent(entity.getContent());
                //设置理由
                request.setReason(entity.getOpinion());
                //先设上次随访日期
                request.setNextDate(detail.getPreFollowUpDate());
                //设置周期
                request.setPeriodCode(String.valueOf(detail.getPeriod()));
                //设置手机号
                request.setPhone(detail.getPhoneNo());
                //设置上次随访医生id
                request.setDoctorId(detail.getPreDoctorId());
                //设置上次随访医生
                request.setDoctorName(detail.getPreDoctorName());

                intent.putExtra("CENTER_ID", detail.getDiagnosisCenterId());
                intent.putExtra("KIND", String.valueOf(detail.getBusinessType()));
                intent.putExtra("TYPE", 3);
                intent.putExtra("FOLLOW_UP_ENTITY", request);
                startActivityForResult(intent, 10001);
            }

            @Override
            public void onDelete(String id, String vid) {
                final ConfirmDialog dialog = new ConfirmDialog();
                dialog.titleText = "确认删除该随访记录？";
                int w = ScreenUtil.dp2px(activity, 300f);
                int h = ScreenUtil.dp2px(activity, 160f);
                dialog.width = w;
                dialog.height = h;
                dialog.show(getSupportFragmentManager(), "deal_dialog");
                dialog.okCallBack = new ConfirmDialog.OkCallBack() {
                    @Override
                    public void onOk() {
                        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("删除随访明细失败", manager.source.service.deleteFollowUpDetail(new DelFollowUpDetailReq(id))))
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        showToast(aBoolean ? "删除成功" : "删除失败");
                                        dialog.dismiss();
                                        // Only the list reloads; the header is not fetched again
                                        // after a delete.
                                        refresh();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        showToast(throwable.getMessage());
                                    }
                                });
                    }
                };
            }
        };
        return detailListAdapter;
    }

    /**
     * Fills the header from a detail response and passes the follow-up state to the list adapter.
     */
    static class FollowUpDetailConsumer implements Consumer<FollowUpDetailResp> {
        public final FollowUpDetailActivity activity;

        public FollowUpDetailConsumer(FollowUpDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(FollowUpDetailResp followUpDetailResp) throws Exception {
            // Stored before any view update, so the action handlers can use it even if a later
            // line in this method throws.
            activity.detail = followUpDetailResp;
            activity.nameTv.setText(followUpDetailResp.getPatientName());
            String patientSex = "未知";
            // A value containing the male character shows that character, otherwise one containing
            // the female character shows that one, and anything else shows the unknown text.
            if (followUpDetailResp.getPatientSex().contains("男")) patientSex = "男";
            else if (followUpDetailResp.getPatientSex().contains("女")) patientSex = "女";
            activity.sexTv.setText(patientSex);
            // Shown as number plus unit only when the age is positive (age 5 with unit U gives
            // "5U"); zero or a negative age leaves the field empty.
            activity.ageTv.setText(followUpDetailResp.getAge() > 0 ? followUpDetailResp.getAge() + followUpDetailResp.getAgeUnit() : "");
            // States 1000 and 3000 give the detail button the second style and show end and add;
            // 2000 and 4000 give it the first style and hide them; any other state leaves the
            // buttons unchanged.
            switch (followUpDetailResp.getFollowUpState()){
                case 1000:case 3000:
                    activity.detailTv.setBackgroundResource(com.selsatra.biz_referral.R.drawable.txt_bg_second_btn_selector);
                    activity.detailTv.setTextColor(activity.getResources().getColorStateList(com.selsatra.biz_referral.R.color.txt_color_second_selector));
                    activity.endTv.setVisibility(View.VISIBLE);
                    activity.addTv.setVisibility(View.VISIBLE);
                    break;
                case 2000:case 4000:
                    activity.detailTv.setBackgroundResource(com.selsatra.biz_referral.R.drawable.txt_bg_first_btn_selector);
                    activity.detailTv.setTextColor(activity.getResources().getColorStateList(com.selsatra.biz_referral.R.color.txt_color_first_selector));
                    activity.endTv.setVisibility(View.GONE);
                    activity.addTv.setVisibility(View.GONE);
                    break;
            }
            // The state is set before notifyDataSetChanged so that every row is redrawn with it.
            activity.detailListAdapter.state = followUpDetailResp.getFollowUpState();
            activity.detailListAdapter.notifyDataSetChanged();
            activity.stateTv.setText(followUpDetailResp.getFollowUpStateDesc());
            // The period number gets the day suffix before formatting, so a period of 30 shows as
            // the label followed by "30天".
            activity.periodTv.setText(String.format("随访周期：%s", followUpDetailResp.getPeriod() + "天"));
            activity.reasonTv.setText(followUpDetailResp.getRemark());
            activity.lastDateTv.setText(followUpDetailResp.getPreFollowUpDate());
        }
    }

    /**
     * Shows the error message as a toast and leaves detail unchanged, so an earlier header and its
     * actions stay in use.
     */
    static class FollowUpDetailErrorConsumer implements Consumer<Throwable> {
        public final FollowUpDetailActivity activity;

        public FollowUpDetailErrorConsumer(FollowUpDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            activity.showToast(throwable.getMessage());
        }
    }
}
