/*
 * Runs the web app's maintenance check in the bet WebView, skipped when none exists.
 */
package com.framework

internal object CheckMaintenanceRunnable : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.checkMaintenance(); ", CheckMaintenanceCallback)
    }
}
