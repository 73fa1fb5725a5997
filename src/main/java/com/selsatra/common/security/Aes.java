package com.selsatra.common.security;

/**
 * Aes
 * Advanced Encryption Standard
 */
public class Aes {

}
