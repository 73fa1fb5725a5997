package com.selsatra.biz_notify.ui.activity;

import app.text.TextBuilders;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selsatra.biz_notify.ui.adapter.LeaveListAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.NotifyDetailsRsps;
import com.selsatra.model_operation.response.NotifyLeaveDto;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the leave list: stores it, sets the leave count, shows the matching leave or cancel
 * button, and fills the leave-person grid.
 */
class NotifyDetailsActivity$6 implements Consumer<ArrayList<NotifyLeaveDto>>
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$6(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void accept(final ArrayList<NotifyLeaveDto> list) throws Exception {
        // Stored even when null; the leave-list click then does nothing.
        this.activity.leaveList = list;
        final TextView leaveNumsView = this.activity.tv_leaveNums;
        String string;
        if (list == null) {
            // A null list counts as zero.
            string = "0";
        }
        else {
            string = String.valueOf(list.size());
        }
        leaveNumsView.setText(string);
        final NotifyDetailsRsps details = this.activity.details;
        // Buttons are only shown when attendance is needed (need_attend 1). Neither branch hides
        // the other button, so callers hide the one just used before rebinding.
        if (details != null && details.getNeed_attend() == 1) {
            //没请假就显示请假按钮
            if (!isUserLeave(list)) {
                // 0 is View.VISIBLE: the user is not on the list, so leave can be requested.
                this.activity.tv_leave.setVisibility(0);
            }
            else {
                this.activity.tv_cancelLeave.setVisibility(0);
            }
        }
        if (CollectionVerify.isNotEmpty(list)) {
            this.activity.ll_leavePersons.setVisibility(0);
            final TextView leavePersonsView = this.activity.tv_leavePresons;
            String s;
            if (list != null) {
                s = String.valueOf(list.size());
            }
            else {
                s = "0";
            }
            leavePersonsView.setText(TextBuilders.newBuilderFrom("请假人员(").append(s).append(")").toString());
            // A new four-column grid and adapter are set on every bind.
            this.activity.rv_leavePersonList.setLayoutManager(new GridLayoutManager(this.activity.activity, 4));
            final LeaveListAdapter leaveListAdapter = new LeaveListAdapter(this.activity.activity);
            this.activity.rv_leavePersonList.setAdapter(leaveListAdapter);
            leaveListAdapter.setData(list);
        }
        else {
            // Hidden when the list is empty or null.
            this.activity.ll_leavePersons.setVisibility(8);
        }
    }
    
    /**
     * True only when the current user's guid equals a user_id in the list; false for an empty or
     * null list.
     */
    private boolean isUserLeave(final ArrayList<NotifyLeaveDto> list) {
        boolean b = false;
        if (CollectionVerify.isNotEmpty(list)) {
            final Iterator<NotifyLeaveDto> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (AccountSource.INSTANCE.getUserGuid().equals(iterator.next().getUser_id())) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
}
