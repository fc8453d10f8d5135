/*
 * Connects a Unity game to Google Sign-In through a Play services GoogleApiClient and reports
 * every outcome back to Unity as UnityPluginActivity.unitySendMessage calls to one named game
 * object, usually with a JSON payload. The caller must run init first, which builds the sign-in
 * options and the client and registers this plugin with the current UnityPluginActivity. Next it
 * calls connect and waits for OnGoogleConnected, since silentSignIn, signIn and signOut return
 * false while the client is not connected. Interactive sign-in and connection-failure resolution
 * run as activity results that onActivityResult tells apart by request code. Every library call
 * goes through the static wrappers at the end, which log the call, and the sign-in ones also check
 * DexBridge.isSDKEnabled and time the call with StartTimeStats.
 */
package com.draderel.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.UnityPluginActivity;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays two roles: once init passes it to addPlugin, it gets lifecycle events and activity results
 * as a BaseUnityPlugin, and the client it builds reports connection events back to it as the
 * connection listener.
 */
public class GoogleSignInPlugin
        extends BaseUnityPlugin
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = "GoogleSignInPlugin";

    /**
     * Each name is the Unity method that unitySendMessage calls on the callback object, so it must
     * match a method on that object exactly.
     */
    private static final String ON_GOOGLE_CONNECTED = "OnGoogleConnected";
    private static final String ON_GOOGLE_CONNECTION_FAILED = "OnGoogleConnectionFailed";
    private static final String ON_GOOGLE_CONNECTION_SUSPENDED = "OnGoogleConnectionSuspended";
    private static final String ON_GOOGLE_SIGN_IN_RESULT_RECEIVED = "OnGoogleSignInResultReceived";
    private static final String ON_GOOGLE_SIGNED_OUT = "OnGoogleSignedOut";

    /**
     * onActivityResult uses these request codes to tell a connection-resolution result from a
     * sign-in result, so the two must stay distinct.
     */
    private static final int RC_RESOLVE_CONNECTION_FAILED = 1001;
    private static final int RC_SIGN_IN = 9001;

    /**
     * Stays null until init gets as far as building the client. The connect and isConnected
     * wrappers accept null, so calls made before a successful init do nothing or report not
     * connected.
     */
    private GoogleApiClient _googleApiClient;
    private boolean _resolvingError = false;
    /**
     * Target object for every unitySendMessage call. init stores it before the Server_Client_Id
     * check, so it stays set even when init then fails.
     */
    private String _callbackGameObjectName = null;

    /**
     * Returns true only when there is a current activity, the callback name is non-empty, the
     * Server_Client_Id resource is non-empty and building the options and client throws nothing.
     * It never connects.
     */
    public boolean init(String callbackGameObjectName)
    {
        // Only the last step of the innermost branch sets this flag, so each early failure path
        // returns false.
        boolean success = false;

        try
        {
            UnityPluginActivity currentActivity = UnityPluginActivity.getCurrent();

            if (currentActivity == null)
            {
                Log.wtf(TAG, "init error: No current UnityPluginActivity.");
            }
            else if (callbackGameObjectName == null || callbackGameObjectName.isEmpty())
            {
                Log.e(TAG, "init error: No callback object name.");
            }
            else
            {
                // Stored before the resource lookup, so later messages can still target this
                // object after a failed init.
                _callbackGameObjectName = callbackGameObjectName;

                // Get server client id from resources
                String serverClientId =
                        currentActivity.getResources().getString(R.string.Server_Client_Id);

                // Android's getString throws Resources.NotFoundException when the resource id is
                // missing, and the catch below turns that into a false return. This check covers a
                // resource that exists but is empty.
                if (serverClientId == null || serverClientId.isEmpty())
                {
                    Log.e(TAG, "init error: Server_Client_Id not configured.");
                }
                else
                {
                    // From here the plugin is added to the activity before the options and client
                    // are built, so an exception in the builder chain still leaves it registered
                    // for activity results while init returns false. The options start from
                    // DEFAULT_SIGN_IN and add a server auth code request for serverClientId plus
                    // the profile scope.
                    Log.d(TAG, "Server_Client_Id: " + serverClientId);

                    // Add this plugin class to the current activity
                    currentActivity.addPlugin(this);

                    // Build sign-in options
                    GoogleSignInOptions gso = safedk_GoogleSignInOptions$Builder_build_5170d822a0d3ec4c60661cf561d7dd67(
                            safedk_GoogleSignInOptions$Builder_requestProfile_3f67cd39871596bb72b07260860da458(
                                    safedk_GoogleSignInOptions$Builder_requestServerAuthCode_986ae1143c34bab31a1a6e2ae7c327a9(
                                            safedk_GoogleSignInOptions$Builder_init_7a637a04e4d65e140019c564dcb447bf(
                                                    safedk_getSField_GoogleSignInOptions_DEFAULT_SIGN_IN_5adaf95c93af85a47314ebf493501051()),
                                            serverClientId)));

                    // Build GoogleApiClient with access to the Google Sign-In API
                    _googleApiClient = safedk_GoogleApiClient$Builder_build_2b289535861af168c5dbfc4efb0273c1(
                            SpecialsBridge.googleApiClientBuilder_addApi(
                                    safedk_GoogleApiClient$Builder_addOnConnectionFailedListener_9e29f5ad152b40d2b5a88e0ffc3436f9(
                                            safedk_GoogleApiClient$Builder_addConnectionCallbacks_344275bf0e4407606367f7aaac32f57c(
                                                    new GoogleApiClient.Builder(currentActivity), this),
                                            this),
                                    Auth.GOOGLE_SIGN_IN_API, gso));

                    // The client registers this object both as ConnectionCallbacks and as
                    // OnConnectionFailedListener and adds the sign-in API with gso, but it is not
                    // connected yet.
                    success = true;
                }
            }
        }
        catch (Exception e)
        {
            // Every exception ends here, including a missing resource. Fields already set, such as
            // the callback name, keep their values.
            Log.e(TAG, "init error.", e);
        }

        return success;
    }

    /**
     * The outcome comes later through onConnected or onConnectionFailed. Before init has built a
     * client the wrapper returns without doing anything, so no callback ever fires.
     */
    public void connect()
    {
        safedk_GoogleApiClient_connect_e94ed8f7f48bbfa4f36b34877974cb2f(_googleApiClient);
    }

    /**
     * Returns false before init, because the wrapper maps a null client to false. The three
     * sign-in operations use this as their gate.
     */
    public boolean isConnected()
    {
        return safedk_GoogleApiClient_isConnected_f4b1048d65dd27a9aa266740a9101320(_googleApiClient);
    }

    /**
     * Returning true only means the request was issued. The outcome reaches Unity later as
     * OnGoogleSignInResultReceived through handleSignInResult.
     */
    public boolean silentSignIn()
    {
        boolean success = true;

        if (isConnected() == false)
        {
            success = false;
            Log.e(TAG, "silentSignIn: Must be connected.");
        }
        else
        {
            OptionalPendingResult<GoogleSignInResult> pendingResult =
                    safedk_GoogleSignInApi_silentSignIn_97ce30d604bbd1c8f8ca5a1b4b63ceda(
                            safedk_getSField_GoogleSignInApi_GoogleSignInApi_0b577078b874048990dbe09ed1e97a77(),
                            _googleApiClient);

            // A result may already be available, for example from a cached sign-in. In that case
            // it is handled synchronously before this method returns. Otherwise a callback handles
            // it when it arrives, and both paths share handleSignInResult.
            if (safedk_OptionalPendingResult_isDone_22c60f3954be1935e8f269e43272502c(pendingResult))
            {
                // The wrapper returns the general Result type, so it has to be cast back to the
                // GoogleSignInResult this pending result produces.
                handleSignInResult((GoogleSignInResult) safedk_OptionalPendingResult_get_c12d95bdd352c24bc778108e3b87f5f5(pendingResult));
            }
            else
            {
                safedk_OptionalPendingResult_setResultCallback_57c64a3309b027323623b361fad2b94c(pendingResult,
                        new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(@NonNull GoogleSignInResult result) {
                        handleSignInResult(result);
                    }
                });
            }
        }

        return success;
    }

    /**
     * Opens the interactive sign-in screen and returns true once it has been launched. The result
     * comes back through onActivityResult with RC_SIGN_IN.
     */
    public boolean signIn()
    {
        boolean success = true;

        if (isConnected() == false)
        {
            success = false;
            Log.e(TAG, "signIn: Must be connected.");
        }
        else
        {
            Intent signInIntent = safedk_GoogleSignInApi_getSignInIntent_863cd20298eeaabb87d20923890ebd33(
                    safedk_getSField_GoogleSignInApi_GoogleSignInApi_0b577078b874048990dbe09ed1e97a77(),
                    _googleApiClient);

            // The activity is looked up again here, not kept from init, so the launch goes through
            // whichever UnityPluginActivity is current now.
            UnityPluginActivity currentActivity = UnityPluginActivity.getCurrent();

            if (currentActivity != null)
            {
                safedk_UnityPluginActivity_startActivityForResult_22e3d068f13ea85242aad72649ce3db7(currentActivity,
                        signInIntent, RC_SIGN_IN);
            }
            else
            {
                success = false;
                Log.wtf(TAG, "sign in error: No current UnityPluginActivity.");
            }
        }

        return success;
    }

    /**
     * A true return means the sign-out request was sent. OnGoogleSignedOut is sent once the
     * callback receives a Status, and that Status is never inspected.
     */
    public boolean signOut()
    {
        boolean success = true;

        if (isConnected() == false)
        {
            success = false;
            Log.e(TAG, "signOut: Must be connected.");
        }
        else
        {
            // If the auth SDK is disabled, the signOut wrapper returns null and setResultCallback
            // does nothing. Unity then gets no OnGoogleSignedOut even though this method returned
            // true.
            safedk_PendingResult_setResultCallback_0a980a96f2fd77f4ec07da893c8b27b5(
                    safedk_GoogleSignInApi_signOut_aa33824a28a5e44b436e842ee9a7016b(
                            safedk_getSField_GoogleSignInApi_GoogleSignInApi_0b577078b874048990dbe09ed1e97a77(),
                            _googleApiClient),
                    new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status)
                {
                    handleSignedOut();
                }
            });
        }

        return success;
    }

    // UnityPlugin implementation ---------------------------------------------------

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Called by GoogleApiClient after connect succeeds, including a reconnect after a resolved
     * failure, and forwards the event to Unity with an empty payload.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        Log.d(TAG, "onConnected.");
        handleOnConnected();
    }

    /**
     * The library's cause code reaches Unity unchanged inside the JSON payload.
     */
    @Override
    public void onConnectionSuspended(int cause)
    {
        Log.d(TAG, "onConnectionSuspended.");
        handleOnConnectionSuspended(cause);
    }

    /**
     * A resolvable failure launches the resolution UI and sends Unity nothing yet, because the
     * outcome arrives in onActivityResult. Unity gets OnGoogleConnectionFailed with the library's
     * message and code when the failure has no resolution or the resolution cannot be started.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Log.d(TAG, "onConnectionFailed.");

        // Check if connection failure is resolvable
        if (connectionResult.hasResolution())
        {
            try
            {
                // Start an Intent to resolve the failure. This will be handled in
                // onActivityResult.
                connectionResult.startResolutionForResult(UnityPluginActivity.getCurrent(), RC_RESOLVE_CONNECTION_FAILED);
                // Returning here keeps Unity from hearing of a failure while the resolution is
                // still pending.
                return;
            }
            catch (IntentSender.SendIntentException e1)
            {
                // Falling through after this log sends the original failure to Unity.
                Log.e(TAG, "Error starting connection error resolution.", e1);
            }
        }

        // Connection error can't be resolved, send message to Unity
        handleOnConnectionFailed(connectionResult.getErrorMessage(),
                connectionResult.getErrorCode());
    }

    /**
     * The base class handles the result first. This plugin then handles only its own two request
     * codes and ignores every other code.
     */
    @Override
    public void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(currentActivity, requestCode, resultCode, data);

        // If the auth SDK is disabled, the wrapper returns null and handleSignInResult only logs
        // it, so Unity gets no message.
        if (requestCode == RC_SIGN_IN)
        {
            handleSignInResult(safedk_GoogleSignInApi_getSignInResultFromIntent_fd6cb6eed79c0c45702135afdaac518e(
                    safedk_getSField_GoogleSignInApi_GoogleSignInApi_0b577078b874048990dbe09ed1e97a77(),
                    data));
        }
        else if (requestCode == RC_RESOLVE_CONNECTION_FAILED)
        {
            // After a successful resolution the client connects again, which ends in onConnected
            // or in another onConnectionFailed, possibly starting a further resolution round.
            if (resultCode == Activity.RESULT_OK)
            {
                // Connection resolution succeeded, try connecting again
                safedk_GoogleApiClient_connect_e94ed8f7f48bbfa4f36b34877974cb2f(_googleApiClient);
            }
            else
            {
                // When the user does not complete the resolution, Unity gets this fixed text and
                // code 0 instead of values from a ConnectionResult.
                handleOnConnectionFailed("Connection resolution failed.", 0);
            }
        }
    }

    // Privates ----------------------------------------------------------------------------------

    private void handleOnConnected()
    {
        // Unity gets an empty string, since the event carries no data.
        UnityPluginActivity.unitySendMessage(_callbackGameObjectName,
                ON_GOOGLE_CONNECTED, "");
    }

    /**
     * Builds a payload such as {"errorMessage":"Connection resolution failed.","errorCode":0}.
     * When errorMessage is null, org.json's put removes the key, so the payload then holds only
     * errorCode.
     */
    private void handleOnConnectionFailed(String errorMessage, int errorCode)
    {
        try
        {
            JSONObject message = new JSONObject();
            message.put("errorMessage", errorMessage);
            message.put("errorCode", errorCode);

            UnityPluginActivity.unitySendMessage(_callbackGameObjectName,
                    ON_GOOGLE_CONNECTION_FAILED, message.toString());
        }
        catch (JSONException e)
        {
            // On a JSON error Unity gets no failure message. Only this log records it.
            Log.wtf(TAG, "handleOnConnectionFailed: JSON error", e);
        }
    }

    /**
     * Payload has the form {"cause":N}, where N is the code the client passed to
     * onConnectionSuspended.
     */
    private void handleOnConnectionSuspended(int cause)
    {
        try
        {
            JSONObject message = new JSONObject();
            message.put("cause", cause);

            UnityPluginActivity.unitySendMessage(_callbackGameObjectName,
                    ON_GOOGLE_CONNECTION_SUSPENDED, message.toString());
        }
        catch (JSONException e)
        {
            Log.wtf(TAG, "handleOnConnectionSuspended: JSON error", e);
        }
    }

    /**
     * Called from the sign-out callback whatever status it got, with an empty payload.
     */
    private void handleSignedOut()
    {
        UnityPluginActivity.unitySendMessage(_callbackGameObjectName,
                ON_GOOGLE_SIGNED_OUT, "");
    }

    /**
     * Immediate silent results, silent results that arrive later and interactive results all land
     * here. A null result is only logged. Otherwise Unity gets one OnGoogleSignInResultReceived
     * message, holding either a "profile" object or "errorMessage" and "errorCode" taken from the
     * Status.
     */
    private void handleSignInResult(GoogleSignInResult result)
    {
        if (result == null)
        {
            Log.e(TAG, "handleSignInResult: result was null");
        }
        else
        {
            Log.d(TAG, "handleSignInResult: "
                    + safedk_Status_toString_5cbdecff9be65683fa4e79ffff76f780(
                            safedk_GoogleSignInResult_getStatus_29da33d4146be659058e031440d99bb4(result)));

            try
            {
                JSONObject message = new JSONObject();

                // If the auth SDK is disabled, the isSuccess wrapper returns false, so the failure
                // branch runs.
                if (safedk_GoogleSignInResult_isSuccess_6e7923efd099027e88e8277447a4c30d(result))
                {
                    message.put("profile",
                            profileToJsonObject(safedk_GoogleSignInResult_getSignInAccount_f72d935c398584e10ba5bd0e912f846f(result)));
                }
                else
                {
                    // The error text is the Status's toString, and the code is its numeric status
                    // code. Each read calls getStatus again through its own logged wrapper.
                    message.put("errorMessage", safedk_Status_toString_5cbdecff9be65683fa4e79ffff76f780(
                            safedk_GoogleSignInResult_getStatus_29da33d4146be659058e031440d99bb4(result)));
                    message.put("errorCode", safedk_Status_getStatusCode_b57986864221f09332a58accc1e73845(
                            safedk_GoogleSignInResult_getStatus_29da33d4146be659058e031440d99bb4(result)));
                }

                // This message is sent for both outcomes, so Unity must check for "profile" to
                // tell success from failure.
                UnityPluginActivity.unitySendMessage(_callbackGameObjectName,
                        ON_GOOGLE_SIGN_IN_RESULT_RECEIVED, message.toString());
            }
            catch (JSONException e)
            {
                Log.wtf(TAG, "handleSignInResult: JSON error", e);
            }
        }
    }

    /**
     * Turns the account into {"displayName","photoUrl","userId","serverAuthCode"}. With org.json,
     * putting a null value removes the key, so any missing field is left out. The photo Uri is
     * written using its string form.
     */
    private JSONObject profileToJsonObject(@NonNull GoogleSignInAccount account) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("displayName", safedk_GoogleSignInAccount_getDisplayName_8974ddfb835eab2f7351c30f2d4fbdd9(account));
        json.put("photoUrl", safedk_GoogleSignInAccount_getPhotoUrl_2bc93afbf9a05d7c64fdb5a4e11b0b41(account));
        json.put("userId", safedk_GoogleSignInAccount_getId_eb28d68980253b50bce097574d7446da(account));
        json.put("serverAuthCode", safedk_GoogleSignInAccount_getServerAuthCode_d2f028570829815018d3bfc6c40fb530(account));
        return json;
    }

    // SafeDK call wrappers ------------------------------------------------------------------------

    public static GoogleApiClient.Builder safedk_GoogleApiClient$Builder_addConnectionCallbacks_344275bf0e4407606367f7aaac32f57c(GoogleApiClient.Builder p0,
            GoogleApiClient.ConnectionCallbacks p1)
    {
        // This wrapper and the other null-checking wrappers log the call, then pass a null
        // receiver through as null, false, 0 or a no-op instead of dereferencing it. They then
        // delegate to the library method.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient$Builder;->addConnectionCallbacks(Lcom/google/android/gms/common/api/GoogleApiClient$ConnectionCallbacks;)Lcom/google/android/gms/common/api/GoogleApiClient$Builder;");
        // Passing null through lets the nested builder chain in init continue without throwing
        // here.
        if (p0 == null)
        {
            return null;
        }
        return p0.addConnectionCallbacks(p1);
    }

    public static GoogleApiClient.Builder safedk_GoogleApiClient$Builder_addOnConnectionFailedListener_9e29f5ad152b40d2b5a88e0ffc3436f9(GoogleApiClient.Builder p0,
            GoogleApiClient.OnConnectionFailedListener p1)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient$Builder;->addOnConnectionFailedListener(Lcom/google/android/gms/common/api/GoogleApiClient$OnConnectionFailedListener;)Lcom/google/android/gms/common/api/GoogleApiClient$Builder;");
        if (p0 == null)
        {
            return null;
        }
        return p0.addOnConnectionFailedListener(p1);
    }

    /**
     * Produces the client stored in _googleApiClient. A null builder yields a null client.
     */
    public static GoogleApiClient safedk_GoogleApiClient$Builder_build_2b289535861af168c5dbfc4efb0273c1(GoogleApiClient.Builder p0)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient$Builder;->build()Lcom/google/android/gms/common/api/GoogleApiClient;");
        if (p0 == null)
        {
            return null;
        }
        return p0.build();
    }

    public static void safedk_GoogleApiClient_connect_e94ed8f7f48bbfa4f36b34877974cb2f(GoogleApiClient p0)
    {
        // With a null client, connect does nothing and so no connection callback ever arrives.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient;->connect()V");
        if (p0 == null)
        {
            return;
        }
        p0.connect();
    }

    public static boolean safedk_GoogleApiClient_isConnected_f4b1048d65dd27a9aa266740a9101320(GoogleApiClient p0)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient;->isConnected()Z");
        // A null client reads as not connected, which makes silentSignIn, signIn and signOut
        // refuse and return false.
        if (p0 == null)
        {
            return false;
        }
        return p0.isConnected();
    }

    public static String safedk_GoogleSignInAccount_getDisplayName_8974ddfb835eab2f7351c30f2d4fbdd9(GoogleSignInAccount p0)
    {
        // This wrapper and the other sign-in wrappers log the call and then check whether the auth
        // SDK is enabled. When it is disabled, they return without touching p0. When it is
        // enabled, the delegated call runs between startMeasure and stopMeasure on the shared
        // StartTimeStats instance. stopMeasure gets only the call key.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getDisplayName()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            // If the SDK is disabled, the result is whatever DexBridge.generateEmptyObject
            // produces for String, cast back.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getDisplayName()Ljava/lang/String;");
        String displayName = p0.getDisplayName();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getDisplayName()Ljava/lang/String;");
        return displayName;
    }

    public static String safedk_GoogleSignInAccount_getId_eb28d68980253b50bce097574d7446da(GoogleSignInAccount p0)
    {
        // Gives the value that profileToJsonObject stores under "userId".
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getId()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getId()Ljava/lang/String;");
        String id = p0.getId();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getId()Ljava/lang/String;");
        return id;
    }

    public static Uri safedk_GoogleSignInAccount_getPhotoUrl_2bc93afbf9a05d7c64fdb5a4e11b0b41(GoogleSignInAccount p0)
    {
        // Returns a Uri, which profileToJsonObject stores as "photoUrl".
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getPhotoUrl()Landroid/net/Uri;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (Uri) DexBridge.generateEmptyObject("Landroid/net/Uri;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getPhotoUrl()Landroid/net/Uri;");
        Uri photoUrl = p0.getPhotoUrl();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getPhotoUrl()Landroid/net/Uri;");
        return photoUrl;
    }

    public static String safedk_GoogleSignInAccount_getServerAuthCode_d2f028570829815018d3bfc6c40fb530(GoogleSignInAccount p0)
    {
        // The server auth code is present only because init asked for it with
        // requestServerAuthCode.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getServerAuthCode()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getServerAuthCode()Ljava/lang/String;");
        String serverAuthCode = p0.getServerAuthCode();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;->getServerAuthCode()Ljava/lang/String;");
        return serverAuthCode;
    }

    public static Intent safedk_GoogleSignInApi_getSignInIntent_863cd20298eeaabb87d20923890ebd33(GoogleSignInApi p0,
            GoogleApiClient p1)
    {
        // signIn passes the Intent built here to startActivityForResult with RC_SIGN_IN.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->getSignInIntent(Lcom/google/android/gms/common/api/GoogleApiClient;)Landroid/content/Intent;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            // If the SDK is disabled, the object generated here is not null, so the
            // startActivityForResult wrapper will still launch it.
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->getSignInIntent(Lcom/google/android/gms/common/api/GoogleApiClient;)Landroid/content/Intent;");
        Intent signInIntent = p0.getSignInIntent(p1);
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->getSignInIntent(Lcom/google/android/gms/common/api/GoogleApiClient;)Landroid/content/Intent;");
        return signInIntent;
    }

    public static GoogleSignInResult safedk_GoogleSignInApi_getSignInResultFromIntent_fd6cb6eed79c0c45702135afdaac518e(GoogleSignInApi p0,
            Intent p1)
    {
        // Reads the sign-in result out of the Intent delivered to onActivityResult.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->getSignInResultFromIntent(Landroid/content/Intent;)Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            // Returns null when the SDK is disabled, and handleSignInResult logs that and drops
            // it.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->getSignInResultFromIntent(Landroid/content/Intent;)Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;");
        GoogleSignInResult signInResultFromIntent = p0.getSignInResultFromIntent(p1);
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->getSignInResultFromIntent(Landroid/content/Intent;)Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;");
        return signInResultFromIntent;
    }

    public static PendingResult safedk_GoogleSignInApi_signOut_aa33824a28a5e44b436e842ee9a7016b(GoogleSignInApi p0,
            GoogleApiClient p1)
    {
        // The PendingResult is handed straight to the setResultCallback wrapper in signOut.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->signOut(Lcom/google/android/gms/common/api/GoogleApiClient;)Lcom/google/android/gms/common/api/PendingResult;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            // If the SDK is disabled, this null makes signOut register no callback.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->signOut(Lcom/google/android/gms/common/api/GoogleApiClient;)Lcom/google/android/gms/common/api/PendingResult;");
        PendingResult<Status> result = p0.signOut(p1);
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->signOut(Lcom/google/android/gms/common/api/GoogleApiClient;)Lcom/google/android/gms/common/api/PendingResult;");
        return result;
    }

    public static OptionalPendingResult safedk_GoogleSignInApi_silentSignIn_97ce30d604bbd1c8f8ca5a1b4b63ceda(GoogleSignInApi p0,
            GoogleApiClient p1)
    {
        // The returned OptionalPendingResult is checked with isDone before its result is read or a
        // callback is set.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->silentSignIn(Lcom/google/android/gms/common/api/GoogleApiClient;)Lcom/google/android/gms/common/api/OptionalPendingResult;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (OptionalPendingResult) DexBridge.generateEmptyObject("Lcom/google/android/gms/common/api/OptionalPendingResult;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->silentSignIn(Lcom/google/android/gms/common/api/GoogleApiClient;)Lcom/google/android/gms/common/api/OptionalPendingResult;");
        OptionalPendingResult<GoogleSignInResult> result = p0.silentSignIn(p1);
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;->silentSignIn(Lcom/google/android/gms/common/api/GoogleApiClient;)Lcom/google/android/gms/common/api/OptionalPendingResult;");
        return result;
    }

    public static GoogleSignInOptions safedk_GoogleSignInOptions$Builder_build_5170d822a0d3ec4c60661cf561d7dd67(GoogleSignInOptions.Builder p0)
    {
        // Last step of the options chain in init. Its output is passed to addApi together with the
        // sign-in API.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->build()Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (GoogleSignInOptions) DexBridge.generateEmptyObject("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->build()Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        GoogleSignInOptions options = p0.build();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->build()Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        return options;
    }

    public static GoogleSignInOptions.Builder safedk_GoogleSignInOptions$Builder_init_7a637a04e4d65e140019c564dcb447bf(GoogleSignInOptions p0)
    {
        // Copies DEFAULT_SIGN_IN into a new builder that later steps extend.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;-><init>(Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            // If the SDK is disabled, this returns null. Each later options wrapper checks the
            // same flag first, so none of them dereferences that null.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;-><init>(Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;)V");
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(p0);
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;-><init>(Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;)V");
        return builder;
    }

    public static GoogleSignInOptions.Builder safedk_GoogleSignInOptions$Builder_requestProfile_3f67cd39871596bb72b07260860da458(GoogleSignInOptions.Builder p0)
    {
        // Adds the profile scope, which makes display name and photo available to
        // profileToJsonObject.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->requestProfile()Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->requestProfile()Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;");
        GoogleSignInOptions.Builder builder = p0.requestProfile();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->requestProfile()Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;");
        return builder;
    }

    public static GoogleSignInOptions.Builder safedk_GoogleSignInOptions$Builder_requestServerAuthCode_986ae1143c34bab31a1a6e2ae7c327a9(GoogleSignInOptions.Builder p0,
            String p1)
    {
        // p1 is the Server_Client_Id string read from resources in init.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->requestServerAuthCode(Ljava/lang/String;)Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->requestServerAuthCode(Ljava/lang/String;)Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;");
        GoogleSignInOptions.Builder builder = p0.requestServerAuthCode(p1);
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;->requestServerAuthCode(Ljava/lang/String;)Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions$Builder;");
        return builder;
    }

    public static GoogleSignInAccount safedk_GoogleSignInResult_getSignInAccount_f72d935c398584e10ba5bd0e912f846f(GoogleSignInResult p0)
    {
        // Called only on the success branch of handleSignInResult.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->getSignInAccount()Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (GoogleSignInAccount) DexBridge.generateEmptyObject("Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->getSignInAccount()Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;");
        GoogleSignInAccount signInAccount = p0.getSignInAccount();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->getSignInAccount()Lcom/google/android/gms/auth/api/signin/GoogleSignInAccount;");
        return signInAccount;
    }

    public static Status safedk_GoogleSignInResult_getStatus_29da33d4146be659058e031440d99bb4(GoogleSignInResult p0)
    {
        // handleSignInResult calls this up to three times for one result: for the log, the error
        // text and the error code.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->getStatus()Lcom/google/android/gms/common/api/Status;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (Status) DexBridge.generateEmptyObject("Lcom/google/android/gms/common/api/Status;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->getStatus()Lcom/google/android/gms/common/api/Status;");
        Status status = p0.getStatus();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->getStatus()Lcom/google/android/gms/common/api/Status;");
        return status;
    }

    public static boolean safedk_GoogleSignInResult_isSuccess_6e7923efd099027e88e8277447a4c30d(GoogleSignInResult p0)
    {
        // Decides which payload shape handleSignInResult builds.
        Logger.d("GoogleAccountLogin|SafeDK: Call> Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->isSuccess()Z");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->isSuccess()Z");
        boolean success = p0.isSuccess();
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;->isSuccess()Z");
        return success;
    }

    public static Result safedk_OptionalPendingResult_get_c12d95bdd352c24bc778108e3b87f5f5(OptionalPendingResult p0)
    {
        // Returns the general Result type, so silentSignIn casts it. A null pending result gives
        // null.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/OptionalPendingResult;->get()Lcom/google/android/gms/common/api/Result;");
        if (p0 == null)
        {
            return null;
        }
        return p0.get();
    }

    public static boolean safedk_OptionalPendingResult_isDone_22c60f3954be1935e8f269e43272502c(OptionalPendingResult p0)
    {
        // A null pending result counts as not done, so silentSignIn moves on to setting a
        // callback.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/OptionalPendingResult;->isDone()Z");
        if (p0 == null)
        {
            return false;
        }
        return p0.isDone();
    }

    public static void safedk_OptionalPendingResult_setResultCallback_57c64a3309b027323623b361fad2b94c(OptionalPendingResult p0,
            ResultCallback p1)
    {
        // A null pending result means no callback is registered, so no sign-in message ever
        // reaches Unity.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/OptionalPendingResult;->setResultCallback(Lcom/google/android/gms/common/api/ResultCallback;)V");
        if (p0 == null)
        {
            return;
        }
        p0.setResultCallback(p1);
    }

    public static void safedk_PendingResult_setResultCallback_0a980a96f2fd77f4ec07da893c8b27b5(PendingResult p0,
            ResultCallback p1)
    {
        // Used by signOut. With a null PendingResult the sign-out callback is never set.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/PendingResult;->setResultCallback(Lcom/google/android/gms/common/api/ResultCallback;)V");
        if (p0 == null)
        {
            return;
        }
        p0.setResultCallback(p1);
    }

    public static int safedk_Status_getStatusCode_b57986864221f09332a58accc1e73845(Status p0)
    {
        // A null status gives code 0.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/Status;->getStatusCode()I");
        if (p0 == null)
        {
            return 0;
        }
        return p0.getStatusCode();
    }

    public static String safedk_Status_toString_5cbdecff9be65683fa4e79ffff76f780(Status p0)
    {
        // A null status gives whatever DexBridge.generateEmptyObject produces for String.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/Status;->toString()Ljava/lang/String;");
        if (p0 == null)
        {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return p0.toString();
    }

    public static void safedk_UnityPluginActivity_startActivityForResult_22e3d068f13ea85242aad72649ce3db7(UnityPluginActivity p0,
            Intent p1, int p2)
    {
        // Returns without launching when the Intent is null. signIn has already checked that the
        // activity is not null.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/draderel/unityutilities/UnityPluginActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (p1 == null)
        {
            return;
        }
        p0.startActivityForResult(p1, p2);
    }

    public static GoogleSignInApi safedk_getSField_GoogleSignInApi_GoogleSignInApi_0b577078b874048990dbe09ed1e97a77()
    {
        // Reads the static Auth.GoogleSignInApi entry point used by silentSignIn, signIn, signOut
        // and onActivityResult. Returns null when the SDK is disabled.
        Logger.d("GoogleAccountLogin|SafeDK: SField> Lcom/google/android/gms/auth/api/Auth;->GoogleSignInApi:Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            // The API wrappers that receive this value check the same flag before they use p0, so
            // this null is not dereferenced while the flag stays unchanged.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/Auth;->GoogleSignInApi:Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;");
        GoogleSignInApi api = Auth.GoogleSignInApi;
        instance.stopMeasure("Lcom/google/android/gms/auth/api/Auth;->GoogleSignInApi:Lcom/google/android/gms/auth/api/signin/GoogleSignInApi;");
        return api;
    }

    public static GoogleSignInOptions safedk_getSField_GoogleSignInOptions_DEFAULT_SIGN_IN_5adaf95c93af85a47314ebf493501051()
    {
        // Supplies the base options that the builder chain in init copies and extends.
        Logger.d("GoogleAccountLogin|SafeDK: SField> Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;->DEFAULT_SIGN_IN:Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.auth"))
        {
            return (GoogleSignInOptions) DexBridge.generateEmptyObject("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.auth",
                "Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;->DEFAULT_SIGN_IN:Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        instance.stopMeasure("Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;->DEFAULT_SIGN_IN:Lcom/google/android/gms/auth/api/signin/GoogleSignInOptions;");
        return options;
    }
}
