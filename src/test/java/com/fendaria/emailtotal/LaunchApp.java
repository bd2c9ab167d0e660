package com.fendaria.emailtotal;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (mvn -q -B test-compile exec:exec@launch): runs the app in Robolectric
 * through AppLauncher.
 */
public class LaunchApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
