// Stand-in for the Mintegral SDK: hands out its one SDK object.
package com.mintegral.msdk.out;

import com.mintegral.msdk.system.a;

public class MIntegralSDKFactory {
    private static final a SDK = new a();

    public static a getMIntegralSDK() {
        return SDK;
    }
}
