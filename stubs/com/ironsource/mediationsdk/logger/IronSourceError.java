// Stand-in for the ironSource SDK: an error with its code and message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int NOT_INITIALIZED = 508;
    public static final int NO_ADS_TO_SHOW = 509;
    public static final int NO_AD_UNIT = 510;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
