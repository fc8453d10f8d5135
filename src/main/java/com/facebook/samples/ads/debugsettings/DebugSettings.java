package com.facebook.samples.ads.debugsettings;

import android.content.SharedPreferences;

import com.facebook.ads.AdSettings;

/**
 * Applies the debug screen's stored preferences to the Audience Network settings. Each setter reads
 * its own key from the preferences it is given.
 */
public class DebugSettings {

  private static double otherBid = 0;

  public static void setTestMode(final SharedPreferences sharedPreferences) {
    AdSettings.setTestMode(sharedPreferences.getBoolean("test_mode_key", false));
  }

  public static void setVideoAutoplay(final SharedPreferences sharedPreferences) {
    AdSettings.setVideoAutoplay(sharedPreferences.getBoolean("video_autoplay_setting_key", true));
  }

  public static void setUrlPrefix(final SharedPreferences sharedPreferences) {
    AdSettings.setUrlPrefix(sharedPreferences.getString("url_prefix_key", ""));
  }

  public static void setVisibleAnimation(final SharedPreferences sharedPreferences) {
    AdSettings.setVisibleAnimation(sharedPreferences.getBoolean("visible_animation_key", false));
  }

  /**
   * The stored value is a TestAdType's toString(); a value that names none selects DEFAULT.
   */
  public static void setDemoAdTestType(final SharedPreferences sharedPreferences) {
    final String stored = sharedPreferences.getString("demo_ad_test_type", null);
    AdSettings.TestAdType testAdType = AdSettings.TestAdType.DEFAULT;
    for (final AdSettings.TestAdType type : AdSettings.TestAdType.values()) {
      if (type.toString().equals(stored)) {
        testAdType = type;
      }
    }
    AdSettings.setTestAdType(testAdType);
  }

  /**
   * The bid is typed as text; text that is not a number stores 0.
   */
  public static void setOtherBid(final SharedPreferences sharedPreferences) {
    try {
      otherBid = Double.parseDouble(sharedPreferences.getString("other_bid_key", "0"));
    } catch (final NumberFormatException e) {
      otherBid = 0;
    }
  }

  public static double getOtherBid() {
    return otherBid;
  }
}
