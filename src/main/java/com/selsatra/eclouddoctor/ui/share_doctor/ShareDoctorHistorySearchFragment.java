/*
 * Shows saved search history as tappable tags and hands a tapped term back to a callback.
 * initViews reads a JSON string list from AppPrefs under historyKey. It shows the history panel
 * only when that string parses to a non-empty list, and fills the TagFlowLayout from that list.
 * Tapping a tag removes the term from the list, the layout and the stored JSON before the callback
 * runs, so a used term leaves the history. The delete icon removes the stored key and hides the
 * panel.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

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
import com.google.gson.reflect.TypeToken;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import java.util.List;

public class ShareDoctorHistorySearchFragment extends BaseFragment {

    @BindView(R.id.history_fl)
    public TagFlowLayout mHistoryFL;
    @BindView(R.id.search_history_ll)
    public LinearLayout mHistoryLL;//历史搜索框

    public LayoutInflater inflater;
    public CallBack callBack;//搜索历史标签点击回调
    /**
     * The same key is read in initViews, rewritten after a tag tap and removed by the delete icon.
     */
    public String historyKey = "DOCTOR_NAME_HISTORY_RECORD";//搜索历史keyword

    public interface CallBack {
        void onSubmit(String content);
    }

    @OnClick(R.id.search_history_del_img)
    public void onClickSearchHistoryLayout() {
        // Storage and on-screen tags are cleared together so they stay in step; nothing here shows
        // the panel again.
        AppPrefs.remove(historyKey);
        mHistoryFL.removeAllViews();
        mHistoryLL.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_doctor_history_search;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //防止点击穿透
        view.setClickable(true);
        return view;
    }

    @Override
    public void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        // The tag views are inflated from the host activity by the adapter's getView below.
        inflater = LayoutInflater.from(activity);
        // The panel is hidden by default and shown only when a non-empty list is parsed, so
        // missing or unparseable history leaves it hidden.
        mHistoryLL.setVisibility(View.GONE);
        String historyStr = AppPrefs.getString(historyKey);
// 实例化
        Gson gson = new Gson();

// json是sting
        try {
            // Gson returns null for a null string instead of throwing. Malformed JSON throws
            // JsonSyntaxException, which the catch below swallows, leaving the panel hidden.
            List<String> list = gson.fromJson(historyStr, new TypeToken<List<String>>() {
            }.getType());
            if (CollectionVerify.isNotEmpty(list)) {
                mHistoryLL.setVisibility(View.VISIBLE);
                mHistoryFL.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.layout_tv_history_tag,
                                mHistoryFL, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                mHistoryFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // With no callback set, the tap is still consumed but the history stays
                        // unchanged.
                        if (callBack != null) {
                            // position indexes both the list and the layout's children, and
                            // removing from both keeps later positions aligned. For example,
                            // tapping position 1 of [a, b, c] stores ["a","c"] and sends "b".
                            String content = list.get(position);
                            list.remove(position);
                            mHistoryFL.removeViewAt(position);
                            AppPrefs.putString(historyKey, new Gson().toJson(list));
                            callBack.onSubmit(content);
                        }
                        // Returning true marks the tap as handled.
                        return true;
                    }

                    @Override
                    public boolean onTagLongClick(View view, int position, FlowLayout parent) {
                        return false;
                    }
                });
            }
        } catch (
                com.google.gson.JsonSyntaxException e) {

        }
    }
}
