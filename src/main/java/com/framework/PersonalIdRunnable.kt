/*
 * Passes the data unquoted into the web app's personalID call, so it is evaluated as script.
 */
package com.framework

internal class PersonalIdRunnable(private val data: String) : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.personalID($data); ", PersonalIdCallback)
    }
}
