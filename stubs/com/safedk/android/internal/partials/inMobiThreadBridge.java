// Stand-in for SafeDK's InMobi thread bridge: starts the thread it is given.
package com.safedk.android.internal.partials;

public class inMobiThreadBridge {
    public static void threadStart(Thread thread) {
        thread.start();
    }
}
