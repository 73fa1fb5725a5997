/*
 * Empty final class with no members.
 */
package com.selsatra.common.thread;

public final class Threads {

}
