/*
 * Builds a native ad view for the current Unity activity and returns it as a RelativeLayout.
 * getAdView inflates the ad layout, sizes it to the given width and height, inserts an AdChoices
 * icon, fills the text fields and button from the NativeAd, and registers the view for clicks.
 * Every NativeAd call goes through a static wrapper that logs it and first checks
 * DexBridge.isSDKEnabled for "com.facebook.ads". When that check fails, the wrapper returns an
 * empty string, false, or nothing; otherwise it times the real call between startMeasure and
 * stopMeasure.
 */
package com.draderel.facebookadsbridge;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class FBCustomAdView {
	/**
	 * Holds the layout inflated by the most recent getAdView call; each call overwrites it, so
	 * only the newest ad view is kept here.
	 */
	private static LinearLayout adView;

    /**
     * Writes at info level to logcat under the tag "FacebookAdsBridge", and repeats that tag in
     * brackets at the start of each message.
     */
    private static void log(String text){
    	Log.i("FacebookAdsBridge", "[FacebookAdsBridge] " + text);
    }
    
	/**
	 * Width and height go straight into RelativeLayout.LayoutParams, so they are pixels or a
	 * constant such as MATCH_PARENT. UnityPlayer.currentActivity must be set, and the inflated
	 * layout must contain every id looked up below: findViewById returns null for a missing id,
	 * and the first setText on it would throw.
	 */
	public static View getAdView(NativeAd nativeAd, int width, int height){
		log("Creating new view");
		Activity activity = UnityPlayer.currentActivity;
		// The wrapper is created on the application context, while the inflater and the
		// AdChoicesView use the activity itself.
		RelativeLayout relativeLayout = new RelativeLayout(activity.getApplicationContext());
		
		// Create inflator
		log("Creating inflator");
		LayoutInflater inflater = LayoutInflater.from(UnityPlayer.currentActivity);

		// Inflate the ad layout
		log("Inflating");
		// With attachToRoot false, the parent is used only to build layout params; the view is
		// attached explicitly by addView below.
		adView = (LinearLayout) inflater.inflate(R.layout.facebook_ad_layout, relativeLayout, false);
		RelativeLayout.LayoutParams currentLayout = new RelativeLayout.LayoutParams(width, height);
		adView.setLayoutParams(currentLayout);
		log("Adding ad view to new view");
		if(adView != null){
			relativeLayout.addView(adView);
		}
		
		// The wrapper gets the very same LayoutParams object as the ad layout, so both have the
		// requested width and height.
		relativeLayout.setLayoutParams(adView.getLayoutParams());
		
		// Add the ad choices icon
		log("Adding ad choices");
		LinearLayout bordersContainer = ((LinearLayout) adView.findViewById(R.id.ad_choices_container));
		// The icon is inserted at index 0, ahead of any children the layout already puts in that
		// container.
		AdChoicesView choices = new AdChoicesView(activity, nativeAd, true);
		if(choices != null){
			bordersContainer.addView(choices, 0);
		}

		log("Finding ad elements");
		AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

		log("Setting ad elements");
		nativeAdTitle.setText(safedk_NativeAd_getAdvertiserName_178fa147631623ba6eba66241eb59bdd(nativeAd));
		nativeAdBody.setText(safedk_NativeAd_getAdBodyText_a0cdcc0314f36b0658a3db4932a875a0(nativeAd));
		nativeAdSocialContext.setText(safedk_NativeAd_getAdSocialContext_dc7bf5d743bf70a5f8cd13da845cfb1d(nativeAd));
		// INVISIBLE rather than GONE keeps the button's space in the layout; its text is set on
		// the next line in either case.
		nativeAdCallToAction.setVisibility(safedk_NativeAd_hasCallToAction_18657c72b04a56deb0ba96243caae249(nativeAd) ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(safedk_NativeAd_getAdCallToAction_31ca752a6053c59b2e06d68825612cc4(nativeAd));
		sponsoredLabel.setText(safedk_NativeAd_getSponsoredTranslation_b1d1a631703c4f0b3bad6f46712ddad8(nativeAd));

		// Handle clickable areas
		log("Handling clickable areas");
		// Only the title and the call-to-action button are passed as clickable; the body, social
		// context and sponsored label are not.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// If the SDK check fails, this wrapper returns without registering, and the view is still
		// returned with whatever text the other wrappers gave.
		safedk_NativeAd_registerViewForInteraction_7e27b0540e910f0409ef474eb8307cd3(nativeAd, adView, nativeAdMedia, nativeAdIcon, clickableViews);
		
		// Return ad view
		log("Returning view");
		return relativeLayout;
	}

	/**
	 * Returns the ad body text. When the SDK is disabled, it returns DexBridge.generateEmptyObject
	 * for a String instead. startMeasure takes the package and a key, while stopMeasure takes only
	 * the key, so both calls must use the same signature string.
	 */
	public static String safedk_NativeAd_getAdBodyText_a0cdcc0314f36b0658a3db4932a875a0(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdBodyText()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdBodyText()Ljava/lang/String;");
		String adBodyText = nativeAd.getAdBodyText();
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdBodyText()Ljava/lang/String;");
		return adBodyText;
	}

	/**
	 * Same pattern for the call-to-action text shown on the button.
	 */
	public static String safedk_NativeAd_getAdCallToAction_31ca752a6053c59b2e06d68825612cc4(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
		String adCallToAction = nativeAd.getAdCallToAction();
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
		return adCallToAction;
	}

	/**
	 * Same pattern for the social context line.
	 */
	public static String safedk_NativeAd_getAdSocialContext_dc7bf5d743bf70a5f8cd13da845cfb1d(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdSocialContext()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdSocialContext()Ljava/lang/String;");
		String adSocialContext = nativeAd.getAdSocialContext();
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdSocialContext()Ljava/lang/String;");
		return adSocialContext;
	}

	/**
	 * Same pattern for the advertiser name, which getAdView puts in the title field.
	 */
	public static String safedk_NativeAd_getAdvertiserName_178fa147631623ba6eba66241eb59bdd(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdvertiserName()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdvertiserName()Ljava/lang/String;");
		String advertiserName = nativeAd.getAdvertiserName();
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getAdvertiserName()Ljava/lang/String;");
		return advertiserName;
	}

	/**
	 * Same pattern for the sponsored label text.
	 */
	public static String safedk_NativeAd_getSponsoredTranslation_b1d1a631703c4f0b3bad6f46712ddad8(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getSponsoredTranslation()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getSponsoredTranslation()Ljava/lang/String;");
		String sponsoredTranslation = nativeAd.getSponsoredTranslation();
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->getSponsoredTranslation()Ljava/lang/String;");
		return sponsoredTranslation;
	}

	/**
	 * When the SDK is disabled, this returns false, so getAdView hides the call-to-action button.
	 */
	public static boolean safedk_NativeAd_hasCallToAction_18657c72b04a56deb0ba96243caae249(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->hasCallToAction()Z");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return false;
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->hasCallToAction()Z");
		boolean hasCallToAction = nativeAd.hasCallToAction();
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->hasCallToAction()Z");
		return hasCallToAction;
	}

	/**
	 * Passes the raw list of clickable views on unchanged. When the SDK is disabled, it returns
	 * before any timing starts.
	 */
	public static void safedk_NativeAd_registerViewForInteraction_7e27b0540e910f0409ef474eb8307cd3(NativeAd nativeAd, View view, MediaView mediaView, AdIconView adIconView, List list) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->registerViewForInteraction(Landroid/view/View;Lcom/facebook/ads/MediaView;Lcom/facebook/ads/AdIconView;Ljava/util/List;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->registerViewForInteraction(Landroid/view/View;Lcom/facebook/ads/MediaView;Lcom/facebook/ads/AdIconView;Ljava/util/List;)V");
		nativeAd.registerViewForInteraction(view, mediaView, adIconView, list);
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/NativeAd;->registerViewForInteraction(Landroid/view/View;Lcom/facebook/ads/MediaView;Lcom/facebook/ads/AdIconView;Ljava/util/List;)V");
	}
}
