/*
 * Shows a list dialog for picking one item. The caller sets title, data and handler. onViewCreated
 * wires the list and the buttons, and onResume loads the title and the data. A row tap stores that
 * item as selectedItem and rebinds every row to move the highlight. Confirm passes the item to the
 * handler and dismisses.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;

import java.util.List;

/**
 * 简单的列表选择对话框。
 */
public class SimpleListChooseDialog<T> extends BaseDialogFragment {

    public String title;

    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public RecyclerView listView;

    public List<T> data;
    /**
     * The current pick, null until a row is tapped unless the caller presets it.
     */
    public T selectedItem;
    /**
     * Declared without a type argument, so bindItem and onSelected receive items as Object.
     */
    public ListDataHandler handler;
    public SimpleListDataAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_list_choose;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a default prompt for an empty title; titleView is assigned in onViewCreated.
        titleView.setText(StringUtil.isEmpty(title) ? "请选择" : title);
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);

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
                // A handler and a selection are both required; otherwise the dialog stays open and
                // shows a prompt toast.
                if (handler != null && selectedItem != null) {
                    handler.onSelected(selectedItem);
                    dismiss();
                }else{
                    Toast.makeText(context, "请先选择内容", Toast.LENGTH_SHORT).show();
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
     * Inner class so binding and clicks share the dialog's selectedItem and handler.
     */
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

            if (handler != null) {
                // The handler sets the row content before the color below, so the selection color
                // always wins.
                handler.bindItem(dataHolder, getItem(position));
            }
            // A String selection is compared with equals, so another String with the same text
            // still highlights; any other type must be the very same object.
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
                    // Takes the item at the holder's current layout position. notifyDataSetChanged
                    // then rebinds every row so only the new pick is highlighted.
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
    }


}
