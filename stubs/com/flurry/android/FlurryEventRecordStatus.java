// Stand-in for the Flurry SDK: whether an event was recorded.
package com.flurry.android;

public enum FlurryEventRecordStatus {
    RECORDED,
    REFUSED_NO_SESSION
}
