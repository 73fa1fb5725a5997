/*
 * Source-retained marker annotation with no elements, discarded after compilation.
 */
package com.selsatra.biz_medical.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ExamStatusType {
}
