package com.talrolin.ui.betting;

/**
 * Why a geolocation check failed, as shown to the user.
 */
public class LocationErrorResponse {
    private final int errors;
    private final boolean tryAgain;
    private final LocationErrorResponseErrorCode errorCode;
    private final String message;

    public LocationErrorResponse(int errors, boolean tryAgain, LocationErrorResponseErrorCode errorCode, String message) {
        this.errors = errors;
        this.tryAgain = tryAgain;
        this.errorCode = errorCode;
        this.message = message;
    }

    /** How many errors the message holds. */
    public int getErrors() {
        return errors;
    }

    public boolean getTryAgain() {
        return tryAgain;
    }

    public LocationErrorResponseErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
