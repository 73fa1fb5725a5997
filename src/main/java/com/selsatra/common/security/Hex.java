/*
 * Declares an empty public class with no fields or methods.
 */
package com.selsatra.common.security;

public class Hex {

}
