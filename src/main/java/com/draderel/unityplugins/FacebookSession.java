/*
 * Connects callers reached through UnityPluginActivity to the Facebook Android SDK's Session,
 * dialog and Graph request APIs. init builds a session and makes it active. openForRead and the
 * permission requests then open or extend that session on the UI thread, while showDialog,
 * graphRequest and the photo uploads run dialogs and requests against it. Results arrive
 * asynchronously: session state changes, dialog results and request responses are each turned into
 * a JSON string and sent with UnityPluginActivity.unitySendMessage to the game object named in
 * init. The active session is read through Session's static getter rather than a field, and init
 * is the only code here that sets it. _logLevel is shared by every method and gates both this
 * class's own logging and the SDK's logging behaviors.
 */
package com.draderel.unityplugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.widget.WebDialog;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.JSONUtils;
import com.draderel.unityutilities.UnityPluginActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSession extends BaseUnityPlugin {
	
	private static final String TAG = "FacebookSession";
	/**
	 * Method names passed to unitySendMessage, one for each kind of asynchronous result: session
	 * state change, dialog completion and request completion.
	 */
	private static final String UNITY_MESSAGE_STATE_CHANGED = "OnFacebookSessionStateChanged";
	private static final String UNITY_MESSAGE_DIALOG_COMPLETE = "OnFacebookSessionDialogComplete";
	private static final String UNITY_MESSAGE_REQUEST_COMPLETE = "OnFacebookSessionRequestComplete";
	
	/**
	 * Set by init and put into every state-change message so the receiver can match the message to
	 * its init call; it stays 0 until init succeeds.
	 */
	private int _statusCallbackCookie = 0;
	/**
	 * Null until init succeeds, and every result handler below sends nothing while it is null.
	 */
	private String _callbackGameObjectName = null;
	
	/**
	 * One instance is reused for three jobs: it is added to the session in init, passed to the
	 * open request, and called directly when openForRead throws.
	 */
	private Session.StatusCallback _statusCallback = new SessionStatusCallback();
	
	/**
	 * Compared with android.util.Log priorities: a message is logged only when _logLevel is at or
	 * below its priority. With the default WARN, only WARN, ERROR and the ASSERT-gated Log.wtf
	 * calls are written.
	 */
	private int _logLevel = Log.WARN;
	
	/**
	 * Captured by init and used only when openForRead builds its request; a null list means no
	 * permissions are set on that request.
	 */
	private List<String> _permissions = null;
	private SessionDefaultAudience _defaultAudience = SessionDefaultAudience.NONE;
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "onActivityResult");
		}
		// The base class handles the result first, then the active session receives the same
		// result so that a login or permission flow started by the SDK can complete.
		super.onActivityResult(activity, requestCode, resultCode, data);
		Session session = Session.getActiveSession();
	    if (session != null) {
	    	session.onActivityResult(activity, requestCode, resultCode, data);
	    }
	}

	/**
	 * The new level also applies to SDK logging right away, not just to this class's own log
	 * calls.
	 */
	public void setLoggingLevel(int logLevel) {
		_logLevel = logLevel;
		refreshFacebookSDKLoggingSettings();
	}
	
	public boolean init(String permissions, String defaultAudience, String callbackGameObjectName, int statusCallbackCookie) {
		// Run before anything else so that this call's SDK activity already logs at the current
		// level.
		refreshFacebookSDKLoggingSettings();

		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "init(permissions = \"" + permissions + "\", callbackGameObjectName = \"" + callbackGameObjectName + "\", statusCallbackCookie = " + statusCallbackCookie + ")");
		}
		
		boolean result = false;
		
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			_callbackGameObjectName = callbackGameObjectName;
			_statusCallbackCookie = statusCallbackCookie;
			activity.addPlugin(this);
			
			// Create a session with the application context and make it active.
			// The session is opened later when openForRead is called
			if (_logLevel <= Log.VERBOSE) {
				Log.v(TAG, "init: Building new session and setting it as active (doesn't open until openForRead is called)");
			}
			
			Context applicationContext = activity.getApplicationContext();
			Session.Builder builder = new Session.Builder(applicationContext);
			Session session = builder.build();
			session.addCallback(_statusCallback);
			Session.setActiveSession(session);
			// Splits on commas with no trimming. For example, "email,user_likes" becomes
			// ["email","user_likes"], but "email, user_likes" keeps a leading space on its second
			// entry.
			_permissions = permissions != null ? Arrays.asList(TextUtils.split(permissions, ",")) : null;
			// A null or unrecognized audience string falls back to NONE.
			_defaultAudience = parseDefaultAudience(defaultAudience);

			// True only means the session was built and made active; it has not been opened yet.
			result = true;
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "init error: No current UnityPluginActivity");
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true once the open has been scheduled, not once it succeeds. The real outcome
	 * arrives later as one or more state-change messages. The request is built on the calling
	 * thread, but the session is opened on the UI thread.
	 */
	public boolean openForRead() {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "openForRead()");
		}
		
		boolean result = false;
		
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Session session = Session.getActiveSession();
			if (session != null) {
				final Session.OpenRequest request = 
						new Session.OpenRequest(activity)
							.setCallback(_statusCallback)
							.setPermissions(_permissions)
							.setDefaultAudience(_defaultAudience)
							.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
				

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The active session is read again when the task runs, because init or
						// close may have changed it since the open was scheduled.
						Session session = Session.getActiveSession();
						try {
							session.openForRead(request);
						} catch (Exception e) {
							if (_logLevel <= Log.ERROR) {
								Log.e(TAG, "openForRead error: " + e);
							}
							// Report the failure through the status callback
							if (_statusCallback != null) {
								// The failure is routed through the same callback as normal state
								// changes. The receiver then gets a state-change message with an
								// error object instead of no message at all.
								_statusCallback.call(session, session.getState(), e);
							}
						}
					}
				});
				
				result = true;
			} else {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "openForRead error: No session, init must be called first");
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "openForRead error: No current UnityPluginActivity");
			}
		}
		
		return result;
	}
	
	/**
	 * Does nothing when no session is active. Any resulting state change reaches the receiver
	 * through the callback registered on the session.
	 */
	public void close(boolean clearToken) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "close(clearToken=" + clearToken + ")");
		}
		Session session = Session.getActiveSession();
		if (session != null) {
			if (clearToken) {
				session.closeAndClearTokenInformation();
			} else {
				session.close();
			}
		}
	}
	
	/**
	 * Returns an empty string when no session exists; otherwise it returns the SessionState name,
	 * such as "OPENED".
	 */
	public String getState() {
		String result = "";
		Session session = Session.getActiveSession();
		if (session != null) {
			result = session.getState().toString();
		}
		return result;
	}
	
	public String getAccessToken() {
		String result = null;
		Session session = Session.getActiveSession();
		if (session != null) {
			result = session.getAccessToken();
		}
		// A missing token is normalized to an empty string, so callers never receive null.
		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * Converts milliseconds to whole seconds since the epoch, so 1500000000123 ms becomes
	 * 1500000000. Returns -1 when no session exists.
	 */
	public long getExpirationDate() {
		long result = -1;
		Session session = Session.getActiveSession();
		if (session != null) {
			Date date = session.getExpirationDate();
			result = date.getTime() / 1000;
		}
		return result;
	}

	public String getPermissions() {
		String result = "";
		Session session = Session.getActiveSession();
		if (session != null) {
			List<String> permissions = session.getPermissions();
			// The inverse of the split in init: ["email","user_likes"] becomes "email,user_likes".
			result = TextUtils.join(",", permissions);
		}
		return result;
	}
	
	/**
	 * Follows the same schedule-and-return pattern as openForRead: true means the request was
	 * queued. A failure while starting the request is only logged, not sent through the status
	 * callback, so its outcome is visible only as later state changes.
	 */
	public boolean requestNewReadPermissions(String permissions) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "requestNewReadPermissions(permissions = \"" + permissions + "\")");
		}
		
		boolean result = false;
		
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Session session = Session.getActiveSession();
			if (session != null) {
				List<String> permissionList = null;
				if (permissions != null) {
					permissionList = Arrays.asList(TextUtils.split(permissions, ","));
				}
				final Session.NewPermissionsRequest request = 
						new Session.NewPermissionsRequest(activity, permissionList)
							.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
			
				activity.runOnUiThread(new Runnable() {
							
					@Override
					public void run() {
						try {
							// If no session is active when the task runs, the resulting exception
							// is caught here and only logged.
							Session.getActiveSession().requestNewReadPermissions(request);
						} catch (Exception e) {
							if (_logLevel <= Log.ERROR) {
								Log.e(TAG, "requestNewReadPermissions error: " + e);
							}
						}
					}
				});
				
				result = true;
			} else {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "requestNewReadPermissions error: No session, init must be called first");
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "requestNewReadPermissions error: No current UnityPluginActivity");
			}
		}
		
		return result;
	}

	/**
	 * The audience is parsed for this request only and does not change the _defaultAudience
	 * captured by init.
	 */
	public boolean requestNewPublishPermissions(String permissions, String defaultAudience) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "requestNewPublishPermissions(permissions = \"" + permissions + "\")");
		}
		
		boolean result = false;
		
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Session session = Session.getActiveSession();
			if (session != null) {
				List<String> permissionList = null;
				if (permissions != null) {
					permissionList = Arrays.asList(TextUtils.split(permissions, ","));
				}
				// An unrecognized audience string maps to NONE here too.
				SessionDefaultAudience defaultAudienceEnum = parseDefaultAudience(defaultAudience);				
				final Session.NewPermissionsRequest request = 
						new Session.NewPermissionsRequest(activity, permissionList)
							.setDefaultAudience(defaultAudienceEnum)
							.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);				

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							Session.getActiveSession().requestNewPublishPermissions(request);
						} catch (Exception e) {
							if (_logLevel <= Log.ERROR) {
								Log.e(TAG, "requestNewPublishPermissions error: " + e);
							}
						}
					}
				});
				
				result = true;
			} else {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "requestNewPublishPermissions error: No session, init must be called first");
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "requestNewPublishPermissions error: No current UnityPluginActivity");
			}
		}
		
		return result;
	}
	
	/**
	 * Requires an opened session. Parameters are parsed before anything is scheduled, so malformed
	 * JSON returns false and no dialog appears. A null paramsJSON passes a null Bundle. The dialog
	 * result is sent by onDialogComplete, and only when cookie is non-zero.
	 */
	public boolean showDialog(String action, String paramsJSON, int cookie) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "showDialog( action=" + action + ", paramsJSON=" + paramsJSON + ", cookie=" + cookie + " )");
		}
		
		boolean result = false;
		
		Activity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				Bundle params = null;
				if (paramsJSON != null) {
					try {
						JSONObject jsonParams = new JSONObject(paramsJSON);
						params = JSONUtils.toBundle(jsonParams);
					} catch (JSONException e) {
						e.printStackTrace();
						if (_logLevel <= Log.ERROR) {
							Log.e(TAG, "showDialog: Error parsing paramsJSON");
						}
						return result;
					}
				}
				activity.runOnUiThread(new WebDialogRunnable(activity, action, params, cookie));
				result = true;
			} else {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "showDialog error: No opened session, init must be called first and the session must be opened");
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "showDialog error: No current UnityPluginActivity");
			}
		}
		
		return result;
	}

	/**
	 * Unlike showDialog, this runs without an opened session. The JSON is parsed first, and
	 * malformed JSON returns false. httpMethod must be an exact HttpMethod constant name such as
	 * "GET" or "POST". Otherwise Enum.valueOf throws before anything is scheduled, and a null name
	 * does the same.
	 */
	public boolean graphRequest(String graphPath, String paramsJSON, String httpMethod, int cookie) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "graphRequest( graphPath=" + graphPath + ", paramsJSON=" + paramsJSON + ", cookie=" + cookie + " )");
		}
		
		boolean result = false;
		
		Activity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Bundle params = null;
			if (paramsJSON != null) {
				try {
					JSONObject jsonParams = new JSONObject(paramsJSON);
					params = JSONUtils.toBundle(jsonParams);
				} catch (JSONException e) {
					e.printStackTrace();
					if (_logLevel <= Log.ERROR) {
						Log.e(TAG, "graphRequest: Error parsing paramsJSON");
					}
					return result;
				}
			}
			Session session = Session.getActiveSession();
			if (session != null) {
				if (session.isOpened()) {
					if (params == null) {
						params = new Bundle();
					}
					// A token supplied by the caller in paramsJSON takes precedence over the
					// session's token.
					if (!params.containsKey("access_token")) {
						params.putString("access_token", session.getAccessToken());
					}
				} else {
					// A session that exists but is not open is dropped, so the request is built
					// with a null session.
					session = null;
				}
			}
			final Request request = new Request(session, graphPath, params, HttpMethod.valueOf(httpMethod), new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					onRequestComplete(response, cookie);					
				}
			});
			// Returns true once execution is queued. The response reaches onRequestComplete, which
			// sends a message only for a non-zero cookie.
			executeRequestOnUIThread(activity, request);
			result = true;
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "graphRequest error: No current UnityPluginActivity");
			}
		}
		
		return result;
	}

	/**
	 * Posts the bytes as the "picture" parameter to graphPath with POST. The caption is added only
	 * when it is non-empty. The Bundle size of 3 is only an initial capacity hint.
	 */
	public boolean uploadPhotoRequestWithImageData(byte[] imageData, final String graphPath, String caption, int cookie) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "uploadPhotoRequest( imagedata=" + imageData + " ,cookie=" + cookie + " )");
		}
		
		boolean result = false;
		
		Activity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				Bundle parameters = new Bundle(3);
				parameters.putByteArray("picture", imageData);
				
				if (caption != null && !caption.isEmpty())
					parameters.putString("caption", caption);

				final Request request = new Request(session, graphPath, parameters, HttpMethod.POST, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						onRequestComplete(response, cookie);					
					}
				});

				executeRequestOnUIThread(activity, request);
				
				result = true;
			} else {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "uploadPhotoRequest error: No opened session, init must be called first and the session must be opened");
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "uploadPhotoRequest error: No current UnityPluginActivity");
			}
		}

		return result;
	}
	
	/**
	 * Loads the whole file into memory, then delegates, so the session check runs again there. A
	 * missing or short-read file is logged and returns false.
	 */
	public boolean uploadPhotoRequestWithFile(String file, String graphPath, String caption, int cookie) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "uploadPhotoRequest( file=" + file + ", cookie=" + cookie + " )");
		}
		
		boolean result = false;
		
		Activity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {				
				try {
					// Read failures throw IOException, including FileNotFoundException for a
					// missing file, and are caught below.
					byte[] imageData = readAllBytesFromFile(new File(file));
					result = uploadPhotoRequestWithImageData(imageData, graphPath, caption, cookie);
				} catch (IOException e) {
					if (_logLevel <= Log.ERROR) {
						Log.e(TAG, "uploadPhotoRequest error: " + e);
					}
				}
			} else {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "uploadPhotoRequest error: No opened session, init must be called first and the session must be opened");
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "uploadPhotoRequest error: No current UnityPluginActivity");
			}
		}

		return result;
	}
	
	/**
	 * Returns a Base64-encoded SHA-1 digest of the app's first signing signature, or an empty
	 * string when no activity, signature or digest is available. SHA-1 gives 20 bytes, which
	 * encode to 28 characters. Base64.DEFAULT also appends a trailing newline.
	 */
	public String getKeyHash() {
		String result = "";
		UnityPluginActivity activity = UnityPluginActivity.getCurrent();
		if (activity != null) {
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
			try {
				PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
				Signature[] signatures = info.signatures;
				for (int i=0, len=signatures.length; i<len; i++) {
					Signature signature = signatures[i];
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					result = Base64.encodeToString(md.digest(), Base64.DEFAULT);
					// Only the first signature is used; the loop never reaches a second one.
					break;
				}
			} catch (Exception e) {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "getKeyHash error: " + e);
				}
			}
		} else {
			if (_logLevel <= Log.ASSERT) {
				Log.wtf(TAG, "getKeyHash error: No current UnityPluginActivity");
			}
		}
		return result;
	}
	
	public void test() {
		
	}

	/**
	 * Returns the file's full contents as an array sized from file.length(). An empty file returns
	 * an empty array without opening a stream. A file that does not exist throws
	 * FileNotFoundException.
	 */
	byte [] readAllBytesFromFile(File file) throws IOException {
		if (!file.exists()) {
			throw new FileNotFoundException();
		}
        int offset = 0;
        int length = (int)file.length();
        byte[] bytes = new byte[length];
        if (length > 0) {
        	InputStream is = new BufferedInputStream(new FileInputStream(file));
			// The loop is needed because read may return fewer bytes than requested. For example,
			// a 10-byte file read as 6 bytes and then 4 ends with offset at 10.
			while (offset < bytes.length) {
				int bytesLeft = bytes.length - offset;
				// bytesRead is the actual number of bytes read, which may be less than bytesLeft.
				int bytesRead = is.read(bytes, offset, bytesLeft);
				if (bytesRead >= 0) {
					offset += bytesRead;
				} else {
					break; // end of stream reached early, reported as an error below
				}
			}
			is.close();
        }
        // A stream that ended before length bytes were read leaves offset short, and that is
        // reported here as an IOException.
        if (offset != length) {
        	throw new IOException("Error reading file");
        }	
        return bytes;
	}
	
	/**
	 * At DEBUG (3) or VERBOSE (2), five SDK logging behaviors are enabled. Any higher level clears
	 * every SDK logging behavior, including ones added elsewhere such as in getKeyHash.
	 */
	private void refreshFacebookSDKLoggingSettings() {
		if (_logLevel <= Log.DEBUG) {
			Settings.addLoggingBehavior(LoggingBehavior.CACHE);
			Settings.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
			Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
		} else {
			Settings.clearLoggingBehaviors();
		}
	}
	
	/**
	 * The match is exact and case-sensitive, so "friends" or null both yield NONE; equals on a
	 * constant never throws for null.
	 */
	private SessionDefaultAudience parseDefaultAudience(String defaultAudience) {
		SessionDefaultAudience result = SessionDefaultAudience.NONE;
		if ("ONLY_ME".equals(defaultAudience)) {
			result = SessionDefaultAudience.ONLY_ME;
		} else if ("FRIENDS".equals(defaultAudience)) {
			result = SessionDefaultAudience.FRIENDS;
		} else if ("EVERYONE".equals(defaultAudience)) {
			result = SessionDefaultAudience.EVERYONE;
		}
		return result;
	}
	
	/**
	 * Starts the request from the UI thread. An exception thrown while starting it is caught and
	 * only logged, so that request produces no completion message.
	 */
	private void executeRequestOnUIThread(Activity activity, final Request request) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Request.executeBatchAsync(request);			
				} catch (Exception e) {
					if (_logLevel <= Log.ERROR) {
						Log.e(TAG, "executeBatchAsync error: " + e);
					}
				}
			}
		});
	}
	
	
	/**
	 * Forwards SDK state callbacks to onStatusCallback, which gives the callback access to the
	 * outer instance's fields.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onStatusCallback(session, state, exception);
		}
	};

	/**
	 * Unlike the dialog and request handlers, this sends even when the cookie is 0. For example,
	 * cookie 5 in state OPENED sends {"cookie":5,"state":"OPENED"}. If building the JSON fails, an
	 * empty string is still sent.
	 */
	private void onStatusCallback(Session session, SessionState state, Exception exception) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "onStatusCallback(session = " + session + ", state = " + state + ", exception = " + exception + ")");
		}

		if (_callbackGameObjectName != null) {
			String json = "";
			try {
				JSONObject jsonResult = new JSONObject();
				jsonResult.put("cookie", _statusCallbackCookie);
				jsonResult.put("state", state.toString());
				if (exception != null) {
					JSONObject jsonError = new JSONObject();
					jsonError.put("exceptiontype", exception.getClass().getName());
					jsonError.put("exceptionmessage", exception.getMessage());
					jsonResult.put("error", jsonError);
				}
				json = jsonResult.toString();
			} catch (JSONException e) {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "onStatusCallback: Error building json payload from dialog result" + e);
				}
			}

			UnityPluginActivity.unitySendMessage(_callbackGameObjectName, UNITY_MESSAGE_STATE_CHANGED, json);
		}
	}

	/**
	 * A cancelled dialog still sends a message, but without an error object. With null values, a
	 * cancellation with cookie 3 sends just {"cookie":3}. If building the JSON fails, an empty
	 * string is sent.
	 */
	private void onDialogComplete(Bundle values, FacebookException error, int cookie) {
		if (_logLevel <= Log.VERBOSE) {
			Log.v(TAG, "onDialogComplete(values = " + values + ", error = " + error + ", context = " + cookie + ")");
		}
		
		if (_callbackGameObjectName != null && cookie != 0) {
			String json = "";
			try {
				JSONObject jsonResult = new JSONObject();
				jsonResult.put("cookie", cookie);
				// A cancelled dialog is not reported as an error
				boolean hasErrors = error != null && !(error instanceof FacebookOperationCanceledException);
				if (hasErrors) {
					JSONObject jsonError = new JSONObject();
					jsonError.put("exceptiontype", error.getClass().getName());
					jsonError.put("exceptionmessage", error.getMessage());
					jsonResult.put("error", jsonError);
				}
				if (values != null) {
					// Dialog values are converted by JSONUtils and stored under "result" whenever
					// a Bundle was returned, including alongside an error.
					jsonResult.put("result", JSONUtils.toJSON(values));
				}
				json = jsonResult.toString();
			} catch (JSONException e) {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "onDialogComplete: Error building json payload from dialog result" + e);
				}
			}
			
			if (_logLevel <= Log.VERBOSE) {
				Log.v(TAG, "onDialogComplete: About to send unity message");
			}
			UnityPluginActivity.unitySendMessage(_callbackGameObjectName, UNITY_MESSAGE_DIALOG_COMPLETE, json);
		}
	}
	
	/**
	 * Flattens a Graph response into JSON with the cookie, the cache flag, an error object when
	 * present, and the result. This is shared by graphRequest and both photo uploads.
	 */
	private void onRequestComplete(Response response, int cookie) {
		if (_logLevel <= Log.DEBUG) {
			Log.d(TAG, "onRequestComplete(response = " + response + ", cookie = " + cookie + ")");
		}
		if (_callbackGameObjectName != null && cookie != 0) {
			String json = "";
			try {
				JSONObject json_response = new JSONObject();
				json_response.put("cookie", cookie);
				json_response.put("isfromcache", response.getIsFromCache());
				
				FacebookRequestError error = response.getError();
				if (error != null) {
					JSONObject json_error = new JSONObject();
					json_error.put("requeststatuscode", error.getRequestStatusCode());
					json_error.put("category", error.getCategory().toString());
					json_error.put("errorcode", error.getErrorCode());
					json_error.put("suberrorcode", error.getSubErrorCode());
					json_error.put("errortype", error.getErrorType());
					json_error.put("errormessage", error.getErrorMessage());
					json_error.put("shouldnotifyuser", error.shouldNotifyUser());
					Activity activity = UnityPluginActivity.getCurrent();
					if (activity != null) {
						int messageId = error.getUserActionMessageId();
						// An id of 0 means there is no user-facing message resource, so the string
						// lookup is skipped and the key is left out.
						if (messageId != 0) {
							String userActionMessage = activity.getString(error.getUserActionMessageId());
							json_error.put("useractionmessage", userActionMessage);
						}
					}
					FacebookException exception = error.getException();
					if (exception != null) {
						json_error.put("exceptiontype", exception.getClass().getName());
						json_error.put("exceptionmessage", exception.getMessage());
					}
					json_response.put("error", json_error);
				}
				// A single object takes precedence over a list. When the response has neither, the
				// message has no "result" key.
				GraphObject graphObject = response.getGraphObject();
				if (graphObject != null) {
					json_response.put("result", graphObject.getInnerJSONObject());
				} else {
					GraphObjectList<?> graphObjectList = response.getGraphObjectList();
					if (graphObjectList != null) {
						json_response.put("result", graphObjectList.getInnerJSONArray());
					}
				}
				json = json_response.toString();
			} catch (JSONException e) {
				if (_logLevel <= Log.ERROR) {
					Log.e(TAG, "onGraphRequestComplete: Error building json payload from dialog result" + e);
				}
			}
			
			if (_logLevel <= Log.VERBOSE) {
				Log.v(TAG, "onGraphRequestComplete: About to send unity message");
			}
			UnityPluginActivity.unitySendMessage(_callbackGameObjectName, UNITY_MESSAGE_REQUEST_COMPLETE, json);
		}
	}
	
	
	
	/**
	 * Acts as both the UI-thread task and the dialog's completion listener, carrying the cookie
	 * from showDialog to onDialogComplete.
	 */
	private class WebDialogRunnable implements Runnable, WebDialog.OnCompleteListener {
		private Context _context;
		private String _action;
		private Bundle _params;
		private int _cookie;
		
		public WebDialogRunnable(Context context, String action, Bundle params, int cookie) {
			_action = action;
			_params = params;
			_context = context;
			_cookie = cookie;
		}
		
		@Override
		public void run() {
			// Uses whatever session is active when the task runs, not the one showDialog checked.
			WebDialog dialog = (new WebDialog.Builder(_context, Session.getActiveSession(), _action, _params)).setOnCompleteListener(this).build();
			// Make it fullscreen
			dialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
			dialog.show();
		}

		@Override
		public void onComplete(Bundle values, FacebookException error) {
			onDialogComplete(values, error, _cookie);
		}
	}

}
