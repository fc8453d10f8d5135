// Stand-in for the Mintegral SDK: its debug switch.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}
