/*
 * Creates the app's notification channel, schedules one-shot local notifications through
 * AlarmManager, and cancels them again. It is a single instance bound to the Unity activity
 * current when GetInstance first runs. Each alarm sends a broadcast to NotificationService,
 * carrying the title, message and sound in Intent extras whose keys are constants on that class.
 * The request code of each alarm is saved in the PREFS_NAME preferences, so that
 * RemoveAllActiveNotifications can rebuild matching PendingIntents and cancel them. The show-log
 * flag lives in a preferences file that NotificationService reads on every broadcast.
 */
package com.draderel.unityplugins.notifications;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Date;
import java.util.Map;

public class LocalNotificationsManager {

    private static final String PREFS_NAME = "NotificationsPrefs";
    /**
     * Created on the first GetInstance call and reused after that, so the constructor's activity
     * and flag reads happen only once.
     */
    private static LocalNotificationsManager _instance;
    private static Context appContext;
    private static Activity appActivity;
    private static final String LOG_TAG = "NotificationServiceSS";
    /**
     * Mirrors the ShouldShowLog preference; it is loaded in the constructor and changed together
     * with the stored value by ShowLog.
     */
    private static boolean showLog;
    /**
     * Set only when a channel is created, so it stays null below API 26.
     */
    private NotificationManager _notificationManager;
    /**
     * Every scheduled alarm carries this same id, and NotificationService posts with it, so a
     * newly shown local notification replaces the one shown before.
     */
    private static int NOTIF_ID = 241521;

    public static LocalNotificationsManager GetInstance(){
        if(_instance == null)
            _instance = new LocalNotificationsManager();

        return _instance;
    }

    private LocalNotificationsManager() {
        // UnityPlayer.currentActivity must be set before the first GetInstance call, or
        // getApplicationContext throws a NullPointerException here.
        appActivity = UnityPlayer.currentActivity;
        appContext = appActivity.getApplicationContext();

        // This is the same preferences file that ShowLog writes and NotificationService.onReceive
        // reads.
        SharedPreferences notifPrefs = appActivity.getSharedPreferences( NotificationService.SHOULD_SHOW_LOG_PREF, Context.MODE_PRIVATE);
        showLog = notifPrefs.getBoolean(NotificationService.SHOW_LOG_KEY, false);
    }

