// Stand-in for the Audience Network SDK: debug crash events.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class CrashDebugUtils {
    public static void sendCrashEvent(Context context) {
        Log.i("CrashDebugUtils", "crash event sent for " + context.getPackageName());
    }

    public static void triggerCrash() {
        throw new RuntimeException("Crash triggered from the debug settings");
    }
}
