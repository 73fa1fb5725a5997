/*
 * Shows and stores a list of past search terms for one consultation list. initArguments picks a
 * preferences key from the service code. initViews reads the JSON list under that key and shows it
 * as tags. saveSearchHistory, called by the host, rewrites the list with the newest term first and
 * at most ten entries. Tapping a tag removes it from the stored list and passes it to CallBack,
 * and the delete button wipes the key. The list lives only in AppPrefs as JSON, so every read and
 * write goes through Gson.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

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
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultHistorySearchFragment extends BaseFragment {

    @BindView(R2.id.search_history_ll)
    public LinearLayout mHistoryLL;
    @BindView(R2.id.history_fl)
    public TagFlowLayout mHistoryFL;

    /**
     * Set in initArguments. Every read, write and the clear action use this key, so it must be set
     * before initViews or saveSearchHistory runs.
     */
    public String historyKey;

    public LayoutInflater inflater;

    public CallBack callBack;

    /**
     * The service code is the only argument; initArguments turns it into historyKey.
     */
    public static ConsultHistorySearchFragment newInstance(int serviceCode) {
        ConsultHistorySearchFragment fragment = new ConsultHistorySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE_CODE", serviceCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void saveSearchHistory(String searchKey) {
        // Empty terms are never stored.
        if (StringUtil.isEmpty(searchKey)) {
            return;
        }

        List<String> list;
        String json = AppPrefs.getString(historyKey);
        Gson gson = new Gson();
        try {
            Type type = TypeToken.getParameterized(List.class, String.class).getType();
            // A missing key gives null json, and Gson returns null for it. That falls into the
            // else branch below and starts a new list.
            list = gson.fromJson(json, type);

            // 将与searchKey相同的删除
            if (CollectionVerify.isNotEmpty(list)) {
                // Only the first case-insensitive match is removed, and then the loop stops. The
                // term is re-added at the front below, so repeating a search moves it up instead
                // of duplicating it.
                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                    if (searchKey.equalsIgnoreCase(s)) {
                        list.remove(i);
                        break;
                    }
                }
            }

            if (CollectionVerify.isNotEmpty(list)) {
                // 超过10个删除最后一个
                if (list.size() >= 10) {
                    list.remove(list.size() - 1);
                }
                // 将searchKey放在第一个位置
                list.add(0, searchKey);
            } else {
                list = new ArrayList<>();
                list.add(searchKey);
            }
        } catch (JsonSyntaxException e) {
            list = new ArrayList<>();
            list.add(searchKey);
        }

        AppPrefs.putString(historyKey, gson.toJson(list));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult_history_search;
    }

    @OnClick(R2.id.search_history_del_img)
    public void onClickSearchHistoryLayout() {
        AppPrefs.remove(historyKey);
        // Clearing removes the stored key and the shown tags, and hides the whole section.
        mHistoryFL.removeAllViews();
        mHistoryLL.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A clickable root takes touches that land on empty parts of this view, so they do not
        // reach views beneath it.
        view.setClickable(true);
        return view;
    }

    @Override
    public void initArguments(Bundle arguments) {
        int serviceCode = arguments.getInt("SERVICE_CODE");
        // Codes 1, 2, 3 and 5 each get their own key. Every other value shares the default key,
        // including 0, which getInt returns when the argument is absent.
        if (serviceCode == 1) {
            historyKey = "APPLY_CONSULT_HISTORY_RECORD";
        } else if (serviceCode == 2) {
            historyKey = "AUDIT_CONSULT_HISTORY_RECORD";
        } else if (serviceCode == 3) {
            historyKey = "SCHEDULE_CONSULT_HISTORY_RECORD";
        } else if (serviceCode == 5) {
            historyKey = "GUIDE_CONSULT_HISTORY_RECORD";
        } else {
            historyKey = "CONSULT_HISTORY_RECORD";
        }
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        inflater = LayoutInflater.from(activity);
        // The section starts hidden and is shown only when a non-empty list is read.
        mHistoryLL.setVisibility(View.GONE);
        String json = AppPrefs.getString(historyKey);
        Gson gson = new Gson();
        try {
            Type type = TypeToken.getParameterized(List.class, String.class).getType();
            final List<String> list = gson.fromJson(json, type);
            if (CollectionVerify.isNotEmpty(list)) {
                mHistoryLL.setVisibility(View.VISIBLE);
                TagAdapter<String> tagAdapter = new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String item) {
                        TextView tv = (TextView) inflater.inflate(R.layout.layout_tv_history_tag, mHistoryFL, false);
                        tv.setText(item);
                        return tv;
                    }
                };
                mHistoryFL.setAdapter(tagAdapter);
                mHistoryFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The term is removed from the in-memory list and from the stored copy
                        // before the callback runs, and only when a callback is set. With no
                        // callback the tap changes nothing but still returns true.
                        if (callBack != null) {
                            String searchKey = list.get(position);
                            list.remove(position);
                            AppPrefs.putString(historyKey, new Gson().toJson(list));
                            callBack.onSearchHistoryClick(searchKey);
                        }
                        return true;
                    }

                    @Override
                    public boolean onTagLongClick(View view, int position, FlowLayout parent) {
                        return false;
                    }
                });
            }
        } catch (JsonSyntaxException e) {
        }
    }

    /**
     * The host implements this to run a search for a tapped history term.
     */
    public interface CallBack {
        void onSearchHistoryClick(String searchKey);
    }
}
