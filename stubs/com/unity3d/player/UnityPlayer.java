// Stand-in for Unity's player: the current activity and the messages sent to Unity's objects.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, as "object|method|text", in order; read by the host example and the tests. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String text) {
        String message = gameObject + "|" + method + "|" + text;
        Log.i("Unity", "UnitySendMessage " + message);
        messages.add(message);
    }
}
