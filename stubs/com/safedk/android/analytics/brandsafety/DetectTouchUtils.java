// Stand-in for SafeDK's touch detection: notes each user touch of an activity.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(MotionEvent event) {
        Log.v("SafeDK", "touch " + MotionEvent.actionToString(event.getAction()) + " at " + event.getX() + "," + event.getY());
    }
}
