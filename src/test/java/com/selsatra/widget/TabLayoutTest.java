package com.selsatra.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.selsatra.AppTestCase;
import com.selsatra.biz_case_discussion.ui.activity.CaseDiscussionMainActivity;
import com.selsatra.biz_case_discussion.ui.fragment.CaseDiscussionListFragment;
import com.selsatra.biz_case_discussion.ui.fragment.CaseDiscussionMainFragment;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionListResp;
import com.selsatra.widget_tab_layout.CommonTabLayout;

import org.junit.Test;

/**
 * CommonTabLayout with FragmentChangeManager, and the BaseLoadMoreFragment lists under it, on the case
 * discussion screen: title tabs 邀请我的 / 我邀请的, each with state tabs 待讨论 / 已完成.
 */
public class TabLayoutTest extends AppTestCase {

    @Test
    public void stateTabsSwitchTheirListsAndShowTheirCounts() {
        login("13800000004"); // 李专家, invited to a pending and a completed seed discussion
        CaseDiscussionMainActivity screen = launch(CaseDiscussionMainActivity.class, null);

        CaseDiscussionMainFragment received = screen.receivedInvitesFragment;
        assertTrue(received.isVisible());
        CommonTabLayout tabs = received.mTabLayout;
        CaseDiscussionListFragment pending = (CaseDiscussionListFragment) received.fragments.get(0);
        CaseDiscussionListFragment done = (CaseDiscussionListFragment) received.fragments.get(1);
        assertShown(pending, done);
        assertStates(pending, 1);
        assertStates(done, 2);
        assertTrue(done.adapter.getItemCount() > 0);
        // One short page each: the footer says the list has ended.
        assertEquals("没有更多数据了", done.recyclerView.loadMoreView.messageView.getText().toString());

        // The completed tab counts in its title, the pending tab in its badge.
        assertEquals("已完成(" + done.adapter.getItemCount() + ")", tabs.getTitleView(1).getText().toString());
        int pendingCount = pending.adapter.getItemCount();
        assertEquals(pendingCount > 0 ? View.VISIBLE : View.GONE, tabs.getMsgView(0).getVisibility());
        if (pendingCount > 0) {
            assertEquals(String.valueOf(pendingCount), tabs.getMsgView(0).getText().toString());
        }

        // The user taps 已完成, then 待讨论 again.
        click(tab(tabs, 1));
        assertEquals(1, tabs.getCurrentTab());
        assertShown(done, pending);
        click(tab(tabs, 0));
        assertShown(pending, done);

        // 我邀请的 swaps the whole page for the sponsor's lists.
        click(screen.tabTitleBarHelper.rightTitle);
        CaseDiscussionMainFragment sent = screen.sentInvitesFragment;
        assertTrue(sent.isVisible());
        assertFalse(received.isVisible());
        assertStates((CaseDiscussionListFragment) sent.fragments.get(0), 1);
        assertStates((CaseDiscussionListFragment) sent.fragments.get(1), 2);
    }

    private static View tab(CommonTabLayout tabs, int position) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    private static void assertShown(CaseDiscussionListFragment shown, CaseDiscussionListFragment hidden) {
        assertTrue(shown.isVisible());
        assertTrue(hidden.isHidden());
    }

    private static void assertStates(CaseDiscussionListFragment list, int state) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            CaseDiscussionListResp row = list.adapter.getItem(i);
            assertEquals("row " + row.getId() + " of the state-" + state + " list", state, row.getDiscuss_state());
        }
    }
}
