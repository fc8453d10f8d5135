/*
 * Gives a Unity game on Android facts about the device and app, shows native dialogs, and reports
 * dialog results back through UnityPlayer.UnitySendMessage to the object "DeviceUtility Receiver".
 * Most methods reach the system through UnityPlayer.currentActivity, so they expect an activity to
 * be current when called. Dialog and clipboard work is posted to the UI thread through small
 * Runnable inner classes, and button presses come back as text messages to the same callback
 * method. Battery reads and the settings launch go through static wrappers that log each framework
 * call and return a default when the Intent is null. A public flag controls whether the bridge
 * writes debug logs.
 */
package com.draderel.unityplugin.deviceutility;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceUtilityBridgeAndroid implements DialogInterface.OnClickListener {
    /**
     * The battery temperature extra is in tenths of a degree, so dividing by 10 turns 315 into
     * 31.5.
     */
    private static final int BATTERY_TEMPERATURE_SCALE = 10;
    private final String CALLBACK_RECEIVER_NAME = "DeviceUtility Receiver";
    private final String CALLBACK_alertViewDidDismissWithButtonIndex = "_callback_alertViewDidDismissWithButtonIndex";
    /**
     * Separates the cookie from the button index in popup callbacks, so cookie 7 and button -1
     * give "7;-1".
     */
    private final String PARAMETER_SEPARATOR = ";";
    /**
     * Read by log(); it can be set through setDeviceUtilityDebugEnabled or directly, since the
     * field is public.
     */
    public boolean debugLogEnabled = false;

    public interface ImageDownloadCallbackInterface {
        void onImageDownloadFinished(Bitmap bitmap);
    }

    /**
     * Writes to logcat at info level only while debugLogEnabled is true; otherwise the call does
     * nothing.
     */
    private void log(String text) {
        if (this.debugLogEnabled) {
            Log.i("DeviceUtility Android Bridge", text);
        }
    }

    /**
     * Sends only the button index as text, such as "-2", with no cookie prefix, unlike the popup
     * runnable's listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        log("onClick");
        UnityPlayer.UnitySendMessage(CALLBACK_RECEIVER_NAME, CALLBACK_alertViewDidDismissWithButtonIndex, String.format("%d", which));
    }

    /**
     * The flag is set before logging, so the call that turns logging on is logged and the call
     * that turns it off is not.
     */
    public void setDeviceUtilityDebugEnabled(boolean val) {
        this.debugLogEnabled = val;
        log("setDeviceUtilityDebugEnabled");
    }

    public String getUserDataPath() {
        log("getUserDataPath");
        // Internal app storage; no storage permission is needed to use this path.
        return UnityPlayer.currentActivity.getFilesDir().getAbsolutePath();
    }

    public String getCachePath() {
        log("getCachePath");
        return UnityPlayer.currentActivity.getCacheDir().getAbsolutePath();
    }

    public String getDeviceIdentifier() {
        log("getDeviceIdentifier");
        // Reads the ANDROID_ID secure setting through the application context's content resolver.
        return Settings.Secure.getString(UnityPlayer.currentActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Looks up this app's own PackageInfo by its package name and returns null if the package
     * manager reports it missing.
     */
    public String getBundleVersion() {
        log("getBundleVersion");
        try {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getBundleIdentifier() {
        log("getBundleIdentifier");
        try {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts only a two-letter language, with "-" and a two-letter upper-case country added when
     * one exists. "en" with "US" gives "en-US", "en" with no country gives "en", and a
     * three-letter language such as "fil" gives "".
     */
    public String getLocale() {
        log("getLocale");
        boolean localeComplete = true;
        Locale current = Locale.getDefault();
        // Locale.US keeps the case change free of locale rules such as the Turkish dotless i.
        String localeString = current.getLanguage().toLowerCase(Locale.US);
        if (localeString.length() == 2) {
            String country = current.getCountry().toUpperCase(Locale.US);
            if (country.length() == 2) {
                localeString = localeString + "-" + country;
            }
        } else {
            localeComplete = false;
        }
        if (!localeComplete) {
            return "";
        }
        return localeString;
    }

    /**
     * Same shape as getLocale but takes codes of any non-empty length, so "fil" with "PH" gives
     * "fil-PH"; only an empty language code gives "".
     */
    public String getUnfilteredLocale() {
        log("getUnfilteredLocale");
        boolean localeComplete = true;
        Locale current = Locale.getDefault();
        String localeString = current.getLanguage().toLowerCase(Locale.US);
        if (localeString.length() > 0) {
            String country = current.getCountry().toUpperCase(Locale.US);
            if (country.length() > 0) {
                localeString = localeString + "-" + country;
            }
        } else {
            localeComplete = false;
        }
        if (localeComplete) {
            return localeString;
        }
        return "";
    }

    public String getOSVersion() {
        log("getOSVersion");
        return Build.VERSION.RELEASE;
    }

    /**
     * AlertDialog must be built and shown on the UI thread, so the work is posted with
     * runOnUiThread. The cookie is echoed back in the callback so Unity can tell which popup a
     * press belongs to.
     */
    public void showNativePopup(int cookie, String title, String message, String dismissButton, String positiveButton, String negativeButton) {
        log("showNativePopup");
        UnityPlayer.currentActivity.runOnUiThread(new NativePopupRunnable(cookie, title, message, dismissButton, positiveButton, negativeButton));
    }

    /**
     * Holds the popup texts until run() executes on the UI thread and also listens for every
     * button, so each dialog's presses carry its own cookie.
     */
    private class NativePopupRunnable implements Runnable, DialogInterface.OnClickListener {
        private String _dismissButton;
        private String _message;
        private String _negativeButton;
        private String _positiveButton;
        private String _title;
        private int _cookie = 0;

        public NativePopupRunnable(int cookie, String title, String message, String dismissButton, String positiveButton, String negativeButton) {
            this._cookie = cookie;
            this._title = title;
            this._message = message;
            this._dismissButton = dismissButton;
            this._positiveButton = positiveButton;
            this._negativeButton = negativeButton;
        }

        @Override
        public void run() {
            AlertDialog.Builder dlgb;
            // The builder constructor that takes a theme exists only from Honeycomb on, so older
            // devices get the default dialog style.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                dlgb = new AlertDialog.Builder(UnityPlayer.currentActivity);
            } else {
                dlgb = new AlertDialog.Builder(UnityPlayer.currentActivity, android.R.style.Theme_Holo_Dialog);
            }
            dlgb.setTitle(this._title);
            dlgb.setMessage(this._message);
            // The dismiss text always goes in the negative slot and the negativeButton text in the
            // neutral slot. Unity therefore receives -2 for dismiss, -1 for positive and -3 for
            // the neutral button.
            dlgb.setNegativeButton(this._dismissButton, this);
            // A cancelable dialog can also be closed with the back key; no listener handles that
            // case, so nothing is sent to Unity then.
            dlgb.setCancelable(true);
            // The positive and neutral buttons are added only when their text is non-null, so a
            // dialog may have one, two or three buttons.
            if (this._positiveButton != null) {
                dlgb.setPositiveButton(this._positiveButton, this);
            }
            if (this._negativeButton != null) {
                dlgb.setNeutralButton(this._negativeButton, this);
            }
            dlgb.show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DeviceUtilityBridgeAndroid.this.log("onClick");
            // The message is cookie, separator, index: cookie 7 with the positive button gives
            // "7;-1".
            UnityPlayer.UnitySendMessage(CALLBACK_RECEIVER_NAME, CALLBACK_alertViewDidDismissWithButtonIndex, String.format("%d%s%d", this._cookie, PARAMETER_SEPARATOR, which));
        }
    }

    /**
     * availMem is in bytes, and dividing by 1048576 gives whole megabytes, so 1610612736 bytes
     * gives 1536.
     */
    public int getDeviceFreeMemory() {
        ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        return (int) availableMegs;
    }

    public int getDeviceMemoryLimit() {
        return 0;
    }

    /**
     * Scans running processes for a fixed process name, ignoring case, and returns that process's
     * total private dirty memory divided by 1024. getTotalPrivateDirty reports kilobytes, so
     * 204800 gives 200 MB. The result is 0 when no process matches.
     */
    public int getDeviceCurrentMemoryUsage() {
        int res = 0;
        String _subwayID = "com.draderel.subwaysurf";
        ActivityManager _activityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> _runningAppProcesses = _activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : _runningAppProcesses) {
            String id = process.processName;
            if (id.equalsIgnoreCase(_subwayID)) {
                int[] pids = {process.pid};
                Debug.MemoryInfo[] memoryInfo = _activityManager.getProcessMemoryInfo(pids);
                int totalPrivateDirty = memoryInfo[0].getTotalPrivateDirty();
                res = totalPrivateDirty / 1024;
                break;
            }
        }
        return res;
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
     * Intent without subscribing. Level 45 of scale 50 gives 90, and a missing extra gives -1.
     * With a null Intent the wrapper returns 0 for both, 0f/0 is NaN, and casting NaN to int gives
     * 0.
     */
    public int getBatteryLevel() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int level = safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(batteryStatus, BatteryManager.EXTRA_LEVEL, -1);
        int scale = safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(batteryStatus, BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return -1;
        }
        return (int) (((float) level / scale) * 100.0f);
    }

    /**
     * A missing extra gives -1/10 = -0.1, and a null Intent makes the wrapper return 0, which
     * gives 0.0.
     */
    private float getBatteryTemperature() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int temp = safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(batteryStatus, BatteryManager.EXTRA_TEMPERATURE, -1);
        return (float) temp / BATTERY_TEMPERATURE_SCALE;
    }

    /**
     * Free bytes on the data partition, in whole megabytes: 34359738368 bytes gives 32768.
     */
    public int getFreeDiskSpace() {
        File path = Environment.getDataDirectory();
        long availableBytes = path.getFreeSpace();
        return (int) (availableBytes / 1048576L);
    }

    /**
     * Same data partition as getFreeDiskSpace, but counts all of its bytes rather than the free
     * ones.
     */
    public int getTotalDiskSpace() {
        File path = Environment.getDataDirectory();
        long totalBytes = path.getTotalSpace();
        return (int) (totalBytes / 1048576L);
    }

    /**
     * Probes a fixed list of mount names under /mnt/ and uses the first one that is a writable
     * directory. It returns -1 when none qualifies.
     */
    public int getTotalSDCardSpace() {
        List<String> lResult = new ArrayList<>();
        for (String sPath : new String[]{"ext_card", "external_sd", "ext_sd", "external", "extSdCard", "externalSdCard"}) {
            File fileCur = new File("/mnt/", sPath);
            if (fileCur.isDirectory() && fileCur.canWrite()) {
                lResult.add(fileCur.getAbsolutePath());
            }
        }
        String sSDpath = null;
        if (!lResult.isEmpty()) {
            sSDpath = lResult.get(0);
        }
        int result = -1;
        if (sSDpath != null) {
            StatFs stat = new StatFs(sSDpath);
            // Casting to long before multiplying keeps block size times block count from
            // overflowing int on large cards.
            long bytesAvailable = (long) stat.getBlockSize() * stat.getBlockCount();
            result = (int) (bytesAvailable / 1048576L);
        }
        return result;
    }

    /**
     * Uses the same probe as getTotalSDCardSpace but counts only the available blocks.
     */
    public int getFreeSDCardSpace() {
        List<String> lResult = new ArrayList<>();
        for (String sPath : new String[]{"ext_card", "external_sd", "ext_sd", "external", "extSdCard", "externalSdCard"}) {
            File fileCur = new File("/mnt/", sPath);
            if (fileCur.isDirectory() && fileCur.canWrite()) {
                lResult.add(fileCur.getAbsolutePath());
            }
        }
        String sSDpath = null;
        if (!lResult.isEmpty()) {
            sSDpath = lResult.get(0);
        }
        int result = -1;
        if (sSDpath != null) {
            StatFs stat = new StatFs(sSDpath);
            long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            result = (int) (bytesAvailable / 1048576L);
        }
        return result;
    }

    /**
     * Holds the text until run() executes on the UI thread; the clip is stored as plain text with
     * an empty label.
     */
    private class SetDeviceClipBoardRunnable implements Runnable {
        private String _text;

        public SetDeviceClipBoardRunnable(String text) {
            this._text = text;
        }

        @Override
        public void run() {
            ClipboardManager clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", this._text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public void setDeviceClipBoard(String text) {
        UnityPlayer.currentActivity.runOnUiThread(new SetDeviceClipBoardRunnable(text));
    }

    public String getAndroidExternalSavePath() {
        log("getAndroidExternalSavePath");
        File root = UnityPlayer.currentActivity.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and that null is
        // passed straight to the caller.
        return root != null ? root.getAbsolutePath() : null;
    }

    public int getAndroidApiLevel() {
        log("getAndroidApiLevel");
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns 0 when the app's own package cannot be found.
     */
    public int getAndroidVersionCode() {
        log("getAndroidVersionCode");
        try {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Downloads and decodes one image off the main thread, using only urls[0]. If any exception
     * occurs the bitmap stays null, and onPostExecute still runs the callback on the UI thread
     * with that null. Callers must therefore handle a null Bitmap.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageDownloadCallbackInterface _callback;

        public DownloadImageTask(ImageDownloadCallbackInterface callback) {
            this._callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = new URL(urldisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            this._callback.onImageDownloadFinished(result);
        }
    }

    /**
     * Opens the system app-details settings screen for this package, addressed by a "package:"
     * URI.
     */
    public void sendUserToAppSettings() {
        Intent i = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than an Activity.
        safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(i, Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_Intent_setAction_93e98bf38d6b42cf221406daa2001971(i, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", UnityPlayer.currentActivity.getApplicationContext().getPackageName(), null);
        safedk_Intent_setData_4e47bd7213b3cd11747152f22aeac757(i, uri);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(UnityPlayer.currentActivity.getApplicationContext(), i);
    }

    // Null-safe logging wrappers around framework calls.
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        // Logs the call, then skips startActivity completely when the Intent is null, so no screen
        // opens.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }

    /**
     * For a null Intent it returns the object that DexBridge.generateEmptyObject builds for the
     * Intent type, rather than calling addFlags.
     */
    public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent p0, int p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (p0 == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return p0.addFlags(p1);
    }

    /**
     * Returns 0, not the given default p2, when the Intent is null. For that reason
     * getBatteryLevel sees 0 for both extras in that case instead of -1.
     */
    public static int safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(Intent p0, String p1, int p2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
        if (p0 == null) {
            return 0;
        }
        return p0.getIntExtra(p1, p2);
    }

    /**
     * Follows the same null rule as the addFlags wrapper, but calls setAction.
     */
    public static Intent safedk_Intent_setAction_93e98bf38d6b42cf221406daa2001971(Intent p0, String p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setAction(Ljava/lang/String;)Landroid/content/Intent;");
        if (p0 == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return p0.setAction(p1);
    }

    /**
     * Follows the same null rule as the addFlags wrapper, but calls setData with the given Uri.
     */
    public static Intent safedk_Intent_setData_4e47bd7213b3cd11747152f22aeac757(Intent p0, Uri p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setData(Landroid/net/Uri;)Landroid/content/Intent;");
        if (p0 == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return p0.setData(p1);
    }
}
