package com.draderel.unityutilities;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONUtils {
    /**
     * The bundle's keys and values as JSON, nested bundles as nested objects.
     *
     * @throws JSONException when a value can't be written as JSON
     */
    public static JSONObject toJSON(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof Bundle ? toJSON((Bundle) value) : JSONObject.wrap(value));
        }
        return json;
    }

    /**
     * As toJSON, but null when the bundle can't be written as JSON.
     */
    public static JSONObject toJSONObject(Bundle bundle) {
        try {
            return toJSON(bundle);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The object's keys and values as request parameters: nested objects as nested bundles, every
     * other value as its JSON text.
     */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
