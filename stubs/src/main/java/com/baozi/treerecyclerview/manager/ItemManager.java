// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: gives items their adapter and replaces the tree's items.
package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

/**
 * Link between the items of a tree and the adapter that shows them.
 */
public class ItemManager {

    private final TreeRecyclerAdapter adapter;

    public ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /** The adapter showing the tree. */
    public TreeRecyclerAdapter getAdapter() {
        return adapter;
    }

    /** Replaces all top-level items with these and shows the new tree. */
    public void replaceAllItem(List<TreeItem> items) {
        adapter.setItems(items);
    }
}
