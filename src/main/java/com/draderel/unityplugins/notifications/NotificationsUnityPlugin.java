/*
 * Connects Android push notifications (GCM) to a Unity game object, passing each outcome back as a
 * string via UnityPluginActivity.unitySendMessage. init stores the target object name, joins the
 * activity's lifecycle callbacks and can subscribe to forwarded notifications.
 * registerForRemoteNotifications checks Play Services, then either reuses a registration id cached
 * in private shared preferences for the current app version or registers on a background task and
 * caches the result. Unregistering clears that cache and then calls GCM. Error text and the
 * recoverable Play Services code are shared fields that checkPlayServices and the background tasks
 * write and the getters read.
 */
package com.draderel.unityplugins.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.JSONUtils;
import com.draderel.unityutilities.UnityPluginActivity;

import java.io.IOException;

import org.json.JSONObject;

public class NotificationsUnityPlugin extends BaseUnityPlugin implements INotificationReceiver
{
	public static final String NOTIFICATION_CHANNEL_ID = "channel_id_01";
	static final String TAG = "NotificationsUnityPlugin";

	private static final String UNITY_MESSAGE_REGISTER_FOR_REMOTE_NOTIFICATIONS_COMPLETED = "OnRegisterForRemoteNotificationsCompleted";
	private static final String UNITY_MESSAGE_UNREGISTER_FOR_REMOTE_NOTIFICATIONS_COMPLETED = "OnUnregisterForRemoteNotificationsCompleted";
	private static final String UNITY_MESSAGE_NOTIFICATION_RECEIVED = "OnNotificationReceived";

	/**
	 * Recipient of every unitySendMessage call; it stays null until init runs with a current
	 * activity.
	 */
	private String _callbackGameObjectName = null;

	/**
	 * Returns false and changes nothing when there is no current activity. With receiveMessages
	 * set, any extras on the launching intent are forwarded to Unity as a notification, even if
	 * the app was started normally.
	 */
	public boolean init(String callbackGameObjectName, boolean receiveMessages)
	{
		boolean success = false;
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();

		if (activity != null)
		{
			_callbackGameObjectName = callbackGameObjectName;

			// Register the plugin for Android Lifecycle callbacks
			activity.addPlugin(this);

			if (receiveMessages)
			{
				// Register the plugin for notifications forwarding callbacks
				NotificationIntentService.addNotificationReceiver(this);

				// Check if there are notifications in app launch data
				Intent intent = activity.getIntent();
				Bundle payload = intent.getExtras();
				if (payload != null)
				{
					onNotificationReceived(payload);
				}
			}

			success = true;
		}
		else
		{
			if (_logLevel <= Log.ASSERT) { Log.wtf(TAG, "init error: No current UnityPluginActivity"); }
		}

		return success;
	}

	/**
	 * Undoes the registrations made by init, but only while a current activity exists; the
	 * receiver is removed even if init never added it.
	 */
	public void dispose()
	{
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();

		if (activity != null)
		{
			activity.removePlugin(this);
			NotificationIntentService.removeNotificationReceiver(this);
		}
	}

	/**
	 * A true result only means the attempt started; the registration id arrives later through the
	 * completion message. A cached id is reported at once on the calling thread, with no network
	 * call.
	 */
	public boolean registerForRemoteNotifications()
	{
		boolean success = false;
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();

		if (activity != null)
		{
			// Check device for Play Services APK. If check succeeds, proceed with GCM registration.
			if (checkPlayServices())
			{
				// loadRegistrationId returns "" both when nothing is stored and when the stored id
				// belongs to another app version, and either case forces a new registration.
				_regid = loadRegistrationId(activity.getApplicationContext()); // Grab the GCM registration id from storage
				if (_regid.isEmpty())
				{
					registerInBackground();
				}
				else
				{
					onRegisterForRemoteNotificationsCompleted();
				}
				success = true;
			}
			else
			{
				Log.i(TAG, "registerForRemoteNotifications error: No valid Google Play Services APK found.");
			}
		}
		else
		{
			if (_logLevel <= Log.ASSERT) { Log.wtf(TAG, "registerForRemoteNotifications error: No current UnityPluginActivity"); }
		}
		return success;
	}

