/*
 * Handles the alarm broadcasts that LocalNotificationsManager schedules and turns them into system
 * notifications. The receiver first reloads the show-log flag from shared preferences, then posts
 * only while the app is not active. The title, message, id and sound are read from Intent extras
 * under the constants declared here, which the scheduler and NotificationIntentService also use.
 * Tapping the notification opens the app's launch activity with the notification id attached.
 */
package com.draderel.unityplugins.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.draderel.unityplugins.gcm.R;
import com.draderel.unityutilities.Utility;

public class NotificationService extends BroadcastReceiver {

    private static final String LOG_TAG = "NotificationService";

    /**
     * These extra keys must match the ones LocalNotificationsManager writes when scheduling.
     */
    public final static String NOTIFICATION_TITLE = "NotifTitle";
    public final static String NOTIFICATION_MESSAGE = "NotifMessage";
    public final static String NOTIFICATION_SOUND_PATH = "NotifSoundName";
    public static final String NOTIFICATION_ID = "NotifId";

    public static final String SHOW_LOG_KEY = "ShouldShowLog";
    /**
     * This preferences file name and key are shared with LocalNotificationsManager's ShowLog and
     * constructor.
     */
    public static final String SHOULD_SHOW_LOG_PREF = "ShouldShowLogPlayerPref";

    private static boolean showLog;


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v(LOG_TAG, "onReceiveonReceiveonReceiveonReceive");

        //Load showLog settings
        SharedPreferences notifPrefs = context.getSharedPreferences(NotificationService.SHOULD_SHOW_LOG_PREF, Context.MODE_PRIVATE);
        // The flag is reread on every broadcast, because the receiver may run in a fresh process
        // where the static field starts false.
        showLog = notifPrefs.getBoolean(SHOW_LOG_KEY, false);

        showNotification(context, intent);
    }

    private void showNotification(Context context, Intent intent){
        // While the app is active, the broadcast is dropped and at most a log line is written.
        if(!Utility.isApplicationActive(context)){

            // getInt yields 0 when the extra is absent. The scheduler always sends the same
            // NOTIF_ID, so each posted notification replaces the previous one.
            int notificationid = intent.getExtras().getInt(NOTIFICATION_ID);
            String notifMessage = intent.getExtras().getString(NOTIFICATION_MESSAGE);
            String notifTitle = intent.getExtras().getString(NOTIFICATION_TITLE);
            long notifWhen = System.currentTimeMillis();

            if(showLog)
                Log.v(LOG_TAG, "Will show notification with title: " + notifTitle + " and message: " + notifMessage);

            Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            notificationIntent.putExtra(NOTIFICATION_ID, notificationid);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent carrying the latest id.
            PendingIntent pendintIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            //Strip known audio extensions from the sound file name
            String soundFullName = intent.getExtras().getString(NotificationService.NOTIFICATION_SOUND_PATH);
            if(soundFullName != null){
                //.wav
                soundFullName = RemoveTerminationFromFilename(soundFullName, ".wav");
                //.mp3
                soundFullName = RemoveTerminationFromFilename(soundFullName, ".mp3");
                //.aiff
                soundFullName = RemoveTerminationFromFilename(soundFullName, ".aiff");
                //.caf
                soundFullName = RemoveTerminationFromFilename(soundFullName, ".caf");
            }

            int icon = R.drawable.gcm_icon;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationsUnityPlugin.NOTIFICATION_CHANNEL_ID);
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(notifMessage))
                    .setContentTitle(notifTitle)
                    .setContentText(notifMessage)
                    .setSmallIcon(icon)
                    .setContentIntent(pendintIntent)
                    .setWhen(notifWhen)
                    .setVibrate(new long[]{100,250,100,500})
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundFullName))
                    .setAutoCancel(true);

            Notification notification = builder.build();

            notificationManager.notify(notificationid, notification);
        }
        else if(showLog)
            Log.v(LOG_TAG, "Application is active. Can not show local notification!");
    }

    /**
     * String.replace removes every occurrence anywhere in the name, not only a trailing one:
     * "a.wav.wav" becomes "a", and "my.wavsound" becomes "mysound". A name without the termination
     * is returned unchanged.
     */
    static String RemoveTerminationFromFilename(String filename, String termination){

        if(filename.contains(termination)){
            return filename.replace(termination, "");
        }

        return filename;
    }
}
