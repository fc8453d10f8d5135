/*
 * Checks FlurryAnalyticsBridge by the messages its calls leave in the log under the FlurryAgent
 * tag, in call order. A session started from a thread other than the main one counts as
 * initialized only once the main looper has run, and after endSession events are refused. With the
 * SDK-disabling system property set, the calls made afterwards log nothing; @After clears it
 * again. A second test reaches the bridge's private JSON parser by reflection.
 */
package com.draderel.flurryanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draderel.unityutilities.UnityPluginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FlurryAnalyticsBridgeTest {

    @Before
    public void launch() {
        // Launching a UnityPluginActivity makes it the one getCurrent returns during the test.
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
    }

    @After
    public void enableSdks() {
        // System properties are shared by the whole JVM, so the disabled setting must not leak
        // into later tests.
        System.clearProperty("safedk.disabled");
    }

    private static List<String> flurryLog() {
        // Runs work posted to the main thread first, so calls that hand off there have logged
        // before the log is read.
        ShadowLooper.idleMainLooper();
        // Keeps only the FlurryAgent messages; clearing the log after makes the next call return
        // only what came later.
        List<String> log = ShadowLog.getLogsForTag("FlurryAgent").stream().map(item -> item.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return log;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> mapFromJSON(String json) throws Exception {
        // mapFromJSON is private and static, so it is looked up by name and String parameter and
        // invoked with no target.
        Method method = FlurryAnalyticsBridge.class.getDeclaredMethod("mapFromJSON", String.class);
        method.setAccessible(true);
        return (Map<String, String>) method.invoke(null, json);
    }

    @Test
    public void sessionsEventsAndUserDataReachFlurryUnlessTheSdkIsDisabled() throws InterruptedException {
        FlurryAnalyticsBridge.setDebugLogsEnabled(true);
        FlurryAnalyticsBridge.setCaptureUncaughtExceptions(true);
        // Unity calls from its own thread: the session starts once the UI thread has run.
        Thread unity = new Thread(() -> FlurryAnalyticsBridge.startSession("api-key"));
        unity.start();
        unity.join();
        // join only makes sure the Unity thread has returned; the start it posted has not run yet.
        assertFalse(FlurryAnalyticsBridge.getInitialized());
        ShadowLooper.idleMainLooper();
        assertTrue(FlurryAnalyticsBridge.getInitialized());
        FlurryAnalyticsBridge.logEvent("Start");
        FlurryAnalyticsBridge.logEventWithParams("Level", "{\"level\":3}");
        // Malformed JSON params are dropped: the event is logged with null parameters.
        FlurryAnalyticsBridge.logEventWithParams("Broken", "{level");
        FlurryAnalyticsBridge.logTimedEvent("Boss");
        FlurryAnalyticsBridge.logTimedEventWithParams("Shop", "{\"item\":\"sword\"}");
        FlurryAnalyticsBridge.endTimedEvent("Boss");
        FlurryAnalyticsBridge.onError("e1", "went wrong", "IOException");
        FlurryAnalyticsBridge.onPageView();
        FlurryAnalyticsBridge.setUserId("user-1");
        FlurryAnalyticsBridge.setAge(30);
        FlurryAnalyticsBridge.setGender(0);
        FlurryAnalyticsBridge.setGender(1);
        // Gender values other than 0 and 1 are logged as -1.
        FlurryAnalyticsBridge.setGender(7);
        FlurryAnalyticsBridge.setContinueSessionMillis(5000);
        // Params print as key=value maps; timed events end with "timed", and endTimedEvent logs
        // "ended".
        assertEquals(List.of("log enabled true", "capture uncaught exceptions true", "init api-key", "session started",
                "event Start null", "event Level {level=3}", "event Broken null", "event Boss null timed",
                "event Shop {item=sword} timed", "event Boss ended", "error e1 IOException: went wrong", "page view",
                "user id user-1", "age 30", "gender 0", "gender 1", "gender -1", "continue session millis 5000"), flurryLog());

        FlurryAnalyticsBridge.endSession();
        FlurryAnalyticsBridge.logEvent("Late");
        // After endSession an event is refused for lack of a session.
        assertEquals(List.of("session ended", "event Late refused: no session"), flurryLog());

        // From here the disabled property names com.flurry, and starting a session, logging an
        // event and the debug switch leave no log.
        System.setProperty("safedk.disabled", "com.flurry");
        FlurryAnalyticsBridge.startSession("api-key");
        FlurryAnalyticsBridge.logEvent("Start");
        FlurryAnalyticsBridge.setDebugLogsEnabled(false);
        assertEquals(List.of(), flurryLog());
    }

    @Test
    public void parametersComeOnlyFromAJsonObject() throws Exception {
        // Null, empty text and a JSON array all give null, not an empty map.
        assertNull(mapFromJSON(null));
        assertNull(mapFromJSON(""));
        assertNull(mapFromJSON("[1, 2]"));
        // Top-level values become strings: numbers as their text, nested objects as their JSON
        // text, strings without quotes.
        assertEquals(Map.of("a", "1", "b", "{\"c\":true}", "d", "text"), mapFromJSON("{\"a\":1,\"b\":{\"c\":true},\"d\":\"text\"}"));
    }
}
