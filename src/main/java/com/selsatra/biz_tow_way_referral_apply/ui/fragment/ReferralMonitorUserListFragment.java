/*
 * Shows a paged list of monitor users in a half-screen panel closed by a completion button. Pages
 * come straight from the ReferralManager's source service, using the action from the arguments
 * with a fixed date range, integer filter and sort. When data arrives the panel is resized and the
 * button shown; a click hides this fragment with push-down animations.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_tow_way_referral_apply.R;
import com.selsatra.biz_tow_way_referral_apply.ui.adapter.ReferralMonitorUserListAdapter;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralSource;
import com.selsatra.model_remote_collaboration.response.referral.ReferralMonitorUserDto;

import io.reactivex.Observable;

import java.util.Collection;

public class ReferralMonitorUserListFragment extends BaseLoadMoreFragment<ReferralMonitorUserDto> {

    public ReferralManager referralManager;

    /**
     * initArguments overwrites this default with the bundle's "action" value, which is 0 when the
     * key is missing.
     */
    public int action = 3;
    public ReferralMonitorUserListAdapter userListAdapter;

    @BindView(R.id.content_layout)
    public FrameLayout content_layout;
    @BindView(com.selsatra.biz_tow_way_referral_apply.R.id.filter_complete)
    public Button filter_complete;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_referral_monitor_user_list;
    }

    @Override
    public void initArguments(Bundle arguments) {
        action = arguments.getInt("action");
    }

    @Override
    public void initViews(View parentView, @Nullable Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
        referralManager = new ReferralManager();
        // The first page is requested right away, so referralManager must be created on the line
        // before.
        reloadData();
    }

    @Override
    public BaseAdapter<ReferralMonitorUserDto> createAdapter() {
        // Kept in its own field so the click handler can read its selectedDto.
        userListAdapter = new ReferralMonitorUserListAdapter(activity);
        return userListAdapter;
    }

    @Override
    public Observable<? extends Collection<ReferralMonitorUserDto>> requestPage(int page, int pageSize) {
        ReferralSource referralSource = referralManager.source;
        // Dates, filter values and sort are constant, so requests differ only in action, page and
        // pageSize.
        Integer[] integers = {5, 10, 20};
        return AppHelpers.applyDataErrorTrans("获取文档浏览地址失败",
                referralSource.service.getReferralMonitorUsers(action, "2020-01-01", "2022-03-30", integers, "referral_visit_date|asc", page, pageSize));
    }

    @Override
    public void showData(Collection<ReferralMonitorUserDto> data, boolean isRefresh, boolean initWithParams) {
        // 获取屏幕高度
        int screenHeight = ScreenUtil.getScreenHeight();
        // 更新内容布局的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) content_layout.getLayoutParams();
        // Integer division truncates: a 1921-pixel screen gives 960.
        layoutParams.height = screenHeight / 2; // 设置为屏幕高度的一半
        content_layout.setLayoutParams(layoutParams);
        // Resizing and revealing happen on every call, before the base class shows the data.
        filter_complete.setVisibility(View.VISIBLE);
        super.showData(data, isRefresh, initWithParams);
    }

    /* ------------------------------------------ some click ------------------------------------------ */

    @OnClick(R.id.filter_complete)
    public void onClickComplete() {
        ReferralMonitorUserDto dto = userListAdapter.selectedDto;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int animResIn = com.selsatra.common_ui_remote_collaboration.R.anim.push_down_in,animResOut = com.selsatra.common_ui_remote_collaboration.R.anim.push_down_out;
        // The same pair serves both forward and pop transitions; hiding rather than removing keeps
        // the fragment added.
        transaction.setCustomAnimations(animResIn,animResOut,animResIn,animResOut);
        transaction.hide(this);
        transaction.commit();
    }


    /* ------------------------------------------ some sub-class ------------------------------------------ */
    public interface CallBack {

    }
}
