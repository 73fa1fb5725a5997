/*
 * Source-retained annotation with no members, dropped after compilation.
 */
package com.selsatra.model_idcas.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoleType {

}
