/*
 * Runs the web app's session check in the bet WebView when present.
 */
package com.framework

internal object CheckSessionRunnable : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.checkSession(); ", CheckSessionCallback)
    }
}
