/*
 * Kinds of geolocation error; GeoStateCheckBackground uses SESSION_TIME_OUT_ERROR for an expired
 * session.
 */
package com.talrolin.ui.betting

enum class LocationErrorResponseErrorCode {
    GENERAL_ERROR,
    SESSION_TIME_OUT_ERROR
}
