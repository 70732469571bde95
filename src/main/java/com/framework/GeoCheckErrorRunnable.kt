/*
 * Passes the error text, wrapped in an Exception, to any geo-check error callback.
 */
package com.framework

internal class GeoCheckErrorRunnable(private val error: String) : Runnable {
    override fun run() {
        WebViewManager.onCompletedGeoCheckError?.invoke(Exception(error))
    }
}
