/*
 * Keeps a short, persisted list of recent search strings and shows them as tappable tags.
 * initArguments picks a storage key from the service code passed to newInstance, so each service
 * code keeps its own list in AppPrefs as a JSON string array. saveHistory adds a term to the front
 * of that list, and initViews reads it back to fill the tag layout. A tag tap removes that entry
 * and hands it to callBack, while the delete handler wipes the stored list and hides the section.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CloudDiagnosisHistorySearchFragment extends BaseFragment {

    /**
     * Shared suffix of every storage key; initArguments prepends a prefix to it.
     */
    public String historyRecordKey = "CLOUD_PACS_HISTORY_RECORD";
    /**
     * Null until initArguments runs; saveHistory, initViews and the delete handler all read it, so
     * arguments must be applied before any of them.
     */
    public String historyStorageKey;

    @BindView(R.id.history_fl)
    public TagFlowLayout mHistoryFL;

    @BindView(R.id.search_history_ll)
    public LinearLayout mHistoryLL;

    public LayoutInflater layoutInflater;

    /**
     * Receives a tapped history entry; while null, tag taps change nothing.
     */
    public CallBack callBack;

    /**
     * The service code travels in the arguments bundle under "SERVICE_CODE" and is turned into a
     * storage key by initArguments.
     */
    public static CloudDiagnosisHistorySearchFragment newInstance(int serviceCode) {
        CloudDiagnosisHistorySearchFragment fragment = new CloudDiagnosisHistorySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE_CODE", serviceCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_diagnosis_history_search;
    }

    @OnClick
    public void onClickSearchHistoryLayout() {
        // Removes the stored list itself, not just the visible tags, so the history stays empty
        // when the fragment is shown again.
        AppPrefs.remove(historyStorageKey);
        mHistoryFL.removeAllViews();
        mHistoryLL.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A clickable root consumes touches on its empty areas so they do not reach views behind
        // this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void initArguments(Bundle arguments) {
        int serviceCode = arguments.getInt("SERVICE_CODE");
        // 113 gives "ECG_CLOUD_PACS_HISTORY_RECORD" and 111 gives
        // "IMAGE_CLOUD_PACS_HISTORY_RECORD". Any other code, including a missing one read as 0,
        // uses "DEFAULT_CLOUD_PACS_HISTORY_RECORD".
        if (serviceCode == 113) {
            historyStorageKey = "ECG_" + historyRecordKey;
        } else if (serviceCode == 111) {
            historyStorageKey = "IMAGE_" + historyRecordKey;
        } else {
            historyStorageKey = "DEFAULT_" + historyRecordKey;
        }
    }

    /**
     * Implemented by the host to act on a chosen history entry.
     */
    public interface CallBack {
        void onHistoryItemSelected(String item);
    }

    /**
     *  如果有相同的搜索条件，则删除以前的，然后放到第一个位置
     *  最多存10条
     */
    public  void saveHistory(String item) {
        // Empty terms are never stored.
        if (StringUtil.isEmpty(item)) {
            return;
        }

        String histJson = AppPrefs.getString(historyStorageKey);
        Gson gson = new Gson();
        List<String> listHistory;
        try {
            Type listType = TypeToken.getParameterized(List.class, String.class).getType();
            listHistory = gson.fromJson(histJson, listType);

            if (CollectionVerify.isNotEmpty(listHistory)) {
                // The match is case-insensitive and only the first match is removed, so saving
                // "ab" when "AB" is stored replaces it with the new casing.
                for (int i = 0; i < listHistory.size(); i++) {
                    String entry = listHistory.get(i);
                    if (item.equalsIgnoreCase(entry)) {
                        listHistory.remove(i);
                        break;
                    }
                }
            }

            if (CollectionVerify.isNotEmpty(listHistory)) {
                // Trimming after de-duplication keeps the list at ten or fewer. With ten stored
                // and a new term, the last entry is dropped and the new one goes to index 0,
                // giving ten. If the term is already among the ten, its removal leaves nine and
                // nothing more is dropped.
                if (listHistory.size() >= 10) {
                    listHistory.remove(listHistory.size() - 1);
                }
                listHistory.add(0, item);
            } else {
                listHistory = new ArrayList<>();
                listHistory.add(item);
            }
        } catch (JsonSyntaxException ex) {
            // Stored text that is not a JSON string array is discarded and replaced by a list
            // holding only the new term.
            listHistory = new ArrayList<>();
            listHistory.add(item);
        }
        AppPrefs.putString(historyStorageKey, gson.toJson(listHistory));
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {

        layoutInflater = LayoutInflater.from(activity);

        // Hidden by default; shown only when the stored list parses and is not empty.
        mHistoryLL.setVisibility(View.GONE);

        // If the stored text does not parse as a JSON string array, the exception is swallowed and
        // the section stays hidden.
        String histJson = AppPrefs.getString(historyStorageKey);
        Gson gson = new Gson();
        try {
            Type listType = TypeToken.getParameterized(List.class, String.class).getType();
            final List<String> list = gson.fromJson(histJson, listType);
            if (CollectionVerify.isNotEmpty(list)) {
                mHistoryLL.setVisibility(View.VISIBLE);
                // Each tag is a TextView inflated from layout_tv_history_tag showing one stored
                // string.
                mHistoryFL.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String patientId) {
                        TextView tv = (TextView) layoutInflater.inflate(R.layout.layout_tv_history_tag,
                                mHistoryFL, false);
                        tv.setText(patientId);
                        return tv;
                    }
                });

                mHistoryFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagLongClick(View view, int position, FlowLayout parent) {
                        return false;
                    }

                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The tapped entry is removed and the shortened list saved before the
                        // callback runs; a later saveHistory of the same term puts it back at the
                        // front.
                        if (CloudDiagnosisHistorySearchFragment.this.callBack != null) {
                            // 单击的tag
                            String  item = list.get(position);
                            // 重新存储, 去掉最后点击的
                            list.remove(position);
                            AppPrefs.putString(historyStorageKey, new Gson().toJson(list));
                            CloudDiagnosisHistorySearchFragment.this.callBack.onHistoryItemSelected(item);
                        }
                        // Returning true marks the tap as handled even when no callback is set.
                        return true;
                    }
                });
            }
        } catch (JsonSyntaxException ex) {
        }
    }
}
