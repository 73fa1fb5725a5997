/*
 * Defines a badge node whose own and parent ids are public fields, returned as set by self() and
 * parent(); as an inner class, each instance needs an enclosing CustomMessage.
 */
package com.selsatra.lib_xpush.component.badge;

import com.selsatra.widget_badge.IBadgeGraph;

public class CustomMessage implements IBadgeGraph {
    public class CustomMessageBadge implements IBadgeGraph.Badge {
        public int selfId;
        public int parentId;

        @Override
        public int parent() {
            return parentId;
        }

        @Override
        public int self() {
            return selfId;
        }
    }
}
