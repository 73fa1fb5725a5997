package com.selsatra.model_remote_collaboration.enumerate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 随访状态
@Retention(RetentionPolicy.SOURCE)
public @interface FollowUpState {
}
