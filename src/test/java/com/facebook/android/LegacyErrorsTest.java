/*
 * Checks that FacebookError and DialogError keep the message, type, code and failing URL they are
 * built with. While the safedk.disabled system property names com.facebook, they report a fixed
 * disabled message, empty strings and zero instead. Clearing the property afterwards makes the
 * same objects answer null for the type and URL.
 */
package com.facebook.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyErrorsTest {
    /**
     * Message every error reports in place of its own while the Facebook SDK is disabled.
     */
    private static final String DISABLED = "SafeDK: SDK com.facebook has been disabled";

    /**
     * Runs even when an assertion fails, so a disabled SDK never leaks into the next test through
     * the process-wide system property.
     */
    @After
    public void enableSdks() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void errorsCarryMessageCodeTypeAndUrl() {
        FacebookError error = new FacebookError("bad token", "OAuthException", 190);
        assertEquals("bad token", error.getMessage());
        assertEquals("OAuthException", error.getErrorType());
        assertEquals(190, error.getErrorCode());

        // Built from a message alone, the error has a null type and code 0.
        FacebookError messageOnly = new FacebookError("only a message");
        assertEquals("only a message", messageOnly.getMessage());
        assertNull(messageOnly.getErrorType());
        assertEquals(0, messageOnly.getErrorCode());

        DialogError dialogError = new DialogError("page failed", -2, "https://m.example.com/dialog");
        assertEquals("page failed", dialogError.getMessage());
        assertEquals(-2, dialogError.getErrorCode());
        assertEquals("https://m.example.com/dialog", dialogError.getFailingUrl());
    }

    @Test
    public void aDisabledSdkReplacesTheMessageAndKeepsNothing() {
        System.setProperty("safedk.disabled", "com.facebook");
        FacebookError error = new FacebookError("bad token", "OAuthException", 190);
        assertEquals(DISABLED, error.getMessage());
        // While the SDK is disabled, the type is an empty string, not null.
        assertEquals("", error.getErrorType());
        assertEquals(0, error.getErrorCode());
        assertEquals(DISABLED, new FacebookError("only a message").getMessage());

        DialogError dialogError = new DialogError("page failed", -2, "https://m.example.com/dialog");
        assertEquals(DISABLED, dialogError.getMessage());
        assertEquals(0, dialogError.getErrorCode());
        assertEquals("", dialogError.getFailingUrl());

        // Once the property is cleared, the same objects answer null, not the values passed to
        // them, so nothing given while disabled was kept.
        System.clearProperty("safedk.disabled");
        assertNull(error.getErrorType());
        assertNull(dialogError.getFailingUrl());
    }
}
