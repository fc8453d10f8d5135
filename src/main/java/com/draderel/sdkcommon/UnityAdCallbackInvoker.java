/*
 * Forwards the ad events of one ad type to a named Unity receiver object. Each on* method logs
 * through the bridge, then builds a method name by putting the ad type's string form into a
 * template. It sends the placement id as the message through UnityPlayer.UnitySendMessage.
 * Receiver, bridge and ad type are fixed at construction and shared by every callback.
 */
package com.draderel.sdkcommon;

import com.draderel.sdkcommon.AdBridge.IAdBridge;
import com.unity3d.player.UnityPlayer;

public class UnityAdCallbackInvoker
{
    /**
     * Each %s takes the ad type's string form. For example, an ad type that prints as "Rewarded"
     * turns the close template into "CallbackOnRewardedAdClosed", which is the method Unity looks
     * up on the receiver.
     */
    private static final String CALLBACK_ON_AD_SHOW = "CallbackOn%sAdShowed";
    private static final String CALLBACK_ON_AD_CLOSE = "CallbackOn%sAdClosed";
    private static final String CALLBACK_ON_AD_WATCHED = "CallbackOn%sAdWatched";
    private static final String CALLBACK_ON_AD_LOAD_FAILED = "CallbackOn%sAdLoadFailed";
    private static final String CALLBACK_ON_AD_LOAD_SUCCESS = "CallbackOn%sAdLoaded";
    private static final String CALLBACK_ON_AD_CLICK = "CallbackOn%sAdClicked";
    private static final String CALLBACK_ON_AD_SHOW_FAILED = "CallbackOn%sAdShowFailed";

    private String _callbackReceiverName;
    private AdType _adType;
    private IAdBridge _adBridge;

    /**
     * No argument is checked here. A null adBridge surfaces as a NullPointerException only when
     * the first callback calls log.
     */
    public UnityAdCallbackInvoker(String callbackReceiverName, IAdBridge adBridge, AdType adType)
    {
        this._callbackReceiverName = callbackReceiverName;
        this._adBridge = adBridge;
        this._adType = adType;
    }

    public void onAdShow(String placementId)
    {
        this._adBridge.log("onAdShow " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_SHOW, this._adType), placementId);
    }

    public void onAdClose(String placementId)
    {
        this._adBridge.log("onAdClose " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_CLOSE, this._adType), placementId);
    }

    public void onAdWatched(String placementId)
    {
        this._adBridge.log("onAdWatched " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_WATCHED, this._adType), placementId);
    }

    public void onAdLoadFailed(String placementId)
    {
        this._adBridge.log("onAdLoadFailed " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_LOAD_FAILED, this._adType), placementId);
    }

    public void onAdLoadSuccess(String placementId)
    {
        this._adBridge.log("onAdLoadSuccess " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_LOAD_SUCCESS, this._adType), placementId);
    }

    public void onAdClick(String placementId)
    {
        this._adBridge.log("OnAdClick " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_CLICK, this._adType), placementId);
    }

    public void onAdShowFailed(String placementId)
    {
        this._adBridge.log("onAdShowFailed " + placementId);
        this.sendMessage(String.format(CALLBACK_ON_AD_SHOW_FAILED, this._adType), placementId);
    }

    /**
     * Public, so callers can pass any method name directly. The receiver name is the Unity
     * GameObject name the message is addressed to.
     */
    public void sendMessage(String methodName, String message)
    {
        UnityPlayer.UnitySendMessage(this._callbackReceiverName, methodName, message);
    }
}
