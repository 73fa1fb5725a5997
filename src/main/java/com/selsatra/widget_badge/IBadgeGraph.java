/*
 * Gives one badge's own id and its parent's id.
 */
package com.selsatra.widget_badge;

public interface IBadgeGraph {

    interface Badge {
        int self();

        int parent();
    }
}
