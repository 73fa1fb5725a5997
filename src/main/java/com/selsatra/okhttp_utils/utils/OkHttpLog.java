/*
 * Declares an empty logging class with no fields or methods.
 */
package com.selsatra.okhttp_utils.utils;

public class OkHttpLog {
}
