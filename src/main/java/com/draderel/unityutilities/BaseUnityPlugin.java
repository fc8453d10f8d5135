package com.draderel.unityutilities;

import android.app.Activity;
import android.content.Intent;

/**
 * A plug-in that follows the lifecycle of the UnityPluginActivity it is added to. Each hook does
 * nothing here; a plug-in overrides the ones it needs.
 */
public class BaseUnityPlugin {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
