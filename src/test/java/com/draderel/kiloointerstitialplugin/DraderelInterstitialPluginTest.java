/*
 * Shows a view as an interstitial through DraderelInterstitialPlugin in a Robolectric activity,
 * and checks the listener's shown and closed events, the layout it builds and the ways it closes.
 * The plugin puts a layer (mainLayer) inside the activity's content. The frame in that layer is
 * centred on the display by its margins and holds the ad in adLayer. The exit button and the back
 * key both remove that layer and detach the ad. Shows take effect only after Init, and reach the
 * screen once the main looper has run.
 */
package com.draderel.kiloointerstitialplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draderel.interstitialplugin.R;
import com.draderel.unityutilities.UnityPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraderelInterstitialPluginTest {

    @Test
    public void showsTheAdCentredAndClosesOnTheExitButtonOrTheBackKey() {
        UnityPluginActivity activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        // Robolectric's activity reports as current focus only what is set; a device reports the window's.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        // Records listener calls in order, so the asserts check both which events came and their
        // sequence.
        List<String> events = new ArrayList<>();
        DraderelInterstitialPlugin plugin = new DraderelInterstitialPlugin();
        plugin.SetListener(new DraderelInterstitialPlugin.InterstitialPluginListener() {
            @Override public void onInterstitialShown(String id) { events.add("shown " + id); }
            @Override public void onInterstitialClosed(String id) { events.add("closed " + id); }
        });
        View ad = new View(activity);
        ad.setLayoutParams(new RelativeLayout.LayoutParams(200, 100));

        // Before Init the show is ignored, and after Init a null view is ignored too; neither
        // sends a shown event.
        plugin.ShowInterstitialAd(ad, "before init");
        plugin.Init();
        plugin.ShowInterstitialAd(null, "no view");
        plugin.ShowInterstitialAd(ad, "ad1");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown ad1"), events);

        View frame = activity.findViewById(R.id.mainLayer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The frame sits inside another view, which is a direct child of android.R.id.content.
        assertSame(content, frame.getParent().getParent());
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        // The margins centre the ad by its own 200 by 100 size: on a display 480 pixels wide, the
        // left margin is (480 - 200) / 2 = 140.
        assertEquals((metrics.widthPixels - 200) / 2, margins.leftMargin);
        assertEquals((metrics.heightPixels - 100) / 2, margins.topMargin);
        assertSame(ad.getParent(), activity.findViewById(R.id.adLayer));

        // Closing removes the layer from the view tree and frees the ad from its parent, so the
        // same view can be shown again.
        activity.findViewById(R.id.exitButton).performClick();
        assertNull(activity.findViewById(R.id.mainLayer));
        assertNull(ad.getParent());

        // Captured before the next show; the back-key events below are dispatched to this focused
        // view.
        View surface = activity.getCurrentFocus();
        plugin.ShowInterstitialAd(ad, "ad2");
        ShadowLooper.idleMainLooper();
        // Shown again, the ad keeps its own size and its place in the centre.
        assertEquals((metrics.widthPixels - 200) / 2, margins.leftMargin);
        assertEquals(200, ad.getLayoutParams().width);
        surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A second key-up after the close must not close anything more, so only one closed event
        // follows ad2.
        surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(activity.findViewById(R.id.mainLayer));
        assertEquals(List.of("shown ad1", "closed ad1", "shown ad2", "closed ad2"), events);
    }

    @Test
    public void withNoViewInFocusANewAdTakesThePlaceOfTheOneShown() {
        UnityPluginActivity activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        DraderelInterstitialPlugin plugin = new DraderelInterstitialPlugin();
        plugin.SetListener(new DraderelInterstitialPlugin.InterstitialPluginListener() {
            @Override public void onInterstitialShown(String id) { }
            @Override public void onInterstitialClosed(String id) { }
        });
        View first = new View(activity);
        first.setLayoutParams(new RelativeLayout.LayoutParams(200, 100));
        View second = new View(activity);
        second.setLayoutParams(new RelativeLayout.LayoutParams(200, 100));

        plugin.Init();
        plugin.ShowInterstitialAd(first, "ad1");
        // Showing the same view and id twice and then another view leaves only the last view in
        // adLayer, not a stack of them.
        plugin.ShowInterstitialAd(first, "ad1");
        plugin.ShowInterstitialAd(second, "ad2");
        ShadowLooper.idleMainLooper();
        ViewGroup adLayer = activity.findViewById(R.id.adLayer);
        assertEquals(1, adLayer.getChildCount());
        assertSame(second, adLayer.getChildAt(0));
        // A single exit click still closes the whole layer after the replacements.
        activity.findViewById(R.id.exitButton).performClick();
        assertNull(activity.findViewById(R.id.mainLayer));
    }
}
