// Stand-in for the InMobi SDK: its start and log level.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {
    public enum LogLevel { NONE, DEBUG }

    private static String accountId;

    public static void init(Context context, String account) {
        accountId = account;
        Log.i("InMobi", "init " + account);
    }

    /** Started with a non-empty account id. */
    public static boolean isInitialized() {
        return accountId != null && !accountId.isEmpty();
    }

    public static void setLogLevel(LogLevel level) {
        Log.i("InMobi", "log level " + level);
    }
}
