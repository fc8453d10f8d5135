/*
 * Builds a debug-settings preference screen from two XML resources kept in a named
 * shared-preferences file, and hands each change of a known key to a static DebugSettings setter.
 * For the url-prefix and other-bid keys it also refreshes the summary from the value read back
 * afterwards. The test-ad-type list gets its labels and stored values from AdSettings.TestAdType,
 * and a dialog lets the user send a crash event or trigger a crash through CrashDebugUtils. Most
 * methods come in pairs: an entry method logs through Logger and checks DexBridge.isSDKEnabled for
 * "com.facebook" or "com.facebook.ads". When enabled, it runs an inner method between
 * StartTimeStats startMeasure and stopMeasure calls that share one descriptor string; when
 * disabled, it falls back to a super call, a DexBridge.generateEmptyObject result, a hidden view
 * or nothing. The change listener registered in onCreate is removed again in onDestroy.
 */
package com.facebook.samples.ads.debugsettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.CrashDebugUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Acts as its own change listener, but it is registered only on the enabled path of onCreate.
 */
public class DebugSettingsFragment extends PreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * The argument expression runs before the private constructor, because Java requires this(...)
   * to be the first statement. That is the only way to log ahead of delegation. stopMeasure then
   * runs after the private constructor's startMeasureIfSDKEnabled call, using the same descriptor
   * string.
   */
  public DebugSettingsFragment() {
    this(logConstructorExecution());
    StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;-><init>()V");
  }

  /**
   * The StartTimeStats parameter is not read here; it only gives the public constructor a call it
   * can evaluate before delegating.
   */
  private DebugSettingsFragment(final StartTimeStats startTimeStats) {
    super();
    Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;-><init>()V");
    DexBridge.startMeasureIfSDKEnabled("com.facebook|Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;-><init>()V");
  }

  // Logs the public constructor's execution before it delegates to the private one.
  private static StartTimeStats logConstructorExecution() {
    Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;-><init>()V");
    return StartTimeStats.getInstance();
  }

  /**
   * When the "com.facebook" key is disabled only super.onCreate runs, so no preference XML is
   * loaded and no listener is registered.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(final Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onCreate(Landroid/os/Bundle;)V");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onCreate(Landroid/os/Bundle;)V");
            safedk_DebugSettingsFragment_onCreate_a3fa7574d5ed60caf3629f46fb16e7b4(savedInstanceState);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onCreate(Landroid/os/Bundle;)V");
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Full setup, called only from onCreate between the timing calls.
     */
    public void safedk_DebugSettingsFragment_onCreate_a3fa7574d5ed60caf3629f46fb16e7b4(final Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);

    // The file name is set before getSharedPreferences and addPreferencesFromResource, so both the
    // listener and the inflated preferences use this file rather than the default one.
    getPreferenceManager().setSharedPreferencesName("debug_preferences.xml");
    // Paired with the unregister call in onDestroy so the file stops notifying this fragment once
    // it is gone.
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    // Both resources are added to the same screen, the bidding items after the debug items. Every
    // key looked up later by findPreference must be defined in one of them.
    addPreferencesFromResource(R.xml.debug_preferences);
    addPreferencesFromResource(R.xml.bidding_preferences);
    // Returning true marks the click as handled, so the preference does no default action of its
    // own.
    findPreference("debug_events_key").setOnPreferenceClickListener(preference -> {
      showDebugEventsDialog();
      return true;
    });
  }

  // Stops the change callbacks that onCreate registered.
  @Override
  public void onDestroy() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  /**
   * On the disabled path the screen is replaced by an empty View set to GONE, so the user sees no
   * settings at all.
   */
  @SuppressWarnings("deprecation")
  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState){
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onCreateView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onCreateView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;");
            View result = safedk_DebugSettingsFragment_onCreateView_fa686f7daba03d80f0603465e6029d35(inflater, container, savedInstanceState);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onCreateView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;");
            return result;
        } else {
            View view = new View(this.getActivity());
            view.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * Fills the summaries before super.onCreateView builds the list, then returns that list view.
     */
    public View safedk_DebugSettingsFragment_onCreateView_fa686f7daba03d80f0603465e6029d35(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState){
        // Show sdk version info.
    Preference sdkVersionPreference = findPreference("sdk_version_key");
    // The summary is a fixed literal, not a value queried from the SDK.
    sdkVersionPreference.setSummary("5.0.0");

          // Populate AdTestType info.
        setupDemoAdTestType();

    // Populate other bid in the UI.
    Preference otherBidPref = findPreference("other_bid_key");
    // String.format uses the default locale. For example, 1.5 shows as "1.50", or as "1,50" in
    // locales with a decimal comma.
    otherBidPref.setSummary(String.format("%.2f", DebugSettings.getOtherBid()));

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * When disabled, the list keeps whatever entries the XML gave it.
   */
  private void setupDemoAdTestType() {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->setupDemoAdTestType()V");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->setupDemoAdTestType()V");
            doSetupDemoAdTestType();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->setupDemoAdTestType()V");
        } else {
            return;
        }
    }

    /**
     * Entries and entry values come from the same TestAdType.values() order, so index i of both
     * arrays refers to one constant. The default is DEFAULT's toString, so it matches one of the
     * stored entry values.
     */
    private void doSetupDemoAdTestType()
      {final ListPreference preference = (ListPreference) findPreference("demo_ad_test_type");
    preference.setEntries(getDemoAdTestTypeEntries());
    preference.setEntryValues(getDemoAdTestTypeEntryValues());
    preference.setDefaultValue(safedk_AdSettings$TestAdType_toString_2bbbac308ce74dfc20eed38be2bf1caf(
        safedk_getSField_AdSettings$TestAdType_DEFAULT_8c1dbe255dc6ded396ddd5d32f4251a0()));
  }

  /**
   * On the disabled path the result is whatever DexBridge.generateEmptyObject builds for a
   * String-array descriptor.
   */
  private String[] getDemoAdTestTypeEntries(){
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->getDemoAdTestTypeEntries()[Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->getDemoAdTestTypeEntries()[Ljava/lang/String;");
            String[] result = buildDemoAdTestTypeEntries();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->getDemoAdTestTypeEntries()[Ljava/lang/String;");
            return result;
        } else {
            return (String[]) DexBridge.generateEmptyObject("[Ljava/lang/String;");
        }
    }

  /**
   * values() returns a fresh array in declaration order on each call, so the second call's length
   * matches the first. With three constants, for example, result holds three human-readable labels
   * in that order.
   */
  private String[] buildDemoAdTestTypeEntries()
      {final AdSettings.TestAdType[] testAdTypeArray = safedk_AdSettings$TestAdType_values_56bc8f86396b6b75706d45744ee8c64e();
    final String[] result = new String[safedk_AdSettings$TestAdType_values_56bc8f86396b6b75706d45744ee8c64e().length];

    for (int i = 0; i < testAdTypeArray.length; i++) {
      result[i] = safedk_AdSettings$TestAdType_getHumanReadable_99ee9436d3d56a5807c98f601060cc94(testAdTypeArray[i]);
    }
    return result;
  }

  private String[] getDemoAdTestTypeEntryValues(){
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->getDemoAdTestTypeEntryValues()[Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->getDemoAdTestTypeEntryValues()[Ljava/lang/String;");
            String[] result = buildDemoAdTestTypeEntryValues();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->getDemoAdTestTypeEntryValues()[Ljava/lang/String;");
            return result;
        } else {
            return (String[]) DexBridge.generateEmptyObject("[Ljava/lang/String;");
        }
    }

  /**
   * ListPreference persists the chosen toString value under the "demo_ad_test_type" key, and
   * onSharedPreferenceChanged then passes it to DebugSettings.
   */
  private String[] buildDemoAdTestTypeEntryValues()
      {final AdSettings.TestAdType[] testAdTypeArray = safedk_AdSettings$TestAdType_values_56bc8f86396b6b75706d45744ee8c64e();
    final String[] result = new String[safedk_AdSettings$TestAdType_values_56bc8f86396b6b75706d45744ee8c64e().length];

    for (int i = 0; i < testAdTypeArray.length; i++) {
      result[i] = safedk_AdSettings$TestAdType_toString_2bbbac308ce74dfc20eed38be2bf1caf(testAdTypeArray[i]);
    }
    return result;
  }

  /**
   * This static wrapper and the others below check the "com.facebook.ads" key rather than
   * "com.facebook". The ads-library calls are gated separately from this fragment's own methods.
   */
  public static String safedk_AdSettings$TestAdType_getHumanReadable_99ee9436d3d56a5807c98f601060cc94(
      final AdSettings.TestAdType testAdType) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings$TestAdType;->getHumanReadable()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/AdSettings$TestAdType;->getHumanReadable()Ljava/lang/String;");
            String result = testAdType.getHumanReadable();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdSettings$TestAdType;->getHumanReadable()Ljava/lang/String;");
            return result;
        } else {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
    }

  public static String safedk_AdSettings$TestAdType_toString_2bbbac308ce74dfc20eed38be2bf1caf(
      final AdSettings.TestAdType testAdType) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings$TestAdType;->toString()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/AdSettings$TestAdType;->toString()Ljava/lang/String;");
            String result = testAdType.toString();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdSettings$TestAdType;->toString()Ljava/lang/String;");
            return result;
        } else {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
    }

  /**
   * Feeds both array builders; each of them calls this twice, so every call is logged and timed on
   * its own.
   */
  public static AdSettings.TestAdType[] safedk_AdSettings$TestAdType_values_56bc8f86396b6b75706d45744ee8c64e() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings$TestAdType;->values()[Lcom/facebook/ads/AdSettings$TestAdType;");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/AdSettings$TestAdType;->values()[Lcom/facebook/ads/AdSettings$TestAdType;");
            AdSettings.TestAdType[] result = AdSettings.TestAdType.values();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdSettings$TestAdType;->values()[Lcom/facebook/ads/AdSettings$TestAdType;");
            return result;
        } else {
            return (AdSettings.TestAdType[]) DexBridge.generateEmptyObject("[Lcom/facebook/ads/AdSettings$TestAdType;");
        }
    }

  /**
   * Read right after DebugSettings.setUrlPrefix, so the summary shows the prefix AdSettings
   * reports after the change.
   */
  public static String safedk_AdSettings_getUrlPrefix_4c75f9c5af77b2ba68d51494d604ad01() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings;->getUrlPrefix()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/AdSettings;->getUrlPrefix()Ljava/lang/String;");
            String result = AdSettings.getUrlPrefix();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdSettings;->getUrlPrefix()Ljava/lang/String;");
            return result;
        } else {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
    }

  /**
   * Supplies the list's default value; on the disabled path the cast applies to the
   * generateEmptyObject result.
   */
  public static AdSettings.TestAdType safedk_getSField_AdSettings$TestAdType_DEFAULT_8c1dbe255dc6ded396ddd5d32f4251a0() {
        Logger.d("FacebookAudienceNetwork|SafeDK: SField> Lcom/facebook/ads/AdSettings$TestAdType;->DEFAULT:Lcom/facebook/ads/AdSettings$TestAdType;");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/AdSettings$TestAdType;->DEFAULT:Lcom/facebook/ads/AdSettings$TestAdType;");
            AdSettings.TestAdType result = AdSettings.TestAdType.DEFAULT;
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/AdSettings$TestAdType;->DEFAULT:Lcom/facebook/ads/AdSettings$TestAdType;");
            return result;
        } else {
            return (AdSettings.TestAdType) DexBridge.generateEmptyObject("Lcom/facebook/ads/AdSettings$TestAdType;");
        }
    }

  /**
   * Reached from the click listener set in onCreate; when disabled, the click shows no dialog.
   */
  private void showDebugEventsDialog()
      {Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->showDebugEventsDialog()V");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->showDebugEventsDialog()V");
            doShowDebugEventsDialog();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->showDebugEventsDialog()V");
        } else {
            return;
        }
    }

  @SuppressWarnings({"NewApi", "deprecation"})
  private void doShowDebugEventsDialog() {
    // This context serves the builder and the toast. The sendCrashEvent call asks getActivity()
    // again when the item is clicked.
    final Context context = getActivity();
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(getString(R.string.debug_event_dialog_title));

    // Item order fixes the meaning of which in onClick: index 0 sends a crash event and index 1
    // triggers a crash.
    final String[] items =
        new String[] {
          getString(R.string.debug_event_crash), getString(R.string.debug_event_trigger_crash)
        };
    builder.setItems(
        items,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            // which is the position of the tapped entry in items.
            switch (which) {
              case 0:
                safedk_CrashDebugUtils_sendCrashEvent_a528ed496e18352252b16de91c83df00(getActivity());
                break;
              case 1:
                safedk_CrashDebugUtils_triggerCrash_f22fe20824c2ae8758686c2e9e39b021();
                break;
            }
            // The toast follows either choice once the CrashDebugUtils call returns.
            Toast.makeText(context, getString(R.string.debug_event_toast), Toast.LENGTH_LONG).show();
          }
        });
    final AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Wraps CrashDebugUtils.sendCrashEvent with the same logging and timing; when disabled, nothing
   * is sent.
   */
  public static void safedk_CrashDebugUtils_sendCrashEvent_a528ed496e18352252b16de91c83df00(final Context context) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/CrashDebugUtils;->sendCrashEvent(Landroid/content/Context;)V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/CrashDebugUtils;->sendCrashEvent(Landroid/content/Context;)V");
            CrashDebugUtils.sendCrashEvent(context);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/CrashDebugUtils;->sendCrashEvent(Landroid/content/Context;)V");
        } else {
            return;
        }
    }

  /**
   * Same wrapper pattern for CrashDebugUtils.triggerCrash; when disabled, the call is skipped.
   */
  public static void safedk_CrashDebugUtils_triggerCrash_f22fe20824c2ae8758686c2e9e39b021() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/CrashDebugUtils;->triggerCrash()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads",
                    "Lcom/facebook/ads/CrashDebugUtils;->triggerCrash()V");
            CrashDebugUtils.triggerCrash();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/CrashDebugUtils;->triggerCrash()V");
        } else {
            return;
        }
    }

  /**
   * When disabled, the new value is still written to the preferences file, but DebugSettings is
   * not told about it.
   */
  @Override
  public void onSharedPreferenceChanged(
      final SharedPreferences sharedPreferences, final String key) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onSharedPreferenceChanged(Landroid/content/SharedPreferences;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.facebook")) {
            StartTimeStats.getInstance().startMeasure("com.facebook",
                    "Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onSharedPreferenceChanged(Landroid/content/SharedPreferences;Ljava/lang/String;)V");
            safedk_DebugSettingsFragment_onSharedPreferenceChanged_11bfb776c6dc4212313f2d629ff25463(sharedPreferences, key);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/samples/ads/debugsettings/DebugSettingsFragment;->onSharedPreferenceChanged(Landroid/content/SharedPreferences;Ljava/lang/String;)V");
        } else {
            return;
        }
    }

    /**
     * Keys not listed in the switch are ignored. Each case passes the whole SharedPreferences to a
     * DebugSettings setter, which reads its own key.
     */
    public void safedk_DebugSettingsFragment_onSharedPreferenceChanged_11bfb776c6dc4212313f2d629ff25463(
      final SharedPreferences sharedPreferences, final String key)
      {switch (key) {
      case "test_mode_key":
        DebugSettings.setTestMode(sharedPreferences);
        break;

      case "video_autoplay_setting_key":
        DebugSettings.setVideoAutoplay(sharedPreferences);
        break;

      // The setter runs first, so the summary reflects the prefix after DebugSettings has applied
      // it.
      case "url_prefix_key":
        DebugSettings.setUrlPrefix(sharedPreferences);
        findPreference(key).setSummary(safedk_AdSettings_getUrlPrefix_4c75f9c5af77b2ba68d51494d604ad01());
        break;

      case "visible_animation_key":
        DebugSettings.setVisibleAnimation(sharedPreferences);
        break;

      case "demo_ad_test_type":
        DebugSettings.setDemoAdTestType(sharedPreferences);
        break;

      // Same pattern as the url prefix: the value is stored through DebugSettings, then read back
      // and formatted to two decimals, matching the format used in onCreateView.
      case "other_bid_key":
        DebugSettings.setOtherBid(sharedPreferences);
        findPreference(key).setSummary(String.format("%.2f", DebugSettings.getOtherBid()));
        break;
    }
  }
}
