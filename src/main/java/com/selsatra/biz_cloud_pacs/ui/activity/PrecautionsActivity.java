/*
 * Shows the precautions for one service as a swipeable list, fetched in one request keyed by the
 * SERVICE_ID intent extra and fetched again on every resume. A title-bar button and a right-side
 * swipe menu open either the add/edit dialog or a delete confirmation. Creating, editing and
 * deleting all end by calling refresh, so the list is requested again. initViews must set
 * serviceId and diagnosisManager before the first refresh, which here comes from onResume.
 * requestData ignores its page arguments, showData always passes false for isLoadFinally, and
 * loadMore does nothing.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.adapter.PrecautionListAdapter;
import com.selsatra.biz_cloud_pacs.ui.dialog.PrecautionDealDialog;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ProcessAttentionReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ProcessAttentionListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemMenuClickListener;
import com.selsatra.widget_swipe_recyclerview.SwipeMenu;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuBridge;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuItem;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Collection;

import app.text.TextBuilders;

/**
 * 注意事项列表
 */
public class PrecautionsActivity extends BaseLoadMoreActivity<ProcessAttentionListResp> {

    public static final int DEFAULT_INDEX = 0;

    /**
     * current and size are ignored: the whole list for serviceId is requested at once, with null
     * as the second argument.
     */
    @Override
    public Observable<? extends Collection<ProcessAttentionListResp>> requestData(int current, int size) {
        return diagnosisManager.getAttentionList(serviceId, null);
    }

    /**
     * Created in initViews. Both requestData and deleteByReportId go through it, so it must exist
     * before the first refresh.
     */
    public CloudDIagnosisManager diagnosisManager;
    /**
     * Read from the SERVICE_ID extra and used as the list query key. It is also copied into every
     * new ProcessAttentionReq; a missing extra leaves it null.
     */
    public String serviceId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        {
            int backgroundColor = Color.parseColor("#1C8BE4");
            // The right-hand title text is only set when the helper exists, so a layout without a
            // title bar does not crash here.
            if (titleBarHelper != null) {
                titleBarHelper.setTitleRightTextAndColor("新增", backgroundColor);
            }
        }

        serviceId = getIntent().getStringExtra("SERVICE_ID");
        diagnosisManager = new CloudDIagnosisManager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This also performs the first load, because initViews never calls refresh.
        refresh();
    }

    @Override
    public void onTitleRightClick(View v) {
        // Adding passes a null id and a request holding only serviceId. The edit path in the swipe
        // listener instead passes the row's id with its level and content prefilled.
        showDealDialog(null, new ProcessAttentionReq(serviceId));
    }

    @Override
    public void showData(Collection<ProcessAttentionListResp> data, boolean isRefresh, boolean isLoadFinally) {
        // Whatever the caller passes, isLoadFinally is forced to false before the base class
        // handles the data.
        super.showData(data, isRefresh, false);
    }

    @Override
    public BaseAdapter<ProcessAttentionListResp> createAdapter() {
        return new PrecautionListAdapter(this);
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Both buttons share one 60 dp width, converted to pixels for the current screen
                // density.
                int width = ScreenUtil.dp2px(activity, 60.0f);

                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                    deleteItem.setBackgroundColor(Color.parseColor("#FF6F6F"));
                    deleteItem.text = "删除";
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.width = width;
                    deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The order of adds sets menuPosition in the click listener: this first item
                    // is position 0 and opens the delete confirmation.
                    rightMenu.menuItems.add(deleteItem);
                }

                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                    deleteItem.setBackgroundColor(Color.parseColor("#1C8BE4"));
                    deleteItem.text = "修改";
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.width = width;
                    deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // This second item is position 1 and opens the edit dialog.
                    rightMenu.menuItems.add(deleteItem);
                }
            }
        };
    }

    @Override
    public OnItemMenuClickListener getItemMenuClickListener() {
        return new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The row is read before the menu closes and is captured by the delete callback.
                // The id later deleted is therefore the one tapped, even if the list reloads while
                // the confirmation is open.
                ProcessAttentionListResp report = adapter.getItem(position);

                menuBridge.closeMenu();

                int direction = menuBridge.direction;
                int menuPosition = menuBridge.position;
                // -1: menu on the right side
                if (direction == -1) {
                    if (menuPosition == 0) {
                        final ConfirmDialog confirmDialog = new ConfirmDialog();

                        confirmDialog.titleText = "确认删除？";
                        // 300 by 160 dp, converted to pixels before being handed to the dialog.
                        int width = ScreenUtil.dp2px(PrecautionsActivity.this.activity, 300);
                        int height = ScreenUtil.dp2px(PrecautionsActivity.this.activity, 160);
                        confirmDialog.width = width;
                        confirmDialog.height = height;
                        confirmDialog.show(getSupportFragmentManager(), "deal_dialog");
                        // Confirming dismisses the dialog first and then starts the delete request
                        // for the captured row's id.
                        confirmDialog.okCallBack = new ConfirmDialog.OkCallBack() {
                            @Override
                            public void onOk() {
                                confirmDialog.dismiss();
                                deleteByReportId(report.getId());
                            }
                        };
                    } else if (menuPosition == 1) {
                        // Builds a fresh request from the row's current level and content so the
                        // dialog opens prefilled. The row id is passed separately as the dialog's
                        // attentionId.
                        ProcessAttentionReq processAttentionReq = new ProcessAttentionReq(serviceId);
                        processAttentionReq.setAttenion_level(report.getAttenion_level());
                        processAttentionReq.setAttention_content(report.getAttention_content());
                        showDealDialog(report.getId(), processAttentionReq);
                    }
                }
            }
        };
    }

    /**
     * Opens the shared 350 by 350 dp add/edit dialog; id is null for a new precaution. When the
     * dialog reports completion through its callback, the list is requested again.
     */
    public final void showDealDialog(final String id, ProcessAttentionReq processAttentionReq) {
        final PrecautionDealDialog precautionDealDialog = new PrecautionDealDialog();
        precautionDealDialog.attentionId = id;
        precautionDealDialog.attentionRequest = processAttentionReq;

        int width = ScreenUtil.dp2px(PrecautionsActivity.this.activity, 350);
        int height = ScreenUtil.dp2px(PrecautionsActivity.this.activity, 350);
        precautionDealDialog.width = width;
        precautionDealDialog.height = height;

        precautionDealDialog.show(getSupportFragmentManager(), "deal_dialog");
        precautionDealDialog.callBack = new PrecautionDealDialog.CallBack() {
            @Override
            public void onComplete() {
                PrecautionsActivity.this.refresh();
            }
        };
    }

    /**
     * Deletes one precaution by id while a progress dialog is shown. On success the progress
     * dialog is hidden, a toast reports success or failure from the returned Boolean, and the list
     * reloads. On error the throwable's message is shown as a toast and the progress dialog is
     * hidden, without a reload.
     */
    private void deleteByReportId(final String id) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("删除注意事项失败",
                diagnosisManager.source.httpService.deleteProcessAttention(id)
        )).subscribe(new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean aBoolean) throws Exception {
                             showProgressDialog(false, true);

                             showToast(TextBuilders
                                     .newBuilderFrom("删除检查备注")
                                     .append(aBoolean ? "成功" : "失败")
                                     .toString());

                             // Reloads even when the Boolean is false, so the list reflects the
                             // server state either way.
                             refresh();
                         }
                     }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                        showProgressDialog(false, true);
                    }
                });
    }

    @Override
    public void loadMore() {
        // Loading more is disabled.
    }
}
