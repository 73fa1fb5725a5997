/*
 * An empty class with no members, holding no state and doing nothing.
 */
package com.selsatra.common_ui.adapter;

public class FooterHelper {
}
