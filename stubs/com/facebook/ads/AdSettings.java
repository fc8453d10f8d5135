// Stand-in for the Audience Network SDK: its debug settings, logged; only the test devices and the url prefix are kept in memory.
package com.facebook.ads;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    public enum TestAdType {
        DEFAULT("Default"),
        IMAGE("Image ad"),
        VIDEO("Video ad");

        private final String humanReadable;

        TestAdType(String humanReadable) {
            this.humanReadable = humanReadable;
        }

        public String getHumanReadable() {
            return humanReadable;
        }
    }

    private static final String TAG = "AdSettings";
    /**
     * Nothing reads this set in the stub, whereas the SDK serves test ads to the devices listed.
     */
    private static final Set<String> testDevices = new HashSet<>();
    private static String urlPrefix;

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
        Log.i(TAG, "test devices " + testDevices);
    }

    public static String getUrlPrefix() {
        return urlPrefix;
    }

    public static void setUrlPrefix(String prefix) {
        urlPrefix = prefix;
        Log.i(TAG, "url prefix " + prefix);
    }

    public static void setTestMode(boolean testMode) {
        Log.i(TAG, "test mode " + testMode);
    }

    public static void setVideoAutoplay(boolean autoplay) {
        Log.i(TAG, "video autoplay " + autoplay);
    }

    public static void setVisibleAnimation(boolean visibleAnimation) {
        Log.i(TAG, "visible animation " + visibleAnimation);
    }

    public static void setTestAdType(TestAdType type) {
        Log.i(TAG, "test ad type " + type);
    }
}
