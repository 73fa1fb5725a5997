package com.selsatra.biz_consult;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;

import java.util.Map;

/** What the consultation tests share: the seeded users, paged lists and the stand-in's record. */
public abstract class ConsultScreens extends AppTestCase {

    /** Seeded users (stubs/src/test/resources/standin/seed/users.json). */
    static final String APPLICANT = "13800000001";
    static final String AUDITOR = "13800000002";
    static final String DISPATCHER = "13800000003";
    static final String EXPERT = "13800000004";
    static final String SECOND_EXPERT = "13800000005";

    /** As in any screen, and a paged list is paged on as needed until the row comes or no further page does. */
    @Override
    protected View rowWithText(View root, String text) {
        View row = super.rowWithText(root, text);
        if (row == null && root instanceof SwipeRecyclerView && root.isShown() && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            int scanned = list.getAdapter().getItemCount();
            scrollToEnd(list);
            if (list.getAdapter().getItemCount() != scanned) {
                return rowWithText(root, text);
            }
        }
        return row;
    }

    /** Scrolls a paged list down as a finger does until no further page comes. */
    protected void scrollToEnd(RecyclerView list) {
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(0);
            relayout(list);
            list.scrollBy(0, 100_000);
            settle();
        }
    }

    /** Clicks the view with the given id inside the list row that shows the text. */
    protected void tapInRow(View root, String text, String idName) {
        View row = rowWithText(root, text);
        if (row == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        press(id(row, idName));
    }

    /** The stand-in's record of a consultation, found by patient name. */
    protected Map<String, Object> consultOf(String patient) {
        return newestOf("consultations", patient);
    }

    protected static int state(Map<String, Object> consult) {
        return ((Number) consult.get("service_state")).intValue();
    }
}
