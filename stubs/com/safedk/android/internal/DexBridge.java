// Stand-in for SafeDK's bridge: which SDKs are enabled, and the empty values that replace a disabled SDK's results.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class DexBridge {
    /** An SDK is enabled unless the system property safedk.disabled (a comma list) names it. */
    public static boolean isSDKEnabled(String sdk) {
        return !Arrays.asList(System.getProperty("safedk.disabled", "").split(",")).contains(sdk);
    }

    /** Starts measuring "sdk|signature" when the SDK is enabled; returns whether it is. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndSignature) {
        String[] parts = sdkAndSignature.split("\\|", 2);
        boolean enabled = isSDKEnabled(parts[0]);
        if (enabled) {
            StartTimeStats.getInstance().startMeasure(parts[0], parts[1]);
        }
        return enabled;
    }

    /**
     * An empty value of the type a JVM descriptor names: an empty array or collection, a new
     * instance made by the public no-argument constructor ("" for String), else null.
     */
    public static Object generateEmptyObject(String descriptor) {
        try {
            String name = descriptor.startsWith("[") ? descriptor : descriptor.substring(1, descriptor.length() - 1);
            Class<?> type = Class.forName(name.replace('/', '.'));
            if (type.isArray()) {
                return Array.newInstance(type.getComponentType(), 0);
            }
            if (type.isInterface()) {
                for (Class<?> empty : new Class<?>[]{ArrayList.class, HashSet.class, HashMap.class}) {
                    if (type.isAssignableFrom(empty)) {
                        return empty.getConstructor().newInstance();
                    }
                }
            }
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
