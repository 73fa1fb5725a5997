/*
 * Tests TagFlowLayout in two settings: the consultation search screen, whose history tags come
 * from a JSON array stored in AppPrefs, and a bare layout on a plain Robolectric activity with a
 * four-word adapter. The first test clicks one history tag and checks the search query and the
 * reordered history. The second test selects tags through performClick on child views and compares
 * getSelectedList with sets built by set(). Selection carries over from step to step, so each
 * assertion depends on every tap and limit change before it.
 */
package com.selsatra.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsatra.AppTestCase;
import com.selsatra.biz_consult.ui.activity.ConsultSearchActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;
import com.selsatra.widget_flowlayout.TagView;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * TagFlowLayout: a tapped history tag searches its own keyword (consultation search screen), and the
 * selection limit of max_select on the app's history tags.
 */
public class FlowLayoutTest extends AppTestCase {

    @Test
    public void tappedHistoryTagSearchesItsKeyword() {
        // Login and the seeded history come before launch, because the screen builds its tags as
        // it opens; the three stored entries give three child tags.
        login("13800000001");
        AppPrefs.putString("CONSULT_HISTORY_RECORD", "[\"肺结节\",\"冠心病\",\"高血压\"]");
        ConsultSearchActivity screen = launch(ConsultSearchActivity.class, null);
        TagFlowLayout history = screen.findViewById(R.id.history_fl);
        assertEquals(3, history.getChildCount());

        // Child 1 is the second stored entry; tapping it puts that keyword into the search
        // fragment's query and moves it to the front of the stored history.
        click(history.getChildAt(1));
        assertEquals("冠心病", screen.searchListFragment.queryEntity.getQueryContent());
        assertTrue("searched first", AppPrefs.getString("CONSULT_HISTORY_RECORD").startsWith("[\"冠心病\""));
    }

    @Test
    public void selectionKeepsWithinMaxSelect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout tags = new TagFlowLayout(activity);
        List<String> words = Arrays.asList("肺结节", "冠心病", "高血压", "糖尿病");
        tags.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_tv_history_tag, parent, false);
                tv.setText(word);
                return tv;
            }
        });

        // With a limit of 2, taps on 0 and 1 select them and the tap on 2 is refused, so its view
        // stays unchecked.
        tags.setMaxSelectCount(2);
        tap(tags, 0, 1, 2);
        assertEquals(set(0, 1), tags.getSelectedList());
        assertFalse(((TagView) tags.getChildAt(2)).isChecked());
        tap(tags, 0, 3);  // unselecting frees a place
        // The tap on 0 turns {0, 1} into {1}, and the tap on 3 then adds 3.
        assertEquals(set(1, 3), tags.getSelectedList());
        tags.removeViewAt(1);  // a removed tag drops out, later ones shift
        // Child 1 was selected and is removed, and the selected 3 becomes 2 as the later children
        // move down.
        assertEquals(set(2), tags.getSelectedList());

        tags.setMaxSelectCount(1);  // one: a tap moves the selection
        tap(tags, 0);
        // Under a limit of 1, the tap on 0 replaces the selected 2 instead of being refused.
        assertEquals(set(0), tags.getSelectedList());
        assertFalse(((TagView) tags.getChildAt(2)).isChecked());

        tags.setMaxSelectCount(0);  // none
        tap(tags, 0, 1);
        assertTrue(tags.getSelectedList().isEmpty());
    }

    /**
     * performClick returns true only when a click listener ran, so each tap must be handled; taps
     * run in the given order, which the selection rules depend on.
     */
    private static void tap(TagFlowLayout tags, int... positions) {
        for (int position : positions) {
            assertTrue(tags.getChildAt(position).performClick());
        }
    }

    /**
     * Set equality ignores order, so expected and actual sets match on their members alone.
     */
    private static LinkedHashSet<Integer> set(Integer... positions) {
        return new LinkedHashSet<>(Arrays.asList(positions));
    }
}