	/**
	 * Always asynchronous: true only means the background task was scheduled, and Unity gets "1"
	 * or "0" later.
	 */
	public boolean unregisterForRemoteNotifications ()
	{
		boolean success = false;
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();

		if (activity != null)
		{
			unregisterInBackground();
			success = true;
		}
		else
		{
			if (_logLevel <= Log.ASSERT) { Log.wtf(TAG, "unregisterForRemoteNotifications error: No current UnityPluginActivity"); }
		}

		return success;
	}

	public String getErrorMessage ()
	{
		return _errorMsg;
	}

	/**
	 * Nonzero only when the last Play Services check failed with a code that the library marks as
	 * user recoverable.
	 */
	public boolean isErrorUserRecoverable()
	{
		return _userRecoverableErrorCode != 0;
	}

	/**
	 * Shows the Play Services resolution dialog for the stored code; does nothing if there is no
	 * such code or no current activity.
	 */
	public void handleUserRecoverableError()
	{
		if (_userRecoverableErrorCode != 0)
		{
			UnityPluginActivity activity = UnityPluginActivity.getCurrent();
			if (activity != null)
			{
				GooglePlayServicesUtil
						.getErrorDialog(_userRecoverableErrorCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST)
						.show();
			}
		}
	}

	public String getRegistrationId ()
	{
		return _regid;
	}

	/**
	 * The id that was cached before the most recent background registration, or "" if there was
	 * none, so callers can compare it with the new id.
	 */
	public String getOldRegistrationId ()
	{
		return _oldRegId;
	}

