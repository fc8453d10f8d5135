/*
 * Lets Unity script code drive Flurry analytics on Android through static calls. Most entry points
 * write a debug-gated log line, then post a Runnable to the Unity activity's UI thread. That
 * Runnable calls a wrapper which returns early unless DexBridge reports the Flurry SDK enabled,
 * and otherwise brackets the FlurryAgent call with StartTimeStats start and stop measurements
 * keyed by the method descriptor. Shared static state is the cached activity, the initialized flag
 * and the debug-log flag. JSON parameter strings are turned into string maps by mapFromJSON, on
 * the UI thread, before they reach Flurry.
 */
package com.draderel.flurryanalytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class acts as one process-wide bridge, and every caller shares
 * the same activity cache and flags.
 */
public class FlurryAnalyticsBridge {
    /**
     * Filled lazily by getUnityActivity. The posted Runnables read this field directly instead of
     * calling the getter; they rely on the getUnityActivity call their entry point made just
     * before posting.
     */
    private static Activity _unityActivity = null;
    /**
     * Set only inside the Runnable posted by startSession, and nothing in this class sets it back
     * to false, so endSession leaves it true.
     */
    private static boolean _initialized = false; 
    /**
     * Gates the log helper; setDebugLogsEnabled writes it, and because it is public other code can
     * write it directly.
     */
    public static boolean debugLogsEnabled = false;
    
	/**
	 * The first non-null UnityPlayer.currentActivity is kept for the life of the process, so a
	 * later activity change is not picked up. A null result is not stored, so the lookup repeats
	 * on the next call.
	 */
	public static Activity getUnityActivity() {
		if (_unityActivity == null)
			_unityActivity = UnityPlayer.currentActivity;
		return _unityActivity;
	}
    
    /**
     * Reports false until the UI thread has actually run the startSession Runnable, so it can
     * still read false just after startSession returns.
     */
    public static boolean getInitialized() {
        return _initialized;
    }

    /**
     * Both Flurry calls run on the UI thread in one Runnable, so init has finished before the
     * session is started.
     */
    public static void startSession (final String apiKey) {
        log("startSession");
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                // init must come before onStartSession because it receives the API key.
                // _unityActivity is non-null here only if getUnityActivity found an activity
                // before posting.
                safedk_FlurryAgent_init_9dcec879df5673e03842fd311f783037(_unityActivity, apiKey);
                safedk_FlurryAgent_onStartSession_fcbb365b9c598d504a52f9eb75304570(_unityActivity);
                // Set even when the Flurry SDK is disabled, because both wrappers then return
                // silently. The flag therefore means the start sequence ran, not that Flurry
                // accepted it.
                _initialized = true;
            }

