/*
 * Tests the notifications plugin against a Robolectric activity launched with an alert extra,
 * reading what it sends to Unity through TestHost.received. push feeds a message to the intent
 * service, and setForeground decides whether a push is forwarded to Unity or posted to the
 * notification shade. Background tasks run inline, so registration results can be read right after
 * each call. The tests cover the launch payload, Play services errors and their recovery dialog,
 * token registration and renewal, and the routing of pushes before and after dispose.
 */
package com.draderel.unityplugins.notifications;

import static com.draderel.unityutilities.TestHost.installPlayServices;
import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.setForeground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.draderel.unityutilities.UnityPluginActivity;
import com.draderel.unityutilities.Utility;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsUnityPluginTest {
    /**
     * Messages reach Unity as receiver, method and payload joined by bars; this is the receiver
     * part.
     */
    private static final String R_ = "NotifReceiver|";
    private static final String COMPLETED = R_ + "OnRegisterForRemoteNotificationsCompleted|";
    private ActivityController<UnityPluginActivity> controller;
    private UnityPluginActivity activity;
    private final NotificationsUnityPlugin plugin = new NotificationsUnityPlugin();

    @Before
    public void launch() {
        // Background work runs at once, so each call's messages can be read right after it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The alert extra on the launch intent is what init later reports as the launch payload.
        controller = Robolectric.buildActivity(UnityPluginActivity.class, new Intent().putExtra("alert", "Welcome back")).setup();
        activity = controller.get();
        // Drops whatever the activity's setup sent, so each test reads only its own messages.
        UnityPlayer.messages.clear();
    }

    @After
    public void unregisterThePlugin() {
        plugin.dispose();
    }

    /** A push message arriving at the service. */
    private void push(Intent message) {
        // The from extra carries a sender number; the main looper is idled afterwards so that work
        // the service posted to it has run.
        Robolectric.buildService(NotificationIntentService.class, message.putExtra("from", "123456789012")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registersForPushesAndReportsTheLaunchPayload() {
        // Without message forwarding nothing is registered for pushes, and dispose ends quietly.
        assertTrue(plugin.init("NotifReceiver", false));
        plugin.dispose();
        assertEquals(List.of(), received());
        assertTrue(plugin.init("NotifReceiver", true));
        // Init with forwarding turns the launch intent's extras into a JSON payload.
        assertEquals(List.of(R_ + "OnNotificationReceived|{\"alert\":\"Welcome back\"}"), received());
        setForeground(activity, true);
        push(new Intent().putExtra("alert", "A push"));
        assertEquals(List.of(R_ + "OnNotificationReceived|{\"alert\":\"A push\"}"), received());

        // With no Play services package installed, registration fails, reports SERVICE_MISSING and
        // marks the error as one the user can recover from.
        assertFalse(plugin.registerForRemoteNotifications());
        assertEquals("SERVICE_MISSING", plugin.getErrorMessage());
        assertTrue(plugin.isErrorUserRecoverable());
        plugin.handleUserRecoverableError();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button opens the store page of the Play services package.
        assertEquals("market://details?id=com.google.android.gms", shadowOf(activity).getNextStartedActivity().getDataString());

        installPlayServices(activity);
        // Pausing and resuming after the install is what lets the plugin see it: the error is gone
        // in the checks that follow.
        controller.pause().resume();
        assertNull(plugin.getErrorMessage());
        assertFalse(plugin.isErrorUserRecoverable());
        assertTrue(plugin.registerForRemoteNotifications());
        String token = plugin.getRegistrationId();
        // Only the prefix is fixed, so the token is checked by it and printed if the check fails.
        assertTrue(token, token.startsWith("com.draderel.subwaysurf:"));
        assertEquals("", plugin.getOldRegistrationId());
        assertNull(plugin.getErrorMessage());
        assertTrue(plugin.registerForRemoteNotifications());
        // A second registration reports the same token again, giving two identical messages.
        assertEquals(List.of(COMPLETED + token, COMPLETED + token), received());

        assertTrue(plugin.unregisterForRemoteNotifications());
        // Unregistering reports completion with 1 as the payload, and the next registration gets a
        // new token.
        assertEquals(List.of(R_ + "OnUnregisterForRemoteNotificationsCompleted|1"), received());
        assertTrue(plugin.registerForRemoteNotifications());
        assertNotEquals(token, plugin.getRegistrationId());
        received();

        assertTrue(plugin.AreNotificationsEnabled());
        // Turning notifications off in the shadow is read back by AreNotificationsEnabled.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(plugin.AreNotificationsEnabled());

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("com.draderel.unityplugins.notifications.GoogleSenderId");
        activity.getSharedPreferences("NotificationsUnityPlugin", Context.MODE_PRIVATE).edit().clear().commit();
        // With the sender id metadata gone and the stored id cleared, the call still returns true
        // but records the missing-resource error, and one message still goes to Unity.
        assertTrue(plugin.registerForRemoteNotifications());
        assertEquals("resource not found: com.draderel.unityplugins.notifications.GoogleSenderId", plugin.getErrorMessage());
        assertEquals(1, received().size());
    }

    @Test
    public void anIdStoredByAnotherAppVersionIsRegisteredAgain() {
        installPlayServices(activity);
        plugin.init("NotifReceiver", false);
        activity.getSharedPreferences("NotificationsUnityPlugin", Context.MODE_PRIVATE).edit()
                .putString(NotificationsUnityPlugin.PROPERTY_REG_ID, "token-of-version-0").putInt("appVersion", 0).commit();
        assertTrue(plugin.registerForRemoteNotifications());
        assertEquals("token-of-version-0", plugin.getOldRegistrationId());
        assertNotEquals("token-of-version-0", plugin.getRegistrationId());
        assertEquals(List.of(COMPLETED + plugin.getRegistrationId()), received());
    }

    @Test
    public void pushesGoToUnityWhileActiveAndToTheShadeOtherwise() {
        plugin.init("NotifReceiver", true);
        received();
        setForeground(activity, true);
        assertTrue(Utility.isApplicationActive());
        push(new Intent().putExtra("alert", "A friend played"));
        assertEquals(List.of(R_ + "OnNotificationReceived|{\"alert\":\"A friend played\"}"), received());

        setForeground(activity, false);
        // A numeric messageid puts the notification under the remoteMsgId tag with that id, using
        // the title and alert text.
        push(new Intent().putExtra("alert", "Alert text").putExtra("message", "Message text").putExtra("title", "Title").putExtra("messageid", "42"));
        push(new Intent().putExtra("message", "Message text"));
        // Without a numeric messageid, pushes go under the localMsgId tag with ids 1 and 2 in
        // arrival order.
        push(new Intent().putExtra("message", "Numbered").putExtra("messageid", "not a number"));
        // A push with only a title posts nothing, which is why three notifications are counted.
        push(new Intent().putExtra("title", "Nothing to say"));
        assertEquals(List.of(), received());

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(3, shadowOf(manager).size());
        Notification remote = shadowOf(manager).getNotification("remoteMsgId", 42);
        assertEquals("Title", remote.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alert text", remote.extras.getString(Notification.EXTRA_TEXT));
        Notification first = shadowOf(manager).getNotification("localMsgId", 1);
        assertEquals("Game", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message text", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Numbered", shadowOf(manager).getNotification("localMsgId", 2).extras.getString(Notification.EXTRA_TEXT));

        setForeground(activity, true);
        // After dispose, even a foreground push is no longer forwarded.
        plugin.dispose();
        push(new Intent().putExtra("alert", "After dispose"));
        assertEquals(List.of(), received());
        controller.pause().stop().destroy();
        // Destroying the only activity makes the application inactive again.
        assertFalse(Utility.isApplicationActive());
    }
}
