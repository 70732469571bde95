// Stand-in for the geolocation SDK's listener (the SDK is a device service that can't be had here).
package com.geocomply.client

interface GeoComplyClientListener {
    fun onGeolocationAvailable(data: String)
    fun onGeolocationFailed(error: Error, message: String)

    /** True when the listener handled it and the request ends. */
    fun onBluetoothDisabled(message: String): Boolean
}
