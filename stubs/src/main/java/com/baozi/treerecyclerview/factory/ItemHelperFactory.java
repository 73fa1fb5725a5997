// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: builds tree items from data lists by their @TreeDataType.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns data objects into tree items: each item is created, given its data, parent and index, and
 * then initialised (a group builds its own children there).
 */
public class ItemHelperFactory {

    /** Items for the data in list, as children of parent; the class comes from each @TreeDataType. */
    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        return createItems(list, null, parent);
    }

    /**
     * Items for the data in list, as children of parent (null for top-level items). iClass, when
     * given, is used for every item; otherwise each data object's @TreeDataType names it. A null
     * list gives no items.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createItems(List<?> list, Class<? extends TreeItem> iClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (int i = 0; i < list.size(); i++) {
            Object data = list.get(i);
            Class<? extends TreeItem> itemClass = iClass;
            if (itemClass == null) {
                TreeDataType type = data.getClass().getAnnotation(TreeDataType.class);
                if (type == null) {
                    throw new IllegalArgumentException(data.getClass().getName() + " has no @TreeDataType");
                }
                itemClass = type.iClass();
            }
            TreeItem item;
            try {
                item = itemClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + itemClass.getName(), e);
            }
            item.setParentItem(parent);
            item.setChildPosition(i);
            item.setData(data);
            item.init();
            items.add(item);
        }
        return items;
    }
}
