/*
 * Declares an empty final public class with no members.
 */
package com.selsatra.common.security;

public final class Rsa {

}
