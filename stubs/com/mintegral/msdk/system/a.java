// Stand-in for the Mintegral SDK: the SDK object, keeping the configuration and privacy flags it was given.
package com.mintegral.msdk.system;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;

import java.util.HashMap;
import java.util.Map;

public class a implements MIntegralSDK {
    private Map<String, String> configuration;
    private final Map<String, Integer> privacyFlags = new HashMap<>();

    @Override
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    @Override
    public void init(Map<String, String> configuration, Context context) {
        // Init here only copies and logs the map, while the real SDK starts its services from it.
        this.configuration = new HashMap<>(configuration);
        Log.i("Mintegral", "init " + this.configuration);
    }

    @Override
    public void setUserPrivateInfoType(Context context, String key, int value) {
        privacyFlags.put(key, value);
        Log.i("Mintegral", "privacy " + key + "=" + value);
    }

    /** Whether init has run. */
    public boolean isInitialized() {
        return configuration != null;
    }
}
