// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: how the adapter lays out the tree.
package com.baozi.treerecyclerview.adpater;

/**
 * How TreeRecyclerAdapter turns the tree into rows.
 */
public enum TreeRecyclerType {
    /** Every top-level item is a row; the children of an expanded group follow it, recursively. */
    SHOW_EXPAND
}
