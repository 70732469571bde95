/*
 * Defines one geolocation checking mode. The context calls each callback and each start or stop
 * request on it and passes itself in, and getState reports which of the two modes an object
 * implements.
 */
package com.talrolin.ui.betting.geostates

import com.geocomply.client.Error

interface GeoStateCheck {
    fun onGeolocationFailed(geoStateContext: GeoStateCheckContext, error: Error, errorMessage: String):Boolean
    fun onBluetoothDisable(geoStateContext: GeoStateCheckContext,message: String): Boolean
    fun onSuccess(geoStateContext: GeoStateCheckContext,data: String)
    fun startGeoLocation(geoStateContext: GeoStateCheckContext)
    fun stopGeoLocationCallView(geoStateContext: GeoStateCheckContext)
    fun stopGeoLocationDoNotCallView(geoStateContext: GeoStateCheckContext)

    fun getState(): State

    enum class State {
        CHECKING_WITH_PROGRESS,
        CHECKING_BACKGROUND
    }
}
