package com.draderel.unityutilities;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    /**
     * The bundle's keys and values as JSON, nested bundles as nested objects; null when a value
     * can't be written as JSON.
     */
    public static JSONObject toJSONObject(Bundle bundle) {
        try {
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                json.put(key, value instanceof Bundle ? toJSONObject((Bundle) value) : JSONObject.wrap(value));
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
