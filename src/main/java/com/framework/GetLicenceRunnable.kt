/*
 * Asks the web app for a licence through its getLicence bridge function.
 */
package com.framework

internal object GetLicenceRunnable : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.getLicence(); ", GetLicenceCallback)
    }
}
