/*
 * Passes the data unquoted into the web app's registerPush call, so it is evaluated as script.
 */
package com.framework

internal class RegisterPushRunnable(private val data: String) : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.registerPush($data); ", RegisterPushCallback)
    }
}
