/*
 * Connects the geolocation client to one listener: setLicense and setUserID store values that
 * requestGeolocation later passes to the client with a reason, and the client's callbacks are
 * forwarded to the listener. Before onPermissionFineLocationAccepted creates the client, a request
 * fails at once with PERMISSIONS_NOT_GRANTED and nothing is sent.
 */
package com.talrolin

import android.content.Context
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.GeoComplyClientListener

/**
 * Asks the geolocation client for a geo packet and reports to the listener that the current
 * geolocation state set. The client is created once the fine location permission is accepted.
 */
class GeoManager(private val context: Context) : GeoComplyClientListener {
    var listener: GeoManagerListener? = null
    private var client: GeoComplyClient? = null
    private var licence = ""
    private var userID = ""

    fun onPermissionFineLocationAccepted() {
        // Repeated calls keep the existing client.
        if (client == null) client = GeoComplyClient(context)
    }

    fun setLicense(licence: String) {
        this.licence = licence
    }

    fun setUserID(userID: String) {
        this.userID = userID
    }

    fun requestGeolocation(reason: String) {
        val geoClient = client
        if (geoClient == null) {
            listener?.onGeolocationFailed(Error.PERMISSIONS_NOT_GRANTED, "Location permission not granted")
            return
        }
        listener?.startedUpdating()
        geoClient.requestGeolocation(licence, userID, reason, this)
    }

    fun stopUpdating() {
        client?.cancel()
        // Reported even when no client exists, since only the cancel call is skipped.
        listener?.stoppedUpdating(Error.CANCELED, "Geolocation stopped")
    }

    override fun onGeolocationAvailable(data: String) {
        listener?.onSuccess(data)
    }

    override fun onGeolocationFailed(error: Error, message: String) {
        listener?.onGeolocationFailed(error, message)
    }

    /**
     * Without a listener the answer is false.
     */
    override fun onBluetoothDisabled(message: String): Boolean = listener?.onBluetoothDisable(message) ?: false
}
