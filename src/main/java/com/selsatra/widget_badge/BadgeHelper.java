/*
 * Keeps a tree of badge counts keyed by integer id, with id 0 as the root, and keeps each parent's
 * count as the sum of the children that match its resolved mode. update takes a target count for
 * one id. A new id is linked to the parent that findParentId reads from badges, and a placeholder
 * node is created for each missing ancestor. An existing id goes to updateNode or removeNode. Each
 * change recomputes the ancestor chain and calls the listeners registered for each affected id in
 * listenerMap. All state lives in one lazily created shared instance, with no locking.
 */
package com.selsatra.widget_badge;

import android.util.SparseArray;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeHelper {

    /**
     * Created on the first getInstance call; the check and the assignment are not synchronized.
     */
    public static BadgeHelper instance;

    public BadgeNumberNode rootNode;

    /**
     * Maps each id to its node; it is seeded with the root under id 0, and nodes are added and
     * removed here together with their tree links.
     */
    public SparseArray<BadgeNumberNode> nodeMap;
    /**
     * For each badge id, maps a caller-chosen key string to its listener, so registering again
     * with the same key replaces the earlier listener.
     */
    public SparseArray<Map<String, OnChangeListener>> listenerMap;
    /**
     * Pairs each child id with its parent id; while this is null or empty, findParentId returns
     * -1.
     */
    public Collection<IBadgeGraph.Badge> badges;

    /**
     * The root starts at count 0 in number mode and is the only node present before any update.
     */
    public BadgeHelper() {
        rootNode = new BadgeNumberNode();
        rootNode.id = 0;
        BadgeNumber root = new BadgeNumber();
        root.count = 0;
        root.id = 0;
        root.type = BadgeNumber.MODE_NUMBER;
        rootNode.value = root;

        nodeMap = new SparseArray<>();
        nodeMap.put(rootNode.id, rootNode);

        listenerMap = new SparseArray<>();
    }

    public static BadgeHelper getInstance() {
        if (instance == null) {
            instance = new BadgeHelper();
        }
        return instance;
    }

    public static boolean isNotEmpty(Collection<?> col) {
        return col != null && col.size() > 0;
    }

    /**
     * onAttach receives the live number when the id has a node; otherwise it receives a zero-count
     * dot-mode object that is stored nowhere.
     */
    public void registerListener(final int id, final OnChangeListener listener, String logo) {
        BadgeNumber number = getNumber(id);
        if (number == null) {
            number = new BadgeNumber();
            number.id = id;
            number.count = 0;
            number.type = BadgeNumber.MODE_DOT;
        }
        listener.onAttach(number);

        Map<String, OnChangeListener> listeners = listenerMap.get(id);
        if (listeners == null) {
            listeners = new HashMap<>();
            listenerMap.put(id, listeners);
        }

        listeners.put(logo, listener);
    }

    public interface OnChangeListener {
        void onChanged(BadgeNumber number);

        void onAttach(BadgeNumber number);

        void onDetach(BadgeNumber number, boolean fromUpdate);
    }

    /**
     * Adds the counts of direct children whose mode equals matchType only; children (number 3),
     * (dot 5), (number 2) with MODE_NUMBER give 5. Null or empty children give 0.
     */
    public final int sumChildrenCount(TreeNode<BadgeNumber> node, @BadgeNumber.BadgeMode int matchType) {
        List<TreeNode<BadgeNumber>> children = node.children;
        BadgeNumber number = node.value;
        int sum = 0;
        if (children == null || children.size() <= 0) {
            return sum;
        }
        for (TreeNode<BadgeNumber> subNode : children) {
            BadgeNumber value = subNode.value;
            if (matchType == value.type) {
                sum += value.count;
            }
        }
        return sum;
    }

    /**
     * Number mode wins if any direct child uses it; a leaf, or a node whose children are all dots,
     * resolves to dot mode.
     */
    public final int resolveType(TreeNode<BadgeNumber> node) {
        List<TreeNode<BadgeNumber>> children = node.children;
        if (children == null || children.size() <= 0) {
            return BadgeNumber.MODE_DOT;
        }
        for (TreeNode<BadgeNumber> subNode : children) {
            if (BadgeNumber.MODE_NUMBER == subNode.value.type) {
                return BadgeNumber.MODE_NUMBER;
            }
        }
        return BadgeNumber.MODE_DOT;
    }

    /**
     * Climbs while each ancestor has exactly one child, so ancestors that would be left empty go
     * as well; the climb stops at the root. It then deletes the whole subtree under that top,
     * detaches the top from its parent and recomputes every ancestor.
     */
    public final void removeNode(BadgeNumberNode numberNode, boolean notify) {
        if (numberNode == null) {
            return;
        }

        TreeNode<BadgeNumber> unStableTop = numberNode;
        TreeNode<BadgeNumber> current = numberNode.parent;
        List<TreeNode<BadgeNumber>> list;
        // Example: with root, then 5, then 7, where 5 has only child 7 and root has only child 5,
        // removing 7 climbs to the root and clears the whole tree below it.
        while (current != null && (list = current.children) != null && list.size() == 1) {
            unStableTop = current;
            if (current.id == 0) {
                //get root
                break;
            }
            current = current.parent;
        }

        //将当前顶层所有的children展开全移出
        List<TreeNode<BadgeNumber>> children = unStableTop.children;
        if (children != null && children.size() > 0) {
            //先移除顶层的子节点
            while (!children.isEmpty()) {
                TreeNode<BadgeNumber> subNode = children.get(0);
                children.remove(0);
                nodeMap.remove(subNode.id);
                if (notify) {
                    notifyRemoved(subNode.value, false);
                }
                List<TreeNode<BadgeNumber>> subs = subNode.children;
                if (subs != null) {
                    children.addAll(subs);
                }
            }
            // resolveType and sumChildrenCount treat the null list as empty.
            unStableTop.children = null;
        }

        TreeNode<BadgeNumber> parent = unStableTop.parent;
        //移除需要移除的顶层
        if (parent != null) {
            // The node is found in its parent's list by id and not by reference; the root has no
            // parent, so it is never detached.
            int id = unStableTop.id;
            List<TreeNode<BadgeNumber>> subs = parent.children;
            final int size = subs.size();
            for (int i = 0; i < size; i++) {
                TreeNode<BadgeNumber> sub = subs.get(i);
                if (sub.id == id) {
                    subs.remove(i);
                    break;
                }
            }
            nodeMap.remove(unStableTop.id);
            if (notify) {
                notifyRemoved(unStableTop.value, false);
            }
        }

        // When the climb ended at the root, the refresh starts at the root itself so its count
        // drops to what is left.
        if (parent == null && unStableTop.id == 0) {
            parent = unStableTop;
        }
        //刷新整个父链
        while (parent != null) {
            BadgeNumber number = parent.value;
            int matchType = resolveType(parent);
            number.count = sumChildrenCount(parent, matchType);
            number.type = matchType;

            TreeNode<BadgeNumber> pp = parent.parent;
            parent = pp;

            if (notify) {
                notifyChanged(number);
            }
            if (parent == null || parent.id == -1) {
                break;
            }
        }
    }

    public BadgeNumber getNumber(final int id) {
        BadgeNumberNode node = nodeMap.get(id);
        if (node == null || node.value == null) {
            return null;
        }
        return node.value;
    }

    /**
     * Linear scan in which the first matching entry wins; it returns -1 when the id is not listed.
     */
    public final int findParentId(int id) {
        if (isNotEmpty(badges)) {
            for (IBadgeGraph.Badge badge : badges) {
                if (badge.self() == id) {
                    return badge.parent();
                }
            }
        }
        return -1;
    }

    public final void notifyChanged(BadgeNumber number) {

        // Listeners are looked up by number.id, so each node notifies only those registered for
        // its own id.
        Map<String, OnChangeListener> weakRefListeners = listenerMap.get(number.id);
        if (!(weakRefListeners != null && weakRefListeners.size() > 0)) {
            return;
        }

        Collection<OnChangeListener> listeners = weakRefListeners.values();
        if (!isNotEmpty(listeners)) {
            return;
        }
        for (OnChangeListener listener : listeners) {
            //如果不为空就把onChanged方法回调
            if (listener == null) {
                // HashMap allows null values, so null entries are skipped.
                continue;
            }

            listener.onChanged(number);
        }
    }

    public final void notifyRemoved(BadgeNumber number, boolean fromUpdate) {
        Map<String, OnChangeListener> weakRefListeners = listenerMap.get(number.id);
        if (!(weakRefListeners != null && weakRefListeners.size() > 0)) {
            return;
        }

        Collection<OnChangeListener> listeners = weakRefListeners.values();
        if (!isNotEmpty(listeners)) {
            return;
        }
        for (OnChangeListener listener : listeners) {
            //如果不为空就把onDetach方法回调
            if (listener == null) {
                continue;
            }

            listener.onDetach(number, fromUpdate);
        }
    }

    /**
     * Recomputes this node from its children; only when its count or mode actually changes does it
     * notify it and then recompute and notify every ancestor up to the root.
     */
    public final void refreshNode(TreeNode<BadgeNumber> node, boolean notify) {
        BadgeNumber value = node.value;
        int oldCount = value.count;
        int oldType = value.type;
        @BadgeNumber.BadgeMode int matchType = resolveType(node);
        int countSum = sumChildrenCount(node, matchType);
        if (oldCount != countSum || oldType != matchType) {
            value.count = countSum;
            value.type = matchType;
            //需要通知
            if (notify) {
                notifyChanged(value);
            }
            TreeNode<BadgeNumber> pp = node.parent;
            TreeNode<BadgeNumber> parent = pp;
            //refresh next parent
            while (parent != null) {
                BadgeNumber number = parent.value;
                int matchTypeTmp = resolveType(parent);
                number.count = sumChildrenCount(parent, matchTypeTmp);
                number.type = matchTypeTmp;

                pp = parent.parent;
                parent = pp;
                notifyChanged(number);
                if (parent == null || parent.id == -1) {
                    break;
                }
            }
        }
    }


    /**
     * delta is a target count, not an increment: for an existing node, increment = delta -
     * oldCount, so a node at 3 updated with 5 gets increment 2 and newCount 5. The same count and
     * mode return at once, and a target of 0 removes the node.
     */
    public void update(final int id, final int delta, @BadgeNumber.BadgeMode int type) {

        int increment = delta;
        BadgeNumber number = getNumber(id);
        if (number != null) {
            int oldCount = number.count;
            int oldType = number.type;
            if (oldCount == delta && oldType == type) {
                return;
            } else {
                increment = delta - oldCount;
            }
        }

        BadgeNumberNode node = nodeMap.get(id);
        if (node == null) {
            node = nodeMap.get(id);
            if (node != null) {
                //already inserted
                updateNode(id, increment, type);
                throw new RuntimeException("cannot insert already exist node!");
            }
            // For a new id, increment still equals delta because no old count exists.
            node = new BadgeNumberNode();
            number = new BadgeNumber(id);
            number.count = increment;
            number.type = type;
            number.id = id;
            node.value = number;
            node.id = id;

            nodeMap.put(id, node);

            // Listeners for the new id are told before the node is linked into the tree.
            notifyChanged(node.value);
            //找到parent
            int parentId = findParentId(id);
            //尝试去取parent
            BadgeNumberNode parent = nodeMap.get(parentId);
            // An existing parent adopts the node and is refreshed, which also propagates the
            // change to the root.
            if (parent != null) {
                node.parent = parent;
                parent.addChild(node);
                //整体刷新
                refreshNode(parent, true);
            } else {
                //需要插入node
                while (parent == null) {
                    // Each missing ancestor becomes a placeholder copying this count and mode.
                    // Example: badges 7→5 and 5→0 with only the root present; update(7, 3, …)
                    // creates 5 with count 3 holding 7, then finds root 0, attaches 5 and
                    // refreshes the root.
                    BadgeNumberNode new_node = new BadgeNumberNode();
                    BadgeNumber new_number = new BadgeNumber(parentId);
                    new_number.count = increment;
                    new_number.type = type;
                    new_number.id = parentId;
                    new_node.value = new_number;
                    new_node.id = parentId;
                    node.parent = new_node;
                    new_node.addChild(node);
                    nodeMap.put(parentId, new_node);
                    notifyChanged(new_node.value);
                    parentId = findParentId(parentId);
                    parent = nodeMap.get(parentId);
                    if (parent != null) {
                        //appendNode
                        new_node.parent = parent;
                        parent.addChild(new_node);
                        //整体刷新
                        refreshNode(parent, true);
                        break;
                    } else {
                        // The placeholder becomes the child for the next missing ancestor up the
                        // chain.
                        node = new_node;
                    }
                }
            }
        } else {
            // increment was computed from the stored count, so newCount equals the requested
            // delta.
            int newCount = node.value.count + increment;
            if (newCount == 0) {
                removeNode(node, true);
            } else {
                updateNode(id, newCount, type);
            }
        }
    }

    /**
     * Sets an absolute count; a count of zero or less removes the node and its empty ancestors.
     * Otherwise it stores the new values, notifies, and recomputes every ancestor from its
     * children.
     */
    public final void updateNode(final int id, final int count, @BadgeNumber.BadgeMode int type) {
        BadgeNumberNode numberNode = nodeMap.get(id);
        if (numberNode == null) {
            return;
        }

        BadgeNumber number = numberNode.value;
        if (number.count == count && number.type == type) {
            //数量不变，直接不更新
            return;
        }

        if (count <= 0) {
            //移除node
            removeNode(numberNode, true);
        } else {
            number.count = count;
            number.type = type;
            notifyChanged(number);

            TreeNode<BadgeNumber> parent = numberNode.parent;
            // Stops at the root or at a node with id -1, notifying each recomputed ancestor.
            while (parent != null) {
                number = parent.value;
                int matchType = resolveType(parent);
                number.count = sumChildrenCount(parent, matchType);
                number.type = matchType;

                TreeNode<BadgeNumber> pp = parent.parent;
                parent = pp;

                notifyChanged(number);
                if (parent == null || parent.id == -1) {
                    break;
                }
            }
        }
    }

}
