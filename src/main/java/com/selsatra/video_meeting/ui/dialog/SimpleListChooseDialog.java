/*
 * Shows a titled list in a dialog fragment and lets the user pick one row, then hands the pick to
 * a caller-supplied ListDataHandler. onViewCreated finds the views and builds the adapter, and
 * onResume sets the title and pushes dataList into the adapter, so the caller fills placeholder,
 * dataList and mHandler before the dialog resumes. The handler draws each row's content, while the
 * dialog colours rows by comparing them with selectedItem. Tapping a row changes selectedItem and
 * redraws the list; confirm passes selectedItem to the handler and closes the dialog.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.video_meeting.R;

import java.util.List;

public class SimpleListChooseDialog<T> extends BaseDialogFragment {

    /**
     * Declared with a raw type, so bindItemView and onConfirm accept any object here; the items
     * must really be of type T for the casts in the adapter to hold.
     */
    public ListDataHandler mHandler;

    public interface ListDataHandler<T> {

        /**
         * Fills the row's views from one list item; the dialog sets the name colour afterwards, so
         * a colour set here is overwritten.
         */
        void bindItemView(DataViewHolder holder, T data);

        /**
         * Called with selectedItem, which is still null when the user confirms without tapping a
         * row.
         */
        void onConfirm(T data);
    }

    public TextView titleTv;
    public TextView cancelTv;
    public TextView confirmTv;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vm_simple_list_choose;
    }

    public String placeholder;
    public SimpleListDataAdapter adapter;

    public List<T> dataList;

    @Override
    public void onResume() {
        super.onResume();
        // An empty or missing placeholder falls back to a fixed default title.
        titleTv.setText(StringUtil.isEmpty(placeholder) ? "请选择" : placeholder);
        // adapter is created in onViewCreated, so this null check covers a resume that happens
        // before the view exists.
        if (adapter != null) {
            adapter.setData(dataList);
        }
    }

    /**
     * Starts as null, which means no row is highlighted.
     */
    public T selectedItem;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv = view.findViewById(R.id.tv_title);
        cancelTv = view.findViewById(R.id.tv_cancel);
        confirmTv = view.findViewById(R.id.tv_confirm);
        recyclerView = view.findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SimpleListDataAdapter(getContext());
        recyclerView.setAdapter(adapter);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // The handler runs before dismiss, so it sees the choice while the dialog is
                    // still attached.
                    mHandler.onConfirm(selectedItem);
                }
                dismiss();
            }
        });
    }

    public class SimpleListDataAdapter extends BaseRecyclerAdapter {

        public SimpleListDataAdapter(Context context) {
            super(context);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_vm_dialog_simple_list_layout, parent, false);
            return new DataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            final DataViewHolder dataHolder = (DataViewHolder) holder;
            if (mHandler != null) {
                mHandler.bindItemView(dataHolder, getItem(position));
            }
            // Uses reference equality, so an equal but different object in a new dataList is not
            // highlighted.
            if (selectedItem != null && selectedItem == getItem(position)) {
                dataHolder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.color_1c8be4));
            } else {
                dataHolder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.color_2b354a));
            }
            dataHolder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time rather than using position, because
                    // a recycled holder may now show another row.
                    selectedItem = (T) getItem(dataHolder.getLayoutPosition());
                    // Redraws every row, so the previous pick loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }

    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
