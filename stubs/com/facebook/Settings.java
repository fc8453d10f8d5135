// Stand-in for the Facebook SDK: its logging settings.
package com.facebook;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public class Settings {
    /**
     * Here the set steers no logging, unlike the SDK.
     */
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
        Log.i("FacebookSDK", "logging " + loggingBehaviors);
    }

    public static void clearLoggingBehaviors() {
        loggingBehaviors.clear();
        Log.i("FacebookSDK", "logging " + loggingBehaviors);
    }
}
