/*
 * Empty final class with no members.
 */
package com.selsatra.common.utils;

public final class ApkUtil {

}
