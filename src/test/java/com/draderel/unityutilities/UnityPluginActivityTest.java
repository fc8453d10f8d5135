/*
 * Checks that the activity forwards lifecycle and activity-result callbacks to each plugin it
 * holds until that plugin is removed. It also checks that the activity tracks itself as the
 * current activity while alive and hands unitySendMessage on to Unity as a bar-joined string.
 */
package com.draderel.unityutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginActivityTest {

    /**
     * Records each callback it gets, in order, so the test can compare the whole sequence.
     */
    static class RecordingPlugin extends BaseUnityPlugin {
        final List<String> calls = new ArrayList<>();

        @Override public void onStart() { calls.add("start"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onDestroy() { calls.add("destroy"); }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode + " " + resultCode + " " + data.getStringExtra("k"));
        }
    }

    @Test
    public void addedPluginsFollowTheLifecycleUntilRemoved() {
        ActivityController<UnityPluginActivity> controller = Robolectric.buildActivity(UnityPluginActivity.class);
        // No activity is current before create, and none is current after destroy.
        assertNull(UnityPluginActivity.getCurrent());
        UnityPluginActivity activity = controller.create().get();
        assertSame(activity, UnityPluginActivity.getCurrent());
        assertSame(activity, UnityPlayer.currentActivity);

        RecordingPlugin plugin = new RecordingPlugin();
        RecordingPlugin removed = new RecordingPlugin();
        activity.addPlugin(plugin);
        // Added twice, yet each event is recorded once, so a repeated add has no effect.
        activity.addPlugin(plugin);
        activity.addPlugin(removed);
        controller.start().resume();
        // Removed after resume, this plugin keeps only start and resume.
        activity.removePlugin(removed);
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 5);
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        controller.pause().stop().destroy();

        // RESULT_OK is -1, so the result entry reads 5, -1 and the extra's value.
        assertEquals(List.of("start", "resume", "result 5 -1 v", "pause", "stop", "destroy"), plugin.calls);
        assertEquals(List.of("start", "resume"), removed.calls);
        assertNull(UnityPluginActivity.getCurrent());
    }

    @Test
    public void unitySendMessageReachesUnity() {
        // The message list is static and shared between tests, so it is cleared first.
        UnityPlayer.messages.clear();
        UnityPluginActivity.unitySendMessage("Receiver", "Method", "text");
        assertEquals(List.of("Receiver|Method|text"), UnityPlayer.messages);
    }
}
