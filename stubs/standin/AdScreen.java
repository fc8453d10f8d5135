// Stand-in helper shared by the ad SDK stand-ins: the plain full-screen view of a shown ad, up until the user acts.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class AdScreen {
    /** Puts the ad up over the activity: a tap on it runs onTap, the back key or a cancel runs onClose. */
    public static void show(Activity activity, Runnable onTap, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, onTap));
        dialog.setOnCancelListener(closed -> onClose.run());
        dialog.show();
    }

    /** The ad's plain view, one solid colour; a tap on it runs onTap. */
    public static View view(Context context, Runnable onTap) {
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(30, 60, 140));
        ad.setOnClickListener(tapped -> onTap.run());
        return ad;
    }
}
