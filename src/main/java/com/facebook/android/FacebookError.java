/*
 * Defines an unchecked exception holding an optional error type and an integer code, with each
 * public entry point gated on DexBridge reporting "com.facebook" enabled. Both public constructors
 * evaluate startConstructorMeasure as the last this(...) argument, so the call is logged and
 * measuring starts before RuntimeException is built. The flag chooses between the caller's message
 * and the fixed disabled text, then stopMeasure closes the timing. The getters repeat the check,
 * route enabled calls through timed safedk_ accessors, and return fallbacks when disabled.
 */
package com.facebook.android;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * This field stays 0 for the message-only constructor and whenever construction ran with the
	 * SDK disabled.
	 */
	private int mErrorCode = 0;
	private String mErrorType;

	/**
	 * The message-only path never sets mErrorType, so getErrorType on such an instance yields null
	 * while the SDK is enabled.
	 */
	private FacebookError(String message, boolean sdkEnabled) {
		super(sdkEnabled ? message : "SafeDK: SDK com.facebook has been disabled");
	}

	private FacebookError(String message, String type, int code, boolean sdkEnabled) {
		super(sdkEnabled ? message : "SafeDK: SDK com.facebook has been disabled");
		// The type and code are stored only when enabled, so a disabled construction behaves like
		// the message-only form.
		if (sdkEnabled) {
			mErrorType = type;
			mErrorCode = code;
		}
	}

	@Deprecated
	public FacebookError(String message) {
		this(message, startConstructorMeasure("Lcom/facebook/android/FacebookError;-><init>(Ljava/lang/String;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/FacebookError;-><init>(Ljava/lang/String;)V");
	}

	@Deprecated
	public FacebookError(String message, String type, int code) {
		this(message, type, code, startConstructorMeasure("Lcom/facebook/android/FacebookError;-><init>(Ljava/lang/String;Ljava/lang/String;I)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/FacebookError;-><init>(Ljava/lang/String;Ljava/lang/String;I)V");
	}

	// Logs the constructor call and starts measuring it; returns whether the SDK is enabled.
	private static boolean startConstructorMeasure(String signature) {
		Logger.d("Facebook|SafeDK: Execution> " + signature);
		Logger.d("Facebook|SafeDK: Execution> " + signature);
		return DexBridge.startMeasureIfSDKEnabled("com.facebook|" + signature);
	}

    @Deprecated
    public int getErrorCode() {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/android/FacebookError;->getErrorCode()I");
		if (!DexBridge.isSDKEnabled("com.facebook")) {
            // A disabled SDK returns 0 here, the same value as an unset code, so callers cannot
            // tell the two apart.
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook", "Lcom/facebook/android/FacebookError;->getErrorCode()I");
		int errorCode = safedk_FacebookError_getErrorCode_6a76af67fcd04d939817b8f126382f42();
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/FacebookError;->getErrorCode()I");
		return errorCode;
	}

    @Deprecated
    public String getErrorType() {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/android/FacebookError;->getErrorType()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook")) {
            // Returns DexBridge.generateEmptyObject for the String descriptor rather than
            // mErrorType when the SDK is disabled.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("com.facebook", "Lcom/facebook/android/FacebookError;->getErrorType()Ljava/lang/String;");
		String type = safedk_FacebookError_getErrorType_9a882158e2cc0712fe59c529d5fe8be4();
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/FacebookError;->getErrorType()Ljava/lang/String;");
		return type;
	}

    @Deprecated
    public int safedk_FacebookError_getErrorCode_6a76af67fcd04d939817b8f126382f42() {
		return mErrorCode;
	}

    @Deprecated
    public String safedk_FacebookError_getErrorType_9a882158e2cc0712fe59c529d5fe8be4() {
		return mErrorType;
	}
}