            // SafeDK-instrumented calls: skipped while the Flurry SDK is disabled
            public static void safedk_FlurryAgent_init_9dcec879df5673e03842fd311f783037(Context p0, String p1) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->init(Landroid/content/Context;Ljava/lang/String;)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                // startMeasure and stopMeasure take the same descriptor, so each stop matches its
                // start; the early return above means nothing is measured while the SDK is
                // disabled.
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->init(Landroid/content/Context;Ljava/lang/String;)V");
                FlurryAgent.init(p0, p1);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->init(Landroid/content/Context;Ljava/lang/String;)V");
            }

            public static void safedk_FlurryAgent_onStartSession_fcbb365b9c598d504a52f9eb75304570(Context p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->onStartSession(Landroid/content/Context;)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->onStartSession(Landroid/content/Context;)V");
                FlurryAgent.onStartSession(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->onStartSession(Landroid/content/Context;)V");
            }
        });
    }
    
    /**
     * Posts onEndSession with the cached activity. _initialized is left unchanged.
     */
    public static void endSession () {
        log("endSession");
		getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_onEndSession_10e255fd680c6f93e3e7ae1f19fead13(_unityActivity);
            }

            public static void safedk_FlurryAgent_onEndSession_10e255fd680c6f93e3e7ae1f19fead13(Context p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->onEndSession(Landroid/content/Context;)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->onEndSession(Landroid/content/Context;)V");
                FlurryAgent.onEndSession(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->onEndSession(Landroid/content/Context;)V");
            }
        });
	}
    
    /**
     * The status returned by the wrapper is discarded inside run, so a caller gets no feedback on
     * whether Flurry recorded the event.
     */
    public static void logEvent (final String eventName) {
		log("logEvent: " + eventName);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_logEvent_cad8d1933860ce9353bf64ddbede474a(eventName);
            }

            public static FlurryEventRecordStatus safedk_FlurryAgent_logEvent_cad8d1933860ce9353bf64ddbede474a(String p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;)Lcom/flurry/android/FlurryEventRecordStatus;");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    // When the SDK is disabled, returns whatever DexBridge.generateEmptyObject
                    // yields for the status type instead of calling Flurry.
                    return (FlurryEventRecordStatus) DexBridge.generateEmptyObject("Lcom/flurry/android/FlurryEventRecordStatus;");
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;)Lcom/flurry/android/FlurryEventRecordStatus;");
                FlurryEventRecordStatus status = FlurryAgent.logEvent(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;)Lcom/flurry/android/FlurryEventRecordStatus;");
                return status;
            }
        });
    }
    
    /**
     * The JSON is parsed on the UI thread inside run, not on the calling thread. A null, empty or
     * unparsable jsonParams reaches Flurry as a null map.
     */
    public static void logEventWithParams (final String eventName, final String jsonParams) {
		log("logEventWithParams");
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_logEvent_1e83b0269651323b3efecf001a5f02b2(eventName, mapFromJSON(jsonParams));
            }

            public static FlurryEventRecordStatus safedk_FlurryAgent_logEvent_1e83b0269651323b3efecf001a5f02b2(String p0,
                    Map p1) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Ljava/util/Map;)Lcom/flurry/android/FlurryEventRecordStatus;");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return (FlurryEventRecordStatus) DexBridge.generateEmptyObject("Lcom/flurry/android/FlurryEventRecordStatus;");
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Ljava/util/Map;)Lcom/flurry/android/FlurryEventRecordStatus;");
                FlurryEventRecordStatus status = FlurryAgent.logEvent(p0, p1);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Ljava/util/Map;)Lcom/flurry/android/FlurryEventRecordStatus;");
                return status;
            }
        });
    }
    
    /**
     * Passes true as the timed flag. The event stays open until endTimedEvent is called with the
     * same name.
     */
    public static void logTimedEvent (final String eventName) {
		log("logTimedEvent: " + eventName);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_logEvent_035a01b79cdef3604ef1eb7365218b4b(eventName, true);
            }

            public static FlurryEventRecordStatus safedk_FlurryAgent_logEvent_035a01b79cdef3604ef1eb7365218b4b(String p0,
                    boolean p1) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Z)Lcom/flurry/android/FlurryEventRecordStatus;");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return (FlurryEventRecordStatus) DexBridge.generateEmptyObject("Lcom/flurry/android/FlurryEventRecordStatus;");
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Z)Lcom/flurry/android/FlurryEventRecordStatus;");
                FlurryEventRecordStatus status = FlurryAgent.logEvent(p0, p1);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Z)Lcom/flurry/android/FlurryEventRecordStatus;");
                return status;
            }
        });
    }
    
    /**
     * Combines the params path of logEventWithParams with the timed flag of logTimedEvent. A null
     * map again stands for missing or bad JSON.
     */
    public static void logTimedEventWithParams (final String eventName, final String jsonParams) {
		log("logEventWithParams");
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                // mapFromJSON runs before the wrapper, so a parse failure is logged through the
                // bridge logger even when the SDK is disabled.
                safedk_FlurryAgent_logEvent_4923b1f605531836a340a94ff353fc01(eventName, mapFromJSON(jsonParams), true);
            }

            public static FlurryEventRecordStatus safedk_FlurryAgent_logEvent_4923b1f605531836a340a94ff353fc01(String p0,
                    Map p1, boolean p2) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Ljava/util/Map;Z)Lcom/flurry/android/FlurryEventRecordStatus;");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return (FlurryEventRecordStatus) DexBridge.generateEmptyObject("Lcom/flurry/android/FlurryEventRecordStatus;");
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Ljava/util/Map;Z)Lcom/flurry/android/FlurryEventRecordStatus;");
                FlurryEventRecordStatus status = FlurryAgent.logEvent(p0, p1, p2);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->logEvent(Ljava/lang/String;Ljava/util/Map;Z)Lcom/flurry/android/FlurryEventRecordStatus;");
                return status;
            }
        });
    }
    
    /**
     * Closes an event opened by logTimedEvent or logTimedEventWithParams when given the same
     * eventName.
     */
    public static void endTimedEvent (final String eventName) {
		log("endTimedEvent: " + eventName);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_endTimedEvent_6c7eafb548f69641a747d00f60bd8c2f(eventName);
            }

            public static void safedk_FlurryAgent_endTimedEvent_6c7eafb548f69641a747d00f60bd8c2f(String p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->endTimedEvent(Ljava/lang/String;)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->endTimedEvent(Ljava/lang/String;)V");
                FlurryAgent.endTimedEvent(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->endTimedEvent(Ljava/lang/String;)V");
            }
        });
    }
    
    /**
     * Only the message goes to the bridge log; all three strings are forwarded to Flurry unchanged
     * and in the same order.
     */
    public static void onError (final String errorId, final String message, final String errorClass) {
		log("onError: " + message);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_onError_940b26eb7d6b9a88719c1d3a1d68132d(errorId, message, errorClass);
            }

            public static void safedk_FlurryAgent_onError_940b26eb7d6b9a88719c1d3a1d68132d(String p0, String p1,
                    String p2) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->onError(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry",
                        "Lcom/flurry/android/FlurryAgent;->onError(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
                FlurryAgent.onError(p0, p1, p2);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->onError(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
            }
        });
    }
    
    /**
     * Takes no arguments, so the only work on the UI thread is the gated onPageView call.
     */
    public static void onPageView () {
		log("onPageView");
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_onPageView_5a268495272a9216c5f0df97ca232629();
            }

            public static void safedk_FlurryAgent_onPageView_5a268495272a9216c5f0df97ca232629() {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->onPageView()V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->onPageView()V");
                FlurryAgent.onPageView();
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->onPageView()V");
            }
        });
    }
    
    /**
     * userId is echoed to the bridge log when debug logging is on.
     */
    public static void setUserId (final String userId) {
		log("setUserId: " + userId);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_setUserId_6b0575261366cf30954303714ec5f971(userId);
            }

            public static void safedk_FlurryAgent_setUserId_6b0575261366cf30954303714ec5f971(String p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setUserId(Ljava/lang/String;)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setUserId(Ljava/lang/String;)V");
                FlurryAgent.setUserId(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setUserId(Ljava/lang/String;)V");
            }
        });
    }
    
    /**
     * The int is forwarded unchanged, with no range check here.
     */
    public static void setAge (final int age) {
		log("setAge: " + age);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_setAge_73ed309792c0b9c7152ea25331c635a4(age);
            }

            public static void safedk_FlurryAgent_setAge_73ed309792c0b9c7152ea25331c635a4(int p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setAge(I)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setAge(I)V");
                FlurryAgent.setAge(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setAge(I)V");
            }
        });
    }
    
    /**
     * Narrows an int code to the byte that FlurryAgent.setGender takes, so arbitrary ints cannot
     * wrap into another valid code.
     */
    public static void setGender (final int gender) {
		log("setGender: " + gender);
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                // 0 and 1 pass through as the same byte values. Any other int, for example 7 or
                // -5, becomes -1, so 256 cannot wrap to 0.
                switch(gender) {
                case 0:
                    safedk_FlurryAgent_setGender_fadf976c5093aac9ce280f3ccf8b54eb((byte) 0);
                    break;
                case 1:
                    safedk_FlurryAgent_setGender_fadf976c5093aac9ce280f3ccf8b54eb((byte) 1);
                    break;
                default:
                    safedk_FlurryAgent_setGender_fadf976c5093aac9ce280f3ccf8b54eb((byte) -1);
                    break;
                }
            }

            public static void safedk_FlurryAgent_setGender_fadf976c5093aac9ce280f3ccf8b54eb(byte p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setGender(B)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setGender(B)V");
                FlurryAgent.setGender(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setGender(B)V");
            }
        });
    }
	
	/**
	 * The long is forwarded unchanged; the bridge log line does not include the value.
	 */
	public static void setContinueSessionMillis(final long milliseconds) {
		log("setContinueSessionMillis");
        getUnityActivity().runOnUiThread(new Runnable() {
            public void run() {
                safedk_FlurryAgent_setContinueSessionMillis_dc883a7bccafa55c54be1185eaea2d8d(milliseconds);
            }

            public static void safedk_FlurryAgent_setContinueSessionMillis_dc883a7bccafa55c54be1185eaea2d8d(long p0) {
                Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setContinueSessionMillis(J)V");
                if (!DexBridge.isSDKEnabled("com.flurry")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setContinueSessionMillis(J)V");
                FlurryAgent.setContinueSessionMillis(p0);
                instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setContinueSessionMillis(J)V");
            }
        });
    }
	
	/**
	 * Not posted to the UI thread; the wrapper runs on the calling thread at once.
	 */
	public static void setCaptureUncaughtExceptions(final boolean value) {
		safedk_FlurryAgent_setCaptureUncaughtExceptions_a64fd7624baeb8bc683bddb04ce19c4a(value);
	}
	
	/**
	 * The bridge flag is written first, so log output changes immediately, even if the Flurry call
	 * below returns early because the SDK is disabled.
	 */
	public static void setDebugLogsEnabled (final boolean value) {
		debugLogsEnabled = value;
        safedk_FlurryAgent_setLogEnabled_26adc8f87f1e15fe6158f78261763155(value);
	}
    
	/**
	 * Builds a String-to-String map from a flat JSON object, one entry per top-level key. For
	 * example, {"level":"3","mode":"easy"} gives two entries.
	 */
	private static Map<String, String> mapFromJSON(String data) {
		// Null or empty input skips parsing and yields null rather than an empty map, and Flurry
		// receives that null.
		if (data == null || data.length() == 0) {
			return null;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jObject ;
		try {
			jObject = new JSONObject(data);
		} catch (JSONException e) {
			log("Failed to parse paramters as JSON");
			return null;
		}
		
		// JSONObject.keys() is an untyped iterator here, so each key is cast to String before
		// lookup.
		Iterator<?> iter = jObject.keys();
		while(iter.hasNext()) {
			String key = (String)iter.next();
			try {
				// getString can throw for an individual key. The catch below logs that key and
				// moves on, so one bad value drops only its own entry.
				String value = jObject.getString(key);
				map.put(key, value);
			} catch (JSONException e) {
				log("Failed to extract userInfo paramter for key: " + key + ", error: " + e.getMessage());
			}
		}
		
		// An object with no keys, "{}", returns an empty map, not null.
		return map;
	}

	/**
	 * Writes at info level under the tag "FlurryAnalytics", and only while debugLogsEnabled is
	 * true.
	 */
	private static void log(String msg) {
		if (debugLogsEnabled) {
			Log.i("FlurryAnalytics", msg);
		}
	}

    /**
     * Declared at class level because setCaptureUncaughtExceptions calls it directly instead of
     * through a posted Runnable. It follows the same enabled-check and measurement pattern as the
     * other wrappers.
     */
    public static void safedk_FlurryAgent_setCaptureUncaughtExceptions_a64fd7624baeb8bc683bddb04ce19c4a(boolean p0) {
        Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setCaptureUncaughtExceptions(Z)V");
        if (!DexBridge.isSDKEnabled("com.flurry")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setCaptureUncaughtExceptions(Z)V");
        FlurryAgent.setCaptureUncaughtExceptions(p0);
        instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setCaptureUncaughtExceptions(Z)V");
    }

    /**
     * Called directly by setDebugLogsEnabled on the calling thread. It toggles Flurry's own
     * logging only when the SDK is enabled, while the bridge flag has already changed.
     */
    public static void safedk_FlurryAgent_setLogEnabled_26adc8f87f1e15fe6158f78261763155(boolean p0) {
        Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setLogEnabled(Z)V");
        if (!DexBridge.isSDKEnabled("com.flurry")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setLogEnabled(Z)V");
        FlurryAgent.setLogEnabled(p0);
        instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setLogEnabled(Z)V");
    }
}
