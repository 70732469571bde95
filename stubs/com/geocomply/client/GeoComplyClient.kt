// Stand-in for the geolocation SDK's client (a device service that can't be had here). It builds a
// plain JSON geo packet from the device's last known location and never decides whether the
// location is allowed: that verdict comes only from the validation answer.
package com.geocomply.client

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class GeoComplyClient(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())

    fun requestGeolocation(licence: String, userId: String, reason: String, listener: GeoComplyClientListener) {
        handler.post {
            val bluetooth = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
            if (bluetooth != null && !bluetooth.isEnabled &&
                listener.onBluetoothDisabled("Bluetooth is turned off. Turn it on to verify your location.")) return@post
            val location = lastKnownLocation()
            if (location == null) {
                listener.onGeolocationFailed(Error.LOCATION_UNAVAILABLE, "Your location could not be determined.")
                return@post
            }
            val packet = JSONObject()
                .put("licence", licence)
                .put("user", userId)
                .put("reason", reason)
                .put("lat", location.latitude)
                .put("lon", location.longitude)
                .put("accuracy", location.accuracy.toDouble())
                .put("time", location.time)
            listener.onGeolocationAvailable(packet.toString())
        }
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun lastKnownLocation(): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
