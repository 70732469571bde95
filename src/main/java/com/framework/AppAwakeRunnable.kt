/*
 * Calls the web app's appAwake bridge function on the bet WebView, if any.
 */
package com.framework

internal object AppAwakeRunnable : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.appAwake(); ", AppAwakeCallback)
    }
}
