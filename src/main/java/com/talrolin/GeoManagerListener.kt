/*
 * Receives GeoManager's progress: start, stop, failure, disabled Bluetooth and the geo packet on
 * success.
 */
package com.talrolin

import com.geocomply.client.Error

interface GeoManagerListener {
    fun startedUpdating()
    fun stoppedUpdating(error: Error, message: String)
    fun onGeolocationFailed(error: Error, errorMessage: String): Boolean
    fun onBluetoothDisable(message: String): Boolean
    fun onSuccess(data: String)
}
