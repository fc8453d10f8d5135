/*
 * Defines an error type that carries an error code and a failing URL, with its public constructor
 * and getters gated on DexBridge reporting "com.facebook" enabled and timed through
 * StartTimeStats. The public constructor calls startConstructorMeasure inside the this(...)
 * arguments, so logging and measuring begin before the Throwable constructor runs. The returned
 * flag then picks the message and decides whether the fields are stored. Each getter checks
 * enablement, times a call to its matching safedk_ accessor, and otherwise returns a fallback.
 */
package com.facebook.android;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;
	private int mErrorCode;
	private String mFailingUrl;

	/**
	 * When sdkEnabled is false, the message becomes the fixed disabled text and both fields keep
	 * their defaults, 0 and null.
	 */
	private DialogError(String message, int errorCode, String failingUrl, boolean sdkEnabled) {
		super(sdkEnabled ? message : "SafeDK: SDK com.facebook has been disabled");
		if (sdkEnabled) {
			mErrorCode = errorCode;
			mFailingUrl = failingUrl;
		}
	}

	@Deprecated
	public DialogError(String message, int errorCode, String failingUrl) {
		this(message, errorCode, failingUrl, startConstructorMeasure("Lcom/facebook/android/DialogError;-><init>(Ljava/lang/String;ILjava/lang/String;)V"));
		// stopMeasure runs whether or not the flag was true, ending the measurement the argument
		// expression may have started.
		StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/DialogError;-><init>(Ljava/lang/String;ILjava/lang/String;)V");
	}

	// Logs the constructor call and starts measuring it; returns whether the SDK is enabled.
	private static boolean startConstructorMeasure(String signature) {
		Logger.d("Facebook|SafeDK: Execution> " + signature);
		Logger.d("Facebook|SafeDK: Execution> " + signature);
		return DexBridge.startMeasureIfSDKEnabled("com.facebook|" + signature);
	}

    @Deprecated
    public int safedk_DialogError_getErrorCode_83fad8e9746bfe0ade32de48773b11cb() {
		return mErrorCode;
	}

    @Deprecated
    public String safedk_DialogError_getFailingUrl_07bfcbc4284fca352453505b29b29672() {
		return mFailingUrl;
	}



    @Deprecated
    public int getErrorCode() {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/android/DialogError;->getErrorCode()I");
		if (!DexBridge.isSDKEnabled("com.facebook")) {
            // With the SDK disabled, 0 is returned, the same value an instance built while
            // disabled holds.
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook", "Lcom/facebook/android/DialogError;->getErrorCode()I");
		int errorCode = safedk_DialogError_getErrorCode_83fad8e9746bfe0ade32de48773b11cb();
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/DialogError;->getErrorCode()I");
		return errorCode;
	}

    @Deprecated
    public String getFailingUrl() {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/android/DialogError;->getFailingUrl()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook")) {
            // The disabled fallback comes from DexBridge.generateEmptyObject for the String
            // descriptor instead of the stored URL.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("com.facebook", "Lcom/facebook/android/DialogError;->getFailingUrl()Ljava/lang/String;");
		String failingUrl = safedk_DialogError_getFailingUrl_07bfcbc4284fca352453505b29b29672();
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/android/DialogError;->getFailingUrl()Ljava/lang/String;");
		return failingUrl;
	}
}
