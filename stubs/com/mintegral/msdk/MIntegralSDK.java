// Stand-in for the Mintegral SDK: the SDK's entry point.
package com.mintegral.msdk;

import android.content.Context;

import java.util.Map;

public interface MIntegralSDK {
    Map<String, String> getMTGConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context);

    void setUserPrivateInfoType(Context context, String key, int value);
}
