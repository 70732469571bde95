/*
 * Asks the web app, through the bet WebView, to close its cashier.
 */
package com.framework

internal object CallCloseCashierRunnable : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.closeCashier(); ", CallCloseCashierCallback)
    }
}
