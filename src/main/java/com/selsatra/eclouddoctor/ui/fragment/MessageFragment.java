/*
 * Shows one row per message category from the shared MessagePoolManager table cache and lets the
 * user open, mark read or delete a category. requestPage turns the whole cache into one sorted
 * list, and showData always reports no next page, so the list is a single page. A long press
 * builds a dialog whose choices depend on the row's unread count and route to markAllRead or
 * deleteCategory. Both run a load-ids, remote-call, local-update chain, then fix the cache and
 * badge. initViews creates messageManager and registers for MessageCategoryUpdateEvent, which
 * triggers a reload; onDestroy unregisters.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.MessageSubActivity;
import com.selsatra.eclouddoctor.ui.adapter.MessageAdapter;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.lib_xpush.component.event.MessageCategoryUpdateEvent;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.IDsReq;
import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_dialogs.ListDialog;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;
import com.selsatra.widget_swipe_recyclerview.OnItemLongClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseLoadMoreFragment<MessageTable> {

    public static final int DEFAULT_CATEGORY = 0;

    /**
     * Created in initViews; deleteCategory, markAllRead and the helper classes in this package all
     * read it, so none of them may run before initViews.
     */
    public MessageManager messageManager;


    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }


    @Override
    public BaseAdapter<MessageTable> createAdapter() {
        return new MessageAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener(){
        // Opens MessageSubActivity for the tapped row and passes the row's category under the
        // MESSAGE_CATEGORY extra.
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageTable fMessage = adapter.getItem(position);

                Intent intent = new Intent(activity, MessageSubActivity.class);
                intent.putExtra("MESSAGE_CATEGORY",
                        fMessage.getCategory());
                startActivity(intent);
            }
        };
    }

    @Override
    public OnItemLongClickListener createItemLongClickListener(){
        return new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                final MessageTable fMessage = adapter.getItem(position);

                // The dialog is only built when getItem returns a row.
                if (fMessage != null) {
                    // Captured as finals because the dialog's click listener reads them later,
                    // after this method has returned.
                    final long unreadCount = fMessage.getUnReadCount();
                    final Integer category = fMessage.getCategory();
                    fMessage.getType();
                    // Plain string list adapter: each label is shown as is, and icon id 0 is
                    // returned for every item.
                    BaseSimpleListAdapter<String> adapter = new BaseSimpleListAdapter<String>(activity) {
                        @Override
                        public String getText(String item) {
                            return item;
                        }

                        @Override
                        public int getIconResId(String s) {
                            return 0;
                        }
                    };
                    // Rows with unread messages get two choices, mark read then delete; otherwise
                    // only delete is offered. The index of each label here drives the switch in
                    // the click listener.
                    if (unreadCount > 0) {
                        adapter.items = new ArrayList<String>() {{
                            add("标为已读");
                            add("删除消息");
                        }};
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.items = new ArrayList<String>() {{
                            add("删除消息");
                        }};
                        adapter.notifyDataSetChanged();
                    }
                    ListDialog.Builder builder = new ListDialog.Builder(activity);
                    builder.adapter = adapter;
                    builder.itemClickListener = new ListDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                                       View view,
                                                                       int position,
                                                                       long id,
                                                                       DialogInterface dialog) {
                                    // The position maps to an action through the unread count
                                    // fixed above. Example: unreadCount 3 gives labels [mark read,
                                    // delete], so 0 marks read and 1 deletes; unreadCount 0 gives
                                    // [delete], so 0 deletes.
                                    switch (position) {
                                        case 0: {
                                            if (unreadCount > 0) {
                                                markAllRead(category);
                                            } else {
                                                deleteCategory(MessageFragment.this, category);
                                            }
                                            break;
                                        }
                                        case 1: {
                                            deleteCategory(MessageFragment.this, category);
                                            break;
                                        }
                                    }
                                    // Dismissed right after the action starts; the chain reports
                                    // back through the progress indicator and toasts.
                                    dialog.dismiss();
                                }
                            };
                    builder.show();
                }
            }
        };
    }

    /**
     * 删除此分类下的所有消息
     **/
    public static void deleteCategory(
            final MessageFragment fragment,
            final int categoryFinal) {
        // Both the success and the error consumer below hide this progress indicator again.
        fragment.showProgress(true, null);
        // Three steps: load the category's message ids with a null first argument, delete them on
        // the server, then delete them locally.
        AppHelpers.applyUiTransform(Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> e) throws Exception {
                List<Long> msgSids = fragment.messageManager.loadMsgSidListByCategory(null, categoryFinal);
                e.onNext(msgSids);
                e.onComplete();
            }
        }).flatMap(new Function<List<Long>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final List<Long> msgSids) throws Exception {
                if (CollectionVerify.isNotEmpty(msgSids)) {
                    return fragment.messageManager.deleteRemoteMessages(new IDsReq(msgSids)).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean b) throws Exception {
                            // Local rows are removed only when the server answers true. The
                            // stream emits the server's answer, so the subscriber drops the
                            // cached table and resets the badge only on success.
                            if (b) {
                                fragment.messageManager.deleteMessages(msgSids);
                            }
                            return Observable.just(b);
                        }
                    });
                } else {
                    // No ids means nothing to delete, so false is emitted and the subscriber
                    // leaves the cache and list untouched.
                    return Observable.just(false);
                }
            }
        })).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                fragment.showProgress(false, null);
                if (b) {
                    MessagePoolManager poolManager = MessagePoolManager.getInstance();
                    // The key is built from the category and -1, the same pair markAllRead uses to
                    // address this category's table.
                    int tableKey = poolManager.getTableKey(categoryFinal, -1);
                    // Removed before reloadData, because requestPage lists whatever the
                    // cache holds; the row disappears on reload.
                    poolManager.tableCache.remove(tableKey);

                    // The badge for this key is set to zero because the table is gone from the
                    // cache.
                    BadgeHelper.getInstance().update(tableKey, 0, 1);
                    fragment.reloadData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // An error from any of the three steps ends here: the progress indicator is
                // cleared and the message toasted, with cache and list untouched.
                fragment.showProgress(false, null);
                fragment.showToastMessage(e.getMessage());
            }
        });
    }

    /**
     * 标为全部已读
     **/
    private void markAllRead(final int category) {
        // Same structure as deleteCategory, but runs on this fragment directly and marks messages
        // read instead of deleting them.
        showProgress(true, null);

        AppHelpers.applyUiTransform(Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> e) throws Exception {
                final boolean bool = false;
                // loadMsgSidListByCategory gets false here, where deleteCategory passes null; the
                // returned ids are what gets sent to the server and then updated locally.
                List<Long> msgSids = messageManager.loadMsgSidListByCategory(bool, category);
                e.onNext(msgSids);
                e.onComplete();
            }
        }).flatMap(new Function<List<Long>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final List<Long> unReadMsgSidList) throws Exception {
                if (CollectionVerify.isNotEmpty(unReadMsgSidList)) {
                    return messageManager.markRemoteMessagesRead(new IDsReq(unReadMsgSidList)).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean bool) throws Exception {
                            if (bool) {
                                // Local read status changes only when the server reports success,
                                // and only for the ids that were sent.
                                messageManager.updateReadStatus2(unReadMsgSidList, true, true);
                            }
                            // true is emitted whether or not the server agreed, so the subscriber
                            // zeroes the unread count in both cases; only an empty id list yields
                            // false.
                            return Observable.just(true);
                        }
                    });
                } else {
                    return Observable.just(false);
                }
            }
        })).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bool) throws Exception {
                showProgress(false, null);

                if (bool) {
                    MessagePoolManager poolManager = MessagePoolManager.getInstance();
                    // The table is fetched through getOrCreateTable, where deleteCategory only
                    // computes the key; unlike deleteCategory, no reloadData call follows the
                    // count change.
                    MessageTable table = poolManager.getOrCreateTable(category, -1);
                    int tableKey = poolManager.getTableKey(category, -1);
                    table.setUnReadCount(0);
                    BadgeHelper.getInstance().update(tableKey, table.getUnReadCount(), 1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                showProgress(false, null);
                showToastMessage(e.getMessage());
            }
        });
    }

    @Override
    public Observable<? extends Collection<MessageTable>> requestPage(int page, int requestSize) {
        // page and requestSize are not used: every call returns the whole cache as one list.
        return Observable.just(MessagePoolManager.getInstance().tableCache)
                .flatMap(new Function<SparseArray<MessageTable>, ObservableSource<List<MessageTable>>>() {
                    @Override
                    public ObservableSource<List<MessageTable>> apply(SparseArray<MessageTable> messageCache)
                            throws Exception {
                        // A null cache yields an empty list rather than an error.
                        if (messageCache == null) {
                            return Observable.just(Collections.<MessageTable>emptyList());
                        } else {
                            // Values are copied in SparseArray index order and then sorted by
                            // MessageTable's natural ordering, so row order follows its compareTo
                            // and not the keys.
                            List<MessageTable> dataList = new LinkedList<MessageTable>();
                            for (int i = 0; i < messageCache.size(); i++) {
                                dataList.add(messageCache.valueAt(i));
                            }

                            Collections.sort(dataList);
                            return Observable.just(dataList);
                        }
                    }
                });
    }

    @Override
    public void showData(Collection<MessageTable> dataList, boolean isRefresh, boolean hasNextPage) {
        // hasNextPage is always passed as false, to match requestPage returning the whole cache in
        // one call.
        super.showData(dataList, isRefresh, false);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Registered here and unregistered in onDestroy; between the two, each
        // MessageCategoryUpdateEvent reloads the list.
        EventBus.getDefault().register(this);
        // messageManager is created before reloadData and before any row can be tapped, so the
        // action chains find it set.
        messageManager = new MessageManager();
        reloadData();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches the fragment once teardown
        // has started.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*****************
     * EventBus
     *****************/

    /**
     * 消息列表更新
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCategoryUpdateEvent(MessageCategoryUpdateEvent event) {
        // Delivered on the main thread per ThreadMode.MAIN; the event's contents are ignored and
        // the whole cache is listed again.
        reloadData();
    }


}
