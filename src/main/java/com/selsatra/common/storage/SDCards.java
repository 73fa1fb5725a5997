/*
 * Empty final class with no members.
 */
package com.selsatra.common.storage;

public final class SDCards {

}
