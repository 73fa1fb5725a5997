// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: RecyclerView adapter that shows a tree of items and expands/collapses groups on click.
package com.baozi.treerecyclerview.adpater;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the top-level items set through {@link ItemManager#f} as rows, each followed by the
 * children of the groups that are expanded. A click on a group row that can expand toggles it.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final TreeRecyclerType type;
    private final ItemManager itemManager = new ItemManager(this);
    private final List<TreeItem> rootItems = new ArrayList<>();
    private final List<TreeItem> rows = new ArrayList<>();
    private Context context;

    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position < rows.size()) {
                rows.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
            }
        }
    };

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    /** Context handed to TreeItem.onClick; the row's own context when not set. */
    public void setContext(Context context) {
        this.context = context;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    /** The items shown as rows, in row order. */
    public List<TreeItem> getData() {
        return rows;
    }

    /** Replaces the top-level items and shows the new tree. */
    public void setItems(List<TreeItem> items) {
        rootItems.clear();
        if (items != null) {
            rootItems.addAll(items);
        }
        for (int i = 0; i < rootItems.size(); i++) {
            rootItems.get(i).setItemManager(itemManager);
        }
        refreshRows();
    }

    private void refreshRows() {
        rows.clear();
        for (TreeItem item : rootItems) {
            addRows(item);
        }
        notifyDataSetChanged();
    }

    private void addRows(TreeItem item) {
        rows.add(item);
        if (type == TreeRecyclerType.SHOW_EXPAND && item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
            for (Object child : ((TreeItemGroup) item).getChild()) {
                addRows((TreeItem) child);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= rows.size()) {
                return;
            }
            TreeItem item = rows.get(position);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isCanExpand()) {
                TreeItemGroup group = (TreeItemGroup) item;
                group.setExpand(!group.isExpand());
                if (group.isExpand()) {
                    group.onExpand(holder);
                } else {
                    group.onCollapse(holder);
                }
                refreshRows();
            }
            item.onClick(holder, context != null ? context : v.getContext());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        rows.get(position).onBindViewHolder(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(decoration);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return rows.get(position).getSpanSize(grid.getSpanCount());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(decoration);
    }
}
