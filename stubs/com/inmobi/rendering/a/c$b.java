// Stand-in for the InMobi SDK: the renderer that loads a unit's creative page in a web view of the activity.
package com.inmobi.rendering.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c$b {
    final Activity activity;
    /** Told whether each unit's page loaded. */
    final RenderListener a_4;

    public c$b(Activity activity, RenderListener listener) {
        this.activity = activity;
        this.a_4 = listener;
    }

    /** Renders the unit's page on the main thread. */
    public void a(Unit unit) {
        new Handler(Looper.getMainLooper()).post(new c$b$1(this, unit));
    }
}
