package com.selsatra.biz_follow_up;

import android.content.Intent;

import com.selsatra.AppTestCase;

import org.robolectric.RuntimeEnvironment;

/** What the follow-up and case discussion tests share: the seeded users and intents for the screens they open. */
public abstract class CollabScreens extends AppTestCase {

    /** Seeded users (stubs/src/test/resources/standin/seed/users.json). */
    protected static final String APPLICANT = "13800000001";
    protected static final String DISPATCHER = "13800000003";
    protected static final String EXPERT = "13800000004";
    protected static final String REPORTER = "13800000005";

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
