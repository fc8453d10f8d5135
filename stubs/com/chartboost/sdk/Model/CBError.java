// Stand-in for the Chartboost SDK: its error kinds.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        SESSION_NOT_STARTED,
        INVALID_LOCATION,
        NO_AD_FOUND
    }
}
