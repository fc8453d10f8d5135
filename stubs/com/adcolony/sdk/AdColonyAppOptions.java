// Stand-in for the AdColony SDK: app options.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private int requestedAdOrientation;

    public AdColonyAppOptions setRequestedAdOrientation(int orientation) {
        requestedAdOrientation = orientation;
        return this;
    }
}
