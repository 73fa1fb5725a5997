/*
 * Declares an empty utility class with no fields or methods.
 */
package com.selsatra.okhttp_utils.utils;

public class Utils {
}