    @TargetApi(26)
    private void setNotificationChannel(String soundName, String channelName, String channelDescription){

        _notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // NotificationService and NotificationIntentService build with this same channel id. On
        // Android, creating a channel whose id already exists updates only its name and
        // description, not its sound, lights or vibration.
        NotificationChannel notificationChannel = new NotificationChannel(NotificationsUnityPlugin.NOTIFICATION_CHANNEL_ID, channelName,NotificationManager.IMPORTANCE_DEFAULT);

        notificationChannel.setDescription(channelDescription);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.enableVibration(true);
        // Android reads the pattern as off/on pairs in milliseconds: wait 100, vibrate 250, wait
        // 100, vibrate 500. It matches the pattern set on the builders.
        notificationChannel.setVibrationPattern(new long[]{100,250,100,500});

        if(soundName != null){
            // Raw resource names carry no extension, and only the last dot is cut, so "alarm.mp3"
            // becomes "alarm" and "my.alarm.ogg" becomes "my.alarm".
            if(soundName.contains("."))
                soundName = soundName.substring(0, soundName.lastIndexOf('.'));

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setSound(Uri.parse("android.resource://" + appContext.getPackageName() + "/raw/" + soundName), audioAttributes);

        }

        _notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Below API 26 there are no channels and nothing is done; the sound then comes from each
     * notification's builder.
     */
    public void InitNotificationChannel(String soundName, String notificationChannelName, String notificationChannelDescription){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setNotificationChannel(soundName, notificationChannelName, notificationChannelDescription);
    }

    /**
     * Schedules a one-time local notification
     * @param dateToTrigger when the notification should be shown
     */
    public void ScheduleLocalNotification(Date dateToTrigger, String title, String message, String notifSoundFilename){

        // The explicit component makes the alarm deliver its broadcast to NotificationService.
        // Extras are added only when the value is non-null, so a missing value reads back as null
        // in the receiver.
        Intent intent = new Intent(appActivity, NotificationService.class);

        intent.putExtra(NotificationService.NOTIFICATION_ID,  NOTIF_ID);
        if(title!=null)
            intent.putExtra(NotificationService.NOTIFICATION_TITLE, title);

        if(message != null)
            intent.putExtra(NotificationService.NOTIFICATION_MESSAGE, message);

        if(notifSoundFilename != null)
            intent.putExtra(NotificationService.NOTIFICATION_SOUND_PATH, notifSoundFilename);

        // The cast keeps only the low 32 bits of the clock, so the code may be negative. A
        // distinct request code keeps this alarm from matching, and replacing, an earlier one
        // built from an equal Intent, so a code still in use (as in the same millisecond) is
        // passed by.
        int intentId = (int) System.currentTimeMillis();
        while (PendingIntent.getBroadcast(appContext, intentId, intent, PendingIntent.FLAG_NO_CREATE) != null)
            intentId++;

        // This creates the PendingIntent under the free request code found by the loop above, so
        // it is new rather than a reuse of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, intentId, intent, 0);

        AlarmManager alarmManager = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);
        // The trigger time is wall-clock milliseconds since the epoch, and RTC_WAKEUP wakes the
        // device to deliver it. A time already past fires at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, dateToTrigger.getTime(), pendingIntent);
        // The code is stored so RemoveAllActiveNotifications can later rebuild an equal
        // PendingIntent.
        SaveNotificationToPrefs(intentId);

        if (showLog) {
            Log.v(LOG_TAG, "Local notification has been scheduled for " + dateToTrigger.toString() + " with title: " + title
                    + " and message: " + message);
        }
    }

    public void RemoveAllActiveNotifications(){

        AlarmManager am = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);

        SharedPreferences pref = appActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        Map<String, ?> allEntries = pref.getAll();
        Object[] keys = allEntries.keySet().toArray();

        for (int i=0; i< keys.length; i++){

            // Every value is an int written by SaveNotificationToPrefs, so the cast holds for
            // entries made there.
            Integer intentId =  (Integer) allEntries.get(keys[i]);

            // PendingIntent matching ignores extras, so this bare Intent plus the saved request
            // code finds the alarm's PendingIntent.
            Intent intent = new Intent(appActivity, NotificationService.class);
            PendingIntent pendintIntent = PendingIntent.getBroadcast(appContext, intentId, intent, PendingIntent.FLAG_NO_CREATE);
            // A null here means no matching PendingIntent exists any more, so there is nothing to
            // cancel for that code.
            if (pendintIntent != null)
                am.cancel(pendintIntent);
        }

        //Clear saved scheduled notification ids
        SharedPreferences.Editor preferencesEditor = pref.edit();
        preferencesEditor.clear();
        // commit writes synchronously, so the size logged below already reads 0.
        preferencesEditor.commit();

        if (showLog) {
            Log.v(LOG_TAG, "Local notifications available left: " + pref.getAll().size());
        }
    }


    /**
     * The stored value persists across restarts and is reread by NotificationService on each
     * broadcast, so later alarms follow it too.
     */
    public void ShowLog(boolean shouldShow){

        SharedPreferences settings = appActivity.getSharedPreferences(NotificationService.SHOULD_SHOW_LOG_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(NotificationService.SHOW_LOG_KEY, shouldShow);
        showLog = shouldShow;
        editor.commit();
    }

    private void SaveNotificationToPrefs(int intentID){

        SharedPreferences pref = appActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = pref.edit();
        String notifID = intentID + "";
        // The key is the code as text, for example 12345 is stored under "12345"; saving the same
        // code twice keeps one entry.
        preferencesEditor.putInt(notifID, intentID);
        preferencesEditor.commit();
    }
}
