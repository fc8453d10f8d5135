/*
 * Runs FacebookSession against Robolectric. Login goes through an activity started for result,
 * which the test answers, and every outcome reaches Unity as a JSON message to the receiver passed
 * to init. Each message carries the cookie given to init or to the call; a cookie of 0 on a dialog
 * or graph request means no completion message at all. The tests cover the session states from
 * CREATED through OPENED to CLOSED, extra permission requests, dialogs, graph reads and posts,
 * photo uploads, request errors and a few helpers. logIn leaves an opened session for user 10
 * named Ada, with an empty message list.
 */
package com.draderel.unityplugins;

import static com.draderel.unityutilities.TestHost.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.draderel.unityutilities.UnityPluginActivity;
import com.facebook.Session;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookSessionTest {
    private static final String R_ = "FBReceiver|";
    private static final String STATE = R_ + "OnFacebookSessionStateChanged|";
    private static final String REQUEST = R_ + "OnFacebookSessionRequestComplete|";
    private UnityPluginActivity activity;
    private final FacebookSession session = new FacebookSession();

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        UnityPlayer.messages.clear();
    }

    /** The only message received, its text after the given prefix, as JSON. */
    private JSONObject receivedJson(String prefix) throws Exception {
        List<String> messages = received();
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith(prefix));
        return new JSONObject(messages.get(0).substring(prefix.length()));
    }

    /** The user's part: the login screen answers. */
    private void loginAnswers(int resultCode, Intent data) {
        // Takes the login intent the session started, checks that it carries the login action, and
        // hands the result back to the activity as the login screen would.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Session.ACTION_LOGIN, login.getAction());
        shadowOf(activity).receiveResult(login, resultCode, data);
    }

    private void logIn() {
        session.init("public_profile,email", "FRIENDS", "FBReceiver", 5);
        session.openForRead();
        // expires is in milliseconds; the session reports it in seconds, 1_500_000_000_000 / 1000
        // = 1_500_000_000.
        loginAnswers(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1").putExtra("expires", 1_500_000_000_000L)
                .putExtra("permissions", "public_profile,email").putExtra("user_id", "10").putExtra("name", "Ada"));
        // Drains the opening and opened messages.
        received();
    }

    @Test
    public void opensTheSessionAndAsksForMorePermissions() throws Exception {
        session.setLoggingLevel(Log.VERBOSE);
        assertTrue(session.init("public_profile,email", "FRIENDS", "FBReceiver", 5));
        assertEquals("CREATED", session.getState());
        // Before the session opens, the token and permissions are empty strings rather than null.
        assertEquals("", session.getAccessToken());
        assertEquals("", session.getPermissions());
        assertTrue(session.openForRead());
        assertEquals(List.of(STATE + "{\"cookie\":5,\"state\":\"OPENING\"}"), received());
        loginAnswers(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1").putExtra("expires", 1_500_000_000_000L)
                .putExtra("permissions", "public_profile,email").putExtra("user_id", "10").putExtra("name", "Ada"));
        assertEquals(List.of(STATE + "{\"cookie\":5,\"state\":\"OPENED\"}"), received());
        assertEquals("OPENED", session.getState());
        assertEquals("token-1", session.getAccessToken());
        assertEquals(1_500_000_000L, session.getExpirationDate());
        assertEquals("public_profile,email", session.getPermissions());

        assertTrue(session.requestNewReadPermissions("user_friends"));
        // The answer lists only the new permission; the session adds it to those it already had,
        // so getPermissions reads public_profile,email,user_friends.
        loginAnswers(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-2").putExtra("permissions", "user_friends"));
        assertEquals(List.of(STATE + "{\"cookie\":5,\"state\":\"OPENED_TOKEN_UPDATED\"}"), received());
        assertEquals("public_profile,email,user_friends", session.getPermissions());

        assertTrue(session.requestNewPublishPermissions("publish_actions", "EVERYONE"));
        // A cancelled publish request keeps the session open and reports the cancellation as an
        // error alongside the unchanged state.
        loginAnswers(Activity.RESULT_CANCELED, null);
        JSONObject cancelled = receivedJson(STATE);
        assertEquals("OPENED_TOKEN_UPDATED", cancelled.getString("state"));
        assertEquals("com.facebook.FacebookOperationCanceledException", cancelled.getJSONObject("error").getString("exceptiontype"));

        session.close(true);
        assertEquals(List.of(STATE + "{\"cookie\":5,\"state\":\"CLOSED\"}"), received());
        assertEquals("", session.getAccessToken());
    }

    @Test
    public void cancelledLoginFailsTheSession() throws Exception {
        // Null permissions and audience are accepted. Cookie 0 still appears in state messages,
        // unlike in dialog and request completions.
        session.init(null, null, "FBReceiver", 0);
        session.openForRead();
        received();
        loginAnswers(Activity.RESULT_CANCELED, null);
        JSONObject failed = receivedJson(STATE);
        assertEquals(0, failed.getInt("cookie"));
        assertEquals("CLOSED_LOGIN_FAILED", failed.getString("state"));
        assertEquals("Log in attempt aborted.", failed.getJSONObject("error").getString("exceptionmessage"));
        // With the login failed, the dialog is refused at once.
        assertFalse(session.showDialog("feed", null, 3));
    }

    @Test
    public void dialogsCompleteWithTheirResultUnlessCancelled() throws Exception {
        logIn();
        // Parameters that are not valid JSON make showDialog return false.
        assertFalse(session.showDialog("apprequests", "{not json", 9));
        assertTrue(session.showDialog("apprequests", "{\"message\":\"Join me\"}", 9));
        ShadowLooper.idleMainLooper();
        // button1 is the positive button; completing with it returns a result whose id starts with
        // the dialog name.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        JSONObject done = receivedJson(R_ + "OnFacebookSessionDialogComplete|");
        assertEquals(9, done.getInt("cookie"));
        assertTrue(done.getJSONObject("result").getString("id").startsWith("apprequests_"));

        session.showDialog("feed", null, 10);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2, the negative one, completes with only the cookie and no result.
        dialog.findViewById(android.R.id.button2).performClick();
        assertEquals(List.of(R_ + "OnFacebookSessionDialogComplete|{\"cookie\":10}"), received());

        session.showDialog("feed", null, 0);
        ShadowLooper.idleMainLooper();
        // Cookie 0 suppresses the completion message.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(List.of(), received());
    }

    @Test
    public void graphRequestsPostAndReadTheGraph() throws Exception {
        logIn();
        assertTrue(session.graphRequest("me", null, "GET", 11));
        // After logIn, me reads back the user id and name from the login answer, and isfromcache
        // is false.
        assertEquals(List.of(REQUEST + "{\"cookie\":11,\"isfromcache\":false,\"result\":{\"id\":\"10\",\"name\":\"Ada\"}}"), received());

        session.graphRequest("me/feed", "{\"message\":\"hello\"}", "POST", 12);
        // A POST answers with the new object's id, and a GET on that id reads back the posted
        // message.
        String postId = receivedJson(REQUEST).getJSONObject("result").getString("id");
        session.graphRequest(postId, null, "GET", 13);
        assertEquals("hello", receivedJson(REQUEST).getJSONObject("result").getString("message"));

        byte[] photo = {1, 2, 3};
        assertTrue(session.uploadPhotoRequestWithImageData(photo, "me/photos", "At the beach", 14));
        received();
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{4, 5});
        }
        assertTrue(session.uploadPhotoRequestWithFile(file.getPath(), "me/photos", "", 15));
        received();
        // A missing file refuses the upload.
        assertFalse(session.uploadPhotoRequestWithFile(file.getPath() + ".missing", "me/photos", "", 16));
        session.graphRequest("me/photos", null, "GET", 17);
        JSONObject photos = receivedJson(REQUEST);
        // The first photo's bytes come back as picture, Base64-encoded without line wraps.
        assertEquals(Base64.encodeToString(photo, Base64.NO_WRAP), photos.getJSONArray("result").getJSONObject(0).getString("picture"));
        assertEquals("At the beach", photos.getJSONArray("result").getJSONObject(0).getString("caption"));
        // The second upload had an empty caption, so no caption key is stored.
        assertFalse(photos.getJSONArray("result").getJSONObject(1).has("caption"));

        // Cookie 0 sends nothing, and a parameter string that is not a JSON object refuses the
        // request.
        session.graphRequest("me", null, "GET", 0);
        assertFalse(session.graphRequest("me", "[not an object]", "GET", 18));
        assertEquals(List.of(), received());
    }

    @Test
    public void requestErrorsAreReportedWithTheirDetails() throws Exception {
        session.init(null, null, "FBReceiver", 1);
        // Before login the request fails as an authentication error, with the fields checked
        // below.
        session.graphRequest("me", null, "GET", 20);
        JSONObject error = receivedJson(REQUEST).getJSONObject("error");
        assertEquals(400, error.getInt("requeststatuscode"));
        assertEquals("AUTHENTICATION", error.getString("category"));
        assertEquals(190, error.getInt("errorcode"));
        assertEquals(-1, error.getInt("suberrorcode"));
        assertEquals("OAuthException", error.getString("errortype"));
        assertEquals("An active access token must be used", error.getString("errormessage"));
        assertTrue(error.getBoolean("shouldnotifyuser"));
        assertEquals("com.facebook.FacebookException", error.getString("exceptiontype"));

        logIn();
        // An access token in the parameters overrides the session's token and is rejected.
        session.graphRequest("me", "{\"access_token\":\"someone-elses\"}", "GET", 21);
        assertEquals("Invalid OAuth access token", receivedJson(REQUEST).getJSONObject("error").getString("errormessage"));
        // An unknown path fails in the OTHER category, which does not ask to notify the user.
        session.graphRequest("nowhere", null, "GET", 22);
        JSONObject unknown = receivedJson(REQUEST).getJSONObject("error");
        assertEquals("OTHER", unknown.getString("category"));
        assertFalse(unknown.getBoolean("shouldnotifyuser"));
    }

    @Test
    public void audiencesFilesAndTheKeyHash() throws Exception {
        // parseDefaultAudience is private, so it is reached through reflection.
        Method parse = FacebookSession.class.getDeclaredMethod("parseDefaultAudience", String.class);
        parse.setAccessible(true);
        // Only exact upper-case names match; lower case and null both give NONE.
        for (String[] c : new String[][]{{"ONLY_ME", "ONLY_ME"}, {"FRIENDS", "FRIENDS"}, {"EVERYONE", "EVERYONE"}, {"friends", "NONE"}, {null, "NONE"}}) {
            assertEquals(c[1], parse.invoke(session, c[0]).toString());
        }

        File file = File.createTempFile("bytes", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        }
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, session.readAllBytesFromFile(file));
        // An empty file gives an empty array.
        assertEquals(0, session.readAllBytesFromFile(File.createTempFile("empty", ".bin")).length);
        try {
            session.readAllBytesFromFile(new File(file.getPath() + ".missing"));
            throw new AssertionError("a missing file must not be read");
        } catch (FileNotFoundException expected) {
            // the missing file is reported
        }

        byte[] certificate = {0x30, 0x01, 0x02};
        // Two signatures are installed, but only the first is hashed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(certificate), new Signature(new byte[]{9})};
        // The expected hash is the SHA digest of the first signature, in Base64 with the default
        // flags, which end the text with a newline.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), Base64.DEFAULT);
        assertEquals(expected, session.getKeyHash());
    }
}
