/*
 * Generic tree node linked both ways through parent and children; children starts empty, and
 * addChild recreates it if it has been set to null.
 */
package com.selsatra.widget_badge;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> {

    /**
     * id必须不可重复，且不等于-1
     */
    public int id;
    public T value;

    public TreeNode<T> parent;
    public List<TreeNode<T>> children;

    public TreeNode() {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
    }

    public void addChild(TreeNode<T> child) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.add(child);
    }
}
