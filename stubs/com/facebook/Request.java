// Stand-in for the Facebook SDK: Graph requests, run against a small in-memory graph instead of the Graph service; answers on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    /** The logged-in users, by access token. */
    private static final Map<String, JSONObject> users = new HashMap<>();
    /** Everything posted, by id. */
    private static final Map<String, JSONObject> objects = new HashMap<>();
    /** Everything posted, by the path it was posted to. */
    private static final Map<String, JSONArray> postedTo = new HashMap<>();
    private static long nextId = 1000;

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** A login gave the token to this user. */
    static synchronized void userLoggedIn(String accessToken, String userId, String name) {
        try {
            users.put(accessToken, new JSONObject().put("id", userId).put("name", name));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each request runs at once on the calling thread, and only its callback is posted to the main
     * looper. The real SDK sends the batch from a background task and returns that
     * RequestAsyncTask; this stub returns nothing.
     */
    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            Response response = request.execute();
            new Handler(Looper.getMainLooper()).post(() -> request.callback.onCompleted(response));
        }
    }

    private Response execute() {
        String token = parameters.containsKey("access_token") ? parameters.getString("access_token")
                : session != null ? session.getAccessToken() : null;
        synchronized (Request.class) {
            JSONObject user = token == null ? null : users.get(token);
            if (user == null) {
                return error(400, FacebookRequestError.Category.AUTHENTICATION, 190, "OAuthException",
                        token == null ? "An active access token must be used" : "Invalid OAuth access token");
            }
            try {
                if (httpMethod == HttpMethod.POST) {
                    return post();
                }
                if (httpMethod == HttpMethod.GET) {
                    JSONObject object = graphPath.equals("me") ? user : objects.get(graphPath);
                    if (object != null) {
                        return new Response(new GraphObject(object), null, null);
                    }
                    if (postedTo.containsKey(graphPath)) {
                        return new Response(null, new GraphObjectList<GraphObject>(postedTo.get(graphPath)), null);
                    }
                }
            } catch (JSONException e) {
                return error(500, FacebookRequestError.Category.OTHER, 1, "GraphMethodException", e.getMessage());
            }
            return error(404, FacebookRequestError.Category.OTHER, 803, "GraphMethodException",
                    "Unknown path components: /" + graphPath);
        }
    }

    /** Stores the parameters (bytes as Base64) as a new object, and answers its id. */
    private Response post() throws JSONException {
        String id = String.valueOf(nextId++);
        JSONObject object = new JSONObject().put("id", id);
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (!key.equals("access_token")) {
                object.put(key, value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value));
            }
        }
        objects.put(id, object);
        if (!postedTo.containsKey(graphPath)) {
            postedTo.put(graphPath, new JSONArray());
        }
        postedTo.get(graphPath).put(object);
        return new Response(new GraphObject(new JSONObject().put("id", id)), null, null);
    }

    private static Response error(int status, FacebookRequestError.Category category, int code, String type, String message) {
        return new Response(null, null, new FacebookRequestError(status, category, code, type, message));
    }
}
