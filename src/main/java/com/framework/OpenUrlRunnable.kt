/*
 * Sends the URL, escaped for a quoted JavaScript string, to the web app's openUrl function.
 */
package com.framework

internal class OpenUrlRunnable(private val url: String?) : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.openUrl('${BiometricIDAuth.escapeJs(url)}'); ", OpenUrlCallback)
    }
}
