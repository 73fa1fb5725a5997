/*
 * Shows two tag lists read from app preferences: recent search keywords stored as a JSON string
 * array, and saved common searches stored as a JSON array of CommonSearchEntity. initViews parses
 * both, shows each section only when its list has entries, and wires tag taps to the CallBack,
 * removing a picked keyword from history first. saveSearchHistory is the write side of the
 * history, keeping newest entries first. A long press on a common tag, or a tap on the history
 * header, opens DeleteConfirmDialog and deletes on confirm. Each change rewrites the whole list
 * into preferences as JSON.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.model.CommonSearchEntity;
import com.selsatra.biz_medical.ui.dialog.DeleteConfirmDialog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistorySearchFragment extends BaseFragment {

    /**
     * Index where a new keyword is inserted, so the newest entry is always first.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.common_fl)
    public TagFlowLayout mCommonFL;
    @BindView(R.id.search_common_ll)
    public LinearLayout mCommonLL;
    @BindView(R.id.common_img)
    public ImageView mCommonImg;
    @BindView(R.id.history_fl)
    public TagFlowLayout mHistoryFL;
    @BindView(R.id.search_history_ll)
    public LinearLayout mHistoryLL;

    /**
     * Set in initViews and used by both tag adapters to inflate the tag text views.
     */
    public LayoutInflater inflater;

    /**
     * Receiver of tag selections; while it is null, taps on tags do nothing, and history entries
     * are not removed.
     */
    public CallBack callBack;

    public interface CallBack {
        void onSearchKeywordSelected(String keyword);

        void onCommonEntitySelected(CommonSearchEntity entity);
    }

    /**
     * Reads the stored list, drops the last (oldest) entry when it already holds 10 or more, and
     * inserts the new keyword at the front. For example, with ten stored entries a to j, saving k
     * yields k, a to i. Duplicates are not removed, so saving the same keyword twice lists it
     * twice. Malformed JSON is discarded and a one-element list is started, as it is for an empty
     * stored list.
     */
    public void saveSearchHistory(String searchEntity) {
        if (StringUtil.isEmpty(searchEntity)) return;

        String history_record = AppPrefs.getString("MEDICAL_HISTORY_RECORD");
        Gson gson = new Gson();
        List<String> history_list;
        try {
            Type listType = TypeToken.getParameterized(List.class, String.class).getType();
            history_list = gson.fromJson(history_record, listType);
            if (CollectionVerify.isNotEmpty(history_list)) {
                // keep at most 10 entries, newest first
                if (history_list.size() >= 10) {
                    history_list.remove(history_list.size() - 1);
                }
                history_list.add(DEFAULT_INDEX, searchEntity);
            } else {
                history_list = new ArrayList<>();
                history_list.add(searchEntity);
            }
        } catch (JsonSyntaxException e) {
            history_list = new ArrayList<>();
            history_list.add(searchEntity);
        }
        String json = gson.toJson(history_list);
        AppPrefs.putString("MEDICAL_HISTORY_RECORD", json);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        inflater = LayoutInflater.from(activity);
        // Both sections start hidden and are shown only once their stored list parses to a
        // non-empty list, so malformed or absent data leaves them hidden.
        mHistoryLL.setVisibility(View.GONE);
        String history_record = AppPrefs.getString("MEDICAL_HISTORY_RECORD");
        Gson gson = new Gson();
        List<String> history_list;
        try {
            Type listType = TypeToken.getParameterized(List.class, String.class).getType();
            history_list = gson.fromJson(history_record, listType);
            if (CollectionVerify.isNotEmpty(history_list)) {
                mHistoryLL.setVisibility(View.VISIBLE);
                // The adapter is built from the same list object that the click handler edits
                // below.
                mHistoryFL.setAdapter(new TagAdapter<String>(history_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String entity) {
                        TextView tv = (TextView) inflater.inflate(R.layout.layout_tv_tag, mHistoryFL, false);
                        tv.setText(entity);
                        return tv;
                    }
                });
                mHistoryFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagLongClick(View view, int position, FlowLayout parent) {
                        // A long press on a history tag is left unhandled.
                        return false;
                    }

                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The entry is read before removal. The list, the tag view at that
                        // position and the stored JSON are all updated before the keyword is
                        // handed to the callback.
                        if (callBack != null) {
                            String entity = history_list.get(position);
                            history_list.remove(position);
                            mHistoryFL.removeViewAt(position);
                            AppPrefs.putString("MEDICAL_HISTORY_RECORD", new Gson().toJson(history_list));
                            callBack.onSearchKeywordSelected(entity);
                        }
                        return true;
                    }
                });
            }
        } catch (JsonSyntaxException e) {
            //ignored
        }

        mCommonLL.setVisibility(View.GONE);
        String medical_common_record = AppPrefs.getString("MEDICAL_COMMON_RECORD");
        Gson gson1 = new Gson();
        List<CommonSearchEntity> medical_common_list;
        try {
            Type listType = TypeToken.getParameterized(List.class, CommonSearchEntity.class).getType();
            medical_common_list = gson1.fromJson(medical_common_record, listType);
            if (CollectionVerify.isNotEmpty(medical_common_list)) {
                mCommonLL.setVisibility(View.VISIBLE);
                mCommonFL.setAdapter(new TagAdapter<CommonSearchEntity>(medical_common_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, CommonSearchEntity entity) {
                        TextView tv = (TextView) inflater.inflate(R.layout.layout_tv_tag, mHistoryFL, false);
                        tv.setText(entity.getTitleName());
                        return tv;
                    }
                });
                mCommonFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagLongClick(View view, final int position, FlowLayout parent) {
                        // The dialog size is 300 by 160 dp, converted to pixels for the current
                        // screen density.
                        DeleteConfirmDialog dialog = new DeleteConfirmDialog();
                        int width = ScreenUtil.dp2px(activity, 300);
                        int height = ScreenUtil.dp2px(activity, 160);
                        dialog.width = width;
                        dialog.height = height;
                        dialog.show2(getFragmentManager());
                        dialog.callBack = new DeleteConfirmDialog.CallBack() {
                            @Override
                            public void onConfirm() {
                                // position was captured when the long press happened. The list,
                                // the view and the stored JSON are updated together, so the
                                // remaining indexes still match.
                                medical_common_list.remove(position);
                                mCommonFL.removeViewAt(position);
                                AppPrefs.putString("MEDICAL_COMMON_RECORD", new Gson().toJson(medical_common_list));
                            }
                        };
                        return true;
                    }

                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Unlike history entries, common entries are only reported on a plain tap,
                        // not removed.
                        if (callBack != null) {
                            CommonSearchEntity entity = medical_common_list.get(position);
                            callBack.onCommonEntitySelected(entity);
                        }
                        return true;
                    }
                });
            }
        } catch (JsonSyntaxException e) {
            //ignored
        }
    }


    @OnClick(R.id.search_common_ll)
    public void onClickSearchCommonLayout() {
        // The image's selected flag tracks whether the list is collapsed. It starts unselected, so
        // the first tap hides mCommonFL and shows ic_common_hide, and the next tap shows the list
        // again with ic_common_show.
        boolean selected = mCommonImg.isSelected();
        mCommonImg.setImageResource(selected ? R.drawable.ic_common_show : R.drawable.ic_common_hide);
        mCommonFL.setVisibility(selected ? View.VISIBLE : View.GONE);
        mCommonImg.setSelected(!selected);
    }

    @OnClick(R.id.search_history_ll)
    public void onClickSearchHistoryLayout() {
        // Tapping the history header asks to clear all history; on confirm, the stored key is
        // removed, all tags are removed and the section is hidden.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog();
        int width = ScreenUtil.dp2px(activity, 300);
        int height = ScreenUtil.dp2px(activity, 160);
        dialog.width = width;
        dialog.height = height;
        dialog.show2(getFragmentManager());
        dialog.callBack = new DeleteConfirmDialog.CallBack() {
            @Override
            public void onConfirm() {
                // Only the history key is removed; common searches stay stored.
                AppPrefs.remove("MEDICAL_HISTORY_RECORD");
                mHistoryFL.removeAllViews();
                mHistoryLL.setVisibility(View.GONE);
            }
        };
    }
}
