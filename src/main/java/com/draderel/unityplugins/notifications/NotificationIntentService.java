/*
 * Receives Google Cloud Messaging pushes and routes each non-empty message. If the app is active,
 * the message goes to the receivers registered through the static add and remove methods.
 * Otherwise it is posted as a system notification. The notification takes its text from "alert" or
 * "message" and its sound from the "sound" name or the NotifSoundName extra. Its id comes from
 * "messageid" or, failing that, from a counter kept in preferences. Tapping the notification
 * reopens UnityPluginActivity with all of the message's data as extras.
 */
package com.draderel.unityplugins.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.draderel.unityplugins.gcm.R;
import com.draderel.unityutilities.UnityPluginActivity;
import com.draderel.unityutilities.Utility;
import com.safedk.android.internal.partials.GoogleCloudMessagingNotificationsBridge;

import java.util.ArrayList;
import java.util.List;

public class NotificationIntentService extends GcmListenerService {

    public static final String TAG = "NotificationIntentServ";
    /**
     * This static list is shared by all callers and is created lazily on the first
     * addNotificationReceiver call.
     */
    private static List<INotificationReceiver> _notificationReceivers = null;

    public NotificationIntentService() {

    }

    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // Are there any received messages to process
        if (!bundle.isEmpty()) {

            // While the app is active, no system notification is posted. If no receiver is
            // registered at that time, the message yields no callback either.
            if(Utility.isApplicationActive())
                sendToNotificationReceivers(bundle);
            else
                sendNotification(bundle);

            Log.i(TAG, "Received: " + bundle.toString());
        }
    }

    private int getNextLocalMsgId() {
        // Use SharedPreferences for our little auto-increment counter.
        SharedPreferences prefs = getSharedPreferences(
                NotificationIntentService.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The counter starts at 1: the first call returns 1 and stores 2, the next returns 2.
        int id = prefs.getInt("nextLocalMsgId", 1);
        editor.putInt("nextLocalMsgId", id + 1);
        editor.commit();
        return id;

    }

    private void sendNotification(Bundle messageData) {

        // "alert" is preferred over "message", and a message missing from both or empty posts
        // nothing.
        String message = messageData.getString("alert");

        if (message == null) {
            message = messageData.getString("message");
        }

        if (message == null || message.isEmpty()) {
            return;
        }

        String title = messageData.getString("title");
        if (title == null) {
            // With no "title", the application's label is used instead.
            title = getApplicationInfo().loadLabel(getPackageManager()).toString();
        }


        String notificationSoundName = messageData.getString("sound");

        if(notificationSoundName != null) {
            int dotIndex = notificationSoundName.lastIndexOf('.');
            if(dotIndex >= 0) {
                notificationSoundName = notificationSoundName.substring(0, dotIndex);
            }
        }

        // A missing, empty or "default" sound name falls back to the raw resource
        // "notification_sound". For example, "ding.caf" becomes "ding", and "default.wav" becomes
        // "default" and then "notification_sound".
        if(notificationSoundName == null || notificationSoundName.isEmpty() || notificationSoundName.equals("default")) {
            notificationSoundName = "notification_sound"; // Default sound name for push notifications
        }

        Intent intent = new Intent(this, UnityPluginActivity.class);
        intent.putExtras(messageData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every push uses request code 0 with FLAG_UPDATE_CURRENT, so all of them share one
        // PendingIntent. The latest message's extras replace those of earlier notifications still
        // shown.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String packageName = getPackageName();
        String resourceReference = "android.resource://" + packageName + "/raw/" + notificationSoundName;

        // NotifSoundName comes from the extras copied out of messageData. Each call below removes
        // every occurrence of its extension, so "ding.wav" becomes "ding".
        String soundFullName = intent.getExtras().getString(NotificationService.NOTIFICATION_SOUND_PATH);
        if(soundFullName != null){
            //.wav
            soundFullName = NotificationService.RemoveTerminationFromFilename(soundFullName, ".wav");
            //.mp3
            soundFullName = NotificationService.RemoveTerminationFromFilename(soundFullName, ".mp3");
            //.aiff
            soundFullName = NotificationService.RemoveTerminationFromFilename(soundFullName, ".aiff");
            //.caf
            soundFullName = NotificationService.RemoveTerminationFromFilename(soundFullName, ".caf");
        }

        // On API 26 and later, the sound and vibration set here give way to those of the channel
        // with this id.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NotificationsUnityPlugin.NOTIFICATION_CHANNEL_ID)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setSmallIcon(R.drawable.gcm_icon)
                        .setSound(Uri.parse(resourceReference))
                        .setVibrate(new long[]{100, 250, 100, 500})
                        .setContentIntent(contentIntent)
                        // A sound path in the message wins over the "sound" name.
                        .setSound(soundFullName == null ? Uri.parse(resourceReference) : Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundFullName))
                        .setAutoCancel(true);

        if (!title.isEmpty()) {
            notificationBuilder.setContentTitle(title);
        }

        int msgId;
        String msgIdKey;
        try {
            // Integer.parseInt also throws NumberFormatException on null. A missing or non-numeric
            // "messageid" therefore uses the local counter, while "42" gives id 42 under
            // "remoteMsgId".
            msgId = Integer.parseInt(messageData.getString("messageid"));
            msgIdKey = "remoteMsgId";
        }
        catch (NumberFormatException e) {
            msgId = getNextLocalMsgId();
            msgIdKey = "localMsgId";
        }

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The key records whether the id came from the message or from the local counter.
        GoogleCloudMessagingNotificationsBridge.notificationManagerNotify(notificationManager, msgIdKey, msgId, notificationBuilder.build());
    }

    public static void addNotificationReceiver(INotificationReceiver receiver) {
        if(_notificationReceivers == null) {
            _notificationReceivers = new ArrayList<>();
        }
        // Duplicates are not checked, so a receiver added twice is called twice; each remove call
        // takes out one occurrence.
        _notificationReceivers.add(receiver);
    }

    public static void removeNotificationReceiver(INotificationReceiver receiver) {
        if(_notificationReceivers != null) {
            _notificationReceivers.remove(receiver);
        }
    }

    private static void sendToNotificationReceivers(Bundle messageData) {
        if(_notificationReceivers != null) {
            // Callbacks run on a copy of the list, so a receiver may add or remove receivers
            // during its callback without disturbing the loop.
            INotificationReceiver[] array = _notificationReceivers.toArray(new INotificationReceiver[_notificationReceivers.size()]);
            for (int i = 0; i < array.length; i++) {
                array[i].onNotificationReceived(messageData);
            }
        }
    }
}
