/*
 * Drives the local notifications manager end to end inside Robolectric. It persists the log flag,
 * creates a channel whose sound comes from a raw resource, and schedules a wake-up alarm with its
 * stored record. It then fires that alarm once with the process in the foreground and once in the
 * background, and only the background firing posts a notification. A second test checks how a
 * sound file's extension is cut from its name.
 */
package com.draderel.unityplugins.notifications;

import static com.draderel.unityutilities.TestHost.setForeground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.draderel.unityplugins.gcm.R;
import com.draderel.unityutilities.UnityPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
// Instrumented, the manager reads Robolectric's clock, which stands still until a test moves it.
@Config(instrumentedPackages = "com.draderel.unityplugins.notifications")
public class LocalNotificationsManagerTest {
    /**
     * Prefix of the raw-resource URI that a channel sound resolves to; the file's extension is
     * dropped, so chime.wav becomes raw/chime.
     */
    private static final String SOUNDS = "android.resource://com.draderel.subwaysurf/raw/";

    @Test
    public void schedulesAlarmsThatNotifyOnlyWhenTheAppIsNotInTheForeground() throws Exception {
        UnityPluginActivity activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        LocalNotificationsManager manager = LocalNotificationsManager.GetInstance();
        manager.ShowLog(true);
        // The flag is checked in the preferences under the service's keys rather than on the
        // manager, so ShowLog must persist it.
        assertTrue(activity.getSharedPreferences(NotificationService.SHOULD_SHOW_LOG_PREF, Context.MODE_PRIVATE)
                .getBoolean(NotificationService.SHOW_LOG_KEY, false));

        manager.InitNotificationChannel("chime.wav", "Game", "News of the game");
        assertEquals(Uri.parse(SOUNDS + "chime"), notifications.getNotificationChannel("channel_id_01").getSound());

        // One minute ahead; with the clock frozen, the alarm's trigger time must equal this value
        // to the millisecond.
        Date when = new Date(System.currentTimeMillis() + 60_000);
        manager.ScheduleLocalNotification(when, "Come back", "Your energy is full", "chime.wav");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(when.getTime(), alarm.getTriggerAtMs());
        // Each scheduled notification leaves one stored entry, which RemoveAllActiveNotifications
        // must clear again below.
        assertEquals(1, activity.getSharedPreferences("NotificationsPrefs", 0).getAll().size());

        setForeground(activity, true);
        // Sending the alarm's intent by hand makes the alarm go off; the looper is idled so the
        // posted work runs before the count is checked.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications).size());

        setForeground(activity, false);
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        // Title, text and small icon come from the scheduled call and the plugin's icon resource.
        Notification notification = shadowOf(notifications).getNotification(241521);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.gcm_icon, notification.getSmallIcon().getResId());

        // Both within the same millisecond.
        manager.ScheduleLocalNotification(when, "Again", "Still full", null);
        manager.ScheduleLocalNotification(when, null, null, null);
        // Two alarms remain, so the second call added its own alarm instead of replacing the
        // first, although both share one trigger time.
        assertEquals(2, alarms.getScheduledAlarms().size());
        manager.RemoveAllActiveNotifications();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, activity.getSharedPreferences("NotificationsPrefs", 0).getAll().size());
    }

    @Test
    public void soundExtensionsAreRemovedWhereverTheyStand() {
        // Only a name containing the given extension changes, and the third case shows that every
        // occurrence is cut, not just the last.
        assertEquals("beep", NotificationService.RemoveTerminationFromFilename("beep.wav", ".wav"));
        assertEquals("beep.mp3", NotificationService.RemoveTerminationFromFilename("beep.mp3", ".wav"));
        assertEquals("ab", NotificationService.RemoveTerminationFromFilename("a.wavb.wav", ".wav"));
    }
}
