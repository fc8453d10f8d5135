// Stand-in for the AdColony SDK: app options (the requested orientation plays no part here).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setRequestedAdOrientation(int orientation) {
        return this;
    }
}
