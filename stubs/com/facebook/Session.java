// Stand-in for the Facebook SDK: a login session, opened through a login screen whose answer the app hands back.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The login screen answers RESULT_OK with the extras "access_token", "expires" (ms since the
 * epoch), "permissions" (the granted ones, comma-joined), "user_id" and "name", or is cancelled.
 */
public class Session {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 4242;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        /** Sessions here keep nothing of the context. */
        public Builder(Context context) {
        }

        public Session build() {
            return new Session();
        }
    }

    public static class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;
        private List<String> permissions;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Ignored in this stub; in the SDK the audience goes with the login request.
         */
        public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
            return this;
        }

        /**
         * Ignored too; the SDK uses it to choose how login is shown.
         */
        public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
            return this;
        }
    }

    public static class NewPermissionsRequest {
        private final Activity activity;
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience audience) {
            return this;
        }

        public NewPermissionsRequest setLoginBehavior(SessionLoginBehavior behavior) {
            return this;
        }
    }

    private static Session activeSession;
    private final Set<StatusCallback> callbacks = new LinkedHashSet<>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private Date expirationDate = new Date(0);
    private final List<String> permissions = new ArrayList<>();

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    public void openForRead(OpenRequest request) {
        if (state != SessionState.CREATED) {
            throw new UnsupportedOperationException("Session: only a new session can be opened, this one is " + state);
        }
        if (request.callback != null) {
            callbacks.add(request.callback);
        }
        startLogin(request.activity, request.permissions);
        setState(SessionState.OPENING, null);
    }

    public void requestNewReadPermissions(NewPermissionsRequest request) {
        // Read and publish requests are handled alike here, whereas the SDK refuses publish
        // permissions in a read request.
        requestNewPermissions(request);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        requestNewPermissions(request);
    }

    private void requestNewPermissions(NewPermissionsRequest request) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Session: new permissions need an open session, this one is " + state);
        }
        startLogin(request.activity, request.permissions);
    }

    private static void startLogin(Activity activity, List<String> permissions) {
        Intent login = new Intent(ACTION_LOGIN).putExtra("permissions", permissions == null ? "" : TextUtils.join(",", permissions));
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }

    /** Takes the login screen's answer; other results are not the session's. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        boolean wasOpened = isOpened();
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            accessToken = data.getStringExtra("access_token");
            expirationDate = new Date(data.getLongExtra("expires", 0));
            for (String permission : TextUtils.split(String.valueOf(data.getStringExtra("permissions")), ",")) {
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
            Request.userLoggedIn(accessToken, data.getStringExtra("user_id"), data.getStringExtra("name"));
            setState(wasOpened ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED, null);
        } else {
            setState(wasOpened ? state : SessionState.CLOSED_LOGIN_FAILED,
                    new FacebookOperationCanceledException("Log in attempt aborted."));
        }
        return true;
    }

    public void close() {
        // Always moves to CLOSED and tells the callbacks; the SDK turns an unopened session into
        // CLOSED_LOGIN_FAILED and leaves a closed one alone.
        setState(SessionState.CLOSED, null);
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        expirationDate = new Date(0);
        permissions.clear();
        close();
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        // Callbacks run at once on the calling thread here; the SDK delivers state changes through
        // a handler.
        for (StatusCallback callback : new ArrayList<>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public List<String> getPermissions() {
        return new ArrayList<>(permissions);
    }
}
