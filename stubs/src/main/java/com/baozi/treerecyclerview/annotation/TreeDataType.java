// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview), not served by the registry: marks a data class with the tree item class that shows it.
package com.baozi.treerecyclerview.annotation;

import com.baozi.treerecyclerview.item.TreeItem;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a data class: ItemHelperFactory makes one {@link #iClass()} item per data object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {

    /** The item class that shows this data. */
    Class<? extends TreeItem> iClass();

    /**
     * Name of a field whose value would choose among several item classes. Every data class of the
     * app has exactly one item class, so the factory uses iClass and does not read this.
     */
    String bindField() default "";
}
