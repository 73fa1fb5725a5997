/*
 * Lists the exams picked for sharing, lets the user remove them by swiping, and turns the
 * selection into a share link. The rows come from the IMAGE_SHARE_LIST intent extra held in
 * shareList, not from a server. requestData stays empty, and the refresh override passes shareList
 * straight to showData while switching the title-bar action and the empty state. The title action
 * runs a create-share request followed by a link fetch in one Rx chain. That chain is kept in
 * shareDisposable so onDestroy can cancel it, and its flatMap, success and error steps are the
 * three nested classes, each holding the activity.
 */
package com.selsatra.biz_medical.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.adapter.IDCASExamMultSelectListAdpter;
import com.selsatra.biz_medical.ui.dialog.ShareDialog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_idcas.response.ShareLinkResp;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.widget_swipe_recyclerview.OnItemMenuClickListener;
import com.selsatra.widget_swipe_recyclerview.SwipeMenu;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuBridge;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuItem;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
/**
 * 待分享的影像检查列表
 */
public class ImagePendingShareListActivity extends BaseLoadMoreActivity<IDCASExamListItemRESPEntity> {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public IDCAManager manager;
    /**
     * The source of truth for the visible rows; swipe removal edits it in place, and the removal
     * handler checks it for null first.
     */
    public ArrayList<IDCASExamListItemRESPEntity> shareList;
    public Disposable shareDisposable;
    public AuthUserInfoResp userInfo;

    @Override
    public Observable<? extends Collection<IDCASExamListItemRESPEntity>> requestData(int page, int pageSize) {
        // Always empty, so base loading never adds rows; the rows shown come only from the refresh
        // override.
        return Observable.just(Collections.emptyList());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_pending_share;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        shareList = getIntent().getParcelableArrayListExtra("IMAGE_SHARE_LIST");
        manager = new IDCAManager();
        // The stored user-info JSON is parsed here for the tenancy id that the share request
        // needs.
        String userInfoStr = AppPrefs.getString("AUTH_USER_INFO");
        userInfo = AppHelpers.fromJsonString(userInfoStr, AuthUserInfoResp.class);
        // Pull-to-refresh is switched off because nothing is fetched from the server.
        refreshLayout.setEnabled(false);
        // This calls the override below, so the first thing displayed is shareList.
        refresh();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the share chain so its consumers don't act on a destroyed activity.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Only the first exam's id is sent, as observation_id. The key "expire_houres" is sent with
     * that spelling and the value 24. The created result is passed to ShareLinkFunction to fetch the
     * link, and ShareLinkConsumer and ShareLinkErrorConsumer handle success and failure.
     */
    @Override
    public void onTitleRightClick(View v) {
        ArrayList<String> exams = new ArrayList<>();
        for (IDCASExamListItemRESPEntity entity : shareList) {
            exams.add(entity.getId());
        }
        // get(0) needs at least one exam; refresh shows the "确认分享" action only while shareList is
        // non-empty.
        String observationId = exams.get(0);
        String tenancyId = userInfo.getTenancy_id();
        // Both ShareLinkConsumer and ShareLinkErrorConsumer hide this dialog again.
        showProgressDialog(true, true, "请求中");
        HashMap<String, Object> map = new HashMap<>();
        map.put("expire_houres", 24);
        map.put("can_view_related", Boolean.TRUE);
        map.put("observation_id", observationId);
        map.put("tenancy_id", tenancyId);
        // createShare's result is flatMapped into the getShareLink request, and the whole chain is
        // wrapped by applyUiTransform before it is subscribed.
        shareDisposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("生成分享链接失败", manager.source.service.createShare(map))
                .flatMap(new ShareLinkFunction(this)))
                .subscribe(new ShareLinkConsumer(this), new ShareLinkErrorConsumer(this));
    }

    /**
     * Left empty so the base class never loads another page.
     */
    @Override
    public void loadMore() {
        //没有分页
    }

    @Override
    public BaseAdapter<IDCASExamListItemRESPEntity> createAdapter() {
        return new IDCASExamMultSelectListAdpter(this);
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // One "移除" item is added to the right-side menu only, so it is the only item a
                // right swipe can report.
                int width = getResources().getDimensionPixelSize(R.dimen.recycler_item_slider_width);
                int index = DEFAULT_INDEX;

                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackgroundColor(Color.parseColor("#FF6F6F"));
                deleteItem.text = "移除";
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.width = width;
                // The item fills the row height.
                deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT;
                swipeRightMenu.menuItems.add(deleteItem);
            }
        };
    }

    @Override
    public OnItemMenuClickListener getItemMenuClickListener() {
        return new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu(); // 关闭菜单。
                int direction = menuBridge.direction;
                int menuIndex = menuBridge.menuIndex;
                // Only direction -1 with index 0 acts: it drops the row at position from shareList
                // and redraws through refresh, which also clears the title action once the last
                // row is removed.
                if (direction == -1 && menuIndex == 0) {
                    if (shareList != null) {
                        shareList.remove(position);
                        refresh();
                    }
                }
            }
        };
    }

    @Override
    public void refresh() {
        // isRefresh true replaces the shown rows with shareList, and hasMore false blocks paging.
        showData(shareList, true, false);
        if (CollectionVerify.isNotEmpty(shareList)) {
            if (titleBarHelper != null) {
                titleBarHelper.setTitleRightText("确认分享");
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (titleBarHelper != null) {
                titleBarHelper.setTitleRightText("");
            }
            showEmptyState((short) 1);
        }
    }

    /**
     * Success end of the share chain: it hides the progress dialog and, for a non-empty url,
     * prefixes it with the API_WEB_ADDRESS preference and shows a ShareDialog 260 dp tall; an
     * empty url shows a toast instead.
     */
    static class ShareLinkConsumer implements Consumer {
        public final ImagePendingShareListActivity activity;

        public ShareLinkConsumer(ImagePendingShareListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object p) throws Exception {
            ShareLinkResp response = (ShareLinkResp) p;
            this.activity.showProgressDialog(false, true);
            if (!StringUtil.isEmpty(response.getUrl())) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.shareUrl = TextBuilders.create(AppPrefs.getString("API_WEB_ADDRESS")).append(response.getUrl()).toString();
                int dialogHeight = ScreenUtil.dp2px(this.activity.activity, 260.0F);
                shareDialog.width = 0;
                shareDialog.height = dialogHeight;
                shareDialog.cancelable = true;
                shareDialog.show2(this.activity.getSupportFragmentManager());
            } else {
                this.activity.showToast("生成短链失败,无法分享");
            }
        }
    }

    /**
     * Error end of the share chain: it hides the progress dialog and shows the throwable's message
     * as a toast.
     */
    static class ShareLinkErrorConsumer implements Consumer {
        public final ImagePendingShareListActivity activity;

        public ShareLinkErrorConsumer(ImagePendingShareListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object p) throws Exception {
            Throwable throwable = (Throwable) p;
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }

    /**
     * flatMap step: it casts the created share's result to a String id and returns the link
     * request. A non-String value throws here, and Rx routes that exception to
     * ShareLinkErrorConsumer.
     */
    static class ShareLinkFunction implements Function {
        public final ImagePendingShareListActivity activity;

        public ShareLinkFunction(ImagePendingShareListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object apply(@NonNull Object p) throws Exception {
            String id = (String) p;
            return AppHelpers.applyDataErrorTrans("获取分享链接失败", this.activity.manager.source.service.getShareLink(id));
        }
    }
}
