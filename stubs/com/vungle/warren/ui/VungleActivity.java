// Stand-in for the Vungle SDK's ad activity: the played ad's plain view, up until the user presses back.
package com.vungle.warren.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vungle.warren.Vungle;

import standin.AdScreen;

public class VungleActivity extends Activity {
    public static final String PLACEMENT = "placement";
    private boolean tapped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdScreen.view(this, () -> tapped = true));
    }

    /** The user closes the ad: the SDK reports its end, with whether it was tapped. */
    @Override
    public void onBackPressed() {
        Vungle.adEnded(getIntent().getStringExtra(PLACEMENT), tapped);
        super.onBackPressed();
    }
}
