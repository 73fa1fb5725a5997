/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.selsatra.lib_qrcode.utils;

public class QRUtil {
}
