package com.draderel.unityutilities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class Utility {
    /**
     * Whether the app is in the foreground now, as seen from the current UnityPluginActivity;
     * false when there is none.
     */
    public static boolean isApplicationActive() {
        UnityPluginActivity activity = UnityPluginActivity.getCurrent();
        return activity != null && isApplicationActive(activity);
    }

    /**
     * Whether the device reports this app's process as the foreground one.
     */
    public static boolean isApplicationActive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
