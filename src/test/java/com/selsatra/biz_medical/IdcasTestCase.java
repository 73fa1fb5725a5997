package com.selsatra.biz_medical;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the archive and ward-round tests do as a user: log in and open a screen the way the home tile does,
 * read a list's patient names.
 */
public abstract class IdcasTestCase extends AppTestCase {

    /** wangsq: requesting doctor at the county hospital (1002, office 全科, office type 1). */
    protected static final String DOCTOR = "13800000001";
    /** zhougl: prm_groups Institution,IDCAS: the manager's view of every institution of the archive system. */
    protected static final String MANAGER = "13800000006";

    /** Logs in; the archive tile (320) stores the archive system's id before it opens a screen. */
    protected void loginToArchive(String account) {
        login(account);
        AppPrefs.putString("SystemId", "5003");
    }

    /**
     * The patient names of the list's rows, in order; none while the list's empty view covers it (a refresh
     * that finds nothing leaves the old rows under the empty view).
     */
    protected static List<String> names(RecyclerView list, int nameId) {
        layout(list, 1080, 20000);
        List<String> names = new ArrayList<>();
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty_view);
        if (empty != null && empty.getVisibility() == View.VISIBLE) {
            return names;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    protected Map<String, Object> record(String table, Object id) {
        return server.store().get(table, id);
    }
}
