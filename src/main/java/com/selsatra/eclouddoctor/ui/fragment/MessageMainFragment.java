/*
 * Hosts the message list as a child fragment and adds two bulk actions, reached from the title
 * bar's right button. initViews sets up the title bar and attaches or reuses the MessageFragment.
 * showMoreMenu routes its two rows to markAllRead and, through a confirmation dialog, to clearAll.
 * Both bulk actions work through the child's messageManager and progress view, so they return
 * early until the child has them. Each one chains an id source with a server step and hands the
 * result, together with the child, to a success or error consumer.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common_ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.ListDialog;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * The Message tab: a title bar over MessageFragment (one row per category). The title bar's right
 * button offers marking every message read and clearing all messages.
 */
public class MessageMainFragment extends BaseFragment {

    /**
     * Set in initViews, either to the restored child or to a new one. It is null before that,
     * which markAllRead and clearAll check for.
     */
    public MessageFragment messageFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_main;
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // Guarded because titleText can be null; the setters below are called without such a
        // check.
        if (titleBarHelper.titleText != null) {
            titleBarHelper.titleText.setText("消息");
        }
        // Only the right button has behaviour; the title and left callbacks below are left empty.
        titleBarHelper.setTitleLeftIcon(-1);
        titleBarHelper.setTitleRightText("更多");
        titleBarHelper.callBack = new TitleBarHelper.CallBack() {
            @Override
            public void onTitleClick(View titleView) {
            }

            @Override
            public void onTitleRightClick(View rightView) {
                showMoreMenu();
            }

            @Override
            public void onTitleLeftTextClick(View leftIcon) {
            }

            @Override
            public void onTitleLeftClick(View leftIcon) {
            }
        };

        // The list is a child fragment; one already restored under its tag is reused.
        String fragmentName = MessageFragment.class.getName();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Without this lookup, each recreation of this fragment would replace the restored list,
        // and its state, with a new instance.
        messageFragment = (MessageFragment) fragmentManager.findFragmentByTag(fragmentName);
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            // commit() schedules the transaction rather than running it, so the child is attached
            // after initViews returns.
            fragmentManager.beginTransaction()
                    .replace(R.id.message_list_container, messageFragment, fragmentName)
                    .commit();
        }
    }

    /**
     * 全部已读 / 清空消息
     */
    public void showMoreMenu() {
        // Every row gets icon id 0, and the text is the string itself.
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
        // Row order matters, because the switch in the click listener matches positions 0 and 1.
        // Reordering these entries means changing the cases too.
        adapter.items = new ArrayList<String>() {{
            add("全部标为已读");
            add("清空消息");
        }};
        adapter.notifyDataSetChanged();
        ListDialog.Builder builder = new ListDialog.Builder(activity);
        builder.adapter = adapter;
        builder.itemClickListener = new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                // Any other position only dismisses. The dialog closes once either action has
                // started, since one starts asynchronous work and the other opens a second dialog.
                switch (position) {
                    case 0:
                        markAllRead();
                        break;
                    case 1:
                        confirmClearAll();
                        break;
                }
                dialog.dismiss();
            }
        };
        builder.show();
    }

    /**
     * 标为全部已读: the unread ids go to the server, then the local rows and every badge follow.
     */
    public void markAllRead() {
        // Copied to a final local so the checks and every chained step see the same child
        // fragment, even if the field changes while the request runs.
        final MessageFragment fragment = messageFragment;
        // The list sets up its manager when its view is created.
        if (fragment == null || fragment.messageManager == null) {
            return;
        }
        // The spinner goes on the child's view, and this method itself never hides it.
        fragment.showProgress(true, null);
        // Observable.create runs the id source once per subscription, and flatMap passes its
        // output to the server step. The whole chain is wrapped by applyUiTransform before
        // subscribing.
        AppHelpers.applyUiTransform(Observable.create(new LoadMsgSidListSource(fragment))
                .flatMap(new MarkSelectedReadFunction(fragment)))
                .subscribe(new MarkAllReadConsumer(fragment), new MarkAllReadErrorConsumer(fragment));
    }

    /**
     * Clearing passes through this confirmation first. Cancel only dismisses, and the positive
     * button dismisses before clearAll starts.
     */
    public void confirmClearAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.title = "清空消息";
        builder.message = "确定清空全部消息吗？";
        builder.negativeText = "取消";
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.positiveText = "清空";
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearAll();
            }
        };
        builder.show();
    }

    /**
     * 清空消息: every id is deleted on the server, then the local table, the category rows and
     * the badges are emptied.
     */
    public void clearAll() {
        final MessageFragment fragment = messageFragment;
        if (fragment == null || fragment.messageManager == null) {
            return;
        }
        fragment.showProgress(true, null);
        // Has the same chain shape as markAllRead, with the id source and the server step swapped
        // for their delete counterparts.
        AppHelpers.applyUiTransform(Observable.create(new LoadAllMsgSidListSource(fragment))
                .flatMap(new DeleteSelectedFunction(fragment)))
                .subscribe(new ClearAllConsumer(fragment), new ClearAllErrorConsumer(fragment));
    }
}
