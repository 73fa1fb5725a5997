// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: one node of the tree, bound to one data object.
package com.baozi.treerecyclerview.item;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

/**
 * A tree node showing {@code data} in the layout {@link #getLayoutId()}.
 */
public abstract class TreeItem<D> {

    protected D data;
    private TreeItemGroup parentItem;
    private ItemManager itemManager;
    private int childPosition;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /** The group this item is a child of, or null for a top-level item. */
    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** Index of this item among its parent's children (or among the top-level items). */
    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /** The manager of the tree this item is in; children use their top-level item's. */
    public ItemManager getItemManager() {
        if (itemManager == null && parentItem != null) {
            return parentItem.getItemManager();
        }
        return itemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    /** Called once after the data and parent are set. */
    public void init() {
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder viewHolder);

    /** Spans this row takes in a grid of maxSpan spans; all of them by default. */
    public int getSpanSize(int maxSpan) {
        return maxSpan;
    }

    /** Space around this row, as RecyclerView.ItemDecoration gives it; none by default. */
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    /** Called when the row is clicked, after a group has expanded or collapsed. */
    public void onClick(ViewHolder viewHolder, Context context) {
    }
}
