/*
 * Builds the debug settings screen under Robolectric and drives it through its shared preferences.
 * It checks the summaries and ad type choices shown at start, and that changing a value rewrites
 * its summary and passes the setting on, which is logged under the AdSettings tag. It also checks
 * that the debug events item opens a dialog whose first entry sends a crash event and shows a
 * toast.
 */
package com.facebook.samples.ads.debugsettings;

import static com.draderel.unityutilities.TestHost.logOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {

    @Test
    public void showsTheSettingsAppliesChangesAndOpensTheDebugEvents() {
        DebugSettingsActivity activity = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        // Runs the work left on the main looper so the fragment can be found under the content
        // view id.
        ShadowLooper.idleMainLooper();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        assertEquals("5.0.0", fragment.findPreference("sdk_version_key").getSummary());
        ListPreference types = (ListPreference) fragment.findPreference("demo_ad_test_type");
        assertArrayEquals(new CharSequence[]{"Default", "Image ad", "Video ad"}, types.getEntries());
        assertArrayEquals(new CharSequence[]{"DEFAULT", "IMAGE", "VIDEO"}, types.getEntryValues());
        // String.format uses the default locale, so the expected summary is built the same way and
        // matches whatever decimal separator that locale uses; the bid starts at 0.00.
        assertEquals(String.format("%.2f", 0.0), fragment.findPreference("other_bid_key").getSummary());

        SharedPreferences preferences = fragment.getPreferenceManager().getSharedPreferences();
        // commit writes at once, so the change listener has updated the summary by the next line:
        // "1.5" shows as 1.50.
        preferences.edit().putString("other_bid_key", "1.5").commit();
        assertEquals(String.format("%.2f", 1.5), fragment.findPreference("other_bid_key").getSummary());
        // A value that is not a number shows as 0.00 rather than failing.
        preferences.edit().putString("other_bid_key", "a lot").commit();
        assertEquals(String.format("%.2f", 0.0), fragment.findPreference("other_bid_key").getSummary());
        preferences.edit().putString("url_prefix_key", "staging").commit();
        assertEquals("staging", fragment.findPreference("url_prefix_key").getSummary());
        preferences.edit().putBoolean("test_mode_key", true).commit();
        preferences.edit().putBoolean("video_autoplay_setting_key", false).commit();
        preferences.edit().putBoolean("visible_animation_key", true).commit();
        preferences.edit().putString("demo_ad_test_type", "VIDEO").commit();
        // containsAll ignores the order of these lines and any other AdSettings lines.
        assertTrue(logOf("AdSettings").containsAll(List.of("url prefix staging", "test mode true",
                "video autoplay false", "visible animation true", "test ad type VIDEO")));

        Preference debugEvents = fragment.findPreference("debug_events_key");
        // The click listener is called directly instead of through a click on a view.
        debugEvents.getOnPreferenceClickListener().onPreferenceClick(debugEvents);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // Exactly one crash event, for the app's package, is logged.
        assertEquals(List.of("crash event sent for com.draderel.subwaysurf"), logOf("CrashDebugUtils"));
        assertEquals("Debug event done", ShadowToast.getTextOfLatestToast());
    }
}
