// Stand-in for the Facebook SDK: why a Graph request failed.
package com.facebook;

public class FacebookRequestError {
    public enum Category { AUTHENTICATION, OTHER }

    private final int requestStatusCode;
    private final Category category;
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(int requestStatusCode, Category category, int errorCode, String errorType, String errorMessage) {
        this.requestStatusCode = requestStatusCode;
        this.category = category;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getRequestStatusCode() {
        return requestStatusCode;
    }

    public Category getCategory() {
        return category;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** No sub-code is given here. */
    public int getSubErrorCode() {
        return -1;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Only an authentication error is the user's to act on. */
    public boolean shouldNotifyUser() {
        return category == Category.AUTHENTICATION;
    }

    /** No string resource with a user-facing text is given here. */
    public int getUserActionMessageId() {
        return 0;
    }

    public FacebookException getException() {
        return new FacebookException(errorType + ": " + errorMessage);
    }
}
