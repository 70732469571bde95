/*
 * Sends the URL, escaped for a quoted JavaScript string, to the web app's userVerification
 * function.
 */
package com.framework

internal class UserVerificationRunnable(private val url: String) : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.userVerification('${BiometricIDAuth.escapeJs(url)}'); ", UserVerificationCallback)
    }
}
