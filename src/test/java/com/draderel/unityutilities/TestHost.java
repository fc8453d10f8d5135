package com.draderel.unityutilities;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.ViewGroup;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

/** The parts of Unity and of the device that the tests play. */
public final class TestHost {
    /** Lets the main looper run, then returns the messages Unity received since the last call. */
    public static List<String> received() {
        ShadowLooper.idleMainLooper();
        synchronized (UnityPlayer.messages) {
            List<String> messages = List.copyOf(UnityPlayer.messages);
            UnityPlayer.messages.clear();
            return messages;
        }
    }

    /** The messages logged under the tag. */
    public static List<String> logOf(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The user taps the ad that is up. */
    public static void tapAd() {
        tapAd(ShadowDialog.getLatestDialog().getWindow());
    }

    /** The user taps the ad shown in the window. */
    public static void tapAd(Window window) {
        ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** The user closes the ad that is up with the back key. */
    public static void closeAd() {
        ShadowDialog.getLatestDialog().onBackPressed();
    }

    /** The Play services app gets installed. */
    public static void installPlayServices(Context context) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        shadowOf(context.getPackageManager()).installPackage(playServices);
    }

    /** The app's process is in the foreground, or not. */
    public static void setForeground(Context context, boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }
}
