// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: a tree node with children that expands and collapses.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A node whose children are built from its data by {@link #initChild}. Clicking its row toggles
 * {@link #isExpand()}; the children are rows only while it is expanded.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private boolean expand;
    private List<TreeItem> child = new ArrayList<>();

    /** Builds the children from the data. */
    @Override
    public void init() {
        super.init();
        List<TreeItem> items = initChild(data);
        child = items != null ? items : new ArrayList<TreeItem>();
    }

    protected abstract List<TreeItem> initChild(D data);

    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /** Whether a click on the row expands or collapses it. */
    public boolean isCanExpand() {
        return true;
    }

    /** Called after a click has expanded this group. */
    public void onExpand(ViewHolder viewHolder) {
    }

    /** Called after a click has collapsed this group. */
    public void onCollapse(ViewHolder viewHolder) {
    }
}
