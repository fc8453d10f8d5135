// Stand-in for the Facebook SDK: how the login screen is shown.
package com.facebook;

public enum SessionLoginBehavior { SSO_WITH_FALLBACK }
