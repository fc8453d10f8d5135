/*
 * Checks the device queries and actions that Unity calls on DeviceUtilityBridgeAndroid, against
 * Robolectric's activity and services. Each test clears the shared UnityPlayer message list and
 * starts an activity; the popup tests read that list directly for the dismissal callback. The
 * default Locale is saved before every test and restored after it, because the locale test changes
 * the JVM-wide default. Memory figures come from a shadow ActivityManager registered for the whole
 * class, and from a MemoryInfo set on the shadow inside the test.
 */
package com.draderel.unityplugin.deviceutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Debug;
import android.view.View;

import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceUtilityBridgeAndroidTest.ProcessMemoryShadow.class)
public class DeviceUtilityBridgeAndroidTest {
    /** Robolectric's ActivityManager has no per-process memory: each process here uses 2048 kB privately. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // The same single entry is returned whatever process ids are asked for.
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPrivateDirty = 2048;
            return new Debug.MemoryInfo[]{info};
        }
    }

    private static final String RECEIVER = "DeviceUtility Receiver";
    /**
     * Popup dismissals reach Unity as RECEIVER|CALLBACK|popupId;buttonIndex.
     */
    private static final String CALLBACK = "_callback_alertViewDidDismissWithButtonIndex";
    private UnityPluginActivity activity;
    private DeviceUtilityBridgeAndroid bridge;
    private Locale locale;

    @Before
    public void launch() {
        locale = Locale.getDefault();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        bridge = new DeviceUtilityBridgeAndroid();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void answersTheDeviceQueriesUnityMakes() throws Exception {
        bridge.setDeviceUtilityDebugEnabled(true);
        assertEquals(activity.getFilesDir().getAbsolutePath(), bridge.getUserDataPath());
        assertEquals(activity.getCacheDir().getAbsolutePath(), bridge.getCachePath());
        assertEquals("com.draderel.subwaysurf", bridge.getBundleIdentifier());
        assertEquals("1.0", bridge.getBundleVersion());
        assertEquals(1, bridge.getAndroidVersionCode());
        assertEquals(35, bridge.getAndroidApiLevel());
        assertEquals(android.os.Build.VERSION.RELEASE, bridge.getOSVersion());
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), bridge.getAndroidExternalSavePath());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1610612736 bytes of available memory is 1536 MB (1610612736 / 1048576), which
        // getDeviceFreeMemory reports.
        memory.availMem = 1610612736L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(1536, bridge.getDeviceFreeMemory());
        // The shadow's 2048 kB of private dalvik memory is reported as 2 MB.
        assertEquals(2, bridge.getDeviceCurrentMemoryUsage());
        // Disk sizes depend on the host machine, so only their order is checked.
        assertTrue(bridge.getFreeDiskSpace() <= bridge.getTotalDiskSpace());

        // A sticky battery broadcast with level 3 on scale 4 gives 3 * 100 / 4 = 75 percent.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 4));
        assertEquals(75, bridge.getBatteryLevel());

        bridge.setDeviceClipBoard("copied");
        // The main looper is idled so that any work the bridge posted has run before the clipboard
        // is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bridge.sendUserToAppSettings();
        // Robolectric records the started settings intent instead of opening the screen, so its
        // action, data and flags can be checked.
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.draderel.subwaysurf"), settings.getData());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // After the id, title and message come the dismiss, first and second button labels; they
        // land on the negative, positive and neutral buttons.
        bridge.showNativePopup(7, "Title", "Message", "Later", "Yes", "No");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // The clicked neutral button is sent as DialogInterface.BUTTON_NEUTRAL, -3, after the
        // popup id 7.
        assertEquals(List.of(RECEIVER + "|" + CALLBACK + "|7;-3"), UnityPlayer.messages);
    }

    @Test
    public void downloadImageTaskHandsTheDecodedImageToItsCallback() throws Exception {
        File file = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 PNG written to a temporary file gives the task a file URL to fetch without
            // any network.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<Bitmap> received = new AtomicReference<>();
        // get() waits for the background work. The main looper must then be idled so the decoded
        // bitmap is handed to the callback.
        new DeviceUtilityBridgeAndroid.DownloadImageTask(received::set).execute(file.toURI().toURL().toString()).get();
        ShadowLooper.idleMainLooper();
        assertNotNull(received.get());
        assertEquals(4, received.get().getWidth());
    }

    @Test
    public void localeKeepsTwoLetterLanguagesWhileTheUnfilteredFormKeepsAny() {
        // fil has three letters, so getLocale returns an empty string while getUnfilteredLocale
        // keeps fil-PH. An empty country leaves only the language, without a hyphen.
        String[][] cases = {
                // language, country, getLocale, getUnfilteredLocale
                {"en", "US", "en-US", "en-US"},
                {"en", "", "en", "en"},
                {"fil", "PH", "", "fil-PH"},
                {"", "", "", ""},
        };
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0], c[1]));
            assertEquals(c[2], bridge.getLocale());
            assertEquals(c[3], bridge.getUnfilteredLocale());
        }
    }

    @Test
    public void batteryLevelIsZeroWithoutABatteryBroadcast() {
        // With no battery broadcast sent, the level falls back to 0.
        assertEquals(0, bridge.getBatteryLevel());
    }

    @Test
    public void popupWithoutOptionalButtonsShowsOnlyTheDismissButton() {
        // Null labels leave the positive and neutral buttons hidden.
        bridge.showNativePopup(3, "Title", "Message", "Close", null, null);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dismiss button is the negative one, sent as DialogInterface.BUTTON_NEGATIVE, -2,
        // after popup id 3.
        assertEquals(List.of(RECEIVER + "|" + CALLBACK + "|3;-2"), UnityPlayer.messages);
    }
}
