/*
 * Starts the ad SDK on the Unity activity's UI thread: it gets the SDK object, builds its
 * configuration map from the app id and key, overwrites the "applicationID" entry, calls init,
 * then sets the private-info types. Each SDK call goes through a static wrapper that always logs
 * first, returns early (null, a DexBridge-generated Map, or nothing) when "com.mintegral.msdk" is
 * disabled, and otherwise brackets the call with startMeasure and stopMeasure. The steps run in
 * one fixed order: map, init, then privacy settings.
 */
package com.mobvista.MobVistaBridge;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.system.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class MobVistaSdkInit {
	/**
	 * Returns at once; the SDK work runs later on the UI thread, so nothing here reports whether
	 * init succeeded.
	 */
	public void initialize(final String appId, final String sdkKey, final boolean consent) {
		final Activity currentActivity = UnityPlayer.currentActivity;
		// currentActivity is read when initialize is called, and the same instance is used as the
		// Context for every call in the Runnable.
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				MIntegralSDK sdk = safedk_MIntegralSDKFactory_getMIntegralSDK_d0547dae2c93ef6bcfc11d54a1580dfb();
				// This wrapper checks the enabled flag before touching p0, so a null sdk from a
				// disabled SDK is not dereferenced here.
				Map<String, String> map = safedk_MIntegralSDK_getMTGConfigurationMap_2bec602eb2e4ac1388815601117e2890(sdk, appId, sdkKey);
				// Any "applicationID" value in the returned map is replaced with this fixed string
				// before the map reaches init.
				map.put("applicationID", "com.draderel.subwaysurf");
				safedk_MIntegralSDK_init_4c19d481d213b337163412ef01d161a6(sdk, map, currentActivity);
				// "authority_all_info" is always sent as 0 and "authority_general_data" as 1;
				// consent only decides whether "authority_device_id" is sent as 1, and with
				// consent false that type is never sent.
				safedk_MIntegralSDK_setUserPrivateInfoType_72124ca4881ab68e90adbdfed064922b(sdk, currentActivity, "authority_all_info", 0);

				if (consent)
					safedk_MIntegralSDK_setUserPrivateInfoType_72124ca4881ab68e90adbdfed064922b(sdk, currentActivity, "authority_device_id", 1);

				safedk_MIntegralSDK_setUserPrivateInfoType_72124ca4881ab68e90adbdfed064922b(sdk, currentActivity, "authority_general_data", 1);
			}
		});
	}

	// SafeDK-instrumented calls: skipped when the SDK is disabled, timed otherwise.
	public static a safedk_MIntegralSDKFactory_getMIntegralSDK_d0547dae2c93ef6bcfc11d54a1580dfb() {
		Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/out/MIntegralSDKFactory;->getMIntegralSDK()Lcom/mintegral/msdk/system/a;");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			return null;
		}
		// There is no try/finally, so an exception from the SDK call propagates and stopMeasure is
		// skipped.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/out/MIntegralSDKFactory;->getMIntegralSDK()Lcom/mintegral/msdk/system/a;");
		a mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
		instance.stopMeasure("Lcom/mintegral/msdk/out/MIntegralSDKFactory;->getMIntegralSDK()Lcom/mintegral/msdk/system/a;");
		return mIntegralSDK;
	}

	public static Map safedk_MIntegralSDK_getMTGConfigurationMap_2bec602eb2e4ac1388815601117e2890(MIntegralSDK p0,
			String p1, String p2) {
		Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/MIntegralSDK;->getMTGConfigurationMap(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Map;");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			// A disabled SDK yields the object DexBridge.generateEmptyObject builds for the Map
			// type, not the SDK's map.
			return (Map) DexBridge.generateEmptyObject("Ljava/util/Map;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/MIntegralSDK;->getMTGConfigurationMap(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Map;");
		// The raw Map parameter and return type mean the result reaches Map<String, String>
		// through an unchecked conversion.
		Map<String, String> mtgConfigurationMap = p0.getMTGConfigurationMap(p1, p2);
		instance.stopMeasure("Lcom/mintegral/msdk/MIntegralSDK;->getMTGConfigurationMap(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Map;");
		return mtgConfigurationMap;
	}

	public static void safedk_MIntegralSDK_init_4c19d481d213b337163412ef01d161a6(MIntegralSDK p0, Map p1,
			Context p2) {
		Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/MIntegralSDK;->init(Ljava/util/Map;Landroid/content/Context;)V");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/MIntegralSDK;->init(Ljava/util/Map;Landroid/content/Context;)V");
		p0.init(p1, p2);
		instance.stopMeasure("Lcom/mintegral/msdk/MIntegralSDK;->init(Ljava/util/Map;Landroid/content/Context;)V");
	}

	public static void safedk_MIntegralSDK_setUserPrivateInfoType_72124ca4881ab68e90adbdfed064922b(MIntegralSDK p0,
			Context p1, String p2, int p3) {
		Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/MIntegralSDK;->setUserPrivateInfoType(Landroid/content/Context;Ljava/lang/String;I)V");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/MIntegralSDK;->setUserPrivateInfoType(Landroid/content/Context;Ljava/lang/String;I)V");
		p0.setUserPrivateInfoType(p1, p2, p3);
		instance.stopMeasure("Lcom/mintegral/msdk/MIntegralSDK;->setUserPrivateInfoType(Landroid/content/Context;Ljava/lang/String;I)V");
	}
}
