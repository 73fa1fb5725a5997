/*
 * Declares an empty utility class with no fields or methods.
 */
package com.selsatra.common_ui_remote_collaboration.ui.utils;

public class ServiceUtil {
}
