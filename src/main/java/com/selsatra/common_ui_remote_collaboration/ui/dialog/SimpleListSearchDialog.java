/*
 * Shows a one-item choice dialog with an optional search box. The caller sets title, data, handler
 * and searchEnabled before the view is created. With search on, each edit filters data through
 * handler.matches and shows the subset. onResume reapplies the same filter so the list agrees with
 * the box. A row tap stores the item as selectedItem and rebinds the rows, and confirm hands it to
 * the handler and dismisses.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的列表选择对话框。
 * @description 关键词，列表
 */
public class SimpleListSearchDialog<T> extends BaseDialogFragment {

    public String title;

    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public EditText searchInput;
    public RecyclerView listView;

    public List<T> data;
    public T selectedItem;
    /**
     * Raw type, so its methods take items as Object. While it is null, any non-empty search shows
     * no rows and confirm only toasts.
     */
    public ListDataHandler handler;
    public SimpleListDataAdapter adapter;
    /**
     * Read in onViewCreated to decide whether the box is shown and listened to. Setting it later
     * changes only how onResume filters.
     */
    public boolean searchEnabled = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_list_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.setText(StringUtil.isEmpty(title) ? "请选择" : title);
        if (adapter != null) {
            // Reapplies the current search text, so the list matches the search box.
            String text = searchEnabled ? searchInput.getText().toString() : "";
            // For example, five items and the text "ca" keep only the items the handler accepts.
            // Empty data or empty text passes data through unchanged.
            if (CollectionVerify.isNotEmpty(data) && !StringUtil.isEmpty(text)) {
                List<T> result = new ArrayList<>();
                for (T item : data) {
                    if (handler != null && handler.matches(item, text)) {
                        result.add(item);
                    }
                }
                adapter.setData(result);
            } else {
                adapter.setData(data);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        // Assigned even when search is off, because onResume reads its text whenever searchEnabled
        // is true.
        searchInput = view.findViewById(R.id.et_search);

        listView = view.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SimpleListDataAdapter(getContext());
        listView.setAdapter(adapter);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A handler and a selection are both needed; otherwise the dialog stays open with
                // a toast.
                if (handler != null && selectedItem != null) {
                    handler.onSelected(selectedItem);
                    dismiss();
                }else{
                    Toast.makeText(context, "请先选择内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Visibility is set only when search is on; otherwise the box keeps the layout's own
        // visibility.
        if(searchEnabled){
            searchInput.setVisibility(View.VISIBLE);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Same rule as onResume. Each edit builds a new list from data, not from the
                    // previous result, so clearing the box restores every item.
                    if (CollectionVerify.isNotEmpty(data) && !StringUtil.isEmpty(text)) {
                        List<T> result = new ArrayList<>();
                        for (T item : data) {
                            if (handler != null && handler.matches(item, text)) {
                                result.add(item);
                            }
                        }
                        if(adapter != null){
                            adapter.setData(result);
                        }
                    }else{
                        if(adapter != null){
                            adapter.setData(data);
                        }
                    }
                }
            });
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public class SimpleListDataAdapter extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

        public SimpleListDataAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            DataViewHolder dataHolder = (DataViewHolder) holder;
            super.onBindViewHolder(dataHolder, position);
            int color = ContextCompat.getColor(context, R.color.color_2b354a);
            int selectColor = ContextCompat.getColor(context, R.color.color_1c8be4);

            // The handler fills the row before the color is set, so the selection color overrides
            // any color it picks.
            if (handler != null) {
                handler.bindItem(dataHolder, getItem(position));
            }

            // A String selection uses equals, so equal text highlights; other types must be the
            // same object.
            if(selectedItem instanceof String){
                if (selectedItem != null && selectedItem.equals(getItem(position))) {
                    dataHolder.nameView.setTextColor(selectColor);
                }else{
                    dataHolder.nameView.setTextColor(color);
                }
            }else{
                if (selectedItem != null && selectedItem == getItem(position)) {
                    dataHolder.nameView.setTextColor(selectColor);
                }else{
                    dataHolder.nameView.setTextColor(color);
                }
            }

            dataHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the item at the holder's current layout position, which is an index
                    // into whatever filtered list the adapter holds. It then rebinds every row to
                    // move the highlight.
                    selectedItem = getItem(dataHolder.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_simple_list_layout, parent, false);
            return new DataViewHolder(view);
        }
    }


    /**
     * matches receives the box text exactly as typed, without trimming.
     */
    public interface ListDataHandler<T> {
        /**
         * 选择后的操作
         * @param item 选择的条目
         */
        void onSelected(T item);

        /**
         * View与T的关联绑定
         */
        void bindItem(DataViewHolder dataViewHolder , T item);

        /**
         * 是否与搜索文字匹配
         */
        boolean matches(T item, String keyWords);
    }


}
