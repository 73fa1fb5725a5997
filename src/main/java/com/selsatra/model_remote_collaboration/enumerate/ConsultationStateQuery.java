/*
 * Member-less annotation with SOURCE retention, so compiled classes never carry it.
 */
package com.selsatra.model_remote_collaboration.enumerate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConsultationStateQuery {
}
