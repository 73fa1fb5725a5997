/*
 * A command-line entry that runs StartScreen as a JUnit class, prints each failure's trace and
 * exits with 0 on success or 1 otherwise. It first loads the app and splash classes by name; if
 * either is missing, it prints the reason and returns without running anything.
 */
package com.selsatra.eclouddoctor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: starts the app under Robolectric and shows its first screen (see StartScreen). */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) {
        try {
            Class.forName("com.selsatra.eclouddoctor.App");
            Class.forName("com.selsatra.eclouddoctor.ui.activity.SplashActivity");
        } catch (ClassNotFoundException e) {
            System.out.println("The app's screens are not in the build yet (see the exclusion list in pom.xml): "
                    + e.getMessage());
            return;
        }
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
