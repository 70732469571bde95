package com.framework

import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO

/**
 * Parses the web app's answer, a JSON array, and hands the list on; an answer that does not parse
 * goes to the error callback.
 */
internal class GeoCheckSuccessRunnable(private val response: String) : Runnable {
    override fun run() {
        val parsed = try {
            GsonHelper.gson.fromJson(response, Array<ValidateGeolocationResponseDTO>::class.java).toList()
        } catch (e: Exception) {
            WebViewManager.onCompletedGeoCheckError?.invoke(e)
            return
        }
        WebViewManager.onCompletedGeoCheckSuccess?.invoke(parsed)
    }
}
