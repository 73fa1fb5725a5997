/*
 * Declares an empty class with no fields or methods.
 */
package com.selsatra.common_ui_askdoctor.utils;

public class VisibleHelper {
}
