// Stand-in for the Flurry analytics SDK: the service is not here, so every call is logged; only the session and the timed events are kept in memory.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String apiKey;
    private static boolean sessionStarted;
    /** Timed events not yet ended, by name. */
    private static final Map<String, Map<String, String>> timedEvents = new LinkedHashMap<>();

    public static void init(Context context, String key) {
        apiKey = key;
        log("init " + key);
    }

    public static void onStartSession(Context context) {
        sessionStarted = apiKey != null && !apiKey.isEmpty();
        log(sessionStarted ? "session started" : "session not started: init needs an api key");
    }

    public static void onEndSession(Context context) {
        sessionStarted = false;
        log("session ended");
    }

    public static FlurryEventRecordStatus logEvent(String name) {
        return logEvent(name, null, false);
    }

    public static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters) {
        return logEvent(name, parameters, false);
    }

    public static FlurryEventRecordStatus logEvent(String name, boolean timed) {
        return logEvent(name, null, timed);
    }

    /** Records the event in the running session; without one the event is refused. */
    public static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters, boolean timed) {
        if (!sessionStarted) {
            log("event " + name + " refused: no session");
            return FlurryEventRecordStatus.REFUSED_NO_SESSION;
        }
        if (timed) {
            // Only logged here; no exception handler is installed, unlike the SDK.
            timedEvents.put(name, parameters);
        }
        log("event " + name + " " + parameters + (timed ? " timed" : ""));
        return FlurryEventRecordStatus.RECORDED;
    }

    public static void endTimedEvent(String name) {
        log(timedEvents.containsKey(name) ? "event " + name + " ended" : "event " + name + " was not started");
        // Only forgotten here; the SDK records how long the timed event ran.
        timedEvents.remove(name);
    }

    public static void onError(String errorId, String message, String errorClass) {
        log("error " + errorId + " " + errorClass + ": " + message);
    }

    public static void onPageView() {
        log("page view");
    }

    /**
     * Only logged here, unlike the SDK, which sends the user id with its reports.
     */
    public static void setUserId(String userId) {
        log("user id " + userId);
    }

    public static void setAge(int age) {
        log("age " + age);
    }

    public static void setGender(byte gender) {
        log("gender " + gender);
    }

    public static void setContinueSessionMillis(long millis) {
        log("continue session millis " + millis);
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        log("capture uncaught exceptions " + capture);
    }

    public static void setLogEnabled(boolean enabled) {
        log("log enabled " + enabled);
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }
}
