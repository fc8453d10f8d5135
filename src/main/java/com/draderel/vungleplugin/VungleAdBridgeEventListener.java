/*
 * Unity entry point that creates the VungleAdBridge and forwards the app id and consent of init to
 * it.
 */
package com.draderel.vungleplugin;

import com.draderel.sdkcommon.AdBridge.AdBridgeEventListener;

public class VungleAdBridgeEventListener extends AdBridgeEventListener<VungleAdBridge> {
    public void init(String appId, boolean consent) {
        _adBridge.initialize(appId, consent);
    }

    @Override
    protected VungleAdBridge createBridge() {
        return new VungleAdBridge();
    }
}
