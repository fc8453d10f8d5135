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
        List<String> events = new ArrayList<>();
        DraderelInterstitialPlugin plugin = new DraderelInterstitialPlugin();
        plugin.SetListener(new DraderelInterstitialPlugin.InterstitialPluginListener() {
            @Override public void onInterstitialShown(String id) { events.add("shown " + id); }
            @Override public void onInterstitialClosed(String id) { events.add("closed " + id); }
        });
        View ad = new View(activity);
        ad.setLayoutParams(new RelativeLayout.LayoutParams(200, 100));

        plugin.ShowInterstitialAd(ad, "before init");
        plugin.Init();
        plugin.ShowInterstitialAd(null, "no view");
        plugin.ShowInterstitialAd(ad, "ad1");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown ad1"), events);

        View frame = activity.findViewById(R.id.mainLayer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, frame.getParent().getParent());
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        assertEquals((metrics.widthPixels - 200) / 2, margins.leftMargin);
        assertEquals((metrics.heightPixels - 100) / 2, margins.topMargin);
        assertSame(ad.getParent(), activity.findViewById(R.id.adLayer));

        activity.findViewById(R.id.exitButton).performClick();
        assertNull(activity.findViewById(R.id.mainLayer));
        assertNull(ad.getParent());

        View surface = activity.getCurrentFocus();
        plugin.ShowInterstitialAd(ad, "ad2");
        ShadowLooper.idleMainLooper();
        surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(activity.findViewById(R.id.mainLayer));
        assertEquals(List.of("shown ad1", "closed ad1", "shown ad2", "closed ad2"), events);
    }
}
