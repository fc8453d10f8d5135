/*
 * Provides an Activity whose only content is a DebugSettingsFragment placed into
 * android.R.id.content. onCreate checks whether DexBridge reports "com.facebook" enabled. If it is
 * not, the activity still calls super.onCreate and then finishes at once. If it is, a timed call
 * goes to the safedk_ onCreate body, which runs super.onCreate and commits a fragment replace
 * through a null-guarded helper. Every touch is reported to DetectTouchUtils before normal
 * dispatch.
 */
package com.facebook.samples.ads.debugsettings;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class DebugSettingsActivity extends Activity {
    /**
     * The enablement result from startMeasureIfSDKEnabled is discarded here, and stopMeasure is
     * called in either case.
     */
    public DebugSettingsActivity() {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;-><init>()V");
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.facebook|Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;-><init>()V");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;->onCreate(Landroid/os/Bundle;)V");
		if (!DexBridge.isSDKEnabled("com.facebook")) {
            // Android requires super.onCreate before returning from onCreate, so it runs even on
            // the disabled path ahead of finish().
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook", "Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;->onCreate(Landroid/os/Bundle;)V");
		safedk_DebugSettingsActivity_onCreate_f4cb1b74ffc63e8b75a99c4b86d7ade7(savedInstanceState);
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsActivity;->onCreate(Landroid/os/Bundle;)V");
	}

    /**
     * SafeDK Callbacks section.
     * Following callback is used by SafeDK to register user touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DexBridge.isSDKEnabled("com.facebook");
        // The touch is reported first, and the super result is returned so that view handling is
        // unchanged.
        DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }

    protected void safedk_DebugSettingsActivity_onCreate_f4cb1b74ffc63e8b75a99c4b86d7ade7(Bundle savedInstanceState) {
		// super.onCreate must precede getFragmentManager use, since the fragment transaction
		// relies on the initialised activity.
		super.onCreate(savedInstanceState);
		// commit schedules the replace instead of applying it immediately, and the fragment fills
		// the activity's root content view.
		safedk_FragmentTransaction_replace_62ca9f4c2a58eae62523743e0cb47df2(getFragmentManager().beginTransaction(),
				android.R.id.content, new DebugSettingsFragment())
			.commit();
	}

    public static FragmentTransaction safedk_FragmentTransaction_replace_62ca9f4c2a58eae62523743e0cb47df2(FragmentTransaction transaction,
            int containerViewId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/FragmentTransaction;->replace(ILandroid/app/Fragment;)Landroid/app/FragmentTransaction;");
        // A null fragment leaves the transaction untouched, so the caller's commit goes through
        // with no replace in it.
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerViewId, fragment);
    }
}
