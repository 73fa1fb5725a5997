/*
 * Declares an empty class with no fields or methods.
 */
package com.selsatra.lib_xpush.component.constants;

public class MessageCategoryEntity {
}
