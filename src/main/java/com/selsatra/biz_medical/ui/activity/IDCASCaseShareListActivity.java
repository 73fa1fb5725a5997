/*
 * Shows a paged list of shared cases through the base load-more activity's refresh and requestData
 * hooks. Two header tabs toggle the sort direction on share time and reply time, and a title-bar
 * button shows or hides a filter fragment. All three paths write into the one CaseShareQueryEntity
 * held here and then call refresh, so requestData reads the current sort and filter each time it
 * builds a request. Tapping a row opens a details activity keyed by that item's business id.
 */
package com.selsatra.biz_medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.model.CaseShareQueryEntity;
import com.selsatra.biz_medical.ui.adapter.IDCASShareListAdapter;
import com.selsatra.biz_medical.ui.fragment.IDCASShareFilterFragment;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.ShareLinkListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 病例分享列表
 */
public class IDCASCaseShareListActivity extends BaseLoadMoreActivity<ShareLinkListResp> {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.tab_share_time_tv)
    public TextView tabShareTimeTv;
    @BindView(R.id.tab_share_time_fl)
    public FrameLayout tabShareTimeFl;
    @BindView(R.id.tab_reply_time_tv)
    public TextView tabReplyTimeTv;
    @BindView(R.id.tab_reply_time_fl)
    public FrameLayout tabReplyTimeFl;

    /**
     * Both flags start false and are flipped after each tap, so the first tap on a tab shows the ↑
     * label and sends order 0, and the second shows ↓ and sends 1.
     */
    public boolean shareTimeDesc = false;
    public boolean replyTimeDesc = false;

    public IDCAManager idcaManager;
    public CaseShareQueryEntity caseShareQuery;
    public IDCASShareFilterFragment filterFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_case_share_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleBarIcon(R.drawable.ic_toolbar_filter_blue);

        // The manager and query must exist before the first refresh, because requestData
        // dereferences both.
        idcaManager = new IDCAManager();

        caseShareQuery = new CaseShareQueryEntity();
        // 加载数据
        refresh();
    }

    @OnClick
    public void onClickShareTime() {
        // The label and sort value are computed from the flag before it is flipped, so they
        // describe the state being applied by this tap.
        tabShareTimeTv.setText(shareTimeDesc ? "分享时间↓" : "分享时间↑");
        caseShareQuery.setSort("CreateTime", shareTimeDesc ? 1 : 0);
        shareTimeDesc = !shareTimeDesc;

        // Selection moves to this tab and off the other one, so only the tab whose sort was just
        // applied looks active.
        tabShareTimeFl.requestFocus();
        tabShareTimeFl.setSelected(true);
        tabReplyTimeFl.setSelected(false);

        refresh();
    }

    @OnClick
    public void onClickWriteTime() {
        tabReplyTimeTv.setText(replyTimeDesc ? "回复时间↓" : "回复时间↑");
        // This follows the share-time handler with "WritingTime" as the field. The two direction
        // flags are independent, so switching tabs keeps the other tab's last direction.
        caseShareQuery.setSort("WritingTime", replyTimeDesc ? 1 : 0);
        replyTimeDesc = !replyTimeDesc;

        tabShareTimeFl.setSelected(false);
        tabReplyTimeFl.requestFocus();
        tabReplyTimeFl.setSelected(true);

        refresh();
    }

    @Override
    public void onTitleRightClick(View rightView) {
        // This checks whether a fragment currently fills the filter container and is visible. If
        // one is, it is hidden with the push-down animation. Otherwise the filter fragment is
        // shown.
        final FragmentManager fm = getSupportFragmentManager();
        boolean isVisible = false;
        Fragment attach = fm.findFragmentById(R.id.filter_container);
        if (attach != null && attach.isVisible()) {
            isVisible = true;
        }
        if (isVisible) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (fragment != null && fragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                ft.hide(fragment);
                ft.commit();
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean attached = fragment != null && fragment.isVisible();
            // The filter fragment is created once and the same instance is reused on later opens.
            if (filterFragment == null) {
                filterFragment = new IDCASShareFilterFragment();

                Bundle bundle = new Bundle();
                filterFragment.setArguments(bundle);
            }
            if (!filterFragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (attached) {
                    ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                }
                ft.replace(R.id.filter_container, filterFragment, "filter_fragment");
                ft.show(filterFragment);
                ft.commit();
            }
            // The callback is reassigned on every open. Dismiss pops the back stack immediately,
            // and confirm merges the chosen filter into the activity's query before reloading from
            // page one via refresh.
            filterFragment.callBack = new IDCASShareFilterFragment.CallBack() {
                @Override
                public void onFilterDismissed() {
                    hideKeyboard(tabReplyTimeTv);
                    getSupportFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onFilterConfirmed(CaseShareQueryEntity query) {
                    hideKeyboard(tabReplyTimeTv);
                    // Fields are copied one by one instead of replacing caseShareQuery, so the
                    // sort set by the tabs survives a filter change.
                    caseShareQuery.setWriteStatus(query.getWriteStatus());
                    caseShareQuery.setSearchContent(query.getSearchContent());
                    caseShareQuery.setShareDate(query.getStartCreateDate(), query.getEndCreateDate());
                    caseShareQuery.setReplyDate(query.getStartWritingDate(), query.getEndWritingDate());
                    refresh();
                }
            };
        }
    }

    @Override
    public Observable<? extends Collection<ShareLinkListResp>> requestData(int page, int pageSize) {
        // A date value of 0 or less means no bound and leaves its parameter null. A start date
        // gets " 00:00:00" and an end date gets " 23:59:59" appended to its year-month-day string,
        // so picking the same day for both covers that entire day.
        String startCreateDate = null;
        String endCreateDate = null;
        if (caseShareQuery.getStartCreateDate() > 0) {
            startCreateDate = ConsultDateFormatter.formatWithSuffix(caseShareQuery.getStartCreateDate(), DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (caseShareQuery.getEndCreateDate() > 0) {
            endCreateDate = ConsultDateFormatter.formatWithSuffix(caseShareQuery.getEndCreateDate(), DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }

        String startWritingDate = null;
        String endWritingDate = null;
        if (caseShareQuery.getStartWritingDate() > 0) {
            startWritingDate = ConsultDateFormatter.formatWithSuffix(caseShareQuery.getStartWritingDate(), DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (caseShareQuery.getEndWritingDate() > 0) {
            endWritingDate = ConsultDateFormatter.formatWithSuffix(caseShareQuery.getEndWritingDate(), DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }

        // The request sends the current user's guid, search text, four date bounds, write status,
        // sort order and field, and the page and size. On failure the error transform is given the
        // message "failed to get share list".
        return AppHelpers.applyPageListErrorTrans("获取分享列表失败",
                idcaManager.source.service.getOuterCourtShares(AccountSource.INSTANCE.getUserGuid(), caseShareQuery.getSearchContent(), startCreateDate, endCreateDate, startWritingDate, endWritingDate, caseShareQuery.getWriteStatus(),
                        caseShareQuery.getOrder(), caseShareQuery.getField(), page, pageSize));
    }

    @Override
    public BaseAdapter<ShareLinkListResp> createAdapter() {
        return new IDCASShareListAdapter(this);
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position with no item yields null, and the click is then ignored.
                ShareLinkListResp shareLinkListResp = adapter.getItem(position);
                if (shareLinkListResp == null) {
                    return;
                }
                Intent intent = new Intent(activity, IDCASExamDetailsActivity.class);
                intent.putExtra("SERVICE_ID", shareLinkListResp.getBusinessId());
                startActivity(intent);
            }
        };
    }
}
