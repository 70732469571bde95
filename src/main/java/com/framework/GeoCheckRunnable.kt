/*
 * Sends the geo packet, escaped for a quoted JavaScript string, to validateGeolocation in the web
 * app.
 */
package com.framework

internal class GeoCheckRunnable(private val geoPacket: String) : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.validateGeolocation('${BiometricIDAuth.escapeJs(geoPacket)}'); ", GeoCheckCallback)
    }
}
