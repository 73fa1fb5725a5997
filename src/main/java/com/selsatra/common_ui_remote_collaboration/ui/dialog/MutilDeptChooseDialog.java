/*
 * Shows a list dialog where two or more items must be picked before confirming. The caller fills
 * title, data, selectedItems and handler. onViewCreated builds the list and the buttons, and
 * onResume loads the title and the full data. Each row tap toggles that item in selectedItems and
 * rebinds all rows so the highlight follows the selection. Confirm passes the selection to the
 * handler and closes the dialog.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的列表选择对话框。
 */
public class MutilDeptChooseDialog<T> extends BaseDialogFragment {

    public String title;

    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public RecyclerView listView;

    public List<T> data;
    /**
     * Tapped items, matched against rows by reference; a list is created on the first tap if this
     * is null.
     */
    public List<T> selectedItems;
    /**
     * Renders rows and receives the confirmed selection; while null, confirm does nothing and rows
     * get only the base binding.
     */
    public ListDataHandler<T> handler;
    public SimpleListDataAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_list_choose;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a default prompt when no title is set; titleView exists only after onViewCreated
        // has run.
        titleView.setText(StringUtil.isEmpty(title) ? "请选择" : title);
        if (adapter != null) {
            // Each resume shows the full data, replacing any filtered subset the adapter held.
            adapter.setData(data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        EditText searchInput = view.findViewById(R.id.et_search);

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
                if (handler != null) {
                    // With one item selected the toast appears and the dialog stays open. With two
                    // it passes this same list, not a copy, to the handler and dismisses.
                    if (CollectionVerify.isNotEmpty(selectedItems) && selectedItems.size() >= 2) {
                        handler.onConfirm(selectedItems);
                        dismiss();
                    }else{
                        Toasts.show(getContext(), "至少需要选择2个科室", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Non-static so binding and clicks read and change the dialog's handler and selectedItems
     * directly.
     */
    public class SimpleListDataAdapter extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

        public SimpleListDataAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DataViewHolder dataHolder = (DataViewHolder) holder;
            super.onBindViewHolder(dataHolder, position);
            int color = ContextCompat.getColor(context, R.color.color_2b354a);
            int selectColor = ContextCompat.getColor(context, R.color.color_1c8be4);

            if (handler != null) {
                // The handler fills the row first, so the text color set below overrides any color
                // it chose.
                handler.bindItem(dataHolder, getItem(position));
            }
            if (CollectionVerify.isNotEmpty(selectedItems)) {
                boolean isSelected = false;
                // Comparison is by reference, so an equal but distinct object is not highlighted.
                for (T selectedItem : selectedItems) {
                    if (selectedItems != null && selectedItem == getItem(position)) {
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    dataHolder.nameView.setTextColor(selectColor);
                } else {
                    dataHolder.nameView.setTextColor(color);
                }
            } else {
                dataHolder.nameView.setTextColor(color);
            }
            dataHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    T currentItem = getItem(dataHolder.getLayoutPosition());
                    // A tap on a selected row removes it, and a tap on any other row appends it.
                    // The loop breaks right after removing, so the list is not changed while
                    // iteration goes on.
                    if (CollectionVerify.isNotEmpty(selectedItems)) {
                        boolean isSelected = false;
                        for (T selectedItem : selectedItems) {
                            if (selectedItems != null && selectedItem == getItem(position)) {
                                isSelected = true;
                                selectedItems.remove(selectedItem);
                                break;
                            }
                        }
                        if (!isSelected) {
                            selectedItems.add(currentItem);
                        }
                    }else{
                        // The list may be null or just empty here; a new list is made only when it
                        // is null.
                        if(selectedItems == null){
                            selectedItems = new ArrayList<>();
                        }
                        selectedItems.add(currentItem);
                    }
                    // Rebinds every row so the highlight colors match the new selection.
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
     * matches serves the search watcher; this class itself calls only bindItem and onConfirm.
     */
    public interface ListDataHandler<T> {
        /**
         * 选择后的操作
         * @param item 选择的条目
         */
        void onConfirm(List<T> item);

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
