/*
 * Checks GoogleSignInPlugin by the Unity messages it sends to GoogleReceiver and the activities it
 * starts. Sign-in, silent sign-in and sign-out return false before Play services are installed and
 * the plugin has connected. A failed connection is resolved through an activity result or reported
 * as JSON. The sign-in screen is answered through the activity's shadow, standing in for the user.
 * One test swaps in an activity whose Server_Client_Id is empty, and one disables the auth SDK
 * with a system property cleared after each test.
 */
package com.draderel.google;

import static com.draderel.unityutilities.TestHost.installPlayServices;
import static com.draderel.unityutilities.TestHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.draderel.unityutilities.UnityPluginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.ConnectionResult;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInPluginTest {
    private static final String R_ = "GoogleReceiver|";
    /**
     * Prefix of each sign-in result message; the rest is the result as JSON.
     */
    private static final String RESULT = R_ + "OnGoogleSignInResultReceived|";
    private UnityPluginActivity activity;
    /**
     * One plugin per test, since JUnit makes a new test instance for each test method.
     */
    private final GoogleSignInPlugin plugin = new GoogleSignInPlugin();

    /** An app whose Server_Client_Id setting is left empty. */
    public static class NoServerClientIdActivity extends UnityPluginActivity {
        /**
         * Built on first request and reused, so every lookup sees the same overriding Resources.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // Shares the base's assets, metrics and configuration, changing only the answer
                // for Server_Client_Id to an empty string.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.Server_Client_Id ? "" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        // UnityPlayer.messages is static and outlives each test; emptying it keeps earlier
        // messages out.
        UnityPlayer.messages.clear();
    }

    @After
    public void enableSdks() {
        // System properties are shared by the whole JVM, so the disabled setting must not leak
        // into later tests.
        System.clearProperty("safedk.disabled");
    }

    /** The user's part: the sign-in screen opened by signIn() answers. */
    private void signInScreenAnswers(int resultCode, Intent data) {
        // Takes the next activity started for result and checks it is the sign-in screen before
        // answering it.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, screen.intent.getAction());
        // Delivers the answer for that intent as if the screen had finished with it.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
    }

    @Test
    public void connectsSignsInSilentlyAndOut() throws Exception {
        // An empty receiver name is refused; a named one is accepted.
        assertFalse(plugin.init(""));
        assertTrue(plugin.init("GoogleReceiver"));
        // Before Play services are installed and connect has run, each sign-in call returns false.
        assertFalse(plugin.signIn());
        assertFalse(plugin.silentSignIn());
        assertFalse(plugin.signOut());
        installPlayServices(activity);
        plugin.connect();
        assertEquals(List.of(R_ + "OnGoogleConnected|"), received());
        assertTrue(plugin.isConnected());

        // Silent sign-in with no earlier sign-in returns true yet reports status 4, sign-in
        // required.
        assertTrue(plugin.silentSignIn());
        assertEquals(List.of(RESULT + "{\"errorMessage\":\"Status{statusCode=4, statusMessage=Sign-in required}\",\"errorCode\":4}"), received());

        assertTrue(plugin.signIn());
        // The extras stand for the account the screen returns; the profile maps id to userId and
        // adds a server auth code with the expected prefix.
        signInScreenAnswers(Activity.RESULT_OK, new Intent().putExtra("id", "42").putExtra("displayName", "Ada")
                .putExtra("photoUrl", "https://example.com/ada.png"));
        List<String> messages = received();
        assertEquals(1, messages.size());
        JSONObject profile = new JSONObject(messages.get(0).substring(RESULT.length())).getJSONObject("profile");
        assertEquals("Ada", profile.getString("displayName"));
        assertEquals("42", profile.getString("userId"));
        assertEquals("https://example.com/ada.png", profile.getString("photoUrl"));
        assertTrue(profile.getString("serverAuthCode").startsWith("auth-code-for-000000000000-sample.apps.googleusercontent.com-"));

        // After a sign-in, silent sign-in repeats the same result message; the list is read and
        // cleared directly here.
        assertTrue(plugin.silentSignIn());
        assertEquals(messages, List.copyOf(UnityPlayer.messages));
        UnityPlayer.messages.clear();
        // Sign-out reports OnGoogleSignedOut with an empty argument.
        assertTrue(plugin.signOut());
        assertEquals(List.of(R_ + "OnGoogleSignedOut|"), received());

        assertTrue(plugin.signIn());
        // A cancelled screen with no data reports status 12501, sign-in cancelled.
        signInScreenAnswers(Activity.RESULT_CANCELED, null);
        assertEquals(List.of(RESULT + "{\"errorMessage\":\"Status{statusCode=12501, statusMessage=Sign-in cancelled}\",\"errorCode\":12501}"), received());
    }

    @Test
    public void aFailedConnectionIsResolvedByTheUserOrReported() {
        plugin.init("GoogleReceiver");
        // With no Play services, connecting asks for a resolution through an IntentSender once the
        // main looper runs; its request code is what the answering result must carry.
        plugin.connect();
        ShadowLooper.idleMainLooper();
        int resolution = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        installPlayServices(activity);
        // After installing services, an OK result for that code connects.
        shadowOf(activity).callOnActivityResult(resolution, Activity.RESULT_OK, null);
        assertEquals(List.of(R_ + "OnGoogleConnected|"), received());

        // A cancelled resolution is reported with errorCode 0 and a fixed message.
        shadowOf(activity).callOnActivityResult(resolution, Activity.RESULT_CANCELED, null);
        // Direct failure and suspension calls report the result's code and message, and the cause.
        plugin.onConnectionFailed(new ConnectionResult(7, null, "Network error"));
        plugin.onConnectionSuspended(2);
        assertEquals(List.of(R_ + "OnGoogleConnectionFailed|{\"errorMessage\":\"Connection resolution failed.\",\"errorCode\":0}",
                R_ + "OnGoogleConnectionFailed|{\"errorMessage\":\"Network error\",\"errorCode\":7}",
                R_ + "OnGoogleConnectionSuspended|{\"cause\":2}"), received());
    }

    @Test
    public void initNeedsTheServerClientIdSetting() {
        // Building it makes it the current activity in place of the one from launch, and init is
        // expected to refuse with the setting empty.
        Robolectric.buildActivity(NoServerClientIdActivity.class).setup();
        assertFalse(plugin.init("GoogleReceiver"));
    }

    @Test
    public void aDisabledSdkAnswersNothing() {
        // With the auth SDK disabled the calls still return true and connect still reports, yet
        // sign-in, silent sign-in and sign-out send nothing to Unity.
        System.setProperty("safedk.disabled", "com.google.android.gms.auth");
        installPlayServices(activity);
        assertTrue(plugin.init("GoogleReceiver"));
        plugin.connect();
        assertEquals(List.of(R_ + "OnGoogleConnected|"), received());
        assertTrue(plugin.signIn());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "42"));
        assertTrue(plugin.silentSignIn());
        assertTrue(plugin.signOut());
        assertEquals(List.of(), received());
    }
}