	/**
	 * Runs the check again on each resume, which refreshes _errorMsg and
	 * _userRecoverableErrorCode.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Check device for Play Services APK.
		checkPlayServices();
	}

	/**
	 * Clears _errorMsg first. With no current activity it returns false and leaves the previous
	 * recoverable code unchanged.
	 */
	private boolean checkPlayServices()
	{
		boolean success = false;
		_errorMsg = null;

		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null)
		{
			_userRecoverableErrorCode = 0;
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
			if (resultCode == ConnectionResult.SUCCESS)
			{
				success = true;
			}
			else
			{
				Log.i(TAG, "This device is not supported.");
				_errorMsg = GooglePlayServicesUtil.getErrorString(resultCode);
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
				{
					_userRecoverableErrorCode = resultCode;
				}
			}
		}
		return success;
	}

	/**
	 * Stores the registration ID and app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration ID
	 */
	private void storeRegistrationId(Context context, String regId)
	{
		// Storing the version code with the id lets loadRegistrationId discard the id after an app
		// update.
		SharedPreferences prefs = getNotificationsUnityPluginPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Removes both keys so that the next loadRegistrationId returns "" and registration runs
	 * again.
	 */
	private void clearRegistrationIdFromStorage(Context context)
	{
		SharedPreferences prefs = getNotificationsUnityPluginPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(PROPERTY_REG_ID);
		editor.remove(PROPERTY_APP_VERSION);
		editor.commit();
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there is one.
	 *
	 * @return registration ID, or empty string if there is no existing registration ID.
	 */
	private String loadRegistrationId(Context context)
	{
		SharedPreferences prefs = getNotificationsUnityPluginPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.isEmpty())
		{
			Log.i(TAG, "Registration not found.");
			registrationId = "";
		}
		else // Check if app was updated; if so, the stored registration ID is discarded.
		{
			// With no stored version, Integer.MIN_VALUE never equals a real (positive) version
			// code, so the id is treated as stale.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			// For example, an id stored with version 3 is dropped once the app reports version 4.
			if (registeredVersion != currentVersion) {
				Log.i(TAG, "App version changed.");
				registrationId = "";
			}
		}

		return registrationId;
	}

	/**
	 * Reads a string from the application's manifest meta-data; returns null if the key is absent,
	 * there is no meta-data bundle, or the package lookup fails.
	 */
	public static String getMetadata(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// if we cannot find it, the right thing to do is just return null.
		}
		return null;
	}

	private void registerInBackground()
	{
		final UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		// The AsyncTask is created and executed on the UI thread, as AsyncTask requires. The
		// blocking GCM call runs in doInBackground, which also sends the completion message, so
		// onPostExecute has nothing to do.
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... voids) {
						try {
							Context context = UnityPluginActivity.getCurrent().getApplicationContext();

							GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

							String sender_id = getMetadata(context, "com.draderel.unityplugins.notifications.GoogleSenderId");

							if (sender_id != null)
							{
								_regid = gcm.register(new String[] { sender_id });
								// This must be read before storeRegistrationId overwrites the key;
								// otherwise _oldRegId would equal the new id.
								_oldRegId = getNotificationsUnityPluginPreferences(context).getString(PROPERTY_REG_ID, "");
								storeRegistrationId(context, _regid);
							}
							else
							{
								// The only caller reaches this with _regid empty, so Unity
								// receives "" and must read getErrorMessage.
								_errorMsg = "resource not found: com.draderel.unityplugins.notifications.GoogleSenderId";
							}
							onRegisterForRemoteNotificationsCompleted();
						}
						catch (IOException ex)
						{
							// _regid is not changed here, so the completion again carries the
							// earlier (empty) id.
							_errorMsg = ex.getMessage();
							onRegisterForRemoteNotificationsCompleted();
						}
						return _regid;
					}

					@Override
					protected void onPostExecute(String msg) {
					}
				}.execute(null, null, null);
			}
		});
	}

	private void unregisterInBackground()
	{
		final UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... voids) {

						boolean success = false;
						try
						{
							Context context = UnityPluginActivity.getCurrent().getApplicationContext();
							// The cache is cleared before the network call, so even a failed
							// unregister forces a fresh registration next time. The _regid field
							// itself is not reset.
							clearRegistrationIdFromStorage(context);

							GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
							gcm.unregister();
							success = true;
							Log.e(TAG, "Unregistered from GCM");
						}
						catch (IOException ex)
						{
							_errorMsg = ex.getMessage();
							Log.e(TAG, "GCM Unregister Error: " + _errorMsg);
						}

						onUnregisterForRemoteNotificationsCompleted(success);
						return null;
					}

					@Override
					protected void onPostExecute(String msg) {
					}
				}.execute(null, null, null);
			}
		});
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context)
	{
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getNotificationsUnityPluginPreferences (Context context)
	{
		SharedPreferences prefs = null;
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null)
		{
			prefs = activity.getSharedPreferences("NotificationsUnityPlugin",
				Context.MODE_PRIVATE);
		}
		return prefs;
	}

	private void onRegisterForRemoteNotificationsCompleted()
	{
		// Sends _regid as it is, which may be "" after a failure.
		UnityPluginActivity.unitySendMessage(_callbackGameObjectName, UNITY_MESSAGE_REGISTER_FOR_REMOTE_NOTIFICATIONS_COMPLETED, _regid);
	}

	private void onUnregisterForRemoteNotificationsCompleted (boolean success)
	{
		UnityPluginActivity.unitySendMessage(_callbackGameObjectName, UNITY_MESSAGE_UNREGISTER_FOR_REMOTE_NOTIFICATIONS_COMPLETED, (success ? "1" : "0"));
	}

	/**
	 * Called from init with launch extras and through NotificationIntentService for forwarded
	 * notifications. A bundle that cannot be converted to JSON is logged and not sent.
	 */
	@Override
	public void onNotificationReceived(Bundle payload)
	{
		JSONObject jsonObj = JSONUtils.toJSONObject(payload);
		if (jsonObj != null)
		{
			UnityPluginActivity.unitySendMessage(_callbackGameObjectName, UNITY_MESSAGE_NOTIFICATION_RECEIVED, jsonObj.toString());
		}
		else
		{
			Log.e(TAG, "Could not convert the notification message to JSON");
		}
	}

	/**
	 * Reports whether the user allows notifications for this app; a current activity must exist.
	 */
	public boolean AreNotificationsEnabled() {
		// get a context
		Context mContext = UnityPluginActivity.getCurrent().getApplicationContext();

		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
		return notificationManagerCompat.areNotificationsEnabled();
	}

	/**
	 * The Google Cloud Messaging user registration id.
	 */
	private String _regid = "";
	/**
	 * Set only by a successful background registration.
	 */
	private String _oldRegId = "";
	/**
	 * Gates only the Log.wtf calls. With WARN (5) at or below ASSERT (7), those messages are
	 * logged by default.
	 */
	private int _logLevel = Log.WARN;

	private String _errorMsg = null;
	/**
	 * 0 means no recoverable Play Services error is pending.
	 */
	private int _userRecoverableErrorCode = 0;

	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code passed to the Play Services error dialog.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
}
