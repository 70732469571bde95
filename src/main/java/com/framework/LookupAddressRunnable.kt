/*
 * Inserts the JSON unquoted into the lookupAddressResponse call, so the text is evaluated as
 * script.
 */
package com.framework

internal class LookupAddressRunnable(private val json: String) : Runnable {
    override fun run() {
        WebViewManager.betWebView?.evaluateJavascript("  window.mobileBridge.lookupAddressResponse($json); ", LookupAddressCallback)
    }
}
