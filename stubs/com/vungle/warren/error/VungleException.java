// Stand-in for the Vungle SDK: an error with the SDK's code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_PLACEMENT = 1;
    public static final int NOT_PLAYABLE = 2;
    public static final int NOT_INITIALIZED = 9;

    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
