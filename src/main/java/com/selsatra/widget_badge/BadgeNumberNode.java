/*
 * Tree node type whose value is a BadgeNumber.
 */
package com.selsatra.widget_badge;

public class BadgeNumberNode extends TreeNode<BadgeNumber> {

}
