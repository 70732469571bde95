/*
 * Reports whether the device's active network is connected; with no active network the null-safe
 * comparison yields false.
 */
package com.framework.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkManager(private val context: Context) {
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
