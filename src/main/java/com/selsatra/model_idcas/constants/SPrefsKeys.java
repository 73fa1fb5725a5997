/*
 * Final class that declares no members and cannot be subclassed.
 */
package com.selsatra.model_idcas.constants;

public final class SPrefsKeys {

}
